/*
 * Gives PullToRefreshBase a ScrollView and moves child views declared in layout inside it. The
 * view is at its top when its scroll offset is zero, and at its bottom when the scroll offset plus
 * its own height reaches the height of its first child.
 */
package com.allevel.smartdevicecontrol.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView; the layout's children go into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scrollView = getRefreshableView();
        // With no content the view counts as being at its bottom. For example, a 1000 px child in
        // a 400 px view is at the bottom once scrolled 600 px.
        return scrollView.getChildCount() == 0
                || scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // the header and the ScrollView itself go here; children from the layout go inside it
        if (getRefreshableView() == null || child == getRefreshableView()) {
            // getRefreshableView() returns null until the base constructor assigns it, which is
            // how the header is recognised.
            super.addView(child, index, params);
        } else {
            // A ScrollView accepts only one direct child, so the layout must wrap its content in a
            // single view.
            getRefreshableView().addView(child, params);
        }
    }
}
