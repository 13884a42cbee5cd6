package com.renleria.ucgm.widget.spring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleria.ucgm.R;
import com.liaoinstan.springview.container.BaseHeader;

/**
 * The article screen's pull-down header: pulling down opens the previous article.
 */
public class MySpringHeader extends BaseHeader {
    private TextView tv_spring_tip;

    public MySpringHeader(Context context) {
        // The view is built in getView with the SpringView's inflater.
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.view_spring_tip, viewGroup, false);
        tv_spring_tip = view.findViewById(R.id.tv_spring_tip);
        tv_spring_tip.setText(R.string.spring_prev_pull);
        return view;
    }

    @Override
    public void onPreDrag(View rootView) {
        tv_spring_tip.setText(R.string.spring_prev_pull);
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        // false: pulled past the trigger distance, so releasing now opens the previous article.
        tv_spring_tip.setText(upORdown ? R.string.spring_prev_pull : R.string.spring_prev_release);
    }

    @Override
    public void onStartAnim() {
        tv_spring_tip.setText(R.string.loading);
    }

    @Override
    public void onFinishAnim() {
        tv_spring_tip.setText(R.string.spring_prev_pull);
    }
}
