/*
 * Checks ARouter navigations before they run. A route flagged for login goes ahead only when
 * BaseApplication reports a logged-in user. Otherwise the user is sent to the login route and the
 * original navigation is interrupted.
 */
package com.renleria.ucgm.navigation.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renleria.ucgm.base.application.BaseApplication;

/**
 * 登录拦截：需要登录的路由在未登录时改去登录页，原路径和参数以"path"和"bundle"带给LoginActivity
 * A route asks for login through bit NEED_LOGIN of its @Route extras; Integer.MIN_VALUE is ARouter's
 * "no extras", which the three routes of group "base" carry, so they all pass.
 */
@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {

    private static final int NEED_LOGIN = 1;

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        int extra = postcard.getExtra();
        // Example: extra 5 (binary 101) has bit 0 set and needs login, while extra 4 (binary 100)
        // does not.
        boolean needLogin = extra != Integer.MIN_VALUE && (extra & NEED_LOGIN) != 0;
        if (!needLogin || BaseApplication.getInstance().isLogin()) {
            callback.onContinue(postcard);
            return;
        }
        // greenChannel makes the login route skip the interceptors, so this method does not run
        // again for it. The postcard's own context is used when present, and the context from init
        // otherwise.
        ARouter.getInstance().build("/base/path/login")
                .withString("path", postcard.getPath())
                .withBundle("bundle", postcard.getExtras())
                .greenChannel()
                .navigation(postcard.getContext() != null ? postcard.getContext() : context);
        // Ends the original navigation with this exception. This code does not retry it after
        // login.
        callback.onInterrupt(new IllegalStateException("login required for " + postcard.getPath()));
    }
}
