/*
 * Settings screen for an infrared-controlled lamp. It fills the name field from the device passed
 * in the launching intent, then asks the serial link for all IR devices and listens for the local
 * "irinfo" broadcast reply to sync the rainbow toggle with the lamp's latest reported state.
 * Clicks open sub-screens carrying the same device, send lamp mode commands over the serial link,
 * or submit a rename through the modify-device presenter, whose callbacks close the wait dialog.
 * Choosing an area goes through a picker for a result; on return, every IR device stored under
 * this sn is moved to the new area on the server. RemoteControlActivity's static rainbow flag,
 * device and area are shared state read and written here.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.google.gson.Gson;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.contract.area.ModifyDeviceContract;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.ChangeSpaceModel;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.presenter.area.ModifyDevicePresenterImpl;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlSettingActivity extends BaseActivity implements View.OnClickListener, ModifyDeviceContract.ModifyDeviceView {
    @BindView(R.id.layout_task)
    RelativeLayout layoutTask;
    @BindView(R.id.layout_device_info)
    RelativeLayout layoutDeviceInfo;
    @BindView(R.id.layout_taskmode_time)
    RelativeLayout layoutModeTime;
    @BindView(R.id.layout_device_area_info)
    RelativeLayout layoutArea;
    @BindView(R.id.toggleButton_mode1)
    ToggleButton toggleButtonMode1;
    @BindView(R.id.toggleButton_mode2)
    ToggleButton toggleButtonMode2;
    @BindView(R.id.edittext_devicename)
    EditText edittextDevicename;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created and registered once in initData, and unregistered in onDestroy only if it was
     * created.
     */
    private GetDataBroadCastReceiver mBroadCastReceiver;
    /**
     * Starts as the device from the intent, may be null, and can be replaced by a matching light
     * device from the broadcast.
     */
    private IrDeviceInfo mDevice;
    private ModifyDeviceContract.ModifyDevicePresenter modifyDevicePresenter;
    private String sn;
    private String deviceSubId;
    private AreaBean areaBean;

    private byte switchState = -1;
    /**
     * Stays -1 until a broadcast carries a recent value; only the value 2 turns the rainbow toggle
     * on.
     */
    private byte lightModeState = -1;
    /**
     * Kept in a field so showModifyData can copy the submitted name into the shared device after
     * the server replies.
     */
    private String name;
    private byte lampState = -1;

    @Override
    protected int getActionBarTitle() {
        return R.string.title_remotecontrol_setting;
    }

    /**
     * 是否显示左边的按钮
     */
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.remotecontrol_setting;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields; they stay null until this runs, so initData's use of the
        // name field depends on it.
        ButterKnife.bind(this);
        mTvActionTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tv_actionbar_title);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mDevice = (IrDeviceInfo) intent.getSerializableExtra("BUNDLE_MODEL");
        sn = intent.getStringExtra("sn");
        deviceSubId = intent.getStringExtra("deviceSubId");
        areaBean = intent.getParcelableExtra(Constants.AREA_DATA);

        if (mDevice != null) {
            edittextDevicename.setText(mDevice.getDeviceName());
        }

        // The reply is expected as the "irinfo" local broadcast handled by
        // GetDataBroadCastReceiver, which is registered just below.
        BaseApplication.getSerial().quiryIrAllDevice();

        // The null check keeps a second initData call from registering the receiver twice.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }

        modifyDevicePresenter = new ModifyDevicePresenterImpl(this, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a mode change made on another screen, or by the broadcast,
        // shows when the user returns here.
        if (RemoteControlActivity.isLampRainBowMode) {
            toggleButtonMode2.setChecked(true);
        } else {
            toggleButtonMode2.setChecked(false);
        }
    }

    @OnClick({R.id.layout_task, R.id.layout_device_info, R.id.layout_device_area_info, R.id.layout_taskmode_time,
            R.id.btn_submit, R.id.toggleButton_mode2, R.id.toggleButton_mode1})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_task:
                // Each sub-screen receives mDevice under "BUNDLE_MODEL", the same key initData
                // reads, even when mDevice is still null.
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(RemoteControlSettingActivity.this, RemoteControlTimingTaskActivity.class, bundle);
                break;
            case R.id.layout_device_info:
                Bundle bundle_device_info = new Bundle();
                bundle_device_info.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(RemoteControlSettingActivity.this, RemoteControlUpdateActivity.class, bundle_device_info);
                break;
            case R.id.layout_taskmode_time:
                Bundle bundle_mode_time = new Bundle();
                bundle_mode_time.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(RemoteControlSettingActivity.this, SensingModeTimeActivity.class, bundle_mode_time);
                break;

            case R.id.btn_submit:
                name = edittextDevicename.getText().toString();
                // An empty name shows a toast; a null device returns silently. Neither path opens
                // the wait dialog.
                if (Util.isEmpty(name)) {
                    BaseApplication.showShortToast(R.string.warning_input_remotecontrol_name);
                    return;
                }
                if (mDevice == null) {
                    return;
                }
                // The dialog stays up until showErrorMsg or showModifyData dismisses it;
                // showSuccessMsg leaves it open.
                showWaitDialog(getResources().getString(R.string.doing));

                // The parent id is looked up in the local database from deviceSubId, and "R" is
                // the same type tag passed to the area picker.
                modifyDevicePresenter.updateDeviceName(null, Util.getUid(mDevice.getIrid()), name, Global.irsn,
                        BaseApplication.getApplication().getDBHelper().getDeviceparentIdBySubId(deviceSubId), "R");


                break;
            case R.id.layout_device_area_info:
                Intent intent = new Intent(RemoteControlSettingActivity.this, AreaSelectActivity.class);
                intent.putExtra("spaceDeviceId", deviceSubId);
                // An empty string is sent when no area came with the intent.
                intent.putExtra("areaId", areaBean == null ? "" : areaBean.getAreaId());
                intent.putExtra("sn", sn);
                intent.putExtra("uType", "R");
                // Request code 255 is the one onActivityResult checks before moving the devices.
                startActivityForResult(intent, 255);
                break;

            case R.id.toggleButton_mode1:
                // When checked, this sends state 1, unchecks the rainbow toggle and clears the
                // shared flag. When unchecked, it sends state 0 and leaves the other toggle alone;
                // 0x0a is sent in both cases.
                byte state = 0;
                if (toggleButtonMode1.isChecked()) {
                    state = 1;
                    toggleButtonMode2.setChecked(false);
                    RemoteControlActivity.isLampRainBowMode = false;
                }
                BaseApplication.getSerial().setLampSensingMode(state, (byte) 0x0a);
                break;
            case R.id.toggleButton_mode2:
                // When checked, this sends 1, unchecks mode 1 and sets the shared rainbow flag;
                // otherwise it sends 0.
                byte stateAm = 0;
                if (toggleButtonMode2.isChecked()) {
                    stateAm = 1;
                    toggleButtonMode1.setChecked(false);
                    RemoteControlActivity.isLampRainBowMode = true;
                }
                BaseApplication.getSerial().setLightAmbilightMode(stateAm);
                break;

        }

    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        dismissWaitDialog();
    }

    @Override
    public void showSuccessMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showModifyData(String response) {
        // The success path also dismisses the wait dialog, then records the new name on
        // RemoteControlActivity's shared device.
        dismissWaitDialog();
        RemoteControlActivity.lightDevice.setDeviceName(name);

    }

    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        // This action string must match the one onReceive compares against, or replies are never
        // delivered here.
        filter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(RemoteControlSettingActivity.this).registerReceiver(mBroadCastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(RemoteControlSettingActivity.this).unregisterReceiver(mBroadCastReceiver);
        }
    }

    @Override
    public void setPresenter(ModifyDeviceContract.ModifyDevicePresenter presenter) {

    }

    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "ir_all_device" replies are handled; other data types on the same action are
            // ignored.
            if (action.equals("com.zontck.smartdevicecontrol.irinfo")) {

                if ("ir_all_device".equals(intent.getStringExtra(Constants.IR_DATA_TYPE))) {
                    //查询设备列表

                    List<IrDeviceInfo> lightList = (List<IrDeviceInfo>) intent.getSerializableExtra("IrDeviceInfo");
                    // only the first light device in the list is considered
                    IrDeviceInfo lightDevice = null;
                    // Only the first LIGHT-type entry in the list is used, even if later entries
                    // match sn.
                    for (IrDeviceInfo device : lightList) {
                        if (device.getDevtype() == IrDevTpyeEnum.LIGHT.getVal()) {
                            lightDevice = device;
                            break;
                        }
                    }
                    if (lightDevice == null) {
                        return;
                    }
                    // mDevice is replaced only when the found light has this screen's sn;
                    // otherwise the intent's device is kept, and if that is null the method stops.
                    if (lightDevice.getSn().equals(sn)) {
                        mDevice = lightDevice;
                    }
                    if (mDevice == null) {
                        return;
                    }

                    // Byte index 3 of the recent value decides the toggle. For example, a value
                    // whose fourth byte is 2 checks the rainbow toggle and sets the shared flag;
                    // any other byte unchecks it. A null array keeps the previous lightModeState,
                    // which starts at -1 and gives "off".
                    byte[] states = mDevice.getRecentValue();
                    if (states != null) {
                        lightModeState = states[3];
                    }

                    if (lightModeState == 2) {
                        toggleButtonMode2.setChecked(true);
                        RemoteControlActivity.isLampRainBowMode = true;
                    } else {
                        toggleButtonMode2.setChecked(false);
                        RemoteControlActivity.isLampRainBowMode = false;
                    }

                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 255 matches the picker request and 240 is the picker's accepted result; any other pair
        // leaves the area unchanged.
        if (requestCode == 255 && resultCode == 240) {
            String areaId = data.getStringExtra("areaId");
            // The area is reloaded before moveArea because moveArea reads areaBean's default flag
            // and space user id.
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            //区域变化，移动设备到新区域
            moveArea(areaId);
            RemoteControlActivity.areaBean = areaBean;
        }
    }

    public void moveArea(String areaId) {
        // For the default area ("1"), the space user id is sent instead of the picked id. For
        // example, picking a default area with space user id "u7" posts the devices to "u7".
        if (areaBean.getIsDefault().equals("1")) {
            areaId = areaBean.getSpaceUserId();
        }
        List<ChangeSpaceModel> changeDeviceList = new ArrayList<>();
        // Each IR device stored under sn becomes one (sub id, sn) entry, sent as a JSON array. No
        // request is made when none are stored, and no callback is passed.
        List<DeviceBean> deviceBeanList = BaseApplication.getApplication().getDBHelper().getIrDevice(sn);
        for (DeviceBean bean : deviceBeanList) {
            changeDeviceList.add(new ChangeSpaceModel(bean.getDevicceSubId(), sn));
        }
        if (changeDeviceList.size() > 0) {
            Gson gson = new Gson();
            HttpClient.updateSpaceDevice(areaId, gson.toJson(changeDeviceList), null);
        }
    }
}
