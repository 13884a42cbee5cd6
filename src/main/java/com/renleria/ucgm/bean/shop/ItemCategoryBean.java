/*
 * Magazine category node with an id, a title and a list of child categories of the same type, so
 * categories can nest as a tree.
 */
package com.renleria.ucgm.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * 杂志分类
 */
public class ItemCategoryBean implements Serializable {
    int object_id;
    String title;
    /**
     * Stays null until setList is called; the constructor sets only title and id.
     */
    List<ItemCategoryBean> list;

    public ItemCategoryBean(String title, int object_id) {
        this.title = title;
        this.object_id = object_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public List<ItemCategoryBean> getList() {
        return list;
    }

    public void setList(List<ItemCategoryBean> list) {
        this.list = list;
    }
}
