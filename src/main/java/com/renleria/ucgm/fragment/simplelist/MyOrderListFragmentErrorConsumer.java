/*
 * Delegates each error reported through ErrorConsumer to the bound MyOrderListFragment's
 * _lambda$getData$1$MyOrderListFragment method, so only the fragment handles the failure.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class MyOrderListFragmentErrorConsumer implements ErrorConsumer {
    public final MyOrderListFragment fragment;

    public MyOrderListFragmentErrorConsumer(MyOrderListFragment myOrderListFragment) {
        this.fragment = myOrderListFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        // The try block adds no handling of its own: anything thrown by the fragment is rethrown
        // unchanged through rethrow.
        try {
            this.fragment._lambda$getData$1$MyOrderListFragment(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
