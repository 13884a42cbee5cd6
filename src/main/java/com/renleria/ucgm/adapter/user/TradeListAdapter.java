/*
 * Binds trade records: a payment channel name picked from the pay type, plus the order number,
 * update time, coin amount and yuan price, each formatted through string resources.
 */
package com.renleria.ucgm.adapter.user;

import android.content.Context;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.pay.ItemTradeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *     desc   : 我的交易列表适配器
 * </pre>
 */
public class TradeListAdapter extends BaseQuickAdapter<ItemTradeBean, BaseViewHolder> {

    public TradeListAdapter() {
        super(R.layout.item_my_trade);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemTradeBean item) {
        Context context = helper.itemView.getContext();
        // Only pay types 1, 2 and 3 set the channel text. Any other value leaves the view showing
        // what it had before, which on a recycled row is another trade's channel.
        if (item.getPay_type() == 1) {
            helper.setText(R.id.tv_trade_channel, context.getString(R.string.ali_pay));
        } else if (item.getPay_type() == 2) {
            helper.setText(R.id.tv_trade_channel, context.getString(R.string.wechat_pay));
        } else if (item.getPay_type() == 3) {
            helper.setText(R.id.tv_trade_channel, context.getString(R.string.ios_pay));
        }
        helper.setText(R.id.tv_trade_number, context.getString(R.string.trade_number, item.getOrder_no()));
        helper.setText(R.id.tv_trade_time, item.getUpdate_time());
        helper.setText(R.id.tv_trade_coin, context.getString(R.string.count_coin, String.valueOf(item.getCoin())));
        helper.setText(R.id.tv_trade_price, context.getString(R.string.count_yuan, String.valueOf(item.getPrice())));
    }

}
