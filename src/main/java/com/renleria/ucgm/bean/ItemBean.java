package com.renleria.ucgm.bean;

import com.renleria.ucgm.bean.shop.ItemMagazineBean;

import java.io.Serializable;

/**
 * 首页条目（焦点图和列表）
 * object_type 1 opens url_obj.url in a web view, 3 opens magazine_obj; 0 and 2 open nothing.
 */
public class ItemBean implements Serializable {
    int object_type; //条目类型
    String cover_url; //焦点图
    UrlObjBean url_obj; //链接
    ItemMagazineBean magazine_obj; //杂志

    public int getObject_type() {
        return object_type;
    }

    public String getCover_url() {
        return cover_url;
    }

    public UrlObjBean getUrl_obj() {
        return url_obj;
    }

    public ItemMagazineBean getMagazine_obj() {
        return magazine_obj;
    }

    /**
     * 链接条目：网址和标题
     */
    public static class UrlObjBean implements Serializable {
        String url;
        String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
