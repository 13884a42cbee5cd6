/*
 * Passes each ErrorInfo from the ErrorConsumer interface to the bound CommentListFragment's
 * _lambda$getData$1$CommentListFragment method and rethrows whatever that method throws.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class CommentListFragmentErrorConsumer implements ErrorConsumer {
    /**
     * Set once in the constructor and held for the consumer's lifetime. A null stored here fails
     * only when onError runs, with a NullPointerException.
     */
    public final CommentListFragment fragment;

    public CommentListFragmentErrorConsumer(CommentListFragment commentListFragment) {
        this.fragment = commentListFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getData$1$CommentListFragment(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
