/*
 * One system message with its text, creation time as server text and read status. Nothing in this
 * class changes status.
 */
package com.renleria.ucgm.bean.user;

import java.io.Serializable;

/**
 * 系统消息
 */
public class ItemMessageBean implements Serializable {
    String content;
    String create_time;
    int status; //0 未读, 1 已读

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }
}
