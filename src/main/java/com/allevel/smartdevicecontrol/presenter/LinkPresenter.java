/*
 * Presenter for account-level linkage tasks and scenes. It sends each request to a new LinkageBiz
 * and turns the raw JSON text that comes back into either a parsed list for the LinkageView or a
 * short status message. Status replies go through Util.parseCode and are shown as
 * "<code>=<operation>", except addTask, which maps code "1" to a success text and anything else to
 * a failure text. Unlike GatewayPresenter, the callbacks call the view directly without switching
 * to the UI thread.
 */
package com.allevel.smartdevicecontrol.presenter;

import android.app.Activity;
import android.content.Context;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.LinkageBiz.LinkageBiz;
import com.allevel.smartdevicecontrol.contract.LinkageContract;
import com.allevel.smartdevicecontrol.json.linkage.JsonParse;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

/**
 * 通用联动
 */
 public class LinkPresenter implements LinkageContract.LinkagePresenter {
    private Activity activity;
    private LinkageContract.LinkageView linkageView;
    /**
     * These flags must be compile-time constants to be used as switch case labels. "0" selects
     * getLinkageDevice, "1" selects getLinkageSource, and any other value selects
     * getDeviceListFromMap.
     */
    public final static String linkageDeviceFlag = "0";
    public final static String linkageSourceFlag = "1";

    /**
     * The context is cast to Activity, so a context that is not an Activity throws
     * ClassCastException here.
     */
    public <T extends LinkageContract.LinkageView> LinkPresenter(Context context, T linkageView) {
        linkageView.setPresenter(this);
        this.linkageView = linkageView;
        this.activity = (Activity) context;
    }

    @Override
    public void loadLinkCondition() {

    }

    @Override
    public void doScene(LinkageSceneInfo linkageSceneInfo) {
    }

    @Override
    public void getTaskByLoginName(String loginName, String clientId) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The first result is raw JSON text. The parsed list is given to the view without
                // a null check.
                List<LinkageTaskInfo> taskList = JsonParse.parseLinkageTaskList((String) t[0]);
                linkageView.setAllLinkageTaskList(taskList);
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).getTaskByLoginName(loginName, clientId);
    }

    @Override
    public void getAllDeviceSubByLoginName(String loginName, final String flag) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                List<LinkageDevice> deviceList;
                // The return value is not used. The getters below look up results by
                // Global.sncode, so this parse runs before them.
                JsonParse.parseDeviceList((String) t[0]);
                switch (flag) {
                    case linkageSourceFlag:
                        deviceList = JsonParse.getLinkageSource(Global.sncode);
                        break;

                    case linkageDeviceFlag:
                        deviceList = JsonParse.getLinkageDevice(Global.sncode);
                        break;

                    default:
                        deviceList = JsonParse.getDeviceListFromMap(Global.sncode);
                        break;
                }
                // A null result leaves the view unchanged, with no empty-list update.
                if (deviceList != null)
                    linkageView.setAllDeviceDataList(deviceList);
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).getAllDeviceSubByLoginName(loginName);
    }

    @Override
    public void addTask(String loginName, String bsnTask, String bsnTodos) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                String code = Util.parseCode((String) t[0]);
                // Both outcomes go through showSuccessMsg. Only the text differs: "添加成功" for code
                // "1" and "添加失败" otherwise.
                if (code.equals("1")) {
                    linkageView.showSuccessMsg("添加成功");
                } else {
                    linkageView.showSuccessMsg("添加失败");
                }
            }

            @Override
            public void failed(String errorMsg) {
                // A failed request is logged and then shown with the same failure text as a code
                // other than "1".
                LogUtil.e("addTask", "======" + errorMsg);
                linkageView.showSuccessMsg("添加失败");
            }
        }).addTask(loginName, bsnTask, bsnTodos);
    }

    @Override
    public void delTask(String bsnTaskId) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                String code = Util.parseCode((String) t[0]);
                linkageView.showSuccessMsg(code + "=del");
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).delTask(bsnTaskId);
    }

    @Override
    public void delTaskTodo(String bsnTaskTodoId) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                String code = Util.parseCode((String) t[0]);
                linkageView.showSuccessMsg(code + "=del=todo");
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).delTaskTodo(bsnTaskTodoId);
    }

    @Override
    public void addTaskTodoDevice(String bsnTaskTodoId, String bsnTaskTodoDeviceIds) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                String code = Util.parseCode((String) t[0]);
                linkageView.showSuccessMsg(code + "=add");
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).addTaskTodoDevice(bsnTaskTodoId, bsnTaskTodoDeviceIds);
    }

    @Override
    public void updateTask(String bsnTaskId, String bsnTask, String bsnTaskTodoId) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                String code = Util.parseCode((String) t[0]);
                // updateTask, updateTaskTodo and updateTaskTrigger all report with the
                // "=updateTodo" suffix, so the message does not show which of the three finished.
                linkageView.showSuccessMsg(code + "=updateTodo");
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).updateTask(bsnTaskId, bsnTask, bsnTaskTodoId);
    }

    @Override
    public void updateTaskTodo(String bsnTaskTodoDevice) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                String code = Util.parseCode((String) t[0]);
                linkageView.showSuccessMsg(code + "=updateTodo");
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).updateTaskTodo(bsnTaskTodoDevice);
    }

    @Override
    public void getScene(String loginName, String bsnSceneId) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                String json = (String) t[0];
                // The whole scene JSON is passed through showSuccessMsg as the message text and is
                // also logged.
                linkageView.showSuccessMsg(json);
                LogUtil.e("getScene", "======" + json);
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).getScene(loginName, bsnSceneId);
    }

    @Override
    public void addTaskTriggerDevice(String bsnTaskTriggerId, String bsnTaskTriggerDeviceIds) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The result is only logged. The view is not told about it.
                String json = (String) t[0];
                LogUtil.e("addTaskTriggerDevice", "======" + json);
            }

            @Override
            public void failed(String errorMsg) {

            }
        }).addTaskTriggerDevice(bsnTaskTriggerId, bsnTaskTriggerDeviceIds);
    }

    @Override
    public void updateTaskTrigger(String bsnTaskTriggerIds) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                String code = Util.parseCode((String) t[0]);
                linkageView.showSuccessMsg(code + "=updateTodo");
            }

            @Override
            public void failed(String errorMsg) {
                // The failure is logged only, with no message to the view.
                LogUtil.e("updateTaskTrigger", "======" + errorMsg);

            }
        }).updateTaskTrigger(bsnTaskTriggerIds);
    }

    @Override
    public void editTask(String bsnSceneIds, String bsnSceneDeviceIds, String updateSceneDeviceStr) {
        new LinkageBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                String code = Util.parseCode((String) t[0]);
                linkageView.showSuccessMsg(code + "=bsnTask");

            }

            @Override
            public void failed(String errorMsg) {
                LogUtil.e("editTask", "======" + errorMsg);
                // A failure always shows the fixed "0=bsnTask" through showErrorMsg, while success
                // shows the parsed code through showSuccessMsg.
                linkageView.showErrorMsg("0=bsnTask");
            }
        }).editTask(bsnSceneIds, bsnSceneDeviceIds, updateSceneDeviceStr);
    }
}
