/*
 * Sends gateway linkage operations (add, delete, query, rename, status change, edit, details) to a
 * new GatewayLinkageBiz for each call and passes each success result back to the GatewayView on
 * the UI thread. Each callback reads positional values from the varargs result, casts them, and
 * either calls a typed view callback or builds a "code=operation" message. queryAllGaLinkage also
 * stores the returned list in the GatewayLinkageParam singleton under Global.sncode, which is what
 * later lookups by id read from.
 */
package com.allevel.smartdevicecontrol.presenter;

import android.app.Activity;
import android.content.Context;

import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.LinkageBiz.GatewayLinkageBiz;
import com.allevel.smartdevicecontrol.contract.GatewayContract;
import com.allevel.smartdevicecontrol.param.linkage.gateway.GatewayLinkageParam;

import java.util.List;

public class GatewayPresenter implements GatewayContract.GatewayPresenter {

    private GatewayContract.GatewayView gatewayView;
    private Activity activity;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. A null context gives
     * a null activity, and every callback below then drops its result instead of telling the view.
     */
    public <T extends GatewayContract.GatewayView> GatewayPresenter(Context context, T gatewayView) {
        gatewayView.setGateWayPresenter(this);
        this.gatewayView = gatewayView;
        activity = (Activity) context;
    }

    @Override
    public int addDeviceLinkageTask(String taskName, List<LinkageCondition> conditionList, List<LinkageTask> taskList) {

        new GatewayLinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The biz supplies state, id and name as Strings at positions 0 to 2. For example
                // ("1","25","Kitchen") becomes addDeviceLinkageTask_callBack(1, 25, "Kitchen"). A
                // non-numeric state or id throws NumberFormatException on the UI thread.
                final String state = (String) t[0];
                final String linkageId = (String) t[1];
                final String name = (String) t[2];
                if (activity!=null){
                    // The view is updated only through runOnUiThread, which runs the code at once
                    // if already on the UI thread and otherwise posts it there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gatewayView.addDeviceLinkageTask_callBack(Integer.parseInt(state),Integer.parseInt(linkageId),name);
                        }
                    });
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).addDeviceLinkageTask(taskName, conditionList, taskList);


        // The return value is always 0, whatever the outcome. The real result reaches the view
        // only through addDeviceLinkageTask_callBack.
        return 0;
    }

    @Override
    public void deleteLinkageTask(List<Integer> linkageIdList) {
        new GatewayLinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The message is the first result value plus a suffix, for example "0=deleteTask".
                // The suffix marks which operation a showGateWaySuccessMsg message belongs to.
                final String msg =  t[0] + "=deleteTask";
                if (activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gatewayView.showGateWaySuccessMsg(msg);
                        }
                    });
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).deleteLinkageTask(linkageIdList);
    }

    @Override
    public void queryAllGaLinkage() {
        new GatewayLinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // Unchecked cast of the first result. A null list is neither cached nor reported.
                List<LinkageInfo> linkageInfos = (List<LinkageInfo>) t[0];
                if (linkageInfos!=null){
                    //用map缓存query到的所有linkageInfo 便于增删改查使用
                    GatewayLinkageParam.getInstance().putLinkageGateway(Global.sncode,linkageInfos);

                    if (activity!=null){
                       activity.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               // The message is always the fixed "0=queryAllLinkage", sent only
                               // after the cache has been filled, so the view can read
                               // GatewayLinkageParam by then.
                               gatewayView.showGateWaySuccessMsg("0=queryAllLinkage");
                           }
                       });
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).queryAllGaLinkage();
    }

    @Override
    public void updateLinkageStatus(int linkageType, int linkageId, int linkageStatus) {
        new GatewayLinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // For example, a first result of 1 gives "1=updateStatus". The first argument is
                // joined as text, so no cast to String is made.
                final String msg = t[0] + "=updateStatus" ;
                if (activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gatewayView.showGateWaySuccessMsg(msg);
                        }
                    });
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).updateLinkageStatus(linkageType,linkageId,linkageStatus);
    }


    @Override
    public void updateLinkageName(int linkageType, int linkageId, String linkageName) {
        new GatewayLinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // Same pattern as the status update, with the "=updateName" suffix.
                final String msg = t[0] + "=updateName" ;
                if (activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gatewayView.showGateWaySuccessMsg(msg);
                        }
                    });
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).updateLinkageName(linkageType,linkageId,linkageName);
    }

    @Override
    public void updateDeviceLinkageTask(int linkageId, String taskName, List<LinkageCondition> conditionList, List<LinkageTask> taskList) {
        new GatewayLinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // Here the first result must be a String and is shown as-is, with no operation
                // suffix added.
                final String returnMsg = (String) t[0];
                if (activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gatewayView.showGateWaySuccessMsg(returnMsg);
                        }
                    });
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).updateDeviceLinkageTask(linkageId,taskName,conditionList,taskList);
    }

    @Override
    public void addSceneLinkageTask(String taskName, List<LinkageCondition> conditionList, List<LinkageTask> taskList) {
        new GatewayLinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // Same positional parsing as the device add, but the result goes to
                // addSceneLinkageTask_callBack, and this method returns nothing.
                final String state = (String) t[0];
                final String linkageId = (String) t[1];
                final String name = (String) t[2];
                if (activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gatewayView.addSceneLinkageTask_callBack(Integer.parseInt(state),Integer.parseInt(linkageId),name);
                        }
                    });
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).addSceneLinkageTask(taskName, conditionList, taskList);
    }

    @Override
    public void updateSceneLinkageTask(int linkageId, String taskName, List<LinkageCondition> conditionList, List<LinkageTask> taskList) {
        new GatewayLinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // As in updateDeviceLinkageTask, the text from the biz is passed through without a
                // suffix, so the two edits cannot be told apart by their messages.
                final String returnMsg = (String) t[0];
                if (activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gatewayView.showGateWaySuccessMsg(returnMsg);
                        }
                    });
                }
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).updateSceneLinkageTask(linkageId,taskName,conditionList,taskList);
    }

    @Override
    public void getLinkageTaskDetails(int linkageId) {
        new GatewayLinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                 // The details object is passed straight to the view. The GatewayLinkageParam
                 // cache is not updated with it.
                 final LinkageInfo linkageInfo = (LinkageInfo) t[0];
                 if (activity!=null){
                     activity.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             gatewayView.getLinkageTaskDetails_callBack(linkageInfo);
                         }
                     });
                 }
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).getLinkageTaskDetails(linkageId);
    }
}
