/*
 * Each constant pairs a tab's title string resource, its selector icon and the fragment class
 * shown for it. The three fields are set only in the constructor and read through plain getters.
 */
package com.renleria.ucgm.base.enums;

import com.renleria.ucgm.R;
import com.renleria.ucgm.fragment.BookShelfListFragment;
import com.renleria.ucgm.fragment.BookShopViewPagerFragment;
import com.renleria.ucgm.fragment.MineFragment;

/** 首页底部Tab, in tab order: MainActivity's position checks depend on it **/
public enum MainTab {

    /** 首页 **/
    SHOP(R.string.main_tab_shop, R.drawable.sel_tab_shop, BookShopViewPagerFragment.class),
    /** 收藏, needs login **/
    SHELF(R.string.main_tab_shelf, R.drawable.sel_tab_shelf, BookShelfListFragment.class),
    /** 我的 **/
    MINE(R.string.main_tab_mine, R.drawable.sel_tab_mine, MineFragment.class);

    private int resName;
    private int resIcon;
    /**
     * Holds the fragment's class, not an instance, so no fragment exists until one is created from
     * it.
     */
    private Class<?> clz;

    MainTab(int resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
