package com.allevel.smartdevicecontrol.activity.linkage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.linkage.LinkageSceneListAdapter;
import com.allevel.smartdevicecontrol.contract.GatewayContract;
import com.allevel.smartdevicecontrol.contract.LinkageContract;
import com.allevel.smartdevicecontrol.json.linkage.JsonParse;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSceneParam;
import com.allevel.smartdevicecontrol.param.linkage.ParamBuilderUtil;
import com.allevel.smartdevicecontrol.param.linkage.gateway.GatewayLinkageParam;
import com.allevel.smartdevicecontrol.presenter.GatewayPresenter;
import com.allevel.smartdevicecontrol.presenter.LinkPresenter;
import com.allevel.smartdevicecontrol.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加场景
 */
public class AddLinkageSceneActivity extends BaseActivity implements LinkageSceneListAdapter.UpdateDelayListener, LinkageSceneListAdapter.UpdateActionStateListener, View.OnClickListener,
        LinkageContract.LinkageView, GatewayContract.GatewayView, LinkageSceneListAdapter.ItemClickListener{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private LinkageContract.LinkagePresenter linkagePresenter;
    private GatewayContract.GatewayPresenter gatewayPresenter;

    LinkageSceneListAdapter adapter;

    private boolean isModifyScene = false;// 是否修改场景联动
    private LinkageTaskInfo taskInfo;

    /**
     * Backing list for the adapter. showSuccessMsg replaces it as a whole and then hands the new
     * list to refreshData.
     */
    private List<LinkageSceneInfo> sceneInfoList = new ArrayList<>();
    /**
     * Scene to hide from the fetched list. When no task is passed it stays null, and no row
     * matches it.
     */
    private String sceneId;

    /**
     * Row index saved before a child activity opens, so onActivityResult knows which row to
     * update.
     */
    private int currentPosition;
    /**
     * Row tapped last, set through onItemClick. Confirm does nothing while this is null.
     */
    private LinkageSceneInfo info;

    private ArrayList<TodoDevice> todoDevices = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_linkage_scene;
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
    protected int getActionBarTitle() {
        return R.string.textview_scene;
    }

    @Override
    protected void initView() {
        // 构造时通过 setPresenter / setGateWayPresenter 回传
        new LinkPresenter(this, this);
        new GatewayPresenter(this, this);

        btnConfirm.setOnClickListener(this);

        TextView textActionbarSelect = (TextView) mActionBar.getCustomView().findViewById(R.id.text_actionbar_select);
        textActionbarSelect.setVisibility(View.GONE);
        textActionbarSelect.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the adapter's ItemClickListener, and that is how info gets
        // set.
        adapter = new LinkageSceneListAdapter(this, sceneInfoList, this);
        adapter.setUpdateDelayListener(this);
        adapter.setUpdateActionStateListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isModifyScene = bundle.getBoolean("isModifyScene");
            taskInfo = bundle.getParcelable("taskInfo");

            if (taskInfo != null && taskInfo.getTodoDeviceList() != null){
                sceneId = taskInfo.getTodoDeviceList().get(0).getSceneId();
            }
        }

        if (ParamBuilderUtil.getLinkageDeviceParamList() != null){
            ParamBuilderUtil.getLinkageDeviceParamList().clear();
        }
        // Requests scenes for the logged-in user name and Global.sncode. The reply arrives as a
        // string in showSuccessMsg.
        linkagePresenter.getScene(BaseApplication.loginInfo.getUserName(), Global.sncode);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_actionbar_select:
                // Marks every row checked and redraws the list. This does not change which row is
                // held in info.
                for (LinkageSceneInfo info : sceneInfoList) {
                    if (!info.isChecked()) {
                        info.setChecked(true);
                    }
                }
                adapter.refreshData(sceneInfoList);
                break;
            case R.id.btn_confirm:
                // With no row tapped, confirm neither builds anything nor closes the screen.
                if (info != null) {

                    JsonParse.putuTypeMaps(info.getSceneType());

                    buildGatewaySceneParam();
                    buildSceneParam();

                    // 将TodoDevice返回给调用方
                    if (todoDevices != null && todoDevices.size() != 0){
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("todoDevices",todoDevices);
                        // buildSceneParam has just added an entry, so the list is not empty here
                        // and result code 241 carries it back.
                        setResult(241, intent);
                    }

                    this.finish();
                }
                break;

        }
    }

    @Override
    public void setPresenter(LinkageContract.LinkagePresenter presenter) {
        this.linkagePresenter = presenter;
    }

    /**
     * This callback handles two kinds of reply. The exact text "0=add" closes the screen with a
     * toast, and any other text is parsed as a scene list.
     */
    @Override
    public void showSuccessMsg(String msg) {
        // 修改场景联动
        if (msg.equals("0=add")){
            BaseApplication.showShortToast(R.string.text_modify_scene_success);
            AddLinkageSceneActivity.this.finish();
        }else{
            // Scene params saved by an earlier confirm, used to restore the checked flag, delay
            // and parameter on matching rows.
            List<LinkageSceneParam> paramList = ParamBuilderUtil.getLinkageSceneList();
            List<LinkageSceneInfo> infoList = JsonParse.parseSceneList(msg);
            LinkageSceneInfo removeScene = null;

            // For example, if sceneId is "3" and the saved params hold scene "5", row 3 is dropped
            // and row 5 comes back checked with its saved delay and parameter.
            for (LinkageSceneInfo sceneInfo : infoList) {
                String id = sceneInfo.getSceneId();
                if (id.equals(sceneId)) {
                    removeScene = sceneInfo;
                }

                if (paramList != null){
                    for (LinkageSceneParam param : paramList) {
                        if (param.getSceneId().equals(id)) {
                            sceneInfo.setChecked(true);
                            sceneInfo.setTodoDelay(param.getTodoDelay());
                            sceneInfo.setTodoParameter(param.getTodoPara());
                        }
                    }
                }
            }

            // The row is removed after the loop, because removing it inside the for-each would
            // break the iteration.
            if (removeScene != null) {
                infoList.remove(removeScene);
            }

            // The field now points at the parsed list, so later position lookups and edits go to
            // the rows the adapter shows.
            sceneInfoList = infoList;
            adapter.refreshData(sceneInfoList);
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void setAllLinkageTaskList(List<LinkageTaskInfo> infoList) {

    }

    @Override
    public void setAllDeviceDataList(List<LinkageDevice> deviceList) {

    }

    @Override
    public void getLinkageTaskDetails_callBack(LinkageInfo linkageInfo) {

    }

    @Override
    public void addDeviceLinkageTask_callBack(int packetLen, int packetType, String flagId) {

    }

    @Override
    public void addSceneLinkageTask_callBack(int packetLen, int packetType, String flagId) {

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

    }


    /**
     * 存储：场景编号、改变场景状态的联动时间、联动任务
     */
    private void buildSceneParam() {

        Constants.isAddLinkageScene = true;

        JsonParse.putLinkageDeviceMaps("4","4");

        List<LinkageSceneParam> paramList = new ArrayList<>();

        String todoDelay = TextUtils.isEmpty(info.getTodoDelay()) ? "0" : info.getTodoDelay();
        String todoPara = TextUtils.isEmpty(info.getTodoParameter()) ? "0" : info.getTodoParameter();

        // 添加联动场景
        TodoDevice device = new TodoDevice();

        device.setSceneId(info.getSceneId());
        device.setSceneImgName(info.getSceneImgName());
        device.setSceneName(info.getSceneName());
        device.setTodoDelay(todoDelay);
        device.setTodoParameter(todoPara);

        // 网关下
        device.setGatewaySceneId(info.getGatewaySceneId());
        device.setSceneType(info.getSceneType());

        LinkageSceneParam param = new LinkageSceneParam();

        param.setSceneId(info.getSceneId());
        // A scene confirmed here is always marked for execution with "1".
        param.setIsExecution("1");
        param.setTodoCmd(info.getTodoCmd());
        param.setTodoDelay(todoDelay);
        param.setTodoPara(todoPara);

        // 网关下
        param.setSceneType(info.getSceneType());

        paramList.add(param);

        // Replaces the shared list rather than adding to it, so it holds only the latest confirmed
        // scene. showSuccessMsg reads this list to pre-check rows.
        ParamBuilderUtil.setLinkageSceneList(paramList);

        todoDevices.add(device);
    }

    private void buildGatewaySceneParam(){
        String sceneType = info.getSceneType();
        if (sceneType.equals("T")){// 智能单品
            List<LinkageTask> tasks = new ArrayList<>();
            // An empty delay is written back into the row as "0" so that parseInt gets a number.
            if (TextUtils.isEmpty(info.getTodoDelay())){
                info.setTodoDelay("0");
            }
            // The delay is narrowed to a byte, so values above 127 wrap: for example, 200 becomes
            // -56.
            byte todoDelay = (byte)Integer.parseInt(info.getTodoDelay());
            // The gateway scene id must be a decimal integer string, or parseInt throws.
            int sceneId = Integer.parseInt(info.getGatewaySceneId());
            tasks.add(new LinkageTask(todoDelay,sceneId));
            // Replaces the gateway singleton's task list with this single task.
            GatewayLinkageParam.getInstance().setLinkageTaskList(tasks);
        }
    }
    @Override
    public void updateDelay(int position) {
        // Called by the adapter. The saved row is the one that the result of request 201 updates.
        currentPosition = position;
        openDelayActivity();
    }

    @Override
    public void updateActionState(int position) {
        currentPosition = position;
        openStateActivity();
    }

    // 设置联动场景时间
    private void openDelayActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LinkageDelaySetActivity.class);
        // Request code 201 is matched in onActivityResult, which reads a "delay" extra.
        startActivityForResult(intent, 201);
    }

    // 设置联动场景状态
    private void openStateActivity() {
        Intent intent = new Intent();
        intent.setClass(this, EditLinkActionActivity.class);
        startActivityForResult(intent, 202);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without a returned intent there is nothing to apply, and the rows stay as they were.
        if (data == null) {
            return;
        }

        // Results are applied by request code alone, whatever the result code. The size check
        // keeps an empty list from being indexed.
        if (requestCode == 201 && sceneInfoList.size() > 0) {
            String delay = data.getStringExtra("delay");
            // info is the picked list row itself (the adapter hands over the row), so confirm sees
            // this value only when the edited row is the picked one.
            sceneInfoList.get(currentPosition).setTodoDelay(delay);

        } else if (requestCode == 202 && sceneInfoList.size() > 0) {

            String todoPara = data.getStringExtra("todoPara");
            sceneInfoList.get(currentPosition).setTodoParameter(todoPara);
        }

        adapter.refreshData(sceneInfoList);
    }

    @Override
    public void onItemClick(LinkageSceneInfo info) {
        // Only the row tapped last is kept, and confirm builds from it.
        this.info = info;
    }

    @Override
    public void onBackPressed() {
        // Clears JsonParse's "4" key, the same key buildSceneParam registers, before the default
        // back handling runs.
        JsonParse.clearKey("4");
        super.onBackPressed();
    }
}
