package com.renleria.ucgm.base.config;

/**
 * MMKV keys and third-party settings.
 * The third-party ids are placeholders: no stand-in checks them. The addresses are settings, not
 * constants, so a run can point them at its own server; the defaults name no real host.
 */
public class AppConfig {

    //用户
    public static final String KEY_USER_SAVED = "key_user_saved"; //Base64的序列化UserBean
    public static final String KEY_USER_SESSIONID = "key_user_sessionid"; //"sessionid=...;"
    public static final String KEY_USER_CSRFTOKEN = "key_user_csrftoken"; //"csrftoken=...;"

    //广告（LaunchImageBean的JSON）
    public static final String KEY_AD_POP = "key_ad_pop"; //弹窗
    public static final String KEY_AD_POP_SHOWED = "key_ad_pop_showed_"; //后接广告id，值为是否已弹出
    public static final String KEY_AD_BANNER = "key_ad_banner"; //首页横幅
    public static final String KEY_AD_COLLECTION = "key_ad_collection"; //书架
    public static final String KEY_AD_ME = "key_ad_me"; //我的
    public static final String KEY_AD_MAGAZINE = "key_ad_magazine"; //杂志详情

    //缓存
    public static final String KEY_HOMEPAGE_CATEGORY = "key_homepage_category"; //首页分类JSON
    public static final String KEY_SEARCH_RECOMMEND = "key_search_recommend"; //热门搜索JSON
    public static final String KEY_SEARCH_HISTORY = "key_search_history"; //搜索历史JSON

    //设置
    public static final String KEY_SHOWED_PRIVACY_UPDATE = "key_showed_privacy_update"; //已同意隐私政策
    public static final String KEY_PUSH_ENABLE = "key_push_enable"; //推送开关
    public static final String KEY_CLOUD_MSG_QUERY_INTERVAL = "cloud_msg_query_interval"; //云端参数/init/config中的键

    //友盟（占位）
    public static final String UMENG_KEY = "umeng-app-key-placeholder";
    public static final String UMENG_PUSH_SECRET = "umeng-push-secret-placeholder";
    public static final String UMENG_PUSH_ALIAS_USERID_KEY = "user_id"; //别名类型

    //分享和支付（占位）
    public static final String WECHAT_APP_ID = "wx-app-id-placeholder";
    public static final String WECHAT_APP_KEY = "wx-app-key-placeholder";
    public static final String QQ_APP_ID = "qq-app-id-placeholder";
    public static final String QQ_APP_KEY = "qq-app-key-placeholder";
    public static final String SINA_APP_ID = "sina-app-id-placeholder";
    public static final String SINA_APP_KEY = "sina-app-key-placeholder";

    //阿里云OSS：地址和bucket是设置项
    public static String OSS_INFO_URL = "https://api.magazine.example/api/oss/sts"; //STS凭证，GET返回{code,message,data:{access_key_id,...,image_cdn}}
    public static String BUCKET_END_POINT = "https://oss.magazine.example"; //OSS endpoint
    public static String BUCKET_NAME_IMG = "ucgm-img"; //图片bucket
}
