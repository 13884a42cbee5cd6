// Stand-in for Umeng push 6.4+ (not served by Maven Central): the answer to the alias calls.
package com.umeng.message.api;

public interface UPushAliasCallback {

    void onMessage(boolean isSuccess, String message);
}
