package com.allevel.smartdevicecontrol.model;

/**
 * One entry of the move-to-area request, sent as JSON.
 */
public class ChangeSpaceModel {

    private String spaceDeviceId;
    private String sn;

    public ChangeSpaceModel(String spaceDeviceId, String sn) {
        this.spaceDeviceId = spaceDeviceId;
        this.sn = sn;
    }
}
