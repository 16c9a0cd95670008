package com.allevel.smartdevicecontrol;

/**
 * Marker for the presenters of the contracts in contract/. Each presenter hands itself to its view
 * through the view's setPresenter method when it is built.
 */
public interface BasePresenter {
}
