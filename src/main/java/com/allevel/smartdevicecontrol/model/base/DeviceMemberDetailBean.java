package com.allevel.smartdevicecontrol.model.base;

/**
 * The server's reply on one lock member.
 */
public class DeviceMemberDetailBean extends BaseMsgResponseBean {

    private String activationStatus;

    public String getActivationStatus() {
        return activationStatus;
    }
}
