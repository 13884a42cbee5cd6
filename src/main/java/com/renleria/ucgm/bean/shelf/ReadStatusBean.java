/*
 * Holds a read flag and the last-read article id; ItemMagazineBean does not use this class but the
 * same-named type in the shop package.
 */
package com.renleria.ucgm.bean.shelf;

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
