/*
 * Adapts the ErrorConsumer callback to a static handler: every ErrorInfo given to onError goes
 * unchanged to MagazineDetailActivity._lambda$getData$6, with no state kept.
 */
package com.renleria.ucgm.activity.detail;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final /* synthetic */ class MagazineDetailGetData6Consumer implements ErrorConsumer {
    /**
     * A single shared instance; the private constructor means callers use this one.
     */
    public static final /* synthetic */ MagazineDetailGetData6Consumer INSTANCE = new MagazineDetailGetData6Consumer();

    private MagazineDetailGetData6Consumer() {
    }

    public final void onError(ErrorInfo errorInfo) {
        MagazineDetailActivity._lambda$getData$6(errorInfo);
    }
}
