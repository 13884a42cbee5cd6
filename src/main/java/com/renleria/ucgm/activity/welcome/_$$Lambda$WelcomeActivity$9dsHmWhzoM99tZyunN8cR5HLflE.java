/*
 * Routes an ErrorInfo to the static WelcomeActivity._lambda$onCreate$2 through the ErrorConsumer
 * interface. onError is the only method with its own behaviour; both accept overloads hand this
 * object to ErrorConsumer$_CC.$default$accept.
 */
package com.renleria.ucgm.activity.welcome;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;
import com.renleria.ucgm.http.consumer.ErrorConsumer$_CC;

public final class _$$Lambda$WelcomeActivity$9dsHmWhzoM99tZyunN8cR5HLflE implements ErrorConsumer {
    /**
     * Holds no state, so one shared instance serves every caller, and the private constructor
     * stops others being made.
     */
    public static final _$$Lambda$WelcomeActivity$9dsHmWhzoM99tZyunN8cR5HLflE INSTANCE = new _$$Lambda$WelcomeActivity$9dsHmWhzoM99tZyunN8cR5HLflE();

    private _$$Lambda$WelcomeActivity$9dsHmWhzoM99tZyunN8cR5HLflE() {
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
        // The call is wrapped so that any throwable from the target, checked ones included, leaves
        // onError unchanged even though onError declares none.
        try {
            WelcomeActivity._lambda$onCreate$2(errorInfo);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
