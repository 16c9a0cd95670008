package com.valletix.n_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.Phone;
import com.allevel.smartdevicecontrol.StandIns;
import com.allevel.smartdevicecontrol.data.DataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * What the gateway-answer test classes share: the app's gateway link (BaseApplication.getSerial())
 * logged in over the LAN to the stand-in gateway, and an ear for the decoders' broadcasts
 * (the actions each class names), as in GatewayLinkTest.
 */
public abstract class GatewayAnswers {

    static final String P = "com.zontck.smartdevicecontrol.";
    /**
     * One timeout, 10 seconds, bounds every await loop and every next poll.
     */
    static final long WAIT_MS = 10000;

    Serial serial;
    /**
     * Synchronized because the receiver adds to it while await iterates; await also locks it for
     * its whole scan.
     */
    final List<Intent> heard = Collections.synchronizedList(new ArrayList<Intent>());
    private final BroadcastReceiver ear = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent);
        }
    };

    /** The broadcast actions this class listens for. */
    abstract String[] actions();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    @Before
    public void logIn() throws Exception {
        // Clearing the static singleton makes getInstance below build a manager for the current
        // test's application, not one left from an earlier test.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        serial = com.allevel.smartdevicecontrol.BaseApplication.getSerial();
        // Starts the connect below with no socket left open by a previous test.
        serial.closeAllSocket();
        IntentFilter filter = new IntentFilter();
        for (String action : actions()) {
            filter.addAction(action);
        }
        // Always listened for, whatever actions() returns, because join waits on it.
        filter.addAction(P + "callback.adddevice");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(ear, filter);
        // Integer.parseInt throws NumberFormatException if the property is unset, failing setup
        // before any connect.
        int port = Integer.parseInt(System.getProperty("cloud.relay.port"));
        assertEquals(1, serial.connectLANZllByIp("127.0.0.1", StandIns.GATEWAY_SN, port));
        assertTrue(serial.loginGaByLan(StandIns.GATEWAY_USER, StandIns.GATEWAY_PASSWORD) > 0);
    }

    @After
    public void close() {
        serial.closeAllSocket();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(ear);
    }

    /** Waits for a broadcast of this action whose byte-array extra (if named) equals value. */
    Intent await(String action, String extra, byte[] value) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            Phone.idle();
            synchronized (heard) {
                for (Intent i : heard) {
                    if (action.equals(i.getAction()) && (extra == null || Arrays.equals(value, i.getByteArrayExtra(extra)))) {
                        // Removing the match and returning at once ends the iteration before it
                        // can see the change; the intent is consumed, so two awaits for the same
                        // action need two broadcasts, taken in arrival order.
                        heard.remove(i);
                        return i;
                    }
                }
            }
            // Polls every 20 ms until WAIT_MS passes, then fails with everything still unconsumed.
            Thread.sleep(20);
        }
        throw new AssertionError("no " + action + " " + extra + "=" + Arrays.toString(value) + "; heard " + heard);
    }

    Intent await(String action) throws InterruptedException {
        return await(action, null, null);
    }

    /** Registers a DataCallback under this key (as SDKDataSource does); its results go into the queue. */
    BlockingQueue<Object[]> callback(int key) {
        final BlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();
        ((SerialSub) serial).setCallBack(key, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                results.add(t);
            }

            @Override
            public void failed(String errorinfo) {
                // A failure arrives as {"failed", info}, so a test reading index 1 sees the
                // message rather than a success value.
                results.add(new Object[]{"failed", errorinfo});
            }
        });
        return results;
    }

    static Object[] next(BlockingQueue<Object[]> results) throws InterruptedException {
        // Returns null only when nothing arrives within WAIT_MS.
        Object[] result = results.poll(WAIT_MS, TimeUnit.MILLISECONDS);
        if (result == null) {
            throw new AssertionError("no callback");
        }
        return result;
    }

    /** A person presses the pair key of a device of this kind and the app lets it join; its joined endpoints. */
    java.util.List<com.valletix.n_life.info.DeviceInfo> join(int deviceId, int attrId, int endpoints) throws Exception {
        byte[] first = StandIns.gateway.pressPair(deviceId, attrId, endpoints);
        serial.permitJoin();
        java.util.List<com.valletix.n_life.info.DeviceInfo> joined = new ArrayList<com.valletix.n_life.info.DeviceInfo>();
        // Keeps only new devices whose uid byte 1 matches the pressed device's; add-device
        // broadcasts for other devices are consumed and dropped. With endpoints 2 the loop ends
        // after two matching broadcasts, and if fewer come, await fails after 10 seconds.
        while (joined.size() < endpoints) {
            com.valletix.n_life.info.DeviceInfo d = (com.valletix.n_life.info.DeviceInfo)
                    await(P + "callback.adddevice").getSerializableExtra("newdevice");
            if (d.getuId()[1] == first[1]) {
                joined.add(d);
            }
        }
        return joined;
    }
}
