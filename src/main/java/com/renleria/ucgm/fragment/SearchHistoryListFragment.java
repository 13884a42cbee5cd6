/*
 * Builds the starting screen of a search: a header with past-search tags and a recommendation
 * title, above a list of recommended magazines loaded from the server. The host activity must be a
 * SearchActivity, because its history and hot lists decide what the header shows. getListAdapter
 * needs initView to have run first, or the header and its child fields are still null. getData
 * stores the recommendation list in MMKV as JSON, rebuilds the header and hands the items to the
 * base list. A tap on a tag starts a search in the activity, and a tap on an item opens its
 * magazine detail.
 */
package com.renleria.ucgm.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.search.SearchActivity;
import com.renleria.ucgm.adapter.search.SearchListAdapter;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.base.fragment.BaseListEventFragment;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.Utils;
import com.renleria.ucgm.widget.flowlayout.FlowLayout;
import com.renleria.ucgm.widget.flowlayout.TagAdapter;
import com.renleria.ucgm.widget.flowlayout.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mmkv.MMKV;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * 搜索历史
 */

public class SearchHistoryListFragment extends BaseListEventFragment<ItemMagazineBean, BaseViewHolder>
        implements View.OnClickListener {

    /**
     * A header inflated once in initView and attached to the list adapter. The fields below are
     * children of it.
     */
    View headViewContainer;
    LinearLayout ll_search_history;
    TagFlowLayout tfl_search_history;
    TextView tv_search_history_clear;
    TextView tv_search_recommend_title;

    @Override
    public void initView(View view) {
        // Inflated with no parent, because setHeaderView adds it to the list later.
        headViewContainer = LayoutInflater.from(activity).inflate(R.layout.view_search_headview, null);
        ll_search_history = headViewContainer.findViewById(R.id.ll_search_history);
        tv_search_history_clear = headViewContainer.findViewById(R.id.tv_search_history_clear);
        tv_search_history_clear.setOnClickListener(this);
        tfl_search_history = headViewContainer.findViewById(R.id.tfl_search_history);

        tv_search_recommend_title = headViewContainer.findViewById(R.id.tv_search_recommend_title);
    }

    /**
     * Rebuilds the header from the activity's current lists on every call. It is called when the
     * adapter is created, after each load and after clearing history.
     */
    public void initHeaderView() {
        if (((SearchActivity) activity).getHistoryList().size() > 0) {
            ll_search_history.setVisibility(View.VISIBLE);
            tfl_search_history.setVisibility(View.VISIBLE);
            // getView looks up each tag's text in the activity's list by position, rather than
            // using the value handed in.
            TagAdapter<String> tagAdapter = new TagAdapter<String>(((SearchActivity) activity).getHistoryList(), false, false) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_history_tag, tfl_search_history, false);
                    tv.setText(((SearchActivity) activity).getHistoryList().get(position));
                    return tv;
                }
            };
            tfl_search_history.setAdapter(tagAdapter);
            //点击 搜索
            tfl_search_history.setOnTagClickListener((view, position, parent) ->
                    ((SearchActivity) activity).showResultFragment(((SearchActivity) activity).getHistoryList().get(position), true));
        } else {
            ll_search_history.setVisibility(View.GONE);
            tfl_search_history.setVisibility(View.GONE);
        }

        // The title's visibility follows getHotList, not the list just fetched in getData.
        if (((SearchActivity) activity).getHotList().size() > 0) {
            tv_search_recommend_title.setVisibility(View.VISIBLE);
        } else {
            tv_search_recommend_title.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseQuickAdapter<ItemMagazineBean, BaseViewHolder> getListAdapter() {

        SearchListAdapter searchListAdapter = new SearchListAdapter();
        // The header is attached before initHeaderView runs, so the first display already matches
        // the stored history.
        searchListAdapter.setHeaderView(headViewContainer);

        initHeaderView();
        return searchListAdapter;
    }

    @Override
    protected void getData() {
        ApiHelper.postSearchRecommend(
                activity,
                searchRecommendResponseBean -> {
                    // The list is saved before the header and the list are updated, so the stored
                    // copy matches what is shown.
                    MMKV.defaultMMKV().putString(
                            AppConfig.KEY_SEARCH_RECOMMEND,
                            GsonUtil.toJson(searchRecommendResponseBean.getList())
                    );
                    initHeaderView();
                    // false is passed as the has-more flag, so the recommendations are treated as
                    // one page with nothing more to load.
                    getSuccessWithPage(searchRecommendResponseBean.getList(), false);
                },
                errorInfo -> {
                    Utils.toastShow(errorInfo.getErrorMsg());
                    executeOnLoadError(2);
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UIHelper.showMagazineDetailActivity(
                activity,
                listAdapter.getData().get(position).getObject_id()
        );
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_history_clear) {
            // The header is rebuilt right after removing the key, so it shows whatever
            // getHistoryList returns now.
            MMKV.defaultMMKV().remove(AppConfig.KEY_SEARCH_HISTORY);
            initHeaderView();
        }
    }
}
