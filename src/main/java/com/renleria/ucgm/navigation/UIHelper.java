/*
 * Static helpers that open the app's screens, each building an Intent with any extras the target
 * needs and starting it from the given context. Two dispatchers, showItemClick and showClickAd,
 * choose a destination from a numeric type: web links go through showWebviewActivity, and type 3
 * opens magazine detail. showWebviewActivity sends Taobao and Tmall links to the Taobao app and
 * falls back to the in-app WebViewActivity. showSimpleBack redirects to login when the page needs
 * it. Several helpers that take an Activity also set a slide transition, which the Context
 * versions cannot.
 */
package com.renleria.ucgm.navigation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.ImageViewPagerActivity;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.detail.ArticleDetailActivity;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.activity.search.SearchActivity;
import com.renleria.ucgm.activity.settings.ContactActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.activity.user.PasswordConfirmActivity;
import com.renleria.ucgm.activity.user.PasswordResetActivity;
import com.renleria.ucgm.activity.user.PasswordRetrieveActivity;
import com.renleria.ucgm.activity.user.RegisterActivity;
import com.renleria.ucgm.activity.webview.FeedBackActivity;
import com.renleria.ucgm.activity.webview.WebViewActivity;
import com.renleria.ucgm.activity.welcome.PrivacyUpdateActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.bean.ItemBean;
import com.renleria.ucgm.bean.launch.LaunchImageBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.Utils;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 跳转帮助类，包含页面跳转帮助方法
 */
@SuppressWarnings("all")
public class UIHelper {

    /**
     * 显示item点击跳转
     *
     * @param context 上下文
     */
    public static void showItemClick(Context context, ItemBean itemBean) {
        // Type 1 opens getUrl_obj's url in the web view, or only logs when that url is empty. Type
        // 3 opens the magazine by getMagazine_obj's object id. Types 0 and 2 do nothing, and any
        // other type is logged. For types 1 and 3 the matching object must not be null.
        switch (itemBean.getObject_type()) {
            case 0:
                break;
            case 1: //网页跳转
            { 
                if (!TextUtils.isEmpty(itemBean.getUrl_obj().getUrl())) {
                    showWebviewActivity(context, itemBean.getUrl_obj().getUrl());
                } else {
                    Logs.loge("showDetailActivity", "类型：" + itemBean.getUrl_obj().getTitle() + ", 链接地址为空");
                }
                break;
            }
            case 2: {
                break;
            }
            case 3:
                showMagazineDetailActivity(context, itemBean.getMagazine_obj().getObject_id());
                break;
            default:
                Logs.loge("showDetailActivity", "未知类型：" + itemBean.getObject_type() + ", 待处理...");
        }
    }

    /**
     * 显示SimpleBack页面
     *
     * @param context  上下文
     * @param page     要显示页面
     * @param bundle   要传递的参数
     */
    public static void showSimpleBack(@NonNull Activity context, @NonNull SimpleBackPage page, @Nullable Bundle bundle) {
        // A page that needs login, when no user is signed in, opens the login screen instead. This
        // method does not open the requested page afterwards.
        if (page.getNeedLogin() && !BaseApplication.getInstance().isLogin()) {
            showLoginActivity(context);
        } else {
            Intent intent = new Intent(context, SimpleBackActivity.class);
            // The bundle and the page's value travel under BUNDLE_KEY_ARGS and BUNDLE_KEY_PAGE, so
            // renaming these keys means changing the side that reads them too.
            intent.putExtra("BUNDLE_KEY_ARGS", bundle);
            intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
            context.startActivity(intent);
        }
    }

    /**
     * 显示主页
     * @param context 上下文
     */
    public static void showMainActivity(@NonNull Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 显示隐私政策更新页面
     * @param context 上下文
     */
    public static void showPrivacyUpdateActivity(@NonNull Context context) {
        Intent intent = new Intent(context, PrivacyUpdateActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 显示登录
     *
     * @param context 上下文
     */
    public static void showLoginActivity(@NonNull Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        // overridePendingTransition applies to the transition just started, so it has to follow
        // startActivity.
        context.overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_stay);
    }

    /**
     * Version for non-Activity contexts such as the application. It adds FLAG_ACTIVITY_NEW_TASK,
     * which Android needs to start an activity from outside an activity, and it sets no transition
     * because only an Activity can override one.
     */
    public static void showLoginActivity(@NonNull Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示注册
     *
     * @param context 上下文
     */
    public static void showRegisterActivity(@NonNull Activity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_stay);
    }
    
    public static void showPasswordRetrieveActivity(@NonNull Context context) {
        Intent intent = new Intent(context, PasswordRetrieveActivity.class);
        context.startActivity(intent);
    }
    
    public static void showPasswordConfirmActivity(@NonNull Context context) {
        Intent intent = new Intent(context, PasswordConfirmActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * Passes the account, verify code, original password and post type as extras for the reset
     * screen to read.
     */
    public static void showPasswordResetActivity(@NonNull Activity context, String inputAccount, String verifyCode, String originPassword, int postType) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra("EXTRA_ACCOUNT", inputAccount);
        intent.putExtra("EXTRA_ORIGIN_PWD", originPassword);
        intent.putExtra("EXTRA_VERIFY_CODE", verifyCode);
        intent.putExtra("EXTRA_POST_TYPE", postType);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_stay);
    }

    public static void showFeedBackActivity(@NonNull Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    public static void showMagazineDetailActivity(@NonNull Context context, int magazineId) {
        Intent intent = new Intent(context, MagazineDetailActivity.class);
        // The id goes under EXTRA_MAGAZINE_ID, the same key showArticleDetailActivity uses.
        intent.putExtra("EXTRA_MAGAZINE_ID", magazineId);
        context.startActivity(intent);
    }

    public static void showArticleDetailActivity(@NonNull Context context, int magazineId, int articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("EXTRA_MAGAZINE_ID", magazineId);
        intent.putExtra("EXTRA_ARTICLE_ID", articleId);
        context.startActivity(intent);
    }

    /**
     * 搜索界面
     * @param context  上下文
     */
    public static void showSearchActivity(@NonNull Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 显示webview
     * @param context  上下文
     * @param url  url
     */
    public static void showWebviewActivity(Context context, String url) {
        Logs.loge("showWebviewActivity", " url=" + url);
        // A URL that comes encoded as a whole (its "://" escaped) is decoded once before host
        // matching, so encoded links still match. A plain URL keeps the escapes in its query.
        if (!url.contains("://")) url = URLDecoder.decode(url);
        //区别淘宝
        if (url.contains("taobao.com") || url.contains("tmall.com")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // An explicit component targets the Taobao app's browser activity. If that app is
                // missing, startActivity throws, and the catch opens the URL in WebViewActivity
                // instead.
                intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.KEY_URL, url);
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.KEY_URL, url);
            context.startActivity(intent);
        }
    }

    /**
     * 显示在应用市场打开
     *
     * @param context  上下文
     */
    public static void showRatingActivity(Context context) {
        // The market check runs first, so a device without a store gets a toast instead of an
        // exception. The catch still covers a start that fails anyway.
        if (!Utils.isMarketInstalled(context)) {
            Utils.toastShow(context.getString(R.string.no_market_found));
            return;
        }
        try {
            Uri uri = Uri.parse("market://details?id=com.renleria.ucgm");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Utils.toastShow(context.getString(R.string.no_market_found));
        }
    }

    public static void showImagePagerActivity(Context context, ArrayList<String> images, int currentPos, String title, int magazineId, int articleId) {
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        // currentPos is the index into images of the picture shown first.
        intent.putStringArrayListExtra("image_urls", images);
        intent.putExtra("image_index", currentPos);
        intent.putExtra("image_title", title);
        intent.putExtra("magazine_id", magazineId);
        intent.putExtra("article_id", articleId);
        context.startActivity(intent);
    }

    public static void showUcgContactActivity(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true when the foreground task was started by MainActivity and another activity is
     * now on top of it, that is, when a screen is stacked above the main one. Class names are
     * compared as full strings, so moving or renaming MainActivity changes the result.
     * getRunningTasks is deprecated and, on newer Android releases, lists only the caller's own
     * tasks.
     */
    public static boolean isHaveMoreActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Each getRunningTasks call queries the system again; the list is not kept between calls.
        if (manager.getRunningTasks(1) != null && manager.getRunningTasks(1).size() > 0) {
            String runningFirstAcitivtyName = manager.getRunningTasks(1).get(0).topActivity.getClassName();
            String runningBaseAcitivtyName = manager.getRunningTasks(1).get(0).baseActivity.getClassName();
            if (!runningFirstAcitivtyName.equals("com.renleria.ucgm.activity.MainActivity") && runningBaseAcitivtyName.equals("com.renleria.ucgm.activity.MainActivity")) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A null ad does nothing. The click is reported before any navigation, so ad types other than
     * 1 and 3, and type 1 with an empty url, are reported but open nothing.
     */
    public static void showClickAd(FragmentActivity activity, LaunchImageBean ad) {
        if (ad == null) {
            return;
        }
        // 点击广告后播报广告
        ApiHelper.postAdClick(activity, ad.getObject_id());
        Logs.loge("showClickAd", "Type=" + ad.getType() + " Url=" + ad.getUrl());
        if (ad.getType() == 3) {
            showMagazineDetailActivity(activity, ad.getTarget_id());
        } else if (ad.getType() == 1 && !TextUtils.isEmpty(ad.getUrl())) {
            UIHelper.showWebviewActivity(activity, ad.getUrl());
        }
    }
}
