// Stand-in for the swipe library's list (com.aitsuki.swipe.SwipeMenuRecyclerView): a
// RecyclerView that closes open SwipeItemLayout rows when another row is touched or the list is
// scrolled, so at most the touched row stays open.
package com.aitsuki.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The search for rows recurses through nested view groups, so a row wrapped in other layouts is
 * still found, and interception itself always defers to RecyclerView.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched) {
                    closeOpen(child);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            for (int i = 0; i < getChildCount(); i++) {
                closeOpen(getChildAt(i));
            }
        }
    }

    private static void closeOpen(View view) {
        if (view instanceof SwipeItemLayout) {
            SwipeItemLayout row = (SwipeItemLayout) view;
            if (row.isOpen()) {
                row.close();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                closeOpen(group.getChildAt(i));
            }
        }
    }
}
