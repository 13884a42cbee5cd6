/*
 * Shows the user's purchases as a paged list and opens the matching detail screen when an entry is
 * tapped. getData requests page mCurrentPage and passes the list and its has-more flag to the base
 * class. Failures reach the error consumer built for this fragment.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.View;

import com.renleria.ucgm.adapter.user.BoughtListAdapter;
import com.renleria.ucgm.base.fragment.BaseListFragment;
import com.renleria.ucgm.bean.pay.ItemBoughtBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyBoughtListFragment extends BaseListFragment<ItemBoughtBean, BaseViewHolder> {

    @Override
    protected void initView(View view) {

    }

    @Override
    protected BaseQuickAdapter<ItemBoughtBean, BaseViewHolder> getListAdapter() {
        return new BoughtListAdapter();
    }

    @Override
    protected void getData() {
        ApiHelper.postMyBoughtList(this, mCurrentPage, response -> {
            getSuccessWithPage(response.getList(), response.getHas_more());
        }, new MyBoughtListFragmentErrorConsumer(this));
    }

    /**
     * Failure path of getData: it reports the load error to the base class with code 2, then
     * toasts the error text.
     */
    public void _lambda$getData$1$MyBoughtListFragment(ErrorInfo error) throws Exception {
        executeOnLoadError(2);
        Utils.toastShow(error.getErrorMsg());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Type 2 opens the magazine by magazine_id, and type 3 opens the article by magazine_id
        // and article_id. Any other type gets only the base class behaviour.
        if (listAdapter.getData().get(position).getType() == 2) {
            UIHelper.showMagazineDetailActivity(activity, listAdapter.getData().get(position).getMagazine_id());
        } else if (listAdapter.getData().get(position).getType() == 3) {
            UIHelper.showArticleDetailActivity(activity, listAdapter.getData().get(position).getMagazine_id(), listAdapter.getData().get(position).getArticle_id());
        }
    }
}
