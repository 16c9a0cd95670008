package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.DeviceSettingActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.cateye.CatEyeAddStep3;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAlarmSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeDoorBellSelectActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeLiveInfoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeMainInfoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeMemberUserDeleteActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyePirSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeSwitchNetWorkActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeUserManagerActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeWallPaperSelectActivity;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.util.WifiConnectManager;
import com.p2p.pppp_api.PPCS_APIs;
import com.xm.sdk.protocol.MessageCodec;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;

/**
 * More door-viewer jobs: adding a viewer from the home screen, which then lists it, and the
 * settings that go to the viewer over P2P (Wi-Fi, ringtone, wallpaper, PIR alarm, sensitivity).
 * The test switches the viewer on (the P2P stand-in then opens a session to its DID); each screen
 * binds P2PService (bindService gets the binder P2PService.onBind returns, as on a phone),
 * connects, and sends the viewer its requests.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorViewerMoreJobsTest {

    private static final String PASSWORD = "viewer2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * From the home screen's "+" the user adds a viewer (its code, the home
     * Wi-Fi, which the viewer takes over its hotspot; the cloud binds it; its name); the home screen
     * lists it, its row opens the viewer's screen, whose settings rename it, and the home screen
     * shows the new name.
     */
    @Test
    public void viewerAddedOpenedFromHomeAndRenamed() throws Exception {
        DoorViewerJobsTest.p2pService();
        addViewerFromHome("Front door");

        DoorViewerJobsTest.openSettingsFromHome(phone, "Front door");
        phone.type(R.id.text_device_name, "Porch");
        ShadowToast.reset();
        phone.tap(R.id.update_device_name);
        untilToast(R.string.modify_name_sucess);
        phone.back();
        HomeScreenJobsTest.homeRow(phone, "Porch");
    }

    /**
     * Fault: a viewer renamed in its settings could not be renamed back to its first name there
     * (the screen compared the typed name with the one it opened with, and sent nothing).
     */
    @Test
    public void viewerRenamedBackToItsFirstName() throws Exception {
        DoorViewerJobsTest.p2pService();
        String owner = phone.registerAndLogIn(PASSWORD);
        DeviceBean viewer = DoorViewerJobsTest.viewer(DoorViewerJobsTest.bindViewer(phone, owner));
        viewer.setDeviceName("Hall");
        DoorViewerJobsTest.gearToSettings(phone, DoorViewerJobsTest.open(phone,
                new Intent().setClass(phone.current(), CatEyeMainInfoActivity.class).putExtra("deviceBean", viewer)));
        for (String name : new String[]{"Porch", "Hall"}) {
            phone.type(R.id.text_device_name, name);
            ShadowToast.reset();
            phone.tap(R.id.update_device_name);
            untilToast(R.string.modify_name_sucess);
        }
    }

    /**
     * A viewer added through the screens (its set-up reports no DID) is
     * switched on under the DID the cloud answers the app; its live video connects to it, and the
     * wallpaper chosen in its settings reaches it.
     */
    @Test
    public void viewerAddedThroughScreensConnects() throws Exception {
        P2PService.P2PCam cam = DoorViewerJobsTest.p2pService();
        addViewerFromHome("Back door");
        final Activity home = DoorViewerJobsTest.viewerFromHome(phone, "Back door");
        phone.waitUntil("the viewer loaded, with its owner as manager", new Phone.Condition() {
            @Override
            public boolean holds() {
                CatEyeInfoBean info = ReflectionHelpers.getField(home, "catEyeInfoBean");
                return info != null && info.isManager();
            }
        });
        String did = ReflectionHelpers.<CatEyeInfoBean>getField(home, "catEyeInfoBean").getPeepholeBid();
        assertFalse("the cloud gave the viewer no DID", did.isEmpty());
        PPCS_APIs.switchOn(did, "");   // the person at the door switches it on
        assertTrue(phone.describe(), phone.tapForResult(R.id.image_cat_play_iv) instanceof CatEyeLiveInfoActivity);
        untilConnected(cam);
        assertEquals(did, cam.getCurrentDid());
        phone.back();
        assertTrue(phone.describe(), phone.tap(R.id.btn_actionbar_setting) instanceof CatEyeSettingActivity);
        assertTrue(phone.describe(), phone.tap(R.id.wall_paper_tv) instanceof CatEyeWallPaperSelectActivity);
        untilConnected(cam);
        phone.tap(R.id.cateye_wall_3);
        untilToast(R.string.cateye_face_setting_success);
        assertTrue("the viewer got no wallpaper", PPCS_APIs.setting(did, 0x191) != null);
    }

    /**
     * Adds a viewer from the home screen's "+": the viewer's code, the home Wi-Fi, which the viewer
     * takes over its hotspot; the cloud binds it; its name, after which the home screen is back.
     */
    private void addViewerFromHome(String name) throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        HomeScreenJobsTest.openDeviceKind(phone, 11);
        DoorViewerJobsTest.toHomeWifi(phone, String.format("CE%06d", System.nanoTime() / 1000 % 1000000), "garden42");
        // back on the home Wi-Fi once the viewer took it, the phone has the internet again
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        try (ServerSocket viewer = viewerHotspot()) {
            assertTrue(phone.describe(), phone.tap(R.id.add_cateye_next_bt) instanceof CatEyeAddStep3);
            phone.waitForScreen(DeviceSettingActivity.class);
        }
        HomeScreenJobsTest.nameAndSave(phone, name);
    }

    /**
     * The viewer's hotspot, as the app reaches it on port 22270 while it is joined to it: it takes
     * the home Wi-Fi (the 180-byte set-up packet) and answers that it took it (result 0).
     */
    private static ServerSocket viewerHotspot() throws IOException {
        final ServerSocket hotspot = new ServerSocket();
        hotspot.setReuseAddress(true);
        hotspot.bind(new InetSocketAddress("127.0.0.1", 22270));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket app = hotspot.accept()) {
                    DataInputStream in = new DataInputStream(app.getInputStream());
                    in.readFully(new byte[180]);
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    for (int value : new int[]{1437226410, 0, 0, 0}) {
                        answer.write(MessageCodec.intToBytes(value));
                    }
                    app.getOutputStream().write(answer.toByteArray());
                    app.getOutputStream().flush();
                    Thread.sleep(500);
                } catch (IOException | InterruptedException e) {
                    // the hotspot closed with the test
                }
            }
        }).start();
        return hotspot;
    }

    /** With no viewer on the hotspot, step 3 tells the user the set-up failed. */
    @Test
    public void unreachableViewerSaysSetupFailed() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        HomeScreenJobsTest.openDeviceKind(phone, 11);
        DoorViewerJobsTest.toHomeWifi(phone, "CE000001", "garden42");
        assertTrue(phone.describe(), phone.tap(R.id.add_cateye_next_bt) instanceof CatEyeAddStep3);
        untilToast(R.string.config_wifi_failed);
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
     * In the member list, the owner opens a member and sets it as the contact; back
     * in the list, which the cloud's info fills again, the member is marked as contact, not the owner.
     */
    @Test
    public void memberSetAsContactIsMarked() throws Exception {
        DoorViewerJobsTest.p2pService();
        String member = phone.registerNewAccount(PASSWORD);
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        share(sn, member);
        DoorViewerJobsTest.openSettings(phone, sn);
        assertTrue(phone.describe(), phone.tap(R.id.text_member_management) instanceof CatEyeUserManagerActivity);
        untilContact(0, 1);
        assertTrue(phone.describe(), phone.tapForResult(phone.row(R.id.recycler_view_user, 1)) instanceof CatEyeMemberUserDeleteActivity);
        phone.tap(R.id.set_contacts_cb);
        untilToast(R.string.cateye_face_setting_success);
        phone.current().onBackPressed();
        phone.back();
        untilContact(1, 0);
    }

    /**
     * The member's side: the member the owner shared the viewer with finds it on the
     * home screen; its row leads to the viewer's settings, whose Room screen moves it to a
     * room of the member's own while the owner's home keeps it in the owner's room; the settings'
     * delete takes the member off the viewer, and neither his home screen nor his room lists it.
     */
    @Test
    public void sharedViewerOnMemberHomeAndLeft() throws Exception {
        DoorViewerJobsTest.p2pService();
        String member = phone.registerNewAccount(PASSWORD);
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        share(sn, member);
        MainScreenTest.logInAgainAs(phone, member, PASSWORD);
        DoorViewerJobsTest.openSettingsFromHome(phone, sn);
        phone.tapForResult(R.id.own_room_tv);
        RoomJobsTest.pickNewRoom(phone, "Porch");
        RoomJobsTest.waitForDeviceInRoom(phone, member, "Porch", sn);
        assertTrue(RoomJobsTest.cloudRooms(owner).toString(), RoomJobsTest.devicesInRoom(owner, "Default room").contains(sn));
        phone.back();
        phone.tap(R.id.btn_delete);
        phone.waitForScreen(MainActivity.class);
        HomeScreenJobsTest.waitUntilGone(phone, sn);
        assertFalse(RoomJobsTest.devicesInRoom(member, "Porch").contains(sn));
    }

    /** Shares the viewer with a registered user, as the member screen does once the user is checked. */
    private void share(final String sn, final String member) throws InterruptedException {
        DoorViewerJobsTest.succeeds(phone, "the viewer shared", new DoorViewerJobsTest.Request() {
            @Override
            public void post(DataProvider.DataCallback callback) {
                HttpDataSource.getHttpDataSource().shareCatEye(member, sn, callback);
            }
        });
    }

    /** Until the member list shows two rows, the one at the position marked as contact, the other not. */
    private void untilContact(final int contact, final int other) throws InterruptedException {
        phone.waitUntil("row " + contact + " marked as contact", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = phone.find(R.id.recycler_view_user);
                Phone.layOut(list);
                return list.getChildCount() == 2
                        && list.getChildAt(contact).findViewById(R.id.contacts_iv).getVisibility() == View.VISIBLE
                        && list.getChildAt(other).findViewById(R.id.contacts_iv).getVisibility() == View.GONE;
            }
        });
    }

    /**
     * From the settings, the home Wi-Fi and its password; Next tells the cloud to
     * let go of the viewer, connects to it and sends it the network, which the viewer takes.
     */
    @Test
    public void wifiChangeReachesViewer() throws Exception {
        DoorViewerJobsTest.p2pService();
        String owner = phone.registerAndLogIn(PASSWORD);
        final String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        PPCS_APIs.switchOn(DoorViewerJobsTest.did(sn), "");
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet5G";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(home));
        // the app keeps one WifiConnectManager a process; one an earlier viewer's add made holds that app's Wi-Fi
        ReflectionHelpers.setStaticField(WifiConnectManager.class, "mWifiConnectManager", null);
        DoorViewerJobsTest.openSettings(phone, sn);
        final Activity screen = phone.tap(R.id.switch_wifi_tv);
        assertTrue(phone.describe(), screen instanceof CatEyeSwitchNetWorkActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));   // the screen reads the scan after 2 s
        phone.type(R.id.et_wifi_pass, "garden42");
        phone.tap(R.id.add_cateye_next_bt);
        phone.waitUntil("the viewer took the network", new Phone.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        assertEquals(screen.getString(R.string.config_wifi_success), Phone.lastToast());
        String network = PPCS_APIs.setting(DoorViewerJobsTest.did(sn), 0x138);
        assertTrue(network, network.contains("\"ssid\":\"HomeNet5G\"") && network.contains("\"passwd\":\"garden42\""));
        assertTrue(DoorViewerJobsTest.cloudInfo(sn).contains("notifyServerDisconnectP2P"));
    }

    /**
     * The ringtone screen saves the chosen bell in the cloud and has the viewer
     * sync it; the wallpaper screen sends the choice to the viewer and, once it took it, saves it
     * in the cloud.
     */
    @Test
    public void ringtoneAndWallpaperReachViewer() throws Exception {
        // the ringtones play from the app's assets, as on a phone
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        P2PService.P2PCam cam = DoorViewerJobsTest.p2pService();
        String owner = phone.registerAndLogIn(PASSWORD);
        final String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        String did = DoorViewerJobsTest.did(sn);
        PPCS_APIs.switchOn(did, "");
        DoorViewerJobsTest.openSettings(phone, sn);
        assertTrue(phone.describe(), phone.tap(R.id.doorbell_setting_tv) instanceof CatEyeDoorBellSelectActivity);
        untilConnected(cam);
        phone.tap(R.id.cateye_door_bell_3);
        untilToast(R.string.cateye_face_setting_success);
        assertTrue(DoorViewerJobsTest.cloudInfo(sn).contains("\"bells\":\"3\""));
        assertTrue("the viewer did not sync", PPCS_APIs.setting(did, 41) != null);

        DoorViewerJobsTest.openSettings(phone, sn);
        assertTrue(phone.describe(), phone.tap(R.id.wall_paper_tv) instanceof CatEyeWallPaperSelectActivity);
        untilConnected(cam);
        phone.tap(R.id.cateye_wall_3);
        phone.waitUntil("the wallpaper saved in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    return DoorViewerJobsTest.cloudInfo(sn).contains("\"wallpaper\":\"2\"");
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });
        assertTrue("the viewer got no wallpaper", PPCS_APIs.setting(did, 0x191) != null);
    }

    /**
     * In the alarm settings, the PIR switch is saved in the cloud and synced
     * to the viewer; the alarm push goes to the viewer, then to the cloud; the motion sensitivity
     * they lead to is saved and synced the same way.
     */
    @Test
    public void pirAlarmAndSensitivityReachViewer() throws Exception {
        P2PService.P2PCam cam = DoorViewerJobsTest.p2pService();
        String owner = phone.registerAndLogIn(PASSWORD);
        final String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        PPCS_APIs.switchOn(DoorViewerJobsTest.did(sn), "");
        DoorViewerJobsTest.openSettings(phone, sn);
        assertTrue(phone.describe(), phone.tap(R.id.alarm_setting_tv) instanceof CatEyeAlarmSettingActivity);
        untilConnected(cam);
        phone.tap(R.id.pir_switch_cb);
        untilToast(R.string.cateye_face_setting_success);
        assertTrue(DoorViewerJobsTest.cloudInfo(sn).contains("\"setAlarmVicoe."));
        ShadowToast.reset();
        phone.tap(R.id.alarm_switch_cb);
        untilToast(R.string.cateye_face_setting_success);
        assertTrue(DoorViewerJobsTest.cloudInfo(sn).contains("\"setPush."));
        assertTrue(phone.describe(), phone.tap(R.id.pir_sensitivity_tv) instanceof CatEyePirSettingActivity);
        ShadowToast.reset();
        phone.tap(R.id.cateye_low_pir_cb);
        untilToast(R.string.cateye_face_setting_success);
        assertTrue(DoorViewerJobsTest.cloudInfo(sn).contains("\"peepholePir\":\"3\""));
    }

    /**
     * Fault: a settings screen that let go of the viewer (back from the alarm settings) left the
     * P2P client marked stopped, so the next screen's session closed as it opened and its
     * "Connecting" never went away (the ringtone screen, here).
     */
    @Test
    public void nextSettingConnectsAfterOneLetGo() throws Exception {
        P2PService.P2PCam cam = DoorViewerJobsTest.p2pService();
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = DoorViewerJobsTest.bindViewer(phone, owner);
        PPCS_APIs.switchOn(DoorViewerJobsTest.did(sn), "");
        DoorViewerJobsTest.openSettings(phone, sn);
        Activity alarm = phone.tapForResult(R.id.alarm_setting_tv);
        assertTrue(phone.describe(), alarm instanceof CatEyeAlarmSettingActivity);
        untilConnected(cam);
        alarm.onBackPressed();
        phone.back();
        assertTrue(phone.describe(), phone.tapForResult(R.id.doorbell_setting_tv) instanceof CatEyeDoorBellSelectActivity);
        final Dialog connecting = ShadowDialog.getLatestDialog();
        phone.waitUntil("\"Connecting\" gone", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !connecting.isShowing();
            }
        });
        assertTrue(Phone.lastToast(), cam.isConnected());
    }

    /** Fault: with the viewer off, the alarm push box, tapped, keeps its state and says so. */
    @Test
    public void alarmBoxStaysWhileViewerIsOff() throws Exception {
        DoorViewerJobsTest.p2pService();
        phone.startApp();
        String sn = "CE" + System.nanoTime();
        DoorViewerJobsTest.open(phone, new Intent().setClass(phone.current(), CatEyeAlarmSettingActivity.class)
                .putExtra("deviceBean", DoorViewerJobsTest.viewer(sn)).putExtra("catEyeInfo", DoorViewerJobsTest.info(sn)));
        CheckBox alarm = phone.find(R.id.alarm_switch_cb);
        boolean before = alarm.isChecked();
        phone.tap(R.id.alarm_switch_cb);
        assertEquals(Phone.lastToast(), before, alarm.isChecked());
    }

    /** Until the screen's P2P session with the viewer is up (it connects as it opens). */
    private void untilConnected(final P2PService.P2PCam cam) throws InterruptedException {
        phone.waitUntil("the viewer connected", new Phone.Condition() {
            @Override
            public boolean holds() {
                return cam.isConnected();
            }
        });
    }

    /** Until the app has shown this toast. */
    private void untilToast(final int message) throws InterruptedException {
        phone.waitUntil("the toast " + phone.current().getString(message), new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(phone.current().getString(message));
            }
        });
    }
}
