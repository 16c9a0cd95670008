package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.SuccessActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.cateye.CatEyeAddStep1;
import com.allevel.smartdevicecontrol.activity.area.adddevice.cateye.CatEyeAddStep2;
import com.allevel.smartdevicecontrol.activity.area.adddevice.cateye.CatEyeAddStep3;
import com.allevel.smartdevicecontrol.activity.area.adddevice.cateye.CatEyeTypeActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAddFaceActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAddMemberUserActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAiFaceInfoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAiFunctionActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAlarmPhoneSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAlarmSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeCallActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeCloudStorageActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeCloudStorageOrderActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeDeviceHistoryRecordActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeDeviceInfoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeSavingPowerActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeSecurityCenterActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeSwitchNetWorkActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeDoorBellSelectActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeLiveInfoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyePhotoViewerActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyePicVideoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeMainInfoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeUserManagerActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeVideoPlayBackVideoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeWallPaperSelectActivity;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.fragment.area.MainAreaFragment;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeLocalDataBean;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.util.ApiConsts;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.WifiConnectManager;
import com.google.gson.JsonParser;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.valletix.n_life.utils.Global;

import cz.msebera.android.httpclient.Header;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * Door-viewer ("cat eye") jobs against the stand-in cloud. The viewer's P2P link cannot connect
 * here: bindService gets the binder P2PService.onBind returns, as on a phone, and the jobs end at
 * the call the app makes. The settings screens open with the extras the viewer's home screen
 * builds for them.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorViewerJobsTest {

    private static final String PASSWORD = "viewer2026";

    private final Phone phone = new Phone();
    private P2PService.P2PCam cam;

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** As a phone does: binding P2PService hands its P2PCam binder to the screen. */
    @Before
    public void p2pServiceBinds() {
        cam = p2pService();
    }

    /** A new P2PService, whose P2PCam binder bindService hands on from now on; that binder. */
    static P2PService.P2PCam p2pService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, P2PService.class);
        P2PService.P2PCam cam = (P2PService.P2PCam) Robolectric.buildService(P2PService.class).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, P2PService.class), cam);
        return cam;
    }

    /** Each row of the viewer's settings opens its screen. */
    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        int[] rows = {R.id.text_member_management, R.id.ai_mode_tv, R.id.alarm_setting_tv, R.id.doorbell_setting_tv,
                R.id.wall_paper_tv, R.id.device_cloudstorage_tv, R.id.saving_mode_tv, R.id.switch_wifi_tv, R.id.history_tv,
                R.id.security_center_tv};
        Class<?>[] screens = {CatEyeUserManagerActivity.class, CatEyeAiFunctionActivity.class, CatEyeAlarmSettingActivity.class,
                CatEyeDoorBellSelectActivity.class, CatEyeWallPaperSelectActivity.class, CatEyeCloudStorageActivity.class,
                CatEyeSavingPowerActivity.class, CatEyeSwitchNetWorkActivity.class, CatEyeDeviceHistoryRecordActivity.class,
                CatEyeSecurityCenterActivity.class};
        for (int i = 0; i < rows.length; i++) {
            openSettings(phone, sn);
            Activity next = phone.tap(rows[i]);
            assertTrue(phone.describe(), screens[i].isInstance(next));
        }
    }

    /**
     * Unbinding the viewer from its settings (its row on the home screen, which names
     * it by its sn until it is renamed) goes back to the main screen, which no longer lists it, and
     * the cloud no longer binds it.
     */
    @Test
    public void unbindViewerReturnsToMainScreen() throws Exception {
        String owner = HomeScreenJobsTest.logInWithGateway(phone);
        String sn = bindViewer(phone, owner);
        assertTrue(ownedViewers(owner).contains(sn));
        openSettingsFromHome(phone, sn);
        phone.tap(R.id.btn_delete);
        phone.waitForScreen(MainActivity.class);
        assertFalse(ownedViewers(owner).contains(sn));
        HomeScreenJobsTest.waitUntilGone(phone, sn);
    }

    /** The gateway's doorbell push (type 71) opens the call screen for that viewer. */
    @Test
    public void doorbellPushOpensCallScreen() throws Exception {
        phone.startApp();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.allevel.cat.eye.push").setPackage(app.getPackageName());
        push.putExtra("type", 71);
        push.putExtra("sn", "CE" + System.nanoTime());
        app.sendBroadcast(push);
        Phone.idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened on the doorbell push", call);
        assertEquals(CatEyeCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(push.getStringExtra("sn"), call.getStringExtra("sn"));
    }

    /** Fault: a call answered within its first second still fetches the viewer and connects to it. */
    @Test
    public void callAnsweredAtOnceConnects() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        final String did = did(sn);
        open(phone, new Intent().setClass(phone.current(), CatEyeCallActivity.class).putExtra("sn", sn));
        phone.tap(R.id.accept_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));   // the screen checks the service after 1 s
        phone.waitUntil("the call connects to the viewer", new Phone.Condition() {
            @Override
            public boolean holds() {
                return did.equals(cam.getCurrentDid());
            }
        });
        phone.tap(R.id.hang_up_tv);
        phone.closeAll();   // no call screen stays up for the next test's doorbell
    }

    /** Fault: stop and play/pause on a recording's playback screen (its layout's onClick) reach the viewer's P2P service. */
    @Test
    public void playbackStopAndPause() throws Exception {
        Activity start = phone.startApp();
        CatEyeVideoPlayBackVideoActivity playback = (CatEyeVideoPlayBackVideoActivity) open(phone,
                new Intent(start, CatEyeVideoPlayBackVideoActivity.class).putExtra("pathType", "path")
                        .putExtra("path", ApiConsts.getHttpUrl() + "/P_clip.mp4").putExtra("fileName", "clip.mp4"));
        playback.findViewById(R.id.btn_stop).performClick();
        playback.findViewById(R.id.video_play_control_iv).performClick();
        Phone.idle();
        assertFalse(phone.describe(), playback.isFinishing());
    }

    /**
     * The add-viewer screen's button opens step 1 (after the permissions); step 1 takes the code on
     * the viewer, sends the user to the Wi-Fi settings to join the viewer's hotspot, then goes on;
     * step 2 picks the home Wi-Fi and hands SSID, password and code to step 3, which provisions the
     * viewer over its hotspot.
     */
    @Test
    public void addViewerStepsToWifi() throws Exception {
        Activity start = phone.startApp();
        start.startActivity(new Intent(start, CatEyeTypeActivity.class));
        phone.follow();
        toHomeWifi(phone, "ab12cd34", "garden42");
        phone.find(R.id.add_cateye_next_bt).performClick();
        Intent step3 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(phone.describe(), step3);
        assertEquals(CatEyeAddStep3.class.getName(), step3.getComponent().getClassName());
        assertEquals("AB12CD34", step3.getStringExtra("deviceSn"));
        assertEquals("HomeNet", step3.getStringExtra("wifiSSID"));
        assertEquals("garden42", step3.getStringExtra("wifiPass"));
    }

    /**
     * Fault: on step 2 the user picks the second of two networks, leaves the app a moment and
     * comes back (the screen scans again); Next hands step 3 the network the list shows, not the
     * first one.
     */
    @Test
    public void pickedWifiKeptAfterRescan() throws Exception {
        Activity start = phone.startApp();
        start.startActivity(new Intent(start, CatEyeTypeActivity.class));
        phone.follow();
        toHomeWifi(phone, "ab12cd34", "garden42");
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        ScanResult attic = new ScanResult();
        attic.SSID = "Attic";
        attic.capabilities = "[WPA2-PSK-CCMP][ESS]";
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>(Arrays.asList(home, attic)));   // each scan its own list
        leaveAndReturn(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));   // step 2 reads the scan after 2 s
        Spinner networks = phone.find(R.id.spinner_wifi);
        networks.setSelection(1);
        Phone.idle();
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>(Arrays.asList(home, attic)));
        leaveAndReturn(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("Attic", networks.getSelectedItem());
        phone.find(R.id.add_cateye_next_bt).performClick();
        Intent step3 = shadowOf(app).getNextStartedActivity();
        assertNotNull(phone.describe(), step3);
        assertEquals("Attic", step3.getStringExtra("wifiSSID"));
    }

    /** Fault: a phone already on the viewer's hotspot stays on step 1 until the code is typed. */
    @Test
    public void addStepWaitsForTheCode() throws Exception {
        Activity start = phone.startApp();
        start.startActivity(new Intent(start, CatEyeTypeActivity.class));
        phone.follow();
        Activity step1 = toStep1(phone);
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("\"Vanviot-M1-CD34\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        Phone.idle();
        assertFalse(phone.describe(), step1.isFinishing());
    }

    /**
     * Fault: a recording's playback screen, left for another app, lets go of the accelerometer,
     * and takes it again when the user comes back.
     */
    @Test
    public void playbackLetsGoOfSensorWhileAway() throws Exception {
        Activity start = phone.startApp();
        ShadowSensorManager sensors = accelerometer();
        Activity playback = open(phone, new Intent(start, CatEyeVideoPlayBackVideoActivity.class).putExtra("pathType", "path")
                .putExtra("path", ApiConsts.getHttpUrl() + "/P_clip.mp4").putExtra("fileName", "clip.mp4"));
        letsGoOfSensorWhileAway(sensors, playback);
    }

    /**
     * Fault: live video, left for another app, lets go of the accelerometer, and takes it again
     * when the user comes back.
     */
    @Test
    public void liveVideoLetsGoOfSensorWhileAway() throws Exception {
        Activity start = phone.startApp();
        ShadowSensorManager sensors = accelerometer();
        String sn = "CE" + System.nanoTime();
        Activity live = open(phone, new Intent(start, CatEyeLiveInfoActivity.class)
                .putExtra("deviceBean", viewer(sn)).putExtra("catEyeInfoBean", info(sn)));
        letsGoOfSensorWhileAway(sensors, live);
        live.onBackPressed();
        Phone.idle();
    }

    /** The phone's sensors, with an accelerometer as on a phone. */
    private static ShadowSensorManager accelerometer() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));   // as on a phone
        return sensors;
    }

    /**
     * The screen shown listens to the accelerometer; left for another app it lets go of it, and
     * takes it again when the user comes back.
     */
    private void letsGoOfSensorWhileAway(ShadowSensorManager sensors, Activity shown) {
        SensorEventListener listener = ReflectionHelpers.getField(shown, "listener");
        assertTrue("no accelerometer listener", sensors.hasListener(listener));
        ActivityController<?> screen = ReflectionHelpers.getField(phone, "controller");
        screen.pause().stop();
        assertFalse("the accelerometer listened while away", sensors.hasListener(listener));
        screen.restart().resume();
        assertTrue("no accelerometer listener after coming back", sensors.hasListener(listener));
    }

    /** The user leaves the app a moment (home) and comes back to the screen shown. */
    private static void leaveAndReturn(Phone phone) {
        ActivityController<?> screen = ReflectionHelpers.getField(phone, "controller");
        screen.pause().stop();
        screen.restart().resume();
        Phone.idle();
    }

    /** The add-viewer screen's button opens step 1; its first tap may only ask for the permissions. */
    private static Activity toStep1(Phone phone) {
        Activity next = phone.tap(R.id.add_cateye_type_bt);
        if (!(next instanceof CatEyeAddStep1)) {
            next = phone.tap(R.id.add_cateye_type_bt);   // the first tap only asked for the permissions
        }
        return next;
    }

    /**
     * From the add-viewer screen: its button opens step 1 (after the permissions),
     * which takes the code on the viewer, sends the user to the Wi-Fi settings to join the viewer's
     * hotspot (here 127.0.0.1), then goes on to step 2, which lists the home Wi-Fi; the user types
     * its password.
     */
    static void toHomeWifi(Phone phone, String code, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // the app keeps one WifiConnectManager a process; the one an earlier test's app made holds
        // that app's Wi-Fi, so this app makes its own
        ReflectionHelpers.setStaticField(WifiConnectManager.class, "mWifiConnectManager", null);
        Activity next = toStep1(phone);
        assertTrue(phone.describe(), next instanceof CatEyeAddStep1);
        phone.type(R.id.device_code_et, code);
        phone.find(R.id.add_cateye_next_bt).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        Activity step2 = phone.tap(R.id.add_cateye_next_bt);
        assertTrue(phone.describe(), step2 instanceof CatEyeAddStep2);

        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>(Collections.singletonList(home)));   // a scan's own list, as on a phone
        DhcpInfo hotspot = new DhcpInfo();
        hotspot.gateway = 0x0100007F;   // the viewer's hotspot gateway, here 127.0.0.1
        shadowOf(wifi).setDhcpInfo(hotspot);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));   // step 2 reads the scan after 2 s
        phone.type(R.id.et_wifi_pass, password);
    }

    /** "Arm" on the home screen sets the viewer's push in the cloud under its sn. */
    @Test
    public void armSetsPushOfThisViewer() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        final String sn = bindViewer(phone, owner);
        final Activity home = open(phone, new Intent().setClass(phone.current(), CatEyeMainInfoActivity.class).putExtra("deviceBean", viewer(sn)));
        // as a user does, Arm once the screen has loaded: the info, then its history and members at
        // once. (The app's HTTP library shares one context between its requests: a request sent
        // while others are under way can fail with "Connection has been shut down".)
        phone.waitUntil("the home screen loaded", new Phone.Condition() {
            @Override
            public boolean holds() {
                CatEyeInfoBean info = ReflectionHelpers.getField(home, "catEyeInfoBean");
                return info != null && info.isManager() && !ReflectionHelpers.<List<?>>getField(home, "recordInfos").isEmpty();
            }
        });
        phone.tap(R.id.linear_arm);
        phone.waitUntil("the viewer's push set in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    return cloudInfo(sn).contains("\"setPush.type\"");
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /**
     * The home screen loads the viewer from the cloud, its play button
     * opens live video, which connects through the bound P2P service; back home, "Video" opens
     * the snapshots and recordings of that connection.
     */
    @Test
    public void homeOpensLiveVideoThenLocalFiles() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        final DeviceBean viewer = viewer(sn);
        open(phone, new Intent().setClass(phone.current(), CatEyeMainInfoActivity.class).putExtra("deviceBean", viewer));
        final Activity home = phone.current();
        phone.waitUntil("the viewer's info loaded", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.tap(R.id.image_cat_play_iv) != home;
            }
        });
        assertTrue(phone.describe(), phone.current() instanceof CatEyeLiveInfoActivity);
        assertEquals("live video connects to another DID", did(sn), cam.getCurrentDid());
        open(phone, new Intent().setClass(phone.current(), CatEyeMainInfoActivity.class).putExtra("deviceBean", viewer));
        assertTrue(phone.describe(), phone.tap(R.id.linear_video) instanceof CatEyePicVideoActivity);
    }

    /** A local snapshot, opened from the snapshots list, is deleted from the phone. */
    @Test
    public void snapshotIsDeleted() throws Exception {
        Activity start = phone.startApp();
        File snapshot = File.createTempFile("snapshot", ".jpg");
        snapshot.deleteOnExit();
        CatEyeLocalDataBean picture = new CatEyeLocalDataBean();
        picture.setFilePath(snapshot.getPath());
        picture.setFileName(snapshot.getName());
        CatEyeLocalBean day = new CatEyeLocalBean();
        day.setPicPathList(new ArrayList<CatEyeLocalDataBean>(Collections.singletonList(picture)));
        // as CatEyePicVideoActivity.picClick opens it
        start.startActivity(new Intent(start, CatEyePhotoViewerActivity.class).putExtra(CatEyeLocalBean.class.getSimpleName(), day));
        phone.follow();
        phone.tap(R.id.del_photo_iv);
        assertFalse("the snapshot is still on the phone", snapshot.exists());
    }

    /**
     * Fault: after the second of two snapshots is deleted, the viewer shows the first; sharing
     * then shares that one (it shared none and the screen crashed).
     */
    @Test
    public void snapshotShownAfterDeleteIsShared() throws Exception {
        Activity start = phone.startApp();
        ArrayList<CatEyeLocalDataBean> pictures = new ArrayList<CatEyeLocalDataBean>();
        for (String name : new String[]{"front.jpg", "back.jpg"}) {
            File snapshot = new File(start.getFilesDir(), name);
            Files.write(snapshot.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
            CatEyeLocalDataBean picture = new CatEyeLocalDataBean();
            picture.setFilePath(snapshot.getPath());
            picture.setFileName(name);
            pictures.add(picture);
        }
        CatEyeLocalBean day = new CatEyeLocalBean();
        day.setPicPathList(pictures);
        start.startActivity(new Intent(start, CatEyePhotoViewerActivity.class).putExtra(CatEyeLocalBean.class.getSimpleName(), day));
        phone.follow();
        ((ViewPager) phone.find(R.id.mViewPager)).setCurrentItem(1);   // the user swipes to the second
        phone.tap(R.id.del_photo_iv);
        phone.find(R.id.share_iv).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(phone.describe(), chooser);
        assertEquals("front.jpg", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.toString(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/front.jpg"));
    }

    /**
     * A typed alarm number goes to the cloud and comes back to the settings; the
     * viewer's alarm settings, opened again from its home screen, show it.
     */
    @Test
    public void alarmPhoneIsSaved() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        final Activity screen = open(phone, new Intent().setClass(phone.current(), CatEyeAlarmPhoneSettingActivity.class)
                .putExtra("deviceBean", viewer(sn)).putExtra("catEyeInfo", info(sn)));
        phone.type(R.id.edit_phone_number, "13912345678");
        phone.tap(R.id.btn_ok_add);
        phone.waitUntil("the number saved", new Phone.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        CatEyeInfoBean back = shadowOf(screen).getResultIntent().getParcelableExtra("catEyeInfoBean");
        assertEquals("13912345678", back.getPhoneNum());
        openSettings(phone, sn);
        assertTrue(phone.describe(), phone.tap(R.id.alarm_setting_tv) instanceof CatEyeAlarmSettingActivity);
        assertEquals(screen.getString(R.string.cateye_device_alarm_phone, "13912345678"),
                ((TextView) phone.find(R.id.contacts_tv)).getText().toString());
    }

    /**
     * From the settings' member list, which names the owner as manager (the cloud's
     * member list), the owner shares the viewer with another registered user, who then is listed.
     */
    @Test
    public void shareViewerWithMember() throws Exception {
        final String member = phone.registerNewAccount(PASSWORD);
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        openSettings(phone, sn);
        final Activity members = phone.tap(R.id.text_member_management);
        assertTrue(phone.describe(), members instanceof CatEyeUserManagerActivity);
        waitForRows(1);
        assertTrue(phone.describe(), phone.tap(R.id.image_add_user) instanceof CatEyeAddMemberUserActivity);
        phone.type(R.id.edit_user_name, "Grandma");
        phone.type(R.id.edit_phone_number, member);
        phone.tap(R.id.btn_ok_add);
        phone.waitForScreen(SuccessActivity.class);
        open(phone, members.getIntent());
        waitForRows(2);
        assertTrue(phone.describe(), Phone.texts(phone.find(R.id.recycler_view_user)).contains(member));
    }

    /** Fault: the new-account question names the number typed last, after the first was cancelled. */
    @Test
    public void memberQuestionNamesTheNewNumber() throws Exception {
        phone.startApp();
        open(phone, new Intent().setClass(phone.current(), CatEyeAddMemberUserActivity.class)
                .putExtra("deviceBean", viewer("CE" + System.nanoTime())));
        String first = "139" + (10000000 + System.nanoTime() % 90000000);
        String second = "138" + (10000000 + System.nanoTime() % 90000000);
        phone.type(R.id.edit_phone_number, first);
        phone.tap(R.id.btn_ok_add);
        phone.tap(waitForQuestion(first).findViewById(R.id.btn_neg));
        phone.type(R.id.edit_phone_number, second);
        phone.tap(R.id.btn_ok_add);
        waitForQuestion(second);
    }

    /** Until the app asks whether to make an account for this number; that dialog. */
    private Dialog waitForQuestion(final String number) throws InterruptedException {
        phone.waitUntil("the new-account question for " + number, new Phone.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && Phone.texts(dialog.getWindow().getDecorView()).toString().contains(number);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private void waitForRows(final int rows) throws InterruptedException {
        phone.waitUntil(rows + " members listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = phone.find(R.id.recycler_view_user);
                Phone.layOut(list);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
    }

    /** The device info shows the firmware versions the viewer reported to the cloud. */
    @Test
    public void deviceInfoShowsReportedVersions() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        assertTrue(StandIns.cloud.reportViewerVersions(sn, "2.1.4", "2.1.5", "2.1.6", "2.1.7", "2.1.8"));
        openSettings(phone, sn);
        assertTrue(phone.describe(), phone.tap(R.id.device_details_tv) instanceof CatEyeDeviceInfoActivity);
        phone.waitUntil("the versions shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "2.1.4-2.1.5-2.1.6-2.1.7-2.1.8".equals(((TextView) phone.find(R.id.text_version)).getText().toString());
            }
        });
    }

    /**
     * The cloud-storage screen shows the viewer's current (free) plan and the plans
     * on offer, and opens the orders.
     */
    @Test
    public void cloudStorageShowsPlanAndOrders() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        openSettings(phone, sn);
        assertTrue(phone.describe(), phone.tap(R.id.device_cloudstorage_tv) instanceof CatEyeCloudStorageActivity);
        phone.waitUntil("the plan and the offers shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView offers = phone.find(R.id.package_select_rv);
                return ((TextView) phone.find(R.id.service_name_tv)).getText().toString().contains("free cloud storage")
                        && offers.getAdapter().getItemCount() > 0;
            }
        });
        assertTrue(phone.describe(), phone.tap(R.id.my_order_tv) instanceof CatEyeCloudStorageOrderActivity);
    }

    /** The face list's add button opens enrolling a face. */
    @Test
    public void faceListOpensEnrolling() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        open(phone, new Intent().setClass(phone.current(), CatEyeAiFunctionActivity.class).putExtra("deviceBean", viewer(sn)));
        assertTrue(phone.describe(), phone.tap(R.id.add_face_bt) instanceof CatEyeAddFaceActivity);
    }

    /**
     * A face enrolled from three pictures and a name is listed among the
     * viewer's faces under that name.
     */
    @Test
    public void enrolledFaceIsListed() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        open(phone, new Intent().setClass(phone.current(), CatEyeAiFunctionActivity.class).putExtra("deviceBean", viewer(sn)));
        assertTrue(phone.describe(), phone.tapForResult(R.id.add_face_bt) instanceof CatEyeAddFaceActivity);
        Activity camera = phone.tapForResult(R.id.image_user_icon1);
        ArrayList<String> pictures = new ArrayList<String>();   // the camera screen's three shots
        for (int i = 0; i < 3; i++) {
            File picture = File.createTempFile("face", ".jpg");
            picture.deleteOnExit();
            Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            pictures.add(picture.getPath());
        }
        camera.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("filePath", pictures));
        camera.finish();
        final Activity adding = phone.back();
        phone.type(R.id.edit_member_name, "Grandpa");
        phone.tap(R.id.btn_ok_modify);
        phone.waitUntil("the face enrolled", new Phone.Condition() {
            @Override
            public boolean holds() {
                return adding.isFinishing();
            }
        });
        phone.back();
        waitForFace("Grandpa");
    }

    /**
     * A face enrolled as the add screen posts it, renamed on its page, is
     * listed under the new name; deleted there, it leaves the list.
     */
    @Test
    public void faceIsRenamedThenDeleted() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        final String sn = bindViewer(phone, owner);
        final DeviceBean viewer = viewer(sn);
        succeeds(phone, "the face enrolled", new Request() {
            @Override
            public void post(DataProvider.DataCallback callback) {
                // as CatEyeAddFaceActivity posts it: the viewer's sn, its device number, the three pictures, the name
                HttpDataSource.getHttpDataSource().setFaceRecognition(sn, viewer.getDeviceno(), "f1.jpg,f2.jpg,f3.jpg", "Grandpa", callback);
            }
        });
        open(phone, new Intent().setClass(phone.current(), CatEyeAiFunctionActivity.class).putExtra("deviceBean", viewer));
        waitForFace("Grandpa");
        assertTrue(phone.describe(), phone.tapForResult(phone.row(R.id.face_rv, 0)) instanceof CatEyeAiFaceInfoActivity);
        waitForFacePicture();
        phone.type(R.id.edit_member_name, "Grandad");
        phone.tap(R.id.btn_ok_modify);
        final String renamed = phone.current().getString(R.string.modify_name_sucess);
        phone.waitUntil("the face renamed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(renamed);
            }
        });
        phone.back();
        waitForFace("Grandad");
        final Activity face = phone.tapForResult(phone.row(R.id.face_rv, 0));
        waitForFacePicture();
        phone.tap(R.id.btn_ok_del);
        phone.waitUntil("the face deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    return face.isFinishing() && !cloud("getFaceInfo", "sn=" + sn).contains("Grandad");
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });
        phone.back();
        phone.waitUntil("the face list empty", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((RecyclerView) phone.find(R.id.face_rv)).getAdapter().getItemCount() == 0;
            }
        });
    }

    /** The face's page shows its picture (its address asked of the cloud) before the user acts. */
    private void waitForFacePicture() throws InterruptedException {
        phone.waitUntil("the face's picture loading", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.find(R.id.image_user_icon).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null;
            }
        });
    }

    private void waitForFace(final String name) throws InterruptedException {
        phone.waitUntil(name + " listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView faces = phone.find(R.id.face_rv);
                Phone.layOut(faces);
                return Phone.texts(faces).equals(Collections.singletonList(name));
            }
        });
        waitForFacePicture();   // the row asks the cloud for its picture's address, as the face's page does
    }

    /**
     * The owner ticks a record in the viewer's history and deletes it; the history,
     * opened again, lists only the other record.
     */
    @Test
    public void historyRecordIsDeleted() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        assertTrue(StandIns.cloud.reportViewerEvent(sn, "71", "Someone rang", now));
        assertTrue(StandIns.cloud.reportViewerEvent(sn, "71", "The postman rang", now));
        final Activity home = open(phone, new Intent().setClass(phone.current(), CatEyeMainInfoActivity.class).putExtra("deviceBean", viewer(sn)));
        phone.waitUntil("the viewer loaded, with its owner as manager", new Phone.Condition() {
            @Override
            public boolean holds() {
                CatEyeInfoBean info = ReflectionHelpers.getField(home, "catEyeInfoBean");
                return info != null && info.isManager();
            }
        });
        assertTrue(phone.describe(), phone.tap(R.id.btn_actionbar_setting) instanceof CatEyeSettingActivity);
        Activity history = phone.tap(R.id.history_tv);
        assertTrue(phone.describe(), history instanceof CatEyeDeviceHistoryRecordActivity);
        waitForRecords(Arrays.asList("The postman rang", "Someone rang"));
        CheckBox tick = phone.row(R.id.record_rv, 0).findViewById(R.id.image_point);
        assertTrue(phone.describe(), tick.isShown());
        phone.tap(tick);
        phone.tap(R.id.delete_record);
        waitForRecords(Collections.singletonList("Someone rang"));
        open(phone, history.getIntent());
        waitForRecords(Collections.singletonList("Someone rang"));
    }

    /** Until the history lists these records' texts, in this order, and no others. */
    private void waitForRecords(final List<String> records) throws InterruptedException {
        phone.waitUntil("the history listing " + records, new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = phone.find(R.id.record_rv);
                Phone.layOut(list);
                List<String> shown = new ArrayList<String>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    shown.add(((TextView) list.getChildAt(i).findViewById(R.id.event_people_desc)).getText().toString());
                }
                return shown.equals(records);
            }
        });
    }

    /** The home screen's history lists the alarm this viewer reported, with its label, not another viewer's. */
    @Test
    public void reportedEventIsInTheHistory() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(phone, owner);
        String other = bindViewer(phone, owner);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        assertTrue(StandIns.cloud.reportViewerEvent(sn, "80", "Someone lingered at the door", now));
        assertTrue(StandIns.cloud.reportViewerEvent(other, "80", "Someone at the back door", now));
        open(phone, new Intent().setClass(phone.current(), CatEyeMainInfoActivity.class).putExtra("deviceBean", viewer(sn)));
        phone.waitUntil("the event listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView history = phone.find(R.id.lock_record);
                Phone.layOut(history);
                return Phone.texts(history).contains("Someone lingered at the door");
            }
        });
        assertFalse(Phone.texts(phone.find(R.id.lock_record)).contains("Someone at the back door"));
        assertTrue("the alarm's label", Phone.texts(phone.find(R.id.lock_record)).contains(phone.current().getString(R.string.cateye_short_time_alarm)));
    }

    /**
     * Opens the viewer's home screen as the home list does (uType P), and once
     * it has loaded the viewer from the cloud, its gear opens the settings.
     */
    static Activity openSettings(final Phone phone, String sn) throws InterruptedException {
        return gearToSettings(phone, open(phone, new Intent().setClass(phone.current(), CatEyeMainInfoActivity.class)
                .putExtra("deviceBean", viewer(sn))));
    }

    /**
     * The home screen, pulled down, lists the viewer in its room; the
     * viewer's row opens its screen, whose gear opens the settings once the viewer has loaded
     * (back() returns to the home screen).
     */
    static Activity openSettingsFromHome(final Phone phone, final String name) throws InterruptedException {
        return gearToSettings(phone, viewerFromHome(phone, name));
    }

    /** Pulled down, the home screen lists the viewer in its room; its row opens the viewer's screen (back() returns home). */
    static Activity viewerFromHome(Phone phone, String name) throws InterruptedException {
        ((MainAreaFragment) ((FragmentActivity) phone.current()).getSupportFragmentManager()
                .findFragmentById(R.id.main_container)).onRefresh();
        Activity home = phone.tapForResult(HomeScreenJobsTest.homeRow(phone, name));
        assertTrue(phone.describe(), home instanceof CatEyeMainInfoActivity);
        return home;
    }

    /** Once the viewer's screen has loaded the viewer from the cloud, its gear opens the settings. */
    static Activity gearToSettings(final Phone phone, final Activity home) throws InterruptedException {
        assertTrue(phone.describe(), home instanceof CatEyeMainInfoActivity);
        phone.waitUntil("the viewer's info loaded", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.tap(R.id.btn_actionbar_setting) != home;
            }
        });
        assertTrue(phone.describe(), phone.current() instanceof CatEyeSettingActivity);
        return phone.current();
    }

    static Activity open(Phone phone, Intent intent) {
        phone.current().startActivity(intent);
        return phone.follow();
    }

    /** Binds a new viewer to the account in the cloud, as the last add step does (with its free package); returns its sn. */
    static String bindViewer(final Phone phone, final String owner) throws InterruptedException {
        final String sn = "CE" + System.nanoTime();
        succeeds(phone, "the viewer bound", new Request() {
            @Override
            public void post(DataProvider.DataCallback callback) {
                // as CatEyeAddStep3 posts it: sn, account, the DID its set-up reports (none), the home Wi-Fi, its password
                HttpDataSource.getHttpDataSource().bindUserDeviceSn(sn, owner, "", "HomeNet", "", "admin", "", callback);
            }
        });
        final boolean[] packaged = new boolean[1];   // the add steps then ask for the free cloud package
        HttpClient.addFreePackage(sn, "" + Global.userid, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                packaged[0] = true;
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                packaged[0] = true;
            }
        });
        phone.waitUntil("the free package", new Phone.Condition() {
            @Override
            public boolean holds() {
                return packaged[0];
            }
        });
        return sn;
    }

    /** A request the app's HTTP client posts, handed the callback that takes the cloud's answer. */
    interface Request {
        void post(DataProvider.DataCallback callback);
    }

    /** Posts the request as the app does, waits for the cloud's answer and checks that it succeeded. */
    static void succeeds(Phone phone, String what, Request request) throws InterruptedException {
        final String[] answer = new String[1];
        request.post(new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                answer[0] = (String) t[0];
            }

            @Override
            public void failed(String errorinfo) {
                answer[0] = "failed: " + errorinfo;
            }
        });
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                return answer[0] != null;
            }
        });
        assertTrue(answer[0], answer[0].contains("\"code\":\"1\""));
    }

    /** The cloud's raw record of the viewer, as getCatEyeInfo answers it. */
    static String cloudInfo(String sn) throws IOException {
        return cloud("getCatEyeInfo", "userToken=" + sn);
    }

    /** The cloud's raw list of the devices the account owns, as getAdminImfreadList answers it. */
    private static String ownedViewers(String owner) throws IOException {
        return cloud("getAdminImfreadList", "loginName=" + owner + "&deviceType=P");
    }

    /**
     * Posts one request to the cloud past the app's HTTP client (whose requests share one context,
     * so a test's request could make a screen's request under way fail); its raw answer.
     */
    private static String cloud(String method, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(ApiConsts.getHttpUrl() + "/" + method).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The viewer's P2P DID, as the cloud answers it to the app (getCatEyeInfo's peepholeBid). */
    static String did(String sn) throws IOException {
        String did = JsonParser.parseString(cloudInfo(sn)).getAsJsonObject().getAsJsonObject("data").get("peepholeBid").getAsString();
        assertFalse("the cloud gave the viewer no DID", did.isEmpty());
        return did;
    }

    /** The viewer as the home list hands it on (uType P). */
    static DeviceBean viewer(String sn) {
        String subId = String.valueOf(System.nanoTime() % 100000);
        return new DeviceBean(0, sn, "Front door viewer", sn, subId, "", "15", "", "", "", "", sn, "", "P", "", "", 0, "", "", 0, 0);
    }

    /** The viewer's info as getCatEyeInfo fills it, for the owner. */
    static CatEyeInfoBean info(String sn) {
        CatEyeInfoBean info = new CatEyeInfoBean("", "", "0", "1", "1.0.0", "", sn, "1.0.0", "1.0.0", "1.0.0", sn,
                "1", "Front door viewer", "1", "1", "", "1", "1", "", "1.0.0", "", "Front door viewer", "home", "", "0", "", "");
        info.setManager(true);
        return info;
    }
}
