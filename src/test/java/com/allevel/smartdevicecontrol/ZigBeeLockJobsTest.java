package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.ExceptionWarnListActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.OpenDoorRecordList;
import com.allevel.smartdevicecontrol.activity.UserControlListActivity;
import com.allevel.smartdevicecontrol.fragment.DoorPasswordUnLockFragment;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.receiver.XmMessageReceiver;
import com.allevel.smartdevicecontrol.util.ApiConsts;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.valletix.n_life.info.DoorlockUser;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * ZigBee lock jobs: the lock settings (CommonActivity LOCK_SETTING, as the lock's open screen's
 * gear opens it) against the stand-in gateway's ZigBee lock.
 */
@RunWith(RobolectricTestRunner.class)
public class ZigBeeLockJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * The settings show the battery the gateway reports; the device row opens the lock's information
     * with the machine code the gateway reads from it.
     */
    @Test
    public void lockSettingsShowBatteryAndMachineCode() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Device lock = new Device();
        lock.setDeviceName("Back door");
        lock.setDeviceSubId(4);
        lock.setuId(new byte[]{0x00, 0x01, 0x04});
        lock.setAtrrId((short) 0x0101);
        Bundle bundle = new Bundle();
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_LOCK_SETTING);
        bundle.putSerializable(CommonActivity.BUNDLE_MODEL, lock);
        bundle.putSerializable("data", (Serializable) new HashMap<String, String>());
        Util.openActivity(phone.current(), CommonActivity.class, bundle);
        phone.follow();
        phone.waitUntil("the battery shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) phone.find(R.id.text_electric)).getText().toString().endsWith("%");
            }
        });
        phone.tap(R.id.device_msg);
        phone.waitUntil("the machine code shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) phone.find(R.id.txt_code_id)).getText().toString().equals("0010000104");
            }
        });
    }

    /**
     * The first unlock password of a lock the user added is set on the reset screen; that password
     * on the open screen opens the lock through the gateway, and the screen shows it open; and a
     * fault: the lock's open records list the opening (the query went out before the screen
     * listened for its answer); from the lock's push (type 66), and a fault: the same password
     * opens it again (its sub id was looked up under another form of its uid than the app keeps it
     * in, and the password checked against sub id 0); from that push's page, and a fault: the
     * password reset there opens it from the next push. From the Devices tab, and a fault: the
     * lock's tile opens its unlock page, which refuses a wrong password and opens the lock with its
     * own (the tile's lock info was asked under the decimal uid, kept under another key than the
     * lock-mode screen reads, and the tile's lock had sub id 0, so the tile opened the
     * first-password page, which set a password the lock did not keep).
     */
    @Test
    public void passwordIsSetThenOpensTheLock() throws Exception {
        K1LockMoreJobsTest.logInAsGatewayManager(phone);
        Device lock = addLock("Side door " + System.nanoTime() % 100000);
        int[] pin = {1, 3, 5, 7, 11};   // 2 4 6 8, then save

        Bundle reset = new Bundle();   // as the lock-mode screen opens it for a lock with no password
        reset.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_RESETDOORPASS);
        reset.putString("unlock_type", "2");
        reset.putBoolean("hasPass", false);
        reset.putSerializable(CommonActivity.BUNDLE_MODEL, lock);
        final Activity resetScreen = phone.open(new Intent(phone.current(), CommonActivity.class).putExtras(reset));
        press(phone, pin);
        phone.waitUntil("the password set", new Phone.Condition() {
            @Override
            public boolean holds() {
                return resetScreen.isFinishing();
            }
        });
        assertTrue(Phone.showedToast(LockJobsTest.text(R.string.pass_setting_success)));
        phone.back();

        AbsListView grid = GatewayJobsTest.deviceTab(phone, lock.getDeviceName());
        ThreadPoolExecutor cloud = (ThreadPoolExecutor) CameraJobsTest.cloudClient().getThreadPool();
        CameraJobsTest.waitForCloudAnswers(phone, "the tab's lock info", cloud, cloud.getCompletedTaskCount());
        CommonActivity page = (CommonActivity) GatewayJobsTest.tapItemWith(phone, grid, lock.getDeviceName());
        assertTrue(phone.describe(), page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DoorPasswordUnLockFragment);
        press(phone, new int[]{0, 1, 2, 3, 11});   // 1 2 3 4, then save
        phone.waitUntil("the wrong password refused", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(String.format(LockJobsTest.text(R.string.pwd_old_limit), 5));
            }
        });
        press(phone, pin);
        phone.waitUntil("the lock shown open", new Phone.Condition() {
            @Override
            public boolean holds() {
                ImageView top = phone.find(R.id.door_top);
                return top.getDrawable() != null && shadowOf(top.getDrawable()).getCreatedFromResId() == R.drawable.k_icon;
            }
        });

        // the lock's open records list the opening
        openRecords(lock, 1);
        phone.back();

        Intent[] opened = new Intent[1];
        K1LockJobsTest.listen("com.zontck.operation.lockstate", opened);
        MiPushMessage push = new MiPushMessage();
        push.setContent("{\"type\":\"66\",\"sn\":\"" + StandIns.GATEWAY_SN + "\",\"devid\":\"" + Util.getUid(lock.getuId())
                + "\",\"attrId\":\"" + lock.getAtrrId() + "\"}");
        openFromPush(push, pin, opened, "the lock opened from its push");

        // resetting from the push's unlock page, and a fault: gear -> settings -> reset: the old
        // password leads to the new one's keypad (the push's lock had no type, so the page after the
        // old password was empty), and the new password opens the lock from its next push
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_setting));
        final Activity oldCheck = phone.tap(R.id.relative_reset_pwd);
        press(phone, pin);
        final Activity newPin = phone.waitUntil("the new password's keypad", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current() != oldCheck && phone.current().findViewById(R.id.keyboard_gridview) != null;
            }
        });
        int[] newPinKeys = {0, 2, 4, 6, 11};   // 1 3 5 7, then save
        press(phone, newPinKeys);
        phone.waitUntil("the new password set", new Phone.Condition() {
            @Override
            public boolean holds() {
                return newPin.isFinishing();
            }
        });
        openFromPush(push, newPinKeys, opened, "the lock opened with the new password");
        openRecords(lock, 3);
    }

    /** The push clicked: its unlock page takes the password, and the gateway tells the lock opened. */
    private void openFromPush(MiPushMessage push, int[] keys, final Intent[] opened, String what) throws InterruptedException {
        opened[0] = null;
        new XmMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), push);
        phone.follow();
        press(phone, keys);
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                return opened[0] != null && opened[0].getIntExtra("operation_event", -1) == 2;
            }
        });
    }

    /**
     * From the home screen: the user presses a ZigBee lock's pair key, adds it through "+" -> add
     * device -> lock -> ZigBee lock, names it and saves; returns it as the app keeps it.
     */
    private Device addLock(String name) throws InterruptedException {
        byte[] uid = StandIns.gateway.pressPair(0x000A, 0x0101, 1);
        HomeScreenJobsTest.openDeviceKind(phone, 2);
        phone.tapRow(R.id.add_light_rv, 0);
        phone.tap(R.id.add_doorlock_next_bt);
        HomeScreenJobsTest.nameAndSave(phone, name);
        HomeScreenJobsTest.homeRow(phone, name);
        Device lock = new Device();
        for (DeviceBean kept : BaseApplication.getApplication().getDBHelper().getAllDevice()) {
            if (name.equals(kept.getDeviceName())) {
                lock.setDeviceSubId(Integer.parseInt(kept.getDevicceSubId()));
            }
        }
        assertTrue(name + " kept by the app", lock.getDeviceSubId() > 0);
        lock.setDeviceName(name);
        lock.setuId(uid);
        lock.setAtrrId((short) 0x0101);
        return lock;
    }

    /**
     * Opens the lock's open records as the lock settings open them (back() leaves them) and waits
     * until they list this many.
     */
    private void openRecords(Device lock, final int count) throws InterruptedException {
        Bundle records = new Bundle();
        records.putSerializable("data", new HashMap<String, String>());
        records.putSerializable("BUNDLE_MODEL", lock);
        phone.open(new Intent(phone.current(), OpenDoorRecordList.class).putExtras(records));
        final ListView list = phone.find(R.id.list_warning);
        phone.waitUntil(count + " open records listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
            }
        });
    }

    /** The lock's user list shows a time-limited user the lock holds. */
    @Test
    public void userListShowsLockUsers() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Device lock = new Device();
        lock.setDeviceName("Back door");
        lock.setDeviceSubId(4);
        lock.setuId(new byte[]{0x00, 0x01, 0x04});
        lock.setAtrrId((short) 0x0101);
        final String name = "Cleaner" + (System.nanoTime() % 10000);
        DoorlockUser user = new DoorlockUser();   // as AddLockUserActivity sends it
        user.setUid(lock.getuId());
        user.setUsername(name);
        user.setValue("902468");
        byte[] from = Util.getDateBytes("2026-12-01", "08-00");
        byte[] to = Util.getDateBytes("2026-12-31", "18-00");
        byte[] time = new byte[from.length + to.length];
        System.arraycopy(from, 0, time, 0, from.length);
        System.arraycopy(to, 0, time, from.length, to.length);
        user.setEffectiveTime(time);
        BaseApplication.getSerial().addUserToDoorlock(user);

        Bundle bundle = new Bundle();   // as the lock settings open it
        bundle.putSerializable(CommonActivity.BUNDLE_MODEL, lock);
        bundle.putSerializable("data", new HashMap<String, String>());
        Util.openActivity(phone.current(), UserControlListActivity.class, bundle);
        phone.follow();
        phone.waitUntil(name + " listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                View list = phone.find(R.id.user_list);
                Phone.layOut(list);
                return Phone.texts(list).contains(name);
            }
        });
    }

    /**
     * The lock's abnormal records, opened from the lock settings, list what the lock holds; all of
     * them chosen and deleted by the gateway's manager, the lock's empty answer leaves none listed.
     */
    @Test
    public void abnormalRecordsAreListed() throws Exception {
        K1LockMoreJobsTest.logInAsGatewayManager(phone);   // only the manager deletes records
        Bundle bundle = new Bundle();   // as DoorLockSettingFra's exceptions row builds it
        bundle.putByteArray("uid", new byte[]{0x00, 0x01, 0x04});
        Util.openActivity(phone.current(), ExceptionWarnListActivity.class, bundle);
        phone.follow();
        phone.waitUntil("the abnormal records listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                ListView list = phone.find(R.id.list_warning);
                return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0;
            }
        });
        SceneJobsTest.tapBar(phone, R.id.text_actionbar_save);   // select all
        phone.tap(R.id.exception_delete);
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        phone.waitUntil("the deleted records gone from the list", new Phone.Condition() {
            @Override
            public boolean holds() {
                ListView list = phone.find(R.id.list_warning);
                return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 0;
            }
        });
    }

    /**
     * A ZigBee lock's first gesture, drawn twice on its reset screen while the cloud cannot be
     * reached: the screen says setting it failed and takes a new gesture twice, instead of showing
     * it set; drawn twice again with the cloud back, the cloud keeps it and the screen closes. The
     * same on the screen that resets it (old gesture, then the new one twice): a failed save is
     * told and the screen stays to take the new gesture again.
     */
    @Test
    public void gestureNotSavedIsToldAndTakenAgain() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Device lock = new Device();
        lock.setDeviceName("Garden door");
        lock.setDeviceSubId(8000 + (int) (System.nanoTime() % 1000));
        lock.setuId(new byte[]{0x00, 0x01, 0x04});
        lock.setAtrrId((short) 0x0101);
        Bundle bundle = new Bundle();   // as the lock-mode screen opens the gesture reset (openResetGesture)
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_RESETDOORPASS);
        bundle.putString("unlock_type", "1");
        bundle.putString("reset_pass", "");
        bundle.putBoolean("hasPass", false);
        bundle.putString("unLockPass", "");
        bundle.putSerializable(CommonActivity.BUNDLE_MODEL, lock);
        Util.openActivity(phone.current(), CommonActivity.class, bundle);
        final Activity screen = phone.follow();
        AccountJobsTest.draw(screen, 7, 4, 1, 2, 3);
        drawWithCloudDown(screen, 7, 4, 1, 2, 3);
        assertEquals(View.GONE, screen.findViewById(R.id.image_finish_icon).getVisibility());
        AccountJobsTest.draw(screen, 7, 4, 1, 2, 3);
        AccountJobsTest.draw(screen, 7, 4, 1, 2, 3);
        phone.waitForScreen(MainActivity.class);   // the gesture kept, the screen closed
        assertTrue(screen.isFinishing());

        // as the gesture screen's reset button opens it for a lock with a gesture
        bundle.putString("reset_pass", "reset_unlock_graphics");
        bundle.putBoolean("hasPass", true);
        bundle.putString("unLockPass", "74123");
        Util.openActivity(phone.current(), CommonActivity.class, bundle);
        final Activity reset = phone.follow();
        AccountJobsTest.draw(reset, 7, 4, 1, 2, 3);
        phone.waitUntil("the new gesture asked for", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) reset.findViewById(R.id.text_input_gesture)).getText().toString()
                        .equals(LockJobsTest.text(R.string.hint_unlock_new_pass_setting));
            }
        });
        AccountJobsTest.draw(reset, 1, 2, 3, 6, 9);
        drawWithCloudDown(reset, 1, 2, 3, 6, 9);
        assertFalse("the reset screen closed on a failed save", reset.isFinishing());
        AccountJobsTest.draw(reset, 1, 2, 3, 6, 9);
        AccountJobsTest.draw(reset, 1, 2, 3, 6, 9);
        phone.waitUntil("the reset screen closed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return reset.isFinishing();
            }
        });
        final String subId = String.valueOf(lock.getDeviceSubId());
        LockJobsTest.cloudAnswer(phone, "the new gesture kept by the cloud", new LockJobsTest.Call() {
            @Override
            public void send(AsyncHttpResponseHandler handler) {
                HttpClient.validateOriginalPwd(subId, "12369", true, handler);
            }
        });
    }

    /** Draws the gesture while the cloud cannot be reached, until the screen tells the save failed. */
    private void drawWithCloudDown(Activity screen, int... points) throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        ApiConsts.getHttpUrl();   // its fixed addresses are taken from the real setting first
        String cloud = System.getProperty("nlife.http");
        System.setProperty("nlife.http", "127.0.0.1:" + closed.getLocalPort());
        ShadowToast.reset();
        try {
            AccountJobsTest.draw(screen, points);
            phone.waitUntil("the failed save told", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return Phone.showedToast(LockJobsTest.text(R.string.gesture_pass_setting_failed));
                }
            });
        } finally {
            System.setProperty("nlife.http", cloud);
        }
    }

    /** On the unlock page: presses the keypad's keys by their positions. */
    static void press(Phone phone, int[] keys) {
        GridView keypad = phone.find(R.id.keyboard_gridview);
        for (int key : keys) {
            keypad.performItemClick(keypad.getChildAt(key), key, key);
            Phone.idle();
        }
    }
}
