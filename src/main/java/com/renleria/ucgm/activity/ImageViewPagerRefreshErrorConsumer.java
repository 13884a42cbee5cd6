/*
 * Forwards each ErrorInfo from onError to ImageViewPagerActivity's
 * _lambda$refreshData$7$ImageViewPagerActivity, so anything that method throws, checked or not,
 * leaves onError as the same object.
 */
package com.renleria.ucgm.activity;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class ImageViewPagerRefreshErrorConsumer implements ErrorConsumer {
    public final ImageViewPagerActivity activity;

    public ImageViewPagerRefreshErrorConsumer(ImageViewPagerActivity imageViewPagerActivity) {
        this.activity = imageViewPagerActivity;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.activity._lambda$refreshData$7$ImageViewPagerActivity(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T erased the caught throwable itself is thrown; returning RuntimeException only
        // lets the call sit after throw.
        throw (T) thrown;
    }
}
