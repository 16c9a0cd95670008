/*
 * Lets the user pick a standard temperature from 16 to 30, a somatosensory level and a mode on
 * three wheels, then sends a smart-mode setting for the IR device over the application's serial
 * link. initData reads the heat and cool IR codes and the IrDeviceInfo from the launch extras.
 * initView fills the wheels, registers a local receiver and calls querySmartMode. The receiver
 * moves the wheels to the temperatures in an IR_SMARTMODE_TASKINFO broadcast. On submit, setSomata
 * turns the wheel positions into a low/high temperature pair and an IR code, and onClick sends
 * three commands 500 ms apart before closing.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.info.IrDeviceInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.view.wheel.WheelViewSmart;
import com.allevel.smartdevicecontrol.view.wheel.adapter.ArrayWheelAdapter;

import java.util.Arrays;

public class AirConditionSmartModeSetting extends BaseActivity {
    private static final String TAG = AirConditionSmartModeSetting.class.getSimpleName();
    /**
     * These four fields are assigned by the generated ViewBinding class when ButterKnife.bind runs
     * in initView, and are null before that.
     */
    @BindView(R.id.wheel_temperature)WheelViewSmart mTemperature;
    @BindView(R.id.wheel_somatosensory)WheelViewSmart mSomatosensory;
    @BindView(R.id.wheel_mode)WheelViewSmart mMode;
    @BindView(R.id.btn_submit)Button mSubmitButton;
    ArrayWheelAdapter TemperatureAdapter;
    private int mSelectTemp = 0;
    private int mSelectSItem;
    private String mSelectMode;
    private int selectedIndex;
    private int modeSelected;
    private String mSelectComfortable;
    private String SMART_MODE_COMFORTABLE = "comfortable";
    private String SMART_MODE_WARM = "warm";
    private String SMART_MODE_COLD = "cold";
    private IrDeviceInfo mIrDeviceInfo;
    private int comfortSelected;
    private int min_temp_index = 0;
    private int max_temp_index = 0;
    private String modeHeatCode;
    private String modeCoolCode;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    private int tempSelected;
    private int mState;
    private byte[] iridMode;
    private int highTemp;
    private int lowTemp;
    private String irCode;
    private String irMode;

    @Override
    protected void initData() {
        // Without extras, both IR codes and mIrDeviceInfo stay null; onClick calls
        // mIrDeviceInfo.getIrid(), so submitting needs the "BUNDLE_MODEL" extra.
        Bundle bundle = getIntent().getExtras();
        if(bundle!= null){
            modeHeatCode = bundle.getString(Constants.IR_HEAT_CODE);
            modeCoolCode = bundle.getString(Constants.IR_COOL_CODE);
            mIrDeviceInfo = (IrDeviceInfo) bundle.getSerializable("BUNDLE_MODEL");
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The receiver is created and registered at most once per instance, and onDestroy
        // unregisters it when it is non-null.
        if(mBroadCastReceiver == null){
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }

        getSupportActionBar().getCustomView();
        // The receiver is registered before this query, so a matching broadcast sent after it is
        // handled.
        BaseApplication.getSerial().querySmartMode();
        String[] temp = new String[15];
        // position runs 0 to 14 while i runs 16 to 30, so wheel index plus 16 is the temperature;
        // setSomata and the receiver both rely on this mapping.
        for (int i = 16,position = 0; i < 31; i++,position++) {
            temp[position] = String.valueOf(i);
        }
        mTemperature.setOffset(1);
        mTemperature.setSeletion(0);
        mTemperature.setItems(Arrays.asList(temp));
        mTemperature.setOnWheelViewListener(new WheelViewSmart.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });

        String[] somatosensory = getResources().getStringArray(R.array.ac_somatosensory_array);
        mSomatosensory.setOffset(1);
        mSomatosensory.setItems(Arrays.asList(somatosensory));
        mSomatosensory.setOnWheelViewListener(new WheelViewSmart.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });

        String[] mode = getResources().getStringArray(R.array.ac_mode_array);
        mMode.setOffset(1);
        mMode.setItems(Arrays.asList(mode));
        // Only this wheel's listener stores anything, and setSomata reads all three wheels
        // directly in any case.
        mMode.setOnWheelViewListener(new WheelViewSmart.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                modeSelected = selectedIndex;
                mSelectMode = item;
                if(selectedIndex == 0)
                    irMode = mSelectMode;
                else
                    irMode = mSelectMode;
            }
        });

    }

    public void setSomata(){
        // Example: temperature wheel index 5 gives mSelectTemp 21.
        mSelectTemp = mTemperature.getSeletedIndex()+16;
        selectedIndex = mSomatosensory.getSeletedIndex();

       modeSelected = mMode.getSeletedIndex();
        // Index 0 puts the standard temperature at the top of the range, index 2 puts it at the
        // bottom, and index 1 offsets both ends. With index 2 and a standard of 21, lowTemp is 21
        // and highTemp is 21 + hot_max_temp_index. Any other index leaves lowTemp and highTemp as
        // they were, possibly from the receiver.
        if(selectedIndex == 0){
            lowTemp = mSelectTemp+Constants.cool_min_temp_index;
            highTemp = mSelectTemp;
        }else if(selectedIndex == 1){
            lowTemp = mSelectTemp + Constants.comfort_min_temp_index;
            highTemp = mSelectTemp + Constants.comfort_max_temp_index;
        }else if(selectedIndex == 2){
            lowTemp = mSelectTemp;
            highTemp = lowTemp + Constants.hot_max_temp_index;
        }
        // 0 : 制冷模式 1 ： 制热模式
        if(modeSelected == 0){
            irCode = modeCoolCode;
        }else if(modeSelected == 1){
            irCode = modeHeatCode;
        }
    }

    @OnClick({ R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                setSomata();
                // The standard temperature goes first with the device's IR id, then the low and
                // high commands. The sleeps space the three commands and run on the UI thread, so
                // the screen blocks for about one second.
                BaseApplication.getSerial().setSmartMode("name",mIrDeviceInfo.getIrid(),mSelectTemp);
                try {
                    Thread.sleep(500);
                    BaseApplication.getSerial().setSmartModeLowTemperatureCmd(lowTemp,irCode);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(500);
                    BaseApplication.getSerial().setSmartModeHigthTemperatureCmd(highTemp,irCode);
                    // finish runs only if the second sleep is not interrupted. An interrupt in the
                    // first sleep skips only the low command, while one in the second skips the
                    // high command and leaves the screen open.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_air_condition_smart_mode;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircondition_smart_setting;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        // This action string must match the broadcaster's; onReceive compares against the same
        // literal.
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver,myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBroadCastReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
    }

    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")){
                String irDataType = intent.getStringExtra(Constants.IR_DATA_TYPE);
                if(Constants.IR_SMARTMODE_TASKINFO.equals(irDataType) ){
                    // Missing extras default to 0. The keys must match the sender's exactly as
                    // written, including "hithTemp".
                    tempSelected = intent.getIntExtra("standardTemp",0);
                    lowTemp = intent.getIntExtra("lowTemp",0);
                    highTemp = intent.getIntExtra("hithTemp",0);
                    mState = intent.getIntExtra("state",0);
                    iridMode = intent.getByteArrayExtra("irmode");
                   // A standard above 15 maps back to wheel index temp - 16, so 22 gives index 6.
                   // The somatosensory index reverses setSomata: equal to high gives 0, equal to
                   // low gives 2, anything else gives 1. When all three are equal, the high check
                   // wins.
                   if(tempSelected >15){
                       mTemperature.setSeletion(tempSelected - 16);

                       if(tempSelected == highTemp){
                           mSomatosensory.setSeletion(0);
                       }else
                           if(tempSelected == lowTemp){
                               mSomatosensory.setSeletion(2);
                           }else
                           {
                               mSomatosensory.setSeletion(1);
                           }
                   }
                   else {
                       // A standard of 15 or less, including the default 0, selects 16. The
                       // somatosensory wheel then moves only when the standard equals the high
                       // temperature.
                       mTemperature.setSeletion(0);
                       if(tempSelected == highTemp)
                           mSomatosensory.setSeletion(0);
                   }

                }
            }
        }
    }
}
