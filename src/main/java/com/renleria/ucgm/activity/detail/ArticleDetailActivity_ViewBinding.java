/*
 * Connects ArticleDetailActivity's view fields and click handling to its layout. The constructor
 * first runs the superclass binding. It then looks up each required view by id and stores it in
 * the activity's matching field. Clicks on seven views are routed to the activity's single onClick
 * method. Those seven views are also kept here so that unbind can detach their listeners. unbind
 * clears everything, then calls the superclass unbind, and it may run only once.
 */
package com.renleria.ucgm.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.activities.BaseListActivity_ViewBinding;
import com.renleria.ucgm.widget.webview.MyWebView;
import com.liaoinstan.springview.widget.SpringView;

public class ArticleDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ArticleDetailActivity target;

  /**
   * Clickable views are held here as well as on the activity. Four of them (title-left, buy,
   * comment publish, comment count) have no activity field, yet unbind still needs them to remove
   * their listeners.
   */
  private View ivTitleAddClick;

  private View tvTitleAddClick;

  private View ivTitleListClick;

  private View tvTitleLeftClick;

  private View ivTitleBuyClick;

  private View llCommentPublishClick;

  private View rlCommentCountClick;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is absent from the layout or the view has the wrong type.
    // The quoted description names the field in that error.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.pb_loading_progress = Utils.findRequiredViewAsType(source, R.id.pb_loading_progress, "field 'pb_loading_progress'", ProgressBar.class);
    target.spring_view = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'spring_view'", SpringView.class);
    target.article_webview = Utils.findRequiredViewAsType(source, R.id.article_webview, "field 'article_webview'", MyWebView.class);
    View view;
    // A view that is both a field and a click target is found once, cast for the field, remembered
    // for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_title_add, "field 'iv_title_add' and method 'onClick'");
    target.iv_title_add = Utils.castView(view, R.id.iv_title_add, "field 'iv_title_add'", ImageView.class);
    ivTitleAddClick = view;
    // The debouncing listener drops repeat clicks that arrive too close together. The activity's
    // onClick then switches on the view id to decide the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_add, "field 'tv_title_add' and method 'onClick'");
    target.tv_title_add = Utils.castView(view, R.id.tv_title_add, "field 'tv_title_add'", TextView.class);
    tvTitleAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share icon is bound as a field only and gets no listener here.
    target.iv_title_share = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_list, "field 'iv_title_list' and method 'onClick'");
    target.iv_title_list = Utils.castView(view, R.id.iv_title_list, "field 'iv_title_list'", ImageView.class);
    ivTitleListClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_magazine_cover = Utils.findRequiredViewAsType(source, R.id.iv_magazine_cover, "field 'iv_magazine_cover'", ImageView.class);
    target.tv_magazine_title = Utils.findRequiredViewAsType(source, R.id.tv_magazine_title, "field 'tv_magazine_title'", TextView.class);
    target.tv_magazine_time = Utils.findRequiredViewAsType(source, R.id.tv_magazine_time, "field 'tv_magazine_time'", TextView.class);
    target.tv_magazine_article_count = Utils.findRequiredViewAsType(source, R.id.tv_magazine_article_count, "field 'tv_magazine_article_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // The next four views have no field on the activity, only a click route.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClick'");
    tvTitleLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_buy, "method 'onClick'");
    ivTitleBuyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment_publish, "method 'onClick'");
    llCommentPublishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment_count, "method 'onClick'");
    rlCommentCountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated unbind throw
    // instead of touching views that are already cleared.
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.pb_loading_progress = null;
    target.spring_view = null;
    target.article_webview = null;
    target.iv_title_add = null;
    target.tv_title_add = null;
    target.iv_title_share = null;
    target.iv_title_list = null;
    target.iv_magazine_cover = null;
    target.tv_magazine_title = null;
    target.tv_magazine_time = null;
    target.tv_magazine_article_count = null;
    target.tv_comment_count = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the anonymous listener objects.
    ivTitleAddClick.setOnClickListener(null);
    ivTitleAddClick = null;
    tvTitleAddClick.setOnClickListener(null);
    tvTitleAddClick = null;
    ivTitleListClick.setOnClickListener(null);
    ivTitleListClick = null;
    tvTitleLeftClick.setOnClickListener(null);
    tvTitleLeftClick = null;
    ivTitleBuyClick.setOnClickListener(null);
    ivTitleBuyClick = null;
    llCommentPublishClick.setOnClickListener(null);
    llCommentPublishClick = null;
    rlCommentCountClick.setOnClickListener(null);
    rlCommentCountClick = null;

    // The superclass unbind runs last, reversing the order used in the constructor.
    super.unbind();
  }
}
