/*
 * Shows the curtain panel devices passed in the "deviceList" extra as a vertical list. When one is
 * tapped, it opens CurtainPanelDeviceSelectActivity with that device as the "device" extra so a
 * curtain can be chosen for it. A CurtainPanelPresenterImpl is created and stored through
 * setPresenter, but of the view callbacks only showErrorMsg acts here. The listing itself comes
 * straight from the intent, not from the presenter.
 */
package com.allevel.smartdevicecontrol.activity.device.curtainpanel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.BindDeviceInfo;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.area.CurtainPanelAdapter;
import com.allevel.smartdevicecontrol.contract.area.CurtainPanelContract;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.presenter.area.CurtainPanelPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class CurtainPanelKeySettingActivity extends BaseActivity implements View.OnClickListener,
        CurtainPanelContract.CurtainPanelView, CurtainPanelAdapter.OnClickListener{
    private RecyclerView recyclerView;
    private List<Device> deviceList;
    private CurtainPanelAdapter adapter;
    private CurtainPanelContract.CurtainPanelPresenter curtainPanelPresenter;

    @Override
    protected int getActionBarTitle() {
        return R.string.set_scenepanel_key;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scene_panel_key_setting;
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
        recyclerView = findViewById(R.id.curtain_panel_rv);
    }

    @Override
    protected void initData() {
        new CurtainPanelPresenterImpl(this, this);
        // Unchecked cast of a Serializable extra; a missing extra becomes an empty list below, so
        // the adapter always receives a non-null list.
        deviceList = (List<Device>) getIntent().getSerializableExtra("deviceList");
        if(deviceList == null){
            deviceList = new ArrayList<>();
        }
        // Must follow the null check, because the adapter is built over deviceList.
        initKeyPanel();
    }

    private void initKeyPanel(){
        adapter = new CurtainPanelAdapter(this, deviceList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(CurtainPanelContract.CurtainPanelPresenter presenter) {
        curtainPanelPresenter = presenter;
    }



    @Override
    public void showErrorMsg(String message) {
        // Any wait dialog is closed before the error is shown.
        dismissWaitDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showData(List<Device> devices) {

    }

    @Override
    public void showGaData(List<BindDeviceInfo> bindDeviceInfos) {

    }

    @Override
    public void onClick(Device device) {
        // The tapped device is passed whole; the select screen reads it back with
        // getSerializableExtra("device") as the panel whose bindings it loads.
        Intent intent = new Intent(this, CurtainPanelDeviceSelectActivity.class);
        intent.putExtra("device", device);
        startActivity(intent);
    }
}
