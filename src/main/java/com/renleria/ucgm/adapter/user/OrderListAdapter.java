/*
 * Binds order rows: the coin amount and order time on every row, then one of two blocks chosen by
 * type. Type 1 shows the VIP block. Types 2 and 3 show the magazine-or-article block with the
 * matching icon. Other types leave both blocks' visibility as it was.
 */
package com.renleria.ucgm.adapter.user;

import android.content.Context;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.pay.ItemOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *     desc   : 我的订单列表适配器
 * </pre>
 */
public class OrderListAdapter extends BaseQuickAdapter<ItemOrderBean, BaseViewHolder> {

    public OrderListAdapter() {
        super(R.layout.item_my_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemOrderBean item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_order_coin, context.getString(R.string.count_coin,
                String.valueOf(item.getCoin())));
        helper.setText(R.id.tv_order_time, item.getOrder_time());

        if (item.getType() == 1) {
            //VIP
            helper.setGone(R.id.ll_order_magazine_article, false);
            helper.setGone(R.id.ll_order_vip, true);
            // A VIP title must contain a '#': the part before it is shown as the title and the
            // part after it as the duration. For example, "VIP#3 months" gives "VIP" and "3
            // months". Without a '#', strs has one element and strs[1] throws.
            String[] strs = item.getTitle().split("#");
            helper.setText(R.id.tv_order_vip_title, strs[0]);
            helper.setText(R.id.tv_order_vip_time, strs[1]);
        } else if (item.getType() == 2) {
            //期刊
            helper.setGone(R.id.ll_order_magazine_article, true);
            helper.setGone(R.id.ll_order_vip, false);
            helper.setImageResource(R.id.iv_order_title, R.mipmap.icon_buy_type_magazine);
            helper.setText(R.id.tv_order_title, item.getTitle());
        } else if (item.getType() == 3) {
            //文章
            helper.setGone(R.id.ll_order_magazine_article, true);
            helper.setGone(R.id.ll_order_vip, false);
            helper.setImageResource(R.id.iv_order_title, R.mipmap.icon_buy_type_article);
            helper.setText(R.id.tv_order_title, item.getTitle());
        }
    }

}
