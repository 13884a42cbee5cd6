/*
 * Tells the adapter library's load-more footer which layout to inflate. It also gives the ids of
 * the views in that layout that show the loading, failed and ended states.
 */
package com.renleria.ucgm.widget;

import com.renleria.ucgm.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class MyLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.item_common_list_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_viewstub;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.network_error_viewstub;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.end_viewstub;
    }
}
