/*
 * Tests the Mine tab of MainActivity and the screens it leads to: logout, the profile fetched from
 * the server, the guest layout, avatar upload and its failures, the push switch, static pages and
 * the store rating link. Tests open the tab with mineTab() or a tab tap. They read results from
 * Robolectric shadows: the next started activity, the latest toast or dialog, and the resource id
 * a drawable was created from. The avatar tests skip the picker screens by calling
 * PictureSelectionConfig.listener directly. tapAvatar runs first in each of them, and it resets
 * the throttle DoubleUtils keeps in a static field so the tap is not dropped.
 */
package com.renleria.ucgm.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.settings.ContactActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.activity.webview.FeedBackActivity;
import com.renleria.ucgm.activity.webview.WebViewActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.http.RxHttpManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.HttpUrl;
import rxhttp.wrapper.cookie.ICookieJar;
import stubs.host.LiteralAddresses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestBase {

    /** Logout, once confirmed, forgets the user, its session and cookies, and Mine shows the logged-out layout. */
    @Test
    public void logoutForgetsUser() throws Exception {
        logIn(account("secret123"), "secret123");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).view.performClick();
        // Tab 2 is Mine. The test waits until the logout row is visible, which marks the logged-in
        // layout as shown.
        waitFor("logged-in Mine", () -> main.findViewById(R.id.rl_logout).getVisibility() == View.VISIBLE);
        tap(main, R.id.rl_logout);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Only the confirm dialog's positive button logs out. The checks after it cover the login
        // flag, both MMKV keys and the cookie jar.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(app.isLogin());
        assertNull(MMKV.defaultMMKV().getString(AppConfig.KEY_USER_SAVED, null));
        assertNull(MMKV.defaultMMKV().getString(AppConfig.KEY_USER_SESSIONID, null));
        // The OkHttp client's cookie jar is cast to RxHttp's ICookieJar to load the cookies for
        // the server URL. An empty list means none remain for that host.
        assertTrue(((ICookieJar) RxHttpManager.getOkHttpClient(app).cookieJar()).loadCookie(HttpUrl.get(server.url())).isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.rl_logout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mine_unlogin).getVisibility());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the avatar. PictureSelector drops a second open within 800 ms of its static last one, and the clock restarts each test. */
    private static void tapAvatar(MainActivity main) {
        // Setting the stored time to zero keeps a value left by an earlier test from making this
        // open look like a repeat.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        tap(main, R.id.iv_user_avatar);
    }

    private static String next(MainActivity main) {
        // Takes the next started activity and returns its class name. A call when nothing was
        // started throws a NullPointerException.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Mine fetches the user again on showing: name, coins and one row per VIP entry bought meanwhile. */
    @Test
    public void profileShowsServerUser() throws Exception {
        String phone = account("secret1");
        logIn(phone, "secret1");
        // 100 coins are given, then the VIP purchase with object_id=1 leaves 85, so that entry
        // costs 15 coins.
        server.giveCoins(phone, 100);
        postAs(phone, "secret1", "buy/vip", "object_id=1");
        MainActivity main = mineTab();
        // The coin text changes only after the fetch returns, so the test waits for the server
        // value.
        waitFor("coins", () -> "85".equals(text(main, R.id.tv_user_coin_count)));
        assertEquals("读者", text(main, R.id.tv_user_name));
        ViewGroup vips = main.findViewById(R.id.ll_vip_container);
        assertEquals(1, vips.getChildCount());
        assertEquals("普通会员", ((TextView) vips.getChildAt(0).findViewById(R.id.tv_vip_title)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_mine_unlogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_logout).getVisibility());
        // The fetched user also replaces the app's current user, not only the views.
        assertEquals(85, app.getCurrentUser().getCoin());
    }

    /** Logged out, Mine shows the guest block; its avatar and the login-gated rows open Login. */
    @Test
    public void guestSeesLoginBlockAndGatedRows() {
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mine_unlogin).getVisibility());
        // Logged out, the logged-in block is hidden while the guest block shows.
        assertEquals(View.GONE, main.findViewById(R.id.rl_mine_login).getVisibility());
        tap(main, R.id.iv_unlogin_avatar);
        // Both the guest avatar and the coupon row send a logged-out user to Login.
        assertEquals(LoginActivity.class.getName(), next(main));
        tap(main, R.id.rl_my_coupon);
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    /** The picked, cropped image goes to the stand-in OSS and its CDN address becomes the user's avatar. */
    @Test
    @Config(shadows = LiteralAddresses.class)
    public void avatarUploadsAndUpdatesProfile() throws Exception {
        String phone = account("secret1");
        logIn(phone, "secret1");
        MainActivity main = mineTab();
        tapAvatar(main);
        // Only the package prefix is checked, so any PictureSelector screen counts as opened.
        assertTrue(next(main).startsWith("com.luck.picture.lib."));
        // The gallery, crop and compress screens cannot run here; their result reaches the app's listener.
        // Robolectric's MimeTypeMap starts empty (a device's knows png); OSS takes the Content-Type from it.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        File png = new File(app.getCacheDir(), "crop.png");
        // The content only needs to round-trip: these same bytes are compared with what the server
        // stored.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(png.toPath(), bytes);
        LocalMedia picked = new LocalMedia();
        // Only the crop path is set on the picked media, and the upload below succeeds from it.
        picked.setCutPath(png.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        // A progress dialog shows while the upload runs. The last assertion checks that it is
        // closed afterwards.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForToast("修改成功");
        String avatar = app.getCurrentUser().getAvatar();
        // The address starts with the server's /oss/avatar/android/ path and ends with _u, the
        // user's object id and .png, for example _u42.png for user 42.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/oss/avatar/android/"));
        assertTrue(avatar, avatar.endsWith("_u" + app.getCurrentUser().getObject_id() + ".png"));
        // The server holds exactly the written bytes under the avatar's URL path, and
        // user/my_info_detail returns the new address, so the profile changed on the server as
        // well.
        assertArrayEquals(bytes, server.uploaded(new URL(avatar).getPath()));
        assertTrue(postAs(phone, "secret1", "user/my_info_detail", "").contains(avatar));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A missing crop file, no network and a cancelled pick each end in their toast and leave the avatar. */
    @Test
    public void avatarFailuresToast() throws Exception {
        logIn(account("secret1"), "secret1");
        MainActivity main = mineTab();
        String avatar = app.getCurrentUser().getAvatar();
        tapAvatar(main);
        LocalMedia gone = new LocalMedia();
        // This crop path points at a file that is never written.
        gone.setCutPath(new File(app.getCacheDir(), "none.png").getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(gone));
        // The missing file ends in the upload_failed toast, and the dialog is closed.
        assertEquals(main.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no active network, the same result gives request_no_network instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(gone));
        assertEquals(main.getString(R.string.request_no_network), ShadowToast.getTextOfLatestToast());
        // Cancelling the pick shows the cancel string. After all three cases the current user's
        // avatar is unchanged.
        PictureSelectionConfig.listener.onCancel();
        assertEquals(main.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(avatar, app.getCurrentUser().getAvatar());
    }

    /** The push row turns push off and on again, storing the choice and switching the icon. */
    @Test
    public void pushSwitchTogglesAndStores() throws Exception {
        logIn(account("secret1"), "secret1");
        MainActivity main = mineTab();
        ImageView icon = main.findViewById(R.id.iv_settings_push);
        // The push icon starts as the on switch. getCreatedFromResId tells which mipmap the
        // drawable came from.
        assertEquals(R.mipmap.icon_switch_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(main, R.id.rl_setting_push);
        // Each read's default is the opposite of the expected value, so the assertion fails if the
        // key was never written.
        assertFalse(MMKV.defaultMMKV().getBoolean(AppConfig.KEY_PUSH_ENABLE, true));
        assertEquals(R.mipmap.icon_switch_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(main, R.id.rl_setting_push);
        assertTrue(MMKV.defaultMMKV().getBoolean(AppConfig.KEY_PUSH_ENABLE, false));
        assertEquals(R.mipmap.icon_switch_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** The static-page rows open the web view on their pages, feedback and contact open their screens. */
    @Test
    public void staticPagesFeedbackAndContact() {
        MainActivity main = mineTab();
        tap(main, R.id.rl_privacy);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The privacy and about rows open WebViewActivity with a KEY_URL naming their static
        // pages.
        assertTrue(web.getStringExtra(WebViewActivity.KEY_URL).contains("/protocol_privacy.html"));
        tap(main, R.id.rl_about);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(WebViewActivity.KEY_URL).endsWith("/about.html"));
        tap(main, R.id.rl_feedback);
        assertEquals(FeedBackActivity.class.getName(), next(main));
        tap(main, R.id.rl_contact);
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), contact.getComponent().getClassName());
        // The shadow only records the contact intent, so the test starts ContactActivity itself to
        // check its title.
        ContactActivity page = start(ContactActivity.class, contact);
        assertEquals("联系我们", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        LoginActivity login = start(LoginActivity.class);
        Spanned approve = (Spanned) ((TextView) login.findViewById(R.id.tv_privacy)).getText();
        // The first clickable span in Login's privacy text opens the user protocol page in the web
        // view.
        approve.getSpans(0, approve.length(), ClickableSpan.class)[0].onClick(login.findViewById(R.id.tv_privacy));
        assertTrue(shadowOf(login).getNextStartedActivity().getStringExtra(WebViewActivity.KEY_URL).endsWith("/protocol.html"));
    }

    /** Rating toasts no_market_found without a store app, and opens this app's store page with one. */
    @Test
    public void ratingNeedsAMarket() {
        MainActivity main = mineTab();
        tap(main, R.id.rl_rating);
        // With no app resolving a market intent, rating only shows the toast and starts nothing.
        assertEquals(main.getString(R.string.no_market_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        // A resolve entry is added for a market details intent so that the next rating tap finds a
        // store to open.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("market://details?id=android.browser")), store);
        tap(main, R.id.rl_rating);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The started intent is ACTION_VIEW on a market details address whose id is this app's
        // package.
        assertEquals("market://details?id=com.renleria.ucgm", market.getDataString());
    }
}
