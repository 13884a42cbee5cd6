/*
 * Drives a sign-up screen with phone number, verification code, nickname, password and
 * confirmation boxes plus an agreement checkbox. Text watchers track which boxes hold text and
 * enable the register button only when all five do, while focus and click handlers restyle icons
 * and underlines and toggle password visibility. Requesting a code checks the number, calls the
 * API and, on result code 0, starts a 60-second countdown on a java.util.Timer whose ticks are
 * posted back to the UI thread. Registering checks every field again, sends the request and, on
 * success, stores the user, posts it on EventBus and opens the main screen. The activity owns the
 * timer and cancels it on destroy and before each new countdown.
 */
package com.renleria.ucgm.activity.user;

import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.renleria.ucgm.http.bean.ServerBaseBean;
import com.renleria.ucgm.interf.LinkMovement;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.StringUtils;
import com.renleria.ucgm.util.Utils;
import com.renleria.ucgm.widget.MyClickableSpan;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Each input box has an icon and an underline bound here from activity_register, and
     * onFocusChange restyles the two together when the box gains or loses focus.
     */
    @BindView(R.id.iv_mobile)
    ImageView iv_mobile;
    @BindView(R.id.iv_nickname)
    ImageView iv_nickname;
    @BindView(R.id.iv_register_pwd)
    ImageView iv_register_pwd;
    @BindView(R.id.iv_register_confirm_pwd)
    ImageView iv_register_confirm_pwd;
    @BindView(R.id.iv_verify_code)
    ImageView iv_verify_code;
    @BindView(R.id.iv_register_show_confirm_pwd)
    ImageView iv_register_show_confirm_pwd;
    @BindView(R.id.iv_register_show_pwd)
    ImageView iv_register_show_pwd;
    @BindView(R.id.iv_privacy_check)
    ImageView iv_privacy_check;

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.et_register_confirm_pwd)
    EditText et_register_confirm_pwd;
    @BindView(R.id.et_register_pwd)
    EditText et_register_pwd;

    @BindView(R.id.view_mobile_line)
    View view_mobile_line;
    @BindView(R.id.view_nickname_line)
    View view_nickname_line;
    @BindView(R.id.view_register_pwd_line)
    View view_register_pwd_line;
    @BindView(R.id.view_register_confirm_pwd_line)
    View view_register_confirm_pwd_line;
    @BindView(R.id.view_verify_code_line)
    View view_verify_code_line;

    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.tv_send_verify_code)
    TextView tv_send_verify_code;
    //定时器
    private Timer mTimer;
    /**
     * Seconds left in the verify-code countdown; setCountDown decrements before displaying, so the
     * first label shows 59, and it resets to 60 once it reaches 0.
     */
    private int time = 60;

    /**
     * MyTextWatcher sets these five flags, one per input box. Each is true while its box holds at
     * least one character, spaces included, and together they decide whether btn_register is
     * enabled.
     */
    private boolean isUsername;
    private boolean isUsercode;
    private boolean isNickName;
    private boolean isUserPwd;
    private boolean isUserPwdConfirm;
    private boolean isPassShow;            //输入密码框是否显示密码
    private boolean isConfirmPassShow;    //确认密码框是否显示密码
    /**
     * Flipped in step with isPassShow in the eye-icon click handler and starting false like it, so
     * the two hold the same value; onFocusChange reads this one to pick the show or hide icon.
     */
    private boolean isPwdDefaultVisible;  //输入密码框当前状态
    private boolean isConfirmPwdDefaultVisible; //确认密码框当前状态
    private boolean isPrivacyEnable;  // true:勾选协议

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The close button calls finish first, so the overridden finish plays its slide-out exit,
        // then hides the keyboard.
        initTitle(0, R.drawable.src_title_close_white_selector, getString(R.string.register), null, v -> {
            finish();
            AndroidUtil.closeKeyBox(activity);
        });
        // The numbers 1 to 5 tell each watcher which non-empty flag it owns in afterTextChanged.
        et_mobile.addTextChangedListener(new MyTextWatcher(1));
        et_verify_code.addTextChangedListener(new MyTextWatcher(2));
        et_nickname.addTextChangedListener(new MyTextWatcher(3));
        et_register_pwd.addTextChangedListener(new MyTextWatcher(4));
        et_register_confirm_pwd.addTextChangedListener(new MyTextWatcher(5));
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        tv_privacy.setOnTouchListener(new LinkMovement());
        // LinkMovementMethod routes taps on the text to the span set below; without it the span
        // would be drawn but would not respond.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.append(getString(R.string.register_approve));
        // Only characters 8 to 18 of the register_approve text (end index 19 is exclusive) open
        // the protocol page in a web view. The string must be at least 19 characters long or
        // setSpan throws, so any wording or translation change needs these offsets checked.
        spannableString.setSpan(new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIHelper.showWebviewActivity(RegisterActivity.this.activity, "https://api.app.example/static/web/html/protocol.html");
            }
        }, 8, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_privacy.setText(spannableString);
    }

    /**
     * One ButterKnife-bound handler dispatches on view id for all six clickable views.
     */
    @Override
    @OnClick({R.id.tv_to_login, R.id.tv_send_verify_code, R.id.iv_register_show_pwd, R.id.iv_register_show_confirm_pwd, R.id.iv_privacy_check, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_login:
                finish();
                UIHelper.showLoginActivity(RegisterActivity.this);
                break;
            case R.id.tv_send_verify_code:
                getCode();
                break;
            // Flips the agreement flag and mirrors it in the selected state of the checkbox image;
            // register() refuses to send while the flag is false.
            case R.id.iv_privacy_check:
                if (isPrivacyEnable) {
                    isPrivacyEnable = false;
                    iv_privacy_check.setSelected(false);
                } else {
                    isPrivacyEnable = true;
                    iv_privacy_check.setSelected(true);
                }
                break;
            case R.id.btn_register:
                register();
                break;
            // The eye icon changes both the transformation method and the input type. Example:
            // from the initial hidden state, one click sets isPassShow and isPwdDefaultVisible to
            // true, switches to visible-password input and shows the show icon, in its focus or
            // unfocus variant depending on whether the box has focus.
            case R.id.iv_register_show_pwd:
                if (!isPassShow) {
                    isPassShow = true;
                    et_register_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isPassShow = false;
                    et_register_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (isPwdDefaultVisible) {
                    isPwdDefaultVisible = false;
                    et_register_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    if (et_register_pwd.hasFocus()) {
                        iv_register_show_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_focus_selector));
                    } else {
                        iv_register_show_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_unfocus_selector));
                    }
                } else {
                    isPwdDefaultVisible = true;
                    et_register_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (et_register_pwd.hasFocus()) {
                        iv_register_show_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_focus_selector));
                    } else {
                        iv_register_show_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_unfocus_selector));
                    }
                }
                // Switching input type and transformation can move the cursor, so it is placed
                // back after the last character.
                et_register_pwd.setSelection(et_register_pwd.getText().length());
                //配合上方setTransformationMethod使用（确认光标位置）
                break;
            // Same two-flag toggle as the password box, driven by isConfirmPassShow and
            // isConfirmPwdDefaultVisible and loading icons with setImageResource.
            case R.id.iv_register_show_confirm_pwd:
                if (!isConfirmPassShow) {
                    isConfirmPassShow = true;
                    et_register_confirm_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isConfirmPassShow = false;
                    et_register_confirm_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (isConfirmPwdDefaultVisible) {
                    isConfirmPwdDefaultVisible = false;
                    et_register_confirm_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    if (et_register_confirm_pwd.hasFocus()) {
                        iv_register_show_confirm_pwd.setImageResource(R.drawable.src_pwd_hide_focus_selector);
                    } else {
                        iv_register_show_confirm_pwd.setImageResource(R.drawable.src_pwd_hide_unfocus_selector);
                    }
                } else {
                    isConfirmPwdDefaultVisible = true;
                    et_register_confirm_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (et_register_confirm_pwd.hasFocus()) {
                        iv_register_show_confirm_pwd.setImageResource(R.drawable.src_pwd_show_focus_selector);
                    } else {
                        iv_register_show_confirm_pwd.setImageResource(R.drawable.src_pwd_show_unfocus_selector);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A focused box gets its selected icon and a text_black_main underline; an unfocused one gets
     * the normal icon and line_gray. btn_register is bound here too but falls through to default
     * and changes nothing.
     */
    @Override
    @OnFocusChange({R.id.et_mobile, R.id.et_verify_code, R.id.et_nickname, R.id.et_register_pwd, R.id.et_register_confirm_pwd, R.id.btn_register})
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_mobile:
                if (hasFocus) {
                    iv_mobile.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_phone_selected));
                    view_mobile_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                } else {
                    iv_mobile.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_phone_normal));
                    view_mobile_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                }
                break;
            case R.id.et_verify_code:
                if (hasFocus) {
                    iv_verify_code.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_verify_code_selected));
                    view_verify_code_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                } else {
                    iv_verify_code.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_verify_code_normal));
                    view_verify_code_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                }
                break;
            case R.id.et_nickname:
                if (hasFocus) {
                    iv_nickname.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_nickname_selected));
                    view_nickname_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                } else {
                    iv_nickname.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_nickname_normal));
                    view_nickname_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                }
                break;
            // For the two password boxes the eye icon also switches between focus and unfocus
            // variants, keeping the show or hide choice from the visibility flag so it matches
            // what the click handler set.
            case R.id.et_register_pwd:
                if (hasFocus) {
                    iv_register_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_pwd_unlock_selected));
                    view_register_pwd_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                    if (isPwdDefaultVisible) {
                        iv_register_show_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_focus_selector));
                    } else {
                        iv_register_show_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_focus_selector));
                    }
                } else {
                    iv_register_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_pwd_unlock_normal));
                    view_register_pwd_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                    if (isPwdDefaultVisible) {
                        iv_register_show_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_show_unfocus_selector));
                    } else {
                        iv_register_show_pwd.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.src_pwd_hide_unfocus_selector));
                    }
                }
                break;
            case R.id.et_register_confirm_pwd:
                if (hasFocus) {
                    iv_register_confirm_pwd.setImageResource(R.mipmap.icon_pwd_lock_selected);
                    view_register_confirm_pwd_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                    if (isConfirmPwdDefaultVisible) {
                        iv_register_show_confirm_pwd.setImageResource(R.drawable.src_pwd_show_focus_selector);
                    } else {
                        iv_register_show_confirm_pwd.setImageResource(R.drawable.src_pwd_hide_focus_selector);
                    }
                } else {
                    iv_register_confirm_pwd.setImageResource(R.mipmap.icon_pwd_lock_normal);
                    view_register_confirm_pwd_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                    if (isConfirmPwdDefaultVisible) {
                        iv_register_show_confirm_pwd.setImageResource(R.drawable.src_pwd_show_unfocus_selector);
                    } else {
                        iv_register_show_confirm_pwd.setImageResource(R.drawable.src_pwd_hide_unfocus_selector);
                    }
                }
                break;
            default:
                break;
        }
    }

    //拿到验证码
    private void getCode() {
        // Works on the trimmed number; a blank box and a bad format each get their own toast and
        // send no request.
        if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
            Utils.toastShow(getString(R.string.type_mobile));
        } else if (!StringUtils.isMobile(et_mobile.getText().toString().trim())) {
            Utils.toastShow(getString(R.string.type_right_format_phone));
        } else {
            // The dialog is closed on both outcomes: in setGetCodeResult when a response arrives,
            // or in the error callback, which also shows the error message.
            showProgressDialog("", true);
            ApiHelper.postObtainVerifyCode(this, et_mobile.getText().toString().trim(), 1, bean -> setGetCodeResult(bean), errorInfo -> {
                dismissDialog();
                Utils.toastShow(errorInfo.getErrorMsg());
            });
        }
    }

    //注册
    private void register() {
        // All five values are trimmed, so leading or trailing spaces are neither counted by the
        // length check nor sent to the server.
        String mobile = et_mobile.getText().toString().trim();
        String code = et_verify_code.getText().toString().trim();
        String nickName = et_nickname.getText().toString().trim();
        String pwd = et_register_pwd.getText().toString().trim();
        String confirmPwd = et_register_confirm_pwd.getText().toString().trim();
        int length = pwd.length();
        // Checks run in a fixed order and only the first failure is toasted. Example: a
        // 5-character password typed identically in both boxes with the agreement unchecked
        // reports the agreement message, because the length rule comes last.
        if (TextUtils.isEmpty(mobile)) {
            Utils.toastShow(getString(R.string.type_mobile));
        } else if (!StringUtils.isMobile(mobile)) {
            Utils.toastShow(getString(R.string.type_right_format_phone));
        } else if (TextUtils.isEmpty(code)) {
            Utils.toastShow(getString(R.string.type_verify_code));
        } else if (TextUtils.isEmpty(nickName)) {
            Utils.toastShow(getString(R.string.type_nickname));
        } else if (TextUtils.isEmpty(pwd)) {
            Utils.toastShow(getString(R.string.type_password));
        } else if (TextUtils.isEmpty(confirmPwd)) {
            Utils.toastShow(getString(R.string.type_confirm_password));
        } else if (!pwd.equals(confirmPwd)) {
            Utils.toastShow(getString(R.string.password_not_equal));
        } else if (!isPrivacyEnable) {
            Utils.toastShow(getString(R.string.privacy_not_enable));
        } else if (length < 8 || length > 16) {
            Utils.toastShow(getString(R.string.type_right_format_password));
        } else {
            // Reached only when every check passes; success goes to setRegisterResult, while
            // failure closes the dialog and shows the error message.
            showProgressDialog("", true);
            ApiHelper.postUserRegister(this, mobile, code, nickName, pwd, bean -> setRegisterResult(bean), errorInfo -> {
                dismissDialog();
                Utils.toastShow(errorInfo.getErrorMsg());
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    /**
     * One watcher per input box: its inputType picks the flag to update, then the button state is
     * recomputed from all five flags.
     */
    private class MyTextWatcher implements TextWatcher {

        int inputType;

        MyTextWatcher(int inputType) {
            this.inputType = inputType;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every edit. Example: with boxes 1 to 4 filled, typing one character into the
         * confirm box sets isUserPwdConfirm and enables the button; deleting it disables the
         * button again. A value outside 1 to 5 updates no flag but still recomputes.
         */
        @Override
        public void afterTextChanged(Editable s) {
            switch (inputType) {
                case 1:
                    isUsername = s.toString().length() > 0;
                    break;
                case 2:
                    isUsercode = s.toString().length() > 0;
                    break;
                case 3:
                    isNickName = s.toString().length() > 0;
                    break;
                case 4:
                    isUserPwd = s.toString().length() > 0;
                    break;
                case 5:
                    isUserPwdConfirm = s.toString().length() > 0;
                    break;
            }
            // Text colour is white in both branches; only the background drawable and the enabled
            // state differ.
            if (isUsername && isUsercode && isNickName && isUserPwd && isUserPwdConfirm) {
                btn_register.setBackground(AppCompatResources.getDrawable(activity, R.drawable.bg_selector_solid_orange));
                btn_register.setEnabled(true);
                btn_register.setTextColor(getResources().getColor(R.color.text_white));
            } else {
                btn_register.setEnabled(false);
                btn_register.setBackground(AppCompatResources.getDrawable(activity, R.drawable.draw_orange_btn_disable));
                btn_register.setTextColor(getResources().getColor(R.color.text_white));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from posting UI updates after the activity is
        // destroyed.
        closeTimer();
    }

    /**
     * Can be called repeatedly: a null timer means none is running, and clearing the field after
     * cancel makes later calls skip.
     */
    private void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimerTask() {
        // A timer still running from an earlier code request is stopped first.
        closeTimer();
        // A new Timer is created each time because a cancelled Timer cannot schedule again. Ticks
        // run on the timer's own thread, first after 1000 ms and then every 1000 ms.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                setCountDown();
            }
        }, 1000, 1000);
    }

    /**
     * Every finish of this screen, including from the close button and the login link, plays
     * base_slide_bottom_out as the exit with no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.base_slide_bottom_out);
    }

    /**
     * Runs in this order: the dialog is closed, the user is saved and set on the base activity,
     * then posted on the default EventBus for its subscribers. The main screen opens and this one
     * finishes, and the keyboard is hidden from whichever view still has focus.
     */
    private void setRegisterResult(UserBean userBean) {
        dismissDialog();
        Utils.saveUser(userBean);
        setUserBean(userBean);
        EventBus.getDefault().post(userBean);
        UIHelper.showMainActivity(activity);
        finish();
        AndroidUtil.hideSoftKeyboard(getCurrentFocus());
    }

    /**
     * Only result code 0 disables the send button and starts the countdown; the server message is
     * toasted either way.
     */
    private void setGetCodeResult(ServerBaseBean baseBean) {
        dismissDialog();
        if (baseBean.getCode() == 0) {
            tv_send_verify_code.setEnabled(false);
            startTimerTask();
        }
        Utils.toastShow(baseBean.getMessage());
    }

    /**
     * Called on the Timer thread, so the change to time and the label update are posted to the UI
     * thread. Example: ticks 1 to 60 show 59 down to 0. At 0 the timer is closed, the button is
     * re-enabled, its label is restored and time goes back to 60 for the next request.
     */
    private void setCountDown() {
        runOnUiThread(() -> {
            time--;
            tv_send_verify_code.setText(getString(R.string.count_second, String.valueOf(time)));
            if (time == 0) {
                closeTimer();
                tv_send_verify_code.setEnabled(true);
                tv_send_verify_code.setText(getString(R.string.get_verify_code));
                time = 60;
            }
        });
    }
}
