/*
 * Receives MiPush SDK callbacks and turns each push payload into an app action; the payload is a
 * JSON object whose numeric "type" field picks a switch branch. When a notification arrives,
 * onNotificationMessageArrived does one of three things: it stores alarm pictures, starts the
 * alarm sound and vibration through alarm, or sends local broadcasts to screens that are already
 * listening. When the user taps the notification, onNotificationMessageClicked first stops that
 * sound, then builds a Device or DeviceBean from the payload's "sn", "devid" and "attrId" fields
 * and opens the matching screen. Several type codes appear in both handlers: arrival gives sound
 * or broadcasts, and a tap gives navigation. A successful "register" command result leads to
 * refreshPushToken, which uploads the registration id once login data is stored.
 */
package com.allevel.smartdevicecontrol.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.utils.Global;
import com.socks.library.KLog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.activity.AbnormalAlarmRecordActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.DeviceWarnListActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockInformationNbActivity;
import com.allevel.smartdevicecontrol.activity.ExceptionWarnListActivity;
import com.allevel.smartdevicecontrol.activity.ShareWindowActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeCallActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeMainInfoActivity;
import com.allevel.smartdevicecontrol.activity.util.PermissionActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.WarningPicInfo;
import com.allevel.smartdevicecontrol.util.MediaPlayerUtil;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.SoundManager;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.inteface.LocalInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XmMessageReceiver extends PushMessageReceiver {
    /**
     * UNLOCK_TYPE is the extra key, and UNLOCK_TYPE_PASSWORD the value, that the door lock branch
     * of onNotificationMessageClicked puts on the unlock screen's bundle.
     */
    public static final String UNLOCK_TYPE = "unlock_type";
    public static final String UNLOCK_TYPE_PASSWORD = "2";

    /**
     * Pass-through messages are only logged; they never reach the type switch, so they show no
     * screen and play no sound.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e("ThroughMessage", message.getContent());
    }

    /**
     * Runs when the user taps a notification: it parses the payload, reads "type", and opens the
     * screen for that type; types with no case do nothing.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Stops any ring started by alarm() when the notification arrived, so a tap always
        // silences the alarm before navigating.
        MediaPlayerUtil.stop();
        try {
            // Empty content skips all handling, so a bare notification tap opens nothing.
            if (!TextUtils.isEmpty(message.getContent())) {
                JSONObject jsonObject = new JSONObject(message.getContent());//获取消息类型，以此分类告警
                String sn;
                // Missing "sn" or "devid" become empty strings rather than exceptions, so the
                // device branches can still build a Device; only the keys read with getString
                // below are mandatory.
                if (jsonObject.has("sn")) {
                    sn = jsonObject.getString("sn");
                } else {
                    sn = "";
                }
                String devId;
                if (jsonObject.has("devid")) {
                    devId = jsonObject.getString("devid");
                } else {
                    devId = "";
                }

                // "type" is required: if it is missing, getString throws JSONException, which the
                // outer catch shows as a toast, and no branch runs.
                int msgType = Integer.parseInt(jsonObject.getString("type"));
                switch (msgType) {
                    case 51:
                    case 53:
                        //收到camera 推送弹出发现图像
                        Intent cameraFind = new Intent(context, ShareWindowActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("receive_camera", true);
                        cameraFind.putExtras(mBundle);
                        // A receiver context is not an Activity, so every startActivity in this
                        // class needs FLAG_ACTIVITY_NEW_TASK to be allowed.
                        cameraFind.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(cameraFind);
                        break;
                    case 54:
                        //发送消息刷新界面显示
                        LocalInterface.UpdateDeviceFraListListener mUpdateDeviceFraListInterFaces = LocalInterface.getInstance().getUpdateDeviceFraListAcListener();
                        // The LocalInterface listeners are null when no matching screen has
                        // registered one, so each refresh is skipped rather than failing.
                        if (mUpdateDeviceFraListInterFaces != null) {
                            mUpdateDeviceFraListInterFaces.updateDeviceFraList();
                        }
                        LocalInterface.UpdateCameraAcListListener mUpdateCameraInterFaces = LocalInterface.getInstance().getUpdateCameraListAcListener();
                        if (mUpdateCameraInterFaces != null) {
                            mUpdateCameraInterFaces.updateShareAcList(Constants.SHARE_TYPE_CAMERA);
                        }
                        break;
                    // Type 55 is recognised but deliberately does nothing on tap.
                    case 55:
                        break;
                    case 56:
                        Intent i = new Intent(context, CommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_CHANGEGATEWAY");
                        i.putExtras(bundle);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        // The gateway change screen opens for any sn, but the gateway delete
                        // broadcast goes out only when the pushed sn equals Global.sncode.
                        if (Global.sncode.equals(sn)) {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.allevel.gateway.delete"));
                        }
                        break;
                    case 57://燃气告警

                        // The three sensor branches (57, 65, 64) build the same kind of Device:
                        // the sn, devid both as a string and as uid bytes from Util.getUidBytes, a
                        // sensor attribute from AttrIdEnum, and fixed device and profile ids.
                        Device device1 = new Device();
                        device1.setDeviceSnid(sn);
                        device1.setuID(devId);
                        device1.setuId(Util.getUidBytes(devId));
                        device1.setAtrrId((short) AttrIdEnum.GAS_SENSOR.getVal());
                        device1.setDeviceId(Util.hex2byte("0402"));
                        device1.setProfileId(Util.hex2byte("0104"));
                        // The warning message is produced and the warn list broadcast is sent
                        // before the list screen is started; each sensor branch passes its own
                        // fixed code, 10002 here, 10003 for CO and 10004 for smoke.
                        Util.getGasSensorWarningMsg(device1.getuId(), (byte) 1, context, (short) 10002);
                        notifyUpdateWarningList(context);
                        Intent i10 = new Intent(context, DeviceWarnListActivity.class);
                        Bundle bundle10 = new Bundle();
                        bundle10.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                        bundle10.putSerializable("BUNDLE_MODEL", device1);
                        i10.putExtras(bundle10);
                        i10.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i10);
                        break;
                    case 65://CO告警

                        Device device = new Device();
                        device.setDeviceSnid(sn);
                        device.setuID(devId);
                        device.setuId(Util.getUidBytes(devId));
                        device.setAtrrId((short) AttrIdEnum.CO_SENSOR.getVal());
                        device.setDeviceId(Util.hex2byte("0402"));
                        device.setProfileId(Util.hex2byte("0104"));
                        Util.getCOSensorWarningMsg(device.getuId(), (byte) 1, context, (short) 10003);
                        notifyUpdateWarningList(context);

                        // Only the CO branch asks the application to reconnect, tagged
                        // "Notifacation", before opening the warn list.
                        BaseApplication.getApplication().reConnect("Notifacation");

                        Intent i1 = new Intent(context, DeviceWarnListActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                        bundle1.putSerializable("BUNDLE_MODEL", device);
                        i1.putExtras(bundle1);
                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i1);
                        break;
                    case 64://烟雾告警

                        Device device2 = new Device();
                        device2.setDeviceSnid(sn);
                        device2.setuID(devId);
                        device2.setuId(Util.getUidBytes(devId));
                        device2.setDeviceId(Util.hex2byte("0402"));
                        device2.setProfileId(Util.hex2byte("0104"));
                        device2.setAtrrId((short) AttrIdEnum.FIRE_SENSOR.getVal());
                        Util.getFireSensorWarningMsg(device2.getuId(), (byte) 1, context, (short) 10004);
                        notifyUpdateWarningList(context);

                        Intent i2 = new Intent(context, DeviceWarnListActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                        bundle2.putSerializable("BUNDLE_MODEL", device2);
                        i2.putExtras(bundle2);
                        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i2);
                        break;
                    case 66://door lock
                        Device device3 = new Device();
                        device3.setDeviceSnid(sn);
                        device3.setuID(devId);
                        device3.setuId(Util.getUidBytes(devId));
                        device3.setType(DeviceTypeEnum.DOORLOCK.getVal());
                        //通过uid获取subid
                        String snid = Util.uidByteToInt(device3.getuId()) + "";
                        // The sub id comes from the local database by uid and must parse as an int
                        // for setDeviceSubId, so the lock must already be stored locally.
                        String deviceSubId = BaseApplication.getApplication().getDBHelper().getDeviceSubIdByUid(Util.getUid(device3.getuId()));
                        device3.setDeviceSubId(Integer.parseInt(deviceSubId));
                        int attrId1 = Integer.parseInt(jsonObject.getString("attrId"));
                        device3.setAtrrId((short) attrId1);
                        // Attribute ids 5 and 6 go to the abnormal alarm record screen; any other
                        // attribute opens the password unlock task in CommonActivity. The same 5/6
                        // test appears in types 67 and 69.
                        if (attrId1 == 5 || attrId1 == 6) {
                            Intent exceptionIntent = new Intent(context, AbnormalAlarmRecordActivity.class);
                            Bundle mBundle7 = new Bundle();
                            mBundle7.putSerializable("BUNDLE_MODEL", device3);
                            mBundle7.putByteArray("uid", device3.getuId());
                            mBundle7.putString("sn", sn);
                            mBundle7.putBoolean("needSkipToOtherView", false);
                            exceptionIntent.putExtras(mBundle7);
                            exceptionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(exceptionIntent);
                        } else {
                            Map<String, String> lock = new HashMap<>();
                            // The map holds one entry whose value is a single-quoted JSON-like
                            // string with an empty lock_pwd and unlockMode '2'; unLockPass is then
                            // read back from it through Util.getValueByAttr.
                            lock.put(snid, "{'lock_uid':'" + deviceSubId + "','lock_pwd':'','unlockMode':'2'}");
                            String unLockPass = Util.getValueByAttr(lock.get(snid), "lock_pwd");
                            Intent i3 = new Intent(context, CommonActivity.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_UNLOCKDOOR");
                            bundle3.putString(UNLOCK_TYPE, UNLOCK_TYPE_PASSWORD);
                            // HashMap implements Serializable, which is why the Map can be cast
                            // and put into the bundle.
                            bundle3.putSerializable("data", (Serializable) lock);
                            bundle3.putBoolean("hasPass", true);
                            bundle3.putString("unLockPass", unLockPass);
                            bundle3.putString("snid", snid);
                            bundle3.putSerializable("BUNDLE_MODEL", device3);
                            i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i3.putExtras(bundle3);
                            context.startActivity(i3);
                        }
                        break;
                    case 67:
                        Device device4 = new Device();
                        device4.setDeviceSnid(sn);
                        device4.setuID(devId);
                        device4.setuId(Util.getUidBytes(devId));
                        int attrId = Integer.parseInt(jsonObject.getString("attrId"));
                        device4.setAtrrId((short) attrId);
                        // Types 67 and 69 default to the exception warn list and switch to the
                        // abnormal record screen only for attribute 5 or 6.
                        Class toactivity = ExceptionWarnListActivity.class;
                        if (attrId == 5 || attrId == 6) {
                            toactivity = AbnormalAlarmRecordActivity.class;
                        }

                        Intent i4 = new Intent(context, toactivity);
                        Bundle bundle4 = new Bundle();
                        bundle4.putSerializable("BUNDLE_MODEL", device4);
                        bundle4.putString("sn", sn);
                        bundle4.putByteArray("uid", device4.getuId());
                        bundle4.putBoolean("needSkipToOtherView", false);
                        i4.putExtras(bundle4);
                        i4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i4);
                        break;
                    case 68:

                        Device device5 = new Device();
                        device5.setDeviceSnid(sn);
                        device5.setuID(devId);
                        device5.setuId(Util.getUidBytes(devId));
                        // Unlike the (short) casts in types 66, 67 and 69, Short.parseShort
                        // rejects values outside the short range instead of wrapping them (a cast
                        // turns 70000 into 4464).
                        device5.setAtrrId(Short.parseShort(jsonObject.getString("attrId")));
                        Intent i5 = new Intent(context, AbnormalAlarmRecordActivity.class);
                        Bundle bundle5 = new Bundle();
                        bundle5.putSerializable("BUNDLE_MODEL", device5);
                        bundle5.putByteArray("uid", device5.getuId());
                        bundle5.putString("sn", sn);
                        bundle5.putBoolean("needSkipToOtherView", false);
                        i5.putExtras(bundle5);
                        i5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i5);
                        break;
                    // Same routing and extras as type 67.
                    case 69:
                        Device device6 = new Device();
                        device6.setDeviceSnid(sn);
                        device6.setuID(devId);
                        device6.setuId(Util.getUidBytes(devId));
                        int attrId2 = Integer.parseInt(jsonObject.getString("attrId"));
                        device6.setAtrrId((short) attrId2);
                        Class toactivity2 = ExceptionWarnListActivity.class;
                        if (attrId2 == 5 || attrId2 == 6) {
                            toactivity2 = AbnormalAlarmRecordActivity.class;
                        }

                        Intent i6 = new Intent(context, toactivity2);
                        Bundle bundle6 = new Bundle();
                        bundle6.putSerializable("BUNDLE_MODEL", device6);
                        bundle6.putString("sn", sn);
                        bundle6.putByteArray("uid", device6.getuId());
                        bundle6.putBoolean("needSkipToOtherView", false);
                        i6.putExtras(bundle6);
                        i6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i6);
                        break;
                    case 72:
                    case 73:
                    case 80:
                    case 81:
                    case 83:
                    case 84:/*webcat 告警*/
                        // The device number is looked up by sn in the local database; if none is
                        // found, nothing opens for these camera alarm types.
                        String deviceno = BaseApplication.getApplication().getDBHelper().getDeviceNoBySn(sn);
                        String imgUrl = jsonObject.optString("imgUrl");
                        if (!TextUtils.isEmpty(imgUrl)) {
                            // The regex "\\\\" matches a single backslash, so escaped slashes are
                            // stripped for the log only, e.g. "a\/b" logs as "a/b"; the URL is not
                            // passed on.
                            Log.e("message", imgUrl.replaceAll("\\\\", ""));
                        }
                        if (!TextUtils.isEmpty(deviceno)) {
                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setDeviceno(deviceno);
                            deviceBean.setSn(sn);
                            Intent intentPicture = new Intent(context,CatEyeMainInfoActivity.class);
                            intentPicture.putExtra("deviceBean",deviceBean);
                            intentPicture.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentPicture);
                        }
                        break;
                    case 161:
                    case 162:
                        KLog.e("推送点击：" + message.getContent());
                        String nbDeviceId = null;
                        String nbDeviceSubId = null;
                        String imei = null;
                        // The three reads share one try block, so a missing key leaves that field
                        // and the ones after it null, e.g. no "imei" keeps both ids but a null
                        // imei, and the screen is still launched.
                        try {
                            nbDeviceId = jsonObject.getString("deviceId");
                            nbDeviceSubId = jsonObject.getString("deviceSubId");
                            imei = jsonObject.getString("imei");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The device type is looked up from the database by sn and passed together
                        // with the possibly null ids; the last argument is true here.
                        DoorLockInformationNbActivity.launchNbActivity(context, nbDeviceId, nbDeviceSubId,
                                BaseApplication.getApplication().getDBHelper().getDeviceTypeBySn(sn), imei, true);
                        break;
                }
            }
        } catch (JSONException e) {
            // Parse failures on tap are shown to the user as the raw exception text in a short
            // toast.
            e.printStackTrace();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs when a notification is shown: it records pictures, sounds the alarm or notifies open
     * screens by local broadcast, and opens a screen only for a recent call request (type 71).
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        try {
            if (!TextUtils.isEmpty(message.getContent())) {
                JSONObject jsonObject = new JSONObject(message.getContent());
                // currentTime stays null when absent; only type 71 uses it, and there a null value
                // skips the call screen.
                String mCurrentTime = null;
                if (jsonObject.has("currentTime")) {
                    mCurrentTime = jsonObject.getString("currentTime");
                }
                // sn defaults to an empty string here, but type 71 reads "sn" again with
                // getString, so that branch still needs the key.
                String sn = jsonObject.has("sn") ? jsonObject.getString("sn") : "";
                int msgType = Integer.parseInt(jsonObject.getString("type"));
                switch (msgType) {
                    case 1:
                        // The formatted time is split at spaces into date and time parts, so
                        // Util.timestamp2timeStr must return a string with at least one space or
                        // index 1 is out of range.
                        String recordTime = Util.timestamp2timeStr(jsonObject.getString("time"));
                        String dateNow = recordTime.split(" ")[0];
                        String timeNow = recordTime.split(" ")[1];
                        String fileUrl = jsonObject.getString("url");
                        // The newest picture record is kept in the warningPicInfo field and then
                        // saved to the database.
                        warningPicInfo = new WarningPicInfo(fileUrl, jsonObject.getString("uid"),
                                timeNow, dateNow);
                        BaseApplication.getApplication().getDBHelper().saveAlarmPicture(warningPicInfo);
                        break;
                    // For these alarm types, arrival only sounds the alarm; the tap handler does
                    // the navigation. Door lock type 66 has no arrival branch, so it plays no
                    // sound.
                    case 57:
                    case 64:
                    case 65:
                    case 67:
                    case 68:
                    case 69:
                        alarm(context);
                        break;
                    case 161: {
                        KLog.e("收到推送：" + message.toString());
                        // Screens listening for this action receive the lock's deviceId when an
                        // illegal fingerprint alarm arrives.
                        Intent doorLockAlarmIntent = new Intent("com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.ILLEGAL_FINGERPRINT_ALARM");
                        doorLockAlarmIntent.putExtra("deviceId", jsonObject.getString("deviceId"));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(doorLockAlarmIntent);
                        //非法指纹告警
                        if (jsonObject.has("sound")) {
                            alarm(context);
                        }
                    }
                    break;
                    case 162://解锁完成
                    {
                        KLog.e("收到推送：" + message.toString());
                        String deviceId = jsonObject.getString("deviceId");
                        String deviceSubId = jsonObject.getString("deviceSubId");
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setDeviceId(deviceId);
                        deviceBean.setDevicceSubId(deviceSubId);
                        Intent doorLockAlarmIntent = new Intent("com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.OPEN_DOOR_SUCCESS");
                        // The bean is stored under its simple class name, "DeviceBean", which
                        // receivers must use as the extra key.
                        doorLockAlarmIntent.putExtra(DeviceBean.class.getSimpleName(), deviceBean);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(doorLockAlarmIntent);
                    }
                    break;
                    case 71:/*网络猫-咚咚咚-通话请求推送提醒*/
                        //关闭接听界面。
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.allevel.cat.eye.close"));
                        // The close broadcast has already been sent before this read, so a missing
                        // "sn" still closes the answer screen and then falls to the outer catch.
                        String snValue = jsonObject.getString("sn");
                        try {
                            if (!TextUtils.isEmpty(mCurrentTime)) {
                                // No new call screen is opened while BaseApplication.catCallUiUp
                                // reports one already showing.
                                if (!BaseApplication.catCallUiUp) {
                                    // The age is in whole minutes by integer division: a push sent
                                    // 119999 ms ago gives 119 s, then 1 minute, and opens the
                                    // call; one sent 150000 ms ago gives 2 minutes and is dropped.
                                    long time = (System.currentTimeMillis() - Long.parseLong(mCurrentTime)) / 1000 / 60;
                                    Log.e("MessageArrived time", "" + time);
                                    if (time < 2) {//两分钟内的数据
                                        //清除消息
                                        MiPushClient.clearNotification(context);
                                        Intent intentCall = new Intent(context, CatEyeCallActivity.class);
                                        intentCall.putExtra("sn", snValue);
                                        intentCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intentCall);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 72:
                    case 73:
                    case 80:
                    case 81:
                    case 83:
                    case 84:
                        // Camera alarm arrivals only broadcast the sn to listening screens;
                        // opening the picture screen happens on tap.
                        Intent intentApp = new Intent();
                        intentApp.setAction("com.allevel.cat.eye.alarm");
                        intentApp.putExtra("sn", sn);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentApp);
                        break;
                }

            }
        } catch (JSONException e) {
            // Unlike the tap handler, arrival parse errors are only logged, with no toast.
            e.printStackTrace();
        }
    }

    /**
     * Uploads the MiPush registration id for the stored user name through OkGoHttpClient; it is
     * public and static, so it can be called outside this receiver.
     */
    public static void refreshPushToken(Context context) {
        String regId = MiPushClient.getRegId(context.getApplicationContext());
        String name = BaseApplication.getApplication().getString("userName");
        String pass_preferences = BaseApplication.getApplication().getString(BaseApplication.USERPASS_PREFERENCES);
        // The registration id, the stored user name and the stored password must all be non-empty;
        // the password is checked but not sent, so nothing is uploaded while logged out.
        if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass_preferences)) {
            OkGoHttpClient.refreshPushToken(name, regId);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Only a successful "register" command, result code 0, triggers the token upload; other
        // commands and failures are ignored.
        if ("register".equals(message.getCommand())) {
            if (message.getResultCode() == 0L) {
                refreshPushToken(context);
            }
        }
    }

    /**
     * Intentionally empty: the registration outcome is handled in onCommandResult instead.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

    }

    /**
     * 推送SDK请求权限时回调，启动权限申请页面。
     *
     * @param context
     * @param permissions 需要申请的权限
     */
    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // The SDK's default handling runs first, then the requested permissions are logged.
        super.onRequirePermissions(context, permissions);
        Log.e("onRequirePermissions", "onRequirePermissions is called. need permission" + arrayToString(permissions));
        // Runtime permission requests exist from API 23, so the permission screen opens only when
        // both the device and the app's target SDK are at least M and the array is non-empty.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (context.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.M) {
                if (null != permissions && permissions.length > 0) {
                    Intent intent = new Intent(context, PermissionActivity.class);
                    intent.putExtra("permissions", permissions);
                    // The permission screen starts in a new task and is kept out of the recents
                    // list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Joins permission names with a leading space and a space after each name, e.g. {"a","b"}
     * gives " a b ", for the log line above.
     */
    public String arrayToString(String[] permissions) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        for (String perm : permissions) {
            sb.append(perm);
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Holds the last alarm picture record built by a type 1 arrival; it is replaced on each one.
     */
    WarningPicInfo warningPicInfo = null;

    /**
     * Sends the warn message update action through LocalBroadcastManager, so only receivers inside
     * this app's process get it; the sensor tap branches call it before opening the warn list.
     */
    private void notifyUpdateWarningList(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.zontck.smartdevicecontrol.updatewarnmessage");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Plays the alarm ring and runs one vibration cycle; arrival types 57, 64, 65, 67, 68, 69 and
     * 161 with "sound" call it, and the next notification tap stops the ring.
     */
    private void alarm(Context context) {
        SoundManager mSoundManager = new SoundManager(context);
        //设置音量
        mSoundManager.setSoundValue(100);
        // A ring that is already playing is stopped first, so repeated alarms restart it instead
        // of overlapping.
        if (MediaPlayerUtil.isPlaying())
            MediaPlayerUtil.stop();
        // Android reads the first value as the wait before vibrating, then alternates on and off:
        // wait 3 s, vibrate 1 s, pause 2 s, vibrate 3 s, pause 1 s, vibrate 2 s, 12 s in all.
        long[] pattern = {3000, 1000, 2000, 3000, 1000, 2000};   //停止 开启 停止 开启
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A repeat index of -1 plays the pattern once without looping.
        vibrator.vibrate(pattern, -1);
        // The ring plays the "alarm_ring.mp3" asset through MediaPlayerUtil with true as the third
        // argument; MediaPlayerUtil.stop at the start of the tap handler ends it.
        MediaPlayerUtil.start(context, "alarm_ring.mp3", true);
    }
}
