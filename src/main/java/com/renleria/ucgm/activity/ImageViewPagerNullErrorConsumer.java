/*
 * Forwards each ErrorInfo from onError to ImageViewPagerActivity's
 * _lambda$null$5$ImageViewPagerActivity, so anything that method throws, checked or not, leaves
 * onError as the same object.
 */
package com.renleria.ucgm.activity;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class ImageViewPagerNullErrorConsumer implements ErrorConsumer {
    public final ImageViewPagerActivity activity;

    public ImageViewPagerNullErrorConsumer(ImageViewPagerActivity imageViewPagerActivity) {
        this.activity = imageViewPagerActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$null$5$ImageViewPagerActivity(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the caught object is thrown unwrapped; the return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
