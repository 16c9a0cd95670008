/*
 * Shows one sensor device from the fragment arguments, with its name, area, alarm state and stored
 * warning messages, and lets the user rename it or pick its area. onCreate reads the Device.
 * initView binds the views, registers a local receiver for sensor reports and picks an image by
 * attribute id and theme. initData fills the name and the state text. It uses the value pushed
 * into Constants.devicePushData when the flag in Constants for that sensor type is set, and the
 * device's stored state otherwise. The receiver sets those flags and values, so instances created
 * later show the last reported state.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.AttrIdEnum;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.DeviceTaskInfoActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

public class DeviceSensorDetailFragment extends BaseFragment implements View.OnClickListener{
    
    /**
     * Tag for LogUtil lines about rename calls.
     */
    private static final String TAG = DeviceSensorDetailFragment.class.getSimpleName();
    
    @BindView(R.id.device_area_rl)
    RelativeLayout devicearearl;
    
    @BindView(R.id.edittext_devicename)
    EditText mEditText;
    
    @BindView(R.id.btn_submit)
    Button mButton;
    
    @BindView(R.id.toggleButton)
    ToggleButton mToggleButton;
    
    @BindView(R.id.text_state_value)
    TextView mStateTextView;
    
    @BindView(R.id.alarm_message_layout)
    RelativeLayout mAlarmMessagelayout;
    
    @BindView(R.id.imageview_sencepic)
    ImageView mImageView;
    
    @BindView(R.id.task_setting)
    RelativeLayout mTaskSettinglayout;
    
    /**
     * Created and registered once in initView, then unregistered in onDestroy, so it lives as long
     * as the fragment.
     */
    private GetDeviceStateBroadCastReceiver mBroadCastReceiver;
    
    /**
     * Set only when arguments exist, and later methods read it without a null check, so the
     * fragment needs a Device under BUNDLE_MODEL in its arguments.
     */
    private Device mDevice;

    /**
     * Device sub id as text. It is passed to the area and task screens and is the key for the area
     * change in onActivityResult.
     */
    private String subId;
    /**
     * Current area of the device. It is loaded by sub id in initData and replaced after a
     * successful area selection; its id seeds AreaSelectActivity.
     */
    private AreaBean areaBean;
    /**
     * Built on the first delWarnMsg call and reused on later calls.
     */
    private AlertDialog alertDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            // The sub id is read here, so a bundle without BUNDLE_MODEL fails at this line.
            subId = String.valueOf(mDevice.getDeviceSubId());
        }
    }
    
    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_device_detail_sensor;
    }
    
    @Override
    protected void initView(View view) {
        
        // Fields are null until bound, so binding must come before the listeners are attached
        // below.
        ButterKnife.bind(this,view);
        mToggleButton.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mAlarmMessagelayout.setOnClickListener(this);
        devicearearl.setOnClickListener(this);
        
        // The null check keeps a second initView call from registering the receiver twice.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDeviceStateBroadCastReceiver();
            registerBoradcastReceiver();
        }
        
        // Only water and motion attribute ids pick an image, chosen by the dark or light theme;
        // any other id keeps the layout's own background.
        if (mDevice.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
            if (mTheme == BaseApplication.THEME_DARK) {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.water_sensor_dark));
            } else {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.water_sensor_light));
            }
        } else if (mDevice.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
            if (mTheme == BaseApplication.THEME_DARK) {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.motion_sensor_dark));
            } else {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.motion_sensor_light));
            }
        }
        mTaskSettinglayout.setOnClickListener(this);
    }
    
    @Override
    protected void initData() {
        mEditText.setText(mDevice.getDeviceName());
        
        short attrId = mDevice.getAtrrId();
        // The push-data key joins the first three uid bytes as signed decimals. For example, bytes
        // {1, -2, 3} give "1-23", and a null uid gives the key "id". A non-null uid needs at least
        // three bytes.
        byte[] uId = mDevice.getuId();
        String uIdString;
        if (uId != null) {
            uIdString = "" + uId[0] + uId[1] + uId[2];
        } else {
            uIdString = "id";
        }
        
        // A missing key counts as 0. The stored number is cut to an int, so 1.0 becomes 1.
        int pushState = (int) (Constants.devicePushData.get(uIdString) == null ? 0.0 : Constants.devicePushData.get(uIdString).doubleValue());
        // The pushed value wins only after a report for that sensor type has set its flag.
        // Otherwise the Device's own state is shown.
        if (mDevice.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal() && Constants.mUpdateWaterSensorState) {
            updateState(attrId, pushState);
        } else if (mDevice.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal() && Constants.mUpdateMotionSensorState) {
            updateState(attrId, pushState);
        } else {
            updateState(attrId, mDevice.getDeviceState());
        }
        
        // Area looked up by sub id. The area click handler reads areaBean without a null check.
        areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(String.valueOf(mDevice.getDeviceSubId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_submit:
            // The rename goes to the serial layer first. Only a result above zero counts as
            // success and triggers the toast and server update below.
            int state = BaseApplication.getSerial().ChangeDeviceName(mDevice, mEditText.getText().toString());
            LogUtil.i(TAG, mDevice.getDeviceName()+" : ChangeDeviceName # "+ mEditText.getText().toString());
            if (state > 0) {
                BaseApplication.showShortToast(R.string.modify_name_sucess);
                //向服务器上传新的设备名称
                updateZigBeeDevice(mDevice.getDeviceSnid(), Util.getUid(mDevice.getuId()), mEditText.getText().toString());
            }
            
            break;
        case R.id.toggleButton:
            mToggleButton.isChecked();
            break;
        case R.id.device_area_rl:
            // Request code 255 is matched in onActivityResult to accept the chosen area.
            Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
            intent.putExtra("spaceDeviceId", subId);
            intent.putExtra("areaId", areaBean.getAreaId());
            intent.putExtra("sn", mDevice.getDeviceSnid());
            intent.putExtra("uType", "T");
            startActivityForResult(intent, 255);
            break;
        case R.id.alarm_message_layout:
            // Deletion waits for the confirmation dialog.
            delWarnMsg();
            break;
        case R.id.task_setting:
            // Opens the task screen for this device, keyed by sub id.
            Intent taskintent = new Intent(getActivity(), DeviceTaskInfoActivity.class);
            taskintent.putExtra("deviceSubId",subId);
            startActivity(taskintent);
            break;
        default:
            break;
        }
    }
    
    /**
     * 更新设备名称
     * 
     * @param sn
     * @param uid
     * @param name
     */
    private void updateZigBeeDevice(String sn, String uid ,String name){
        // Sends the new name to the server. On success the body is decoded with the platform
        // default charset and passed to Util.parseMsgResult; on failure it is only logged.
        HttpClient.updateZigBeeDevice(sn, uid, name, new MyAsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    byte[] response) {
                String strResponse = new String(response);
                Util.parseMsgResult(strResponse);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] errorResponse, Throwable error) {
                LogUtil.e("updateZigBeeDevice", "=====onFailure");
            }
        });
    }
    
    /**
     * Maps state 0x01 and 0x00 to the text for the sensor type. For example, water with 1 shows
     * warning_state_water_01. Other states or attribute ids leave the text as it is.
     */
    private void updateState(short attrId, int state) {
        if (attrId == AttrIdEnum.WATER_SENSOR.getVal()) {
            if (state == 0x01) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_water_01));
            } else if (state == 0x00) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_water_00));
            }
        } else if (attrId == AttrIdEnum.MOTION_SENSOR.getVal()) {
            if (state == 0x01) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_motion_01));
            } else if (state == 0x00) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_motion_00));
            }
        }
    }
    
    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {  
        IntentFilter myIntentFilter = new IntentFilter();  
        // Must match the action string the sender uses, or no reports arrive.
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.sensorreport");
        //注册广播        
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same LocalBroadcastManager used for registration.
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 240 for request 255 applies, and then data is read without a null check. The
        // in-memory area and the stored device-area link are both updated.
        if (requestCode == 255
                && resultCode == 240) {
            String areaId = data.getStringExtra("areaId");
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId, areaId);
        }

    }
    
    /**
     * Receives sensor reports and applies those for this device to the state text and the shared
     * values in Constants.
     */
    private class GetDeviceStateBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.zontck.smartdevicecontrol.callback.sensorreport")) {
                    // The state is byte index 1 of recentValue, so the report needs at least two
                    // bytes. The byte is sign-extended, so 0x01 reaches updateState as 1.
                    byte[] recentValue = intent.getByteArrayExtra("recentValue");
                    short attrId = intent.getShortExtra("attrId", (short) 0);
                    byte[] uid = intent.getByteArrayExtra("uid");
                    // Reports for other devices are dropped by comparing uid bytes with this
                    // device's uid.
                    if (attrId == AttrIdEnum.MOTION_SENSOR.getVal() && Arrays.equals(uid, mDevice.getuId())) {
                        // Storing the value and setting the flag makes initData in later instances
                        // show this reported state instead of the stored one.
                        Constants.mMotionState = recentValue[1];
                        updateState(attrId, recentValue[1]);
                        Constants.mUpdateMotionSensorState = true;
                    } else if (attrId == AttrIdEnum.WATER_SENSOR.getVal() && Arrays.equals(uid, mDevice.getuId())) {
                        Constants.mWaterState = recentValue[1];
                        updateState(attrId, recentValue[1]);
                        Constants.mUpdateWaterSensorState = true;
                    }
                }
        }
    }
    /**
     * Shows a confirm dialog that cannot be cancelled by other means. Yes deletes all warning
     * messages stored for this device's uid and closes it; No only closes it.
     */
    private void delWarnMsg() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog(getContext()).builder()
                    .setCancelable(false)
                    .setTitle(
                            getString(R.string.sensor_warn_delete_tips_title))
                    .setMsg(getString(R.string.sensor_warn_delete_tips_msg))
                    .setPositiveButton(getString(R.string.dlgDeleteSnapshotYes),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    BaseApplication
                                            .getApplication()
                                            .getDBHelper()
                                            .deleteAllWarnMessage(
                                                    Util.getUid(mDevice.getuId()));
                                    // The dismiss is inside the click handler, so the dialog
                                    // closes only after the delete call returns.
                                    alertDialog.dismmis();
                                }
                            })
                    .setNegativeButton(getString(R.string.dlgDeleteSnapshotNo),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismmis();
                                }
                            });
        }
        // The dialog is reused, so it is shown again on each click.
        alertDialog.show();
    }
}
