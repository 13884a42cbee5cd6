/*
 * Makes files visible to the system media library. One method broadcasts a scan request for a file
 * path. The other, on Android 10 and later, copies the file into a new MediaStore image entry
 * under Pictures, and on older versions asks MediaScannerConnection to scan it and also sends the
 * scan broadcast. The MIME type comes from the file name's extension.
 */
package com.renleria.ucgm.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import com.renleria.ucgm.base.application.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

public class ScannerUtils {

    public enum ScannerType {
        RECEIVER, MEDIA
    }

    /**
     * 发送一条广播以触发媒体扫描
     */
    public static void ScannerByReceiver(String filename) {
        BaseApplication.getInstance().sendBroadcast(
                new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(filename))
                )
        );

        Logs.loge("TAG", "receiver scanner completed=" + filename);
    }

    /**
     * 将文件加入系统媒体库
     */
    public static void ScannerByMedia(final File file) {
        String mimeType = getMimeType(file);
        Logs.loge("ScannerByMedia", "file=" + file.getAbsolutePath() + " length=" + file.length() + " mimeType=" + mimeType);

        //Android 10.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String displayName = file.getName();
            ContentValues values = new ContentValues();
            // A new entry is created rather than pointing at the existing file, so the library
            // holds its own copy of the bytes and the original file stays where it is.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Vgtime");
            ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();
            // insert returns null when the provider refuses the row; in that case nothing is
            // copied.
            Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (insert == null) {
                Logs.loge("ScannerByMedia", "图片保存失败");
                return;
            }
            try (OutputStream outputStream = contentResolver.openOutputStream(insert);
                 FileInputStream fileInputStream = new FileInputStream(file)) {
                if (outputStream != null) {
                    // android.os.FileUtils.copy exists only from API 29, which the surrounding Q
                    // check guarantees.
                    FileUtils.copy(fileInputStream, outputStream);
                }
                Logs.loge("ScannerByMedia", "图片保存成功");
            } catch (IOException e) {
                e.printStackTrace();
                Logs.loge("ScannerByMedia", "e=" + e.getMessage());
                // Removes the half-written entry, so a failed copy leaves no empty image in the
                // library.
                contentResolver.delete(insert, null, null);
            }
        }
        //Android 10.0以下
        else {
            // Older versions scan the file in place; the callback only logs, and the broadcast
            // below requests the same scan a second way.
            MediaScannerConnection.scanFile(
                    BaseApplication.getInstance(),
                    new String[]{file.getPath()},
                    new String[]{mimeType},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Logs.loge("ScannerByMedia", "onScanCompleted file.getPath()=" + file.getPath() + " abp=" + file.getAbsolutePath());
                        }
                    }
            );
            BaseApplication.getInstance().sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(file.getAbsolutePath()))
                    )
            );
        }
    }

    /**
     * 获取文件类型
     */
    public static String getMimeType(File file) {
        // Looks up by extension only, e.g. photo.jpg gives image/jpeg; a name with an unknown
        // extension or none gives null.
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        Logs.loge("getMimeType", filenameMap.getContentTypeFor(file.getName()));
        return filenameMap.getContentTypeFor(file.getName());
    }
}
