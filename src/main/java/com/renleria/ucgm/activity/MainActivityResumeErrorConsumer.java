/*
 * Forwards each ErrorInfo from onError to MainActivity's _lambda$onResume$3$MainActivity, so
 * anything that method throws, checked or not, leaves onError as the same object.
 */
package com.renleria.ucgm.activity;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class MainActivityResumeErrorConsumer implements ErrorConsumer {
    public final MainActivity activity;

    public MainActivityResumeErrorConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$onResume$3$MainActivity(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the caught throwable itself is thrown; the return type only lets the
        // call follow throw.
        throw (T) thrown;
    }
}
