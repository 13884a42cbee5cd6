/*
 * Wraps the static WelcomeActivity._lambda$sendRequest$6 as an ErrorConsumer. onError passes the
 * ErrorInfo through unchanged, and both accept overloads delegate to
 * ErrorConsumer$_CC.$default$accept with this object.
 */
package com.renleria.ucgm.activity.welcome;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;
import com.renleria.ucgm.http.consumer.ErrorConsumer$_CC;

public final class _$$Lambda$WelcomeActivity$YQx_1aPAX5C04FplBLGGLtEzbNM implements ErrorConsumer {
    /**
     * One instance shared by every use, since the class carries no fields that could differ.
     */
    public static final _$$Lambda$WelcomeActivity$YQx_1aPAX5C04FplBLGGLtEzbNM INSTANCE = new _$$Lambda$WelcomeActivity$YQx_1aPAX5C04FplBLGGLtEzbNM();

    private _$$Lambda$WelcomeActivity$YQx_1aPAX5C04FplBLGGLtEzbNM() {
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
        // Lets a checked throwable from the target pass through onError's non-throwing signature
        // by way of rethrow, without wrapping it.
        try {
            WelcomeActivity._lambda$sendRequest$6(errorInfo);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
