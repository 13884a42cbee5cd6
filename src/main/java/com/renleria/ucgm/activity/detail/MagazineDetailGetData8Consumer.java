/*
 * Adapts the ErrorConsumer callback to a static handler: every ErrorInfo given to onError goes
 * unchanged to MagazineDetailActivity._lambda$getData$8, with no state kept.
 */
package com.renleria.ucgm.activity.detail;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final /* synthetic */ class MagazineDetailGetData8Consumer implements ErrorConsumer {
    /**
     * A single shared instance; the private constructor means callers use this one.
     */
    public static final /* synthetic */ MagazineDetailGetData8Consumer INSTANCE = new MagazineDetailGetData8Consumer();

    private MagazineDetailGetData8Consumer() {
    }

    public final void onError(ErrorInfo errorInfo) {
        MagazineDetailActivity._lambda$getData$8(errorInfo);
    }
}
