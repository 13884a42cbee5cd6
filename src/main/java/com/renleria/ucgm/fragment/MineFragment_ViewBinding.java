/*
 * Binds the views of a MineFragment layout to the fragment's fields and routes taps on eighteen
 * views to the fragment's single onClick method. The constructor looks up each id in the source
 * view. Butter Knife's findRequiredView and findRequiredViewAsType throw if an id is absent or the
 * view has the wrong type, so the layout must contain every id used here. Each view that gets a
 * listener is also kept in a field of this binding, so that unbind can detach its listener after
 * clearing the fragment's fields. unbind may run only once for a binding, and a second call
 * throws.
 */
package com.renleria.ucgm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and clicks. unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * These View fields hold only the views that were given a click listener, so that unbind can
   * remove the listeners again. Views bound only as fragment fields are not kept here.
   */
  private View ivUserAvatarView;

  private View rlLogoutView;

  private View ivBannerAdView;

  private View ivUnloginAvatarView;

  private View tvUserChargeView;

  private View llSuperVipPromotionView;

  private View rlMyCouponView;

  private View rlMyBoughtView;

  private View rlMyBuyListView;

  private View rlResetPwdView;

  private View rlSettingPushView;

  private View rlFeedbackView;

  private View rlRatingView;

  private View rlUserPolicyView;

  private View rlPrivacyView;

  private View rlAboutView;

  private View rlContactView;

  private View rlVersionView;

  /**
   * Field lookups and listener wiring are mixed in one pass over the ids. The first missing or
   * wrongly typed view throws, and any views after it are left unbound.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.ll_mine_unlogin = Utils.findRequiredViewAsType(source, R.id.ll_mine_unlogin, "field 'll_mine_unlogin'", LinearLayout.class);
    target.rl_mine_login = Utils.findRequiredViewAsType(source, R.id.rl_mine_login, "field 'rl_mine_login'", RelativeLayout.class);
    target.ll_user_logined_container = Utils.findRequiredViewAsType(source, R.id.ll_user_logined_container, "field 'll_user_logined_container'", LinearLayout.class);
    // One local is reused for every clickable view. Its value is copied into the matching field
    // before the next lookup overwrites it.
    View view;
    // The description names both the field and the method because this view serves as both. Butter
    // Knife puts that text into the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'iv_user_avatar' and method 'onClick'");
    target.iv_user_avatar = Utils.castView(view, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    ivUserAvatarView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click on any debounced view until the
    // main thread has run the re-enable it posts after the previous click. A double tap therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view itself to the same method, so the fragment's
        // onClick has to tell the views apart by their id.
        target.onClick(p0);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_coin_count = Utils.findRequiredViewAsType(source, R.id.tv_user_coin_count, "field 'tv_user_coin_count'", TextView.class);
    target.ll_vip_container = Utils.findRequiredViewAsType(source, R.id.ll_vip_container, "field 'll_vip_container'", LinearLayout.class);
    target.tv_be_super_vip = Utils.findRequiredViewAsType(source, R.id.tv_be_super_vip, "field 'tv_be_super_vip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rl_logout' and method 'onClick'");
    target.rl_logout = Utils.castView(view, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_setting_debug, tv_version and the banner containers get fields but no listener. Any
    // behaviour for them is set up by the fragment.
    target.rl_setting_debug = Utils.findRequiredViewAsType(source, R.id.rl_setting_debug, "field 'rl_setting_debug'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.iv_settings_push = Utils.findRequiredViewAsType(source, R.id.iv_settings_push, "field 'iv_settings_push'", ImageView.class);
    target.ll_banner_ad = Utils.findRequiredViewAsType(source, R.id.ll_banner_ad, "field 'll_banner_ad'", LinearLayout.class);
    target.rl_banner_ad = Utils.findRequiredViewAsType(source, R.id.rl_banner_ad, "field 'rl_banner_ad'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_banner_ad, "field 'iv_banner_ad' and method 'onClick'");
    target.iv_banner_ad = Utils.castView(view, R.id.iv_banner_ad, "field 'iv_banner_ad'", ImageView.class);
    ivBannerAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a listener but no fragment field. The fragment can only reach it through the
    // view passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_unlogin_avatar, "method 'onClick'");
    ivUnloginAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_charge, "method 'onClick'");
    tvUserChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_super_vip_promotion, "method 'onClick'");
    llSuperVipPromotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_coupon, "method 'onClick'");
    rlMyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_bought, "method 'onClick'");
    rlMyBoughtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_buy_list, "method 'onClick'");
    rlMyBuyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reset_pwd, "method 'onClick'");
    rlResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_push, "method 'onClick'");
    rlSettingPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rating, "method 'onClick'");
    rlRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_policy, "method 'onClick'");
    rlUserPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onClick'");
    rlPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "method 'onClick'");
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last clickable view. After this point every listener field is non-null, and
    // unbind relies on that when it dereferences them without checks.
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClick'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor. It clears the fragment's view fields first, then removes and drops
   * each stored listener.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A binding can be cleared once; calling unbind again throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference to the fragment is cleared before anything else, so a later call
    // hits the check above.
    this.target = null;

    // Clearing these fields lets the fragment's view hierarchy be collected while the fragment
    // object itself lives on.
    target.swipe_refresh_layout = null;
    target.ll_mine_unlogin = null;
    target.rl_mine_login = null;
    target.ll_user_logined_container = null;
    target.iv_user_avatar = null;
    target.tv_user_name = null;
    target.tv_user_coin_count = null;
    target.ll_vip_container = null;
    target.tv_be_super_vip = null;
    target.rl_logout = null;
    target.rl_setting_debug = null;
    target.tv_version = null;
    target.iv_settings_push = null;
    target.ll_banner_ad = null;
    target.rl_banner_ad = null;
    target.iv_banner_ad = null;

    // Each anonymous listener captures the fragment. Leaving it attached would keep the fragment
    // reachable from the view, so the listener is removed before the field is dropped.
    ivUserAvatarView.setOnClickListener(null);
    ivUserAvatarView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    ivBannerAdView.setOnClickListener(null);
    ivBannerAdView = null;
    ivUnloginAvatarView.setOnClickListener(null);
    ivUnloginAvatarView = null;
    tvUserChargeView.setOnClickListener(null);
    tvUserChargeView = null;
    llSuperVipPromotionView.setOnClickListener(null);
    llSuperVipPromotionView = null;
    rlMyCouponView.setOnClickListener(null);
    rlMyCouponView = null;
    rlMyBoughtView.setOnClickListener(null);
    rlMyBoughtView = null;
    rlMyBuyListView.setOnClickListener(null);
    rlMyBuyListView = null;
    rlResetPwdView.setOnClickListener(null);
    rlResetPwdView = null;
    rlSettingPushView.setOnClickListener(null);
    rlSettingPushView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlRatingView.setOnClickListener(null);
    rlRatingView = null;
    rlUserPolicyView.setOnClickListener(null);
    rlUserPolicyView = null;
    rlPrivacyView.setOnClickListener(null);
    rlPrivacyView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlContactView.setOnClickListener(null);
    rlContactView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
  }
}
