/*
 * Lets the user choose whether a camera's alarm pushes carry a photo or a video, and keeps the
 * camera's push server setting in step. initView finds the camera by its uid and uuid extras,
 * registers as its listener and sends two queries. Replies reach receiveIOCtrlData, are posted to
 * the handler, and there tick the current mode and decide whether the server setting differs. On
 * leaving, quit sends the chosen mode and, if still needed, the server setting, then unregisters.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.CameraOtherSetting.parsecommand;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import java.util.Arrays;
import java.util.List;

/**
 * 消息推送设置
 */
public class PushAlarmActivity extends BaseActivity implements IRegisterIOTCListener
{
    protected static final String TAG = PushAlarmActivity.class.getSimpleName();

    /**
     * Fallback server address and second accepted encoding; the push.alarm.host system property
     * overrides the default.
     */
    public static final String IP_ADDR = System.getProperty("push.alarm.host", "203.0.113.10");
    public static final String TEST_IP = "";
    public static final int port = 80;

    @BindView(R.id.rb_push_photo)
    CheckBox rbPushPhoto;
    @BindView(R.id.rb_push_video)
    CheckBox rbPushVideo;
    @BindView(R.id.rl_push_videos)
    RelativeLayout rlPushVideos;
    private String devUUid;
    /**
     * Encoded server settings built in initView; a server reply equal to either means the camera
     * already holds the expected server.
     */
    private byte[] pushByte;
    private byte[] pushIPByte;
    private MyCameraNet mCamera;
    private CameraDeviceInfoNet mDevice;
    private String devUid;
    /**
     * Set by tapping a row: 0 until then, 1 for photo, 2 for video; quit sends it only when
     * non-zero.
     */
    private int pushMode;
    /**
     * Mode reported by the camera, -1 until its reply arrives.
     */
    int mPushMode = -1;
    /**
     * Starts true, so the server setting is written on exit unless a reply shows it already
     * matches.
     */
    private boolean needSendPushCMD = true;

    @Override
    protected int getActionBarTitle()
    {
        return R.string.title_alarm_push;
    }

    @Override
    protected boolean hasActionBar()
    {
        return true;
    }

    @Override
    protected boolean hasBackButton()
    {
        return true;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_push_alum;
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initView()
    {

        // Both extras must be present, because equalsIgnoreCase is called on them for each list
        // entry.
        devUid = getIntent().getStringExtra("dev_uid");
        devUUid = getIntent().getStringExtra("dev_uuid");
        // A match needs both uid and uuid equal ignoring case, and the first match in each list
        // wins.
        List<MyCameraNet> mCameraNetList = CameraListFragment.mCameraNetList;
        List<CameraDeviceInfoNet> mDeviceNetList = CameraListFragment.mDeviceNetList;
        for (MyCameraNet camera : mCameraNetList)
        {
            String uid = camera.getUID();
            String uuid = camera.getUUID();
            if (devUid.equalsIgnoreCase(uid) && devUUid.equalsIgnoreCase(uuid))
            {
                mCamera = camera;
                // Registering routes the camera's replies to receiveIOCtrlData; quit and onDestroy
                // undo it.
                mCamera.registerIOTCListener(this);
                break;
            }
        }
        for (CameraDeviceInfoNet device : mDeviceNetList)
        {
            String uid = device.UID;
            String uuid = device.UUID;
            if (devUid.equalsIgnoreCase(uid) && devUUid.equalsIgnoreCase(uuid))
            {
                mDevice = device;
                break;
            }
        }
        // With no matching camera, no query is sent, no replies arrive and quit sends nothing.
        if (mCamera != null)
        {

            // Queries the push mode; the reply arrives as type 24610.
            mCamera.sendIOCtrl(0, 24609, parsecommand.SAlleVelWarningPushCtrlContent((byte) (parsecommand.APP_GET_CMD), (byte) 8));
            // The two encodings differ only in address, so they are equal when the configured
            // server address is empty and getPushServerAddr falls back to IP_ADDR.
            pushByte = parsecommand.parseContent(0, getPushServerAddr(), "ZhongTai_Server", Constants.PUSH_XINGE_PORT);
            pushIPByte = parsecommand.parseContent(0, PushAlarmActivity.IP_ADDR, "ZhongTai_Server", Constants.PUSH_XINGE_PORT);
            // Queries the server setting; the reply arrives as type 8389 and is compared in the
            // handler.
            mCamera.sendIOCtrl(0, 8388, pushByte);
        }
    }

    @OnClick({R.id.rl_push_videos,R.id.rl_push_photos})
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.rl_push_videos:
                // Clearing both boxes first makes the two choices exclusive.
                clearDate();
                rbPushVideo.setChecked(true);
                pushMode = 2;
                break;
            case R.id.rl_push_photos:

                clearDate();
                rbPushPhoto.setChecked(true);
                pushMode = 1;
                break;
            default:

                break;
        }
    }

    private void clearDate()
    {
        rbPushVideo.setChecked(false);
        rbPushPhoto.setChecked(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 4 is KeyEvent.KEYCODE_BACK; quit runs before the default handling closes the activity.
        if (4 == keyCode)
        {
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackButtonClick()
    {
        super.onBackButtonClick();
        quit();
    }

    private void quit()
    {
        if (mCamera != null)
        {
            // Skipped when no row was tapped, leaving the camera's mode unchanged.
            if (pushMode != 0)
                mCamera.sendIOCtrl(0, 24609, parsecommand.SAlleVelWarningPushCtrlContent((byte) (parsecommand.APP_SET_CMD), (byte) pushMode));
            if (needSendPushCMD)
                mCamera.sendIOCtrl(0, 8388, parsecommand.parseContent(1, getPushServerAddr(), "ZhongTai_Server", PushAlarmActivity.port));
        }

        if (mCamera != null)
        {
            mCamera.unregisterIOTCListener(this);
        }

    }

    /**
     * Handles the camera's replies: 8389 carries the current push server setting,
     * 24610 carries the current push mode.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Bundle data = msg.getData();
            byte[] bytes = data.getByteArray("data");
            switch (msg.what)
            {
                case 8389:
                    if (bytes != null)
                    {
                        // Drops the first four reply bytes before comparing; a reply shorter than
                        // four bytes gives subBytes a negative count, which throws.
                        byte[] bytes1 = subBytes(bytes, 4, bytes.length - 4);
                        boolean bEqual = Arrays.equals(bytes1, pushByte);
                        needSendPushCMD = !bEqual;
                        if (needSendPushCMD)
                        {
                            // A mismatch with pushByte still counts as current if the reply equals
                            // the IP_ADDR encoding.
                            bEqual = Arrays.equals(bytes1, pushIPByte);
                            needSendPushCMD = !bEqual;
                        }
                    }
                    break;
                case 24610:
                    // The mode is the reply's second byte; values other than 1 or 2 tick neither
                    // box.
                    byte b = bytes[1];
                    mPushMode = b;
                    if (mPushMode == 1)
                    {
                        rbPushPhoto.setChecked(true);
                    }
                    else if (mPushMode == 2)
                    {
                        rbPushVideo.setChecked(true);

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void receiveIOCtrlData(Camera camera, int i, int i1, byte[] bytes)
    {

        // The identity check keeps replies from other cameras out of the handler.
        if (mCamera == camera)
        {
            Bundle data = new Bundle();
            data.putInt("sessionChannel", i);
            data.putByteArray("data", bytes);
            Message msg = new Message();
            msg.what = i1;
            msg.setData(data);
            // The no-argument Handler is bound to the thread that built the activity, so the
            // checkbox updates run there.
            handler.sendMessage(msg);
        }
    }


    @Override
    public void receiveFrameData(Camera camera, int i, Bitmap bitmap)
    {

    }


    @Override
    public void receiveFrameInfo(Camera camera, int i, long l, int i1, int i2, int i3, int i4)
    {

    }


    @Override
    public void receiveSessionInfo(Camera camera, int i)
    {

    }


    @Override
    public void receiveChannelInfo(Camera camera, int i, int i1)
    {

    }

    @Override
    public void receiveExtraInfo(Camera camera, int i, int i1, int i2, int i3)
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mCamera != null)
        {
            mCamera.unregisterIOTCListener(this);
        }
    }

    /**
     * Copies count bytes from begin: a 10-byte src with begin 4 and count 6 yields bytes 4 to 9;
     * begin plus count past src's length throws.
     */
    public static byte[] subBytes(byte[] src, int begin, int count)
    {
        byte[] bs = new byte[count];
        for (int i = begin; i < begin + count; i++)
            bs[i - begin] = src[i];
        return bs;
    }

    /**
     * Returns Constants.PUSH_XINGE_SERVER_ADDR, or IP_ADDR when that is null or empty.
     */
    public String getPushServerAddr()
    {
        String pushServerAddr = Constants.PUSH_XINGE_SERVER_ADDR;
        if (TextUtils.isEmpty(pushServerAddr))
            pushServerAddr = PushAlarmActivity.IP_ADDR;

        return pushServerAddr;
    }
}
