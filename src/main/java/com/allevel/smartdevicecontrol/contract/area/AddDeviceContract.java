/*
 * Pairs an add-device view and presenter: addDevice takes a Set of integers, so duplicates
 * collapse, plus a clear flag; the view gets new and activated devices one at a time.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.Set;

public interface AddDeviceContract {
    interface AddDeviceView extends BaseView<AddDevicePresenter> {
        void newDeviceData(Device data);

        void activeDevice(Device data);
    }

    interface AddDevicePresenter extends BasePresenter {
        void addDevice(Set<Integer> devList, boolean clear);
    }

}
