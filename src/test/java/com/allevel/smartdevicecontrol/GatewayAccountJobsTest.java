package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.GateWayListActivity;
import com.allevel.smartdevicecontrol.activity.GatewayConfigureWiFiActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.util.Util;

import android.os.Environment;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.area.SmartLockTypeMenuActivity;

import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valletix.n_life.utils.Global;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import cz.msebera.android.httpclient.Header;

import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

import com.allevel.smartdevicecontrol.activity.WiFiBedroomNetStep1Activity;

import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Gateway and account-sharing screens, most opened with the extras their callers build, against the
 * stand-in gateway bound to a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayAccountJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * The gateway info screen shows the version the gateway holds: 100 (0x0064), written high
     * byte "." low byte as the upgrade screen writes it (GatewayAddJobsTest reads it after an upgrade).
     */
    @Test
    public void gatewayInfoShowsFirmwareVersion() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        waitForInfoVersion(phone, "0.100");
    }

    /** Opens the gateway info screen and waits until it shows this version. */
    static void waitForInfoVersion(Phone phone, final String shown) throws InterruptedException {
        openTask(phone, CommonActivity.BUNDLE_TASK_GETGATEWAYINFO, null);
        final TextView version = phone.find(R.id.textView_gateway);
        phone.waitUntil("the version " + shown + " shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return shown.equals(version.getText().toString().trim());
            }
        });
    }

    /**
     * The gateway's Wi-Fi screen lists the networks it found; choosing one with a password
     * configures it. Opened again, the screen reads the gateway's setting and shows that network
     * and password; choosing them again is "already configured".
     */
    @Test
    public void gatewayWifiConfigured() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.gateway.setWifiNetworks("HomeNet", "Guest");
        Bundle extras = new Bundle();
        extras.putString("gatewayName", "Hub");
        Util.openActivity(phone.current(), GatewayConfigureWiFiActivity.class, extras);
        phone.follow();
        final Spinner networks = phone.find(R.id.spinner_wifi_name);
        phone.waitUntil("the networks listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return networks.getAdapter() != null && "Guest".equals(networks.getAdapter().getItem(1));
            }
        });
        networks.setSelection(1);
        Phone.idle();
        ((EditText) phone.find(R.id.edit_wifi_pwd)).setText("secret12");
        phone.tap(R.id.btn_config_wifi);
        phone.waitUntil("the network configured", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.config_wifi_success));
            }
        });

        Util.openActivity(phone.current(), GatewayConfigureWiFiActivity.class, extras);
        phone.follow();
        final Spinner again = phone.find(R.id.spinner_wifi_name);
        final EditText password = phone.find(R.id.edit_wifi_pwd);
        phone.waitUntil("the configured network shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "Guest".equals(again.getSelectedItem()) && "secret12".equals(password.getText().toString());
            }
        });
        assertEquals(MainScreenTest.text(R.string.switch_wifi_network), ((TextView) phone.find(R.id.btn_config_wifi)).getText().toString());
        phone.tap(R.id.btn_config_wifi);
        assertEquals(MainScreenTest.text(R.string.current_wifi_configured), Phone.lastToast());
    }

    /**
     * Sharing the gateway by QR code fetches an invite code and opens the invite QR
     * screen, which draws it; refresh fetches a new code and draws it again.
     */
    @Test
    public void gatewaySharedByQrCode() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openTask(phone, CommonActivity.BUNDLE_SHARE_DEVICE, null);
        phone.tap(R.id.btn_scan_code);
        phone.waitUntil("the invite QR screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                phone.follow();
                return phone.current().findViewById(R.id.image_qr_code) != null;
            }
        });
        final ImageView qr = phone.find(R.id.image_qr_code);
        waitForImage(qr);
        qr.setImageDrawable(null);
        phone.tap(R.id.btn_submit);
        waitForImage(qr);
    }

    /**
     * Without a gateway: the share page of an account on the virtual gateway asks the cloud for
     * an invite code, which it refuses; no QR code opens.
     */
    @Test
    public void virtualGatewayGetsNoInviteCode() throws Exception {
        phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        assertEquals(Constants.DEFAULT_GATEWAY_SN, Global.sncode);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity share = openTask(phone, CommonActivity.BUNDLE_SHARE_DEVICE, null);
        phone.tap(R.id.btn_scan_code);
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            assertSame("a QR code opened", share, phone.follow());   // the answer is back in ms
        }
    }

    /**
     * A friend types the gateway's invite code; the cloud binds the gateway to the friend's
     * account, and the app logs in to it again while the Devices tab is open.
     */
    @Test
    public void friendsGatewayAddedByInviteCode() throws Exception {
        final String friend = phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        final AtomicReference<String> code = new AtomicReference<String>();
        HttpClient.getInviteCode(StandIns.GATEWAY_SN, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                code.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                code.set("failed " + statusCode);
            }
        });
        phone.waitUntil("the owner's invite code", new Phone.Condition() {
            @Override
            public boolean holds() {
                return code.get() != null;
            }
        });
        // after "Bound" the app logs in again: the Devices tab's device task waits in the app's task
        // queue until the main thread walks the gateway's device list (the new main screen's rooms
        // asked for it), and the walk waits until the task has run
        final CountDownLatch relogged = new CountDownLatch(1);
        final CountDownLatch walking = new CountDownLatch(1);
        final AtomicBoolean heldTask = new AtomicBoolean();
        BroadcastReceiver holdTask = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relogged.countDown();
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            heldTask.set(walking.await(5, TimeUnit.SECONDS));
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                });
            }
        };
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(holdTask,
                new IntentFilter(Constants.ACTION_CALLBACK_UPDATEALLDATA));   // before the tab's own receiver
        phone.tap(R.id.tab_device);
        List<Device> devices = BaseApplication.mList;
        BaseApplication.mList = new Vector<Device>(devices) {
            @Override
            public synchronized Iterator<Device> iterator() {
                final Iterator<Device> walk = super.iterator();
                return new Iterator<Device>() {
                    @Override
                    public boolean hasNext() {
                        return walk.hasNext();
                    }

                    @Override
                    public Device next() {
                        Device device = walk.next();
                        if (relogged.getCount() == 0 && walking.getCount() == 1 && Looper.getMainLooper().isCurrentThread()) {
                            walking.countDown();
                            awaitTasks();
                        }
                        return device;
                    }
                };
            }
        };
        try {
            openTask(phone, CommonActivity.BUNDLE_TASK_ADDFRIENDGA_BYINVITECODE, null);
            phone.type(R.id.et_invite_code, code.get());
            phone.tap(R.id.btn_submit);
            phone.waitUntil("the gateway bound", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return Phone.showedToast(MainScreenTest.text(R.string.bind_success));
                }
            });
            assertEquals(StandIns.GATEWAY_SN, gatewaysOf(phone, friend).get(0).getSn());
            phone.waitUntil("the device list walked after the new login", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return walking.getCount() == 0;
                }
            });
            assertTrue("the list walked while the device task waited", heldTask.get());
        } finally {
            BaseApplication.mList = devices;
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(holdTask);
        }
    }

    /**
     * After a friend joins by invite code, his home lists the gateway's light in his default room; its
     * page moves it to a room of his own while the owner's home keeps it in the owner's room; once he
     * leaves the gateway, his home of it lists none of its devices.
     */
    @Test
    public void friendsHomeListsTheGatewaysDevices() throws Exception {
        String friend = phone.registerNewAccount(HomeScreenJobsTest.PASSWORD);
        String owner = HomeScreenJobsTest.logInWithGateway(phone);
        String light = "Hall lamp " + System.nanoTime() % 100000;
        HomeScreenJobsTest.addLight(phone, light);
        HomeScreenJobsTest.homeRow(phone, light);
        joinByInviteCode(phone, friend);
        assertTrue(RoomJobsTest.devicesInRoom(friend, "Default room").contains(light));
        moveFromItsPage(phone, friend, light, "Den");
        assertTrue(RoomJobsTest.cloudRooms(owner).toString(), RoomJobsTest.devicesInRoom(owner, "Default room").contains(light));
        ListView gateways = gatewayList();
        phone.waitUntil("the gateway listed", listed(gateways, 1));
        removeFirst(phone, gateways);
        phone.waitForScreen(MainActivity.class);
        HomeScreenJobsTest.waitUntilGone(phone, light);
        assertFalse(FamilyShareJobsTest.cloud("getAreaDataBySn", "loginName", friend, "sn", StandIns.GATEWAY_SN).contains(light));
    }

    /**
     * With the gateway's share waiting in the friend's receive list: his invite code takes the share
     * and the app logs in again on the gateway; the code typed again is already bound.
     */
    @Test
    public void inviteCodeTakesWaitingShare() throws Exception {
        String friend = phone.registerNewAccount(HomeScreenJobsTest.PASSWORD);
        String owner = HomeScreenJobsTest.logInWithGateway(phone);
        FamilyShareJobsTest.cloud("userDeviceShare", "loginName", friend, "id", new JSONArray(FamilyShareJobsTest.cloud(
                "getGateWayList", "loginName", owner)).getJSONObject(0).getString("ID"));
        typeInviteCode(phone, joinByInviteCode(phone, friend));
        phone.waitUntil("already bound", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.bind_exist));
            }
        });
    }

    /** From the owner's home: the owner's invitation code, typed in by the friend logged in; back on the main screen on the gateway. Returns the code. */
    static String joinByInviteCode(final Phone phone, String friend) throws InterruptedException {
        String code = cloud(phone, new Call() {
            @Override
            public void send(AsyncHttpResponseHandler answer) {
                HttpClient.getInviteCode(StandIns.GATEWAY_SN, answer);
            }
        });
        MainScreenTest.logInAgainAs(phone, friend, HomeScreenJobsTest.PASSWORD);
        typeInviteCode(phone, code);
        phone.waitUntil("the new login on the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current() instanceof MainActivity && StandIns.GATEWAY_SN.equals(Global.sncode);
            }
        });
        return code;
    }

    /** The add-by-invite-code screen: types the code and submits it. */
    private static void typeInviteCode(Phone phone, String code) {
        openTask(phone, CommonActivity.BUNDLE_TASK_ADDFRIENDGA_BYINVITECODE, null);
        phone.type(R.id.et_invite_code, code);
        phone.tap(R.id.btn_submit);
    }

    /** From the home screen: the device's page moves it to a new room of that name; back on the home screen. */
    static void moveFromItsPage(Phone phone, String user, String name, String room) throws InterruptedException {
        Activity page = phone.tapForResult(HomeScreenJobsTest.homeRow(phone, name));
        Activity select = phone.tapForResult(R.id.device_area_rl);
        RoomJobsTest.pickNewRoom(phone, room);
        RoomJobsTest.waitForDeviceInRoom(phone, user, room, name);
        select.onBackPressed();
        phone.back();
        page.finish();
        phone.back();
    }

    /**
     * For a friend: the scene panel's key setting -> key -> Add device lists the gateway's
     * lamps in his rooms, not the owner's: the one the owner moved to a room of the owner's in the
     * friend's default room, the one the friend moved from its page in the friend's new room.
     */
    @Test
    public void friendsScenePanelKeyListsDevicesInHisRooms() throws Exception {
        String friend = phone.registerNewAccount(HomeScreenJobsTest.PASSWORD);
        String owner = HomeScreenJobsTest.logInWithGateway(phone);
        String stays = "Porch lamp " + System.nanoTime() % 100000;
        String moves = "Attic lamp " + System.nanoTime() % 100000;
        HomeScreenJobsTest.addLight(phone, stays);
        HomeScreenJobsTest.addLight(phone, moves);
        DevicePageJobsTest.addScenePanel(phone, "Friend keys");
        moveFromItsPage(phone, owner, stays, "Porch");
        joinByInviteCode(phone, friend);
        moveFromItsPage(phone, friend, moves, "Loft");
        final RecyclerView devices = DevicePageJobsTest.openKeysDeviceList(phone, "Friend keys");
        phone.waitUntil("the lamps offered", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOutAll(devices);
                return Phone.texts(devices).contains(moves);
            }
        });
        List<String> stayed = Phone.texts(HomeScreenJobsTest.rowWith(devices, stays));
        assertTrue(stayed.toString(), stayed.contains("Default room"));
        List<String> moved = Phone.texts(HomeScreenJobsTest.rowWith(devices, moves));
        assertTrue(moved.toString(), moved.contains("Loft"));
    }

    /** Waits until the app's tasks queued so far have run (they run one after another). */
    private static void awaitTasks() {
        final CountDownLatch ended = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ended.countDown();
            }
        });
        try {
            ended.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * With a second gateway on the account, ticking it in the gateway list (home title) makes
     * it the cloud's current gateway and logs in again.
     */
    @Test
    public void currentGatewaySwitched() throws Exception {
        String user = HomeScreenJobsTest.logInWithGateway(phone);
        bind(user, "ZTZF2000");
        ListView gateways = gatewayList();
        phone.waitUntil("both gateways listed", listed(gateways, 2));
        phone.tap(HomeScreenJobsTest.rowWith(gateways, "ZTZF2000").findViewById(R.id.checkBox));
        phone.waitUntil("the gateway switched", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.change_ga_success));
            }
        });
        for (Gateway gateway : gatewaysOf(phone, user)) {
            assertEquals(gateway.getSn(), "ZTZF2000".equals(gateway.getSn()), gateway.isDefaultGa());
        }
    }

    /**
     * In the gateway list's edit mode the delete icon unbinds the gateway from the account, its
     * owner. Then another account binds it ("+" -> add device -> gateway, "Choose") and his home
     * lists the light the first owner added, in his default room.
     */
    @Test
    public void gatewayRemoved() throws Exception {
        String next = phone.registerNewAccount(HomeScreenJobsTest.PASSWORD);
        String user = K1LockMoreJobsTest.logInAsGatewayManager(phone);
        String light = "Porch lamp " + System.nanoTime() % 100000;
        HomeScreenJobsTest.addLight(phone, light);
        ListView gateways = gatewayList();
        phone.waitUntil("the gateway listed", listed(gateways, 1));
        removeFirst(phone, gateways);
        // none of its own is left: the cloud lists the account's virtual gateway only
        List<Gateway> left = gatewaysOf(phone, user);
        assertEquals(1, left.size());
        assertEquals(Constants.DEFAULT_GATEWAY_SN, left.get(0).getSn());

        phone.waitForScreen(MainActivity.class);
        MainScreenTest.logInAgainAs(phone, next, HomeScreenJobsTest.PASSWORD);
        HomeScreenJobsTest.openDeviceKind(phone, 0);
        phone.tap(R.id.layout_sacnner);
        phone.waitForScreen(GateWayListActivity.class);
        ListView found = phone.find(R.id.list_device_sn);
        Phone.layOut(found);
        phone.tap(HomeScreenJobsTest.rowWith(found, StandIns.GATEWAY_SN).findViewById(R.id.text_click));
        phone.waitUntil("the new login on the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current() instanceof MainActivity && StandIns.GATEWAY_SN.equals(Global.sncode);
            }
        });
        assertTrue(RoomJobsTest.cloudRooms(next).toString(), RoomJobsTest.devicesInRoom(next, "Default room").contains(light));
    }

    /** On the gateway list: edit mode, then the first gateway's delete icon; waits for the removal. */
    static void removeFirst(Phone phone, ListView gateways) throws InterruptedException {
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_edit));
        Phone.layOut(gateways);
        phone.tap(gateways.getChildAt(0).findViewById(R.id.image_color));
        phone.waitUntil("the gateway removed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.remove_ga_success));
            }
        });
    }

    /** From the home screen: the title opens the gateway list; returns its list. */
    private ListView gatewayList() {
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.device_textview));
        return ((PullToRefreshListView) phone.find(R.id.listview_task)).getRefreshableView();
    }

    private static Phone.Condition listed(final ListView list, final int rows) {
        return new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(list);
                return list.getChildCount() >= rows;
            }
        };
    }

    /** Binds a gateway serial to the account in the cloud, as a bind on another phone would. */
    private void bind(String user, String sn) throws InterruptedException {
        final AtomicReference<String> bound = new AtomicReference<String>();
        HttpClient.userDeviceBinding(user, sn, sn, "T", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                bound.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                bound.set("failed " + statusCode);
            }
        });
        phone.waitUntil("the binding", new Phone.Condition() {
            @Override
            public boolean holds() {
                return bound.get() != null;
            }
        });
    }

    /**
     * Without a group, the group screen's invite menu offers joining by code; the code
     * a group owner shared joins the group, and the screen turns to its "quit group" state.
     */
    @Test
    public void groupJoinedByCode() throws Exception {
        phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        String code = groupShareCode(phone);
        openTask(phone, CommonActivity.BUNDLE_TASK_CREATGROUP, null);
        phone.tap(R.id.layout_qr_code);
        phone.tapForResult(ShadowDialog.getLatestDialog().findViewById(R.id.layout_addby_code));
        phone.type(R.id.et_invite_code, code);
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the group joined", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        phone.back();
        waitUntilJoined(phone);
    }

    /** Another account creates a family group; returns the group's share code. */
    static String groupShareCode(Phone phone) throws InterruptedException {
        final String owner = "owner" + System.nanoTime();
        cloud(phone, new Call() {
            @Override
            public void send(AsyncHttpResponseHandler answer) {
                HttpClient.createGroup(owner, "Family", answer);
            }
        });
        final String groupId = cloud(phone, new Call() {
            @Override
            public void send(AsyncHttpResponseHandler answer) {
                HttpClient.getUserGroup(owner, answer);
            }
        }).replaceAll(".*\"groupId\":\"?([^\",]+).*", "$1");
        return cloud(phone, new Call() {
            @Override
            public void send(AsyncHttpResponseHandler answer) {
                HttpClient.getGroupShareCode(groupId, answer);
            }
        });
    }

    /** Waits until the group screen shows its "quit group" state. */
    static void waitUntilJoined(final Phone phone) throws InterruptedException {
        phone.waitUntil("the group shown as joined", new Phone.Condition() {
            @Override
            public boolean holds() {
                TextView button = phone.current().findViewById(R.id.btn_save);
                return button != null && MainScreenTest.text(R.string.quit_group).equals(button.getText().toString());
            }
        });
    }

    interface Call {
        void send(AsyncHttpResponseHandler answer);
    }

    /** The cloud's answer to a request, as text. */
    static String cloud(Phone phone, Call call) throws InterruptedException {
        final AtomicReference<String> answer = new AtomicReference<String>();
        call.send(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                answer.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                answer.set("failed " + statusCode);
            }
        });
        phone.waitUntil("the cloud's answer", new Phone.Condition() {
            @Override
            public boolean holds() {
                return answer.get() != null;
            }
        });
        return answer.get();
    }

    /** The account's gateways as the cloud lists them. */
    static List<Gateway> gatewaysOf(Phone phone, String user) throws InterruptedException {
        final AtomicReference<List<Gateway>> listed = new AtomicReference<List<Gateway>>();
        HttpClient.getAllGateWayNew(user, new OkGoHttpClient.DataCallback<List<Gateway>>() {
            @Override
            public void onSuccess(List<Gateway> data) {
                listed.set(data);
            }

            @Override
            public void onError(Exception e) {
                listed.set(new ArrayList<Gateway>());
            }
        });
        phone.waitUntil("the account's gateways", new Phone.Condition() {
            @Override
            public boolean holds() {
                return listed.get() != null;
            }
        });
        return listed.get();
    }

    /** The bedroom device page's timer icon opens the bedroom timer. */
    @Test
    public void bedroomPageOpensTimer() throws Exception {
        phone.startApp();
        openTask(phone, CommonActivity.BUNDLE_TASK_BEDROOM_DETAIL, null);
        Activity timer = phone.tap(R.id.image_timer);
        assertEquals(phone.describe(), "BedRoomTimerActivity", timer.getClass().getSimpleName());
    }

    /**
     * The bedroom Wi-Fi wizard goes from step 1 to the network form and on to the countdown,
     * which counts the seconds down and closes at zero.
     */
    @Test
    public void bedroomWifiWizardCountsDown() {
        phone.startApp();
        phone.current().startActivity(new Intent(phone.current(), WiFiBedroomNetStep1Activity.class));
        phone.follow();
        phone.tap(R.id.btn_next_step);
        phone.type(R.id.edit_wifi_name, "HomeNet");
        phone.type(R.id.edit_wifi_pwd, "secret12");
        Activity countdown = phone.tap(R.id.btn_start_config);
        TextView seconds = countdown.findViewById(R.id.text_second_timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("119秒后连接成功", seconds.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(countdown.isFinishing());
    }

    /** The lock kind menu lists K1 and NB locks; a tap names the kind picked. */
    @Test
    public void lockKindPicked() {
        phone.startApp();
        phone.current().startActivity(new Intent(phone.current(), SmartLockTypeMenuActivity.class));
        phone.follow();
        RecyclerView kinds = phone.find(R.id.recycler_view);
        Phone.layOut(kinds);
        phone.tap(HomeScreenJobsTest.rowWith(kinds, "NB锁").findViewById(R.id.text1));
        assertEquals("NB锁", Phone.lastToast());
    }

    /**
     * The family group screen creates the group (its button turns to delete), lists the
     * owner as member, and the invite menu shows the share code the cloud gave.
     */
    @Test
    public void familyGroupCreatedAndInviteCodeShown() throws Exception {
        final String user = phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        openTask(phone, CommonActivity.BUNDLE_TASK_CREATGROUP, null);
        phone.tap(R.id.btn_save);
        final TextView button = phone.find(R.id.btn_save);
        phone.waitUntil("the group made", new Phone.Condition() {
            @Override
            public boolean holds() {
                return MainScreenTest.text(R.string.delete_group).equals(button.getText().toString());
            }
        });
        final ListView members = phone.find(R.id.swipemenu_listview);
        phone.waitUntil("the owner listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(members);
                return Phone.texts(members).contains(user);
            }
        });
        phone.tap(R.id.layout_qr_code);
        phone.waitUntil("the share menu", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_invitation) != null;
            }
        });
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_invitation));
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_invitation_code)).getText().toString();
        assertTrue(code, code.matches(".*: \\d{8}"));
    }

    private void waitForImage(final ImageView image) throws InterruptedException {
        phone.waitUntil("the QR image", new Phone.Condition() {
            @Override
            public boolean holds() {
                return image.getDrawable() != null;
            }
        });
    }

    /** Opens CommonActivity on a task with the given extras, as its callers do. */
    static Activity openTask(Phone phone, String task, Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, task);
        Util.openActivity(phone.current(), CommonActivity.class, bundle);
        return phone.follow();
    }
}
