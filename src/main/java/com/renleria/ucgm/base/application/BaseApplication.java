package com.renleria.ucgm.base.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;
import com.renleria.ucgm.bean.user.UserBean;
import com.renleria.ucgm.http.RxHttpManager;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.PushHelper;
import com.renleria.ucgm.util.Utils;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用入口：初始化工具、存储、网络、路由和推送，并持有当前登录用户
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private UserBean user;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        MMKV.initialize(this);
        RxHttpManager.init(this);
        //恢复保存的用户
        Utils.setUserBean();
        initARouter();
        //友盟预初始化；正式初始化在同意隐私政策后（lateInitUmeng）
        PushHelper.preInit(this);
    }

    /**
     * ARouter normally finds its index classes by scanning the installed dex files, which only
     * works on a device. It also reads them from its own cache (SP_AROUTER_CACHE) when the cached
     * version matches the installed one, so the cache is filled with this app's indexes first and
     * init takes that path everywhere.
     */
    private void initARouter() {
        Set<String> indexes = new HashSet<>();
        indexes.add(ARouter$$Root$$arouterapi.class.getName());
        indexes.add(ARouter$$Providers$$arouterapi.class.getName());
        indexes.add(ARouter$$Root$$app.class.getName());
        indexes.add(ARouter$$Providers$$app.class.getName());
        indexes.add(ARouter$$Interceptors$$app.class.getName());
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, indexes)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            Logs.loge("BaseApplication", "initARouter " + e.getMessage());
        }
        ARouter.init(this);
    }

    /**
     * 同意隐私政策后初始化友盟推送和分享
     */
    public void lateInitUmeng() {
        PushHelper.init(this);
    }

    public boolean isLogin() {
        return user != null;
    }

    /**
     * 当前用户，未登录为null
     * Not named getUser because Context already has a getUser() (returning UserHandle, hidden in
     * the SDK), which a UserBean getUser() here would clash with.
     */
    public UserBean getCurrentUser() {
        return user;
    }

    /**
     * 设置当前用户并保存，重启后由Utils.setUserBean恢复；null为退出登录，清除保存的用户
     */
    public void setUser(UserBean user) {
        this.user = user;
        if (user != null) {
            Utils.saveUser(user);
        } else {
            Utils.clearUserInfo();
        }
    }
}
