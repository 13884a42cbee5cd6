/*
 * Shows each notification's content and creation time. Both are coloured main black for status 0
 * and secondary black for status 1.
 */
package com.renleria.ucgm.adapter.user;

import android.content.Context;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.user.ItemMessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *      desc    : 我的通知列表适配器
 * </pre>
 */
public class MessageListAdapter extends BaseQuickAdapter<ItemMessageBean, BaseViewHolder> {

    public MessageListAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemMessageBean item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.tv_sysmessage_content, item.getContent());
        helper.setText(R.id.tv_sysmessage_time, item.getCreate_time());
        // Any other status sets no colour, so the row keeps the colours it already had, which on a
        // recycled view are those of its previous message.
        if (item.getStatus() == 0) {
            helper.setTextColor(R.id.tv_sysmessage_content,
                    context.getResources().getColor(R.color.text_black_main));
            helper.setTextColor(R.id.tv_sysmessage_time,
                    context.getResources().getColor(R.color.text_black_main));
        } else if (item.getStatus() == 1) {
            helper.setTextColor(R.id.tv_sysmessage_content,
                    context.getResources().getColor(R.color.text_black_vice));
            helper.setTextColor(R.id.tv_sysmessage_time,
                    context.getResources().getColor(R.color.text_black_vice));
        }
    }
}
