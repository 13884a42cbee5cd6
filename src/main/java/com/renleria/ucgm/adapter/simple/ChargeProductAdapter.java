/*
 * Shows each top-up product as its coin amount and its price followed by a yuan sign. The price
 * view is registered as a child click target so the host's child click listener receives taps on
 * it.
 */
package com.renleria.ucgm.adapter.simple;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.pay.ChargeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *     desc   : 充值商品列表适配器
 * </pre>
 */
public class ChargeProductAdapter extends BaseQuickAdapter<ChargeItemBean, BaseViewHolder> {

    public ChargeProductAdapter() {
        super(R.layout.item_charge_product, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeItemBean item) {
        helper.setText(R.id.tv_charge_coin, String.valueOf(item.getCoin()));
        helper.addOnClickListener(R.id.tv_charge_price);
        helper.setText(R.id.tv_charge_price, item.getPrice() + "￥");

    }

}
