// Stand-in for BadgeView (q.rorbin.badgeview, not served by Maven Central): a red badge with a
// number, drawn over a corner of its target view (in the overlay of the target's parent, so the
// target keeps its place in the layout). Number 0 hides it, a negative number shows a plain dot.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shape = new RectF();
    private final float density;
    private View target;
    private int gravity = Gravity.END | Gravity.TOP;
    private int number;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the badge over the target, which must already be in a layout. */
    public void bindTarget(View target) {
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        place();
    }

    public void setBadgeGravity(int gravity) {
        this.gravity = gravity;
        place();
    }

    public void setBadgeNumber(int number) {
        this.number = number;
        place();
        invalidate();
    }

    public int getBadgeNumber() {
        return number;
    }

    private String getText() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    /** Sizes the badge for its text and puts it in the gravity corner of the target. */
    private void place() {
        if (target == null) {
            return;
        }
        int height = (int) (number < 0 ? 8 * density : 16 * density);
        int width = number < 0 ? height : Math.max(height, (int) (textPaint.measureText(getText()) + 8 * density));
        Rect bounds = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        Rect out = new Rect();
        Gravity.apply(gravity, width, height, bounds, out, target.getLayoutDirection());
        layout(out.left, out.top, out.right, out.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        shape.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(shape, getHeight() / 2f, getHeight() / 2f, backgroundPaint);
        if (number > 0) {
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(getText(), getWidth() / 2f, baseline, textPaint);
        }
    }
}
