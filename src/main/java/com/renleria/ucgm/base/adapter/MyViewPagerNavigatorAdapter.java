/*
 * Builds a tab strip's title views from a titles array and links them to a ViewPager: each index
 * gets a scaling text view in the two colours, and a click moves the pager to that index. Both
 * colours are resolved once, in the constructor, from the context given there rather than the one
 * passed to each tab. The navigator draws no indicator.
 */
package com.renleria.ucgm.base.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.renleria.ucgm.R;
import com.renleria.ucgm.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Text tabs for a pager's titles: the selected one orange and full size, the others grey and
 * slightly smaller. A click shows that page.
 */
public class MyViewPagerNavigatorAdapter extends CommonNavigatorAdapter {
    private final String[] titles;
    private final ViewPager viewPager;
    private final int normalColor;
    private final int selectedColor;

    public MyViewPagerNavigatorAdapter(Context context, String[] titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
        this.normalColor = ContextCompat.getColor(context, R.color.text_black_main);
        this.selectedColor = ContextCompat.getColor(context, R.color.text_orange);
    }

    @Override
    public int getCount() {
        // A null titles array counts as zero tabs.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText(titles[index]);
        titleView.setTextSize(16);
        titleView.setNormalColor(normalColor);
        titleView.setSelectedColor(selectedColor);
        titleView.setmEnableScale(true);
        // index is final and captured per tab, so each click selects its own page.
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator without an indicator under the tabs.
        return null;
    }
}
