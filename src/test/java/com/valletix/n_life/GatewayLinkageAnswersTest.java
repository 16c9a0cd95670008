package com.valletix.n_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.allevel.smartdevicecontrol.StandIns;
import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageTask;
import com.valletix.n_life.info.TaskInfo;
import com.valletix.n_life.info.TaskTimerAction;
import com.valletix.n_life.model.DeviceTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Linkages and timers through the app's gateway link against the stand-in gateway: a linkage is
 * switched off, renamed and deleted, each answered 0 = done; the linkages a sensor triggers; a
 * device's "on" timer reads back as on.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayLinkageAnswersTest extends GatewayAnswers {

    @Override
    String[] actions() {
        return new String[]{P + "getdevicetask", P + "callback.triggertaskdetail"};
    }

    /** Switch a linkage off, rename it, delete it; deleting it again is refused. */
    @Test
    public void linkageIsSwitchedRenamedAndDeleted() throws Exception {
        int id = addLinkage(join(0x0402, 0x0015, 1).get(0).getuId(), "开门亮灯");
        BlockingQueue<Object[]> status = callback(196);
        BlockingQueue<Object[]> renamed = callback(195);
        BlockingQueue<Object[]> deleted = callback(193);
        serial.updateLinkageStutus(id, 1, 0);
        assertEquals("0", next(status)[0]);
        serial.updateLinkageName(id, 1, "回家亮灯");
        assertEquals("0", next(renamed)[0]);
        serial.deleteLinkageTask(Collections.singletonList(id));
        assertEquals("0", next(deleted)[0]);
        serial.deleteLinkageTask(Collections.singletonList(id));
        assertEquals("1", next(deleted)[0]);
    }

    /** The linkages whose condition names the sensor, with the device they switch on. */
    @Test
    public void linkagesASensorTriggers() throws Exception {
        byte[] sensor = join(0x0402, 0x000D, 1).get(0).getuId();
        int id = addLinkage(sensor, "有人开灯");
        serial.getDeviceLinkageTasks(sensor);
        @SuppressWarnings("unchecked")
        List<TaskInfo> tasks = (List<TaskInfo>) await(P + "callback.triggertaskdetail").getSerializableExtra("taskInfo");
        assertEquals(1, tasks.size());
        assertEquals("有人开灯", tasks.get(0).getTaskName());
        assertEquals(id, tasks.get(0).getTaskId());
        assertEquals(1, tasks.get(0).getDeviceTaskInfo().getData()[1]);
    }

    /** A light's "on" timer is listed with the action value where the timer list reads it. */
    @Test
    public void deviceTimerReadsBackItsAction() throws Exception {
        byte[] light = join(0x0100, 0x0006, 1).get(0).getuId();
        serial.addDeviceTimerTask("早上开灯", new TaskTimerAction((byte) 0x7F, (byte) 7, (byte) 30, (byte) 0),
                new DeviceTaskInfo(light, (byte) 0x8E, new byte[]{1, 0, 0, 0, 0, 0, 0, 0}));
        serial.getDeviceTimerTask(light);
        @SuppressWarnings("unchecked")
        List<TaskInfo> timers = (List<TaskInfo>) await(P + "getdevicetask").getSerializableExtra("timingInfos");
        TaskInfo timer = null;
        for (TaskInfo t : timers) {
            if ("早上开灯".equals(t.getTaskName())) {
                timer = t;
            }
        }
        assertNotNull(timer);
        assertEquals(1, timer.getDeviceTaskInfo().getData()[0]);
    }

    /** A linkage: when the sensor reports 1, switch the gateway's first light on; its id. */
    private int addLinkage(byte[] sensor, String name) throws Exception {
        BlockingQueue<Object[]> added = callback(192);
        byte[] light = StandIns.gateway.uidOf(0x0100, 0x0006);
        serial.addDeviceLinkageTask(name,
                Collections.singletonList(new LinkageCondition(sensor, 0, (byte) 1, (byte) 1)),
                Collections.singletonList(new LinkageTask(light, (byte) 0x8E, (byte) 1, (byte) 0)));
        Object[] result = next(added);
        assertEquals("0", result[0]);
        return Integer.parseInt((String) result[1]);
    }
}
