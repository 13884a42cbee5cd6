// Stand-in for MagicIndicator (not served by Maven Central): CommonNavigator, a row of the adapter's
// title views (equal widths in adjust mode, else a horizontal scroll that keeps the current title in
// view) that tells each title when it is selected, deselected, entered or left as the pager moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean attached;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private float[] enterPercents = new float[0];
    private int currentIndex;
    private int selectedIndex = -1;
    private float lastScrollPosition;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (attached) {
            build();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    /**
     * The adapter's getIndicator is never called in this stub, so no indicator is drawn under the
     * titles, unlike MagicIndicator's CommonNavigator, which adds the adapter's indicator to the
     * layout.
     */
    private void build() {
        removeAllViews();
        titles.clear();
        selectedIndex = -1;
        scrollView = null;
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                titleContainer.addView((View) title, adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (adjustMode) {
            addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        enterPercents = new float[count];
        if (count > 0) {
            currentIndex = Math.min(currentIndex, count - 1);
            select(currentIndex);
            dispatchScroll(currentIndex, 0f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles.isEmpty()) {
            return;
        }
        dispatchScroll(position, positionOffset);
        if (scrollView != null && titleContainer.getChildCount() > 0) {
            View from = titleContainer.getChildAt(Math.min(position, titleContainer.getChildCount() - 1));
            View to = titleContainer.getChildAt(Math.min(position + 1, titleContainer.getChildCount() - 1));
            float fromCenter = (from.getLeft() + from.getRight()) / 2f;
            float toCenter = (to.getLeft() + to.getRight()) / 2f;
            float center = fromCenter + (toCenter - fromCenter) * positionOffset;
            scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
        }
    }

    /** Gives every title its share of the selection (1 = fully selected) and reports the changes. */
    private void dispatchScroll(int position, float positionOffset) {
        int count = titles.size();
        float scrollPosition = position + positionOffset;
        boolean leftToRight = scrollPosition >= lastScrollPosition;
        lastScrollPosition = scrollPosition;
        for (int i = 0; i < count; i++) {
            float enter = i == position ? 1f - positionOffset : (i == position + 1 ? positionOffset : 0f);
            if (enter > enterPercents[i]) {
                titles.get(i).onEnter(i, count, enter, leftToRight);
            } else if (enter < enterPercents[i]) {
                titles.get(i).onLeave(i, count, 1f - enter, leftToRight);
            }
            enterPercents[i] = enter;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        if (titles.isEmpty() || position < 0 || position >= titles.size()) {
            return;
        }
        select(position);
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            dispatchScroll(position, 0f);
        }
        if (scrollView != null && position < titleContainer.getChildCount()) {
            View title = titleContainer.getChildAt(position);
            scrollView.smoothScrollTo((title.getLeft() + title.getRight() - scrollView.getWidth()) / 2, 0);
        }
    }

    private void select(int position) {
        if (position == selectedIndex) {
            return;
        }
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titles.get(i).onSelected(i, count);
            } else if (i == selectedIndex || selectedIndex < 0) {
                titles.get(i).onDeselected(i, count);
            }
        }
        selectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
