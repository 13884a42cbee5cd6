/*
 * Adapts a MineFragment to ErrorConsumer, forwarding each ErrorInfo to its
 * _lambda$setUploadingAvatarResult$5$MineFragment. Any Throwable it raises, checked ones included,
 * leaves onError unwrapped.
 */
package com.renleria.ucgm.fragment;

import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.http.consumer.ErrorConsumer;

public final class _$$Lambda$MineFragment$ejk75Wtul9MdznZrIeZ5AdGIaPk implements ErrorConsumer {
    public final MineFragment fragment;

    public _$$Lambda$MineFragment$ejk75Wtul9MdznZrIeZ5AdGIaPk(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment._lambda$setUploadingAvatarResult$5$MineFragment(errorInfo);
        } catch (Throwable throwable) {
            // rethrow throws on its own, so this throw is unreachable and only gives the catch
            // block an abrupt end.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
