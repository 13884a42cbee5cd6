/*
 * Runs each requested download on its own thread and counts the downloads in flight with a counter
 * that changes only on the main thread. Each download owns one notification keyed by its start id
 * and updates it as bytes arrive. A download ends in one of two ways: a tap-to-install notice with
 * the installer opened at once, or a deleted partial file with an error notice.
 */
package com.renleria.ucgm.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.renleria.ucgm.R;
import com.renleria.ucgm.util.Logs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本APK：通知栏显示进度，下载完成后打开安装界面
 * Started by DialogUtils.showUpdateVersionDialog with the bundle "download" holding "downloadUrl"
 * and "title". The file goes to the app's external Download folder as title + ".apk" and is handed
 * to the installer through the FileProvider "<package>.fileprovider". The service stops itself once
 * every download it was given has ended.
 */
public class DownApkServer extends Service {

    private static final String TAG = "DownApkServer";
    private static final String CHANNEL_ID = "download_apk";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * The counter decrement is posted here, so running is only read and written on the main
     * thread, where onStartCommand also runs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Number of downloads started and not yet finished. The service stops itself only when this
     * drops to zero.
     */
    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each lookup tolerates a null intent or bundle and treats it like a missing url.
        Bundle bundle = intent == null ? null : intent.getBundleExtra("download");
        String url = bundle == null ? null : bundle.getString("downloadUrl");
        if (TextUtils.isEmpty(url)) {
            // Nothing starts without a url. The service stops only if no download is running, so
            // an empty request cannot cut an ongoing one short.
            if (running == 0) stopSelf();
            return START_NOT_STICKY;
        }
        // Falls back to the app name when no title is given. The title also names the file, so two
        // downloads with the same title write to the same file.
        String title = bundle.getString("title", getString(R.string.app_name));
        // Incremented before the thread starts, so a fast finish cannot bring the count to zero
        // early.
        running++;
        new Thread(() -> {
            // startId doubles as the notification id, so downloads running at the same time get
            // separate notices.
            download(url, title, startId);
            handler.post(() -> {
                if (--running == 0) stopSelf();
            });
        }).start();
        // START_NOT_STICKY means a download is not restarted if the process is killed.
        return START_NOT_STICKY;
    }

    private void download(String url, String title, int notifyId) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists changes nothing, so it is safe to do on
            // every download.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText("正在下载")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, true);
        nm.notify(notifyId, builder.build());
        // An existing file with the same name is overwritten when FileOutputStream opens it.
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), title + ".apk");
        // execute() blocks, which is why this runs on the worker thread. Try-with-resources closes
        // the response on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body goes to the catch block just like a network
            // error.
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            // This is -1 when the server sends no length, which makes the progress bar
            // indeterminate.
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Unknown length shows a running bar; otherwise the notice changes once per percent.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Example: with total 2,000,000 and done 1,050,000 the percent is 52, and the
                    // next notify happens only at 53. That gives at most 101 updates, and done *
                    // 100 is a long, so it cannot overflow.
                    if (percent != shown) {
                        shown = percent;
                        builder.setProgress(100, percent, total <= 0).setContentText("正在下载 " + (total > 0 ? percent + "%" : ""));
                        nm.notify(notifyId, builder.build());
                    }
                }
            }
            // Built before the final notice so the same intent serves both the tap action and the
            // immediate launch.
            Intent install = installIntent(apk);
            // Makes the notice dismissable and tappable. notifyId as the request code keeps each
            // download's PendingIntent separate, and FLAG_IMMUTABLE is required from Android 12.
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setProgress(0, 0, false)
                    .setContentText("下载完成，点击安装")
                    .setContentIntent(PendingIntent.getActivity(this, notifyId, install,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            nm.notify(notifyId, builder.build());
            // Opens the installer right away, while the notice stays for a later tap.
            startActivity(install);
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught too, for example the IllegalArgumentException from a
            // malformed url or from FileProvider.
            Logs.loge(TAG, "download " + url + " failed: " + e);
            // Removes the partial file so that a broken APK is not left behind.
            apk.delete();
            builder.setSmallIcon(android.R.drawable.stat_notify_error)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setProgress(0, 0, false)
                    .setContentText(getString(R.string.download_error));
            nm.notify(notifyId, builder.build());
        }
    }

    /**
     * 打开安装界面；7.0起通过FileProvider授权读取
     */
    private Intent installIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared by the app whose paths cover this
            // folder, or getUriForFile throws.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        // Needed because the intent is started from a service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
