/*
 * Supplies pages to the banner view library: every page inflates the same banner layout, is
 * wrapped in a BannerViewHolder, and on binding hands its ItemBean, position and page count to
 * that holder.
 */
package com.renleria.ucgm.adapter.banner;

import android.view.View;
import android.view.ViewGroup;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.ItemBean;
import com.zhpan.bannerview.BaseBannerAdapter;

/**
 * <pre>
 *     desc   : 轮播图适配器
 * </pre>
 */
public class BannerAdapter extends BaseBannerAdapter<ItemBean, BannerViewHolder> {

    @Override
    protected void onBind(BannerViewHolder holder, ItemBean data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BannerViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored here and in createViewHolder, so all pages share one layout and one
        // holder type.
        return R.layout.item_bookshop_banner;
    }
}
