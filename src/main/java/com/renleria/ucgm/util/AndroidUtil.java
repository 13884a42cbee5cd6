/*
 * Static helpers over the platform: build version values, a channel number from manifest
 * meta-data, a device id kept in MMKV, screen width and grid cell size from display metrics, a
 * network check passed to NetUtil, and showing and hiding the soft keyboard.
 */
package com.renleria.ucgm.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renleria.ucgm.BuildConfig;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

/**
 * 设备和应用信息、屏幕尺寸、软键盘
 */
public class AndroidUtil {

    /** MMKV key of the generated device id. */
    private static final String KEY_DEVICE_UUID = "key_device_uuid";

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * 渠道号：清单中application的meta-data "CHANNEL_ID"，没有时为1
     */
    public static int getChannelId() {
        try {
            Context context = Utils.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getInt returns 1 when the key is missing, and also when the value is stored as a
            // string rather than an int.
            if (info.metaData != null) return info.metaData.getInt("CHANNEL_ID", 1);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package cannot be found; the method then falls through
            // to the default.
            Logs.loge("getChannelId", e.getMessage());
        }
        return 1;
    }

    /**
     * 设备id：首次生成一个随机UUID并保存，之后不变（卸载后重新生成）
     */
    public static String getUUID() {
        MMKV mmkv = MMKV.defaultMMKV();
        String uuid = mmkv.getString(KEY_DEVICE_UUID, null);
        // An empty stored value is treated like a missing one and replaced.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            mmkv.putString(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    public static String getMobileType() {
        return Build.MODEL;
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 书架三列网格中一格的宽度（px）：屏幕宽减去两侧各padding dp，三等分后再减去divideColumn dp的间隔
     */
    public static int getOneGridSize(int divideColumn, int padding) {
        // Example: width 1080 px, density 3, padding 15 and divideColumn 5 give (1080 - 45 * 2) /
        // 3 - 15 = 330 - 15 = 315 px. Integer division drops any remainder.
        return (getScreenWidth() - Utils.dip2px(padding) * 2) / 3 - Utils.dip2px(divideColumn);
    }

    public static boolean isNetConnected() {
        return NetUtil.isNetConnected();
    }

    /**
     * 收起软键盘
     */
    public static void closeKeyBox(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, since any view of the window
        // carries the window token.
        hideSoftKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard no matter how it was opened.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 让输入框获得焦点并弹出软键盘；稍后执行，等窗口显示出来
     */
    public static void showSoftInput(View view) {
        if (view == null) return;
        // Without focusable-in-touch-mode, requestFocus is ignored while the device is in touch
        // mode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline,
            // for example when a hardware keyboard is attached.
            if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }, 100);
    }
}
