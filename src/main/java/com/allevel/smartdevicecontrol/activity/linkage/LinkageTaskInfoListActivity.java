/*
 * Edits one existing linkage task. It loads the task from the launching intent and shows its
 * trigger and its list of actions. The user can rename the task, swap the trigger, change its time
 * window, and add, remove or edit actions through sub-screens whose results come back in
 * onActivityResult. Saving compares the stored task type with one recomputed from the actions,
 * then creates, updates or deletes the gateway copy through the gateway presenter before writing
 * the task to the server through the linkage presenter. Both presenters report back with string
 * codes that either chain the next step or close the screen, while fields such as oldTaskType,
 * newTaskType, isSceneTask, hasUpdateData and needDelTask carry state between steps.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.TimerSettingActivity;
import com.allevel.smartdevicecontrol.adapter.linkage.LinkageDeviceListAdapter;
import com.allevel.smartdevicecontrol.contract.GatewayContract;
import com.allevel.smartdevicecontrol.contract.LinkageContract;
import com.allevel.smartdevicecontrol.json.linkage.JsonParse;
import com.allevel.smartdevicecontrol.model.linkage.HttpLinkageParamInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;
import com.allevel.smartdevicecontrol.model.linkage.TriggerDevice;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSceneParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSourceParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageTaskParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageTaskParamJsonUtil;
import com.allevel.smartdevicecontrol.param.linkage.ParamBuilderUtil;
import com.allevel.smartdevicecontrol.param.linkage.TodoDeviceParam;
import com.allevel.smartdevicecontrol.presenter.GatewayPresenter;
import com.allevel.smartdevicecontrol.presenter.LinkPresenter;
import com.allevel.smartdevicecontrol.util.DaySpilt;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联动信息列表页面
 * 用于显示联动的触发源和联动设备
 */

public class LinkageTaskInfoListActivity extends BaseActivity implements View.OnClickListener,
        LinkageContract.LinkageView, LinkageDeviceListAdapter.DelTodoDeviceListener,
        LinkageDeviceListAdapter.UpdateTodoStateListener, LinkageDeviceListAdapter.UpdateDelayListener, GatewayContract.GatewayView {

    @BindView(R.id.edit_linkage_name)
    EditText editLinkageName;
    @BindView(R.id.image_icon)
    ImageView imageTriggerIcon;
    @BindView(R.id.text_trigger_name)
    TextView textTriggerName;
    @BindView(R.id.relative_add_trigger)
    RelativeLayout relativeAddTrigger;
    @BindView(R.id.linkage_device_list)
    RecyclerView recyclerView;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_add_continue)
    Button btnAddContinue;
    @BindView(R.id.text_set_time)
    TextView textSetTimer;
    /**
     * The task being edited, read from the "taskInfo" extra in initExtras and forwarded in bundles
     * to the add screens.
     */
    private LinkageTaskInfo taskInfo;
    private String taskId;
    /**
     * oldTaskType is the type the task was loaded with; the save paths treat "T" as having a
     * gateway copy. newTaskType is recomputed in updateTask and written out by createTask.
     */
    private String taskName, oldTaskType, newTaskType;
    /**
     * Set whenever the trigger, the timer or any action changes; doTask uses it to choose between
     * a full update and a rename only.
     */
    private boolean hasUpdateData;
    private List<TriggerDevice> triggerDeviceList;
    private TriggerDevice triggerDevice;
    private LinkageDeviceListAdapter adapter;
    /**
     * Starts empty so the adapter can be built in initView. initExtras replaces it with the task's
     * own list, so edits here also change the list held by taskInfo.
     */
    private List<TodoDevice> todoDeviceList = new ArrayList<>();
    private LinkageContract.LinkagePresenter linkagePresenter;
    private GatewayContract.GatewayPresenter gatewayPresenter;
    /**
     * currentPosition records which action row a sub-screen is editing, so onActivityResult writes
     * the result back to that row; -1 means none.
     */
    private int deletePosition = -1, currentPosition = -1;
    /**
     * isSceneTask reflects the last action inspected in updateTask and selects scene or device
     * payloads. needDelTask tells the gateway delete reply whether to also delete the server task
     * (a user delete) or to re-save it (a type change).
     */
    private boolean isSceneTask, needDelTask;

    @Override
    protected void initView() {
        // presenters register themselves through setPresenter / setGateWayPresenter
        new LinkPresenter(this, this);
        new GatewayPresenter(this, this);
        // Empties the map that onActivityResult writes into when an action's state or delay is
        // edited, so nothing from an earlier screen remains.
        JsonParse.clearLinkageDeviceMaps();
        btnAddContinue.setOnClickListener(this);
        relativeAddTrigger.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        ImageButton delButton = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_delete);
        delButton.setVisibility(View.VISIBLE);
        delButton.setOnClickListener(this);
        textSetTimer.setOnClickListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll on
        // its own.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The adapter receives the initial empty list; real content arrives later through
        // refreshData.
        adapter = new LinkageDeviceListAdapter(this, todoDeviceList);
        adapter.setDelTodoDeviceListener(this);
        adapter.setUpdateDelayListener(this);
        adapter.setUpdateTodoStateListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // initExtras calls adapter.refreshData, so the adapter from initRecyclerView must already
        // exist.
        initExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkage_info_list;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_add_link_task;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void setPresenter(LinkageContract.LinkagePresenter presenter) {
        linkagePresenter = presenter;
    }

    @Override
    public void showErrorMsg(String error) {
        // Every error, whatever its text, closes the wait dialog and shows the same rename-failed
        // message.
        dismissWaitDialog();
        BaseApplication.showShortToast(R.string.modify_name_failed);
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Codes from the linkage presenter. A server task delete closes the screen. An action
        // delete removes the row at deletePosition only when a position was recorded. A task edit
        // or rename hides the wait dialog and closes the screen.
        switch (msg) {
            case "1=del":
                BaseApplication.showShortToast(R.string.delete_success);
                finish();
                break;

            case "1=del=todo":
                if (deletePosition != -1) {
                    todoDeviceList.remove(deletePosition);
                    adapter.refreshData(todoDeviceList);
                }
                break;

            case "1=bsnTask":
                dismissWaitDialog();
                finish();
                break;

            case "1=updateTodo":
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.text_update_todo);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The dialog stays up until a presenter callback or a validation failure dismisses
                // it.
                showWaitDialog("正在提交...");
                doTask();
                break;
            case R.id.btn_delete:
                // For gateway tasks ("T") the gateway copy is deleted first with needDelTask set,
                // and showGateWaySuccessMsg then deletes the server task. If the gateway id is not
                // a number, the parse throws and only the server task is deleted.
                String gaTaskId = taskInfo.getGatewayTaskId();
                if (taskInfo.getTaskType().equals("T")) {
                    List<Integer> list = new ArrayList<>();
                    int id = 0;
                    try {
                        id = Integer.parseInt(gaTaskId);
                        list.add(id);
                        gatewayPresenter.deleteLinkageTask(list);
                        needDelTask = true;
                    } catch (Exception e) {
                        linkagePresenter.delTask(taskInfo.getTaskId());
                    }
                } else {
                    linkagePresenter.delTask(taskInfo.getTaskId());
                }
                break;
            case R.id.btn_add_continue:
                // The first action decides the editor: a scene id opens the scene editor,
                // otherwise the device list opens, and with no actions AddImplTaskActivity opens
                // with a null task. All three use request 103, whose result either appends (240)
                // or replaces (241) the actions.
                if (todoDeviceList.size() > 0) {
                    if (!TextUtils.isEmpty(todoDeviceList.get(0).getSceneId())) {//场景模式
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isModifyScene", true);
                        bundle.putParcelable("taskInfo", taskInfo);
                        intent.putExtras(bundle);
                        intent.setClass(this, AddLinkageSceneActivity.class);
                        startActivityForResult(intent, 103);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isContinueAdd", true);
                        bundle.putParcelable("taskInfo", taskInfo);
                        intent.putExtras(bundle);
                        intent.setClass(this, LinkageDeviceListActivity.class);
                        startActivityForResult(intent, 103);
                    }
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isContinueAdd", true);
                    bundle.putParcelable("taskInfo", null);
                    intent.putExtras(bundle);
                    intent.setClass(this, AddImplTaskActivity.class);
                    startActivityForResult(intent, 103);
                }
                break;
            case R.id.relative_add_trigger:
                // Request 104 returns a new trigger, which replaces the current one.
                Intent intent = new Intent(this, LinkageSourceListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isContinueAdd", true);
                bundle.putParcelable("taskInfo", taskInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, 104);
                break;
            case R.id.text_set_time:
                // Request 105 returns the trigger with its timer fields changed.
                Intent intent1 = new Intent(this, TimerSettingActivity.class);
                intent1.putExtra("triggerDevice", triggerDevice);
                startActivityForResult(intent1, 105);
                break;
        }
    }

    private void doTask() {
        // This local name shadows the field; the text in the box is what gets saved.
        String taskName = editLinkageName.getText().toString();
        if (TextUtils.isEmpty(taskName)) {
            Toast.makeText(this, "请填写联动名称", Toast.LENGTH_SHORT).show();
            dismissWaitDialog();
            return;
        }
        // Four cases. If both the name and the data changed, a full update carries the new name.
        // If only the name changed, the task is renamed on the gateway or the server. If only the
        // data changed, a full update runs. If nothing changed, the screen just closes.
        if (!taskInfo.getTaskName().equals(taskName) && hasUpdateData) {
            updateTask(taskName);
        } else if (!taskInfo.getTaskName().equals(taskName)) {
            if (oldTaskType.equals("T")) {
                // The first action decides the rename type: 2 when it has a scene id, otherwise 1.
                int type = 1;
                if (!TextUtils.isEmpty(taskInfo.getTodoDeviceList().get(0).getSceneId())) {
                    type = 2;
                }
                gatewayPresenter.updateLinkageName(Integer.parseInt(taskInfo.getGatewayTaskId()), type, taskName);
            } else {
                linkagePresenter.updateTask(taskInfo.getTaskId(), taskName, taskInfo.getIsExecution());
            }
        } else if (hasUpdateData) {
            updateTask(taskName);
        } else {
            finish();
        }
    }

    private void updateTask(String taskName) {
        // Collects each action's type code: a scene's scene type, else the device's uType, else
        // the IR device's uType. isSceneTask and newTaskType end up matching only the last action.
        Set<String> taskTypes = new HashSet<>();
        for (TodoDevice device : todoDeviceList) {
            if (!TextUtils.isEmpty(device.getSceneId())) {
                isSceneTask = true;
                newTaskType = device.getSceneType();
                taskTypes.add(newTaskType);
            } else {
                isSceneTask = false;
                if (device.getDevice() != null) {
                    newTaskType = device.getDevice().getuType();
                    taskTypes.add(newTaskType);
                } else {
                    newTaskType = device.getIrDevice().getuType();
                    taskTypes.add(newTaskType);
                }
            }
        }
        // Any "R" action makes the whole task "R"; otherwise it is "T". needCreate is true when
        // this differs from the stored type. For example, an old "T" task with actions typed
        // {"T","R"} becomes "R", so the gateway copy is deleted and the task is re-saved on the
        // server with no gateway id. With no actions the set is empty and the task becomes "T".
        boolean needCreate;
        if (taskTypes.contains("R")) {
            needCreate = oldTaskType.equals("T");
            newTaskType = "R";
        } else {
            needCreate = !oldTaskType.equals("T");
            newTaskType = "T";
        }
        // For "T", the code creates a gateway task when the old type differed and otherwise
        // updates the existing one; the gateway reply then leads to editTask. An "R" task that
        // stays "R" goes straight to editTask with no gateway id.
        if (newTaskType.equals("T")) {
            if (needCreate) {
                createGaTask(taskName);
            } else {
                updateGaTask(taskName);
            }
        } else { //直连设备
            if (needCreate) {//创建直连任务
                delGaTask();
            } else {
                editTask("");
            }
        }
    }

    private void updateGaTask(String taskName) { //更新网关任务和设备
        // Both calls reuse the stored gateway id and send the trigger conditions plus the action
        // list. A "0" reply leads to editTask with that same id.
        if (!isSceneTask) { //更新设备联动
            gatewayPresenter.updateDeviceLinkageTask(Integer.parseInt(taskInfo.getGatewayTaskId()), taskName, buildGaTriggerCondition(taskInfo.getGatewayTaskId()), buildGaTaskDevice());
        } else {//更新场景联动
            gatewayPresenter.updateSceneLinkageTask(Integer.parseInt(taskInfo.getGatewayTaskId()), taskName, buildGaTriggerCondition(taskInfo.getGatewayTaskId()), buildGaTaskDevice());
        }
    }

    private void delGaTask() {
        // Cleared so the "0=deleteTask" reply re-saves the task through editTask("") instead of
        // deleting it on the server.
        needDelTask = false;
        try {
            List<Integer> list = new ArrayList<>();
            list.add(Integer.valueOf(taskInfo.getGatewayTaskId()));
            // When Global.group is empty, a reconnect is requested before the delete call.
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(LinkageTaskInfoListActivity.class.getSimpleName());
            }
            gatewayPresenter.deleteLinkageTask(list);
        } catch (Exception e) {
            editTask("");
        }
    }

    private void createGaTask(String taskName) {
        // The add replies arrive in addDeviceLinkageTask_callBack and
        // addSceneLinkageTask_callBack, which pass the new gateway id to editTask.
        if (!isSceneTask) { //添加设备联动
            gatewayPresenter.addDeviceLinkageTask(taskName, buildGaTriggerCondition(""), buildGaTaskDevice());
        } else {//添加场景联动
            gatewayPresenter.addSceneLinkageTask(taskName, buildGaTriggerCondition(""), buildGaTaskDevice());
        }
    }

    private void initExtras() {
        // Without extras nothing is loaded and taskInfo stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskInfo = bundle.getParcelable("taskInfo");
            taskId = taskInfo.getTaskId();
            String gaTaskId = taskInfo.getGatewayTaskId();
            oldTaskType = taskInfo.getTaskType();

            taskName = taskInfo.getTaskName();
            editLinkageName.setText(taskName);
            editLinkageName.setSelection(editLinkageName.length());
            // Only the first trigger is shown and kept as triggerDevice. Its label is the device
            // name followed by the text from buildCondition.
            triggerDeviceList = taskInfo.getTriggerDeviceList();
            todoDeviceList = taskInfo.getTodoDeviceList();
            if (triggerDeviceList.size() > 0) {
                triggerDevice = triggerDeviceList.get(0);
                StringBuilder conditionBuilder = new StringBuilder();
                buildCondition(triggerDevice, conditionBuilder);
                textTriggerName.setText(triggerDevice.getDevice().getDeviceName() + conditionBuilder.toString());
                imageTriggerIcon.setImageDrawable(BaseApplication.getApplication().getDrawable());
            }
            // An empty action list marks the task as "R", so saving does not treat it as having a
            // gateway copy.
            if (todoDeviceList.size() > 0) {
                adapter.refreshData(todoDeviceList);
            } else {
                oldTaskType = "R";
            }
            btnAddContinue.setText(getString(R.string.text_add_continue));
        }
    }

    private void buildCondition(TriggerDevice triggerDevice, StringBuilder conditionBuilder) {
        String conditionString;
        // Maps the condition code to a comparison word: "0" is greater than, "2" is equal, "4" is
        // less than, and anything else is "=".
        switch (triggerDevice.getTriggerCondition()) {
            case "0":
                conditionString = "大于";
                break;
            case "2":
                conditionString = "等于";
                break;
            case "4":
                conditionString = "小于";
                break;
            default:
                conditionString = "=";
                break;
        }
        // The device type picks the format. Type 100 adds ℃ and 101 adds %. The listed types show
        // open or closed, and all others show one of two warning states; any state other than "1"
        // takes the second text. For example, condition "0", state "25" and type 100 give "大于25℃".
        switch (triggerDevice.getDevice().getDeviceType()) {
            case 100:
                conditionBuilder.append(conditionString).append(triggerDevice.getTriggerState()).append("℃");
                break;

            case 101:
                conditionBuilder.append(conditionString).append(triggerDevice.getTriggerState()).append("%");
                break;

            case 105:
            case 203:
            case 208:
            case 209:
            case 210:
                if (triggerDevice.getTriggerState().equals("1")) {
                    conditionBuilder.append(getString(R.string.device_curtain_open)).append("启");
                } else {
                    conditionBuilder.append(getString(R.string.device_curtain_close)).append("闭");
                }
                break;

            default:
                if (triggerDevice.getTriggerState().equals("1")) {
                    conditionBuilder.append(getString(R.string.warning_state_water_01));
                } else {
                    conditionBuilder.append(getString(R.string.warning_state_water_00));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sub-screen that returns no data changes nothing, and the list is not refreshed.
        if (data == null) {
            return;
        }
        // Request codes: 101 is an action's state, 102 an action's delay, 103 added actions, 104 a
        // new trigger and 105 the trigger's timer. Codes 101 and 102 write into the row stored in
        // currentPosition.
        if (requestCode == 101) {
            String todoPara = data.getStringExtra("todoPara");
            String todoState = data.getStringExtra("todoState");
            todoDeviceList.get(currentPosition).setTodoParameter(todoPara);
            todoDeviceList.get(currentPosition).setTodoState(todoState);
            JsonParse.putLinkageDeviceMaps("3", "3");
            hasUpdateData = true;
        } else if (requestCode == 102) {
            String delay = data.getStringExtra("delay");
            todoDeviceList.get(currentPosition).setTodoDelay(delay);
            hasUpdateData = true;
            JsonParse.putLinkageDeviceMaps("3", "3");
        } else if (requestCode == 103) {
            // Result 240 appends the returned actions and 241 replaces all of them; a null or
            // empty list leaves the actions unchanged.
            if (resultCode == 240) {
                List<TodoDevice> list = data.getParcelableArrayListExtra("todoDevices");
                if (list != null && list.size() > 0) {
                    todoDeviceList.addAll(list);
                    hasUpdateData = true;
                }
            } else if (resultCode == 241) {
                List<TodoDevice> list = data.getParcelableArrayListExtra("todoDevices");
                if (list != null && list.size() > 0) {
                    todoDeviceList.clear();
                    todoDeviceList.addAll(list);
                    hasUpdateData = true;
                }
            }

        } else if (requestCode == 104) {
            TriggerDevice device = data.getParcelableExtra("triggerDevice");
            if (device != null) {
                StringBuilder conditionBuilder = new StringBuilder();
                buildCondition(device, conditionBuilder);
                textTriggerName.setText(device.getDevice().getDeviceName() + conditionBuilder.toString());
                // The icon name is the uType and the device type joined by "_" in lower case, with
                // type -1 becoming "o1"; for example, uType "T" with type 100 gives "t_100". If
                // the lookup throws, the old icon stays.
                String deviceType = device.getDevice().getDeviceType() + "";
                String uType = device.getDevice().getuType();
                try {
                    if (deviceType.equals("-1")) {
                        deviceType = "o1";
                    }
                    int imageResId = Util.getIconRes(this, (uType + "_" + deviceType).toLowerCase());
                    imageTriggerIcon.setImageResource(imageResId);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                triggerDevice = device;
                // The list is cleared so that it holds exactly this one trigger.
                triggerDeviceList.clear();
                triggerDeviceList.add(triggerDevice);
                hasUpdateData = true;
            }
        } else if (requestCode == 105) {
            TriggerDevice device = data.getParcelableExtra("triggerDevice");
            if (device != null) {
                // Only the triggerDevice field is replaced here; createTask and the gateway
                // builders read this field, not triggerDeviceList.
                triggerDevice = device;
                hasUpdateData = true;
            }
        }
        // Runs for every result that has data, including unknown request codes.
        adapter.refreshData(todoDeviceList);
    }

    @Override
    public void setAllLinkageTaskList(List<LinkageTaskInfo> linkageTaskList) {

    }

    @Override
    public void setAllDeviceDataList(List<LinkageDevice> deviceList) {

    }

    @Override
    public void delTodoDevice(int position) {
        // The guard skips a null or empty list; the position comes from the adapter.
        if (todoDeviceList != null && todoDeviceList.size() > 0) {
            todoDeviceList.remove(position);
            adapter.notifyDataSetChanged();
            hasUpdateData = true;
        }
    }

    @Override
    public void updateDelayTime(int position) {
        // Stored before the launch so the 102 result can find its row.
        currentPosition = position;
        if (todoDeviceList.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("todoDevice", todoDeviceList.get(position));
            intent.putExtras(bundle);
            intent.setClass(this, LinkageDelaySetActivity.class);
            startActivityForResult(intent, 102);
        }
    }

    @Override
    public void updateTodoState(int position) {
        // Stored before the launch so the 101 result can find its row.
        currentPosition = position;
        if (todoDeviceList.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("todoDevice", todoDeviceList.get(position));
            intent.putExtras(bundle);
            intent.setClass(this, EditLinkActionActivity.class);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ParamBuilderUtil hands out its builder objects through static getters, so they are reset
        // here: the trigger days and device id are cleared, and the device and scene lists are
        // emptied.
        LinkageSourceParam sourceParam = ParamBuilderUtil.getLinkageSourceParam();
        sourceParam.setTriggerDays(null);
        sourceParam.setDeviceId(null);
        if (ParamBuilderUtil.getLinkageDeviceParamList() != null) {
            ParamBuilderUtil.getLinkageDeviceParamList().clear();
        }
        if (ParamBuilderUtil.getLinkageSceneList() != null) {
            ParamBuilderUtil.getLinkageSceneList().clear();
        }
    }

    @Override
    public void setGateWayPresenter(GatewayContract.GatewayPresenter presenter) {
        gatewayPresenter = presenter;
    }

    @Override
    public void showGateWayErrorMsg(String errorMsg) {

    }

    @Override
    public void showGateWaySuccessMsg(String msg) {
        // Codes from the gateway presenter. "0=deleteTask" continues a delete, deleting the server
        // task when needDelTask is set and re-saving it otherwise. "0=updateName" follows a
        // gateway rename with the server rename. "0" follows a gateway update with editTask using
        // the existing id. "1=updateName" and any other code end with a failure toast.
        switch (msg) {
            case "0=deleteTask":
                if (needDelTask) {
                    // taskId was captured in initExtras.
                    linkagePresenter.delTask(taskId);
                } else {
                    editTask("");
                }
                break;
            case "1=updateName":
                dismissWaitDialog();
                Toast.makeText(this, "更新任务失败", Toast.LENGTH_SHORT).show();
                break;
            case "0=updateName":
                linkagePresenter.updateTask(taskInfo.getTaskId(), editLinkageName.getText().toString(), taskInfo.getIsExecution());
                break;
            case "0":
                editTask(taskInfo.getGatewayTaskId());
                break;
            default:
                dismissWaitDialog();
                Toast.makeText(this, "更新任务失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void addDeviceLinkageTask_callBack(int item1, int item2, String message) {
        // item1 equal to 0 means success, and item2 is then the new gateway task id, which is
        // stored with the server task.
        if (item1 == 0) {
            editTask(item2 + "");
        } else {
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.modify_name_failed);
        }
    }

    @Override
    public void getLinkageTaskDetails_callBack(LinkageInfo info) {
        if (info == null) {
            // A null detail result marks the task as "R", so the next save creates a gateway copy
            // only if none of its actions is "R".
            oldTaskType = "R";
        }
    }

    @Override
    public void addSceneLinkageTask_callBack(int item1, int item2, String message) {
        if (item1 == 0) {
            editTask(item2 + "");
        } else {
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.modify_name_failed);
        }
    }

    private void editTask(String gaTaskId) {
        // Saves to the server; a "1=bsnTask" reply closes the screen.
        HttpLinkageParamInfo info = createTask(gaTaskId);
        linkagePresenter.editTask(info.getBsnTask(), info.getBsnTaskTriggerDevice(), info.getBsnTaskTodoDevice());
    }

    private HttpLinkageParamInfo createTask(String gaTaskId) {
        // Builds the three JSON payloads for the server: the task row, the trigger and the
        // actions. The task row takes newTaskType from updateTask, the name from the text box, and
        // gaTaskId, which is empty for tasks with no gateway copy.
        HttpLinkageParamInfo info = new HttpLinkageParamInfo();
        List<LinkageTaskParam> taskParamList = new ArrayList<>();
        LinkageTaskParam taskParam = new LinkageTaskParam();
        taskParam.setTaskType(newTaskType);
        taskParam.setTaskName(editLinkageName.getText().toString());
        taskParam.setSn(taskInfo.getSn());
        taskParam.setLoginName(taskInfo.getLoginName());
        taskParam.setRelation("1");
        taskParam.setIsExecution(taskInfo.getIsExecution());
        taskParam.setTaskId(taskInfo.getTaskId());
        taskParam.setGatewayTaskId(gaTaskId);
        taskParam.setType("N");
        taskParamList.add(taskParam);
        info.setBsnTask(LinkageTaskParamJsonUtil.getTaskParamJson(taskParamList));
        // The source JSON is serialized, parsed back, and taskTriggerDeviceId is added to its
        // single entry. With no trigger, or on JSONException, the trigger payload is left unset.
        if (triggerDevice != null) {
            String triggerDeviceId = triggerDevice.getTaskTriggerDeviceId();
            try {
                LinkageSourceParam sourceParam = new LinkageSourceParam();
                List<LinkageSourceParam> sourceParamList = new ArrayList<>();
                sourceParam.setDeviceId(triggerDevice.getDevice().getDeviceSubId() + "");
                sourceParam.setTriggerClientId(triggerDevice.getDevice().getuID());
                sourceParam.setTriggerDay(triggerDevice.getTriggerDay());
                sourceParam.setTriggerStime(triggerDevice.getTriggerStime());
                sourceParam.setTriggerEtime(triggerDevice.getTriggerEtime());
                sourceParam.setTriggerState(triggerDevice.getTriggerState());
                sourceParam.setTriggerCondition(triggerDevice.getTriggerCondition());
                sourceParam.setTriggerSn(triggerDevice.getTriggerSn());
                sourceParamList.add(sourceParam);
                String jsonArray = LinkageTaskParamJsonUtil.getLinkageSourceJson(sourceParamList);
                JSONArray triggerArray = new JSONArray(jsonArray);
                JSONObject deviceObject = triggerArray.getJSONObject(0);
                deviceObject.put("taskTriggerDeviceId", triggerDeviceId);
                info.setBsnTaskTriggerDevice(triggerArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        List<LinkageSceneParam> sceneParamList = new ArrayList<>();
        List<TodoDeviceParam> todoDeviceParamList = new ArrayList<>();
        // Each action becomes a device param or a scene param according to isSceneTask. An
        // execution of "do" or null gives "1", and any other value gives "0".
        for (TodoDevice todoDevice : todoDeviceList) {
            if (!isSceneTask) {
                TodoDeviceParam todoDeviceParam = new TodoDeviceParam();
                todoDeviceParam.setTodoDelay(todoDevice.getTodoDelay());
                todoDeviceParam.setTodoCmd(todoDevice.getTodoCmd());
                todoDeviceParam.setTodoCmdType(todoDevice.getTodoCmdType());
                if (todoDevice.getExecution() != null) {
                    if (todoDevice.getExecution().equals("do")) {
                        todoDeviceParam.setIsExecution("1");
                    } else {
                        todoDeviceParam.setIsExecution("0");
                    }
                } else {
                    todoDeviceParam.setIsExecution("1");
                }
                todoDeviceParam.setTaskTodoDeviceId(todoDevice.getTaskTodoDeviceId());
                todoDeviceParam.setTodoClientId(todoDevice.getTodoClientId());
                todoDeviceParam.setTodoPara(todoDevice.getTodoParameter());
                todoDeviceParam.setTodoSn(todoDevice.getTodoSn());
                todoDeviceParam.setTodoState(todoDevice.getTodoState());
                todoDeviceParam.setTodoToken(todoDevice.getTodoToken());
                // IR actions have no device, so their id comes from the IR device's sub id.
                String deviceId = todoDevice.getDevice() == null ? todoDevice.getIrDevice().getDeviceSubId() + "" : todoDevice.getDevice().getDeviceSubId() + "";
                todoDeviceParam.setDeivceId(deviceId);
                todoDeviceParamList.add(todoDeviceParam);
            } else {
                LinkageSceneParam sceneParam = new LinkageSceneParam();
                sceneParam.setSceneId(todoDevice.getSceneId());
                if (todoDevice.getExecution() != null) {
                    if (todoDevice.getExecution().equals("do")) {
                        sceneParam.setIsExecution("1");
                    } else {
                        sceneParam.setIsExecution("0");
                    }
                } else {
                    sceneParam.setIsExecution("1");
                }
                sceneParam.setTodoCmd(todoDevice.getTodoCmd());
                sceneParam.setTodoDelay(todoDevice.getTodoDelay());
                sceneParam.setTodoPara(todoDevice.getTodoParameter());
                sceneParam.setTodoState(todoDevice.getTodoState());
                sceneParam.setTaskTodoDeviceId(todoDevice.getTaskTodoDeviceId());
                sceneParamList.add(sceneParam);
            }
        }
        // Only one of the two lists was filled in the loop, and it is the one serialized here.
        if (!isSceneTask) {
            info.setBsnTaskTodoDevice(LinkageTaskParamJsonUtil.getTodoDeviceJson(todoDeviceParamList));
        } else {
            info.setBsnTaskTodoDevice(LinkageTaskParamJsonUtil.getSceneListJson(sceneParamList));
        }
        return info;
    }

    /**
     * 设置触发源联动条件
     */
    private List<LinkageCondition> buildGaTriggerCondition(String taskId) {
        // Three conditions in order: the trigger device state, then the start time, then the end
        // time.
        List<LinkageCondition> conditions = new ArrayList<>();
        buildTriggerDeviceCondition(conditions);
        buildTimeCondition(conditions);
        return conditions;
    }

    private void buildTriggerDeviceCondition(List<LinkageCondition> conditions){
        // Both values are parsed as decimal strings. The state is narrowed to a byte, so values
        // over 127 wrap; for example, 200 becomes -56.
        int triggerCondition = Integer.parseInt(triggerDevice.getTriggerCondition());
        int currentState = Integer.parseInt(triggerDevice.getTriggerState());
        LinkageCondition condition = new LinkageCondition(triggerDevice.getDevice().getuId(),
                triggerCondition, (byte) currentState, (byte) 1);
        conditions.add(condition);
    }

    private void buildTimeCondition(List<LinkageCondition> conditions){
        int weekDay = 0;
        // Only parts equal to 1, 2, 4, 8, 16, 32 or 64 add their own value, and any other part is
        // ignored; for example, parts [1, 4, 64] give 69.
        List<Long> days = DaySpilt.splitNumber(Long.parseLong(triggerDevice.getTriggerDay()));
        for (Long l : days) {
            if (l == 1) {
                weekDay += 1;
                continue;
            }
            if (l == 2) {
                weekDay += 2;
                continue;
            }
            if (l == 4) {
                weekDay += 4;
                continue;
            }
            if (l == 8) {
                weekDay += 8;
                continue;
            }
            if (l == 16) {
                weekDay += 16;
                continue;
            }
            if (l == 32) {
                weekDay += 32;
                continue;
            }
            if (l == 64) {
                weekDay += 64;
            }
        }
        // Both times are parsed as numeric strings. Elements 0 and 1 of each Util.getTime result
        // go into the start and end conditions, which share the same day value.
        int endHour[] = Util.getTime(Long.parseLong(triggerDevice.getTriggerEtime()));
        int startHour[] = Util.getTime(Long.parseLong(triggerDevice.getTriggerStime()));
        LinkageCondition condition0 = new LinkageCondition(1, (byte) 2, (byte) 0, (byte) 0, (byte) weekDay, (byte) startHour[0], (byte) startHour[1]);
        LinkageCondition condition1 = new LinkageCondition(3, (byte) 2, (byte) 0, (byte) 0, (byte) weekDay, (byte) endHour[0], (byte) endHour[1]);
        conditions.add(condition0);
        conditions.add(condition1);
    }

    /**
     * 设置要执行的任务
     */
    private List<LinkageTask> buildGaTaskDevice() {
        // Builds one entry per action, in list order.
        List<LinkageTask> linkageTasks = new ArrayList<>();
        for (TodoDevice todoDevice : todoDeviceList) {
            LinkageTask linkageTask = null;
            if (TextUtils.isEmpty(todoDevice.getSceneId())) {
                if (todoDevice.getDevice() != null) {
                    // The command is hex with an optional "0x" prefix ("0x1A" gives 26). The
                    // parameter and delay are decimal, and all three are narrowed to bytes.
                    linkageTask = new LinkageTask(todoDevice.getDevice().getuId()
                            , (byte) Integer.parseInt(todoDevice.getTodoCmd().replace("0x", ""), 16),
                            (byte) Integer.parseInt(todoDevice.getTodoParameter()), (byte) Integer.parseInt(todoDevice.getTodoDelay()));
                }
            } else {
                // Scene actions carry only the delay and the gateway scene id.
                linkageTask = new LinkageTask((byte) Integer.parseInt(todoDevice.getTodoDelay()), Integer.parseInt(todoDevice.getGatewaySceneId()));
            }
            linkageTasks.add(linkageTask);
        }
        return linkageTasks;
    }
}
