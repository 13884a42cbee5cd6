package com.renleria.ucgm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.detail.ArticleDetailActivity;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;
import com.renleria.ucgm.http.ApiUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageViewPagerActivityTest extends AppTestBase {

    /** Opens the viewer with the intent UIHelper.showImagePagerActivity builds for an article's image. */
    private ImageViewPagerActivity open(int magazine, int article) {
        Intent intent = new Intent(app, ImageViewPagerActivity.class)
                .putStringArrayListExtra("image_urls", new ArrayList<>(Collections.singletonList(server.baseUrl() + "/img/article/" + article + ".png")))
                .putExtra("image_index", 0).putExtra("image_title", "图" + article)
                .putExtra("magazine_id", magazine).putExtra("article_id", article);
        return start(ImageViewPagerActivity.class, intent);
    }

    /** Taps the bar button until the catalogue has arrived and the tap starts something. */
    private Intent tapUntilStarted(ImageViewPagerActivity v, int id) {
        waitFor("catalogue", () -> {
            tap(v, id);
            return shadowOf(v).peekNextStartedActivity() != null;
        });
        return shadowOf(v).getNextStartedActivity();
    }

    /** The viewer shows the image with its title; its bar opens the neighbouring articles and comments, and returns to the magazine. */
    @Test
    public void viewsImageAndMovesAround() {
        MagazineDetailActivity magazine = start(MagazineDetailActivity.class,
                new Intent(app, MagazineDetailActivity.class).putExtra(MagazineDetailActivity.EXTRA_MAGAZINE_ID, 1));
        ImageViewPagerActivity v = open(1, 102);
        assertEquals("1/1", ((TextView) v.findViewById(R.id.tv_indicator)).getText().toString());
        assertEquals("图102", ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
        Intent next = tapUntilStarted(v, R.id.tv_next_article);
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getIntExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, 0));
        tap(v, R.id.tv_prev_article);
        assertEquals(101, shadowOf(v).getNextStartedActivity().getIntExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, 0));
        tap(v, R.id.rl_comment);
        next = shadowOf(v).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getInt("EXTRA_ARTICLE_ID"));
        tap(v, R.id.tv_to_magazine);
        assertTrue(v.isFinishing());
        assertFalse(magazine.isFinishing());
    }

    /** The ends of the issue are toasted; the catalogue needs login; logged in, collect adds the issue to the shelf and the catalogue opens an article. */
    @Test
    public void endsCatalogueAndCollect() throws IOException {
        ImageViewPagerActivity last = open(1, 104);
        waitFor("last article", () -> {
            tap(last, R.id.tv_next_article);
            return "当前为没有下一篇啦".equals(ShadowToast.getTextOfLatestToast());
        });
        ImageViewPagerActivity v = open(1, 101);
        waitFor("first article", () -> {
            tap(v, R.id.tv_prev_article);
            return "当前为没有上一篇啦".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(shadowOf(v).peekNextStartedActivity() == null);
        // an article that is not in the catalogue has no neighbours
        ImageViewPagerActivity outside = open(1, 201);
        waitFor("catalogue", () -> ((List<?>) ReflectionHelpers.getField(outside, "catalogList")).size() == 4);
        tap(outside, R.id.tv_next_article);
        tap(outside, R.id.tv_prev_article);
        assertNull(shadowOf(outside).peekNextStartedActivity());
        tap(v, R.id.rl_catalog);
        assertEquals(LoginActivity.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());

        logIn(account("secret1"), "secret1");
        ImageViewPagerActivity in = open(1, 101);
        waitFor("shelf add", () -> {  // collect does nothing until the article's status has arrived
            shadowOf(Looper.getMainLooper()).idle();
            if ("已加入书架".equals(ShadowToast.getTextOfLatestToast())) return true;
            tap(in, R.id.rl_collect);
            return false;
        });
        waitFor("collected icon", () -> shadowOf(((ImageView) in.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId()
                == R.mipmap.icon_image_collected);
        tap(in, R.id.rl_catalog);
        Dialog catalogue = ShadowDialog.getLatestDialog();
        RecyclerView rv = catalogue.findViewById(R.id.recycler_view);
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    /** An image that cannot be loaded stops the spinner and is reported. */
    @Test
    public void unloadableImageStopsSpinner() throws IOException {
        ImageViewPagerActivity v = start(ImageViewPagerActivity.class, new Intent(app, ImageViewPagerActivity.class)
                .putStringArrayListExtra("image_urls", new ArrayList<>(Collections.singletonList(deadHost() + "101.png")))
                .putExtra("magazine_id", 1).putExtra("article_id", 101));
        waitFor("spinner gone", () -> v.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("图片载入失败", ShadowToast.getTextOfLatestToast());
    }

    /** Pulling the catalogue down fetches it again and shows what came back. */
    @Test
    public void catalogueRefreshShowsArticles() throws Exception {
        logIn(account("secret1"), "secret1");
        ApiUrl.DEFAULT_API_HOST = deadHost();
        ImageViewPagerActivity v = open(1, 101);
        waitFor("catalogue failed", () -> ShadowToast.getTextOfLatestToast() != null);
        ApiUrl.DEFAULT_API_HOST = server.url();
        tap(v, R.id.rl_catalog);
        Dialog catalogue = ShadowDialog.getLatestDialog();
        RecyclerView rv = catalogue.findViewById(R.id.recycler_view);
        assertEquals(0, rv.getAdapter().getItemCount());
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(catalogue.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh();  // pull down
        waitFor("refreshed catalogue", () -> rv.getAdapter().getItemCount() == 4);
    }
}
