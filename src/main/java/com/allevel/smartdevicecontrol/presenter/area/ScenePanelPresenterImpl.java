/*
 * Builds and stores trigger-to-action rules for a scene panel, with a device as the trigger and
 * either devices or scenes as the actions. Each public add or edit method first stores the trigger
 * and parses the checked items into three things: gateway task bytes (scenePanelTasks), server
 * JSON parameters (deviceParamList or sceneParamList) and the set of item types (deviceTypeSet).
 * If any checked item has type "R", the gateway is skipped and only the server is called, or the
 * gateway only gets a delete. Otherwise the gateway is written first, and on success the matching
 * server call follows through mHandler. The server steps read the shared fields when they run, so
 * the parse must come before them.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.valletix.n_life.info.ScenePanelTask;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.scenepanel.ScenePanelBiz;
import com.allevel.smartdevicecontrol.contract.area.ScenePanelContract;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.param.linkage.LinkageDeviceParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSceneParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSourceParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageTaskParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageTaskParamJsonUtil;
import com.allevel.smartdevicecontrol.util.InfraredUtil.IrUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class ScenePanelPresenterImpl implements ScenePanelContract.ScenePanelPresenter {
    private ScenePanelContract.ScenePanelView scenePanelView;
    private Context context;
    /**
     * Trigger set by each add or edit entry method, and read later by buildTriggerDeviceParam when
     * a server step runs.
     */
    private Device triggerDevice;
    /**
     * Replaced by parseTodoDevice on each device entry call, and serialised by the device server
     * steps.
     */
    private List<LinkageDeviceParam> deviceParamList;
    private List<LinkageSceneParam> sceneParamList;
    private Handler mHandler;
    /**
     * Gateway payload built by parseTodoDevice or parseTodoScene, with one entry per checked item
     * that gives a task, and passed to the gateway calls.
     */
    private List<ScenePanelTask> scenePanelTasks;
    /**
     * Types of the checked items; an "R" in it sends the whole request down the server-only or
     * delete path, and an empty set stops the request.
     */
    private Set<String> deviceTypeSet;

    public <T extends ScenePanelContract.ScenePanelView> ScenePanelPresenterImpl(Context context, T scenePanelView) {
        // The presenter registers itself with the view first, so the view can reach it before the
        // fields below are set.
        scenePanelView.setPresenter(this);
        this.context = context;
        this.scenePanelView = scenePanelView;
        // Only deviceParamList starts non-null; sceneParamList, scenePanelTasks and deviceTypeSet
        // stay null until a parse method assigns them.
        deviceParamList = new ArrayList<>();
        // A no-argument Handler binds to the looper of the thread that builds the presenter, and
        // the gateway callbacks post their follow-up work there.
        mHandler = new Handler();
    }

    /**
     * First step of the gateway-first device chain; isAddTask picks addDeviceConfigureToServer
     * with no task id, or modifyDeviceConfigureToServer with taskId, once the gateway accepts
     * dataList.
     */
    private void addDeviceConfigureToGa(final byte[] requestCode, List<ScenePanelTask> dataList, final String taskType, final String taskId, final boolean isAddTask) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                // The next step is posted to mHandler, not run inside the callback, so the server
                // call and its view updates happen on the handler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAddTask) {
                            addDeviceConfigureToServer(taskType);
                        } else {
                            modifyDeviceConfigureToServer(taskType, taskId);
                        }
                    }
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scenePanelView.showErrorMsg(context.getString(R.string.add_failed));
                    }
                });
            }
        }).addDeviceConfigureToGa(requestCode, dataList);
    }

    /**
     * Sends the task JSON with a null task id, the trigger JSON and the JSON of deviceParamList;
     * its callbacks update the view directly, without posting.
     */
    private void addDeviceConfigureToServer(String taskType) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                scenePanelView.showSuccessMsg("");
            }

            @Override
            public void failed(String msg) {
                scenePanelView.showErrorMsg(context.getString(R.string.add_failed));
            }
        }).addDeviceConfigureToServer(buildBaseParam(taskType, null), buildTriggerDeviceParam(triggerDevice), LinkageTaskParamJsonUtil.getLinkageDeviceJson(deviceParamList));
    }

    /**
     * Gateway update for device actions, always followed by the server modify on success; a
     * failure shows the modify_name_failed text.
     */
    private void modifyDeviceConfigureToGa(final byte[] requestCode, List<ScenePanelTask> dataList, final String taskType, final String taskId) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        modifyDeviceConfigureToServer(taskType, taskId);
                    }
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scenePanelView.showErrorMsg(context.getString(R.string.modify_name_failed));
                    }
                });
            }
        }).modifyDeviceConfigureToGa(requestCode, dataList);
    }

    /**
     * Server update keyed by taskId; every device edit path ends here, whichever gateway step runs
     * first.
     */
    private void modifyDeviceConfigureToServer(final String taskType, final String taskId) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                scenePanelView.showSuccessMsg("");
            }

            @Override
            public void failed(String msg) {
                scenePanelView.showErrorMsg(context.getString(R.string.modify_name_failed));
            }
        }).modifyDeviceConfigureToServer(buildBaseParam(taskType, taskId), buildTriggerDeviceParam(triggerDevice), LinkageTaskParamJsonUtil.getLinkageDeviceJson(deviceParamList));
    }

    /**
     * Sends only the request code to the gateway, with no task list, then runs the scene or device
     * server modify chosen by isSceneType; the edit methods call it for "R" items when isModify is
     * false.
     */
    private void deleteConfigureToGa(final byte[] requestCode, final String taskType, final String taskId, final boolean isSceneType) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSceneType) {
                            modifySceneConfigureToServer(taskType, taskId);
                        } else {
                            modifyDeviceConfigureToServer(taskType, taskId);
                        }
                    }
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scenePanelView.showErrorMsg(context.getString(R.string.modify_name_failed));
                    }
                });
            }
        }).deleteConfigureToGa(requestCode);
    }

    /**
     * Scene version of the gateway-first chain: isAddTask picks the scene add or the scene modify
     * on the server after the gateway accepts dataList.
     */
    private void addSceneConfigureToGa(final byte[] requestCode, List<ScenePanelTask> dataList, final String taskType, final String taskId, final boolean isAddTask) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAddTask) {
                            addSceneConfigureToServer(taskType);
                        } else {
                            modifySceneConfigureToServer(taskType, taskId);
                        }
                    }
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scenePanelView.showErrorMsg(context.getString(R.string.add_failed));
                    }
                });
            }
        }).addSceneConfigureToGa(requestCode, dataList);
    }

    /**
     * Reads sceneParamList, so parseTodoScene must have run first; before that the field is null.
     */
    private void addSceneConfigureToServer(String taskType) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                scenePanelView.showSuccessMsg("");
            }

            @Override
            public void failed(String msg) {
                scenePanelView.showErrorMsg(context.getString(R.string.add_failed));
            }
        }).addSceneConfigureToServer(buildBaseParam(taskType, null), buildTriggerDeviceParam(triggerDevice), LinkageTaskParamJsonUtil.getSceneListJson(sceneParamList));
    }

    /**
     * Gateway update for scene actions, followed by modifySceneConfigureToServer with the same
     * type and id.
     */
    private void modifySceneConfigureToGa(final byte[] requestCode, List<ScenePanelTask> dataList, final String taskType, final String taskId) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        modifySceneConfigureToServer(taskType, taskId);
                    }
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scenePanelView.showErrorMsg(context.getString(R.string.modify_name_failed));
                    }
                });
            }
        }).modifySceneConfigureToGa(requestCode, dataList);
    }

    /**
     * Server update for scene actions; every scene edit path ends here.
     */
    private void modifySceneConfigureToServer(final String taskType, final String taskId) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                scenePanelView.showSuccessMsg("");
            }

            @Override
            public void failed(String msg) {
                scenePanelView.showErrorMsg(context.getString(R.string.modify_name_failed));
            }
        }).modifySceneConfigureToServer(buildBaseParam(taskType, taskId), buildTriggerDeviceParam(triggerDevice), LinkageTaskParamJsonUtil.getSceneListJson(sceneParamList));
    }

    /**
     * On success the first element of the result array is cast to a raw Map for the view; a result
     * of any other type throws ClassCastException.
     */
    @Override
    public void findConfigureFromServer(List<String> taskIds) {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                scenePanelView.showData((Map) objInfos[0]);
            }

            @Override
            public void failed(String msg) {
                scenePanelView.showErrorMsg(context.getString(R.string.request_error));
            }
        }).findConfigureFromServer(taskIds);
    }

    @Override
    public void getAllTodoDevice() {
        // Device list for the current login user, taken from BaseApplication.loginInfo at call
        // time.
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                scenePanelView.showTodoDevice((List) objInfos[0]);
            }

            @Override
            public void failed(String msg) {
                scenePanelView.showErrorMsg(context.getString(R.string.request_error));
            }
        }).getAllDeviceFromServer(BaseApplication.loginInfo.getUserName());
    }

    @Override
    public void getAllTodoScene() {
        new ScenePanelBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(final T[] objInfos) {
                // The first element of the result is handed to the view as a raw List of scenes.
                scenePanelView.showSceneData((List) objInfos[0]);
            }

            @Override
            public void failed(String msg) {
                scenePanelView.showErrorMsg(context.getString(R.string.request_error));
            }
        }).getSceneFromServer();
    }

    @Override
    public void addDeviceConfigure(Device trigger, List<LinkageDevice> todoDeviceList) {
        triggerDevice = trigger;
        // The parse rebuilds scenePanelTasks, deviceParamList and deviceTypeSet before the checks
        // below read them.
        parseTodoDevice(todoDeviceList);
        // An empty set means no item was checked, or the list was empty; nothing is sent.
        if (deviceTypeSet.size() == 0) {
            scenePanelView.showErrorMsg("请选择设备");
            return;
        }
        // A single "R" item routes the whole request: for example, types {"T","R"} go to the
        // server only with task type "R", while {"T"} writes the gateway first with the trigger
        // uId as the request code.
        if (deviceTypeSet.contains("R")) {
            addDeviceConfigureToServer("R");
        } else {
            addDeviceConfigureToGa(trigger.getuId(), scenePanelTasks, "T", null, true);
        }
    }

    /**
     * Routing by item type and isModify: with "R", isModify true modifies on the server and false
     * deletes on the gateway, then modifies on the server. Without "R", true goes through
     * addDeviceConfigureToGa with isAddTask false, and false goes through
     * modifyDeviceConfigureToGa. Both of these end in modifyDeviceConfigureToServer.
     */
    @Override
    public void editDeviceConfigure(Device trigger, List<LinkageDevice> todoDeviceList, String taskId, boolean isModify) {
        triggerDevice = trigger;
        parseTodoDevice(todoDeviceList);
        if (deviceTypeSet.size() == 0) {
            scenePanelView.showErrorMsg("请选择设备");
            return;
        }
        if (deviceTypeSet.contains("R")) {
            if (isModify) {
                modifyDeviceConfigureToServer("R", taskId);
            } else {
                deleteConfigureToGa(trigger.getuId(), "R", taskId, false);
            }
        } else {
            if (isModify) {
                addDeviceConfigureToGa(trigger.getuId(), scenePanelTasks, "T", taskId, false);
            } else {
                modifyDeviceConfigureToGa(trigger.getuId(), scenePanelTasks, "T", taskId);
            }
        }
    }

    /**
     * Same routing as addDeviceConfigure, but over scenes, whose sceneType values fill
     * deviceTypeSet.
     */
    @Override
    public void addSceneConfigure(Device trigger, List<LinkageSceneInfo> todoSceneList) {
        triggerDevice = trigger;
        parseTodoScene(todoSceneList);
        if (deviceTypeSet.size() == 0) {
            scenePanelView.showErrorMsg("请选择场景");
            return;
        }
        if (deviceTypeSet.contains("R")) {
            addSceneConfigureToServer("R");
        } else {
            addSceneConfigureToGa(trigger.getuId(), scenePanelTasks, "T", null, true);
        }
    }

    /**
     * Same four-way routing as editDeviceConfigure, with the scene steps and isSceneType true for
     * the delete path.
     */
    @Override
    public void editSceneConfigure(Device trigger, List<LinkageSceneInfo> todoSceneList, String taskId, boolean isModify) {
        triggerDevice = trigger;
        parseTodoScene(todoSceneList);
        if (deviceTypeSet.size() == 0) {
            scenePanelView.showErrorMsg("请选择场景");
            return;
        }
        if (deviceTypeSet.contains("R")) {
            if (isModify) {
                modifySceneConfigureToServer("R", taskId);
            } else {
                deleteConfigureToGa(trigger.getuId(), "R", taskId, true);
            }
        } else {
            if (isModify) {
                addSceneConfigureToGa(trigger.getuId(), scenePanelTasks, "T", taskId, false);
            } else {
                modifySceneConfigureToGa(trigger.getuId(), scenePanelTasks, "T", taskId);
            }
        }
    }

    /**
     * Adds one server parameter per call: "T" items read getDevice() and "R" items read
     * getIrDevice(); any other uType adds nothing.
     */
    private void buildTodoDeviceParam(LinkageDevice linkageDevice) {
        if (linkageDevice.getuType().equals("T")) {
            final LinkageDeviceParam deviceParam = new LinkageDeviceParam();
            deviceParam.setDeviceId(linkageDevice.getDevice().getDeviceSubId() +"");
            deviceParam.setIsExecution("1");
            deviceParam.setTodoClientId(Util.getUid(linkageDevice.getDevice().getuId()));
            deviceParam.setTodoCmdType("0");
            String delayTime = linkageDevice.getTodoDelayTime();
            // An empty delay or "00" becomes "0"; other text passes through unchanged, so "05"
            // stays "05".
            deviceParam.setTodoDelay(TextUtils.isEmpty(delayTime) || delayTime.equals("00") ? "0" : delayTime);
            String todoPara = linkageDevice.getTodoPara();
            deviceParam.setTodoPara(TextUtils.isEmpty(todoPara) ? "0" : todoPara);
            deviceParam.setTodoSn(linkageDevice.getDevice().getDeviceSnid());
            deviceParam.setTodoState(linkageDevice.getTodoState());
            deviceParam.setTodoToken("");
            // Picks the same command as the signed byte chosen in parseTodoDevice, here written as
            // hex text for the server.
            if (linkageDevice.getDevice().getDeviceType() == DeviceDefineType.ZT_CURTAIN || linkageDevice.getDevice().getDeviceType() == DeviceDefineType.ZT_SHUTTER) {
                deviceParam.setTodoCmd("0x9a");
            } else {
                deviceParam.setTodoCmd("0x8e");
            }
            deviceParamList.add(deviceParam);
        } else if (linkageDevice.getuType().equals("R")) {
            final LinkageDeviceParam deviceParam = new LinkageDeviceParam();
            deviceParam.setDeviceId(linkageDevice.getIrDevice().getDeviceSubId() +"");
            deviceParam.setIsExecution("1");
            deviceParam.setTodoClientId(linkageDevice.getIrDevice().getuId());
            // IR actions use command type "3", and the command depends on whether infraredid is
            // "1".
            deviceParam.setTodoCmdType("3");
            if (linkageDevice.getIrDevice().getInfraredid().equals("1")) {
                deviceParam.setTodoCmd("0x8d");
            } else {
                deviceParam.setTodoCmd("0x97");
            }
            String delayTime = linkageDevice.getTodoDelayTime();
            deviceParam.setTodoDelay(TextUtils.isEmpty(delayTime) || delayTime.equals("00") ? "0" : delayTime);
            deviceParam.setTodoSn(linkageDevice.getIrDevice().getSn());
            // This one uId forces state "1" and, further down, skips the IR data lookup.
            if (linkageDevice.getIrDevice().getuId().equals("14,0,1")) {
                deviceParam.setTodoState("1");
            } else {
                // An empty state defaults to "0", which keeps the Integer.parseInt below from
                // failing on empty text.
                deviceParam.setTodoState(TextUtils.isEmpty(linkageDevice.getTodoState()) ? "0" : linkageDevice.getTodoState());
            }
            deviceParam.setTodoToken("");
            String todoPara = linkageDevice.getTodoPara();
            todoPara = TextUtils.isEmpty(todoPara) ? "0" : todoPara;
            // The latch is counted down by the IR data listener when it supplies data.
            CountDownLatch threadsSignal = new CountDownLatch(1);
            if (linkageDevice.getuType().equals("R") && !linkageDevice.getIrDevice().getuId().equals("14,0,1")) {
                if (TextUtils.isEmpty(linkageDevice.getTodoPara()) || linkageDevice.getTodoPara().equals("0")) {
                    // Integer.parseInt of a non-numeric state throws NumberFormatException.
                    IrUtil.getIrData(linkageDevice.getIrDevice().getuId() + "", String.valueOf(linkageDevice.getIrDevice().getInfraredid()), String.valueOf(linkageDevice.getIrDevice().getDeviceType()), Integer.parseInt(TextUtils.isEmpty(linkageDevice.getTodoState()) ? "0" : linkageDevice.getTodoState()), new IrUtil.IrDataListener() {
                        @Override
                        public void getData(String data) {
                            deviceParam.setTodoPara(data);
                            threadsSignal.countDown();
                        }
                    });
                } else {
                    deviceParam.setTodoPara(todoPara);
                }
            } else {
                deviceParam.setTodoPara(todoPara);
            }
            deviceParamList.add(deviceParam);
        }
    }

    /**
     * Builds a one-element trigger list as JSON, using the gateway sncode from Global and the
     * trigger's address from Util.getUid.
     */
    private String buildTriggerDeviceParam(Device trigger) {
        List<LinkageSourceParam> list = new ArrayList<>();
        LinkageSourceParam sourceParam = new LinkageSourceParam();
        String address = Util.getUid(trigger.getuId());
        // A sub id of 0 is looked up in the database by address; any other value is turned into a
        // string directly.
        sourceParam.setDeviceId(trigger.getDeviceSubId() == 0 ? BaseApplication.getApplication().getDBHelper().getSubId(address) : trigger.getDeviceSubId() + "");
        sourceParam.setTriggerSn(Global.sncode);
        sourceParam.setTriggerClientId(address);
        // The day, start and end time, condition and state values are fixed constants sent as
        // given.
        sourceParam.setTriggerDay("127");
        sourceParam.setTriggerStime("-28799000");
        sourceParam.setTriggerEtime("57599000");
        sourceParam.setTriggerCondition("2");
        sourceParam.setTriggerState("1");
        list.add(sourceParam);
        return LinkageTaskParamJsonUtil.getLinkageSourceJson(list);
    }

    /**
     * Wraps one task record as JSON; taskId is null on the add paths and set on the modify paths,
     * while the gateway task id and type stay fixed.
     */
    private String buildBaseParam(String taskType, String taskId) {
        LinkageTaskParam taskParam = new LinkageTaskParam();
        taskParam.setLoginName(BaseApplication.loginInfo.getUserName());
        taskParam.setTaskId(taskId);
        taskParam.setIsExecution("1");
        taskParam.setRelation("1");
        taskParam.setSn(Global.sncode);
        taskParam.setTaskName("");
        taskParam.setGatewayTaskId("1024");
        taskParam.setTaskType(taskType);
        taskParam.setType("S");
        List<LinkageTaskParam> list = new ArrayList<>();
        list.add(taskParam);
        return LinkageTaskParamJsonUtil.getTaskParamJson(list);
    }

    /**
     * Resets scenePanelTasks, deviceParamList and deviceTypeSet on each call and skips unchecked
     * items. Every checked item adds its uType and goes through buildTodoDeviceParam. Only items
     * with a non-null getDevice() produce a gateway task.
     */
    private void parseTodoDevice(List<LinkageDevice> todoDeviceList) {
        scenePanelTasks = new ArrayList<>();
        deviceParamList = new ArrayList<>();
        deviceTypeSet = new HashSet<>();
        for (LinkageDevice linkageDevice : todoDeviceList) {
            if (!linkageDevice.isChecked()) {
                continue;
            }
            deviceTypeSet.add(linkageDevice.getuType());
            if (linkageDevice.getDevice() != null) {
                int deviceType = linkageDevice.getDevice().getDeviceType();
                // signed byte values of the 0x9a / 0x8e commands
                int todoCmd = (deviceType == DeviceDefineType.ZT_CURTAIN || deviceType == DeviceDefineType.ZT_SHUTTER) ? -102 : -114;
                // An empty para or delay counts as 0. Integer.parseInt throws on non-numeric text,
                // and the byte cast wraps values above 127, so "200" becomes -56.
                int todoPara = Integer.parseInt(TextUtils.isEmpty(linkageDevice.getTodoPara()) ? "0" : linkageDevice.getTodoPara());
                int delayTime = Integer.parseInt(TextUtils.isEmpty(linkageDevice.getTodoDelayTime()) ? "0" : linkageDevice.getTodoDelayTime());
                // The device uId sent to the gateway is taken directly from the Device, while the
                // server parameter passes it through Util.getUid.
                ScenePanelTask task = new ScenePanelTask(linkageDevice.getDevice().getuId(), (byte) todoCmd, (byte) todoPara, (byte) delayTime);
                scenePanelTasks.add(task);
            }
            buildTodoDeviceParam(linkageDevice);
        }
    }

    /**
     * Resets scenePanelTasks, sceneParamList and deviceTypeSet, then gives one gateway task and
     * one server parameter for each checked scene, so the two lists stay the same length.
     */
    private void parseTodoScene(List<LinkageSceneInfo> todoSceneList) {
        scenePanelTasks = new ArrayList<>();
        sceneParamList = new ArrayList<>();
        deviceTypeSet = new HashSet<>();
        for (LinkageSceneInfo sceneInfo : todoSceneList) {
            if (!sceneInfo.isChecked()) {
                continue;
            }
            deviceTypeSet.add(sceneInfo.getSceneType());
            // For example, delay "3" and gateway scene id "12" give the task (byte) 3 and 12;
            // empty values give 0, and non-numeric ones throw NumberFormatException.
            int delayTime = Integer.parseInt(TextUtils.isEmpty(sceneInfo.getTodoDelay()) ? "0" : sceneInfo.getTodoDelay());
            int sceneId = Integer.parseInt(TextUtils.isEmpty(sceneInfo.getGatewaySceneId()) ? "0" : sceneInfo.getGatewaySceneId());
            ScenePanelTask task = new ScenePanelTask((byte) delayTime, sceneId);
            scenePanelTasks.add(task);
            buildTodoSceneParam(sceneInfo);
        }
    }

    /**
     * Copies the scene id as given and defaults an empty command, delay or parameter to "0"; the
     * scene type is kept so the server receives it with each action.
     */
    private void buildTodoSceneParam(LinkageSceneInfo sceneInfo) {
        LinkageSceneParam sceneParam = new LinkageSceneParam();
        sceneParam.setSceneId(sceneInfo.getSceneId());
        sceneParam.setIsExecution("1");
        sceneParam.setTodoCmd(TextUtils.isEmpty(sceneInfo.getTodoCmd()) ? "0" : sceneInfo.getTodoCmd());
        sceneParam.setTodoDelay(TextUtils.isEmpty(sceneInfo.getTodoDelay()) ? "0" : sceneInfo.getTodoDelay());
        sceneParam.setTodoPara(TextUtils.isEmpty(sceneInfo.getTodoParameter()) ? "0" : sceneInfo.getTodoParameter());
        sceneParam.setSceneType(sceneInfo.getSceneType());
        sceneParamList.add(sceneParam);
    }
}
