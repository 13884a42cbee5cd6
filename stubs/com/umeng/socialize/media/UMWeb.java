// Stand-in for Umeng share (not served by Maven Central): a web link card to share. No platform
// SDK is there to send it, so the card's parts are accepted and not kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
