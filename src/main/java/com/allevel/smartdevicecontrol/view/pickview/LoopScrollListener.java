package com.allevel.smartdevicecontrol.view.pickview;

/**
 * The listener for getting the current item
 */

public interface LoopScrollListener {
    /**
     * Called with the currently selected item.
     */
    public  void onItemSelect(int item);
}
