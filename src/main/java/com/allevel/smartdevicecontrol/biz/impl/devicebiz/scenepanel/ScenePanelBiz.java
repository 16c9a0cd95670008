/*
 * Manages scene panel key configuration in two stores: the SDK side through SDKDataSource (the Ga
 * methods) and the server side as tasks through HttpDataSource. The SDK modify methods reuse the
 * add calls, and the scene server calls reuse the device ones. SDK replies succeed on an int code
 * of 0 at index 1, and server replies succeed when Util.parseCode returns "1". Read calls use
 * Global.sncode, and two of them take the user name from BaseApplication.loginInfo; results arrive
 * as parsed lists or a uid-to-task map through the inherited callback.
 */
package com.allevel.smartdevicecontrol.biz.impl.devicebiz.scenepanel;

import com.valletix.n_life.info.ScenePanelTask;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.DeviceBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.data.SDKDataSource;
import com.allevel.smartdevicecontrol.json.linkage.JsonParse;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.model.linkage.TriggerDevice;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScenePanelBiz extends DeviceBiz {

    public ScenePanelBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    public void addDeviceConfigureToGa(byte[] uid, List<ScenePanelTask> tasks){
        SDKDataSource.getSdkDataSource().configureKeyDevice(uid, tasks, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] data) {
                // The SDK reply holds a result string at index 0 and a code at index 1, which must
                // be a boxed Integer for the cast to work. Code 0 counts as success and any other
                // value as failure. Every branch hands the callback an empty string, so neither
                // the result text nor the error detail reaches the caller.
                String result = (String)data[0];
                int code = (int)data[1];
                if (code == 0) {
                    callback.success("");
                } else {
                    callback.failed("");
                }
            }

            @Override
            public void failed(String error) {
                callback.failed("");
            }
        });
    }

    public void addDeviceConfigureToServer(String username, String scenePanelGroupUid, String keys){
        HttpDataSource.getHttpDataSource().addTask(username, scenePanelGroupUid, keys, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] data) {
                // This succeeds only when Util.parseCode on the reply returns "1", and success
                // carries no data. Any other code, or a transport failure, calls failed with an
                // empty message.
                if (Util.parseCode((String) data[0]).equals("1")) {
                    callback.success();
                } else {
                    callback.failed("");
                }
            }

            @Override
            public void failed(String error) {
                callback.failed("");
            }
        });
    }

    /**
     * Reply handling matches the device variant, but the list goes to configureKeyScene instead of
     * configureKeyDevice.
     */
    public void addSceneConfigureToGa(byte[] uid, List<ScenePanelTask> scenes){
        SDKDataSource.getSdkDataSource().configureKeyScene(uid, scenes, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] data) {
                String result = (String)data[0];
                int code = (int)data[1];
                if (code == 0) {
                    callback.success("");
                } else {
                    callback.failed("");
                }
            }

            @Override
            public void failed(String error) {
                callback.failed("");
            }
        });
    }

    /**
     * Scene and device settings both go to addTask with the same three arguments.
     */
    public void addSceneConfigureToServer(String username, String scenePanelGroupUid, String keys){
        addDeviceConfigureToServer(username, scenePanelGroupUid, keys);
    }

    /**
     * An SDK-side edit resends the task list through the same add call.
     */
    public void modifyDeviceConfigureToGa(byte[] uid, List<ScenePanelTask> tasks){
        addDeviceConfigureToGa(uid, tasks);
    }

    /**
     * The add call takes the panel group uid, but an edit addresses an existing task by taskId
     * through editTask. The "1" check on the reply is the same.
     */
    public void modifyDeviceConfigureToServer(String username, String taskId, String keys){
        HttpDataSource.getHttpDataSource().editTask(username, taskId, keys, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] data) {
                if (Util.parseCode((String) data[0]).equals("1")) {
                    callback.success();
                } else {
                    callback.failed("");
                }
            }

            @Override
            public void failed(String error) {
                callback.failed("");
            }
        });
    }

    public void modifySceneConfigureToGa(byte[] uid, List<ScenePanelTask> scenes){
        addSceneConfigureToGa(uid, scenes);
    }

    public void modifySceneConfigureToServer(String username, String taskId, String keys){
        modifyDeviceConfigureToServer(username, taskId, keys);
    }

    /**
     * This clears the key configuration for the given uid on the SDK side only and leaves the
     * server's task untouched. The two stores can differ unless the caller also updates the
     * server.
     */
    public void deleteConfigureToGa(byte[] uid){
        SDKDataSource.getSdkDataSource().deleteConfigureKey(uid, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] data) {
                String result = (String)data[0];
                int code = (int)data[1];
                if (code == 0) {
                    callback.success("");
                } else {
                    callback.failed("");
                }
            }

            @Override
            public void failed(String error) {
                callback.failed("");
            }
        });
    }

    public void getSceneFromServer(){
        // The user name and Global.sncode are read at call time, so BaseApplication.loginInfo must
        // be set before this runs. The parsed scene list is delivered as it is.
        HttpDataSource.getHttpDataSource().getScene(BaseApplication.loginInfo.getUserName(), Global.sncode, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] data) {
                String json = (String)data[0];
                List<LinkageSceneInfo> scenes = JsonParse.parseSceneList(json);
                callback.success(scenes);
            }

            @Override
            public void failed(String error) {
                callback.failed("");
            }
        });
    }

    public void getAllDeviceFromServer(String username){
        HttpDataSource.getHttpDataSource().getAllDeviceSubByLoginName(username, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... data) {
                // Unlike CurtainPanelBiz.queryAllDevice, nothing is filtered here: every
                // LinkageDevice that getLinkageDevice returns for Global.sncode is delivered.
                JsonParse.parseDeviceList((String) data[0]);
                List<LinkageDevice> devices = JsonParse.getLinkageDevice(Global.sncode);
                callback.success(devices);
            }

            @Override
            public void failed(String error) {
                callback.failed("");
            }
        });
    }

    public void findConfigureFromServer(List<String> uids){
        HttpDataSource.getHttpDataSource().getScenePanelTaskByLoginName(BaseApplication.loginInfo.getUserName(), Global.sncode,
                new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T... data) {
                        // Builds a map from each requested uid to the task whose trigger devices
                        // include it. A task with several matching triggers appears under each of
                        // those uids, and when two tasks trigger on the same uid, the later task
                        // in the reply overwrites the earlier one. For example, uids [a, b] with
                        // T1 triggered by a and T2 triggered by a and c give {a: T2}.
                        List<LinkageTaskInfo> taskInfos = JsonParse.parseLinkageTaskList((String) data[0]);
                        Map<String, LinkageTaskInfo> taskInfoMap = new HashMap<>();
                        for (LinkageTaskInfo linkageTaskInfo : taskInfos){
                            for (TriggerDevice device : linkageTaskInfo.getTriggerDeviceList()){
                                String uid = device.getDevice().getuID();
                                if (uids.contains(uid)){
                                    taskInfoMap.put(uid, linkageTaskInfo);
                                }
                            }
                        }
                        callback.success(taskInfoMap);
                    }

                    @Override
                    public void failed(String error) {
                        callback.failed("");
                    }
                });
    }

}
