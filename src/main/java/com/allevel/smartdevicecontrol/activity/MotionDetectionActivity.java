/*
 * Reads and changes a camera's motion-detection sensitivity and PIR setting through IOTC control
 * messages. initData finds the camera and device whose uid and uuid match the intent extras in
 * CameraListFragment's shared lists, registers for replies, and sends three requests: a
 * motion-detection query, a push-server command and a PIR status query. Replies reach
 * receiveIOCtrlData and are posted to a Handler, which updates the toggles with their change
 * callbacks suspended through reflection, so that showing the reported state sends nothing back.
 * User changes go out through setMotionDetection and setPIRCMD, and onDestroy unregisters the
 * listener.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.CameraOtherSetting.parsecommand;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class MotionDetectionActivity extends BaseActivity implements IRegisterIOTCListener {

    protected static final String TAG = MotionDetectionActivity.class.getSimpleName();

    /**
     * 外部IP地址
     */
    public static final String IP_ADDR = "push.vendor.example:8080";


    /**
     * Both this uid and the uuid below must match, ignoring case, for a camera or device entry to
     * be chosen.
     */
    private String devUid;
    private String devUUid;

    @BindView(R.id.rb_motionDec_on)
    ToggleButton rbMotionDecOn;

    @BindView(R.id.rl_motionDec_max)
    RelativeLayout rlMotionDecMax;
    @BindView(R.id.rb_motionDec_max)
    CheckBox rbMotionDecMax;

    @BindView(R.id.rl_motionDec_high)
    RelativeLayout rlMotionDecHigh;
    @BindView(R.id.rb_motionDec_high)
    CheckBox rbMotionDecHigh;

    @BindView(R.id.rl_motionDec_middle)
    RelativeLayout rlMotionDecMiddle;
    @BindView(R.id.rb_motionDec_middle)
    CheckBox rbMotionDecMiddle;

    @BindView(R.id.rl_motionDec_low)
    RelativeLayout rlMotionDecLow;
    @BindView(R.id.rb_motionDec_low)
    CheckBox rbMotionDecLow;

    @BindView(R.id.rb_ll_pir)
    ToggleButton btnPir;

    @BindView(R.id.rb_ll_pir_moving)
    ToggleButton btnPirMotion;


    private MyCameraNet mCamera;
    private CameraDeviceInfoNet mDevice;


    /**
     * Push command built in mode 0 from getPushServerAddr. Everything but its last 4 bytes is
     * compared with the camera's 8389 reply.
     */
    private byte[] pushByte;
    /**
     * The same command built from the fixed IP_ADDR, used as the second address that counts as
     * already configured.
     */
    private byte[] pushIPByte;
    /**
     * Set only from the 8389 reply: true when the camera's address matches neither built command,
     * which triggers a resend in mode 1.
     */
    private boolean needSendPushCMD = true;

    // 记录移动侦测的有无和灵敏度高低  0：不开，1：低，2：中，3：高，4：最大
    private int mMotionDetection = -1;

    private boolean allOpen;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_motion_detection;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }


    @Override
    protected int getActionBarTitle() {
        return R.string.title_camera_motion_detection_settings;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        // Turning the toggle off clears and disables the levels and sends level 0. It also
        // unchecks the combined toggle with its callback suspended, so that toggle's listener does
        // not also switch PIR off. Turning it on selects max and sends it: status 1 differs from a
        // stored 0, so value 100 goes out.
        rbMotionDecOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    clearChecked();
                    setCheckBoxEnable(false);
                    setMotionDetection(0);
                    clearCheckBoxListener(btnPirMotion, true);
                    btnPirMotion.setChecked(false);
                    clearCheckBoxListener(btnPirMotion, false);
                } else {
                    //开启时默认选中最大灵敏度
                    rbMotionDecMax.setChecked(true);
                    setCheckBoxEnable(true);
                    setMotionDetection(1);
                    // Plain PIR and plain motion are not kept on together. Unchecking PIR here
                    // runs its listener, which sends PIR off.
                    if (btnPir.isChecked() && !btnPirMotion.isChecked()) {
                        btnPir.setChecked(false);
                    }
                }
            }
        });
        // The combined toggle drives the other two through their own listeners, so each of them
        // sends its command. While the combined toggle is on, the motion toggle is locked and
        // dimmed to half alpha.
        btnPirMotion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (rbMotionDecOn.isChecked()) {
                        rbMotionDecOn.setChecked(false);
                    }
                    if (btnPir.isChecked()) {
                        btnPir.setChecked(false);
                    }
                    rbMotionDecOn.setEnabled(true);
                    rbMotionDecOn.setAlpha(1.0f);
                } else {
                    if (!rbMotionDecOn.isChecked()) {
                        rbMotionDecOn.setChecked(true);
                    }
                    if (!btnPir.isChecked()) {
                        btnPir.setChecked(true);
                    }
                    rbMotionDecOn.setEnabled(false);
                    rbMotionDecOn.setAlpha(0.5f);
                }
            }
        });
        // Each change sends a PIR set command. Turning PIR off also unchecks the combined toggle
        // without running its callback.
        btnPir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == false) {
                    setPIRCMD(0);
                    clearCheckBoxListener(btnPirMotion, true);
                    btnPirMotion.setChecked(false);
                    clearCheckBoxListener(btnPirMotion, false);
                } else {
                    setPIRCMD(1);
                }
            }
        });
    }

    /**
     * Only the row layouts are enabled or disabled. Clicks on those rows reach onClick, while the
     * check boxes only display the state.
     */
    private void setCheckBoxEnable(boolean flag) {
        rlMotionDecMax.setEnabled(flag);
        rlMotionDecHigh.setEnabled(flag);
        rlMotionDecMiddle.setEnabled(flag);
        rlMotionDecLow.setEnabled(flag);
    }

    @Override
    protected void initData() {
        devUid = getIntent().getStringExtra("dev_uid");
        devUUid = getIntent().getStringExtra("dev_uuid");
        try {
            // These lists are static fields shared with the camera list. If no camera matches,
            // mCamera stays null and no request is sent.
            List<MyCameraNet> mCameraList = CameraListFragment.mCameraNetList;
            List<CameraDeviceInfoNet> mDList = CameraListFragment.mDeviceNetList;
            for (MyCameraNet camera : mCameraList) {
                if (devUid.equalsIgnoreCase(camera.getUID()) && devUUid.equalsIgnoreCase(camera.getUUID())) {
                    mCamera = camera;
                    mCamera.registerIOTCListener(this);
                    break;
                }
            }
            for (CameraDeviceInfoNet camera : mDList) {
                if (devUid.equalsIgnoreCase(camera.UID) && devUUid.equalsIgnoreCase(camera.UUID)) {
                    mDevice = camera;
                    break;
                }
            }

            // Both push commands are built before any reply arrives, because the 8389 handling
            // compares the reply with them.
            pushByte = parsecommand.parseContent(0, getPushServerAddr(), "Vendor_Server", Constants.PUSH_XINGE_PORT);
            pushIPByte = parsecommand.parseContent(0, IP_ADDR, "Vendor_Server", Constants.PUSH_XINGE_PORT);

            if (mCamera != null) {
                // The replies come back as message types 807, 8389 and 24628 in handleMessage.
                // mDevice is read here, so a missing device entry throws inside the try and is
                // only logged.
                mCamera.sendIOCtrl(0, 806, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(mDevice.ChannelIndex));
                mCamera.sendIOCtrl(0, 8388, pushByte);
                mCamera.sendIOCtrl(0, 24627, parsecommand.SAlleVelStatusPIRCtrlContent((byte) parsecommand.APP_GET_CMD, (byte) 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {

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
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvFrame, int dispFrame) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // Replies from other cameras are ignored. The channel and payload travel in a Bundle, with
        // the message type stored as msg.what.
        if (mCamera == camera) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", avChannel);
            bundle.putByteArray("data", data);
            Message msg = new Message();
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * what：IO 控制消息类型
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");

            // 防止多选出现多次回调引起的冲突，在重新设置时将监听取消，重置过后再加上监听
            clearCheckBoxListener(rbMotionDecOn, true);
            clearCheckBoxListener(btnPirMotion, true);
            clearCheckBoxListener(btnPir, true);

            switch (msg.what) {
                case 807:
                    // The level is read as a little-endian int at byte offset 4. It maps to 0 off,
                    // 1–35 low, 36–65 middle, 66–95 high and above 95 max; for example, 50 becomes
                    // middle with mMotionDetection 2. A negative value matches no branch and
                    // leaves the stored level unchanged.
                    int detection = Packet.byteArrayToInt_Little(data, 4);
                    // Rows and the motion toggle are first re-enabled and unlocked. The off branch
                    // then disables the rows again.
                    setCheckBoxEnable(true);
                    rbMotionDecOn.setEnabled(true);
                    rbMotionDecOn.setAlpha(1.0f);
                    if (detection == 0) {
                        rbMotionDecOn.setChecked(false);
                        // 禁用灵敏度选项
                        setCheckBoxEnable(false);
                        mMotionDetection = 0;
                    } else if (detection > 0 && detection <= 35) {
                        // 设置灵敏度为：低
                        rbMotionDecLow.setChecked(true);
                        rbMotionDecOn.setChecked(true);
                        mMotionDetection = 1;
                    } else if (detection > 35 && detection <= 65) {
                        // 设置灵敏度为：中
                        rbMotionDecMiddle.setChecked(true);
                        rbMotionDecOn.setChecked(true);
                        mMotionDetection = 2;
                    } else if (detection > 65 && detection <= 95) {
                        // 设置灵敏度为：高
                        rbMotionDecHigh.setChecked(true);
                        rbMotionDecOn.setChecked(true);
                        mMotionDetection = 3;
                    } else if (detection > 95) {
                        // 设置灵敏度为：最大
                        rbMotionDecMax.setChecked(true);
                        rbMotionDecOn.setChecked(true);
                        mMotionDetection = 4;
                    }
                    break;

                case 8389:
                    // 获取push Cmd
                    if (data != null) {
                        // Drops the first 4 and last 4 bytes of the reply; for a 20-byte reply
                        // this copies 12 bytes starting at index 4. A reply shorter than 8 bytes
                        // makes the count negative, and subBytes then throws.
                        byte[] cmd = subBytes(data, 4, (data.length - 8));
                        needSendPushCMD = !Arrays.equals(cmd, subBytes(pushByte, 0, (pushByte.length - 4)));
                        if (needSendPushCMD) {
                            // 获取到的推送服务器地址如果跟新地址一致，则无需重设
                            needSendPushCMD = !Arrays.equals(cmd, subBytes(pushIPByte, 0, (pushIPByte.length - 4)));
                        }
                        if (needSendPushCMD) {
                            // 如果摄像机推送服务器地址没有更新，则去更新
                            mCamera.sendIOCtrl(0, 8388,
                                    parsecommand.parseContent(1, getPushServerAddr(), "Vendor_Server",
                                            Constants.PUSH_XINGE_PORT));
                        }
                    }
                    break;
                case 24628:
                    if (data != null) {
                        byte info[] = data;
                        // Byte 1 holds the PIR state. Values other than 0 and 1 leave the toggle
                        // as it was.
                        if (info[1] == 0) {
                            btnPir.setChecked(false);

                        } else if (info[1] == 1) {
                            btnPir.setChecked(true);
                        }
                    }
                    break;

            }

            // After any reply, PIR and motion both on is shown as the combined mode, and the
            // motion toggle is locked. Callbacks are still suspended here, so nothing is sent.
            if (btnPir.isChecked() && rbMotionDecOn.isChecked()) {
                btnPirMotion.setChecked(true);
                rbMotionDecOn.setEnabled(false);
                rbMotionDecOn.setAlpha(0.5f);
            }

            // 设置完成后再把监听加上
            clearCheckBoxListener(rbMotionDecOn, false);
            clearCheckBoxListener(btnPirMotion, false);
            clearCheckBoxListener(btnPir, false);

            super.handleMessage(msg);
        }
    };

    @OnClick({R.id.rl_motionDec_max, R.id.rl_motionDec_middle, R.id.rl_motionDec_low,
            R.id.rl_motionDec_off, R.id.rl_motionDec_high})
    public void onClick(View view) {
        // The motion toggle's callback is suspended so that clearChecked and the setChecked(true)
        // calls below do not run its listener. That listener would otherwise send its own level or
        // force max.
        clearCheckBoxListener(rbMotionDecOn, true);
        clearChecked();
        switch (view.getId()) {
            case R.id.rl_motionDec_high:
                rbMotionDecHigh.setChecked(true);
                rbMotionDecOn.setChecked(true);
                setMotionDetection(3);
                break;
            case R.id.rl_motionDec_max:
                rbMotionDecMax.setChecked(true);
                rbMotionDecOn.setChecked(true);
                setMotionDetection(4);
                break;
            case R.id.rl_motionDec_middle:
                rbMotionDecMiddle.setChecked(true);
                rbMotionDecOn.setChecked(true);
                setMotionDetection(2);
                break;
            case R.id.rl_motionDec_low:
                rbMotionDecLow.setChecked(true);
                rbMotionDecOn.setChecked(true);
                setMotionDetection(1);
                break;
            case R.id.rl_motionDec_off:
                // clearChecked has already unchecked the motion toggle, so the value sent is 0.
                setMotionDetection(0);
                break;
        }
        clearCheckBoxListener(rbMotionDecOn, false);
    }

    private void clearChecked() {
        // Every call site turns the motion toggle back on or sends level 0 right after this, and a
        // level is chosen by checking exactly one box.
        rbMotionDecOn.setChecked(false);
        rbMotionDecMax.setChecked(false);
        rbMotionDecHigh.setChecked(false);
        rbMotionDecMiddle.setChecked(false);
        rbMotionDecLow.setChecked(false);
    }

    /**
     * 移动侦测设置
     */
    public void setMotionDetection(int status) {
        try {
            // mMotionDetection stays -1 until the first 807 reply, so nothing is sent before the
            // camera has reported. It is also updated after each send, so status is compared with
            // the last level reported or sent, from 0 (off) to 4 (max).
            if (mCamera != null && mMotionDetection != -1 && mMotionDetection != status) {
                // The value sent comes from the checked boxes, not from status, which is only
                // compared with the stored level. For example, middle after max means status 2
                // differs from 4, so 50 is sent.
                int value = 0;
                if (rbMotionDecOn.isChecked()) {
                    if (rbMotionDecLow.isChecked()) {
                        value = 25;
                    } else if (rbMotionDecMiddle.isChecked()) {
                        value = 50;
                    } else if (rbMotionDecHigh.isChecked()) {
                        value = 75;
                    } else if (rbMotionDecMax.isChecked()) {
                        value = 100;
                    }
                }
                mCamera.sendIOCtrl(0, 804,
                        AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(mDevice.ChannelIndex, value));
                // Dividing by 25 maps 0, 25, 50, 75 and 100 back to levels 0 to 4; for example, 75
                // becomes 3.
                mMotionDetection = value / 25;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No state check is made, so every PIR listener call sends a set command with status as a
     * byte, 0 or 1.
     */
    public void setPIRCMD(int status) {
        try {
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 24627, parsecommand.SAlleVelStatusPIRCtrlContent((byte) parsecommand.APP_SET_CMD, (byte) status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            // After unregistering, no further replies reach the Handler for this closed screen.
            mCamera.unregisterIOTCListener(this);


            mCamera.clearCtrl();
        }
    }

    /**
     * 通过反射设置 mBroadcasting，暂停或恢复该按钮的选中回调
     *
     * @param button 目标按钮
     * @param flag   true 暂停回调，false 恢复回调
     */
    private void clearCheckBoxListener(CompoundButton button, boolean flag) {
        try {
            // CompoundButton.setChecked skips its change callback while mBroadcasting is true. If
            // the field is missing, the exception is only logged and the callbacks keep firing.
            Field field_mBroadcasing = CompoundButton.class.getDeclaredField("mBroadcasting");
            field_mBroadcasing.setAccessible(true);
            field_mBroadcasing.set(button, flag);
            field_mBroadcasing.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从 begin 开始截取 count 个字节
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    public String getPushServerAddr() {
        String Address = "";
        // TextUtils.isEmpty also accepts null, so a missing configured address falls back to
        // IP_ADDR.
        if (TextUtils.isEmpty(Constants.PUSH_XINGE_SERVER_ADDR)) {
            Address = IP_ADDR;
        } else {
            Address = Constants.PUSH_XINGE_SERVER_ADDR;
        }
        return Address;
    }

}
