/*
 * Lets the user choose the trigger device and its condition for a linkage task. Each resume asks
 * the presenter for devices with "1", and setAllDeviceDataList shows them. Clicking a row opens
 * EditLinkSourceStateActivity. An accepted answer stores the state, the condition and that row. On
 * back, these are copied into the first trigger device of the task passed in, which is returned
 * with result code 240.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.linkage.LinkageConditionAdapter;
import com.allevel.smartdevicecontrol.contract.LinkageContract;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.model.linkage.TriggerDevice;
import com.allevel.smartdevicecontrol.presenter.LinkPresenter;

import java.util.ArrayList;
import java.util.List;

public class LinkageSourceListActivity extends  BaseActivity implements LinkageConditionAdapter.ItemClickListener, LinkageContract.LinkageView{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<LinkageDevice> deviceList = new ArrayList<>();
    private LinkageConditionAdapter adapter;
    private LinkageContract.LinkagePresenter linkagePresenter;
    /**
     * The first entry of the task's trigger list. It stays null when no taskInfo was passed, and
     * then back returns no result.
     */
    private TriggerDevice triggerDevice;
    //返回页面的参数
    private String triggerState, condition;
    private Device mDevice;
    /**
     * The row whose edit page returned an accepted answer. pendingDevice becomes this only when
     * the result code is 240.
     */
    private LinkageDevice device;
    private LinkageDevice pendingDevice;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkage_device_list;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_linkage_device;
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
        new LinkPresenter(this, this);
        adapter = new LinkageConditionAdapter(this, deviceList);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        LinkageTaskInfo linkageInfo = bundle.getParcelable("taskInfo");
        if (linkageInfo != null) {
            // Reads the first trigger, so an empty trigger list throws IndexOutOfBoundsException.
            triggerDevice = linkageInfo.getTriggerDeviceList().get(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginInfo loginInfo = BaseApplication.loginInfo;
        if (loginInfo != null) {
            // Runs on every resume, including the return from the edit page, so the list is
            // fetched again each time.
            linkagePresenter.getAllDeviceSubByLoginName(loginInfo.getUserName(), "1");
        }
    }

    @Override
    public void itemClick(View view) {
        // A view no longer bound to a row gives RecyclerView.NO_POSITION (-1), and the get below
        // would then throw.
        int position = recyclerView.getChildAdapterPosition(view);
        // Holds the last clicked row until its edit page returns a state and condition.
        pendingDevice = deviceList.get(position);
        Intent intent = new Intent(this, EditLinkSourceStateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("linkageDevice", pendingDevice);
        intent.putExtras(bundle);
        startActivityForResult(intent, 255);
    }

    @Override
    public void setAllDeviceDataList(List<LinkageDevice> deviceList) {
        // Unlike the device list page, the field is replaced by the presenter's list, and the new
        // list is handed to the adapter.
        this.deviceList = deviceList;
        adapter.refreshData(this.deviceList);
    }

    @Override
    public void setAllLinkageTaskList(List<LinkageTaskInfo> linkageTaskList) {
    }

    @Override
    public void setPresenter(LinkageContract.LinkagePresenter presenter) {
        this.linkagePresenter = presenter;
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 255 with result 240 is kept. Other results leave the earlier state,
        // condition and device as they were.
        if (requestCode == 255 && resultCode == 240) {
            triggerState = data.getStringExtra("triggerState");
            condition = data.getStringExtra("condition");
            device = pendingDevice;
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when a task trigger, a condition and a state are all present.
        // Otherwise back closes the page with the default cancelled result.
        if (triggerDevice != null && !TextUtils.isEmpty(condition) && !TextUtils.isEmpty(triggerState)) {
            triggerDevice.setTriggerCondition(condition);
            triggerDevice.setTriggerState(triggerState);
            if (device != null) {
                // The serial comes from the IR device when there is one, and otherwise from the
                // real device. The device and client ID always come from the real device.
                triggerDevice.setTriggerSn(device.getIrDevice() == null ? device.getDevice().getDeviceSnid() : device.getIrDevice().getSn());
                triggerDevice.setDevice(device.getDevice());
                triggerDevice.setTriggerClientId(device.getDevice().getuID());
            }
            Intent intent = new Intent();
            intent.putExtra("triggerDevice", triggerDevice);
            setResult(240, intent);
        }
        // The result is set before the default back handling closes the page, so it reaches the
        // caller.
        super.onBackPressed();
    }
}
