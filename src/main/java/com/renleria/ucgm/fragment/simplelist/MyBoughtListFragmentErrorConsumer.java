/*
 * Bridges the ErrorConsumer interface to MyBoughtListFragment. Each onError call forwards its
 * ErrorInfo to the fragment held in the field, and any failure propagates as thrown.
 */
package com.renleria.ucgm.fragment.simplelist;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class MyBoughtListFragmentErrorConsumer implements ErrorConsumer {
    public final MyBoughtListFragment fragment;

    public MyBoughtListFragmentErrorConsumer(MyBoughtListFragment myBoughtListFragment) {
        this.fragment = myBoughtListFragment;
    }

    @Override // com.renleria.ucgm.http.consumer.ErrorConsumer
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getData$1$MyBoughtListFragment(errorInfo);
        } catch (Throwable thrown) {
            // rethrow never returns normally. Its RuntimeException return type exists only so that
            // this throw statement satisfies the compiler's flow check.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
