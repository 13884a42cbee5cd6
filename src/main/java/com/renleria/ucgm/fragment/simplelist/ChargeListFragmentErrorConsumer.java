/*
 * Adapts one ChargeListFragment to the ErrorConsumer interface. The constructor binds the
 * fragment, and each onError call passes its ErrorInfo to the fragment's
 * _lambda$getData$1$ChargeListFragment method, letting whatever that method throws escape
 * unchanged.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

/* Forwards errors of the RxJava flow to the owning ChargeListFragment. */
public final class ChargeListFragmentErrorConsumer implements ErrorConsumer {
    public final ChargeListFragment fragment;

    public ChargeListFragmentErrorConsumer(ChargeListFragment chargeListFragment) {
        this.fragment = chargeListFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        // Any throwable from the fragment's method, checked or not, goes through rethrow, so
        // callers see the original object and not a wrapper around it.
        try {
            this.fragment._lambda$getData$1$ChargeListFragment(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
