/*
 * Connects LoginActivity to its layout. Each required view is found by id, cast to its field's
 * type and stored on the activity. Focus and click listeners are wired to forward to the
 * activity's onFocusChange and onClick. Every view given a listener is also kept here, so unbind()
 * can detach those listeners and null the activity's view fields. unbind may be called only once.
 */
package com.renleria.ucgm.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(); a later unbind call then throws.
   */
  private LoginActivity target;

  /**
   * These fields hold views only so their listeners can be removed in unbind().
   */
  private View etUserphoneView;

  private View etUserpwdView;

  private View ivShowPwdView;

  private View btnLoginView;

  private View ivPrivacyCheckView;

  private View tvToRegisterView;

  private View tvForgetPwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.iv_userphone = Utils.findRequiredViewAsType(source, R.id.iv_userphone, "field 'iv_userphone'", ImageView.class);
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method to report in that error.
    view = Utils.findRequiredView(source, R.id.et_userphone, "field 'et_userphone' and method 'onFocusChange'");
    target.et_userphone = Utils.castView(view, R.id.et_userphone, "field 'et_userphone'", EditText.class);
    etUserphoneView = view;
    // The phone and password focus listeners both forward to the same activity method, which tells
    // them apart by view id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.iv_userpwd = Utils.findRequiredViewAsType(source, R.id.iv_userpwd, "field 'iv_userpwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_userpwd, "field 'et_userpwd' and method 'onFocusChange'");
    target.et_userpwd = Utils.castView(view, R.id.et_userpwd, "field 'et_userpwd'", EditText.class);
    etUserpwdView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'iv_show_pwd' and method 'onClick'");
    target.iv_show_pwd = Utils.castView(view, R.id.iv_show_pwd, "field 'iv_show_pwd'", ImageView.class);
    ivShowPwdView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_userphone_line = Utils.findRequiredView(source, R.id.view_userphone_line, "field 'view_userphone_line'");
    target.view_userpwd_line = Utils.findRequiredView(source, R.id.view_userpwd_line, "field 'view_userpwd_line'");
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_privacy_check, "field 'iv_privacy_check' and method 'onClick'");
    target.iv_privacy_check = Utils.castView(view, R.id.iv_privacy_check, "field 'iv_privacy_check'", ImageView.class);
    ivPrivacyCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_to_register and tv_forget_pwd are looked up only for their click listeners; the activity
    // has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_to_register, "method 'onClick'");
    tvToRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Stops a second unbind, which would otherwise reach view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer references the activity.
    this.target = null;

    target.iv_userphone = null;
    target.et_userphone = null;
    target.iv_userpwd = null;
    target.et_userpwd = null;
    target.iv_show_pwd = null;
    target.btn_login = null;
    target.view_userphone_line = null;
    target.view_userpwd_line = null;
    target.tv_privacy = null;
    target.iv_privacy_check = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop holding it.
    etUserphoneView.setOnFocusChangeListener(null);
    etUserphoneView = null;
    etUserpwdView.setOnFocusChangeListener(null);
    etUserpwdView = null;
    ivShowPwdView.setOnClickListener(null);
    ivShowPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivPrivacyCheckView.setOnClickListener(null);
    ivPrivacyCheckView = null;
    tvToRegisterView.setOnClickListener(null);
    tvToRegisterView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
