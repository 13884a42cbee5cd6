/*
 * Holds the server API's request paths as public static strings, grouped by feature: startup,
 * account, main list, search, ads, device registration, purchase, payment, messages, bookshelf,
 * coupons, articles and magazines. Each path starts with a slash and names no host, and
 * DEFAULT_API_HOST holds a base address ending in /api/. None of the fields is final, so any code
 * can reassign them at run time.
 */
package com.renleria.ucgm.http;

public class ApiUrl {

    //启动
    public static String LAUNCH_CONFIG = "/init/config";
    public static String LAUNCH_VERSION = "/init/version";

    //账户
    public static String ACCOUNT_REGISTER = "/account/register";
    /**
     * Sending and checking a code use two separate endpoints under /account.
     */
    public static String ACCOUNT_GET_CODE = "/account/get_code";
    public static String ACCOUNT_VERIFY_CODE = "/account/verify_code";
    public static String ACCOUNT_VERIFY_PASSWORD = "/account/verify_password";
    /**
     * The field name says update but the path is set_password, so search for endpoints by their
     * path string: several names in this class differ from their paths.
     */
    public static String ACCOUNT_UPDATE_PASSWORD = "/account/set_password";
    public static String ACCOUNT_LOGIN = "/account/login";
    /**
     * The token endpoint, whose path is refresh_token despite the UPDATE name.
     */
    public static String ACCOUNT_UPDATE_TOKEN = "/account/refresh_token";

    //主列表
    public static String SHOP_CATEGORY = "/main/category_list/v2";
    /**
     * Unlike the category path above it, which ends in a /v2 segment, this path carries no version
     * segment.
     */
    public static String SHOP_LIST = "/main/list";
    public static String SHOP_FOCUS = "/main/focus_list";

    //搜索
    public static String SEARCH_RECOMMEND = "/search/hot_list";
    public static String SEARCH_ASSOCIATION = "/search/keywords_association";
    public static String SEARCH_MAGAZINE = "/search/magazine_list";

    //广告
    public static String AD_DETAIL = "/ad/detail";
    public static String AD_CLICK = "/ad/click";

    //保存设备信息
    public static String USER_REGISTER_DEVICE = "/user/register_device";
    /**
     * Counterpart of register_device under the same /user prefix.
     */
    public static String USER_UNREGISTER_DEVICE = "/user/unregister_device";

    //购买
    public static String BUY_VIP_LIST = "/buy/vip_list";
    public static String BUY_VIP = "/buy/vip";
    public static String BUY_BOUGHT_LIST = "/buy/buy_list";
    /**
     * Magazine and article purchases use separate endpoints.
     */
    public static String BUY_MAGAZINE = "/buy/magazine";
    public static String BUY_ARTICLE = "/buy/article";
    /**
     * Names and paths differ in this group: purchase info maps to order_list, charge info to
     * trade_list and the charge list to pay_list; payment creation below maps to /pay/trade.
     */
    public static String BUY_PURCHASE_INFO_LIST = "/buy/order_list";
    public static String BUY_CHARGE_INFO_LIST = "/buy/trade_list";
    public static String BUY_CHARGE_LIST = "/buy/pay_list";

    //支付
    public static String PAY_CREATE_ORDER = "/pay/trade";

    //我的信息列表
    public static String MY_MESSAGE_LIST = "/user/system_message_list";
    //我的信息已读
    public static String MY_MESSAGE_IS_READ = "/user/system_message_is_read";
    //修改自己的用户信息
    public static String USER_UPDATE_INFO = "/user/modify_user_info";

    //书架列表
    public static String SHELF_LIST = "/bookshelf/list";
    //批量移除书架
    public static String SHELF_REMOVE = "/bookshelf/remove";
    //加入/移除书籍
    public static String SHELF_OPERATE_SINGLE = "/bookshelf/operate";
    //优惠券列表
    public static String USER_COUPON_LIST = "/discount/list";
    //我的用户信息明细
    public static String MY_INFO_DETAIL = "/user/my_info_detail";

    //文章操作结果
    public static String ARTICLE_DETAIL_STATUS = "/article/detail_status";
    //文章评论列表
    public static String ARTICLE_COMMENT_LIST = "/comment/list";
    //文章发布评论
    public static String ARTICLE_COMMENT_PUBLISH = "/comment/publish";

    //发现目录
    public static String MAGAZINE_CATALOG = "/magazine/article_list";
    //发现详细
    public static String MAGAZINE_DETAIL = "/magazine/detail";

    //api默认地址
    public static String DEFAULT_API_HOST = "https://api.magazine.example/api/";
}
