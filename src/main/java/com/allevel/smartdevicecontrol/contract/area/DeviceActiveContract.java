/*
 * Pairs a device-activation view and presenter: activation takes address, name and type, deletion
 * takes address and client id, and showActiveResult carries no data.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;

public interface DeviceActiveContract {
    interface DeviceActiveView extends BaseView<DeviceActivePresenter> {
        void showActiveResult();
    }

    interface DeviceActivePresenter extends BasePresenter {
        void activeDevice(String address, String deviceName, String type);
        void deleteDevice(String address, String clientId);
    }
}
