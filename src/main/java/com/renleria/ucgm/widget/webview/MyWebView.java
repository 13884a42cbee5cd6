package com.renleria.ucgm.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.renleria.ucgm.util.Logs;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * The app's web view. Pages reach JSApi through a DSBridge-style bridge:
 * {@code dsBridge.call("ucgm_magazine", {magazine_id: 3})} calls JSApi.ucgm_magazine with the
 * argument as a JSONObject. The native object is "_dsbridge" ({@code call(method, json)} where
 * json is {@code {"data": argument}}); the {@code window.dsBridge} wrapper is added to every page
 * once it has loaded. Links to other schemes (market://, tel: ...) open outside the app.
 */
public class MyWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String BRIDGE_JS = "if(!window.dsBridge){window.dsBridge={call:function(m,a){"
            + "return window." + BRIDGE_NAME + ".call(m,JSON.stringify({data:a}));}};}";

    private final JSApi jsApi;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        jsApi = new JSApi(findActivity(context), this);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argJson) {
                return callJsApi(method, argJson);
            }
        }, BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Logs.loge("MyWebView", "no app for " + url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /** The view sits in an AppCompatActivity, possibly behind a theme wrapper. */
    private static AppCompatActivity findActivity(Context context) {
        while (!(context instanceof AppCompatActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (AppCompatActivity) context;
    }

    /**
     * Runs a page call: only JSApi's @JavascriptInterface methods taking one Object are reachable.
     * Returns the method's result as text, or null.
     */
    private String callJsApi(String method, String argJson) {
        try {
            Method target = JSApi.class.getMethod(method, Object.class);
            if (!target.isAnnotationPresent(JavascriptInterface.class)) {
                Logs.loge("MyWebView", "not a bridge method: " + method);
                return null;
            }
            JSONObject args = new JSONObject(argJson == null ? "{}" : argJson);
            Object result = target.invoke(jsApi, args.has("data") ? args.get("data") : args);
            return result == null ? null : String.valueOf(result);
        } catch (NoSuchMethodException e) {
            Logs.loge("MyWebView", "no bridge method " + method);
        } catch (Exception e) {
            Logs.loge("MyWebView", "bridge call " + method + " failed: " + e);
        }
        return null;
    }

    public JSApi getJsApi() {
        return jsApi;
    }
}
