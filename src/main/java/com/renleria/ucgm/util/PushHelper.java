/*
 * Sets up the push SDK and the share platforms, then routes clicks on push notifications into the
 * app's screens. preInit passes the app key, push secret and channel id. init completes the same
 * configuration, installs the message and click handlers through pushSetting, and then registers
 * the device for push. The message handlers only log and defer to the SDK's default behavior. The
 * custom click action reads url, type and target_id extras and builds the activity stack for the
 * target, honoring the stored privacy and push-enabled flags.
 */
package com.renleria.ucgm.util;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.activity.webview.WebViewActivity;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.navigation.UIHelper;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

public class PushHelper {

    private static final String TAG = "PushHelper";

    /**
     * 预初始化
     *
     * @param context
     */
    public static void preInit(Context context) {
        // The channel is the numeric channel id turned into a string; init passes the same value,
        // so both calls report the same channel.
        PushAgent.setup(context, AppConfig.UMENG_KEY, AppConfig.UMENG_PUSH_SECRET);
        UMConfigure.preInit(context,
                AppConfig.UMENG_KEY,//appKey
                String.valueOf(AndroidUtil.getChannelId()) //channel
        );
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // Full SDK start with the same key, channel and push secret; the share setup, handler
        // setup and registration below all follow it in this order.
        UMConfigure.init(context,
                AppConfig.UMENG_KEY,//appKey
                String.valueOf(AndroidUtil.getChannelId()), //channel
                1, //设备类型
                AppConfig.UMENG_PUSH_SECRET//pushSecret
        );

        //设置微信的key和secret
        PlatformConfig.setWeixin(AppConfig.WECHAT_APP_ID, AppConfig.WECHAT_APP_KEY);
        //微信FileProvider
        PlatformConfig.setWXFileProvider("androidx.core.content.FileProvider");
        //设置QQ的key和secret
        PlatformConfig.setQQZone(AppConfig.QQ_APP_ID, AppConfig.QQ_APP_KEY);
        //QQ FileProvider
        PlatformConfig.setQQFileProvider("androidx.core.content.FileProvider");
        //sina
        PlatformConfig.setSinaWeibo(AppConfig.SINA_APP_ID, AppConfig.SINA_APP_KEY, "http://sns.whalecloud.com");
        //sina FileProvider
        PlatformConfig.setSinaFileProvider("androidx.core.content.FileProvider");

        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.setResourcePackageName("com.renleria.ucgm");

        //推送设置
        pushSetting(context);

        //注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {

            // The device token arrives here asynchronously and is only logged; nothing in this
            // class stores it.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Logs.loge(TAG, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Failures are only logged; init does not retry registration.
                Logs.loge(TAG, "register failure：--> " + "code:" + errCode + ",desc:" + errDesc);
            }
        });

        registerDeviceChannel(context);
    }

    private static void pushSetting(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        //设置消息推送的数目
        pushAgent.setDisplayNotificationNumber(0);

        /**
         * 注册一个消息处理handler
         */
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // Calling super first keeps the SDK's default handling of the notification; the
                // override only adds logging.
                super.dealWithNotificationMessage(context, uMessage);
                //接收通知
                Logs.loge(TAG, "notification receiver:" + uMessage.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                //接收通知
                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                // Custom messages get the default handling and are then logged; no app action is
                // taken for them.
                super.dealWithCustomMessage(context, uMessage);
                //接收自定义通知
                Logs.loge(TAG, "custom receiver:" + uMessage.getRaw().toString());
            }
        };
        pushAgent.setMessageHandler(messageHandler);

        /**
         * 注册一个通知点击消息click处理handler
         */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // Like the other click callbacks here, this defers to the SDK and logs the raw
                // payload.
                super.openActivity(context, uMessage);
                //打开activity
                Logs.loge(TAG, "click openActivity: " + uMessage.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                //启动app
                Logs.loge(TAG, "click launchApp: " + uMessage.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                //解散通知
                Logs.loge(TAG, "click dismissNotification: " + uMessage.getRaw().toString());
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // The SDK's default custom-action handling runs first, before the gating checks
                // below.
                super.dealWithCustomAction(context, uMessage);
                //自定义点击行为
                if (!MMKV.defaultMMKV().getBoolean(AppConfig.KEY_SHOWED_PRIVACY_UPDATE, false)
                        || !MMKV.defaultMMKV().getBoolean(AppConfig.KEY_PUSH_ENABLE, true)// pushEnable
                ) {
                    // Navigation is skipped unless the privacy-update flag is stored as true
                    // (default false) and push is enabled (default true); for example, with
                    // neither flag stored, a click never navigates.
                    return;
                }

                // With no extras, the click ends here without navigating.
                if (uMessage.extra != null) {
                    String url = uMessage.extra.get("url");
                    // type and target_id default to 0 when missing or not numeric, because
                    // parseInt throws on null or bad text and the exception is ignored; a type of
                    // 0 builds no intent.
                    int type = 0;
                    try {
                        type = Integer.parseInt(uMessage.extra.get("type"));
                    } catch (Exception ignored) {
                    }
                    int targetId = 0;
                    try {
                        targetId = Integer.parseInt(uMessage.extra.get("target_id"));
                    } catch (Exception ignored) {
                    }

                    Intent mIntent = null;

                    // Only type 1 (web page with the url extra) and type 3 (magazine detail with
                    // target_id) produce an intent; any other type ends the click with no
                    // navigation. NEW_TASK lets the start succeed when the given context is not an
                    // activity.
                    if (type == 1) {//跳转H5
                        mIntent = new Intent(context, WebViewActivity.class);
                        mIntent.putExtra(WebViewActivity.KEY_URL, url);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (type == 3) {
                        mIntent = new Intent(context, MagazineDetailActivity.class);
                        // A failed target_id parse still opens the detail screen, with id 0.
                        mIntent.putExtra("EXTRA_MAGAZINE_ID", targetId);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    if (mIntent != null) {
                        // When UIHelper reports more activities, the target is started on its own,
                        // on top of them.
                        if (UIHelper.isHaveMoreActivity(context)) {
                            if (BaseApplication.getInstance().isLogin()) {
                                Logs.loge(TAG, "isHaveMoreActivity 1");
                                context.startActivity(mIntent);//form push
                            } else {
                                // The login screen is shown instead only when the intent carries a
                                // nonzero type_after_login extra; otherwise a logged-out user
                                // still opens the target.
                                if (mIntent.getIntExtra("type_after_login", 0) == 0) {
                                    Logs.loge(TAG, "isHaveMoreActivity 2");
                                    context.startActivity(mIntent);//form push
                                } else {
                                    Logs.loge(TAG, "isHaveMoreActivity 3");
                                    UIHelper.showLoginActivity(context);
                                }
                            }
                        } else {
                            // Otherwise MainActivity is placed beneath the target with
                            // startActivities, so the target is on top and backing out of it lands
                            // on the main screen.
                            if (BaseApplication.getInstance().isLogin()) {
                                Logs.loge(TAG, "not isHaveMoreActivity 1");
                                //2 mainActivity before mIntent
                                Intent intentMain = new Intent(context, MainActivity.class);
                                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//from app
                                context.startActivities(new Intent[]{intentMain, mIntent});
                            } else {
                                if (mIntent.getIntExtra("type_after_login", 0) == 0) {
                                    Logs.loge(TAG, "not isHaveMoreActivity 2");
                                    //2 mainActivity before mIntent
                                    Intent intentMain = new Intent(context, MainActivity.class);
                                    intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//from app
                                    context.startActivities(new Intent[]{intentMain, mIntent});
                                } else {
                                    Logs.loge(TAG, "not isHaveMoreActivity 3");
                                    //2 mainActivity before loginActivity
                                    Intent intentMain = new Intent(context, MainActivity.class);
                                    intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//from app
                                    // Logged-out case that needs login: the main screen goes at
                                    // the bottom, login on top, and the original target is not
                                    // started.
                                    Intent intentLogin = new Intent(context, LoginActivity.class);
                                    intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//from app
                                    context.startActivities(new Intent[]{intentMain, intentLogin});
                                }
                            }
                        }
                    }
                }
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    private static void registerDeviceChannel(Context context) {
    }
}
