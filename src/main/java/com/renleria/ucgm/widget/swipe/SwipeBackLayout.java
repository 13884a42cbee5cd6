/*
 * Lets the user finish an activity by dragging its content in from the left edge. After
 * attachToActivity moves the decor's content into this layout, ViewDragHelper takes the touch
 * events. DragCallback records the offset in contentLeft and scrollPercent. onLayout, drawChild
 * and the finish check read those two fields. Settling animations run through computeScroll until
 * the content returns to 0 or reaches the full width, where the activity finishes.
 */
package com.renleria.ucgm.widget.swipe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.renleria.ucgm.R;

/**
 * Wraps an activity's window content. A drag that starts at the left edge moves the content to
 * the right; released past a third of the width (or flung right) it slides out and the activity
 * finishes, otherwise it springs back.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * At release with no horizontal velocity, more than 30% of the width dragged closes the
     * activity.
     */
    private static final float FINISH_THRESHOLD = 0.3f;
    /**
     * Scrim alpha at offset 0. It fades linearly to 0 at full width.
     */
    private static final int SCRIM_ALPHA = 0x99;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private int contentLeft;
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags that begin at the left edge are tracked.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // The minimum fling speed is 400 dp/s, converted to pixels by display density.
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    /** Moves the window's content into this layout, which takes its place in the decor view. */
    public void attachToActivity(Activity activity) {
        // The activity must be set before any drag, because onViewPositionChanged calls finish on
        // it.
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A translucent swipe-back window has no background of its own.
        if (decorChild.getBackground() == null) {
            decorChild.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_common_white));
        }
        // The content must leave the decor before addView, since a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Slides the content out to the right; the activity finishes when it is gone. */
    public void scrollToFinishActivity() {
        // Before attachToActivity there is nothing to slide, so the activity simply finishes.
        if (contentView == null) {
            activity.finish();
            return;
        }
        // Sliding to the full width makes scrollPercent reach 1, and the callback then finishes
        // the activity.
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the content child is placed. Laying it at contentLeft keeps the drag offset instead
        // of resetting it to 0.
        if (contentView != null) {
            // Keeps the drag offset across layout passes.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances a settle or smooth slide and schedules the next frame until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && contentLeft > 0) {
            // Dims the uncovered strip, fading as the content leaves.
            canvas.save();
            canvas.clipRect(0, 0, contentLeft, getHeight());
            // For example, at scrollPercent 0.5 the alpha is (int) (153 × 0.5) = 76, a black at
            // that alpha.
            canvas.drawColor(((int) (SCRIM_ALPHA * (1 - scrollPercent))) << 24);
            canvas.restore();
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Only the content view is captured, and only when the pointer went down on the left
            // edge.
            return view == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range marks the content as horizontally draggable for ViewDragHelper.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content stays between 0 and its width. For example, left = -20 becomes 0.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // The zero-width guard avoids dividing by zero.
            scrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            invalidate();
            // Settling can report full width more than once, so the isFinishing check stops a
            // second finish. The content is already off screen, so no exit animation is played.
            if (scrollPercent >= 1 && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling closes and any leftward fling springs back, whatever the offset.
            // With no velocity, 350 px dragged on a 1000 px screen gives 0.35 > 0.3, so it closes.
            boolean close = xvel > 0 || (xvel == 0 && scrollPercent > FINISH_THRESHOLD);
            dragHelper.settleCapturedViewAt(close ? releasedChild.getWidth() : 0, 0);
            // This starts computeScroll so the settle actually animates.
            invalidate();
        }
    }
}
