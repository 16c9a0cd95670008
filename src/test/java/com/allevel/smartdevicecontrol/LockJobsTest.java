package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.RegisterActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.quarirel.ble.BleTools;
import cz.msebera.android.httpclient.Header;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * Door-lock jobs against the stand-in cloud: add an NB lock by its IMEI (AddNbLockActivity ->
 * OkGoHttpClient.bindDeviceForV) and the screen's rule that only a 15-character IMEI is sent; a
 * wrong PIN on a ZigBee lock's keypad (DoorPasswordUnLockFragment -> HttpClient.validateOriginalPwd).
 */
@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

    private static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** A logged-in user adds an NB lock by IMEI; the cloud binds it and the app goes to the main screen. */
    @Test
    public void addNbLockBindsItAndOpensMainScreen() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        openAddNbLock();
        String imei = newImei(15);
        phone.type(R.id.imei, imei);
        phone.type(R.id.name, "Front door");
        phone.type(R.id.address, "No. 1 Garden Road");
        phone.tap(R.id.commit);
        phone.waitForScreen(MainActivity.class);

        DeviceDetailBean lock = cloudLock(imei);
        assertNotNull("the cloud does not know lock " + imei, lock);
        assertEquals("Front door", lock.getDeviceName());
    }

    /** The IMEI rule: 14 or 16 characters are refused on the screen and nothing is bound. */
    @Test
    public void imeiNotFifteenCharactersIsRefused() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        Activity screen = openAddNbLock();
        phone.type(R.id.address, "No. 1 Garden Road");
        String shortImei = newImei(14);
        String longImei = newImei(16);
        for (String imei : new String[]{shortImei, longImei}) {
            phone.type(R.id.imei, imei);
            phone.tap(R.id.commit);
            assertTrue(phone.describe(), phone.current() == screen && !screen.isFinishing());
        }
        // the same form with a 15-character IMEI goes through, so the refusals above were the rule's
        phone.type(R.id.imei, newImei(15));
        phone.tap(R.id.commit);
        phone.waitForScreen(MainActivity.class);
        assertEquals(null, cloudLock(shortImei));
        assertEquals(null, cloudLock(longImei));
    }

    /** A wrong PIN on the lock's keypad gets the cloud's "wrong" reply and the app's tries-left message. */
    @Test
    public void wrongLockPinShowsTriesLeft() throws Exception {
        Activity start = phone.startApp();
        final int subId = 7000 + (int) (System.nanoTime() % 1000);
        cloudAnswer(phone, "setting the lock PIN", new Call() {
            @Override
            public void send(AsyncHttpResponseHandler handler) {
                HttpClient.setUnlockPassword(String.valueOf(subId), "135790", handler);
            }
        });
        Activity screen = openLockPage(phone, start, subId, new byte[]{0x00, 0x01, 0x04});

        ZigBeeLockJobsTest.press(phone, new int[]{0, 1, 2, 3, 4, 5, 11});   // 1 2 3 4 5 6, then save
        final String message = String.format(text(R.string.pwd_old_limit), "5");
        phone.waitUntil("the answer to the wrong PIN", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(message);
            }
        });
        assertTrue(phone.describe(), phone.current() == screen && !screen.isFinishing());
    }

    /**
     * The open screen of the gateway's ZigBee lock shows the battery the
     * gateway reports in percent, the value its low-battery check compares (as the lock settings
     * read it: 100.0% there).
     */
    @Test
    public void lockPageShowsBatteryPercent() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        openLockPage(phone, phone.current(), 9000 + (int) (System.nanoTime() % 1000), new byte[]{0x00, 0x01, 0x04});
        final TextView battery = phone.find(R.id.text_electric);
        phone.waitUntil("the battery shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return battery.getText().toString().endsWith("%");
            }
        });
        assertEquals("剩余电量: 100%", battery.getText().toString());
    }

    /**
     * The phone asks to pair while the app connects to a lock over Bluetooth: the lock is paired
     * with the app's code at once; another device near by is left to the phone's own pairing dialog.
     */
    @Test
    public void pairingRequestAnsweredForTheLockOnly() throws Exception {
        Activity screen = phone.startApp();
        BluetoothDevice lockRadio = ShadowBluetoothDevice.newInstance("0A:1B:2C:3D:4E:5F");
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("5F:4E:3D:2C:1B:0A");
        BleTools tools = BleTools.getInstance(screen, null);
        tools.startBLE(lockRadio.getAddress(), false);
        try {
            for (BluetoothDevice device : new BluetoothDevice[]{lockRadio, other}) {
                Intent request = new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST);
                request.setPackage(screen.getPackageName());
                request.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                screen.sendBroadcast(request);
            }
            Phone.idle();
            assertArrayEquals("0".getBytes(), shadowOf(lockRadio).getPin());
            assertNull("another device paired silently", shadowOf(other).getPin());
        } finally {
            tools.close();
        }
    }

    /** The open screen of the gateway's ZigBee lock (uid) with a PIN, as the lock-mode screen opens it. */
    static Activity openLockPage(Phone phone, Activity from, int subId, byte[] uid) {
        Device lock = new Device();
        lock.setDeviceName("Back door");
        lock.setDeviceSubId(subId);
        lock.setuId(uid);
        lock.setAtrrId((short) 0x0101);
        Bundle bundle = new Bundle();
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_UNLOCKDOOR);
        bundle.putString("unlock_type", "2");
        bundle.putBoolean("hasPass", true);
        bundle.putSerializable(CommonActivity.BUNDLE_MODEL, lock);
        Util.openActivity(from, CommonActivity.class, bundle);
        Activity screen = phone.follow();
        assertTrue(phone.describe(), screen instanceof CommonActivity);
        return screen;
    }

    /** Opens the add-NB-lock screen and answers its start question with "ignore". */
    private Activity openAddNbLock() throws InterruptedException {
        Activity screen = phone.launch(AddNbLockActivity.class);
        assertTrue(phone.describe(), screen instanceof AddNbLockActivity);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue("no start question on " + phone.describe(), question instanceof AlertDialog && question.isShowing());
        ((AlertDialog) question).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.idle();
        assertFalse(phone.describe(), screen.isFinishing());
        return screen;
    }

    /** The lock as the app's cloud client reads it back, or null when the cloud has no such device. */
    private DeviceDetailBean cloudLock(String imei) throws InterruptedException {
        final DeviceDetailBean[] found = new DeviceDetailBean[1];
        final boolean[] answered = new boolean[1];
        OkGoHttpClient.queryDeviceDetailsBase(imei, new OkGoHttpClient.DataCallback<DeviceDetailBean>() {
            @Override
            public void onSuccess(DeviceDetailBean data) {
                found[0] = data;
                answered[0] = true;
            }

            @Override
            public void onError(Exception e) {
                answered[0] = true;
            }
        });
        phone.waitUntil("the cloud's answer about " + imei, new Phone.Condition() {
            @Override
            public boolean holds() {
                return answered[0];
            }
        });
        return found[0];
    }

    /** A numeric IMEI of the given length, new in this run. */
    private static String newImei(int length) {
        StringBuilder imei = new StringBuilder("86");
        imei.append(System.nanoTime());
        while (imei.length() < length) {
            imei.append('0');
        }
        return imei.substring(0, length);
    }

    interface Call {
        void send(AsyncHttpResponseHandler handler);
    }

    /** Sends one request with the app's cloud client and waits for its answer, which must be "1". */
    static void cloudAnswer(Phone phone, String what, Call call) throws InterruptedException {
        final String[] answer = new String[1];
        call.send(new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answer[0] = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                answer[0] = "failed: " + error;
            }
        });
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                return answer[0] != null;
            }
        });
        assertEquals(what, "1", answer[0]);
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
