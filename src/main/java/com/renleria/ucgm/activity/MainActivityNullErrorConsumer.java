/*
 * Forwards each ErrorInfo from onError to MainActivity's _lambda$null$5$MainActivity, together
 * with the flag fixed at construction, so one class serves both flag values. Anything thrown
 * leaves onError unwrapped.
 */
package com.renleria.ucgm.activity;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class MainActivityNullErrorConsumer implements ErrorConsumer {
    public final MainActivity activity;
    public final boolean flag;

    public MainActivityNullErrorConsumer(MainActivity mainActivity, boolean flag) {
        this.activity = mainActivity;
        this.flag = flag;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$null$5$MainActivity(this.flag, errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T erased the original throwable is rethrown unchanged; returning RuntimeException
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
