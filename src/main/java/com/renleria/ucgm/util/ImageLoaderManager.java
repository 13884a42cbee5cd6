/*
 * Loads remote images into ImageViews through Glide, choosing one of four shared option sets by an
 * integer type so each kind of picture gets its own placeholder and error image, all
 * center-cropped. Before loading, the url is URL-decoded and cut at its first @. A second helper
 * fetches a url as a file through Glide and only logs the path of that file.
 */
package com.renleria.ucgm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renleria.ucgm.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.net.URLDecoder;

public class ImageLoaderManager {

    /**
     * Type codes for loadImage; each selects one of the option sets below, and any other value
     * makes loadImage return without touching the view.
     */
    public static final int BITMAP_TYPE_COMMON = 0;
    public static final int BITMAP_TYPE_AVATAR = 1;
    public static final int BITMAP_TYPE_MAGAZINE_PIC = 2;
    public static final int BITMAP_TYPE_WELCOME_PIC = 3;

    /**
     * Shared option sets reused on every call; each uses the same resource as the placeholder
     * while loading and as the fallback when the load fails.
     */
    static RequestOptions optionsCommon = new RequestOptions()
            .centerCrop()
            .placeholder(R.color.line_gray)
            .error(R.color.line_gray);

    static RequestOptions optionsUserhead = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.placeholder_user)
            .error(R.mipmap.placeholder_user);

    static RequestOptions optionsMagazinePic = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.placeholder_magazine)
            .error(R.mipmap.placeholder_magazine);

    static RequestOptions optionsWelcomePic = new RequestOptions()
            .centerCrop()
            .placeholder(R.color.white)
            .error(R.color.white);

    public static void loadImage(Context context, String url, ImageView img, int bitmapType) {
        if (context == null) {
            return;
        }

        // A null url makes decode throw; the exception is caught and url stays null until the
        // empty check below turns it into an empty string.
        try {
            url = URLDecoder.decode(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //去掉 @ 及其后面的部分
        if (!TextUtils.isEmpty(url) && url.contains("@")) {
            // Keeps only the text before the first @, e.g. a.jpg@200w becomes a.jpg.
            url = url.split("@")[0];
        }
        Logs.loge("loadImage", "1url=" + url);
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        Logs.loge("loadImage", "2url=" + url);
        switch (bitmapType) {
            case BITMAP_TYPE_COMMON:
                Glide.with(context).load(url).apply(optionsCommon).into(img);
                break;
            case BITMAP_TYPE_AVATAR://用户头像
                Glide.with(context).load(url).apply(optionsUserhead).into(img);
                break;
            case BITMAP_TYPE_MAGAZINE_PIC://杂志图片
                Glide.with(context).load(url).apply(optionsMagazinePic).into(img);
                break;
            case BITMAP_TYPE_WELCOME_PIC://欢迎页图片
                Glide.with(context).load(url).apply(optionsWelcomePic).into(img);
                break;
            default:
                break;
        }
    }

    /**
     * 保存图片
     */
    public static void saveImage(final Activity activity, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        // Glide resolves the url to a local file; the target only logs that file's path and keeps
        // no reference to it, so nothing else is done with the result.
        Glide.with(activity)
                .asFile()
                .load(url)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        Logs.loge("saveImage", "resource=" + resource.getAbsolutePath());
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Logs.loge("saveImage", "onLoadCleared=");
                    }
                });
    }
}
