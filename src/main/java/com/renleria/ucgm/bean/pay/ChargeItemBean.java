package com.renleria.ucgm.bean.pay;

import java.io.Serializable;

/**
 * 充值商品
 * price is kept as the server's text, so 6 shows as "6" and not "6.0".
 */
public class ChargeItemBean implements Serializable {
    String object_id; //商品id
    int coin; //金币数
    String price; //价格（元）

    public String getObject_id() {
        return object_id;
    }

    public int getCoin() {
        return coin;
    }

    public String getPrice() {
        return price;
    }
}
