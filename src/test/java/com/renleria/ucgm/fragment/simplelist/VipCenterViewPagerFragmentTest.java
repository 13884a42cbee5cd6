/*
 * Tests the VIP centre reached from Mine's promotion row: a pager whose tabs hold
 * VipCenterListFragment price lists, plus a buy button that opens a MaterialDialog priced from the
 * checked plan. vipCentre() prepares an account with optional coins and waits for the first tab's
 * three plans; list() and prices() use the first child list fragment that has a view, and buy()
 * returns the dialog that the buy tap shows. After the positive button, the tests check the toast,
 * the header coin count, the VIP rows and the cached user.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;
import com.renleria.ucgm.base.adapter.BaseFragmentPagerAdapter;
import com.renleria.ucgm.bean.pay.VipPriceItemBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VipCenterViewPagerFragmentTest extends AppTestBase {

    /** Logs in with coins, opens the VIP centre from Mine's promotion row and waits for the price list. */
    private SimpleBackActivity vipCentre(int coins) throws Exception {
        String phone = account("secret1");
        // With zero, giveCoins is not called, so the account keeps the balance of 0 that the
        // refusal test expects in the header.
        if (coins > 0) server.giveCoins(phone, coins);
        logIn(phone, "secret1");
        MainActivity main = mineTab();
        tap(main, R.id.ll_super_vip_promotion);
        SimpleBackActivity page = follow(main);
        waitFor("prices", () -> prices(page).size() == 3);
        return page;
    }

    private static RecyclerView list(SimpleBackActivity page) {
        // Scans the page fragment's child fragments and takes the first VipCenterListFragment
        // whose view exists, so once a second tab's view exists this may still return the first
        // tab's list; the super-VIP test therefore reads its list through the adapter's
        // getItem(1).
        for (Fragment f : page.getSupportFragmentManager().findFragmentByTag("simple_back_page").getChildFragmentManager().getFragments()) {
            if (f instanceof VipCenterListFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        }
        // Failing with AssertionError makes a missing list fail the test instead of returning
        // null.
        throw new AssertionError("no price list");
    }

    @SuppressWarnings("unchecked")
    private static List<VipPriceItemBean> prices(SimpleBackActivity page) {
        return ((BaseQuickAdapter<VipPriceItemBean, ?>) list(page).getAdapter()).getData();
    }

    private static String text(SimpleBackActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps buy and returns the confirm dialog. */
    private static MaterialDialog buy(SimpleBackActivity page) {
        tap(page, R.id.btn_buy_vip);
        // The cast holds only if the latest dialog is the MaterialDialog that the buy tap opened.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The first plan is pre-checked; confirming buys it at the first-purchase price and the header shows the new VIP. */
    @Test
    public void buyFirstPlanAddsVip() throws Exception {
        SimpleBackActivity page = vipCentre(100);
        assertEquals("100", text(page, R.id.tv_user_coin_count));
        assertTrue(prices(page).get(0).getChecked());
        TextView footer = ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getFooterLayout().findViewById(R.id.tv_vip_title);
        assertEquals("会员说明", footer.getText().toString());
        MaterialDialog confirm = buy(page);
        // The first plan costs 15 coins, which gives the 85 expected afterwards: 100 - 15 = 85.
        assertEquals("确认花费15金币购买普通会员（1个月）吗？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("开通成功，消费15金币");
        // The header refreshes after the server answers, so it is awaited rather than read at
        // once.
        waitFor("header", () -> "85".equals(text(page, R.id.tv_user_coin_count)));
        ViewGroup vips = page.findViewById(R.id.ll_vip_container);
        assertEquals(1, vips.getChildCount());
        assertEquals("普通会员", ((TextView) vips.getChildAt(0).findViewById(R.id.tv_vip_title)).getText().toString());
        // The app's current user must also hold 85 coins, so the balance changes in the kept user
        // as well as on screen.
        assertEquals(85, app.getCurrentUser().getCoin());
    }

    /** A tapped plan becomes the only checked one and prices the dialog; without coins the server refuses and nothing changes. */
    @Test
    public void otherPlanAndNoCoinsRefused() throws Exception {
        SimpleBackActivity page = vipCentre(0);
        // Tapping row 2 must uncheck row 0, the default choice, so that only one plan is checked
        // at a time.
        row(list(page), 2).performClick();
        assertFalse(prices(page).get(0).getChecked());
        assertTrue(prices(page).get(2).getChecked());
        MaterialDialog confirm = buy(page);
        // The dialog takes its price, 238 coins for 12 months, from the newly checked third plan.
        assertEquals("确认花费238金币购买普通会员（12个月）吗？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The refusal names both the needed amount and the balance, 238 and 0, and comes from the
        // server, not from a check in the dialog.
        waitForToast("金币不足（需238金币，余额0金币），请先充值");
        // The confirm dialog must close even though the purchase failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A refused purchase adds no VIP row and leaves the header at 0.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.ll_vip_container)).getChildCount());
        assertEquals("0", text(page, R.id.tv_user_coin_count));
    }

    /** The second tab lists the super VIP plans, and buying from it asks for a super VIP. */
    @Test
    public void superTabSellsSuperVip() throws Exception {
        SimpleBackActivity page = vipCentre(0);
        ViewPager pager = page.findViewById(R.id.fragment_viewpager);
        pager.setCurrentItem(1);
        // The wait reads this fragment's adapter directly, so it depends on getItem(1) returning
        // the instance that the pager shows rather than a new one.
        VipCenterListFragment superList = (VipCenterListFragment) ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(1);
        waitFor("super plans", () -> superList.getVipPriceAdapter().getData().size() == 2);
        // The dialog quotes 30 coins for one month of super VIP, the first of the two super plans.
        assertEquals("确认花费30金币购买超级会员（1个月）吗？", buy(page).getContentView().getText().toString());
    }
}
