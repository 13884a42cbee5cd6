/*
 * ButterKnife view binding for BaseViewPagerFragment. The constructor finds the pager and the
 * indicator by id in the inflated root and stores them in the fragment's fields; unbind sets them
 * back to null. A missing id or a view of the wrong type makes the lookup throw.
 */
package com.renleria.ucgm.base.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.widget.MyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseViewPagerFragment_ViewBinding implements Unbinder {
    private BaseViewPagerFragment target;

    public BaseViewPagerFragment_ViewBinding(BaseViewPagerFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", MyViewPager.class);
        target.viewpager_indicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'viewpager_indicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        BaseViewPagerFragment target = this.target;
        // A binding can be unbound once; a repeat call throws because the target was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.viewpager_indicator = null;
    }
}
