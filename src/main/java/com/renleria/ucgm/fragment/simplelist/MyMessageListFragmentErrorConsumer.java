/*
 * Connects the ErrorConsumer callback to MyMessageListFragment. The consumer stores one fragment
 * and delegates every onError call to it.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class MyMessageListFragmentErrorConsumer implements ErrorConsumer {
    public final MyMessageListFragment fragment;

    /**
     * Binds the consumer to exactly one fragment. The field cannot be reassigned, so each fragment
     * instance needs its own consumer.
     */
    public MyMessageListFragmentErrorConsumer(MyMessageListFragment myMessageListFragment) {
        this.fragment = myMessageListFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        try {
            // Whatever this method throws reaches rethrow and leaves onError as the same object.
            this.fragment._lambda$getData$1$MyMessageListFragment(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
