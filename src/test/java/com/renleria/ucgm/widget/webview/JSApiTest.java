/*
 * Opens an article as a logged-in user, waits for its WebView to load, then calls the object
 * registered as the _dsbridge JavaScript interface through its call(method, arg) entry, as page
 * script would. Each bridge call is followed by a read of the activity's next started intent,
 * which consumes it, so every check pairs one bridge method with one screen. The last call opens
 * no screen and is checked through Robolectric's latest dialog instead.
 */
package com.renleria.ucgm.widget.webview;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.ImageViewPagerActivity;
import com.renleria.ucgm.activity.detail.ArticleDetailActivity;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.activity.webview.WebViewActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;
import com.renleria.ucgm.base.enums.SimpleBackPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JSApiTest extends AppTestBase {

    /** The article page's bridge calls open the image viewer, comments, a magazine, a link and the buy dialog. */
    @Test
    public void pageCallsReachTheApp() throws Exception {
        logIn(account("secret1"), "secret1");
        ArticleDetailActivity a = start(ArticleDetailActivity.class, new Intent(app, ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.EXTRA_MAGAZINE_ID, 1).putExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, 101));
        MyWebView web = a.findViewById(R.id.article_webview);
        waitFor("article page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // what the page's dsBridge.call(method, arg) hands to the native object
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        // call is looked up by reflection on the bridge's runtime class; setAccessible lets invoke
        // reach it even when that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String image = server.baseUrl() + "/img/article/101.png";

        // current_index 1 with a one-image list arrives as EXTRA_IMAGE_INDEX 0, and the URL list
        // holds just that one image.
        call.invoke(bridge, "ucgm_image_click", "{\"data\":{\"current_index\":1,\"image_list\":[{\"url\":\"" + image
                + "\"}],\"title\":\"春夏流行色解读\",\"magazine_id\":1,\"article_id\":101}}");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Collections.singletonList(image), next.getStringArrayListExtra(ImageViewPagerActivity.EXTRA_IMAGE_URLS));
        assertEquals(0, next.getIntExtra(ImageViewPagerActivity.EXTRA_IMAGE_INDEX, -1));
        assertEquals(101, next.getIntExtra(ImageViewPagerActivity.EXTRA_ARTICLE_ID, 0));

        // Comments open in the generic SimpleBackActivity, which picks its page by value, and the
        // article id travels in the nested args bundle rather than as a top-level extra.
        call.invoke(bridge, "ucgm_comment_list", "{\"data\":{\"article_id\":101}}");
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SimpleBackPage.COMMENT.getValue(), next.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        assertEquals(101, next.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getInt("EXTRA_ARTICLE_ID"));

        // Only the magazine id 3 is checked here, not which activity was started.
        call.invoke(bridge, "ucgm_magazine", "{\"data\":{\"magazine_id\":3}}");
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(3, next.getIntExtra(MagazineDetailActivity.EXTRA_MAGAZINE_ID, 0));

        // A link on the test server opens in WebViewActivity with the URL kept exactly as given.
        call.invoke(bridge, "ucgm_url_new", "{\"data\":{\"url\":\"" + server.baseUrl() + "/page/article/301.html\"}}");
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/page/article/301.html", next.getStringExtra(WebViewActivity.KEY_URL));

        // only @JavascriptInterface methods are reachable, not any public one taking an Object
        assertNull(call.invoke(bridge, "equals", "{\"data\":{}}"));
        call.invoke(bridge, "ucgm_article_buy", "{\"data\":{\"article_id\":101}}");
        // The bridge argument carries only article id 101, so the author text checked below has to
        // come from data the app loaded for that article.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("林晓", ((TextView) d.findViewById(R.id.tv_dialog_article_author)).getText().toString());
    }
}
