/*
 * Binds the three views of ImageDetailFragment by id and releases them again. The constructor
 * looks up pv_image, long_image and loading in the given root view and casts each to its field
 * type; findRequiredViewAsType reports a view that is missing or of the wrong type. unbind clears
 * those fields and the stored target, so a second call throws IllegalStateException.
 */
package com.renleria.ucgm.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.wang.avi.AVLoadingIndicatorView;

public class ImageDetailFragment_ViewBinding implements Unbinder {
    private ImageDetailFragment target;

    @UiThread
    public ImageDetailFragment_ViewBinding(ImageDetailFragment target, View source) {
        this.target = target;
        target.mImageView = (PhotoView)Utils. findRequiredViewAsType(source, R.id.pv_image, "field \'mImageView\'", PhotoView.class);
        target.longImageView = (SubsamplingScaleImageView)Utils. findRequiredViewAsType(source, R.id.long_image, "field \'longImageView\'", SubsamplingScaleImageView.class);
        target.progressBar = (AVLoadingIndicatorView)Utils. findRequiredViewAsType(source, R.id.loading, "field \'progressBar\'", AVLoadingIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mImageView = null;
        target.longImageView = null;
        target.progressBar = null;
    }
}
