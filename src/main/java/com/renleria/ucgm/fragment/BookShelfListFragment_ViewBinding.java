/*
 * Connects BookShelfListFragment's five header views by id, after the base binding does its own,
 * and routes clicks on the select, select-all and cancel views to the fragment's onClick. Required
 * lookups throw an exception naming the field when a view is missing. unbind clears the fields and
 * listeners, then the base binding; a second call throws because target is already null.
 */
package com.renleria.ucgm.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.fragment.BaseListFragment_ViewBinding;

public class BookShelfListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private BookShelfListFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the fragment's fields
   * are nulled.
   */
  private View llMagazineSelectView;

  private View tvMagazineSelectAllView;

  private View tvMagazineSelectCancelView;

  public BookShelfListFragment_ViewBinding(final BookShelfListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_magazine_my_shelf = Utils.findRequiredViewAsType(source, R.id.tv_magazine_my_shelf, "field 'tv_magazine_my_shelf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_magazine_select, "field 'll_magazine_select' and method 'onClick'");
    target.ll_magazine_select = Utils.castView(view, R.id.ll_magazine_select, "field 'll_magazine_select'", LinearLayout.class);
    llMagazineSelectView = view;
    // Butterknife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself, then forwards to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_magazine_select_all, "field 'tv_magazine_select_all' and method 'onClick'");
    target.tv_magazine_select_all = Utils.castView(view, R.id.tv_magazine_select_all, "field 'tv_magazine_select_all'", TextView.class);
    tvMagazineSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound without a click handler.
    target.tv_magazine_select_title = Utils.findRequiredViewAsType(source, R.id.tv_magazine_select_title, "field 'tv_magazine_select_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_magazine_select_cancel, "field 'tv_magazine_select_cancel' and method 'onClick'");
    target.tv_magazine_select_cancel = Utils.castView(view, R.id.tv_magazine_select_cancel, "field 'tv_magazine_select_cancel'", TextView.class);
    tvMagazineSelectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookShelfListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_magazine_my_shelf = null;
    target.ll_magazine_select = null;
    target.tv_magazine_select_all = null;
    target.tv_magazine_select_title = null;
    target.tv_magazine_select_cancel = null;

    llMagazineSelectView.setOnClickListener(null);
    llMagazineSelectView = null;
    tvMagazineSelectAllView.setOnClickListener(null);
    tvMagazineSelectAllView = null;
    tvMagazineSelectCancelView.setOnClickListener(null);
    tvMagazineSelectCancelView = null;

    // Base fields are cleared last, after this class's own.
    super.unbind();
  }
}
