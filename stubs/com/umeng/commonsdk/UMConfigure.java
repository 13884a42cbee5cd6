// Stand-in for Umeng common (its init starts device collection and network work, which the
// rebuilt app does not use): configuration calls accepted and nothing sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
