/*
 * Runs the password-retrieval screen, where the user enters a phone number and a verification
 * code. Two text watchers keep the next button enabled only while both fields hold text, and the
 * focus handler highlights whichever field is active. Tapping the send-code view checks the
 * number's format and asks the server for a code; on success the view is disabled and a Timer
 * counts down 60 seconds before re-enabling it. Tapping next asks the server to check the code,
 * then opens the reset screen with the account and code and closes this one.
 */
package com.renleria.ucgm.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.renleria.ucgm.base.activities.BaseSwipeBackActivity;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.bean.ServerBaseBean;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.StringUtils;
import com.renleria.ucgm.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Package: com.renleria.ucgm.activity.user
 * @Description: 找回密码Activity
 */
public class PasswordRetrieveActivity extends BaseSwipeBackActivity implements View.OnFocusChangeListener {
    @BindView(R.id.iv_forget_pwd_account)
    ImageView iv_account;
    @BindView(R.id.iv_forget_pwd_verify_code)
    ImageView iv_verification_code;
    @BindView(R.id.et_forget_pwd_account)
    EditText et_account;
    @BindView(R.id.et_forget_pwd_verify_code)
    EditText et_verification_code;
    @BindView(R.id.tv_forget_pwd_verify_code)
    TextView tv_send_verification_code;
    @BindView(R.id.view_forget_pwd_account_line)
    View view_account_line;
    @BindView(R.id.view_forget_pwd_verify_code_line)
    View view_verification_code_line;
    @BindView(R.id.btn_forget_pwd_next)
    Button btn_retrieve_next;
    /**
     * Both are refreshed from the trimmed inputs on every click, so setVerifyCodeResult forwards
     * the values from the most recent tap of next.
     */
    private String account;
    private String code;
    /** 点击获取验证码计时 **/
    private Timer mTimer;
    /**
     * Seconds left before the send-code view is usable again. It is changed only on the UI thread,
     * inside setCountDown, and goes back to 60 when it reaches zero.
     */
    private int time = 60;
    /**
     * Set only by the text watchers; both start false, so the next button stays disabled until
     * each field has been edited to non-empty text.
     */
    private boolean account_flag;
    private boolean code_flag;

    @Override

    public void initView() {
        initTitle(R.drawable.src_title_back_white_selector, 0, getString(R.string.retrieve_pwd), (v) -> {
            finish();
            AndroidUtil.closeKeyBox(activity);
        }, null);
        et_account.addTextChangedListener(new MyTextWatcher(true));
        et_verification_code.addTextChangedListener(new MyTextWatcher(false));
        // Disabled explicitly because the watchers fire only on edits, not on the initial empty
        // state.
        btn_retrieve_next.setEnabled(false);
        AndroidUtil.showSoftInput(et_account);
    }

    @Override
    public void initData() {

    }

    /**
     * One instance is attached to each field; isAccount picks which of the two flags an edit
     * updates, and both instances then recompute the button state from the pair.
     */
    private class MyTextWatcher implements TextWatcher {

        boolean isAccount;

        MyTextWatcher(boolean isAccount) {
            this.isAccount = isAccount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isAccount) {
                // Checks raw length without trimming, so spaces count as text here; onClick trims
                // again and re-checks for emptiness before any request.
                account_flag = s.toString().length() > 0;
            } else {
                code_flag = s.toString().length() > 0;
            }
            // For example, after typing "1" into the account field with the code field still
            // empty, account_flag is true and code_flag false, so the button stays disabled.
            if (account_flag && code_flag) {
                btn_retrieve_next.setEnabled(true);
                btn_retrieve_next.setBackground(AppCompatResources.getDrawable(activity, R.drawable.bg_selector_solid_orange));
                btn_retrieve_next.setTextColor(getResources().getColor(R.color.text_white));
            } else {
                btn_retrieve_next.setEnabled(false);
                btn_retrieve_next.setBackground(AppCompatResources.getDrawable(activity, R.drawable.draw_orange_btn_disable));
                btn_retrieve_next.setTextColor(getResources().getColor(R.color.text_white));
            }
        }
    }

    @OnFocusChange({R.id.et_forget_pwd_account, R.id.et_forget_pwd_verify_code})
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused field gets the selected icon and a dark underline, and the field losing
        // focus gets the normal icon and a gray line.
        switch (v.getId()) {
            case R.id.et_forget_pwd_account:
                if (hasFocus) {
                    iv_account.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_phone_selected));
                    view_account_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                } else {
                    iv_account.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_phone_normal));
                    view_account_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                }
                break;
            case R.id.et_forget_pwd_verify_code:
                if (hasFocus) {
                    iv_verification_code.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_verify_code_selected));
                    view_verification_code_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                } else {
                    iv_verification_code.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_verify_code_normal));
                    view_verification_code_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                }
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick({R.id.tv_forget_pwd_verify_code, R.id.btn_forget_pwd_next})
    public void onClick(View v) {
        // Both fields are read for either button, so the shared account and code fields always
        // reflect the latest click.
        account = et_account.getText().toString().trim();
        code = et_verification_code.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_forget_pwd_verify_code:
                if (TextUtils.isEmpty(account)) {
                    Utils.toastShow(getString(R.string.type_mobile));
                } else if (StringUtils.isMobile(account)) {
                    showProgressDialog("", true);
                    // On success setGetCodeResult closes the progress dialog; the error callback
                    // closes it here, so the dialog is dismissed on both paths.
                    ApiHelper.postObtainVerifyCode(PasswordRetrieveActivity.this, account, 2,
                            (s) -> PasswordRetrieveActivity.this.setGetCodeResult(s), (e) -> {
                                dismissDialog();
                                Utils.toastShow(e.getErrorMsg());
                            });
                } else {
                    Utils.toastShow(getString(R.string.type_right_format_phone));
                }
                break;
            case R.id.btn_forget_pwd_next:
                // The next button checks only that each field is non-empty; the phone format is
                // not checked again on this path.
                if (TextUtils.isEmpty(account)) {
                    Utils.toastShow(getString(R.string.type_mobile));
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    Utils.toastShow(getString(R.string.type_verify_code));
                    return;
                }
                showProgressDialog("", true);
                // Sends the same type value, 2, as the code request; the result is handled by
                // setVerifyCodeResult, while errors are toasted here.
                ApiHelper.postVerifyInputCode(PasswordRetrieveActivity.this, account, code, 2,
                        (s) -> PasswordRetrieveActivity.this.setVerifyCodeResult(s), (e) -> {
                            dismissDialog();
                            Utils.toastShow(e.getErrorMsg());
                        });
                break;
        }
    }

    /**
     * Cancels and clears the timer, so repeated calls from startTimerTask, setCountDown and
     * onDestroy are harmless.
     */
    private void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimerTask() {
        // Timer ticks after a one-second delay, then every 1000 ms, on its own background thread.
        // A timer still running from an earlier code request is stopped first.
        closeTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                PasswordRetrieveActivity.this.setCountDown();
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the timer thread no longer posts UI updates once the activity is
        // gone.
        closeTimer();
    }

    /**
     * @Description: 事件触发 验证码校验
     * @param response
     * @return void
     */
    private void setVerifyCodeResult(ServerBaseBean response) {
        dismissDialog();
        // A code of 0 is treated as success; any other code shows the server's message and leaves
        // the screen open.
        if (response.getCode() == 0) {
            UIHelper.showPasswordResetActivity(activity, account, code, null, PasswordResetActivity.TYPE_RETRIEVE);
            finish();
        } else {
            Utils.toastShow(response.getMessage());
        }
    }

    /**
     * @Description: 获取验证码
     * @param response
     * @return void
     */
    private void setGetCodeResult(ServerBaseBean response) {
        dismissDialog();
        // The send-code view is locked and the countdown started only on success, but the server
        // message is toasted in every case.
        if (response.getCode() == 0) {
            tv_send_verification_code.setEnabled(false);
            startTimerTask();
        }
        Utils.toastShow(response.getMessage());
    }

    /**
     * Called on the Timer's thread, so the work is posted to the UI thread. The first tick shows
     * 59; on the 60th tick time hits 0, the timer is closed, the view is re-enabled with its
     * original label, and time goes back to 60.
     */
    private void setCountDown() {
        runOnUiThread(() -> {
            time--;
            tv_send_verification_code.setText(getString(R.string.count_second, String.valueOf(time)));
            if (time == 0) {
                closeTimer();
                tv_send_verification_code.setEnabled(true);
                tv_send_verification_code.setText(getString(R.string.get_verify_code));
                time = 60;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_retrieve;
    }
}
