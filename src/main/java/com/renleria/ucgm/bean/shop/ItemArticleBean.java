/*
 * One article, used both in a magazine's table of contents and on the article page. It holds the
 * ids that tie it to its magazine, the credits, the sale price, the web address, the comment
 * count, a shelf flag and the purchase state as a BuyStatusBean.
 */
package com.renleria.ucgm.bean.shop;

import com.renleria.ucgm.bean.shelf.BuyStatusBean;

import java.io.Serializable;

/**
 * 文章条目（目录和文章详情）
 */
public class ItemArticleBean implements Serializable {
    int article_id; //文章id
    int magazine_id; //杂志id
    String title;
    String author;
    String editor;
    int sale_price;
    String url; //文章网页
    int comment_count;
    boolean in_bookshelf; //杂志是否已收藏
    BuyStatusBean is_buy; //购买状态

    public int getArticle_id() {
        return article_id;
    }

    public int getMagazine_id() {
        return magazine_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getEditor() {
        return editor;
    }

    public int getSale_price() {
        return sale_price;
    }

    public String getUrl() {
        return url;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * This is the only setter, so a bean that is already held can have its count updated in place.
     * Every other field keeps the value it was read with.
     */
    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public boolean getIn_bookshelf() {
        return in_bookshelf;
    }

    public BuyStatusBean getIs_buy() {
        return is_buy;
    }
}
