/*
 * Bridges an ErrorConsumer callback to DialogUtils: the list and refresh layout captured at
 * construction are passed, with each ErrorInfo, to a static DialogUtils helper.
 */
package com.renleria.ucgm.util;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

import java.util.List;

public final class DialogUtilsErrorConsumer implements ErrorConsumer {
    public final List list;
    public final SwipeRefreshLayout refreshLayout;

    public DialogUtilsErrorConsumer(List list, SwipeRefreshLayout swipeRefreshLayout) {
        this.list = list;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            DialogUtils._lambda$null$12(this.list, this.refreshLayout, errorInfo);
        } catch (Throwable thrown) {
            // Anything the helper throws reaches the caller as the same object, so a checked
            // exception is not wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
