/*
 * Adapts the ErrorConsumer callback to a static handler: every ErrorInfo given to onError goes
 * unchanged to ArticleDetailActivity._lambda$getData$11, and the class holds no state.
 */
package com.renleria.ucgm.activity.detail;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final /* synthetic */ class ArticleDetailGetData11Consumer implements ErrorConsumer {
    /**
     * A single shared instance; the constructor is private, so callers use this one.
     */
    public static final /* synthetic */ ArticleDetailGetData11Consumer INSTANCE = new ArticleDetailGetData11Consumer();

    private ArticleDetailGetData11Consumer() {
    }

    public final void onError(ErrorInfo errorInfo) {
        ArticleDetailActivity._lambda$getData$11(errorInfo);
    }
}
