/*
 * Wraps a single DoorlockUser object behind a getter and setter and holds no other state.
 */
package com.allevel.smartdevicecontrol.model;

import com.valletix.n_life.info.DoorlockUser;

public class DoorLockUserInfo {

    DoorlockUser doorlockUser;

    public DoorlockUser getDoorlockUser() {
        return doorlockUser;
    }

    public void setDoorlockUser(DoorlockUser doorlockUser) {
        this.doorlockUser = doorlockUser;
    }
}
