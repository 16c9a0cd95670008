/*
 * Pairs a scene panel view and presenter. The presenter looks up configuration by device MACs,
 * lists target devices and scenes, and adds or edits device and scene configuration for a panel
 * Device. The view gets tasks mapped by string key, scene lists and target device lists.
 */
package com.allevel.smartdevicecontrol.contract.area;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;

import java.util.List;
import java.util.Map;

public interface ScenePanelContract {
    interface ScenePanelView extends BaseView<ScenePanelPresenter> {
        void showData(Map<String, LinkageTaskInfo> keyList);
        void showSceneData(List<LinkageSceneInfo> keyList);

        void showTodoDevice(List<LinkageDevice> todoDevice);
    }

    interface ScenePanelPresenter extends BasePresenter {
        void findConfigureFromServer(List<String> deviceMac);
        void getAllTodoDevice();

        void getAllTodoScene();

        void addDeviceConfigure(Device curtainPanel, List<LinkageDevice> addDeviceItems);

        /**
         * Edits carry a serverId and an isEditMasterData flag that adds lack; the device and scene
         * variants share this shape.
         */
        void editDeviceConfigure(Device curtainPanel, List<LinkageDevice> editDeviceItems, String serverId, boolean isEditMasterData);

        void addSceneConfigure(Device curtainPanel, List<LinkageSceneInfo> addDeviceItems);

        void editSceneConfigure(Device curtainPanel, List<LinkageSceneInfo> editDeviceItems, String serverId, boolean isEditMasterData);
    }

}
