/*
 * Wraps one int count, not_read, behind a getter and setter with no range check.
 */
package com.renleria.ucgm.bean.user;

import java.io.Serializable;

/**
 * 未读消息数
 */
public class MessageUnReadBean implements Serializable {
    int not_read;

    public int getNot_read() {
        return not_read;
    }

    public void setNot_read(int not_read) {
        this.not_read = not_read;
    }
}
