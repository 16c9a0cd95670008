/*
 * Shows and edits a scene panel device passed in the arguments under "BUNDLE_MODEL": its name, its
 * room, and a link to the key settings. initData loads the panel's sub-devices from the local
 * database, collects their space ids, and updates the matching entries of BaseApplication.mList.
 * Submit renames the device through a serial call with the third uid byte zeroed. If that call
 * succeeds, it sends one HTTP update per sub-device and collects the replies in reNameResult to
 * show a single result toast. A room picked in AreaSelectActivity comes back through
 * onActivityResult.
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
import com.allevel.smartdevicecontrol.activity.device.scenepanel.ScenePanelKeySettingActivity;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ScenePanelDeviceInfoFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = ScenePanelDeviceInfoFragment.class.getSimpleName();
    private EditText deviceNameEt;
    private Button submitBtn;
    private TextView scenepanelRoom;
    private TextView scenepanelKeySetting;
    private TextView scenepanelDeviceInfo;
    private ImageButton settingBtn;
    private Device mDevice;
    /**
     * Sub-devices of this panel, read from the database in initData. Its size is the number of
     * HTTP replies a submit waits for before showing a toast.
     */
    private List<DeviceBean> scenpanelDeviceList;
    /**
     * Entries of BaseApplication.mList whose uid matches a sub-device. They are changed in place
     * and then passed to the key setting screen.
     */
    private ArrayList<Device> deviceList = new ArrayList<Device>();
    /**
     * One space id per sub-device, in database order, with duplicates kept.
     */
    private ArrayList<String> spaceIdList = new ArrayList<String>();
    /**
     * One entry per HTTP reply for the current submit: true for code 1 and false otherwise.
     */
    private List<Boolean> reNameResult;


    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_scene_panel_device_info;
    }

    @Override
    protected void initView(View view) {
        deviceNameEt = view.findViewById(R.id.edittext_devicename);
        submitBtn = view.findViewById(R.id.btn_submit);
        scenepanelRoom = view.findViewById(R.id.scenepanel_room);
        scenepanelKeySetting = view.findViewById(R.id.scenepanel_key_setting);
        scenepanelDeviceInfo = view.findViewById(R.id.scenepanel_device_info);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without "BUNDLE_MODEL" leaves mDevice null, and the next line then throws a
            // NullPointerException.
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            deviceNameEt.setText(mDevice.getDeviceName());
            scenepanelRoom.setText(String.format("%s     %s", getString(R.string.device_room_tips), BaseApplication.getApplication().getDBHelper().getAreaNameBySubId(mDevice.getDeviceSubId() + "")));
            // The lookup key is the part of the uuid before the first comma, for example "A1,B2"
            // gives "A1". A uuid with no comma is used whole.
            scenpanelDeviceList = BaseApplication.getApplication().getDBHelper().getScenePanelDevice(mDevice.getUuid().split(",")[0]);
            for (DeviceBean scenepanelDevice : scenpanelDeviceList) {
                //添加房间界面需要的spaceId
                spaceIdList.add(scenepanelDevice.getDevicceSubId());
                //添加 场景面版按键设置界面 需要的设备列表 deviceList
                for (Device device : BaseApplication.mList) {
                    // The device's byte uid is turned into a string with Util.getUid and compared
                    // with the sub-device's string uid.
                    if (Util.getUid(device.getuId()).equals(scenepanelDevice.getuId())) {
                        device.setDeviceSnid(scenepanelDevice.getSn());
                        device.setuType(scenepanelDevice.getuType());
                        // parseInt throws NumberFormatException if the stored device type is not a
                        // decimal number.
                        device.setDeviceType(Integer.parseInt(scenepanelDevice.getDeviceType()));
                        deviceList.add(device);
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
        Intent intent;
        switch (v.getId()) {
            case R.id.scenepanel_room:
                // The request code 255 is the same one onActivityResult checks for, and uType "T"
                // is sent as a fixed value.
                intent = new Intent(getActivity(), AreaSelectActivity.class);
                intent.putStringArrayListExtra("spaceDeviceIds", spaceIdList);
                intent.putExtra("areaId", mDevice.getAreaId());
                intent.putExtra("sn", mDevice.getDeviceSnid());
                intent.putExtra("uType", "T");
                startActivityForResult(intent, 255);
                break;
            case R.id.scenepanel_key_setting:
                intent = new Intent(getActivity(), ScenePanelKeySettingActivity.class);
                intent.putExtra("deviceList", deviceList);
                startActivityForResult(intent, 241);
                break;
            case R.id.btn_submit:
                showWaitDialog("正在修改...");
                //uid为3个字节，这里把uid的第三个字节设置成00
                byte[] uid = new byte[3];
                // The original uid is kept so that mDevice can be restored after the serial call.
                // The copy below needs getuId to hold at least two bytes.
                byte[] oldUid = mDevice.getuId();
                for (int i = 0; i < 2; i++) {
                    uid[i] = mDevice.getuId()[i];
                }
                uid[2] = 0;
                // The zeroed uid is set on mDevice only for ChangeDeviceName. It is set back after
                // the branch, whether the call succeeded or failed.
                mDevice.setuId(uid);
                int result = BaseApplication.getSerial().ChangeDeviceName(mDevice, deviceNameEt.getText().toString());
                LogUtil.i(TAG, mDevice.getDeviceName() + " : ChangeDeviceName # " + deviceNameEt.getText().toString());
                // Only a positive result from the serial call leads on to the per-sub-device HTTP
                // updates.
                if (result > 0) {
                    // A fresh list for each submit, so replies from an earlier submit are not
                    // counted.
                    reNameResult = new ArrayList<>();
                    for (final DeviceBean scenepanelDevice : scenpanelDeviceList) {
                        updateZigBeeDevice(scenepanelDevice.getSn(), scenepanelDevice.getuId(), deviceNameEt.getText().toString());
                    }
                } else {
                    dismissWaitDialog();
                    BaseApplication.showShortToast(R.string.modify_name_failed);
                }
                mDevice.setuId(oldUid);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the room picker's result is handled. The new areaId is kept on mDevice, and the
        // label shows that area's name (the default-area text when the area is not stored).
        if (requestCode == 255 && data != null) {
            String areaId = data.getStringExtra("areaId");
            AreaBean areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            scenepanelRoom.setText(String.format("%s     %s", getString(R.string.device_room_tips), areaBean != null ? areaBean.getAreaName() : "默认区域"));
            mDevice.setAreaId(areaId);
        }
    }

    /**
     * 修改设备名称
     */

    private void updateZigBeeDevice(String deviceSnid, String deviceUid, String result) {
        // The last argument is the new name. Replies arrive in callbacks and are counted against
        // scenpanelDeviceList.
        HttpClient.updateZigBeeDevice(deviceSnid, deviceUid, result, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The reply bytes are decoded with the platform default charset.
                String json = new String(bytes);
                int code = Util.parseMsgResult(json).getCode();
                // Code 1 counts as success and -2 as a parameter error. Any other code also
                // counts as a failure.
                if (code == 1) {
                    reNameResult.add(true);
                    LogUtil.e(TAG, "=====修改成功");
                } else if (code == -2) {
                    LogUtil.e(TAG, "=====参数异常");
                    reNameResult.add(false);
                } else {
                    reNameResult.add(false);
                }
                //当修改名称后的集合大小和子设备的多少相等，且没有修改错误的名称
                if (reNameResult.size() == scenpanelDeviceList.size() && !reNameResult.contains(false)) {
                    dismissWaitDialog();
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                } else if (reNameResult.size() == scenpanelDeviceList.size()) {
                    dismissWaitDialog();
                    BaseApplication.showShortToast(R.string.modify_name_failed);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtil.e("updateZigBeeDevice", "=====onFailure");
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.modify_name_failed);
            }
        });
    }
}
