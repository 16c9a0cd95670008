package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAlarmSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeDoorBellSelectActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeMainInfoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyePirSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeSwitchNetWorkActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeWallPaperSelectActivity;
import com.allevel.smartdevicecontrol.service.P2PService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

/**
 * More door-viewer jobs: the settings that go to the viewer over P2P (Wi-Fi, ringtone, wallpaper,
 * PIR alarm, sensitivity). The viewer's P2P link ends at the request the app sends: each screen
 * binds P2PService (bindService gets the binder P2PService.onBind returns, as on a phone),
 * connects to this viewer's DID, retries, and tells the user when the link does not come up.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorViewerMoreJobsTest {

    private static final String PASSWORD = "viewer2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** Fault: "Video" on the home screen before any live video tells the user, instead of crashing on no DID. */
    @Test
    public void videoBeforeLiveVideoSaysNoData() throws Exception {
        DoorViewerJobsTest.p2pService();
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        Activity home = DoorViewerJobsTest.open(phone, new Intent().setClass(phone.current(), CatEyeMainInfoActivity.class)
                .putExtra("deviceBean", DoorViewerJobsTest.viewer(sn)));
        assertEquals(phone.describe(), home, phone.tap(R.id.linear_video));
        assertEquals(home.getString(R.string.request_get_data_error), Phone.lastToast());
    }

    /**
     * Viewer job 50: from the settings, the home Wi-Fi and its password; Next tells the cloud to
     * let go of the viewer and connects to it, to send it the network.
     */
    @Test
    public void wifiChangeConnectsToViewer() throws Exception {
        P2PService.P2PCam cam = DoorViewerJobsTest.p2pService();
        String owner = phone.registerAndLogIn(PASSWORD);
        final String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet5G";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(home));
        DoorViewerJobsTest.openSettings(phone, sn);
        assertTrue(phone.describe(), phone.tap(R.id.switch_wifi_tv) instanceof CatEyeSwitchNetWorkActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));   // the screen reads the scan after 2 s
        phone.type(R.id.et_wifi_pass, "garden42");
        phone.tap(R.id.add_cateye_next_bt);
        untilLinkFails(R.string.connstus_connection_fail);
        assertEquals("connects to another DID", DoorViewerJobsTest.did(sn), cam.getCurrentDid());
        assertTrue(DoorViewerJobsTest.cloudInfo(sn).contains("notifyServerDisconnectP2P"));
    }

    /**
     * Viewer jobs 51, 52: the ringtone and wallpaper screens connect to the viewer as they open;
     * a choice made while the link is down is not sent, and the user is told.
     */
    @Test
    public void ringtoneAndWallpaperGoToViewer() throws Exception {
        // the ringtones play from the app's assets, as on a phone
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        int[] rows = {R.id.doorbell_setting_tv, R.id.wall_paper_tv};
        Class<?>[] screens = {CatEyeDoorBellSelectActivity.class, CatEyeWallPaperSelectActivity.class};
        int[] choices = {R.id.cateye_door_bell_3, R.id.cateye_wall_3};
        for (int i = 0; i < rows.length; i++) {
            P2PService.P2PCam cam = DoorViewerJobsTest.p2pService();
            DoorViewerJobsTest.openSettings(phone, sn);
            assertTrue(phone.describe(), screens[i].isInstance(phone.tap(rows[i])));
            untilLinkFails(R.string.connstus_connection_failed);
            assertEquals("connects to another DID", DoorViewerJobsTest.did(sn), cam.getCurrentDid());
            ShadowToast.reset();
            phone.tap(choices[i]);
            assertEquals(phone.describe(), phone.current().getString(R.string.connstus_connection_failed), Phone.lastToast());
        }
    }

    /**
     * Viewer jobs 53, 54: the alarm settings connect to the viewer as they open; the PIR switch,
     * and the motion sensitivity they lead to, need that link and tell the user it is down.
     */
    @Test
    public void pirAlarmAndSensitivityGoToViewer() throws Exception {
        P2PService.P2PCam cam = DoorViewerJobsTest.p2pService();
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        DoorViewerJobsTest.openSettings(phone, sn);
        assertTrue(phone.describe(), phone.tap(R.id.alarm_setting_tv) instanceof CatEyeAlarmSettingActivity);
        untilLinkFails(R.string.connstus_connection_failed);
        assertEquals("connects to another DID", DoorViewerJobsTest.did(sn), cam.getCurrentDid());
        ShadowToast.reset();
        phone.tap(R.id.pir_switch_cb);
        assertEquals(phone.describe(), phone.current().getString(R.string.connstus_connection_failed), Phone.lastToast());
        assertTrue(phone.describe(), phone.tap(R.id.pir_sensitivity_tv) instanceof CatEyePirSettingActivity);
        ShadowToast.reset();
        phone.tap(R.id.cateye_low_pir_cb);
        assertEquals(phone.describe(), phone.current().getString(R.string.connstus_connection_failed), Phone.lastToast());
    }

    /** With the app's clock running, until the screen gives up on the viewer's link after its retries. */
    private void untilLinkFails(final int message) throws InterruptedException {
        phone.waitWithClock("the link given up", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(phone.current().getString(message));
            }
        });
    }
}
