/*
 * Tests how the shop tab turns the category list cached in MMKV into tabs and nested tab pages.
 * The cache is seeded with the list from main/category_list/v2 before MainActivity starts. The
 * test finds the BookShopViewPagerFragment, checks its tab titles, and walks into child pages with
 * child(). That helper scans a parent's child fragment manager by type and, for list pages, by
 * category id.
 */
package com.renleria.ucgm.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class BookShopViewPagerFragmentTest extends AppTestBase {

    /**
     * A negative category matches any fragment of the type; otherwise the EXTRA_CATEGORY_ID
     * argument must equal it. Returns null when nothing matches, for example a page not created
     * yet.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls, int category) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && (category < 0 || f.getArguments().getInt(BookShopListFragment.EXTRA_CATEGORY_ID) == category)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The shop tab shows "all" and the cached categories; one with sub-categories opens their tabs without "all". */
    @Test
    public void cachedCategoriesBecomeTabsAndNestedTabs() throws Exception {
        MMKV.defaultMMKV().putString(AppConfig.KEY_HOMEPAGE_CATEGORY,
                data("main/category_list/v2", "").getAsJsonObject().get("list").toString());
        MainActivity main = start(MainActivity.class);
        BookShopViewPagerFragment shop = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookShopViewPagerFragment) shop = (BookShopViewPagerFragment) f;
        }
        View tabs = shop.getView().findViewById(R.id.viewpager_indicator);
        for (String title : new String[]{"全部", "时尚", "生活", "科技", "旅行"}) {
            assertNotNull(title, findText(tabs, title));
        }

        findText(tabs, "时尚").performClick();
        // Selecting the 时尚 tab moves the pager to item 1. That page is itself a
        // BookShopViewPagerFragment, found with category -1 because only its type matters.
        assertEquals(1, shop.viewPager.getCurrentItem());
        BookShopViewPagerFragment fashion = child(shop, BookShopViewPagerFragment.class, -1);
        View subTabs = fashion.getView().findViewById(R.id.viewpager_indicator);
        assertNotNull(findText(subTabs, "服饰"));
        assertNotNull(findText(subTabs, "美妆"));
        assertNull(findText(subTabs, "全部"));
        // Category 11 is a list page inside the nested pager. Waiting for its title shows that it
        // loaded its own list.
        BookShopListFragment clothes = child(fashion, BookShopListFragment.class, 11);
        waitFor("category 11", () -> findText(clothes.getView(), "风尚志 2024年第5期") != null);

        findText(tabs, "生活").performClick();
        BookShopListFragment life = child(shop, BookShopListFragment.class, 2);
        waitFor("category 2", () -> findText(life.getView(), "家居生活 2024年第6期") != null
                && findText(life.getView(), "美食周刊 2024年第20期") != null);
        // Category 2 shows its own magazines and not category 11's title, so each list page loads
        // only its category.
        assertNull(findText(life.getView(), "风尚志 2024年第5期"));
    }
}
