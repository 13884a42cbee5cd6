/*
 * Pairs an integer purchase status with a tips string, stored without checks; ItemMagazineBean
 * carries one in its is_buy field.
 */
package com.renleria.ucgm.bean.shelf;

import java.io.Serializable;

/**
 * 购买状态Bean
 */
public class BuyStatusBean implements Serializable {
    int buy_status;
    String buy_tips;

    public int getBuy_status() {
        return buy_status;
    }

    public void setBuy_status(int buy_status) {
        this.buy_status = buy_status;
    }

    public String getBuy_tips() {
        return buy_tips;
    }

    public void setBuy_tips(String buy_tips) {
        this.buy_tips = buy_tips;
    }
}
