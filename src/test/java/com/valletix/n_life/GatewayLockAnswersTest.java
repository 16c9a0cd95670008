package com.valletix.n_life;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.allevel.smartdevicecontrol.StandIns;
import com.valletix.n_life.info.AbnormalRecordInfo;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.DoorlockUser;
import com.valletix.n_life.info.K1RecordInfo;
import com.valletix.n_life.info.UnlockRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The stand-in gateway's lock answers through the app's gateway link, each checked on the
 * broadcast the lock screens hear: opening with a password, the K1 state and battery, the member's
 * key id for BLE opening, the machine code, the K1 records, the 3D lock's door angle, fingerprint
 * enrolment, a ZigBee lock user, its unlock and abnormal records and the K1 firmware.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayLockAnswersTest extends GatewayAnswers {

    private static final String ZERO = "0000-00-00 00:00:00";
    private static final String RECORDS = "com.allevel.query.record.list.callback";

    @Override
    String[] actions() {
        return new String[]{"com.zontck.operation.lockstate", "com.allevel.k1lock.status.callback",
                P + "query.Doorlock.Electricity", "com.allevel.unlock.key.id.callback",
                "zontck.door.lock.queryLockMachineCode", RECORDS, "com.allevel.relieve.alarm.callback",
                "com.allevel.delete.record.callback", "com.allevel.set.3d.callback", "com.allevel.add.key.callback",
                "com.allevel.add.fingerprint.state.callback", "com.zontck.add.user.lock", P + "get.open.record.list",
                "zontck.door.lock.delete.record", "zontck.door.lock.exception.list",
                "com.allevel.read.door.lock.information.callback", "com.allevel.upgrade.speed",
                "com.allevel.update.door.lock.callback"};
    }

    private static byte[] k1() {
        return StandIns.gateway.uidOf(0x000A, 0x0005);
    }

    private static byte[] zigbeeLock() {
        return StandIns.gateway.uidOf(0x000A, 0x0101);
    }

    /** The open command is followed by the lock's "opened" event, closing by "closed". */
    @Test
    public void openingTheLockPushesTheOpenedEvent() throws Exception {
        serial.setDoorlockSwitchState(zigbeeLock(), 1);
        assertEquals(2, await("com.zontck.operation.lockstate").getIntExtra("operation_event", -1));
        serial.setDoorlockSwitchState(zigbeeLock(), 0);
        assertEquals(1, await("com.zontck.operation.lockstate").getIntExtra("operation_event", -1));
    }

    /** The K1 battery comes under state id 3; the lock battery in hundredths of a percent. */
    @Test
    public void batteryIsReportedWhereTheScreensReadIt() throws Exception {
        serial.getK1DeviceStates(k1(), Arrays.asList(1, 2, 3));
        @SuppressWarnings("unchecked")
        Map<Integer, String> states = (Map<Integer, String>) await("com.allevel.k1lock.status.callback", "uid", k1())
                .getSerializableExtra("stateMap");
        assertEquals("100", states.get(3));
        serial.queryDoorlockElectricity(zigbeeLock());
        assertEquals("10000", await(P + "query.Doorlock.Electricity").getStringExtra("electricity"));
    }

    /** The member with the login user's name has a key to open with; a stranger has none. */
    @Test
    public void keyIdOfTheMemberWithTheUserName() throws Exception {
        serial.getK1KeysId(k1(), StandIns.GATEWAY_USER);
        assertNotEquals(0, await("com.allevel.unlock.key.id.callback").getIntExtra("keysId", 0));
        serial.getK1KeysId(k1(), "13900000000");
        assertEquals(0, await("com.allevel.unlock.key.id.callback").getIntExtra("keysId", -1));
    }

    /** The lock's machine code. */
    @Test
    public void machineCodeIsRead() throws Exception {
        serial.queryLockMachineCode(zigbeeLock());
        assertEquals(10, await("zontck.door.lock.queryLockMachineCode").getStringExtra("machineCode").length());
    }

    /** The K1 lock's alarm records are listed, one is relieved, then deleted. */
    @Test
    public void k1AlarmRecordIsRelievedThenDeleted() throws Exception {
        serial.getK1RecordList(k1(), 1, 1, 31, ZERO, ZERO);
        assertFalse("open records", records(await(RECORDS)).isEmpty());
        serial.getK1RecordList(k1(), 2, 1, 31, ZERO, ZERO);
        List<K1RecordInfo> alarms = records(await(RECORDS));
        K1RecordInfo alarm = alarms.get(0);
        assertEquals(2, alarm.getType());
        assertEquals(1, alarm.getState());   // not yet relieved, as AlarmRecordAdapter reads it

        serial.relieveAlarm(k1(), 2, alarm.getId());
        assertEquals(0, await("com.allevel.relieve.alarm.callback").getIntExtra("state", -1));
        serial.getK1RecordList(k1(), 2, 1, 31, ZERO, ZERO);
        assertEquals(0, find(records(await(RECORDS)), alarm.getId()).getState());

        serial.deleteK1Record(k1(), 2, Collections.singletonList(alarm.getId()));
        assertEquals(0, await("com.allevel.delete.record.callback").getIntExtra("state", -1));
        serial.getK1RecordList(k1(), 2, 1, 31, ZERO, ZERO);
        List<K1RecordInfo> after = records(await(RECORDS));
        assertEquals(alarms.size() - 1, after.size());
        assertEquals(null, find(after, alarm.getId()));
    }

    /** The 3D lock (attribute 8) tells how far the door is open. */
    @Test
    public void doorAngleOfThe3dLock() throws Exception {
        serial.set3DModule(StandIns.gateway.uidOf(0x000A, 0x0008), 2, 1);
        Intent angle = await("com.allevel.set.3d.callback");
        assertEquals(2, angle.getIntExtra("type", -1));
        assertEquals(30, angle.getIntExtra("value", -1));
    }

    /**
     * Enrolling a fingerprint reports steps 1-5 as the finger is pressed, then done,
     * in the order the screen reads.
     */
    @Test
    public void fingerprintEnrolmentReportsEachStep() throws Exception {
        serial.addK1Key(k1(), 1, 2, "");
        assertEquals(0, await("com.allevel.add.key.callback").getIntExtra("state", -1));
        for (int step : new int[]{1, 2, 3, 4, 5, -1}) {
            if (step != -1) {
                StandIns.gateway.pressFinger(k1());
            }
            Intent report = await("com.allevel.add.fingerprint.state.callback", "uid", k1());
            assertEquals(1, report.getIntExtra("memberId", -9));
            assertEquals(2, report.getIntExtra("keyType", -9));
            assertEquals(0, report.getIntExtra("state", -9));
            assertEquals(step, report.getIntExtra("number", -9));
        }
    }

    /** A user added to the ZigBee lock is answered as added. */
    @Test
    public void userAddedToTheLockIsAnsweredAsAdded() throws Exception {
        DoorlockUser user = new DoorlockUser();
        user.setUid(zigbeeLock());
        user.setUserid(7);
        user.setUserType(1);
        user.setUsername("临时工");
        user.setValue("123456");
        user.setEffectiveTime(new byte[]{26, 12, 1, 8, 0, 0, 26, 12, 31, 18, 0, 0});   // from, to: as AddLockUserActivity sets it
        serial.addUserToDoorlock(user);
        assertEquals(0, await("com.zontck.add.user.lock").getIntExtra("state", -1));
    }

    /**
     * A lock gone from the gateway (another phone deleted it) is asked its door
     * state, as its screens here still ask, and so are a light's and a curtain's values; each is
     * answered and the link stays, so the battery asked last is answered "not held" (result 32, the asked uid).
     */
    @Test
    public void requestsAboutADeviceGoneFromTheGatewayKeepTheLink() throws Exception {
        DeviceInfo gone = join(0x000A, 0x0101, 1).get(0);
        serial.deleteDevice(gone);
        serial.queryDoorlockSwitchState(gone.getuId());
        serial.getDeviceState(gone);
        serial.getDeviceLevel(gone);
        serial.getDeviceHueAndSat(gone);
        serial.getColorTemperature(gone);
        serial.openOrCloseCurtain(gone.getuId(), 100);
        serial.queryCurtainPosition(gone.getuId());
        serial.queryElectricMotorStatus(gone.getuId());
        serial.curtainStrokeControl(gone.getuId(), 0);
        serial.queryDoorlockElectricity(gone.getuId());
        Intent battery = await(P + "query.Doorlock.Electricity");
        assertEquals(32, battery.getIntExtra("state", -1));
        assertArrayEquals(gone.getuId(), battery.getByteArrayExtra("uid"));
    }

    /** The ZigBee lock's unlock records (one deleted) and abnormal records. */
    @Test
    public void zigbeeLockRecordsAreListedAndDeleted() throws Exception {
        serial.queryUnlockRecord(zigbeeLock());
        List<UnlockRecordInfo> before = unlockRecords(await(P + "get.open.record.list"));
        assertFalse(before.isEmpty());
        int id = before.get(0).getRecordId();
        serial.deleteUnlockRecord(zigbeeLock(), Collections.singletonList(id));
        await("zontck.door.lock.delete.record", "uid", zigbeeLock());
        serial.queryUnlockRecord(zigbeeLock());
        assertEquals(before.size() - 1, unlockRecords(await(P + "get.open.record.list")).size());

        serial.queryAbnormalRecord(zigbeeLock());
        List<AbnormalRecordInfo> abnormal = abnormalRecords(await("zontck.door.lock.exception.list"));
        assertFalse(abnormal.isEmpty());
        serial.deleteAbnormalRecord(zigbeeLock(), Collections.singletonList(abnormal.get(0).getRecordId()));
        serial.queryAbnormalRecord(zigbeeLock());
        assertEquals(abnormal.size() - 1, abnormalRecords(await("zontck.door.lock.exception.list")).size());
    }

    /** The K1 lock's version, an upgrade with its progress, then the new version. */
    @Test
    public void k1FirmwareIsUpgraded() throws Exception {
        byte[] lock = StandIns.gateway.uidOf(0x000A, 0x0008);
        serial.getK1Infos(lock, 4);
        assertEquals("01030003", await("com.allevel.read.door.lock.information.callback", "uid", lock).getStringExtra("value"));
        serial.upgradeK1Request(lock, 0x01030004);
        assertEquals(50, await("com.allevel.upgrade.speed", "uid", lock).getIntExtra("speed", -1));
        assertEquals(100, await("com.allevel.upgrade.speed", "uid", lock).getIntExtra("speed", -1));
        assertTrue(await("com.allevel.update.door.lock.callback").getIntExtra("state", -1) != -1);
        serial.getK1Infos(lock, 4);
        assertEquals("01030004", await("com.allevel.read.door.lock.information.callback", "uid", lock).getStringExtra("value"));
    }

    @SuppressWarnings("unchecked")
    private static List<K1RecordInfo> records(Intent list) {
        return (List<K1RecordInfo>) list.getSerializableExtra("infos");
    }

    @SuppressWarnings("unchecked")
    private static List<UnlockRecordInfo> unlockRecords(Intent list) {
        return (List<UnlockRecordInfo>) list.getSerializableExtra("UnlockRecordInfo");
    }

    @SuppressWarnings("unchecked")
    private static List<AbnormalRecordInfo> abnormalRecords(Intent list) {
        return (List<AbnormalRecordInfo>) list.getSerializableExtra("AbnormalRecordInfo");
    }

    private static K1RecordInfo find(List<K1RecordInfo> list, int id) {
        for (K1RecordInfo r : list) {
            if (r.getId() == id) {
                return r;
            }
        }
        return null;
    }
}
