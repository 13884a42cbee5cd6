/*
 * Turns the static WelcomeActivity._lambda$sendRequest$18 into an ErrorConsumer. onError gives it
 * each ErrorInfo, and both accept overloads delegate to ErrorConsumer$_CC.$default$accept, passing
 * this object.
 */
package com.renleria.ucgm.activity.welcome;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;
import com.renleria.ucgm.http.consumer.ErrorConsumer$_CC;

public final class _$$Lambda$WelcomeActivity$xwka1DrzJqP20m71MhORyY_dcXM implements ErrorConsumer {
    /**
     * With no fields to vary, one instance is enough and is shared by every user of this handler.
     */
    public static final _$$Lambda$WelcomeActivity$xwka1DrzJqP20m71MhORyY_dcXM INSTANCE = new _$$Lambda$WelcomeActivity$xwka1DrzJqP20m71MhORyY_dcXM();

    private _$$Lambda$WelcomeActivity$xwka1DrzJqP20m71MhORyY_dcXM() {
    }

    @Override
    public void accept(Throwable th) throws Exception {
        ErrorConsumer$_CC.$default$accept(this, th);
    }

    @Override
    public void accept(Object obj) throws Throwable {
        ErrorConsumer$_CC.$default$accept(this, obj);
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // The try block exists so that a checked throwable from the target escapes onError as
        // itself, through rethrow.
        try {
            WelcomeActivity._lambda$sendRequest$18(errorInfo);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
