package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;


import com.allevel.smartdevicecontrol.activity.AddDoorLockPwdActivity;
import com.allevel.smartdevicecontrol.activity.DeleteFingActivity;
import com.allevel.smartdevicecontrol.activity.SetNewPassWordActivity;
import com.allevel.smartdevicecontrol.activity.SuccessActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;
import com.valletix.n_life.Serial;
import com.valletix.n_life.info.K1MemberDetailsInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** K1 lock screens reached from the lock settings, opened with the extras the settings build. */
@RunWith(RobolectricTestRunner.class)
public class K1LockRecordJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test drives its own Phone.
     */
    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * The member's old password typed on the keypad is checked by the lock, the new
     * one typed next replaces it there.
     */
    @Test
    public void memberPasswordIsChanged() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Serial serial = BaseApplication.getSerial();
        // The time-based suffix gives each run a different member name, which keeps repeated
        // members on the shared gateway apart.
        int memberId = StandIns.gateway.addLockMember(K1LockJobsTest.K1_LOCK, "Niece" + (System.nanoTime() % 10000), "13800000006");
        String old = digits();
        String changed = digits();
        Intent[] added = new Intent[1];
        K1LockJobsTest.listen("com.allevel.add.key.callback", added);
        // Key type 0 adds the password that the keypad screen checks later; the test waits for its
        // callback before querying the member's keys.
        serial.addK1Key(K1LockJobsTest.K1_LOCK, memberId, 0, old);
        waitFor("the password added", added);
        Intent[] details = new Intent[1];
        K1LockJobsTest.listen("com.allevel.query.member.details.callback", details);
        serial.getK1MemberInfo(K1LockJobsTest.K1_LOCK, memberId);
        waitFor("the member's keys", details);
        // The password's key id comes from the lock's own member details and goes into the bundle,
        // so the screen changes the key that was just added.
        int keyId = ((K1MemberDetailsInfo) details[0].getSerializableExtra("info")).getPasswordKeyId();

        Bundle bundle = new Bundle();   // as DeleteFingActivity's password row builds it
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putInt("upd", 1);
        bundle.putInt("memberId", memberId);
        bundle.putInt("keyId", keyId);
        Util.openActivity(phone.current(), AddDoorLockPwdActivity.class, bundle);
        phone.follow();
        // The old password must pass before the new-password screen appears; waitForScreen fails
        // the test if the check is refused.
        typeAndSave(old);
        phone.waitForScreen(SetNewPassWordActivity.class);
        typeAndSave(changed);
        phone.waitForScreen(SuccessActivity.class);

        Intent[] verified = new Intent[1];
        K1LockJobsTest.listen("com.allevel.verify.original.password.callback", verified);
        // Checks the changed password with the lock directly, not through the app, and expects
        // state 0 for a match.
        serial.vilidateK1Pwd(K1LockJobsTest.K1_LOCK, memberId, 0, keyId, changed);
        waitFor("the new password checked", verified);
        assertEquals(0, verified[0].getIntExtra("state", -1));
    }

    /**
     * A fingerprint renamed on its page keeps the new name on the lock, deleting it
     * takes it off; the member's password deleted on its page is gone from the lock.
     */
    @Test
    public void fingerprintRenamedAndDeletedPasswordDeleted() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Serial serial = BaseApplication.getSerial();
        int memberId = StandIns.gateway.addLockMember(K1LockJobsTest.K1_LOCK, "Nephew" + (System.nanoTime() % 10000), "13800000007");
        Intent[] added = new Intent[1];
        K1LockJobsTest.listen("com.allevel.add.key.callback", added);
        serial.addK1Key(K1LockJobsTest.K1_LOCK, memberId, 0, digits());
        waitFor("the password added", added);
        Intent[] enrolling = new Intent[1];
        K1LockJobsTest.listen("com.allevel.add.key.callback", enrolling);
        // Key type 2 with a name starts fingerprint enrolment; the callback only says the lock is
        // waiting for the finger.
        serial.addK1Key(K1LockJobsTest.K1_LOCK, memberId, 2, "Thumb");
        waitFor("the lock waiting for the finger", enrolling);
        for (int i = 0; i < 5; i++) {
            StandIns.gateway.pressFinger(K1LockJobsTest.K1_LOCK);
        }
        K1MemberDetailsInfo info = details(memberId);
        int fingerId = info.getFingerprints().keySet().iterator().next();

        Bundle bundle = new Bundle();   // as UserMessageActivity builds it for a fingerprint row
        bundle.putSerializable("BUNDLE_MODEL", k1Lock());
        bundle.putInt("memberId", memberId);
        bundle.putInt("keyId", fingerId);
        bundle.putString("fingerprintName", "Thumb");
        Util.openActivity(phone.current(), DeleteFingActivity.class, bundle);
        // The screen is kept so its finishing can be polled, because phone.current() may move on
        // once it closes.
        final android.app.Activity finger = phone.follow();
        phone.type(R.id.update_finger_name, "Index");
        phone.tap(R.id.image_icon);
        phone.waitUntil("the fingerprint renamed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(LockJobsTest.text(R.string.modify_name_sucess));
            }
        });
        assertEquals("Index", details(memberId).getFingerprints().get(fingerId));
        phone.tap(R.id.btn_delete_fing);
        // The delete button opens a confirmation dialog, and only its positive button sends the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        phone.waitUntil("the fingerprint deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                return finger.isFinishing();
            }
        });
        assertEquals(0, details(memberId).getFingerprints().size());

        Bundle pwd = new Bundle();   // as UserMessageActivity builds it for the password row
        pwd.putSerializable("BUNDLE_MODEL", k1Lock());
        pwd.putInt("deletePwdType", 1);
        pwd.putInt("memberId", memberId);
        // info was read before the fingerprint went, and its password key id still names the
        // password deleted here.
        pwd.putInt("keyId", info.getPasswordKeyId());
        Util.openActivity(phone.current(), DeleteFingActivity.class, pwd);
        final android.app.Activity password = phone.follow();
        phone.tap(R.id.btn_delete_fing);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        phone.waitUntil("the password deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                return password.isFinishing();
            }
        });
        assertEquals(0, (int) details(memberId).getPasswordKeyId());
    }

    /**
     * Each call uses a fresh slot, so an answer from an earlier query is never taken for this one.
     */
    private K1MemberDetailsInfo details(int memberId) throws InterruptedException {
        Intent[] heard = new Intent[1];
        K1LockJobsTest.listen("com.allevel.query.member.details.callback", heard);
        BaseApplication.getSerial().getK1MemberInfo(K1LockJobsTest.K1_LOCK, memberId);
        waitFor("the member's keys", heard);
        return (K1MemberDetailsInfo) heard[0].getSerializableExtra("info");
    }

    /** Six digits 1-9, new each call. */
    private static String digits() {
        StringBuilder b = new StringBuilder();
        long n = System.nanoTime();
        for (int i = 0; i < 6; i++, n /= 9) {
            b.append(1 + n % 9);
        }
        return b.toString();
    }

    /** Types the digits on the screen's keypad (1-9 at 0-8, 0 at 10), then saves (11). */
    private void typeAndSave(String digits) {
        // Reads the grid fresh on each call, because the two password screens each have their own
        // keypad.
        GridView keypad = phone.find(R.id.keyboard_gridview);
        for (char digit : digits.toCharArray()) {
            // Maps '1'..'9' to positions 0..8, so "5" taps position 4.
            int key = digit == '0' ? 10 : digit - '1';
            keypad.performItemClick(null, key, key);
        }
        // Position 11 submits what was typed; without it the screen never sends the password.
        keypad.performItemClick(null, 11, 11);
    }

    private void waitFor(String what, final Intent[] heard) throws InterruptedException {
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                // True once something has stored an intent in the slot handed to listen; until
                // then waitUntil keeps polling.
                return heard[0] != null;
            }
        });
    }

    private static Device k1Lock() {
        Device lock = new Device();
        lock.setDeviceName("K1 lock");
        lock.setDeviceSubId(5);
        lock.setuId(K1LockJobsTest.K1_LOCK);
        lock.setAtrrId((short) 5);
        return lock;
    }
}
