// Stand-in for the wheel of the picker library (cn.qqtheme.framework.widget.WheelView): a view
// showing seven rows of items (each item's toString()), dragged or flung up and down; it settles
// on the row at the centre and reports that row's index once scrolling stops.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a vertical list of strings as a wheel that keeps one row framed between two divider lines
 * at the centre and lets the user drag or fling it. The pixel offset is the shared state: setters,
 * touch moves and the OverScroller in computeScroll all write it, and onDraw places each row
 * against it, giving the row nearest the centre the focus colour. When a drag or fling ends,
 * settleWhenStopped snaps the offset to the nearest row, and only once that scroll finishes does
 * it store the row and call the listener, if the row changed. setSelectedIndex and setItems clamp
 * the index and never call the listener.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 7;

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private float lineSpaceMultiplier = 2.0f;
    private int selectedIndex;
    /** Scroll position in pixels; row i is centred at i * itemHeight. */
    private int offset;
    private float lastY;
    private VelocityTracker velocityTracker;
    private OnItemSelectListener onItemSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFF83CDE6);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        setTextSize(16);
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        relayout();
    }

    public void setTextColor(int normalColor, int focusColor) {
        textColorNormal = normalColor;
        textColorFocus = focusColor;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
        relayout();
    }

    public void setItems(List<?> list) {
        items.clear();
        for (Object item : list) {
            items.add(String.valueOf(item));
        }
        setSelectedIndex(selectedIndex);
    }

    /** Shows that row without telling the listener. */
    public void setSelectedIndex(int index) {
        scroller.forceFinished(true);
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        offset = selectedIndex * itemHeight();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    private int itemHeight() {
        return Math.max(1, (int) (textPaint.getTextSize() * lineSpaceMultiplier));
    }

    private void relayout() {
        offset = selectedIndex * itemHeight();
        requestLayout();
        invalidate();
    }

    private int maxOffset() {
        return Math.max(0, items.size() - 1) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight() * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = resolveSize((int) textPaint.measureText("00000000") + getPaddingLeft()
                + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        int centerRow = Math.round(offset / (float) itemHeight);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = centerRow - VISIBLE_ROWS / 2 - 1; i <= centerRow + VISIBLE_ROWS / 2 + 1; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            textPaint.setColor(i == centerRow ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(i), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(maxOffset(), offset + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                settleWhenStopped();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settleWhenStopped();
            }
        }
    }

    /** Snaps to the nearest row, then reports it once the wheel is at rest on it. */
    private void settleWhenStopped() {
        if (!scroller.isFinished()) {
            invalidate();
            return;
        }
        int itemHeight = itemHeight();
        int row = Math.max(0, Math.min(items.size() - 1, Math.round(offset / (float) itemHeight)));
        int target = row * itemHeight;
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
            invalidate();
            return;
        }
        if (row != selectedIndex && !items.isEmpty()) {
            selectedIndex = row;
            if (onItemSelectListener != null) {
                onItemSelectListener.onSelected(row);
            }
        }
    }
}
