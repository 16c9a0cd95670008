/*
 * Runs the settings screen for one camera. initView finds the camera and its device record in
 * CameraListFragment's shared lists by UID and UUID, registers this activity as that camera's IOTC
 * listener, sends a batch of get requests and greys out the settings. Each matching control reply
 * goes through receiveIOCtrlData into a Message keyed by its control type, and the handler applies
 * it on the activity's thread: it fills the Wi-Fi list, the time-zone data and the toggle states,
 * and sets isOnline. Until isOnline is set, onClick only allows unbinding and restarting; after
 * that, rows open sub-activities or dialogs that send set requests or call HttpClient. Password
 * change and time sync each span a dialog and a later handler case, linked by fields such as
 * newPassword, szTimeZoneString and isSyncTimeZone.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.allevel.smartdevicecontrol.AppManager;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.CameraOtherSetting.parsecommand;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Of the IRegisterIOTCListener callbacks, only receiveIOCtrlData does any work; the frame,
 * session, channel and extra callbacks do nothing here.
 */
public class EditCameraActivity extends BaseActivity implements IRegisterIOTCListener {
    private static final int RESULT_CODE_EDIT_CAMERA = 101;
    /**
     * Root folder on external storage under which initView builds this camera's record and
     * snapshot paths and the shared picture path; it is assigned at the start of initView, before
     * any of those paths are derived.
     */
    String SourcePath = null;
    Button btnGaoqing;
    LinearLayout llVideoQuality;
    /**
     * Hidden together with the password row when the device record's flags equal "0".
     */
    @BindView(R.id.camera_setting_code)
    View cameraSettingCode;
    @BindView(R.id.rb_status_light)
    ToggleButton toggleStatusLight;
    @BindView(R.id.rl_set_camera_pwd_more)
    RelativeLayout rlSetCameraPwdMore;
    @BindView(R.id.rl_assistant_more)
    RelativeLayout rlAssistantMore;/*助理*/
    @BindView(R.id.rl_about_camera_more)
    RelativeLayout rlAboutCameraMore;
    @BindView(R.id.rl_motion_detection_more)
    RelativeLayout rlMotionDetectionMore;
    @BindView(R.id.rl_push_more)
    RelativeLayout rlPushMore;
    @BindView(R.id.rl_videosetting_more)
    RelativeLayout rlVideosettingMore;
    @BindView(R.id.rl_sync_time)
    RelativeLayout rlSyncTime;

    @BindView(R.id.rl_cam_reStart)
    RelativeLayout rlCamReStart;
    @BindView(R.id.v_cam_reStart)
    View vCamReStart;
    @BindView(R.id.rl_cam_interact)
    RelativeLayout rlCamInteract;
    @BindView(R.id.rl_link_other_wifi_more)
    RelativeLayout rlLinkOtherWifiMore;
    @BindView(R.id.rl_relieve_more)
    RelativeLayout rlRelieveMore;
    @BindView(R.id.rl_cam_status_light)
    RelativeLayout rlCamStatusLight;
    @BindView(R.id.toggleButton_voice_interact)
    ToggleButton toggleButtonVoiceInteract;
    @BindView(R.id.toggleButton_push_switch)
    ToggleButton toggleButtonPushSwitch;
    @BindView(R.id.v_videosetting)
    View vVideosetting;
    @BindView(R.id.v_motion_detection)
    View vMotionDetection;
    @BindView(R.id.v_about_camera)
    View vAboutCamera;
    @BindView(R.id.v_push)
    View vPush;
    @BindView(R.id.v_sync_time)
    View vSyncTime;
    @BindView(R.id.v_link_other_wifi)
    View vLinkOtherWifi;
    @BindView(R.id.imageview_set_camera_pwd)
    ImageView imageviewSetCameraPwd;
    @BindView(R.id.iv_video_quality_more)
    ImageView ivVideoQualityMore;
    @BindView(R.id.iv_video_flip_more)
    ImageView ivVideoFlipMore;
    @BindView(R.id.imageview_video_flip)
    ImageView imageviewVideoFlip;
    @BindView(R.id.imageview_nightvision)
    ImageView imageviewNightvision;
    @BindView(R.id.imageview_nightvision_more)
    ImageView imageviewNightvisionMore;
    @BindView(R.id.imageview_push_switch)
    ImageView ivPushSwitch;
    @BindView(R.id.imageview_detection)
    ImageView imageviewDetection;
    @BindView(R.id.imageview_videosetting)
    ImageView imageviewVideosetting;
    @BindView(R.id.imageview_state_lamp)
    ImageView imageviewStateLamp;
    @BindView(R.id.imageview_about_camera)
    ImageView imageviewAboutCamera;
    @BindView(R.id.imageview_push)
    ImageView imageviewPush;
    @BindView(R.id.imageview_infor_remind)
    ImageView imageviewInforRemind;
    @BindView(R.id.imageview_voice_exchange)
    ImageView imageviewVoiceExchange;
    @BindView(R.id.imageview_volume_control)
    ImageView imageviewVolumeControl;
    @BindView(R.id.imageview_link_other_wife)
    ImageView imageviewLinkOtherWife;
    @BindView(R.id.imageview_name)
    ImageView imageviewName;
    @BindView(R.id.imageview_assistant)
    ImageView imageviewAssistant;
    @BindView(R.id.imageview_infor_remind_more)
    ImageView imageviewInforRemindMore;
    @BindView(R.id.imageview_name_more)
    ImageView imageviewNameMore;
    @BindView(R.id.imageview_assistant_more)
    ImageView imageviewAssistantMore;
    @BindView(R.id.imageview_detection_more)
    ImageView imageviewDetectionMore;
    @BindView(R.id.imageview_set_camera_pwd_more)
    ImageView imageviewSetCameraPwdMore;
    @BindView(R.id.imageview_videosetting_more)
    ImageView imageviewVideosettingMore;
    @BindView(R.id.imageview_about_camera_more)
    ImageView imageviewAboutCameraMore;
    @BindView(R.id.imageview_push_more)
    ImageView imageviewPushMore;
    @BindView(R.id.imageview_link_other_wife_more)
    ImageView imageviewLinkOtherWifeMore;
    @BindView(R.id.imageview_voice_tips)
    ImageView imageviewVoiceTips;
    @BindView(R.id.imageview_voice_tips_more)
    ImageView imageviewVoiceTipsMore;
    protected static final String TAG = EditCameraActivity.class.getSimpleName();

    /**
     * Mirror the two checkboxes of the unbind dialog. They are fields rather than locals, so a
     * choice made in one opening of the dialog is still set if the dialog is opened again in the
     * same activity.
     */
    private boolean isDelVideos = false;
    private boolean isDelPhotos = false;
    /**
     * Set only after the server accepts a rename; onResume then puts newName back on the nickname
     * label.
     */
    private boolean isRename = false;

    /**
     * Both keys come from the intent extras, and initView replaces a missing one with "", so the
     * equalsIgnoreCase lookups never receive null.
     */
    private String devUid;
    private String devUUid;
    /**
     * Stays null when no camera in the shared list matches both keys; onClick and most dialogs
     * check for that before sending anything.
     */
    private MyCameraNet mCamera;
    /**
     * Device record matched by the same keys; its flags select which rows and unbind path apply,
     * and View_Password is checked as the old password.
     */
    private CameraDeviceInfoNet mDevceInfo;
    /**
     * Static, so it is shared by every instance of this screen. Each Wi-Fi list reply clears and
     * refills it, and showWIFI reads it when the dialog opens.
     */
    private static List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<AVIOCTRLDEFs.SWifiAp>();

    /**
     * Copied back from the nickname label; the rename dialog only opens while this is non-null.
     */
    private String nickname;
    private String newName;

    private LoginInfo loginInfo;
    private String loginUserId;

    /**
     * Sent along with every rename request; renaming does nothing while it is null.
     */
    private String camera_pwd;
    private EditText etName;
    /**
     * Local folders for this camera's media, used only when the user asks for deletion during
     * unbinding.
     */
    private String videoPath, photoPath, picturePath;
    /*修改设备密码*/
    private static String newPassword;
    /**
     * newPassword above is static: showSetNewPwd writes it when the change request is sent, and
     * handler case 819 reads it later to store the password on the server.
     */
    private static boolean isModifyPassword = false;
    private static boolean isModifyWiFi = false;
    /**
     * False until the handler sees message 1 or 2, or a Wi-Fi list reply with at least one entry;
     * onClick allows only unbind and restart while it is false.
     */
    private boolean isOnline = false;

    ///////////////////////////////////////////////////////////////////////////
    // 是否打开声音双向
    ///////////////////////////////////////////////////////////////////////////
    private int voiceStatus = -1;
    /*灯的状态*/
    private int lightStatus = -1;

    /*推送开关*/
    private String pushAllow = "1";

    private LayoutInflater inflater;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    ///////////////////////////////////////////////////////////////////////////
    // TIMEZONE同步
    ///////////////////////////////////////////////////////////////////////////
    private boolean isSyncTimeZone;
    /**
     * Built once by syncTime and then reused. Handler cases 18 and 19 rewrite its message, and
     * syncTime's worker loop runs only while it is showing.
     */
    private AlertDialog mAlertDialog;
    // Index 19 (GMT+08:00) is used while no entry matches the phone's time zone name.
    private int mTZPostition = 19;
    /**
     * Stays null until the handler processes a 929 message; syncTime sends its time-zone request
     * only once this is set.
     */
    private byte[] szTimeZoneString;
    /**
     * The value and request-name arrays are parallel resource arrays, both indexed by
     * mTZPostition; getTimeZoneCSV loads them in initView, and only when a camera was found.
     */
    private int[] timeZoneList = null;
    private String[] timeZoneNameList = null;
    private String[] timeZoneNameReq = null;
    /**
     * Offset in minutes taken from timeZoneList at the matched index and sent with the time-zone
     * set request.
     */
    private int mtotalMinute;

    /**
     * The Handler is built in a field initializer without a Looper, so it binds to the thread that
     * constructs the activity, and every handleMessage call runs there. That is why the cases may
     * touch views even though syncTime's worker posts its messages from a pool thread.
     */
    private Handler handler = new Handler() {
        // msg.what is either an IO control type copied by receiveIOCtrlData or one of the tick
        // codes 18 and 19 posted by syncTime's worker. Codes not listed get no handling here apart
        // from the call to super.
        public void handleMessage(Message msg) {
            // process incoming messages here
            Bundle bd = msg.getData();
            // Ticks 18 and 19 carry no bundle, so getData returns an empty Bundle and data is
            // null; only the cases reached through receiveIOCtrlData read data.
            byte[] data = bd.getByteArray("data");
            int sessionChannel = bd.getInt("sessionChannel");
            switch (msg.what) {
                // Messages 1 and 2 only mark the camera online, which unlocks the online branch of
                // onClick.
                case 1:
                case 2:
                    isOnline = true;
                    break;
                // These codes open MainActivity; this activity is not finished here.
                case 3:
                case 4:
                case 5:
                case 6:
                    Util.openActivity(EditCameraActivity.this, MainActivity.class, null);
                    break;
                case 8:
                    Util.openActivity(EditCameraActivity.this, MainActivity.class, null);
                    break;
                // 同步时间对话框：显示当前时间
                case 18: {
                    // Tick posted every second after the time zone has been set; it shows the
                    // phone's current local time as yyyy-MM-dd HH:mm:ss in the sync dialog.
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    if (mAlertDialog != null) {
                        mAlertDialog.setMsg(now);
                    }
                }
                break;
                // 同步时间对话框：等待时区设置
                case 19:
                    // Tick posted every second while the time-zone confirmation is still
                    // outstanding; it shows the waiting text.
                    if (mAlertDialog != null) {
                        mAlertDialog.setMsg(EditCameraActivity.this.getString(R.string.camera_sync_timezone));
                    }
                    break;
                //更改密码
                case 819:
                    // A zero first byte leads to saving newPassword on the server through
                    // updateCameraNickName, sent together with the camera's current name. Any
                    // other first byte, a server body other than the string "1", or a request
                    // failure ends in the failure toast. On success the screen moves to
                    // MainActivity.
                    if (data[0] == 0) {
                        HttpClient.updateCameraNickName(EditCameraActivity.getLoginInfo().getUserName(),
                                devUid, mCamera.getName(), newPassword, new MyAsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                        String response = new String(bytes);
                                        if (response.equals("1")) {
                                            BaseApplication.showShortToast(R.string.tips_modify_security_code_ok);
                                            Util.openActivity(EditCameraActivity.this, MainActivity.class, null);
                                        } else {
                                            BaseApplication.showShortToast(R.string.tips_modify_security_code_fail);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                        BaseApplication.showShortToast(R.string.tips_modify_security_code_fail);
                                    }
                                });
                    } else {
                        BaseApplication.showShortToast(R.string.tips_modify_security_code_fail);
                    }
                    break;
                // WiFi列表
                case 833: {
                    // The first four bytes, read little-endian, give the number of entries the
                    // camera reports.
                    int nReqCount = Packet.byteArrayToInt_Little(data, 0);

                    // Stride between consecutive entries; entry i starts at byte 4 + i * size.
                    int size = AVIOCTRLDEFs.SWifiAp.getTotalSize();

                    // The list is cleared before parsing, so a reply with a zero count or a short
                    // body leaves the list empty, and showWIFI then disables its controls.
                    m_wifiList.clear();

                    if (nReqCount > 0 && data.length >= 40) {
                        // The bound requires bytes up to i * size + 39, the status byte of entry
                        // i, to exist. For entry 0 that means 40 bytes: the SSID in bytes 4 to 35,
                        // then mode, enctype, signal and status at 36, 37, 38 and 39. Parsing
                        // stops early if the body is shorter than the count implies.
                        for (int i = 0; i < nReqCount && i * size + 4 + 32 + 4 <= data.length; i++) {
                            // A fresh 32-byte buffer per entry, so each SWifiAp gets its own SSID
                            // bytes; showWIFI later reads the name up to the first zero byte.
                            byte[] bWifiSSID = new byte[32];
                            System.arraycopy(data, i * size + 4, bWifiSSID, 0, bWifiSSID.length);
                            byte bWifiMode = data[i * size + 4 + 32];
                            byte bWifiEnctype = data[i * size + 4 + 32 + 1];
                            byte bWifiSignal = data[i * size + 4 + 32 + 1 + 1];
                            byte bWifiStatus = data[i * size + 4 + 32 + 1 + 1 + 1];

                            AVIOCTRLDEFs.SWifiAp sWifiAp = new AVIOCTRLDEFs.SWifiAp(bWifiSSID, bWifiMode, bWifiEnctype, bWifiSignal, bWifiStatus);
                            m_wifiList.add(sWifiAp);
                            // Only a reply that yields at least one entry marks the camera online.
                            isOnline = true;
                        }
                    }
                }
                break;
                // 获取时区
                case 929:
                    // The phone zone's short standard-time name is looked up in timeZoneNameReq.
                    // The loop does not break, so the last equal entry wins. With no match,
                    // mTZPostition keeps its previous value, which is 19 on the first reply.
                    String tzName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
                    for (int i = 0; i < timeZoneNameReq.length; i++) {
                        if (timeZoneNameReq[i].equals(tzName)) {
                            mTZPostition = i;
                        }
                    }
                    // Sets szTimeZoneString from the matched index; this is what lets syncTime
                    // send its time-zone request.
                    getTimeZonetDate(mTZPostition);
                    // The entry is divided by 60 to get minutes, so a value of 28800 becomes 480.
                    // Both this value and the name bytes come from the matched index of the
                    // resource arrays.
                    mtotalMinute = timeZoneList[mTZPostition] / 60;
                    break;
                // 设置时区
                case 945:
                    // Confirms the time zone. From the next tick the dialog shows the current
                    // time, and its positive button then sends the time itself.
                    isSyncTimeZone = true;
                    break;
                // 重启
                case 8205:
                    // The result is a little-endian int at offset 0: zero shows the reboot-ok
                    // toast, any other value shows the failure toast.
                    if (Packet.byteArrayToInt_Little(data, 0) == 0)
                        BaseApplication.showShortToast(R.string.tips_reboot_ok);
                    else
                        BaseApplication.showShortToast(R.string.tips_reboot_fail);
                    break;
                // 同步时间
                case 8275:
                    // The success toast is shown whatever the body contains.
                    BaseApplication.showShortToast(R.string.camera_sync_time_sucess);
                    break;
                // 声音双工状态
                case 24612:
                    // data[1] holds the state: 0x01 checks the voice toggle and 0x02 unchecks it,
                    // the same values onClick sends for rl_cam_interact. Any other value leaves
                    // the toggle as it is.
                    byte cmd = data[0];
                    byte voice = data[1];
                    if (voice == 0x01) {
                        toggleButtonVoiceInteract.setChecked(true);
                    } else if (voice == 0x02) {
                        toggleButtonVoiceInteract.setChecked(false);
                    }
                    // Restores the coloured icons that showDisableClick greyed out, and reloads
                    // the push toggle from the stored per-device setting.
                    showAbleSetClick();
                    break;
                // 状态灯
                case 24614:
                    byte cmd1 = data[0];
                    // data[1] of 0x01 turns the status-light toggle on and 0x00 turns it off, the
                    // same values onClick sends for rl_cam_status_light; other values leave it
                    // unchanged.
                    byte light = data[1];
                    if (light == 0x01) {
                        toggleStatusLight.setChecked(true);
                    } else if (light == 0x00) {
                        toggleStatusLight.setChecked(false);
                    }
                    showAbleSetClick();
                    break;
            }

            super.handleMessage(msg);
        }
    };


    @Override
    protected void initView() {
        // Both extras must match a camera case-insensitively for most of this method to have any
        // effect.
        devUid = getIntent().getStringExtra("devUid");
        devUUid = getIntent().getStringExtra("devUUid");
        // e.g. <external storage>/smarthome/; the per-camera paths below append to this string.
        SourcePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smarthome/";
        if (devUid == null) {
            devUid = "";
        }
        if (devUUid == null) {
            devUUid = "";
        }

        // Reads CameraListFragment's static lists directly; when a list has no match, mCamera or
        // mDevceInfo stays null.
        List<MyCameraNet> mCameraNetList = CameraListFragment.mCameraNetList;
        List<CameraDeviceInfoNet> mDeviceNetList = CameraListFragment.mDeviceNetList;
        // loginInfo is fetched only when it is not already set, and loginUserId is taken from it
        // only when the fetch returns something.
        if (loginInfo == null) {
            loginInfo = getLoginInfo();
        }

        if (loginInfo != null) {
            loginUserId = loginInfo.getUserId();
        }

        // The first camera whose UID and UUID both match is kept. clearCtrl is called before this
        // activity registers as its listener, so control replies for this camera reach
        // receiveIOCtrlData from then on.
        for (MyCameraNet mc : mCameraNetList) {
            if (devUid.equalsIgnoreCase(mc.getUID())
                    && devUUid.equalsIgnoreCase(mc.getUUID())) {
                mCamera = mc;
                mCamera.clearCtrl();
                mCamera.registerIOTCListener(this);
                break;
            }
        }

        // A separate lookup with the same keys, so the device record can be found when the camera
        // is not, and the other way round.
        for (CameraDeviceInfoNet cdi : mDeviceNetList) {
            if (devUid.equalsIgnoreCase(cdi.UID)
                    && devUUid.equalsIgnoreCase(cdi.UUID)) {
                mDevceInfo = cdi;
                break;
            }
        }

        // A flags value of "0" hides the password, about, motion detection, push alarm, Wi-Fi,
        // restart, video setting, sync time and assistant rows together with their dividers. Any
        // other value, null flags, or no device record leaves them as laid out. This method leaves
        // all other rows alone.
        if (mDevceInfo != null && mDevceInfo.getFlags() != null && mDevceInfo.getFlags().equals("0")) {
            rlSetCameraPwdMore.setVisibility(View.GONE);
            cameraSettingCode.setVisibility(View.GONE);
            rlAboutCameraMore.setVisibility(View.GONE);
            vAboutCamera.setVisibility(View.GONE);
            rlMotionDetectionMore.setVisibility(View.GONE);
            vMotionDetection.setVisibility(View.GONE);
            rlPushMore.setVisibility(View.GONE);
            vPush.setVisibility(View.GONE);
            rlLinkOtherWifiMore.setVisibility(View.GONE);
            vLinkOtherWifi.setVisibility(View.GONE);
            rlCamReStart.setVisibility(View.GONE);
            vCamReStart.setVisibility(View.GONE);
            rlVideosettingMore.setVisibility(View.GONE);
            vVideosetting.setVisibility(View.GONE);
            rlSyncTime.setVisibility(View.GONE);
            rlAssistantMore.setVisibility(View.GONE);

        }

        // Everything below needs the camera; without it the screen keeps its layout defaults and
        // never sends a request.
        if (mCamera != null) {
            if (mCamera.getName() != null) {
                tvNickname.setText(mCamera.getName());
                nickname = tvNickname.getText().toString();
            }
            if (mCamera.getPassword() != null) {
                camera_pwd = mCamera.getPassword();
            }
            if (mCamera.getUID() != null) {
                // For a UID X, the videos go under SourcePath + "record/X" and the snapshots under
                // "Snapshot/X", while picturePath has no UID and is the same path for every
                // camera.
                videoPath = SourcePath + "record/" + mCamera.getUID();
                photoPath = SourcePath + "Snapshot/" + mCamera.getUID();
                picturePath = SourcePath + "picture";
            }
            // The time-zone arrays must be loaded before any 929 message reaches the handler,
            // because that case indexes timeZoneNameReq and timeZoneList.
            getTimeZoneCSV();
            //WiFilist
            mCamera.sendIOCtrl(0, 832,
                    AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
            // 摄像头视频支持
            mCamera.sendIOCtrl(0, 808
                    , AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());//获取软件支持
            // Get requests for the voice and status-light states; the handler sets the matching
            // toggles from replies of type 24612 and 24614.
            mCamera.sendIOCtrl(0, 24611,
                    parsecommand.SAlleVelSmartVoiceCtrlContent((byte) (parsecommand.APP_GET_CMD), (byte) 0x03));
            mCamera.sendIOCtrl(0, 24613,
                    parsecommand.SAlleVelStatusLedCtrlContent((byte) (parsecommand.APP_GET_CMD), (byte) 0x05));
            mCamera.sendIOCtrl(0, 928,
                    AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
            // Greys the settings and unchecks the three toggles until replies arrive; the
            // handler's voice and light cases turn the icons back on.
            showDisableClick();
        }
    }

    private void getTimeZoneCSV() {
        timeZoneList = getResources().getIntArray(R.array.TimeZoneValue);
        timeZoneNameList = getResources().getStringArray(R.array.TimeZoneName);
        timeZoneNameReq = getResources().getStringArray(R.array.TimeZoneValueReq);
    }

    @Override
    protected void initData() {
        // The toggles are made non-clickable so that taps reach the surrounding rows handled by
        // onClick, which flips the toggles in code.
        toggleStatusLight.setClickable(false);
        toggleButtonVoiceInteract.setClickable(false);
        toggleButtonPushSwitch.setClickable(false);
    }

    @OnClick({R.id.rl_cam_interact, R.id.rl_cam_reStart, R.id.rl_about_camera_more, R.id.rl_assistant_more, R.id.rl_name_more, R.id.rl_set_camera_pwd_more, R.id.rl_link_other_wifi_more, R.id.rl_video_quality, R.id.rl_video_flip, R.id.rl_nightvision_more
            , R.id.rl_motion_detection_more, R.id.rl_videosetting_more, R.id.rl_push_more, R.id.rl_infor_remind_more, R.id.rl_cam_status_light, R.id.rl_push_switch, R.id.rl_relieve_more, R.id.rl_sync_time, R.id.rl_voice_tips_more})
    public void onClick(View v) {
        // Every bound row lands here; with no matched camera, nothing happens at all.
        if (mCamera == null)
            return;
        // Sub-activities receive the camera keys as dev_uid and dev_uuid.
        Bundle bd = new Bundle();
        bd.putString("dev_uid", devUid);
        bd.putString("dev_uuid", devUUid);
        // While offline, only unbind and restart respond; taps on any other row are ignored.
        if (!isOnline) {
            switch (v.getId()) {
                case R.id.rl_relieve_more:
                    // A device record whose flags equal "1" goes through the admin dialog first,
                    // which then opens the normal unbind dialog.
                    if (mDevceInfo != null && "1".equals(mDevceInfo.flags)) {
                        showAdminUnbindDialog(EditCameraActivity.this);
                    } else {
                        showUnbindCameraDialog(EditCameraActivity.this);
                    }
                    break;
                case R.id.rl_cam_reStart:
                    showRestartCameraDialog(EditCameraActivity.this);
                    break;

            }
            return;
        } else {
            // Runs on every online tap. Because it reloads the push toggle from storage first, the
            // push switch case below flips the stored value, not a stale one.
            showAbleSetClick();
            switch (v.getId()) {
                case R.id.rl_name_more:
                    if (nickname != null) {
                        showRenameCameraDialog(EditCameraActivity.this, nickname);
                    }
                    break;
                case R.id.rl_set_camera_pwd_more:
                    //设备参数密码设置
                    showSetNewPwd();
                    break;
                case R.id.rl_link_other_wifi_more:
                    showWIFI();
                    break;
                case R.id.rl_video_quality:
                    Util.openActivity(EditCameraActivity.this, VideoQualityActivity.class, bd);
                    break;
                case R.id.rl_video_flip:
                    Util.openActivity(EditCameraActivity.this, VideoFlipActivity.class, bd);
                    break;
                case R.id.rl_nightvision_more:
                    Util.openActivity(EditCameraActivity.this, NightVisionActivity.class, bd);
                    break;
                case R.id.rl_motion_detection_more:
                    Util.openActivity(EditCameraActivity.this, MotionDetectionActivity.class, bd);
                    break;
                case R.id.rl_videosetting_more:
                    Util.openActivity(EditCameraActivity.this, VideoSettingActivity.class, bd);
                    break;
                case R.id.rl_push_more:
                    Util.openActivity(EditCameraActivity.this, PushAlarmActivity.class, bd);
                    break;
                case R.id.rl_infor_remind_more:
                    Util.openActivity(EditCameraActivity.this, InforRemindActivity.class, bd);
                    break;
                case R.id.rl_about_camera_more:
                    Util.openActivity(EditCameraActivity.this, AboutCameraActivity.class, bd);
                    break;
                case R.id.rl_assistant_more:
                    Util.openActivity(this, ChooseKeepTimeActivity.class, bd);
                    break;
                //设置当前声音双工状态
                case R.id.rl_cam_interact:
                    // The toggle is flipped at once and the matching set value is sent (0x02 for
                    // off, 0x01 for on). The shown state is not confirmed until a later 24612
                    // reply.
                    if (toggleButtonVoiceInteract.isChecked()) {
                        toggleButtonVoiceInteract.setChecked(false);
                        mCamera.sendIOCtrl(0, 24611,
                                parsecommand.SAlleVelSmartVoiceCtrlContent((byte) (parsecommand.APP_SET_CMD), (byte) 0x02));
                    } else {
                        toggleButtonVoiceInteract.setChecked(true);
                        mCamera.sendIOCtrl(0, 24611,
                                parsecommand.SAlleVelSmartVoiceCtrlContent((byte) (parsecommand.APP_SET_CMD), (byte) 0x01));

                    }
                    break;
                //状态灯设置
                case R.id.rl_cam_status_light:
                    // Same pattern as the voice toggle: flipped at once, then 0x00 for off or 0x01
                    // for on is sent to the camera.
                    if (toggleStatusLight.isChecked()) {
                        toggleStatusLight.setChecked(false);
                        mCamera.sendIOCtrl(0, 24613,
                                parsecommand.SAlleVelStatusLedCtrlContent((byte) (parsecommand.APP_SET_CMD), (byte) 0x00));

                    } else {
                        toggleStatusLight.setChecked(true);
                        mCamera.sendIOCtrl(0, 24613,
                                parsecommand.SAlleVelStatusLedCtrlContent((byte) (parsecommand.APP_SET_CMD), (byte) 0x01));

                    }
                    break;
                //推送开关
                case R.id.rl_push_switch:
                    // The push switch is only a local per-device setting saved through
                    // BaseApplication under devUid; no command goes to the camera.
                    BaseApplication callApp = BaseApplication.getApplication();
                    if (toggleButtonPushSwitch.isChecked()) {
                        toggleButtonPushSwitch.setChecked(false);
                        callApp.putNotifyWhetherShow(devUid, false);
                    } else {
                        toggleButtonPushSwitch.setChecked(true);
                        callApp.putNotifyWhetherShow(devUid, true);
                    }
                    break;
                //重启
                case R.id.rl_cam_reStart:
                    showRestartCameraDialog(EditCameraActivity.this);
                    break;
                //释放
                case R.id.rl_relieve_more:
                    // Same routing as the offline branch: flags "1" opens the admin dialog,
                    // anything else opens the plain unbind dialog.
                    if (mDevceInfo != null && "1".equals(mDevceInfo.flags)) {
                        showAdminUnbindDialog(EditCameraActivity.this);
                    } else {
                        showUnbindCameraDialog(EditCameraActivity.this);
                    }
                    break;
                case R.id.rl_sync_time:
                    syncTime();
                    break;
                case R.id.rl_voice_tips_more:
                    Util.openActivity(EditCameraActivity.this, CameraVoiceTipsActivity.class, bd);
                    break;
            }


        }
    }

    /**
     * Switches the main row icons back to their enabled images. It also sets the push toggle from
     * the stored setting, since showDisableClick left it unchecked.
     */
    private void showAbleSetClick() {

        imageviewName.setImageResource(R.drawable.camera_setting_account);
        imageviewSetCameraPwd.setImageResource(R.drawable.camera_setting_reset);
        imageviewAssistant.setImageResource(R.drawable.camera_setting_assistant);
        imageviewVolumeControl.setImageResource(R.drawable.camera_setting_quality);
        imageviewVideoFlip.setImageResource(R.drawable.camera_setting_flip);
        imageviewNightvision.setImageResource(R.drawable.camera_setting_night);
        imageviewDetection.setImageResource(R.drawable.camera_setting_detect);
        imageviewVideosetting.setImageResource(R.drawable.camera_setting_camera);
        imageviewPush.setImageResource(R.drawable.call_the_police);
        ivPushSwitch.setImageResource(R.drawable.camera_setting_switch);
        imageviewInforRemind.setImageResource(R.drawable.camera_setting_message);
        imageviewVoiceExchange.setImageResource(R.drawable.camera_setting_voice);
        imageviewStateLamp.setImageResource(R.drawable.camera_setting_lamp);
        imageviewAboutCamera.setImageResource(R.drawable.camera_setting_about);
        imageviewLinkOtherWife.setImageResource(R.drawable.camera_setting_wifi);
        imageviewVoiceTips.setImageResource(R.drawable.shexiangji_icon_yuyingtishi);
        imageviewSyncTimeTips.setImageResource(R.drawable.synchronous);//同步时间
        // Reads the per-device notification setting that the push switch case in onClick writes.
        boolean isShow = BaseApplication.getApplication().getNotifyWhetherShow(devUid);
        toggleButtonPushSwitch.setChecked(isShow);//推送开关


    }

    /**
     * Swaps every row icon and arrow for its disabled image and unchecks the voice, status-light
     * and push toggles; initView calls it right after sending the get requests.
     */
    private void showDisableClick() {

        imageviewName.setImageResource(R.drawable.camera_setting_account_disabled);
        imageviewNameMore.setImageResource(R.drawable.ico_next_disable);

        imageviewSetCameraPwd.setImageResource(R.drawable.camera_setting_reset_disabled);
        imageviewSetCameraPwdMore.setImageResource(R.drawable.ico_next_disable);

        imageviewAssistant.setImageResource(R.drawable.camera_setting_assistant_disabled);
        imageviewAssistantMore.setImageResource(R.drawable.ico_next_disable);

        imageviewVolumeControl.setImageResource(R.drawable.camera_setting_quality_disabled);
        ivVideoQualityMore.setImageResource(R.drawable.ico_next_disable);

        imageviewVideoFlip.setImageResource(R.drawable.camera_setting_flip_disabled);
        ivVideoFlipMore.setImageResource(R.drawable.ico_next_disable);

        imageviewNightvision.setImageResource(R.drawable.camera_setting_night_disabled);
        imageviewNightvisionMore.setImageResource(R.drawable.ico_next_disable);
        ivPushSwitch.setImageResource(R.drawable.camera_setting_switch_disabled);

        imageviewDetection.setImageResource(R.drawable.camera_setting_detect_disabled);
        imageviewDetectionMore.setImageResource(R.drawable.ico_next_disable);

        imageviewVideosetting.setImageResource(R.drawable.camera_setting_camera_disabled);
        imageviewVideosettingMore.setImageResource(R.drawable.ico_next_disable);

        imageviewPush.setImageResource(R.drawable.call_the_police_disabled);
        imageviewPushMore.setImageResource(R.drawable.ico_next_disable);

        imageviewInforRemind.setImageResource(R.drawable.camera_setting_message_disabled);
        imageviewInforRemindMore.setImageResource(R.drawable.ico_next_disable);

        imageviewVoiceExchange.setImageResource(R.drawable.camera_setting_voice_disabled);
        toggleButtonVoiceInteract.setChecked(false);

        imageviewStateLamp.setImageResource(R.drawable.camera_setting_lamp_disabled);
        toggleStatusLight.setChecked(false);

        toggleButtonPushSwitch.setChecked(false);

        imageviewAboutCamera.setImageResource(R.drawable.camera_setting_about_disabled);
        imageviewAboutCameraMore.setImageResource(R.drawable.ico_next_disable);

        imageviewLinkOtherWife.setImageResource(R.drawable.camera_setting_wifi_disabled);
        imageviewLinkOtherWifeMore.setImageResource(R.drawable.ico_next_disable);

        imageviewVoiceTips.setImageResource(R.drawable.shexiangji_icon_yuyingtishi_disabled);
        imageviewVoiceTipsMore.setImageResource(R.drawable.ico_next_disable);

        imageviewSyncTimeTips.setImageResource(R.drawable.synchronous02);//同步时间

    }

    /**
     * Builds the dialog from m_wifiList as it stands when the dialog opens. An empty list, meaning
     * no reply has arrived yet or the reply had zero entries, disables the spinner, OK button,
     * checkbox and password field.
     */
    public void showWIFI() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.manage_device_wifi, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager wm = window.getWindowManager();
        // The dialog is made 90 percent of the screen width, e.g. 972 px on a 1080 px display.
        wl.width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
        window.setAttributes(wl);

        final Spinner spinWiFiSSID = (Spinner) layout.findViewById(R.id.spinWiFiSSID);
        final TextView txtWiFiSignal = (TextView) layout.findViewById(R.id.txtWiFiSignal);
        final TextView txtWiFiSecurity = (TextView) layout.findViewById(R.id.txtWiFiSecurity);
        final EditText edtWiFiPassword = (EditText) layout.findViewById(R.id.edtWiFiPassword);
        final CheckBox chbShowHiddenPassword = (CheckBox) layout.findViewById(R.id.chbShowHiddenPassword);
        final Button btnOK = (Button) layout.findViewById(R.id.btnOK);
        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);

        int i;
        // Spinner position i is m_wifiList entry i; both listeners below rely on this to look up
        // the chosen access point.
        String[] array_spinner = new String[m_wifiList.size()];
        for (i = 0; i < m_wifiList.size(); i++) {
            // Names come from the static getString below, which stops at the first zero byte of
            // the 32-byte SSID.
            array_spinner[i] = getString(m_wifiList.get(i).ssid);
        }
        if (m_wifiList.size() == 0) {
            spinWiFiSSID.setEnabled(false);
            btnOK.setEnabled(false);
            chbShowHiddenPassword.setEnabled(false);
            edtWiFiPassword.setEnabled(false);
        }

        // The names are copied into an array when the dialog opens; the adapter does not follow
        // later changes to m_wifiList.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditCameraActivity.this, android.R.layout.simple_spinner_item, array_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinWiFiSSID.setAdapter(adapter);
        spinWiFiSSID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AVIOCTRLDEFs.SWifiAp wifiAp = m_wifiList.get(position);
                String strSecurity;
                // enctype values 0x00 through 0x0A map to fixed labels, and any other value shows
                // Unknown; the byte is the one parsed at offset 37 of the entry.
                if (wifiAp.enctype == 0x00) {
                    strSecurity = "Invalid";
                } else if (wifiAp.enctype == 0x01) {
                    strSecurity = "None";
                } else if (wifiAp.enctype == 0x02) {
                    strSecurity = "WEP";
                } else if (wifiAp.enctype == 0x03) {
                    strSecurity = "WPA TKIP";
                } else if (wifiAp.enctype == 0x04) {
                    strSecurity = "WPA AES";
                } else if (wifiAp.enctype == 0x05) {
                    strSecurity = "WPA2 TKIP";
                } else if (wifiAp.enctype == 0x06) {
                    strSecurity = "WPA2 AES";
                } else if (wifiAp.enctype == 0x07) {
                    strSecurity = "WPA PSK TKIP";
                } else if (wifiAp.enctype == 0x08) {
                    strSecurity = "WPA PSK AES";
                } else if (wifiAp.enctype == 0x09) {
                    strSecurity = "WPA2 PSK TKIP";
                } else if (wifiAp.enctype == 0x0A) {
                    strSecurity = "WPA2 PSK AES";
                } else {
                    strSecurity = "Unknown";
                }

                txtWiFiSecurity.setText(strSecurity);
                // The signal byte is shown as its int value followed by " %", e.g. a byte of 75
                // gives "75 %".
                txtWiFiSignal.setText(((int) wifiAp.signal) + " %");
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Adds 5 dp of left padding; at a density of 2.0 that is 10 px on top of the existing
        // padding.
        float scale = getResources().getDisplayMetrics().density;
        chbShowHiddenPassword.setPadding(chbShowHiddenPassword.getPaddingLeft() + (int) (5.0f * scale),
                chbShowHiddenPassword.getPaddingTop(),
                chbShowHiddenPassword.getPaddingRight(),
                chbShowHiddenPassword.getPaddingBottom());
        // Checked shows the typed password in clear; unchecked masks it again.
        chbShowHiddenPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    edtWiFiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    edtWiFiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }
            }
        });


        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String strWiFiPassword;
                strWiFiPassword = edtWiFiPassword.getText().toString();

                // The selected spinner position indexes m_wifiList directly.
                AVIOCTRLDEFs.SWifiAp wifiAp = m_wifiList.get(spinWiFiSSID.getSelectedItemPosition());

                // Sends the chosen access point's raw SSID bytes, mode and enctype as parsed,
                // along with the password encoded by String.getBytes with the platform default
                // charset.
                if (mCamera != null && wifiAp != null) {
                    mCamera.sendIOCtrl(0,
                            834,
                            AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(wifiAp.ssid, strWiFiPassword.getBytes(), wifiAp.mode, wifiAp.enctype));
                    // The toast asks the user to refresh the device; the dialog then closes
                    // whether or not a request was sent.
                    isModifyWiFi = true;
                    BaseApplication.showShortToast(R.string.tip_connecting_otherwifi);//正在连接WIFI，请重新刷新设备
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the password-change dialog at 80 percent of the screen width. Its OK handler
     * validates the fields, sends the change request and leaves the server update to handler case
     * 819.
     */
    private void showSetNewPwd() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.modify_security_code, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager wm = window.getWindowManager();
        wl.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(wl);

        final EditText edtOldPassword = (EditText) layout.findViewById(R.id.edtOldPassword);
        final EditText edtNewPassword = (EditText) layout.findViewById(R.id.edtNewPassword);
        final EditText edtConfirmPassword = (EditText) layout.findViewById(R.id.edtConfirmPassword);
        final Button btnOK = (Button) layout.findViewById(R.id.btnOK);
        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
        // Whenever the old-password field's focus changes, the soft keyboard is forced to stay
        // visible.
        edtOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Window window = dialog.getWindow();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edtOldPassword.setFocusable(true);
        // All three fields use the phone input class, so a numeric-style keyboard is offered.
        edtOldPassword.setInputType(InputType.TYPE_CLASS_PHONE);
        edtNewPassword.setInputType(InputType.TYPE_CLASS_PHONE);
        edtConfirmPassword.setInputType(InputType.TYPE_CLASS_PHONE);
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //修改设备参数密码
                String oldPassword = edtOldPassword.getText().toString();
                // This local shadows the static field of the same name, which is why the field is
                // written through the class name further down.
                String newPassword = edtNewPassword.getText().toString();
                String password = edtConfirmPassword.getText().toString();

                // The checks run in this order, and the first one that fails shows a toast and
                // returns with the dialog still open.
                if (oldPassword.length() == 0 || newPassword.length() == 0
                        || password.length() == 0) {

                    Toast.makeText(EditCameraActivity.this,
                            getText(R.string.tips_all_field_can_not_empty)
                                    .toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An exact, case-sensitive comparison; the stored-password check below ignores
                // case.
                if (oldPassword.equals(newPassword)) {
                    Toast.makeText(EditCameraActivity.this,
                            getText(R.string.tip_password_not_equal_old)
                                    .toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both passwords must be 6 to 11 characters long: "12345" is too short, a
                // 12-character entry is too long, and "123456" passes both checks.
                if (oldPassword.length() > 11 || newPassword.length() > 11) {
                    Toast.makeText(EditCameraActivity.this,
                            getText(R.string.tips_dev_security_code_toolong).toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (oldPassword.length() < 6 || newPassword.length() < 6) {
                    Toast.makeText(EditCameraActivity.this,
                            getText(R.string.tips_dev_security_code_tooshort).toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The old password is compared without regard to case against the stored device
                // info. Without device info from initView, the old password counts as wrong.
                if (mDevceInfo == null || !oldPassword.equalsIgnoreCase(mDevceInfo.View_Password)) {
                    Toast.makeText(EditCameraActivity.this,
                            getText(R.string.tips_old_password_is_wrong)
                                    .toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Util.stringFilter must return the string unchanged for both passwords, otherwise
                // the input-error toast is shown.
                if (!newPassword.equals(Util.stringFilter(newPassword)) || !oldPassword.equals(Util.stringFilter(oldPassword))) {
                    BaseApplication.showShortToast(R.string.tips_input_error);
                    return;
                }
                // The confirmation is compared without regard to case, so "Abc123" and "abc123"
                // count as equal.
                if (!newPassword
                        .equalsIgnoreCase(password)) {
                    Toast.makeText(EditCameraActivity.this,
                            getText(
                                    R.string.tips_new_passwords_do_not_match)
                                    .toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request goes out only when a camera is present; the static password and flag
                // below are set either way.
                if (mCamera != null) {
                    mCamera.sendIOCtrl(0,
                            818, AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPassword, newPassword));
                }
                // Stored statically because handler case 819 needs it after this dialog has
                // closed.
                EditCameraActivity.newPassword = newPassword;
                isModifyPassword = true;
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The dialog is shown before its content view is replaced, so the buttons are looked up in the
     * window rather than in the inflated view.
     */
    public void showRestartCameraDialog(final Context context) {
        final androidx.appcompat.app.AlertDialog alertDlg = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        alertDlg.setView(LayoutInflater.from(context).inflate(R.layout.dialog_restart_camera, null));
        alertDlg.show();
        final Window window = alertDlg.getWindow();
        window.setContentView(R.layout.dialog_restart_camera);
        window.setGravity(Gravity.CENTER);
        window.setLayout(-1, -2);
        final Button sure_btn = (Button) window.findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the reboot request, shows a toast and opens MainActivity; the dialog is
                // not dismissed in this handler.
                if (mCamera != null) {
                    mCamera.sendIOCtrl(0,
                            8204,
                            AVIOCTRLDEFs.SMsgAVIoctrlSetDevRebootReq.parseContent());

                    Toast.makeText(EditCameraActivity.this, R.string.tip_camera_restart, Toast.LENGTH_SHORT).show();
                    Util.openActivity(EditCameraActivity.this, MainActivity.class, null);

                }
            }
        });
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDlg.dismiss();
            }
        });
    }

    /**
     * Confirms unbinding and optionally deletes local media. The confirm button disconnects the
     * camera and then asks the server to remove either the user link or the camera, depending on
     * the device flags.
     */
    private void showUnbindCameraDialog(final Context context) {
        final androidx.appcompat.app.AlertDialog alertDlg = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        alertDlg.setView(LayoutInflater.from(context).inflate(R.layout.unbind_camera, null));
        alertDlg.show();
        final Window window = alertDlg.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The window is given 30 percent of the screen height and 50 percent of its width here,
        // but setLayout further down sets its width and height again.
        p.height = (int) (d.getHeight() * 0.3); // 高度设置为屏幕的0.3
        p.width = (int) (d.getWidth() * 0.5); // 宽度设置为屏幕的0.5;
        window.setAttributes(p);
        window.setContentView(R.layout.unbind_camera);
        window.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        window.setLayout(-1, -2);
        final CheckBox cbPhotos = (CheckBox) window.findViewById(R.id.cb_photos);

        final CheckBox cbVideo = (CheckBox) window.findViewById(R.id.cb_videos);

        // The checkboxes only record their state in the fields; nothing is deleted until the
        // confirm button is tapped.
        cbPhotos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isDelPhotos = cbPhotos.isChecked();
            }
        });
        cbVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isDelVideos = cbVideo.isChecked();
            }
        });

        final Button sure_btn = (Button) window.findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override//删除设备
            public void onClick(View v) {
                // The camera is stopped, disconnected and unregistered before the server is
                // contacted, so it stays disconnected whatever the server answers.
                mCamera.stop(0);
                mCamera.disconnect();
                mCamera.unregisterIOTCListener(EditCameraActivity.this);
                // Video deletion removes this UID's database rows and its record folder.
                if (isDelVideos) {
                    BaseApplication.getApplication().getDBHelper().deleteVideoDbByUID(devUid);
                    Util.delFolder(videoPath);
                }
                // Photo deletion removes this UID's database rows and snapshot folder, and also
                // picturePath, whose path is the same for every camera.
                if (isDelPhotos) {
                    BaseApplication.getApplication().getDBHelper().deletePhotoDbByUID(devUid);
                    Util.delFolder(photoPath);
                    Util.delFolder(picturePath);
                }
                // A device whose flags equal "1" calls removeUserByCameraUid; any other device
                // calls delCamera with the logged-in user name.
                if (mDevceInfo != null && "1".equals(mDevceInfo.flags)) {
                    HttpClient.removeUserByCameraUid(devUid, new MyAsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            String responce = new String(bytes);
                            // Only the bodies "1" and "0" are acted on: "1" finishes this screen
                            // and opens MainActivity, "0" shows the failure toast, and any other
                            // body does nothing.
                            switch (responce) {
                                case "1":
                                    BaseApplication.showShortToast(R.string.unbind_camera_success);
                                    finish();
                                    Util.openActivity(EditCameraActivity.this, MainActivity.class, null);
                                    break;
                                case "0":
                                    BaseApplication.showShortToast(R.string.unbind_camera_failed);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            BaseApplication.showShortToast(R.string.unbind_camera_failed);
                        }
                    });
                } else {
                    //删除摄像机，更新数据库表
                    HttpClient.delCamera(BaseActivity.getLoginInfo().getUserName(), devUid,
                            0,
                            new MyAsyncHttpResponseHandler() {
                                // On "1", the dialog is closed, this activity and the
                                // CameraLiveViewActivity held by AppManager are finished, and
                                // MainActivity opens; on "0", the failure is only logged, with no
                                // toast.
                                @Override
                                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                    String responce = new String(bytes);
                                    switch (responce) {
                                        case "1":
                                            alertDlg.dismiss();
                                            finish();
                                            AppManager.getActivity(CameraLiveViewActivity.class).finish();
                                            LogUtil.i(TAG, getString(R.string.del_camera_success));
                                            Util.openActivity(EditCameraActivity.this, MainActivity.class, null);
                                            break;
                                        case "0":
                                            LogUtil.i(TAG, getString(R.string.del_camera_failed));
                                            break;
                                    }
                                }

                                @Override
                                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                    BaseApplication.showShortToast(R.string.del_camera_failed);
                                }
                            });
                }
            }
        });
        final Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDlg.dismiss();
            }
        });
        alertDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Shown first when the device flags equal "1". The next button opens the normal unbind dialog
     * and closes this one; because the flags are still "1", that dialog then takes the
     * removeUserByCameraUid path.
     */
    private void showAdminUnbindDialog(final Context context) {
        final androidx.appcompat.app.AlertDialog alertDlg = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        alertDlg.setView(LayoutInflater.from(context).inflate(R.layout.unbind_admin_camera, null));
        alertDlg.show();
        final Window window = alertDlg.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.3); // 高度设置为屏幕的0.3
        p.width = (int) (d.getWidth() * 0.5); // 宽度设置为屏幕的0.5;
        window.setAttributes(p);
        window.setContentView(R.layout.unbind_admin_camera);
        window.setGravity(Gravity.CENTER);
        window.setLayout(-1, -2);

        final Button btn_next = (Button) window.findViewById(R.id.btn_unbind_admin_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnbindCameraDialog(EditCameraActivity.this);
                alertDlg.dismiss();
            }
        });

    }

    /**
     * Lets the user edit the nickname and sends it to the server; the local name changes only
     * after the server answers "1".
     */
    private void showRenameCameraDialog(Context context, String nickname) {
        final androidx.appcompat.app.AlertDialog alertDlg = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        alertDlg.setView(LayoutInflater.from(context).inflate(R.layout.activity_rename_camera, null));
        alertDlg.show();
        final android.view.Window window = alertDlg.getWindow();
        window.setContentView(R.layout.activity_rename_camera);
        window.setGravity(Gravity.CENTER);
        window.setLayout(-1, -2);
        // Kept in a field so that the clear button and the rename listener share the same
        // EditText.
        etName = (EditText) window.findViewById(R.id.et_rename);
        ImageView ib_clear = (ImageView) window.findViewById(R.id.ib_clear);
        final Button btn_rename = (Button) window.findViewById(R.id.btn_rename);
        final Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel_rename);
        etName.setText(nickname);
        // Places the cursor after the current name.
        etName.setSelection(nickname.length());
        ib_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
            }
        });
        // Network availability is read once, when the dialog opens; the rename button does not
        // follow later changes.
        if (!Constants.isNetworkAvailable) {
            btn_rename.setEnabled(false);
        } else {
            btn_rename.setEnabled(true);
        }
        btn_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etName.equals("")) {
                    loginInfo = getLoginInfo();
                    newName = etName.getText().toString();
                    // Names must be 1 to 8 characters long; a 9-character name or an empty one
                    // shows the dev_namenotnull toast.
                    if ((newName.length() > 8) || (newName.length() == 0)) {
                        BaseApplication.showShortToast(R.string.dev_namenotnull);
                    } else {
                        // Util.stringFilter must return the name unchanged, otherwise the
                        // input-error toast is shown.
                        if (!newName.equals(Util.stringFilter(newName))) {
                            BaseApplication.showShortToast(R.string.tips_input_error);
                            return;
                        }
                        // All four values must be non-null; otherwise nothing is sent and no
                        // message is shown.
                        if (loginInfo.getUserName() != null && devUid != null &&
                                newName != null && camera_pwd != null) {
                            HttpClient.updateCameraNickName(loginInfo.getUserName(), devUid, newName
                                    , camera_pwd, new MyAsyncHttpResponseHandler() {
                                        @Override
                                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                            String response = new String(bytes);
                                            // Only "1" updates the camera, the device record, the
                                            // label and nickname and raises needRefreshCameraList.
                                            // Other answers and request failures leave the dialog
                                            // open with no message.
                                            if (response.equals("1")) {
                                                BaseApplication.showShortToast(R.string.tips_rename_camera_nickname);
                                                // Lets onResume put the new name back on the label
                                                // after a sub-activity returns.
                                                isRename = true;
                                                mCamera.setName(newName);
                                                if (mDevceInfo != null) {
                                                    mDevceInfo.setNickName(newName);
                                                }
                                                tvNickname.setText(newName);
                                                EditCameraActivity.this.nickname = newName;
                                                BaseApplication.needRefreshCameraList = true;
                                                alertDlg.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                        }
                                    });
                        }
                    }
                }
            }
        });
        btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                alertDlg.dismiss();
            }
        });
        alertDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Icon of the sync-time row, switched between its two images by showAbleSetClick and
     * showDisableClick.
     */
    @BindView(R.id.imageview_sync_time)
    ImageView imageviewSyncTimeTips;

    /**
     * Time sync runs in two phases: the time-zone request is sent now, and the set-time request is
     * sent from the dialog's positive button once a 945 message has set isSyncTimeZone.
     */
    private void syncTime() {
        // The flag is reset so the dialog shows the waiting text until a new confirmation arrives.
        isSyncTimeZone = false;
        //发送设置时区命令
        if (mCamera != null) {
            // The time-zone set request uses mtotalMinute and szTimeZoneString, both filled when
            // the time-zone reply (929) arrives. If that reply has not come yet, the request is
            // not sent.
            if (szTimeZoneString != null) {
                mCamera.sendIOCtrl(0,
                        944, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent(268, 1, mtotalMinute, szTimeZoneString));
            }
        }

        // The dialog is built once, with cancelling disabled; later calls reuse it, together with
        // its button handlers.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(EditCameraActivity.this).builder().setCancelable(false)
                    .setTitle(getString(R.string.camera_sync_time_tilte)).setMsg("")
                    .setPositiveButton(getString(R.string.conform), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 同步设备时间

                            if (isSyncTimeZone) {
                                // The positive button does nothing until the time zone is
                                // confirmed, so tapping it early leaves the dialog open.
                                Calendar cl = Calendar.getInstance(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
                                // Offset of the phone's zone at this instant, in minutes; e.g. an
                                // offset of 28,800,000 ms divided by 60,000 gives 480.
                                int totalMinute = (TimeZone.getDefault().getOffset(cl.getTimeInMillis()) / 60000);//总分钟

                                // Current time as whole seconds since the epoch, narrowed to an
                                // int for the request.
                                int nTimeStamp = (int) (cl.getTimeInMillis() / 1000);

                                mCamera.sendIOCtrl(0,
                                        8274, AVIOCTRLDEFs.SMsgAVIoctrlSetTime.parseContent(nTimeStamp, totalMinute));
                                // Dismissing the dialog also ends the worker loop below, which
                                // checks isShow on every pass.
                                mAlertDialog.dismmis();
                            }
                        }
                    }).setNegativeButton(getString(R.string.cancel_adddev), new View.OnClickListener() {
                        @Override// 取消
                        public void onClick(View v) {
                            mAlertDialog.dismmis();
                        }
                    });
        }
        mAlertDialog.show();
        // A new long-task pool is created on every call, and the ticker runs only when one is
        // returned.
        PriorityExecutor priorityExecutor = PriorityExecutor.createLongPool();
        if (priorityExecutor != null)
            priorityExecutor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    // While the dialog shows, a tick is posted every second: 18 once the time zone
                    // is confirmed, 19 before that. The handler turns each tick into dialog text.
                    while (mAlertDialog.isShow()) {
                        Message msg = handler.obtainMessage();
                        if (isSyncTimeZone) {
                            msg.what = 18;
                        } else {
                            msg.what = 19;
                        }
                        msg.sendToTarget();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the new name after a successful rename, for example when returning from a
        // sub-activity.
        if (isRename) {
            tvNickname.setText(newName);
        }

    }

    /**
     * This screen does not use video frames; this callback and the frame, session and extra
     * callbacks below are left empty.
     */
    @Override
    public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int sessionChannel, long bitRate,
                                 int videoFPS, int videoType, int frameAvgSize, int onlineNum) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {
        MyCameraNet cam = mCamera;
    }

    /**
     * Forwards the control type and payload to the handler, so all parsing and view updates happen
     * on the handler's thread.
     */
    @Override//消息回调
    public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        // Replies from any other camera are dropped by this identity check.
        if (mCamera == camera) {
            Bundle bd = new Bundle();
            bd.putInt("sessionChannel", sessionChannel);
            bd.putByteArray("data", data);
            // The control type becomes msg.what, which is why the handler's cases are the raw
            // control numbers.
            Message msg = new Message();
            msg.what = avIOCtrlMsgType;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void receiveExtraInfo(Camera camera, int sessionChannel, int eventType, int recvData0,
                                 int recvData1) {

    }

    /**
     * Encodes the request name at location with the platform default charset; location must be a
     * valid index into timeZoneNameReq.
     */
    private void getTimeZonetDate(int location) {
        szTimeZoneString = timeZoneNameReq[location].getBytes();
    }

    /**
     * Turns a zero-terminated byte buffer into text one byte per char; e.g. the bytes 'a', 'b', 0,
     * 'c' give "ab".
     */
    private static String getString(byte[] byteArray) {

        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : byteArray) {
            if (b == 0) {
                break;
            }
            stringBuilder.append((char) b);
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_camera;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_camera_setting;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to the activity's views.
        ButterKnife.bind(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies and ticks so that no handler case runs against a destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        //断开连接
        if (mCamera != null) {
            // Stops callbacks to this activity and calls clearCtrl on the camera, as initView did
            // before registering.
            mCamera.unregisterIOTCListener(this);
            mCamera.clearCtrl();
        }
    }
}
