/*
 * Screen where the user enters a new password twice and submits it, either as a change of a known
 * password or as a reset by verification code, depending on the type in the launching intent.
 * initData reads the intent extras. initView attaches text watchers that enable the submit button
 * only while both fields hold text. onClick toggles each field between masked and plain text, and
 * also validates and submits the form. onFocusChange and onClick share the visibility flags: each
 * field's eye icon is picked from its visibility flag together with whether the field has focus. A
 * successful request closes the screen, and a failed one leaves it open with an error toast.
 */
package com.renleria.ucgm.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.activities.BaseSwipeBackActivity;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.Utils;

public class PasswordResetActivity extends BaseSwipeBackActivity implements View.OnFocusChangeListener {

    public static final int TYPE_UPDATE = 1;//密码修改
    public static final int TYPE_RETRIEVE = 2;//密码找回
    /**
     * EXTRA_TYPE selects which request a submit sends; a value other than the two type constants
     * makes submit send nothing.
     */
    public static final String EXTRA_TYPE = "EXTRA_POST_TYPE";
    public static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
    /**
     * The original password is read only by the change request, while the account and verification
     * code are read only by the reset request.
     */
    public static final String EXTRA_ORIGIN_PWD = "EXTRA_ORIGIN_PWD";
    public static final String EXTRA_VERIFY_CODE = "EXTRA_VERIFY_CODE";

    @BindView(R.id.iv_pwd_new)
    ImageView iv_pwd_new;
    /**
     * Eye icon that toggles masking of et_pwd_new; its image reflects both isNewVisible and
     * whether that field has focus.
     */
    @BindView(R.id.iv_pwd_new_show)
    ImageView iv_pwd_new_eye;
    @BindView(R.id.iv_pwd_new_confirm)
    ImageView iv_pwd_confirm;
    @BindView(R.id.iv_pwd_new_confirm_show)
    ImageView iv_pwd_confirm_eye;
    @BindView(R.id.et_pwd_new)
    EditText et_pwd_new;
    @BindView(R.id.et_pwd_new_confirm)
    EditText et_pwd_confirm;
    @BindView(R.id.btn_update_pwd)
    Button btn_update_pwd;
    /**
     * Underlines beneath the two fields, recoloured whenever their field gains or loses focus.
     */
    @BindView(R.id.view_pwd_new_line)
    View view_pwd_new_line;
    @BindView(R.id.view_pwd_new_confirm_line)
    View view_pwd_confirm_line;

    private boolean isNewVisible = false;//是否显示新密码
    private boolean isConfirmVisible = false;//是否显示确认密码
    /**
     * Whether each field currently holds at least one untrimmed character. MyTextWatcher writes
     * both flags, and together they decide whether btn_update_pwd is enabled.
     */
    private boolean isConfirmEnable = false;
    private boolean isNewEnable = false;

    private int type;
    private String account;
    private String original_pwd;
    private String verify_code;

    @Override
    public void initData() {
        // A missing type extra falls back to TYPE_UPDATE. A missing string extra becomes null, and
        // only the request that the type selects reads these values.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_UPDATE);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        original_pwd = getIntent().getStringExtra(EXTRA_ORIGIN_PWD);
        verify_code = getIntent().getStringExtra(EXTRA_VERIFY_CODE);
    }

    @Override
    public void initView() {
        initTitle(R.drawable.src_title_back_white_selector, 0, getString(R.string.confirm_reset_pwd), null, null);
        // The two watchers share the activity's enable flags; the boolean tells each watcher which
        // flag it owns.
        et_pwd_new.addTextChangedListener(new MyTextWatcher(false));
        et_pwd_confirm.addTextChangedListener(new MyTextWatcher(true));
        AndroidUtil.showSoftInput(et_pwd_new);
    }

    /**
     * Changes the signed-in user's password, sending original_pwd and newPwd for the phone number
     * of the current user bean rather than the account extra. On success it shows the server
     * message, hides the progress dialog and closes the screen. On failure it only hides the
     * dialog and shows the error text, so the user can retry.
     */
    private void updatePassWord(String newPwd) {
        showProgressDialog("", true);
        ApiHelper.postUpdatePassword(this, original_pwd, newPwd, getUserBean().getPhone(), message -> {
            Utils.toastShow(message);
            dismissDialog();
            finish();
        }, info -> {
            dismissDialog();
            Utils.toastShow(info.getErrorMsg());
        });
    }

    /**
     * Sets a new password for the account extra, using the verification code from the intent;
     * success and failure are handled as in the change request.
     */
    private void resetPassWord(String newPwd) {
        showProgressDialog("", true);
        ApiHelper.postResetPassword(this, account, verify_code, newPwd, message -> {
            dismissDialog();
            Utils.toastShow(message);
            finish();
        }, info -> {
            dismissDialog();
            Utils.toastShow(info.getErrorMsg());
        });
    }


    @Override
    @OnClick({R.id.iv_pwd_new_show, R.id.iv_pwd_new_confirm_show, R.id.btn_update_pwd})
    public void onClick(View view) {
        // Handles the two eye icons and the submit button; any other id falls through with no
        // effect.
        switch (view.getId()) {
            case R.id.iv_pwd_new_show:
                // Flips masking: PasswordTransformationMethod hides the characters and
                // HideReturnsTransformationMethod shows them as plain text. The icon is then
                // chosen from the new state and the focus; for example, switching to visible while
                // the field is unfocused shows src_pwd_show_unfocus_selector.
                if (isNewVisible) {
                    isNewVisible = false;
                    et_pwd_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (et_pwd_new.hasFocus()) {
                        iv_pwd_new_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_focus_selector));
                    } else {
                        iv_pwd_new_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_unfocus_selector));
                    }
                } else {
                    isNewVisible = true;
                    et_pwd_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (et_pwd_new.hasFocus()) {
                        iv_pwd_new_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_focus_selector));
                    } else {
                        iv_pwd_new_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_unfocus_selector));
                    }
                }
                // Puts the cursor back at the end of the text after the transformation change, so
                // further typing appends.
                et_pwd_new.setSelection(et_pwd_new.getText().length());
                break;
            case R.id.iv_pwd_new_confirm_show:
                // Same toggle as above for the confirmation field, driven by isConfirmVisible.
                if (isConfirmVisible) {
                    isConfirmVisible = false;
                    et_pwd_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (et_pwd_confirm.hasFocus()) {
                        iv_pwd_confirm_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_focus_selector));
                    } else {
                        iv_pwd_confirm_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_unfocus_selector));
                    }
                } else {
                    isConfirmVisible = true;
                    et_pwd_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (et_pwd_confirm.hasFocus()) {
                        iv_pwd_confirm_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_focus_selector));
                    } else {
                        iv_pwd_confirm_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_unfocus_selector));
                    }
                }
                et_pwd_confirm.setSelection(et_pwd_confirm.getText().length());
                break;
            case R.id.btn_update_pwd:
                // Both inputs are trimmed, so leading and trailing spaces are neither counted nor
                // sent. Input made only of spaces is treated as empty here, even though the
                // watcher enabled the button.
                String newPwd = et_pwd_new.getText().toString().trim();
                String confirmPwd = et_pwd_confirm.getText().toString().trim();
                // Checks run in order and stop at the first failure, each with its own toast: new
                // password empty, confirmation empty, mismatch, then length.
                if (TextUtils.isEmpty(newPwd)) {
                    Utils.toastShow(getString(R.string.type_new_password));
                    return;
                } else if (TextUtils.isEmpty(confirmPwd)) {
                    Utils.toastShow(getString(R.string.type_confirm_password));
                    return;
                } else if (!newPwd.equals(confirmPwd)) {
                    Utils.toastShow(getString(R.string.password_not_equal));
                    return;
                } else if (newPwd.length() <= 7 || newPwd.length() >= 17) {
                    Utils.toastShow(getString(R.string.type_right_format_password));
                    return;
                }
                // Hides the keyboard before any request starts; if type matches neither constant,
                // nothing is sent after this.
                AndroidUtil.closeKeyBox(activity);
                if (type == TYPE_UPDATE) {
                    updatePassWord(newPwd);
                } else if (type == TYPE_RETRIEVE) {
                    resetPassWord(newPwd);
                }
                break;
        }
    }

    @Override
    @OnFocusChange({R.id.et_pwd_new, R.id.et_pwd_new_confirm})
    public void onFocusChange(View view, boolean hasFocus) {
        // Restyles the field that gained or lost focus. Its leading icon and underline switch
        // between the selected and normal looks, and its eye icon keeps the current visibility
        // state but changes to the focused or unfocused variant.
        switch (view.getId()) {
            case R.id.et_pwd_new:
                if (hasFocus) {
                    iv_pwd_new.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_pwd_lock_selected));
                    view_pwd_new_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                    if (isNewVisible) {
                        iv_pwd_new_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_focus_selector));
                    } else {
                        iv_pwd_new_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_focus_selector));
                    }
                } else {
                    iv_pwd_new.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_pwd_lock_normal));
                    view_pwd_new_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                    if (isNewVisible) {
                        iv_pwd_new_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_unfocus_selector));
                    } else {
                        iv_pwd_new_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_unfocus_selector));
                    }
                }
                break;
            case R.id.et_pwd_new_confirm:
                if (hasFocus) {
                    // The confirmation field uses the unlock icons, where the new-password field
                    // uses the lock icons.
                    iv_pwd_confirm.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_pwd_unlock_selected));
                    view_pwd_confirm_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                    if (isConfirmVisible) {
                        iv_pwd_confirm_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_focus_selector));
                    } else {
                        iv_pwd_confirm_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_focus_selector));
                    }
                } else {
                    iv_pwd_confirm.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_pwd_unlock_normal));
                    view_pwd_confirm_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                    if (isConfirmVisible) {
                        iv_pwd_confirm_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_unfocus_selector));
                    } else {
                        iv_pwd_confirm_eye.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_unfocus_selector));
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout for this screen; it must contain every id bound in
        // PasswordResetActivity_ViewBinding, since those lookups are required.
        return R.layout.activity_pwd_reset;
    }

    /**
     * Keeps one of the two enable flags in step with its field and restyles the submit button
     * after every edit. As an inner class, it writes the activity's fields directly.
     */
    private class MyTextWatcher implements TextWatcher {
        boolean isConfirmPwd;

        MyTextWatcher(boolean isConfirm) {
            isConfirmPwd = isConfirm;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length is taken before trimming, so a field holding only spaces counts as filled
            // here.
            if (isConfirmPwd) {
                isConfirmEnable = s.toString().length() > 0;
            } else {
                isNewEnable = s.toString().length() > 0;
            }
            // The button is enabled only when both flags are true. For example, typing in the new
            // field sets isNewEnable, but the button stays disabled until the confirmation field
            // also has text, and clearing either field disables it again.
            if (isConfirmEnable && isNewEnable) {
                btn_update_pwd.setEnabled(true);
                btn_update_pwd.setBackground(AppCompatResources.getDrawable(activity, R.drawable.bg_selector_solid_orange));
                btn_update_pwd.setTextColor(getResources().getColor(R.color.text_white));
            } else {
                btn_update_pwd.setEnabled(false);
                btn_update_pwd.setBackground(AppCompatResources.getDrawable(activity, R.drawable.draw_orange_btn_disable));
                btn_update_pwd.setTextColor(getResources().getColor(R.color.text_white));
            }
        }
    }
}
