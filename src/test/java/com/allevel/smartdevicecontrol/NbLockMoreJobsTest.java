package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.allevel.smartdevicecontrol.activity.AddTemporaryUserActivity;
import com.allevel.smartdevicecontrol.activity.BleLockOTAActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.NbLockSettingActivity;
import com.allevel.smartdevicecontrol.activity.VoiceRemindActivity;
import com.allevel.smartdevicecontrol.activity.area.SmartLockTypeMenuActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AntiHijackingFingerListActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.MemberInfoActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.OpenDoorAlertRecordActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.OpenDoorRecordActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.ShareDeviceUserListActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.TempPasswordRecordActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.UpdateRecordCreaterFragment;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;
import com.allevel.smartdevicecontrol.util.ApiConsts;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.view.pickview.LoopView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/**
 * More NB lock jobs, from the lock's row on the home screen (rename and delete, duress fingerprints,
 * alarms, firmware upgrade, shares and records), members and the person behind a key, and the lock
 * screens nothing in the given code starts (temporary user, voice reminders, lock-family menu),
 * opened with the extras they read.
 */
@RunWith(RobolectricTestRunner.class)
public class NbLockMoreJobsTest {

    private static final String PASSWORD = "nblock2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * An alarm the lock reported is listed under the settings' "alarms" row; the
     * owner confirms it (the cloud marks it handled), then deletes it (the cloud drops it).
     */
    @Test
    public void lockAlarmConfirmedThenDeleted() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final String imei = NbLockJobsTest.addNbLock(phone, "Front gate");
        assertTrue(StandIns.cloud.reportNbLockRecord(imei, 1, "Lock picked", "Someone forced the lock"));
        openSettings("Front gate");
        Activity alarms = phone.tap(boundRow(R.id.recycler_view, 3));
        assertTrue(phone.describe(), alarms instanceof OpenDoorAlertRecordActivity);
        phone.waitUntil("the alarm listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.find(R.id.open_record_rv) != null && firstRowShows(R.id.open_record_rv, "Someone forced the lock");
            }
        });
        phone.tap(row().findViewById(R.id.commit));
        confirm();
        phone.waitUntil("the alarm handled in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                JsonArray records = records(imei);
                return records.size() == 1 && records.get(0).getAsJsonObject().get("status").getAsInt() == 1;
            }
        });
        phone.tap(row().findViewById(R.id.delete));
        confirm();
        phone.waitUntil("the alarm deleted in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                return records(imei).size() == 0;
            }
        });
    }

    /**
     * A lock added as the BLE model (NBS7_1, type 503, the third the cloud offers)
     * gets the upgrade row in its settings, which opens for that lock (the search by its IMEI).
     */
    @Test
    public void upgradeRowOpensForThisLock() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        String imei = NbLockJobsTest.addNbLock(phone, "Cellar door", 2);
        openSettings("Cellar door");
        Activity upgrade = phone.tap(boundRow(R.id.recycler_view, 6));
        assertTrue(phone.describe(), upgrade instanceof BleLockOTAActivity);
        DeviceDetailBean lock = (DeviceDetailBean) upgrade.getIntent().getSerializableExtra(DeviceDetailBean.class.getSimpleName());
        assertEquals(imei, lock.getImei());
    }

    /**
     * The owner renames the lock in its settings; the details and the home screen
     * show the new name; then the owner deletes it, and the home screen no longer lists it.
     */
    @Test
    public void lockRenamedThenDeleted() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        NbLockJobsTest.addNbLock(phone, "Porch gate");
        final Activity settings = openSettings("Porch gate");
        phone.type(R.id.device_name, "Garden porch");
        phone.tap(R.id.commit);
        phone.waitUntil("the settings closed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return settings.isFinishing();
            }
        });
        final Activity details = phone.back();
        phone.waitUntil("the details with the new name", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.texts(details.getWindow().getDecorView()).contains("Garden porch");
            }
        });
        details.finish();
        phone.back();
        openSettings("Garden porch");
        phone.tap(R.id.delete);
        confirm();
        phone.waitForScreen(MainActivity.class);
        HomeScreenJobsTest.waitUntilGone(phone, "Garden porch");
    }

    /**
     * A member's fingerprint that is a duress (anti-hijack) one is listed under the
     * settings' anti-hijack row; the owner deletes it there, and the cloud no longer counts it as one.
     */
    @Test
    public void duressFingerprintListedThenDeleted() throws Exception {
        String member = phone.registerNewAccount(PASSWORD);
        HomeScreenJobsTest.logInWithGateway(phone);
        final String imei = NbLockJobsTest.addNbLock(phone, "Back door");
        share(imei, member, "Grandpa");
        int keyId = members(imei).get(0).getAsJsonObject().get("keyId").getAsInt();
        // the key's person marked as duress, as UpdateRecordCreaterFragment saves it
        api("updateMemberByKeyId", "deviceId=" + imei + "&keyId=" + keyId + "&phone=" + member
                + "&uname=Grandpa&gheraoPhone1=&gheraoPhone2=&isGherao=1");
        openSettings("Back door");
        Activity fingers = phone.tap(boundRow(R.id.recycler_view, 4));
        assertTrue(phone.describe(), fingers instanceof AntiHijackingFingerListActivity);
        phone.waitUntil("the duress fingerprint listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return firstRowShows(R.id.recycler_view, "Grandpa");
            }
        });
        phone.tap(boundRow(R.id.recycler_view, 0).findViewById(R.id.delete));
        confirm();
        phone.waitUntil("no duress fingerprint in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                return api("listGherao", "deviceId=" + imei).size() == 0;
            }
        });
    }

    /**
     * The settings' share row lists the member the lock is shared with, the
     * temporary-password row opens that lock's records, and the open-records row lists the
     * opening the lock reported.
     */
    @Test
    public void shareTempPasswordAndOpenRecordRows() throws Exception {
        final String member = phone.registerNewAccount(PASSWORD);
        HomeScreenJobsTest.logInWithGateway(phone);
        String imei = NbLockJobsTest.addNbLock(phone, "Yard gate");
        share(imei, member, "Aunt May");
        assertTrue(StandIns.cloud.reportNbLockRecord(imei, 2, "Fingerprint 1", "Opened by fingerprint"));
        openSettings("Yard gate");
        assertTrue(phone.describe(), phone.tapForResult(boundRow(R.id.recycler_view, 0)) instanceof ShareDeviceUserListActivity);
        phone.waitUntil("the member listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return firstRowShows(R.id.recycler_view, member);
            }
        });
        phone.back();
        Activity passwords = phone.tapForResult(boundRow(R.id.recycler_view, 1));
        assertTrue(phone.describe(), passwords instanceof TempPasswordRecordActivity);
        assertEquals(imei, passwords.getIntent().getStringExtra("deviceId"));
        phone.back();
        assertTrue(phone.describe(), phone.tap(boundRow(R.id.recycler_view, 2)) instanceof OpenDoorRecordActivity);
        phone.waitUntil("the opening listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return firstRowShows(R.id.open_record_rv, "Fingerprint 1");
            }
        });
    }

    /**
     * The member's side: the member the owner shared the lock with finds it on the
     * home screen; its row leads to the member's settings, whose delete takes the member off the
     * lock (the cloud's member list), and the home screen no longer lists it.
     */
    @Test
    public void sharedLockOnMemberHomeAndLeft() throws Exception {
        String member = phone.registerNewAccount(PASSWORD);
        phone.registerAndLogIn(PASSWORD);
        String imei = NbLockJobsTest.addNbLock(phone, "Shared gate");
        share(imei, member, "Uncle Bob");
        MainScreenTest.logInAgainAs(phone, member, PASSWORD);
        openSettings("Shared gate");
        assertFalse(phone.describe(), phone.find(R.id.device_name).isEnabled());
        phone.tap(R.id.delete);
        confirm();
        phone.waitForScreen(MainActivity.class);
        HomeScreenJobsTest.waitUntilGone(phone, "Shared gate");
        assertEquals(0, members(imei).size());
    }

    /** A member the lock is shared with is shown as activated (a registered account). */
    @Test
    public void memberShownActivated() throws Exception {
        String member = phone.registerNewAccount(PASSWORD);
        phone.registerAndLogIn(PASSWORD);
        String imei = NbLockJobsTest.addNbLock(phone, "Side gate");
        share(imei, member, "Grandma");
        int memberId = members(imei).get(0).getAsJsonObject().get("memberId").getAsInt();
        phone.current().startActivity(new Intent(phone.current(), MemberInfoActivity.class).putExtra("memberId", memberId));
        phone.follow();
        phone.waitUntil("the member shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((CheckBox) phone.find(R.id.active_check_box)).isChecked();
            }
        });
        assertEquals("已激活", ((TextView) phone.find(R.id.activation_status)).getText().toString());
    }

    /**
     * The person behind a lock key gets a new name and a duress-alert phone, which
     * the cloud keeps for that key (the dialog in a bare activity, as nothing in the app shows it).
     */
    @Test
    public void keyPersonEdited() throws Exception {
        String member = phone.registerNewAccount(PASSWORD);
        String alert = phone.registerNewAccount(PASSWORD);
        phone.registerAndLogIn(PASSWORD);
        final String imei = NbLockJobsTest.addNbLock(phone, "Back gate");
        share(imei, member, "Grandpa");
        final int keyId = members(imei).get(0).getAsJsonObject().get("keyId").getAsInt();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final UpdateRecordCreaterFragment dialog = UpdateRecordCreaterFragment.getInstance(imei, keyId, 1);
        dialog.show(host.getSupportFragmentManager(), "key");
        Phone.idle();
        phone.waitUntil("the key's person loaded", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "Grandpa".equals(((EditText) dialog.getView().findViewById(R.id.name)).getText().toString());
            }
        });
        View form = dialog.getView();
        ((EditText) form.findViewById(R.id.name)).setText("Grandpa Joe");
        form.findViewById(R.id.open_button).performClick();
        ((EditText) form.findViewById(R.id.phone_input1)).setText(alert);
        form.findViewById(R.id.commit).performClick();
        phone.waitUntil("the key's person saved in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                JsonObject m = members(imei).get(0).getAsJsonObject();
                return "Grandpa Joe".equals(m.get("uname").getAsString()) && m.get("isGherao").getAsInt() == 1;
            }
        });
        assertEquals(alert, members(imei).get(0).getAsJsonObject().get("gheraoPhone1").getAsString());
    }

    /** The temporary user's Save takes the dates picked on the wheels (and, as given, only logs them). */
    @Test
    public void temporaryUserDatesFromWheels() throws Exception {
        phone.startApp();
        Activity screen = phone.current();
        screen.startActivity(new Intent(screen, AddTemporaryUserActivity.class));
        phone.follow();
        Phone.layOut(phone.current().getWindow().getDecorView());
        turn((LoopView) phone.find(R.id.open_year_loop_view), 30);
        turn((LoopView) phone.find(R.id.close_month_loop_view), 2);
        ShadowLog.clear();
        phone.tap(R.id.btn_save);
        String log = ShadowLog.getLogsForTag("closeCurrentTime").toString();
        assertTrue(log, log.contains("==open=======2020-01-01") && log.contains("==close=======1990-03-01"));
    }

    /** The voice-reminder options take a tap and, as given, change nothing. */
    @Test
    public void voiceReminderOptionsTakeTaps() throws Exception {
        phone.startApp();
        Activity start = phone.current();
        start.startActivity(new Intent(start, VoiceRemindActivity.class));
        Activity screen = phone.follow();
        for (int id : new int[]{R.id.cb_online, R.id.cb_offline, R.id.cb_scan_camera, R.id.cb_hkeeper_online, R.id.cb_hkeeper_offline}) {
            assertEquals(phone.describe(), screen, phone.tap(id));
        }
        assertFalse(screen.isFinishing());
    }

    /** The lock-family menu lists K1 and NB locks; a tap names the family chosen. */
    @Test
    public void lockFamilyMenuNamesChoice() throws Exception {
        phone.startApp();
        Activity start = phone.current();
        start.startActivity(new Intent(start, SmartLockTypeMenuActivity.class));
        phone.follow();
        View nb = boundRow(R.id.recycler_view, 1).findViewById(R.id.text1);
        assertEquals("NB锁", ((TextView) nb).getText().toString());
        phone.tap(nb);
        assertEquals("NB锁", Phone.lastToast());
    }

    /** From the home screen, the lock's row opens its details, whose gear opens its settings, once they show the lock's name. */
    private Activity openSettings(final String name) throws InterruptedException {
        NbLockJobsTest.openFromHome(phone, name);
        assertTrue(phone.describe(), phone.tapForResult(R.id.setting) instanceof NbLockSettingActivity);
        return phone.waitUntil("the settings loaded", new Phone.Condition() {
            @Override
            public boolean holds() {
                return name.equals(((TextView) phone.find(R.id.device_name)).getText().toString());
            }
        });
    }

    /** The first row of the record list (alarms or openings). */
    private View row() {
        return boundRow(R.id.open_record_rv, 0);
    }

    /** Whether a list's first row shows the text; not yet while the list's answer has not come. */
    private boolean firstRowShows(int listId, String text) {
        try {
            return Phone.texts(boundRow(listId, 0)).contains(text);
        } catch (AssertionError noRowYet) {
            return false;
        }
    }

    /** The row of a list at the position, once its bindings ran (on the next frame). */
    private View boundRow(int listId, int position) {
        phone.row(listId, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return phone.row(listId, position);
    }

    /** Answers OK on the question the app shows. */
    private static void confirm() {
        Dialog question = ShadowDialog.getLatestDialog();
        ((AlertDialog) question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
    }

    /** Drags a date wheel up by the given number of items, as the user's finger does. */
    private static void turn(LoopView wheel, int items) {
        float itemHeight = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, -items * itemHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, -items * itemHeight, 0));
        Phone.idle();
    }

    /** Shares the lock with a registered user, as the share screen does. */
    private void share(String imei, String member, String name) throws InterruptedException {
        final boolean[] done = new boolean[1];
        OkGoHttpClient.shareDevice(imei, member, name, new OkGoHttpClient.SimpleDataCallback<Void>(phone.current()) {
            @Override
            public void onSuccess(Void data) {
                done[0] = true;
            }
        });
        phone.waitUntil("the lock shared", new Phone.Condition() {
            @Override
            public boolean holds() {
                return done[0];
            }
        });
    }

    /** The lock's records of type 1 (alarms), as the cloud keeps them. */
    private static JsonArray records(String imei) {
        return api("queryAllRecord", "deviceId=" + imei + "&type=1&page=1");
    }

    /** The lock's members, as the cloud keeps them. */
    private static JsonArray members(String imei) {
        return api("listDeviceMember", "deviceId=" + imei);
    }

    /** Posts one request to the cloud's lock service past the app's client; the data it answers. */
    private static JsonArray api(String method, String form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(ApiConsts.getSmokeApiUrl() + "/api/" + method).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(in.next()).getAsJsonObject().getAsJsonArray("data");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
