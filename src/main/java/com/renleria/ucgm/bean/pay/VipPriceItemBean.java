/*
 * Serializable holder for one VIP purchase option: item id, VIP type, month count, original and
 * discounted coin prices, a first flag, tips text and a checked flag for selection. The accessors
 * store and return values as given, with no checks.
 */
package com.renleria.ucgm.bean.pay;

import java.io.Serializable;

/**
 * VIP价格项Bean
 */

public class VipPriceItemBean implements Serializable {
    int object_id;//商品id
    int vip_type; //vip类型
    int month; //购买月数
    int coin; //原价
    boolean checked; //选中状态
    /**
     * Nothing here keeps discount_coin below coin; both are kept exactly as set.
     */
    int discount_coin; //优惠价格
    boolean is_first;
    String tips; //描述

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * Boolean accessors use the get prefix, so callers write getChecked() and getIs_first() rather
     * than isChecked().
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getDiscount_coin() {
        return discount_coin;
    }

    public void setDiscount_coin(int discount_coin) {
        this.discount_coin = discount_coin;
    }

    public boolean getIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
