/*
 * Connects MainActivity's annotated fields to views under a given root and routes clicks on the
 * notification icon, delete bar and title to target.onClick through DebouncingOnClickListener. The
 * constructor looks each view up by id and fails if a required view is missing or has the wrong
 * type. unbind clears the fields and listeners and may run only once.
 */
package com.renleria.ucgm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.widget.MyNoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private MainActivity target;

  /**
   * This and the next two fields keep the notification icon, delete bar and title views so that
   * unbind can remove their click listeners.
   */
  private View view7f090150;

  private View view7f090276;

  private View view7f09035a;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_main_notification, "field 'iv_main_notification' and method 'onClick'");
    target.iv_main_notification = Utils.castView(view, R.id.iv_main_notification, "field 'iv_main_notification'", ImageView.class);
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_main_title = Utils.findRequiredViewAsType(source, R.id.rl_main_title, "field 'rl_main_title'", RelativeLayout.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_shelf_delete, "field 'rl_shelf_delete' and method 'onClick'");
    target.rl_shelf_delete = Utils.castView(view, R.id.rl_shelf_delete, "field 'rl_shelf_delete'", RelativeLayout.class);
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", MyNoScrollViewPager.class);
    // The title view has no field in the activity, so it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_main_title, "method 'onClick'");
    view7f09035a = view;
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
    MainActivity target = this.target;
    // Clearing target before the views makes a repeated call throw instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_main_notification = null;
    target.rl_main_title = null;
    target.tab_layout = null;
    target.rl_shelf_delete = null;
    target.view_pager = null;

    view7f090150.setOnClickListener(null);
    view7f090150 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
  }
}
