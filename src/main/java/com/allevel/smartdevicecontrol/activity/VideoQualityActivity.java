/*
 * Shows and changes a camera's video quality as one of five exclusive check boxes, values 1 (best)
 * to 5 (worst). initData matches the intent's uid and uuid against the camera and device lists in
 * CameraListFragment, registers as IOTC listener and sends request 802. Replies come in through
 * receiveIOCtrlData and are posted to the handler, which ticks the box for a type-803 reply and
 * unlocks the rows. Row clicks only change mVideoQuality. The chosen value goes to the camera as
 * message 800 when the user leaves by the back key or the back button.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import java.util.Arrays;
import java.util.List;

/**
 * 视频质量
 */
public class VideoQualityActivity extends BaseActivity implements IRegisterIOTCListener{
    /**
     * Top to bottom the boxes stand for values 1 to 5; onClick and the 803 handler both use this
     * mapping.
     */
    @BindView(R.id.rb_video_quality_max) CheckBox rbVideoQualityMax;  //最佳
    @BindView(R.id.rb_video_quality_high) CheckBox rbVideoQualityHigh;//高质量
    @BindView(R.id.rb_video_quality_middle) CheckBox rbVideoQualityMiddle; //中质量
    @BindView(R.id.rb_video_quality_low) CheckBox rbVideoQualityLow; //低质量
    @BindView(R.id.rb_video_quality_min) CheckBox rbVideoQualityMin;  //最差

    protected static final String TAG = VideoQualityActivity.class.getSimpleName();
    /**
     * Both ids come from the intent; a camera or device is picked only when both match, ignoring
     * case.
     */
    private String devUid;
    private String devUUid;
    private MyCameraNet mCamera;
    private CameraDeviceInfoNet mDevice;
    /**
     * Stays -1 until the camera reports a value or the user picks a row, and setVideoQuality sends
     * nothing while it is -1.
     */
    private int mVideoQuality = -1;
    /**
     * Set true only when a type-803 reply arrives, so onClick ignores taps until the current
     * quality is known.
     */
    private boolean isEnable;//禁用和启用

    @Override
    protected int getActionBarTitle() {
        return  R.string.title_camera_video_quality_settings;
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_video_quality;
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
    protected void initData() {

        devUid = getIntent().getStringExtra("dev_uid");
        devUUid = getIntent().getStringExtra("dev_uuid");

        List<MyCameraNet> cameraList = CameraListFragment.mCameraNetList;
        List<CameraDeviceInfoNet> deviceList = CameraListFragment.mDeviceNetList;
        //camera
        for (MyCameraNet camera : cameraList) {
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
        // The request is built from the matched device's ChannelIndex and is sent only when a
        // camera matched.
        if (mCamera != null) {
            // 请求当前视频质量
            mCamera.sendIOCtrl(0, 802,
                    AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(mDevice.ChannelIndex));
        }
        // The boxes stay disabled until the handler gets a reply and calls setEnable(true).
        setEnable(false);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so box
     * updates run there and not on the thread that delivers IOCTRL data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                //获取视频质量
                case 803: {
                    // Reads the single byte at offset 4 as a signed value. For example, if that
                    // byte is 3 the middle box is ticked and mVideoQuality becomes 3.
                    int videoQuality = data[4];
                    Log.d(TAG, "handleMessage: videoQuality:" + Arrays.toString(data) + " == " +
                            videoQuality);
                    clearChecked();
                    setEnable(true);
                    isEnable = true;
                    // A reported 0 is stored but ticks no box. Values outside 0..5 leave
                    // mVideoQuality as it was, while the rows are still unlocked.
                    if(videoQuality >= 0 && videoQuality <= 5) {
                        mVideoQuality = videoQuality;
                        if(mVideoQuality == 1) {
                            rbVideoQualityMax.setChecked(true);
                        } else if(mVideoQuality == 2) {
                            rbVideoQualityHigh.setChecked(true);
                        } else if(mVideoQuality == 3) {
                            rbVideoQualityMiddle.setChecked(true);
                        } else if(mVideoQuality == 4) {
                            rbVideoQualityLow.setChecked(true);
                        } else if(mVideoQuality == 5) {
                            rbVideoQualityMin.setChecked(true);
                        }
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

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

    @OnClick({R.id.rl_video_quality_max,R.id.rl_video_quality_high,
    R.id.rl_video_quality_middle,R.id.rl_video_quality_low,R.id.rl_video_quality_min})
    public void onClick(View v) {
        if(!isEnable) return;
        switch (v.getId()) {
            case R.id.rl_video_quality_max:
                clearChecked();
                rbVideoQualityMax.setChecked(true);
                mVideoQuality = 1;
                break;
            case R.id.rl_video_quality_high:
                clearChecked();
                rbVideoQualityHigh.setChecked(true);
                mVideoQuality = 2;//高质量
                break;
            case R.id.rl_video_quality_middle:
                clearChecked();
                rbVideoQualityMiddle.setChecked(true);
                mVideoQuality = 3;//中质量
                break;
            case R.id.rl_video_quality_low:
                clearChecked();
                rbVideoQualityLow.setChecked(true);
                mVideoQuality = 4;//低质量
                break;
            case R.id.rl_video_quality_min:
                clearChecked();
                rbVideoQualityMin.setChecked(true);
                mVideoQuality = 5;//最差
                break;
        }
    }

    /**
     * The guard checks the field while the payload uses the argument; quit passes the field, so
     * both are the same there.
     */
    private void setVideoQuality(int videoQuality) {
        if(mCamera != null && mVideoQuality != -1) {
            // Sends message 800 with the device's ChannelIndex and the value cast to a byte. It
            // sends even when the value equals what the camera reported.
            mCamera.sendIOCtrl(0, 800,
                    AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(mDevice.ChannelIndex, (byte)videoQuality));
            Log.d(TAG, "setVideoQuality: videoQuality" + videoQuality);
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

    @Override
    protected void initView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves the selection first; the key event is still passed to super, which
        // handles the normal back action.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                quit();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void quit(){
        // The only place a chosen quality leaves the app: called from onKeyDown and
        // onBackButtonClick before the screen closes.
        setVideoQuality(mVideoQuality);
    }

    @Override
    protected void onBackButtonClick() {
        // Saves before super handles the button, so the 800 message goes out before the screen
        // closes.
        quit();
        super.onBackButtonClick();
    }

    /**
     * 单选框取消
     */
    private void clearChecked() {
        rbVideoQualityMax.setChecked(false);
        rbVideoQualityHigh.setChecked(false);
        rbVideoQualityLow.setChecked(false);
        rbVideoQualityMiddle.setChecked(false);
        rbVideoQualityMin.setChecked(false);
    }

    /**
     * 设置视频质量的启用和禁用
     */
    private void setEnable(boolean b) {
        // Only the check boxes are enabled or disabled. Row clicks are gated separately by
        // isEnable.
        rbVideoQualityMax.setEnabled(b);
        rbVideoQualityHigh.setEnabled(b);
        rbVideoQualityLow.setEnabled(b);
        rbVideoQualityMiddle.setEnabled(b);
        rbVideoQualityMin.setEnabled(b);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initData, but only when a camera had matched.
        if (mCamera != null) {

            mCamera.unregisterIOTCListener(this);
        }
    }
}
