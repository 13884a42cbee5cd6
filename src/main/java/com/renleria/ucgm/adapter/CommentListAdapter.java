/*
 * Binds each ItemCommentBean to a comment row showing the user's name and avatar, the comment
 * content, and create_time as formatted by StringUtils.friendly_time.
 */
package com.renleria.ucgm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.shop.ItemCommentBean;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.renleria.ucgm.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommentListAdapter extends BaseQuickAdapter<ItemCommentBean, BaseViewHolder> {

    public CommentListAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemCommentBean itemCommentBean) {
        Context context = holder.itemView.getContext();

        // getUser() supplies both the name and the avatar, so a comment without a user fails here.
        holder.setText(R.id.tv_comment_author, itemCommentBean.getUser().getName());
        holder.setText(R.id.tv_comment_time, StringUtils.friendly_time(itemCommentBean.getCreate_time()));
        holder.setText(R.id.tv_comment_content, itemCommentBean.getContent());
        // The avatar bitmap type is passed here, not the magazine picture type used by the book
        // lists.
        ImageLoaderManager.loadImage(context, itemCommentBean.getUser().getAvatar(), holder.<ImageView>getView(R.id.civ_comment_avatar), ImageLoaderManager.BITMAP_TYPE_AVATAR);
    }
}
