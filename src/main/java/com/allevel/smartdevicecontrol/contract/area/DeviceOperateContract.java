/*
 * Joins in one view and presenter the delete methods of DelDeviceContract and the rename methods
 * of ModifyDeviceContract, with the same signatures, plus showOpreateData for a further string
 * result.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.valletix.n_life.info.DeviceInfo;
import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;

import java.util.List;

public interface DeviceOperateContract {
    interface DeviceOperateView extends BaseView<DeviceOperatePresenter> {
        void showDelData(DeviceBean ret);

        void showModifyData(String result);
        void showOpreateData(String result);
    }

    interface DeviceOperatePresenter extends BasePresenter {
        void updateAreaName(String areaId, String areaName);
        void delDev(DeviceBean dev, DeviceInfo deviceInfo);
        void unbindDevice(DeviceBean dev);
        void delDevFromServer(DeviceBean dev);
        void delSingleDevFromServer(DeviceBean devModel);
        void updateDeviceName(List<AddDeviceBean> datas, List<Device> lockInfo);
        /**
         * The single-device rename takes the device and five strings; because all five share type
         * String, the compiler cannot catch a swapped argument, so order must match
         * implementations.
         */
        void updateDeviceName(Device device, String newName,String newName2,String getDeviceExt2,String getDeviceExt3,String getDeviceExt4);
    }

}
