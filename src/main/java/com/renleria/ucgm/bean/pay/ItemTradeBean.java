/*
 * One recharge record: the payment channel, the order number, the coins received and the price
 * paid. price and update_time stay as server text, not numbers.
 */
package com.renleria.ucgm.bean.pay;

import java.io.Serializable;

/**
 * 充值记录
 */
public class ItemTradeBean implements Serializable {
    int pay_type; //1 支付宝, 2 微信, 3 iOS
    String order_no; //订单号
    String update_time;
    int coin;
    String price; //金额（元）

    public int getPay_type() {
        return pay_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getCoin() {
        return coin;
    }

    public String getPrice() {
        return price;
    }
}
