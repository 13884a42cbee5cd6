package com.renleria.ucgm.fragment.simplelist;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleria.ucgm.AppTestBase;
import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.MainActivity;
import com.renleria.ucgm.base.activities.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChargeListFragmentTest extends AppTestBase {
    private String phone;

    /** Logs in, opens the charge page from Mine's charge link and waits for the three packages. */
    private SimpleBackActivity charge() throws Exception {
        phone = account("secret1");
        logIn(phone, "secret1");
        MainActivity main = mineTab();
        tap(main, R.id.tv_user_charge);
        SimpleBackActivity page = follow(main);
        waitFor("packages", () -> ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getData().size() == 3);
        return page;
    }

    private static RecyclerView list(SimpleBackActivity page) {
        return page.findViewById(R.id.recycler_view);
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tv_charge_price")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /**
     * A package's price opens the channel choice; WeChat Pay makes an order on the server and hands it to the
     * WeChat SDK, which finds no WeChat app here. Billing never pays, so no coins arrive.
     */
    @Test
    public void wechatOrderIsMadeButNoCoinsArrive() throws Exception {
        SimpleBackActivity page = charge();
        TextView intro = ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getFooterLayout().findViewById(R.id.tv_charge_tip);
        assertEquals("1元 = 10金币，充值金币仅限本应用内使用。", intro.getText().toString());
        TextView price = row(list(page), 0).findViewById(R.id.tv_charge_price);
        assertEquals("6￥", price.getText().toString());
        price.performClick();
        Dialog channels = ShadowDialog.getLatestDialog();
        channels.findViewById(R.id.ll_charge_channel_wechat).performClick();
        assertFalse(channels.isShowing());
        waitFor("order", () -> logged("prepayid='wx"));
        assertEquals(0, server.coins(phone));
        assertTrue(postAs(phone, "secret1", "buy/trade_list", "page=1").contains("\"list\":[]"));
    }

    /** Only Alipay's resultStatus 9000 is reported as paid; any other result (here a cancel) as failed. */
    @Test
    public void alipayResultStatusDecidesToast() throws Exception {
        SimpleBackActivity page = charge();
        Handler handler = ReflectionHelpers.getField(page.getSupportFragmentManager().findFragmentByTag("simple_back_page"), "mHandler");
        handler.sendMessage(Message.obtain(handler, 1, Collections.singletonMap("resultStatus", "6001")));
        waitForToast(page.getString(R.string.pay_fail));
        handler.sendMessage(Message.obtain(handler, 1, Collections.singletonMap("resultStatus", "9000")));
        waitForToast(page.getString(R.string.pay_success));
        assertEquals(0, server.coins(phone));
    }

    /** An Alipay result that arrives after the charge page is gone is still toasted. */
    @Test
    public void alipayResultAfterLeavingIsToasted() throws Exception {
        SimpleBackActivity page = charge();
        Fragment fragment = page.getSupportFragmentManager().findFragmentByTag("simple_back_page");
        Handler handler = ReflectionHelpers.getField(fragment, "mHandler");
        page.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        handler.sendMessage(Message.obtain(handler, 1, Collections.singletonMap("resultStatus", "9000")));
        waitForToast(page.getString(R.string.pay_success));
    }
}
