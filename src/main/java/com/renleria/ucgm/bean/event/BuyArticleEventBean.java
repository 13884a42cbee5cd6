/*
 * Carries which article of which magazine was bought. Both ids are set once in the constructor and
 * only read afterwards.
 */
package com.renleria.ucgm.bean.event;

import java.io.Serializable;

/**
 * 购买文章事件
 */
public class BuyArticleEventBean implements Serializable {
    int magazine_id;
    int article_id;

    public BuyArticleEventBean(int magazine_id, int article_id) {
        this.magazine_id = magazine_id;
        this.article_id = article_id;
    }

    public int getMagazine_id() {
        return magazine_id;
    }

    public int getArticle_id() {
        return article_id;
    }
}
