/*
 * Pager fragment whose tab titles come from the buy_tabs string array. Position 0 shows a
 * MyOrderListFragment, and every other position shows a MyTradeListFragment.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.fragment.BaseViewPagerFragment;

public class MyBuyInfoViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {


    @Override
    protected void initView(View view) {

    }

    @Override
    protected String[] getTitle() {
        return getResources().getStringArray(R.array.buy_tabs);
    }

    @Override
    public Fragment getFragmentByPosition(int position) {
        // Any position but 0, including one out of range, yields a MyTradeListFragment, and each
        // call builds a new fragment.
        if (position == 0) {
            return new MyOrderListFragment();
        } else {
            return new MyTradeListFragment();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
