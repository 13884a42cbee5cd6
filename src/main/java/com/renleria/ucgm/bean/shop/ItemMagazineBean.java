/*
 * Holds one magazine's listing data: id, title, summary, category, cover, publish time, sale type
 * and price, shelf and read state, article count, buy state and buy address. BookShelfListFragment
 * flips checked while in select mode, gathers checked items for batch removal, and uses object_id
 * both to open details and to build removal ids. Nested beans are plain fields whose getters
 * return the same instances, so changes made through them show in this object.
 */
package com.renleria.ucgm.bean.shop;

import com.renleria.ucgm.bean.shelf.BuyStatusBean;

import java.io.Serializable;

/**
 * 杂志item
 */
public class ItemMagazineBean implements Serializable {
    int object_id; //杂志id
    String title; //杂志名
    String summary; //杂志简介
    /**
     * Category bean whose own list may hold further nested categories.
     */
    ItemCategoryBean category;
    String cover_url; //封面图片
    String publish_time; //发刊时间
    int sale_type; //类型
    int sale_price;
    boolean in_bookshelf; //是否已收藏
    /**
     * Resolves to com.renleria.ucgm.bean.shop.ReadStatusBean, not the shelf-package class with the
     * same name.
     */
    ReadStatusBean is_read;
    int article_total; //文章总数
    /**
     * Imported from the shelf package, unlike is_read, which uses the shop-package type.
     */
    BuyStatusBean is_buy; //是否购买
    String buy_address;
    /**
     * Screen state rather than listing data: setSelectMode in the shelf fragment resets it to
     * false on every item whenever the mode changes.
     */
    boolean checked; //是否选中，编辑时用

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ItemCategoryBean getCategory() {
        return category;
    }

    public void setCategory(ItemCategoryBean category) {
        this.category = category;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public int getSale_type() {
        return sale_type;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }

    public int getSale_price() {
        return sale_price;
    }

    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    public boolean getIn_bookshelf() {
        return in_bookshelf;
    }

    public void setIn_bookshelf(boolean in_bookshelf) {
        this.in_bookshelf = in_bookshelf;
    }

    public ReadStatusBean getIs_read() {
        return is_read;
    }

    public void setIs_read(ReadStatusBean is_read) {
        this.is_read = is_read;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getArticle_total() {
        return article_total;
    }

    public void setArticle_total(int article_total) {
        this.article_total = article_total;
    }

    public BuyStatusBean getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(BuyStatusBean is_buy) {
        this.is_buy = is_buy;
    }

    public String getBuy_address() {
        return buy_address;
    }

    public void setBuy_address(String buy_address) {
        this.buy_address = buy_address;
    }

    /**
     * Category, is_read and is_buy are printed through their own toString, and none of those
     * classes overrides it, so they appear as class name and hash code.
     */
    @Override
    public String toString() {
        return "ItemMagazineBean{" +
                "object_id=" + object_id +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", category=" + category +
                ", cover_url='" + cover_url + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", sale_type=" + sale_type +
                ", sale_price=" + sale_price +
                ", in_bookshelf=" + in_bookshelf +
                ", is_read=" + is_read +
                ", article_total=" + article_total +
                ", is_buy=" + is_buy +
                ", buy_address='" + buy_address + '\'' +
                ", checked=" + checked +
                '}';
    }
}
