/*
 * Binds the rl_base_list view of VipCenterListFragment on top of the base list bindings with
 * ButterKnife, and clears it again in unbind.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.fragment.BaseListFragment_ViewBinding;

public class VipCenterListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private VipCenterListFragment target;

  public VipCenterListFragment_ViewBinding(VipCenterListFragment target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from source or the view has
    // a different type.
    target.rl_base_list = Utils.findRequiredViewAsType(source, R.id.rl_base_list, "field 'rl_base_list'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VipCenterListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_base_list = null;

    super.unbind();
  }
}
