/*
 * Holds the update information: the newest version_code, the channel it applies to, whether the
 * update is mandatory, the release notes and the APK address. All fields are read-only through
 * getters.
 */
package com.renleria.ucgm.bean.launch;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class LaunchVersionBean implements Serializable {
    int version_code; //最新版本号
    int channel; //渠道
    boolean is_force; //是否强制更新
    String content; //更新说明
    String url; //APK下载地址

    public int getVersion_code() {
        return version_code;
    }

    public int getChannel() {
        return channel;
    }

    public boolean getIs_force() {
        return is_force;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
