/*
 * Adapts a BookShelfListFragment to ErrorConsumer. onError hands each ErrorInfo to the fragment's
 * _lambda$getData$4$BookShelfListFragment. Whatever that method throws, checked or not, leaves
 * onError as the same Throwable.
 */
package com.renleria.ucgm.fragment;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class _$$Lambda$BookShelfListFragment$msfr5PHjqzbibnf_EjlzlcTRzlY implements ErrorConsumer {
    /**
     * Set once by the constructor, and every onError call goes to this one instance.
     */
    public final BookShelfListFragment fragment;

    public _$$Lambda$BookShelfListFragment$msfr5PHjqzbibnf_EjlzlcTRzlY(BookShelfListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getData$4$BookShelfListFragment(errorInfo);
        } catch (Throwable throwable) {
            // rethrow always throws by itself, so this throw is never reached; it only lets the
            // catch block end abruptly.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
