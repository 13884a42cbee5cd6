/*
 * Connects ImageViewPagerActivity's annotated fields and click handler to views in a layout, by
 * default the window's decor view. The constructor looks up six views by id into the activity's
 * fields and attaches debouncing listeners to seven clickable views, each forwarding to the
 * activity's single onClick, which tells them apart by id. unbind must come after construction and
 * only once: it clears the activity's fields, detaches every listener and drops its own
 * references.
 */
package com.renleria.ucgm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.widget.MyViewPager;

public class ImageViewPagerActivity_ViewBinding implements Unbinder {

    /**
     * Null only after unbind, which is how a second unbind is detected.
     */
    private ImageViewPagerActivity target;
    /**
     * Each clickable view is kept so unbind can remove its listener later.
     */
    private View view2131297125;
    private View view2131297156;
    private View view2131296847;
    private View view2131296849;
    private View view2131297119;
    private View view2131296576;
    private View view2131296848;

    @UiThread
    public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity target){
        // Using the decor view as the root lets every id in the window be found.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity target, View source){
        this.target=target;
        // Throws naming the field when the id is absent or the view is of another type, so a
        // layout change breaks binding at once instead of leaving a null field.
        target.tv_indicator= Utils.findRequiredViewAsType(source, R.id.tv_indicator,"field 'tv_indicator'",TextView.class);
        target.rl_title= Utils.findRequiredViewAsType(source, R.id.rl_title,"field 'rl_title'",RelativeLayout.class);
        target.tv_title= Utils.findRequiredViewAsType(source, R.id.tv_title,"field 'tv_title'",TextView.class);
        target.mPager= Utils.findRequiredViewAsType(source, R.id.pager,"field 'mPager'", MyViewPager.class);
        target.ll_bottom= Utils.findRequiredViewAsType(source,R.id.ll_bottom,"field 'll_bottom'", LinearLayout.class);
        target.iv_collect= Utils.findRequiredViewAsType(source, R.id.iv_collect,"field 'iv_collect'", ImageView.class);
        view2131296576 =Utils.findRequiredView(source, R.id.iv_bottom_back,"method 'onClick'");
        // Debouncing drops a click that arrives while an earlier click is still pending, so a
        // quick double tap cannot, for instance, open two article screens.
        view2131296576.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296848 =Utils.findRequiredView(source, R.id.tv_prev_article,"method 'onClick'");
        view2131296848.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view2131297125 =Utils.findRequiredView(source,R.id.tv_to_magazine,"method 'onClick'");
        view2131297125.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view2131297156 =Utils.findRequiredView(source,R.id.tv_next_article,"method 'onClick'");
        view2131297156.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view2131296847 = Utils.findRequiredView(source,R.id.rl_catalog,"method 'onClick'");
        view2131296847.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view2131296849 = Utils.findRequiredView(source,R.id.rl_collect,"method 'onClick'");
        view2131296849.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view2131297119 = Utils.findRequiredView(source,R.id.rl_comment,"method 'onClick'");
        view2131297119.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
    /**
     * Fields are nulled first, then listeners removed, so the activity no longer reaches these
     * views and the views no longer reach the activity.
     */
    @Override
    public void unbind() {
        ImageViewPagerActivity target = this.target;
        if(target==null)
            throw new IllegalStateException("Bindings already cleared.");
        // Set before anything else so any later call sees null and throws.
        this.target=null;
        target.tv_indicator=null;
        target.rl_title=null;
        target.tv_title=null;
        target.mPager=null;
        target.ll_bottom = null;
        target.iv_collect = null;
        // Removing the listener drops the anonymous class's hold on target through the view.
        view2131296576.setOnClickListener(null);
        view2131296576 =null;
        view2131296848.setOnClickListener(null);
        view2131296848 =null;
        view2131297125.setOnClickListener(null);
        view2131297125 =null;
        view2131297156.setOnClickListener(null);
        view2131297156 =null;
        view2131296847.setOnClickListener(null);
        view2131296847 = null;
        view2131296849.setOnClickListener(null);
        view2131296849 = null;
        view2131297119.setOnClickListener(null);
        view2131297119 = null;
    }

}
