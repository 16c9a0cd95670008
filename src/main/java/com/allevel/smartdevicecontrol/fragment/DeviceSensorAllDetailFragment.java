/*
 * Shows the detail screen for one alarm-style sensor (gas, CO, smoke, emergency button or key fob)
 * and lets the user rename it, clear its alarm messages, open its task settings and move it to
 * another area. onCreate reads the Device from the arguments, and initView and initData then
 * depend on it. initView wires the click handlers, registers a local broadcast receiver and picks
 * the icon. initData fills in the name and state and loads the device's area. After that,
 * sensor-report broadcasts for the same uid update the state text live. subId and areaBean are set
 * in initData and later read by the click handlers and onActivityResult.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.AttrIdEnum;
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

import java.util.Arrays;

public class DeviceSensorAllDetailFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = DeviceSensorAllDetailFragment.class.getSimpleName();

    @BindView(R.id.edittext_devicename)
    EditText mEditText;

    @BindView(R.id.btn_submit)
    Button mButton;

    @BindView(R.id.text_state_value)
    TextView mStateTextView;


    @BindView(R.id.alarm_message_layout)
    RelativeLayout mAlarmMessagelayout;

    @BindView(R.id.task_setting)
    RelativeLayout mTaskSettinglayout;

    @BindView(R.id.device_area_rl)
    RelativeLayout arearl;

    @BindView(R.id.imageview_sencepic)
    ImageView mImageView;

    /**
     * Created and registered once per fragment instance, so it outlives view recreation until
     * onDestroy unregisters it.
     */
    private GetDeviceStateBroadCastReceiver mBroadCastReceiver;
    private Device mDevice;
    /**
     * Decimal text of the device sub id, set in initData; passed to the task and area screens and
     * used as the key when the device's area is changed.
     */
    private String subId;
    /**
     * Built on the first tap of the alarm-message row and reused on every later tap.
     */
    private AlertDialog alertDialog;

    /**
     * Area that currently holds the device; loaded by sub id in initData and replaced by area id
     * after the area picker returns a result.
     */
    private AreaBean areaBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mDevice stays null, and initView and initData need it, so callers must
        // supply "BUNDLE_MODEL".
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDevice = (Device) (arguments.getSerializable("BUNDLE_MODEL"));
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_device_detail_sensor_all;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        mButton.setOnClickListener(this);
        mAlarmMessagelayout.setOnClickListener(this);
        arearl.setOnClickListener(this);

        // The null check keeps a recreated view from registering a second receiver.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDeviceStateBroadCastReceiver();
            registerBoradcastReceiver();
        }
        // Each of the five attribute ids picks a themed drawable; any other id leaves the image
        // view as the layout defines it.
        if (mDevice.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {
            if (mTheme == BaseApplication.THEME_DARK) {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.gas_sensor_light));
            } else {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.gas_sensor_dark));
            }
        } else if (mDevice.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {
            if (mTheme == BaseApplication.THEME_DARK) {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.co_sensor_dark));
            } else {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.co_sensor_light));

            }
        } else if (mDevice.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {
            if (mTheme == BaseApplication.THEME_DARK) {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.smoke_sensor_dark));
            } else {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.smoke_sensor_light));

            }
        } else if (mDevice.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {
            if (mTheme == BaseApplication.THEME_DARK) {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.sos_sensor_dark));
            } else {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.sos_sensor_light));

            }
        } else if (mDevice.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {
            if (mTheme == BaseApplication.THEME_DARK) {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.remote_control_dark));
            } else {
                mImageView.setBackground(getActivity().getResources().getDrawable(R.drawable.remote_control_light));

            }
        }
        mTaskSettinglayout.setOnClickListener(this);
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // This action string must match the one checked in the receiver's onReceive, or reports
        // are dropped there.
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.sensorreport");
        //注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    protected void initData() {


        mEditText.setText(mDevice.getDeviceName());
        int pushValue;
        // The same attribute id is sent to updateState in every branch below, so it selects which
        // sensor's strings are shown.
        short atrrId = mDevice.getAtrrId();
        byte[] uId = mDevice.getuId();
        String sesnorKey = "id";
        // The pushed-data cache is keyed by the decimal values of the first three uid bytes joined
        // together; for example {12, 5, -3} gives "125-3". Without a uid the key is "id".
        if (uId != null) {
            sesnorKey = "" + uId[0] + uId[1] + uId[2];
        }
        subId = String.valueOf(mDevice.getDeviceSubId());
        // A missing cache entry counts as 0; a present one is truncated to int, so 1.0 gives 1 and
        // 0.9 gives 0.
        pushValue = (int) (Constants.devicePushData.get(sesnorKey) == null ? 0.0 : Constants.devicePushData.get(sesnorKey).doubleValue());
        // The cached pushed value is used only when the global flag for this sensor kind is set.
        // Otherwise the state comes from byte 1 of the device's recent value, or 0 if it has none.
        if (mDevice.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal() && Constants.mUpdateFireSensorState) {
            updateState(atrrId, pushValue);

        } else if (mDevice.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal() && Constants.mUpdateCOSensorState) {
            updateState(atrrId, pushValue);

        } else if (mDevice.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal() && Constants.mUpdateGasSensorState) {
            updateState(atrrId, pushValue);

        } else if (mDevice.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal() && Constants.mUpdateEmergencybtnSensorState) {
            updateState(atrrId, pushValue);
        } else if (mDevice.getAtrrId() == AttrIdEnum.KEY_FOB.getVal() && Constants.mUpdateKeyFobSensorState) {
            updateState(atrrId, pushValue);
        } else {
            byte[] recentValue = mDevice.getRecentValue();

            updateState(atrrId, recentValue != null ? recentValue[1] : 0);
        }
        // Looked up once per initData; the area row's click handler reads areaId from this bean.
        areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(String.valueOf(mDevice.getDeviceSubId()));
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_submit:

                // A result above 0 counts as success. Only then is the toast shown and the new
                // name sent to the server.
                int i = BaseApplication.getSerial().ChangeDeviceName(mDevice, mEditText.getText().toString());
                LogUtil.i(TAG, mDevice.getDeviceName() + " : ChangeDeviceName # " + mEditText.getText().toString());
                if (i > 0) {
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                    // The server call passes a null callback, so its outcome is not checked here.
                    updateZigBeeDevice(mDevice.getDeviceSnid(), Util.getUid(mDevice.getuId()), mEditText.getText().toString());
                }
                break;

            case R.id.alarm_message_layout:
                delWarnMsg();
                break;

            case R.id.task_setting:
                // The task screen receives the sub id as a string under "deviceSubId".
                Intent intent = new Intent(getActivity(), DeviceTaskInfoActivity.class);
                intent.putExtra("deviceSubId", subId);
                startActivity(intent);
                break;

            case R.id.device_area_rl:
                Intent area = new Intent(getActivity(), AreaSelectActivity.class);
                area.putExtra("spaceDeviceId", subId);
                area.putExtra("areaId", areaBean.getAreaId());
                area.putExtra("sn", mDevice.getDeviceSnid());
                area.putExtra("uType", "T");
                // Request code 0xFF is matched in onActivityResult together with result code 0xF0.
                startActivityForResult(area, 0xFF);
                break;
        }

    }

    private void updateZigBeeDevice(String deviceSnid, String uid, String name) {
        HttpClient.updateZigBeeDevice(deviceSnid, uid, name, null);
    }

    /**
     * A type matches a sensor kind by either its AttrIdEnum value or the matching Constants code.
     * Only the values 1 and 0 change the text; any other value, or an unknown type, leaves the
     * previous text in place.
     */
    private void updateState(short type, int value) {
        if (type == AttrIdEnum.PERSONAL_EMERGENCY.getVal() || type == Constants.DEVICE_EMERGENCYBUTTON) {
            if (value == 1) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_emergencybtn_01));
            } else if (value == 0) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_emergencybtn_00));
            }
        } else if (type == AttrIdEnum.GAS_SENSOR.getVal() || type == Constants.DEVICE_GASSENSOR) {
            if (value == 1) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_gassensor_01));
            } else if (value == 0) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_gassensor_00));
            }

        } else if (type == AttrIdEnum.CO_SENSOR.getVal() || type == Constants.DEVICE_COSENSOR) {
            if (value == 1) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_cosensor_01));
            } else if (value == 0) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_cosensor_00));
            }
        } else if (type == AttrIdEnum.FIRE_SENSOR.getVal() || type == Constants.DEVICE_FIRESENSOR) {
            if (value == 1) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_firesensor_01));
            } else if (value == 0) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_firesensor_00));
            }
        } else if (type == AttrIdEnum.KEY_FOB.getVal() || type == Constants.DEVICE_KEYFOB) {
            if (value == 1) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_keyfob_01));
            } else if (value == 0) {
                mStateTextView.setText(getActivity().getString(R.string.warning_state_keyfob_00));
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBroadCastReceiver != null) {
            // Unregisters from the same local broadcast manager used at registration.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's 0xF0 result is handled. The chosen area id both refreshes areaBean and
        // reassigns this device's sub id to that area in the database.
        if (requestCode == 0xFF && resultCode == 0xF0) {
            String areaId = data.getStringExtra("areaId");
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId, areaId);
        }

    }

    private void delWarnMsg() {
        if (alertDialog == null) {
            // The dialog is not cancelable, so it closes only through one of its two buttons.
            alertDialog = new AlertDialog(getContext()).builder()
                    .setCancelable(false)
                    .setTitle(getString(R.string.sensor_warn_delete_tips_title))
                    .setMsg(getString(R.string.sensor_warn_delete_tips_msg))
                    .setPositiveButton(getString(R.string.dlgDeleteSnapshotYes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes every stored warning message for this device's uid string,
                            // then closes the dialog.
                            BaseApplication.getApplication().getDBHelper().deleteAllWarnMessage(Util.getUid(mDevice.getuId()));
                            alertDialog.dismmis();
                        }
                    })
                    .setNegativeButton(getString(R.string.dlgDeleteSnapshotNo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismmis();
                        }
                    });
        }
        alertDialog.show();
    }


    private class GetDeviceStateBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A report without "state" defaults to 0xFF, that is byte -1. updateState ignores that
            // value, so the text does not change.
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.sensorreport")) {
                short type = intent.getShortExtra("attrId", (short) 0);
                byte value = intent.getByteExtra("state", (byte) 0xFF);
                byte[] uid = intent.getByteArrayExtra("uid");
                // Arrays.equals compares contents, so reports for other sensors are ignored even
                // though every instance gets every broadcast.
                if (Arrays.equals(uid, mDevice.getuId())) {
                    updateState(type, value);
                }

            }
        }
    }
}
