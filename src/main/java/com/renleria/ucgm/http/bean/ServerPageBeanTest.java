/*
 * Serializable holder pairing a list of ItemBean entries with a has_more flag and an
 * ItemMagazineBean, each set and read through plain accessors.
 */
package com.renleria.ucgm.http.bean;

import com.renleria.ucgm.bean.ItemBean;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;

import java.io.Serializable;
import java.util.List;

public class ServerPageBeanTest implements Serializable {

    /**
     * Stays null until setList runs; getList hands back this same reference, so callers share one
     * list.
     */
    List<ItemBean> list;
    /**
     * Defaults to false until setHas_more is called.
     */
    boolean has_more;
    ItemMagazineBean magazine;

    public List<ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemBean> list) {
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
