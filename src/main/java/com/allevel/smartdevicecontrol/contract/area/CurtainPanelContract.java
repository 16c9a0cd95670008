/*
 * Pairs a curtain panel view and presenter: the presenter queries devices and reads, adds or
 * deletes Ga configuration, the add taking a raw byte array. The view shows either a Device list
 * or a BindDeviceInfo list.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.valletix.n_life.info.BindDeviceInfo;
import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.List;

public interface CurtainPanelContract {
    interface CurtainPanelView extends BaseView<CurtainPanelPresenter> {
        void showData(List<Device> keyList);
        void showGaData(List<BindDeviceInfo> keyList);
    }

    interface CurtainPanelPresenter extends BasePresenter {
        void queryAllDevice();
        void queryConfigureFromGa(Device dev);
        void addDeviceConfigureToGa(Device dev, byte[] configure);
        void deleteConfigureToGa();
    }

}
