/*
 * Shows the user's trade records as a paged list through TradeListAdapter, with no arguments and
 * no per-item actions. getData asks postMyTradeList for mCurrentPage and hands a successful
 * response's list and has-more flag to getSuccessWithPage.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.View;

import com.renleria.ucgm.adapter.user.TradeListAdapter;
import com.renleria.ucgm.base.fragment.BaseListFragment;
import com.renleria.ucgm.bean.pay.ItemTradeBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyTradeListFragment extends BaseListFragment<ItemTradeBean, BaseViewHolder> {

    @Override
    protected void initView(View view) {
    }

    @Override
    protected BaseQuickAdapter<ItemTradeBean, BaseViewHolder> getListAdapter() {
        // 绑定Adapter
        return new TradeListAdapter();
    }

    @Override
    protected void getData() {
        ApiHelper.postMyTradeList(this,
                mCurrentPage,
                response -> getSuccessWithPage(response.getList(), response.getHas_more()),
                new MyTradeListFragmentErrorConsumer(this));
    }

    /**
     * Handles a failed trade request by passing 2 to executeOnLoadError and then toasting the
     * error message from the response.
     */
    public void _lambda$getData$1$MyTradeListFragment(ErrorInfo errorinfo) throws Exception {
        executeOnLoadError(2);
        Utils.toastShow(errorinfo.getErrorMsg());
    }

}
