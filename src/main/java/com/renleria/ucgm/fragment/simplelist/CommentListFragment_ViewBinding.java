/*
 * Wires the ll_comment_publish view in a CommentListFragment's layout to its onClick through a
 * DebouncingOnClickListener, on top of the bindings the base class makes. unbind undoes both.
 */
package com.renleria.ucgm.fragment.simplelist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renleria.ucgm.R;
import com.renleria.ucgm.base.fragment.BaseListFragment_ViewBinding;

public class CommentListFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private CommentListFragment target;

    /**
     * Kept so that unbind can detach the listener from the same view.
     */
    private View view7f090195;

    public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_comment_publish, "method 'onClick'");
        view7f090195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once, because a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f090195.setOnClickListener(null);
        view7f090195 = null;

        // This class clears its own click binding before the base class clears the bindings it
        // made.
        super.unbind();
    }
}
