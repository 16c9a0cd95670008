package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.area.AreaManagerActivity;
import com.allevel.smartdevicecontrol.fragment.area.MainAreaFragment;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.view.mainareafragmentview.SelectorButton;
import com.valletix.n_life.utils.Global;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's rooms by drag and by the title dropdown, against the stand-in
 * gateway and cloud bound to a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDragJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * Two lights in the default room and a new room; the user long-presses the first light
     * and drags it below the second (their order is stored swapped), then drags the second light
     * down onto the new room's header, and the cloud moves it into that room.
     */
    @Test
    public void devicesReorderedAndMovedToARoomByDragging() throws Exception {
        final String user = HomeScreenJobsTest.logInWithGateway(phone);
        HomeScreenJobsTest.addLight(phone, "Lamp one");
        HomeScreenJobsTest.addLight(phone, "Lamp two");
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_add));
        Activity manager = phone.tapForResult(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.main_area_pop_manage_room));
        addRoom(manager, "Hobby room");
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        waitForRows(home, "Lamp one", "Lamp two", "Hobby room");

        drag(home, "Lamp one", "Lamp two");
        phone.waitUntil("the lights' order stored swapped", new Phone.Condition() {
            @Override
            public boolean holds() {
                List<String> names = storedNames();
                return names.indexOf("Lamp two") >= 0 && names.indexOf("Lamp two") < names.indexOf("Lamp one");
            }
        });

        Phone.layOut(home);
        drag(home, "Lamp one", "Hobby room");
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Hobby room", "Lamp one");
        assertTrue(RoomJobsTest.devicesInRoom(user, "Hobby room").toString(), !RoomJobsTest.devicesInRoom(user, "Hobby room").contains("Lamp two"));
    }

    /**
     * The title dropdown (nothing places it: it is put on the home screen with the home list as its
     * listener, as MainAreaFragment's interface implies): its "add room" row opens the room manager,
     * where a room is added; picking that room in the dropdown scrolls the home list to it; dragging
     * the default room below it stores the new order, shown when the dropdown opens again.
     */
    @Test
    public void titleDropdownAddsJumpsToAndReordersRooms() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        SelectorButton title = new SelectorButton(phone.current());
        title.setShowSelectItem(homeFragment());

        phone.tap(title);
        Activity manager = phone.tapForResult(latestPopup().getContentView()
                .findViewById(R.id.main_area_fragment_area_title_select_add_area_layout));
        addRoom(manager, "Reading room");
        waitForRows(home, "Reading room");

        phone.tap(title);
        RecyclerView rooms = latestPopup().getContentView().findViewById(R.id.main_area_fragment_area_list_rcv);
        Phone.layOut(rooms);
        String defaultRoom = Phone.texts(rooms.getChildAt(0)).get(0);
        // a short screen, where the rooms do not all fit: the default room is in sight
        home.getLayoutParams().height = 150;
        home.requestLayout();
        Phone.idle();
        assertEquals(Phone.texts(home).toString(), defaultRoom, Phone.texts(home.getChildAt(0)).get(0));
        // a short screen, where one room is in sight at a time
        LinearLayout.LayoutParams shortScreen = (LinearLayout.LayoutParams) ((View) home.getParent()).getLayoutParams();
        shortScreen.weight = 0;
        shortScreen.height = 60;
        ((View) home.getParent()).requestLayout();
        Phone.idle();
        assertEquals(Phone.texts(home).toString(), defaultRoom, Phone.texts(home.getChildAt(0)).get(0));
        phone.tap(HomeScreenJobsTest.rowWith(rooms, "Reading room"));
        assertTrue(phone.describe(), !latestPopup().isShowing());
        assertEquals(Phone.texts(home).toString(), "Reading room", Phone.texts(home.getChildAt(0)).get(0));

        phone.tap(title);
        PopupWindow popup = latestPopup();
        rooms = popup.getContentView().findViewById(R.id.main_area_fragment_area_list_rcv);
        Phone.layOut(rooms);
        drag(rooms, defaultRoom, "Reading room");
        popup.dismiss();
        Phone.idle();
        phone.tap(title);
        rooms = latestPopup().getContentView().findViewById(R.id.main_area_fragment_area_list_rcv);
        Phone.layOut(rooms);
        assertEquals(Phone.texts(rooms).toString(), "Reading room", Phone.texts(rooms.getChildAt(0)).get(0));
        assertEquals(Phone.texts(rooms).toString(), defaultRoom, Phone.texts(rooms.getChildAt(1)).get(0));
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** On the room manager: its header opens the add screen, where the room is named and added; back on the home screen. */
    private void addRoom(Activity manager, String name) throws InterruptedException {
        assertTrue(phone.describe(), manager instanceof AreaManagerActivity);
        RoomJobsTest.addRoomFromHeader(phone, name);
        manager.finish();
        phone.back();
    }

    private void waitForRows(final RecyclerView home, final String... texts) throws InterruptedException {
        phone.waitUntil("the home screen listing " + java.util.Arrays.toString(texts), new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                return Phone.texts(home).containsAll(java.util.Arrays.asList(texts));
            }
        });
        // the screen's loads come in; then the list stays as it is
        Thread.sleep(500);
        Phone.idle();
    }

    /**
     * The user presses the row showing the text, holds it until it lifts, moves the finger over the
     * rows after it (or before it) until it passes the row showing the target, and lets go.
     */
    private static void drag(RecyclerView list, String text, String target) {
        Phone.layOut(list);
        View row = HomeScreenJobsTest.rowWith(list, text);
        float x = row.getLeft() + row.getWidth() / 2f;
        float downY = row.getTop() + row.getHeight() / 2f;
        int startTop = row.getTop();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, downY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // the lifted row takes the finger from the list
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, downY, 0));
        int to = list.getChildAdapterPosition(HomeScreenJobsTest.rowWith(list, target));
        int step = to > list.getChildAdapterPosition(row) ? 1 : -1;
        float y = downY;
        for (int moves = 0; list.getChildAdapterPosition(row) != to && moves < 10; moves++) {
            View next = list.findViewHolderForAdapterPosition(list.getChildAdapterPosition(row) + step).itemView;
            // the lifted row past the next one, and by half its height at least
            int top = step > 0 ? Math.max(next.getBottom() - row.getHeight() + 2, row.getTop() + row.getHeight() / 2 + 1)
                    : Math.min(next.getTop() - 2, row.getTop() - row.getHeight() / 2 - 1);
            y = downY + top - startTop;
            now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Phone.layOut(list);
        }
        now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Phone.layOut(list);
    }

    private MainAreaFragment homeFragment() {
        return (MainAreaFragment) ((FragmentActivity) phone.current()).getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
    }

    /** The device names the phone's store holds for the gateway, in their stored order. */
    private static List<String> storedNames() {
        List<String> names = new ArrayList<String>();
        for (List<DeviceBean> devices : BaseApplication.getApplication().getDBHelper().getDeviceBySn(Global.sncode).values()) {
            for (DeviceBean device : devices) {
                names.add(device.getDeviceName());
            }
        }
        return names;
    }
}
