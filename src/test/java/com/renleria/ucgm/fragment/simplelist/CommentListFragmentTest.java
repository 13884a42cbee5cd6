/*
 * Drives the comment list screen against the test server in two ways: one test reaches it through
 * an article's comment row, the other starts it directly through SimpleBackActivity with an
 * article id in its argument bundle. Both tests read rows through comments(), which returns the
 * adapter's data rather than the drawn views. The publish dialog is taken as the latest dialog
 * right after the publish tap, so nothing may open another dialog in between.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.detail.ArticleDetailActivity;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.bean.shop.ItemCommentBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentListFragmentTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    private static List<ItemCommentBean> comments(Activity a) {
        // The cast to an ItemCommentBean adapter is unchecked, so a different bean type would fail
        // only when an element is read, as a ClassCastException.
        return ((BaseQuickAdapter<ItemCommentBean, ?>) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    /** The article's comment row opens its comments; a logged-in reader posts one, which then heads the list. */
    @Test
    public void listsAndPostsComments() throws Exception {
        logIn(account("secret1"), "secret1");
        ArticleDetailActivity article = start(ArticleDetailActivity.class, new Intent(app, ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.EXTRA_MAGAZINE_ID, 7).putExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, 701));
        // Waits until the magazine title is no longer empty, taken as the sign that the article
        // has loaded, before its comment row is tapped.
        waitFor("article", () -> !"".equals(((TextView) article.findViewById(R.id.tv_magazine_title)).getText().toString()));
        tap(article, R.id.rl_comment_count);
        SimpleBackActivity page = follow(article);
        waitFor("comments", () -> comments(page).size() > 0);
        // The seeded comment must be the last row; with the index 0 check further down, this means
        // the list runs newest first.
        assertEquals("看完就想出发。", comments(page).get(comments(page).size() - 1).getContent());
        // The size is taken before posting so the wait below can demand exactly one new row, not
        // just a non-empty list.
        int before = comments(page).size();

        tap(page, R.id.ll_comment_publish);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_comment)).setText("  下个月就去  ");
        d.findViewById(R.id.tv_comment_send).performClick();
        waitForToast("评论成功");
        waitFor("new comment", () -> comments(page).size() == before + 1);
        assertEquals("下个月就去", comments(page).get(0).getContent());
        // No name is ever typed here, so the 读者 shown on the new row must come from the logged-in
        // account's data.
        assertEquals("读者", comments(page).get(0).getUser().getName());
        assertFalse(d.isShowing());
    }

    /** Writing needs login, and blank text is refused before anything is sent. */
    @Test
    public void publishNeedsLoginAndText() throws IOException {
        // The page id goes under BUNDLE_KEY_PAGE and the fragment's own arguments, here article
        // 501, go as a Bundle under BUNDLE_KEY_ARGS.
        Bundle args = new Bundle();
        args.putInt(CommentListFragment.EXTRA_ARTICLE_ID, 501);
        Intent intent = new Intent(app, SimpleBackActivity.class).putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.COMMENT.getValue());
        SimpleBackActivity page = start(SimpleBackActivity.class, intent);
        waitFor("comments", () -> comments(page).size() > 0);
        tap(page, R.id.ll_comment_publish);
        // While logged out, the publish tap must start LoginActivity instead of opening the
        // dialog.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        logIn(account("secret1"), "secret1");
        // The server's comment list for article 501 is snapshotted as a string and compared after
        // the blank send, to show that no comment was added.
        String before = data("comment/list", "object_id=501").toString();
        tap(page, R.id.ll_comment_publish);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_comment)).setText("   ");
        d.findViewById(R.id.tv_comment_send).performClick();
        // The toast is read at once with no wait, so the blank check must run synchronously on the
        // click, before any request.
        assertEquals(page.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        // Unlike a successful send, a refused one leaves the dialog open for the text to be
        // corrected.
        assertTrue(d.isShowing());
        assertEquals(before, data("comment/list", "object_id=501").toString());
    }
}
