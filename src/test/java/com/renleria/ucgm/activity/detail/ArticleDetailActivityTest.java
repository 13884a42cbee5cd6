/*
 * Drives ArticleDetailActivity against the test server: opening an article, moving between
 * articles by pulling the spring view or picking from the catalogue drawer, buying a locked
 * article or its whole issue, commenting, and the login gate. The current article is read from the
 * last URL the web view loaded, such as 402.html. open() waits until that page, the magazine bean
 * and a non-empty catalogue are all present, because they arrive separately. Purchases are checked
 * both by toast and by the coin balance the server keeps, after giveCoins has set up each account.
 */
package com.renleria.ucgm.activity.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.http.ApiUrl;
import com.renleria.ucgm.http.bean.ErrorInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ConnectException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailActivityTest extends AppTestBase {

    /** Opens the article with the intent UIHelper.showArticleDetailActivity builds and waits for its page. */
    private ArticleDetailActivity open(int magazine, int article) {
        Intent intent = new Intent(app, ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.EXTRA_MAGAZINE_ID, magazine).putExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, article);
        ArticleDetailActivity a = start(ArticleDetailActivity.class, intent);
        // All three must be present before a test acts: the page for position checks, the magazine
        // bean for the header, and the catalogue for end-of-issue checks and the drawer rows.
        waitFor("article page", () -> page(a) != null && a.magazineBean != null && catalogueSize(a) > 0);
        return a;
    }

    /** The page the web view loaded last, e.g. "102.html". */
    private static String page(ArticleDetailActivity a) {
        String url = shadowOf(a.article_webview).getLastLoadedUrl();
        // Keeps only what follows the last slash, so a URL ending in /402.html gives "402.html". A
        // URL without a slash comes back whole, because lastIndexOf returns -1 and the substring
        // starts at 0.
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    private static int catalogueSize(ArticleDetailActivity a) {
        // Counts the BaseQuickAdapter's data list, that is, the catalogue entries themselves.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter()).getData().size();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }


    /** Drags the spring view down (previous article) or up (next) past its trigger distance. */
    private static void pull(View spring, boolean down) {
        // Every event shares down time t and x = 50. The eight moves start at the middle and cover
        // 8/20 of the height, so a 1000 px view is dragged from y 500 to 900 pulling down, or to
        // 100 pulling up.
        long t = SystemClock.uptimeMillis();
        float from = spring.getHeight() / 2f;
        // Screen y grows downward, so a downward pull uses positive steps.
        float step = (down ? 1 : -1) * spring.getHeight() / 20f;
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 8; i++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, from + step * i, 0));
        }
        // The up event repeats the last position, so the release adds no further movement.
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 50, from + step * 8, 0));
    }

    /** The article page loads with its header; pulling and the catalogue drawer move between articles. */
    @Test
    public void readsAndMovesBetweenArticles() {
        // Issue 4 has three articles, 401 to 403, so 401 is the first and 403 the last.
        ArticleDetailActivity a = open(4, 401);
        assertEquals("401.html", page(a));
        assertEquals("美食周刊 2024年第20期", text(a.tv_magazine_title));
        assertEquals(a.getString(R.string.article_count, "3"), text(a.tv_magazine_article_count));
        assertEquals("0", text(a.tv_comment_count));
        pull(a.spring_view, true);
        waitForToast(a.getString(R.string.already_first_article));
        pull(a.spring_view, false);
        waitFor("next article", () -> "402.html".equals(page(a)));
        tap(a, R.id.iv_title_list);
        // The drawer is slid in steps. Each pass idles 20 ms of looper time and computes scroll,
        // for at most 50 passes, one second in all.
        for (int i = 0; i < 50 && !a.drawer_layout.isDrawerOpen(Gravity.RIGHT); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            a.drawer_layout.computeScroll();  // Robolectric never draws, and drawing drives the slide
        }
        assertTrue(a.drawer_layout.isDrawerOpen(Gravity.RIGHT));
        // Row 2 is the third catalogue entry, article 403.
        row(a.findViewById(R.id.recycler_view), 2).performClick();
        waitFor("picked article", () -> "403.html".equals(page(a)));
        pull(a.spring_view, false);
        waitForToast(a.getString(R.string.already_last_article));
        tap(a, R.id.tv_title_left);
        assertTrue(a.isFinishing());
    }

    /** "Start reading" of an unread issue sends article 0; the server's first article becomes the current one. */
    @Test
    public void startReadingOpensTheFirstArticle() throws Exception {
        logIn(account("secret1"), "secret1");
        MagazineDetailActivity m = start(MagazineDetailActivity.class,
                new Intent(app, MagazineDetailActivity.class).putExtra(MagazineDetailActivity.EXTRA_MAGAZINE_ID, 8));
        waitFor("magazine", () -> m.detailBean != null);
        // follow(m) yields the ArticleDetailActivity that the start-reading tap launched.
        tap(m, R.id.ll_magazine_read);
        ArticleDetailActivity a = follow(m);
        waitFor("first article", () -> "801.html".equals(page(a)) && catalogueSize(a) > 0);
        // Pulling back from the article the server chose gives the first-article toast, so 801
        // really is the first article.
        pull(a.spring_view, true);
        waitForToast(a.getString(R.string.already_first_article));
        // a comment written here belongs to that article
        tap(a, R.id.ll_comment_publish);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_comment)).setText("第一篇读完了");
        // The count going from 0 to 1 on this screen ties the new comment to article 801.
        d.findViewById(R.id.tv_comment_send).performClick();
        waitForToast("评论成功");
        waitFor("comment count", () -> "1".equals(text(a.tv_comment_count)));
    }

    /** A locked article offers the buy dialog on opening; buying the article spends its price once and unlocks it. */
    @Test
    public void buysLockedArticle() throws IOException {
        String phone = account("secret1");
        // 20 coins cover the 8-coin article and leave 12. Article 102 of issue 1 is locked, so
        // opening it shows the buy dialog at once.
        server.giveCoins(phone, 20);
        logIn(phone, "secret1");
        ArticleDetailActivity a = open(1, 102);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("陈默", text(d.findViewById(R.id.tv_dialog_article_author)));
        assertEquals(a.getString(R.string.count_coin, "8"), text(d.findViewById(R.id.tv_dialog_buy_article_coin)));
        assertEquals(a.getString(R.string.count_coin, "30"), text(d.findViewById(R.id.tv_dialog_buy_magazine_coin)));
        d.findViewById(R.id.tv_dialog_buy).performClick();
        waitForToast("购买成功，消费8金币");
        // A buy_status of 2 is what the test takes as unlocked.
        waitFor("unlocked", () -> !d.isShowing() && a.articleBean.getIs_buy().getBuy_status() == 2);
        assertEquals(12, server.coins(phone));
        // Row 1 of the catalogue is article 102, and its status text switches to bought.
        waitFor("catalogue bought", () -> a.getString(R.string.bought).equals(
                text(row(a.findViewById(R.id.recycler_view), 1).findViewById(R.id.tv_catalog_read_status))));
        // A second buy tap only toasts that the article is bought. The balance stays at 12, so
        // nothing was charged twice.
        tap(a, R.id.iv_title_buy);
        waitForToast("已购买");
        assertEquals(12, server.coins(phone));
    }

    /** The dialog's magazine row buys the whole issue: refused with the server's text without coins, then bought once. */
    @Test
    public void buysMagazineFromArticleDialog() throws IOException {
        String phone = account("secret1");
        // 10 coins fall short of the issue's 30. The 25 added later make 35, and the purchase
        // leaves 5.
        server.giveCoins(phone, 10);
        logIn(phone, "secret1");
        // The magazine screen is started first so it is open when the purchase is made on the
        // article screen.
        MagazineDetailActivity m = start(MagazineDetailActivity.class,
                new Intent(app, MagazineDetailActivity.class).putExtra(MagazineDetailActivity.EXTRA_MAGAZINE_ID, 1));
        ArticleDetailActivity a = open(1, 103);
        Dialog d = ShadowDialog.getLatestDialog();
        // Selecting the magazine row makes the dialog's buy button buy the whole issue, so the
        // refusal below names 30 coins.
        d.findViewById(R.id.rl_dialog_buy_magazine).performClick();
        d.findViewById(R.id.tv_dialog_buy).performClick();
        waitForToast("金币不足（需30金币，余额10金币），请先充值");
        // A refusal leaves the dialog open, so the same button can be pressed again once coins are
        // added.
        assertTrue(d.isShowing());
        server.giveCoins(phone, 25);
        d.findViewById(R.id.tv_dialog_buy).performClick();
        waitForToast("购买成功，消费30金币");
        waitFor("unlocked", () -> !d.isShowing() && a.articleBean.getIs_buy().getBuy_status() == 2);
        // the open magazine screen hears of it and shows the issue bought
        waitFor("magazine bought", () -> m.getString(R.string.current_magazine_bought).equals(text(m.findViewById(R.id.tv_magazine_price))));
        assertEquals(5, server.coins(phone));
    }

    /** Before the article's detail has arrived (here it fails), the comment count opens nothing. */
    @Test
    public void commentCountWaitsForArticle() throws Exception {
        // The static host points at deadHost() so the detail request fails. The expected toast is
        // built from the same ErrorInfo message used for a ConnectException.
        ApiUrl.DEFAULT_API_HOST = deadHost();
        ArticleDetailActivity a = start(ArticleDetailActivity.class, new Intent(app, ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.EXTRA_MAGAZINE_ID, 4).putExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, 401));
        waitForToast(new ErrorInfo(new ConnectException()).getErrorMsg());
        tap(a, R.id.rl_comment_count);
        // The tap on the comment count started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Logged out, a locked article, the shelf button and the comment box all lead to LoginActivity. */
    @Test
    public void lockedArticleShelfAndCommentNeedLogin() {
        // Article 102 is locked, so opening it while logged out has already started login. Each
        // button below is then expected to start login again.
        ArticleDetailActivity a = open(1, 102);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[]{R.id.tv_title_add, R.id.ll_comment_publish, R.id.iv_title_buy}) {
            tap(a, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
