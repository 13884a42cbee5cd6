/*
 * One coupon: its code, a status text and a nested InfoBean with title, description and a time
 * string. status is a display string, not a numeric code, so comparing it means matching the
 * server's exact wording.
 */
package com.renleria.ucgm.bean.user;

import java.io.Serializable;

/**
 * 优惠券
 */
public class ItemCouponBean implements Serializable {
    String code; //券码
    String status; //"未使用"、"已使用"等
    InfoBean info;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * 优惠券说明
     */
    public static class InfoBean implements Serializable {
        String title;
        String description;
        String time; //有效期或使用时间

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getTime() {
            return time;
        }
    }
}
