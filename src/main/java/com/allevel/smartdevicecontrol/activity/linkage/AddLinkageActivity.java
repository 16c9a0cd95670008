/*
 * Collects a linkage task (trigger source, task name, and the devices or scenes to run) and saves
 * it. The trigger, target devices and scenes are kept in static holders, ParamBuilderUtil and
 * GatewayLinkageParam, which child screens fill. onResume redraws the trigger text from these
 * holders, and onDestroy resets part of them. Saving runs createTask, which either calls the
 * linkage presenter's addTask directly, or first creates the task through the gateway presenter.
 * In the second case, addTask is called once a gateway callback reports code 0, and a success
 * message then closes the wait dialog and finishes the screen.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.TimerSettingActivity;
import com.allevel.smartdevicecontrol.contract.GatewayContract;
import com.allevel.smartdevicecontrol.contract.LinkageContract;
import com.allevel.smartdevicecontrol.json.linkage.JsonParse;
import com.allevel.smartdevicecontrol.model.linkage.GateWayLinkageParamInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.param.linkage.LinkageDeviceParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSceneParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSourceParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageTaskParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageTaskParamJsonUtil;
import com.allevel.smartdevicecontrol.param.linkage.ParamBuilderUtil;
import com.allevel.smartdevicecontrol.param.linkage.gateway.GatewayLinkageParam;
import com.allevel.smartdevicecontrol.presenter.GatewayPresenter;
import com.allevel.smartdevicecontrol.presenter.LinkPresenter;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AddLinkageActivity extends BaseActivity implements View.OnClickListener, LinkageContract.LinkageView, GatewayContract.GatewayView {

    public static final int RESULT_DEVICE_TYPE = 240;
    /**
     * Request codes that onClick passes to startActivityForResult for the timer, trigger-source
     * and implement-task screens.
     */
    public static final int REQUEST_TIME_TYPE = 241;
    public static final int REQUEST_SOURCE_DEVICE_TYPE = 242;
    public static final int REQUEST_TODO_DEVICE_TYPE = 243;
    public static final int RESULT_SCENE_TYPE = 0xff;

    @BindView(R.id.text_linkage_device)
    TextView textLinkageDevice;
    @BindView(R.id.text_implement_task)
    TextView textImplementTask;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.edit_task_name)
    EditText editTaskName;
    @BindView(R.id.text_linkage_timer)
    TextView textLinkageTimer;
    @BindView(R.id.trigger_device_icon)
    ImageView iconImg;

    /**
     * Set only through setPresenter and setGateWayPresenter. The presenter objects built in
     * initView are not stored here, so both fields stay null until those callbacks run.
     */
    private LinkageContract.LinkagePresenter mlinkagePresenter;
    private GatewayContract.GatewayPresenter gatewayPresenter;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_add_link_task;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_link;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        // Each presenter is given this activity as its view. The references are not kept, and the
        // fields are filled only by the setter callbacks.
        new LinkPresenter(this, this);
        new GatewayPresenter(AddLinkageActivity.this, AddLinkageActivity.this);
        btnSave.setOnClickListener(this);
        textLinkageDevice.setOnClickListener(this);
        textImplementTask.setOnClickListener(this);
        textLinkageTimer.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The wait dialog opened here is closed by createTask's rejection branches, by a
            // failed gateway callback, or by showSuccessMsg.
            case R.id.btn_save:
                showWaitDialog("正在添加任务...");
                createTask();
                break;
            // This class reads no result data from these screens. Instead, onResume redraws the
            // trigger from ParamBuilderUtil when the user comes back.
            case R.id.text_linkage_device:
                startActivityForResult(new Intent(this, LinkageSourceListActivity.class), REQUEST_SOURCE_DEVICE_TYPE);
                break;
            case R.id.text_implement_task:
                startActivityForResult(new Intent(this, AddImplTaskActivity.class), REQUEST_TODO_DEVICE_TYPE);
                break;
            case R.id.text_linkage_timer:
                startActivityForResult(new Intent(this, TimerSettingActivity.class), REQUEST_TIME_TYPE);
                break;
        }
    }

    @Override
    public void setPresenter(LinkageContract.LinkagePresenter presenter) {
        this.mlinkagePresenter = presenter;
    }

    @Override
    public void showErrorMsg(String error) {
    }

    /**
     * Closes the wait dialog and leaves the screen. This ends the save flow when the presenter
     * reports success.
     */
    @Override
    public void showSuccessMsg(String success) {
        Toast.makeText(this, success, Toast.LENGTH_SHORT).show();
        dismissWaitDialog();
        finish();
    }

    /**
     * Joins every key of JsonParse's uType map into one string and reduces it to "T" or "R". "R"
     * alone, or "R" with "T" in either order, gives "R". "T", an empty map or any other mix gives
     * "T". Example: keys {T, R} join to "TR" or "RT", and both return "R".
     */
    private String getuType() {
        StringBuilder uTypeBuilder = new StringBuilder();

        for (String s : JsonParse.getuTypeMaps().keySet()) {
            uTypeBuilder.append(s);
        }

        String uType = uTypeBuilder.toString();
        if (uType.equals("T")) {
            return "T";
        } else if (uType.equals("R")) {
            return "R";
        } else if (uType.equals("TR") || uType.equals("RT")) {
            return "R";
        } else
            return "T";
    }

    @Override
    public void setGateWayPresenter(GatewayContract.GatewayPresenter presenter) {
        this.gatewayPresenter = presenter;
    }

    @Override
    public void showGateWaySuccessMsg(String success) {

    }

    @Override
    public void showGateWayErrorMsg(String error) {

    }

    /**
     * Gateway result for a device task. Code 0 continues to the second save step with the gateway
     * task id as a string, so 7 becomes "7". Any other code stops the save with a failure toast.
     */
    @Override
    public void addDeviceLinkageTask_callBack(int code, int taskId, String error) {
        if (code == 0) {
            buildLinkageParam(taskId + "");
        } else {
            dismissWaitDialog();
            Toast.makeText(this, R.string.warning_add_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scene counterpart of the device callback, with the same code 0 rule and the same
     * id-to-string conversion.
     */
    @Override
    public void addSceneLinkageTask_callBack(int code, int taskId, String error) {
        if (code == 0) {
            buildLinkageParam(taskId + "");
        } else {
            dismissWaitDialog();
            Toast.makeText(this, R.string.warning_add_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setAllDeviceDataList(List<LinkageDevice> allDeviceDataList) {

    }

    @Override
    public void setAllLinkageTaskList(List<LinkageTaskInfo> linkageTaskInfoList) {

    }

    @Override
    public void getLinkageTaskDetails_callBack(LinkageInfo linkageInfo) {

    }

    /**
     * Picks the save route from the shared holders, and devices take priority over scenes. With at
     * least one device and one gateway task, a "T" uType sends the task to the gateway first;
     * otherwise it goes straight to buildLinkageParam with an empty gateway id. Scenes follow the
     * same split, decided by the first scene's type.
     */
    private void createTask() {
        List<LinkageTask> todoTaskList = GatewayLinkageParam.getInstance().getLinkageTaskList();
        List<LinkageDeviceParam> deviceParamList = ParamBuilderUtil.getLinkageDeviceParamList();
        List<LinkageSceneParam> sceneParamList = ParamBuilderUtil.getLinkageSceneList();
        List<LinkageCondition> conditionList = GatewayLinkageParam.getInstance().getConditionToList();

        // && binds tighter than ||, so this rejects when both lists are null, when no condition is
        // stored, or when the name is empty. Example: an empty but non-null device list with a
        // null scene list passes this check and ends in the final else branch.
        if (deviceParamList == null && sceneParamList == null || conditionList.size() == 0 || TextUtils.isEmpty(editTaskName.getText().toString())) {
            dismissWaitDialog();
            Toast.makeText(this, "请完善联动信息后再保存", Toast.LENGTH_SHORT).show();
            return;
        }

        if (deviceParamList != null && deviceParamList.size() > 0) {//有要联动的设备

            if (todoTaskList.size() > 0) {
                if (getuType().equals("T")) {
                    GateWayLinkageParamInfo gateWayParam = buildGateWayParam();

                    gatewayPresenter.addDeviceLinkageTask(
                            gateWayParam.getTaskName(),
                            gateWayParam.getLinkageConditionList(),
                            gateWayParam.getLinkageTaskList()
                    );
                } else {
                    buildLinkageParam("");
                }
            } else {
                buildLinkageParam("");
            }
        } else if (sceneParamList != null && sceneParamList.size() > 0) {
            if (sceneParamList.size() > 0) {
                // Only the first scene's type decides the route for the whole scene list.
                if (sceneParamList.get(0).getSceneType().equals("T")) {

                    GateWayLinkageParamInfo gateWayParam = buildGateWayParam();

                    gatewayPresenter.addSceneLinkageTask(
                            gateWayParam.getTaskName(),
                            gateWayParam.getLinkageConditionList(),
                            gateWayParam.getLinkageTaskList()
                    );
                } else {
                    buildLinkageParam("");
                }
            }

        } else {
            dismissWaitDialog();
            Toast.makeText(this, "请添加联动设备", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the gateway request. It rebuilds the trigger condition from the shared source param,
     * swaps it into the shared condition list, and returns the name, conditions and gateway tasks.
     * An empty name shows a toast and returns an info object with nothing set.
     */
    private GateWayLinkageParamInfo buildGateWayParam() {
        GateWayLinkageParamInfo gateWayParamInfo = new GateWayLinkageParamInfo();

        String taskName = editTaskName.getText().toString();

        if (TextUtils.isEmpty(taskName)) {
            BaseApplication.showShortToast(R.string.warning_input_taskname);
        } else {

            LinkageSourceParam sourceParam = ParamBuilderUtil.getLinkageSourceParam();

            List<LinkageSourceParam> linkageSourceParams = new ArrayList<>();
            linkageSourceParams.add(sourceParam);

            // The list holds only the one shared source param, so this loop runs once.
            for (LinkageSourceParam param : linkageSourceParams) {
                String deviceId = param.getTriggerClientId();
                // Trigger condition and state must be decimal integer strings, because
                // Integer.parseInt throws NumberFormatException otherwise.
                int triggerCondition = Integer.parseInt(param.getTriggerCondition());
                // These display fields are cleared on the shared source object itself, so
                // afterwards showData finds no icon and skips redrawing the trigger.
                param.setDevicIcon(null);
                param.setDeviceName(null);
                param.setTriggerDays(null);
                param.setStratTime(null);
                param.setEndTime(null);
                param.setTriggerState(param.getTriggerState());
                int triggerState = Integer.parseInt(param.getTriggerState());
                // The (byte) cast keeps only the low 8 bits of the state, so 25 stays 25 while 300
                // becomes 44.
                LinkageCondition linkageCondition = new LinkageCondition(Util.getUidBytes(deviceId), triggerCondition, (byte) triggerState, (byte) 1);

                List<LinkageCondition> linkageConditionToList = GatewayLinkageParam.getInstance().getConditionToList();

                // Any equal condition already in the shared list is removed before
                // setConditionToList receives the new one. contains and remove compare using
                // LinkageCondition.equals.
                if (linkageConditionToList.contains(linkageCondition)) {
                    linkageConditionToList.remove(linkageCondition);
                }

                GatewayLinkageParam.getInstance().setConditionToList(linkageCondition);

            }

            List<LinkageCondition> conditionList = GatewayLinkageParam.getInstance().getConditionToList();

            List<LinkageTask> todoDeviceList = GatewayLinkageParam.getInstance().getLinkageTaskList();

            // When there are no gateway tasks, the returned info has no name or lists set.
            if (todoDeviceList.size() <= 0) {
                return gateWayParamInfo;
            }


            gateWayParamInfo.setTaskName(taskName);
            gateWayParamInfo.setLinkageConditionList(conditionList);
            gateWayParamInfo.setLinkageTaskList(todoDeviceList);

        }

        return gateWayParamInfo;
    }

    /**
     * Second save step. It serializes the trigger, the targets and a task record to JSON and
     * passes all three strings to the linkage presenter's addTask. gatewayTaskId holds the
     * gateway's id when the gateway step ran, and "" otherwise.
     */
    private void buildLinkageParam(String gatewayTaskId) {

        String taskName = editTaskName.getText().toString();

        if (TextUtils.isEmpty(taskName)) {
            BaseApplication.showShortToast(R.string.warning_input_taskname);
        } else {

            LinkageSourceParam sourceParam = ParamBuilderUtil.getLinkageSourceParam();

            List<LinkageSourceParam> linkageSourceParams = new ArrayList<>();
            linkageSourceParams.add(sourceParam);

            // The trigger condition is read before the display fields are cleared and then written
            // back after them.
            String triggerCondition = sourceParam.getTriggerCondition();

            sourceParam.setDevicIcon(null);
            sourceParam.setDeviceName(null);
            sourceParam.setTriggerDays(null);
            sourceParam.setStratTime(null);
            sourceParam.setEndTime(null);
            sourceParam.setTriggerCondition(triggerCondition);

            String sourceJson = LinkageTaskParamJsonUtil.getLinkageSourceJson(linkageSourceParams);

            String todoDeviceJson = "";
            // The target kind follows the global Constants.isAddLinkageScene flag, not whichever
            // list createTask found non-empty.
            if (!Constants.isAddLinkageScene) {
                List<LinkageDeviceParam> deviceParams = ParamBuilderUtil.getLinkageDeviceParamList();
                todoDeviceJson = LinkageTaskParamJsonUtil.getLinkageDeviceJson(deviceParams);
            } else {
                List<LinkageSceneParam> linkageSceneParamList = ParamBuilderUtil.getLinkageSceneList();
                todoDeviceJson = LinkageTaskParamJsonUtil.getSceneListJson(linkageSceneParamList);
            }

            LinkageTaskParam linkageTaskParam = new LinkageTaskParam();
            linkageTaskParam.setLoginName(BaseApplication.loginInfo.getUserName());
            // Execution flag, relation and type are fixed values. The task type is recomputed by
            // getuType.
            linkageTaskParam.setIsExecution("1");

            linkageTaskParam.setRelation("1");

            linkageTaskParam.setSn(Global.sncode);
            linkageTaskParam.setTaskName(taskName);
            linkageTaskParam.setGatewayTaskId(gatewayTaskId);
            linkageTaskParam.setTaskType(getuType());

            linkageTaskParam.setType("N");

            List<LinkageTaskParam> linkageTaskParamList = new ArrayList<>();
            linkageTaskParamList.add(linkageTaskParam);

            String jsonTaskParams = LinkageTaskParamJsonUtil.getTaskParamJson(linkageTaskParamList);

            mlinkagePresenter.addTask(jsonTaskParams, sourceJson, todoDeviceJson);
        }
    }


    /**
     * Runs on first show and on each return from a child screen, so the trigger line shows what is
     * currently in ParamBuilderUtil.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showData();

    }

    /**
     * Redraws the trigger only when both a device id and an icon are set. The icon name needs an
     * integer after its first underscore, which becomes the device type. Example: icon "x_100",
     * condition "0" and state "25" give the device name, then the comparison word for "0", then
     * "25℃".
     */
    private void showData() {
        LinkageSourceParam triggerData = ParamBuilderUtil.getLinkageSourceParam();
        if (!TextUtils.isEmpty(triggerData.getDeviceId()) && triggerData.getDevicIcon() != null) {

            // If the icon resource lookup throws, the stack trace is printed and the image stays
            // visible with its previous content.
            try {
                iconImg.setVisibility(View.VISIBLE);
                iconImg.setImageResource(Util.getIconRes(this, triggerData.getDevicIcon().toLowerCase()));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            StringBuilder stateTextBuilder = new StringBuilder();

            buildCondition(triggerData.getTriggerCondition(), triggerData.getTriggerState(), Integer.parseInt(triggerData.getDevicIcon().split("_")[1]), stateTextBuilder);

            textLinkageDevice.setText(triggerData.getDeviceName() + stateTextBuilder.toString());


        }
    }

    // threeType is the numeric device type taken from the icon name
    private void buildCondition(String triggerCondition, String triggerState, int threeType, StringBuilder stateTextBuilder) {
        // Condition codes other than "0", "2" and "4" are shown as the raw code, so "3" appears as
        // "3".
        String conType = triggerCondition;
        switch (triggerCondition) {
            case "0":
                conType = "大于";
                break;
            case "2":
                conType = "等于";
                break;
            case "4":
                conType = "小于";
                break;
        }
        // Type 100 gets a ℃ unit and 101 a percent sign. The listed curtain-like types use the
        // open/close strings. Every other type uses the water-state pair, where state "1" picks
        // the first string and anything else the second.
        switch (threeType) {
            case 100:
                stateTextBuilder.append(conType);
                stateTextBuilder.append(triggerState);
                stateTextBuilder.append("℃");
                break;
            case 101:
                stateTextBuilder.append(conType);
                stateTextBuilder.append(triggerState);
                stateTextBuilder.append("%");
                break;
            case 105:
            case 203:
            case 208:
            case 209:
            case 210:
                if (triggerState.equals("1"))
                    stateTextBuilder.append(getString(R.string.device_curtain_open) + "启");
                else
                    stateTextBuilder.append(getString(R.string.device_curtain_close) + "闭");
                break;
            default:
                if (triggerState.equals("1"))
                    stateTextBuilder.append(getString(R.string.warning_state_water_01));
                else
                    stateTextBuilder.append(getString(R.string.warning_state_water_00));
                break;
        }
    }

    /**
     * Resets the shared trigger days and device id and empties the device and scene lists. The
     * next visit to this screen then starts with no trigger shown and no targets.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        LinkageSourceParam triggerData = ParamBuilderUtil.getLinkageSourceParam();
        triggerData.setTriggerDays(null);
        triggerData.setDeviceId(null);

        // Either list may be null, hence the null checks before clearing.
        if (ParamBuilderUtil.getLinkageDeviceParamList() != null)
            ParamBuilderUtil.getLinkageDeviceParamList().clear();

        if (ParamBuilderUtil.getLinkageSceneList() != null)
            ParamBuilderUtil.getLinkageSceneList().clear();
    }

}
