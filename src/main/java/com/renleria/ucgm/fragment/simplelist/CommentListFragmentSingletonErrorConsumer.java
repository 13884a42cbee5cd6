/*
 * Routes each ErrorInfo to the static CommentListFragment._lambda$null$3 method. No fragment
 * instance is needed, so one shared INSTANCE serves every caller.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class CommentListFragmentSingletonErrorConsumer implements ErrorConsumer {
    /**
     * The consumer holds no state, so reusing this single object across subscriptions is enough.
     * The private constructor stops other code from creating more instances.
     */
    public static final CommentListFragmentSingletonErrorConsumer INSTANCE = new CommentListFragmentSingletonErrorConsumer();

    private CommentListFragmentSingletonErrorConsumer() {
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        try {
            CommentListFragment._lambda$null$3(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
