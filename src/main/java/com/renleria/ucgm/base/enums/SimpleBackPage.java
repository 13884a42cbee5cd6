/*
 * Lists the pages that a generic back-navigable container can host. Each constant pairs a numeric
 * id, a title string resource, the fragment class to show and whether the user must be logged in.
 * getPageByValue turns a stored id back into its constant. The setters change the constant itself,
 * and enum constants are single shared instances, so a change is seen by every caller in the
 * process.
 */
package com.renleria.ucgm.base.enums;

import com.renleria.ucgm.R;
import com.renleria.ucgm.fragment.simplelist.ChargeListFragment;
import com.renleria.ucgm.fragment.simplelist.CommentListFragment;
import com.renleria.ucgm.fragment.simplelist.MyBoughtListFragment;
import com.renleria.ucgm.fragment.simplelist.MyBuyInfoViewPagerFragment;
import com.renleria.ucgm.fragment.simplelist.MyCouponViewPagerFragment;
import com.renleria.ucgm.fragment.simplelist.MyMessageListFragment;
import com.renleria.ucgm.fragment.simplelist.VipCenterViewPagerFragment;

/** 简单的需要回退的页面列表 **/
public enum SimpleBackPage {

    /** 充值 **/
    CHARGE(1, R.string.simple_title_charge, ChargeListFragment.class, true),
    /** Vip中心 **/
    VIP_CENTER(2, R.string.simple_title_vip_center, VipCenterViewPagerFragment.class, true),
    /** 评论列表 **/
    COMMENT(3, R.string.simple_title_comment, CommentListFragment.class, false),
    /** 我的消息 **/
    MY_MESSAGE(4, R.string.simple_title_my_message, MyMessageListFragment.class, true),
    /** 我的购买 **/
    MY_BUY_INFO(5, R.string.simple_title_my_buy_list, MyBuyInfoViewPagerFragment.class, true),
    /** 已购买的列表 **/
    MY_BOUGHT_LIST(6, R.string.simple_title_bought, MyBoughtListFragment.class, true),
    /** 优惠券列表 **/
    MY_COUPON_LIST(7, R.string.simple_title_my_coupon, MyCouponViewPagerFragment.class, true);

    /**
     * Lookup key for getPageByValue; the declared constants use the distinct ids 1 to 7.
     */
    private int value;
    private int title;
    private Class<?> clz;
    /**
     * COMMENT is the only declared page with false here.
     */
    private boolean needLogin;

    SimpleBackPage(int value, int title, Class<?> clz, boolean needLogin) {
        this.value = value;
        this.title = title;
        this.clz = clz;
        this.needLogin = needLogin;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Changes the shared constant, not a copy, so every later getTitle on this page sees the new
     * resource.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * Scans values() in declaration order and returns the first id match. An id with no match,
     * such as 0 or 8, gives null, so callers must check. If setValue gives two constants the same
     * id, the earlier-declared one wins.
     */
    public static SimpleBackPage getPageByValue(int value) {
        for (SimpleBackPage page : SimpleBackPage.values()) {
            if (page.getValue() == value) {
                return page;
            }
        }
        return null;
    }
}
