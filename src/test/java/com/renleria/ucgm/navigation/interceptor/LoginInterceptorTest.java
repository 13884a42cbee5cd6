/*
 * Drives three ARouter navigations from a started ContactActivity and checks which screen each one
 * opens, using Robolectric's record of the intents that activity started. The next helper waits
 * for an intent, consumes it and checks its target class, so each later check sees only the
 * navigation just made.
 */
package com.renleria.ucgm.navigation.interceptor;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.settings.ContactActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.activity.user.RegisterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginInterceptorTest extends AppTestBase {

    /** The routes /base/path/login (with its path extra), /main and /register open their screens past LoginInterceptor. */
    @Test
    public void routesOpenTheirScreens() {
        ContactActivity from = start(ContactActivity.class);
        // The path extra is set on the route here and must arrive unchanged on the started
        // LoginActivity intent, as checked below.
        ARouter.getInstance().build("/base/path/login").withString("path", "/base/path/main").navigation(from);
        Intent login = next(from, LoginActivity.class);
        assertEquals("/base/path/main", login.getStringExtra("path"));
        // The login intent was already consumed by next, so this check sees only the intent for
        // the main route.
        ARouter.getInstance().build("/base/path/main").navigation(from);
        next(from, MainActivity.class);
        ARouter.getInstance().build("/base/path/register").navigation(from);
        next(from, RegisterActivity.class);
    }

    private Intent next(ContactActivity from, Class<?> screen) {
        // ARouter runs interceptors on its own thread pool, so the start can come after navigation
        // returns; peeking waits without removing the intent that the next line consumes.
        waitFor("route to " + screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
