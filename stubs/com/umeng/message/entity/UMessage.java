// Stand-in for Umeng push 6.4+ (not served by Maven Central): a received push message.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.Map;

public class UMessage {

    public Map<String, String> extra;

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
