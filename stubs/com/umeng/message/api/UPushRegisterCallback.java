// Stand-in for Umeng push 6.4+ (not served by Maven Central): the answer to PushAgent.register.
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
