/*
 * Binds the registration screen's views from its layout into RegisterActivity's fields and wires
 * their events back to the activity. The constructor looks up each id under a source view and
 * casts it to the field's widget type. It then attaches focus-change or debounced click listeners
 * that all call the activity's single onFocusChange or onClick, so those methods must branch on
 * the View they receive. Views that carry listeners are also kept in private fields so unbind can
 * detach them. unbind may run only once: it nulls the activity's fields, removes the listeners and
 * throws if called again.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * Each of these holds a view that was given a listener so unbind can remove it later. This
   * includes tv_to_login and tv_title_right, which have no activity field.
   */
  private View etMobileView;
  private View etVerifyCodeView;
  private View tvSendVerifyCodeView;
  private View etNicknameView;
  private View etRegisterPwdView;
  private View ivRegisterShowPwdView;
  private View etRegisterConfirmPwdView;
  private View ivRegisterShowConfirmPwdView;
  private View btnRegisterView;
  private View ivPrivacyCheckView;
  private View tvToLoginView;
  private View tvTitleRightView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this constructor runs, otherwise the required lookups below fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that quotes the description string when the id is
    // absent or the view has another type. A layout change therefore surfaces at bind time rather
    // than as a later null.
    target.iv_mobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'iv_mobile'", ImageView.class);
    View view;
    // The same View is used twice: it is cast and stored on the activity, then kept locally and
    // given a listener. The description names both the field and the method, so a failure points
    // to either binding.
    view = Utils.findRequiredView(source, R.id.et_mobile, "field 'et_mobile' and method 'onFocusChange'");
    target.et_mobile = Utils.castView(view, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    etMobileView = view;
    // Focus changes on every EditText go to the one activity method, where p1 is the new has-focus
    // state.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.view_mobile_line = Utils.findRequiredView(source, R.id.view_mobile_line, "field 'view_mobile_line'");
    target.iv_verify_code = Utils.findRequiredViewAsType(source, R.id.iv_verify_code, "field 'iv_verify_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code' and method 'onFocusChange'");
    target.et_verify_code = Utils.castView(view, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    etVerifyCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_verify_code, "field 'tv_send_verify_code' and method 'onClick'");
    target.tv_send_verify_code = Utils.castView(view, R.id.tv_send_verify_code, "field 'tv_send_verify_code'", TextView.class);
    tvSendVerifyCodeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run the re-enable
    // step posted by the previous click, so a quick double tap on the send-code view yields one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_verify_code_line = Utils.findRequiredView(source, R.id.view_verify_code_line, "field 'view_verify_code_line'");
    target.iv_nickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'iv_nickname'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_nickname, "field 'et_nickname' and method 'onFocusChange'");
    target.et_nickname = Utils.castView(view, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    etNicknameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.view_nickname_line = Utils.findRequiredView(source, R.id.view_nickname_line, "field 'view_nickname_line'");
    target.iv_register_pwd = Utils.findRequiredViewAsType(source, R.id.iv_register_pwd, "field 'iv_register_pwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_register_pwd, "field 'et_register_pwd' and method 'onFocusChange'");
    target.et_register_pwd = Utils.castView(view, R.id.et_register_pwd, "field 'et_register_pwd'", EditText.class);
    etRegisterPwdView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_show_pwd, "field 'iv_register_show_pwd' and method 'onClick'");
    target.iv_register_show_pwd = Utils.castView(view, R.id.iv_register_show_pwd, "field 'iv_register_show_pwd'", ImageView.class);
    ivRegisterShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_register_pwd_line = Utils.findRequiredView(source, R.id.view_register_pwd_line, "field 'view_register_pwd_line'");
    target.iv_register_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.iv_register_confirm_pwd, "field 'iv_register_confirm_pwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_register_confirm_pwd, "field 'et_register_confirm_pwd' and method 'onFocusChange'");
    target.et_register_confirm_pwd = Utils.castView(view, R.id.et_register_confirm_pwd, "field 'et_register_confirm_pwd'", EditText.class);
    etRegisterConfirmPwdView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_show_confirm_pwd, "field 'iv_register_show_confirm_pwd' and method 'onClick'");
    target.iv_register_show_confirm_pwd = Utils.castView(view, R.id.iv_register_show_confirm_pwd, "field 'iv_register_show_confirm_pwd'", ImageView.class);
    ivRegisterShowConfirmPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_register_confirm_pwd_line = Utils.findRequiredView(source, R.id.view_register_confirm_pwd_line, "field 'view_register_confirm_pwd_line'");
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    // iv_privacy_check is the only view given both a click and a focus listener, so unbind has to
    // clear both on it.
    view = Utils.findRequiredView(source, R.id.iv_privacy_check, "field 'iv_privacy_check', method 'onClick', and method 'onFocusChange'");
    target.iv_privacy_check = Utils.castView(view, R.id.iv_privacy_check, "field 'iv_privacy_check'", ImageView.class);
    ivPrivacyCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // Only a listener is bound here. The activity has no field for this view, so afterwards it is
    // reachable only through tvToLoginView.
    view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'onClick'");
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like tv_to_login, this view gets click handling only and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is copied to a local and nulled first, so any later unbind call hits the
    // exception while the rest of this call keeps working with the local copy.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view hierarchy. Activity
    // code that reads these fields after unbind will see null.
    target.iv_mobile = null;
    target.et_mobile = null;
    target.view_mobile_line = null;
    target.iv_verify_code = null;
    target.et_verify_code = null;
    target.tv_send_verify_code = null;
    target.view_verify_code_line = null;
    target.iv_nickname = null;
    target.et_nickname = null;
    target.view_nickname_line = null;
    target.iv_register_pwd = null;
    target.et_register_pwd = null;
    target.iv_register_show_pwd = null;
    target.view_register_pwd_line = null;
    target.iv_register_confirm_pwd = null;
    target.et_register_confirm_pwd = null;
    target.iv_register_show_confirm_pwd = null;
    target.view_register_confirm_pwd_line = null;
    target.btn_register = null;
    target.tv_privacy = null;
    target.iv_privacy_check = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target and would otherwise keep the activity reachable from any view that outlives it.
    etMobileView.setOnFocusChangeListener(null);
    etMobileView = null;
    etVerifyCodeView.setOnFocusChangeListener(null);
    etVerifyCodeView = null;
    tvSendVerifyCodeView.setOnClickListener(null);
    tvSendVerifyCodeView = null;
    etNicknameView.setOnFocusChangeListener(null);
    etNicknameView = null;
    etRegisterPwdView.setOnFocusChangeListener(null);
    etRegisterPwdView = null;
    ivRegisterShowPwdView.setOnClickListener(null);
    ivRegisterShowPwdView = null;
    etRegisterConfirmPwdView.setOnFocusChangeListener(null);
    etRegisterConfirmPwdView = null;
    ivRegisterShowConfirmPwdView.setOnClickListener(null);
    ivRegisterShowConfirmPwdView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    // Both listeners set on this view are removed, matching the two attached in the constructor.
    ivPrivacyCheckView.setOnClickListener(null);
    ivPrivacyCheckView.setOnFocusChangeListener(null);
    ivPrivacyCheckView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
