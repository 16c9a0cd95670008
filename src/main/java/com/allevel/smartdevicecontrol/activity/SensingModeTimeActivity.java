/*
 * Sets the timeout of a lamp's sensing mode and mirrors the mode the device reports. On start it
 * registers a local receiver for IR info broadcasts and then requests the device info over the
 * serial link. Four preset rows send 5, 10, 20 or 30 seconds, and the fifth opens a dialog whose
 * wheel picks 1 to 60 minutes, sent as seconds. The toggle switches the mode and enables or
 * disables the rows. When the device reply arrives, GetDataBroadCastReceiver sets the toggle, the
 * checkboxes and the custom time label to match.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.info.IrDeviceInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.view.wheel.OnWheelScrollListener;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;
import com.allevel.smartdevicecontrol.view.wheel.adapter.NumericWheelAdapter;

public class SensingModeTimeActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Log tag used for the reported mode and timeout.
     */
    protected static final String TAG = SensingModeTimeActivity.class.getSimpleName();

    /**
     * 自定义时间
     */
    @BindView(R.id.tv_custom_time)
    TextView textView4;

    /**
     * Wheel inside mDialog; item index plus one is the number of minutes.
     */
    private WheelView mTimes;

    @BindView(R.id.layout_time0)
    RelativeLayout layoutTime0;

    @BindView(R.id.checkbox0)
    CheckBox checkbox0;

    @BindView(R.id.text_time0)
    TextView textView0;

    @BindView(R.id.layout_time1)
    RelativeLayout layoutTime1;

    @BindView(R.id.text_time1)
    TextView textView1;

    @BindView(R.id.checkbox1)
    CheckBox checkbox1;


    @BindView(R.id.layout_time2)
    RelativeLayout layoutTime2;

    @BindView(R.id.text_time2)
    TextView textView2;

    @BindView(R.id.checkbox2)
    CheckBox checkbox2;


    @BindView(R.id.layout_time3)
    RelativeLayout layoutTime3;

    @BindView(R.id.text_time3)
    TextView textView3;

    @BindView(R.id.checkbox3)
    CheckBox checkbox3;


    @BindView(R.id.layout_time4)
    RelativeLayout layoutTime4;

    @BindView(R.id.toggleButton_mode1)
    ToggleButton toggleButtonMode1;

    private CommonDialog mDialog;
    Button saveBtn;
    Button cancelBtn;
    /**
     * Preset timeouts in seconds; the receiver matches the device timeout against them to pick the
     * checkbox.
     */
    public static final short TIME_5 = 5;
    public static final short TIME_10 = 10;
    public static final short TIME_20 = 20;
    public static final short TIME_30 = 30;
    /**
     * Minutes chosen on the wheel. The default 5 matches setCurrentItem(4) in initData, since item
     * 4 is 5 minutes.
     */
    private int selectTime = 5;

    /**
     * Mode byte from the last device report, -1 until one arrives.
     */
    private byte lightModeState = -1;
    private IrDeviceInfo mDevice;
    private GetDataBroadCastReceiver mBroadCastReceiver;


    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // Creates and registers the receiver only once, before the info request, so the reply
        // cannot arrive unheard.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }
        BaseApplication.getSerial().getIrDeviceInfo(new byte[]{0x0E, 0x00, 0x01});

        // Rows start disabled until the toggle is switched on or the device reports mode 1.
        setLayoutState(false);
        mDialog = new CommonDialog(this, R.style.Translucent_NoTitle, Constants.DIALOG_REMOTECONTROL_SENSINGTIME);
        mTimes = (WheelView) mDialog.findViewById(R.id.wheel_times);
        // Values 1 to 60, so item n stands for n+1 minutes.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, 60);
        numericWheelAdapter.setLabel(getResources().getString(R.string.time_m));
        mTimes.setShadowsColors(new int[]{0xFFF8F9FA, 0x6FF8F9FA, 0x2FF8F9FA});
        mTimes.setLabel(getResources().getString(R.string.time_m));
        mTimes.setViewAdapter(numericWheelAdapter);
        mTimes.setCurrentItem(4);
        mTimes.setLabelTextColor(R.color.black);
        mTimes.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Stored when scrolling stops, e.g. item 14 gives 15 minutes, which btn_setTime
                // sends as 900 seconds.
                selectTime = mTimes.getCurrentItem() + 1;
            }
        });
        saveBtn = (Button) mDialog.findViewById(R.id.btn_setTime);
        cancelBtn = (Button) mDialog.findViewById(R.id.btn_cancel_setTime);

        // These buttons live in the dialog rather than the activity layout, so @OnClick does not
        // bind them; the activity is attached to them here.
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @OnClick({R.id.layout_time0, R.id.layout_time1, R.id.layout_time2, R.id.layout_time3, R.id.layout_time4, R.id.toggleButton_mode1})
    @Override
    public void onClick(View v) {
        // Stays 0 except in the toggle case, where 1 switches sensing on.
        int mode = 0;
        switch (v.getId()) {
            case R.id.btn_setTime:
                clearCheck();
                // Wheel minutes become the seconds the device expects, e.g. 15 minutes gives 900.
                int seconds = selectTime * 60;
                BaseApplication.getSerial().setLampSensingMode((byte) 1, seconds);
                // A custom time has no checkbox, so the label shows it in minutes instead.
                textView4.setVisibility(View.VISIBLE);
                textView4.setText(selectTime + getResources().getString(R.string.time_m));
                mDialog.dismiss();
                break;
            case R.id.btn_cancel_setTime:
                mDialog.dismiss();
                break;
            case R.id.layout_time0:
                // clearCheck before each tick keeps at most one preset checked; hiding textView4
                // drops any custom time shown.
                clearCheck();
                checkbox0.setChecked(true);
                textView4.setVisibility(View.GONE);
                //发送设置5秒协议
                BaseApplication.getSerial().setLampSensingMode((byte) 1, 5);
                break;
            case R.id.layout_time1:
                clearCheck();
                checkbox1.setChecked(true);
                textView4.setVisibility(View.GONE);
                //发送设置10秒协议
                BaseApplication.getSerial().setLampSensingMode((byte) 1, 10);
                break;
            case R.id.layout_time2:
                clearCheck();
                checkbox2.setChecked(true);
                textView4.setVisibility(View.GONE);
                //发送设置20秒协议
                BaseApplication.getSerial().setLampSensingMode((byte) 1, 20);
                break;
            case R.id.layout_time3:
                clearCheck();
                textView4.setVisibility(View.GONE);
                checkbox3.setChecked(true);
                //发送设置30秒协议
                BaseApplication.getSerial().setLampSensingMode((byte) 1, 30);
                break;
            case R.id.layout_time4:
                // No command is sent here; only the dialog's save button sends one.
                mDialog.show();
                break;
            case R.id.toggleButton_mode1:
                // Either way, the command carries 10 seconds. Switching on checks the 10 second box,
                // and switching off leaves the rows enabled state to setLayoutState(false).
                if (toggleButtonMode1.isChecked()) {
                    setLayoutState(true);
                    clearCheck();
                    checkbox1.setChecked(true);
                    textView4.setVisibility(View.GONE);
                    // Turning sensing on clears the static rainbow-mode flag on
                    // RemoteControlActivity.
                    RemoteControlActivity.isLampRainBowMode = false;
                    mode = 1;
                } else {
                    setLayoutState(false);
                    clearCheck();
                }
                // mode is 1 when the toggle is on and 0 when it is off.
                BaseApplication.getSerial().setLampSensingMode((byte) mode, 10);
                break;
            default:
                break;

        }
    }

    /**
     * 复选框没勾
     */
    private void clearCheck() {
        checkbox0.setChecked(false);
        checkbox1.setChecked(false);
        checkbox2.setChecked(false);
        checkbox3.setChecked(false);
    }

    /**
     * Enables or disables the five time rows together; the toggle is not included, so it stays
     * usable.
     */
    private void setLayoutState(boolean b) {
        layoutTime0.setEnabled(b);
        layoutTime1.setEnabled(b);
        layoutTime2.setEnabled(b);
        layoutTime3.setEnabled(b);
        layoutTime4.setEnabled(b);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sensing_time;
    }

    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();

        // The only action handled; the receiver also filters on the IR data type extra.
        filter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initData registered.
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.touch_mode;
    }

    //内部类实现获取数据的广播监听
    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only device info replies are handled, and a reply without an IrDeviceInfo is
            // ignored.
            if (action.equals("com.zontck.smartdevicecontrol.irinfo")) {

                String irDateType = intent.getStringExtra(Constants.IR_DATA_TYPE);

                if (Constants.IR_DEVICE_INFO.equals(irDateType)) {
                    IrDeviceInfo deviceInfo = (IrDeviceInfo) intent
                            .getSerializableExtra("irdeviceInfo");

                    if (deviceInfo == null) {
                        return;
                    }

                    byte[] data = deviceInfo.getRecentValue();

                    if (data != null) {
                        if (data != null) {
                            // Byte 3 of the recent value holds the mode; values other than 0 and 1
                            // leave the screen unchanged.
                            lightModeState = data[3];
                            LogUtil.d(TAG, "lightModeState = " + lightModeState);
                        }
                        if (lightModeState == 0) {
                            // setChecked does not fire the click listener, so mirroring the device
                            // state sends no command back.
                            toggleButtonMode1.setChecked(false);
                            // For mode 0 the rows keep their current enabled state; only the
                            // checks and the custom label are reset.
                            clearCheck();
                            textView4.setVisibility(View.GONE);
                        } else if (lightModeState == 1) {
                            toggleButtonMode1.setChecked(true);
                            setLayoutState(true);

                            // The timeout is in seconds and is matched against the TIME_ presets.
                            short time = deviceInfo.getTimeout();
                            clearCheck();
                            switch (time) {
                                case TIME_5:
                                    checkbox0.setChecked(true);
                                    break;
                                case TIME_10:
                                    checkbox1.setChecked(true);
                                    break;
                                case TIME_20:
                                    checkbox2.setChecked(true);
                                    break;
                                case TIME_30:
                                    checkbox3.setChecked(true);
                                    break;
                                default:
                                    textView4.setVisibility(View.VISIBLE);
                                    // Any other timeout is shown in whole minutes by integer
                                    // division, e.g. 900 gives 15 and 90 gives 1.
                                    int minute = time / 60;
                                    textView4.setText(minute + getResources().getString(R.string.time_m));
                                    break;
                            }

                            LogUtil.d(TAG, "timeout = " + time);
                        }

                    }

                }
            }
        }
    }
}
