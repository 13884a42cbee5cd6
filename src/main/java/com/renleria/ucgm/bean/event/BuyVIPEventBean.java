/*
 * Carries the buyer's user id after a VIP purchase. The value is fixed when the object is
 * constructed.
 */
package com.renleria.ucgm.bean.event;

import java.io.Serializable;

/**
 * 购买VIP事件
 */
public class BuyVIPEventBean implements Serializable {
    int user_id; //购买者id

    public BuyVIPEventBean(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_id() {
        return user_id;
    }
}
