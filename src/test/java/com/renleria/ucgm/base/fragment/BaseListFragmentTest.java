/*
 * Drives the paging of a BaseListFragment through the MY_MESSAGE page of SimpleBackActivity
 * against the test server. Failures are forced by switching ApiUrl.DEFAULT_API_HOST between a dead
 * host and the server. Small helpers read the adapter's rows, tell whether a footer view is
 * visible, and scroll to the last row to reach the load-more footer. The single test walks one
 * sequence of load, fail, retry, end and refresh, so each step depends on the state the previous
 * one left.
 */
package com.renleria.ucgm.base.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.base.activities.SimpleBackActivity;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.bean.user.ItemMessageBean;
import com.renleria.ucgm.http.ApiUrl;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class BaseListFragmentTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    private static List<ItemMessageBean> rows(RecyclerView list) {
        // This unchecked cast holds only while the message page uses a BaseQuickAdapter of
        // ItemMessageBean.
        return ((BaseQuickAdapter<ItemMessageBean, ?>) list.getAdapter()).getData();
    }

    private static boolean footerShows(RecyclerView list, int id) {
        // A footer view stub may not be inflated yet, so a null lookup counts as not shown.
        View v = list.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position brings the load-more footer into view. The test
        // relies on this to request the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** Paging: load-more appends the next page; a failed page retries the same page; has_more=false ends; refresh restarts at 1; a failed refresh keeps load-more. */
    @Test
    public void loadMoreAdvancesRetriesSamePageAndEnds() throws Exception {
        String phone = account("secret1");
        // 27 rows with 20 per page means page 1 holds 20 rows and page 2 adds the remaining 7.
        for (int i = 0; i < 25; i++) server.giveCoins(phone, 10);  // 2 welcome messages + 25 top-up notices
        logIn(phone, "secret1");
        SimpleBackActivity page = start(SimpleBackActivity.class, new Intent(app, SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.MY_MESSAGE.getValue()));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor("page 1", () -> rows(list).size() == 20);

        // With the dead host, the page-2 request fails, so the list must keep 20 rows and show the
        // retry footer.
        ApiUrl.DEFAULT_API_HOST = deadHost();
        scrollToEnd(list);
        waitFor("retry footer", () -> footerShows(list, R.id.network_error_viewstub));
        assertEquals(20, rows(list).size());

        // The server host is restored before the footer container (the stub's parent) is clicked,
        // so the retried page 2 succeeds.
        ApiUrl.DEFAULT_API_HOST = server.url();
        ((View) list.findViewById(R.id.network_error_viewstub).getParent()).performClick();
        waitFor("page 2", () -> rows(list).size() >= 27);
        assertEquals(27, rows(list).size());
        // Index 26 is the last of the 27 rows. Together with the count, this shows page 2 was
        // appended to page 1 rather than replacing it.
        assertEquals("欢迎加入！新人专享券已放入您的账户。", rows(list).get(26).getContent());
        scrollToEnd(list);
        waitFor("end footer", () -> footerShows(list, R.id.end_viewstub));

        // The fragment is found by the "simple_back_page" tag. refresh() is then called directly
        // in place of a swipe gesture.
        BaseListFragment<?, ?> f = (BaseListFragment<?, ?>) page.getSupportFragmentManager().findFragmentByTag("simple_back_page");
        f.refresh();  // pull to refresh
        waitFor("page 1 again", () -> rows(list).size() == 20);

        // a refresh that fails over the filled list leaves load-more on, with the retry footer
        ApiUrl.DEFAULT_API_HOST = deadHost();
        f.refresh();
        // The refresh indicator stopping marks the end of the failed refresh. The list keeps its
        // 20 rows, and scrolling shows the retry footer rather than the end footer.
        waitFor("refresh failed", () -> !f.swipeRefreshLayout.isRefreshing());
        scrollToEnd(list);
        waitFor("retry footer again", () -> footerShows(list, R.id.network_error_viewstub));
        assertEquals(20, rows(list).size());
    }
}
