/*
 * Contract for activities that expose a swipe-back layout, toggle swiping and finish by scrolling.
 */
package com.renleria.ucgm.widget.swipe.app;

import com.renleria.ucgm.widget.swipe.SwipeBackLayout;

public interface SwipeBackActivityBase {

    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);

    public void scrollToFinishActivity();

}
