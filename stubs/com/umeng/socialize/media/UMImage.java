// Stand-in for Umeng share (not served by Maven Central): an image to share, by URL. No platform
// SDK is there to send it, so it only carries the app's settings.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    public UMImage(Context context, String url) {
    }

    public void setThumb(UMImage thumb) {
    }
}
