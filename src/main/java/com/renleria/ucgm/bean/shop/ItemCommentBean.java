/*
 * One comment: the commenter as a UserBean, the time as server text and the content. All are
 * read-only through getters.
 */
package com.renleria.ucgm.bean.shop;

import com.renleria.ucgm.bean.user.UserBean;

import java.io.Serializable;

/**
 * 评论条目；user只带name和avatar
 */
public class ItemCommentBean implements Serializable {
    UserBean user; //评论者
    String create_time;
    String content;

    public UserBean getUser() {
        return user;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
