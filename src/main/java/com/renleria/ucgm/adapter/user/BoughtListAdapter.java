/*
 * Binds purchase records: a line built from the channel and buy time, the cover as a magazine
 * picture, the info text, and the coin cost. The title is rebuilt on each bind. Type 2 and type 3
 * items get their type icon in front of it. Other types end up with an empty title.
 */
package com.renleria.ucgm.adapter.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.pay.ItemBoughtBean;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *     desc   : 我的购买列表适配器
 * </pre>
 */
public class BoughtListAdapter extends BaseQuickAdapter<ItemBoughtBean, BaseViewHolder> {

    public BoughtListAdapter() {
        super(R.layout.item_bought);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBoughtBean item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_bought_time, context.getString(R.string.buy_at, item.getChannel(), item.getBuy_time()));

        //处理图片
        ImageLoaderManager.loadImage(context, item.getCover_url(), helper.getView(R.id.iv_bought_cover), ImageLoaderManager.BITMAP_TYPE_MAGAZINE_PIC);

        //处理标题，标题前添加ICON
        TextView tvTitle = helper.getView(R.id.tv_bought_title);
        // The title view is emptied first because the branches below only append. Without this, a
        // recycled view would keep the previous item's title.
        tvTitle.setText("");
        SpannableString ss = new SpannableString(item.getTitle());
        // The ImageSpan covers the whole copy of the title in ss, so that copy is drawn only as
        // the icon; the plain title is then appended after a space. For a 5-character title the
        // span runs from 0 to 5, and the view reads icon, space, title.
        if (item.getType() == 2) {
            // 2期刊 3文章
            Drawable drawable = AppCompatResources.getDrawable(context, R.mipmap.icon_buy_type_magazine);
            {
                // Bounds are set to the drawable's intrinsic size before it goes into the span,
                // because ImageSpan draws using the drawable's bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span =  new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                ss.setSpan(span, 0, item.getTitle().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitle.append(ss);
                tvTitle.append(" " + item.getTitle());
            }
        } else if (item.getType() == 3) {
            // 2期刊 3文章
            Drawable drawable = AppCompatResources.getDrawable(context, R.mipmap.icon_buy_type_article);
            {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span =  new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                ss.setSpan(span, 0, item.getTitle().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitle.append(ss);
                tvTitle.append(" " + item.getTitle());
            }
        }

        helper.setText(R.id.tv_bought_info, item.getInfo());

        helper.setText(R.id.tv_bought_coin, context.getString(R.string.count_coin,
                String.valueOf(item.getCoin())));


    }

}
