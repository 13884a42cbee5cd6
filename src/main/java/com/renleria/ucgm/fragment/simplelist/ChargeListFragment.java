/*
 * Shows a list of charge products with an explanatory footer, and starts a payment when an item's
 * price is tapped. getData loads the products and the footer text from ApiHelper.postChargeList,
 * and its callback relies on the footer that initList inflates and attaches. A price tap opens a
 * pay-channel dialog. Channel 1 creates an order and runs PayTask.payV2 on a new thread, which
 * posts its result map to mHandler. Channel 2 creates an order and sends a PayReq through IWXAPI.
 * mHandler turns the PayTask result into a success or failure toast on the handler's own thread.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.renleria.ucgm.R;
import com.renleria.ucgm.adapter.simple.ChargeProductAdapter;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.fragment.BaseListFragment;
import com.renleria.ucgm.bean.pay.AliPayResultBean;
import com.renleria.ucgm.bean.pay.ChargeItemBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.util.DialogUtils;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class ChargeListFragment extends BaseListFragment<ChargeItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Inflated in initList from view_charge_info and attached as the adapter's footer; it holds
     * tv_charge_tip, which getData fills with the server's intro text.
     */
    View footerView;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment. Results from payThread arrive here, which means the toasts run on
     * that thread rather than on the payment thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, matching the message built in the payment Runnable; any
            // other message is ignored.
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                AliPayResultBean payResult = new AliPayResultBean((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                Logs.loge("mHandler", "resultInfo=" + resultInfo + " resultStatus=" + resultStatus + " getMemo=" + payResult.getMemo());
                // TextUtils.equals treats a null status as unequal to the literal, so a missing
                // status also leads to the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Utils.toastShow(activity.getString(R.string.pay_success));
                } else {
                    Utils.toastShow(activity.getString(R.string.pay_fail));
                }
            }
        }
    };

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initList() {
        super.initList();
        footerView = LayoutInflater.from(activity).inflate(R.layout.view_charge_info, null);

        // Attaching the footer here is what lets getData's callback find tv_charge_tip through
        // getFooterLayout().
        listAdapter.addFooterView(footerView);
    }

    @Override
    protected BaseQuickAdapter<ChargeItemBean, BaseViewHolder> getListAdapter() {
        ChargeProductAdapter adapter = new ChargeProductAdapter();
        // Only child-view clicks are routed to this fragment, and onItemChildClick acts only on
        // tv_charge_price.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected void getData() {
        ApiHelper.postChargeList(this, response -> {
            TextView tvIntro = listAdapter.getFooterLayout().findViewById(R.id.tv_charge_tip);
            tvIntro.setText(response.getIntro());
            // Passes false where the other list fragments pass response.getHas_more(), so no
            // further page is ever signalled for this list.
            getSuccessWithPage(response.getList(), false);
        }, new ChargeListFragmentErrorConsumer(this));
    }

    /**
     * Failure path of getData: it reports the load error to the base class with code 2, then
     * toasts the error message, the same steps the other list fragments take.
     */
    public void _lambda$getData$1$ChargeListFragment(ErrorInfo error) throws Exception {
        executeOnLoadError(2);
        Utils.toastShow(error.getErrorMsg());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final int id = view.getId();
        if (id == R.id.tv_charge_price) {
            // The dialog's callback value selects the channel, and values other than 1 and 2 do
            // nothing.
            DialogUtils.showPayChannelSelectDialog(activity, payChannelStatus -> {
                if (payChannelStatus == 1) {
                    // The tapped item's object_id is sent to identify the product for the new
                    // order.
                    ApiHelper.postAliPayCreateOrder(activity, ((ChargeItemBean)listAdapter.getData().get(position)).getObject_id(), payOrderBean -> {
                        Logs.loge("tv_charge_price", "payOrderBean=" + payOrderBean.toString());
                        // payV2 returns its result map directly, so it waits until the payment
                        // flow ends. For that reason it runs on its own thread and hands the map
                        // back through mHandler with what set to 1.
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(activity);
                            Map<String, String> result = alipay.payV2(payOrderBean.getSign(), true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    });
                } else if (payChannelStatus == 2) {
                    ApiHelper.postWechatPayCreateOrder(activity, ((ChargeItemBean)listAdapter.getData().get(position)).getObject_id(), wechatpayOrderBean -> {
                        Logs.loge("tv_charge_price", "wechatpayOrderBean=" + wechatpayOrderBean.toString());
                        // A fresh IWXAPI is created and registered with AppConfig.WECHAT_APP_ID on
                        // each payment, before the request is sent.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, AppConfig.WECHAT_APP_ID, true);
                        msgApi.registerApp(AppConfig.WECHAT_APP_ID);

                        PayReq request = new PayReq();
                        request.appId = AppConfig.WECHAT_APP_ID;
                        request.partnerId = wechatpayOrderBean.getInfo().getPartnerid();
                        request.prepayId= wechatpayOrderBean.getInfo().getPrepayid();
                        // A fixed package value; every other field is copied from the order info
                        // returned by the server.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr= wechatpayOrderBean.getInfo().getNoncestr();
                        request.timeStamp= wechatpayOrderBean.getInfo().getTimestamp();
                        request.sign= wechatpayOrderBean.getInfo().getSign();

                        // sendReq only hands the request over, and this fragment handles no
                        // payment result for this channel.
                        msgApi.sendReq(request);
                    });
                }
            });
        }
    }
}
