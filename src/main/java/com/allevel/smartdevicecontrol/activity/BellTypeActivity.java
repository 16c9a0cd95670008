/*
 * Lets the user pick how a camera's event notifications alert them: sound, vibrate, or both. The
 * choice is stored as the string of an int in the camera SharedPreferences, keyed by device UID.
 * initData finds the device in CameraListFragment.mDeviceNetList using the UID and UUID from the
 * intent and checks the stored option. Row clicks update the checkboxes and EventNotification.
 * Leaving through the back button or back key saves the choice and sets result 200. The
 * IRegisterIOTCListener callbacks are all empty.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;

public class BellTypeActivity extends BaseActivity implements IRegisterIOTCListener {
    /**
     * Per-camera notification modes, keyed by device UID, with values "0", "1" or "2".
     */
    private SharedPreferences mCameraNotification;
    private CameraDeviceInfoNet mDevceInfo;
    /**
     * Holds the current choice: 0, 1 or 2 per the constants below, or -1 before initData reads
     * storage.
     */
    private int EventNotification = -1;
    private final static int sound = 0;
    private final static int vibrate = 1;
    private final static int sound_vibrate = 2;
    @BindView(R.id.tv_sound)
    TextView tvSound;
    @BindView(R.id.sound_checkbox)
    CheckBox soundCheckbox;
    @BindView(R.id.relative_sound)
    RelativeLayout relativeSound;
    @BindView(R.id.rb_video_quality_high)
    CheckBox rbVideoQualityHigh;
    @BindView(R.id.rl_video_quality_high)
    RelativeLayout rlVideoQualityHigh;
    @BindView(R.id.tv_vibrate)
    TextView tvVibrate;
    @BindView(R.id.vibrate_checkbox)
    CheckBox vibrateCheckbox;
    @BindView(R.id.relative_vibrate)
    RelativeLayout relativeVibrate;
    @BindView(R.id.tv_sound_vibrate)
    TextView tvSoundVibrate;
    @BindView(R.id.sound_vibrate_checkbox)
    CheckBox soundVibrateCheckbox;
    @BindView(R.id.relative_sound_vibrate)
    RelativeLayout relativeSoundVibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Loaded here rather than as a field initializer because initData is called from
        // BaseActivity.onCreate.
        mCameraNotification = BaseApplication.getAppContext().getCamSharePreferences();
        Intent it = getIntent();
        String devUid = it.getStringExtra("devUid");
        String devUUid = it.getStringExtra("devUUid");

        for (CameraDeviceInfoNet dev : CameraListFragment.mDeviceNetList) {
            // Both extras must be present, since equalsIgnoreCase is called on them. The first
            // device matching both ids, ignoring case, is used.
            if (devUid.equalsIgnoreCase(dev.UID) && devUUid.equalsIgnoreCase(dev.UUID)) {
                mDevceInfo = dev;
                break;
            }
        }
        // A missing key yields "-1", which falls to the default case. For example, a stored "2"
        // checks only sound + vibrate.
        EventNotification = Integer.parseInt(mCameraNotification.getString(mDevceInfo.getUID(), "-1"));
        switch (EventNotification)
        {
            case sound://声音
                soundCheckbox.setChecked(true);
                vibrateCheckbox.setChecked(false);
                soundVibrateCheckbox.setChecked(false);
                break;
            case vibrate://振动
                soundCheckbox.setChecked(false);
                vibrateCheckbox.setChecked(true);
                soundVibrateCheckbox.setChecked(false);
                break;
            case sound_vibrate://声音+振动
                soundCheckbox.setChecked(false);
                vibrateCheckbox.setChecked(false);
                soundVibrateCheckbox.setChecked(true);
                break;
            // An unknown or unset value shows sound as checked and sets EventNotification to
            // sound, so saving without a click stores the choice that is shown.
            default:
                soundCheckbox.setChecked(true);
                vibrateCheckbox.setChecked(false);
                soundVibrateCheckbox.setChecked(false);
                EventNotification = sound;
                break;
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @OnClick({R.id.relative_sound, R.id.relative_sound_vibrate, R.id.relative_vibrate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_sound:
                soundCheckbox.setChecked(true);
                vibrateCheckbox.setChecked(false);
                soundVibrateCheckbox.setChecked(false);
                EventNotification = sound;
                break;
            case R.id.relative_vibrate:
                soundCheckbox.setChecked(false);
                vibrateCheckbox.setChecked(true);
                soundVibrateCheckbox.setChecked(false);
                EventNotification = vibrate;
                break;
            case R.id.relative_sound_vibrate:
                soundCheckbox.setChecked(false);
                vibrateCheckbox.setChecked(false);
                soundVibrateCheckbox.setChecked(true);
                EventNotification = sound_vibrate;
                break;
            default:
                soundCheckbox.setChecked(true);
                vibrateCheckbox.setChecked(false);
                soundVibrateCheckbox.setChecked(false);
                EventNotification = sound;
                break;
        }
    }

    @Override
    protected void onBackButtonClick() {
        // Saves before finishing so the caller sees the new value along with result code 200.
        saveData();
        setResult(200);
        finish();
        super.onBackButtonClick();
    }

    private void saveData() {
        // commit() writes synchronously, so the value is stored before finish() runs.
        mCameraNotification.edit()
                .putString(mDevceInfo.getUID(), String.valueOf(EventNotification))
                .commit();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.bell_style;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bell_type;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key saves and returns 200, the same as the action bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveData();
            setResult(200);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Frame, session, channel and IO control callbacks are accepted and ignored.
     */
    @Override
    public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {

    }

    @Override
    public void receiveExtraInfo(Camera camera, int sessionChannel, int avIOCtrlMsgType, int bytes, int quality) {

    }
}
