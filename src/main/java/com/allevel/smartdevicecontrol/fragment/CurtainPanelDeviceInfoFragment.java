/*
 * Shows and edits a curtain panel's name and room, and opens key setup for the devices grouped
 * under the panel. initData reads the Device from the arguments and loads the panel's DeviceBean
 * entries from the local database. It pairs each entry with the in-memory device of the same uid,
 * and those pairs feed the room picker and the key-setting screen. Renaming runs in two stages: a
 * serial ChangeDeviceName call, then one HTTP update per panel entry, whose replies are counted in
 * reNameResult until every entry has answered.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.activity.device.curtainpanel.CurtainPanelKeySettingActivity;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CurtainPanelDeviceInfoFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = CurtainPanelDeviceInfoFragment.class.getSimpleName();
    private Button submitBtn;
    private EditText deviceNameEt;
    private TextView scenepanelRoom;
    private TextView scenepanelKeySetting;
    private TextView scenepanelDeviceInfo;
    private ImageButton settingBtn;
    private Device mDevice;
    private List<DeviceBean> scenpanelDeviceList;
    /**
     * One entry per successful HTTP reply in the current rename, true for code 1 and false
     * otherwise. A new list replaces it on each submit that passes the serial step.
     */
    private List<Boolean> reNameResult;
    /**
     * In-memory devices matched by uid to panel entries, passed to the key-setting screen; the
     * Device objects from the shared list are stored here by reference.
     */
    private ArrayList<Device> deviceList = new ArrayList<>();
    /**
     * Sub ids of every panel entry, in the same order as scenpanelDeviceList, handed to the area
     * picker.
     */
    private ArrayList<String> spaceIdList = new ArrayList<>();

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_scene_panel_device_info;
    }

    @Override
    protected void initView(View view) {
        deviceNameEt = (EditText) view.findViewById(R.id.edittext_devicename);
        submitBtn = (Button) view.findViewById(R.id.btn_submit);
        scenepanelRoom = (TextView) view.findViewById(R.id.scenepanel_room);
        scenepanelKeySetting = (TextView) view.findViewById(R.id.scenepanel_key_setting);
        scenepanelDeviceInfo = (TextView) view.findViewById(R.id.scenepanel_device_info);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            mDevice = (Device) args.getSerializable("BUNDLE_MODEL");
            if (mDevice != null) {
                deviceNameEt.setText(mDevice.getDeviceName());
                scenepanelRoom.setText(String.format("%s     %s", getString(R.string.device_room_tips), BaseApplication.getApplication().getDBHelper().getAreaNameBySubId("" + mDevice.getDeviceSubId())));
                // Only the text before the first comma of the uuid selects the panel, so a uuid of
                // "a1,b2" queries with "a1".
                scenpanelDeviceList = BaseApplication.getApplication().getDBHelper().getScenePanelDevice((mDevice.getUuid().split(","))[0]);
                for (DeviceBean device : scenpanelDeviceList) {
                    spaceIdList.add(device.getDevicceSubId());
                    // Every panel entry is compared with every device in the shared list, so one
                    // entry can match several local devices and each match is added.
                    for (Device deviceLocal : BaseApplication.mList) {
                        if (Util.getUid(deviceLocal.getuId()).equals(device.getuId())) {
                            // These setters change the shared Device objects in place, so the
                            // copied sn, uType and type are seen by every other user of that list.
                            deviceLocal.setDeviceSnid(device.getSn());
                            deviceLocal.setuType(device.getuType());
                            deviceLocal.setDeviceType(Integer.parseInt(device.getDeviceType()));
                            deviceList.add(deviceLocal);
                        }
                    }

                }
            }
        }
        submitBtn.setOnClickListener(this);
        scenepanelRoom.setOnClickListener(this);
        scenepanelKeySetting.setOnClickListener(this);
        scenepanelDeviceInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scenepanel_room:
                Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
                intent.putStringArrayListExtra("spaceDeviceIds", spaceIdList);
                intent.putExtra("areaId", mDevice.getAreaId());
                intent.putExtra("sn", mDevice.getDeviceSnid());
                intent.putExtra("uType", "T");
                startActivityForResult(intent, 255);
                break;
            case R.id.btn_submit:
                int ret;
                showWaitDialog("正在修改...");
                // The rename is sent with a three-byte uid made of the first two bytes of the
                // device uid and a zero, so {0x12, 0x34, 0x56} is sent as {0x12, 0x34, 0x00}. The
                // device uid must have at least two bytes.
                byte uIds[] = new byte[3];
                byte tempuid[] = mDevice.getuId();
                for (int i = 0; i < uIds.length - 1; i++) {
                    uIds[i] = mDevice.getuId()[i];
                }
                uIds[uIds.length - 1] = 0;
                // The trimmed uid is set on mDevice only for the ChangeDeviceName call; the
                // original array saved in tempuid is put back afterwards on both paths.
                mDevice.setuId(uIds);
                ret = BaseApplication.getSerial().ChangeDeviceName(mDevice, deviceNameEt.getText().toString());
                LogUtil.i(TAG, mDevice.getDeviceName() + " : ChangeDeviceName # " + deviceNameEt.getText().toString());
                // A positive serial result starts one server update per panel entry. The wait
                // dialog then stays up until the callbacks below dismiss it.
                if (ret > 0) {
                    reNameResult = new ArrayList<>();
                    for (DeviceBean device : scenpanelDeviceList) {
                        updateZigBeeDevice(device.getSn(), device.getuId(), deviceNameEt.getText().toString());
                    }
                } else {
                    dismissWaitDialog();
                    BaseApplication.showShortToast(R.string.modify_name_failed);
                }
                mDevice.setuId(tempuid);
                break;
            case R.id.scenepanel_key_setting:
                Intent intent1 = new Intent(getActivity(), CurtainPanelKeySettingActivity.class);
                intent1.putExtra("deviceList", deviceList);
                // Request code 241 is not handled in onActivityResult, so nothing from the
                // key-setting screen is read back.
                startActivityForResult(intent1, 241);
                break;
            case R.id.scenepanel_device_info:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With a null intent the room text and area id stay as they were; resultCode is not
        // checked.
        if (requestCode == 255 && intent != null) {
            final String areaId = intent.getStringExtra("areaId");
            AreaBean areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            // When no area matches the id, a fixed default area label is shown instead of a name.
            scenepanelRoom.setText(String.format("%s     %s", getString(R.string.device_room_tips), areaBean != null ? areaBean.getAreaName() : "默认区域"));
            mDevice.setAreaId(areaId);
        }
    }

    /**
     * Sends one panel entry's new name to the server; each call gets its own handler, and all of
     * them share reNameResult and the wait dialog.
     */
    private void updateZigBeeDevice(String sn, String uId, String deviceName) {

        HttpClient.updateZigBeeDevice(sn, uId, deviceName, new MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The success toast appears only once every panel entry has answered and none
                // answered false. For example, with 3 entries, codes 1, 1, 1 show it, but 1, -2, 1
                // do not. Codes other than 1 count as false, and the failure toast is shown
                // instead.
                Boolean bFail = false;
                int ret = Util.parseMsgResult(new String(responseBody)).getCode();
                if (ret == 1) {
                    reNameResult.add(true);
                } else {
                    reNameResult.add(false);
                }
                if (reNameResult.size() == scenpanelDeviceList.size() && !reNameResult.contains(bFail)) {
                    dismissWaitDialog();
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                } else if (reNameResult.size() == scenpanelDeviceList.size()) {
                    dismissWaitDialog();
                    BaseApplication.showShortToast(R.string.modify_name_failed);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure adds nothing to reNameResult, so after one the list can no
                // longer reach the panel size and onSuccess shows no further toast; this failure
                // toast appears once per failed request.
                LogUtil.e("updateZigBeeDevice", "=====onFailure");
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.modify_name_failed);
            }
        });
    }
}
