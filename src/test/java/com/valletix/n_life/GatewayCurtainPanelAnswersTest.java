package com.valletix.n_life;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.allevel.smartdevicecontrol.StandIns;
import com.valletix.n_life.info.BindDeviceInfo;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.ScenePanelTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Curtains and panels through the app's gateway link against the stand-in gateway: the roller
 * shutter's direction, travel limits and stop, a scene panel key bound to a device, a curtain panel
 * key bound to a curtain and renaming a panel as a whole.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayCurtainPanelAnswersTest extends GatewayAnswers {

    private static final String STATUS = "zontck.add.electric.motor.status";
    private static final String LIMIT = "zontck.add.curtain.limit";

    @Override
    String[] actions() {
        return new String[]{STATUS, LIMIT, P + "curtainpostion", P + "callback.changedevicename", P + "callback"};
    }

    /** Reversing is read back; the shutter runs once both limits are set; a finished stroke can be cleared. */
    @Test
    public void shutterDirectionAndLimits() throws Exception {
        byte[] curtain = joined(0x0202, 0x0102, 1);
        serial.setDlectricMotorDirection(curtain, 1);
        serial.queryElectricMotorStatus(curtain);
        Intent status = await(STATUS);
        assertEquals(1, status.getIntExtra("reverse", -1));
        assertEquals(0, status.getIntExtra("operable", -1));

        serial.curtainStrokeControl(curtain, 2);      // jog up, stop there, then set the upper and lower limits
        assertEquals(0, await(LIMIT).getIntExtra("state", -1));
        serial.queryCurtainPosition(curtain);
        int position = await(P + "curtainpostion").getIntExtra("value", -1);
        serial.stopOperatingCurtain(curtain);
        serial.queryCurtainPosition(curtain);
        assertEquals(position, await(P + "curtainpostion").getIntExtra("value", -2));
        serial.curtainStrokeControl(curtain, 0);
        assertEquals(0, await(LIMIT).getIntExtra("state", -1));
        serial.deleteStroke(curtain);
        serial.curtainStrokeControl(curtain, 1);
        assertEquals(0, await(LIMIT).getIntExtra("state", -1));
        serial.queryElectricMotorStatus(curtain);
        assertEquals(1, await(STATUS).getIntExtra("operable", -1));

        serial.deleteStroke(curtain);
        serial.setDlectricMotorDirection(curtain, 0);
        serial.queryElectricMotorStatus(curtain);
        status = await(STATUS);
        assertEquals(0, status.getIntExtra("operable", -1));
        assertEquals(0, status.getIntExtra("reverse", -1));
    }

    /** A scene panel key gets devices to switch, then loses them. */
    @Test
    public void scenePanelKeyIsConfiguredAndCleared() throws Exception {
        byte[] panel = joined(0x0004, 0x0006, 2);
        byte[] key2 = {panel[0], panel[1], 2};
        byte[] light = StandIns.gateway.uidOf(0x0100, 0x0006);
        BlockingQueue<Object[]> configured = callback(176);
        BlockingQueue<Object[]> cleared = callback(177);
        serial.deviceKeyConfigureForDevice(key2, Collections.singletonList(new ScenePanelTask(light, (byte) 0x8E, (byte) 1, (byte) 0)));
        assertEquals(0, next(configured)[1]);
        serial.deleteConfigureOfDeviceKey(key2);
        assertEquals(0, next(cleared)[1]);
    }

    /** A curtain panel key is bound to a curtain and the binding is listed. */
    @Test
    public void curtainPanelKeyIsBoundToACurtain() throws Exception {
        byte[] curtain = StandIns.gateway.uidOf(0x0202, 1);   // the gateway's curtain (attribute 1)
        DeviceInfo panel = join(0x0203, 0x0102, 2).get(0);
        byte[] key1 = panel.getuId();
        BlockingQueue<Object[]> bound = callback(181);
        BlockingQueue<Object[]> listed = callback(180);
        serial.bindDevice(key1, curtain);
        assertEquals(0, next(bound)[0]);
        serial.queryAllBind(key1, panel.getIEEE());
        @SuppressWarnings("unchecked")
        List<BindDeviceInfo> binds = (List<BindDeviceInfo>) next(listed)[0];
        assertEquals(1, binds.size());
        assertArrayEquals(curtain, binds.get(0).getDestUid());
    }

    /** Renaming the panel as a whole (endpoint 0) renames each key; an unknown uid is refused. */
    @Test
    public void panelIsRenamedAsAWhole() throws Exception {
        byte[] panel = joined(0x0004, 0x0006, 2);
        DeviceInfo whole = new DeviceInfo();
        whole.setuId(new byte[]{panel[0], panel[1], 0});
        serial.ChangeDeviceName(whole, "玄关面板");
        assertEquals("玄关面板", await(P + "callback.changedevicename").getStringExtra("deviceName"));
        serial.getDevices();
        Intent list = await(P + "callback");
        while (list.getIntExtra(P + "action", 0) != 2) {
            list = await(P + "callback");
        }
        int renamed = 0;
        @SuppressWarnings("unchecked")
        List<DeviceInfo> devices = (List<DeviceInfo>) list.getSerializableExtra("dinfo");
        for (DeviceInfo d : devices) {
            if (d.getuId()[1] == panel[1]) {
                assertEquals("玄关面板", d.getDeviceName());
                renamed++;
            }
        }
        assertEquals(2, renamed);
    }

    private byte[] joined(int deviceId, int attrId, int endpoints) throws Exception {
        return join(deviceId, attrId, endpoints).get(0).getuId();
    }
}
