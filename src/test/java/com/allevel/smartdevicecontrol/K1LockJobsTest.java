package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.AbnormalAlarmRecordActivity;
import com.allevel.smartdevicecontrol.activity.AddDoorLockFingActivity;
import com.allevel.smartdevicecontrol.activity.AddDoorLockPwdActivity;
import com.allevel.smartdevicecontrol.activity.AddFingActivity;
import com.allevel.smartdevicecontrol.activity.AddHijackFingActivity;
import com.allevel.smartdevicecontrol.activity.AddPhoneUserActivity;
import com.allevel.smartdevicecontrol.activity.AddTemPwdActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.DeviceDetailActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockActiveInsuranceActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockInformationActivity;
import com.allevel.smartdevicecontrol.activity.ExceptionWarnListActivity;
import com.allevel.smartdevicecontrol.activity.HijackOperatActivity;
import com.allevel.smartdevicecontrol.activity.HijackPwdActivity;
import com.allevel.smartdevicecontrol.activity.DoorlockResetSensorStep2Activity;
import com.allevel.smartdevicecontrol.activity.DoorlockResetSensorStep3Activity;
import com.allevel.smartdevicecontrol.activity.GenerRandomPwdActivity;
import com.allevel.smartdevicecontrol.activity.GestureVerifyActivity;
import com.allevel.smartdevicecontrol.activity.NumberKeyBoardActivity;
import com.allevel.smartdevicecontrol.activity.SendMessageActivity;
import com.allevel.smartdevicecontrol.activity.SendTemPwdActivity;
import com.allevel.smartdevicecontrol.activity.SettingFingNameActivity;
import com.allevel.smartdevicecontrol.activity.ShopActivity;
import com.allevel.smartdevicecontrol.activity.SuccessActivity;
import com.allevel.smartdevicecontrol.activity.TemPwdRecordActivity;
import com.allevel.smartdevicecontrol.activity.UpdateDoorlockMemberNameActivity;
import com.allevel.smartdevicecontrol.activity.UserControlListActivity;
import com.allevel.smartdevicecontrol.activity.UserManageActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;
import com.valletix.n_life.Serial;
import com.valletix.n_life.SerialSub;
import com.valletix.n_life.info.K1MemberInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * K1 lock screens behind the lock settings (DoorLockSettingActivity), opened with the extras their
 * callers build: rename a lock member, reset the door sensor, activate the lock insurance, roll a
 * temporary password. The lock is the stand-in gateway's K1 lock.
 */
@RunWith(RobolectricTestRunner.class)
public class K1LockJobsTest {

    /** The stand-in gateway's K1 lock. */
    static final byte[] K1_LOCK = {0x00, 0x01, 0x05};

    private static final String PASSWORD = "k1lock2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** A member's new name goes to the lock through the gateway, which keeps it. */
    @Test
    public void renameLockMember() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Activity start = phone.current();
        Serial serial = BaseApplication.getSerial();   // logged in on the gateway with the account
        String old = "Guest" + (System.nanoTime() % 10000);
        K1MemberInfo member = new K1MemberInfo();
        member.setUsername("13800000002");
        member.setName(old);
        final Intent[] added = new Intent[1];
        listen("com.allevel.add.member.callback", added);
        serial.addK1Member(K1_LOCK, member);
        waitFor("the member added", added);

        Bundle bundle = new Bundle();   // as the member's page (UserMessageActivity) builds it
        bundle.putString("name", old);
        bundle.putByteArray("uid", K1_LOCK);
        bundle.putInt("memberId", added[0].getIntExtra("memberId", -1));
        Util.openActivity(start, UpdateDoorlockMemberNameActivity.class, bundle);
        final Activity screen = phone.follow();
        String name = "Grandpa" + (System.nanoTime() % 10000);
        phone.type(R.id.member_name_et, name);
        phone.tap(R.id.add_doorlock_next_bt);
        phone.waitUntil("the rename answered", new Phone.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        assertEquals(name, shadowOf(screen).getResultIntent().getStringExtra("newName"));

        final Intent[] list = new Intent[1];
        listen("com.allevel.query.member.list.callback", list);
        serial.getK1Member(K1_LOCK);
        waitFor("the member list", list);
        @SuppressWarnings("unchecked")
        List<K1MemberInfo> members = (List<K1MemberInfo>) list[0].getSerializableExtra("memberList");
        boolean found = false;
        for (K1MemberInfo m : members) {
            found |= name.equals(m.getName());
        }
        assertTrue("no " + name + " among the lock's members", found);
    }

    /** Step 2 of resetting the door sensor goes on to step 3. */
    @Test
    public void resetSensorGoesToStepThree() throws Exception {
        Activity start = phone.startApp();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", k1Lock());
        Util.openActivity(start, DoorlockResetSensorStep2Activity.class, bundle);
        phone.follow();
        assertTrue(phone.describe(), phone.tap(R.id.reset_sensor_next_bt) instanceof DoorlockResetSensorStep3Activity);
    }

    /** Activating the insurance is accepted by the cloud and opens the shop for this lock. */
    @Test
    public void activateInsuranceOpensShop() throws Exception {
        Activity start = phone.startApp();
        String sn = "K1" + System.nanoTime();
        start.startActivity(new Intent(start, DoorLockActiveInsuranceActivity.class).putExtra("deviceBean", lockBean(sn)));
        phone.follow();
        phone.tap(R.id.active_insurance_bt);
        Activity shop = phone.waitForScreen(ShopActivity.class);
        assertEquals(sn, shop.getIntent().getStringExtra("sn"));
    }

    /**
     * "Next" before rolling asks to roll; after rolling, the six shown
     * digits go on, to the lock through the gateway and to the visitor's phone through the cloud.
     * The active password is then cancelled on the lock.
     */
    @Test
    public void temporaryPasswordIsRolledSentThenCancelled() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Activity start = phone.current();
        Bundle bundle = new Bundle();   // as AddTemPwdActivity builds it
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putParcelable("deviceBean", lockBean("K1" + System.nanoTime()));
        Util.openActivity(start, GenerRandomPwdActivity.class, bundle);
        Activity screen = phone.follow();
        phone.tap(R.id.btn_next_step);
        assertTrue(phone.describe(), phone.current() == screen && !screen.isFinishing());
        assertEquals(LockJobsTest.text(R.string.click_generate_random_pwd), Phone.lastToast());

        phone.tap(R.id.text_tem_pwd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.text_number1, R.id.text_number2, R.id.text_number3, R.id.text_number4,
                R.id.text_number5, R.id.text_number6}) {
            shown.append(((TextView) phone.find(id)).getText());
        }
        assertTrue(shown.toString(), shown.toString().matches("[0-9]{6}"));
        Activity send = phone.tap(R.id.btn_next_step);
        assertTrue(phone.describe(), send instanceof SendTemPwdActivity);
        assertEquals(shown.toString(), send.getIntent().getStringExtra("temPwd"));
        phone.type(R.id.edit_user_name, "Plumber");
        phone.type(R.id.edit_phone_number, "13912340000");
        final Intent[] added = new Intent[1];
        listen("com.allevel.add.tem.password.callback", added);
        phone.tap(R.id.btn_ok_add);
        phone.waitForScreen(SendMessageActivity.class);

        // the temporary-password screen, as the lock settings open it while the password is active
        Bundle active = new Bundle();
        active.putSerializable("BUNDLE_MODEL", k1Lock());
        active.putParcelable("deviceBean", bundle.getParcelable("deviceBean"));
        for (String key : new String[]{"addTime", "name", "number"}) {
            active.putString(key, added[0].getStringExtra(key));
        }
        active.putInt("pwdId", added[0].getIntExtra("pwdId", -1));
        Util.openActivity(phone.current(), AddTemPwdActivity.class, active);
        phone.follow();
        phone.tap(R.id.btn_del_tem_pwd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        phone.waitUntil("the password cancelled", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(LockJobsTest.text(R.string.cancel_success));
            }
        });
    }

    /**
     * The lock hub, opened with the lock its caller hands on, routes "open" to the
     * lock's page and "users" to the user list for that lock, "warnings" to the abnormal records.
     */
    @Test
    public void lockHubRoutesToItsScreens() throws Exception {
        Activity start = phone.startApp();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        Util.openActivity(start, DoorLockActivity.class, bundle);
        phone.follow();
        Application app = RuntimeEnvironment.getApplication();
        int[] rows = {R.id.image_open_lock, R.id.image_user_admin, R.id.image_warning};
        Class<?>[] screens = {CommonActivity.class, UserControlListActivity.class, ExceptionWarnListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            phone.find(rows[i]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i < 2) {
                assertEquals("BUNDLE_TASK_SHOWDEVICETASK", next.getStringExtra("BUNDLE_KEY_TASK"));
                assertEquals(K1_LOCK[2], ((Device) next.getSerializableExtra("BUNDLE_MODEL")).getuId()[2]);
            }
        }
    }

    /** The duress-password screen's edit icon opens entering a new duress password. */
    @Test
    public void duressPasswordOpensEntering() throws Exception {
        Activity start = phone.startApp();
        start.startActivity(new Intent(start, HijackOperatActivity.class));
        phone.follow();
        Activity next = phone.tap(R.id.image_icon);
        assertTrue(phone.describe(), next instanceof HijackPwdActivity);
        assertEquals(1, next.getIntent().getIntExtra("updHijackPwd", 0));
        assertEquals("输入当前防劫持密码", ((TextView) phone.find(R.id.text_view)).getText().toString());
        GridView keypad = phone.find(R.id.keyboard_gridview);
        for (int position : new int[]{0, 1, 2, 11}) {   // 1 2 3, then submit
            keypad.performItemClick(null, position, position);
        }
        assertFalse("the screen closed under its dialog", next.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("防劫持密码修改成功", phone.waitForScreen(SuccessActivity.class).getIntent().getStringExtra("updHijackPwdSuccess"));
    }

    /**
     * The lock's page, opened as the room list opens it, shows the lock online with the battery the
     * gateway reports.
     */
    @Test
    public void lockPageShowsStateFromGateway() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Bundle bundle = new Bundle();   // as MainAreaFragment.initLock builds it
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putParcelable("deviceBean", lockBean("K1" + System.nanoTime()));
        Util.openActivity(phone.current(), DoorLockInformationActivity.class, bundle);
        phone.follow();
        phone.waitUntil("the lock's state shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) phone.find(R.id.text_electricity)).getText().toString().matches("\\d+%")
                        && ((TextView) phone.find(R.id.lock_state_tv)).getText().toString().equals(LockJobsTest.text(R.string.connstus_connected));
            }
        });
    }

    /**
     * On a lock's page, the lock pushes "records changed" just as the page has asked for its
     * alarms (the alarm question still goes out first): with every answer in, the page never
     * listed the alarms as its records; it lists the lock's records, an open record first, and
     * shows the alarm on the alarm line.
     */
    @Test
    public void pushedRefreshWhileAlarmsAreAskedKeepsTheRecords() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final byte[] uid = StandIns.gateway.uidOf(0x000A, 0x0008);
        Bundle bundle = threeDLockPage(uid);
        // heard before the page hears each answer: what the page lists then; on the first answer
        // after the refresh the lock pushes, and the app's tasks wait until the page has asked for
        // the alarms and, on the push, for the records again
        final int[] replies = {-1};
        final List<String> alarmsListed = new ArrayList<String>();
        final CountDownLatch asked = new CountDownLatch(1);
        BroadcastReceiver beforeThePage = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (replies[0] < 0) {
                    return;
                }
                if (replies[0]++ > 0 && !openRecordFirst()) {
                    alarmsListed.add("after answer " + (replies[0] - 1));
                }
                if (replies[0] == 1) {
                    AsyncTask.SERIAL_EXECUTOR.execute(awaiting(asked));
                    BaseApplication.getSerial().reportk1State(uid, 11, "1");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            CountDownLatch sent = new CountDownLatch(1);
                            AsyncTask.SERIAL_EXECUTOR.execute(awaiting(null, sent));
                            asked.countDown();
                            try {
                                assertTrue("both questions sent", sent.await(5, TimeUnit.SECONDS));
                            } catch (InterruptedException e) {
                                throw new AssertionError(e);
                            }
                        }
                    });
                }
            }
        };
        LocalBroadcastManager.getInstance(phone.current()).registerReceiver(beforeThePage,
                new IntentFilter("com.allevel.query.record.list.callback"));
        try {
            Util.openActivity(phone.current(), DoorLockInformationActivity.class, bundle);
            phone.follow();
            final String alarm = LockJobsTest.text(R.string.tips_wifi_wrongpassword);
            phone.waitUntil("the lock's records and its alarm", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return alarm.equals(((TextView) phone.find(R.id.text_exception)).getText().toString())
                            && openRecordFirst();
                }
            });
            replies[0] = 0;
            phone.tap(R.id.text_refresh);
            phone.waitUntil("records, alarms, records, alarms answered", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return replies[0] >= 4;
                }
            });
            Phone.idle();
            assertEquals("the records list showing the alarms", new ArrayList<String>(), alarmsListed);
            assertTrue("the list shows an alarm first: " + phone.describe(), openRecordFirst());
            assertEquals(alarm, ((TextView) phone.find(R.id.text_exception)).getText().toString());
        } finally {
            LocalBroadcastManager.getInstance(phone.current()).unregisterReceiver(beforeThePage);
        }
    }

    /** The lock page's first record row is an open record (an alarm row has no unlock way). */
    private boolean openRecordFirst() {
        RecyclerView list = phone.find(R.id.lock_record);
        return list.getAdapter().getItemCount() > 0 && ((TextView) phone.row(R.id.lock_record, 0).findViewById(R.id.text_unlock_way)).getText().length() > 0;
    }

    /** A task that waits for the first latch (if any), then counts down the others. */
    private static Runnable awaiting(final CountDownLatch until, final CountDownLatch... then) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (until != null) {
                        until.await(5, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (CountDownLatch latch : then) {
                    latch.countDown();
                }
            }
        };
    }

    /**
     * The gateway's lock alarms, as the gateway library hands them on (a K1 lock's
     * wrong password, a ZigBee lock's fingerprint alarm), each show a notification.
     */
    @Test
    public void lockAlarmsNotify() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        SerialSub serial = (SerialSub) BaseApplication.getSerial();
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        serial.reportK1Abnormal(K1_LOCK, 1, "Dad");
        waitForNotice(manager, LockJobsTest.text(R.string.input_ped_error));
        serial.abnormalEventNotification_callBack(new byte[]{0x00, 0x01, 0x04}, (byte) 0x02);
        waitForNotice(manager, LockJobsTest.text(R.string.fingerprint_error));
    }

    private void waitForNotice(final NotificationManager manager, final String text) throws InterruptedException {
        phone.waitUntil("a notification " + text, new Phone.Condition() {
            @Override
            public boolean holds() {
                for (Notification n : shadowOf(manager).getAllNotifications()) {
                    if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** A temporary password sent to a visitor is listed in the lock's temporary-password history. */
    @Test
    public void temporaryPasswordHistoryListsIt() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final String visitor = "Courier" + (System.nanoTime() % 10000);
        final Intent[] added = new Intent[1];
        listen("com.allevel.add.tem.password.callback", added);
        BaseApplication.getSerial().addK1TemPassword(K1_LOCK, visitor, "13912340001", "123456");   // as SendTemPwdActivity sends it
        waitFor("the password added", added);
        Bundle bundle = new Bundle();   // as AddTemPwdActivity opens the history
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        Util.openActivity(phone.current(), TemPwdRecordActivity.class, bundle);
        phone.follow();
        try {
            phone.waitUntil("the visitor listed", new Phone.Condition() {
                @Override
                public boolean holds() {
                    View list = phone.find(R.id.recy_tem_pwd);
                    Phone.layOut(list);
                    return Phone.texts(list).contains(visitor);
                }
            });
        } finally {   // the lock holds one active temporary password
            BaseApplication.getSerial().deleteK1TemPassword(K1_LOCK, added[0].getIntExtra("pwdId", -1));
        }
    }

    /** Six digits on the keypad become the member's unlock password on the lock. */
    @Test
    public void memberPasswordIsAdded() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        K1MemberInfo member = new K1MemberInfo();
        member.setUsername("13800000003");
        member.setName("Nanny" + (System.nanoTime() % 10000));
        final Intent[] added = new Intent[1];
        listen("com.allevel.add.member.callback", added);
        BaseApplication.getSerial().addK1Member(K1_LOCK, member);
        waitFor("the member added", added);
        member.setId(added[0].getIntExtra("memberId", -1));
        Bundle bundle = new Bundle();   // as the member's page (UserMessageActivity) builds it
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putSerializable("k1MemberInfo", member);
        bundle.putSerializable("memberId", member.getId());
        Util.openActivity(phone.current(), AddDoorLockPwdActivity.class, bundle);
        phone.follow();
        GridView keypad = phone.find(R.id.keyboard_gridview);
        for (int position : new int[]{1, 3, 5, 7, 0, 10, 11}) {   // 2 4 6 8 1 0, then save
            keypad.performItemClick(null, position, position);
        }
        phone.waitForScreen(SuccessActivity.class);
    }

    /** The lock's member list shows a member added on the lock. */
    @Test
    public void memberListShowsLockMembers() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final String name = "Aunt" + (System.nanoTime() % 10000);
        StandIns.gateway.addLockMember(K1_LOCK, name, "13800000004");
        Bundle bundle = new Bundle();   // as the lock settings build it
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putString("sn", "K1" + System.nanoTime());
        bundle.putParcelable("deviceBean", lockBean(bundle.getString("sn")));
        Util.openActivity(phone.current(), UserManageActivity.class, bundle);
        phone.follow();
        phone.waitUntil(name + " listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                View list = phone.find(R.id.recycler_view_user);
                Phone.layOut(list);
                return Phone.texts(list).contains(name);
            }
        });
    }

    /**
     * The lock's information shows the firmware version the lock reports; with a newer one
     * published, "upgrade" brings the lock to it.
     */
    @Test
    public void lockFirmwareIsShownAndUpgraded() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.cloud.setFirmwareVersion("9", "99.01");   // the K1 lock's type (attribute 5)
        try {
            Bundle bundle = new Bundle();   // as the lock settings' "device details" row builds it
            bundle.putSerializable("BUNDLE_MODEL", k1Lock());
            Util.openActivity(phone.current(), DeviceDetailActivity.class, bundle);
            phone.follow();
            phone.waitUntil("the newer firmware offered", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return ((TextView) phone.find(R.id.text_version)).getText().toString().matches("\\d+\\.\\d\\d")
                            && phone.find(R.id.latest_version).getVisibility() == View.GONE;   // "latest" hidden, "upgrade" shown
                }
            });
            assertEquals(View.VISIBLE, phone.find(R.id.btn_upgrade).getVisibility());
            phone.tap(R.id.btn_upgrade);
            phone.waitUntil("the lock upgraded", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return "99.01".equals(((TextView) phone.find(R.id.text_version)).getText().toString());
                }
            });
        } finally {
            StandIns.cloud.setFirmwareVersion("9", null);
        }
    }

    /** A family member added by a registered phone number is on the lock, with that number. */
    @Test
    public void familyMemberIsAddedByPhone() throws Exception {
        String number = phone.registerNewAccount(PASSWORD);
        HomeScreenJobsTest.logInWithGateway(phone);
        final String name = "Uncle" + (System.nanoTime() % 10000);
        Bundle bundle = new Bundle();   // as AddTypeUserActivity builds it for a plain member
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putParcelable("deviceBean", lockBean("K1" + System.nanoTime()));
        Util.openActivity(phone.current(), AddPhoneUserActivity.class, bundle);
        phone.follow();
        phone.type(R.id.edit_user_name, name);
        phone.type(R.id.edit_phone_number, number);
        phone.tap(R.id.btn_ok_add);
        phone.waitForScreen(SuccessActivity.class);

        final Intent[] list = new Intent[1];
        listen("com.allevel.query.member.list.callback", list);
        BaseApplication.getSerial().getK1Member(K1_LOCK);
        waitFor("the member list", list);
        @SuppressWarnings("unchecked")
        List<K1MemberInfo> members = (List<K1MemberInfo>) list[0].getSerializableExtra("memberList");
        boolean found = false;
        for (K1MemberInfo m : members) {
            found |= name.equals(m.getName()) && number.equals(m.getUsername());
        }
        assertTrue("no " + name + " with " + number + " on the lock", found);
    }

    /** Family members by numbers with no account: the question before sharing names the number typed last. */
    @Test
    public void unregisteredPhoneIsNamedInTheQuestion() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Bundle bundle = new Bundle();   // as AddTypeUserActivity builds it for a plain member
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putParcelable("deviceBean", lockBean("K1" + System.nanoTime()));
        Util.openActivity(phone.current(), AddPhoneUserActivity.class, bundle);
        phone.follow();
        phone.type(R.id.edit_user_name, "Cousin" + (System.nanoTime() % 10000));
        long first = 13900000000L + System.nanoTime() % 90000000L;
        for (long number : new long[]{first, first + 1}) {   // the first asked about, then cancelled
            phone.type(R.id.edit_phone_number, String.valueOf(number));
            phone.tap(R.id.btn_ok_add);
            final Dialog[] asked = new Dialog[1];
            phone.waitUntil("the no-account question", new Phone.Condition() {
                @Override
                public boolean holds() {
                    asked[0] = ShadowDialog.getLatestDialog();
                    return asked[0] != null && asked[0].findViewById(R.id.btn_neg) != null && asked[0].isShowing();
                }
            });
            String question = ((TextView) asked[0].findViewById(R.id.txt_msg)).getText().toString();
            assertTrue(question, question.startsWith(String.valueOf(number)));
            asked[0].findViewById(R.id.btn_neg).performClick();
        }
        phone.closeAll();   // the user leaves the screen unfinished
    }

    /**
     * "Forgot the gesture" on the settings' gesture gate sends an SMS code; the code
     * typed on the keypad is verified by the cloud.
     */
    @Test
    public void gestureIsRecoveredBySms() throws Exception {
        String number = phone.registerAndLogIn(PASSWORD);
        Bundle bundle = new Bundle();   // as the lock's page opens the gate
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putByteArray("uid", K1_LOCK);
        bundle.putString("deviceSubId", "5");
        bundle.putParcelable("deviceBean", lockBean("K1" + System.nanoTime()));
        Util.openActivity(phone.current(), GestureVerifyActivity.class, bundle);
        phone.follow();
        phone.tap(R.id.forget_pwd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        phone.waitForScreen(NumberKeyBoardActivity.class);
        GridView keypad = phone.find(R.id.keyboard_gridview);
        for (char digit : StandIns.smsCode(number).toCharArray()) {   // keys 1-9 at 0-8, 0 at 10
            int key = digit == '0' ? 10 : digit - '1';
            keypad.performItemClick(keypad.getChildAt(key), key, key);
        }
        keypad.performItemClick(keypad.getChildAt(11), 11, 11);   // save
        Activity success = phone.waitForScreen(SuccessActivity.class);
        assertEquals(LockJobsTest.text(R.string.verification_successful), success.getIntent().getStringExtra("veriSuccessful"));
    }

    /**
     * The lock's alarm records list the alarms the lock holds, not yet relieved;
     * the first one relieved shows as released, also when the screen is opened again, while the
     * second stays to be relieved.
     */
    @Test
    public void alarmRecordsAreListed() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final Intent[] alarms = new Intent[1];
        listen("com.allevel.query.record.list.callback", alarms);
        BaseApplication.getSerial().getK1RecordList(K1_LOCK, 2, 1, 31, "0000-00-00 00:00:00", "0000-00-00 00:00:00");
        waitFor("the lock's alarms", alarms);
        final int held = ((List<?>) alarms[0].getSerializableExtra("infos")).size();
        assertTrue("the lock holds no alarm", held > 0);
        Bundle bundle = new Bundle();   // as the lock settings' "abnormal alarm" row builds it
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putByteArray("uid", K1_LOCK);
        bundle.putBoolean("needSkipToOtherView", false);
        Activity start = phone.current();
        Util.openActivity(start, AbnormalAlarmRecordActivity.class, bundle);
        Activity alarmScreen = phone.follow();
        waitForAlarms(held);
        assertTrue("the alarm is not yet relieved", relieve(0).isEnabled());
        phone.tap(relieve(0));
        phone.waitUntil("the alarm shown released", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !relieve(0).isEnabled();
            }
        });
        assertTrue(Phone.lastToast(), Phone.showedToast("The alarm was cleared"));

        alarmScreen.finish();
        Util.openActivity(start, AbnormalAlarmRecordActivity.class, bundle);
        phone.follow();
        waitForAlarms(held);
        TextView released = relieve(0);
        assertFalse(released.isEnabled());
        assertEquals(LockJobsTest.text(R.string.danger_been_lifted), released.getText().toString());
        assertTrue("the other alarm is still to be relieved", relieve(1).isEnabled());
    }

    private void waitForAlarms(final int held) throws InterruptedException {
        phone.waitUntil(held + " alarms listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = phone.find(R.id.rel_open_record);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == held;
            }
        });
    }

    /** The relieve button of the alarm row at this position. */
    private TextView relieve(int position) {
        return phone.row(R.id.rel_open_record, position).findViewById(R.id.btn_confirm_is_safe);
    }

    /** Keeps the next local broadcast of this action in heard[0]. */
    static void listen(String action, final Intent[] heard) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (heard[0] == null) {
                    heard[0] = intent;
                }
            }
        }, new IntentFilter(action));
    }

    private void waitFor(String what, final Intent[] heard) throws InterruptedException {
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                return heard[0] != null;
            }
        });
    }

    /**
     * The enrolment screen shows each press of the finger on the lock; a finished
     * fingerprint goes on to naming it, a finished duress fingerprint closes the screen.
     */
    @Test
    public void fingerprintsAreEnrolledAsTheFingerIsPressed() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        int memberId = StandIns.gateway.addLockMember(K1_LOCK, "Cousin" + (System.nanoTime() % 10000), "13800000005");
        Bundle bundle = new Bundle();   // as the member's page (UserMessageActivity) builds it
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putSerializable("fingerIndex", 1);
        bundle.putInt("memberId", memberId);
        Util.openActivity(phone.current(), AddDoorLockFingActivity.class, bundle);
        phone.follow();
        phone.tap(R.id.btn_add_fingerpint);
        phone.waitForScreen(AddFingActivity.class);
        pressFingerFiveTimes();
        phone.waitUntil("the fingerprint enrolled", new Phone.Condition() {
            @Override
            public boolean holds() {
                TextView prompt = phone.find(R.id.text_prompt);
                return prompt.getText().toString().equals(prompt.getContext().getString(R.string.finger_success));
            }
        });
        phone.waitWithClock("naming the fingerprint", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current() instanceof SettingFingNameActivity;
            }
        });

        Util.openActivity(phone.current(), AddHijackFingActivity.class, bundle);
        phone.follow();
        phone.tap(R.id.btn_add_fingerpint);
        final Activity enrolling = phone.waitForScreen(AddFingActivity.class);
        pressFingerFiveTimes();
        phone.waitUntil("the duress fingerprint enrolled", new Phone.Condition() {
            @Override
            public boolean holds() {
                return enrolling.isFinishing();
            }
        });
    }

    private static void pressFingerFiveTimes() {
        for (int i = 0; i < 5; i++) {
            StandIns.gateway.pressFinger(K1_LOCK);
        }
    }

    /** The extras of the page of the gateway's 3D lock (uid), as MainAreaFragment.initLock builds them. */
    static Bundle threeDLockPage(byte[] uid) {
        Device lock = new Device();
        lock.setDeviceName("3D lock");
        lock.setDeviceSubId(9);
        lock.setuId(uid);
        lock.setAtrrId((short) 8);
        String sn = "K1" + System.nanoTime();
        Bundle bundle = new Bundle();   // as MainAreaFragment.initLock builds it
        bundle.putSerializable("BUNDLE_MODEL", lock);
        bundle.putParcelable("deviceBean", new DeviceBean(0, sn, "3D lock", sn, "9", "", "212", "", "", "", "", sn,
                Util.getUid(uid), "T", "", "", 0, "", "8", 0, 0));
        return bundle;
    }

    private static Device k1Lock() {
        Device lock = new Device();
        lock.setDeviceName("K1 lock");
        lock.setDeviceSubId(5);
        lock.setuId(K1_LOCK);
        lock.setAtrrId((short) 5);
        return lock;
    }

    private static DeviceBean lockBean(String sn) {
        return new DeviceBean(0, sn, "K1 lock", sn, "5", "", "209", "", "", "", "", sn, "0,1,5", "T", "", "", 0, "", "5", 0, 0);
    }
}
