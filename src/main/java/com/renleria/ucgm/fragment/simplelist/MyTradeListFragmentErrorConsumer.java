/*
 * Wraps one MyTradeListFragment as an ErrorConsumer. Every ErrorInfo is handed to its
 * _lambda$getData$1$MyTradeListFragment method, and exceptions pass through untouched.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class MyTradeListFragmentErrorConsumer implements ErrorConsumer {
    /**
     * This is a strong reference, so the fragment stays reachable for as long as this consumer is
     * referenced.
     */
    public final MyTradeListFragment fragment;

    public MyTradeListFragmentErrorConsumer(MyTradeListFragment myTradeListFragment) {
        this.fragment = myTradeListFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getData$1$MyTradeListFragment(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
