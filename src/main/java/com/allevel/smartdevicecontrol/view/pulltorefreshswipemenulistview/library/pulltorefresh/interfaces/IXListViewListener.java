package com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces;

/**
 * Pull-down refresh and pull-up load requests of PullToRefreshSwipeMenuListView.
 */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
