/*
 * Forwards each ErrorInfo from the ErrorConsumer interface to the bound VipCenterListFragment's
 * _lambda$getData$1$VipCenterListFragment method, adding no error handling of its own.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class VipCenterListFragmentErrorConsumer implements ErrorConsumer {
    public final VipCenterListFragment fragment;

    public VipCenterListFragmentErrorConsumer(VipCenterListFragment vipCenterListFragment) {
        this.fragment = vipCenterListFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getData$1$VipCenterListFragment(errorInfo);
        } catch (Throwable thrown) {
            // The throw here only satisfies the compiler: rethrow itself throws the caught object,
            // so no RuntimeException is ever created.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
