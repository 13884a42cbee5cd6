// Stand-in for SpringView 1.x (not served by Maven Central): a ViewGroup around one content view.
// Pulling the content down at its top reveals the header, pulling up at its bottom the footer (both
// follow the content); releasing past the header / footer height fires onRefresh / onLoadmore and
// holds it open until onFinishFreshAndLoad().
package com.liaoinstan.springview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.BaseFooter;
import com.liaoinstan.springview.container.BaseHeader;

public class SpringView extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int touchSlop;
    private final int defaultLimit;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private BaseHeader header;
    private BaseFooter footer;
    private View headerView;
    private View footerView;
    private boolean enable = true;
    private boolean dragging;
    private boolean pastLimit;
    private float downY;
    private float lastY;
    private int offset;
    private int state = IDLE;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultLimit = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(BaseHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : header.getView(LayoutInflater.from(getContext()), this);
        if (headerView != null) {
            addView(headerView);
        }
    }

    public void setFooter(BaseFooter footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : footer.getView(LayoutInflater.from(getContext()), this);
        if (footerView != null) {
            addView(footerView);
        }
    }

    /** false stops new pulls; a refresh already running still ends with onFinishFreshAndLoad(). */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Ends a refresh / load more: springs back and tells the header or footer onFinishAnim(). */
    public void onFinishFreshAndLoad() {
        final DragHander finished = state == REFRESHING ? header : (state == LOADING ? footer : null);
        state = IDLE;
        if (offset != 0 || finished != null) {
            animateTo(0, finished == null ? null : finished::onFinishAnim);
        }
    }

    // ---- layout ----

    /** The content: the one child that is neither the header nor the footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View contentView = getContentView();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == contentView) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int exactWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != contentView) {
                child.measure(exactWidth, unspecified);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View contentView = getContentView();
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (footerView != null) {
            footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    tryStartDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !tryStartDrag(ev.getY())) {
                    return canPull();
                }
                float dy = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                int max = getHeight() / 2;
                int next = (int) (offset + dy);
                setOffset(Math.max(footerView == null ? 0 : -max, Math.min(headerView == null ? 0 : max, next)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canPull() {
        return enable && state == IDLE && getContentView() != null;
    }

    /** Starts a drag once the finger has moved past the slop toward a side the content can't scroll to. */
    private boolean tryStartDrag(float y) {
        float dy = y - downY;
        if (!canPull() || Math.abs(dy) <= touchSlop) {
            return false;
        }
        View contentView = getContentView();
        DragHander handler;
        View view;
        if (dy > 0 && headerView != null && !contentView.canScrollVertically(-1)) {
            handler = header;
            view = headerView;
        } else if (dy < 0 && footerView != null && !contentView.canScrollVertically(1)) {
            handler = footer;
            view = footerView;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        dragging = true;
        pastLimit = false;
        lastY = y;
        getParent().requestDisallowInterceptTouchEvent(true);
        handler.onPreDrag(view);
        return true;
    }

    private void release() {
        if (offset > 0 && offset >= limit(headerView)) {
            state = REFRESHING;
            animateTo(limit(headerView), null);
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset < 0 && -offset >= limit(footerView)) {
            state = LOADING;
            animateTo(-limit(footerView), null);
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            animateTo(0, null);
        }
    }

    private int limit(View view) {
        return view.getHeight() > 0 ? view.getHeight() : defaultLimit;
    }

    /** Moves content, header and footer together (FOLLOW) and reports the distance to the side shown. */
    private void setOffset(int offset) {
        this.offset = offset;
        scrollTo(0, -offset);
        DragHander handler = offset > 0 ? header : (offset < 0 ? footer : null);
        View view = offset > 0 ? headerView : footerView;
        if (handler == null) {
            return;
        }
        handler.onDropAnim(view, Math.abs(offset));
        if (dragging) {
            boolean past = Math.abs(offset) >= limit(view);
            if (past != pastLimit) {
                pastLimit = past;
                handler.onLimitDes(view, !past);
            }
        }
    }

    private void animateTo(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    public enum Type {
        /** The header / footer moves with the content. */
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What a header / footer provides and the hooks the SpringView calls on it. */
    public interface DragHander {
        /** Builds the header / footer view (not attached: the SpringView adds it). */
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /** A pull toward this header / footer has begun. */
        void onPreDrag(View rootView);

        /** The visible distance of this header / footer changed to dy px (while dragging or springing). */
        void onDropAnim(View rootView, int dy);

        /** The drag crossed the trigger distance: upORdown false = now past it (releasing fires), true = back under. */
        void onLimitDes(View rootView, boolean upORdown);

        /** Released past the trigger distance: the refresh / load more starts. */
        void onStartAnim();

        /** onFinishFreshAndLoad() ended the refresh / load more and the view sprang back. */
        void onFinishAnim();
    }
}
