/*
 * Starts the gateway link, push registration and app-wide local broadcast receivers in onCreate,
 * then serves as the shared store for the rest of the app. Static fields hold the login state, the
 * device, remote, IR and scene lists, and UI flags that screens read and write. Instance methods
 * wrap the default preferences, a separate camera preference file and a lazily opened database.
 * One receiver rebuilds mList from each device-list broadcast, one turns sensor reports into
 * warnings, and one downloads and installs an app update. The static getters return the instance
 * stored in onCreate, so they return null before it runs.
 */
package com.allevel.smartdevicecontrol;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.PushUtils;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;
import com.allevel.smartdevicecontrol.util.simpleconfig.AESCrypt;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.valletix.n_life.Serial;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.DoorlockUser;
import com.valletix.n_life.utils.Global;
import cz.msebera.android.httpclient.Header;
import java.io.File;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * The application: holds the one gateway link (Serial), the local database, the logged-in user,
 * the device lists the screens share, and the app's preferences.
 */
public class BaseApplication extends Application {

    public static final int THEME_DARK = 0;

    /**
     * Keys under which saveUserInfo stores the account and reConnect reads it back.
     */
    public static final String USERNAME_PREFERENCES = "username_preferences";
    public static final String USERPASS_PREFERENCES = "userpass_preferences";
    public static final String FIRSTRUN_PREFERENCES = "firstrun_preferences";
    /**
     * Name of a separate preference file that holds the per-uid notify flags.
     */
    private static final String CAMERA_PREFERENCES = "camera_preferences";
    /**
     * Notification channel id, created in showNotification on Android O and later.
     */
    private static final String CHANNEL_ID = "smartdevicecontrol";

    public static LoginInfo loginInfo;
    public static String TOKEN = "";
    /** Gateway devices, IR hubs, remotes and scenes as the screens last loaded them. */
    public static List<Device> mList = new Vector<Device>();
    public static ArrayList<Device> mRCList = new ArrayList<Device>();
    public static ArrayList<Device> mIRList = new ArrayList<Device>();
    public static ArrayList<Sence> mSenceList = new ArrayList<Sence>();

    /**
     * In this class only isUpdateApp is changed, and only by the update receiver, which clears it.
     */
    public static int MREQUESTCODE = 0;
    public static boolean socketStates = true;
    public static boolean isUpdateApp = false;
    public static boolean isAddCameraOk = false;
    public static boolean needRefreshCameraList = false;
    public static boolean catCallUiUp = false;
    public static Bundle addCameraBundle;
    public static float currentGaVersion;

    /**
     * Set in onCreate; the static getters and the toast helpers depend on it.
     */
    private static BaseApplication instance;
    /**
     * The gateway link object comes from the library's own application singleton; reConnect and
     * getDevice run their calls through it.
     */
    private static Serial serial;

    private DBHelper dbHelper;
    private SharedPreferences preferences;
    private boolean verifiedPass;
    private Drawable drawable;
    /**
     * Starts as an empty list rather than null; the setter swaps in the caller's list object.
     */
    private List<DoorlockUser> doorLockUserList = new ArrayList<DoorlockUser>();
    /**
     * Notification ids start at 100 and are shared by sensor warnings and showCzNotify; each use
     * post-increments the counter so one alert does not replace another.
     */
    private int notifyId = 100;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the setup below, so the static getters work from this point on.
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // serial has to be set before the receivers or reConnect and getDevice can use it.
        serial = com.valletix.n_life.BaseApplication.getInstance();
        serial.setmContext(this);
        PushUtils.registerPush(this);
        // The receivers are registered on the application, so they keep listening for as long as
        // the process lives.
        registerGatewayReceivers();
        registerUpdateAppReceiver();
    }

    /**
     * Keeps mList as the gateway last listed its devices (SerialSub sends the list as "dinfo",
     * action 2), before the screens' own receivers of the same action read it, and stores each
     * sensor report as a warning with its notification.
     */
    private void registerGatewayReceivers() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only action 2 of the callback broadcast carries a device list; every other
                // action is ignored here.
                if (intent.getIntExtra("com.zontck.smartdevicecontrol.action", 0) != 2) {
                    return;
                }
                @SuppressWarnings("unchecked")
                List<DeviceInfo> infos = (List<DeviceInfo>) intent.getSerializableExtra("dinfo");
                // The new list is built in full before mList changes, so an exception partway
                // through leaves the previous list in place.
                List<Device> devices = new ArrayList<Device>();
                for (DeviceInfo info : infos) {
                    Device device = new Device();
                    device.setDeviceId(info.getDeviceId());
                    device.setDeviceName(info.getDeviceName());
                    device.setAtrrId(info.getAtrrId());
                    device.setuId(info.getuId());
                    device.setProfileId(info.getProfileId());
                    device.setRecentValue(info.getRecentValue());
                    // The state is byte 1 of the latest value, or 0 when no value has been
                    // reported yet.
                    device.setDeviceState(info.getRecentValue() == null ? 0 : info.getRecentValue()[1]);
                    device.setIEEE(info.getIEEE());
                    device.setType(info.getType());
                    // The final type is derived from the fields set above, so this line must stay
                    // after them; the result must parse as an int.
                    device.setDeviceType(Integer.parseInt(DeviceDefineType.getDeviceFinalType(device)));
                    device.setuType("T");
                    // Every device is tagged with Global.sncode as the library holds it at that
                    // moment.
                    device.setDeviceSnid(Global.sncode);
                    devices.add(device);
                }
                // mList is cleared and refilled in place, so screens that hold the same list
                // object see the new contents.
                mList.clear();
                mList.addAll(devices);
            }
        }, new IntentFilter("com.zontck.smartdevicecontrol.callback"));
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing attrId or state defaults to 0, and each report takes a fresh
                // notification id.
                Util.setWarningMsg(intent.getShortExtra("attrId", (short) 0), null,
                        intent.getByteArrayExtra("uid"), intent.getByteArrayExtra("recentValue"),
                        BaseApplication.this, intent.getByteExtra("state", (byte) 0), notifyId++);
            }
        }, new IntentFilter(Constants.ACTION_CALLBACK_SENSORREPORT));
    }

    /**
     * The update buttons of VersionInfoFragment broadcast the new version's address ("fileUrl") inside the app:
     * download it and hand the file to the installer.
     */
    private void registerUpdateAppReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Starts one download per broadcast, saving to the file Util.getDownLoadFile
                // gives.
                HttpClient.downloadFile(intent.getStringExtra("fileUrl"), new FileAsyncHttpResponseHandler(Util.getDownLoadFile()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        // The flag is cleared on success and on failure alike; only a completed
                        // download goes to the installer.
                        isUpdateApp = false;
                        Util.installApk(BaseApplication.this, file.getPath());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                        isUpdateApp = false;
                    }
                });
            }
        }, new IntentFilter(Constants.ACTION_CALLBACK_UPDATEAPP));
    }

    /**
     * Both getters return the same instance.
     */
    public static BaseApplication getApplication() {
        return instance;
    }

    public static BaseApplication getAppContext() {
        return instance;
    }

    public static Serial getSerial() {
        return serial;
    }

    /**
     * The local database, opened on first use.
     */
    public synchronized DBHelper getDBHelper() {
        // synchronized keeps callers on different threads from creating the helper twice.
        if (dbHelper == null) {
            dbHelper = new DBHelper(this);
        }
        return dbHelper;
    }

    public static void showShortToast(int resId) {
        // The application is used as the context, so no activity is needed.
        Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(String text) {
        Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        Toast.makeText(instance, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Applies the language setting: 1 is Chinese, 2 is English, anything else follows the system.
     */
    public static void setAppLanguage(Context context, int language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (language == 1) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language == 2) {
            config.locale = Locale.ENGLISH;
        } else {
            config.locale = Locale.getDefault();
        }
        // The configuration is updated in place, so only resources loaded after this call use the
        // new locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Logs in to the cloud and the gateway relay again with the stored account, off the main thread.
     */
    public void reConnect(String from) {
        final String userName = getString(USERNAME_PREFERENCES);
        final String password;
        try {
            // saveUserInfo encrypts the password with the same key string; if decryption throws,
            // the reconnect is skipped without notice.
            password = AESCrypt.decrypt("AES_KEY_PLACEHOLDER", getString(USERPASS_PREFERENCES));
        } catch (Exception e) {
            return;
        }
        // Missing preferences read as empty strings, so a device with no saved account stops here.
        if (userName.equals("") || password.equals("")) {
            return;
        }
        // The login is a network call, so each reConnect runs it on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passes an empty third argument, then the push token, the platform name "android"
                // and the app language.
                serial.connectRemoteZll(userName, password, "", PushUtils.getPushToken(BaseApplication.this), "android", Util.getLanguage());
            }
        }).start();
    }

    /**
     * Asks the gateway for its device list; the reply comes back through the gateway callbacks.
     */
    public void getDevice() {
        // Runs on a new thread; when the reply arrives as action 2, the first receiver in
        // registerGatewayReceivers refreshes mList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                serial.getDevices();
            }
        }).start();
    }

    /**
     * Stores the account for the next start; the password is kept encrypted.
     */
    public void saveUserInfo(LoginInfo info) throws Exception {
        putString(USERNAME_PREFERENCES, info.getUserName());
        // If encryption throws, the name has already been saved but the password has not.
        putString(USERPASS_PREFERENCES, AESCrypt.encrypt("AES_KEY_PLACEHOLDER", info.getPassword()));
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public SharedPreferences getCamSharePreferences() {
        return getSharedPreferences(CAMERA_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true, so a key that was never written counts as the first run.
     */
    public boolean getIsfirstRunDataBoolean(String key) {
        return preferences.getBoolean(key, true);
    }

    /**
     * Missing keys read as "", which reConnect treats as no saved account.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getNotifyWhetherShow(String uid) {
        // Each uid has its own flag, stored as "notify_" plus the uid; it defaults to true, so
        // notifications show until they are turned off.
        return getCamSharePreferences().getBoolean("notify_" + uid, true);
    }

    public void putNotifyWhetherShow(String uid, boolean show) {
        getCamSharePreferences().edit().putBoolean("notify_" + uid, show).apply();
    }

    public boolean isVerifiedPass() {
        return verifiedPass;
    }

    public void setVerifiedPass(boolean verifiedPass) {
        this.verifiedPass = verifiedPass;
    }

    /**
     * Alarm notifications on or off: the preference Util.setWarningMsg reads before it notifies.
     */
    public void setIsNeedNotifi(boolean isNeedNotifi) {
        // Stored in the default preferences under "isNeedNotifi".
        putBoolean("isNeedNotifi", isNeedNotifi);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public List<DoorlockUser> getDoorLockUserList() {
        return doorLockUserList;
    }

    public void setDoorLockUserList(List<DoorlockUser> doorLockUserList) {
        this.doorLockUserList = doorLockUserList;
    }

    public void showNotification(int id, PendingIntent intent, String title, String text) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating the channel again with the same id does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true);
        // A notification with an id that is already showing is replaced, so separate alerts need
        // distinct ids.
        manager.notify(id, builder.build());
    }

    /**
     * Shows an alarm notification, each under its own id.
     */
    public void showCzNotify(PendingIntent intent, String title, String text) {
        showNotification(notifyId++, intent, title, text);
    }
}
