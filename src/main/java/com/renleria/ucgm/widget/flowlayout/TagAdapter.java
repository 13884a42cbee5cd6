package com.renleria.ucgm.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout. With checkable set, a tap toggles the tag's selected
 * state; with multiCheck unset, checking one tag unchecks the others.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    final boolean checkable;
    final boolean multiCheck;

    public TagAdapter(List<T> datas, boolean checkable, boolean multiCheck) {
        this.datas = datas;
        this.checkable = checkable;
        this.multiCheck = multiCheck;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
