/*
 * Binds each ItemArticleBean to a numbered catalog row whose lock icon and status text depend on
 * is_buy's buy_status. Statuses 1 and 3 hide both views. Status 2 shows the unlock icon with the
 * bought label in the secondary black colour. Status 0 shows the lock icon with the vip_only label
 * in gold.
 */
package com.renleria.ucgm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.shop.ItemArticleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CatalogListAdapter extends BaseQuickAdapter<ItemArticleBean, BaseViewHolder> {

    public CatalogListAdapter() {
        super(R.layout.item_catalog);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemArticleBean itemArticleBean) {
        Context context = holder.itemView.getContext();
        ImageView iv_catalog_lock_status = holder.getView(R.id.iv_catalog_lock_status);
        TextView tv_catalog_read_status = holder.getView(R.id.tv_catalog_read_status);

        // The addition runs left to right before the string join, so adapter position 0 with the
        // title "Intro" gives "1.Intro".
        holder.setText(R.id.tv_catalog_title, holder.getAdapterPosition() + 1 + "." + itemArticleBean.getTitle());
        // Values of buy_status outside 0 to 3 match no branch and leave both views as the recycled
        // row last had them.
        if (itemArticleBean.getIs_buy().getBuy_status() == 3 || itemArticleBean.getIs_buy().getBuy_status() == 1) {
            iv_catalog_lock_status.setVisibility(View.GONE);
            tv_catalog_read_status.setVisibility(View.GONE);
        } else {
            // Statuses 2 and 0 set visibility explicitly because a row reused from a status 1 or 3
            // item arrives with both views gone.
            if (itemArticleBean.getIs_buy().getBuy_status() == 2) {
                iv_catalog_lock_status.setVisibility(View.VISIBLE);
                tv_catalog_read_status.setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_catalog_lock_status, R.mipmap.icon_catalog_unlock);
                holder.setText(R.id.tv_catalog_read_status, context.getString(R.string.bought));
                holder.setTextColor(R.id.tv_catalog_read_status, context.getResources().getColor(R.color.text_black_vice));
            } else if (itemArticleBean.getIs_buy().getBuy_status() == 0) {
                iv_catalog_lock_status.setVisibility(View.VISIBLE);
                tv_catalog_read_status.setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_catalog_lock_status, R.mipmap.icon_catalog_lock);
                holder.setText(R.id.tv_catalog_read_status, context.getString(R.string.vip_only));
                holder.setTextColor(R.id.tv_catalog_read_status, context.getResources().getColor(R.color.text_gold));
            }
        }
    }
}
