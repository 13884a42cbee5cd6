/*
 * Adapts a SearchHistoryListFragment to ErrorConsumer. Each ErrorInfo passed to onError goes to
 * the fragment's _lambda$getData$2$SearchHistoryListFragment, and a Throwable from it, checked or
 * not, propagates unchanged.
 */
package com.renleria.ucgm.fragment;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class _$$Lambda$SearchHistoryListFragment$i3nEGpNT85nCSVcvED_YDnRXGU4 implements ErrorConsumer {
    /**
     * Held from construction for the adapter's whole life, which keeps the fragment reachable as
     * long as the adapter is.
     */
    public final SearchHistoryListFragment fragment;

    public _$$Lambda$SearchHistoryListFragment$i3nEGpNT85nCSVcvED_YDnRXGU4(SearchHistoryListFragment searchHistoryListFragment) {
        this.fragment = searchHistoryListFragment;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getData$2$SearchHistoryListFragment(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
