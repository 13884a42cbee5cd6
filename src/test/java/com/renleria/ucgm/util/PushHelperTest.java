/*
 * Feeds hand-built UMessage clicks to the notification click handler that PushAgent holds once
 * app.lateInitUmeng() has run, and reads what gets started from Robolectric's record of the
 * application's started intents. The order of steps matters: the first click comes before the
 * privacy flag is stored in the default MMKV store, and the last comes after the push flag is
 * cleared. Each read consumes the intents it checks, so a null result means that click started
 * nothing.
 */
package com.renleria.ucgm.util;

import android.content.Intent;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.activity.webview.WebViewActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushHelperTest extends AppTestBase {

    /** After privacy consent, a clicked push opens Main with a magazine (type 3) or a web page (type 1) on top; push off or no consent opens nothing. */
    @Test
    public void clickOpensTargetOverMain() {
        // The click handler is fetched from PushAgent only after this call.
        app.lateInitUmeng();
        UmengNotificationClickHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();
        handler.dealWithCustomAction(app, push("3", "", "12"));
        // The privacy flag has not been stored yet, so the same type-3 message that opens a
        // magazine below starts nothing here.
        assertNull(shadowOf(app).getNextStartedActivity());

        MMKV.defaultMMKV().putBoolean(AppConfig.KEY_SHOWED_PRIVACY_UPDATE, true);
        handler.dealWithCustomAction(app, push("3", "", "12"));
        assertEquals(12, overMain(MagazineDetailActivity.class).getIntExtra("EXTRA_MAGAZINE_ID", 0));
        handler.dealWithCustomAction(app, push("1", "http://127.0.0.1/news.html", ""));
        assertEquals("http://127.0.0.1/news.html", overMain(WebViewActivity.class).getStringExtra(WebViewActivity.KEY_URL));
        // Type 2 also carries target_id 12 but starts nothing, not even Main.
        handler.dealWithCustomAction(app, push("2", "", "12"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With consent given but push switched off, the type-3 click that opened magazine 12 above
        // now starts nothing.
        MMKV.defaultMMKV().putBoolean(AppConfig.KEY_PUSH_ENABLE, false);
        handler.dealWithCustomAction(app, push("3", "", "12"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The started target; Main must have been started just before it (Robolectric hands back the latest first). */
    private Intent overMain(Class<?> target) {
        Intent top = shadowOf(app).getNextStartedActivity();
        assertEquals(target.getName(), top.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return top;
    }

    private static UMessage push(String type, String url, String targetId) {
        // Every value goes in as a string in the extra map, so target_id "12" is later checked as
        // the int extra 12.
        UMessage message = new UMessage(new JSONObject());
        message.extra = new HashMap<>();
        message.extra.put("type", type);
        message.extra.put("url", url);
        message.extra.put("target_id", targetId);
        return message;
    }
}
