/*
 * Pairs a linkage view with its presenter. The presenter loads devices, scenes and tasks by login
 * name and gateway MAC and edits tasks, and the view receives the full device list and the full
 * task list.
 */
package com.allevel.smartdevicecontrol.contract;

import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.BaseView;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;

import java.util.List;

public class LinkageContract {

    public interface LinkageView extends BaseView<LinkagePresenter> {
        void setAllDeviceDataList(List<LinkageDevice> deviceList);

        void setAllLinkageTaskList(List<LinkageTaskInfo> linkageInfos);
    }

    /**
     * Tasks are addressed by name strings throughout, not numeric ids; addTask takes a gateway
     * name and MAC, while editTask takes a login name and MAC.
     */
    public interface LinkagePresenter extends BasePresenter {

        void getAllDeviceSubByLoginName(String loginName,String gateWayMac);

        void loadLinkCondition();

        void editTask(String taskName, String loginName, String gateWayMac);

        void addTask(String taskName, String gateWayName, String gateWayMac);

        void updateTaskTrigger(String mastername);

        void updateTaskTodo(String slavename);

        void delTask(String name);

        void delTaskTodo(String name);

        void getScene(String loginname, String gate);

        void addTaskTriggerDevice(String groupname, String deviceName);

        void addTaskTodoDevice(String groupname, String deviceName);

        /**
         * Takes a whole LinkageSceneInfo rather than an id.
         */
        void doScene(LinkageSceneInfo linkageSceneInfo);

        void getTaskByLoginName(String loginName,String gateWayMac);

        void updateTask(String loginname, String mastername, String slavename);
    }
}
