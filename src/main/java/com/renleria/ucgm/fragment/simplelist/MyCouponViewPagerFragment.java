/*
 * Hosts a tab pager of coupon lists, taking the tab titles from the coupon_tabs string array and
 * building one MyCouponListFragment for each tab.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.fragment.BaseViewPagerFragment;

public class MyCouponViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {

    @Override
    protected String[] getTitle() {
        return getResources().getStringArray(R.array.coupon_tabs);
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public Fragment getFragmentByPosition(int position) {
        // Tab positions 0 to 4 map to coupon types -1, 0, 1, 2 and 3, so the type is always the
        // position minus 1. For example, tab 2 gets type 1. Any position past 4 returns null.
        if (position == 0) {
            return MyCouponListFragment.newInstance(-1);
        } else if (position == 1) {
            return MyCouponListFragment.newInstance(0);
        } else if (position == 2) {
            return MyCouponListFragment.newInstance(1);
        } else if (position == 3) {
            return MyCouponListFragment.newInstance(2);
        } else if (position == 4) {
            return MyCouponListFragment.newInstance(3);
        }

        return null;
    }

    @Override
    public void onClick(View v) {

    }

}
