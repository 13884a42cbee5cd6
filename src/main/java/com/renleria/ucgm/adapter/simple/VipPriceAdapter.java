/*
 * Binds VIP plan options: the month count, a coin price, and a selected state taken from the
 * item's checked flag. A first-purchase item shows its tip and discounted coin price, with the
 * full price struck through beside them. Other items hide both and show the normal coin price.
 */
package com.renleria.ucgm.adapter.simple;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.pay.VipPriceItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *      desc    : VIP价格录入适配器
 * </pre>
 */
public class VipPriceAdapter extends BaseQuickAdapter<VipPriceItemBean, BaseViewHolder> {
    public VipPriceAdapter() {
        super(R.layout.item_vip_price, null );
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPriceItemBean item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_vip_time, context.getString(R.string.count_month, String.valueOf(item.getMonth())));

        if (item.getIs_first()) {
            // setGone with true shows the tip and with false removes it from layout. setVisible
            // switches the origin price between visible and invisible, so that view keeps its
            // space when hidden.
            helper.setGone(R.id.tv_vip_discount_tip, true);
            helper.setVisible(R.id.tv_vip_origin_price, true);
            helper.setText(R.id.tv_vip_discount_tip, item.getTips());
            helper.setText(R.id.tv_vip_coin, context.getString(R.string.coin_count, String.valueOf(item.getDiscount_coin())));
            helper.setText(R.id.tv_vip_origin_price, context.getString(R.string.origin_price, String.valueOf(item.getCoin())));
            TextView tvPrice = helper.getView(R.id.tv_vip_origin_price);
            // setFlags replaces all of the paint's flags with the strike-through flag rather than
            // adding it to them.
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setGone(R.id.tv_vip_discount_tip, false);
            helper.setVisible(R.id.tv_vip_origin_price, false);
            helper.setText(R.id.tv_vip_coin, context.getString(R.string.coin_count, String.valueOf(item.getCoin())));
        }

        helper.itemView.setSelected(item.getChecked());
    }
}
