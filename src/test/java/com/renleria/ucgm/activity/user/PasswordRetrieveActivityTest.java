/*
 * Tests password recovery by SMS. The forget link on login opens the retrieve screen, which sends
 * a code and verifies it with the server. On success it finishes and starts the reset screen with
 * TYPE_RETRIEVE. The code is read back from the test server with server.lastCode, and the new
 * password is proven by logging in with it. The second test covers the local checks and a rejected
 * code.
 */
package com.renleria.ucgm.activity.user;

import android.content.Intent;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordRetrieveActivityTest extends AppTestBase {

    /** From Login, a user who forgot the password gets an SMS code, verifies it and sets a new password. */
    @Test
    public void resetsPasswordBySmsCode() throws Exception {
        String phone = account("secret123");
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_forget_pwd);
        // The intent the link started is reused to start the retrieve screen, so its extras match
        // what login sent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PasswordRetrieveActivity.class.getName(), next.getComponent().getClassName());
        PasswordRetrieveActivity retrieve = start(PasswordRetrieveActivity.class, next);

        type(retrieve, R.id.et_forget_pwd_account, phone);
        tap(retrieve, R.id.tv_forget_pwd_verify_code);
        waitForToast("验证码已发送");
        // The send button is disabled once the code goes out.
        assertFalse(retrieve.findViewById(R.id.tv_forget_pwd_verify_code).isEnabled());
        // The code the test server issued for this phone.
        type(retrieve, R.id.et_forget_pwd_verify_code, server.lastCode(phone));
        tap(retrieve, R.id.btn_forget_pwd_next);
        // Verification is asynchronous, so the test waits for the screen to finish before reading
        // the next started activity.
        waitFor("reset screen", retrieve::isFinishing);
        // The same variable is reused for the second hop's intent.
        next = shadowOf(retrieve).getNextStartedActivity();
        assertEquals(PasswordResetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PasswordResetActivity.TYPE_RETRIEVE, next.getIntExtra(PasswordResetActivity.EXTRA_TYPE, 0));

        PasswordResetActivity reset = start(PasswordResetActivity.class, next);
        type(reset, R.id.et_pwd_new, "newpass123");
        type(reset, R.id.et_pwd_new_confirm, "newpass123");
        tap(reset, R.id.btn_update_pwd);
        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());
        // Logging in with the new password shows the reset reached the server.
        logIn(phone, "newpass123");
    }

    /** Next needs the phone and the code; a wrong code shows the server's message and stays. */
    @Test
    public void wrongCodeStays() throws Exception {
        String phone = account("secret123");
        PasswordRetrieveActivity retrieve = start(PasswordRetrieveActivity.class);
        // With an empty form the phone is checked first, then the code, each toasting at once.
        tap(retrieve, R.id.btn_forget_pwd_next);
        assertEquals(retrieve.getString(R.string.type_mobile), ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.et_forget_pwd_account, phone);
        tap(retrieve, R.id.btn_forget_pwd_next);
        assertEquals(retrieve.getString(R.string.type_verify_code), ShadowToast.getTextOfLatestToast());

        tap(retrieve, R.id.tv_forget_pwd_verify_code);
        waitForToast("验证码已发送");
        String code = server.lastCode(phone);
        // Chooses a six-digit code that cannot equal the sent one: 000000, or 111111 when 000000
        // was the code sent.
        type(retrieve, R.id.et_forget_pwd_verify_code, code.equals("000000") ? "111111" : "000000");
        tap(retrieve, R.id.btn_forget_pwd_next);
        waitForToast("验证码错误");
        // A rejected code keeps the screen open and starts nothing.
        assertFalse(retrieve.isFinishing());
        assertNull(shadowOf(retrieve).getNextStartedActivity());
    }
}
