/*
 * Runs the app's gateway link (Serial) end to end against servers started through StandIns. It
 * logs in to the gateway over the LAN, finds the K1 lock in the device list, reads the lock's
 * member list, adds a member and reads the list again. Replies come back as local broadcasts,
 * which one receiver collects into a shared list. await takes the first collected intent of an
 * action, so each request is sent before its reply is awaited. The Serial's sockets are closed
 * before and after each test, so no connection carries over.
 */
package com.valletix.n_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.Phone;
import com.allevel.smartdevicecontrol.StandIns;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.K1MemberInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The K1 lock's family members through the app's gateway link, as the lock screens drive it:
 * UserManageActivity lists them (Serial.getK1Member -> "com.allevel.query.member.list.callback"),
 * AddPhoneUserActivity adds one (Serial.addK1Member -> "com.allevel.add.member.callback").
 */
@RunWith(RobolectricTestRunner.class)
public class LockMembersTest {

    private static final String LIST = "com.allevel.query.member.list.callback";
    private static final String ADDED = "com.allevel.add.member.callback";
    /**
     * Time allowed for each awaited broadcast. await polls every 20 ms, so this is at most about
     * 500 checks.
     */
    private static final long WAIT_MS = 10000;

    private Serial serial;
    /**
     * onReceive adds to this list while await walks it. await also takes the list's lock, because
     * a synchronized list does not guard iteration on its own.
     */
    private final List<Intent> heard = Collections.synchronizedList(new ArrayList<Intent>());
    private final BroadcastReceiver ear = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent);
        }
    };

    @BeforeClass
    public static void startStandIns() throws IOException {
        // Runs once, before any test of the class. The gateway port read in the test comes from
        // the system property "cloud.relay.port".
        StandIns.start();
    }

    @Before
    public void listen() throws Exception {
        // a fresh LocalBroadcastManager, as in GatewayLinkTest: screens of earlier classes must not hear us
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        serial = com.allevel.smartdevicecontrol.BaseApplication.getSerial();
        // Closes any connection an earlier test left open, so the login below starts from a fresh
        // link.
        serial.closeAllSocket();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LIST);
        filter.addAction(ADDED);
        // The device-list reply that k1Lock waits for.
        filter.addAction("com.zontck.smartdevicecontrol.callback");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(ear, filter);
    }

    @After
    public void close() {
        serial.closeAllSocket();
        // listen registers the receiver again before the next test, so it is unregistered here to
        // avoid a second registration.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(ear);
    }

    /** On the gateway: list a K1 lock's members, add one, and find it in the list. */
    @Test
    public void listMembersAndAddOne() throws Exception {
        // Integer.parseInt throws NumberFormatException when the property is not set.
        int port = Integer.parseInt(System.getProperty("cloud.relay.port"));
        // 1 is the success value this test expects from the connect call. The login that follows
        // must return a positive value.
        assertEquals(1, serial.connectLANZllByIp("127.0.0.1", StandIns.GATEWAY_SN, port));
        assertTrue(serial.loginGaByLan(StandIns.GATEWAY_USER, StandIns.GATEWAY_PASSWORD) > 0);
        byte[] lock = k1Lock();

        serial.getK1Member(lock);
        List<K1MemberInfo> before = members(await(LIST));
        // The first listed member must have access 1. The message shows the list as "id:name"
        // entries.
        assertTrue("an administrator in " + names(before), before.size() >= 1 && before.get(0).getAccess() == 1);

        // The numeric suffix varies the name between runs. The member is found by the returned id,
        // and its name is checked afterwards.
        String name = "奶奶" + (System.nanoTime() % 1000);
        K1MemberInfo member = new K1MemberInfo();
        member.setUsername("13800000001");
        member.setName(name);
        serial.addK1Member(lock, member);
        Intent added = await(ADDED);
        // A state of 0 counts as success here. A missing extra gives -1 and fails the test.
        assertEquals(0, added.getIntExtra("state", -1));
        assertEquals(name, added.getStringExtra("memberName"));
        int id = added.getIntExtra("memberId", -1);

        serial.getK1Member(lock);
        List<K1MemberInfo> after = members(await(LIST));
        // Exactly one member more than before. Any other change, such as a lost member, also
        // fails.
        assertEquals(names(after).toString(), before.size() + 1, after.size());
        K1MemberInfo found = null;
        // There is no break, so if several members share the id, the last one is kept.
        for (K1MemberInfo m : after) {
            if (m.getId() == id) {
                found = m;
            }
        }
        assertNotNull("member " + id + " in " + names(after), found);
        assertEquals(name, found.getName());
    }

    /** The uid of the gateway's K1 lock (a door lock with attribute 5), from the app's device list. */
    private byte[] k1Lock() throws InterruptedException {
        serial.getDevices();
        Intent list = await("com.zontck.smartdevicecontrol.callback");
        // Replies on this action also carry other action values. Only one with action 2 is read
        // for the "dinfo" device list; the others are discarded.
        while (list.getIntExtra("com.zontck.smartdevicecontrol.action", 0) != 2) {
            list = await("com.zontck.smartdevicecontrol.callback");
        }
        @SuppressWarnings("unchecked")
        List<DeviceInfo> devices = (List<DeviceInfo>) list.getSerializableExtra("dinfo");
        for (DeviceInfo d : devices) {
            // The first device that is a door lock with attribute id 5 is returned. Its uid is the
            // address used by the member calls.
            if (d.getType() == DeviceTypeEnum.DOORLOCK.getVal() && d.getAtrrId() == 5) {
                return d.getuId();
            }
        }
        throw new AssertionError("no K1 lock in " + devices);
    }

    @SuppressWarnings("unchecked")
    private static List<K1MemberInfo> members(Intent list) {
        return (List<K1MemberInfo>) list.getSerializableExtra("memberList");
    }

    private static List<String> names(List<K1MemberInfo> members) {
        List<String> names = new ArrayList<String>();
        for (K1MemberInfo m : members) {
            // For example, a member with id 3 named "奶奶412" becomes "3:奶奶412".
            names.add(m.getId() + ":" + m.getName());
        }
        return names;
    }

    /** Waits for a broadcast of this action, running the main looper. */
    private Intent await(String action) throws InterruptedException {
        // A deadline rather than a count of tries, so slow polls do not stretch the total wait.
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            // Runs pending main-looper work, where LocalBroadcastManager delivers its broadcasts,
            // before the list is checked.
            Phone.idle();
            synchronized (heard) {
                for (Intent i : heard) {
                    if (action.equals(i.getAction())) {
                        // Removing the intent means a later await for the same action waits for a
                        // new reply. Returning at once ends the iteration, so the removal does not
                        // disturb the loop.
                        heard.remove(i);
                        return i;
                    }
                }
            }
            // Gives the link's network work time to progress between checks.
            Thread.sleep(20);
        }
        // The message lists everything heard, which shows replies that arrived under other
        // actions.
        throw new AssertionError("no " + action + "; heard " + heard);
    }
}
