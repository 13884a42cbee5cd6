/*
 * Tests the privacy-update screen. Disagreeing opens a notice dialog whose confirm button only
 * closes it. Agreeing sets KEY_SHOWED_PRIVACY_UPDATE in MMKV, finishes the screen and starts Main.
 * The second test takes the clickable span from the policy text, checks the characters it covers
 * and fires it to open the web view screen on the agreement page.
 */
package com.renleria.ucgm.activity.welcome;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.webview.WebViewActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyUpdateActivityTest extends AppTestBase {

    /** Disagreeing only shows the notice; agreeing stores the consent and opens the main screen. */
    @Test
    public void agreeingStoresConsentAndOpensMain() {
        // Starting with the flag false means a true value later can only come from the agree tap.
        MMKV.defaultMMKV().putBoolean(AppConfig.KEY_SHOWED_PRIVACY_UPDATE, false);
        PrivacyUpdateActivity privacy = start(PrivacyUpdateActivity.class);
        tap(privacy, R.id.tv_privacy_disagree);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Confirming the notice is not consent: afterwards the screen must still be open, with no
        // new activity and the flag still false.
        notice.findViewById(R.id.btn_privacy_confirm).performClick();
        assertFalse(notice.isShowing());
        assertFalse(privacy.isFinishing());
        assertNull(shadowOf(privacy).getNextStartedActivity());
        assertFalse(MMKV.defaultMMKV().getBoolean(AppConfig.KEY_SHOWED_PRIVACY_UPDATE, false));

        // Only the agree tap stores the consent, and it also leaves for Main.
        tap(privacy, R.id.tv_privacy_confirm);
        assertTrue(MMKV.defaultMMKV().getBoolean(AppConfig.KEY_SHOWED_PRIVACY_UPDATE, false));
        assertTrue(privacy.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    /** The link inside the policy text covers the agreement's title and opens the agreement page. */
    @Test
    public void policyLinkOpensAgreement() {
        PrivacyUpdateActivity privacy = start(PrivacyUpdateActivity.class);
        TextView text = privacy.findViewById(R.id.tv_privacy);
        Spanned spanned = (Spanned) text.getText();
        // The first clickable span in the text must be the agreement link.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("《用户协议及隐私政策》",
                spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        // Calling onClick directly runs the span's handler without simulating a touch on the text.
        link.onClick(text);
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The agreement opens in the in-app web view at a fixed absolute address, passed under
        // KEY_URL.
        assertEquals("https://api.app-host.example/static/web/html/protocol.html", next.getStringExtra(WebViewActivity.KEY_URL));
    }
}
