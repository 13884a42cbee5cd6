/*
 * Wraps each backend endpoint the app calls in a static method that builds an RxHttp form or JSON
 * POST, parses the reply into a bean and hands it to consumers supplied by the caller. Most calls
 * bind their subscription to a LifecycleOwner through RxLife.toMain, so results arrive on the main
 * thread and the subscription is disposed once that owner is destroyed. The two device-token calls
 * instead observe on the main thread with no lifecycle binding and discard their outcome. Shelf
 * deletions are broadcast on the default EventBus, several shelf and purchase calls pass the
 * server message to Utils.toastShow before invoking the callback, and every password field goes
 * through MD5Security.createSign before it is sent. uploadFile stands apart from the HTTP calls:
 * it may watermark a file, builds a unique object key and hands the upload to the OSS client,
 * reporting through the OSS callback it was given.
 */
package com.renleria.ucgm.http;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.bean.ItemBean;
import com.renleria.ucgm.bean.event.ShelfChangeEventBean;
import com.renleria.ucgm.bean.launch.LaunchImageBean;
import com.renleria.ucgm.bean.launch.LaunchVersionBean;
import com.renleria.ucgm.bean.pay.AliPayOrderBean;
import com.renleria.ucgm.bean.pay.ChargeProductBean;
import com.renleria.ucgm.bean.pay.ItemBoughtBean;
import com.renleria.ucgm.bean.pay.ItemOrderBean;
import com.renleria.ucgm.bean.pay.ItemTradeBean;
import com.renleria.ucgm.bean.pay.VipPriceBean;
import com.renleria.ucgm.bean.pay.WechatPayOrderBean;
import com.renleria.ucgm.bean.shop.ItemArticleBean;
import com.renleria.ucgm.bean.shop.ItemCategoryBean;
import com.renleria.ucgm.bean.shop.ItemCommentBean;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.bean.user.ItemCouponBean;
import com.renleria.ucgm.bean.user.ItemMessageBean;
import com.renleria.ucgm.bean.user.MessageUnReadBean;
import com.renleria.ucgm.bean.user.ModifyUserAvatarBean;
import com.renleria.ucgm.bean.user.UserBean;
import com.renleria.ucgm.http.bean.ServerBaseBean;
import com.renleria.ucgm.http.bean.ServerPageBean;
import com.renleria.ucgm.http.consumer.ErrorConsumer;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.MD5Security;
import com.renleria.ucgm.util.Utils;
import com.renleria.ucgm.util.WaterMaskUtils;
import com.google.gson.JsonArray;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * Holds no instance state; every member besides TAG is a static method that starts one request,
 * with its outcome delivered later through the supplied consumers or callback.
 */
public class ApiHelper {

    /**
     * Log tag used by postAdClick, postCloudParameters and postShopCategory, the calls that log
     * failures instead of passing them to the caller.
     */
    private static final String TAG = "ApiHelper";

    /**
     * 获取广告详情
     *
     * @param type 1——开屏页
     */
    public static void postAdDetail(LifecycleOwner lifecycleOwner, int type,
                                    Consumer<LaunchImageBean> onSuccess, ErrorConsumer onError) {
        // The int type is sent as a form string; asResponse unwraps the reply into
        // LaunchImageBean, and neither consumer runs if the owner was destroyed before the reply
        // came back.
        RxHttp.postForm(ApiUrl.AD_DETAIL)
                .add("type", String.valueOf(type))
                .asResponse(LaunchImageBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 上报广告点击数
     */
    public static void postAdClick(LifecycleOwner lifecycleOwner, int ad_id) {
        // Fire-and-forget: the caller gets no callback, and both the parsed ServerBaseBean and any
        // failure are only written to the log, so a failed click report is not retried.
        RxHttp.postForm(ApiUrl.AD_CLICK)
                .add("ad_id", String.valueOf(ad_id))
                .asResponse(ServerBaseBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(serverBaseBean -> Logs.loge(TAG, "postAdClick serverBaseBean-" + serverBaseBean.toString()),
                        throwable -> Logs.loge(TAG, "postAdClick throwable-" + throwable.getMessage()));
    }

    /**
     * 获取最新版本号信息
     */
    public static void postUpdateVersion(LifecycleOwner lifecycleOwner,
                                         Consumer<LaunchVersionBean> onSuccess, ErrorConsumer onError) {
        // Sends no form fields; the version information comes back as LaunchVersionBean through
        // onSuccess, and failures go to the caller's ErrorConsumer.
        RxHttp.postForm(ApiUrl.LAUNCH_VERSION)
                .asResponse(LaunchVersionBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 获取云端参数
     */
    public static void postCloudParameters(LifecycleOwner lifecycleOwner,
                                           Consumer<HashMap> onSuccess) {
        // Parsed into a raw HashMap, so its keys and value types are whatever the server's JSON
        // holds; on failure only a log line is written and onSuccess is never called, so the
        // caller may never receive parameters.
        RxHttp.postForm(ApiUrl.LAUNCH_CONFIG)
                .asResponse(HashMap.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, throwable -> Logs.loge(TAG, "postCloudParameters throwable-" + throwable.getMessage()));
    }



    /**
     * 商品列表-获取商品分类
     */
    public static void postShopCategory(LifecycleOwner lifecycleOwner, Consumer<ServerPageBean<ItemCategoryBean>> onSuccess) {
        // Uses the page-shaped parser even though no page or page_size is sent; errors are only
        // logged, so a caller waiting on onSuccess hears nothing on failure.
        RxHttp.postForm(ApiUrl.SHOP_CATEGORY)
                .asResponseServerPageBean(ItemCategoryBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, throwable -> Logs.loge(TAG, "postShopCategory throwable-" + throwable.getMessage()));
    }

    /**
     * 我的-获取个人信息
     */
    public static void postMyUserInfo(LifecycleOwner lifecycleOwner,
                                      Consumer<UserBean> onSuccess, ErrorConsumer onError) {
        // Sends an empty form and unwraps the reply into UserBean; failures reach the caller's
        // ErrorConsumer.
        RxHttp.postForm(ApiUrl.MY_INFO_DETAIL)
                .asResponse(UserBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 我的-我的信息--消息列表
     */
    public static void postMyMessageList(LifecycleOwner lifecycleOwner, int page,
                                         Consumer<ServerPageBean<ItemMessageBean>> onSuccess, ErrorConsumer onError) {
        // Page size is fixed at 20 while page comes from the caller, so if the server counts pages
        // from 1, page 3 covers messages 41 to 60.
        RxHttp.postForm(ApiUrl.MY_MESSAGE_LIST)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(20))//固定值为20
                .asResponseServerPageBean(ItemMessageBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 我的-我的信息--同步消息已读状态
     */
    public static void postMyMessageIsRead(LifecycleOwner lifecycleOwner,
                                           Consumer<MessageUnReadBean> onSuccess, ErrorConsumer onError) {
        // Sends no fields; the returned MessageUnReadBean is passed straight to onSuccess.
        RxHttp.postForm(ApiUrl.MY_MESSAGE_IS_READ)
                .asResponse(MessageUnReadBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 商品列表-获取推荐列表
     */
    public static void postShopFocus(LifecycleOwner lifecycleOwner,
                                     Consumer<ServerPageBean<ItemBean>> onSuccess, ErrorConsumer onError) {
        // Takes no paging arguments and sends no fields; the recommended items arrive as a page of
        // ItemBean.
        RxHttp.postForm(ApiUrl.SHOP_FOCUS)
                .asResponseServerPageBean(ItemBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 商品列表-分类列表
     *
     * @param category 0-推荐列表，其余参考：获取商品分类列表
     */
    public static void postShopList(LifecycleOwner lifecycleOwner, int category, int page,
                                    Consumer<ServerPageBean<ItemBean>> onSuccess, ErrorConsumer onError) {
        // Category 0 requests the recommended list; with the fixed page_size of 20, category 3 and
        // page 2 asks for the second block of 20 items in category 3.
        RxHttp.postForm(ApiUrl.SHOP_LIST)
                .add("category", String.valueOf(category))
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(20))
                .asResponseServerPageBean(ItemBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 我的-我的书架
     */
    public static void postShelfList(LifecycleOwner lifecycleOwner, int page,
                                     Consumer<ServerPageBean<ItemMagazineBean>> onSuccess, ErrorConsumer onError) {
        // Returns the shelf in pages of 20 magazines; deletions made through postShelfOperate or
        // postShelfRemove are announced on EventBus, which lets a screen showing this list learn
        // of changes.
        RxHttp.postForm(ApiUrl.SHELF_LIST)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(20))
                .asResponseServerPageBean(ItemMagazineBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 删除书架-单本书
     *
     * @param type        3） 删除书籍：3
     * @param magazine_id 传杂志id
     */
    public static void postShelfOperate(LifecycleOwner lifecycleOwner, int type, int magazine_id,
                                        Consumer<String> onSuccess) {
        // The reply is read as a plain String message rather than a bean, and onSuccess receives
        // that same text.
        RxHttp.postForm(ApiUrl.SHELF_OPERATE_SINGLE)
                .add("type", String.valueOf(type))
                .add("magazine_id", String.valueOf(magazine_id))
                .asResponse(String.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(response -> {
                            // The event is posted before the toast and the caller's consumer, so
                            // EventBus subscribers learn of the removal even if onSuccess later
                            // throws; the single id travels as its decimal text.
                            EventBus.getDefault().post(new ShelfChangeEventBean(String.valueOf(magazine_id)));
                            // The server message is shown through Utils.toastShow before the
                            // caller's consumer runs.
                            Utils.toastShow(response);
                            // If accept throws, RxJava's lambda observer disposes and routes the
                            // exception to the error consumer below, which only shows its message;
                            // there is no caller error consumer, so the caller never hears of
                            // failures.
                            onSuccess.accept(response);
                        },
                        throwable -> Utils.toastShow(throwable.getMessage()));
    }

    /**
     * 删除书架-多本
     */
    public static void postShelfRemove(LifecycleOwner lifecycleOwner, JsonArray jsonArray,
                                       Consumer<String> onSuccess) {
        // Uses a JSON body rather than a form so the id list travels as a real JSON array under
        // magazine_id_list, for example [12,15] for two magazines.
        RxHttp.postJson(ApiUrl.SHELF_REMOVE)
                .add("magazine_id_list", jsonArray)
                .asResponse(String.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(response -> {
                            // Unlike the single delete, the event carries the whole array
                            // serialised back to JSON text, so subscribers receive something like
                            // "[12,15]" rather than one id.
                            EventBus.getDefault().post(new ShelfChangeEventBean(GsonUtil.toJson(jsonArray)));
                            // As with the single delete, the server text is shown first and then
                            // handed on to the caller.
                            Utils.toastShow(response);
                            // A failure, or an exception thrown here, only reaches the toast in
                            // the error consumer below.
                            onSuccess.accept(response);
                        },
                        throwable -> Utils.toastShow(throwable.getMessage()));
    }

    /**
     * 商品详情
     */
    public static void postMagazineDetail(LifecycleOwner lifecycleOwner, int object_id,
                                          Consumer<ItemMagazineBean> onSuccess, ErrorConsumer onError) {
        // Sends the magazine id as object_id and unwraps the detail into ItemMagazineBean.
        RxHttp.postForm(ApiUrl.MAGAZINE_DETAIL)
                .add("object_id", String.valueOf(object_id))
                .asResponse(ItemMagazineBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 商品详情-文章列表
     */
    public static void postMagazineCatalog(LifecycleOwner lifecycleOwner,
                                           int magazine_id, int page,
                                           Consumer<ServerPageBean<ItemArticleBean>> onSuccess, ErrorConsumer onError) {
        // Page is still sent, but with page_size 10000 one request returns every article of a
        // magazine holding up to 10000 of them; only a larger catalogue would spill onto page 2.
        RxHttp.postForm(ApiUrl.MAGAZINE_CATALOG)
                .add("magazine_id", String.valueOf(magazine_id))
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(10000))//固定值为10000以覆盖全部
                .asResponseServerPageBean(ItemArticleBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }


    /**
     * 获取文章详情
     */
    public static void postArticleDetail(LifecycleOwner lifecycleOwner, int magazine_id, int article_id,
                                         Consumer<ItemArticleBean> onSuccess, ErrorConsumer onError) {
        // Both magazine_id and article_id are sent as form strings; the reply is unwrapped into
        // ItemArticleBean.
        RxHttp.postForm(ApiUrl.ARTICLE_DETAIL_STATUS)
                .add("magazine_id", String.valueOf(magazine_id))
                .add("article_id", String.valueOf(article_id))
                .asResponse(ItemArticleBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 获取评论列表
     */
    public static void postCommentList(LifecycleOwner lifecycleOwner, int page, int object_id,
                                       Consumer<ServerPageBean<ItemCommentBean>> onSuccess, ErrorConsumer onError) {
        // Object_id selects what the comments belong to; they arrive in pages of 20, in whatever
        // order the server returns.
        RxHttp.postForm(ApiUrl.ARTICLE_COMMENT_LIST)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(20))//固定值为20
                .add("object_id", String.valueOf(object_id))
                .asResponseServerPageBean(ItemCommentBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 发布评论
     */
    public static void postCommentPublish(LifecycleOwner lifecycleOwner, int object_id, String content,
                                          Consumer<ServerBaseBean> onSuccess, ErrorConsumer onError) {
        // Sent as a JSON body with the id as a string; asClass parses the whole body into
        // ServerBaseBean without the asResponse unwrapping, so onSuccess sees the full reply
        // object.
        RxHttp.postJson(ApiUrl.ARTICLE_COMMENT_PUBLISH)
                .add("object_id", String.valueOf(object_id))
                .add("content", content)
                .asClass(ServerBaseBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }


    /**
     * 获取手机验证码
     *
     * @param phone
     * @param type  1-注册 、2-登录 , 3-重置密码 4-更新手机号5-其他
     */
    public static void postObtainVerifyCode(LifecycleOwner lifecycleOwner, String phone, int type,
                                            Consumer<ServerBaseBean> onSuccess, ErrorConsumer onError) {
        // String.valueOf on a String changes nothing except that a null phone is sent as the text
        // "null"; the reply is parsed whole by asClass into ServerBaseBean.
        RxHttp.postForm(ApiUrl.ACCOUNT_GET_CODE)
                .add("phone", String.valueOf(phone))
                .add("type", String.valueOf(type))
                .asClass(ServerBaseBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 注册
     *
     * @param phone    手机号
     * @param code     验证码
     * @param nickname 昵称
     * @param password 密码
     */
    public static void postUserRegister(LifecycleOwner lifecycleOwner, String phone, String code,
                                        String nickname, String password,
                                        Consumer<UserBean> onSuccess, ErrorConsumer onError) {
        // Only the password goes through MD5Security.createSign; phone, code and nickname are sent
        // as given, and a successful registration is unwrapped into UserBean.
        RxHttp.postForm(ApiUrl.ACCOUNT_REGISTER)
                .add("phone", phone)
                .add("code", code)
                .add("nickname", nickname)
                .add("password", MD5Security.createSign(password))
                .asResponse(UserBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 登录
     *
     * @param phone    手机号
     * @param password 密码
     */
    public static void postUserLogin(LifecycleOwner lifecycleOwner, String phone, String password,
                                     Consumer<UserBean> onSuccess, ErrorConsumer onError) {
        // The password goes through the same MD5Security.createSign step as in registration and
        // the password-change calls before it is sent; the phone is sent as given, or as "null"
        // when null.
        RxHttp.postForm(ApiUrl.ACCOUNT_LOGIN)
                .add("phone", String.valueOf(phone))
                .add("password", MD5Security.createSign(password))
                .asResponse(UserBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 验证手机验证码
     *
     * @param phone 手机号
     * @param code  验证码
     * @param type  1-注册 、2-登录 , 3-重置密码 4--更新手机号5-其他
     */
    public static void postVerifyInputCode(LifecycleOwner lifecycleOwner, String phone, String code, int type,
                                           Consumer<ServerBaseBean> onSuccess, ErrorConsumer onError) {
        // Parsed whole by asClass into ServerBaseBean; the type values follow the same numbering
        // as postObtainVerifyCode.
        RxHttp.postForm(ApiUrl.ACCOUNT_VERIFY_CODE)
                .add("phone", String.valueOf(phone))
                .add("code", String.valueOf(code))
                .add("type", String.valueOf(type))
                .asClass(ServerBaseBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * onSuccess-response 返回成功
     * onError 返回错误
     */
    public static void postVerifyOldPassword(LifecycleOwner lifecycleOwner, String original_pw,
                                             Consumer<String> onSuccess, ErrorConsumer onError) {
        // The old password is passed through createSign before sending; on success the server's
        // message arrives as a String through onSuccess.
        RxHttp.postForm(ApiUrl.ACCOUNT_VERIFY_PASSWORD)
                .add("original_pw", MD5Security.createSign(original_pw))
                .asResponse(String.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 修改密码
     *
     * @param original_pw 原密码
     * @param new_pw      新密码
     * @param phone       手机号
     */
    public static void postUpdatePassword(LifecycleOwner lifecycleOwner, String original_pw, String new_pw,
                                          String phone, Consumer<String> onSuccess, ErrorConsumer onError) {
        // Shares its endpoint with postResetPassword; this variant proves identity with the
        // transformed original password, while the reset variant sends a verification code
        // instead.
        RxHttp.postForm(ApiUrl.ACCOUNT_UPDATE_PASSWORD)
                .add("original_pw", MD5Security.createSign(original_pw))
                .add("new_pw", MD5Security.createSign(new_pw))
                .add("type", "2")//1: 忘记密码2:用原密码修改新密码
                .add("phone", String.valueOf(phone))
                .asResponse(String.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 重置密码
     *
     * @param phone  手机号
     * @param code   验证码
     * @param new_pw 新密码
     */
    public static void postResetPassword(LifecycleOwner lifecycleOwner, String phone, String code, String new_pw,
                                         Consumer<String> onSuccess, ErrorConsumer onError) {
        // The form differs from postUpdatePassword: code replaces original_pw, and only new_pw
        // goes through createSign.
        RxHttp.postForm(ApiUrl.ACCOUNT_UPDATE_PASSWORD)
                .add("phone", String.valueOf(phone))
                .add("code", String.valueOf(code))
                .add("new_pw", MD5Security.createSign(new_pw))
                .add("type", "1")//1: 忘记密码2:用原密码修改新密码
                .asResponse(String.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }
    /**
     * 刷新token
     */
    public static void postRefreshToken(LifecycleOwner lifecycleOwner,
                                        Consumer<ServerBaseBean> onSuccess, ErrorConsumer onError) {
        // setRefreshTokenClient sends this one request through the separately configured
        // refresh-token client instead of the default one; the body is parsed whole into
        // ServerBaseBean.
        RxHttp.postForm(ApiUrl.ACCOUNT_UPDATE_TOKEN)
                .setRefreshTokenClient()
                .asClass(ServerBaseBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }




    /**
     * 购买-我的-充值列表
     */
    public static void postChargeList(LifecycleOwner lifecycleOwner,
                                      Consumer<ChargeProductBean> onSuccess, ErrorConsumer onError) {
        // Sends no fields; all charge options come back in a single ChargeProductBean rather than
        // a page.
        RxHttp.postForm(ApiUrl.BUY_CHARGE_LIST)
                .asResponse(ChargeProductBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 购买-开通订阅时获取料金表
     *
     * @param type 年：1；季：2
     */
    public static void postVipPriceList(LifecycleOwner lifecycleOwner, int type,
                                        Consumer<VipPriceBean> onSuccess, ErrorConsumer onError) {
        // Type is added as an int, which RxHttp turns into its text form for the form body, just
        // as the String.valueOf calls elsewhere do by hand.
        RxHttp.postForm(ApiUrl.BUY_VIP_LIST)
                .add("type", type)
                .asResponse(VipPriceBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 订阅
     *
     * @param object_id 料金表篇期数ID
     */
    public static void postBuyVip(LifecycleOwner lifecycleOwner, int object_id,
                                  Consumer<String> onSuccess, ErrorConsumer onError) {
        // object_id is the price-table entry chosen from the list returned by postVipPriceList.
        RxHttp.postForm(ApiUrl.BUY_VIP)
                .add("object_id", object_id)
                .asResponse(String.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(response -> {
                            // Success first shows the server text, then passes the same text to
                            // onSuccess.
                            Utils.toastShow(response);
                            // An exception thrown by the caller here is routed to the error
                            // consumer below, which shows it and also forwards it to onError.
                            onSuccess.accept(response);
                        },
                        throwable -> {
                            // Unlike postBuyMagazine and postBuyArticle, a failure is both shown
                            // and forwarded to the caller's ErrorConsumer, so the caller learns
                            // that the subscription purchase failed.
                            Utils.toastShow(throwable.getMessage());
                            // Called after the toast, so the message is shown even if the caller's
                            // handler throws.
                            onError.accept(throwable);
                        }
                );
    }

    /**
     * 商品详情-购买整本
     *
     * @param object_id 杂志id
     */
    public static void postBuyMagazine(LifecycleOwner lifecycleOwner, int object_id,
                                       Consumer<String> onSuccess) {
        // Buys the whole magazine by id; there is no error consumer parameter, so a failure only
        // shows its message and the caller is never told.
        RxHttp.postForm(ApiUrl.BUY_MAGAZINE)
                .add("object_id", object_id)
                .asResponse(String.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(response -> {
                            // The server confirmation text is shown before the caller's consumer
                            // runs.
                            Utils.toastShow(response);
                            // If this throws, the error consumer below catches it and only shows
                            // the message.
                            onSuccess.accept(response);
                        },
                        throwable -> Utils.toastShow(throwable.getMessage()));
    }
    /**
     * 商品详情-购买单篇文章
     *
     * @param magazine_id 杂志id
     * @param article_id  文章id
     */
    public static void postBuyArticle(LifecycleOwner lifecycleOwner, int magazine_id, int article_id,
                                      Consumer<String> onSuccess) {
        // Both ids are added as ints; success shows the server text and then passes it on, failure
        // only shows the message.
        RxHttp.postForm(ApiUrl.BUY_ARTICLE)
                .add("magazine_id", magazine_id)
                .add("article_id", article_id)
                .asResponse(String.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(response -> {
                            // Same order as the other purchase calls: toast first, then the
                            // caller.
                            Utils.toastShow(response);
                            // Receives the same server text that was just shown.
                            onSuccess.accept(response);
                        },
                        throwable -> Utils.toastShow(throwable.getMessage()));
    }

    /**
     * 购买-我的-我的购买--购买记录列表
     */
    public static void postMyOrderList(LifecycleOwner lifecycleOwner, int page,
                                       Consumer<ServerPageBean<ItemOrderBean>> onSuccess, ErrorConsumer onError) {
        // Purchase records come back 20 per page; the caller chooses which page.
        RxHttp.postForm(ApiUrl.BUY_PURCHASE_INFO_LIST)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(20))//固定值为20
                .asResponseServerPageBean(ItemOrderBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 购买-我的-我的购买--已购列表
     */
    public static void postMyBoughtList(LifecycleOwner lifecycleOwner, int page,
                                        Consumer<ServerPageBean<ItemBoughtBean>> onSuccess, ErrorConsumer onError) {
        // Items already bought come back 20 per page as ItemBoughtBean.
        RxHttp.postForm(ApiUrl.BUY_BOUGHT_LIST)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(20))//固定值为20
                .asResponseServerPageBean(ItemBoughtBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 购买-我的-我的钱包--账单列表
     */
    public static void postMyTradeList(LifecycleOwner lifecycleOwner, int page,
                                       Consumer<ServerPageBean<ItemTradeBean>> onSuccess, ErrorConsumer onError) {
        // Billing entries come back 20 per page as ItemTradeBean.
        RxHttp.postForm(ApiUrl.BUY_CHARGE_INFO_LIST)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(20))//固定值为20
                .asResponseServerPageBean(ItemTradeBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 请求我的优惠券列表
     *
     * @param type 0-未使用 1-已使用 2-已过期
     */
    public static void postMyCouponList(LifecycleOwner lifecycleOwner, int type, int page,
                                        Consumer<ServerPageBean<ItemCouponBean>> onSuccess, ErrorConsumer onError) {
        // Type selects unused, used or expired coupons and is sent together with the fixed page
        // size of 20.
        RxHttp.postForm(ApiUrl.USER_COUPON_LIST)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(20))//固定值为20
                .add("type", String.valueOf(type))
                .asResponseServerPageBean(ItemCouponBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 支付--阿里支付
     *
     * @param object_id 请求ID值，消耗币时传值为0
     */
    public static void postAliPayCreateOrder(LifecycleOwner lifecycleOwner, String object_id,
                                             Consumer<AliPayOrderBean> onSuccess) {
        // Shares the order endpoint with postWechatPayCreateOrder; type 1 picks this channel and
        // the reply is parsed as AliPayOrderBean. object_id stays a String and is sent as given;
        // failures only show their message.
        RxHttp.postForm(ApiUrl.PAY_CREATE_ORDER)
                .add("object_id", object_id)
                .add("type", String.valueOf(1))
                .asResponse(AliPayOrderBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, throwable -> Utils.toastShow(throwable.getMessage()));
    }



    /**
     * 支付--微信支付
     *
     * @param object_id 请求ID值，消耗币时传值为0
     */
    public static void postWechatPayCreateOrder(LifecycleOwner lifecycleOwner, String object_id,
                                                Consumer<WechatPayOrderBean> onSuccess) {
        // Type 2 selects the WeChat channel on the same endpoint, and the reply is parsed as
        // WechatPayOrderBean; failures only show their message.
        RxHttp.postForm(ApiUrl.PAY_CREATE_ORDER)
                .add("object_id", object_id)
                .add("type", String.valueOf(2))
                .asResponse(WechatPayOrderBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, throwable -> Utils.toastShow(throwable.getMessage()));
    }

    /**
     * 搜索页面-获取大家都在搜，猜你喜欢
     */
    public static void postSearchRecommend(LifecycleOwner lifecycleOwner, Consumer<ServerPageBean<ItemMagazineBean>> onSuccess, ErrorConsumer onError) {
        // No search term is sent; the recommendations arrive as a page of ItemMagazineBean.
        RxHttp.postForm(ApiUrl.SEARCH_RECOMMEND)
                .asResponseServerPageBean(ItemMagazineBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 搜索页面-搜索杂志
     */
    public static void postSearchMagazine(LifecycleOwner lifecycleOwner, String keywords, int page,
                                          Consumer<ServerPageBean<ItemMagazineBean>> onSuccess, ErrorConsumer onError) {
        // Sends the keywords with a caller-chosen page and a fixed page size of 20, returning the
        // same page type as the recommendations.
        RxHttp.postForm(ApiUrl.SEARCH_MAGAZINE)
                .add("keywords", keywords)
                .add("page", String.valueOf(page))
                .add("page_size", String.valueOf(20))//固定值为20
                .asResponseServerPageBean(ItemMagazineBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 搜索界面-搜索联想
     */
    public static void postSearchAssociation(LifecycleOwner lifecycleOwner, String keywords,
                                             Consumer<ServerPageBean<ItemMagazineBean>> onSuccess, ErrorConsumer onError) {
        // Sends only the typed keywords with no paging fields, so the server decides how many
        // suggestions come back; each call gets its own callback and nothing here cancels an
        // earlier request.
        RxHttp.postForm(ApiUrl.SEARCH_ASSOCIATION)
                .add("keywords", keywords)
                .asResponseServerPageBean(ItemMagazineBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 上传用户头像url
     */
    public static void postUpdateUserAvatar(LifecycleOwner lifecycleOwner, String avatar_url,
                                            Consumer<ModifyUserAvatarBean> onSuccess, ErrorConsumer onError) {
        // avatar_url is sent in a JSON body as a URL string, not the image itself; the whole reply
        // is parsed into ModifyUserAvatarBean.
        RxHttp.postJson(ApiUrl.USER_UPDATE_INFO)
                .add("avatar_url", avatar_url)
                .asClass(ModifyUserAvatarBean.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(onSuccess, onError);
    }

    /**
     * 注册设备令牌
     */
    public static void registerDevice(String device_token) {
        // Takes no LifecycleOwner, so the request is not tied to any screen; both consumers are
        // empty, which swallows a failure instead of letting RxJava pass it to its global error
        // handler. A null token is sent as "null".
        RxHttp.postJson(ApiUrl.USER_REGISTER_DEVICE)
                .add("device_token", String.valueOf(device_token))
                .asClass(ServerBaseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serverBaseBean -> {
                }, throwable -> {
                });
    }

    /**
     * 注销设备令牌
     */
    public static void unRegisterDevice(String device_token) {
        // Mirrors registerDevice against the unregister endpoint; the outcome is discarded, so the
        // caller cannot tell whether the token was removed.
        RxHttp.postJson(ApiUrl.USER_UNREGISTER_DEVICE)
                .add("device_token", String.valueOf(device_token))
                .asClass(ServerBaseBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serverBaseBean -> {
                }, throwable -> {
                });
    }

    /**
     * @param fileType        1、2 时添加水印
     * @param uploadFile      待上传文件
     * @param putObjectResult 回调
     */
    public static void uploadFile(int fileType, File uploadFile, OSSCompletedCallback<PutObjectRequest, PutObjectResult> putObjectResult) {
        //Bucket中创建的目录
        String fileName, filePrefix, object_key, uploadFilePath;

        //水印处理
        if(fileType == 1 || fileType == 2){
            // Only file types 1 and 2 are watermarked, and the parameter is replaced by the
            // returned file, so a null result falls into the failure branch below.
            uploadFile = WaterMaskUtils.createWaterMaskRightBottomFile(uploadFile);
        }

        // Guards both a null file and a path that no longer exists on disk; either case skips the
        // upload and goes straight to onFailure.
        if (uploadFile != null && uploadFile.exists()) {
            // The local name keeps its extension, which getFileSuffix uses below.
            fileName = uploadFile.getName();
            // The absolute path is what the OSS request reads the data from.
            uploadFilePath = uploadFile.getAbsolutePath();

            // Prefix and suffix both depend on fileType, so the same file can land under different
            // folders and extensions. The key built next is prefix + year/month/day/ + millis with
            // a random 1..1000 appended directly, then "_u", the current user's object_id and the
            // suffix; Calendar.MONTH counts from zero, so January uploads go under /0/. For millis
            // ending ...123, random 7 and user 42 the tail reads ...1237_u42 plus suffix. A
            // current user must exist, since its object_id is read.
            filePrefix = Utils.getFilePrefix(fileType);
            String fileSuffix = Utils.getFileSuffix(fileName, fileType);
                        /*
                            加上时间戳、随机数和用户id，以作唯一性的object_key。
                         */
            object_key = filePrefix +
                    Calendar.getInstance().get(Calendar.YEAR) + "/" +
                    Calendar.getInstance().get(Calendar.MONTH) + "/" +
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "/" +
                    System.currentTimeMillis() + (new Random().nextInt(1000) + 1) +
                    "_u" +
                    BaseApplication.getInstance().getCurrentUser().getObject_id() +
                    fileSuffix;

            // Logs the original name, the generated key and the local path under its own tag
            // rather than TAG.
            Logs.loge("uploadFile",
                    String.format("uploadFile fileName=%s object_key=%s uploadFilePath=%s ", fileName, object_key, uploadFilePath));



            // 构造上传请求。
            PutObjectRequest put = new PutObjectRequest(AppConfig.BUCKET_NAME_IMG, object_key, uploadFilePath);
            // 异步上传时可以设置进度回调。
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });

            // Hands the request to the client from OSSClientUtil; asyncPutObject returns at once
            // and the caller's callback receives the success or failure later.
            OSSClientUtil.getOSSClient().asyncPutObject(put, putObjectResult);
        } else {
            // The catch lets an exception from the caller's onFailure end here instead of escaping
            // uploadFile.
            try {
                // Failure is reported synchronously, before uploadFile returns, with request,
                // client exception and service exception all null, so the callback must tolerate
                // null arguments.
                putObjectResult.onFailure(null, null, null);
            } catch (Exception e) {
                // The exception is only printed to the stack trace; the caller is not notified
                // again.
                e.printStackTrace();
            }
        }
    }
}
