/*
 * Pairs a rename view and presenter. One updateDeviceName overload works in bulk from
 * AddDeviceBean entries plus lock Device info, and the other renames one Device with five strings.
 * Results come back as a string.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.List;

public interface ModifyDeviceContract {
    interface ModifyDeviceView extends BaseView<ModifyDevicePresenter> {
        void showModifyData(String result);
    }

    interface ModifyDevicePresenter extends BasePresenter {
        void updateDeviceName(List<AddDeviceBean> datas, List<Device> lockInfo);
        void updateDeviceName(Device device, String newName,String newName2,String getDeviceExt2,String getDeviceExt3,String getDeviceExt4);
    }

}
