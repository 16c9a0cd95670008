/*
 * Lets the user pick one of four preset care-time modes or a custom start/stop range for one
 * camera, and shows the mode the camera reports back. initView finds the camera in the shared
 * lists and registers this activity as its listener, then sends a get request (message type
 * 24605). Taps on the rows, and the confirm button in the custom dialog, send set requests of the
 * same type. Each payload carries a mode byte, a second byte and start/stop times in minutes since
 * midnight. Replies of type 24606 go through receiveIOCtrlData to the handler. The handler updates
 * the checkboxes, the custom-time text and the hour/minute fields that later seed the custom
 * dialog.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.CameraOtherSetting.parsecommand;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.allevel.smartdevicecontrol.view.wheel.OnWheelScrollListener;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;
import com.allevel.smartdevicecontrol.view.wheel.adapter.NumericWheelAdapter;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;

public class ChooseKeepTimeActivity extends BaseActivity implements IRegisterIOTCListener {

    protected static final String TAG = ChooseKeepTimeActivity.class.getSimpleName();

    @BindView(R.id.rb_allday)
    CheckBox rbAllday;
    @BindView(R.id.rb_no_keep)
    CheckBox rbNoKeep;
    @BindView(R.id.rb_day)
    CheckBox rbDay;
    @BindView(R.id.rb_night)
    CheckBox rbNight;
    @BindView(R.id.tv_setting_cus_time)
    TextView tvCusTime;

    /**
     * Both extras must be present: initView calls equalsIgnoreCase on them, so a missing extra
     * throws a NullPointerException.
     */
    private String devUid;
    private String devUUid;
    /**
     * Stays null if no camera in the shared list matches both ids; then no request is sent and
     * onClick returns at once.
     */
    private MyCameraNet mCamera;
    private CameraDeviceInfoNet mDevice;
    private LayoutInflater inflater;
    /**
     * "S" fields hold the custom dialog's start wheels and "T" fields its stop wheels. They are
     * seeded from the last reply and sent on confirm.
     */
    private int mSelectTHour;
    private int mSelectSHour;
    private int mSelectTMinute;
    private int mSelectSMinute;

    /**
     * Start and stop of the reported range, in minutes since midnight, read little-endian from
     * bytes 4 and 6 of a 24606 reply.
     */
    private short start;
    private short stop;
    /**
     * Hour and minute parts of start/stop. They stay 0 until a reply arrives, so the dialog then
     * opens at 00:00 for both ends.
     */
    private int startH;
    private int startM;
    private int stopH;
    private int stopM;
    /**
     * Zero-padded "HH:mm" forms, compared with fixed strings to recognise the all-day range.
     */
    private String startTime;
    private String stopTime;


    @Override
    protected int getActionBarTitle() {
        return R.string.title_house_assistant;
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
    protected int getLayoutResId() {
        return R.layout.activity_chose_keep_time;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        devUid = getIntent().getStringExtra("dev_uid");
        devUUid = getIntent().getStringExtra("dev_uuid");

        // Reads static lists kept by CameraListFragment. Both ids must match, case-insensitively,
        // and the first match wins.
        List<MyCameraNet> arrayList = CameraListFragment.mCameraNetList;
        List<CameraDeviceInfoNet> deviceInfoArrayList = CameraListFragment.mDeviceNetList;
        for (MyCameraNet mCamera : arrayList) {
            if (devUid.equalsIgnoreCase(mCamera.getUID()) && devUUid.equalsIgnoreCase(mCamera.getUUID())) {
                this.mCamera = mCamera;
                // Registration is undone in onDestroy. Without that, the camera would keep calling
                // back into a destroyed activity.
                this.mCamera.registerIOTCListener(this);
                break;
            }
        }
        for (CameraDeviceInfoNet mDevs : deviceInfoArrayList) {
            if (devUid.equalsIgnoreCase(mDevs.UID) && devUUid.equalsIgnoreCase(mDevs.UUID)) {

                mDevice = mDevs;
                break;
            }
        }
        // Asks the camera for its current mode; all value fields are zero in a get request. The
        // answer arrives as 24606 and is applied by the handler.
        if (mCamera != null) {
            //发送获取时间
            mCamera.sendIOCtrl(0, 24605, parsecommand.SAlleVelTakecareTimeContent((byte) parsecommand.APP_GET_CMD, (byte) 0, (byte) 0, (short) 0, (short) 0));
        }
    }

    @OnClick({R.id.rl_all_keep, R.id.rl_no_keep, R.id.rl_day_keep, R.id.rl_night_keep, R.id.rl_custumTime})
    public void onClick(View view) {
        // Without a matched camera, taps change nothing, not even the checkboxes.
        if (mCamera == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_all_keep:
                // Each preset first unchecks all four boxes and ticks its own at once, before any
                // reply. It then sends mode 1 with second byte 1 and the range 0 to 1439, which is
                // 00:00 to 23:59.
                clearChecked();
                rbAllday.setChecked(true);
                //发送全天保姆状态
                mCamera.sendIOCtrl(0, 24605, parsecommand.SAlleVelTakecareTimeContent((byte) parsecommand.APP_SET_CMD, (byte) 1, (byte) 1, (short) 0, (short) (24 * 60 - 1)));
                break;

            case R.id.rl_no_keep:
                clearChecked();
                rbNoKeep.setChecked(true);
                // Mode 2 sends zero for the second byte and for both times.
                mCamera.sendIOCtrl(0, 24605, parsecommand.SAlleVelTakecareTimeContent((byte) parsecommand.APP_SET_CMD, (byte) 2, (byte) 0, (short) 0, (short) 0));
                break;

            case R.id.rl_day_keep:
                clearChecked();
                rbDay.setChecked(true);
                // Mode 3 runs from 8*60 = 480 to 20*60 = 1200, that is 08:00 to 20:00.
                mCamera.sendIOCtrl(0, 24605, parsecommand.SAlleVelTakecareTimeContent((byte) parsecommand.APP_SET_CMD, (byte) 3, (byte) 1, (short) (8 * 60 + 0), (short) (20 * 60 + 0)));
                break;

            case R.id.rl_night_keep:
                clearChecked();
                rbNight.setChecked(true);
                // Mode 4 is the day range reversed, 1200 to 480, so its start is later than its
                // stop and the range crosses midnight.
                mCamera.sendIOCtrl(0, 24605, parsecommand.SAlleVelTakecareTimeContent((byte) parsecommand.APP_SET_CMD, (byte) 4, (byte) 1, (short) (20 * 60 + 0), (short) (8 * 60 + 0)));
                break;

            case R.id.rl_custumTime:
                // Only opens the dialog; nothing is sent and no box changes until the dialog's
                // confirm button is pressed.
                showCustumeTime(this);
                break;
        }
    }

    private void clearChecked() {
        rbAllday.setChecked(false);
        rbDay.setChecked(false);
        rbNight.setChecked(false);
        rbNoKeep.setChecked(false);
    }

    /**
     * Builds the custom-range dialog with four cyclic wheels. They are set to the last reported
     * start/stop, and confirm sends mode 5 with the chosen minutes.
     */
    private void showCustumeTime(Context context) {
        AlertDialog alertDlg = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.dialog_housekeep_custum_time, null);

        alertDlg.setView(layout);

        alertDlg.show();

        Window window = alertDlg.getWindow();

        Display display = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.height = (int) (display.getHeight() * 0.3); // 高度设置为屏幕的0.3

        lp.width = (int) (display.getWidth() * 0.5); // 宽度设置为屏幕的0.5

        window.setAttributes(lp);

        // The views below are looked up through window.findViewById, so they come from the content
        // set here.
        window.setContentView(R.layout.dialog_housekeep_custum_time);
        window.setGravity(Gravity.CENTER);
        // The window ends up full width and as tall as its content, centered.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_keeptime = (TextView) window.findViewById(R.id.tv_keeptime_dialog_title);

        LinearLayout linearCurDate = (LinearLayout) window.findViewById(R.id.ll_setTime);
        final WheelView mStartHour = (WheelView) window.findViewById(R.id.wheel_hour_start);
        final WheelView mStopHour = (WheelView) window.findViewById(R.id.wheel_hour_stop);
        final WheelView mStartMinute = (WheelView) window.findViewById(R.id.wheel_minute_start);
        final WheelView mStopMinute = (WheelView) window.findViewById(R.id.wheel_minute_stop);
        Button btnStartTime = (Button) window.findViewById(R.id.btn_setTime);
        Button btnCancelTime = (Button) window.findViewById(R.id.btn_cancel_setTime);

        // Hours run 0..23 and minutes 0..59, so a wheel's current index equals its value. Cyclic
        // wheels wrap, for example from 23 back to 0.
        NumericWheelAdapter mAdapterhour = new NumericWheelAdapter(context, 0, 23);
        mAdapterhour.setLabel(context.getResources().getString(R.string.time_hour));
        mStartHour.setViewAdapter(mAdapterhour);
        mStartHour.setCyclic(true);
        mStartHour.setCurrentItem(startH);

        NumericWheelAdapter mAdapterhourEnd = new NumericWheelAdapter(context, 0, 23);
        mAdapterhourEnd.setLabel(context.getResources().getString(R.string.time_hour));
        mStopHour.setViewAdapter(mAdapterhourEnd);
        mStopHour.setCyclic(true);
        mStopHour.setCurrentItem(stopH);

        NumericWheelAdapter mAdapterminute = new NumericWheelAdapter(context, 0, 59);
        mAdapterminute.setLabel(context.getResources().getString(R.string.time_minute));
        mStartMinute.setViewAdapter(mAdapterminute);
        mStartMinute.setCyclic(true);
        mStartMinute.setCurrentItem(startM);

        NumericWheelAdapter mAdapterminuteEnd = new NumericWheelAdapter(context, 0, 59);
        mAdapterminuteEnd.setLabel(context.getResources().getString(R.string.time_minute));
        mStopMinute.setViewAdapter(mAdapterminuteEnd);
        mStopMinute.setCyclic(true);
        mStopMinute.setCurrentItem(stopM);


        mStartHour.setVisibleItems(7);
        mStopHour.setVisibleItems(7);
        mStartMinute.setVisibleItems(7);
        mStopMinute.setVisibleItems(7);

        // Seeding the selections means that confirming without scrolling resends the current range
        // unchanged.
        mSelectTHour = stopH;
        mSelectSHour = startH;
        mSelectTMinute = stopM;
        mSelectSMinute = startM;

        mStartHour.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The selection updates only when a scroll finishes. A wheel still moving when
                // confirm is pressed contributes its previous value.
                mSelectSHour = mStartHour.getCurrentItem();
            }
        });

        mStopHour.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectTHour = mStopHour.getCurrentItem();
            }
        });

        mStartMinute.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectSMinute = mStartMinute.getCurrentItem();
            }
        });

        mStopMinute.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectTMinute = mStopMinute.getCurrentItem();
            }
        });

        btnStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each end is hour*60+minute; for example, start 22:15 and stop 06:30 send 1335
                // and 390. The second byte is 0 here, as for mode 2.
                mCamera.sendIOCtrl(0, 24605, parsecommand.SAlleVelTakecareTimeContent((byte) parsecommand.APP_SET_CMD, (byte) 5, (byte) 0, (short) (mSelectSHour * 60 + mSelectSMinute), (short) (mSelectTHour * 60 + mSelectTMinute)));
                alertDlg.dismiss();
            }
        });

        btnCancelTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDlg.dismiss();
            }
        });
    }


    /**
     * If the first char is NUL, returns the second char's code; otherwise parses the whole string.
     * An empty string throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    private int formatDate(String timDate) {
        if (timDate.charAt(0) == '\0') {
            return timDate.charAt(1);
        } else {
            return Integer.parseInt(timDate);
        }
    }

    @Override
    public void receiveChannelInfo(Camera camera, int sessionChannel, int infoNumber) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    /**
     * Only messages from the matched camera are passed on. The data is wrapped in a Message keyed
     * by the message type, and all view updates happen in handleMessage.
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        if (mCamera == camera) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", sessionChannel);
            bundle.putByteArray("data", data);
            Message msg = new Message();
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {

    }

    @Override
    public void receiveExtraInfo(Camera camera, int sessionChannel, int aGetType, int aSetType, int type) {

    }

    /**
     * 防止setChecked重复调用OnCheckedChangeListener
     */
    private void clearCheckBoxListener(CompoundButton checkbox, boolean isOn) {
        // While the private CompoundButton field mBroadcasting is true, setChecked skips notifying
        // the change listener. If the field is missing or inaccessible, the exception is only
        // printed and listeners fire as usual.
        try {
            Class clazz = CompoundButton.class;
            Field mBroadcasting = clazz.getDeclaredField("mBroadcasting");
            mBroadcasting.setAccessible(true);
            mBroadcasting.set(checkbox, isOn);
            mBroadcasting.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(this);
        }
    }

    /**
     * Created without an explicit Looper, so it posts to the thread that constructs the activity.
     * Only type 24606 is handled; any other type falls through to super.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            byte[] data = msg.getData().getByteArray("data");
            switch (msg.what) {
                case 24606: {
                    // Reads mode from byte 1 and the times from bytes 4..7, so a 24606 payload
                    // must be at least 8 bytes long.
                    byte tkMode = data[1];
                    byte paramFU = data[3];
                    start = Packet.byteArrayToShort_Little(data, 4);
                    stop = Packet.byteArrayToShort_Little(data, 6);

                    // Example: start 510 gives startH 8, startM 30 and "08:30". Stop 1439 gives
                    // 23, 59 and "23:59".
                    startM = start % 60;
                    startH = start / 60;
                    stopH = stop / 60;
                    stopM = stop % 60;

                    DecimalFormat decimalFormat = new DecimalFormat("00");
                    startTime = decimalFormat.format(startH) + ":" + decimalFormat.format(startM);
                    stopTime = decimalFormat.format(stopH) + ":" + decimalFormat.format(stopM);

                    // Listener broadcasting is suppressed around the reset and re-check, so
                    // applying the reported state does not look like user changes. It is restored
                    // below.
                    clearCheckBoxListener(rbAllday, true);
                    clearCheckBoxListener(rbDay, true);
                    clearCheckBoxListener(rbNight, true);
                    clearCheckBoxListener(rbNoKeep, true);
                    clearCheck();
                    tvCusTime.setText("");
                    switch (tkMode) {
                        case 0:
                            break;
                        case 1:  //全天
                            // Mode 1 ticks all-day only for 00:00 to 23:59 or for a start of 00:00
                            // with a stop hour above 23. Any other mode-1 range leaves every box
                            // unchecked.
                            if (startTime.equals("00:00") && stopTime.equals("23:59")) {
                                rbAllday.setChecked(true);
                                tvCusTime.setText("");
                            }
                            // 结束时间超出一天时也视为全天
                            if (startTime.equals("00:00") && stopH > 23) {
                                rbAllday.setChecked(true);
                                // Example: stop 1500 gives stopH 25. The fields are reset to 23:59
                                // so the custom dialog opens inside the wheel's 0..23 hour range.
                                startTime = "00:00";
                                stopTime = "23:59";
                                startM = 0;
                                startH = 0;
                                stopH = 23;
                                stopM = 59;
                                tvCusTime.setText("");
                            }
                            break;
                        case 2:  //不时保
                            rbNoKeep.setChecked(true);
                            break;
                        case 3:  //白天
                            rbDay.setChecked(true);
                            break;
                        case 4:  //晚上
                            rbNight.setChecked(true);
                            break;
                        case 5:  //自定义
                            // Mode 5 ticks no box and shows the range, for example "22:15 -
                            // 06:30". The green color is set only here; the earlier reset clears
                            // only the text.
                            tvCusTime.setText(startTime + " - " + stopTime);
                            tvCusTime.setTextColor(getResources().getColor(R.color.main_green));
                            break;
                    }
                    // Restores normal listener notification for the four boxes.
                    clearCheckBoxListener(rbAllday, false);
                    clearCheckBoxListener(rbDay, false);
                    clearCheckBoxListener(rbNight, false);
                    clearCheckBoxListener(rbNoKeep, false);
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Same unchecking as clearChecked; here it runs while listener broadcasting is suppressed.
     */
    private void clearCheck() {
        rbAllday.setChecked(false);
        rbDay.setChecked(false);
        rbNight.setChecked(false);
        rbNoKeep.setChecked(false);
    }
}
