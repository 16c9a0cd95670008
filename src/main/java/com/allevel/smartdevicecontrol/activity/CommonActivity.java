/*
 * Shows one screen, chosen when the activity starts, out of a large set. onCreate reads a task
 * string from the intent extras and walks a single else-if chain to build the matching fragment
 * and a title. It then puts that fragment into the layout's container under a fixed tag. For
 * device detail, the choice goes one step further, by the Device model's type and then its
 * attribute id. The user-info screen depends on camera permission: its fragment is built in
 * onCreate when permission is already held, or else in the permission callback. A screen may also
 * register a listener that takes back-key presses away from the superclass handling.
 */
package com.allevel.smartdevicecontrol.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.AboutUSFragment;
import com.allevel.smartdevicecontrol.fragment.AddAreaFragment;
import com.allevel.smartdevicecontrol.fragment.AddDeviceTaskFragment;
import com.allevel.smartdevicecontrol.fragment.AddFriendGaByInvitefragment;
import com.allevel.smartdevicecontrol.fragment.AddFriendGatewayFragment;
import com.allevel.smartdevicecontrol.fragment.AddGroupFragment;
import com.allevel.smartdevicecontrol.fragment.AddRemoteControlTaskFragment;
import com.allevel.smartdevicecontrol.fragment.AddSenceFragment;
import com.allevel.smartdevicecontrol.fragment.AddSenceTaskFragment;
import com.allevel.smartdevicecontrol.fragment.AddTriggerTaskFragment;
import com.allevel.smartdevicecontrol.fragment.AdviseFragment;
import com.allevel.smartdevicecontrol.fragment.BedRoomDetailFragment;
import com.allevel.smartdevicecontrol.fragment.BindEmailFragment;
import com.allevel.smartdevicecontrol.fragment.BindGatewayFragment;
import com.allevel.smartdevicecontrol.fragment.BindPhoneNumFragment;
import com.allevel.smartdevicecontrol.fragment.CameraRecoveryHistoryDataFragment;
import com.allevel.smartdevicecontrol.fragment.ChangeLanguageFragment;
import com.allevel.smartdevicecontrol.fragment.ChangePasswordFragment;
import com.allevel.smartdevicecontrol.fragment.ChangeThemeFragment;
import com.allevel.smartdevicecontrol.fragment.CurtainDetailFragment;
import com.allevel.smartdevicecontrol.fragment.CurtainInfoFragment;
import com.allevel.smartdevicecontrol.fragment.CurtainPanelDeviceInfoFragment;
import com.allevel.smartdevicecontrol.fragment.CurtainScrollDetailFragment;
import com.allevel.smartdevicecontrol.fragment.CurtainScrollSettingFragment;
import com.allevel.smartdevicecontrol.fragment.CurtainSettingFragment;
import com.allevel.smartdevicecontrol.fragment.DeviceAlarmDetailFragment;
import com.allevel.smartdevicecontrol.fragment.DeviceDetailFragment;
import com.allevel.smartdevicecontrol.fragment.DeviceMenciDetailFragment;
import com.allevel.smartdevicecontrol.fragment.DeviceSensorAllDetailFragment;
import com.allevel.smartdevicecontrol.fragment.DeviceSensorDetailFragment;
import com.allevel.smartdevicecontrol.fragment.DeviceSocketDetailFragment;
import com.allevel.smartdevicecontrol.fragment.DeviceTHDetailFragment;
import com.allevel.smartdevicecontrol.fragment.DoorGraphicsUnLockFragment;
import com.allevel.smartdevicecontrol.fragment.DoorLockModeFragment;
import com.allevel.smartdevicecontrol.fragment.DoorLockSettingFra;
import com.allevel.smartdevicecontrol.fragment.DoorPasswordUnLockFragment;
import com.allevel.smartdevicecontrol.fragment.GatewayInfoFragment;
import com.allevel.smartdevicecontrol.fragment.GatewayListFragment;
import com.allevel.smartdevicecontrol.fragment.GroupFragment;
import com.allevel.smartdevicecontrol.fragment.HelpFragment;
import com.allevel.smartdevicecontrol.fragment.LockInfomationFragment;
import com.allevel.smartdevicecontrol.fragment.ModifyAreaFragment;
import com.allevel.smartdevicecontrol.fragment.ModifyDeviceTaskFragment;
import com.allevel.smartdevicecontrol.fragment.ModifyRemoteControlTaskFragment;
import com.allevel.smartdevicecontrol.fragment.ModifySenceFragment;
import com.allevel.smartdevicecontrol.fragment.PasswordSettingFragment;
import com.allevel.smartdevicecontrol.fragment.PrivilegeFragment;
import com.allevel.smartdevicecontrol.fragment.QRCodeShareFragment;
import com.allevel.smartdevicecontrol.fragment.ResetDoorGraphicsUnLockFragment;
import com.allevel.smartdevicecontrol.fragment.ResetDoorPasswordUnLockFragment;
import com.allevel.smartdevicecontrol.fragment.ScenePanelDeviceInfoFragment;
import com.allevel.smartdevicecontrol.fragment.SelectAreaPicFragment;
import com.allevel.smartdevicecontrol.fragment.SelectSencePicFragment;
import com.allevel.smartdevicecontrol.fragment.ShareDeviceFragment;
import com.allevel.smartdevicecontrol.fragment.ShowAreaDetailFragment;
import com.allevel.smartdevicecontrol.fragment.ShowDeviceTaskFragment;
import com.allevel.smartdevicecontrol.fragment.ShowSenceTaskFragment;
import com.allevel.smartdevicecontrol.fragment.TimezoneFragment;
import com.allevel.smartdevicecontrol.fragment.TriggerTaskMenciFragment;
import com.allevel.smartdevicecontrol.fragment.UpdateGatewayFragment;
import com.allevel.smartdevicecontrol.fragment.UserCenterFragment;
import com.allevel.smartdevicecontrol.fragment.UserInfoFragment;
import com.allevel.smartdevicecontrol.fragment.VersionInfoFragment;
import com.allevel.smartdevicecontrol.fragment.WarnSettingFragment;
import com.allevel.smartdevicecontrol.fragment.WarningMessageFragment;
import com.allevel.smartdevicecontrol.model.Device;

/**
 * Each launch hosts at most one fragment. Callers pick the screen with the task string and pass
 * any data for it in the same extras, because that whole extras bundle becomes the fragment's
 * arguments.
 */
public class CommonActivity extends BaseActivity {

    /**
     * This is the fragment tag for the hosted screen. onCreate and onRequestPermissionsResult both
     * look it up, and skip adding a fragment when one with this tag is already attached.
     */
    protected final static String TAG = CommonActivity.class.getSimpleName();
    /**
     * This is the extra key whose String value selects the screen. The value is compared by equals
     * against the constants below, so callers must pass the constant itself. A missing or unknown
     * value matches no branch and leaves the container empty.
     */
    public static final String BUNDLE_KEY_TASK = "BUNDLE_KEY_TASK";
    /**
     * These are task values for BUNDLE_KEY_TASK. All of them are distinct strings, so the order of
     * the else-if chain in onCreate never changes which branch runs.
     */
    public static final String BUNDLE_TASK_ADDSENCE = "BUNDLE_TASK_ADDSENCE";
    public static final String BUNDLE_TASK_MODIFYSENCE = "BUNDLE_TASK_MODIFYSENCE";
    public static final String BUNDLE_TASK_ADDSENCETASK = "BUNDLE_TASK_ADDSENCETASK";
    public static final String BUNDLE_TASK_SHOWSENCETASK = "BUNDLE_TASK_SHOWSENCETASK";
    /*
    *
    * 进入设备详情，展示对应设备类型的界面
    * */
    public static final String BUNDLE_TASK_SHOWDEVICETASK = "BUNDLE_TASK_SHOWDEVICETASK";
    /**
     * This key opens the same AddDeviceTaskFragment, with the same title, as
     * BUNDLE_TASK_ADDDEVICETASK. The only difference the fragment can see is the task key that
     * stays in its arguments.
     */
    public static final String BUNDLE_TASK_ADDCURTAINTASK = "BUNDLE_TASK_ADDCURTAINTASK";
    public static final String BUNDLE_TASK_ADDTRIGGERTASK = "BUNDLE_TASK_ADDTRIGGERTASK";
    public static final String BUNDLE_TASK_ADDDEVICETASK = "BUNDLE_TASK_ADDDEVICETASK";
    public static final String BUNDLE_TASK_MODIFYDEVICETASK = "BUNDLE_TASK_MODIFYDEVICETASK";
    public static final String BUNDLE_TASK_SHOWEVICETASK = "BUNDLE_TASK_SHOWEVICETASK";
    public static final String BUNDLE_TASK_ADDEVICETRIGERTASK = "BUNDLE_TASK_ADDEVICETRIGERTASK";
    public static final String BUNDLE_TASK_SHOWAREATASK = "BUNDLE_TASK_SHOWAREATASK";
    public static final String BUNDLE_TASK_MODIFYAREA = "BUNDLE_TASK_MODIFYAREA";
    public static final String BUNDLE_TASK_ADDAREA = "BUNDLE_TASK_ADDAREA";
    public static final String BUNDLE_TASK_CHANGELANGUAGE = "BUNDLE_TASK_CHANGELANGUAGE";
    public static final String BUNDLE_TASK_NOTIFICATION = "BUNDLE_TASK_NOTIFICATION";
    public static final String BUNDLE_TASK_APPUPDATE = "BUNDLE_TASK_APPUPDATE";
    public static final String BUNDLE_TASK_SUGGESTION = "BUNDLE_TASK_SUGGESTION";
    public static final String BUNDLE_TASK_CHANGETHEME = "BUNDLE_TASK_CHANGETHEME";
    public static final String BUNDLE_TASK_HELP = "BUNDLE_TASK_HELP";
    public static final String BUNDLE_TASK_SHOWWARNINGMESSAGE = "BUNDLE_TASK_SHOWWARNINGMESSAGE";
    public static final String BUNDLE_TASK_SAFESETTING = "BUNDLE_TASK_SAFESETTING";
    public static final String BUNDLE_TASK_LOGOUT = "BUNDLE_TASK_LOGOUT";
    public static final String BUNDLE_TASK_SELECTPIC = "BUNDLE_TASK_SELECTPIC";
    public static final String BUNDLE_TASK_SELECTAREAPIC = "BUNDLE_TASK_SELECTAREAPIC";
    public static final String BUNDLE_TASK_GETGATEWAYINFO = "BUNDLE_TASK_GETGATEWAYINFO";
    public static final String BUNDLE_TASK_VIDEO = "BUNDLE_TASK_VIDEO";
    public static final String BUNDLE_TASK_BINDGATEWAY = "BUNDLE_TASK_BINDGATEWAY";
    public static final String BUNDLE_TASK_ADDREMOTECONTROLTASK = "BUNDLE_TASK_ADDREMOTECONTROLTASK";
    public static final String BUNDLE_TASK_MODIFYREMOTECONTROLTASK = "BUNDLE_TASK_MODIFYREMOTECONTROLTASK";
    public static final String BUNDLE_TASK_QRCODESHARE = "BUNDLE_TASK_QRCODESHARE";
    public static final String BUNDLE_TASK_USERINFO = "BUNDLE_TASK_USERINFO";
    public static final String BUNDLE_TASK_UPDATEUSERINFO = "BUNDLE_TASK_UPDATEUSERINFO";
    public static final String BUNDLE_TASK_TIMEZONE = "BUNDLE_TASK_TIMEZONE";
    public static final String BUNDLE_TASK_ADDFRIENDGA = "BUNDLE_TASK_ADDFRIENDGA";
    public static final String BUNDLE_TASK_CHANGEGATEWAY = "BUNDLE_TASK_CHANGEGATEWAY";
    public static final String BUNDLE_TASK_BINDPHONE = "BUNDLE_TASK_BINDPHONE";
    public static final String BUNDLE_TASK_BINDEMAIL = "BUNDLE_TASK_BINDEMAIL";
    public static final String BUNDLE_TASK_ABOUTUS = "BUNDLE_TASK_ABOUTUS";
    public static final String BUNDLE_CHANGE_PASSWORD = "BUNDLE_CHANGE_PASSWORD";
    public static final String BUNDLE_SHARE_DEVICE = "BUNDLE_SHARE_DEVICE";
    public static final String BUNDLE_TASK_CREATGROUP = "BUNDLE_TASK_CREATGROUP";
    public static final String BUNDLE_TASK_CURTAINSETTING = "BUNDLE_TASK_CURTAINSETTING";
    public static final String BUNDLE_TASK_CURTAIN_PORTRAIT_SETTING= "CURTAIN_PORTRAIT_SETTING";
    public static final String BUNDLE_TASK_CURTAININFO = "BUNDLE_TASK_CURTAININFO";
    /**
     * This key works together with the extra "unlock_type". The String "2" picks
     * DoorPasswordUnLockFragment; any other value, including a missing one, picks
     * DoorGraphicsUnLockFragment.
     */
    public static final String BUNDLE_TASK_UNLOCKDOOR = "BUNDLE_TASK_UNLOCKDOOR";
    public static final String BUNDLE_TASK_BEDROOM_DETAIL = "BUNDLE_TASK_BEDROOM_DETAIL";
    public static final String BUNDLE_TASK_UNLOCKMODE = "BUNDLE_TASK_UNLOCKMODE";
    public static final String BUNDLE_TASK_RESETDOORPASS = "BUNDLE_TASK_RESETDOORPASS";
    public static final String BUNDLE_TASK_ADDPRIVILEGE = "BUNDLE_TASK_ADDPRIVILEGE";
    public static final String BUNDLE_TASK_ADDGROUP_BYCODE = "BUNDLE_TASK_ADDGROUP_BYCODE";
    public static final String BUNDLE_TASK_ADDFRIENDGA_BYINVITECODE = "BUNDLE_TASK_ADDFRIENDGA_BYINVITECODE";
    public static final String BUNDLE_TASK_GET_CAMREA_DATA = "BUNDLE_TASK_GET_CAMREA_DATA";
    public static final String BUNDLE_TASK_UPDATE_GATEWAY = "BUNDLE_TASK_UPDATE_GATEWAY";
    public static final String BUNDLE_TASK_LOCK_SETTING = "BUNDLE_TASK_LOCK_SETTING";
    public static final String BUNDLE_TASK_LOCK_INFO = "BUNDLE_TASK_LOCK_INFO";

    // 传递的Model
    public static final String BUNDLE_MODEL = "BUNDLE_MODEL";

    public static final String BUNDLE_SENCE_NAME = "BUNDLE_SENCE_NAME";
    public static final String BUNDLE_DEVICE_NAME = "BUNDLE_DEVICE_NAME";

    /**
     * Holds the fragment chosen for this screen. It is null until a branch in onCreate or the
     * permission callback assigns it, and it stays null when nothing matches.
     */
    private Fragment mFragment;

    /**
     * Selects and attaches the screen. It reads the extras, picks a fragment and title from the
     * task key, always sets the title when extras exist, and then adds the fragment unless one
     * tagged TAG is already in the manager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // This same Bundle object is later handed to the fragment as its arguments. Every extra
        // the caller put in the intent, the task key included, therefore reaches the fragment.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The title starts empty, so a key or device that matches no branch still reaches
            // setActionBarTitle, with the empty string.
            String title = "";
            // getString returns null when the key is absent. Every comparison below is written as
            // constant.equals(taskKey), so a null key simply matches nothing instead of throwing.
            String taskKey = bundle.getString(BUNDLE_KEY_TASK);
            if (BUNDLE_TASK_ADDSENCE.equals(taskKey)) {
                mFragment = new AddSenceFragment();
                title = getString(R.string.title_addsence);
            } else if (BUNDLE_TASK_MODIFYSENCE.equals(taskKey)) {
                mFragment = new ModifySenceFragment();
                title = getString(R.string.title_modifysence);
            } else if (BUNDLE_TASK_ADDSENCETASK.equals(taskKey)) {
                mFragment = new AddSenceTaskFragment();
                title = getString(R.string.title_addsencetask);
            } else if (BUNDLE_TASK_SHOWSENCETASK.equals(taskKey)) {
                mFragment = new ShowSenceTaskFragment();
                title = getString(R.string.title_showsencetask);
            } else if (BUNDLE_TASK_SHOWDEVICETASK.equals(taskKey)) {
                // The model under BUNDLE_MODEL must be a Device or absent; any other Serializable
                // there makes this cast throw ClassCastException. A null device skips the whole
                // device dispatch and leaves mFragment null.
                Device device = (Device) bundle.getSerializable(BUNDLE_MODEL);
                if (device != null) {
                    // Dispatch works on two levels: the type picks a family, and for sensors and
                    // curtains the attribute id then picks the screen. For example, a SENSOR with
                    // attr id WATER_SENSOR goes to DeviceSensorDetailFragment. The same type with
                    // an attr id outside the listed ones leaves mFragment null, and the title
                    // stays empty.
                    int deviceType = device.getType();
                    short deviceAtrrid = device.getAtrrId();
                    // Both light types and the mechanical handle share one generic detail screen.
                    if (deviceType == DeviceTypeEnum.RGB_LIGTH.getVal() || deviceType == DeviceTypeEnum.CT_LIGTH.getVal()
                            || deviceType == DeviceTypeEnum.MECHANICALHANDLE.getVal()) {
                        mFragment = new DeviceDetailFragment();
                        title = getString(R.string.title_device_detail);
                    } else if (deviceType == DeviceTypeEnum.SENSOR.getVal()) {
                        // Contact sensors get their own screen. Water and motion sensors share
                        // DeviceSensorDetailFragment, and the CO, gas, fire, personal emergency
                        // and key fob ids share DeviceSensorAllDetailFragment.
                        if (deviceAtrrid == AttrIdEnum.CONTACK_SENSOR.getVal()) {
                            mFragment = new DeviceMenciDetailFragment();
                            title = getString(R.string.title_device_detail);
                        } else if (deviceAtrrid == AttrIdEnum.WATER_SENSOR.getVal()) {
                            mFragment = new DeviceSensorDetailFragment();
                            title = getString(R.string.title_device_detail);
                        } else if (deviceAtrrid == AttrIdEnum.MOTION_SENSOR.getVal()) {
                            mFragment = new DeviceSensorDetailFragment();
                            title = getString(R.string.title_device_detail);
                        } else if (deviceAtrrid == AttrIdEnum.CO_SENSOR.getVal() || deviceAtrrid == AttrIdEnum.GAS_SENSOR.getVal()
                                || deviceAtrrid == AttrIdEnum.FIRE_SENSOR.getVal() || deviceAtrrid == AttrIdEnum.PERSONAL_EMERGENCY.getVal()
                                || deviceAtrrid == AttrIdEnum.KEY_FOB.getVal()) {
                            mFragment = new DeviceSensorAllDetailFragment();
                            title = getString(R.string.title_device_detail);
                        }
                    } else if (deviceType == DeviceTypeEnum.MAINSPOWEROUTLET.getVal() || deviceType == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {
                        // Both outlet types map to the same socket detail screen and title.
                        mFragment = new DeviceSocketDetailFragment();
                        title = getString(R.string.title_device_detail);
                    } else if (deviceType == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
                        mFragment = new DeviceTHDetailFragment();
                        title = getString(R.string.title_device_detail);
                    }else if (deviceType == DeviceTypeEnum.CURTAIN.getVal()){
                        // For curtains, the attr id is compared with raw numbers. 0 opens the
                        // scroll screen, titled with the curtain type name; 1 opens the regular
                        // detail screen; any other value sets no fragment.
                        if (deviceAtrrid==0){
                            mFragment = new CurtainScrollDetailFragment();
                            title = getString(R.string.device_type_curtain);
                        }else if (deviceAtrrid==1){
                            mFragment = new CurtainDetailFragment();
                            title = getString(R.string.title_device_detail);
                        }
                    }else if (deviceType == DeviceTypeEnum.DOORLOCK.getVal()) {
                        // A door lock does not get a detail screen here. It gets
                        // DoorLockModeFragment, the same fragment BUNDLE_TASK_UNLOCKMODE opens,
                        // but titled with the lock-opening string instead of the task title.
                        mFragment = new DoorLockModeFragment();
                        title = getString(R.string.intelligence_open_lock);
                    }else if (deviceType == DeviceTypeEnum.SCENE_PANEL.getVal()){
                        mFragment = new ScenePanelDeviceInfoFragment();
                        title = getString(R.string.scenepanel_device_info);
                    }else if (deviceType == DeviceTypeEnum.CURTAIN_PANEL.getVal()){
                        // The curtain panel screen reuses the scene panel title string, so both
                        // panel types show the same title.
                        mFragment = new CurtainPanelDeviceInfoFragment();
                        title = getString(R.string.scenepanel_device_info);
                    }else if (deviceType == DeviceTypeEnum.ALARM.getVal()){
                        mFragment = new DeviceAlarmDetailFragment();
                        title = getString(R.string.title_device_detail);
                    }
                }
            } else if (BUNDLE_TASK_ADDDEVICETASK.equals(taskKey)) {
                mFragment = new AddDeviceTaskFragment();
                title = getString(R.string.title_devicetask);
            } else if (BUNDLE_TASK_ADDREMOTECONTROLTASK.equals(taskKey)) {
                mFragment = new AddRemoteControlTaskFragment();
                title = getString(R.string.title_devicetask);
            } else if (BUNDLE_TASK_MODIFYREMOTECONTROLTASK.equals(taskKey)) {
                mFragment = new ModifyRemoteControlTaskFragment();
                title = getString(R.string.title_modify_devicetask);
            } else if (BUNDLE_TASK_MODIFYDEVICETASK.equals(taskKey)) {
                mFragment = new ModifyDeviceTaskFragment();
                title = getString(R.string.title_modify_devicetask);
            } else if (BUNDLE_TASK_SHOWEVICETASK.equals(taskKey)) {
                mFragment = new ShowDeviceTaskFragment();
                title = getString(R.string.title_showdetailtask);
            } else if (BUNDLE_TASK_ADDAREA.equals(taskKey)) {
                mFragment = new AddAreaFragment();
                title = getString(R.string.title_add_area);
            } else if (BUNDLE_TASK_SHOWAREATASK.equals(taskKey)) {
                mFragment = new ShowAreaDetailFragment();
                title = getString(R.string.title_area_detail);
            } else if (BUNDLE_TASK_MODIFYAREA.equals(taskKey)) {
                mFragment = new ModifyAreaFragment();
                title = getString(R.string.title_area_detail);
            } else if (BUNDLE_TASK_CHANGELANGUAGE.equals(taskKey)) {
                mFragment = new ChangeLanguageFragment();
                title = getString(R.string.title_change_language);
            } else if (BUNDLE_TASK_CHANGETHEME.equals(taskKey)) {
                mFragment = new ChangeThemeFragment();
                title = getString(R.string.title_change_theme);
            } else if (BUNDLE_TASK_SELECTPIC.equals(taskKey)) {
                mFragment = new SelectSencePicFragment();
                title = getString(R.string.title_select_pic);
            } else if (BUNDLE_TASK_SELECTAREAPIC.equals(taskKey)) {
                mFragment = new SelectAreaPicFragment();
                title = getString(R.string.title_select_pic);
            } else if (BUNDLE_TASK_GETGATEWAYINFO.equals(taskKey)) {
                mFragment = new GatewayInfoFragment();
                title = getString(R.string.gateway_info);
            }else if (BUNDLE_TASK_ADDEVICETRIGERTASK.equals(taskKey)){
                mFragment = new TriggerTaskMenciFragment();
                title = getString(R.string.title_device_task);
            }else if (BUNDLE_TASK_ADDTRIGGERTASK.equals(taskKey)){
                mFragment = new AddTriggerTaskFragment();
                title = getString(R.string.title_device_task);
            }
            else if (BUNDLE_TASK_SHOWWARNINGMESSAGE.equals(taskKey)){
                mFragment = new WarningMessageFragment();
                title = getString(R.string.title_warning_message);
            }else if (BUNDLE_TASK_APPUPDATE.equals(taskKey)){
                mFragment = new VersionInfoFragment();
                title = getString(R.string.title_update_app);
            }else if (BUNDLE_TASK_BINDGATEWAY.equals(taskKey)){
                mFragment = new BindGatewayFragment();
                title = getString(R.string.bind_gateway);
            }else if (BUNDLE_CHANGE_PASSWORD.equals(taskKey)){
                mFragment = new ChangePasswordFragment();
                title = getString(R.string.change_pass);
            }else if (BUNDLE_SHARE_DEVICE.equals(taskKey)){
                mFragment = new ShareDeviceFragment();
                title = getString(R.string.share_device);
            }else if (BUNDLE_TASK_USERINFO.equals(taskKey)){
                mFragment = new UserCenterFragment();
                title =  getString(R.string.user_center);
            }else if (BUNDLE_TASK_NOTIFICATION.equals(taskKey)){
                mFragment = new WarnSettingFragment();
                title = getString(R.string.title_warn_setting);
            }else if (BUNDLE_TASK_SAFESETTING.equals(taskKey)){
                mFragment = new PasswordSettingFragment();
                title = getString(R.string.title_password_setting);
            }else if (BUNDLE_TASK_SUGGESTION.equals(taskKey)){
                mFragment = new AdviseFragment();
                title = getString(R.string.title_advice);
            }else if (BUNDLE_TASK_HELP.equals(taskKey)){
                mFragment = new HelpFragment();
                title = getString(R.string.title_help);
            }else if (BUNDLE_TASK_UPDATEUSERINFO.equals(taskKey)){
                //获取摄像头权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without camera permission only the request is sent, and mFragment stays null
                    // on this pass, so no fragment is attached and no screen title is set for this
                    // branch. If the user grants the permission, onRequestPermissionsResult creates
                    // and attaches the fragment and sets the title.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                }else {
                    // This branch is reached only when camera permission is already granted.
                    // Otherwise onRequestPermissionsResult builds this same fragment later.
                    mFragment = new UserInfoFragment();
                    title = getString(R.string.user_info);
                }
            }else if (BUNDLE_TASK_QRCODESHARE.equals(taskKey)){
                mFragment = new QRCodeShareFragment();
                title = getString(R.string.invite_family_byqr);
            }else if (BUNDLE_TASK_TIMEZONE.equals(taskKey)){
                mFragment = new TimezoneFragment();
                title = getString(R.string.setting_timezone);
            }else if (BUNDLE_TASK_ADDFRIENDGA.equals(taskKey)){
                mFragment = new AddFriendGatewayFragment();
                title = getString(R.string.bind_gateway);
            }else if (BUNDLE_TASK_ADDFRIENDGA_BYINVITECODE.equals(taskKey)){
                mFragment = new AddFriendGaByInvitefragment();
                title = getString(R.string.bind_gateway);
            }else if (BUNDLE_TASK_CHANGEGATEWAY.equals(taskKey)){
                mFragment = new GatewayListFragment();
                // getInt returns 0 when "type" is absent, so only an explicit 1 gives the
                // device-management title. A value of 0, a missing value or any other number gives
                // the change-family title. The fragment is the same in both cases and can read
                // "type" from its arguments.
                int type = bundle.getInt("type");
                if (type == 1) {
                    title = getString(R.string.mangage_device);
                } else {
                    title = getString(R.string.change_family);
                }
            }else if (BUNDLE_TASK_BINDPHONE.equals(taskKey)){
                mFragment = new BindPhoneNumFragment();
                title = getString(R.string.bind_phone_num);
            }else if (BUNDLE_TASK_BINDEMAIL.equals(taskKey)){
                mFragment = new BindEmailFragment();
                title = getString(R.string.bind_email);
            }else if (BUNDLE_TASK_ABOUTUS.equals(taskKey)){
                mFragment = new AboutUSFragment();
                title = getString(R.string.about_me);
            }else if (BUNDLE_TASK_CREATGROUP.equals(taskKey)){
                mFragment = new GroupFragment();
                title = getString(R.string.my_group);
            }else if (BUNDLE_TASK_CURTAINSETTING.equals(taskKey)){
                mFragment = new CurtainSettingFragment();
                title = getString(R.string.device_curtain_title);
            }else if (BUNDLE_TASK_ADDCURTAINTASK.equals(taskKey)){
                mFragment = new AddDeviceTaskFragment();
                title = getString(R.string.title_devicetask);
            }else if (BUNDLE_TASK_UNLOCKMODE.equals(taskKey)){
                mFragment = new DoorLockModeFragment();
                title = getString(R.string.title_devicetask);
            }else if (BUNDLE_TASK_UNLOCKDOOR.equals(taskKey)){
                // bundle.get returns the raw stored value, and the cast expects a String; an extra
                // stored as an int would throw ClassCastException here. For example, "2" opens
                // DoorPasswordUnLockFragment, while "1" or null opens DoorGraphicsUnLockFragment.
                String type = (String) bundle.get("unlock_type");
                if ("2".equals(type)) {
                    mFragment = new DoorPasswordUnLockFragment();
                } else {
                    mFragment = new DoorGraphicsUnLockFragment();
                }
                title = getString(R.string.title_devicetask);
            } else if(BUNDLE_TASK_RESETDOORPASS.equals(taskKey)){
                // The same rule as the unlock branch applies: "2" selects the password reset
                // screen, and any other value or none selects the graphics reset screen.
                String type = (String) bundle.get("unlock_type");
                if ("2".equals(type)) {
                    mFragment = new ResetDoorPasswordUnLockFragment();
                } else {
                    mFragment = new ResetDoorGraphicsUnLockFragment();
                }
                title = getString(R.string.title_devicetask);
            } else if (BUNDLE_TASK_CURTAININFO.equals(taskKey)){
                mFragment = new CurtainInfoFragment();
                title = getString(R.string.device_curtain_info);
            }else if (BUNDLE_TASK_ADDPRIVILEGE.equals(taskKey)){
                mFragment = new PrivilegeFragment();
                title = getString(R.string.set_friend_auth);
            }else if (BUNDLE_TASK_ADDGROUP_BYCODE.equals(taskKey)){
                mFragment = new AddGroupFragment();
                title = getString(R.string.join_group);
            } else if (BUNDLE_TASK_GET_CAMREA_DATA.equals(taskKey)) {
                mFragment = new CameraRecoveryHistoryDataFragment();
                title = getString(R.string.textview_recovery_camera_data);
            } else if (BUNDLE_TASK_UPDATE_GATEWAY.equals(taskKey)) {
                mFragment = new UpdateGatewayFragment();
                title = getString(R.string.about_vanviot);
            } else if (BUNDLE_TASK_LOCK_SETTING.equals(taskKey)) {
                mFragment = new DoorLockSettingFra();
                title = getString(R.string.title_lock_setting);
            } else if (BUNDLE_TASK_CURTAIN_PORTRAIT_SETTING.equals(taskKey)) {
                mFragment = new CurtainScrollSettingFragment();
                title = getString(R.string.device_curtain_title);
            }else if (BUNDLE_TASK_BEDROOM_DETAIL.equals(taskKey)){
                mFragment = new BedRoomDetailFragment();
                title = getString(R.string.title_bed_room);
            }else if (BUNDLE_TASK_LOCK_INFO.equals(taskKey)){
                mFragment = new LockInfomationFragment();
                title = getString(R.string.title_device_detail);
            }
            // This runs for every non-null bundle, even when no branch matched. In that case the
            // title is the empty string set above, which is also what the user-info branch passes
            // while it waits for permission.
            setActionBarTitle(title);
        }

        // mFragment is still null here in several cases. The intent may have no extras, the task
        // key may be missing or match no branch, or a device, attr id or permission check above
        // may have matched nothing. In each case the container stays empty here.
        if (mFragment != null && getSupportFragmentManager().findFragmentByTag(TAG) == null) {

            // bundle is non-null here, because mFragment can only have been assigned inside the
            // bundle != null block. So the fragment always receives the caller's extras.
            mFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes whatever already sits in R.id.container before adding this fragment
            // under TAG. TAG is the name the existence checks in this class search for.
            transaction.replace(R.id.container, mFragment, TAG);
            // The state-loss variant does not throw if state has already been saved; here it runs
            // inside onCreate. On recreation the fragment manager restores the earlier fragment
            // into the container, and the check above keeps it instead of adding a fresh
            // instance.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Finishes the user-info branch of onCreate once the camera request made there, with request
     * code 0, is answered. Other request codes are passed to super and otherwise ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled, so the length check comes before
        // index 0 is read. A denial does nothing, leaving the container empty and the title empty.
        // The tag check stops a second fragment from being added if one is already attached.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            mFragment = new UserInfoFragment();
            // Uses the intent extras directly, the same Bundle onCreate would have passed. The
            // fragment therefore gets the same arguments as when permission was already granted at
            // launch.
            mFragment.setArguments(getIntent().getExtras());
            // The title is set only on this path, because onCreate left it empty for a user-info
            // launch without permission.
            setActionBarTitle(getString(R.string.user_info));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, mFragment, TAG);
            // As in onCreate, this commit does not throw if state was already saved. The trade-off
            // is that the transaction can be lost if the activity is then rebuilt from that saved
            // state.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Empty: all screen setup happens in onCreate and inside the hosted fragment.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns true for every screen this activity hosts; there is no per-task choice.
     */
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain a view with id R.id.container, because both fragment
        // transactions replace into it. Without that view, attaching the fragment fails.
        return R.layout.activity_common;
    }

    /**
     * At most one listener is held. A newer non-null listener replaces the older one.
     */
    private BackKeyDownListener backDownListener;

    /**
     * Null is ignored, so once a listener is set it cannot be removed through this method. Back
     * presses then go to it for the rest of the activity's life.
     */
    public void setBackDownListener(BackKeyDownListener backDownListener) {
        if (backDownListener != null ) {
            this.backDownListener = backDownListener;
        }
    }

    /**
     * A callback that receives back-key presses in place of the superclass key handling. While one
     * is set, this activity does nothing else for the back key.
     */
    public interface BackKeyDownListener {
        void onKeyDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is diverted; every other key code goes to the superclass unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backDownListener != null) {
                backDownListener.onKeyDown();
                // Returning false without calling super skips the superclass onKeyDown for this
                // press, so none of its back handling runs. Each key-down event, including repeats
                // from a held key, calls the listener once. Any further step, such as closing the
                // screen, is left to the listener.
                return false;
            } else {
                // With no listener set, the back key behaves exactly as in the superclass.
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
