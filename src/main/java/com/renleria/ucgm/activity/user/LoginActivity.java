/*
 * Handles phone-and-password sign-in. Text watchers enable the login button only while both fields
 * are non-empty. Focus changes swap the field icons and underline colours, the eye icon toggles
 * password masking, and an agreement checkbox must be ticked before a request is sent. login()
 * validates the input locally and posts the credentials through ApiHelper. On success it stores
 * the user, broadcasts it on EventBus, hides the keyboard and closes with a slide-down animation.
 */
package com.renleria.ucgm.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.activities.BaseActivity;
import com.renleria.ucgm.bean.user.UserBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.interf.LinkMovement;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.StringUtils;
import com.renleria.ucgm.util.Utils;
import com.renleria.ucgm.widget.MyClickableSpan;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Set from the launching intent's "path" extra by the ARouter injector; null when that extra
     * is missing.
     */
    String path;

    /**
     * Set from the "bundle" parcelable extra; null when that extra is missing.
     */
    Bundle paramBundle;

    @BindView(R.id.iv_userphone)
    ImageView iv_userphone;

    @BindView(R.id.et_userphone)
    EditText et_userphone;

    @BindView(R.id.iv_userpwd)
    ImageView iv_userpwd;

    @BindView(R.id.view_userphone_line)
    View view_userphone_line;

    @BindView(R.id.view_userpwd_line)
    View view_userpwd_line;

    @BindView(R.id.et_userpwd)
    EditText et_userpwd;

    @BindView(R.id.iv_show_pwd)
    ImageView iv_show_pwd;

    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.tv_privacy)
    TextView tv_privacy;

    @BindView(R.id.iv_privacy_check)
    ImageView iv_privacy_check;

    /**
     * Mirrors the selected state of iv_privacy_check. login() refuses to send credentials while
     * this is false.
     */
    private boolean isPrivacyEnable = false;
    /**
     * isUserpwd and isUserphone record whether each field currently holds text. MyTextWatcher
     * updates them and enables btn_login only when both are true.
     */
    private boolean isUserpwd = false;
    private boolean isUserphone = false;
    /**
     * True while the password is shown as plain text. It picks between the show and hide variants
     * of the eye icon.
     */
    private boolean isUserpwdShow = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Only a right-side close button is set. Tapping it finishes the screen and also hides the
        // soft keyboard.
        initTitle(0, R.drawable.src_title_close_white_selector,
                getString(R.string.login), null,
                v -> {
                    finish();
                    AndroidUtil.closeKeyBox(activity);
                });
        // Each watcher is told which field it watches, so both fields feed one shared enable rule
        // for the login button.
        et_userphone.addTextChangedListener(new MyTextWatcher(false));
        et_userpwd.addTextChangedListener(new MyTextWatcher(true));

        // A spannable builder is used so part of the agreement sentence can act as a tappable
        // link.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        tv_privacy.setOnTouchListener(new LinkMovement());
        // LinkMovementMethod routes taps on the text to its ClickableSpan; without it the link
        // span would not respond.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());

        builder.append(getString(R.string.login_approve));
        // Characters 8 through 18 of the login_approve string become a link (the end index 19 is
        // exclusive). If the wording or a translation changes, these offsets must change too. A
        // string shorter than 19 characters makes setSpan throw.
        builder.setSpan(new MyClickableSpan() {
            @Override
            public void onClick(View view) {
                // 跳转网页注册协议
                UIHelper.showWebviewActivity(activity,
                        "https://api.app.example/static/web/html/protocol.html");
            }
        }, 8, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_privacy.setText(builder);
    }

    @OnFocusChange({R.id.et_userphone, R.id.et_userpwd})
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Both fields share this listener, and the view id picks which one to restyle. Gaining
        // focus sets the selected icon and a dark underline; losing focus sets the normal icon and
        // a gray line.
        switch (view.getId()) {
            case R.id.et_userphone:
                if (hasFocus) {
                    iv_userphone.setImageDrawable(AppCompatResources.getDrawable(
                            activity, R.mipmap.icon_account_selected));
                    view_userphone_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                } else {
                    iv_userphone.setImageDrawable(AppCompatResources.getDrawable(
                            activity, R.mipmap.icon_account_normal));
                    view_userphone_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                }
                break;
            case R.id.et_userpwd:
                if (hasFocus) {
                    iv_userpwd.setImageDrawable(AppCompatResources.getDrawable(
                            activity, R.mipmap.icon_pwd_unlock_selected));
                    view_userpwd_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                    // The eye icon has four variants (shown or hidden, focused or unfocused). It
                    // must be re-picked on every focus change using isUserpwdShow.
                    if (isUserpwdShow) {
                        iv_show_pwd.setImageDrawable(AppCompatResources.getDrawable(
                                activity, R.drawable.src_pwd_show_focus_selector));
                    } else {
                        iv_show_pwd.setImageDrawable(AppCompatResources.getDrawable(
                                activity, R.drawable.src_pwd_hide_focus_selector));
                    }
                } else {
                    iv_userpwd.setImageDrawable(AppCompatResources.getDrawable(
                            activity, R.mipmap.icon_pwd_unlock_normal));
                    view_userpwd_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                    if (isUserpwdShow) {
                        iv_show_pwd.setImageDrawable(AppCompatResources.getDrawable(
                                activity, R.drawable.src_pwd_show_unfocus_selector));
                    } else {
                        iv_show_pwd.setImageDrawable(AppCompatResources.getDrawable(
                                activity, R.drawable.src_pwd_hide_unfocus_selector));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard every time the screen returns to the foreground.
        AndroidUtil.closeKeyBox(activity);
    }

    @OnClick({R.id.tv_to_register, R.id.tv_forget_pwd, R.id.iv_privacy_check, R.id.iv_show_pwd, R.id.btn_login})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_pwd:
                UIHelper.showPasswordRetrieveActivity(activity);
                break;
            case R.id.tv_to_register:
                // Closes the login screen and opens registration in its place.
                finish();
                UIHelper.showRegisterActivity(activity);
                break;
            case R.id.iv_privacy_check:
                // The flag and the checkbox's selected state are flipped together so they never
                // disagree.
                if (isPrivacyEnable) {
                    isPrivacyEnable = false;
                    iv_privacy_check.setSelected(false);
                } else {
                    isPrivacyEnable = true;
                    iv_privacy_check.setSelected(true);
                }
                break;
            case R.id.iv_show_pwd:
                if (isUserpwdShow) {
                    isUserpwdShow = false;
                    // PasswordTransformationMethod masks the characters.
                    // HideReturnsTransformationMethod in the other branch shows them in plain
                    // text.
                    et_userpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (et_userpwd.hasFocus()) {
                        iv_show_pwd.setImageDrawable(AppCompatResources.getDrawable(
                                activity, R.drawable.src_pwd_hide_focus_selector));
                    } else {
                        iv_show_pwd.setImageDrawable(AppCompatResources.getDrawable(
                                activity, R.drawable.src_pwd_hide_unfocus_selector));
                    }
                } else {
                    isUserpwdShow = true;
                    et_userpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (et_userpwd.hasFocus()) {
                        iv_show_pwd.setImageDrawable(AppCompatResources.getDrawable(
                                activity, R.drawable.src_pwd_show_focus_selector));
                    } else {
                        iv_show_pwd.setImageDrawable(AppCompatResources.getDrawable(
                                activity, R.drawable.src_pwd_show_unfocus_selector));
                    }
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                et_userpwd.setSelection(et_userpwd.length());
                break;
        }
    }

    private void login() {
        // Checks run in order: empty phone, empty password, unticked agreement, then phone format.
        // The first failure shows its toast and stops. For example, "abc" with a password and the
        // box ticked passes the first three checks but fails isMobile, so no request is sent.
        String userName = et_userphone.getText().toString();
        String password = et_userpwd.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Utils.toastShow(getString(R.string.type_mobile));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Utils.toastShow(getString(R.string.type_password));
            return;
        }
        if (!isPrivacyEnable) {
            Utils.toastShow(getString(R.string.privacy_not_enable));
            return;
        }
        if (StringUtils.isMobile(userName)) {
            // The progress dialog is closed by both the success path (setLoginResult) and the
            // error callback.
            showProgressDialog("", true);
            ApiHelper.postUserLogin(LoginActivity.this,
                    userName,
                    password,
                    this::setLoginResult,
                    errorBean -> {
                        dismissDialog();
                        Utils.toastShow(errorBean.getErrorMsg());
                    });
        } else {
            Utils.toastShow(getString(R.string.type_right_format_phone));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, so each way of closing this screen slides it down while the
        // screen beneath stays still.
        overridePendingTransition(R.anim.base_slide_stay, R.anim.base_slide_bottom_out);
    }

    /**
     * Steps run in order: close the dialog, store the user via setUserBean, post the UserBean on
     * EventBus so subscribers can refresh, hide the keyboard, then close.
     */
    private void setLoginResult(UserBean userBean) {
        dismissDialog();
        setUserBean(userBean);
        EventBus.getDefault().post(userBean);
        AndroidUtil.closeKeyBox(activity);
        finish();
    }

    private class MyTextWatcher implements TextWatcher {
        /**
         * True when this watcher updates the password flag, false for the phone flag.
         */
        boolean isPwd = false;

        public MyTextWatcher(boolean isPwd) {
            this.isPwd = isPwd;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isPwd) {
                // Only emptiness is tested here; phone format is left to login(). For example,
                // typing one character in each field enables the button, and clearing the phone
                // field disables it again.
                isUserpwd = editable.toString().length() > 0;
            } else {
                isUserphone = editable.toString().length() > 0;
            }
            if (isUserphone && isUserpwd) {
                btn_login.setEnabled(true);
                // The text colour is the same in both branches; only the enabled state and the
                // background drawable differ.
                btn_login.setTextColor(getResources().getColor(R.color.text_white));
                btn_login.setBackground(AppCompatResources.getDrawable(activity, R.drawable.bg_selector_solid_orange));
            } else {
                btn_login.setEnabled(false);
                btn_login.setTextColor(getResources().getColor(R.color.text_white));
                btn_login.setBackground(AppCompatResources.getDrawable(activity, R.drawable.draw_orange_btn_disable));
            }
        }
    }
}
