/*
 * Lists search suggestions, showing each item's title in a row and drawing a divider under every
 * row except the last.
 */
package com.renleria.ucgm.adapter.search;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *     desc   : 搜索联想适配器
 * </pre>
 */
public class SearchAssociationAdapter extends BaseQuickAdapter<ItemMagazineBean, BaseViewHolder> {
    public SearchAssociationAdapter() {
        super(R.layout.item_search_association);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemMagazineBean item) {
        helper.setText(R.id.tv_association_content, item.getTitle());
        // A row is last when its adapter position plus one equals the data size; with 5 items,
        // position 4 hides its divider. The else branch shows the divider again so a recycled last
        // row gets it back.
        if (helper.getAdapterPosition() + 1 == getData().size()) {
            helper.setGone(R.id.v_association_line, false);
        } else {
            helper.setGone(R.id.v_association_line, true);
        }
    }
}
