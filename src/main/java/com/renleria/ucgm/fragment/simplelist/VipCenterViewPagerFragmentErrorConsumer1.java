/*
 * One of two consumers bound to VipCenterViewPagerFragment. This one forwards each ErrorInfo to
 * _lambda$null$1$VipCenterViewPagerFragment, while VipCenterViewPagerFragmentErrorConsumer3
 * targets a different method on the same fragment.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class VipCenterViewPagerFragmentErrorConsumer1 implements ErrorConsumer {
    /**
     * Each instance serves one fragment for its whole life. A fragment that needs both handlers
     * needs one instance of each consumer class.
     */
    public final VipCenterViewPagerFragment fragment;

    public VipCenterViewPagerFragmentErrorConsumer1(VipCenterViewPagerFragment vipCenterViewPagerFragment) {
        this.fragment = vipCenterViewPagerFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$null$1$VipCenterViewPagerFragment(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
