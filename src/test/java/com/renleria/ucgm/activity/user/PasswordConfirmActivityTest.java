/*
 * Tests the two-step password change for a logged-in user. The confirm screen checks the old
 * password with the server; on success it finishes and starts the reset screen with TYPE_UPDATE,
 * which then sets the new password. The change is proven by a raw login post carrying
 * MD5Security.createSign of the new password.
 */
package com.renleria.ucgm.activity.user;

import android.content.Intent;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordConfirmActivityTest extends AppTestBase {

    /** A logged-in user confirms the old password, sets a new one, and the server takes it. */
    @Test
    public void changesPasswordKnowingOldOne() throws Exception {
        String phone = account("secret123");
        logIn(phone, "secret123");
        PasswordConfirmActivity confirm = start(PasswordConfirmActivity.class);
        type(confirm, R.id.et_pwd_old, "secret123");
        tap(confirm, R.id.btn_confirm_pwd);
        waitForToast("验证成功");
        assertTrue(confirm.isFinishing());
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PasswordResetActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read with default 0, so a missing type fails the check.
        assertEquals(PasswordResetActivity.TYPE_UPDATE, next.getIntExtra(PasswordResetActivity.EXTRA_TYPE, 0));

        // The reset screen is started with the captured intent, so it sees the same extras the
        // confirm screen set.
        PasswordResetActivity reset = start(PasswordResetActivity.class, next);
        type(reset, R.id.et_pwd_new, "newpass123");
        type(reset, R.id.et_pwd_new_confirm, "newpass123");
        tap(reset, R.id.btn_update_pwd);
        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());
        // A login reply with code 0 for the hashed new password shows the server stored it.
        assertTrue(post("account/login", "phone=" + phone + "&password=" + com.renleria.ucgm.util.MD5Security.createSign("newpass123")).contains("\"code\":0"));
    }

    /** An empty old password is refused locally; a wrong one shows the server's message and stays. */
    @Test
    public void wrongOldPasswordStays() throws Exception {
        logIn(account("secret123"), "secret123");
        PasswordConfirmActivity confirm = start(PasswordConfirmActivity.class);
        // Two spaces count as empty, so the local check toasts before any request.
        type(confirm, R.id.et_pwd_old, "  ");
        tap(confirm, R.id.btn_confirm_pwd);
        waitForToast(confirm.getString(R.string.type_old_password));
        type(confirm, R.id.et_pwd_old, "secret124");
        tap(confirm, R.id.btn_confirm_pwd);
        // The server rejects the wrong old password; the screen stays open and starts nothing.
        waitForToast("原密码错误");
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }
}
