/*
 * Shows one image from a URL passed in arguments, in either a zoomable PhotoView or, for very tall
 * images, a subsampling view. initView decodes and trims the URL, then makes a first Glide load
 * whose result type and size pick the path. A GIF is reloaded through loadGif, and an image more
 * than three times taller than it is wide is downloaded to a file for the subsampling view.
 * Anything else is shown right away. The GIF and tall-image paths both fall back to loadCommonPic
 * when their load fails.
 */
package com.renleria.ucgm.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.fragment.BaseFragment;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.photoview.PhotoViewAttacher;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.net.URLDecoder;

/**
 * 图片查看 fragment
 */
public class ImageDetailFragment extends BaseFragment {

    @BindView(R.id.pv_image)
    PhotoView mImageView;
    @BindView(R.id.long_image)
    SubsamplingScaleImageView longImageView;
    @BindView(R.id.loading)
    AVLoadingIndicatorView progressBar;
    /**
     * Created once in initView around mImageView; update is called after each new drawable so zoom
     * and scale fit the new image.
     */
    private PhotoViewAttacher mAttacher;
    private static String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";
    private String mImageUrl;
    /**
     * Bound to the thread that builds the fragment; load methods are posted through it so they
     * start after the current Glide callback returns.
     */
    final Handler handler = new Handler();

    /*
     * get instance
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_detail;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            mImageUrl = getArguments().getString(EXTRA_IMAGE_URL);
        } else {
            mImageUrl = null;
        }
        // A missing or empty URL shows an error toast and returns before any attacher or load is
        // set up.
        if (!TextUtils.isEmpty(mImageUrl)) {
            mImageUrl = URLDecoder.decode(mImageUrl);
        } else {
            Utils.toastShow(getString(R.string.pic_error));
            return;
        }
        // The null check keeps one attacher across repeated initView calls; the tap listener is
        // read now, so a listener set later is not applied.
        if (mAttacher == null) {
            mAttacher = new PhotoViewAttacher(mImageView);
            mAttacher.setOnPhotoTapListener(onPhotoTapListener);
        }
        // Keeps only the text before the first '@', so 'a/b.jpg@100w' loads 'a/b.jpg'.
        if (mImageUrl.contains("@")) {
            mImageUrl = mImageUrl.split("@")[0];
        }
        Logs.loge("ImageDetailFragment", "mImageUrl-" + mImageUrl);
        // This first load only inspects the decoded drawable; its type and size decide which view
        // shows the image.
        Glide.with(this).load(mImageUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource instanceof GifDrawable) {
                    // loadGif loads the URL again with asGif straight into mImageView.
                    handler.post(ImageDetailFragment.this::loadGif);
                } else if (resource.getIntrinsicHeight() > resource.getIntrinsicWidth() * 3) {
                    handler.post(ImageDetailFragment.this::loadLongPic);
                } else {
                    activity.runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        mImageView.setVisibility(View.VISIBLE);
                        longImageView.setVisibility(View.GONE);
                        mImageView.setImageDrawable(resource);
                        mAttacher.update();
                    });
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // No fallback on this path: the indicator is hidden and a toast is shown.
                progressBar.setVisibility(View.GONE);
                Utils.toastShow("图片载入失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                Logs.loge("onResourceReady", "onLoadCleared");
            }
        });
    }

    /**
     * Fallback after a GIF or tall-image failure: loads into the PhotoView, first showing a 30
     * percent thumbnail, and shows a toast if this load fails too.
     */
    private void loadCommonPic() {
        mImageView.setVisibility(View.VISIBLE);
        longImageView.setVisibility(View.GONE);
        // Glide will not start a load for a fragment that is not attached to an activity, so the
        // request is skipped then.
        if (isAdded()) {
            Glide.with(ImageDetailFragment.this).asDrawable().load(mImageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Logs.loge("ImageDetailFragment", "loadCommonPic onResourceReady");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            mImageView.setImageDrawable(resource);
                            mAttacher.update();
                        }
                    });
                    // Returning false lets Glide also set the resource into mImageView.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Logs.loge("ImageDetailFragment", "loadCommonPic onLoadFailed e-" + e.getMessage());
                    activity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    Utils.toastShow("图片载入失败");
                    return false;
                }
            }).thumbnail(0.3f).into(mImageView);
        }
    }

    /**
     * Downloads the original file without decoding it, so the subsampling view can decode only the
     * parts it shows; a failure falls back to loadCommonPic.
     */
    private void loadLongPic() {
        if (!isAdded()) return;
        mImageView.setVisibility(View.GONE);
        longImageView.setVisibility(View.VISIBLE);
        // Double tap zooms to the scale matching 260 dpi, and setMaxScale(20) below allows deep
        // zoom on thin, tall images.
        longImageView.setDoubleTapZoomDpi(260);
        // submit starts the download without a view target, so the file arrives only through the
        // listener.
        Glide.with(this).downloadOnly().load(mImageUrl).listener(new RequestListener<File>() {
            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                Logs.loge("ImageDetailFragment", "loadLongPic resource=" + resource.getAbsolutePath() + " length=" + resource.length());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        longImageView.setMaxScale(20);
                        longImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }
                });
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                Logs.loge("ImageDetailFragment", "loadLongPic onLoadFailed");
                // Posted rather than called directly, so the fallback starts after this Glide
                // callback returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadCommonPic();
                    }
                });
                return false;
            }
        }).submit();

    }

    /**
     * Loads the URL as an animated GIF into mImageView; a failure posts loadCommonPic through the
     * handler.
     */
    private void loadGif() {
        if (!isAdded()) return;
        mImageView.setVisibility(View.VISIBLE);
        longImageView.setVisibility(View.GONE);
        Glide.with(ImageDetailFragment.this).asGif().listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                Logs.loge("ImageDetailFragment", "loadGif onResourceReady-isFirstResource-" + isFirstResource);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        mImageView.setImageDrawable(resource);
                        mAttacher.update();
                    }
                });
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                Logs.loge("ImageDetailFragment", "loadGif gif e-" + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadCommonPic();
                    }
                });
                return false;
            }
        }).load(mImageUrl).into(mImageView);
    }

    /**
     * Must be set before initView, because that is when it is handed to the attacher.
     */
    private OnPhotoTapListener onPhotoTapListener;

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    @Override
    protected void initLoad() {

    }
}
