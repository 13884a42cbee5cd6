/*
 * Shows the user's messages as a paged list through MessageListAdapter. getData requests
 * mCurrentPage with postMyMessageList. A success hands the list and its has-more flag to
 * getSuccessWithPage. A failure passes 2 to executeOnLoadError and toasts the error message from
 * the response.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.View;

import com.renleria.ucgm.adapter.user.MessageListAdapter;
import com.renleria.ucgm.base.fragment.BaseListFragment;
import com.renleria.ucgm.bean.user.ItemMessageBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyMessageListFragment extends BaseListFragment<ItemMessageBean, BaseViewHolder> {

    @Override
    protected void initView(View view) {
    }

    @Override
    protected BaseQuickAdapter<ItemMessageBean, BaseViewHolder> getListAdapter() {
        return new MessageListAdapter();
    }

    @Override
    protected void getData() {
        ApiHelper.postMyMessageList(this,
                mCurrentPage,
                response ->
                        getSuccessWithPage(response.getList(), response.getHas_more()),
                errorinfo -> {
                    executeOnLoadError(2);
                    Utils.toastShow(errorinfo.getErrorMsg());
                });
    }
}
