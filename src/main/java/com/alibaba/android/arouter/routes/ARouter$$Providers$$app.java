package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Provider index of this app. The app declares no ARouter services of its own (its one provider
 * is LoginInterceptor, listed by ARouter$$Interceptors$$app), so it adds nothing.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    public ARouter$$Providers$$app() {
    }

    public void loadInto(Map<String, RouteMeta> providers) {
    }
}
