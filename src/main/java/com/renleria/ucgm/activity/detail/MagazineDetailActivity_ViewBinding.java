/*
 * Binds the magazine detail screen's views to MagazineDetailActivity's fields and sends their
 * clicks to its onClick, using Butterknife's helpers. The two-argument constructor finds each view
 * under a root view, stores it on the activity and attaches a debouncing listener. Every view that
 * gets a listener is also kept in a field here. unbind may run only once: it nulls the activity's
 * view fields, detaches every listener and then lets the base binding clean up.
 */
package com.renleria.ucgm.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.activities.BaseListActivity_ViewBinding;

public class MagazineDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * The bound activity; it is null once unbind has run, which is how a second unbind call is
   * detected.
   */
  private MagazineDetailActivity target;

  /**
   * This field and the nine below hold each view that got a click listener, so unbind can detach
   * it even when the activity has no field for that view.
   */
  private View view7f09016e;

  private View view7f09037d;

  private View view7f090199;

  private View view7f09019d;

  private View view7f09037e;

  private View view7f09013f;

  private View view7f09016f;

  private View view7f090172;

  private View view7f0901a4;

  private View view7f09019a;

  public MagazineDetailActivity_ViewBinding(MagazineDetailActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MagazineDetailActivity_ViewBinding(final MagazineDetailActivity target, View source) {
    // Hands the same target and root to the base binding before any of this class's lookups run.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description names the
    // field and method in that error. A layout without iv_title_add therefore fails here and not
    // later with a null.
    view = Utils.findRequiredView(source, R.id.iv_title_add, "field 'iv_title_add' and method 'onClick'");
    // castView throws if the view is not an ImageView, so a change of type in the layout shows up
    // at bind time.
    target.iv_title_add = Utils.castView(view, R.id.iv_title_add, "field 'iv_title_add'", ImageView.class);
    view7f09016e = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the clicked view, so the activity must tell
        // the ten sources apart from that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_add, "field 'tv_title_add' and method 'onClick'");
    target.tv_title_add = Utils.castView(view, R.id.tv_title_add, "field 'tv_title_add'", TextView.class);
    view7f09037d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener need no field in this class, since unbind only has to null
    // the activity's reference to them.
    target.iv_magazine_cover = Utils.findRequiredViewAsType(source, R.id.iv_magazine_cover, "field 'iv_magazine_cover'", ImageView.class);
    target.tv_magazine_title = Utils.findRequiredViewAsType(source, R.id.tv_magazine_title, "field 'tv_magazine_title'", TextView.class);
    target.tv_magazine_time = Utils.findRequiredViewAsType(source, R.id.tv_magazine_time, "field 'tv_magazine_time'", TextView.class);
    target.tv_magazine_fee = Utils.findRequiredViewAsType(source, R.id.tv_magazine_fee, "field 'tv_magazine_fee'", TextView.class);
    target.tv_magazine_coin = Utils.findRequiredViewAsType(source, R.id.tv_magazine_coin, "field 'tv_magazine_coin'", TextView.class);
    target.tv_magazine_intro = Utils.findRequiredViewAsType(source, R.id.tv_magazine_intro, "field 'tv_magazine_intro'", TextView.class);
    target.tv_magazine_article_count = Utils.findRequiredViewAsType(source, R.id.tv_magazine_article_count, "field 'tv_magazine_article_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_magazine_price, "field 'll_magazine_price' and method 'onClick'");
    target.ll_magazine_price = Utils.castView(view, R.id.ll_magazine_price, "field 'll_magazine_price'", LinearLayout.class);
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_magazine_price = Utils.findRequiredViewAsType(source, R.id.iv_magazine_price, "field 'iv_magazine_price'", ImageView.class);
    target.tv_magazine_price = Utils.findRequiredViewAsType(source, R.id.tv_magazine_price, "field 'tv_magazine_price'", TextView.class);
    target.tv_magazine_read = Utils.findRequiredViewAsType(source, R.id.tv_magazine_read, "field 'tv_magazine_read'", TextView.class);
    target.tv_be_super_vip = Utils.findRequiredViewAsType(source, R.id.tv_be_super_vip, "field 'tv_be_super_vip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_magazine_url, "field 'll_magazine_url' and method 'onClick'");
    target.ll_magazine_url = Utils.castView(view, R.id.ll_magazine_url, "field 'll_magazine_url'", LinearLayout.class);
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_banner_ad = Utils.findRequiredViewAsType(source, R.id.rl_banner_ad, "field 'rl_banner_ad'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_banner_ad, "field 'iv_banner_ad' and method 'onClick'");
    target.iv_banner_ad = Utils.castView(view, R.id.iv_banner_ad, "field 'iv_banner_ad'", ImageView.class);
    view7f09013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views are only given click listeners and the activity gets no field for
    // them. The field here is what unbind uses to detach each listener.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClick'");
    view7f09037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_buy, "method 'onClick'");
    view7f09016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_share, "method 'onClick'");
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_super_vip_promotion, "method 'onClick'");
    view7f0901a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_magazine_read, "method 'onClick'");
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MagazineDetailActivity target = this.target;
    // Rejects a second unbind, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops holding the activity even if a later step throws.
    this.target = null;

    // Drops the activity's references to its views; activity code that reads these fields after
    // unbind sees null.
    target.iv_title_add = null;
    target.tv_title_add = null;
    target.iv_magazine_cover = null;
    target.tv_magazine_title = null;
    target.tv_magazine_time = null;
    target.tv_magazine_fee = null;
    target.tv_magazine_coin = null;
    target.tv_magazine_intro = null;
    target.tv_magazine_article_count = null;
    target.ll_magazine_price = null;
    target.iv_magazine_price = null;
    target.tv_magazine_price = null;
    target.tv_magazine_read = null;
    target.tv_be_super_vip = null;
    target.ll_magazine_url = null;
    target.rl_banner_ad = null;
    target.iv_banner_ad = null;

    // Each listener captures target, so removing it keeps the views from holding the activity
    // reachable. The fields are nulled as well.
    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f09037d.setOnClickListener(null);
    view7f09037d = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f09013f.setOnClickListener(null);
    view7f09013f = null;
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;

    // Base cleanup runs last, after this class has released everything it bound.
    super.unbind();
  }
}
