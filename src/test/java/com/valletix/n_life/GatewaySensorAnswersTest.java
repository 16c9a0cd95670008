package com.valletix.n_life;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.allevel.smartdevicecontrol.StandIns;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.info.AlarmRecordsInfo;
import com.valletix.n_life.info.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Joining devices and the sensors' own reports, through the app's gateway link against the
 * stand-in gateway: a device whose pair key was pressed joins on the next permit-join, a sensor's
 * state change is pushed, the temperature/humidity sensor's reading comes with the device list and
 * is pushed after login, the siren's alarm records of a day.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySensorAnswersTest extends GatewayAnswers {

    @Override
    String[] actions() {
        return new String[]{P + "callback.adddevice", P + "callback", P + "callback.sensorreport", P + "callback.th", "delete_alarm_record"};
    }

    /** A scene panel with four keys joins as four endpoints of its kind, not as a light. */
    @Test
    public void pairedPanelJoinsWithAKeyPerEndpoint() throws Exception {
        byte[] first = StandIns.gateway.pressPair(0x0004, 0x0006, 4);
        serial.permitJoin();
        for (int key = 1; key <= 4; key++) {
            Intent joined = await(P + "callback.adddevice");
            DeviceInfo d = (DeviceInfo) joined.getSerializableExtra("newdevice");
            assertEquals(DeviceTypeEnum.SCENE_PANEL.getVal(), d.getType());
            assertArrayEquals(new byte[]{first[0], first[1], (byte) key}, d.getuId());
        }
    }

    /** A motion sensor that a person sets off is reported with its new state. */
    @Test
    public void sensorStateChangeIsPushed() throws Exception {
        byte[] sensor = StandIns.gateway.uidOf(0x0402, 0x000D);
        StandIns.gateway.setSensorState(sensor, 1);
        Intent report = await(P + "callback.sensorreport", "uid", sensor);
        assertEquals(0x000D, report.getShortExtra("attrId", (short) 0));
        assertEquals(1, report.getByteArrayExtra("recentValue")[1]);
    }

    /** The sensor's reading is in the device list and is pushed in hundredths. */
    @Test
    public void temperatureAndHumidityReadingIsListedAndPushed() throws Exception {
        byte[] th = StandIns.gateway.uidOf(0x0302, 0x0402);
        await(P + "callback.th", "uid", th);     // reported after login
        StandIns.gateway.setThReading(th, 2345, 6120);
        Intent pushed = await(P + "callback.th", "uid", th);
        assertEquals(23.45, pushed.getDoubleExtra("temperature", 0), 0.001);
        assertEquals(61.2, pushed.getDoubleExtra("humidity", 0), 0.001);

        serial.getDevices();
        Intent list = await(P + "callback");
        while (list.getIntExtra(P + "action", 0) != 2) {
            list = await(P + "callback");
        }
        @SuppressWarnings("unchecked")
        List<DeviceInfo> devices = (List<DeviceInfo>) list.getSerializableExtra("dinfo");
        DeviceInfo found = null;
        for (DeviceInfo d : devices) {
            if (java.util.Arrays.equals(th, d.getuId())) {
                found = d;
            }
        }
        assertNotNull(found);
        byte[] value = found.getRecentValue();
        assertEquals(2345, ((value[1] & 0xFF) << 8) | (value[2] & 0xFF));
        assertEquals(6120, ((value[3] & 0xFF) << 8) | (value[4] & 0xFF));
    }

    /** The siren's alarm records of today; one is deleted. */
    @Test
    public void sirenAlarmRecordsOfTheDay() throws Exception {
        byte[] siren = StandIns.gateway.uidOf(0x0403, 0x0006);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        serial.queryAlarmRecords(siren, today + " 00:00:00", today + " 23:59:59");
        List<AlarmRecordsInfo> before = alarms(await("delete_alarm_record"));
        assertTrue(before.size() >= 1);
        serial.deleteAlarmRecords(siren, java.util.Collections.singletonList(before.get(0).getRecordId()));
        serial.queryAlarmRecords(siren, today + " 00:00:00", today + " 23:59:59");
        assertEquals(before.size() - 1, alarms(await("delete_alarm_record")).size());
        serial.queryAlarmRecords(siren, "2001-01-01 00:00:00", "2001-01-01 23:59:59");
        assertEquals(0, alarms(await("delete_alarm_record")).size());
    }

    @SuppressWarnings("unchecked")
    private static List<AlarmRecordsInfo> alarms(Intent list) {
        return (List<AlarmRecordsInfo>) list.getSerializableExtra("queryAlarmRecord");
    }
}
