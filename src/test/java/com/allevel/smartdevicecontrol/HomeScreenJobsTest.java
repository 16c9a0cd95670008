package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.CurtainsLimitSetActivity;
import com.allevel.smartdevicecontrol.activity.DeviceWarnListActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.area.MainAreaOtherDeviceActivity;
import com.allevel.smartdevicecontrol.adapter.area.MainAreaFragmentRecyclerViewAdapter;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.DeviceSettingActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.light.LightTypeActivity;
import com.allevel.smartdevicecontrol.fragment.area.MainAreaFragment;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.area.AreaBiz;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The home screen and adding devices, against the stand-in gateway bound to a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenJobsTest {

    static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * Home "+" -> add device -> light -> pairing (a past fault: not sent to activation) -> name and
     * save (the gateway rename counts as done) -> the home list draws the light -> its switch turns
     * it on at the gateway and the fresh gateway list reaches BaseApplication.mList -> tapping the
     * row opens its page, where it is renamed and switched off at the gateway.
     */
    @Test
    public void pairedLightIsNamedListedSwitchedAndOpenedAtHome() throws Exception {
        logInWithGateway(phone);
        addLight(phone, "Desk lamp");
        assertTrue(phone.describe(), Phone.showedToast(MainScreenTest.text(R.string.modify_name_sucess)));
        final android.view.ViewGroup home = phone.find(R.id.fragment_main_area_recyclerview);
        phone.waitUntil("the light on the home screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                return Phone.texts(home).contains("Desk lamp");
            }
        });
        final Device before = gatewayDevice("Desk lamp");
        assertTrue(phone.describe(), before != null && before.getRecentValue()[1] == 0);
        ((CheckBox) rowWith(home, "Desk lamp").findViewById(R.id.device_switch_cb)).performClick();
        Phone.idle();
        homeFragment().onRefresh();
        phone.waitUntil("the light on at the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                Device now = gatewayDevice("Desk lamp");
                return now != null && now != before && now.getRecentValue()[1] == 1;
            }
        });
        Phone.layOut(home);
        Activity page = phone.tapForResult(rowWith(home, "Desk lamp"));
        assertTrue(phone.describe(), page instanceof CommonActivity);
        assertTrue(phone.describe(), Phone.texts(page.getWindow().getDecorView()).contains("Desk lamp"));

        // on its page: rename and switch off, then back home, where the gateway's list shows both
        phone.type(R.id.edittext_devicename, "Reading lamp");
        phone.tap(R.id.btn_submit);
        assertEquals(MainScreenTest.text(R.string.modify_name_sucess), Phone.lastToast());
        phone.tap(R.id.toggleButton);
        page.finish();
        phone.back();
        phone.waitUntil("the light renamed and off at the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                Device now = gatewayDevice("Reading lamp");
                return now != null && now.getRecentValue()[1] == 0;
            }
        });
    }

    /**
     * A remote is added in the cloud; the user pulls the home list down twice while the phone's
     * table is busy (another writer holds it), so both answers are parsed at once; the table holds
     * each device once.
     */
    @Test
    public void overlappingHomeLoadsStoreNewDeviceOnce() throws Exception {
        logInWithGateway(phone);
        final DBHelper table = BaseApplication.getApplication().getDBHelper();
        phone.waitUntil("the home's first load stored", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !table.getAllArea().isEmpty() && parsing(null) == 0;
            }
        });
        synchronized (table) {
            GatewayAccountJobsTest.cloud(phone, new GatewayAccountJobsTest.Call() {
                @Override
                public void send(AsyncHttpResponseHandler answer) {
                    HttpClient.addRemoteControl(StandIns.GATEWAY_SN, "Custom remote", "3", "0,9,1", "2011", answer);
                }
            });
            homeFragment().onRefresh();
            homeFragment().onRefresh();
            phone.waitUntil("both answers being parsed", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return parsing(Thread.State.BLOCKED) >= 2;
                }
            });
        }
        phone.waitUntil("both loads done", new Phone.Condition() {
            @Override
            public boolean holds() {
                return parsing(null) == 0;
            }
        });
        List<String> names = new ArrayList<String>();
        List<String> subIds = new ArrayList<String>();
        for (DeviceBean device : table.getAllDevice()) {
            names.add(device.getDeviceName());
            subIds.add(device.getDevicceSubId());
        }
        assertEquals(names.toString(), new HashSet<String>(subIds).size(), subIds.size());
        assertTrue(names.toString(), names.contains("Custom remote"));
    }

    /** The threads parsing a home-list answer into the table, in the given state (null: any). */
    private static int parsing(Thread.State state) {
        int threads = 0;
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith(AreaBiz.class.getName() + "$")
                        && (state == null || thread.getKey().getState() == state)) {
                    threads++;
                    break;
                }
            }
        }
        return threads;
    }

    /**
     * A motion sensor whose pair key was pressed is added
     * through the sensor screens and named; the room's "more" row lists it; it opens its warning
     * history, which lists the gateway's report of its trigger.
     */
    @Test
    public void pairedSensorIsListedUnderMoreWithItsWarnings() throws Exception {
        logInWithGateway(phone);
        byte[] sensor = StandIns.gateway.pressPair(0x0402, 0x000D, 1);
        openDeviceKind(phone, 3);
        phone.tapRow(R.id.add_sensor_rv, 1);
        phone.tap(R.id.add_sensor_next_bt);
        nameAndSave(phone, "Hall motion");
        StandIns.gateway.setSensorState(sensor, 1);
        final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        phone.waitUntil("the warning stored and notified", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !shadowOf(notifications).getAllNotifications().isEmpty();
            }
        });

        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        phone.waitUntil("the room's more row", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                return moreRow(home) != null;
            }
        });
        phone.tap(moreRow(home));
        assertTrue(phone.describe(), phone.current() instanceof MainAreaOtherDeviceActivity);
        RecyclerView others = phone.find(R.id.main_area_other_device_rv);
        Phone.layOut(others);
        Activity warnings = phone.tap(rowWith(others, "Hall motion"));
        assertTrue(phone.describe(), warnings instanceof DeviceWarnListActivity);
        RecyclerView history = phone.find(R.id.list_warning);
        // earlier tests' applications of this JVM hear the same report, so it may be stored more than once
        assertTrue(phone.describe(), history.getAdapter().getItemCount() > 0);
    }

    /**
     * A roller shutter whose pair key was pressed is added through the curtain
     * screens and named; its home row opens and closes it at the gateway; the row opens its page,
     * which asks for the travel limits first; once they are set its open button opens it, and its
     * gear leads to the limits again.
     */
    @Test
    public void shutterAddedThenDrivenFromItsRowAndPage() throws Exception {
        logInWithGateway(phone);
        final byte[] shutter = StandIns.gateway.pressPair(0x0202, 0, 1);
        openDeviceKind(phone, 4);
        phone.tapRow(R.id.add_curtain_rv, 3);
        nameAndSave(phone, "Garage door");
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        phone.waitUntil("the shutter on the home screen, with its reading", new Phone.Condition() {
            @Override
            public boolean holds() {
                homeFragment().onRefresh();
                Phone.idle();
                Phone.layOut(home);
                Device device = gatewayDevice("Garage door");
                return device != null && device.getRecentValue() != null && Phone.texts(home).contains("Garage door");
            }
        });
        homeFragment().onRefresh();
        Phone.idle();
        Phone.layOut(home);
        phone.tap(rowWith(home, "Garage door").findViewById(R.id.curtain_control_open));
        waitForPosition(phone, shutter, 100);
        phone.tap(rowWith(home, "Garage door").findViewById(R.id.curtain_control_close));
        waitForPosition(phone, shutter, 0);

        Activity page = phone.tapForResult(rowWith(home, "Garage door"));
        assertTrue(phone.describe(), page instanceof CommonActivity);

        // a new shutter has no travel limits; the page's motor-status answer asks for them,
        // the user opens it, jogs it down, completes the top and the bottom limit, and the screen closes
        final AtomicReference<Dialog> warning = new AtomicReference<Dialog>();
        phone.waitUntil("the limit warning", new Phone.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) {
                    warning.set(dialog);
                }
                return warning.get() != null;
            }
        });
        final Activity limits = phone.tapForResult(warning.get().findViewById(R.id.btn_ok));
        assertTrue(phone.describe(), limits instanceof CurtainsLimitSetActivity);
        phone.tap(R.id.image_up_open);
        waitForPosition(phone, shutter, 100);
        setLimits(phone, limits, shutter);

        // back on the page, whose controls the motor's answer turns on, the shutter opens
        phone.back();
        phone.waitUntil("the page's controls on", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.find(R.id.image_curtain_open).isEnabled();
            }
        });
        phone.tap(R.id.image_curtain_open);
        waitForPosition(phone, shutter, 100);

        // the gear opens its settings, whose limit row opens the travel limits
        Activity settings = phone.tapForResult(actionBarView(phone, R.id.btn_actionbar_setting));
        assertTrue(phone.describe(), settings instanceof CommonActivity);
        assertTrue(phone.describe(), phone.tap(R.id.relative_limit_set) instanceof CurtainsLimitSetActivity);
    }

    /**
     * A four-gang wall switch panel is added through the switch panel screen and named;
     * its room shows three devices until the user unfolds it, then all (its four keys and the
     * gateway's other devices), then three again.
     */
    @Test
    public void wallSwitchPanelAddedThenItsRoomUnfoldedAndFolded() throws Exception {
        logInWithGateway(phone);
        StandIns.gateway.pressPair(0x0002, 0x0006, 4);
        openDeviceKind(phone, 6);
        phone.tap(R.id.add_panel_next_bt);
        // one cloud rename per key goes out at once; the first, as on a busy phone, goes on
        // only when the others have been answered, and still succeeds
        Field field = HttpDataSource.class.getDeclaredField("client");
        field.setAccessible(true);
        AsyncHttpClient client = (AsyncHttpClient) field.get(HttpDataSource.getHttpDataSource());
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) client.getThreadPool();
        final AtomicBoolean held = new AtomicBoolean();
        HttpRequestInterceptor hold = new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) {
                if (request.getRequestLine().getUri().endsWith("updateZigBeeDevice") && held.compareAndSet(false, true)) {
                    long done = pool.getCompletedTaskCount();
                    long end = System.currentTimeMillis() + 5000;
                    while ((pool.getCompletedTaskCount() == done || pool.getActiveCount() > 1) && System.currentTimeMillis() < end) {
                        LockSupport.parkNanos(10000000);
                    }
                }
            }
        };
        ((DefaultHttpClient) client.getHttpClient()).addRequestInterceptor(hold, 0);
        try {
            nameAndSave(phone, "Hall switch");
        } finally {
            ((DefaultHttpClient) client.getHttpClient()).removeRequestInterceptorByClass(hold.getClass());
        }
        assertTrue(held.get());
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        phone.waitUntil("three keys on the home screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                return deviceRows(home) == 3;
            }
        });
        View spread = home.findViewById(R.id.main_area_fragment_area_action_spread_title_tv);
        phone.tap(spread);
        Phone.layOut(home);
        assertTrue(Phone.texts(home).toString(), deviceRows(home) >= 4);
        phone.tap(home.findViewById(R.id.main_area_fragment_area_action_spread_title_tv));
        Phone.layOut(home);
        assertEquals(Phone.texts(home).toString(), 3, deviceRows(home));
    }

    /**
     * An account with no gateway of its own adds an NB lock, which needs none, through home "+" ->
     * add device -> lock -> NB lock; back home, its default room lists the lock (the cloud gives
     * such an account its virtual gateway, so the app's own empty room row is not read as a device).
     */
    @Test
    public void accountWithoutGatewayAddsNbLockAndSeesItAtHome() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openDeviceKind(phone, 2);
        phone.tapRow(R.id.add_light_rv, 2);
        assertTrue(phone.describe(), phone.current() instanceof AddNbLockActivity);
        NbLockJobsTest.addOnNbLockScreen(phone, "Front gate", 0);
        homeRow(phone, "Front gate");
        List<String> texts = Phone.texts(phone.find(R.id.fragment_main_area_recyclerview));
        assertTrue(texts.toString(), texts.indexOf("Default room") >= 0 && texts.indexOf("Default room") < texts.indexOf("Front gate"));
        // the side menu's gateway list does not show the virtual gateway as the current one
        MainScreenTest.openSideMenu(phone);
        phone.tap(R.id.menu_gateway);
        assertFalse(phone.describe(), phone.describe().contains("ZTCT1000"));
    }

    /** The device rows (AreaViewHolder) the home list draws. */
    private static int deviceRows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof MainAreaFragmentRecyclerViewAdapter.AreaViewHolder) {
                rows++;
            }
        }
        return rows;
    }

    /**
     * On the limit screen the user jogs the curtain down to 95 %, completes the top and the bottom
     * limit, and the screen closes.
     */
    static void setLimits(Phone phone, final Activity limits, byte[] curtain) throws InterruptedException {
        phone.tap(R.id.image_up_down);
        waitForPosition(phone, curtain, 95);
        phone.tap(R.id.image_up_complete);
        phone.tap(R.id.image_down_complete);
        phone.waitUntil("the limit screen closed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return limits.isFinishing();
            }
        });
    }

    static void waitForPosition(Phone phone, final byte[] curtain, final int position) throws InterruptedException {
        phone.waitUntil("the curtain at " + position + " %", new Phone.Condition() {
            @Override
            public boolean holds() {
                return StandIns.gateway.positionOf(curtain) == position;
            }
        });
    }

    /** The "more" row (FooterHolder) of the first room that has one, or null. */
    static View moreRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof MainAreaFragmentRecyclerViewAdapter.FooterHolder) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static Device gatewayDevice(String name) {
        for (Device device : BaseApplication.mList) {
            if (name.equals(device.getDeviceName())) {
                return device;
            }
        }
        return null;
    }

    private MainAreaFragment homeFragment() {
        return (MainAreaFragment) ((FragmentActivity) phone.current()).getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
    }

    /** The home screen's row that shows the text, once the list shows it; folded rooms are unfolded ("Show more"). */
    static View homeRow(Phone phone, final String text) throws InterruptedException {
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        final String more = MainScreenTest.text(R.string.main_area_fragment_area_action_title);
        phone.waitUntil(text + " on the home screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                for (int i = 0; i < home.getChildCount() && !Phone.texts(home).contains(text); i++) {
                    TextView spread = home.getChildAt(i).findViewById(R.id.main_area_fragment_area_action_spread_title_tv);
                    if (spread != null && more.equals(spread.getText().toString())) {
                        spread.performClick();
                        Phone.layOut(home);
                    }
                }
                return Phone.texts(home).contains(text);
            }
        });
        return rowWith(home, text);
    }

    /** Waits until the home screen lists its rooms (the default room) without the text. */
    static void waitUntilGone(Phone phone, final String text) throws InterruptedException {
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        phone.waitUntil("the home screen without " + text, new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                List<String> texts = Phone.texts(home);
                return texts.contains("Default room") && !texts.contains(text);
            }
        });
    }

    /** The row of a list that shows the text. */
    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Phone.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + Phone.texts(list));
    }


    /**
     * From the home screen: the user presses a light's pair key, adds it through "+" -> add device
     * -> light -> ZigBee light, names it on the names screen and saves; back on the main screen.
     */
    static void addLight(final Phone phone, String name) throws InterruptedException {
        StandIns.gateway.pressPair(0x0100, 0x0006, 1);
        openDeviceKind(phone, 1);
        assertTrue(phone.describe(), phone.current() instanceof LightTypeActivity);
        phone.tapRow(R.id.add_light_rv, 0);
        nameAndSave(phone, name);
    }

    /** From the home screen: "+" -> add device -> the row of the device kind. */
    static void openDeviceKind(Phone phone, int row) {
        phone.tap(actionBarView(phone, R.id.btn_actionbar_add));
        phone.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.main_area_pop_add_device));
        phone.tapRow(R.id.area_add_device_recyclerView, row);
    }

    /** Pairing runs its countdown; on the names screen the user names the device and saves; back on the main screen. */
    static void nameAndSave(final Phone phone, String name) throws InterruptedException {
        phone.waitWithClock("the names screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !(phone.current() instanceof AddZigBeeDeviceActivity);
            }
        });
        assertTrue(phone.describe(), phone.current() instanceof DeviceSettingActivity);
        ((EditText) phone.row(R.id.device_list_rv, 0).findViewById(R.id.device_name_et)).setText(name);
        phone.tap(R.id.device_area_save_layout);
        phone.waitForScreen(MainActivity.class);
    }

    static View actionBarView(Phone phone, int id) {
        return ((AppCompatActivity) phone.current()).getSupportActionBar().getCustomView().findViewById(id);
    }

    private View actionBarView(int id) {
        return ((AppCompatActivity) phone.current()).getSupportActionBar().getCustomView().findViewById(id);
    }

    /** Registers, binds the stand-in gateway to the account as GateWayListActivity does, logs in; returns the account. */
    static String logInWithGateway(Phone phone) throws InterruptedException {
        String number = phone.registerNewAccount(PASSWORD);
        final AtomicReference<String> bound = new AtomicReference<String>();
        HttpClient.userDeviceBinding(number, StandIns.GATEWAY_SN, StandIns.GATEWAY_SN, "T", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                bound.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                bound.set("failed " + statusCode);
            }
        });
        phone.waitUntil("the gateway binding", new Phone.Condition() {
            @Override
            public boolean holds() {
                return bound.get() != null;
            }
        });
        MainScreenTest.logIn(phone, number, PASSWORD);
        phone.waitForScreen(MainActivity.class);
        return number;
    }
}
