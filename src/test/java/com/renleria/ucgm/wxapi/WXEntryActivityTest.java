/*
 * Resolves the activity that WeChat calls back, addressed by the fixed wxapi.WXEntryActivity name
 * under the app's package, and checks that the manifest exports it. It then starts it with that
 * intent and expects it to be finishing right after start.
 */
package com.renleria.ucgm.wxapi;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.renleria.ucgm.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class WXEntryActivityTest extends AppTestBase {

    /** WeChat's callback to <package>.wxapi.WXEntryActivity reaches an exported screen that hands over and closes. */
    @Test
    public void weChatCallbackEntryCloses() {
        Intent callback = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
        ResolveInfo info = app.getPackageManager().resolveActivity(callback, 0);
        assertTrue(info.activityInfo.exported);
        assertTrue(start(WXEntryActivity.class, callback).isFinishing());
    }
}
