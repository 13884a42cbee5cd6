/*
 * Checks what MainActivity does at start-up under Robolectric: the tabs, the unread-message badge,
 * the delayed version check with its update dialog and APK download, the cached popup ad, the
 * login gate on the shelf tab, and double-back exit. Each test starts the screen through main(),
 * which grants the runtime permissions first. Tests that change the server's reported version set
 * it back to 244 in a finally block. The popup-ad test relies on that, with no update pending, and
 * seeds the ad in MMKV before the screen starts. Time-dependent paths are driven by idling the
 * main looper or advancing ShadowSystemClock.
 */
package com.renleria.ucgm.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.services.DownApkServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /** Starts the main screen with its runtime permissions granted, so AndPermission answers at once. */
    private MainActivity main() {
        // The permissions are granted on the application shadow before the activity exists, so
        // checks made while it starts already see them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return start(MainActivity.class);
    }

    private static QBadgeView badge(MainActivity main) {
        // qBadgeView is private and can still be null early on, which is why the tests check it
        // for null before reading it.
        return ReflectionHelpers.getField(main, "qBadgeView");
    }

    /** Runs the 1 s delayed version check and waits for the dialog showing the given text. */
    private Dialog dialogAfterVersionCheck(String text) {
        // The check is scheduled one second after start, so the looper is advanced by exactly that
        // before the dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Requiring the text, not just a showing dialog, singles out the dialog being waited for
        // from any other dialog the screen shows.
        waitFor("dialog " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static int adClicks(int id) throws IOException {
        // Reads the server's current click count for one ad, so a test can compare counts before
        // and after a tap.
        return data("ad/click", "ad_id=" + id).getAsJsonObject().get("clicks").getAsInt();
    }

    /** The main screen shows its three tabs and a badge with the logged-in user's unread messages. */
    @Test
    public void startUpShowsTabsAndUnreadBadge() throws Exception {
        logIn(account("secret1"), "secret1");
        MainActivity main = main();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertTrue(findText(tabs, "首页") != null && findText(tabs, "收藏") != null && findText(tabs, "我的") != null);
        // The logged-in test account has two unread messages on the server, so the badge number is
        // 2.
        waitFor("badge", () -> badge(main) != null && badge(main).getBadgeNumber() == 2);
        assertEquals(View.VISIBLE, badge(main).getVisibility());
    }

    /** Logged out, the unread call fails quietly: no badge, and (being exempt from -101) no login screen. */
    @Test
    public void loggedOutUnreadCallHidesBadgeWithoutLogin() {
        MainActivity main = main();
        // Only the badge object is waited for. Logged out, it exists but is hidden.
        waitFor("badge", () -> badge(main) != null);
        assertEquals(View.GONE, badge(main).getVisibility());
        // The failed unread call started no activity, so no login screen appeared.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A newer version offers the update; confirming downloads the APK in the service and opens the installer. */
    @Test
    public void newerVersionIsDownloadedForInstall() throws Exception {
        // 245 is one above the 244 that the finally block restores, so the check offers an update,
        // and false makes it optional.
        server.setVersion(245, false);
        try {
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            // A downloads-provider package is registered only in this test, which goes on to the
            // download; the forced-update test stops at the dialog.
            PackageInfo downloads = new PackageInfo();
            downloads.packageName = "com.android.providers.downloads";
            shadowOf(app.getPackageManager()).installPackage(downloads);
            main();
            Dialog update = dialogAfterVersionCheck("发现新版本");
            assertEquals(View.VISIBLE, update.findViewById(R.id.btn_cancel).getVisibility());
            update.findViewById(R.id.btn_confirm).performClick();
            assertFalse(update.isShowing());
            // Confirming starts DownApkServer with the server's APK URL in a "download" bundle
            // instead of downloading in the activity.
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(DownApkServer.class.getName(), download.getComponent().getClassName());
            assertEquals(server.baseUrl() + "/files/app.apk", download.getBundleExtra("download").getString("downloadUrl"));

            // Robolectric records started services without running them, so the service is built
            // and started by hand with flags 0 and start id 1.
            Robolectric.buildService(DownApkServer.class, download).create().startCommand(0, 1);
            // A one-element array lets the lambda hand back the intent it found, because locals
            // captured by a lambda must be effectively final.
            Intent[] install = new Intent[1];
            waitFor("installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The APK is written under the app's external Downloads directory, which must then
            // hold exactly one non-empty file.
            File[] apks = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
            assertEquals(1, apks.length);
            assertTrue(apks[0].length() > 0);
        } finally {
            server.setVersion(244, false);
        }
    }

    /** A forced update has no cancel button and cannot be dismissed by back or an outside touch. */
    @Test
    public void forcedUpdateCannotBeDismissed() {
        // 300 with true marks the newer version as forced.
        server.setVersion(300, true);
        try {
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            main();
            Dialog update = dialogAfterVersionCheck("发现新版本");
            assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
            assertFalse(shadowOf(update).isCancelable());
            assertFalse(shadowOf(update).isCancelableOnTouchOutside());
        } finally {
            server.setVersion(244, false);
        }
    }

    /** With no update pending the cached popup ad shows once loaded; a tap reports the click and opens its magazine. */
    @Test
    public void popupAdClickIsReportedAndOpensMagazine() throws Exception {
        // The ad is fetched from the server with type=2 and stored as JSON under KEY_AD_POP, as a
        // cached ad would be, before the screen starts.
        JsonElement ad = data("ad/detail", "type=2");
        int id = ad.getAsJsonObject().get("object_id").getAsInt();
        MMKV.defaultMMKV().putString(AppConfig.KEY_AD_POP, ad.toString());
        // The shown flag is keyed per ad (key plus object id). Removing it makes the popup
        // eligible, and the check below shows it is set to true once the popup appears.
        MMKV.defaultMMKV().remove(AppConfig.KEY_AD_POP_SHOWED + id);
        // The click count is read before the screen starts, so the final check covers every report
        // made during the flow.
        int clicks = adClicks(id);
        MainActivity main = main();
        // This advances past the one-second delayed start-up step. The server reports no newer
        // version, so the latest dialog is the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor("popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_advertising) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(MMKV.defaultMMKV().getBoolean(AppConfig.KEY_AD_POP_SHOWED + id, false));

        popup.findViewById(R.id.rl_advertising).performClick();
        assertFalse(popup.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MagazineDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ad.getAsJsonObject().get("target_id").getAsInt(), next.getIntExtra("EXTRA_MAGAZINE_ID", 0));
        // The click report is asynchronous. Its ApiHelper log line marks that the response has
        // come back, after which the server count can be read.
        waitFor("click report", () -> ShadowLog.getLogsForTag("ApiHelper").stream()
                .anyMatch(l -> l.msg.startsWith("postAdClick serverBaseBean")));
        // The expected total is two above the count read before the screen started.
        assertEquals(clicks + 2, adClicks(id));
    }

    /** The shelf tab needs login: logged out it opens Login every time and keeps the tab the user was on. */
    @Test
    public void shelfTabNeedsLoginAndKeepsPreviousTab() throws Exception {
        MainActivity main = main();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Index 2 is the third tab. Selecting it moves the pager there and hides the main title
        // bar.
        tabs.getTabAt(2).view.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.rl_main_title).getVisibility());
        // Two rounds show that a repeated tap on the shelf tab opens Login again and leaves both
        // the selected tab and the page at 2.
        for (int i = 0; i < 2; i++) {
            tabs.getTabAt(1).view.performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(2, tabs.getSelectedTabPosition());
            assertEquals(2, pager.getCurrentItem());
            assertEquals(View.GONE, main.findViewById(R.id.rl_main_title).getVisibility());
        }

        logIn(account("secret1"), "secret1");
        // Clearing the queued intents makes the null check below mean that this tap started
        // nothing.
        shadowOf(main).clearNextStartedActivities();
        tabs.getTabAt(1).view.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_title).getVisibility());
    }

    /** Back first asks for a second press; only a second press less than 3 s later closes the app. */
    @Test
    public void doubleBackWithinThreeSecondsExits() {
        MainActivity main = main();
        // A device has been up for far more than 3 s when the user presses back.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // Counting toasts, not only reading the latest text, shows that the second press is
        // toasted again.
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.tip_double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A press exactly 3000 ms later is not soon enough: it is toasted and becomes the new
        // first press. The next press, 2999 ms after it and just under the limit, exits.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        main.onBackPressed();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2999));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
