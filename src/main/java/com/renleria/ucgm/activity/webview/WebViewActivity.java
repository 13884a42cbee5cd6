package com.renleria.ucgm.activity.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.activities.BaseSwipeBackActivity;
import com.renleria.ucgm.widget.webview.MyWebView;
import com.gyf.immersionbar.ImmersionBar;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cookie.ICookieJar;

/**
 * Shows the web page given by KEY_URL, titled with the page's own title. The page shares the
 * API session (its cookies are copied in) and can use the app's JavaScript bridge. Back goes back
 * in the page history first.
 */
public class WebViewActivity extends BaseSwipeBackActivity {
    public static final String KEY_URL = "KEY_URL";

    protected MyWebView webView;
    private ProgressBar pb_webview_progress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
    }

    /** The page to open; links arrive with stray spaces, which are dropped. */
    protected String getUrl() {
        String url = getIntent().getStringExtra(KEY_URL);
        return url == null ? "" : url.trim();
    }

    /** A fixed title for the bar, or null to show the page's own title. */
    protected String getFixedTitle() {
        return null;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).barColor(R.color.bg_common_orange).barAlpha(0.3f).init();
        initTitle(R.drawable.src_title_back_white_selector, 0, getFixedTitle(), null, null);
        pb_webview_progress = findViewById(R.id.pb_webview_progress);
        webView = findViewById(R.id.webview);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_webview_progress.setProgress(newProgress);
                pb_webview_progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                TextView tv_title = findViewById(R.id.tv_title);
                if (getFixedTitle() == null && !TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        });
        String url = getUrl();
        syncCookie(url);
        webView.loadUrl(url);
    }

    /** Copies the HTTP client's cookies for url into the web view, so the page shares the login. */
    private void syncCookie(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        CookieJar cookieJar = RxHttpPlugins.getOkHttpClient().cookieJar();
        if (httpUrl == null || !(cookieJar instanceof ICookieJar)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : ((ICookieJar) cookieJar).loadCookie(httpUrl)) {
            cookieManager.setCookie(url, cookie.toString());
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
