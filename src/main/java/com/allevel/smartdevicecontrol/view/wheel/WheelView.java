/*
 * Draws a vertical wheel of text items and turns touch gestures into movement of those items.
 * Touches go through a GestureDetector: a drag moves the items directly through doScroll, while a
 * fling or a release starts the Scroller, and computeScroll feeds the Scroller's positions back
 * into doScroll frame by frame. doScroll keeps scrollingOffset within one item of rest by moving
 * currentItem for every whole item passed. onDraw places the items around the centre from those
 * two values. When a Scroller run ends with the offset within one pixel of rest, the offset is
 * zeroed and the listeners hear that scrolling has finished.
 */
package com.allevel.smartdevicecontrol.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.allevel.smartdevicecontrol.view.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel over the items of a text adapter. It can be dragged or flung; when it stops it
 * settles on the item nearest the centre, which becomes the current item, and the scrolling
 * listeners are told. A cyclic wheel runs on past the last item to the first.
 */
public class WheelView extends View {
    /**
     * Gradient stops from the edge inward; the first is opaque and the other two have zero alpha,
     * so each shadow fades out toward the centre.
     */
    private static final int[] SHADOWS_COLORS = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};

    private AbstractWheelTextAdapter viewAdapter;
    /**
     * Listeners are told in the order they were added; adding one twice makes it hear each event
     * twice.
     */
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    /**
     * Runs both flings and the settling animation; each run starts at y 0, which is why
     * lastScrollY is reset to 0 before every start.
     */
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int[] shadowsColors = SHADOWS_COLORS;
    private boolean drawShadows = true;
    private boolean isCyclic;
    /**
     * Number of item slots the height is split into; it must be positive for itemHeight to be
     * finite.
     */
    private int visibleItems = 5;
    /**
     * Index drawn at the centre when scrollingOffset is 0; setCurrentItem and doScroll keep it
     * within 0 to count - 1.
     */
    private int currentItem;
    private String label;
    private int labelTextColor = 0xFF33D058;
    /**
     * Pixels the items are moved from their resting place; positive moves them down.
     */
    private float scrollingOffset;
    /**
     * Makes onScrollingStarted and onScrollingFinished fire once per gesture, however many scroll
     * events arrive.
     */
    private boolean isScrollingPerformed;
    /**
     * Scroller y seen at the previous frame; computeScroll hands doScroll only the difference.
     */
    private int lastScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // Centred text lets onDraw pass the view's middle as x; the label switches to LEFT briefly
        // and back.
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any fling or settle so the finger takes over at once; returning true keeps
                // the detector receiving the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so negating it makes a downward
                // drag a positive delta that moves the items down.
                startScrolling();
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The bounds are so wide that only friction ends the fling; doScroll stops a
                // non-cyclic wheel at its ends.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // A new slot count changes the item height, so layout is redone as well as drawing.
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /**
     * Colours of the shadows over the top and bottom items, from the edge inward.
     */
    public void setShadowsColors(int[] colors) {
        shadowsColors = colors;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Example with 12 items: on a cyclic wheel -1 becomes 11 and 25 becomes 1; a non-cyclic
        // wheel ignores both.
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        // Clearing the offset puts the new item exactly at the centre.
        scrollingOffset = 0;
        invalidate();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float itemHeight() {
        // Example: a 500-pixel-high view with 5 visible items gives items 100 pixels high.
        return (float) getHeight() / visibleItems;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels, changing the current item for every whole item passed.
     */
    private void doScroll(float delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        float itemHeight = itemHeight();
        // The int cast truncates toward zero, so steps counts whole items passed in either
        // direction: offset 250 with height 100 gives 2 steps and leaves 50.
        int steps = (int) (scrollingOffset / itemHeight);
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= steps * itemHeight;
        // Only a pull beyond an end is limited, to half an item either way; offsets toward the
        // inner items are left alone.
        if (!isCyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
            // at either end of a non-cyclic wheel the items only give a little
            scrollingOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollingOffset));
        }
        currentItem = pos;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed so a disabled or empty wheel does not pass them to views
        // behind it.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        // Keeps scrolling parents from taking over the gesture while the wheel is being dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        // A recognised fling returns true and leaves settling to computeScroll; a release without
        // a fling settles here at once.
        if (!gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Brings the nearest item to the centre.
     */
    private void justify() {
        float itemHeight = itemHeight();
        // Picks the nearer rest position. Example with height 100: offset 70 targets -30, so the
        // wheel runs on 30 pixels into the next item; offset 30 runs back 30 pixels.
        float target = Math.abs(scrollingOffset) > itemHeight / 2
                ? scrollingOffset - Math.signum(scrollingOffset) * itemHeight : scrollingOffset;
        lastScrollY = 0;
        // The int cast drops fractions, so up to a pixel may remain; computeScroll clears that
        // remainder.
        scroller.startScroll(0, 0, 0, (int) -target, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // After a fling the offset is usually mid-item, so a second, short run settles it;
                // once within a pixel it is zeroed.
                if (Math.abs(scrollingOffset) > 1) {
                    justify();
                } else {
                    scrollingOffset = 0;
                    finishScrolling();
                }
            }
            // Invalidating again keeps computeScroll being called every frame until the Scroller
            // finishes.
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        textPaint.setTextSize(itemHeight * 0.5f);
        if (count > 0) {
            textPaint.setColor(viewAdapter.getTextColor());
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // One extra item is drawn above and below the visible slots so items sliding in at the
            // edges show: 5 visible items draw i from -3 to 3.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (isCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                CharSequence text = viewAdapter.getItemText(index);
                if (text != null) {
                    float y = centerY + i * itemHeight + scrollingOffset;
                    // Shifting the baseline by half the ascent plus descent centres the glyphs on
                    // y rather than sitting them on it.
                    canvas.drawText(text.toString(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
                }
            }
            // A label set on the wheel takes precedence over the adapter's label.
            String shownLabel = label != null ? label : viewAdapter.getLabel();
            if (shownLabel != null) {
                textPaint.setColor(labelTextColor);
                textPaint.setTextSize(itemHeight * 0.35f);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(shownLabel, getWidth() / 2f + itemHeight * 0.7f, centerY - (fm.ascent + fm.descent) / 2, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (drawShadows) {
            // Integer division: 5 visible items give shadows two items deep at top and bottom.
            float shadowHeight = itemHeight * (visibleItems / 2);
            // With null positions the colours are spaced evenly; the bottom gradient runs upward
            // so both fade toward the centre.
            shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowHeight, shadowsColors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), shadowHeight, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - shadowHeight, shadowsColors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - shadowHeight, getWidth(), getHeight(), shadowPaint);
        }
    }
}
