/*
 * Bridges page JavaScript in a WebView to native screens: each @JavascriptInterface method takes a
 * JSON object from the page, reads the fields it needs, and opens an image pager, comment page,
 * magazine detail or new web page, or hands an article id to a purchase listener. A missing or
 * mistyped field raises JSONException, which is printed and drops the call with nothing opened.
 * The image, comment and purchase actions are posted with runOnUiThread. The magazine and URL
 * handlers call UIHelper directly on whatever thread the bridge invoked them.
 */
package com.renleria.ucgm.widget.webview;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.interf.HtmlBuyArticleListener;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.Logs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSApi
{
    /**
     * Host activity, used as the context for every navigation and as the target of runOnUiThread.
     */
    AppCompatActivity 	 activity ;
    WebView              webView  ;

    /**
     * Stays null until setBuyArticleListener is called; purchase requests arriving before then are
     * ignored.
     */
    HtmlBuyArticleListener buyArticleListener ;

    public JSApi(AppCompatActivity activity, WebView webView)
    {
        this.activity = activity ;
        this.webView  = webView ;
    }

    @JavascriptInterface
    public void ucgm_image_click(Object param)
    {
        Logs.loge("JSApi" , "ucgm_image_click ="+((JSONObject)param).toString() );

        try {

            // All five fields are read before any work is done, so a single missing key aborts the
            // whole call.
            int    currentIndex = ((JSONObject)param).getInt("current_index") ;
            JSONArray imageList = ((JSONObject)param).getJSONArray("image_list") ;
            String imageTitle = ((JSONObject)param).getString("title") ;
            int    magazineId = ((JSONObject) param).getInt("magazine_id");
            int    articleId = ((JSONObject)param).getInt("article_id") ;

            // Each image_list entry must be an object with a "url" string; one bad entry throws
            // and no pager opens.
            ArrayList<String> imageUrls  = new ArrayList<>() ;
            for(int i = 0; i < imageList.length(); i++) {
                imageUrls.add(imageList.getJSONObject(i).getString("url")) ;
            }

            activity.runOnUiThread(() -> {
                // The page index is shifted down by one, so current_index 3 selects imageUrls
                // position 2.
                UIHelper.showImagePagerActivity (activity , imageUrls , currentIndex-1 , imageTitle, magazineId, articleId);
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论列表
     */
    @JavascriptInterface
    public void ucgm_comment_list (Object param)
    {
        try {
            int    articleId     = ((JSONObject)param).getInt("article_id") ;
            Logs.loge("JSApi", "ucgm_comment_list article_id="+articleId);
            activity.runOnUiThread(() -> {
                Bundle bundle = new Bundle() ;
                // Key under which the article id travels to the COMMENT page.
                bundle.putInt("EXTRA_ARTICLE_ID" ,articleId) ;
                UIHelper.showSimpleBack(activity , SimpleBackPage.COMMENT ,bundle);
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 买单篇
     */
    @JavascriptInterface
    public void ucgm_article_buy (Object param)
    {
        try {
            int    articleId     = ((JSONObject)param).getInt("article_id") ;

            activity.runOnUiThread(() -> {
                // The null check runs on the UI thread when the runnable executes, so a listener
                // set after posting but before execution still receives the id.
                if (null != buyArticleListener) {
                    buyArticleListener.onArticleBuy(articleId);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 杂志入口
     */
    @JavascriptInterface
    public void ucgm_magazine (Object param)
    {
        try {
            int    magazineId     = ((JSONObject)param).getInt("magazine_id") ;
            // Runs on the calling thread, unlike the posted handlers above.
            UIHelper.showMagazineDetailActivity(activity , magazineId );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转新页面
     */
    @JavascriptInterface
    public void ucgm_url_new(Object param)
    {
        try {
            String    url     = ((JSONObject)param).getString("url") ;
            // Opens the page-supplied url as-is in a new web view screen.
            UIHelper.showWebviewActivity(activity , url );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces any previous listener; passing null turns purchase handling off.
     */
    public void setBuyArticleListener(HtmlBuyArticleListener listener){
        this .buyArticleListener = listener ;
    }
}
