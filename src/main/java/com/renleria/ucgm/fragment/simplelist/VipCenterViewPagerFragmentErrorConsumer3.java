/*
 * Counterpart of VipCenterViewPagerFragmentErrorConsumer1 for the same fragment class. It sends
 * each ErrorInfo to _lambda$null$3$VipCenterViewPagerFragment, and anything that method throws
 * escapes unchanged.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class VipCenterViewPagerFragmentErrorConsumer3 implements ErrorConsumer {
    public final VipCenterViewPagerFragment fragment;

    public VipCenterViewPagerFragmentErrorConsumer3(VipCenterViewPagerFragment vipCenterViewPagerFragment) {
        this.fragment = vipCenterViewPagerFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        try {
            // Choosing this class or VipCenterViewPagerFragmentErrorConsumer1 selects which
            // fragment method receives the error. Both pass thrown errors through as they are.
            this.fragment._lambda$null$3$VipCenterViewPagerFragment(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
