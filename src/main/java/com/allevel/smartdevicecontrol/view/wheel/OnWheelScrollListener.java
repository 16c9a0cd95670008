package com.allevel.smartdevicecontrol.view.wheel;

/**
 * Start and end of a wheel scroll; when it finishes, getCurrentItem holds the new selection.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
