package com.renleria.ucgm.activity.welcome;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.base.config.AppConfig;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestBase {

    /** J1: the splash prefetches categories and ads, and the skip label leads to the privacy screen. */
    @Test
    public void splashPrefetchesAndSkipsToPrivacy() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitFor("categories", () -> MMKV.defaultMMKV().getString(AppConfig.KEY_HOMEPAGE_CATEGORY, "").contains("title"));
        waitFor("banner ad", () -> MMKV.defaultMMKV().getString(AppConfig.KEY_AD_BANNER, "").contains("picture_url"));
        tap(welcome, R.id.tv_welcome);
        assertTrue(welcome.isFinishing());
        assertEquals(PrivacyUpdateActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
