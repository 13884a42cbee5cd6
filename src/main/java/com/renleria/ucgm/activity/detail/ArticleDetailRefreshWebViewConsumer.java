/*
 * Forwards every ErrorInfo given to onError to _lambda$refreshWebView$15$ArticleDetailActivity on
 * one activity. That handler is an instance method, so a new consumer is built per activity.
 */
package com.renleria.ucgm.activity.detail;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final /* synthetic */ class ArticleDetailRefreshWebViewConsumer implements ErrorConsumer {
    /**
     * Held as long as the consumer lives, which keeps the activity reachable for that time.
     */
    public final /* synthetic */ ArticleDetailActivity activity;

    public ArticleDetailRefreshWebViewConsumer(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.activity._lambda$refreshWebView$15$ArticleDetailActivity(errorInfo);
    }
}
