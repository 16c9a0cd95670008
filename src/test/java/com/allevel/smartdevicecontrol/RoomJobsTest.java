package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlListActivity;
import com.allevel.smartdevicecontrol.activity.area.AddAreaActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaInfoActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaManagerActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.area.AreaBiz;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;
import com.valletix.n_life.event.ControlTypeEnum;
import com.valletix.n_life.model.RequestMessage;
import com.valletix.n_life.utils.Global;
import com.valletix.n_life.utils.SocketUtil;
import gateway.IrHubStandIn;
import com.allevel.smartdevicecontrol.model.Area;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Rooms: the gateway-side rooms of the Devices tab's Area list and the cloud rooms of the home
 * screen, against the stand-in gateway bound to a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * The manager password opens the add screen; back on the Devices tab,
     * the Area list shown again still hears the gateway, lists the new room, and the room opens.
     */
    @Test
    public void roomAddedAfterTabSwitchIsListedAndOpens() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        phone.tap(R.id.tab_device);
        phone.tap(actionBarView(R.id.area_textview));
        waitForRoom("客厅");

        phone.tap(actionBarView(R.id.btn_actionbar_add));
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_user_pass)).setText(StandIns.GATEWAY_PASSWORD);
        phone.tapForResult(password.findViewById(R.id.btn_submit));
        phone.waitForScreen(CommonActivity.class);
        final String name = "Study " + System.nanoTime() % 100000;
        phone.type(R.id.edittext_areaname, name);
        tapRowWith((ListView) phone.find(R.id.listview_device), "客厅灯");
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the room added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        phone.back();
        phone.tap(actionBarView(R.id.area_textview));
        waitForRoom(name);

        // the link is slow to return the room's request: the gateway's answer comes before the task that asked ends
        final CountDownLatch answered = new CountDownLatch(1);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answered.countDown();
            }
        }, new IntentFilter("com.zontck.smartdevicecontrol.callback.groupdetail"));
        SocketUtil slow = new SocketUtil(null, 0, null) {
            @Override
            public void send(int cmdType, String sn, RequestMessage message) {
                try {
                    if (message.getHeader().getControlType() == ControlTypeEnum.GET_AREA_DETAILS.getVal()) {
                        answered.await(5, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        Global.group.add(slow);
        try {
            Activity detail = tapRowWith(((PullToRefreshListView) phone.find(R.id.listview_area)).getRefreshableView(), name);
            assertTrue(phone.describe(), detail instanceof CommonActivity);
            assertEquals(name, ((EditText) phone.find(R.id.edittext_areaname)).getText().toString());
            // once the task has ended (the app's tasks run one after another), the room lists its light
            final CountDownLatch ended = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    ended.countDown();
                }
            });
            phone.waitUntil("the room's task ended", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return ended.getCount() == 0;
                }
            });
        } finally {
            Global.group.remove(slow);
        }
        Phone.idle();
        waitForText(phone, phone.find(R.id.listview_device), "客厅灯");
    }

    /**
     * Home edit -> the room's edit icon -> its devices; the light's swipe "delete"
     * removes it from the gateway and the cloud, so back home neither the room nor the gateway's
     * list has it. A two-key scene panel deleted there leaves the gateway with none of its keys,
     * and the Devices tab lists it no more. Another hub's TV, whose uid this hub's TV shares,
     * deleted there leaves that hub and the cloud, and this hub keeps its TV. The IR hub's own row
     * deleted from its room's page unbinds the hub: the cloud lists it no more, and its remote
     * leaves the cloud's rooms and the home.
     */
    @Test
    public void deviceDeletedFromRoomLeavesGatewayAndHome() throws Exception {
        final String user = IrHubJobsTest.hubInRoom(phone, "Den");
        final String hub = devicesInRoom(user, "Den").get(0);
        IrHubJobsTest.openHubTile(phone, hub);
        final IrHubStandIn.Hub irHub = StandIns.gateway.irHub.hub(Global.irsn);
        IrRemoteJobsTest.addByBrand(phone, irHub, 1, R.id.btn_switch_tv);   // a TV
        phone.waitForScreen(RemoteControlListActivity.class);
        final String tv = irHub.devices.get(irHub.devices.size() - 1).name;
        waitForDeviceInRoom(phone, user, "Den", tv);
        phone.current().finish();
        phone.back();
        phone.tap(R.id.tab_home);
        // a second hub whose TV has this hub's TV's uid 0,2,1, in the default room
        final String otherSn = IrRemoteJobsTest.hubWithFirstRemote(phone, user, "Hall TV");
        final IrHubStandIn.Hub otherHub = StandIns.gateway.irHub.hub(otherSn);

        HomeScreenJobsTest.addLight(phone, "Porch lamp");
        DevicePageJobsTest.addScenePanel(phone, "Hall keys");
        final byte panel = HomeScreenJobsTest.gatewayDevice("Hall keys").getuId()[1];
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        waitForText(phone, home, "Porch lamp");
        phone.tap(actionBarView(R.id.btn_actionbar_edit));
        deleteOnRoomPage(home, "Default room", "Porch lamp");
        deleteOnRoomPage(home, "Default room", "Hall keys");
        deleteOnRoomPage(home, "Default room", "Hall TV");
        phone.waitUntil("the light and every key of the panel gone from the gateway, the light from the home screen,"
                + " the other hub's TV from that hub and the cloud, this hub's TV kept", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                boolean panelHeld = false;
                for (Device device : BaseApplication.mList) {
                    panelHeld |= device.getuId()[0] == 0 && device.getuId()[1] == panel;
                }
                return HomeScreenJobsTest.gatewayDevice("Porch lamp") == null && !panelHeld
                        && BaseApplication.mList.size() > 0 && !Phone.texts(home).contains("Porch lamp")
                        && otherHub.find(new byte[]{0, 2, 1}) == null && irHub.find(new byte[]{0, 2, 1}) != null
                        && !devicesInRoom(user, "Default room").contains("Hall TV") && devicesInRoom(user, "Den").contains(tv);
            }
        });

        deleteOnRoomPage(home, "Den", hub);
        phone.waitUntil("the hub unbound, the other kept, its TV gone from the cloud's rooms and the home screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    Phone.layOut(home);
                    String hubs = FamilyShareJobsTest.cloud("getRedSnByLoginName", "loginName", user);
                    return Util.parseIRSNListJsonArray(hubs).size() == 1 && hubs.contains(otherSn) && !devicesInRoom(user, "Den").contains(tv)
                            && !Phone.texts(home).contains(tv);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });
        phone.tap(R.id.tab_device);
        final AbsListView grid = phone.find(R.id.gridview);
        phone.waitUntil("the Devices tab without the panel", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOutAll(grid);
                return Phone.texts(grid).contains(otherSn) && !Phone.texts(grid).contains("Hall keys");
            }
        });
    }

    /**
     * Home "+" -> manage rooms -> add a room, listed on return; the light's
     * page -> its room -> pick the new room: the cloud holds the light in it; the room, renamed
     * from its home header, keeps it; the light moved back to the default room from its page; the
     * room, given the light by the account's other phone, deleted: the light is in the default room.
     */
    @Test
    public void roomAddedThenLightMovedIntoIt() throws Exception {
        final String user = HomeScreenJobsTest.logInWithGateway(phone);
        HomeScreenJobsTest.addLight(phone, "Floor lamp");
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        waitForText(phone, home, "Floor lamp");

        phone.tap(actionBarView(R.id.btn_actionbar_add));
        Activity manager = phone.tapForResult(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.main_area_pop_manage_room));
        assertTrue(phone.describe(), manager instanceof AreaManagerActivity);
        addRoomFromHeader(phone, "Bedroom");
        waitForText(phone, phone.find(R.id.main_area_activity_area_info_rv), "Bedroom");
        manager.finish();
        phone.back();

        waitForText(phone, home, "Floor lamp");
        Activity page = phone.tapForResult(HomeScreenJobsTest.rowWith(home, "Floor lamp"));
        phone.tapForResult(R.id.device_area_rl);
        Activity select = phone.current();
        assertTrue(phone.describe(), select instanceof AreaSelectActivity);
        RecyclerView rooms = phone.find(R.id.main_area_activity_area_info_rv);
        waitForText(phone, rooms, "Bedroom");
        phone.tap(HomeScreenJobsTest.rowWith(rooms, "Bedroom").findViewById(R.id.area_select_item_check_cb));
        waitForDeviceInRoom(phone, user, "Bedroom", "Floor lamp");
        select.onBackPressed();
        phone.back();
        assertTrue(phone.describe(), phone.current() == page);

        // back home, edit -> the room's edit icon -> a new name, saved on leaving
        page.finish();
        phone.back();
        phone.tap(actionBarView(R.id.btn_actionbar_edit));
        waitForText(phone, home, "Bedroom");
        Activity room = phone.tapForResult(HomeScreenJobsTest.rowWith(home, "Bedroom")
                .findViewById(R.id.main_area_fragment_area_edit_action_iv));
        assertTrue(phone.describe(), room instanceof AreaInfoActivity);
        phone.type(R.id.main_area_room_et, "Master bedroom");
        room.onBackPressed();
        phone.back();
        waitForDeviceInRoom(phone, user, "Master bedroom", "Floor lamp");

        // out of edit, the light's page -> its room -> the default room, which the choice
        // addresses by its id for the gateway's devices; the page takes the room chosen
        phone.tap(actionBarView(R.id.btn_actionbar_edit));
        waitForText(phone, home, "Floor lamp");
        page = phone.tapForResult(HomeScreenJobsTest.rowWith(home, "Floor lamp"));
        select = phone.tapForResult(R.id.device_area_rl);
        rooms = phone.find(R.id.main_area_activity_area_info_rv);
        Phone.layOut(rooms);
        phone.tap(HomeScreenJobsTest.rowWith(rooms, "Default room").findViewById(R.id.area_select_item_check_cb));
        waitForDeviceInRoom(phone, user, "Default room", "Floor lamp");
        select.onBackPressed();
        phone.back();
        assertTrue(phone.describe(), phone.current() == page);

        // with a second phone of the account: the room manager lists the room, empty here; the other
        // phone puts the light in it; deleted here, the light is listed in the default room on the reload
        page.finish();
        phone.back();
        phone.tap(actionBarView(R.id.btn_actionbar_add));
        manager = phone.tapForResult(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.main_area_pop_manage_room));
        rooms = phone.find(R.id.main_area_activity_area_info_rv);
        waitForText(phone, rooms, "Master bedroom");
        moveOnOtherPhone(user, "Master bedroom", "Floor lamp");
        swipeDelete(rooms, "Master bedroom");
        manager.finish();
        phone.back();
        waitForDeviceInRoom(phone, user, "Default room", "Floor lamp");
        waitForText(phone, home, "Floor lamp");
    }

    /**
     * Home "+" -> manage rooms, and home edit -> the room's edit icon, each opened while the app's
     * task pool is busy, so the screen is shown before its task reads the rooms: both lists fill
     * once the task has run.
     */
    @Test
    public void roomScreensListOnceTheirTaskRunsAfterShown() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        HomeScreenJobsTest.addLight(phone, "Desk lamp");
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        waitForText(phone, home, "Desk lamp");

        phone.tap(actionBarView(R.id.btn_actionbar_add));
        CountDownLatch release = holdTaskPool();
        Activity manager;
        try {
            manager = phone.tapForResult(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.main_area_pop_manage_room));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the screen drawn
        } finally {
            release.countDown();
        }
        assertTrue(phone.describe(), manager instanceof AreaManagerActivity);
        waitForText(phone, phone.find(R.id.main_area_activity_area_info_rv), "Default room");
        manager.finish();
        phone.back();

        phone.tap(actionBarView(R.id.btn_actionbar_edit));
        waitForText(phone, home, "Default room");
        release = holdTaskPool();
        Activity room;
        try {
            room = phone.tapForResult(HomeScreenJobsTest.rowWith(home, "Default room")
                    .findViewById(R.id.main_area_fragment_area_edit_action_iv));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } finally {
            release.countDown();
        }
        assertTrue(phone.describe(), room instanceof AreaInfoActivity);
        waitForText(phone, phone.find(R.id.main_area_activity_area_info_device_rv), "Desk lamp");
        room.onBackPressed();
        phone.back();
    }

    /** Keeps every thread of the app's task pool busy until the returned latch is counted down. */
    private static CountDownLatch holdTaskPool() throws InterruptedException {
        final CountDownLatch release = new CountDownLatch(1);
        PriorityExecutor pool = PriorityExecutor.createLongPool();
        final CountDownLatch held = new CountDownLatch(pool.getCorePoolSize());
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    held.countDown();
                    try {
                        release.await(Phone.STEP_MS, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
        }
        if (!held.await(Phone.STEP_MS, TimeUnit.MILLISECONDS)) {
            release.countDown();
            throw new AssertionError("the task pool stayed busy");
        }
        return release;
    }

    /** Taps the swipe menu's delete on the row of that name and waits for the "Deleted" toast. */
    private void swipeDelete(RecyclerView list, String name) throws InterruptedException {
        final int toasts = ShadowToast.shownToastCount();
        phone.tap(HomeScreenJobsTest.rowWith(list, name).findViewById(R.id.right_menu));
        phone.waitUntil(name + " deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.shownToastCount() > toasts
                        && MainScreenTest.text(R.string.warning_delete_sucess).equals(Phone.lastToast());
            }
        });
    }

    /** On the home screen in edit mode: the room's edit icon -> its devices; the device's swipe delete; back home. */
    private void deleteOnRoomPage(RecyclerView home, String room, String name) throws InterruptedException {
        Phone.layOut(home);
        Activity page = phone.tapForResult(HomeScreenJobsTest.rowWith(home, room)
                .findViewById(R.id.main_area_fragment_area_edit_action_iv));
        assertTrue(phone.describe(), page instanceof AreaInfoActivity);
        RecyclerView devices = phone.find(R.id.main_area_activity_area_info_device_rv);
        waitForText(phone, devices, name);
        swipeDelete(devices, name);
        page.onBackPressed();
        phone.back();
    }

    /** The account's other phone moves the device of that name into the room, by the ids the cloud lists. */
    static void moveOnOtherPhone(String user, String room, String name) throws Exception {
        JSONArray areas = new JSONArray(FamilyShareJobsTest.cloud("getAreaDataBySn", "loginName", user, "sn", Global.sncode));
        String spaceId = "";
        String spaceDeviceId = "";
        for (int i = 0; i < areas.length(); i++) {
            JSONObject area = areas.getJSONObject(i);
            spaceId = room.equals(area.getString("spaceName")) ? area.getString("spaceId") : spaceId;
            JSONArray sub = area.getJSONArray("spaceSub");
            for (int j = 0; j < sub.length(); j++) {
                if (name.equals(sub.getJSONObject(j).getJSONObject("device").getString("deviceName"))) {
                    spaceDeviceId = sub.getJSONObject(j).getString("spaceDeviceId");
                }
            }
        }
        assertTrue(FamilyShareJobsTest.cloud("updateSpaceDevice", "spaceId", spaceId, "devices",
                "[{\"spaceDeviceId\":\"" + spaceDeviceId + "\"}]").contains("\"1\""));
    }

    /** The room list's header opens the add-room screen, where the room is named and added; back on the list. */
    static void addRoomFromHeader(final Phone phone, String name) throws InterruptedException {
        phone.tapForResult(R.id.area_info_title_ll);
        assertTrue(phone.describe(), phone.current() instanceof AddAreaActivity);
        phone.type(R.id.main_area_room_et, name);
        phone.tap(R.id.main_area_fragment_area_title_select_add_area_layout);
        phone.waitUntil("the room added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        phone.back();
    }

    /** On a device's room choice: a new room added from the list's header and ticked. */
    static void pickNewRoom(Phone phone, String name) throws InterruptedException {
        addRoomFromHeader(phone, name);
        RecyclerView rooms = phone.find(R.id.main_area_activity_area_info_rv);
        Phone.layOut(rooms);
        phone.tap(HomeScreenJobsTest.rowWith(rooms, name).findViewById(R.id.area_select_item_check_cb));
    }

    /** Waits until the cloud lists the device of that name in the room. */
    static void waitForDeviceInRoom(Phone phone, final String user, final String room, final String name) throws InterruptedException {
        phone.waitUntil(name + " in the cloud's " + room, new Phone.Condition() {
            @Override
            public boolean holds() {
                return devicesInRoom(user, room).contains(name);
            }
        });
    }

    /** The device names the cloud lists in the account's room, as the home screen loads them (AreaBiz). */
    static List<String> devicesInRoom(String user, String room) {
        List<String> names = cloudRooms(user).get(room);
        return names != null ? names : new ArrayList<String>();
    }

    /** The device names the cloud lists in each room of the account, as the home screen loads them (AreaBiz). */
    static Map<String, List<String>> cloudRooms(String user) {
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        new AreaBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... values) {
                result.set(values);
            }

            @Override
            public void failed(String reason) {
                result.set(new Object[0]);
            }
        }).loadAreaData(user, Global.sncode);
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Phone.idle();
            Thread.yield();
        }
        Map<String, List<String>> rooms = new HashMap<String, List<String>>();
        if (result.get() == null || result.get().length < 2) {
            return rooms;
        }
        @SuppressWarnings("unchecked")
        List<AreaBean> areas = (List<AreaBean>) result.get()[0];
        @SuppressWarnings("unchecked")
        Map<String, List<DeviceBean>> devices = (Map<String, List<DeviceBean>>) result.get()[1];
        for (AreaBean area : areas) {
            List<String> names = new ArrayList<String>();
            if (devices.get(area.getAreaId()) != null) {
                for (DeviceBean device : devices.get(area.getAreaId())) {
                    names.add(device.getDeviceName());
                }
            }
            rooms.put(area.getAreaName(), names);
        }
        return rooms;
    }

    static void waitForText(Phone phone, final View list, final String text) throws InterruptedException {
        phone.waitUntil(text + " listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(list);
                return Phone.texts(list).contains(text);
            }
        });
    }

    /** The room detail opened with the Area the Area tab builds shows its name and a picture. */
    @Test
    public void roomDetailShowsNameAndPicture() {
        Area area = new Area();
        area.setGroupId((short) 1);
        area.setGroupName("客厅");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWAREATASK").putExtra("BUNDLE_MODEL", area);
        ActivityController<CommonActivity> screen = Robolectric.buildActivity(CommonActivity.class, open).setup();
        Activity detail = screen.get();
        assertTrue(Phone.texts(detail.getWindow().getDecorView()).contains("客厅"));
        assertNotNull(((ImageView) detail.findViewById(R.id.imageview_area)).getDrawable());
        // the user leaves it
        screen.pause().stop().destroy();
    }

    private View actionBarView(int id) {
        return ((AppCompatActivity) phone.current()).getSupportActionBar().getCustomView().findViewById(id);
    }

    /** Waits until the Area list shows the room. */
    private void waitForRoom(final String name) throws InterruptedException {
        final ListView list = ((PullToRefreshListView) phone.find(R.id.listview_area)).getRefreshableView();
        phone.waitUntil("the room " + name, new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(list);
                return Phone.texts(list).contains(name);
            }
        });
    }

    /** Taps the row of a list view that shows the text. */
    private Activity tapRowWith(ListView list, String text) {
        Phone.layOut(list);
        View row = HomeScreenJobsTest.rowWith(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
        return phone.follow();
    }
}
