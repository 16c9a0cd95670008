package com.allevel.smartdevicecontrol;

import static com.allevel.smartdevicecontrol.SceneJobsTest.gatewayState;
import static com.allevel.smartdevicecontrol.SceneJobsTest.gatewayTimer;
import static com.allevel.smartdevicecontrol.SceneJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevel.smartdevicecontrol.activity.AirConditionActivity;
import com.allevel.smartdevicecontrol.activity.AllRemoteControlSettingActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlTimingTaskActivity;
import com.allevel.smartdevicecontrol.activity.TVRemoteControlActivity;
import com.allevel.smartdevicecontrol.model.Device;

import gateway.IrHubStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Device timers against the stand-in gateway, opened with the bundle the device list's long-press
 * menu builds.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimerJobsTest {

    private final Phone phone = new Phone();
    /** The hub of openRemoteTask. */
    private IrHubStandIn.Hub hub;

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

    /**
     * An air conditioner's timed task on the hub, opened from the AC's settings, gets another day
     * without its action being picked again: the form asks for the action and the hub keeps the
     * task's command; with the action picked again, the hub has the task with that command.
     */
    @Test
    public void airConditionerTaskKeepsItsCommandWhenOnlyTheDaysChange() throws Exception {
        final IrHubStandIn.IrTask task = openRemoteTask(0x02, 5011, "制冷,26", "#0102#0304#", AirConditionActivity.class);
        phone.tap(R.id.layout_taskweek);
        phone.tap(R.id.toggleButton3);
        Activity form = phone.current();
        phone.tap(R.id.btn_submit);
        assertEquals(text(R.string.warning_input_action), Phone.lastToast());
        assertFalse("the task was sent without its command", form.isFinishing());
        Thread.sleep(500);
        assertEquals("#0102#0304#", task.code);

        // the action picked again on the AC's screen: the hub has the task with that action's command
        assertTrue(phone.describe(), phone.tapForResult(R.id.layout_taskstate) instanceof AirConditionActivity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        phone.current().onBackPressed();
        phone.back();
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the task changed on the hub", new Phone.Condition() {
            @Override
            public boolean holds() {
                return hub.tasks.get(1) != task;
            }
        });
        assertTrue(hub.tasks.get(1).code, hub.tasks.get(1).code.matches("#[0-9a-fA-F]+#[0-9a-fA-F]+#\\x00*"));
    }

    /** A TV's timed task on the hub, opened from the TV's settings, gets another day: the hub keeps its name. */
    @Test
    public void tvTaskKeepsItsNameWhenOnlyTheDaysChange() throws Exception {
        final IrHubStandIn.IrTask task = openRemoteTask(0x03, 2021, "News on", "", TVRemoteControlActivity.class);
        phone.tap(R.id.layout_taskweek);
        phone.tap(R.id.toggleButton3);
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the task changed on the hub", new Phone.Condition() {
            @Override
            public boolean holds() {
                return hub.tasks.get(1) != task;
            }
        });
        assertEquals("News on", hub.tasks.get(1).name);
    }

    /**
     * Logs in; a new hub holds a remote of the type and code set with one timed task (id 1, every day
     * at 22:30) of the name and code; from the hub's remote list: the remote's screen -> its
     * settings -> the timed tasks -> the task; returns the hub's task, on its form.
     */
    private IrHubStandIn.IrTask openRemoteTask(int type, int kind, final String name, String code,
                                               Class<? extends Activity> screen) throws Exception {
        phone.registerAndLogIn("home2026");
        String sn = IrHubJobsTest.newHubSn();
        hub = StandIns.gateway.irHub.hub(sn);
        IrHubStandIn.IrDevice remote = new IrHubStandIn.IrDevice();
        remote.type = type;
        remote.kind = kind;
        remote.name = "Remote " + kind;
        remote.irid = new byte[]{0x00, 0x02, 0x41};
        hub.devices.add(remote);
        IrHubStandIn.IrTask task = new IrHubStandIn.IrTask();
        task.id = 1;
        task.type = 1;
        task.name = name;
        task.irid = remote.irid;
        task.timer = new byte[]{30, 22, 0, 0x7F};
        task.code = code;
        hub.tasks.put(task.id, task);

        IrHubJobsTest.openHub(phone, sn);
        phone.tap(R.id.list_remote);
        GridView remotes = phone.find(R.id.gridview);
        remotes.performItemClick(remotes.getChildAt(0), 0, 0);
        assertTrue(phone.describe(), screen.isInstance(phone.follow()));
        ((AppCompatActivity) phone.current()).getSupportActionBar().getCustomView()
                .findViewById(R.id.btn_actionbar_setting).performClick();
        assertTrue(phone.describe(), phone.follow() instanceof AllRemoteControlSettingActivity);
        assertTrue(phone.describe(), phone.tap(R.id.layout_task) instanceof RemoteControlTimingTaskActivity);
        final ListView list = phone.find(R.id.listview_device_task);
        phone.waitUntil("the task listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.texts(list).contains(name);
            }
        });
        Phone.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Phone.texts(row).contains(name)) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        assertTrue(phone.describe(), phone.follow() instanceof CommonActivity);
        return task;
    }
}
