// Stand-in for Umeng push 6.4+ (not served by Maven Central): the answer to PushAgent.enable and
// disable.
package com.umeng.message.api;

public interface UPushSettingCallback {

    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
