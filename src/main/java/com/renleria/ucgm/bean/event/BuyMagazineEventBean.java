/*
 * Carries the id of a bought magazine, fixed in the constructor and with no setter.
 */
package com.renleria.ucgm.bean.event;

import java.io.Serializable;

/**
 * 购买杂志事件
 */
public class BuyMagazineEventBean implements Serializable {
    int magazine_id;

    public BuyMagazineEventBean(int magazine_id) {
        this.magazine_id = magazine_id;
    }

    public int getMagazine_id() {
        return magazine_id;
    }
}
