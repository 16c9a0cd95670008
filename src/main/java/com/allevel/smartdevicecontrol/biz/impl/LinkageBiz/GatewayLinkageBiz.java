/*
 * Exposes gateway linkage task operations (listing, detail lookup, deletion, adding, editing,
 * renaming and enabling) by forwarding each request to the data source taken from
 * SDKDataSource.getSdkDataSource() in the constructor. Each method wraps the caller's BizCallback
 * in an anonymous DataProvider.DataCallback, so results arrive asynchronously instead of as return
 * values. Both outcomes pass through callBackSuccess and callBackFailed, which discard the result
 * when callback is null.
 */
package com.allevel.smartdevicecontrol.biz.impl.LinkageBiz;

import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageTask;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.SDKDataSource;

import java.util.List;

public class GatewayLinkageBiz implements BaseBiz {

    /**
     * Receives every result of this class; if null, the helpers at the bottom drop results instead
     * of failing.
     */
    public BizCallback callback;
    /**
     * Set once in the constructor and used by every request method below.
     */
    private SDKDataSource sdkDataSource;

    public GatewayLinkageBiz(BizCallback mCallback) {
        callback = mCallback;
        sdkDataSource = SDKDataSource.getSdkDataSource();
    }

    //获取所有网关联动
    public void queryAllGaLinkage() {
        // The SDK's result array is passed to callBackSuccess as the varargs array itself, so the
        // caller gets the same elements in the same order.
        sdkDataSource.queryAllGaLinkage(new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callBackSuccess(callback, data);
            }

            @Override
            public void failed(String data) {
                callBackFailed(callback, data);
            }
        });
    }

    //查询联动详情
    public void getLinkageTaskDetails(int taskId) {
        // taskId goes through unchecked, and the details come back later through callback.
        sdkDataSource.getLinkageTaskDetails(taskId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callBackSuccess(callback, data);
            }

            @Override
            public void failed(String data) {
                callBackFailed(callback, data);
            }
        });
    }

    //删除设备联动任务
    public void deleteLinkageTask(List<Integer> taskIdList) {
        // The whole list goes in one data source call, answered by a single success or failure
        // that covers every id in it; an empty list is forwarded as is.
        sdkDataSource.deleteLinkageTask(taskIdList, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callBackSuccess(callback, data);
            }

            @Override
            public void failed(String data) {
                callBackFailed(callback, data);
            }
        });
    }


    /**
     * Adds a task whose conditions are device conditions; the outcome is reported only through
     * callback, separately from this method's return value.
     */
    public int addDeviceLinkageTask(String taskName, List<LinkageCondition> aCondDevList, List<LinkageTask> aTaskList) {
        sdkDataSource.addDeviceLinkageTask(taskName, aCondDevList, aTaskList, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callBackSuccess(callback, data);
            }

            @Override
            public void failed(String msg) {
                callBackFailed(callback, msg);
            }
        });
        return 0;
    }

    //修改设备联动任务
    public void updateDeviceLinkageTask(int taskId, String taskName, List<LinkageCondition> aCondDevList,
                                        List<LinkageTask> aTaskList) {
        // Unlike updateLinkageName and updateLinkageStatus, no gateway id is passed here, so the
        // task is identified by taskId alone.
        sdkDataSource.updateDeviceLinkageTask(taskId, taskName, aCondDevList, aTaskList, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callBackSuccess(callback, data);
            }

            @Override
            public void failed(String msg) {
                callBackFailed(callback, msg);
            }
        });
    }

    //更新联动名称
    public void updateLinkageName(int gatewayId, int taskId, String taskName) {
        // Needs gatewayId as well as taskId, so the caller must know which gateway holds the task.
        sdkDataSource.updateLinkageName(gatewayId, taskId, taskName,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callBackSuccess(callback, data);
            }
            @Override
            public void failed(String msg) {
                callBackFailed(callback, msg);
            }
        });
    }

    //设置联动状态
    public void updateLinkageStatus(int gatewayId, int aLinkageId, int aEnable) {
        // aEnable is forwarded as a plain int with no range check here, so the data source decides
        // which values it accepts.
        sdkDataSource.updateLinkageStatus(gatewayId, aLinkageId, aEnable,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callBackSuccess(callback, data);
            }
            @Override
            public void failed(String msg) {
                callBackFailed(callback, msg);
            }
        });
    }

    //添加场景联动任务
    public void addSceneLinkageTask(String taskName, List<LinkageCondition> aCondSceneList, List<LinkageTask> aTaskList) {
        // Same flow as addDeviceLinkageTask, but the conditions list holds scene conditions and
        // the method returns nothing.
        sdkDataSource.addSceneLinkageTask( taskName, aCondSceneList, aTaskList,new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callBackSuccess(callback, data);
            }
            @Override
            public void failed(String msg) {
                callBackFailed(callback, msg);
            }
        });
    }

    //修改场景联动任务
    public void updateSceneLinkageTask(int taskId , String taskName , List<LinkageCondition> aCondSceneList ,
                                          List<LinkageTask> aTaskList){
        // Scene counterpart of updateDeviceLinkageTask; like it, the task is identified by taskId
        // alone, with no gateway id.
        sdkDataSource.updateSceneLinkageTask(taskId, taskName, aCondSceneList, aTaskList, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                callBackSuccess(callback, data);
            }

            @Override
            public void failed(String msg) {
                callBackFailed(callback, msg);
            }
        });





    }
    /**
     * Shared null guard for every request method: with a null callback, a success becomes a no-op
     * instead of a NullPointerException.
     */
    private <T> void callBackSuccess(BizCallback callback, T... data) {
        if (callback != null) {
            callback.success(data);
        }
    }

    /**
     * Same guard for failures; the message string is passed on unchanged, including when it is
     * null.
     */
    private void callBackFailed(BizCallback callback, String data) {
        if (callback != null) {
            callback.failed(data);
        }
    }
}
