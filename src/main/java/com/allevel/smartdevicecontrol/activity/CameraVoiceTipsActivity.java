/*
 * Shows and edits which voice prompts a camera plays, held on the device as a bit mask. initData
 * finds the camera and its device record by matching UID and UUID, ignoring case, in the lists
 * held by CameraListFragment. It then registers this activity as the camera's IOTC listener and
 * sends a get request of type 24615. Replies reach receiveIOCtrlData and are posted to the
 * handler, which decodes a type 24616 reply through getWorkDays into five flags and checks the
 * matching toggles. Row clicks only flip toggles; leaving by either back control calls setDate,
 * which packs the toggles into a mask and sends it with the set command.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ToggleButton;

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

import java.util.List;

public class CameraVoiceTipsActivity extends BaseActivity implements IRegisterIOTCListener {
    protected static final String TAG = CameraVoiceTipsActivity.class.getSimpleName();
    
    @BindView((R.id.rb_camera_online))
    ToggleButton rbCameraOnline;
    @BindView((R.id.rb_camera_offline))
    ToggleButton  rbCameraOffline;
    @BindView((R.id.rb_camera_user_login))
    ToggleButton rbCameraUserLogin;
    @BindView((R.id.rb_smart_online))
    ToggleButton rbSmartOnline;
    @BindView((R.id.rb_smart_offline))
    ToggleButton  rbSmartOffline;
    
    /**
     * Read from the "dev_uid" and "dev_uuid" intent extras; initData calls equalsIgnoreCase on
     * both, so both extras must be present.
     */
    private String devUid;
    private String devUUid;
    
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
        return R.string.title_camera_voice_tips;
    }
    
    /**
     * Both stay null when no entry in the shared lists matches, and then the null checks on
     * mCamera skip every send.
     */
    private CameraDeviceInfoNet mDevice;
    private MyCameraNet mCamera;
    
    private SharedPreferences mCameraNotification;
    
    /**
     * Filled by getWorkDays from the last mask received and read by the handler to decide which
     * toggles to check.
     */
    private boolean isHouseOffline = false;
    private boolean isHouseOnline = false;
    private boolean isCameraOffline = false;
    private boolean isCameraOnline = false;
    private boolean isUserLogin = false;
    
    /**
     * Last mask received from the camera; -1 until the first reply arrives.
     */
    private short voiceTips = -1;
    
    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_voice_tips;
    }
    
    @Override
    protected void initView() {
    
    }
    
    public static final int VOICETIPS = 0;
    
    
    /**
     * Resets every flag so each mask is decoded from a clean state; without it a tip enabled in an
     * earlier reply would stay set.
     */
    private void clearChecked() {
        isHouseOffline = false;
        isHouseOnline = false;
        isCameraOffline = false;
        isCameraOnline = false;
        isUserLogin = false;
    }
    
    
    @Override
    protected void initData() {
        devUid = getIntent().getStringExtra("dev_uid");
        devUUid = getIntent().getStringExtra("dev_uuid");
        List<MyCameraNet> mCameraNetList = CameraListFragment.mCameraNetList;
        List<CameraDeviceInfoNet> mDeviceNetList = CameraListFragment.mDeviceNetList;
        // Stops at the first match; if nothing matches, mCamera stays null and no request is sent.
        for (MyCameraNet c : mCameraNetList) {
            if (devUid.equalsIgnoreCase(c.getUID()) && devUUid.equalsIgnoreCase(c.getUUID())) {
                mCamera = c;
                mCamera.registerIOTCListener(this);
                break;
            }
        }
        for (CameraDeviceInfoNet d : mDeviceNetList) {
            if (devUid.equalsIgnoreCase(d.UID) && devUUid.equalsIgnoreCase(d.UUID)) {
                mDevice = d;
                break;
            }
        }
        if (mCamera != null) {
            mCamera.registerIOTCListener(this);
            // Asks the camera for its current voice-tip mask; the answer comes back later as
            // message type 24616 through receiveIOCtrlData.
            mCamera.sendIOCtrl(0, 24615, parsecommand.SAlleVelStatusVoiceTipCtrlContent((byte) parsecommand.APP_GET_CMD, 16));
        }
    }
    
    @Override
    public void receiveChannelInfo(Camera camera, int i, int i1) {
    
    }
    
    @Override
    public void receiveSessionInfo(Camera camera, int i) {
    
    }
    
    @Override
    public void receiveFrameData(Camera camera, int i, Bitmap bitmap) {
    
    }
    
    @Override
    public void receiveFrameInfo(Camera camera, int i, long l, int i1, int i2, int i3, int i4) {
    
    }
    
    @Override
    public void receiveIOCtrlData(Camera camera, final int sessionChannel, int avIOCtrlMsgType, final byte[] data) {
        // Views are not touched here: the payload and channel go into a Bundle and are posted to
        // the handler with the IOCtrl type as what. The reference check drops callbacks for any
        // other camera.
        if (mCamera == camera) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", sessionChannel);
            bundle.putByteArray("data", data);
            Message message = new Message();
            message.what = avIOCtrlMsgType;
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
    
    /**
     * Only the voice tip reply (24616) is decoded; any other reply or event is left alone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 24616) {
                return;
            }
            Bundle bundle = msg.getData();
            final byte[] data = bundle.getByteArray("data");
            // Reads bytes 2 and 3 of the payload as a little-endian short, so the reply must hold
            // at least four bytes.
            short voiceTipMask = Packet.byteArrayToShort_Little(data, 2);
            voiceTips = voiceTipMask;
            getWorkDays(voiceTips);
            // Toggles are only ever checked here and never cleared, so a tip that is off leaves
            // its toggle in its current state.
            if (isCameraOnline){
                rbCameraOnline.setChecked(true);
            }
            if (isCameraOffline){
                rbCameraOffline.setChecked(true);
            }
            if (isUserLogin){
                rbCameraUserLogin.setChecked(true);
            }
            if (isHouseOnline){
                rbSmartOnline.setChecked(true);
            }
            if (isHouseOffline){
                rbSmartOffline.setChecked(true);
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * Each row flips its own toggle; nothing is sent to the camera until setDate runs on the way
     * out.
     */
    @OnClick({R.id.rl_camera_online, R.id.rl_camera_offline, R.id.rl_camera_user_login, R.id.rl_smart_online, R.id.rl_smart_offline})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rl_camera_online:
                if (rbCameraOnline.isChecked()) {
                rbCameraOnline.setChecked(false);
            } else {
                rbCameraOnline.setChecked(true);
            }
                break;
            case R.id.rl_camera_offline:
                if (rbCameraOffline.isChecked()) {
                    rbCameraOffline.setChecked(false);
                } else {
                    rbCameraOffline.setChecked(true);
                }
                break;
            case R.id.rl_camera_user_login:
                if (rbCameraUserLogin.isChecked()) {
                    rbCameraUserLogin.setChecked(false);
                } else {
                    rbCameraUserLogin.setChecked(true);
                }
                break;
            case R.id.rl_smart_online:
                if (rbSmartOnline.isChecked()) {
                    rbSmartOnline.setChecked(false);
                } else {
                    rbSmartOnline.setChecked(true);
                }
                break;
            case R.id.rl_smart_offline:
                if (rbSmartOffline.isChecked()) {
                    rbSmartOffline.setChecked(false);
                } else {
                    rbSmartOffline.setChecked(true);
                }
                break;
        }
    }
    
    /**
     * Uses the same values getWorkDays decodes: camera online 1, camera offline 4, user login 8,
     * smart online 16, smart offline 32. Camera online plus smart online gives 1 + 16 = 17; all
     * five give 61, which fits in a byte.
     */
    private void setDate() {
        byte temp = 0;
        int a = 0,b = 0,c = 0,d = 0,e = 0;
        if (rbCameraOnline.isChecked()){
            a = 1;
        }
        if (rbCameraOffline.isChecked()){
            b = 4;
        }
        if (rbCameraUserLogin.isChecked()){
            c = 8;
        }
        if (rbSmartOnline.isChecked()){
            d = 16;
        }
        if (rbSmartOffline.isChecked()){
            e = 32;
        }
        
        // bit mask of the enabled voice tips
        temp = (byte)(a + b + c +d +e);
        
        // With no matched camera the choices are dropped without any message.
        if(mCamera != null) {
            mCamera.sendIOCtrl(0, 24615, parsecommand.SAlleVelStatusVoiceTipCtrlContent((byte) parsecommand.APP_SET_CMD, temp));
        }
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the mask before the default back handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setDate();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onBackButtonClick() {
        // Both exit paths send the mask, so a change is saved whichever back control is used.
        super.onBackButtonClick();
        setDate();
    }
    
    /**
     * Subtracts the tip values from largest to smallest and sets a flag for each one found,
     * returning them as a comma list. For 37: 37 ≥ 32 sets isHouseOffline, leaving 5; 5 is below
     * 16 and 8; 5 ≥ 4 sets isCameraOffline, leaving 1; 1 sets isCameraOnline; the result is
     * "32,4,1". A mask of 0 sets no flag and returns an empty string.
     */
    public String getWorkDays(short xingqi) {
        int koujingshu = xingqi;
        clearChecked();
        StringBuffer sb = new StringBuffer();
        if (koujingshu >= 32) {
            sb.append(32);
            sb.append(",");
            koujingshu = koujingshu - 32;
            isHouseOffline = true;
        }
        if (koujingshu >= 16) {
            sb.append(16);
            sb.append(",");
            koujingshu = koujingshu - 16;
            isHouseOnline = true;
        }
        if (koujingshu >= 8) {
            sb.append(8);
            sb.append(",");
            koujingshu = koujingshu - 8;
            isUserLogin = true;
        }
        if (koujingshu >= 4) {
            sb.append(4);
            sb.append(",");
            koujingshu = koujingshu - 4;
            isCameraOffline = true;
        }
        if (koujingshu == 1) {
            sb.append(1);
            sb.append(",");
            isCameraOnline = true;
        }
        
        String serdate = sb.toString();
        // Drops the trailing comma; the length check keeps substring from running on an empty
        // buffer.
        if (sb.length() != 0) {
            serdate = serdate.substring(0, serdate.length() - 1);
        }
        return serdate;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the shared camera object stops calling back into this destroyed activity.
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(CameraVoiceTipsActivity.this);
        }
    }
}
