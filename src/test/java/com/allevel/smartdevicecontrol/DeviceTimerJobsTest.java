package com.allevel.smartdevicecontrol;

import static com.allevel.smartdevicecontrol.SceneJobsTest.gatewayState;
import static com.allevel.smartdevicecontrol.SceneJobsTest.gatewayTimer;
import static com.allevel.smartdevicecontrol.SceneJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Device timers against the stand-in gateway, opened with the bundle the device list's long-press
 * menu builds.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimerJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * A timer with no day is refused, the name is typed, and a Tuesday
     * timer that switches the bedroom light on is set on the gateway ("Added", the screen closes);
     * the device's timer list shows it on; renamed from there, the gateway has the new name.
     */
    @Test
    public void deviceTimerNeedsADayThenIsAdded() throws Exception {
        SceneJobsTest.loggedInWithGateway(phone);
        Device light = SceneJobsTest.gatewayDevice("卧室灯", 2);
        final Activity add = SceneJobsTest.open(phone, CommonActivity.BUNDLE_TASK_ADDDEVICETASK, light);
        phone.tap(R.id.btn_submit);
        assertEquals(text(R.string.warning_repeat_date), Phone.lastToast());
        assertFalse(add.isFinishing());

        phone.type(R.id.edittext_taskname, "Night light");
        phone.tap(R.id.layout_taskweek);
        phone.tap(R.id.toggleButton2);
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the timer added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return add.isFinishing();
            }
        });
        assertTrue(Phone.showedToast(text(R.string.warning_add_sucess)));
        Object timer = gatewayTimer("Night light");
        assertArrayEquals(new byte[]{0x00, 0x01, 0x02}, (byte[]) gatewayState(timer, "uid"));
        assertEquals("repeats on Tuesday", (Object) 0x02, gatewayState(timer, "week"));

        // the device's timer list (the menu's "show tasks") shows it switched on
        final Activity list = SceneJobsTest.open(phone, CommonActivity.BUNDLE_TASK_SHOWEVICETASK, light);
        phone.waitUntil("the timer listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return SceneJobsTest.row(list, "Night light") != null;
            }
        });
        assertTrue("the timer shows Off",
                ((CompoundButton) SceneJobsTest.row(list, "Night light").findViewById(R.id.toggleButton)).isChecked());

        // switched off on its row, the gateway's timer is off
        SceneJobsTest.row(list, "Night light").findViewById(R.id.toggleButton).performClick();
        phone.waitUntil("the timer off on the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return (Integer) gatewayState(gatewayTimer("Night light"), "state") == 0;
            }
        });

        // a tap on the row opens it for editing; renamed, the gateway keeps the new name
        ListView rows = SceneJobsTest.findList(list.getWindow().getDecorView());
        int position = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (SceneJobsTest.texts(rows.getAdapter().getView(i, null, rows)).contains("Night light")) {
                position = i;
            }
        }
        rows.performItemClick(null, position, position);
        phone.follow();
        phone.type(R.id.edittext_taskname, "Night lamp");
        phone.tap(R.id.layout_taskweek);        // the list reads no days back, so the days are picked again
        phone.tap(R.id.toggleButton2);
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the timer renamed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return gatewayTimer("Night lamp") != null;
            }
        });

        // deleted from the list (the row's swipe menu), it leaves the gateway
        final Activity again = SceneJobsTest.open(phone, CommonActivity.BUNDLE_TASK_SHOWEVICETASK, light);
        phone.waitUntil("the renamed timer listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return SceneJobsTest.row(again, "Night lamp") != null;
            }
        });
        ViewGroup row = (ViewGroup) SceneJobsTest.row(again, "Night lamp");
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        phone.waitUntil("the timer gone from the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return gatewayTimer("Night lamp") == null;
            }
        });
    }
}
