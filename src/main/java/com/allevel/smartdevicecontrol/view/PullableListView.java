package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.util.AttributeSet;

import com.allevel.smartdevicecontrol.view.swipemenulistview.SwipeMenuListView;

/**
 * Swipe-menu list used as the content of a PullToRefreshLayout, which pulls it down while it is
 * scrolled to its top.
 */
public class PullableListView extends SwipeMenuListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
