/*
 * Pairs a move view and presenter: moveDevice takes one device name with a target area name and
 * id, or a map of selected devices with the current area id. Results come back as text.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;

import java.util.Map;

public interface MoveAreaContract {
    interface MoveAreaView extends BaseView<MoveAreaPresenter> {
        void showMoveData(String text);
    }

    interface MoveAreaPresenter extends BasePresenter {
        void moveDevice(String deviceName, String areaName, String areaId);

        void moveDevice(Map<String, String> selectedDevice, String currentAreaId);
    }

}
