/*
 * Camera preview screen: reads a device record from the launching intent, shows its snapshot in a
 * 16:9 frame, titles the action bar with the device nickname, and sends taps to live view, the
 * event list, the video list or local snapshots. Every tap first packs the same device values into
 * one shared bundle and then picks the target. Live view is started for a result, and a screenshot
 * path returned with RESULT_LIVE replaces the preview image. Three of the camera callbacks post
 * Handler messages, and handling those messages only updates the alarm flag.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.ScreenUtils;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import java.io.File;

public class CameraPreLiveActivity extends BaseActivity implements IRegisterIOTCListener {

    protected static final String TAG = CameraPreLiveActivity.class.getSimpleName();
    /**
     * Result code the live view returns along with a screenshot path; onActivityResult ignores any
     * other code.
     */
    public static final int RESULT_LIVE = 1000;
    /**
     * Request code used to start the live view; the result handler checks only the result code,
     * not this value.
     */
    public static final int REQUEST_LIVE = 100;
    @BindView(R.id.iv_fullview)
    ImageView ivFullview;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.layout_monitor)
    FrameLayout MonitorLayout;

    private String mDevUID;
    private String mDevUUID;
    private MyCameraNet mCamera = null;
    private String mInviteCodeValue;
    private CameraDeviceInfoNet mDevice = null;
    private String mConnStatus = "";
    private int mSelectedChannel;
    private String nickName, account, paasword;
    private TextView tvTitle;
    /**
     * Reused across clicks, so each tap overwrites the same keys instead of starting from an empty
     * bundle.
     */
    private Bundle bundle = new Bundle();
    /**
     * Set to true by a message of type 2 on channel 0 and cleared by types 3, 4, 5, 6 and 8 in the
     * handler.
     */
    private boolean isShowAlarm = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_pre_live;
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
        int screenWidth = ScreenUtils.getScreenWidth(this);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_fullview);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Integer math keeps a 16:9 box: a screen 1080 pixels wide gives 1080 * 9 / 16 = 607
        // pixels of height.
        layoutParams.height = screenWidth * 9 / 16;
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBackButtonClick() {
        super.onBackButtonClick();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The local variable shadows the field until it is copied at the end of the block; with no
        // device extra the method returns before any field, the title or the preview is set.
        final CameraDeviceInfoNet mDevice = intent.getParcelableExtra("CameraDeviceInfoNet");
        if (null == mDevice) {
            return;
        }
        mDevUID = mDevice.UID;
        mDevUUID = mDevice.UUID;
        mConnStatus = mDevice.getStatus();
        mSelectedChannel = mDevice.getChannelIndex();
        nickName = mDevice.getNickName();
        account = mDevice.getView_Account();
        paasword = mDevice.getView_Password();
        this.mDevice = mDevice;
        // tvTitle is set in initActionBar, so this line depends on the action bar being set up
        // before initData runs.
        tvTitle.setText(nickName);
        initCamera();
    }

    public void initCamera() {
        if (mDevice != null) {
            // A stored literal "null" string is treated like a missing link, so both cases show
            // the placeholder drawable.
            if (!(mDevice.getSnapshotLink() == null || "null".equals(mDevice.getSnapshotLink()))) {

                Glide.with(CameraPreLiveActivity.this)
                        .load(mDevice.getSnapshotLink())
                        .apply(RequestOptions.placeholderOf(R.drawable.pre_live_bj))
                        .into(ivFullview);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivFullview.setImageDrawable(getResources().getDrawable(R.drawable.pre_live_bj));
                    }
                });
            }
        } else {
            // Reached only when mDevice is null; initData returns early in that case, so this
            // branch serves other callers of this public method.
            Util.openActivity(CameraPreLiveActivity.this, MainActivity.class, null);
        }
    }

    @Override
    protected void initActionBar(ActionBar actionBar, int color) {
        super.initActionBar(actionBar, color);
        mActionBar = getSupportActionBar();
        // Expects the action bar to use a custom view that contains tv_actionbar_title; the view
        // found here is kept for initData.
        tvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_actionbar_title);
        tvTitle.setTextColor(ContextCompat.getColor(CameraPreLiveActivity.this,R.color.action_title_color));
    }

    @Override
    public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {
        // Only callbacks for the camera held in mCamera are forwarded; the result code becomes the
        // message type and the channel goes in the data bundle.
        if (mCamera == camera) {
            Bundle bd = new Bundle();
            bd.putInt("sessionChannel", sessionChannel);
            Message msg = handler.obtainMessage();
            msg.what = resultCode;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void receiveSessionInfo(Camera camera, int what) {
        Bundle bd = new Bundle();
        // The cast requires the reporting camera to be a MyCameraNet; its UUID goes into the
        // bundle under requestDevice.
        bd.putString("requestDevice", ((MyCameraNet) camera).getUUID());
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.setData(bd);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveFrameData(Camera camera, int i, Bitmap bitmap) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int i, long l, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] bytes) {
        Bundle bd = new Bundle();
        bd.putInt("sessionChannel", sessionChannel);
        Message msg = handler.obtainMessage();
        // The IO control message type becomes the message's what, so the handler matches it
        // against the same cases as the session and channel codes.
        msg.what = avIOCtrlMsgType;
        msg.setData(bd);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveExtraInfo(Camera camera, int i, int i1, int i2, int i3) {

    }

    @OnClick({R.id.layout_monitor, R.id.btn_enterliveView, R.id.rl_video, R.id.rl_alum, R.id.rl_snapshot})
    public void onClick(View view) {
        bundle.putString("dev_uid", mDevUID);
        bundle.putString("conn_status", mConnStatus);
        bundle.putInt("camera_channel", mSelectedChannel);
        bundle.putString("dev_uuid", mDevUUID);
        bundle.putString("view_acc", account);
        bundle.putString("view_pwd", paasword);
        bundle.putString("invite_code", mInviteCodeValue);
        bundle.putString("alarm", "notify");
        bundle.putString("nickname", nickName);
        bundle.putString("dev_nickname", nickName);
        switch (view.getId()) {
            case R.id.layout_monitor:
            case R.id.btn_enterliveView:
                Intent it = new Intent(this, CameraLiveViewActivity.class);
                it.putExtras(bundle);
                startActivityForResult(it, REQUEST_LIVE);
                // The device and camera references are dropped once live view starts; the values
                // already copied into fields such as mDevUID stay available for later taps.
                mCamera = null;
                mDevice = null;
                break;
            case R.id.rl_alum:
                Util.openActivity(CameraPreLiveActivity.this, EventListActivity.class, bundle);
                break;
            case R.id.rl_snapshot:
                openAlbum();
                break;
            case R.id.rl_video:
                openRecord(bundle);
                break;
        }
    }

    public void openRecord(Bundle bd) {
        Util.openActivity(CameraPreLiveActivity.this, VideoListActivityTest.class, bd);
    }

    public void openAlbum() {
        // Builds the path of this device's snapshot folder; the photos screen receives only the
        // uid, under camera_uid.
        String camPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smarthome/Snapshot/" + mDevUID;
        File camPathDir = new File(camPath);
        String[] photoDir = camPathDir.list();
        Bundle extras = new Bundle();
        extras.putString("camera_uid", mDevUID);
        Util.openActivity(CameraPreLiveActivity.this, CameraPhotosActivity.class, extras);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_LIVE is handled; a missing intent or an empty path leaves the current
        // preview unchanged.
        if (resultCode == RESULT_LIVE) {
            if (data == null) return;
            String path = data.getStringExtra(Constants.CAMERA_SCREENSHOT);
            if (path == null || path.equals("")) return;
            File file = new File(path);
            Glide.with(CameraPreLiveActivity.this)
                    .load(file)
                    .apply(RequestOptions.placeholderOf(R.drawable.pre_live_bj))
                    .into(ivFullview);
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the activity, so the flag changes happen
     * there and not on whichever thread delivers camera callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            // A missing key gives 0, so a message without a channel is treated as channel 0.
            int channelIndex = bd.getInt("sessionChannel");
            switch (msg.what) {
                case 2:
                    // alarm only counts on the first channel
                    if (channelIndex == 0) {
                        isShowAlarm = true;
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                    isShowAlarm = false;
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
