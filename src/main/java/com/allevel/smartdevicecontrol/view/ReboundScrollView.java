/*
 * Passes every scroll change to an optional listener and adds two touch behaviours on top of
 * ScrollView. While the view is scrolled to the top, a downward drag moves the first child by half
 * the drag through translationY, and release animates it back to 0 over 200 ms. A release with the
 * scroll position strictly between 0 and the setDisdance value ends ScrollView's gesture with a
 * cancel, then animates the scroll to 0 or to that distance.
 */
package com.allevel.smartdevicecontrol.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView under a collapsing header. Pulled down past its top the content follows the finger
 * at half speed and springs back on release; released inside the header distance it settles at
 * 0 or at the full distance, whichever is nearer. Scroll changes go to OnScrollChangeListener.
 */
public class ReboundScrollView extends ScrollView {
    private OnScrollChangeListener mOnScrollChangeListener;
    private int mDistance;
    /**
     * Holds the Y of the first move seen at scroll position 0 in the current gesture. A value of
     * -1 means unset, and it is reset on up or cancel.
     */
    private float mStartY = -1;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    /**
     * Height of the collapsing header, in pixels.
     */
    public void setDisdance(int distance) {
        mDistance = distance;
    }

    /**
     * Scrolls to x, y over duration milliseconds.
     */
    public void smoothScrollToSlow(int x, int y, int duration) {
        // The scrollX and scrollY properties are animated by two separate animators with the same
        // duration.
        ObjectAnimator xAnimator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x);
        ObjectAnimator yAnimator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), y);
        xAnimator.setDuration(duration).start();
        yAnimator.setDuration(duration).start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (child != null && getScrollY() == 0) {
                    if (mStartY < 0) {
                        mStartY = ev.getY();
                    }
                    float pull = (ev.getY() - mStartY) / 2;
                    if (pull > 0) {
                        child.setTranslationY(pull);
                        // Consuming the move stops ScrollView from scrolling while the child is
                        // being pulled.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                if (child != null && child.getTranslationY() != 0) {
                    ObjectAnimator.ofFloat(child, "translationY", child.getTranslationY(), 0).setDuration(200).start();
                } else if (getScrollY() > 0 && getScrollY() < mDistance) {
                    // ScrollView gets a cancel copy of the up event instead of the up itself, so
                    // it starts no fling that would fight the animation below. The copy is
                    // recycled once it has been handled.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    boolean result = super.onTouchEvent(cancel);
                    cancel.recycle();
                    // The nearer end wins: with a distance of 300, a release at 140 goes to 0 and
                    // one at 150 goes to 300.
                    smoothScrollToSlow(0, getScrollY() < mDistance / 2 ? 0 : mDistance, 180);
                    return result;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(ReboundScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
