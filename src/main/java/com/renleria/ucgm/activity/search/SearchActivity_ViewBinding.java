/*
 * Binds SearchActivity's views from a layout root and sends clicks on the clear icon and the
 * cancel text to its onClick through debouncing listeners. The constructor fills the activity's
 * fields and keeps both clicked views. unbind later removes their listeners and nulls every field,
 * and it may run only once.
 */
package com.renleria.ucgm.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f090161;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is absent or the view has
    // the wrong type.
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_content, "field 'iv_search_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'iv_search_clear' and method 'onClick'");
    target.iv_search_clear = Utils.castView(view, R.id.iv_search_clear, "field 'iv_search_clear'", ImageView.class);
    // Both clicked views are kept so that unbind can remove their listeners.
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.recycler_association_view = Utils.findRequiredViewAsType(source, R.id.recycler_association_view, "field 'recycler_association_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    view7f09036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  private View view7f09036b;

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_content = null;
    target.iv_search_icon = null;
    target.iv_search_clear = null;
    target.rl_content = null;
    target.recycler_association_view = null;

    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
  }
}
