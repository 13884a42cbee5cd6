/*
 * Binds one WelcomeActivity instance to the ErrorConsumer interface. onError calls that activity's
 * _lambda$sendRequest$8$WelcomeActivity with the ErrorInfo, while both accept overloads defer to
 * ErrorConsumer$_CC.$default$accept.
 */
package com.renleria.ucgm.activity.welcome;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;
import com.renleria.ucgm.http.consumer.ErrorConsumer$_CC;

public final class _$$Lambda$WelcomeActivity$FHha8A_db1acJnWZ7hvXbfQi5ic implements ErrorConsumer {
    /**
     * The activity whose method receives each error. It is set once in the constructor, and this
     * object keeps that activity reachable for as long as the object is held.
     */
    public final WelcomeActivity f$0;

    public _$$Lambda$WelcomeActivity$FHha8A_db1acJnWZ7hvXbfQi5ic(WelcomeActivity welcomeActivity) {
        this.f$0 = welcomeActivity;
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
        // Any throwable from the activity method propagates unchanged through rethrow, even a
        // checked one that onError does not declare.
        try {
            this.f$0._lambda$sendRequest$8$WelcomeActivity(errorInfo);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
