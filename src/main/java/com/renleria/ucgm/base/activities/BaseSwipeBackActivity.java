package com.renleria.ucgm.base.activities;

import android.os.Bundle;

import com.renleria.ucgm.widget.swipe.SwipeBackLayout;
import com.renleria.ucgm.widget.swipe.app.SwipeBackActivityBase;

/**
 * A BaseActivity that a swipe from the left edge closes. The screen should use a translucent
 * window theme (AppTheme.SwipeBack) so the screen below shows while swiping.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After onCreate, so the layout hook and setContentView have already run.
        getSwipeBackLayout().attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
