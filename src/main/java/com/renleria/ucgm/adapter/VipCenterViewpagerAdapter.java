/*
 * Supplies the MagicIndicator navigator with one custom title tab per entry in mTitle. Each tab
 * inflates item_vip_indicator and fills in its title. On selection it switches to a white
 * background and marks its text and two side images selected; on deselection it turns silver and
 * clears them. Tapping a tab moves the ViewPager to that index, and no indicator object is
 * supplied.
 */
package com.renleria.ucgm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renleria.ucgm.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class VipCenterViewpagerAdapter extends CommonNavigatorAdapter {

    /**
     * Tab texts in order. Its length is the tab count, so it must be non-null, and entry i labels
     * page i of mViewPager.
     */
    String[] mTitle;
    ViewPager mViewPager;

    public VipCenterViewpagerAdapter(String[] title, ViewPager mViewPager) {
        this.mTitle = title;
        this.mViewPager = mViewPager;
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // Inflated without a parent, so the root's XML layout parameters are not applied; the
        // inflated view becomes the tab's content.
        final View customLayout = LayoutInflater.from(context).inflate(R.layout.item_vip_indicator, null);
        final TextView tv_vip_title = customLayout.findViewById(R.id.tv_vip_title);
        tv_vip_title.setText(mTitle[index]);
        final ImageView iv_vip_title_left = customLayout.findViewById(R.id.iv_vip_title_left);
        final ImageView iv_vip_title_right = customLayout.findViewById(R.id.iv_vip_title_right);

        commonPagerTitleView.setContentView(customLayout);
        // Only full selection changes the look: onLeave and onEnter are empty, so nothing changes
        // gradually during a swipe.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                customLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_common_white));
                tv_vip_title.setSelected(true);
                iv_vip_title_left.setSelected(true);
                iv_vip_title_right.setSelected(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                customLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_common_silver));
                tv_vip_title.setSelected(false);
                iv_vip_title_left.setSelected(false);
                iv_vip_title_right.setSelected(false);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        // index is the final parameter captured here, so each tab moves the pager to its own page.
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(index);
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
