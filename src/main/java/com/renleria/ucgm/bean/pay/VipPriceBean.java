/*
 * Holds the VIP purchase page: a title, an intro text and the list of VipPriceItemBean price
 * options, each read through a plain getter.
 */
package com.renleria.ucgm.bean.pay;

import java.io.Serializable;
import java.util.List;

/**
 * VIP价格列表
 */
public class VipPriceBean implements Serializable {
    String title;
    String intro;
    List<VipPriceItemBean> list;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<VipPriceItemBean> getList() {
        return list;
    }
}
