// Stand-in for BannerViewPager 3.x (not served by Maven Central): a banner built on ViewPager2 that
// pages through its adapter's items (looping, auto play, multi-page scale style with reveal widths,
// a dot indicator) and reports page clicks with the item position.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {
    public static final int MULTI_PAGE_SCALE = 8;
    private static final float SCALE_MIN = 0.85f;

    private final ViewPager2 viewPager;
    private final Dots dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T, VH> adapter;
    private OnPageClickListener onPageClickListener;
    private boolean autoPlay;
    private boolean canLoop;
    private int interval = 3000;
    private int pageStyle;
    private int pageMargin;
    private int revealLeft;
    private int revealRight;
    private boolean playing;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter.data.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(adapter.isLooping() ? next : next % count, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, which reads its bvp_ XML attributes (interval, auto play, looping,
     * indicator and page style) from the layout, this stub only passes the attributes to
     * FrameLayout, so each setting must be made through the setters before create().
     */
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new Dots(context);
        float density = context.getResources().getDisplayMetrics().density;
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (16 * density), Gravity.BOTTOM));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null) {
                    dots.setCurrent(adapter.getRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the banner pauses auto play until the pager settles.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    stopLoop();
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    startLoop();
                }
            }
        });
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        dots.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    /** Widths in px of the neighbouring pages left visible on each side. */
    public BannerViewPager<T, VH> setRevealWidth(int revealLeft, int revealRight) {
        this.revealLeft = revealLeft;
        this.revealRight = revealRight;
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
        return this;
    }

    /** Applies the settings and shows the adapter's current items. */
    public void create() {
        adapter.canLoop = canLoop;
        adapter.onPageClickListener = onPageClickListener;
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        if (revealLeft > 0 || revealRight > 0) {
            pages.setPadding(revealLeft + pageMargin, 0, revealRight + pageMargin, 0);
            pages.setClipToPadding(false);
        }
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        if (pageStyle == MULTI_PAGE_SCALE) {
            transformer.addTransformer((page, position) -> {
                float offset = Math.min(1f, Math.abs(position));
                page.setScaleY(SCALE_MIN + (1f - SCALE_MIN) * (1f - offset));
            });
        }
        viewPager.setPageTransformer(transformer);
        viewPager.setAdapter(adapter);
        showFirstPage();
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.data;
    }

    public void refreshData(List<T> list) {
        adapter.data.clear();
        if (list != null) {
            adapter.data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        showFirstPage();
    }

    private void showFirstPage() {
        dots.setCount(adapter.data.size());
        viewPager.setCurrentItem(adapter.getStartPosition(), false);
        dots.setCurrent(0);
        startLoop();
    }

    private void startLoop() {
        stopLoop();
        if (autoPlay && adapter != null && adapter.data.size() > 1 && isAttachedToWindow()) {
            playing = true;
            handler.postDelayed(autoPlayTask, interval);
        }
    }

    private void stopLoop() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(autoPlayTask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /** A row of dots, the current one opaque, centred at the bottom of the banner. */
    private static class Dots extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int count;
        private int current;

        Dots(Context context) {
            super(context);
        }

        void setCount(int count) {
            this.count = count;
            invalidate();
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count < 2) {
                return;
            }
            float radius = getHeight() / 6f;
            float gap = radius * 3;
            float x = (getWidth() - (count - 1) * gap) / 2f;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
                canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
            }
        }
    }
}
