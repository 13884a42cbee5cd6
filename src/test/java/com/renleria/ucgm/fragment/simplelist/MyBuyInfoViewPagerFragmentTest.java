/*
 * Exercises the two-tab purchase history opened from Mine. Before logging in, the account is given
 * coins and buys a magazine and then a VIP plan, so the first tab shows these coin orders with the
 * VIP order on top, and the second tab shows the top-up. Both tabs are read through list(), which
 * always looks at the pager's current tab, so every wait must come after the setCurrentItem that
 * selects that tab.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;
import com.renleria.ucgm.base.fragment.BaseViewPagerFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyBuyInfoViewPagerFragmentTest extends AppTestBase {

    private static RecyclerView list(BaseViewPagerFragment pager) {
        // The pager's adapter returns the fragment at the current position; getView is non-null
        // only once that tab's view has been created, and otherwise this line throws a
        // NullPointerException.
        Fragment tab = (Fragment) pager.viewPager.getAdapter().instantiateItem(pager.viewPager, pager.viewPager.getCurrentItem());
        return tab.getView().findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first tab lists coin purchases (a VIP row split at "#", a magazine row), the second the top-ups. */
    @Test
    public void ordersAndTopUpsListed() throws Exception {
        String phone = account("secret1");
        // The 100 coins pay for both the magazine and the VIP plan, whose row later shows 15
        // coins.
        server.giveCoins(phone, 100);
        postAs(phone, "secret1", "buy/magazine", "object_id=3");
        postAs(phone, "secret1", "buy/vip", "object_id=1");
        logIn(phone, "secret1");
        MainActivity main = mineTab();
        tap(main, R.id.rl_my_buy_list);
        SimpleBackActivity page = follow(main);
        BaseViewPagerFragment pager = (BaseViewPagerFragment) page.getSupportFragmentManager().findFragmentByTag("simple_back_page");
        waitFor("orders", () -> list(pager).getAdapter().getItemCount() >= 2);
        View vip = row(list(pager), 0);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_order_vip).getVisibility());
        assertEquals("普通会员1个月", text(vip, R.id.tv_order_vip_title));
        // Only the 至 in the time line is checked, not the dates on either side of it.
        assertTrue(text(vip, R.id.tv_order_vip_time).contains("至"));
        assertEquals("15金币", text(vip, R.id.tv_order_coin));
        View magazine = row(list(pager), 1);
        // The magazine row hides the VIP block and uses the plain title view instead.
        assertEquals(View.GONE, magazine.findViewById(R.id.ll_order_vip).getVisibility());
        assertEquals("家居生活 2024年第6期", text(magazine, R.id.tv_order_title));
        // After the switch, list() resolves to the second tab's fragment, and the wait below
        // covers that tab's own load.
        pager.viewPager.setCurrentItem(1);
        waitFor("top-ups", () -> list(pager).getAdapter().getItemCount() >= 1);
        View trade = row(list(pager), 0);
        // The account's only coins came from giveCoins(phone, 100), so that call is what appears
        // here as a 100-coin Alipay top-up priced at 10.0 yuan.
        assertEquals(page.getString(R.string.ali_pay), text(trade, R.id.tv_trade_channel));
        assertEquals("100金币", text(trade, R.id.tv_trade_coin));
        assertEquals("10.0元", text(trade, R.id.tv_trade_price));
    }
}
