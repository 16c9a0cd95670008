/*
 * Lets the user choose scenes to bind to a scene-panel key and save them. initData reads the
 * trigger device and an optional existing task. Without a task the save is an add; with one it is
 * an edit that uses the task's id and type. The presenter's scene list arrives in showSceneData,
 * which pre-checks the scenes already in the task and then refills the adapter's list. Delay edits
 * go through LinkageDelaySetActivity with request code 201, and confirm sends the whole list and
 * finishes on success.
 */
package com.allevel.smartdevicecontrol.activity.device.scenepanel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.linkage.LinkageDelaySetActivity;
import com.allevel.smartdevicecontrol.adapter.linkage.LinkageSceneListAdapter;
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

public class ScenePanelSceneSelectActivity extends BaseActivity implements View.OnClickListener, LinkageSceneListAdapter.UpdateDelayListener, LinkageSceneListAdapter.ItemClickListener, ScenePanelContract.ScenePanelView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    LinkageSceneListAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled rather than
     * replaced.
     */
    private List<LinkageSceneInfo> sceneInfoList = new ArrayList<>();
    /**
     * Index of the scene whose delay is being edited; updateDelay sets it before the delay screen
     * opens, and onActivityResult reads it when that screen returns.
     */
    private int currentPosition;
    private ScenePanelContract.ScenePanelPresenter scenePanelPresenter;

    private Device triggerDevice;
    /**
     * True when the intent carried no task; it decides between add and edit on confirm.
     */
    private boolean isAddNewTask;

    protected int getLayoutResId() {
        return R.layout.activity_scene_panel_scene_select;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.scenepanel_add_scene;
    }

    @Override
    protected void initView() {
        btnConfirm.setOnClickListener(this);
        // Hides the select text in the custom action bar view, which this screen does not use.
        TextView tvSelect = (TextView) mActionBar.getCustomView().findViewById(R.id.text_actionbar_select);
        tvSelect.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity serves as the item click listener and, on the next line, as the delay
        // listener.
        adapter = new LinkageSceneListAdapter(this, sceneInfoList, this);
        adapter.setUpdateDelayListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The presenter reaches this view through setPresenter, and the getAllTodoScene call below
        // needs it.
        new ScenePanelPresenterImpl(this, this);
        triggerDevice = (Device) getIntent().getSerializableExtra("triggerDevice");
        LinkageTaskInfo linkageTaskInfo = getIntent().getParcelableExtra("linkageTaskInfo");
        if (linkageTaskInfo == null) {
            isAddNewTask = true;
        } else {
            todoDevices = linkageTaskInfo.getTodoDeviceList();
            // Any task type other than "T" counts as mixed.
            isMixType = !linkageTaskInfo.getTaskType().equals("T");
            taskId = linkageTaskInfo.getTaskId();
        }

        // Requests every scene; the result comes back through showSceneData.
        scenePanelPresenter.getAllTodoScene();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The dialog is closed by showSuccessMsg or showErrorMsg.
                showWaitDialog("\u6b63\u5728\u63d0\u4ea4...");
                // The whole list is sent, checked and unchecked entries alike, together with the
                // delays set on each entry.
                if (isAddNewTask)
                    scenePanelPresenter.addSceneConfigure(triggerDevice, sceneInfoList);
                else
                    scenePanelPresenter.editSceneConfigure(triggerDevice, sceneInfoList, taskId, isMixType);
                break;
        }
    }

    @Override
    public void updateDelay(int position) {
        currentPosition = position;
        openDelayActivity();
    }

    @Override
    public void onItemClick(LinkageSceneInfo sceneInfo) {

    }

    private void openDelayActivity() {
        Intent intent = new Intent();
        // 指定开启Activity的类名
        intent.setClass(this, LinkageDelaySetActivity.class);
        // 开启Activity，等待接收Activity返回的数据
        startActivityForResult(intent, 201);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the delay screen returns no intent, the list is left unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == 201) {
            // Skips the write when no scenes are loaded, because currentPosition only has meaning
            // once the list is filled.
            if (sceneInfoList.size() > 0) {
                String delay = data.getStringExtra("delay");
                sceneInfoList.get(currentPosition).setTodoDelay(delay);
            }
        }
        adapter.refreshData(sceneInfoList);
    }

    @Override
    public void setPresenter(ScenePanelContract.ScenePanelPresenter presenter) {

        scenePanelPresenter = presenter;
    }

    @Override
    public void showErrorMsg(String msg) {
        dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showData(Map<String, LinkageTaskInfo> taskInfoMap) {

    }

    @Override
    public void showSuccessMsg(String msg) {
        dismissWaitDialog();
        finish();
    }

    @Override
    public void showTodoDevice(List<LinkageDevice> todoDeviceList) {

    }

    /**
     * Id of the existing task, passed only to editSceneConfigure.
     */
    private String taskId;

    @Override
    public void showSceneData(List<LinkageSceneInfo> sceneInfoList) {
        // A scene is checked when any task entry has the same non-empty sceneId; its delay is
        // copied and its parameter set to "1". With task scene ids {A, C} and scenes A, B and C,
        // scenes A and C come out checked.
        if (todoDevices != null) {
            for (LinkageSceneInfo lsi : sceneInfoList) {
                for (TodoDevice tdevice : todoDevices) {
                    String sceneId = tdevice.getSceneId();
                    if (!TextUtils.isEmpty(sceneId)){
                        if (sceneId.equals(lsi.getSceneId())) {
                            lsi.setChecked(true);
                            lsi.setTodoDelay(tdevice.getTodoDelay());
                            lsi.setTodoParameter("1");
                        }
                    }
                }

            }
        }
        // Copies into the shared field list so that the adapter sees the new data.
        this.sceneInfoList.clear();
        this.sceneInfoList.addAll(sceneInfoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Passed to editSceneConfigure; true when the task type is not "T".
     */
    private boolean isMixType;

    /**
     * Entries of the existing task; null when adding a new one, which skips the pre-check.
     */
    private List<TodoDevice> todoDevices;
}
