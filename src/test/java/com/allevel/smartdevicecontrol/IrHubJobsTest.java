package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Spinner;

import com.allevel.smartdevicecontrol.activity.AddRemoteControl_step1;
import com.allevel.smartdevicecontrol.activity.AddRemoteControl_step2;
import com.allevel.smartdevicecontrol.activity.AddRemoteControl_step3;
import com.allevel.smartdevicecontrol.activity.AddRemoteControl_step4;
import com.allevel.smartdevicecontrol.activity.area.adddevice.DeviceSettingActivity;
import com.allevel.smartdevicecontrol.service.SocConnectService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.activity.FavoritesColorActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlSettingActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlUpdateActivity;
import com.allevel.smartdevicecontrol.activity.SensingModeTimeActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

import com.loopj.android.http.AsyncHttpResponseHandler;

import gateway.IrHubSetUpPeer;
import gateway.IrHubStandIn;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * IR hub jobs: the hub panel shows the hub's lamp and its temperature and humidity; the lamp's
 * switch, brightness and colour reach the hub; a picked colour is saved as a favourite and sent
 * again from the favourites; the hub settings turn the sensing and rainbow modes on, open the area
 * choice and show the firmware version.
 */
@RunWith(RobolectricTestRunner.class)
public class IrHubJobsTest {

    private static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** The panel shows the hub's temperature, humidity, switch and brightness. */
    @Test
    public void panelShowsLampAndSensors() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = newHubSn();
        openHub(sn);
        CheckBox lampSwitch = phone.find(R.id.btn_switch);
        SeekBar brightness = phone.find(R.id.seekBar_brightness);
        assertTrue(phone.describe(), lampSwitch.isChecked());
        assertEquals(128, brightness.getProgress());
        assertEquals("48.25 %", ((TextView) phone.find(R.id.tv_humidity)).getText().toString());
    }

    /** The panel's 60 s sensor ticks ask the hub again without holding up the screen's thread. */
    @Test
    public void sensorTicksLeaveScreenFree() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        openHub(newHubSn());
        long start = System.nanoTime();
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        long held = (System.nanoTime() - start) / 1000000;
        assertTrue("three ticks held the screen's thread " + held + " ms", held < 1000);
    }

    /** The set-up's last step hears the phone's own Wi-Fi state: a join in progress counts as connecting. */
    @Test
    public void hubSetUpHearsPhoneWifiJoining() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // only the phone's Wi-Fi state is looked at here: the hub's socket is not reached
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, SocConnectService.class));
        Util.openActivity(phone.startApp(), AddRemoteControl_step4.class, null);
        Activity step4 = phone.follow();
        assertTrue(phone.describe(), step4 instanceof AddRemoteControl_step4);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTING)));
        Phone.idle();
        assertTrue("the join in progress was not heard", (Boolean) ReflectionHelpers.getField(step4, "isConnecting"));
        phone.closeAll();
    }

    /** The switch turns the hub's lamp off, the brightness bar and colour wheel set it. */
    @Test
    public void lampSwitchBrightnessAndColourReachHub() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        final String sn = newHubSn();
        final RemoteControlActivity panel = openHub(sn);
        final IrHubStandIn.IrDevice lamp = StandIns.gateway.irHub.hub(sn).lamp();
        phone.waitUntil("the panel to know the hub's lamp", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ReflectionHelpers.getField(panel, "irDeviceInfo") != null;
            }
        });

        phone.tap(R.id.btn_switch);
        hubHas("the lamp off", new Phone.Condition() {
            @Override
            public boolean holds() {
                return lamp.recent[2] == 0;
            }
        });

        SeekBar brightness = phone.find(R.id.seekBar_brightness);
        brightness.setProgress(200);
        panel.onStopTrackingTouch(brightness);
        hubHas("brightness 200", new Phone.Condition() {
            @Override
            public boolean holds() {
                return (lamp.recent[1] & 0xFF) == 200;
            }
        });

        final int picked = pickColour();
        hubHas("the picked colour", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Color.rgb(lamp.recent[4] & 0xFF, lamp.recent[5] & 0xFF, lamp.recent[6] & 0xFF) == (picked & 0xFFFFFF | 0xFF000000);
            }
        });
    }

    /** A picked colour is saved as a favourite; tapping it in the favourites sends it to the lamp again. */
    @Test
    public void favouriteColourSavedAndSentAgain() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = newHubSn();
        openHub(sn);
        final int picked = pickColour();
        phone.tap(R.id.textView1);
        assertEquals(text(R.string.color_save_successfully), Phone.lastToast());

        final IrHubStandIn.IrDevice lamp = StandIns.gateway.irHub.hub(sn).lamp();
        lamp.recent[4] = lamp.recent[5] = lamp.recent[6] = 0;
        Activity favourites = phone.tap(R.id.color_list_layout);
        assertTrue(phone.describe(), favourites instanceof FavoritesColorActivity);
        GridView grid = phone.find(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        hubHas("the saved colour", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Color.rgb(lamp.recent[4] & 0xFF, lamp.recent[5] & 0xFF, lamp.recent[6] & 0xFF) == (picked | 0xFF000000);
            }
        });
        assertFalse(phone.describe(), favourites.isFinishing());
    }

    /** The hub settings turn the lamp's sensing mode on, then rainbow mode, which the panel then shows as locked colour controls. */
    @Test
    public void sensingAndRainbowModesReachHub() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = newHubSn();
        openHub(sn);
        final IrHubStandIn.IrDevice lamp = StandIns.gateway.irHub.hub(sn).lamp();
        openSettings();
        phone.tap(R.id.toggleButton_mode1);
        hubHas("sensing mode", new Phone.Condition() {
            @Override
            public boolean holds() {
                return lamp.recent[3] == 1;
            }
        });
        phone.tap(R.id.toggleButton_mode2);
        hubHas("rainbow mode", new Phone.Condition() {
            @Override
            public boolean holds() {
                return lamp.recent[3] == 2;
            }
        });
        phone.current().finish();
        RemoteControlActivity panel = (RemoteControlActivity) openHub(sn);
        final SeekBar brightness = phone.find(R.id.seekBar_brightness);
        phone.waitUntil("the colour controls locked", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !brightness.isEnabled();
            }
        });
    }

    /** With sensing mode on, the sensing-time screen shows the hub's timeout and sets another. */
    @Test
    public void sensingTimeoutShownAndSet() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = newHubSn();
        final IrHubStandIn.IrDevice lamp = StandIns.gateway.irHub.hub(sn).lamp();
        lamp.recent[3] = 1;
        lamp.timeout = 5;
        openHub(sn);
        openSettings();
        assertTrue(phone.describe(), phone.tap(R.id.layout_taskmode_time) instanceof SensingModeTimeActivity);
        final CheckBox fiveSeconds = phone.find(R.id.checkbox0);
        phone.waitUntil("5 s checked", new Phone.Condition() {
            @Override
            public boolean holds() {
                return fiveSeconds.isChecked();
            }
        });
        phone.tap(R.id.layout_time2);
        hubHas("a 20 s timeout", new Phone.Condition() {
            @Override
            public boolean holds() {
                return lamp.timeout == 20 && lamp.recent[3] == 1;
            }
        });
    }

    /** "Area" in the settings of a hub opened from the device list opens the area choice. */
    @Test
    public void areaOfHubOpensAreaChoice() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        openHub(newHubSn());
        openSettings();
        Activity areas = phone.tap(R.id.layout_device_area_info);
        assertTrue(phone.describe(), areas instanceof AreaSelectActivity);
    }

    /** The firmware screen shows the hub's version and offers the newer one the cloud has. */
    @Test
    public void firmwareScreenShowsHubVersion() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        final String sn = newHubSn();
        StandIns.gateway.irHub.hub(sn).version = 7;
        openHub(sn);
        openSettings();
        StandIns.cloud.setFirmwareVersion("5", "8");
        try {
            Activity update = phone.tap(R.id.layout_device_info);
            assertTrue(phone.describe(), update instanceof RemoteControlUpdateActivity);
            final String shown = text(R.string.text_current_version) + " V7";
            final String offered = text(R.string.text_new_version) + " V8";
            phone.waitUntil(shown + " and " + offered, new Phone.Condition() {
                @Override
                public boolean holds() {
                    List<String> texts = Phone.texts(phone.current().getWindow().getDecorView());
                    return texts.contains(shown) && texts.contains(offered);
                }
            });
            // the install: the hub is told the new version's packets and takes it
            StandIns.gateway.irHub.firmware.put(8L, 12);
            phone.tap(R.id.btn_update_app);
            phone.waitUntil("the hub on version 8", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return StandIns.gateway.irHub.hub(sn).version == 8;
                }
            });
        } finally {
            StandIns.cloud.setFirmwareVersion("5", null);
        }
    }

    /**
     * A new hub is joined to the home Wi-Fi through its own access point, comes online and is bound to the
     * account; the name saved on the names screen is the hub's on the Devices tab and in the cloud.
     */
    @Test
    public void newHubJoinsHomeWifiAndIsBound() throws Exception {
        String user = phone.registerAndLogIn(PASSWORD);
        Util.openActivity(phone.current(), AddRemoteControl_step1.class, null);
        phone.follow();
        String sn = setUpHub(phone);
        IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        assertEquals("HomeNet", hub.ssid);
        assertEquals("home-secret", hub.wifiPassword);

        HomeScreenJobsTest.nameAndSave(phone, "Forge hub");
        GatewayJobsTest.deviceTab(phone, "Forge hub");
        assertEquals("Forge hub", hubsOf(phone, user).get(0).getDeviceName());
    }

    /**
     * A hub set up from home "+" into a new room is listed in that room on the home
     * screen; its row opens its panel, whose settings rename it (the hub and its record in the cloud)
     * and move it to another room, then to the default room, where home lists it.
     */
    @Test
    public void hubSetUpInRoomIsRenamedAndMovedFromItsSettings() throws Exception {
        final String user = hubInRoom(phone, "Den", "Study");
        final String name = RoomJobsTest.devicesInRoom(user, "Den").get(0);
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        Activity panel = phone.tapForResult(HomeScreenJobsTest.rowWith(home, name));
        assertTrue(phone.describe(), panel instanceof RemoteControlActivity);
        waitForTemperature(phone);
        Activity settings = phone.tapForResult(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_setting));
        assertTrue(phone.describe(), settings instanceof RemoteControlSettingActivity);

        // the new name reaches the hub and its record in the room
        phone.type(R.id.edittext_devicename, "Den hub");
        phone.tap(R.id.btn_submit);
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Den", "Den hub");
        assertEquals("Den hub", hubsOf(phone, user).get(0).getDeviceName());

        // the hub moves to Study
        pickRoom(phone, R.id.layout_device_area_info, "Study");
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Study", "Den hub");

        // then into the default room, which the room choice addresses by the account
        pickRoom(phone, R.id.layout_device_area_info, "Default room");
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Default room", "Den hub");
        phone.current().onBackPressed();
        phone.back();
        phone.current().onBackPressed();
        phone.back();
        phone.waitUntil("the hub in the default room on the home screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                List<String> texts = Phone.texts(home);
                return texts.indexOf("Den hub") > texts.indexOf("Default room") && texts.indexOf("Default room") >= 0
                        && texts.indexOf("Den hub") < texts.indexOf("Den");
            }
        });
    }

    /**
     * From the Devices tab, the tile of a hub set up in a room opens its panel, whose
     * settings rename it and move it to another room; back from the room choice without a pick, it
     * stays there.
     */
    @Test
    public void hubOpenedFromDevicesTabIsRenamedAndMoved() throws Exception {
        final String user = hubInRoom(phone, "Den", "Study");
        openHubTile(phone, RoomJobsTest.devicesInRoom(user, "Den").get(0));
        Activity settings = phone.tapForResult(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_setting));
        phone.type(R.id.edittext_devicename, "Den hub");
        phone.tap(R.id.btn_submit);
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Den", "Den hub");
        pickRoom(phone, R.id.layout_device_area_info, "Study");
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Study", "Den hub");
        phone.tapForResult(R.id.layout_device_area_info).onBackPressed();
        assertTrue(phone.describe(), phone.back() == settings);
    }

    /**
     * Logs in with the gateway, adds the rooms from home "+" and sets up a hub from home "+" into
     * the first room; back home once it lists the hub there. Returns the account.
     */
    static String hubInRoom(final Phone phone, final String... rooms) throws Exception {
        final String user = HomeScreenJobsTest.logInWithGateway(phone);
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_add));
        Activity manager = phone.tapForResult(popupView(R.id.main_area_pop_manage_room));
        for (String room : rooms) {
            RoomJobsTest.addRoomFromHeader(phone, room);
        }
        manager.finish();
        phone.back();

        // home "+" -> add device -> IR hub; on the names screen its room is set, then the user goes back home
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_add));
        phone.tapForResult(popupView(R.id.main_area_pop_add_device));
        phone.tapRow(R.id.area_add_device_recyclerView, 5);
        setUpHub(phone);
        pickRoom(phone, R.id.device_area_ll, rooms[0]);
        phone.waitUntil("the hub in the cloud's " + rooms[0], new Phone.Condition() {
            @Override
            public boolean holds() {
                return RoomJobsTest.devicesInRoom(user, rooms[0]).size() == 1;
            }
        });
        final String name = RoomJobsTest.devicesInRoom(user, rooms[0]).get(0);
        phone.current().onBackPressed();
        phone.back();
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        phone.waitUntil("the hub in " + rooms[0] + " on the home screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                List<String> texts = Phone.texts(home);
                return texts.indexOf(name) > texts.indexOf(rooms[0]) && texts.indexOf(rooms[0]) >= 0;
            }
        });
        return user;
    }

    /** On the Devices tab: taps the hub's tile once listed; waits on its panel for the hub's temperature. */
    static void openHubTile(Phone phone, final String name) throws InterruptedException {
        phone.tap(R.id.tab_device);
        AbsListView grid = waitForTile(phone, name);
        assertTrue(phone.describe(), phone.tapItemForResult(grid, HomeScreenJobsTest.rowWith(grid, name)) instanceof RemoteControlActivity);
        waitForTemperature(phone);
    }

    /** On the Devices tab: waits until its grid lists the hub; returns the grid. */
    private static AbsListView waitForTile(Phone phone, final String name) throws InterruptedException {
        final AbsListView grid = phone.find(R.id.gridview);
        phone.waitUntil("the hub on the Devices tab", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOutAll(grid);
                return Phone.texts(grid).contains(name);
            }
        });
        return grid;
    }

    /**
     * A hub set up from the Devices tab "+" is listed there once; its owner's long-press -> delete takes it off the
     * tab and out of the cloud.
     */
    @Test
    public void setUpHubListedOnceOnDevicesTab() throws Exception {
        String user = phone.registerAndLogIn(PASSWORD);
        setUpFromDevicesTab();

        String name = hubsOf(phone, user).get(0).getDeviceName();
        AbsListView grid = waitForTile(phone, name);
        assertEquals(Phone.texts(grid).toString(), 1, Collections.frequency(Phone.texts(grid), name));
        deleteTile(phone, grid, name);
        assertEquals(0, hubsOf(phone, user).size());
    }

    /**
     * On two phones of the hub's owner: the other phone has deleted one hub from its Devices tab
     * and unbound another from its room page (the cloud keeps no binding and no record of that one);
     * this phone's tiles, long-press -> delete -> OK, take the cloud's answers without a crash and go
     * with "Deleted".
     */
    @Test
    public void hubDeletedOnOtherPhoneThenFromDevicesTab() throws Exception {
        String user = phone.registerAndLogIn(PASSWORD);
        String attic = newHubSn();
        FamilyShareJobsTest.cloud("userDeviceBinding", "loginName", user, "sn", attic, "name", "Attic hub", "uType", "R");
        String sn = setUpFromDevicesTab();
        String name = null;
        for (Device hub : hubsOf(phone, user)) name = sn.equals(hub.getDeviceSnid()) ? hub.getDeviceName() : name;
        AbsListView grid = waitForTile(phone, name);
        waitForTile(phone, "Attic hub");
        FamilyShareJobsTest.cloud("delDeviceBinding", "loginName", user, "sn", sn);   // the other phone: Devices tab
        FamilyShareJobsTest.cloud("unBindDevice", "loginName", user, "sn", attic);    // and the hub's room page
        deleteStaleTile(grid, name);
        deleteStaleTile(grid, "Attic hub");
    }

    /** On the Devices tab: long-press -> delete -> OK on a hub's tile; the cloud's answer taken, it goes with "Deleted". */
    private void deleteStaleTile(AbsListView grid, String name) throws Exception {
        ThreadPoolExecutor cloud = (ThreadPoolExecutor) CameraJobsTest.cloudClient().getThreadPool();
        long done = cloud.getCompletedTaskCount();
        int toasts = ShadowToast.shownToastCount();
        pressDelete(phone, grid, name);
        CameraJobsTest.waitForCloudAnswers(phone, "the cloud's answer handled", cloud, done + 1);
        assertTrue(phone.describe(), phone.current() instanceof MainActivity);
        assertTrue(name + ": " + Phone.lastToast(), ShadowToast.shownToastCount() > toasts
                && text(R.string.delete_success).equals(Phone.lastToast()));
        Phone.layOutAll(grid);
        assertFalse(Phone.texts(grid).toString(), Phone.texts(grid).contains(name));
    }

    /** From the Devices tab "+": sets up a hub and goes back to the tab; returns its sn. */
    private String setUpFromDevicesTab() throws Exception {
        phone.tap(R.id.tab_device);
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_add));
        phone.tapForResult(ShadowDialog.getLatestDialog().findViewById(R.id.add_wifi));
        String sn = setUpHub(phone);
        phone.current().onBackPressed();
        phone.back();
        return sn;
    }

    /**
     * A hub another account shared with the user, who accepted it, leaves his Devices tab on delete; its owner
     * keeps it. A second one shared so, which its owner then unbinds from its room page, goes with "Deleted" too.
     */
    @Test
    public void sharedHubDeletedFromDevicesTab() throws Exception {
        String user = phone.registerNewAccount(PASSWORD);
        String owner = "owner" + System.nanoTime() + "@example.com";
        FamilyShareJobsTest.cloud("register", "loginName", owner, "loginPwd", PASSWORD, "type", "2");
        shareHub(owner, user, "Shared hub");
        String porch = shareHub(owner, user, "Porch hub");
        MainScreenTest.logIn(phone, user, PASSWORD);
        phone.waitForScreen(MainActivity.class);
        AbsListView grid = GatewayJobsTest.deviceTab(phone, "Shared hub");
        waitForTile(phone, "Porch hub");
        FamilyShareJobsTest.cloud("unBindDevice", "loginName", owner, "sn", porch);   // the owner's room page
        deleteStaleTile(grid, "Porch hub");
        deleteTile(phone, grid, "Shared hub");
        assertEquals(0, hubsOf(phone, user).size());
        assertEquals(1, hubsOf(phone, owner).size());
    }

    /** The owner binds a new hub of that name and shares it with the user, who accepts it; returns its sn. */
    private static String shareHub(String owner, String user, String name) throws Exception {
        String sn = newHubSn();
        FamilyShareJobsTest.cloud("userDeviceShare", "loginName", user, "id", new JSONObject(FamilyShareJobsTest.cloud(
                "userDeviceBinding", "loginName", owner, "sn", sn, "name", name, "uType", "R")).getString("id"));
        FamilyShareJobsTest.cloud("receiveInfraredData", "id", new JSONObject(FamilyShareJobsTest.cloud("getReceiveDeviceList",
                "loginName", user)).getJSONArray("result").getJSONObject(0).getString("id"));
        return sn;
    }

    /** On the Devices tab: long-press on the tile -> delete -> OK; waits until the grid lacks it. */
    private static void deleteTile(Phone phone, final AbsListView grid, final String name) throws InterruptedException {
        pressDelete(phone, grid, name);
        phone.waitUntil(name + " gone from the Devices tab", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOutAll(grid);
                return !Phone.texts(grid).contains(name);
            }
        });
    }

    /** On the Devices tab: long-press on the tile -> delete -> OK. */
    private static void pressDelete(Phone phone, AbsListView grid, String name) {
        View item = HomeScreenJobsTest.rowWith(grid, name);
        grid.getOnItemLongClickListener().onItemLongClick(grid, item, grid.getPositionForView(item), 0);
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.device_delete));
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    /**
     * The hub has joined the home Wi-Fi, but the phone does not get back onto a network that reaches
     * the internet; the user cancels the set-up's last step, which then stops asking the phone to join
     * the home Wi-Fi.
     */
    @Test
    public void hubSetUpCancelledStopsJoiningHomeWifi() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        // the hub's answer is given below, as its socket would give it
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, SocConnectService.class));
        // the home Wi-Fi picked on step 3 is in range; the phone's network does not reach the internet
        BaseApplication.getApplication().putString(Constants.IR_WIFI_SSID, "HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Util.openActivity(phone.current(), AddRemoteControl_step4.class, null);
        final Activity step4 = phone.follow();
        assertTrue(phone.describe(), step4 instanceof AddRemoteControl_step4);
        Thread hubAnswer = new Thread(new Runnable() {
            @Override
            public void run() {
                ((AddRemoteControl_step4) step4).success(newHubSn());
            }
        });
        hubAnswer.start();
        try {
            Thread.sleep(500);
            phone.tap(R.id.btn_cancel);
            assertTrue(phone.describe(), step4.isDestroyed());
            hubAnswer.join(8000);
            assertFalse("still joining the home Wi-Fi after the screen was cancelled", hubAnswer.isAlive());
        } finally {
            hubAnswer.interrupt();
        }
    }

    /**
     * A remote is deleted from the hub's remote list while the cloud cannot be reached: the hub
     * drops it, and the app says the delete failed instead of "Deleted".
     */
    @Test
    public void remoteDeleteFailingInCloudIsShownAsFailed() throws Exception {
        String user = phone.registerAndLogIn(PASSWORD);
        String sn = IrRemoteJobsTest.hubWithFirstRemote(phone, user, "Porch TV");
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        final IrHubStandIn.IrDevice tv = hub.find(new byte[]{0, 2, 1});
        openHub(sn);
        phone.tap(R.id.list_remote);
        final GridView remotes = phone.find(R.id.gridview);
        phone.waitUntil("the remote listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return remotes.getAdapter().getCount() == 1;
            }
        });
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        String cloud = System.getProperty("nlife.http");
        System.setProperty("nlife.http", "127.0.0.1:" + closed.getLocalPort());
        try {
            remotes.getOnItemLongClickListener().onItemLongClick(remotes, remotes.getChildAt(0), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            final String deleted = text(R.string.warning_delete_sucess);
            final String failed = text(R.string.warning_delete_failed);
            phone.waitUntil("the delete answered", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return Phone.showedToast(deleted) || Phone.showedToast(failed);
                }
            });
            assertFalse("\"" + deleted + "\" shown for a delete the cloud never took", Phone.showedToast(deleted));
            assertFalse(hub.devices.contains(tv));
        } finally {
            System.setProperty("nlife.http", cloud);
        }
    }

    /** The hubs of the account as the cloud lists them to the Devices tab. */
    private static List<Device> hubsOf(Phone phone, final String user) throws InterruptedException {
        return Util.parseIRSNListJsonArray(GatewayAccountJobsTest.cloud(phone, new GatewayAccountJobsTest.Call() {
            @Override
            public void send(AsyncHttpResponseHandler answer) {
                HttpClient.getRedSnByLoginName(user, answer);
            }
        }));
    }

    /** The item of the popup the action bar's "+" showed. */
    private static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Taps the room row of the current screen, picks the room in the area choice and goes back. */
    private static void pickRoom(final Phone phone, int row, String room) throws InterruptedException {
        Activity select = phone.tapForResult(row);
        assertTrue(phone.describe(), select instanceof AreaSelectActivity);
        RecyclerView rooms = phone.find(R.id.main_area_activity_area_info_rv);
        Phone.layOut(rooms);
        final int toasts = ShadowToast.shownToastCount();
        phone.tap(HomeScreenJobsTest.rowWith(rooms, room).findViewById(R.id.area_select_item_check_cb));
        // the screen moves the device and says so; then the user goes back with the room it moved to
        final String moved = select.getString(R.string.modify_name_sucess);
        phone.waitUntil("the move answered", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.shownToastCount() > toasts && moved.equals(Phone.lastToast());
            }
        });
        select.onBackPressed();
        phone.back();
    }

    /**
     * From the first set-up screen: the hub in set-up mode, its access point and the home Wi-Fi in
     * range; Next, the phone joins the hub's access point, the user picks the home Wi-Fi and types
     * its password; the hub joins it, comes online and is bound; on the names screen. Returns its sn.
     */
    static String setUpHub(Phone phone) throws InterruptedException, IOException {
        // the hub in set-up mode answers for this test's stand-ins (one peer on the fixed port serves the JVM)
        IrHubSetUpPeer.start(StandIns.gateway.irHub, "127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(Constants.IR_WIFI, "02:00:00:00:00:01", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // the system's part: the app's own SocConnectService answers step 4's bind
        SocConnectService service = Robolectric.buildService(SocConnectService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocConnectService.class),
                service.onBind(new Intent(app, SocConnectService.class)));

        phone.tap(R.id.btn_next);
        phone.waitForScreen(AddRemoteControl_step2.class);
        final String sn = Constants.IR_SNCODE;
        // the phone joins the hub's open access point
        WifiInfo onHub = ShadowWifiInfo.newInstance();
        shadowOf(onHub).setSSID(Constants.IR_WIFI);
        shadowOf(wifi).setConnectionInfo(onHub);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo",
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED)));
        phone.waitForScreen(AddRemoteControl_step3.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Spinner networks = phone.find(R.id.spinner_wifi);
        assertEquals("HomeNet", networks.getSelectedItem());
        phone.type(R.id.et_wifi_pass, "home-secret");
        phone.tap(R.id.btn_connect);
        phone.waitForScreen(DeviceSettingActivity.class);
        return sn;
    }

    /** A hub sn new in this run, at most 16 characters. */
    static String newHubSn() {
        return "IR" + (System.nanoTime() / 1000) % 100000000L;
    }

    /** Opens the hub panel the way the device list opens an IR hub tile, and waits for the hub's temperature. */
    RemoteControlActivity openHub(String sn) throws InterruptedException {
        return openHub(phone, sn);
    }

    static RemoteControlActivity openHub(final Phone phone, String sn) throws InterruptedException {
        Device hub = new Device();
        hub.setDeviceName("Hall IR hub");
        hub.setDeviceSnid(sn);
        Bundle bundle = new Bundle();
        bundle.putString("irsn", sn);
        bundle.putSerializable("BUNDLE_MODEL", hub);
        bundle.putBoolean(Constants.IS_ADD_IRDEVICE, false);
        Util.openActivity(phone.current(), RemoteControlActivity.class, bundle);
        Activity panel = phone.follow();
        assertTrue(phone.describe(), panel instanceof RemoteControlActivity);
        waitForTemperature(phone);
        return (RemoteControlActivity) panel;
    }

    /** On the hub panel: waits until it shows the hub's temperature. */
    static void waitForTemperature(Phone phone) throws InterruptedException {
        final TextView temperature = phone.find(R.id.tv_temp);
        phone.waitUntil("the hub's temperature", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "26.50 ℃".equals(temperature.getText().toString());
            }
        });
    }

    /** Taps the settings button the panel's action bar holds. */
    private void openSettings() {
        openSettings(phone);
    }

    static void openSettings(Phone phone) {
        View button = ((AppCompatActivity) phone.current()).getSupportActionBar().getCustomView()
                .findViewById(R.id.btn_actionbar_setting);
        button.performClick();
        Activity settings = phone.follow();
        assertTrue(phone.describe(), settings instanceof RemoteControlSettingActivity);
    }

    /** The user touches the colour wheel off its centre; returns the colour the wheel reported. */
    private int pickColour() {
        ColorPickerView wheel = phone.find(R.id.color_picker_view);
        final int[] picked = new int[1];
        wheel.addOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                picked[0] = color;
            }
        });
        float x = wheel.getWidth() * 0.8f;
        float y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Phone.idle();
        assertTrue("the wheel reported no colour", picked[0] != 0);
        return picked[0];
    }

    private void hubHas(String what, Phone.Condition condition) throws InterruptedException {
        phone.waitUntil("the hub to hold " + what, condition);
    }

    static String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
