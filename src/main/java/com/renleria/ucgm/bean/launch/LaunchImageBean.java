/*
 * Describes one ad picture and where a tap on it leads: type chooses between the web address in
 * url and the magazine in target_id. There is no constructor or setter, so the fields are only
 * ever read through getters.
 */
package com.renleria.ucgm.bean.launch;

import java.io.Serializable;

/**
 * 广告（启动页、弹窗和各个横幅位），以JSON存入MMKV
 */
public class LaunchImageBean implements Serializable {
    int object_id; //广告id
    int type; //1 网页, 3 杂志
    int target_id; //杂志id
    String url; //网页地址
    String picture_url; //图片地址，可能经过URL编码

    public int getObject_id() {
        return object_id;
    }

    public int getType() {
        return type;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getUrl() {
        return url;
    }

    public String getPicture_url() {
        return picture_url;
    }
}
