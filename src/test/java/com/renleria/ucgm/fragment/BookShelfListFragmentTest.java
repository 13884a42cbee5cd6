/*
 * Tests the bookshelf tab of MainActivity against the test server. shelf() builds the state every
 * test starts from: an account whose shelf gets magazines 3 and 7 through bookshelf/operate,
 * logged in and showing tab 1, with the phone kept for later server calls. Rows are read from the
 * BookShelfListFragment's adapter. Taps go through tapRow, which shifts the index by one for the
 * grid's header. Checks compare the UI with the server's bookshelf/list response.
 */
package com.renleria.ucgm.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookShelfListFragmentTest extends AppTestBase {
    /**
     * Set by shelf() and reused for direct server calls, so shelf() must run before any use.
     */
    private String phone;

    /** An account with magazines 3 and then 7 on its shelf, logged in, on Main tab 1 with both rows shown. */
    private MainActivity shelf() throws Exception {
        phone = account("secret1");
        // Magazine 7 is added after 3, so with the newest first, 7 is row 0 and 3 is row 1.
        postAs(phone, "secret1", "bookshelf/operate", "type=1&magazine_id=3");
        postAs(phone, "secret1", "bookshelf/operate", "type=1&magazine_id=7");
        logIn(phone, "secret1");
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The shelf rows arrive after the tab is selected, so the helper waits for both before
        // returning.
        waitFor("shelf", () -> rows(main).size() == 2);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        // Scans the activity's fragments for the shelf page. If it is missing, the test fails with
        // an AssertionError instead of getting null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookShelfListFragment) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no shelf page");
    }

    @SuppressWarnings("unchecked")
    private static List<ItemMagazineBean> rows(MainActivity main) {
        return ((BaseQuickAdapter<ItemMagazineBean, ?>) list(main).getAdapter()).getData();
    }

    /** Taps the cover of data row i (the ad header is row 0 of the grid). */
    private void tapRow(MainActivity main, int i) {
        // Position i + 1 skips the ad header, so tapRow(main, 1) clicks adapter position 2, which
        // is magazine 3.
        row(list(main), i + 1).performClick();
        waitFor("rebind", () -> true);
    }

    private static int deleteBar(MainActivity main) {
        return main.findViewById(R.id.rl_shelf_delete).getVisibility();
    }

    /** Tab 1 shows the account's shelf, newest first, and a cover opens the magazine. */
    @Test
    public void shelfListsMagazinesAndOpensDetail() throws Exception {
        MainActivity main = shelf();
        // Row 0 is magazine 7, added last, which confirms newest-first order. Row 1 is magazine 3,
        // which the tap below opens.
        assertEquals(7, rows(main).get(0).getObject_id());
        assertEquals("家居生活 2024年第6期", rows(main).get(1).getTitle());
        tapRow(main, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MagazineDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the magazine id through the EXTRA_MAGAZINE_ID extra.
        assertEquals(3, next.getIntExtra("EXTRA_MAGAZINE_ID", 0));
    }

    /** In select mode a tap checks a cover, and the delete bar removes it on the server and refreshes the list. */
    @Test
    public void batchRemoveDeletesCheckedMagazines() throws Exception {
        MainActivity main = shelf();
        // Tapping the select entry switches the shelf into select mode, which shows the delete
        // bar.
        tap(main, R.id.ll_magazine_select);
        assertEquals(View.VISIBLE, deleteBar(main));
        tapRow(main, 1);
        // In select mode a tap only checks the row, so no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(rows(main).get(1).getChecked());
        tap(main, R.id.rl_shelf_delete);
        // The toast reports one removed magazine. The list then reloads to the single remaining
        // magazine 7, and the bar hides.
        waitForToast("已移出书架1本");
        waitFor("refreshed shelf", () -> rows(main).size() == 1);
        assertEquals(7, rows(main).get(0).getObject_id());
        assertEquals(View.GONE, deleteBar(main));
        // The server's list no longer contains the removed title, so the removal happened on the
        // server and not only in the adapter.
        assertFalse(postAs(phone, "secret1", "bookshelf/list", "page=1").contains("家居生活"));
    }

    /** Delete with nothing checked only warns; select-all checks every cover; cancel clears the checks and the bar. */
    @Test
    public void selectAllCancelAndEmptyDelete() throws Exception {
        MainActivity main = shelf();
        tap(main, R.id.ll_magazine_select);
        // Delete with nothing checked shows the not_select toast and leaves select mode on.
        tap(main, R.id.rl_shelf_delete);
        waitForToast(main.getString(R.string.not_select));
        assertEquals(View.VISIBLE, deleteBar(main));
        tap(main, R.id.tv_magazine_select_all);
        assertTrue(rows(main).get(0).getChecked() && rows(main).get(1).getChecked());
        // Cancel clears every check, hides the bar and brings back the select entry.
        tap(main, R.id.tv_magazine_select_cancel);
        assertEquals(View.GONE, deleteBar(main));
        assertFalse(rows(main).get(0).getChecked() || rows(main).get(1).getChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_magazine_select).getVisibility());
        // The server still lists magazine 3's title, so none of the select, empty-delete or cancel
        // steps removed anything.
        assertTrue(postAs(phone, "secret1", "bookshelf/list", "page=1").contains("家居生活"));
    }
}
