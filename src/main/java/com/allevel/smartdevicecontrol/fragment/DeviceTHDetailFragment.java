/*
 * Shows the detail screen for a temperature and humidity sensor Device passed in the fragment
 * arguments. onCreate reads the device and picks a display type from its attribute id, initView
 * binds the views and registers a local broadcast receiver, and initData fills in the name and the
 * last stored reading. Live readings arrive through the receiver, which filters on the device uid,
 * redraws the value label and records the values in the shared Constants store. Clicks rename the
 * device over the serial link and the HTTP client, open area selection (whose result updates the
 * local database), or open the task screen. The mDevice set in onCreate is read by initData, the
 * click handler and the receiver.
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
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.Arrays;

public class DeviceTHDetailFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = DeviceTHDetailFragment.class.getSimpleName();

    /**
     * Display modes chosen in onCreate from the device attribute id: TYPE_T shows temperature,
     * TYPE_H shows humidity in the same label, and TYPE_TH clears the label.
     */
    private final int TYPE_TH = 0;
    private final int TYPE_T = 1;
    private final int TYPE_H = 2;

    private int type;

    @BindView(R.id.edittext_devicename) EditText mEditText;
    @BindView(R.id.btn_submit) Button mButton;

    @BindView(R.id.text_temperature_value) TextView mTemperatureTextViewValue;
    @BindView(R.id.text_temperature) TextView symbolsTv;
    @BindView(R.id.text_humidity_value) TextView mHumidityTextView;

    @BindView(R.id.task_setting) RelativeLayout mTaskSettinglayout;
    @BindView(R.id.layout_temperature) RelativeLayout mTemperature;
    @BindView(R.id.layout_humidity) RelativeLayout mHumidity;
    @BindView(R.id.divier_T) View mDivierT;
    @BindView(R.id.divier_H) View mDivierH;
    @BindView(R.id.device_area_rl) RelativeLayout arearl;

    private GetDeviceStateBroadCastReceiver mBroadCastReceiver;
    private Device mDevice;
    /**
     * Device sub id as a string, passed to the area and task screens and used as the key for
     * deviceChangeArea.
     */
    private String subId;
    /**
     * Area the device belongs to, loaded in initData and replaced after area selection; its id is
     * sent to AreaSelectActivity.
     */
    private AreaBean areaBean;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_device_detail_sensor_th;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");

            // Any attribute id other than temperature or humidity falls through to TYPE_TH.
            if (mDevice.getAtrrId() == AttrIdEnum.TEMPERATURE.getVal()) {
                type = TYPE_T;
            } else if (mDevice.getAtrrId() == AttrIdEnum.HUMIDITY.getVal()) {
                type = TYPE_H;
            } else {
                type = TYPE_TH;
            }
            subId = mDevice.getDeviceSubId() + "";
        }
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        mButton.setOnClickListener(this);
        arearl.setOnClickListener(this);

        // The null check keeps a repeated initView call on the same instance from registering a
        // second receiver; onDestroy unregisters this one.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDeviceStateBroadCastReceiver();
            registerBoradcastReceiver();
        }
        mTaskSettinglayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mEditText.setText(mDevice.getDeviceName());

        // bytes 1-2 hold the temperature, bytes 3-4 the humidity, both in hundredths
        byte[] data = mDevice.getRecentValue();
        // getRecentValue must return at least five bytes, or this indexing throws
        // ArrayIndexOutOfBoundsException; index 0 is not read here.
        byte[] temperatureData = new byte[]{data[1], data[2]};
        byte[] humidityData = new byte[]{data[3], data[4]};

        // Dividing by 100.0 keeps the fraction, so a raw value of 2345 becomes 23.45.
        double temperature = Util.byteArray2int(temperatureData) / 100.0;
        double humidity = Util.byteArray2int(humidityData) / 100.0;

        setValue(temperature + "", humidity + "");

        byte[] uid = mDevice.getuId();
        String strUid = "id";
        if (uid != null) {
            strUid = uid[0] + "" + uid[1] + "" + uid[2];
        }

        // The area click handler reads this bean's area id when it opens AreaSelectActivity.
        areaBean = BaseApplication.getApplication().getDBHelper()
                .getAreaBySubId(mDevice.getDeviceSubId() + "");
    }

    /**
     * Writes one value into the shared label. TYPE_T shows the temperature in orange with ℃,
     * TYPE_H shows the humidity argument in green with %, and TYPE_TH shows an empty value with ℃
     * and leaves the colors unchanged. For example, setValue("21.5", "40.0") under TYPE_H shows
     * 40.0 %.
     */
    private void setValue(String temperature, String humidity) {
        String s = "℃";
        if (type == TYPE_T) {
            mTemperatureTextViewValue.setTextColor(getActivity().getResources().getColor(R.color.orange));
            symbolsTv.setTextColor(getActivity().getResources().getColor(R.color.orange));
        } else if (type == TYPE_H) {
            mTemperatureTextViewValue.setTextColor(getActivity().getResources().getColor(R.color.light_color_green));
            symbolsTv.setTextColor(getActivity().getResources().getColor(R.color.light_color_green));
            temperature = humidity;
            s = "%";
        } else {
            temperature = "";
        }
        mTemperatureTextViewValue.setText(temperature);
        symbolsTv.setText(s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // ChangeDeviceName returns a positive value on success; only then is the toast
                // shown and the new name sent to the server.
                int retValue = BaseApplication.getSerial().ChangeDeviceName(mDevice, mEditText.getText().toString());
                LogUtil.i(TAG, mDevice.getDeviceName() + " : ChangeDeviceName # " + mEditText.getText().toString());
                if (retValue > 0) {
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                    updateZigBeeDevice(mDevice.getDeviceSnid(), Util.getUid(mDevice.getuId()), mEditText.getText().toString());
                }
                break;
            case R.id.device_area_rl:
                Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
                intent.putExtra("spaceDeviceId", subId);
                intent.putExtra("areaId", areaBean.getAreaId());
                intent.putExtra("uType", "T");
                // Request code 0xff is matched in onActivityResult together with result code 0xf0.
                startActivityForResult(intent, 0xff);
                break;
            case R.id.task_setting:
                Intent intent1 = new Intent(getActivity(), DeviceTaskInfoActivity.class);
                intent1.putExtra("deviceSubId", subId);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
    /**
     * Reports the new name, with the serial number and formatted uid, to the server after the
     * serial-link rename has succeeded.
     */
    private void updateZigBeeDevice(String snId, String uid, String deviceName) {
        HttpClient.updateZigBeeDevice(snId, uid, deviceName, null);
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the check in onReceive.
        intentFilter.addAction("com.zontck.smartdevicecontrol.callback.th");

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBroadCastReceiver != null) {
            // Unregisters only if initView created the receiver, using the same
            // LocalBroadcastManager as the registration.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        }
    }

    /**
     * Receives readings for every sensor on the shared action and keeps only those whose uid array
     * equals this device's uid.
     */
    private class GetDeviceStateBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.th")) {
                byte[] uid = intent.getByteArrayExtra("uid");
                if (Arrays.equals(uid, mDevice.getuId())) {
                    LogUtil.i(TAG, mDevice.getDeviceName() + "push message, temperature =  " + Constants.temperature
                            + ", humidity = " + Constants.humidity);
                    // A missing extra reads as 0, and the checks below treat 0 as no reading, so
                    // an exact 0.0 value is neither shown nor stored.
                    double temperatureDouble = intent.getDoubleExtra("temperature", 0);
                    double humidityDouble = intent.getDoubleExtra("humidity", 0);

                    // Key prefix built from the first three uid bytes as decimal numbers: uid {1,
                    // 2, 3, ...} gives "123", and "T" or "H" is appended for each devicePushData
                    // entry.
                    String strUid = "id";
                    if (uid != null) {
                        strUid = uid[0] + "" + uid[1] + "" + uid[2];
                    }
                    if (temperatureDouble != 0) {
                        // Skipped under TYPE_H. Under TYPE_TH, setValue still blanks the label.
                        if (type != TYPE_H) setValue(temperatureDouble + "", "0");
                        Constants.devicePushData.put(strUid + "T", temperatureDouble);
                        Constants.temperature = temperatureDouble;
                    }

                    if (humidityDouble != 0) {
                        // Under TYPE_H this shows the humidity; under TYPE_TH setValue blanks the
                        // label again.
                        if (type != TYPE_T) setValue(temperatureDouble + "", humidityDouble + "");
                        Constants.devicePushData.put(strUid + "H", humidityDouble);
                        Constants.humidity = humidityDouble;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 0xf0 from the area screen. It reloads areaBean from the chosen
        // area id, then moves the device to that area in the database.
        if (requestCode == 0xff && resultCode == 0xf0) {
            String areaId = data.getStringExtra("areaId");
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId, areaId);
        }
    }

}
