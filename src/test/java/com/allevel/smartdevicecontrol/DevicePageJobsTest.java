package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.activity.AlarmRecordActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.device.scenepanel.ScenePanelDeviceSelectActivity;
import com.allevel.smartdevicecontrol.activity.device.scenepanel.ScenePanelKeySettingActivity;
import com.allevel.smartdevicecontrol.activity.device.curtainpanel.CurtainPanelKeySettingActivity;
import com.allevel.smartdevicecontrol.adapter.area.AreaOtherDeviceAdapter;
import com.allevel.smartdevicecontrol.activity.DeviceTaskInfoActivity;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;
import com.valletix.n_life.utils.Global;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Device pages and sensor warnings, against the stand-in gateway bound to a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePageJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * The gateway reports the motion sensor triggered; the app stores the warning
     * and notifies, and the notification opens the warning messages listing it.
     */
    @Test
    public void sensorReportNotifiesAndIsListed() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.gateway.setSensorState(StandIns.gateway.uidOf(0x0402, 0x000D), 1);
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        phone.waitUntil("the warning notification", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !shadowOf(manager).getAllNotifications().isEmpty();
            }
        });
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Notification warning = shown.get(shown.size() - 1);
        phone.current().startActivity(shadowOf(warning.contentIntent).getSavedIntent());
        Activity messages = phone.follow();
        assertTrue(phone.describe(), messages instanceof CommonActivity);
        ListView list = phone.find(R.id.listview_warning_message);
        assertTrue(phone.describe(), list.getAdapter().getCount() > 0);
    }

    /**
     * With Notifications turned off in the side menu, a sensor
     * report is still stored as a warning but no notification comes.
     */
    @Test
    public void notificationsTurnedOffKeepWarningsQuiet() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        MainScreenTest.openSideMenu(phone);
        Activity settings = phone.tapForResult(R.id.menu_notification);
        assertTrue(phone.describe(), settings instanceof CommonActivity);
        phone.tap(R.id.toggleButton);
        settings.finish();
        phone.back();

        byte[] motion = StandIns.gateway.uidOf(0x0402, 0x000D);
        final String uid = Util.getUid(motion);
        final int before = warnings(uid);
        StandIns.gateway.setSensorState(motion, 1);
        phone.waitUntil("the warning stored", new Phone.Condition() {
            @Override
            public boolean holds() {
                return warnings(uid) > before;
            }
        });
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /** The warnings the app stored today for the device, as its warning history reads them. */
    private static int warnings(String uid) {
        return BaseApplication.getApplication().getDBHelper().getWarningMsgList(uid, Util.getCurrentDate()).size();
    }

    /**
     * A siren and a temperature/humidity sensor added on the Devices tab
     * open their pages from the grid; each page renames its device at the gateway.
     */
    @Test
    public void sirenAndThermometerPagesRenameTheirDevices() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        phone.tap(R.id.tab_device);
        renameOnPage(GatewayJobsTest.addFromDeviceTab(phone, 0x0403, 0x0006), R.id.device_name, "Hall siren");
        renameOnPage(GatewayJobsTest.addFromDeviceTab(phone, 0x0302, 0x0402), R.id.edittext_devicename, "Nursery climate");
    }

    /**
     * The temperature part's page of the gateway's temperature/humidity sensor, opened from
     * the Devices tab, takes the sensor's report while open: it shows the new temperature in ℃.
     */
    @Test
    public void thermometerPageShowsTheReportedTemperature() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Activity page = GatewayJobsTest.tapItemWith(phone, GatewayJobsTest.deviceTab(phone, "温湿度"), "温湿度");
        assertTrue(phone.describe(), page instanceof CommonActivity);
        final TextView value = phone.find(R.id.text_temperature_value);
        final String before = value.getText().toString();
        StandIns.gateway.setThReading(StandIns.gateway.uidOf(0x0302, 0x0402), 1870, 4200);
        phone.waitUntil("the report shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !before.equals(value.getText().toString());
            }
        });
        assertEquals("18.7 ℃", value.getText() + " " + ((TextView) phone.find(R.id.text_temperature)).getText());
    }

    /**
     * A door contact, a water sensor and a smoke sensor added on the
     * Devices tab open their pages from the grid; each page renames its sensor at the gateway.
     */
    @Test
    public void sensorPagesRenameTheirSensors() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        phone.tap(R.id.tab_device);
        renameOnPage(GatewayJobsTest.addFromDeviceTab(phone, 0x0402, 0x0015), R.id.edittext_devicename, "Front door contact");
        renameOnPage(GatewayJobsTest.addFromDeviceTab(phone, 0x0402, 0x002A), R.id.edittext_devicename, "Laundry leak");
        renameOnPage(GatewayJobsTest.addFromDeviceTab(phone, 0x0402, 0x0028), R.id.edittext_devicename, "Kitchen smoke");
    }

    /**
     * A door contact's linkage tasks list the task it triggers (made on the cloud as the
     * linkage screens make it). The Devices tab's page hands no cloud id to its task row (see
     * the report), so the list opens with the id the room's "more" list holds for the sensor.
     */
    @Test
    public void sensorLinkageTasksAreListed() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.gateway.pressPair(0x0402, 0x0015, 1);
        HomeScreenJobsTest.openDeviceKind(phone, 3);
        phone.tapRow(R.id.add_sensor_rv, 0);
        phone.tap(R.id.add_sensor_next_bt);
        HomeScreenJobsTest.nameAndSave(phone, "Back door");
        openOtherDevice(phone, "Back door");
        phone.current().finish();
        phone.back();
        RecyclerView others = phone.find(R.id.main_area_other_device_rv);
        View row = HomeScreenJobsTest.rowWith(others, "Back door");
        String subId = ((AreaOtherDeviceAdapter.AreaOtherDeviceViewHolder) others.getChildViewHolder(row))
                .getDeviceBean().getDevicceSubId();
        final AtomicReference<String> added = new AtomicReference<String>();
        HttpDataSource.getHttpDataSource().addTask("[{\"taskName\":\"Door opens lamp\",\"isExecution\":\"1\"}]",
                "[{\"deviceId\":\"" + subId + "\",\"triggerCondition\":\"2\",\"triggerState\":\"1\","
                        + "\"triggerDay\":\"127\",\"triggerStime\":\"0\",\"triggerEtime\":\"0\"}]", "[]", new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T[] t) {
                        added.set((String) t[0]);
                    }

                    @Override
                    public void failed(String msg) {
                        added.set(msg);
                    }
                });
        phone.waitUntil("the task made", new Phone.Condition() {
            @Override
            public boolean holds() {
                return added.get() != null;
            }
        });
        phone.current().startActivity(new Intent(phone.current(), DeviceTaskInfoActivity.class).putExtra("deviceSubId", subId));
        phone.follow();
        final RecyclerView list = phone.find(R.id.device_task_rv);
        phone.waitUntil("the task listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(list);
                return Phone.texts(list).contains("Door opens lamp");
            }
        });
    }

    /**
     * A curtain panel's page opens its key setting; the user picks a key and the roller
     * shutter of the account, confirms, and the gateway binds that key to the shutter.
     */
    @Test
    public void curtainPanelKeyIsBoundToAShutter() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final byte[] shutter = StandIns.gateway.pressPair(0x0202, 0, 1);
        HomeScreenJobsTest.openDeviceKind(phone, 4);
        phone.tapRow(R.id.add_curtain_rv, 3);
        HomeScreenJobsTest.nameAndSave(phone, "Study blind");
        StandIns.gateway.pressPair(0x0203, 0x0006, 2);
        HomeScreenJobsTest.openDeviceKind(phone, 9);
        phone.tap(R.id.add_panel_next_bt);
        HomeScreenJobsTest.nameAndSave(phone, "Study blind keys");
        openOtherDevice(phone, "Study blind keys");
        phone.tap(R.id.scenepanel_key_setting);
        assertTrue(phone.describe(), phone.current() instanceof CurtainPanelKeySettingActivity);
        phone.tapRow(R.id.curtain_panel_rv, 0);
        final RecyclerView curtains = phone.find(R.id.curtain_device_rv);
        phone.waitUntil("the shutter offered", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(curtains);
                return Phone.texts(curtains).contains("Study blind");
            }
        });
        phone.tap(HomeScreenJobsTest.rowWith(curtains, "Study blind"));
        phone.tap(R.id.btn_confirm_);
        phone.waitUntil("the key bound to the shutter", new Phone.Condition() {
            @Override
            public boolean holds() {
                return StandIns.gateway.isBoundToAKey(shutter);
            }
        });
    }

    /**
     * A scene panel's page opens its key setting; the user picks key 1, adds devices, ticks
     * them all and confirms; the gateway and the cloud take the key's task and the screen closes.
     */
    @Test
    public void scenePanelKeyIsBoundToDevices() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        HomeScreenJobsTest.addLight(phone, "Lounge lamp");
        addScenePanel(phone, "Lounge keys");
        final RecyclerView devices = openKeysDeviceList(phone, "Lounge keys");
        final Activity select = phone.current();
        phone.waitUntil("the lamp offered", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(devices);
                return Phone.texts(devices).contains("Lounge lamp");
            }
        });
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.text_actionbar_select));
        phone.tap(R.id.btn_confirm_);
        phone.waitUntil("the key's task taken", new Phone.Condition() {
            @Override
            public boolean holds() {
                return select.isFinishing();
            }
        });
    }

    /** From the home screen: the user presses a two-key scene panel's pair key, adds it and names it. */
    static void addScenePanel(Phone phone, String name) throws InterruptedException {
        StandIns.gateway.pressPair(0x0004, 0x0006, 2);
        HomeScreenJobsTest.openDeviceKind(phone, 7);
        phone.tap(R.id.add_panel_next_bt);
        HomeScreenJobsTest.nameAndSave(phone, name);
    }

    /** From the home screen: the panel's page -> key setting -> key 1 -> Add device; returns the devices' list. */
    static RecyclerView openKeysDeviceList(Phone phone, String panel) throws InterruptedException {
        openOtherDevice(phone, panel);
        phone.tap(R.id.scenepanel_key_setting);
        assertTrue(phone.describe(), phone.current() instanceof ScenePanelKeySettingActivity);
        View keys = phone.find(R.id.scene_panel_key_setting_ll);
        phone.tap(keys.findViewWithTag(1));
        Activity select = phone.tap(R.id.scenepanel_add_device);
        assertTrue(phone.describe(), select instanceof ScenePanelDeviceSelectActivity);
        return phone.find(R.id.recycler_view);
    }

    /** Opens the device's page from the Devices tab, renames it there, and back on the tab waits for the gateway's list to carry the name. */
    private void renameOnPage(final String name, int field, final String newName) throws InterruptedException {
        // the grid's copy of a just-joined device has no reading yet: the user comes back to the
        // tab, which lists the gateway's devices afresh
        phone.tap(R.id.tab_home);
        phone.tap(R.id.tab_device);
        final AbsListView grid = phone.find(R.id.gridview);
        phone.waitUntil(name + " listed afresh", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOutAll(grid);
                Device device = HomeScreenJobsTest.gatewayDevice(name);
                return device != null && device.getRecentValue() != null && Phone.texts(grid).contains(name);
            }
        });
        View item = HomeScreenJobsTest.rowWith(grid, name);
        Activity page = phone.tapItemForResult(grid, item);
        assertTrue(phone.describe(), page instanceof CommonActivity);
        phone.type(field, newName);
        phone.tap(R.id.btn_submit);
        assertEquals(phone.describe(), MainScreenTest.text(R.string.modify_name_sucess), Phone.lastToast());
        page.finish();
        phone.back();
        phone.waitUntil(newName + " at the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return HomeScreenJobsTest.gatewayDevice(newName) != null;
            }
        });
    }

    /**
     * A four-key scene panel and a two-key curtain panel are
     * added through the home screen and named; the room's "more" row opens each page, which
     * renames the panel.
     */
    @Test
    public void panelsAddedThenRenamedOnTheirPages() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.gateway.pressPair(0x0004, 0x0006, 4);
        HomeScreenJobsTest.openDeviceKind(phone, 7);
        phone.tap(R.id.add_panel_next_bt);
        HomeScreenJobsTest.nameAndSave(phone, "Study keys");
        renameOtherDevice("Study keys", "Study panel");

        StandIns.gateway.pressPair(0x0203, 0x0006, 2);
        HomeScreenJobsTest.openDeviceKind(phone, 9);
        phone.tap(R.id.add_panel_next_bt);
        HomeScreenJobsTest.nameAndSave(phone, "Blind keys");
        renameOtherDevice("Blind keys", "Blind panel");
    }

    /**
     * A key of the scene panel is removed from the cloud meanwhile (from another phone); the
     * rename on the panel's page ends with the failure message instead of waiting without end.
     */
    @Test
    public void panelRenameWithAKeyGoneFromTheCloudSaysItFailed() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        addScenePanel(phone, "Den keys");
        Activity page = openOtherDevice(phone, "Den keys");
        Device panel = (Device) page.getIntent().getSerializableExtra(CommonActivity.BUNDLE_MODEL);
        final String key = BaseApplication.getApplication().getDBHelper()
                .getScenePanelDevice(panel.getUuid().split(",")[0]).get(0).getDevicceSubId();
        DoorViewerJobsTest.succeeds(phone, "the key gone from the cloud", new DoorViewerJobsTest.Request() {
            @Override
            public void post(DataProvider.DataCallback callback) {
                HttpDataSource.getHttpDataSource().delDevice(key, callback);
            }
        });
        phone.type(R.id.edittext_devicename, "Den panel");
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the rename refused", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.modify_name_failed));
            }
        });
    }

    /**
     * A siren added through the home screen is listed under its room's "more" row
     * and opens its alarm records.
     */
    @Test
    public void sirenAddedOpensItsAlarmRecords() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.gateway.pressPair(0x0403, 0x0006, 1);
        HomeScreenJobsTest.openDeviceKind(phone, 10);
        phone.tap(R.id.add_alarm_next_bt);
        HomeScreenJobsTest.nameAndSave(phone, "Porch siren");
        Activity records = openOtherDevice(phone, "Porch siren");
        assertTrue(phone.describe(), records instanceof AlarmRecordActivity);
    }

    /**
     * A new account has no gateway (the app's no-gateway mode): on the Devices tab, "+" -> ZigBee
     * device tells the user to add a gateway first.
     */
    @Test
    public void zigBeeDeviceWithoutAGatewayAsksForAGateway() throws Exception {
        phone.registerAndLogIn("home2026");
        assertEquals(Constants.DEFAULT_GATEWAY_SN, Global.sncode);
        phone.tap(R.id.tab_device);
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_add));
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.add_zigbee));
        assertTrue(phone.describe(), Phone.showedToast(LockJobsTest.text(R.string.warn_add_gateway)));
    }

    /** A socket added through the home screen opens its page from its home row, which renames it. */
    @Test
    public void socketAddedThenRenamedOnItsPage() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.gateway.pressPair(0x0009, 0x0006, 1);
        HomeScreenJobsTest.openDeviceKind(phone, 8);
        phone.tapRow(R.id.add_socket_rv, 0);
        HomeScreenJobsTest.nameAndSave(phone, "Kettle plug");
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        phone.waitUntil("the socket on the home screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                return Phone.texts(home).contains("Kettle plug");
            }
        });
        Activity page = phone.tap(HomeScreenJobsTest.rowWith(home, "Kettle plug"));
        assertTrue(phone.describe(), page instanceof CommonActivity);
        phone.type(R.id.edittext_devicename, "Kettle");
        phone.tap(R.id.btn_submit);
        assertEquals(phone.describe(), MainScreenTest.text(R.string.modify_name_sucess), Phone.lastToast());
    }

    /** From the home screen: the room's "more" row -> the device -> its page, where it is renamed; back home. */
    private void renameOtherDevice(String name, String newName) throws InterruptedException {
        Activity page = openOtherDevice(phone, name);
        assertTrue(phone.describe(), page instanceof CommonActivity);
        phone.type(R.id.edittext_devicename, newName);
        ShadowToast.reset();
        phone.tap(R.id.btn_submit);
        // one cloud rename per key goes out at once; the HTTP client sometimes loses one of its
        // connections ("Connection has been shut down"), and then the user submits again
        final String failed = MainScreenTest.text(R.string.modify_name_failed);
        final String done = MainScreenTest.text(R.string.modify_name_sucess);
        phone.waitUntil("the panel renamed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(done) || Phone.showedToast(failed);
            }
        });
        if (!Phone.showedToast(done)) {
            ShadowToast.reset();
            phone.tap(R.id.btn_submit);
        }
        phone.waitUntil("the panel renamed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(done);
            }
        });
        page.finish();
        phone.back();
        phone.current().finish();
        phone.back();
    }

    /** From the home screen: the room's "more" row -> the device; returns the screen it opens. */
    static Activity openOtherDevice(final Phone phone, final String name) throws InterruptedException {
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        // the home list shows the local copy first and the cloud's rooms when they come: the user
        // looks again until the device is there
        phone.waitUntil(name + " under the room's more row", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                if (HomeScreenJobsTest.moreRow(home) == null) {
                    return false;
                }
                Activity others = phone.tapForResult(HomeScreenJobsTest.moreRow(home));
                RecyclerView list = phone.find(R.id.main_area_other_device_rv);
                Phone.layOut(list);
                if (Phone.texts(list).contains(name)) {
                    return true;
                }
                others.finish();
                phone.back();
                return false;
            }
        });
        RecyclerView list = phone.find(R.id.main_area_other_device_rv);
        return phone.tapForResult(HomeScreenJobsTest.rowWith(list, name));
    }
}
