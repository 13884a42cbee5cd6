/*
 * Shows a paged list of the user's coupons of one type, where newInstance stores the type in the
 * arguments and initView reads it back into the type field. getData sends that type and
 * mCurrentPage to postMyCouponList. A successful response hands its list and has-more flag to
 * getSuccessWithPage, and a failure goes to the error consumer. Long-pressing a row copies that
 * coupon's code and shows a confirmation toast.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.os.Bundle;
import android.view.View;

import com.renleria.ucgm.adapter.simple.CouponAdapter;
import com.renleria.ucgm.base.fragment.BaseListFragment;
import com.renleria.ucgm.bean.user.ItemCouponBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyCouponListFragment extends BaseListFragment<ItemCouponBean, BaseViewHolder> implements BaseQuickAdapter.OnItemLongClickListener {

    /**
     * The type goes into the arguments bundle, not a field, so Android keeps it when it recreates
     * the fragment.
     */
    public static MyCouponListFragment newInstance(int couponType) {
        MyCouponListFragment fragment = new MyCouponListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_COUPON_TYPE, couponType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // If no arguments were set, type keeps its default of 0, which is not one of the values
        // the coupon pager passes.
        if (bundle != null) {
            type = bundle.getInt(EXTRA_COUPON_TYPE);
        }
    }

    @Override
    protected BaseQuickAdapter<ItemCouponBean, BaseViewHolder> getListAdapter() {
        // 绑定Adapter
        CouponAdapter couponAdapter = new CouponAdapter();
        couponAdapter.setOnItemLongClickListener(this);
        return couponAdapter;
    }

    @Override
    protected void getData() {
        ApiHelper.postMyCouponList(this,
                type,
                mCurrentPage,
                response -> getSuccessWithPage(response.getList(), response.getHas_more()),
                new MyCouponListFragmentErrorConsumer(this));
    }

    /**
     * Handles a failed coupon request by passing 2 to executeOnLoadError and toasting the error
     * message from the response.
     */
    public void _lambda$getData$1$MyCouponListFragment(ErrorInfo errorinfo) throws Exception {
        executeOnLoadError(2);
        Utils.toastShow(errorinfo.getErrorMsg());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list directly, so the row must match the bean at
        // that index.
        ItemCouponBean bean = (ItemCouponBean) adapter.getData().get(position);
        Utils.copyText(activity, bean.getCode());
        Utils.toastShow("已成功复制优惠券码");
        // Returning false reports the long press as not consumed, so the view may still go on to
        // treat the press as a normal click.
        return false;
    }

    int type;

    /**
     * The argument key used both to write the type in newInstance and to read it in initView.
     */
    public static String EXTRA_COUPON_TYPE = "EXTRA_COUPON_TYPE";
}
