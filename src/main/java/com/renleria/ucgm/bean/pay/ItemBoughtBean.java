/*
 * One purchased entry in the bought list. type tells a whole magazine apart from a single article,
 * and the two ids locate it. The title, cover, channel, purchase time, info text and coin amount
 * are kept as the server sends them.
 */
package com.renleria.ucgm.bean.pay;

import java.io.Serializable;

/**
 * 已购条目
 */
public class ItemBoughtBean implements Serializable {
    int type; //2 杂志, 3 文章
    int magazine_id;
    int article_id;
    String title;
    String cover_url;
    String channel; //购买渠道
    /**
     * Kept as text; no date parsing happens here.
     */
    String buy_time;
    String info;
    int coin;

    public int getType() {
        return type;
    }

    public int getMagazine_id() {
        return magazine_id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getChannel() {
        return channel;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public String getInfo() {
        return info;
    }

    public int getCoin() {
        return coin;
    }
}
