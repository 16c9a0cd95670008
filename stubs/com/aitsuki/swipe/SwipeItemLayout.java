// Stand-in for the swipe row of the swipe library (com.aitsuki.swipe.SwipeItemLayout). Its
// content is the child with no horizontal layout_gravity (the first child if none has one);
// children with layout_gravity end/right are the menu shown by swiping left, start/left the menu
// shown by swiping right. A swipe past half the menu (or a fling) opens it; a tap on the content
// of an open row closes it.
package com.aitsuki.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Menus are placed past the view's left and right edges in onLayout, which sums their widths and
 * clamps scrollX between minus the left width and the right width, so opening is just scrolling.
 * Interception claims a gesture once horizontal travel beats both touch slop and vertical travel,
 * then onTouchEvent scrolls with the finger. On release, settle opens or closes from position and
 * a fling threshold of four times the system minimum, animated for 250 ms via the OverScroller and
 * computeScroll. Example: rightMenuWidth 200, slow release at 120 opens (120 > 100); at 80 it
 * closes.
 */
public class SwipeItemLayout extends FrameLayout {

    public interface SwipeListener {
        void onSwipeOpen(SwipeItemLayout view);

        void onSwipeClose(SwipeItemLayout view);
    }

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private boolean swipeEnable = true;
    private View content;
    private int leftMenuWidth, rightMenuWidth;
    private float downX, downY, lastX;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private final List<SwipeListener> listeners = new ArrayList<>();

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity() * 4;
    }

    /** While false the row stays closed and ignores swipes. */
    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        if (!enable) {
            scroller.forceFinished(true);
            scrollTo(0, 0);
        }
    }

    /** Told when a menu starts to show and when the row is closed again. */
    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (oldl == 0 && l != 0) {
                listener.onSwipeOpen(this);
            } else if (oldl != 0 && l == 0) {
                listener.onSwipeClose(this);
            }
        }
    }

    /** True while a menu shows, even partly. */
    boolean isOpen() {
        return getScrollX() != 0;
    }

    void close() {
        smoothScrollTo(0);
    }

    private static int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == -1) {
            return 0;
        }
        int horizontal = Gravity.getAbsoluteGravity(gravity, child.getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.RIGHT ? 1 : horizontal == Gravity.LEFT ? -1 : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == 0) {
                content = getChildAt(i);
                break;
            }
        }
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
        }
        int width = right - left;
        int height = bottom - top;
        int rightEdge = width;
        int leftEdge = 0;
        leftMenuWidth = 0;
        rightMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child == content ? height : Math.min(child.getMeasuredHeight(), height);
            int y = (height - h) / 2;
            if (child == content) {
                child.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(),
                        height - getPaddingBottom());
            } else if (side(child) < 0) {
                child.layout(leftEdge - w, y, leftEdge, y + h);
                leftEdge -= w;
                leftMenuWidth += w;
            } else {
                child.layout(rightEdge, y, rightEdge + w, y + h);
                rightEdge += w;
                rightMenuWidth += w;
            }
        }
        scrollTo(Math.max(-leftMenuWidth, Math.min(rightMenuWidth, getScrollX())), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                scroller.forceFinished(true);
                // A touch on the content of an open row is kept here, so it closes the row.
                return isOpen() && onContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean onContent(float x) {
        float contentX = x + getScrollX();
        return content != null && contentX >= content.getLeft() && contentX < content.getRight();
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(-leftMenuWidth, Math.min(rightMenuWidth, x)), 0);
                    lastX = ev.getX();
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    settle(velocity);
                    return true;
                }
                if (isOpen() && onContent(ev.getX())) {
                    close();
                    return true;
                }
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    private void settle(float velocity) {
        int x = getScrollX();
        if (x > 0) {
            boolean open = velocity < -minFling || (velocity <= minFling && x > rightMenuWidth / 2);
            smoothScrollTo(open ? rightMenuWidth : 0);
        } else if (x < 0) {
            boolean open = velocity > minFling || (velocity >= -minFling && -x > leftMenuWidth / 2);
            smoothScrollTo(open ? -leftMenuWidth : 0);
        }
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
