/*
 * ButterKnife view binding for BaseListFragment. The constructor finds the refresh layout, the
 * list and the shadow view by id in the inflated root and stores them in the fragment's fields.
 * unbind sets those fields back to null. The findRequired helpers throw when an id is missing or
 * its view has the wrong type.
 */
package com.renleria.ucgm.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.include_shadow = Utils.findRequiredView(source, R.id.include_shadow, "field 'include_shadow'");
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        // Each binding can be unbound once; the cleared target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.include_shadow = null;
    }
}
