/*
 * Tests the shop tab's list page inside MainActivity: row rendering and taps, the focus carousel
 * header, a failing list call and the banner ad. shop() removes the cached category list from MMKV
 * so the pager holds one page, starts MainActivity, and clears the activities started during
 * launch. After that, each getNextStartedActivity read sees only what a tap started. list() and
 * adapter() reach the RecyclerView inside the view pager. assertOpened checks the class and the
 * magazine id of the next started intent.
 */
package com.renleria.ucgm.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.activity.webview.WebViewActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.http.ApiUrl;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BookShopListFragmentTest extends AppTestBase {

    /** Opens the shop tab with only the "all" category, whose page has the carousel and banner-ad header. */
    private MainActivity shop() {
        // Without this key the pager has one page, so the findViewById search in list() finds that
        // page's recycler view.
        MMKV.defaultMMKV().remove(AppConfig.KEY_HOMEPAGE_CATEGORY);
        MainActivity main = start(MainActivity.class);
        // Clearing the activities started during launch means the next started activity read after
        // a tap is the one that tap caused.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
    }

    private static BaseQuickAdapter<?, ?> adapter(MainActivity main) {
        return (BaseQuickAdapter<?, ?>) list(main).getAdapter();
    }

    private static void assertOpened(MainActivity main, Class<?> cls, int magazineId) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(magazineId, next.getIntExtra("EXTRA_MAGAZINE_ID", 0));
    }

    /** "All" lists every magazine newest first with its labels under the focus carousel; a row or a carousel page opens it. */
    @Test
    public void allPageListsMagazinesUnderCarousel() {
        MainActivity main = shop();
        // Waits until the 8 rows and the one header are in the adapter and a known title is on
        // screen.
        waitFor("list and carousel", () -> adapter(main).getData().size() == 8 && adapter(main).getHeaderLayoutCount() == 1
                && findText(list(main), "家居生活 2024年第6期") != null);
        assertEquals(9, adapter(main).getItemCount());  // header + 8 rows; has_more=false on page 1 leaves no load-more row
        RecyclerView list = list(main);
        // Adapter position 1 is the first data row, because position 0 is the header. Tapping it
        // opens magazine 3.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("家居生活 2024年第6期", ((TextView) row.findViewById(R.id.tv_magazine_title)).getText().toString());
        assertEquals("会员免费", ((TextView) row.findViewById(R.id.tv_magazine_fee)).getText().toString());
        assertEquals("开始阅读", ((TextView) row.findViewById(R.id.tv_magazine_read)).getText().toString());
        row.performClick();
        assertOpened(main, MagazineDetailActivity.class, 3);
        // Row 2 may be off screen, so the test scrolls and waits for its view holder before
        // reading it.
        list.scrollToPosition(2);
        waitFor("row 2", () -> list.findViewHolderForAdapterPosition(2) != null);
        View paid = list.findViewHolderForAdapterPosition(2).itemView;  // 美食周刊, sale_type 1
        assertEquals("0金币", ((TextView) paid.findViewById(R.id.tv_magazine_coin)).getText().toString());
        // recycled for a free magazine, the row drops the coin label
        ((RecyclerView.Adapter) adapter(main)).bindViewHolder(list.findViewHolderForAdapterPosition(2), 1);
        // After that holder is rebound with position 1, a free magazine, the coin label is empty.
        // So binding a free magazine clears text left from a paid one.
        assertEquals("", ((TextView) paid.findViewById(R.id.tv_magazine_coin)).getText().toString());
        list.scrollToPosition(0);
        waitFor("carousel", () -> list.findViewHolderForAdapterPosition(0) != null);

        // The banner view's first child is the ViewPager2, and that pager's first child is the
        // RecyclerView holding the carousel pages. Clicking the current page's holder opens
        // magazine 7.
        ViewPager2 carousel = (ViewPager2) ((ViewGroup) main.findViewById(R.id.bvp_banner_headview)).getChildAt(0);
        RecyclerView pages = (RecyclerView) carousel.getChildAt(0);
        pages.findViewHolderForAdapterPosition(carousel.getCurrentItem()).itemView.performClick();
        assertOpened(main, MagazineDetailActivity.class, 7);
    }

    /** When the list call fails the page shows the error toast and the "no data" view. */
    @Test
    public void failedListShowsToastAndEmptyView() throws Exception {
        // Pointing the host at a dead address before start makes the first list request fail.
        ApiUrl.DEFAULT_API_HOST = deadHost();
        MainActivity main = shop();
        // The expected text is built from an ErrorInfo for a ConnectException, so the test follows
        // whatever message ErrorInfo gives that failure.
        waitForToast(new ErrorInfo(new ConnectException()).getErrorMsg());
        waitFor("empty view", () -> findText(list(main), main.getString(R.string.empty_tip_nothing)) != null);
        // After the failure the adapter has no rows, and only the empty view shows.
        assertEquals(0, adapter(main).getData().size());
    }

    /** The shop's banner ad appears once its picture loads, and a tap opens its page. */
    @Test
    public void bannerAdOpensItsPage() throws Exception {
        // Seeds the cached banner ad with the server's ad/detail data for type=3 before launch, so
        // the shop finds it when it starts.
        MMKV.defaultMMKV().putString(AppConfig.KEY_AD_BANNER, data("ad/detail", "type=3").toString());
        MainActivity main = shop();
        // The ad view may be absent or hidden until its picture loads, so the wait checks both
        // that it exists and that it is shown.
        waitFor("banner ad", () -> main.findViewById(R.id.iv_banner_ad) != null && main.findViewById(R.id.iv_banner_ad).isShown());
        main.findViewById(R.id.iv_banner_ad).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // KEY_URL carries the server base URL followed by the article page path.
        assertEquals(server.baseUrl() + "/page/article/301.html", next.getStringExtra(WebViewActivity.KEY_URL));
    }
}
