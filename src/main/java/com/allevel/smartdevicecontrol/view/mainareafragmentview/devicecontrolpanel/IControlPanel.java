package com.allevel.smartdevicecontrol.view.mainareafragmentview.devicecontrolpanel;

/**
 * The control panel interface
 */

public interface IControlPanel {
    /**
     * Implemented by every ControlPanel; each implementation shown ignores the value.
     */
    void sendRecentValue(String value);
}
