/*
 * Checks the reset screen's local validation in retrieve mode, started with an account, a code and
 * TYPE_RETRIEVE. Each tap must immediately toast the first check that still fails, and no tap may
 * send a request.
 */
package com.renleria.ucgm.activity.user;

import android.content.Intent;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PasswordResetActivityTest extends AppTestBase {

    /** The new password's checks run in order (new, confirm, equal, 8-16 long) and send nothing. */
    @Test
    public void checksStopResetInOrder() {
        Intent intent = new Intent(app, PasswordResetActivity.class)
                .putExtra(PasswordResetActivity.EXTRA_ACCOUNT, newPhone())
                .putExtra(PasswordResetActivity.EXTRA_VERIFY_CODE, "123456")
                .putExtra(PasswordResetActivity.EXTRA_TYPE, PasswordResetActivity.TYPE_RETRIEVE);
        PasswordResetActivity reset = start(PasswordResetActivity.class, intent);
        // With both fields empty, the new-password check fires first.
        update(reset, R.string.type_new_password);
        type(reset, R.id.et_pwd_new, "secret12");
        update(reset, R.string.type_confirm_password);
        type(reset, R.id.et_pwd_new_confirm, "secret13");
        // Different values pass both presence checks and fail only the equality check.
        update(reset, R.string.password_not_equal);
        // Equal seven-character values pass equality and fail only the 8-16 length rule.
        type(reset, R.id.et_pwd_new, "secret1");
        type(reset, R.id.et_pwd_new_confirm, "secret1");
        update(reset, R.string.type_right_format_password);
        // No dialog means none of the taps reached the server.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void update(PasswordResetActivity reset, int text) {
        tap(reset, R.id.btn_update_pwd);
        assertEquals(reset.getString(text), ShadowToast.getTextOfLatestToast());
    }
}
