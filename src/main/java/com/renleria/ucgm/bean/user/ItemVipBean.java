/*
 * One membership period: its name plus start and end times, kept as server strings rather than
 * parsed dates.
 */
package com.renleria.ucgm.bean.user;

import java.io.Serializable;

/**
 * 会员信息，属于UserBean，随它一起序列化
 */
public class ItemVipBean implements Serializable {
    String vip_type; //会员名称
    String vip_start;
    String vip_end;

    public String getVip_type() {
        return vip_type;
    }

    public String getVip_start() {
        return vip_start;
    }

    public String getVip_end() {
        return vip_end;
    }
}
