/*
 * Paged list fragment: subclasses provide the adapter and getData, and this class wires up
 * pull-to-refresh, load-more and empty states. refresh sets mCurrentPage to 1 and calls getData.
 * The subclass requests page mCurrentPage and reports back through getSuccessWithPage or
 * executeOnLoadError. A success on page 1 replaces the rows, later pages append, and mCurrentPage
 * then advances so the next load-more asks for the following page. Unlike its base it inflates a
 * new root view on every onCreateView, and initLoad triggers the first refresh once per view.
 */
package com.renleria.ucgm.base.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.ucgm.R;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.widget.MyLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseListFragment<T, K extends BaseViewHolder> extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.include_shadow)
    protected View include_shadow;

    protected BaseQuickAdapter<T, K> listAdapter;

    /**
     * Page 1 means the next result answers a refresh. The value only advances after a successful
     * page.
     */
    protected int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logs.loge(TAG, "onCreateView");
        this.mInflater = inflater;
        // Always inflates a new view, bypassing the root-view reuse in BaseFragment, so the list
        // and refresh layout are rebuilt each time.
        this.mRootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView(mRootView);
        // Must come after ButterKnife.bind, because initList and initRefreshLayout use the bound
        // recyclerView and swipeRefreshLayout.
        initList();
        initRefreshLayout();
        return mRootView;
    }

    @Override
    protected void initLoad() {
        Logs.loge(TAG, "initLoad");
        refresh();
    }

    protected abstract BaseQuickAdapter<T, K> getListAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    /** 加载数据, 子类必须覆写 **/
    protected abstract void getData();

    protected void initList() {
        Logs.loge(TAG, "initList");
        listAdapter = getListAdapter();
        //自定义加载更多
        listAdapter.setLoadMoreView(new MyLoadMoreView());
        // Load-more calls getData without changing mCurrentPage. It relies on getSuccessWithPage
        // having already advanced the page.
        listAdapter.setOnLoadMoreListener(this::getData, recyclerView);
        // 设置item监听事件
        listAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Shows the spinner straight away, so the first visit displays loading before initLoad's
     * refresh begins.
     */
    protected void initRefreshLayout() {
        // 来设置是否显示loading,为了第一次进入页面显示加载中的效果
        swipeRefreshLayout.setRefreshing(true);
        //设置下拉触发刷新的距离
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        //设置刷新圆圈的大小
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_common_orange));
        // A pull gesture goes through refresh, which resets the page before fetching.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 分页加载成功
     *
     * @param list
     * @param hasMore 后端是否还有可加载的数据
     */
    protected void getSuccessWithPage(List<T> list, boolean hasMore) {
        Logs.loge("getSuccessWithPage", "isAdded()=" + isAdded() + " hasMore=" + hasMore);
        // Results can arrive after the fragment has left its activity, when resources and views
        // are no longer usable. In that case the result is dropped.
        if (isAdded()) {
            // Turns load-more back on after refresh disabled it for the request in flight.
            listAdapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
            boolean isRefresh = mCurrentPage == 1;
            int size = list == null ? 0 : list.size();

            Logs.loge("getSuccessWithPage", "isRefresh=" + isRefresh + " size=" + size);

            // Page 1 replaces the whole data set. On later pages an empty or null list leaves the
            // existing rows alone.
            if (isRefresh) {
                listAdapter.setNewData(list);
            } else {
                if (size > 0) {
                    listAdapter.addData(list);
                }
            }

            Logs.loge("getSuccessWithPage", "listAdapter.getData().size()=" + listAdapter.getData().size()
                    + " listAdapter.getHeaderLayoutCount()=" + listAdapter.getHeaderLayoutCount());

            // Example: a refresh returns an empty list with no header. The page is still 1 and the
            // data size is 0, so executeOnLoadError(2) shows the no-result empty view.
            if (listAdapter.getData().size() == 0 && listAdapter.getHeaderLayoutCount() <= 0) {
                executeOnLoadError(2);
            }

            if (hasMore) {
                listAdapter.loadMoreComplete();
            } else {
                // Passing isRefresh hides the end-of-list footer when the very first page is
                // already the last one.
                listAdapter.loadMoreEnd(isRefresh);
            }
            // Example: after page 1 succeeds the page becomes 2, so the next getData requests page
            // 2.
            mCurrentPage++;
        }
    }

    /** recyclerView 刷新 **/
    public void refresh() {
        mCurrentPage = 1;
        // Turning load-more off stops a load-more from running during the refresh request. If
        // refresh is called before initList, an adapter is created here instead, though it is not
        // attached to the list.
        if (listAdapter != null) {
            listAdapter.setEnableLoadMore(false);
        } else {
            listAdapter = getListAdapter();
        }
        // Needs the bound swipeRefreshLayout, so refresh may only be called once the view exists.
        swipeRefreshLayout.setRefreshing(true);
        //在请求数据
        Logs.loge("initList", "refresh");
        getData();
    }

    public void executeOnLoadError(int errorType) {
        //增加下拉刷新判断防止页面退出后执行此方法导致崩溃
        if (isAdded()) {
            // 停止刷新
            swipeRefreshLayout.setRefreshing(false);
            Logs.loge("executeOnLoadError", "executeOnLoadError errorType=" + errorType
                    + " mCurrentPage=" + mCurrentPage + " listAdapter.getData().size()-"
                    + listAdapter.getData().size() + " thread-" + Thread.currentThread());
            // The empty view is shown only when the first page fails with no rows present.
            // Otherwise the rows are kept and a load-more failure footer is shown instead.
            if (mCurrentPage == 1 && listAdapter.getData().size() == 0) {
                listAdapter.setEnableLoadMore(true);
                // Clears any rows so the empty view set next can be shown.
                listAdapter.setNewData(null);
                setEmptyView(errorType);
            } else {
                listAdapter.setEnableLoadMore(true);
                listAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Sets the shared empty layout on the adapter, then fills it in for the given state.
     */
    protected void setEmptyView(int errorType) {
        listAdapter.setEmptyView(R.layout.view_list_empty, recyclerView);
        setType(listAdapter.getEmptyView(), errorType);
    }

    /**
     * 列表显示与加载控制
     *
     * @param state 0： 默认加载 1:无网络 2:无数据 3:未登录
     */
    public void setType(final View view, final int state) {
        // The view must contain rl_empty and tv_empty, which the view_list_empty layout provides.
        RelativeLayout rl_empty = view.findViewById(R.id.rl_empty);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        // Visibility is reset on every call, because state 0 hides the view and a later state must
        // show it again.
        view.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:// 加载中...
                view.setVisibility(View.GONE);
                break;
            case 1:// 网络加载失败
                String networkErrorStr = getResources().getString(R.string.empty_tip_network);
                tv_empty.setText(Html.fromHtml(networkErrorStr));
                break;
            case 2:// 无结果
                tv_empty.setText(getResources().getString(R.string.empty_tip_nothing));
                break;
            case 3:// 未登录
                tv_empty.setText(getResources().getString(R.string.empty_tip_unlogin));
                // Only the not-logged-in state makes the empty area clickable; a click opens the
                // login screen.
                rl_empty.setOnClickListener(v -> UIHelper.showLoginActivity(activity));
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否滑动到了顶部
     *
     * @return
     */
    public boolean isRecyclerViewReachTopEdge() {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            if (layoutManager != null) {
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstPosition);
                if (firstView != null) {
                    int top = firstView.getTop();
                    // True only when adapter position 0, which counts headers, is visible and its
                    // top edge sits exactly at the list's top.
                    if (top == 0 && firstPosition == 0) {
                        // 已经到达顶部，无法下拉更多
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 到顶部
     */
    public void toTop() {
        if (recyclerView != null) {
            // Jumps straight to the first position without animation.
            recyclerView.scrollToPosition(0);
        }
    }
}
