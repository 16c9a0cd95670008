/*
 * Shows a camera's recording mode, either off, full time or alarm, and sends changes to the
 * camera. initData finds the camera and device by the intent's uid and uuid and sends request 786.
 * The handler's 787 case reads the record type and sets the full-time toggle with its listener
 * muted. Turning full time on sends request 816 first; the 817 case then either calls
 * setMotionDetection(1) or unchecks the toggle and shows a dialog. setMotionDetection sends
 * message 784 with a type taken from the boxes, and mRecordType holds the last type reported or
 * sent.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import java.lang.reflect.Field;
import java.util.List;

public class VideoSettingActivity extends BaseActivity implements IRegisterIOTCListener{

    /**
     * Only the full-time control is a ToggleButton. Its checked-change listener in initView drives
     * the SD card check and turning recording off.
     */
    @BindView(R.id.rb_video_setting_off) CheckBox rbVideoSettingOff;  //关闭
    @BindView(R.id.rb_video_setting_fulltime) ToggleButton rbVideoSettingFulltime; //全时录像
    @BindView(R.id.rb_video_setting_alarm) CheckBox rbVideoSettingAlarm; //报警录像

    protected static final String TAG = VideoSettingActivity.class.getSimpleName();
    private String devUid;
    private String devUUid;
    private MyCameraNet mCamera;
    private CameraDeviceInfoNet mDevice;
    /**
     * Stays -1 until a 787 reply reports a type in 0..2. While it is -1, setMotionDetection sends
     * nothing.
     */
    private int mRecordType = -1;
    /**
     * These constants are matched against the byte at offset 36 of a type-817 reply.
     */
    private static final int SDCardInsert = 2;//SDCard已插入
    private static final int NoSDCard = 3;//未检测SDCard
    private static final int SDCardError = 4;//SDCard异常
    private static final int SDCardFull = 5;//SDCard已经满
    /**
     * Holds the last SD card state read from an 817 reply, or 0 when that reply had no data.
     */
    private int SDCardStates;
    private AlertDialog alertDialog;
    private int motionDetection;

    @Override
    protected int getActionBarTitle() {
        return  R.string.title_camera_video_settings;
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_video_setting;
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
        // Runs on every checked change, including those from clearChecked, the 817 case and
        // onClick. The 787 case mutes it while it sets the device-reported state.
        rbVideoSettingFulltime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the value it already has; CompoundButton ignores a setChecked that
                // matches the current state.
                rbVideoSettingFulltime.setChecked(isChecked);
                if(isChecked) {//全时录像,启动SD卡检测
                    // Turning full time on only asks the camera for device info;
                    // setMotionDetection(1) runs later, in the 817 case, and only if a card is
                    // inserted.
                    if (mCamera != null)
                        mCamera.sendIOCtrl(0,816,AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                }else { //录像类型：0表示关闭录像，1表示周期录像，2表示报警录像
                    // Unchecking sends the type from the remaining boxes. For example, if the
                    // camera reported 1 and the user taps Off, clearChecked unchecks full time,
                    // this call finds no box checked, sends 0 and stores 0. The later
                    // setMotionDetection(0) in onClick then sends nothing.
                    setMotionDetection(0);
                }
            }
        });
    }

    @Override
    protected void initData() {

        devUid = getIntent().getStringExtra("dev_uid");
        devUUid = getIntent().getStringExtra("dev_uuid");

        List<MyCameraNet> cameraList = CameraListFragment.mCameraNetList;
        List<CameraDeviceInfoNet> deviceList = CameraListFragment.mDeviceNetList;
        //camera
        for (MyCameraNet camera : cameraList) {
            // Takes the first camera matching both ids, ignoring case, and registers for its
            // replies until onDestroy.
            if (devUid.equalsIgnoreCase(camera.getUID()) &&
                    devUUid.equalsIgnoreCase(camera.getUUID())) {
                mCamera = camera;
                mCamera.registerIOTCListener(this);
                break;
            }
        }
        //device
        for (CameraDeviceInfoNet device : deviceList) {
            if (devUid.equalsIgnoreCase(device.UID) &&
                    devUUid.equalsIgnoreCase(device.UUID)) {
                mDevice = device;
                break;
            }
        }
        // The request uses the matched device's ChannelIndex and is sent only when a camera
        // matched.
        if (mCamera != null) {
            mCamera.sendIOCtrl(0, 786,
                    AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(mDevice.ChannelIndex));
        }
    }

    /**
     * Bound to the looper of the thread that builds the activity, so widget changes and dialogs
     * run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                //获取视频录制类型
                case 787: {
                    // Reads a little-endian int starting at byte offset 4 of the reply.
                    int recordType = Packet.byteArrayToInt_Little(data, 4);
                    // Setting mBroadcasting to true makes setChecked skip the toggle's listener,
                    // so showing the reported state does not send requests 816 or 784.
                    clearCheckBoxListener(rbVideoSettingFulltime,true);
                    // Types outside 0..2 are ignored, and mRecordType keeps its previous value, -1
                    // at first.
                    if(recordType >= 0 && recordType <= 2) {
                        mRecordType = recordType;
                        if(mRecordType == 0){//关闭
                            rbVideoSettingFulltime.setChecked(false);
                        }else if(mRecordType == 1) {//全时录像
                            rbVideoSettingFulltime.setChecked(true);
                        }else if(mRecordType == 2) {//报警录像
                            // A reported 2 ticks the alarm box but leaves the full-time toggle as
                            // it was.
                            rbVideoSettingAlarm.setChecked(true);
                        }
                    }
                    // Turns the listener back on; this must follow every setChecked above, or
                    // later user changes would not reach the camera.
                    clearCheckBoxListener(rbVideoSettingFulltime,false);
                    break;
                }
                //SD卡检测
                case 817:{
                    if (data != null) {
                        // The SD card state is the byte at offset 36. States not listed here do
                        // nothing.
                        SDCardStates = data[36];
                        switch (SDCardStates) {
                            case SDCardInsert: {
                                // The toggle is already checked, so the boxes give type 1. For
                                // example, with a reported type of 2, tapping full time checks the
                                // toggle, request 816 goes out, this reply sends 1 and mRecordType
                                // becomes 1.
                                setMotionDetection(1);
                            } break;
                            case NoSDCard: {
                                // Unchecking the toggle here is not muted, so its listener calls
                                // setMotionDetection(0) before the dialog appears.
                                rbVideoSettingFulltime.setChecked(false);
                                showDialog(getString(R.string.camera_no_sdcard));
                            } break;
                            case SDCardError: {
                                rbVideoSettingFulltime.setChecked(false);
                                showDialog(getString(R.string.camera_sdcard_error));
                            } break;
                            case SDCardFull: {
                                rbVideoSettingFulltime.setChecked(false);
                                showDialog(getString(R.string.camera_sdcard_full));
                            } break;
                            default:
                                break;
                        }
                    } else {
                        // A reply with no data only resets the stored state, and the toggle stays
                        // checked.
                        SDCardStates = 0;
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        // Only replies from this activity's camera, compared by reference, are copied into a
        // Message keyed by the IOCTRL type and posted to the handler.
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

    @OnClick({R.id.rl_video_setting_off,R.id.rl_video_setting_fulltime,R.id.rl_video_setting_alarm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_video_setting_off: //关闭
                // clearChecked runs first and may uncheck the full-time toggle. That calls
                // setMotionDetection(0) through its listener before the chosen box is ticked.
                clearChecked();
                rbVideoSettingOff.setChecked(true);
                setMotionDetection(0);
                break;
            case R.id.rl_video_setting_fulltime://全时录像
                clearChecked();
                // Checking the toggle runs its listener, which requests device info.
                rbVideoSettingFulltime.setChecked(true);
                break;
            case R.id.rl_video_setting_alarm://报警录像
                // If full time was on, the listener first sends 0 during clearChecked. This call
                // then sends 2, so two 784 messages go out.
                clearChecked();
                rbVideoSettingAlarm.setChecked(true);
                setMotionDetection(2);
                break;
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {

    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int value0, int value1, int value2) {

    }

    /**
     * Sends only when the camera exists, a type was reported, and newType differs from that
     * reported type. The value sent comes from the checked boxes, not from newType: off wins over
     * full time, full time over alarm, and none checked sends 0. mRecordType is set to the value sent.
     */
    private void setMotionDetection(int newType) {
        if (mCamera != null && mRecordType != -1 && mRecordType != newType) {
            // With no box checked the type stays 0.
            int recordType = 0;
            if (rbVideoSettingOff.isChecked()) { //关闭
                recordType = 0;
            } else if (rbVideoSettingFulltime.isChecked()) {//全时录像
                recordType = 1;
            } else if(rbVideoSettingAlarm.isChecked()) {//报警录像
                recordType = 2;
            }
            // Sends message 784 with the device's ChannelIndex and the computed type, then stores
            // that type so a repeat of the same type is not sent.
            mCamera.sendIOCtrl(0, 784,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(mDevice.ChannelIndex,recordType));
            mRecordType = recordType;
        }
    }

    /**
     * 单选框取消
     */
    private void clearChecked() {
        // Unchecking the full-time toggle here is not muted and can send a record type through its
        // listener.
        rbVideoSettingOff.setChecked(false);
        rbVideoSettingFulltime.setChecked(false);
        rbVideoSettingAlarm.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {

            // Removes the listener added in initData, but only when a camera had matched.
            mCamera.unregisterIOTCListener(this);
        }
    }

    private void showDialog(String msg) {
        // One dialog is built on first use and reused later; later calls only replace its message
        // before showing it.
        if (alertDialog == null) {
            alertDialog = new AlertDialog(this)
                    .builder()
                    .setCancelable(false)
                    .setTitle(getString(R.string.alert))
                    .setMsg(msg)
                    .setNegativeButton(getString(R.string.cancel_adddev), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog stays on screen until this cancel button is pressed.
                            alertDialog.dismmis();
                        }
                    });
        } else {
            alertDialog.setMsg(msg);
        }
        alertDialog.show();
    }

    // 通过反射切换 mBroadcasting，暂时屏蔽选中状态变化的回调
    private void clearCheckBoxListener(CompoundButton compoundButton, boolean tag) {
        try {
            // Reads the private CompoundButton field by name. If it is absent, the exception is
            // printed and the listener is not muted.
            Field f = CompoundButton.class.getDeclaredField("mBroadcasting");
            f.setAccessible(true);
            f.set(compoundButton, tag);
            // Access is turned off again once the value is written, so only this write uses it.
            f.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
