/*
 * Gives PullToRefreshBase a ListView and answers its top and bottom checks from the list's first
 * and last child views. This object is also the list's scroll listener: when scroll load is on and
 * scrolling comes to rest with the last row fully in view, it calls onLoadMore.
 */
package com.allevel.smartdevicecontrol.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. With scroll load enabled, reaching the last row while
 * scrolling asks for more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Registered here because the base class builds the list during its own constructor.
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        // An empty list counts as being at both its top and its bottom, so pulling works on an
        // empty screen.
        if (listView.getCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // At the top only when position 0 is showing and its top edge is not tucked under the top
        // padding.
        return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        int count = listView.getCount();
        if (count == 0) {
            return true;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // At the bottom only when the last adapter position is showing and its bottom edge fits
        // inside the list's height.
        return listView.getLastVisiblePosition() == count - 1 && last != null && last.getBottom() <= listView.getHeight();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling comes to rest, so one fling leads to at most one load
        // request from here.
        if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
            onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
