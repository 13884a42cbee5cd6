/*
 * Tests the splash screen. It stores the home categories and the banner ad in MMKV, and loads a
 * launch ad into its mLaunchBean field, which the test reads and changes by reflection. A tap on
 * the ad with type 2 must open nothing, while the skip label finishes the splash and opens the
 * privacy screen.
 */
package com.renleria.ucgm.activity.welcome;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.base.config.AppConfig;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestBase {

    /** The splash prefetches categories and ads; a tap on an ad with no target opens nothing; the skip label leads to the privacy screen. */
    @Test
    public void splashPrefetchesAndSkipsToPrivacy() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitFor("categories", () -> MMKV.defaultMMKV().getString(AppConfig.KEY_HOMEPAGE_CATEGORY, "").contains("title"));
        waitFor("banner ad", () -> MMKV.defaultMMKV().getString(AppConfig.KEY_AD_BANNER, "").contains("picture_url"));
        // The launch ad has loaded once reflection finds mLaunchBean set.
        waitFor("launch ad", () -> ReflectionHelpers.getField(welcome, "mLaunchBean") != null);
        // Setting type to 2 by hand puts the ad in the no-target case, whatever the server sent.
        ReflectionHelpers.setField(ReflectionHelpers.getField(welcome, "mLaunchBean"), "type", 2);
        tap(welcome, R.id.rl_welcome);
        assertFalse(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // tv_welcome is the skip label; the ad area was rl_welcome.
        tap(welcome, R.id.tv_welcome);
        assertTrue(welcome.isFinishing());
        assertEquals(PrivacyUpdateActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
