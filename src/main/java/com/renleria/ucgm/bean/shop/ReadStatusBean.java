/*
 * Same fields as the shelf-package ReadStatusBean but a distinct type; ItemMagazineBean.is_read
 * uses this one, so the two cannot be assigned to each other.
 */
package com.renleria.ucgm.bean.shop;

import java.io.Serializable;

/**
 * 阅读状态Bean
 */
public class ReadStatusBean implements Serializable {
    int article_id; //最近阅读文章id
    boolean read_status;

    public boolean getRead_status() {
        return read_status;
    }

    public void setRead_status(boolean read_status) {
        this.read_status = read_status;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }
}
