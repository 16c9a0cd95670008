package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.AddCoreCodeActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockInformationActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockSettingActivity;
import com.allevel.smartdevicecontrol.activity.GestureEditActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.DeviceSettingActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddDoorLockActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.LockTypeActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.area.AreaBiz;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.view.gesture.Drawl;
import com.valletix.n_life.utils.Global;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * More K1 lock jobs, from the app's start: a K1 lock added through the gateway (locks 30), its
 * page and settings (locks 4, 6, 7, 8).
 */
@RunWith(RobolectricTestRunner.class)
public class K1LockMoreJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * Locks job 30: a K1 lock whose pair key was pressed is added through home "+" -> add device
     * -> lock -> K1, activated with the code on its core, named and placed in a room; job 4: its
     * page's gear leads a gateway manager through setting the gesture to the lock settings.
     */
    @Test
    public void k1LockAddedThenItsSettingsRenameMoveDelete() throws Exception {
        final String user = HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.gateway.pressPair(0x000A, 0x0005, 1);
        HomeScreenJobsTest.openDeviceKind(phone, 2);
        assertTrue(phone.describe(), phone.current() instanceof LockTypeActivity);
        phone.tapRow(R.id.add_light_rv, 1);
        assertTrue(phone.describe(), phone.current() instanceof AddDoorLockActivity);
        phone.tap(R.id.add_doorlock_next_bt);
        phone.waitWithClock("the activation code asked", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !(phone.current() instanceof AddZigBeeDeviceActivity);
            }
        });
        assertTrue(phone.describe(), phone.current() instanceof AddCoreCodeActivity);
        phone.type(R.id.active_code_et, "K1C0RE2026");
        phone.tap(R.id.add_doorlock_next_bt);
        phone.waitWithClock("the names screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current() instanceof DeviceSettingActivity;
            }
        });
        ((EditText) phone.row(R.id.device_list_rv, 0).findViewById(R.id.device_name_et)).setText("Front door");
        phone.tap(R.id.device_area_save_layout);
        phone.waitForScreen(MainActivity.class);

        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        phone.waitUntil("the lock on the home screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                return Phone.texts(home).contains("Front door");
            }
        });
        phone.tap(HomeScreenJobsTest.rowWith(home, "Front door"));
        final Activity page = phone.waitForScreen(DoorLockInformationActivity.class);
        phone.tap(R.id.btn_actionbar_setting);
        Activity gesture = phone.current();
        assertTrue(phone.describe(), gesture instanceof GestureEditActivity);
        draw(gesture, 1, 2, 3, 6);
        draw(gesture, 1, 2, 3, 6);
        final Activity settings = phone.waitForScreen(DoorLockSettingActivity.class);

        // Locks job 6: the new name goes to the gateway, then to the cloud
        phone.type(R.id.text_device_name, "Main door");
        phone.tap(R.id.update_device_name);
        phone.waitUntil("the lock renamed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(LockJobsTest.text(R.string.modify_name_sucess));
            }
        });

        // Locks job 7: its room row -> a new room added there -> picked: the cloud holds the lock in it
        Activity select = phone.tapForResult(R.id.own_room);
        assertTrue(phone.describe(), select instanceof AreaSelectActivity);
        phone.tapForResult(R.id.area_info_title_ll);
        phone.type(R.id.main_area_room_et, "Porch");
        phone.tap(R.id.main_area_fragment_area_title_select_add_area_layout);
        phone.waitUntil("the room added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        phone.back();
        RecyclerView rooms = phone.find(R.id.main_area_activity_area_info_rv);
        Phone.layOut(rooms);
        phone.tap(HomeScreenJobsTest.rowWith(rooms, "Porch").findViewById(R.id.area_select_item_check_cb));
        phone.waitUntil("the renamed lock in the cloud's Porch", new Phone.Condition() {
            @Override
            public boolean holds() {
                List<String> porch = cloudRooms(user).get("Porch");
                return porch != null && porch.contains("Main door");
            }
        });
        select.onBackPressed();
        assertTrue(phone.describe(), phone.back() == settings);

        // Locks job 8: delete, confirmed: the cloud no longer holds it, settings and the lock's page close
        phone.tap(R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        phone.waitUntil("the lock deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                return settings.isFinishing() && page.isFinishing();
            }
        });
        for (List<String> names : cloudRooms(user).values()) {
            assertFalse(names.toString(), names.contains("Main door"));
        }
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

    /** Draws a pattern through the points (1-9, row by row) on the screen's pattern pad, as a finger does. */
    static void draw(Activity screen, int... points) {
        Phone.layOut(screen.getWindow().getDecorView());
        View pad = find(screen.getWindow().getDecorView(), Drawl.class);
        assertNotNull("the pattern pad", pad);
        long now = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            int index = points[i] - 1;
            x = pad.getWidth() * (index % 3 * 2 + 1) / 6f;
            y = pad.getHeight() * (index / 3 * 2 + 1) / 6f;
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Phone.idle();
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
