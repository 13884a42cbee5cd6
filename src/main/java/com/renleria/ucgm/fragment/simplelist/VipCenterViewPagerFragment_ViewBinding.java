/*
 * Wires VipCenterViewPagerFragment's header views and its two click targets to the inflated
 * layout, and releases them in unbind. The constructor finds each required view in source and
 * assigns the fragment's fields. It also routes clicks on tv_user_charge and btn_buy_vip through
 * DebouncingOnClickListener to target.onClick. unbind may run only once: it nulls the fields,
 * detaches both listeners and then calls the base unbind.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.fragment.BaseViewPagerFragment_ViewBinding;

public class VipCenterViewPagerFragment_ViewBinding extends BaseViewPagerFragment_ViewBinding {
  private VipCenterViewPagerFragment target;

  /**
   * The click views are kept so that unbind can remove their listeners later.
   */
  private View tvUserChargeView;

  private View btnBuyVipView;

  public VipCenterViewPagerFragment_ViewBinding(VipCenterViewPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_coin_count = Utils.findRequiredViewAsType(source, R.id.tv_user_coin_count, "field 'tv_user_coin_count'", TextView.class);
    target.ll_vip_container = Utils.findRequiredViewAsType(source, R.id.ll_vip_container, "field 'll_vip_container'", LinearLayout.class);
    target.ll_super_vip_promotion = Utils.findRequiredViewAsType(source, R.id.ll_super_vip_promotion, "field 'll_super_vip_promotion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_charge, "method 'onClick'");
    tvUserChargeView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // re-enabled clicks on the main thread. A quick double tap on buy therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_vip, "method 'onClick'");
    btnBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipCenterViewPagerFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_avatar = null;
    target.tv_user_name = null;
    target.tv_user_coin_count = null;
    target.ll_vip_container = null;
    target.ll_super_vip_promotion = null;

    // The anonymous listeners capture target, so they are removed to keep the views from holding a
    // reference to the fragment.
    tvUserChargeView.setOnClickListener(null);
    tvUserChargeView = null;
    btnBuyVipView.setOnClickListener(null);
    btnBuyVipView = null;

    super.unbind();
  }
}
