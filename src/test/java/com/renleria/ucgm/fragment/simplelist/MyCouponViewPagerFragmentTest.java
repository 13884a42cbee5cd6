/*
 * Covers the coupon pager that is opened from Mine: its first tab lists every coupon, and the
 * later tabs filter by status. pager(), list() and rows() look up the current tab's fragment again
 * on each call, so a list fetched before a tab switch is stale afterwards. Both tests rely on a
 * fresh account holding a fixed set of three coupons.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;
import com.renleria.ucgm.base.fragment.BaseViewPagerFragment;
import com.renleria.ucgm.bean.user.ItemCouponBean;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class MyCouponViewPagerFragmentTest extends AppTestBase {

    /** Logs in (a new account holds two unused coupons and one expired) and opens My coupons from Mine. */
    private SimpleBackActivity coupons() throws Exception {
        logIn(account("secret1"), "secret1");
        MainActivity main = mineTab();
        tap(main, R.id.rl_my_coupon);
        return follow(main);
    }

    private static BaseViewPagerFragment pager(SimpleBackActivity page) {
        // simple_back_page is the tag that every test here uses to find the hosted page; the cast
        // assumes the coupon page is a BaseViewPagerFragment.
        return (BaseViewPagerFragment) page.getSupportFragmentManager().findFragmentByTag("simple_back_page");
    }

    /** The list of the pager's current tab. */
    private static RecyclerView list(SimpleBackActivity page) {
        // The current tab's getView is null until its view exists, so calling this too early
        // throws instead of returning null.
        Fragment tab = (Fragment) pager(page).viewPager.getAdapter().instantiateItem(pager(page).viewPager, pager(page).viewPager.getCurrentItem());
        return tab.getView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<ItemCouponBean> rows(SimpleBackActivity page) {
        // The cast is unchecked; a different bean type would fail only when a row is read as an
        // ItemCouponBean.
        return ((BaseQuickAdapter<ItemCouponBean, ?>) list(page).getAdapter()).getData();
    }

    /** The first tab lists every coupon with its status; a long press copies the code. */
    @Test
    public void allCouponsShownAndCodeCopied() throws Exception {
        SimpleBackActivity page = coupons();
        waitFor("coupons", () -> rows(page).size() == 3);
        TextView status = row(list(page), 0).findViewById(R.id.tv_coupon_status);
        assertEquals("状态：未使用", status.getText().toString());
        // The code is read from the bound data rather than the row's view, so the clipboard check
        // does not depend on how the row formats it.
        String code = rows(page).get(0).getCode();
        row(list(page), 0).performLongClick();
        waitForToast("已成功复制优惠券码");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item's text must equal the coupon code exactly, with nothing added around
        // it.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Tab i asks for coupon type i-1, so each status tab shows only its coupons (none used yet). */
    @Test
    public void statusTabsFilterByType() throws Exception {
        SimpleBackActivity page = coupons();
        pager(page).viewPager.setCurrentItem(1);
        // Tab 1 asks for type 0, which is expected to give the two unused coupons out of three.
        waitFor("unused", () -> rows(page).size() == 2);
        assertEquals("未使用", rows(page).get(1).getStatus());
        pager(page).viewPager.setCurrentItem(3);
        // Tab 3, type 2, gives the single expired coupon.
        waitFor("expired", () -> rows(page).size() == 1);
        assertEquals("已过期", rows(page).get(0).getStatus());
        pager(page).viewPager.setCurrentItem(2);
        // Emptiness is detected through the empty view being set, because the data size is 0 both
        // before and after this tab has loaded.
        waitFor("used: none", () -> ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getEmptyView() != null);
        assertEquals(0, rows(page).size());
        // The empty view's tv_empty must carry the empty_tip_nothing string.
        TextView empty = ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getEmptyView().findViewById(R.id.tv_empty);
        assertEquals(page.getString(R.string.empty_tip_nothing), empty.getText().toString());
    }
}
