/*
 * Sets up RxHttp's global OkHttpClient and the common parameters added to every request. init
 * builds the client once, installs it through RxHttpPlugins, turns on debug logging for debug
 * builds, and registers addParam as the parameter-assembly hook. The shared client keeps cookies
 * in an RxHttpCookie file and runs TokenInterceptor on its requests.
 */
package com.renleria.ucgm.http;

import android.app.Application;
import android.content.Context;

import com.renleria.ucgm.BuildConfig;
import com.renleria.ucgm.http.interceptor.TokenInterceptor;
import com.renleria.ucgm.util.AndroidUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.Param;

public class RxHttpManager {
    private static OkHttpClient client;
    /**
     * A bare client with no cookie jar and no interceptor, so requests sent through it skip
     * TokenInterceptor.
     */
    public static OkHttpClient refreshTokenClient = new OkHttpClient.Builder().build();

    public static OkHttpClient getOkHttpClient(Context context) {
        if (client == null) {
            synchronized (RxHttpManager.class) {
                if (client == null) {
                    // Cookies are persisted under the app's external cache directory.
                    File file = new File(context.getExternalCacheDir(), "RxHttpCookie");
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            //设置Cookie,CookieStore是RxHttp内部实现的一个Cookie管理器
                            .cookieJar(new CookieStore(file))
                            //设置连接超时和读取超时时间
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new TokenInterceptor());
                    client = builder.build();//构建一个新的OkHttpClient实例
                }
            }
        }
        return client;
    }

    /**
     * Passes the Application as the context, so the cached client never holds an Activity.
     */
    public static void init(Application application) {
        RxHttpPlugins.init(getOkHttpClient(application))
                .setDebug(BuildConfig.DEBUG)//调试版开启调试日志
                .setOnParamAssembly(p -> addParam(p));//设置公共参数
    }

    /**
     * Runs on each assembled request and appends platform, version name and code, channel, device
     * id, device type and SDK level; channel and SDK level are turned into strings first.
     */
    private static Param<?> addParam(Param<?> param) {
        return param//设置公共参数
                .add("__platform", "Android")
                .add("__version_name", AndroidUtil.getVersionName())
                .add("__version_code", AndroidUtil.getVersionCode())
                .add("__channel", String.valueOf(AndroidUtil.getChannelId()))
                .add("__device_id", AndroidUtil.getUUID())
                .add("__device_type", AndroidUtil.getMobileType())
                .add("__os_version", String.valueOf(AndroidUtil.getAndroidSDKVersion()))
                ;
    }
}
