/*
 * Adapts a BookShopListFragment to ErrorConsumer. onError forwards each ErrorInfo to the
 * fragment's _lambda$getData$5$BookShopListFragment, and any Throwable it raises, checked ones
 * included, escapes unwrapped.
 */
package com.renleria.ucgm.fragment;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class _$$Lambda$BookShopListFragment$rALFVtX3GwiHsSwuIJB5sRSK800 implements ErrorConsumer {
    /**
     * Set once by the constructor, and onError always calls into this instance, so the adapter
     * keeps the fragment reachable for as long as the adapter lives.
     */
    public final BookShopListFragment fragment;

    public _$$Lambda$BookShopListFragment$rALFVtX3GwiHsSwuIJB5sRSK800(BookShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getData$5$BookShopListFragment(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
