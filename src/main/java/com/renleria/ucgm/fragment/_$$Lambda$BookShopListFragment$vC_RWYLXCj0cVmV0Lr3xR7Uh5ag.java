/*
 * Stateless ErrorConsumer that forwards each ErrorInfo to the static
 * BookShopListFragment._lambda$getData$3. Any Throwable that method throws, checked or not,
 * escapes onError unwrapped.
 */
package com.renleria.ucgm.fragment;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class _$$Lambda$BookShopListFragment$vC_RWYLXCj0cVmV0Lr3xR7Uh5ag implements ErrorConsumer {
    /**
     * The target is static and no state is held, so one shared instance serves every caller, and
     * the private constructor keeps others from making more.
     */
    public static final _$$Lambda$BookShopListFragment$vC_RWYLXCj0cVmV0Lr3xR7Uh5ag INSTANCE = new _$$Lambda$BookShopListFragment$vC_RWYLXCj0cVmV0Lr3xR7Uh5ag();

    private _$$Lambda$BookShopListFragment$vC_RWYLXCj0cVmV0Lr3xR7Uh5ag() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            BookShopListFragment._lambda$getData$3(errorInfo);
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
