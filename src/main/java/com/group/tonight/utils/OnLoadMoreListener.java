/*
 * RecyclerView scroll listener that calls onLoadMore once per item count. When a
 * LinearLayoutManager shows its last item completely and the count differs from the last one
 * reported, it records the count and calls back.
 */
package com.group.tonight.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    //记录出始的item数量
    private int lastItemCount;
    private int itemCount;
    private int lastPosition;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //判断layoutManager的类型
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();


            // Remembering the count stops repeat calls while the list has not grown; e.g. at 20
            // items, fully showing item 19 loads once, and the next call waits for a new count.
            if (lastItemCount != itemCount) {
                if (lastPosition == (itemCount - 1)) {
                    lastItemCount = itemCount;
                    onLoadMore();
                }
            }
        }

    }

    /**
     * 加载更多回调
     */
    public abstract void onLoadMore();
}
