/*
 * Pairs a gateway view with its presenter for linkage tasks. The presenter takes requests to read,
 * add, update, rename, change status of and delete linkages, and the view receives callbacks for
 * task details and add results.
 */
package com.allevel.smartdevicecontrol.contract;

import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.allevel.smartdevicecontrol.BasePresenter;
import com.allevel.smartdevicecontrol.GateWayBaseView;

import java.util.List;

public class GatewayContract {
    /**
     * Add results arrive with ret, a device mask and the task name, through one callback for scene
     * linkages and one for device linkages.
     */
    public interface GatewayView extends GateWayBaseView<GatewayPresenter> {
        void getLinkageTaskDetails_callBack(LinkageInfo linkageInfo);

        void addSceneLinkageTask_callBack(int ret, int devicemask, String name);

        void addDeviceLinkageTask_callBack(int ret, int devicemask, String name);
    }

    public interface GatewayPresenter extends BasePresenter {
        void getLinkageTaskDetails(int linkageId);

        /**
         * The only presenter method here that returns a value rather than void.
         */
        int addDeviceLinkageTask(String name, List<LinkageCondition> conditions, List<LinkageTask> tasks);

        void addSceneLinkageTask(String name, List<LinkageCondition> conditions, List<LinkageTask> tasks);

        void updateDeviceLinkageTask(int linkageId, String name, List<LinkageCondition> conditions, List<LinkageTask> tasks);

        void updateSceneLinkageTask(int linkageId, String name, List<LinkageCondition> conditions, List<LinkageTask> tasks);

        void queryAllGaLinkage();

        void updateLinkageName(int linkageId, int newNameSerNum, String newName);

        void updateLinkageStatus(int linkageId, int status, int linkageType);

        void deleteLinkageTask(List<Integer> linkageIds);
    }
}
