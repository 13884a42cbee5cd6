/*
 * One entry of the spending history: the kind of item paid for, its title, the coins paid and the
 * order time as server text.
 */
package com.renleria.ucgm.bean.pay;

import java.io.Serializable;

/**
 * 消费记录
 */
public class ItemOrderBean implements Serializable {
    int type; //1 VIP, 2 杂志, 3 文章
    String title; //VIP为"标题#时长"
    int coin;
    String order_time;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public String getOrder_time() {
        return order_time;
    }
}
