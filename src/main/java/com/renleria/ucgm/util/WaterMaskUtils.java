/*
 * Stamps a watermark from the water.png asset onto the bottom-right corner of an image file and
 * writes the result as PNG under the cache directory. createWaterMaskRightBottomFile drives the
 * flow: it decodes both bitmaps, resizes the watermark with scaleWithWidth, composites it through
 * createWaterMaskRightBottom and createWaterMaskBitmap, then writes through saveFile. Each step
 * reports failure as null or false, so the caller gets the new File or null.
 */
package com.renleria.ucgm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WaterMaskUtils {

    public static File createWaterMaskRightBottomFile(File srcFile) {
        if (srcFile == null) return null;
        Bitmap watermarkSrc = null;
        try (InputStream in = Utils.getContext().getAssets().open("water.png")) {
            watermarkSrc = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable asset ends the call with null before the source image is
            // decoded.
            return null;
        }
        Bitmap bitmapSrc = BitmapFactory.decodeFile(srcFile.getPath());
        if (bitmapSrc == null) return null;
        // Target width is a quarter of the source, at least 64 px and at most the source width:
        // 1080 gives 270, 200 gives 64, and 40 gives 64 capped to 40.
        double watermarkW = Math.max((double)bitmapSrc.getWidth()/4.0, 64.0);
        // 水印图片大小不能超过图片本身
        watermarkW = watermarkW > bitmapSrc.getWidth() ? bitmapSrc.getWidth() : watermarkW;
        watermarkSrc = WaterMaskUtils.scaleWithWidth(watermarkSrc, watermarkW);
        Logs.loge("createWaterMask", "water() src=" + watermarkSrc.getWidth() + ", " + watermarkSrc.getHeight());
        // Zero padding puts the watermark flush against the right and bottom edges.
        Bitmap done = WaterMaskUtils.createWaterMaskRightBottom(bitmapSrc, watermarkSrc, 0, 0);
        // The output keeps the source file name inside cache/water, so watermarking the same name
        // again overwrites it, and the bytes are PNG whatever the extension says.
        File watermarkFile = new File(Utils.getContext().getCacheDir() + "/water", srcFile.getName());
        return WaterMaskUtils.saveFile(done, watermarkFile) ? watermarkFile : null;
    }

    /**
     * 伸缩一个Bitmap为指定宽度
     */
    public static Bitmap scaleWithWidth(Bitmap show, double width) {
        if (width == 0 || show == null)
            return show;

        int bHeight = show.getHeight();
        int bWidth = show.getWidth();
        Matrix matrix = new Matrix();
        // One factor for both axes keeps the aspect ratio: a 400x100 watermark scaled to width 270
        // uses 0.675 and comes out about 270x68.
        float scaleW = (float) (width / bWidth);
        matrix.postScale(scaleW, scaleW);// 长和宽放大缩小的比例
        return Bitmap.createBitmap(show, 0, 0, bWidth, bHeight, matrix, true);
    }

    /**
     * 图片右下角添加水印
     *
     * @param src        原图
     * @param watermark  水印图
     * @param paddingR   右边距（单位：dp）
     * @param paddingB   下边距（单位：dp）
     * @return 加水印后的图
     */
    public static Bitmap createWaterMaskRightBottom(Bitmap src, Bitmap watermark, int paddingR, int paddingB) {
        int left = src.getWidth() - watermark.getWidth() - Utils.dip2px(paddingR);
        // Paddings are dp converted to px; if the watermark is larger than the source, left or top
        // go negative and the overflow is clipped by the canvas.
        int top = src.getHeight() - watermark.getHeight() - Utils.dip2px(paddingB);
        return createWaterMaskBitmap(src, watermark, left, top);
    }

    /**
     * 图片指定位置添加水印
     *
     * @param src        原图
     * @param watermark  水印图
     * @param paddingLeft   左边距（单位：px）
     * @param paddingTop   上边距（单位：px）
     * @return 加水印后的图
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark,
                                                int paddingLeft, int paddingTop) {
        // A null input returns null, which saveFile then rejects.
        if (src == null || watermark == null) return null;
        int width = src.getWidth();
        int height = src.getHeight();
        // 创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 将该图片作为画布
        Canvas canvas = new Canvas(newb);
        // 在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(src, 0, 0, null);
        // 在画布上绘制水印图片
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        // 保存
        canvas.save();
        // 恢复
        canvas.restore();
        return newb;
    }

    public static boolean saveFile(Bitmap result, File dstFile) {
        if (result == null) {
            Logs.loge("saveFile", "bitmap is null");
            return false;
        }
        if (dstFile == null) {
            Logs.loge("saveFile", "saveFile() srcFile is null");
            return false;
        }
        try {
            File parentFile = dstFile.getParentFile();
            if (parentFile == null){
                Logs.loge("saveFile", "saveFile() 父目录为空："  + dstFile.getPath());
                return false;
            }
            if (!parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                    Logs.loge("saveFile", "saveFile() 父目录不存在，并且无法创建成功："  + parentFile.getPath());
                    return false;
                }
            }
            if (!dstFile.exists()) {
                if (!dstFile.createNewFile()) {
                    Logs.loge("saveFile", "saveFile() 文件不存在，并且无法创建成功："  + dstFile.getPath());
                    return false;
                }
            }
            try (FileOutputStream fio = new FileOutputStream(dstFile)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                result.compress(Bitmap.CompressFormat.PNG, 100, fio);
                fio.flush();
            }
            Logs.loge("saveFile", "saveFile() 图片保存成功，对应文件："  + dstFile.getPath());
            return true;
        } catch (Exception e) {
            Logs.loge("saveFile", "saveFile() 图片保存异常，对应文件："  + dstFile.getPath());
            e.printStackTrace();
            // Removes any partly written file so a failed save leaves no truncated image behind.
            dstFile.delete();
        }
        return false;
    }
}
