/*
 * Adapts the ErrorConsumer callback to a static handler: every ErrorInfo given to onError goes
 * unchanged to ArticleDetailActivity._lambda$null$13, with no state kept.
 */
package com.renleria.ucgm.activity.detail;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final /* synthetic */ class ArticleDetailNull13Consumer implements ErrorConsumer {
    /**
     * A single shared instance; the private constructor means callers use this one.
     */
    public static final /* synthetic */ ArticleDetailNull13Consumer INSTANCE = new ArticleDetailNull13Consumer();

    private ArticleDetailNull13Consumer() {
    }

    public final void onError(ErrorInfo errorInfo) {
        ArticleDetailActivity._lambda$null$13(errorInfo);
    }
}
