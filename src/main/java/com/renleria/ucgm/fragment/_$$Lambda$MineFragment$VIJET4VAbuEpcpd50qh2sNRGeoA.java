/*
 * Adapts a MineFragment to ErrorConsumer so that errors reach its
 * _lambda$getMyUserInfo$3$MineFragment. A Throwable from that method, checked or not, passes out
 * of onError as is.
 */
package com.renleria.ucgm.fragment;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class _$$Lambda$MineFragment$VIJET4VAbuEpcpd50qh2sNRGeoA implements ErrorConsumer {
    /**
     * Given to the constructor and never replaced; every onError call goes to this one fragment.
     */
    public final MineFragment fragment;

    public _$$Lambda$MineFragment$VIJET4VAbuEpcpd50qh2sNRGeoA(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$getMyUserInfo$3$MineFragment(errorInfo);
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
