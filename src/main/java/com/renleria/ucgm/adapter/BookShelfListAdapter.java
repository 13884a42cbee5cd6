/*
 * Binds each ItemMagazineBean to a fixed-size shelf cell showing its cover and title, with cells
 * sized for seven columns. While the owning fragment is in select mode, each cell also shows a
 * checker, and both the cover shadow and the checker's selected state follow the item's checked
 * flag.
 */
package com.renleria.ucgm.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.fragment.BookShelfListFragment;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.renleria.ucgm.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BookShelfListAdapter extends BaseQuickAdapter<ItemMagazineBean, BaseViewHolder> {

    public BookShelfListAdapter( BookShelfListFragment bookShelfListFragment) {
        super(R.layout.item_shelf_magazine);
        fragment = bookShelfListFragment;
    }

    /**
     * Read on every bind, so a change to fragment.selectMode only shows once the rows are bound
     * again.
     */
    BookShelfListFragment fragment;

    @Override
    protected void convert(BaseViewHolder holder, ItemMagazineBean itemMagazineBean) {

        int divideColumn = 7;
        int padding = 0;
        int gridSize = AndroidUtil.getOneGridSize(divideColumn, padding);
        int coverWidth = gridSize - Utils.dip2px(14);
        // Height keeps an 85:110 cover ratio plus 50dp for the title, and multiplying before
        // dividing keeps integer precision. For example, with gridSize 154px at 2x density:
        // coverWidth is 154-28=126, then 126*110/85=163, plus 100 gives 263.
        int cellHeight = coverWidth * 110 / 85 + Utils.dip2px(50);

        // Each bind replaces the cell's layout params, so the cell keeps these computed dimensions
        // whatever the item layout declares.
        holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(gridSize, cellHeight));

        ImageLoaderManager.loadImage(holder.itemView.getContext(), itemMagazineBean.getCover_url(), holder.<ImageView>getView(R.id.iv_magazine_cover), ImageLoaderManager.BITMAP_TYPE_MAGAZINE_PIC);
        holder.setText(R.id.tv_magazine_title, itemMagazineBean.getTitle());
        // Every branch sets the visibility of both the shadow and the checker, so a recycled cell
        // never keeps the last item's overlay.
        if (fragment.selectMode) {
            if (itemMagazineBean.getChecked()) {
                //选中遮罩
                holder.setGone(R.id.v_magazine_cover_shadow,true);
                //选中点击
                holder.setGone(R.id.iv_magazine_checker,true);
                //选中状态
                holder.getView(R.id.iv_magazine_checker).setSelected(true);
            } else {
                holder.setGone(R.id.v_magazine_cover_shadow,false);
                holder.setGone(R.id.iv_magazine_checker,true);
                holder.getView(R.id.iv_magazine_checker).setSelected(false);
            }
        } else {
            holder.setGone(R.id.v_magazine_cover_shadow,false);
            holder.setGone(R.id.iv_magazine_checker,false);
        }
    }
}
