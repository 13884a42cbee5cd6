/*
 * Lists magazines that match a search string, page by page, from the server. The string comes from
 * the fragment arguments in initView, or from setSearchStr, which also reloads the list. Before
 * each request, getData adds the string to the activity's history. The host must be a
 * SearchActivity.
 */
package com.renleria.ucgm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.search.SearchActivity;
import com.renleria.ucgm.adapter.search.SearchListAdapter;
import com.renleria.ucgm.base.fragment.BaseListEventFragment;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 搜索结果fragment
 */
public class SearchResultListFragment extends BaseListEventFragment<ItemMagazineBean, BaseViewHolder> {

    public static final String EXTRA_BUNDLE_SEARCH_STR = "EXTRA_BUNDLE_SEARCH_STR";

    String searchStr;

    /**
     * Lets the activity reuse this fragment for a new query. It replaces the string and refreshes
     * the list from the first load.
     */
    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
        refresh();
    }

    public static SearchResultListFragment newInstance(String searchStr) {
        SearchResultListFragment fragment = new SearchResultListFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_BUNDLE_SEARCH_STR, searchStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // If there are no arguments, any string already set by setSearchStr stays unchanged.
        Bundle args = getArguments();
        if (args != null) {
            searchStr = args.getString(EXTRA_BUNDLE_SEARCH_STR);
        }
    }

    @Override
    protected BaseQuickAdapter<ItemMagazineBean, BaseViewHolder> getListAdapter() {
        return new SearchListAdapter();
    }

    @Override
    protected void getData() {
        // A null or empty string only shows a toast and sends no request. A valid string is added
        // to history on every page load, not only on the first.
        if (TextUtils.isEmpty(searchStr)) {
            Utils.toastShow(getString(R.string.search_empty));
        } else {

            ((SearchActivity) activity).updateHistoryList(searchStr);


            // mCurrentPage comes from the base list class and selects which page of results is
            // requested.
            ApiHelper.postSearchMagazine(
                    activity,
                    searchStr,
                    mCurrentPage,
                    response -> {

                        ((SearchActivity) activity).setNeedRequestByEtChange(true);

                        // The server's has-more flag tells the base list whether a further page
                        // can be requested.
                        getSuccessWithPage(response.getList(), response.getHas_more());
                    },
                    errorInfo -> {
                        Utils.toastShow(errorInfo.getErrorMsg());
                        executeOnLoadError(2);
                    });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UIHelper.showMagazineDetailActivity(
                activity,
                listAdapter.getData().get(position).getObject_id()
        );
    }
}
