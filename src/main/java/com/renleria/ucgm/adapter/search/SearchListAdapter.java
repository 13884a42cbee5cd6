/*
 * Binds search results into the bookshop item layout. Title, publish time and summary are shown as
 * given. A price label is picked from the sale type and a start or continue reading label from the
 * read status. The cover is loaded as a magazine picture.
 */
package com.renleria.ucgm.adapter.search;

import android.content.Context;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *      desc    : 搜索列表适配器
 * </pre>
 */
public class SearchListAdapter extends BaseQuickAdapter<ItemMagazineBean, BaseViewHolder> {

    public SearchListAdapter() {
        super(R.layout.item_bookshop);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemMagazineBean item) {
        Context context = helper.itemView.getContext();

        helper.setText(R.id.tv_magazine_title, item.getTitle());
        helper.setText(R.id.tv_magazine_time, item.getPublish_time());
        helper.setText(R.id.tv_magazine_intro, item.getSummary());

        //当前销售类型 0免费 1金币
        helper.setText(R.id.tv_magazine_fee, "").setText(R.id.tv_magazine_coin, "");
        // Both price views are cleared just before this, so a recycled row never keeps the other
        // type's label. Sale type 0 fills only the fee view and 1 fills only the coin view with
        // the sale price. Any other value leaves both blank.
        if (item.getSale_type() == 0) {
            helper.setText(R.id.tv_magazine_fee, context.getString(R.string.member_free));
        } else if (item.getSale_type() == 1) {
            helper.setText(R.id.tv_magazine_coin,
                    context.getString(R.string.count_coin, String.valueOf(item.getSale_price())));
        }

        //阅读状态
        if (item.getIs_read().getRead_status()) {
            helper.setText(R.id.tv_magazine_read, context.getString(R.string.continue_read));
        } else {
            helper.setText(R.id.tv_magazine_read, context.getString(R.string.start_read));
        }

        ImageLoaderManager.loadImage(context, item.getCover_url(), helper.getView(R.id.iv_magazine_cover), ImageLoaderManager.BITMAP_TYPE_MAGAZINE_PIC);
    }

}
