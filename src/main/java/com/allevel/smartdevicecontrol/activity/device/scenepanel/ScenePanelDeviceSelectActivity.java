/*
 * Lets the user choose which devices a scene panel key should drive, each with a delay, state and
 * parameter, and then submits the choice as a new or edited linkage task. initData reads the
 * trigger device and an optional LinkageTaskInfo, then asks the presenter for every possible
 * target; showTodoDevice pre-fills rows from the existing task. Row callbacks open a delay screen
 * or a state screen for results, and onActivityResult writes the returned values into the row
 * remembered by timePosition or statusPosition. Confirm sends the list to addDeviceConfigure or
 * editDeviceConfigure, and showSuccessMsg closes the screen.
 */
package com.allevel.smartdevicecontrol.activity.device.scenepanel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.linkage.EditLinkActionActivity;
import com.allevel.smartdevicecontrol.activity.linkage.LinkageDelaySetActivity;
import com.allevel.smartdevicecontrol.adapter.linkage.AllDeviceListAdapter;
import com.allevel.smartdevicecontrol.contract.area.ScenePanelContract;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;
import com.allevel.smartdevicecontrol.presenter.area.ScenePanelPresenterImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScenePanelDeviceSelectActivity extends BaseActivity implements ScenePanelContract.ScenePanelView,
        AllDeviceListAdapter.TriggerTimeListener, AllDeviceListAdapter.TriggerTStateListener, View.OnClickListener {
    /**
     * Filled by ScenePanelDeviceSelectActivity_ViewBinding; initView dereferences both fields, so
     * binding must be done before it runs.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm_)
    Button btnConfirm;
    private AllDeviceListAdapter adapter;
    /**
     * Shared with the adapter; showTodoDevice replaces its contents in place and never the list
     * itself.
     */
    private List<LinkageDevice> deviceList = new ArrayList<>();
    private Device triggerDevice;
    private ScenePanelContract.ScenePanelPresenter scenePanelPresenter;
    /**
     * Set only when an existing task is being edited; passed to editDeviceConfigure.
     */
    private String taskId;
    private boolean isAddNewTask;//是否新增任务
    private boolean isMixType;//是否混合类型
    /**
     * Row waiting for a delay result; -1 means none has been chosen yet.
     */
    private int timePosition = -1;
    /**
     * Row waiting for a state result; -1 means none has been chosen yet.
     */
    private int statusPosition = -1;
    /**
     * Targets of the task being edited; null for a new task, which makes showTodoDevice skip
     * pre-filling.
     */
    private List<TodoDevice> todoDevices;
    /**
     * Decides which way the next tap on the action bar label goes; it changes only in onClick.
     */
    private boolean selectAllFalg;
    private TextView selectAll;

    @Override
    protected int getActionBarTitle() {
        return R.string.scenepanel_add_device;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scene_panel_device_select;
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
        // The select label lives in the action bar's custom view and is made visible and clickable
        // only on this screen.
        selectAll = mActionBar.getCustomView().findViewById(R.id.text_actionbar_select);
        selectAll.setVisibility(View.VISIBLE);
        selectAll.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        adapter = new AllDeviceListAdapter(this, deviceList);
        adapter.setTriggerTimeListener(this);
        adapter.setTriggerStateListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        new ScenePanelPresenterImpl(this, this);
        triggerDevice = (Device) getIntent().getSerializableExtra("triggerDevice");
        LinkageTaskInfo linkageTaskInfo = getIntent().getParcelableExtra("linkageTaskInfo");
        // A missing task extra marks a new task, so confirm later calls addDeviceConfigure instead
        // of editDeviceConfigure.
        if (linkageTaskInfo == null) {
            isAddNewTask = true;
        } else {
            todoDevices = linkageTaskInfo.getTodoDeviceList();
            // Any task type other than "T" counts as mixed, and that flag is passed on to
            // editDeviceConfigure.
            isMixType = !linkageTaskInfo.getTaskType().equals("T");
            taskId = linkageTaskInfo.getTaskId();
        }
        scenePanelPresenter.getAllTodoDevice();
    }

    @Override
    public void setPresenter(ScenePanelContract.ScenePanelPresenter presenter) {
        this.scenePanelPresenter = presenter;
    }

    @Override
    public void showData(Map<String, LinkageTaskInfo> map) {

    }

    @Override
    public void showErrorMsg(String message) {
        dismissWaitDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String message) {
        dismissWaitDialog();
        finish();
    }

    @Override
    public void showTodoDevice(List<LinkageDevice> linkageDevices) {
        // Each candidate is compared with each existing target: the target's client id is matched
        // against the device uID, or against the IR device uid when the candidate has no plain
        // device. A match marks the row checked and copies its delay, parameter and state, so for
        // a task targeting uid X only the row for X comes up pre-filled.
        if (todoDevices != null) {
            for (LinkageDevice linkageDevice : linkageDevices) {
                for (TodoDevice todoDevice : todoDevices) {
                    if (linkageDevice.getDevice() != null) {
                        if (todoDevice.getTodoClientId().equals(linkageDevice.getDevice().getuID())) {
                            linkageDevice.setChecked(true);
                            linkageDevice.setTodoDelayTime(todoDevice.getTodoDelay());
                            linkageDevice.setTodoPara(todoDevice.getTodoParameter());
                            linkageDevice.setTodoState(todoDevice.getTodoState());
                        }
                    } else {
                        if (todoDevice.getTodoClientId().equals(linkageDevice.getIrDevice().getuId())) {
                            linkageDevice.setChecked(true);
                            linkageDevice.setTodoDelayTime(todoDevice.getTodoDelay());
                            linkageDevice.setTodoPara(todoDevice.getTodoParameter());
                            linkageDevice.setTodoState(todoDevice.getTodoState());
                        }
                    }

                }
            }
        }
        // Refilled in place so the adapter, which holds this list, sees the new rows.
        deviceList.clear();
        deviceList.addAll(linkageDevices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSceneData(List<LinkageSceneInfo> linkageSceneDevices) {

    }

    @Override
    public void triggerTime(int position) {
        timePosition = position;
        openTimerActivity();
    }

    @Override
    public void triggerState(int position) {
        statusPosition = position;
        openStatusActivity(position);
    }

    //打开定时界面
    private void openTimerActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LinkageDelaySetActivity.class);
        // Request code 100 routes the returned delay to the timePosition branch in
        // onActivityResult.
        startActivityForResult(intent, 100);
    }

    //打开状态选择界面
    private void openStatusActivity(int position) {
        LinkageDevice item = deviceList.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The row travels as a serialized extra; the edited state reaches the list only through
        // the result extras handled in onActivityResult.
        bundle.putSerializable("linkageDevice", item);
        intent.putExtras(bundle);
        intent.setClass(this, EditLinkActionActivity.class);
        // Request code 101 routes the returned state and parameter to the statusPosition branch.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without result data leaves the row unchanged.
        if (data == null) return;
        switch (requestCode) {
            case 100:
                // Writes the returned delay string into the row remembered by triggerTime.
                if (timePosition != -1 && deviceList.size() > 0) {
                    String delay = data.getStringExtra("delay");
                    deviceList.get(timePosition).setTodoDelayTime(delay);
                }
                break;
            case 101:
                // Writes the returned state and parameter into the row remembered by triggerState.
                if (statusPosition != -1 && deviceList.size() > 0) {
                    String todoPara = data.getStringExtra("todoPara");
                    String todoState = data.getStringExtra("todoState");
                    deviceList.get(statusPosition).setTodoState(todoState);
                    deviceList.get(statusPosition).setTodoPara(todoPara);
                }
                break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_:
                // The wait dialog is closed by showSuccessMsg, which also finishes the screen, or
                // by showErrorMsg.
                showWaitDialog("正在提交...");
                if (isAddNewTask) {
                    scenePanelPresenter.addDeviceConfigure(triggerDevice, deviceList);
                } else {
                    scenePanelPresenter.editDeviceConfigure(triggerDevice, deviceList, taskId, isMixType);
                }
                break;
            case R.id.text_actionbar_select:
                // Every row is set to the same checked state and the label flips, so repeated taps
                // alternate between selecting all rows and clearing all rows.
                if (!selectAllFalg) {
                    for (LinkageDevice linkageDevice : deviceList) {
                        linkageDevice.setChecked(true);
                    }
                    selectAllFalg = true;
                    selectAll.setText("全不选");
                } else {
                    for (LinkageDevice linkageDevice : deviceList) {
                        linkageDevice.setChecked(false);
                    }
                    selectAllFalg = false;
                    selectAll.setText("全选");
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
