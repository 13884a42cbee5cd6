/*
 * Event payload carrying a magazine-id string; BookShelfListFragment subscribes to this type and
 * refreshes its list when one arrives, without reading the ids.
 */
package com.renleria.ucgm.bean.event;

import java.io.Serializable;

/**
 * 修改书架事件
 */
public class ShelfChangeEventBean implements Serializable {
    String operate_magazine_ids;

    public ShelfChangeEventBean(String operate_magazine_ids) {
        this.operate_magazine_ids = operate_magazine_ids;
    }

    public String getOperate_magazine_ids() {
        return operate_magazine_ids;
    }

    public void setOperate_magazine_ids(String operate_magazine_ids) {
        this.operate_magazine_ids = operate_magazine_ids;
    }
}
