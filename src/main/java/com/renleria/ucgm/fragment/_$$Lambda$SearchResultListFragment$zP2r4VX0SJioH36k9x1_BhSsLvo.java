/*
 * Adapts a SearchResultListFragment to ErrorConsumer, sending each ErrorInfo to the fragment's
 * _lambda$getData$1$SearchResultListFragment. Any Throwable it raises, checked ones too, is
 * rethrown as is rather than wrapped.
 */
package com.renleria.ucgm.fragment;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class _$$Lambda$SearchResultListFragment$zP2r4VX0SJioH36k9x1_BhSsLvo implements ErrorConsumer {
    public final SearchResultListFragment fragment;

    public _$$Lambda$SearchResultListFragment$zP2r4VX0SJioH36k9x1_BhSsLvo(SearchResultListFragment searchResultListFragment) {
        this.fragment = searchResultListFragment;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            // Runs on whatever thread calls onError, because this adapter does no thread switching
            // of its own.
            this.fragment._lambda$getData$1$SearchResultListFragment(errorInfo);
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
