package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.AddCoreCodeActivity;
import com.allevel.smartdevicecontrol.activity.AddLockUserActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockInformationActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockSettingActivity;
import com.allevel.smartdevicecontrol.activity.GestureEditActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.OpenRecordActivity;
import com.allevel.smartdevicecontrol.activity.UserControlListActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.DeviceSettingActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddDoorLockActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.LockTypeActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.info.DoorlockUser;

import cn.quarirel.ble.BleTools;
import cz.msebera.android.httpclient.Header;
import cn.quarirel.ble.Commad;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * More lock jobs, against the stand-in gateway: a K1 lock added through the gateway from the home
 * screen (also a ZigBee lock), its page and settings, opening it over Bluetooth; a 3D lock's door
 * opening; K1 open records by day; a ZigBee lock's gesture and time-limited user.
 */
@RunWith(RobolectricTestRunner.class)
public class K1LockMoreJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * A K1 lock whose pair key was pressed is added through home "+" -> add device -> lock -> K1,
     * activated with the code on its core, named and placed in a room; its page's gear leads the
     * gateway's manager through setting the gesture to the lock settings, where it is renamed, moved
     * to another room and deleted.
     */
    @Test
    public void k1LockAddedThenItsSettingsRenameMoveDelete() throws Exception {
        final String user = logInAsGatewayManager(phone);
        addK1Lock("Front door");
        final Activity page = openLockPage("Front door");
        phone.tap(R.id.btn_actionbar_setting);
        Activity gesture = phone.current();
        assertTrue(phone.describe(), gesture instanceof GestureEditActivity);
        AccountJobsTest.draw(gesture, 1, 2, 3, 6);
        AccountJobsTest.draw(gesture, 1, 2, 3, 6);
        final Activity settings = phone.waitForScreen(DoorLockSettingActivity.class);

        // the new name goes to the gateway, then to the cloud
        phone.type(R.id.text_device_name, "Main door");
        phone.tap(R.id.update_device_name);
        phone.waitUntil("the lock renamed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(LockJobsTest.text(R.string.modify_name_sucess));
            }
        });

        // its room row -> a new room added there -> picked: the cloud holds the lock in it
        Activity select = phone.tapForResult(R.id.own_room);
        assertTrue(phone.describe(), select instanceof AreaSelectActivity);
        RoomJobsTest.pickNewRoom(phone, "Porch");
        phone.waitUntil("the renamed lock in the cloud's Porch", new Phone.Condition() {
            @Override
            public boolean holds() {
                List<String> porch = RoomJobsTest.cloudRooms(user).get("Porch");
                return porch != null && porch.contains("Main door");
            }
        });
        select.onBackPressed();
        assertTrue(phone.describe(), phone.back() == settings);

        // delete, confirmed: the cloud no longer holds it, settings and the lock's page close
        phone.tap(R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        phone.waitUntil("the lock deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                return settings.isFinishing() && page.isFinishing();
            }
        });
        for (List<String> names : RoomJobsTest.cloudRooms(user).values()) {
            assertFalse(names.toString(), names.contains("Main door"));
        }
    }

    /**
     * The ZigBee kind: a ZigBee lock whose pair key was pressed is added through
     * home "+" -> add device -> lock -> ZigBee lock (no activation), named and saved; its home row
     * opens the lock's screen for it.
     */
    @Test
    public void zigBeeLockAddedAndOpenedFromHome() throws Exception {
        logInAsGatewayManager(phone);
        byte[] uid = StandIns.gateway.pressPair(0x000A, 0x0101, 1);
        HomeScreenJobsTest.openDeviceKind(phone, 2);
        phone.tapRow(R.id.add_light_rv, 0);
        phone.tap(R.id.add_doorlock_next_bt);
        phone.waitWithClock("the names screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !(phone.current() instanceof AddZigBeeDeviceActivity);
            }
        });
        assertTrue(phone.describe(), phone.current() instanceof DeviceSettingActivity);
        ((EditText) phone.row(R.id.device_list_rv, 0).findViewById(R.id.device_name_et)).setText("Cellar door");
        phone.tap(R.id.device_area_save_layout);
        phone.waitForScreen(MainActivity.class);
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        phone.waitUntil("the lock on the home screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(home);
                return Phone.texts(home).contains("Cellar door");
            }
        });
        phone.tap(HomeScreenJobsTest.rowWith(home, "Cellar door"));
        Activity screen = phone.waitForScreen(CommonActivity.class);
        assertTrue(Arrays.equals(uid, ((Device) screen.getIntent().getSerializableExtra(CommonActivity.BUNDLE_MODEL)).getuId()));
    }

    /**
     * A K1 lock added through the gateway, on which the user is a member, opens from
     * its page over Bluetooth: the page connects to the lock's Bluetooth address the gateway gave,
     * and a tap on the lock sends the lock the open command with the user's key (the lock's answer
     * is the lock's own, not rebuilt here).
     */
    @Test
    public void k1LockOpensOverBluetooth() throws Exception {
        String number = logInAsGatewayManager(phone);
        byte[] uid = addK1Lock("Side door");
        StandIns.gateway.addLockMember(uid, "Me", number);   // the user is a member of the lock
        Application app = RuntimeEnvironment.getApplication();   // the phone: Bluetooth LE, on, allowed
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Phone.idle();
        // the lock, in reach at the Bluetooth address the gateway gave: it answers a connection at
        // once, offering a characteristic that takes commands, and keeps what is written to it
        final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
        final BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                received.add(value.clone());
                return super.setValue(value);
            }
        });
        final BluetoothDevice lockRadio = adapter.getRemoteDevice(bluetoothMac("Side door"));
        shadowOf(lockRadio).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                shadowOf(gatt).addDiscoverableService(service);
                shadowOf(lockRadio).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
        final Intent[] key = new Intent[1];
        K1LockJobsTest.listen("com.allevel.unlock.key.id.callback", key);
        openLockPage("Side door");
        phone.waitUntil("the user's key from the gateway, the lock connected", new Phone.Condition() {
            @Override
            public boolean holds() {
                return key[0] != null && BleTools.getTools().canWiteable();
            }
        });
        int keyId = key[0].getIntExtra("keysId", 0);
        assertTrue("no key for the user", keyId != 0);

        phone.tap(R.id.linear_lock);
        phone.waitUntil("the open command at the lock", new Phone.Condition() {
            @Override
            public boolean holds() {
                synchronized (received) {
                    return !received.isEmpty() && received.get(received.size() - 1)[received.get(received.size() - 1).length - 1] == 0x7F;
                }
            }
        });
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (byte[] chunk : received) {
            frame.write(chunk);
        }
        byte[] bytes = frame.toByteArray();
        assertEquals(0x7E, bytes[0]);
        byte[] body = Commad.inverted(Arrays.copyOfRange(bytes, 1, bytes.length - 1));
        assertEquals((byte) 0xA1, body[1]);   // open
        assertEquals(keyId, ByteBuffer.wrap(body, 2, 4).getInt());   // with the user's key
    }

    /**
     * The lock's open records, as the lock settings open them, list each
     * record with its day; the last listed day picked on the calendar lists only that day's records
     * (the gateway stand-in answered its record count where the screens read the page, so a pick
     * added the day's records to the list shown), a day before the first lists none. The days come
     * from the list, so midnight between the records and the test changes nothing; the phone has
     * the gateway link before the screen asks, and each pick waits for its own answer.
     */
    @Test
    public void openRecordsAreListedByDay() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Device lock = new Device();   // the stand-in gateway's K1 lock
        lock.setDeviceName("K1 lock");
        lock.setDeviceSubId(5);
        lock.setuId(K1LockJobsTest.K1_LOCK);
        lock.setAtrrId((short) 5);
        // the phone has the gateway link: the lock's state comes back (a request sent while the
        // link is being made is lost, and the screen never asks again)
        final Intent[] state = new Intent[1];
        K1LockJobsTest.listen("com.allevel.k1lock.status.callback", state);
        BaseApplication.getSerial().getK1DeviceStates(K1LockJobsTest.K1_LOCK, Collections.singletonList(1));
        phone.waitUntil("the gateway answering", new Phone.Condition() {
            @Override
            public boolean holds() {
                return state[0] != null;
            }
        });
        Bundle bundle = new Bundle();   // as DoorLockSettingActivity's "open records" row builds it
        bundle.putSerializable("BUNDLE_MODEL", lock);
        Util.openActivity(phone.current(), OpenRecordActivity.class, bundle);
        phone.follow();
        phone.waitUntil("the lock's records listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !listedDays().isEmpty();
            }
        });
        List<String> all = listedDays();
        final String last = Collections.max(all);
        final int onLast = Collections.frequency(all, last);
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(last));
        pickDay(day);
        phone.waitUntil("only the " + onLast + " records of " + last, new Phone.Condition() {
            @Override
            public boolean holds() {
                List<String> days = listedDays();
                return days.size() == onLast && Collections.frequency(days, last) == onLast;
            }
        });
        Calendar before = Calendar.getInstance();
        before.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(Collections.min(all)));
        before.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(before);
        phone.waitUntil("none the day before", new Phone.Condition() {
            @Override
            public boolean holds() {
                return listedDays().isEmpty();
            }
        });
    }

    /**
     * On a 3D lock's page (opened as the room list opens it), the door row asks the
     * lock how far the door is open; the popup shows the angle the lock measured.
     */
    @Test
    public void doorOpeningIsShown() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        byte[] uid = StandIns.gateway.uidOf(0x000A, 0x0008);
        StandIns.gateway.setDoorAngle(uid, 45);   // someone opened the door that far
        Bundle bundle = K1LockJobsTest.threeDLockPage(uid);
        Util.openActivity(phone.current(), DoorLockInformationActivity.class, bundle);
        phone.follow();
        phone.tap(R.id.linear_gateway);
        final String shown = String.format(LockJobsTest.text(R.string.lock_door_open_desc), "45");
        phone.waitUntil("the popup with the door's opening", new Phone.Condition() {
            @Override
            public boolean holds() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing()
                        && shown.equals(((TextView) popup.getContentView().findViewById(R.id.text_name)).getText().toString());
            }
        });
    }

    /**
     * On a ZigBee lock's gesture screen with no gesture stored, the gesture drawn
     * twice is kept by the cloud; drawn again, the cloud accepts it and the gateway opens the lock,
     * whose event the screen shows.
     */
    @Test
    public void gestureIsSetThenOpensZigBeeLock() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Device lock = new Device();   // the stand-in gateway's ZigBee lock, with a sub id of its own
        lock.setDeviceName("Garden door");
        lock.setDeviceSubId(7000 + (int) (System.nanoTime() % 1000));
        lock.setuId(new byte[]{0x00, 0x01, 0x04});
        lock.setAtrrId((short) 0x0101);
        Bundle bundle = new Bundle();   // as the lock-mode screen opens gesture unlocking
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_UNLOCKDOOR);
        bundle.putString("unlock_type", "1");
        bundle.putBoolean("hasPass", false);
        bundle.putSerializable(CommonActivity.BUNDLE_MODEL, lock);
        bundle.putSerializable("data", new HashMap<String, String>());
        Util.openActivity(phone.current(), CommonActivity.class, bundle);
        Activity screen = phone.follow();
        AccountJobsTest.draw(screen, 7, 4, 1, 2, 3);
        AccountJobsTest.draw(screen, 7, 4, 1, 2, 3);
        phone.waitUntil("the gesture kept by the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(LockJobsTest.text(R.string.gesture_pass_setting_success));
            }
        });
        final Intent[] event = new Intent[1];
        K1LockJobsTest.listen("com.zontck.operation.lockstate", event);
        AccountJobsTest.draw(screen, 7, 4, 1, 2, 3);
        phone.waitUntil("the lock opened", new Phone.Condition() {
            @Override
            public boolean holds() {
                ImageView door = phone.find(R.id.door);
                return event[0] != null && door.getDrawable() != null
                        && shadowOf(door.getDrawable()).getCreatedFromResId() == R.drawable.door_lock;
            }
        });
        assertEquals(2, event[0].getIntExtra("operation_event", -1));   // opened
    }

    /**
     * From the ZigBee lock's user list, "add" leads to adding a time-limited user:
     * name, password, open and close day and time picked; the lock keeps the user, the list shows it
     * with the time it opens from. And a fault: the gateway kept one user list for all its locks (the
     * K1 lock's list showed the user too) and numbered added users from 2, which the list refuses
     * to delete (ids up to 10); the user, swiped by the gateway's manager, is deleted.
     */
    @Test
    public void timeLimitedUserIsAdded() throws Exception {
        logInAsGatewayManager(phone);   // the list offers its swipe menu to the gateway's manager only
        Util.openActivity(phone.current(), UserControlListActivity.class, userList(new byte[]{0x00, 0x01, 0x04}, 0x0101));
        phone.follow();
        phone.tapForResult(HomeScreenJobsTest.actionBarView(phone, R.id.image_add_user));
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.image_add_user));
        final Activity add = phone.current();
        assertTrue(phone.describe(), add instanceof AddLockUserActivity);
        final String name = "Gardener" + (System.nanoTime() % 10000);
        phone.type(R.id.edit_user_name, name);
        phone.type(R.id.edit_user_pwd, "135790");
        Calendar from = Calendar.getInstance();
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 7);
        pick(R.id.text_date, from, -1);
        pick(R.id.text_time, null, 9);
        pick(R.id.text_close_date, to, -1);
        pick(R.id.text_close_time, null, 18);
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the user added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return add.isFinishing();
            }
        });
        assertEquals(LockJobsTest.text(R.string.add_user_success), Phone.lastToast());
        phone.back();
        assertTrue(listedUsers().contains(name));
        final ViewGroup list = phone.find(R.id.user_list);
        View row = HomeScreenJobsTest.rowWith(list, name);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(from.getTime()) + " 09:00:00",
                ((TextView) row.findViewById(R.id.text_time)).getText().toString());

        phone.open(new Intent(phone.current(), UserControlListActivity.class).putExtras(userList(K1LockJobsTest.K1_LOCK, 5)));
        assertFalse("the K1 lock's users", listedUsers().contains(name));
        phone.back();
        assertTrue(listedUsers().contains(name));
        ((ViewGroup) ((ViewGroup) HomeScreenJobsTest.rowWith(list, name)).getChildAt(1)).getChildAt(0).performClick();   // swiped: Delete
        assertTrue(Phone.lastToast(), ShadowDialog.getLatestDialog().isShowing());   // the confirmation, not a refusal
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        phone.waitUntil(name + " deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(list);
                return Phone.showedToast(LockJobsTest.text(R.string.lock_user_deleted)) && !Phone.texts(list).contains(name);
            }
        });
    }

    /**
     * A ZigBee lock joins the gateway and a user is added to it; while its
     * user list (opened from the lock's settings) shows the user, the lock is deleted from the gateway
     * behind this phone's back (as another phone's delete does). The user, swiped, is answered; back on
     * the lock's settings, which ask its battery, its list opened again is answered (its wait dialog
     * goes); the gateway still answers the phone: the other lock's users come back. (The gateway
     * stand-in read the uid of the lock it no longer held and dropped the phone's link.)
     */
    @Test
    public void usersOfALockGoneFromTheGateway() throws Exception {
        logInAsGatewayManager(phone);
        DeviceInfo gone = joinedLock();
        DoorlockUser user = new DoorlockUser();
        user.setUid(gone.getuId());
        user.setUsername("Cleaner");
        user.setValue("135790");
        user.setEffectiveTime(new byte[12]);
        BaseApplication.getSerial().addUserToDoorlock(user);
        Bundle settings = userList(gone.getuId(), 0x0101);
        settings.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_LOCK_SETTING);
        Util.openActivity(phone.current(), CommonActivity.class, settings);
        phone.follow();
        phone.tapForResult(R.id.relative_user_admin);
        assertTrue(listedUsers().contains("Cleaner"));
        BaseApplication.getSerial().deleteDevice(gone);   // the request another phone's delete sends
        final ViewGroup list = phone.find(R.id.user_list);
        ((ViewGroup) ((ViewGroup) HomeScreenJobsTest.rowWith(list, "Cleaner")).getChildAt(1)).getChildAt(0).performClick();   // swiped: Delete
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        phone.waitUntil("the delete answered", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(LockJobsTest.text(R.string.lock_user_deleted));
            }
        });
        phone.back();   // the lock's settings again: they ask its battery
        phone.tapForResult(R.id.relative_user_admin);
        phone.waitUntil("the gone lock's list answered", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        phone.open(new Intent(phone.current(), UserControlListActivity.class).putExtras(userList(K1LockJobsTest.K1_LOCK, 5)));
        assertFalse("the other lock's users", listedUsers().isEmpty());
    }

    /**
     * While a ZigBee lock's unlock page is open, the
     * lock is deleted from the gateway behind this phone's back; its right PIN gets the "The device
     * is offline" dialog, and so does an unlock page opened afresh. (The gateway stand-in left the
     * open command unanswered and answered the page's state and battery questions with a zero uid.)
     */
    @Test
    public void unlockingALockGoneFromTheGateway() throws Exception {
        logInAsGatewayManager(phone);
        DeviceInfo gone = joinedLock();
        final int subId = 6000 + (int) (System.nanoTime() % 1000);
        LockJobsTest.cloudAnswer(phone, "setting the lock PIN", new LockJobsTest.Call() {
            @Override
            public void send(AsyncHttpResponseHandler handler) {
                HttpClient.setUnlockPassword(String.valueOf(subId), "2468", handler);
            }
        });
        LockJobsTest.openLockPage(phone, phone.current(), subId, gone.getuId());
        BaseApplication.getSerial().deleteDevice(gone);   // the request another phone's delete sends
        ZigBeeLockJobsTest.press(phone, new int[]{1, 3, 5, 7, 11});   // 2 4 6 8, then save
        final Dialog first = offlineDialog(null);
        LockJobsTest.openLockPage(phone, phone.current(), subId, gone.getuId());
        offlineDialog(first);
    }

    /** A ZigBee lock joined to the gateway (its pair key pressed, joining allowed), as a delete request names it. */
    private static DeviceInfo joinedLock() {
        DeviceInfo lock = new DeviceInfo();
        lock.setuId(StandIns.gateway.pressPair(0x000A, 0x0101, 1));
        lock.setIEEE(new byte[8]);
        BaseApplication.getSerial().permitJoin();
        return lock;
    }

    /** Waits for a shown "The device is offline" dialog other than this one; returns it. */
    private Dialog offlineDialog(final Dialog other) throws InterruptedException {
        phone.waitUntil("the device-offline dialog", new Phone.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog != other && dialog.isShowing() && dialog.findViewById(R.id.txt_msg) != null
                        && LockJobsTest.text(R.string.equipment_is_offline).equals(((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The extras the lock settings open the user list of the gateway's lock with. */
    private static Bundle userList(byte[] uid, int attr) {
        Device lock = new Device();
        lock.setDeviceName("Back door");
        lock.setuId(uid);
        lock.setAtrrId((short) attr);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CommonActivity.BUNDLE_MODEL, lock);
        bundle.putSerializable("data", new HashMap<String, String>());
        return bundle;
    }

    /** Waits for the gateway's answer to the shown user list (its wait dialog gone); the texts it lists. */
    private List<String> listedUsers() throws InterruptedException {
        final ListView list = phone.find(R.id.user_list);
        phone.waitUntil("the users listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Phone.layOut(list);
        return Phone.texts(list);
    }

    /** Taps a date or time field and picks the day (or the hour, at minute 0) on its picker, then OK. */
    private void pick(int field, Calendar day, int hour) {
        phone.tap(field);
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (day != null) {
            ((DatePicker) picker.getChildAt(1)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        } else {
            ((TimePicker) picker.getChildAt(1)).setHour(hour);
            ((TimePicker) picker.getChildAt(1)).setMinute(0);
        }
        phone.tap(picker.getChildAt(0));
    }

    /** The day of each record the open-records list shows, laid out whole. */
    private List<String> listedDays() {
        RecyclerView list = phone.find(R.id.rel_open_record);
        Phone.layOutAll(list);
        List<String> days = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            days.add(((TextView) list.getChildAt(i).findViewById(R.id.time_tv)).getText().toString());
        }
        return days;
    }

    /** Opens the calendar, goes back or on to the day's month with the arrows and taps the day. */
    private void pickDay(Calendar day) {
        phone.tap(R.id.image_calendar_date);
        ViewGroup calendar = phone.find(R.id.view_calendar);
        ViewGroup bar = (ViewGroup) calendar.getChildAt(0);
        String month = String.format(Locale.US, "%1$tY-%1$tm", day);
        for (int i = 0; i < 12 && !month.equals(((TextView) bar.getChildAt(1)).getText().toString()); i++) {
            boolean back = month.compareTo(((TextView) bar.getChildAt(1)).getText().toString()) < 0;
            phone.tap(bar.getChildAt(back ? 0 : 2));
        }
        View monthView = calendar.getChildAt(1);
        Phone.layOut(phone.current().getWindow().getDecorView());
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = monthView.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = monthView.getHeight() / 7f * (cell / 7 + 1.5f);
        long now = SystemClock.uptimeMillis();
        monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        phone.follow();
    }

    /**
     * Registers, binds the stand-in gateway as its manager and logs in; returns the account. Adding
     * locks takes the gateway's manager, its first binder: an earlier test's account that owns it
     * first gives it up from its gateway list, which unbinds it from every account.
     */
    static String logInAsGatewayManager(Phone phone) throws InterruptedException {
        final String owner = StandIns.cloud.ownerOf(StandIns.GATEWAY_SN);
        if (owner != null) {
            final AtomicReference<String> done = new AtomicReference<String>();
            HttpClient.delDeviceBinding(owner, StandIns.GATEWAY_SN, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                    done.set(new String(body));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                    done.set("failed " + statusCode);
                }
            });
            long end = System.currentTimeMillis() + Phone.STEP_MS;
            while (done.get() == null && System.currentTimeMillis() < end) {
                Phone.idle();
                Thread.sleep(20);
            }
            assertEquals("the gateway given up by " + owner, null, StandIns.cloud.ownerOf(StandIns.GATEWAY_SN));
        }
        String user = HomeScreenJobsTest.logInWithGateway(phone);
        assertTrue("not the gateway's manager", BaseApplication.loginInfo.isGaManager());
        return user;
    }

    /**
     * From the home screen: the user presses a K1 lock's pair key, adds it through "+" -> add
     * device -> lock -> K1, types the code on its core, names it and saves; back on the main screen.
     * Returns the lock's uid at the gateway.
     */
    private byte[] addK1Lock(String name) throws InterruptedException {
        byte[] uid = StandIns.gateway.pressPair(0x000A, 0x0005, 1);
        HomeScreenJobsTest.openDeviceKind(phone, 2);
        assertTrue(phone.describe(), phone.current() instanceof LockTypeActivity);
        phone.tapRow(R.id.add_light_rv, 1);
        assertTrue(phone.describe(), phone.current() instanceof AddDoorLockActivity);
        phone.tap(R.id.add_doorlock_next_bt);
        phone.waitWithClock("the activation code asked", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !(phone.current() instanceof AddZigBeeDeviceActivity);
            }
        });
        assertTrue(phone.describe(), phone.current() instanceof AddCoreCodeActivity);
        phone.type(R.id.active_code_et, "K1C0RE2026");
        phone.tap(R.id.add_doorlock_next_bt);
        phone.waitWithClock("the names screen", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current() instanceof DeviceSettingActivity;
            }
        });
        ((EditText) phone.row(R.id.device_list_rv, 0).findViewById(R.id.device_name_et)).setText(name);
        phone.tap(R.id.device_area_save_layout);
        phone.waitForScreen(MainActivity.class);
        return uid;
    }

    /** The Bluetooth address the app keeps for its device of this name (the gateway's, through the cloud). */
    private String bluetoothMac(final String name) throws InterruptedException {
        final String[] mac = new String[1];
        phone.waitUntil(name + " kept by the app", new Phone.Condition() {
            @Override
            public boolean holds() {
                for (DeviceBean device : BaseApplication.getApplication().getDBHelper().getAllDevice()) {
                    if (name.equals(device.getDeviceName())) {
                        mac[0] = device.getDeviceMac();
                    }
                }
                return mac[0] != null;
            }
        });
        assertTrue(mac[0], BluetoothAdapter.checkBluetoothAddress(mac[0]));
        return mac[0];
    }

    /** From the home screen: waits for the lock's row and taps it; returns the lock's page. */
    private Activity openLockPage(String name) throws InterruptedException {
        phone.tap(HomeScreenJobsTest.homeRow(phone, name));
        return phone.waitForScreen(DoorLockInformationActivity.class);
    }
}
