/*
 * Pairs a device-deleting view and presenter: delDev takes a DeviceBean together with a
 * DeviceInfo, and unbinding, two server deletes and area renaming take their own arguments. The
 * view receives the affected DeviceBean.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.valletix.n_life.info.DeviceInfo;
import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.DeviceBean;

public interface DelDeviceContract {
    interface DelDeviceView extends BaseView<DelDevicePresenter> {
        void showDelData(DeviceBean ret);
    }

    interface DelDevicePresenter extends BasePresenter {
        void updateAreaName(String areaId, String areaName);
        void delDev(DeviceBean dev, DeviceInfo deviceInfo);
        void unbindDevice(DeviceBean dev);
        void delDevFromServer(DeviceBean dev);
        void delSingleDevFromServer(DeviceBean dev);
    }

}
