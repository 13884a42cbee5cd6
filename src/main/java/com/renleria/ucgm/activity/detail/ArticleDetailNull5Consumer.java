/*
 * Adapts the ErrorConsumer callback to a static handler: every ErrorInfo given to onError goes
 * unchanged to ArticleDetailActivity._lambda$null$5, with no state kept.
 */
package com.renleria.ucgm.activity.detail;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final /* synthetic */ class ArticleDetailNull5Consumer implements ErrorConsumer {
    /**
     * A single shared instance; the private constructor means callers use this one.
     */
    public static final /* synthetic */ ArticleDetailNull5Consumer INSTANCE = new ArticleDetailNull5Consumer();

    private ArticleDetailNull5Consumer() {
    }

    public final void onError(ErrorInfo errorInfo) {
        ArticleDetailActivity._lambda$null$5(errorInfo);
    }
}
