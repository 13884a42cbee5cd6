/*
 * Tests the register screen. The happy path goes from login to register, sends an SMS code,
 * registers with the code the test server issued, and ends logged in on the main screen. The other
 * test walks every local check in order on both the send button and the register button, each
 * toasting at once. It then sends a request with a code that was never issued for the phone. Codes
 * are read back through server.lastCode, and fresh numbers come from newPhone.
 */
package com.renleria.ucgm.activity.user;

import android.content.Intent;
import android.widget.TextView;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    /** From Login, a new user gets an SMS code, registers, is logged in and lands on Main. */
    @Test
    public void registersWithSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_to_register);
        // Leaving for register finishes the login screen.
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = start(RegisterActivity.class, next);

        String phone = newPhone();
        type(register, R.id.et_mobile, phone);
        tap(register, R.id.tv_send_verify_code);
        waitForToast("验证码已发送");
        TextView send = register.findViewById(R.id.tv_send_verify_code);
        assertFalse(send.isEnabled());
        // The send label turns into a countdown; waiting for the count_second text with 59 shows
        // it has started ticking.
        waitFor("countdown", () -> register.getString(R.string.count_second, "59").equals(send.getText().toString()));

        // Uses the code the test server issued for this phone.
        type(register, R.id.et_verify_code, server.lastCode(phone));
        type(register, R.id.et_nickname, "新读者");
        type(register, R.id.et_register_pwd, "secret123");
        type(register, R.id.et_register_confirm_pwd, "secret123");
        tap(register, R.id.iv_privacy_check);
        tap(register, R.id.btn_register);
        waitFor("register", () -> app.isLogin());
        assertEquals("新读者", app.getCurrentUser().getName());
        assertEquals(phone, app.getCurrentUser().getPhone());
        assertTrue(register.isFinishing());
        // Register finishes and opens Main rather than returning to the already finished login
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    /** Register's checks run in order, one toast each and no request; getting a code checks the phone first. */
    @Test
    public void checksStopRegisterInOrder() {
        RegisterActivity register = start(RegisterActivity.class);
        // The send button checks only the phone, first for empty and then for format.
        clickShows(register, R.id.tv_send_verify_code, R.string.type_mobile);
        // These eleven digits fail the phone format, so the format check is reached.
        type(register, R.id.et_mobile, "12345678901");
        clickShows(register, R.id.tv_send_verify_code, R.string.type_right_format_phone);

        // Clearing the phone restarts the register button's chain from its first check.
        type(register, R.id.et_mobile, "");
        clickShows(register, R.id.btn_register, R.string.type_mobile);
        type(register, R.id.et_mobile, "12345678901");
        clickShows(register, R.id.btn_register, R.string.type_right_format_phone);
        // newPhone gives a number that passes the format, so the chain moves on to the code.
        type(register, R.id.et_mobile, newPhone());
        clickShows(register, R.id.btn_register, R.string.type_verify_code);
        type(register, R.id.et_verify_code, "123456");
        clickShows(register, R.id.btn_register, R.string.type_nickname);
        type(register, R.id.et_nickname, "读者");
        clickShows(register, R.id.btn_register, R.string.type_password);
        type(register, R.id.et_register_pwd, "secret1");
        clickShows(register, R.id.btn_register, R.string.type_confirm_password);
        type(register, R.id.et_register_confirm_pwd, "secret2");
        clickShows(register, R.id.btn_register, R.string.password_not_equal);
        type(register, R.id.et_register_confirm_pwd, "secret1");
        // Privacy is checked after equality but before the length rule, so the seven-character
        // password fails only once the box is ticked.
        clickShows(register, R.id.btn_register, R.string.privacy_not_enable);
        tap(register, R.id.iv_privacy_check);
        clickShows(register, R.id.btn_register, R.string.type_right_format_password);
        // No dialog means none of these taps reached the server.
        assertNull(ShadowDialog.getLatestDialog());

        // Eight characters pass every local check, so this request goes out. No code was ever sent
        // for this phone, so the server rejects 123456.
        type(register, R.id.et_register_pwd, "secret12");
        type(register, R.id.et_register_confirm_pwd, "secret12");
        tap(register, R.id.btn_register);
        waitForToast("验证码已失效，请重新获取");
        assertFalse(app.isLogin());
    }

    /**
     * Serves both buttons: taps the view and requires its toast immediately.
     */
    private static void clickShows(RegisterActivity register, int id, int text) {
        tap(register, id);
        assertEquals(register.getString(text), ShadowToast.getTextOfLatestToast());
    }
}
