/*
 * Connects PasswordRetrieveActivity's annotated fields to the views in its layout and routes view
 * events back to it. Each id must exist and have the expected type. The two edit texts forward
 * focus changes to the activity's onFocusChange, and the send-code view and next button forward
 * debounced clicks to its onClick. References to those four views are kept so that unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.renleria.ucgm.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;

/**
 * @Package: com.renleria.ucgm.activity.user
 */
public class PasswordRetrieveActivity_ViewBinding implements Unbinder {
    private PasswordRetrieveActivity target;

    private View etAccountView;
    private View etVerificationCodeView;
    private View sendCodeView;
    private View nextView;


    /**
     * Looks up views starting from the window's decor view, which covers the whole activity
     * content.
     */
    public PasswordRetrieveActivity_ViewBinding(PasswordRetrieveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PasswordRetrieveActivity_ViewBinding(final PasswordRetrieveActivity target, View source) {

        this.target = target;

        // Throws if the id is missing or the view has a different type; the quoted text only names
        // the field in that error message.
        target.iv_account = Utils.findRequiredViewAsType(source, R.id.iv_forget_pwd_account, "field 'iv_account'", ImageView.class);
        target.iv_verification_code = Utils.findRequiredViewAsType(source, R.id.iv_forget_pwd_verify_code, "field 'iv_verification_code'", ImageView.class);

        // Lookup and cast are done in separate steps because the same view is kept here for
        // attaching, and later removing, a listener.
        View focus_account = Utils.findRequiredView(source, R.id.et_forget_pwd_account, "field 'et_account' and method 'onFocusChange'");
        target.et_account = Utils.castView(focus_account, R.id.et_forget_pwd_account, "field 'et_account'", EditText.class);
        etAccountView = focus_account;
        // The activity's onFocusChange tells the two fields apart by view id.
        focus_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        View focus_code = Utils.findRequiredView(source, R.id.et_forget_pwd_verify_code, "field 'et_verification_code' and method 'onFocusChange'");
        target.et_verification_code = Utils.castView(focus_code, R.id.et_forget_pwd_verify_code, "field 'et_verification_code'", EditText.class);
        etVerificationCodeView = focus_code;
        focus_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });

        View click_send_code = Utils.findRequiredView(source, R.id.tv_forget_pwd_verify_code, "field 'tv_send_verification_code' and method 'onClick'");
        target.tv_send_verification_code = Utils.castView(click_send_code, R.id.tv_forget_pwd_verify_code, "field 'tv_send_verification_code'", TextView.class);
        sendCodeView = click_send_code;
        // ButterKnife's debouncing listener drops clicks that arrive too quickly after a previous
        // one, so quick repeat taps do not trigger duplicate requests.
        click_send_code.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.view_account_line = Utils.findRequiredView(source, R.id.view_forget_pwd_account_line, "field 'view_account_line'");
        target.view_verification_code_line = Utils.findRequiredView(source, R.id.view_forget_pwd_verify_code_line, "field 'view_verification_code_line'");

        View next = Utils.findRequiredView(source, R.id.btn_forget_pwd_next, "field 'btn_retrieve_next' and method 'onClick'");
        target.btn_retrieve_next = Utils.castView(next, R.id.btn_forget_pwd_next, "field 'btn_retrieve_next'", Button.class);
        nextView = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

        // A second call finds target already null and throws, so each binding can be released only
        // once.
        PasswordRetrieveActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.iv_account = null;
        target.iv_verification_code = null;

        target.et_account = null;
        target.et_verification_code = null;

        target.tv_send_verification_code = null;
        target.view_account_line = null;
        target.view_verification_code_line = null;
        target.btn_retrieve_next = null;


        // The listeners are removed because each anonymous listener holds the activity, which
        // would keep it reachable from the views.
        etAccountView.setOnFocusChangeListener(null);
        etAccountView = null;
        etVerificationCodeView.setOnFocusChangeListener(null);
        etVerificationCodeView = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;

    }
}
