/*
 * Adds LoginInterceptor to the map given to loadInto, under key 1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.renleria.ucgm.navigation.interceptor.LoginInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$app  implements IInterceptorGroup {
    public ARouter$$Interceptors$$app() {
    }

    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        // Map.put overwrites an existing entry, so another interceptor put under key 1 into the
        // same map would replace this one.
        interceptors.put(1, LoginInterceptor.class);
    }
}
