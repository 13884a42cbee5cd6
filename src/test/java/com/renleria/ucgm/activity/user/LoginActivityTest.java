/*
 * Tests the login screen against the test server. One test logs a freshly created account in, then
 * checks the app's current user and the user and session cookie saved in MMKV. The other test
 * walks the form's checks one at a time and then sends a wrong password. Local checks are asserted
 * right after the tap, so they must toast synchronously without a request; server replies are
 * awaited with waitForToast.
 */
package com.renleria.ucgm.activity.user;


import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.base.config.AppConfig;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    /** A registered user logs in; the screen closes with the user and its session kept. */
    @Test
    public void logsInAndKeepsSession() throws Exception {
        // The returned phone is typed as the login name and later compared with the current user's
        // phone.
        String phone = account("secret123");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_userphone, phone);
        type(login, R.id.et_userpwd, "secret123");
        // The privacy box must be ticked, or the login stops at the privacy check.
        tap(login, R.id.iv_privacy_check);
        tap(login, R.id.btn_login);
        waitFor("login", () -> app.isLogin());
        assertTrue(login.isFinishing());
        assertEquals(phone, app.getCurrentUser().getPhone());
        assertTrue(MMKV.defaultMMKV().getString(AppConfig.KEY_USER_SAVED, "").length() > 0);
        // The stored session is a cookie fragment shaped like sessionid= followed by lowercase hex
        // and a semicolon.
        assertTrue(MMKV.defaultMMKV().getString(AppConfig.KEY_USER_SESSIONID, "").matches("sessionid=[0-9a-f]+;"));
    }

    /** The checks run in order (phone, password, privacy, phone format), each stopping with its toast and no request; a wrong password shows the server's message. */
    @Test
    public void checksStopLoginInOrder() throws Exception {
        String phone = account("secret123");
        LoginActivity login = start(LoginActivity.class);
        // With nothing typed, the phone check fires first.
        clickLogin(login, login.getString(R.string.type_mobile));
        type(login, R.id.et_userphone, phone);
        clickLogin(login, login.getString(R.string.type_password));
        type(login, R.id.et_userpwd, "secret123");
        clickLogin(login, login.getString(R.string.privacy_not_enable));
        tap(login, R.id.iv_privacy_check);
        // An extra leading digit keeps the phone non-empty but off the phone format, so only the
        // last check fails.
        type(login, R.id.et_userphone, "1" + phone);
        clickLogin(login, login.getString(R.string.type_right_format_phone));
        // A request leaves a dialog behind, as the wrong-password case below shows, so having none
        // here proves no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(app.isLogin());

        type(login, R.id.et_userphone, phone);
        type(login, R.id.et_userpwd, "secret124");
        tap(login, R.id.btn_login);
        // This time the form passes locally, and the server's rejection is shown as the toast.
        waitForToast("手机号或密码错误");
        // The dialog opened for the request is dismissed after the failed reply, and the screen
        // stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(app.isLogin());
        assertFalse(login.isFinishing());
    }

    /**
     * Requires the toast immediately after the tap, with no waiting.
     */
    private void clickLogin(LoginActivity login, String toast) {
        tap(login, R.id.btn_login);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
