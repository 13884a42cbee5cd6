/*
 * Hands each ErrorInfo delivered through ErrorConsumer to the wrapped MyCouponListFragment's
 * _lambda$getData$1$MyCouponListFragment method, without handling the error itself.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class MyCouponListFragmentErrorConsumer implements ErrorConsumer {
    public final MyCouponListFragment fragment;

    public MyCouponListFragmentErrorConsumer(MyCouponListFragment myCouponListFragment) {
        this.fragment = myCouponListFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getData$1$MyCouponListFragment(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and erased at run time. So this cast
        // never fails, and the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
