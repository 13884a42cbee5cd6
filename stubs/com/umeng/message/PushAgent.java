// Stand-in for Umeng push 6.4+ (not served by Maven Central; a service that is not rebuilt):
// register, enable, disable and deleteAlias answer through their callbacks, with a device token
// made locally for the run. No push service exists here; the click handler is only kept, so that a
// caller can hand it a click.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private String deviceToken;
    private UmengNotificationClickHandler clickHandler;

    public static void setup(Context context, String appKey, String secret) {
        getInstance(context);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The handler a notification click is given to. */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public synchronized void register(UPushRegisterCallback callback) {
        if (deviceToken == null) deviceToken = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess(deviceToken);
    }

    public void enable(UPushSettingCallback callback) {
        callback.onSuccess();
    }

    public void disable(UPushSettingCallback callback) {
        callback.onSuccess();
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(true, "alias " + type + ":" + alias + " removed");
    }
}
