/*
 * Static helpers that all read one application Context, which init must store before getContext or
 * anything built on it is used. The signed-in user is persisted in the default MMKV store as
 * Base64 text of a Java-serialized UserBean: saveUser writes it, readUser decodes it, setUserBean
 * hands it to BaseApplication, and clearUserInfo removes it with the session keys. The remaining
 * helpers stand alone: dp/px conversion, toasts, checks on the download provider, running tasks
 * and market links, recursive file deletion, image paths and fixed path prefixes chosen by type.
 */
package com.renleria.ucgm.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.bean.user.UserBean;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class Utils {

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Holds the application context, not the caller's, so the static reference does not keep an
     * Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(@NonNull final Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context != null) return context;
        // Every helper below that calls getContext fails here if init was never run.
        throw new NullPointerException("u should init first");
    }

    public static int dip2px(final float dpValue) {
        // applyDimension multiplies by the screen density and the cast truncates: 10 dp at density
        // 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getContext().getResources().getDisplayMetrics());
    }

    public static int px2dip(final float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest dp: 100 px at density 3 is 33.33 plus
        // 0.5, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void toastShow(String msg) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取本地配置的userBean
     */
    public static void setUserBean() {
        // When nothing is stored or decoding fails, readUser returns null and the application's
        // user is set to null.
        BaseApplication.getInstance().setUser(readUser());
    }

    /**
     * @return 用户信息
     */
    public static UserBean readUser() {
        Logs.loge("BaseApplication", "readUser");
        String data = MMKV.defaultMMKV().getString(AppConfig.KEY_USER_SAVED, null);
        // The stored value is what saveUser wrote; a missing or empty entry yields null without
        // touching the decoder.
        if (TextUtils.isEmpty(data)) return null;
        byte[] buff = Base64.decode(data.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(buff);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // A corrupt entry, a changed UserBean class or a wrong stored type throws here; the
            // catch logs it and the method returns null.
            return (UserBean) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存个人信息
     *
     * @param user user
     */
    public static void saveUser(UserBean user) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            // A null user is written as a null reference, which readUser later reads back as null.
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(user);
            String value = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            MMKV.defaultMMKV().putString(AppConfig.KEY_USER_SAVED, value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean canDownloadState() {
        try {
            // Checks the system downloads provider: any of the three disabled states means false,
            // default or enabled means true, and an exception such as the package not being
            // present also yields false.
            int state = getContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static int getNumberDecimalDigits(Double number) {
        String balanceStr = number.toString();
        Logs.loge("getNumberDecimalDigits", "balanceStr=" + balanceStr);
        int index = balanceStr.indexOf(".");
        // Counts characters after the dot in Double.toString: 12.25 prints as "12.25", dot at
        // index 2, length 5, so 5 - 1 - 2 = 2. A whole value such as 3.0 still prints "3.0" and
        // gives 1; NaN and Infinity have no dot and give 0.
        return index > 0 ? balanceStr.length() - 1 - index : 0;
    }

    public static boolean isLaunchedActivity(final Class<?> cls) {
        try {
            Intent intent = new Intent(getContext(), cls);
            //获取跳转Activity的ComponentName
            ComponentName cmpName = intent.resolveActivity(getContext().getPackageManager());
            if (cmpName != null) {
                ActivityManager am = (ActivityManager)
                        getContext().getSystemService(Context.ACTIVITY_SERVICE);
                // Returns true only when the class resolves to an activity that is the base
                // activity of one of at most 10 running tasks; any exception is logged and gives
                // false.
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo != null && taskInfo.baseActivity != null
                            && taskInfo.baseActivity.equals(cmpName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isParseIntAble(String number) {
        try {
            // A null, empty or out-of-range string such as "3000000000" makes parseInt throw, so
            // the result is false.
            Integer.parseInt(number);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true,否则返回false
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Logs.loge("deleteSingleFile", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Logs.loge("deleteSingleFile", "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            Logs.loge("deleteSingleFile", "删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true,否则返回false
     */
    public static boolean deleteDirectory(String filePath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        // File drops the trailing separator added above, so this still names the directory itself.
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Logs.loge("deleteDirectory", "删除目录失败：" + filePath + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // Depth-first: files go through deleteSingleFile and subdirectories recurse, so each
        // directory is emptied before its own delete, which fails on a non-empty directory.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                // The first failure stops the loop, so later entries and this directory are left
                // in place and false is returned.
                if (!flag) break;
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            Logs.loge("deleteDirectory", "删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            Logs.loge("deleteDirectory", "Copy_Delete.deleteDirectory: 删除目录" + filePath + "成功！");
            return true;
        } else {
            Logs.loge("deleteDirectory", "删除目录：" + filePath + "失败！");
            return false;
        }

    }

    public static void clearUserInfo() {
        // Returns quietly if init has not run, unlike getContext which throws; the saved user,
        // session id and csrftoken keys are removed in one call.
        if (context == null) return;
        String key = AppConfig.KEY_USER_SAVED;
        String sessionidKey = AppConfig.KEY_USER_SESSIONID;
        String csrftokenKey = AppConfig.KEY_USER_CSRFTOKEN;
        String[] keys = {key, sessionidKey, csrftokenKey};
        MMKV.defaultMMKV().removeValuesForKeys(keys);
    }

    public static String getImageDir() {
        String imgDir;
        // From API 29 the app-specific external Pictures directory is used; older versions use a
        // UCGM folder at the root of shared external storage. The log line prints the internal
        // files path, not the one returned.
        if (Build.VERSION.SDK_INT >= 29) {
            Logs.loge("getImageDir", getContext().getFilesDir() + "/Image");
            imgDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        } else {
            imgDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "UCGM";
        }
        return imgDir;
    }

    /**
     * 判断是否有应用可处理(隐式意图) market 链接
     */
    public static boolean isMarketInstalled(Context ctx) {
        Intent viewIntent = new Intent();
        // The market URI is only a probe: true when at least one activity can handle it under
        // MATCH_DEFAULT_ONLY, false when none can.
        viewIntent.setData(Uri.parse("market://details?id=android.browser"));
        PackageManager packMan = ctx.getPackageManager();
        List<ResolveInfo> viewList = packMan.queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY);
        Logs.loge("isMarketInstalled", "list=" + viewList.size());
        return (viewList.size() == 0) ? false : true;
    }

    public static String getFileSuffix(String filePath, int type) {
        // A null or empty path returns null rather than a fallback suffix.
        if (TextUtils.isEmpty(filePath)) return null;
        String suffix;
        if (filePath.contains(".")) {
            // The suffix keeps its leading dot, as in ".png", and so do the fallbacks below.
            // Type 3 picks the video fallback.
            suffix = filePath.substring(filePath.lastIndexOf("."));
        } else {
            suffix = (type == 3 ? ".mp4" : ".jpg");
        }
        return suffix;
    }

    /**
     * 复制文本
     *
     * @param context 上下文
     * @param text    文本
     */
    public static void copyText(Context context, String text) {
        // The label "simple text copy" is the clip's description; the text argument is what other
        // apps paste.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("simple text copy", text));
    }

    public static String getFilePrefix(int type) {
        // Types 0, 1 and 2 choose the avatar, cover and article prefixes; any other type,
        // including 3, falls back to "android/".
        if (type == 0) {
            return "avatar/android/";
        } else if (type == 1) {
            return "cover/android/";
        } else if (type == 2) {
            return "article/android/";
        } else {
            return "android/";
        }
    }
}
