/*
 * Holds the recharge page: an intro text and the list of coin packages. getList returns the list
 * itself, so changing it changes this bean.
 */
package com.renleria.ucgm.bean.pay;

import java.io.Serializable;
import java.util.List;

/**
 * 充值商品列表
 */
public class ChargeProductBean implements Serializable {
    String intro; //充值说明
    List<ChargeItemBean> list;

    public String getIntro() {
        return intro;
    }

    public List<ChargeItemBean> getList() {
        return list;
    }
}
