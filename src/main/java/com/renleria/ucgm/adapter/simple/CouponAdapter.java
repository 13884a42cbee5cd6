/*
 * Shows a coupon's title, description, code and validity period, then styles the row by its status
 * string. Only the exact strings for unused and used are matched. The unused case gets the main
 * black and orange colours. The used case and every other status get the translucent black and
 * secondary orange colours. The used case also appends the validity time in brackets after the
 * status.
 */
package com.renleria.ucgm.adapter.simple;

import android.content.Context;

import com.renleria.ucgm.R;
import com.renleria.ucgm.bean.user.ItemCouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CouponAdapter extends BaseQuickAdapter<ItemCouponBean, BaseViewHolder> {

    public CouponAdapter() {
        super(R.layout.item_coupon, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemCouponBean item) {
        Context context = helper.itemView.getContext();
        // String.valueOf turns a null title, description or code into the text "null" instead of
        // throwing. getInfo() has to be non-null, since its getters are called directly.
        helper.setText(R.id.tv_coupon_title, String.valueOf(item.getInfo().getTitle()));
        helper.setText(R.id.tv_coupon_desc, String.valueOf(item.getInfo().getDescription()));
        helper.setText(R.id.tv_coupon_content, String.valueOf(item.getCode()));
        helper.setText(R.id.tv_coupon_date, "有效期：" + item.getInfo().getTime());

        // The status has to be non-null, because equals is called on it, and it must match
        // exactly, with no trimming. Each branch sets all six text colours so that a recycled row
        // never keeps the previous coupon's styling.
        if (item.getStatus().equals("未使用")) {
            helper.setText(R.id.tv_coupon_status, "状态：" + item.getStatus());
            helper.setTextColor(R.id.tv_coupon_title,
                    context.getResources().getColor(R.color.text_black_main));
            helper.setTextColor(R.id.tv_coupon_desc,
                    context.getResources().getColor(R.color.text_black_main));
            helper.setTextColor(R.id.tv_coupon_content,
                    context.getResources().getColor(R.color.text_orange));
            helper.setTextColor(R.id.tv_coupon_content_title,
                    context.getResources().getColor(R.color.text_black_main));
            helper.setTextColor(R.id.tv_coupon_status,
                    context.getResources().getColor(R.color.text_black_main));
            helper.setTextColor(R.id.tv_coupon_date,
                    context.getResources().getColor(R.color.text_black_main));
        } else if (item.getStatus().equals("已使用")) {
            // For a used coupon the status line is the status text followed by the info time in
            // parentheses, the same time the date line shows.
            helper.setText(R.id.tv_coupon_status, "状态：" + item.getStatus() + "(" + item.getInfo().getTime() + ")");
            helper.setTextColor(R.id.tv_coupon_title,
                    context.getResources().getColor(R.color.text_black_main_trans));
            helper.setTextColor(R.id.tv_coupon_desc,
                    context.getResources().getColor(R.color.text_black_main_trans));
            helper.setTextColor(R.id.tv_coupon_content,
                    context.getResources().getColor(R.color.text_orange_vice));
            helper.setTextColor(R.id.tv_coupon_content_title,
                    context.getResources().getColor(R.color.text_black_main_trans));
            helper.setTextColor(R.id.tv_coupon_status,
                    context.getResources().getColor(R.color.text_black_main_trans));
            helper.setTextColor(R.id.tv_coupon_date,
                    context.getResources().getColor(R.color.text_black_main_trans));
        } else {
            // Any status string other than the two matched ones is printed without the time but
            // takes the same dimmed colours as the used case.
            helper.setText(R.id.tv_coupon_status, "状态：" + item.getStatus());
            helper.setTextColor(R.id.tv_coupon_title,
                    context.getResources().getColor(R.color.text_black_main_trans));
            helper.setTextColor(R.id.tv_coupon_desc,
                    context.getResources().getColor(R.color.text_black_main_trans));
            helper.setTextColor(R.id.tv_coupon_content,
                    context.getResources().getColor(R.color.text_orange_vice));
            helper.setTextColor(R.id.tv_coupon_content_title,
                    context.getResources().getColor(R.color.text_black_main_trans));
            helper.setTextColor(R.id.tv_coupon_status,
                    context.getResources().getColor(R.color.text_black_main_trans));
            helper.setTextColor(R.id.tv_coupon_date,
                    context.getResources().getColor(R.color.text_black_main_trans));
        }
    }

}
