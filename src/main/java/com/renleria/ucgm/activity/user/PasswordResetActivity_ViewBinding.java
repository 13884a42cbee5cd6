/*
 * Connects a PasswordResetActivity to its layout. The constructor finds each required view under a
 * root view, assigns it to the matching activity field and attaches listeners. Clicks on the two
 * eye icons and the submit button reach the activity's onClick, and focus changes of the two
 * password fields reach its onFocusChange. The five views that get listeners are also stored here
 * so unbind can detach them, while the icons and underlines without listeners are only assigned.
 * unbind may be called once; a second call throws.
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

public class PasswordResetActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private PasswordResetActivity target;

  private View view2131296603;

  private View view2131296604;

  private View view2131296489;

  private View view2131296490;

  private View view2131296322;

  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    // Searches from the window's decor view, which must therefore already contain the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source, and castView throws on a view
    // of another class; the quoted strings only feed that error message. Field names can differ
    // from ids, for example iv_pwd_new_show fills iv_pwd_new_eye.
    target.iv_pwd_new = Utils.findRequiredViewAsType(source, R.id.iv_pwd_new, "field 'iv_pwd_new'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_new_show, "field 'iv_pwd_new_eye' and method 'onClick'");
    target.iv_pwd_new_eye = Utils.castView(view, R.id.iv_pwd_new_show, "field 'iv_pwd_new_eye'", ImageView.class);
    view2131296603 = view;
    // The debouncing listener drops clicks that arrive before its re-enable step has run on the
    // main thread, so a quick double tap on submit calls onClick once and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.iv_pwd_new_confirm, "field 'iv_pwd_confirm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_new_confirm_show, "field 'iv_pwd_confirm_eye' and method 'onClick'");
    target.iv_pwd_confirm_eye = Utils.castView(view, R.id.iv_pwd_new_confirm_show, "field 'iv_pwd_confirm_eye'", ImageView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd_new, "field 'et_pwd_new' and method 'onFocusChange'");
    target.et_pwd_new = Utils.castView(view, R.id.et_pwd_new, "field 'et_pwd_new'", EditText.class);
    view2131296489 = view;
    // Focus listeners are plain rather than debounced, so every gain and loss of focus reaches
    // onFocusChange.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd_new_confirm, "field 'et_pwd_confirm' and method 'onFocusChange'");
    target.et_pwd_confirm = Utils.castView(view, R.id.et_pwd_new_confirm, "field 'et_pwd_confirm'", EditText.class);
    view2131296490 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.view_pwd_new_line = Utils.findRequiredView(source, R.id.view_pwd_new_line, "field 'view_pwd_new_line'");
    target.view_pwd_confirm_line = Utils.findRequiredView(source, R.id.view_pwd_new_confirm_line, "field 'view_pwd_confirm_line'");
    view = Utils.findRequiredView(source, R.id.btn_update_pwd, "field 'btn_update_pwd' and method 'onClick'");
    target.btn_update_pwd = Utils.castView(view, R.id.btn_update_pwd, "field 'btn_update_pwd'", Button.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordResetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later call fails the null check rather than touching views that were
    // already released.
    this.target = null;

    target.iv_pwd_new = null;
    target.iv_pwd_new_eye = null;
    target.iv_pwd_confirm = null;
    target.iv_pwd_confirm_eye = null;
    target.et_pwd_new = null;
    target.et_pwd_confirm = null;
    target.view_pwd_new_line = null;
    target.view_pwd_confirm_line = null;
    target.btn_update_pwd = null;

    // The anonymous listeners hold the activity, so removing them stops these views from referring
    // to it after unbind.
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296489.setOnFocusChangeListener(null);
    view2131296489 = null;
    view2131296490.setOnFocusChangeListener(null);
    view2131296490 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
