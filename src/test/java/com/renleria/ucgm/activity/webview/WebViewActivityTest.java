package com.renleria.ucgm.activity.webview;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.settings.ContactActivity;
import com.renleria.ucgm.navigation.UIHelper;

import org.junit.Test;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestBase {

    /** An encoded link with a stray space opens the in-app web view, which loads the page with the login's session cookie; a plain link is not decoded. */
    @Test
    public void opensPageWithSession() throws Exception {
        logIn(account("secret123"), "secret123");
        String page = server.baseUrl() + "/static/web/html/about.html";
        ContactActivity from = start(ContactActivity.class);
        UIHelper.showWebviewActivity(from, URLEncoder.encode(page + " ", "UTF-8"));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // a plain link keeps the escapes in its query
        UIHelper.showWebviewActivity(from, page + "?q=a%26b%2Bc");
        assertEquals(page + "?q=a%26b%2Bc", shadowOf(from).getNextStartedActivity().getStringExtra(WebViewActivity.KEY_URL));

        WebViewActivity web = start(WebViewActivity.class, next);
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(page).contains("sessionid="));
    }
}
