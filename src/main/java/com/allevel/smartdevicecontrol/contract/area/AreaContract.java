/*
 * Pairs an area view and presenter: loadAreaData can be limited to local data, and the view gets
 * area titles plus devices grouped in a string-keyed map with an add flag. initLockData and
 * initLock exchange an area id and a Device, the view's form also taking the area name.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;

import java.util.List;
import java.util.Map;

public class AreaContract {
    public interface AreaView extends BaseView<AreaPresenter> {
        void setAreaTitle(List<AreaBean> areaList);

        void showAreaData(Map<String, List<DeviceBean>> devs, boolean addType);
        void initLock(String areaId, String areaName, Device dev);
    }

    public interface AreaPresenter extends BasePresenter {
        void loadAreaData(boolean justLocalData);
        void initLockData(String areaId, Device dev);
    }

}
