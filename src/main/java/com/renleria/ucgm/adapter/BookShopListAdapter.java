/*
 * Binds each ItemBean's magazine_obj to a shop row showing the title, publish time and summary, a
 * price label chosen by sale_type, a start or continue reading label taken from is_read, and the
 * cover image.
 */
package com.renleria.ucgm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.ItemBean;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BookShopListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public BookShopListAdapter() {
        super(R.layout.item_bookshop, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean itemBean) {
        Context context = holder.itemView.getContext();

        // Every field comes from getMagazine_obj(), so an ItemBean without one fails on this first
        // line.
        holder.setText(R.id.tv_magazine_title, itemBean.getMagazine_obj().getTitle());
        holder.setText(R.id.tv_magazine_time, itemBean.getMagazine_obj().getPublish_time());
        holder.setText(R.id.tv_magazine_intro, itemBean.getMagazine_obj().getSummary());
        // Only sale_type 0 and 1 write text, and they fill different views: 0 the fee label, 1 the
        // coin label with sale_price. Both are cleared first, as a recycled row keeps its texts.
        holder.setText(R.id.tv_magazine_fee, "").setText(R.id.tv_magazine_coin, "");
        if (itemBean.getMagazine_obj().getSale_type() == 0) {
            holder.setText(R.id.tv_magazine_fee, context.getString(R.string.member_free));
        } else if (itemBean.getMagazine_obj().getSale_type() == 1) {
            // sale_price is converted to text and inserted into the count_coin format string.
            holder.setText(R.id.tv_magazine_coin, context.getString(R.string.count_coin, String.valueOf(itemBean.getMagazine_obj().getSale_price())));
        }
        // Both branches write tv_magazine_read, so the label is refreshed on every bind, including
        // for recycled rows.
        if (itemBean.getMagazine_obj().getIs_read().getRead_status()) {
            holder.setText(R.id.tv_magazine_read, context.getString(R.string.continue_read));
        } else {
            holder.setText(R.id.tv_magazine_read, context.getString(R.string.start_read));
        }
        // The cover loads with the same magazine picture type that the shelf list uses.
        ImageLoaderManager.loadImage(context, itemBean.getMagazine_obj().getCover_url(), holder.<ImageView>getView(R.id.iv_magazine_cover), ImageLoaderManager.BITMAP_TYPE_MAGAZINE_PIC);
    }

}
