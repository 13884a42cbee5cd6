/*
 * Connects a PasswordConfirmActivity to its layout. The constructor looks up each required view
 * under a root view and stores it in the activity's fields. It forwards clicks on the old-password
 * eye icon and on the confirm button to the activity's onClick, and focus changes of the
 * old-password field to its onFocusChange. The three views that get listeners are also kept in
 * this object's own fields, so unbind can detach those listeners later. unbind may run only once;
 * afterwards the activity's view fields are null.
 */
package com.renleria.ucgm.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;

public class PasswordConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind sets it to null, which is how a second unbind is detected.
   */
  private PasswordConfirmActivity target;

  /**
   * Old-password EditText, kept so unbind can remove its focus listener.
   */
  private View view2131296336;

  private View view2131296602;

  private View view2131296322;

  public PasswordConfirmActivity_ViewBinding(PasswordConfirmActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordConfirmActivity_ViewBinding(final PasswordConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and castView throws when the
    // view is not of the expected class. The quoted text only names the field or method in that
    // error message.
    target.iv_pwd_old = Utils.findRequiredViewAsType(source, R.id.iv_pwd_old, "field 'iv_pwd_old'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_old_show, "field 'iv_pwd_old_show' and method 'onClick'");
    target.iv_pwd_old_show = Utils.castView(view, R.id.iv_pwd_old_show, "field 'iv_pwd_old_show'", ImageView.class);
    view2131296602 = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted to the main
    // thread, has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd_old, "field 'et_pwd_old' and method 'onFocusChange'");
    target.et_pwd_old = Utils.castView(view, R.id.et_pwd_old, "field 'et_pwd_old'", EditText.class);
    view2131296336 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_pwd, "field 'btn_confirm_pwd' and method 'onClick'");
    target.btn_confirm_pwd = Utils.castView(view, R.id.btn_confirm_pwd, "field 'btn_confirm_pwd'", Button.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no listener, so it needs no field of its own here and is only cleared in
    // unbind.
    target.view_old_pwd_line = Utils.findRequiredView(source, R.id.view_old_pwd_line, "field 'view_old_pwd_line'");
  }

  @Override
  public void unbind() {
    PasswordConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call fails the null check above instead of dereferencing
    // views that were already nulled.
    this.target = null;

    target.iv_pwd_old = null;
    target.iv_pwd_old_show = null;
    target.et_pwd_old = null;
    target.btn_confirm_pwd = null;
    target.view_old_pwd_line = null;

    // The anonymous listeners hold the activity, so removing them stops these views from referring
    // to it after unbind.
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296336.setOnFocusChangeListener(null);
    view2131296336 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
