/*
 * Lets the user choose one of four video orientation modes, numbered 0 to 3, for one camera, and
 * keeps four checkboxes in step with the mode the camera reports. initData finds the matching
 * device and camera in the shared lists held by CameraListFragment, registers this activity as
 * that camera's IOTC listener and asks for the current mode. The camera's reply comes in through
 * receiveIOCtrlData and is passed to a Handler, which stores the mode and checks one box. A tap on
 * a row checks its box at once and sends a set request only after a mode is known and only when
 * the mode differs. The listener is removed on the back key and again in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.List;

public class VideoFlipActivity extends BaseActivity implements IRegisterIOTCListener {
    protected final static String TAG = VideoQualityActivity.class.getSimpleName();

    @BindView(R.id.rb_video_flip_normal)
    CheckBox rbVideoFlipNormal;
    @BindView(R.id.rb_video_flip_flip)
    CheckBox rbVideoFlipFlip;
    @BindView(R.id.rb_video_flip_mirror)
    CheckBox rbVideoFlipMirror;
    @BindView(R.id.rb_video_flip_fm)
    CheckBox rbVideoFlipFm;

    private CameraDeviceInfoNet mDevice;
    private MyCameraNet mCamera;
    /**
     * Stays -1 until a valid reply arrives, and setVideoMode sends nothing while it is -1; after
     * that it holds 0 to 3, either as reported by the camera or as last sent.
     */
    private int mVideoFlip = -1;
    private String devUid;
    private String devUUid;

    @Override
    protected void initData() {
        // Both extras are required, because equalsIgnoreCase is called on them below and a missing
        // extra leaves them null.
        devUid = getIntent().getStringExtra("dev_uid");
        devUUid = getIntent().getStringExtra("dev_uuid");
        List<MyCameraNet> myCameras = CameraListFragment.mCameraNetList;
        List<CameraDeviceInfoNet> cameraDeviceInfos = CameraListFragment.mDeviceNetList;
        // A match needs both UID and UUID to be equal, ignoring case, and the first match wins; if
        // nothing matches, mDevice stays null.
        for (CameraDeviceInfoNet device : cameraDeviceInfos) {
            if (devUid.equalsIgnoreCase(device.UID)&&devUUid.equalsIgnoreCase(device.UUID)) {
                mDevice = device;
                break;
            }
        }
        // Once registered, this activity receives every IOCtrl reply from that camera until the
        // listener is removed in quit or onDestroy.
        for (MyCameraNet camera : myCameras) {
            if (devUid.equalsIgnoreCase(camera.getUID())&&devUUid.equalsIgnoreCase(camera.getUUID())){
                mCamera = camera;
                mCamera.registerIOTCListener(this);
                break;
            }
        }
        // The request reads mDevice.ChannelIndex, so a matching entry must also exist in the
        // device list whenever a camera matched.
        if (mCamera != null) {
            // 882: get video mode request
            mCamera.sendIOCtrl(0, 882, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(mDevice.ChannelIndex));
        }
    }

    @Override
    protected void initView() {
    }

    /**
     * The back key removes the listener and finishes, and the event is still passed to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void quit() {
        if (mCamera != null)
            mCamera.unregisterIOTCListener(this);
        finish();
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvFrame, int dispFrame) {
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        // Replies are accepted only from the exact camera object found in initData. The message
        // type goes into msg.what so the handler can switch on it, and the channel and raw payload
        // travel in the Bundle.
        if (mCamera == camera) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", avChannel);
            bundle.putByteArray("data", data);
            Message msg = new Message();
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            // Sending through the handler means checkbox updates run on the handler's looper
            // thread, not on the thread that called back.
            handler.sendMessage(msg);
        }
    }

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * this activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            byte[] byteContent = data.getByteArray("data");
            // Only type 883 is handled; any other type passes straight to super with no change in
            // state.
            switch (msg.what) {
                // 883: get video mode response
                case 883: {
                    // Byte 4 of the payload is read as the mode. For example, a value of 2 sets
                    // mVideoFlip to 2 and checks only the mirror box. A value outside 0 to 3
                    // leaves both the state and the checkboxes as they were.
                    byte videoMode = byteContent[4];
                    if (videoMode >= 0 && videoMode <= 3) {
                        mVideoFlip = videoMode;
                        clearChecked();
                        if (mVideoFlip == 0) {
                            rbVideoFlipNormal.setChecked(true);
                        } else if (mVideoFlip == 1) {
                            rbVideoFlipFlip.setChecked(true);
                        } else if (mVideoFlip == 2) {
                            rbVideoFlipMirror.setChecked(true);
                        } else if (mVideoFlip == 3) {
                            rbVideoFlipFm.setChecked(true);
                        }
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_flip;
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
    protected int getActionBarTitle() {
        return R.string.title_camera_video_flip_settings;
    }

    /**
     * The tapped row's box is checked at once, even when setVideoMode sends nothing because no
     * reply has yet come in or the mode is unchanged.
     */
    @OnClick({R.id.rl_video_flip_normal, R.id.rl_video_flip_flip, R.id.rl_video_flip_mirror, R.id.rl_video_flip_fm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_video_flip_normal:
                clearChecked();
                rbVideoFlipNormal.setChecked(true);
                setVideoMode(0);
                break;
            case R.id.rl_video_flip_flip:
                clearChecked();
                rbVideoFlipFlip.setChecked(true);
                setVideoMode(1);
                break;
            case R.id.rl_video_flip_mirror:
                clearChecked();
                rbVideoFlipMirror.setChecked(true);
                setVideoMode(2);
                break;
            case R.id.rl_video_flip_fm:
                clearChecked();
                rbVideoFlipFm.setChecked(true);
                setVideoMode(3);
                break;
            default:
                break;
        }
    }

    /**
     * The four checkboxes are not grouped, so each selection must clear all four first to keep
     * exactly one checked.
     */
    private void clearChecked() {
        rbVideoFlipNormal.setChecked(false);
        rbVideoFlipFlip.setChecked(false);
        rbVideoFlipMirror.setChecked(false);
        rbVideoFlipFm.setChecked(false);
    }

    /**
     * The mode last reported by the camera, or last sent, is compared; this method updates it
     * after sending. Example: reported 0, tap flip sends 1; a later tap on normal sends 0, while a
     * second tap on flip sends nothing.
     */
    private void setVideoMode(int param) {
        // 880: set video mode request
        if (mCamera != null && mVideoFlip != -1 && mVideoFlip != param) {
            mCamera.sendIOCtrl(0, 880, AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(mDevice.ChannelIndex, (byte) param));
            mVideoFlip = param;
        }
    }

    @Override
    protected void onDestroy() {
        // This also removes the listener on exits that do not go through quit.
        super.onDestroy();
        if (mCamera != null)
            mCamera.unregisterIOTCListener(this);
    }
}
