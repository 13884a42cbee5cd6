/*
 * Builds one tag view per adapter item and wires each tap to the optional selection toggle and
 * then the click listener. The adapter flags, read at tap time, decide whether selection changes
 * and whether other tags are cleared.
 */
package com.renleria.ucgm.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose children come from a TagAdapter, one tag per item, and report taps.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces every tag with the adapter's current items. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        // Old tags go first, so calling setAdapter again replaces the tags rather than adding to
        // them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index is captured per tag so the click handler reports that tag's own position.
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> {
                if (adapter.checkable) {
                    boolean checked = !v.isSelected();
                    // Other tags are cleared only when a tag is being checked in single-check
                    // mode. Unchecking a tag leaves the rest as they are.
                    for (int j = 0; j < getChildCount() && checked && !adapter.multiCheck; j++) {
                        getChildAt(j).setSelected(false);
                    }
                    v.setSelected(checked);
                }
                // The listener field is read on each tap, so it can be set before or after
                // setAdapter.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }
}
