/*
 * Lists the VIP price options for one VIP type, with a footer that shows the plan's title and
 * introduction. newInstance passes the type in through the arguments, and initView reads it.
 * getData fetches the prices once with postVipPriceList, fills the footer, checks the first price
 * and submits the list as a single page. Tapping a row makes it the only checked item, and the
 * host pager reads the selection through getVipPriceAdapter.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.adapter.simple.VipPriceAdapter;
import com.renleria.ucgm.base.fragment.BaseListFragment;
import com.renleria.ucgm.bean.pay.VipPriceItemBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 充值类型有两种：1普通 2超级
 */
public class VipCenterListFragment extends BaseListFragment<VipPriceItemBean, BaseViewHolder> {

    @BindView(R.id.rl_base_list)
    RelativeLayout rl_base_list;
    public static String EXTRA_VIP_TYPE = "EXTRA_VIP_TYPE";

    View footerView;
    /**
     * This is the VIP type sent with the price request. It stays 0 if no arguments were set.
     */
    int type;

    public static VipCenterListFragment newInstance(int vipType) {
        VipCenterListFragment fragment = new VipCenterListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_VIP_TYPE, vipType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(EXTRA_VIP_TYPE);
        }

        rl_base_list.setBackgroundResource(R.color.bg_common_white);
    }

    @Override
    protected void initList() {
        // The base list setup runs before the footer is attached to listAdapter.
        super.initList();
        // The footer is inflated with a null parent, so the layout params on its root element are
        // not applied.
        footerView = LayoutInflater.from(activity).inflate(R.layout.view_vip_price_info, null);
        listAdapter.addFooterView(footerView);
    }

    @Override
    protected BaseQuickAdapter<VipPriceItemBean, BaseViewHolder> getListAdapter() {
        // 绑定Adapter
        return new VipPriceAdapter();
    }

    @Override
    protected void getData() {
        ApiHelper.postVipPriceList(this, type, vipPriceBeanServerPageBean -> {
                    // The footer views are found through the adapter's footer layout, which holds
                    // footerView from initList. The same lookup runs on every reload.
                    TextView tv_vip_title = listAdapter.getFooterLayout().findViewById(R.id.tv_vip_title);
                    tv_vip_title.setText(vipPriceBeanServerPageBean.getTitle());

                    TextView tv_vip_intro = listAdapter.getFooterLayout().findViewById(R.id.tv_vip_intro);
                    tv_vip_intro.setText(vipPriceBeanServerPageBean.getIntro());

                    // 默认选中第一项
                    if (vipPriceBeanServerPageBean.getList() != null && vipPriceBeanServerPageBean.getList().size() > 0)
                        vipPriceBeanServerPageBean.getList().get(0).setChecked(true);

                    // Passing false as the has-more flag submits the whole price list as one page.
                    getSuccessWithPage(vipPriceBeanServerPageBean.getList(), false);
                },
                new VipCenterListFragmentErrorConsumer(this));
    }

    /**
     * Handles a failed price request by passing 2 to executeOnLoadError and toasting the error
     * message from the response.
     */
    public void _lambda$getData$1$VipCenterListFragment(ErrorInfo errorinfo) throws Exception {
        executeOnLoadError(2);
        Utils.toastShow(errorinfo.getErrorMsg());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // Exactly the tapped position ends up checked and every other item is cleared. For
        // example, tapping position 2 in a list of 4 leaves only item 2 checked. The full notify
        // then redraws every row.
        for (int i = 0; i < adapter.getData().size(); i++) {
            VipPriceItemBean bean = listAdapter.getData().get(i);
            boolean check = (position == i);
            bean.setChecked(check);
        }
        listAdapter.notifyDataSetChanged();
    }


    /**
     * Gives VipCenterViewPagerFragment access to this tab's data so it can find the checked price
     * when buying.
     */
    public BaseQuickAdapter<VipPriceItemBean, BaseViewHolder> getVipPriceAdapter() {
        return listAdapter;
    }

}
