/*
 * Asks the user for their current password before a reset. A text watcher enables the confirm
 * button only while the field is non-empty. Focus changes restyle the lock icon, the underline and
 * the eye icon, and the eye icon toggles between masked and visible input. The confirm button
 * trims the entry, rejects an empty result, and hands the rest to confirmPassWord for server
 * verification.
 */
package com.renleria.ucgm.activity.user;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.Utils;

/**
 * 用戶输入原密碼驗證
 *
 */
public class PasswordConfirmActivity extends BaseSwipeBackActivity implements View.OnFocusChangeListener {

    @BindView(R.id.et_pwd_old)
    EditText et_pwd_old;

    @BindView(R.id.iv_pwd_old)
    ImageView iv_pwd_old;

    @BindView(R.id.iv_pwd_old_show)
    ImageView iv_pwd_old_show;

    @BindView(R.id.view_old_pwd_line)
    View view_old_pwd_line;

    @BindView(R.id.btn_confirm_pwd)
    Button btn_confirm_pwd;

    /**
     * True while the password is shown in plain text. It decides which eye icon variant to draw
     * and which input type the next toggle switches to.
     */
    private boolean isVisible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_confirm;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initTitle(R.drawable.src_title_back_white_selector, 0,
                getString(R.string.reset_pwd), null, null);
        et_pwd_old.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness counts here, so whitespace-only text still enables the button.
                // The trimmed check in onClick catches that case: "   " enables the button, but
                // tapping it shows the type_old_password toast.
                if (editable.toString().length() > 0) {
                    btn_confirm_pwd.setEnabled(true);
                    // The text colour is the same in both branches; only the enabled state and the
                    // background change.
                    btn_confirm_pwd.setTextColor(getResources().getColor(R.color.text_white));
                    btn_confirm_pwd.setBackground(AppCompatResources.getDrawable(activity,
                            R.drawable.bg_selector_solid_orange));
                } else {
                    btn_confirm_pwd.setEnabled(false);
                    btn_confirm_pwd.setTextColor(getResources().getColor(R.color.text_white));
                    btn_confirm_pwd.setBackground(AppCompatResources.getDrawable(activity,
                            R.drawable.draw_orange_btn_disable));
                }
            }
        });
        // Raises the keyboard on the old-password field as soon as the screen is built.
        AndroidUtil.showSoftInput(et_pwd_old);
    }

    @OnFocusChange({R.id.et_pwd_old})
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the old-password field is bound to this listener, but its id is still checked
        // before restyling.
        if (view.getId() == R.id.et_pwd_old) {
            if (hasFocus) {
                iv_pwd_old.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_pwd_lock_selected));
                view_old_pwd_line.setBackgroundColor(getResources().getColor(R.color.text_black_main));
                // The eye icon has four variants (shown or hidden, focused or unfocused), chosen
                // from isVisible and the new focus state.
                if (isVisible) {
                    iv_pwd_old_show.setImageDrawable(AppCompatResources.getDrawable(activity,
                            R.drawable.src_pwd_show_focus_selector));
                } else {
                    iv_pwd_old_show.setImageDrawable(AppCompatResources.getDrawable(activity,
                            R.drawable.src_pwd_hide_focus_selector));
                }
            } else {
                iv_pwd_old.setImageDrawable(AppCompatResources.getDrawable(activity, R.mipmap.icon_pwd_lock_normal));
                view_old_pwd_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
                if (isVisible) {
                    iv_pwd_old_show.setImageDrawable(AppCompatResources.getDrawable(activity,
                            R.drawable.src_pwd_show_unfocus_selector));
                } else {
                    iv_pwd_old_show.setImageDrawable(AppCompatResources.getDrawable(activity,
                            R.drawable.src_pwd_hide_unfocus_selector));
                }
            }
        }
    }

    /**
     * 确认原密碼是否正確
     */
    private void confirmPassWord(String oldPwd) {
        // On success, shows the server's message and opens the reset screen with the verified old
        // password and TYPE_UPDATE. It then finishes, so Back does not return here. On error, only
        // the server's message is shown.
        ApiHelper.postVerifyOldPassword(PasswordConfirmActivity.this, oldPwd,
                message -> {
                    dismissDialog();
                    Utils.toastShow(message);
                    UIHelper.showPasswordResetActivity(activity, null, null,
                            oldPwd, PasswordResetActivity.TYPE_UPDATE);
                    finish();
                },
                errorBean -> {
                    dismissDialog();
                    Utils.toastShow(errorBean.getErrorMsg());
                });
    }

    @OnClick({R.id.iv_pwd_old_show, R.id.btn_confirm_pwd})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_old_show:
                if (isVisible) {
                    isVisible = false;
                    // Masking works by switching the input type rather than the transformation
                    // method. TYPE_TEXT_VARIATION_PASSWORD hides the characters and
                    // VISIBLE_PASSWORD in the other branch shows them.
                    et_pwd_old.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // The icon follows the field's current focus, so a toggle while unfocused
                    // draws the unfocused variant.
                    if (et_pwd_old.hasFocus()) {
                        iv_pwd_old_show.setImageDrawable(AppCompatResources.getDrawable(activity,
                                R.drawable.src_pwd_hide_focus_selector));
                    } else {
                        iv_pwd_old_show.setImageDrawable(AppCompatResources.getDrawable(activity,
                                R.drawable.src_pwd_hide_unfocus_selector));
                    }

                } else {
                    isVisible = true;
                    et_pwd_old.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (et_pwd_old.hasFocus()) {
                        iv_pwd_old_show.setImageDrawable(AppCompatResources.getDrawable(activity,
                                R.drawable.src_pwd_show_focus_selector));
                    } else {
                        iv_pwd_old_show.setImageDrawable(AppCompatResources.getDrawable(activity,
                                R.drawable.src_pwd_show_unfocus_selector));
                    }
                }
                // Moves the cursor back to the end of the text after the input type changes.
                et_pwd_old.setSelection(et_pwd_old.getText().length());
                break;
            case R.id.btn_confirm_pwd:
                // The entry is trimmed before both the empty check and the request, so leading and
                // trailing spaces are never sent. For example, " abc " is verified as "abc".
                String oldPwd = et_pwd_old.getText().toString().trim();
                if (TextUtils.isEmpty(oldPwd)) {
                    Utils.toastShow(getString(R.string.type_old_password));
                    return;
                }
                confirmPassWord(oldPwd);
                break;
        }
    }
}
