/*
 * Lets the user pick one curtain device for a curtain panel key and sends that choice to the
 * gateway through the curtain panel presenter. initData builds the adapter over a shared devices
 * list, reads the panel device from the "device" extra and asks the presenter for all devices.
 * showData refills the list and then requests the gateway bindings, and showGaData ticks the
 * devices already bound to the panel. A row tap keeps a single checked item and records its uid in
 * currentUid, which the confirm button requires before it calls addDeviceConfigureToGa.
 */
package com.allevel.smartdevicecontrol.activity.device.curtainpanel;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.BindDeviceInfo;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.area.CurtainPanelDeviceSelectAdapter;
import com.allevel.smartdevicecontrol.contract.area.CurtainPanelContract;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.presenter.area.CurtainPanelPresenterImpl;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CurtainPanelDeviceSelectActivity extends BaseActivity implements View.OnClickListener,
        CurtainPanelContract.CurtainPanelView, CurtainPanelDeviceSelectAdapter.OnClickListener{
    private List<Device> devices;
    private CurtainPanelDeviceSelectAdapter adapter;
    private RecyclerView recyclerView;
    private Button button;
    private CurtainPanelContract.CurtainPanelPresenter curtainPanelPresenter;
    /**
     * Panel device this key belongs to, read from the "device" extra; its uid is the source uid
     * matched in showGaData and is sent with the selection on confirm.
     */
    private Device device;
    /**
     * Uid of the row the user tapped; it stays null until onClick(Device) runs, so confirm is
     * refused until then.
     */
    private byte[] currentUid;

    @Override
    protected int getActionBarTitle() {
        return R.string.scenepanel_add_device;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_curtain_panel_device_select;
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
        recyclerView = findViewById(R.id.curtain_device_rv);
        button = findViewById(R.id.btn_confirm_);
    }

    @Override
    protected void initData() {
        button.setOnClickListener(this);
        // The adapter keeps this same list instance, so showData refills it in place instead of
        // replacing it.
        devices = new ArrayList<>();
        adapter = new CurtainPanelDeviceSelectAdapter(this, devices, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        device = (Device) getIntent().getSerializableExtra("device");
        // curtainPanelPresenter is assigned only in setPresenter, so the call below works only if
        // that callback has run by this point.
        new CurtainPanelPresenterImpl(this, this);
        curtainPanelPresenter.queryAllDevice();
    }

    @Override
    public void onClick(View v) {
        // Checked before the id switch, so any click made with no row selected shows the prompt
        // toast and returns.
        if(currentUid == null){
            Toast.makeText(this, "请选择要设置的窗帘", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()){
            case R.id.btn_confirm_:
                curtainPanelPresenter.addDeviceConfigureToGa(device, currentUid);
                break;

        }
    }

    @Override
    public void setPresenter(CurtainPanelContract.CurtainPanelPresenter presenter) {
        curtainPanelPresenter = presenter;
    }

    @Override
    public void showErrorMsg(String message) {
        // Posted to the UI thread so the presenter can report from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void showSuccessMsg(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void showData(List<Device> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        adapter.notifyDataSetChanged();
        // Gateway bindings are requested only after the device list is filled, so showGaData has
        // rows to tick.
        curtainPanelPresenter.queryConfigureFromGa(device);
    }

    @Override
    public void showGaData(List<BindDeviceInfo> bindDeviceInfos) {
        // A binding counts only when its source uid equals the panel's uid, and then each listed
        // device whose uid equals the binding's destination uid is checked; both sides are
        // compared in their Util.getUid form. Example: for panel uid A with bindings A to B and C
        // to D, only B is ticked.
        for (BindDeviceInfo bindDeviceInfo : bindDeviceInfos) {
            if(Util.getUid(bindDeviceInfo.getSrcUid()).equals(Util.getUid(device.getuId()))) {
                // This loop variable shadows the device field; the field is used only in the outer
                // test.
                for (Device device : devices) {
                    if(Util.getUid(bindDeviceInfo.getDestUid()).equals(Util.getUid(device.getuId()))){
                        device.setChecked(true);
                    }
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(Device device) {
        // Every row is cleared first, so only the tapped one stays checked, including rows ticked
        // earlier by showGaData.
        for (Device device1 : devices) {
            device1.setChecked(false);
        }
        device.setChecked(true);
        // currentUid is set only here, so a device ticked by showGaData alone does not satisfy the
        // check in onClick(View).
        currentUid = device.getuId();
        adapter.notifyDataSetChanged();
    }
}
