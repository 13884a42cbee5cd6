package com.renleria.ucgm.activity.webview;

import com.renleria.ucgm.R;

/**
 * Mine's feedback entry: the feedback web page, under the feedback title.
 */
public class FeedBackActivity extends WebViewActivity {
    /** The feedback page; a setting, like the other static pages' addresses. */
    public static String FEEDBACK_URL = "https://api.app.example/static/web/html/feedback.html";

    @Override
    protected String getUrl() {
        return FEEDBACK_URL;
    }

    @Override
    protected String getFixedTitle() {
        return getString(R.string.feedback);
    }
}
