package com.allevel.smartdevicecontrol.activity.linkage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.linkage.AllDeviceListAdapter;
import com.allevel.smartdevicecontrol.contract.GatewayContract;
import com.allevel.smartdevicecontrol.contract.LinkageContract;
import com.allevel.smartdevicecontrol.json.linkage.JsonParse;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;
import com.allevel.smartdevicecontrol.param.linkage.LinkageDeviceParam;
import com.allevel.smartdevicecontrol.param.linkage.ParamBuilderUtil;
import com.allevel.smartdevicecontrol.param.linkage.gateway.GatewayLinkageParam;
import com.allevel.smartdevicecontrol.presenter.GatewayPresenter;
import com.allevel.smartdevicecontrol.presenter.LinkPresenter;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.InfraredUtil.IrUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LinkageDeviceListActivity extends BaseActivity implements View.OnClickListener, LinkageContract.LinkageView,
        AllDeviceListAdapter.TriggerTimeListener, AllDeviceListAdapter.TriggerTStateListener,
        GatewayContract.GatewayView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm_)
    Button btnConfirm;

    private LinkageContract.LinkagePresenter linkPresenter;
    private GatewayContract.GatewayPresenter gatewayPresenter;
    private List<LinkageDevice> deviceList = new ArrayList<>();
    private AllDeviceListAdapter adapter;
    /**
     * Row index of the child page now open; -1 means none. triggerTime or triggerState sets it,
     * and onActivityResult reads it to know which row to update.
     */
    private int timePosition = -1, statusPosition = -1;
    private LinkageTaskInfo linkageInfo;
    /**
     * Sub IDs, as strings, of devices already in the task passed in. setAllDeviceDataList compares
     * each fetched device's sub ID against this list.
     */
    private List<String> todoDevceList = new ArrayList<>(); //执行设备列表
    private boolean isContinueAdd = false;  //作用是用于判断是否 ‘继续添加’设备 如果是 则过滤已添加的设备
    private String taskId, oldTaskType, gatewayTaskId; //前个页面传过来的任务信息
    private ArrayList<TodoDevice> todoDevices = new ArrayList<>();
    /**
     * Infrared device types, as strings, that are dropped from the list. initData fills it and
     * setAllDeviceDataList tests against it with contains.
     */
    private List<String> exceptDevice = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.select_device;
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
        // The presenter objects are not kept here. linkPresenter and gatewayPresenter are set only
        // through setPresenter and setGateWayPresenter, and initData needs linkPresenter to be set
        // by the time it runs.
        new LinkPresenter(this, this);
        new GatewayPresenter(this, this);
        btnConfirm.setOnClickListener(this);
        // The action bar's select text works as a "select all" control, and onClick handles it
        // through its view id.
        TextView textView = mActionBar.getCustomView().findViewById(R.id.text_actionbar_select);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
        // The adapter holds this same deviceList instance, so setAllDeviceDataList clears and
        // refills it instead of replacing it.
        adapter = new AllDeviceListAdapter(this, deviceList);
        adapter.setTriggerTimeListener(this);
        adapter.setTriggerStateListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isContinueAdd = bundle.getBoolean("isContinueAdd");
            linkageInfo = bundle.getParcelable("taskInfo");
            if (linkageInfo != null) {
                taskId = linkageInfo.getTaskId();
                oldTaskType = linkageInfo.getTaskType();
                gatewayTaskId = linkageInfo.getGatewayTaskId();
                // Each task device adds one sub ID. The real device is checked first, and the IR
                // device only when there is no real one.
                for (TodoDevice todoDevice : linkageInfo.getTodoDeviceList()) {
                    if (todoDevice.getDevice() != null) {
                        todoDevceList.add(todoDevice.getDevice().getDeviceSubId() + "");
                    } else if (todoDevice.getIrDevice() != null) {
                        todoDevceList.add(todoDevice.getIrDevice().getDeviceSubId() + "");
                    }
                }
            }
        }
        //清空之前的参数列表
        if (ParamBuilderUtil.getLinkageSceneList() != null) {
            ParamBuilderUtil.getLinkageSceneList().clear();
        }
        //构造排除类型的参数
        String[] exceptDevices = {"10", "11", "12", "13", "9", "16"};
        exceptDevice.addAll(Arrays.asList(exceptDevices));
        // The fetched devices come back to this view through setAllDeviceDataList.
        linkPresenter.getAllDeviceSubByLoginName(BaseApplication.loginInfo.getUserName(), "0");//0是执行设备
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_actionbar_select:
                for (LinkageDevice device : deviceList) {
                    device.setChecked(true);
                }
                adapter.refreshData(deviceList);
                break;
            case R.id.btn_confirm_:
                buildGateWayParam(); //网关联动添加
                buildParam();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("todoDevices", todoDevices);
                // The caller must check for result code 240. The back button returns no result
                // from this page.
                setResult(240, intent);
                finish();
                break;
        }
    }

    @Override
    public void setAllDeviceDataList(List<LinkageDevice> deviceList) {
        List<LinkageDevice> addedDevice = new ArrayList<>();
        List<LinkageDevice> exceptLinkdevice = new ArrayList<>();
        List<LinkageDeviceParam> linkageDeviceParamList = ParamBuilderUtil.getLinkageDeviceParamList();
        for (LinkageDevice device : deviceList) {
            // The ID stays empty when a row has neither a real nor an IR device, so such a row
            // never matches a non-empty sub ID.
            String todoSubId = "";
            if (device.getDevice() != null) {
                todoSubId = device.getDevice().getDeviceSubId() + "";
                if (device.getDevice().getDeviceType() == 109) {
                    exceptLinkdevice.add(device);
                }
            } else if (device.getIrDevice() != null) {
                todoSubId = device.getIrDevice().getDeviceSubId() + "";
                if (exceptDevice.contains(device.getIrDevice().getDeviceType())) { //过滤掉排除类型的设备
                    exceptLinkdevice.add(device);
                }
            }
            if (todoDevceList.contains(todoSubId)) {
                addedDevice.add(device);
            }
            if (linkageDeviceParamList != null) {
                for (LinkageDeviceParam linkageDeviceParam : linkageDeviceParamList) {
                    // Every matching parameter overwrites the row's values, so when deviceIds
                    // repeat, the last one in the list wins.
                    if (linkageDeviceParam.getDeviceId().equals(todoSubId)) {
                        device.setTodoDelayTime(linkageDeviceParam.getTodoDelay());
                        device.setTodoPara(linkageDeviceParam.getTodoPara());
                    }
                }
            }
        }
        // Devices already in the task are hidden only when the caller asked to continue adding and
        // passed task info. Otherwise they stay listed.
        if (isContinueAdd && linkageInfo != null) {
            deviceList.removeAll(addedDevice);
        }
        deviceList.removeAll(exceptLinkdevice);
        // The parameter shadows the field. The adapter's list, this.deviceList, is emptied and
        // refilled from the filtered result.
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        adapter.refreshData(this.deviceList);
    }

    @Override
    public void setAllLinkageTaskList(List<LinkageTaskInfo> taskList) {
    }

    @Override
    public void setPresenter(LinkageContract.LinkagePresenter presenter) {
        this.linkPresenter = presenter;
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, "====" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Only the exact message "1=add" does anything: it shows the added toast and closes the
        // page. Any other message is ignored.
        if (msg.equals("1=add")) {
            BaseApplication.showShortToast(R.string.warning_add_sucess);
            finish();
        }
    }

    @Override
    public void getLinkageTaskDetails_callBack(LinkageInfo linkageInfo) {
    }

    @Override
    public void addSceneLinkageTask_callBack(int result, int taskType, String gatewayTaskId) {

    }

    @Override
    public void addDeviceLinkageTask_callBack(int result, int state, String gatewayTaskId) {

    }

    @Override
    public void triggerTime(int position) {
        timePosition = position;
        openTimerActivity();
    }

    private void openTimerActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LinkageDelaySetActivity.class);
        startActivityForResult(intent, 100);
    }

    private void openStatusActivity(int position) {
        // The row object is passed as the serializable "linkageDevice" extra, and the answer comes
        // back under request code 101.
        LinkageDevice device = deviceList.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("linkageDevice", device);
        intent.putExtras(bundle);
        intent.setClass(this, EditLinkActionActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A page closed without data changes nothing and skips the redraw. When data is present
        // the row is updated whatever the result code is.
        if (data == null) {
            return;
        }
        if (requestCode == 100) {
            if (timePosition != -1) {
                // Example: after triggerTime(2), a returned "delay" of "10" becomes row 2's delay.
                // The size check only guards against an empty list.
                if (deviceList.size() > 0) {
                    String time = data.getStringExtra("delay");
                    deviceList.get(timePosition).setTodoDelayTime(time);
                }
            }
        } else if (requestCode == 101) {
            //获取编辑页面执行动作的参数
            if (statusPosition != -1) {
                if (deviceList.size() > 0) {
                    // The edit page returns both the action parameter and the state, and both are
                    // stored on the row chosen by triggerState.
                    String cmdPara = data.getStringExtra("todoPara");
                    String todoState = data.getStringExtra("todoState");
                    deviceList.get(statusPosition).setTodoState(todoState);
                    deviceList.get(statusPosition).setTodoPara(cmdPara);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void triggerState(int position) {
        statusPosition = position;
        openStatusActivity(position);
    }

    private void buildParam() {
        showWaitDialog("加载中...");
        Constants.isAddLinkageScene = false;
        final List<LinkageDeviceParam> linkageDeviceParams = new ArrayList<>();
        for (LinkageDevice device : deviceList) {
            if (device.isChecked()) {
                final TodoDevice todoDevice = new TodoDevice();
                // Both resets happen inside the loop for each ticked row, so the JsonParse type
                // map ends up holding only the last ticked row's uType. The local
                // linkageDeviceParams list is what gets stored at the end.
                JsonParse.clearuTypeMaps();
                if (ParamBuilderUtil.getLinkageDeviceParamList() != null) {
                    ParamBuilderUtil.getLinkageDeviceParamList().clear();
                }
                JsonParse.putuTypeMaps(device.getuType());
                if (device.getuType().equals("T")) {
                    todoDevice.setDevice(device.getDevice());
                    LinkageDeviceParam linkageDeviceParam = new LinkageDeviceParam();
                    linkageDeviceParam.setDeviceId(device.getDevice().getDeviceSubId() + ""); //设置设备ID
                    linkageDeviceParam.setIsExecution("1");
                    todoDevice.setExecution("do");
                    linkageDeviceParam.setTodoClientId(Util.getUid(device.getDevice().getuId()));
                    todoDevice.setTodoClientId(Util.getUid(device.getDevice().getuId()));
                    linkageDeviceParam.setTodoCmdType("0");
                    todoDevice.setTodoCmdType("0");
                    String todoTime = device.getTodoDelayTime();
                    // An empty delay or "00" becomes "0". Other values such as "05" are passed on
                    // unchanged.
                    if (TextUtils.isEmpty(todoTime) || todoTime.equals("00")) {
                        todoTime = "0";
                    }
                    linkageDeviceParam.setTodoDelay(todoTime);
                    todoDevice.setTodoDelay(todoTime);
                    //执行参数
                    String cmdPara = device.getTodoPara();
                    if (TextUtils.isEmpty(cmdPara)) {
                        cmdPara = "0";
                    }
                    linkageDeviceParam.setTodoPara(cmdPara);
                    todoDevice.setTodoParameter(cmdPara);
                    linkageDeviceParam.setTodoSn(device.getDevice().getDeviceSnid());
                    todoDevice.setTodoSn(device.getDevice().getDeviceSnid());
                    linkageDeviceParam.setTodoState(device.getTodoState());
                    todoDevice.setTodoState(device.getTodoState());
                    linkageDeviceParam.setTodoToken("");
                    if (device.getDevice().getDeviceType() == 204 || device.getDevice().getDeviceType() == 205) {
                        linkageDeviceParam.setTodoCmd("0x9a");
                        todoDevice.setTodoCmd("0x9a");
                    } else {
                        linkageDeviceParam.setTodoCmd("0x8e");
                        todoDevice.setTodoCmd("0x8e");
                    }
                    linkageDeviceParams.add(linkageDeviceParam);
                } else if (device.getuType().equals("R")) {
                    todoDevice.setIrDevice(device.getIrDevice());
                    final LinkageDeviceParam linkageDeviceParam = new LinkageDeviceParam();
                    linkageDeviceParam.setDeviceId(device.getIrDevice().getDeviceSubId() + ""); //设置设备ID
                    linkageDeviceParam.setIsExecution("1");
                    todoDevice.setExecution("do");
                    linkageDeviceParam.setTodoClientId(device.getIrDevice().getuId());
                    todoDevice.setTodoClientId(device.getIrDevice().getuId());
                    linkageDeviceParam.setTodoCmdType("3");
                    todoDevice.setTodoCmdType("3");
                    if (device.getIrDevice().getInfraredid().equals("1")) {
                        linkageDeviceParam.setTodoCmd("0x8d");
                        todoDevice.setTodoCmd("0x8d");
                    } else {
                        linkageDeviceParam.setTodoCmd("0x93");
                        todoDevice.setTodoCmd("0x93");
                    }
                    String todoDelayTime = device.getTodoDelayTime();
                    if (TextUtils.isEmpty(todoDelayTime) || todoDelayTime.equals("00")) {
                        todoDelayTime = "0";
                    }
                    linkageDeviceParam.setTodoDelay(todoDelayTime);
                    todoDevice.setTodoDelay(todoDelayTime);
                    linkageDeviceParam.setTodoSn(device.getIrDevice().getSn());
                    todoDevice.setTodoSn(device.getIrDevice().getSn());
                    // IR uId "14,0,1" always gets state "1". Other IR rows use their own state, or
                    // "0" when it is empty.
                    if (device.getIrDevice().getuId().equals("14,0,1")) {
                        linkageDeviceParam.setTodoState("1");
                        todoDevice.setTodoState("1");
                    } else {
                        String todoState = device.getTodoState();
                        linkageDeviceParam.setTodoState(TextUtils.isEmpty(todoState) ? "0" : todoState);
                        todoDevice.setTodoState(TextUtils.isEmpty(todoState) ? "0" : todoState);
                    }
                    linkageDeviceParam.setTodoToken("");
                    String todoPara = device.getTodoPara();
                    if (TextUtils.isEmpty(todoPara)) {
                        todoPara = "0";
                    }
                    // A one-count latch that the IR callback counts down once it has written the
                    // parameter.
                    final CountDownLatch threadSignal = new CountDownLatch(1);
                    // Inside this branch the row is always "R", so the uId alone decides: "14,0,1"
                    // uses the row's parameter, and other IR rows get theirs from IrUtil.
                    if (!device.getuType().equals("R") || device.getIrDevice().getuId().equals("14,0,1")) { //不是红外或uId为14,0,1时直接使用执行参数
                        todoDevice.setTodoParameter(todoPara);
                        linkageDeviceParam.setTodoPara(todoPara);
                    } else if (TextUtils.isEmpty(todoDevice.getTodoParameter())
                            || todoDevice.getTodoParameter().equals("0")) {
                        String irUid = device.getIrDevice().getuId() + "";
                        String infraredId = String.valueOf(device.getIrDevice().getInfraredid());
                        String subType = String.valueOf(device.getIrDevice().getDeviceType());
                        // An empty state is sent as 0. A state that is not a number makes
                        // Integer.parseInt throw NumberFormatException.
                        String stateNum = TextUtils.isEmpty(device.getTodoState()) ? "0" : device.getTodoState();
                        IrUtil.getIrData(irUid, infraredId, subType, Integer.parseInt(stateNum), new IrUtil.IrDataListener() {
                            @Override
                            public void getData(String statusKey) {
                                // The callback writes the returned status key into both objects,
                                // which are the ones already placed in the lists.
                                todoDevice.setTodoParameter(statusKey); //执行参数
                                linkageDeviceParam.setTodoPara(statusKey); //执行参数
                                threadSignal.countDown();
                            }
                        }); // 获取红外参数
                    }
                    // The same param object goes into the list, so a value the callback writes
                    // afterwards still shows in linkageDeviceParams.
                    linkageDeviceParams.add(linkageDeviceParam);
                }
                todoDevices.add(todoDevice);
            }
        }
        dismissWaitDialog();
        // Replaces the shared device parameter list with this confirm's rows.
        ParamBuilderUtil.setLinkageDeviceList(linkageDeviceParams);
    }

    /**
     * Builds gateway linkage tasks from ticked "T" rows only, and IR rows add nothing here. The
     * delay and parameter are parsed as ints and cast to byte, which keeps only the low 8 bits.
     * For example, 300 becomes 44, and the command 0x9a becomes the signed byte -102. A value that
     * is not a number throws NumberFormatException.
     */
    private void buildGateWayParam() {
        Constants.isAddLinkageScene = false;
        List<LinkageTask> linkageTasks = new ArrayList<>();
        for (LinkageDevice device : deviceList) {
            if (device.isChecked()) {
                // The uType is added for every ticked row without clearing first. buildParam,
                // which runs right after on confirm, resets this map again.
                JsonParse.putuTypeMaps(device.getuType());
                int todoDelay = 0;
                if (!TextUtils.isEmpty(device.getTodoDelayTime())) {
                    todoDelay = Integer.parseInt(device.getTodoDelayTime());
                }
                if (device.getuType().equals("T")) {
                    String cmdPara = device.getTodoPara();
                    if (TextUtils.isEmpty(cmdPara)) {
                        cmdPara = "0";
                    }
                    int todoParam = Integer.parseInt(cmdPara);
                    if (device.getDevice().getDeviceType() == 204 || device.getDevice().getDeviceType() == 205) {
                        linkageTasks.add(new LinkageTask(device.getDevice().getuId(), (byte) 0x9a, (byte) todoParam, (byte) todoDelay));
                    } else {
                        linkageTasks.add(new LinkageTask(device.getDevice().getuId(), (byte) 0x8e, (byte) todoParam, (byte) todoDelay));
                    }
                }
            }
        }
        // Replaces the singleton's task list with this confirm's tasks.
        GatewayLinkageParam.getInstance().setLinkageTaskList(linkageTasks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setGateWayPresenter(GatewayContract.GatewayPresenter presenter) {
        this.gatewayPresenter = presenter;
    }

    @Override
    public void showGateWayErrorMsg(String msg) {

    }

    @Override
    public void showGateWaySuccessMsg(String msg) {
        // Only the message "0" rebuilds the device parameters from the ticked rows. Other messages
        // are ignored.
        if (msg.equals("0")) {
            buildParam();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
