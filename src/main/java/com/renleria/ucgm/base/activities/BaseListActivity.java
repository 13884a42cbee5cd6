package com.renleria.ucgm.base.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renleria.ucgm.R;
import com.renleria.ucgm.widget.MyLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Paged list screen, the activity twin of BaseListFragment. getData must request page
 * mCurrentPage (from 1) and then call getSuccessWithPage. Subclasses call initList from initView;
 * the first page is loaded right after initView.
 */
public abstract class BaseListActivity<T, K extends BaseViewHolder> extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    protected BaseQuickAdapter<T, K> listAdapter;

    protected int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
    }

    protected abstract BaseQuickAdapter<T, K> getListAdapter();

    /** 加载数据, 子类必须覆写 **/
    protected abstract void getData();

    /**
     * Wires the adapter, the load-more footer (which asks getData for the next page), the item
     * listener and pull-to-refresh (which restarts from page 1).
     */
    protected void initList() {
        listAdapter = getListAdapter();
        listAdapter.setLoadMoreView(new MyLoadMoreView());
        listAdapter.setOnLoadMoreListener(this::getData, recyclerView);
        listAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(listAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_common_orange));
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Page 1 replaces the data, later pages append. A response after the screen is destroyed is
     * dropped and the page number is not advanced.
     */
    protected void getSuccessWithPage(List<T> list, boolean hasMore) {
        if (isDestroyed()) {
            return;
        }
        listAdapter.setEnableLoadMore(true);
        swipeRefreshLayout.setRefreshing(false);
        boolean isRefresh = mCurrentPage == 1;
        if (isRefresh) {
            listAdapter.setNewData(list);
        } else if (list != null && list.size() > 0) {
            listAdapter.addData(list);
        }
        if (hasMore) {
            listAdapter.loadMoreComplete();
        } else {
            listAdapter.loadMoreEnd(isRefresh);
        }
        mCurrentPage++;
    }

    /** recyclerView 刷新 **/
    public void refresh() {
        // Load-more stays off until the answer arrives, so both cannot run at once.
        mCurrentPage = 1;
        if (listAdapter != null) {
            listAdapter.setEnableLoadMore(false);
        }
        getData();
    }
}
