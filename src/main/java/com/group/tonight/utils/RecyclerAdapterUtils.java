/*
 * Notifies an adapter after its data was replaced: it reports rows removed or inserted for the
 * size difference, then marks every current row changed; e.g. 5 to 3 removes the range starting at
 * 3, count 2.
 */
package com.group.tonight.utils;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAdapterUtils {
    public static void safeReplaceAdapterData(int preSize,int currentSize,RecyclerView.Adapter adapter){
        if (preSize != currentSize) {
            if (preSize > currentSize)
                adapter.notifyItemRangeRemoved(currentSize, preSize - currentSize);
            else
                adapter.notifyItemRangeInserted(preSize, currentSize - preSize);
        }
        adapter.notifyItemRangeChanged(0, currentSize);
    }
}
