/*
 * Reads the event's extras, finds its camera in CameraListFragment's shared list and sends a start
 * request to it. The camera's reply arrives in receiveIOCtrlData, which posts to the main looper
 * to start the granted channel and attach it to the monitor. finish hands the event uuid back as
 * the result, and onDestroy stops the playback and unregisters only what was set up.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.Packet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Plays back one event recording from the camera's SD card. The camera is the connected one from
 * the camera list whose UUID the event list passes; it is asked to start playback of the event
 * (record play control), and the channel it answers with is shown on the monitor. On leaving, the
 * event's uuid is returned so the list can mark it as seen.
 */
public class PlaybackActivity extends BaseActivity implements IRegisterIOTCListener {

    /**
     * Requests go out with the first type; receiveIOCtrlData ignores every reply except the
     * second.
     */
    private static final int IOTYPE_RECORD_PLAYCONTROL = 0x031A;
    private static final int IOTYPE_RECORD_PLAYCONTROL_RESP = 0x031B;
    /**
     * The first int of a reply is compared with PLAY_START, so the camera's reply echoes the
     * command it answers.
     */
    private static final int PLAY_START = 0x10;
    private static final int PLAY_STOP = 0x01;

    private MyCameraNet mCamera;
    private Monitor mMonitor;
    private TextView mStatusView;
    private String mEventUUID;
    private String mViewAcc;
    private String mViewPwd;
    private int mCameraChannel;
    private byte[] mEventTime;
    /**
     * Stays -1 until the camera grants a channel; onDestroy tests this to decide whether playback
     * needs stopping.
     */
    private int mPlaybackChannel = -1;
    /**
     * Bound to the main looper, so posted work can touch views whichever thread delivers the
     * camera callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.scr_playback_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_playback;
    }

    @Override
    protected void initView() {
        mMonitor = (Monitor) findViewById(R.id.monitor);
        mStatusView = (TextView) findViewById(R.id.playback_status);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras mCamera stays null, so onDestroy skips all camera teardown.
        if (bundle == null) {
            return;
        }
        String devUUID = bundle.getString("dev_uuid");
        mEventUUID = bundle.getString("event_uuid");
        mCameraChannel = bundle.getInt("camera_channel");
        mViewAcc = bundle.getString("view_acc");
        mViewPwd = bundle.getString("view_pwd");
        mEventTime = bundle.getByteArray("event_time2");
        // The title shows this millisecond time in the device's locale and time zone; a missing
        // value reads as 0, the epoch. The raw event_time2 bytes are what is sent to the camera.
        long time = bundle.getLong("event_time");
        ((TextView) findViewById(R.id.playback_title)).setText(bundle.getString("dev_nickname") + "  "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time)));

        // The UUID match ignores case and the first match wins; a null devUUID never matches.
        for (MyCameraNet camera : CameraListFragment.mCameraNetList) {
            if (devUUID != null && devUUID.equalsIgnoreCase(camera.getUUID())) {
                mCamera = camera;
                break;
            }
        }
        // Without a camera or the raw event time no listener is registered and no request is sent.
        if (mCamera == null || mEventTime == null) {
            mStatusView.setText(R.string.scr_playback_offline);
            return;
        }
        // Registered before the request goes out, so the reply cannot arrive unheard.
        mCamera.registerIOTCListener(this);
        mStatusView.setText(R.string.scr_playback_loading);
        mCamera.sendIOCtrl(0, IOTYPE_RECORD_PLAYCONTROL, playControl(PLAY_START));
    }

    /**
     * Record play control request: channel, command, parameter (little-endian ints), the event's
     * 8-byte time and 4 reserved bytes.
     */
    private byte[] playControl(int command) {
        // Channel fills bytes 0-3 and the command 4-7; the parameter (8-11) and reserved bytes
        // (20-23) stay zero. A 6-byte event time fills 12-17 and leaves 18-19 zero; a longer one
        // is cut at 8 bytes.
        byte[] data = new byte[24];
        byte[] channel = Packet.intToByteArray_Little(mCameraChannel);
        byte[] cmd = Packet.intToByteArray_Little(command);
        System.arraycopy(channel, 0, data, 0, 4);
        System.arraycopy(cmd, 0, data, 4, 4);
        System.arraycopy(mEventTime, 0, data, 12, Math.min(8, mEventTime.length));
        return data;
    }

    @Override
    public void receiveIOCtrlData(final Camera camera, int avChannel, int type, byte[] data) {
        // Replies from other cameras, of other types, or shorter than the two ints read below are
        // dropped.
        if (camera != mCamera || type != IOTYPE_RECORD_PLAYCONTROL_RESP || data == null || data.length < 8) {
            return;
        }
        final int command = Packet.byteArrayToInt_Little(data, 0);
        final int result = Packet.byteArrayToInt_Little(data, 4);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The reply to PLAY_STOP, sent from onDestroy, is ignored here.
                if (command != PLAY_START) {
                    return;
                }
                // A negative result means the camera has no recording for this event.
                if (result < 0) {
                    mStatusView.setText(R.string.scr_playback_failed);
                    return;
                }
                // The result is the channel carrying the playback stream; it is stored so
                // onDestroy stops that same channel.
                mPlaybackChannel = result;
                mCamera.start(mPlaybackChannel, mViewAcc, mViewPwd);
                mCamera.startShow(mPlaybackChannel);
                mMonitor.attachCamera(mCamera, mPlaybackChannel);
                mStatusView.setVisibility(View.GONE);
            }
        });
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
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvData, int extraData) {
    }

    @Override
    public void finish() {
        // The result is set before super.finish so it reaches the caller; the uuid is null when no
        // extras came.
        Intent intent = new Intent();
        intent.putExtra("event_uuid", mEventUUID);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mCamera != null) {
            // Teardown runs in reverse order: the monitor is detached before the show and channel
            // stop, then the camera is told to stop playback.
            if (mPlaybackChannel >= 0) {
                mMonitor.deattachCamera();
                mCamera.stopShow(mPlaybackChannel);
                mCamera.stop(mPlaybackChannel);
                mCamera.sendIOCtrl(0, IOTYPE_RECORD_PLAYCONTROL, playControl(PLAY_STOP));
            }
            // Stops further camera callbacks from reaching this destroyed activity.
            mCamera.unregisterIOTCListener(this);
        }
        super.onDestroy();
    }
}
