/*
 * Holds one page of a paged server list: the items, a has_more flag saying whether another page
 * exists, and a magazine record sent with the page. Fields keep the server's snake_case names, as
 * do their accessors.
 */
package com.renleria.ucgm.http.bean;

import com.renleria.ucgm.bean.shop.ItemMagazineBean;

import java.io.Serializable;
import java.util.List;

public class ServerPageBean<T> implements Serializable {

    List<T> list;
    boolean has_more;
    ItemMagazineBean magazine;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean getHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public ItemMagazineBean getMagazine() {
        return magazine;
    }

    public void setMagazine(ItemMagazineBean magazine) {
        this.magazine = magazine;
    }
}
