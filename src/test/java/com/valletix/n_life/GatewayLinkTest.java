package com.valletix.n_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.Phone;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.StandIns;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.valletix.n_life.event.CmdTypeEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.event.ResponseTypeEnum;
import com.valletix.n_life.info.AreaInfo;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.utils.Global;
import com.valletix.n_life.utils.SocketUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The gateway jobs through the app's own gateway link (BaseApplication.getSerial(): SerialImpl /
 * SerialSub over SocketUtil) against the stand-in gateway on 127.0.0.1: LAN search and login, the
 * device list and switching a light from its detail screen, adding a room and reading it back;
 * then the link's rules: a wrong gateway password is refused, a frame with a bad CRC is dropped,
 * odd replies (unknown device, unknown type, short body) leave the link working.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayLinkTest {

    private static final String P = "com.zontck.smartdevicecontrol.";
    private static final long WAIT_MS = 10000;

    private Serial serial;
    private final List<Intent> heard = Collections.synchronizedList(new ArrayList<Intent>());
    private final BroadcastReceiver ear = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent);
        }
    };
    private ServerSocket fakePeer;

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    @Before
    public void listen() throws Exception {
        // LocalBroadcastManager is a static singleton that Robolectric does not reset: screens
        // left open by earlier test classes (a LoginActivity closes the link on a LAN login
        // answer) would still hear the gateway's broadcasts. Start each test with a fresh one.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        serial = com.allevel.smartdevicecontrol.BaseApplication.getSerial();
        serial.closeAllSocket();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"logingabulan", "callback", "callback.decicestate", "callback.groupinfo"}) {
            filter.addAction(P + action);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(ear, filter);
    }

    @After
    public void close() throws IOException {
        serial.closeAllSocket();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(ear);
        if (fakePeer != null) {
            fakePeer.close();
        }
    }

    /** The LAN search finds the gateway, the link connects, the gateway accepts the login. */
    @Test
    public void lanSearchFindsGatewayAndLogsIn() throws Exception {
        Map<String, String> found = serial.getGatewayIps();
        // sn#flag: the flag tells whether an account has bound the gateway yet
        assertTrue(found.toString(), String.valueOf(found.get("127.0.0.1")).matches(StandIns.GATEWAY_SN + "#[01]"));
        assertEquals(1, serial.connectLANZllByIp("127.0.0.1", StandIns.GATEWAY_SN, linkPort()));
        assertEquals(1, Global.group.size());
        assertTrue("login answer > 0", serial.loginGaByLan(StandIns.GATEWAY_USER, StandIns.GATEWAY_PASSWORD) > 0);
        assertNotNull("the logingabulan broadcast", await(P + "logingabulan", null));
    }

    /** List the gateway's devices, switch a light on and off from its detail screen. */
    @Test
    public void listDevicesAndSwitchLightFromDetailScreen() throws Exception {
        lanLogin();
        serial.getDevices();
        Intent list = await(P + "callback", null);
        assertEquals(2, list.getIntExtra("com.zontck.smartdevicecontrol.action", 0));
        @SuppressWarnings("unchecked")
        List<DeviceInfo> devices = (List<DeviceInfo>) list.getSerializableExtra("dinfo");
        assertTrue("devices: " + devices, devices.size() >= 4);
        DeviceInfo light = null;
        for (DeviceInfo d : devices) {
            if (light == null && d.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
                light = d;
            }
        }
        assertNotNull("a light in " + devices, light);

        // each tap is answered by the gateway; a freshly opened screen then shows the new state
        boolean on = isOn(openDetail(light));
        for (int tap = 0; tap < 2; tap++) {
            ActivityController<CommonActivity> screen = openDetail(light);
            ToggleButton toggle = screen.get().findViewById(R.id.toggleButton);
            assertEquals(on, toggle.isChecked());
            heard.clear();
            toggle.performClick();
            on = !on;
            awaitState(light.getuId(), on ? 1 : 0);
            screen.pause().stop().destroy();
        }
        assertEquals(on, isOn(openDetail(light)));
    }

    private static boolean isOn(ActivityController<CommonActivity> screen) {
        boolean on = ((ToggleButton) screen.get().findViewById(R.id.toggleButton)).isChecked();
        screen.pause().stop().destroy();
        return on;
    }

    /** Add a room on the gateway and read it back in the room list. */
    @Test
    public void addRoomAndReadItBack() throws Exception {
        lanLogin();
        String name = "书房" + (System.nanoTime() % 1000);
        AreaInfo room = new AreaInfo(name, new ArrayList<DeviceInfo>());
        serial.addArea(room);
        assertNotNull("add answer", await(P + "callback.groupinfo", "flag", 0));
        serial.getAllArea();
        Intent rooms = await(P + "callback.groupinfo", "flag", 1);
        @SuppressWarnings("unchecked")
        List<AreaInfo> list = (List<AreaInfo>) rooms.getSerializableExtra("areaInfos");
        List<String> names = new ArrayList<String>();
        for (AreaInfo a : list) {
            names.add(a.getAreaName());
        }
        assertTrue(names.toString(), names.contains(name));
    }

    /** Rule: a wrong gateway password is refused; without a link the login fails at once. */
    @Test
    public void wrongGatewayPasswordIsRefused() throws Exception {
        assertEquals(1, serial.connectLANZllByIp("127.0.0.1", StandIns.GATEWAY_SN, linkPort()));
        assertTrue(serial.loginGaByLan(StandIns.GATEWAY_USER, "wrong") <= 0);
        serial.closeAllSocket();
        long start = System.currentTimeMillis();
        assertEquals(-1, serial.loginGaByLan(StandIns.GATEWAY_USER, StandIns.GATEWAY_PASSWORD));
        assertTrue(System.currentTimeMillis() - start < 1000);
    }

    /** Rule (SocketUtil): a frame whose CRC does not match is dropped, the next good one is read. */
    @Test
    public void frameWithBadCrcIsDropped() throws Exception {
        byte[] uid = {0x00, 0x01, 0x01};
        byte[] bad = stateReply(uid, 1);
        bad[bad.length - 1] ^= 0x5A;
        Socket peer = connectToFakePeer();
        write(peer, bad, stateReply(uid, 0));
        Intent state = await(P + "callback.decicestate", null);
        assertEquals(0, state.getIntExtra("state", -1));
        Thread.sleep(200);
        Phone.idle();
        assertTrue("nothing from the bad frame: " + heard, heard.isEmpty());
        assertEquals(1, Global.group.size());
    }

    /** Rule: a reply for an unknown device, of an unknown type or cut short leaves the link up. */
    @Test
    public void oddRepliesDoNotBreakTheLink() throws Exception {
        byte[] unknown = {0x7E, 0x7E, 0x7E};
        byte[] known = {0x00, 0x01, 0x02};
        Socket peer = connectToFakePeer();
        write(peer,
                stateReply(unknown, 1),
                SocketUtil.frame(CmdTypeEnum.GA.getVal(), 0x7FF0, StandIns.GATEWAY_SN, new byte[11]),
                SocketUtil.frame(CmdTypeEnum.GA.getVal(), ResponseTypeEnum.RESPONSE_GET_DEVICE.getVal(),
                        StandIns.GATEWAY_SN, new byte[]{0, 5, 1, 2}),
                SocketUtil.frame(9, 0x10, StandIns.GATEWAY_SN, new byte[11]),
                stateReply(known, 1));
        awaitState(known, 1);
        assertEquals(1, Global.group.size());
    }

    /**
     * Fault: a Wi-Fi password longer than its 32-byte field (Wi-Fi allows 63 characters) was
     * written whole, so the trailer moved and the Wi-Fi module or IR hub misread the frame. Both
     * frames keep their 32-byte fields; the password is cut to what fits.
     */
    @Test
    public void longWifiPasswordKeepsItsField() throws Exception {
        String password = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJ";   // 46 characters
        Socket peer = connectToFakePeer();
        serial.setWifiModuleWifiNetworkInformation("ACCF23A0B1C2", "Home", password);
        serial.setWifiNetworkInformation("Home", password);
        DataInputStream in = new DataInputStream(peer.getInputStream());
        for (int frame = 0; frame < 2; frame++) {
            byte[] sent = SocketUtil.readFrame(in);
            byte[] body = Arrays.copyOfRange(sent, 6 + SocketUtil.SN_LENGTH, sent.length - 1);
            // FF 01 01, SSID 32, password 32, 10 reserved
            assertEquals(3 + 32 + 32 + 10, body.length);
            assertEquals("Home", new String(body, 3, 4, "gbk"));
            assertEquals(password.substring(0, 32), new String(body, 35, 32, "gbk"));
        }
    }

    // ---- helpers ----

    private static int linkPort() {
        return Integer.parseInt(System.getProperty("cloud.relay.port"));
    }

    private void lanLogin() {
        assertEquals(1, serial.connectLANZllByIp("127.0.0.1", StandIns.GATEWAY_SN, linkPort()));
        assertTrue(serial.loginGaByLan(StandIns.GATEWAY_USER, StandIns.GATEWAY_PASSWORD) > 0);
    }

    /** The device detail screen the app opens for a device (CommonActivity, SHOWDEVICETASK). */
    private ActivityController<CommonActivity> openDetail(DeviceInfo info) throws InterruptedException {
        Device device = new Device();
        device.setDeviceName(info.getDeviceName());
        device.setuId(info.getuId());
        device.setIEEE(info.getIEEE());
        device.setProfileId(info.getProfileId());
        device.setDeviceId(info.getDeviceId());
        device.setAtrrId(info.getAtrrId());
        device.setRecentValue(info.getRecentValue());
        Bundle extras = new Bundle();
        extras.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_SHOWDEVICETASK);
        extras.putSerializable(CommonActivity.BUNDLE_MODEL, device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtras(extras);
        heard.clear();
        ActivityController<CommonActivity> screen = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        awaitState(info.getuId(), -2);    // the screen's own state query has been answered
        return screen;
    }

    /** Waits for a device-state broadcast for this uid (state -2: any state) and runs the main looper. */
    private Intent awaitState(final byte[] uid, final int state) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            Phone.idle();
            synchronized (heard) {
                for (Intent i : heard) {
                    if ((P + "callback.decicestate").equals(i.getAction())
                            && Arrays.equals(uid, i.getByteArrayExtra("uId"))
                            && (state == -2 || i.getIntExtra("state", -1) == state)) {
                        return i;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no state " + state + " for " + Arrays.toString(uid) + "; heard " + heard);
    }

    /** Waits for a broadcast of this action (with this int extra, if named). */
    private Intent await(String action, String extra, int value) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            Phone.idle();
            synchronized (heard) {
                for (Intent i : heard) {
                    if (action.equals(i.getAction()) && (extra == null || i.getIntExtra(extra, -99) == value)) {
                        heard.remove(i);
                        return i;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + action + " " + extra + "=" + value + "; heard " + heard);
    }

    private Intent await(String action, String extra) throws InterruptedException {
        return await(action, extra, 0);
    }

    /** A gateway that says only what the test writes: the app's link connects to it. */
    private Socket connectToFakePeer() throws IOException {
        fakePeer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // The LAN port is a setting; point it at the fake peer for this one connect.
        String lanPort = System.getProperty("nlife.lan.port");
        System.setProperty("nlife.lan.port", String.valueOf(fakePeer.getLocalPort()));
        try {
            assertEquals(1, serial.connectLANZllByIp("127.0.0.1", StandIns.GATEWAY_SN, fakePeer.getLocalPort()));
        } finally {
            System.setProperty("nlife.lan.port", lanPort);
        }
        fakePeer.setSoTimeout(5000);
        return fakePeer.accept();
    }

    private static void write(Socket peer, byte[]... frames) throws IOException {
        OutputStream out = peer.getOutputStream();
        for (byte[] frame : frames) {
            out.write(frame);
        }
        out.flush();
    }

    /** The gateway's device-state reply: reserved, uid 3, state, 10 reserved. */
    private static byte[] stateReply(byte[] uid, int state) {
        byte[] body = new byte[15];
        System.arraycopy(uid, 0, body, 1, 3);
        body[4] = (byte) state;
        return SocketUtil.frame(CmdTypeEnum.GA.getVal(), ResponseTypeEnum.RESPONSE_GET_DEVICE_STATE.getVal(),
                StandIns.GATEWAY_SN, body);
    }
}
