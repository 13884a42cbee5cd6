/*
 * Holds one banner page and, on each bind, loads the item's cover URL into the iv_head_title image
 * through the shared image loader with the common bitmap type.
 */
package com.renleria.ucgm.adapter.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.ItemBean;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * <pre>
 *     desc   : 广告轮播图Holder 内部封装了BaseViewHolder
 * </pre>
 */
public class BannerViewHolder extends BaseViewHolder<ItemBean> {

    Context context;

    BannerViewHolder(View itemView) {
        super(itemView);
        // The item view's Context is kept so that every later bind can pass it to the image
        // loader.
        context = itemView.getContext();
    }

    @Override
    public void bindData(ItemBean data, int position, int pageSize) {
        ImageView ivHeadTitle = findView(R.id.iv_head_title);
        ImageLoaderManager.loadImage(context, data.getCover_url(), ivHeadTitle, ImageLoaderManager.BITMAP_TYPE_COMMON);
    }

}
