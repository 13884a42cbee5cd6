/*
 * Drives the search screen end to end under Robolectric. Each test reaches it from the main
 * screen's title after removing the stored history, then works on the two fragments it hosts,
 * found by tag. The history fragment holds the hot list and the keyword tags, and the result
 * fragment holds the matches. Both are read through the data of their RecyclerView's
 * BaseQuickAdapter. One test follows typing, a suggestion, its results and opening a result. The
 * other fills and trims the keyword history, searches again from a tag and clears it, checking
 * both getHistoryList and the MMKV key.
 */
package com.renleria.ucgm.activity.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestBase {

    /** Opens search from the main screen's title bar, with no history. */
    private SearchActivity search() throws Exception {
        // Removing the saved key first makes getHistoryList start empty, which the exact list
        // asserts in both tests rely on.
        MMKV.defaultMMKV().remove(AppConfig.KEY_SEARCH_HISTORY);
        MainActivity main = start(MainActivity.class);
        // Drops activities already queued by starting the main screen, so the next started
        // activity is the one the title tap launches.
        shadowOf(main).clearNextStartedActivities();
        tap(main, R.id.tv_main_title);
        return follow(main);
    }

    /**
     * Returns null when the fragment is not added yet or has no view, so a condition polled
     * through waitFor can test a page before it exists.
     */
    private static View page(SearchActivity search, String tag) {
        Fragment f = search.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.getView() == null ? null : f.getView();
    }

    /**
     * Counts the adapter's data list rather than bound views, so header rows are not counted. A
     * missing page gives -1, which never equals an expected count.
     */
    private static int rows(View page) {
        return page == null ? -1 : ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter()).getData().size();
    }

    /**
     * Fires the IME search action directly on the field, so the screen's editor action listener
     * runs as if the keyboard's search key were pressed.
     */
    private static void searchFor(EditText input, String text) {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Search shows the hot list; typing suggests titles; a suggestion shows its results and enters the history; a result opens it. */
    @Test
    public void suggestionShowsResultsAndEntersHistory() throws Exception {
        SearchActivity search = search();
        // The hot list must hold exactly four data items, one of them with this title.
        waitFor("hot list", () -> rows(page(search, SearchActivity.TAG_HISTORY_FRAGMENT)) == 4
                && findText(page(search, SearchActivity.TAG_HISTORY_FRAGMENT), "行走天下 2024年第5期") != null);
        // a row recycled from a free magazine (风尚志) for a paid one (美食周刊) shows only the coin label
        RecyclerView hot = page(search, SearchActivity.TAG_HISTORY_FRAGMENT).findViewById(R.id.recycler_view);
        // The raw adapter lets the test create and bind a holder itself instead of depending on
        // which rows were laid out.
        RecyclerView.Adapter raw = hot.getAdapter();
        // Adapter positions include header rows, so data item 2 sits at the header count plus 2.
        // With one header that is position 3, and free + 1 is the next data item.
        int free = ((BaseQuickAdapter<?, ?>) raw).getHeaderLayoutCount() + 2;
        // The view type comes from the free item's position, so the holder fits that row before it
        // is rebound to the following one.
        RecyclerView.ViewHolder row = raw.createViewHolder(hot, raw.getItemViewType(free));
        raw.bindViewHolder(row, free);
        raw.bindViewHolder(row, free + 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_magazine_fee)).getText().toString());

        type(search, R.id.et_search_content, "旅行");
        RecyclerView suggestions = search.findViewById(R.id.recycler_association_view);
        // Suggestions arrive asynchronously, so both the list's visibility and the title are
        // polled.
        waitFor("suggestions", () -> suggestions.getVisibility() == View.VISIBLE && findText(suggestions, "城市漫游 2024年第1期") != null);
        ((View) findText(suggestions, "城市漫游 2024年第1期").getParent()).performClick();
        // Picking a suggestion hides the list and copies its full title into the input.
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals("城市漫游 2024年第1期", ((EditText) search.findViewById(R.id.et_search_content)).getText().toString());
        // The full title must match exactly one result.
        waitFor("results", () -> rows(page(search, SearchActivity.TAG_RESULT_FRAGMENT)) == 1
                && findText(page(search, SearchActivity.TAG_RESULT_FRAGMENT), "城市漫游 2024年第1期") != null);
        // The history stores the picked title, not the typed fragment.
        assertEquals(Collections.singletonList("城市漫游 2024年第1期"), search.getHistoryList());

        RecyclerView results = page(search, SearchActivity.TAG_RESULT_FRAGMENT).findViewById(R.id.recycler_view);
        // Position 0 is the only result. The extra is read with default 0, so a missing id fails
        // the check for 8.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MagazineDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("EXTRA_MAGAZINE_ID", 0));
    }

    /** Empty input only toasts; the history keeps the 5 newest keywords, a repeat moves first; a tag searches again; clear empties it. */
    @Test
    public void historyKeepsFiveNewestFirst() throws Exception {
        SearchActivity search = search();
        EditText input = search.findViewById(R.id.et_search_content);
        // A lone space counts as empty input and only produces the toast.
        searchFor(input, " ");
        waitForToast(search.getString(R.string.search_empty));
        // Seven searches with the last one repeating: after six distinct keywords the oldest, 手机,
        // is dropped past five. The repeated 美食 then moves to the front instead of appearing
        // twice, giving 美食, 家居, 科学, 城市, 海岛.
        for (String keyword : new String[]{"手机", "海岛", "美食", "城市", "科学", "家居", "美食"}) {
            searchFor(input, keyword);
            // Each search is awaited until it heads the list, so the next one does not start
            // before it is recorded.
            waitFor("history " + keyword, () -> !search.getHistoryList().isEmpty() && search.getHistoryList().get(0).equals(keyword));
        }
        assertEquals(Arrays.asList("美食", "家居", "科学", "城市", "海岛"), search.getHistoryList());

        // Clearing the input brings the history page back into view, where the keyword tags are
        // drawn.
        tap(search, R.id.iv_search_clear);
        waitFor("history tags", () -> findText(page(search, SearchActivity.TAG_HISTORY_FRAGMENT), "城市") != null
                && page(search, SearchActivity.TAG_HISTORY_FRAGMENT).isShown());
        // Tapping a tag runs that keyword again, which moves 城市 to the front while the list stays
        // at five.
        findText(page(search, SearchActivity.TAG_HISTORY_FRAGMENT), "城市").performClick();
        waitFor("tag search", () -> search.getHistoryList().get(0).equals("城市"));
        assertEquals(Arrays.asList("城市", "美食", "家居", "科学", "海岛"), search.getHistoryList());

        // The history page must be showing again before its clear button is used.
        tap(search, R.id.iv_search_clear);
        View history = page(search, SearchActivity.TAG_HISTORY_FRAGMENT);
        history.findViewById(R.id.tv_search_history_clear).performClick();
        // Clearing removes the MMKV key rather than storing an empty value, so getString falls
        // back to the null default.
        assertNull(MMKV.defaultMMKV().getString(AppConfig.KEY_SEARCH_HISTORY, null));
        // With no history left, the whole history section is hidden.
        assertEquals(View.GONE, history.findViewById(R.id.ll_search_history).getVisibility());
    }
}
