/*
 * Drives MagazineDetailActivity against the test server: its header and catalogue, the shelf
 * toggle, buying the issue with coins, the price button's states for each buy_status, the login
 * gate, sharing and the purchase link. open() waits until the detail bean carries the requested id
 * and the catalogue has entries, because both arrive asynchronously. Coin balances are set with
 * giveCoins and read back from the server to prove that a purchase charged once or not at all. The
 * helpers read view text, the catalogue adapter and the next started activity, so each test can
 * assert what a tap caused.
 */
package com.renleria.ucgm.activity.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.user.LoginActivity;
import com.renleria.ucgm.activity.webview.WebViewActivity;
import com.renleria.ucgm.bean.event.BuyVIPEventBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.widget.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MagazineDetailActivityTest extends AppTestBase {

    /** Opens the magazine with the intent UIHelper builds and waits for its detail and catalogue. */
    private MagazineDetailActivity open(int id) {
        Intent intent = new Intent(app, MagazineDetailActivity.class).putExtra(MagazineDetailActivity.EXTRA_MAGAZINE_ID, id);
        MagazineDetailActivity a = start(MagazineDetailActivity.class, intent);
        // Checking the object id as well as non-null ties the wait to this magazine's detail.
        waitFor("magazine " + id, () -> a.detailBean != null && a.detailBean.getObject_id() == id && !catalogue(a).getData().isEmpty());
        return a;
    }

    private static BaseQuickAdapter<?, ?> catalogue(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String nextClass(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so callers can compare class names without their
        // own null check. The intent is taken off the queue either way.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static boolean buyDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog counts only if it has the buy button, so a path that only toasts leaves
        // this false even when some other dialog is showing.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_dialog_buy) != null;
    }

    /** The header and the catalogue come from the server; a row opens that article. */
    @Test
    public void showsDetailAndCatalogue() {
        // Magazine 2 has four articles, costs 25 coins and has no buy address, so the link row is
        // hidden.
        MagazineDetailActivity a = open(2);
        assertEquals("妆容 2024年第4期", text(a, R.id.tv_magazine_title));
        assertEquals(a.getString(R.string.count_coin, "25"), text(a, R.id.tv_magazine_coin));
        assertEquals(a.getString(R.string.article_count, "4"), text(a, R.id.tv_magazine_article_count));
        assertEquals(a.getString(R.string.start_read), text(a, R.id.tv_magazine_read));
        assertEquals(View.GONE, a.findViewById(R.id.ll_magazine_url).getVisibility());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // 201 is free (no badge), 202 is locked for a reader who has not bought it
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_catalog_lock_status).getVisibility());
        View locked = row(rv, 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_catalog_lock_status).getVisibility());
        assertEquals(a.getString(R.string.vip_only), ((TextView) locked.findViewById(R.id.tv_catalog_read_status)).getText().toString());
        assertTrue(((TextView) locked.findViewById(R.id.tv_catalog_title)).getText().toString().equals("2.底妆的轻薄之道"));
        // Tapping the locked row still opens the article, with magazine id 2 and article id 202 as
        // extras.
        locked.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(ArticleDetailActivity.EXTRA_MAGAZINE_ID, 0));
        assertEquals(202, next.getIntExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, 0));
        // without the detail (its request failed), the read row does nothing and a row still opens its article
        a.detailBean = null;
        tap(a, R.id.ll_magazine_read);
        assertNull(shadowOf(a).getNextStartedActivity());
        locked.performClick();
        // The row takes its magazine id from somewhere other than detailBean, so it is still 2
        // after the bean is cleared.
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra(ArticleDetailActivity.EXTRA_MAGAZINE_ID, 0));
    }

    /** A logged-in reader adds the magazine to the shelf, then removes it after confirming. */
    @Test
    public void addsToAndRemovesFromShelf() throws IOException {
        logIn(account("secret1"), "secret1");
        // Magazine 3 starts off the shelf for this account, so the text button is showing.
        MagazineDetailActivity a = open(3);
        tap(a, R.id.tv_title_add);
        waitForToast("已加入书架");
        // On the shelf, the selected icon replaces the text button, and tapping the icon asks for
        // confirmation before removing.
        waitFor("on shelf", () -> a.findViewById(R.id.iv_title_add).isSelected());
        assertEquals(View.GONE, a.findViewById(R.id.tv_title_add).getVisibility());
        tap(a, R.id.iv_title_add);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.confirm_remove_from_shelf), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("已移出书架");
        waitFor("off shelf", () -> !a.findViewById(R.id.iv_title_add).isSelected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_title_add).getVisibility());
    }

    /** Buying the whole magazine spends its price once, and the screen then shows it bought. */
    @Test
    public void buysMagazineWithCoins() throws IOException {
        String phone = account("secret1");
        // 100 coins less the 25-coin price leaves 75, checked after the second buy tap has only
        // toasted.
        server.giveCoins(phone, 100);
        logIn(phone, "secret1");
        MagazineDetailActivity a = open(2);
        tap(a, R.id.ll_magazine_price);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.count_coin, "25"), ((TextView) d.findViewById(R.id.tv_dialog_cost_coin)).getText().toString());
        d.findViewById(R.id.tv_dialog_buy).performClick();
        waitForToast("购买成功，消费25金币");
        waitFor("bought", () -> text(a, R.id.tv_magazine_price).equals(a.getString(R.string.current_magazine_bought)));
        assertFalse(d.isShowing());
        // Once bought, the price button is disabled.
        assertFalse(a.findViewById(R.id.ll_magazine_price).isEnabled());
        // Row 1 is the locked article 202, whose status changes to bought.
        waitFor("catalogue bought", () -> a.getString(R.string.bought).equals(
                ((TextView) row(a.findViewById(R.id.recycler_view), 1).findViewById(R.id.tv_catalog_read_status)).getText().toString()));
        tap(a, R.id.iv_title_buy);
        waitForToast("已购买");
        assertEquals(75, server.coins(phone));
    }

    /** Without enough coins the server's refusal is shown; nothing is spent and the dialog stays. */
    @Test
    public void refusesMagazineWithoutEnoughCoins() throws IOException {
        String phone = account("secret1");
        server.giveCoins(phone, 10);
        logIn(phone, "secret1");
        MagazineDetailActivity a = open(2);
        // The title buy button opens a buy dialog just as the price row does.
        tap(a, R.id.iv_title_buy);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_dialog_buy).performClick();
        waitForToast("金币不足（需25金币，余额10金币），请先充值");
        assertTrue(d.isShowing());
        assertEquals(10, server.coins(phone));
        // The price text still shows the 25-coin price, since nothing was bought.
        assertEquals(a.getString(R.string.current_magazine_price, "25"), text(a, R.id.tv_magazine_price));
    }

    /** The buy_status 1 and 3 disable the price button and only toast buy_tips; 0 enables it with the price. */
    @Test
    public void priceButtonFollowsBuyStatus() throws IOException {
        String phone = account("secret1");
        logIn(phone, "secret1");
        // Magazine 4 is free. Its price row is disabled, yet a tap toasts the server's tip and
        // opens no buy dialog.
        MagazineDetailActivity free = open(4);
        assertFalse(free.findViewById(R.id.ll_magazine_price).isEnabled());
        assertEquals(free.getString(R.string.current_magazine_free), text(free, R.id.tv_magazine_price));
        tap(free, R.id.ll_magazine_price);
        waitForToast("免费阅读");
        assertFalse(buyDialogShown());

        // Magazine 1 is member-free but not bought, so its row is enabled and shows the 30-coin
        // price.
        MagazineDetailActivity a = open(1);
        assertTrue(a.findViewById(R.id.ll_magazine_price).isEnabled());
        assertEquals(a.getString(R.string.current_magazine_price, "30"), text(a, R.id.tv_magazine_price));
        assertEquals(a.getString(R.string.member_free), text(a, R.id.tv_magazine_fee));
        // a month of VIP (15 coins for a first purchase) makes this member-free issue status 3
        server.giveCoins(phone, 15);
        // Buys one month of VIP through ApiHelper and posts a BuyVIPEventBean for the current
        // user. The open screen then shows the VIP-free state.
        ApiHelper.postBuyVip(a, 1, r -> EventBus.getDefault().post(new BuyVIPEventBean(app.getCurrentUser().getObject_id())), e -> { });
        waitFor("vip", () -> text(a, R.id.tv_magazine_price).equals(a.getString(R.string.vip_free)));
        assertFalse(a.findViewById(R.id.ll_magazine_price).isEnabled());
        // In the VIP-free state the price arrow is hidden along with the row being disabled.
        assertEquals(View.GONE, a.findViewById(R.id.iv_magazine_price).getVisibility());
        tap(a, R.id.iv_title_buy);
        waitForToast("会员免费阅读");
        assertFalse(buyDialogShown());
    }

    /** Logged out, the shelf and buy buttons open LoginActivity and show no dialog. */
    @Test
    public void shelfAndBuyNeedLogin() {
        MagazineDetailActivity a = open(2);
        // The four ids are both shelf buttons and both buy entries. nextClass takes each intent
        // off the queue, so every tap is checked on its own.
        for (int id : new int[]{R.id.tv_title_add, R.id.iv_title_add, R.id.iv_title_buy, R.id.ll_magazine_price}) {
            tap(a, id);
            assertEquals(LoginActivity.class.getName(), nextClass(a));
        }
        assertFalse(buyDialogShown());
    }

    /** Share opens the share panel; a platform whose app is missing reports it as a toast. */
    @Test
    public void sharesMagazine() {
        MagazineDetailActivity a = open(5);
        tap(a, R.id.iv_title_share);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShareDialog && d.isShowing());
        // Tapping a platform closes the panel before sharing. The test device has no app for that
        // platform, so the failure arrives as a toast.
        d.findViewById(R.id.rl_share_wechat).performClick();
        assertFalse(d.isShowing());
        waitForToast("没有安装应用: WEIXIN");
    }

    /** The purchase-link row shows only with a buy address and opens it in the web view. */
    @Test
    public void opensPurchaseLink() {
        // Magazine 7 has a buy address, unlike magazine 2 in showsDetailAndCatalogue, so its link
        // row is visible.
        MagazineDetailActivity a = open(7);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_magazine_url).getVisibility());
        tap(a, R.id.ll_magazine_url);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The address is passed unchanged as the KEY_URL extra.
        assertEquals("https://shop.magazine.example/item/7", next.getStringExtra(WebViewActivity.KEY_URL));
    }
}
