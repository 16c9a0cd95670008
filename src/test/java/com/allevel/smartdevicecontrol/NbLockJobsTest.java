package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.allevel.smartdevicecontrol.activity.DoorLockInformationNbActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.NbLockSettingActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity;

import cn.qqtheme.framework.widget.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * NB lock jobs: the owner adds a lock by IMEI, opens it from its row on the home screen and its
 * settings, where the owner's rows (rename, share, temporary password, duress fingerprints) show.
 */
@RunWith(RobolectricTestRunner.class)
public class NbLockJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** The owner's settings let them rename the lock and list the owner's rows. */
    @Test
    public void ownerGetsOwnerSettings() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        addNbLock(phone, "Garden gate");
        openFromHome(phone, "Garden gate");
        Activity settings = phone.tap(R.id.setting);
        assertTrue(phone.describe(), settings instanceof NbLockSettingActivity);
        assertTrue(phone.describe(), phone.find(R.id.device_name).isEnabled());
        assertTrue(phone.describe(), phone.find(R.id.commit).getVisibility() == View.VISIBLE);
        assertTrue(phone.describe(), Phone.texts(settings.getWindow().getDecorView()).contains("分享设备"));
    }

    /** The settings' "device details" row shows the lock's IMEI and its year from the add date. */
    @Test
    public void detailsShowImeiAndPeriod() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final String imei = addNbLock(phone, "Shed door");
        openFromHome(phone, "Shed door");
        phone.tap(R.id.setting);
        phone.waitUntil("the settings loaded", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "Shed door".equals(((TextView) phone.find(R.id.device_name)).getText().toString());
            }
        });
        phone.row(R.id.recycler_view, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the rows' bindings run on the next frame
        phone.tapRow(R.id.recycler_view, 5);
        assertEquals(phone.describe(), imei, ((TextView) phone.find(R.id.imei)).getText().toString());
        String period = ((TextView) phone.find(R.id.start_time)).getText().toString();
        assertTrue(period, period.matches("(\\d{4})\\.(\\d\\d\\.\\d\\d)-\\d{4}\\.\\2"));
    }

    /**
     * On the home screen, the lock's room lists it (uType N); its row opens the lock's details,
     * which show its name.
     */
    static Activity openFromHome(final Phone phone, final String name) throws InterruptedException {
        phone.tapForResult(HomeScreenJobsTest.homeRow(phone, name));
        return phone.waitUntil("the lock's details", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current() instanceof DoorLockInformationNbActivity
                        && Phone.texts(phone.current().getWindow().getDecorView()).contains(name);
            }
        });
    }

    /** Adds an NB lock through the app's screen; returns the new lock's IMEI, back on the main screen. */
    static String addNbLock(Phone phone, String name) throws InterruptedException {
        return addNbLock(phone, name, 0);
    }

    /**
     * Adds an NB lock, with the model at that row of the type wheel (the cloud's models, in its
     * order; row 0 is the one the screen takes unless the user picks another).
     */
    static String addNbLock(final Phone phone, String name, int model) throws InterruptedException {
        phone.launch(AddNbLockActivity.class);
        return addOnNbLockScreen(phone, name, model);
    }

    /** On the NB lock screen just opened: the user types the lock's IMEI, name and address and adds it; back on the main screen. */
    static String addOnNbLockScreen(final Phone phone, String name, int model) throws InterruptedException {
        Dialog question = ShadowDialog.getLatestDialog();
        ((AlertDialog) question).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.idle();
        phone.waitUntil("the models loaded", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) phone.find(R.id.type_text_view)).getText().length() > 0;
            }
        });
        if (model > 0) {
            phone.tap(R.id.type);
            Dialog picker = ShadowDialog.getLatestDialog();
            turn((WheelView) picker.findViewById(R.id.wheel_view), model);
            picker.findViewById(R.id.ok).performClick();
            Phone.idle();
        }
        String imei = ("86" + System.nanoTime() + "0000000000000").substring(0, 15);
        phone.type(R.id.imei, imei);
        phone.type(R.id.name, name);
        phone.type(R.id.address, "No. 2 Garden Road");
        phone.tap(R.id.commit);
        phone.waitForScreen(MainActivity.class);
        return imei;
    }

    /** Drags a wheel up by the given number of rows and lets go; it settles on that row (Robolectric draws nothing, so its scroll steps run here). */
    private static void turn(WheelView wheel, int rows) {
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float row = wheel.getMeasuredHeight() / 7f;   // it shows seven rows
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
        for (int i = 0; i < 50 && wheel.getSelectedIndex() != rows; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            wheel.computeScroll();
        }
    }
}
