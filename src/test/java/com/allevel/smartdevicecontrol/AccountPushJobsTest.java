package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.AbnormalAlarmRecordActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.DeviceWarnListActivity;
import com.allevel.smartdevicecontrol.activity.ShareWindowActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeCallActivity;
import com.allevel.smartdevicecontrol.activity.util.PermissionActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.receiver.XmMessageReceiver;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.MediaPlayerUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.test.tudou.library.model.CalendarDay;
import com.valletix.n_life.utils.Global;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

/**
 * Pushes reach the app's own push receiver as the push service hands them
 * over (the push stand-in delivers nothing by itself), and the app reacts with its screens,
 * broadcasts and alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPushJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    private static MiPushMessage push(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        return message;
    }

    /** The next screen the app started, skipping none. */
    private Intent nextStarted() {
        Phone.idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen started", started);
        return started;
    }

    private void clearStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop screens earlier tests started
        }
    }

    /** A gas alarm rings and vibrates on arrival; tapping it opens the sensor's warning list; a cat-eye alarm is passed on. */
    @Test
    public void alarmPushRingsThenOpensWarnings() throws Exception {
        clearStarted();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        XmMessageReceiver receiver = new XmMessageReceiver();
        receiver.onNotificationMessageArrived(app, push("{\"type\":\"57\",\"sn\":\"GW1\",\"devid\":\"0,1,5\"}"));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(6, shadowOf(vibrator).getPattern().length);
        assertTrue("the alarm rings", MediaPlayerUtil.isPlaying());

        receiver.onNotificationMessageClicked(app, push("{\"type\":\"57\",\"sn\":\"GW1\",\"devid\":\"0,1,5\"}"));
        assertFalse("the ring stopped", MediaPlayerUtil.isPlaying());
        Intent warnings = nextStarted();
        assertEquals(DeviceWarnListActivity.class.getName(), warnings.getComponent().getClassName());
        Device gas = (Device) warnings.getSerializableExtra("BUNDLE_MODEL");
        assertEquals("GW1", gas.getDeviceSnid());
        assertArrayEquals(new byte[] {0x00, 0x01, 0x05}, gas.getuId());
        // a lock alarm's tap opens its alarm record once
        receiver.onNotificationMessageClicked(app, push("{\"type\":\"67\",\"sn\":\"GW1\",\"devid\":\"0,1,6\",\"attrId\":\"5\"}"));
        assertEquals(AbnormalAlarmRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        Intent[] heard = new Intent[1];
        K1LockJobsTest.listen("com.allevel.cat.eye.alarm", heard);
        receiver.onNotificationMessageArrived(app, push("{\"type\":\"72\",\"sn\":\"EYE1\"}"));
        Phone.idle();
        assertNotNull("the cat-eye alarm passed on", heard[0]);
        assertEquals("EYE1", heard[0].getStringExtra("sn"));
    }

    /** Tapping a door lock's push (not an alarm) opens the lock's password keypad with no password filled in for the user. */
    @Test
    public void lockPushOpensKeypadWithoutPassword() throws Exception {
        clearStarted();
        new XmMessageReceiver().onNotificationMessageClicked(app, push("{\"type\":\"66\",\"sn\":\"GW1\",\"devid\":\"0,1,7\",\"attrId\":\"1\"}"));
        Intent unlock = nextStarted();
        assertEquals(CommonActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(CommonActivity.BUNDLE_TASK_UNLOCKDOOR, unlock.getStringExtra(CommonActivity.BUNDLE_KEY_TASK));
        assertEquals(XmMessageReceiver.UNLOCK_TYPE_PASSWORD, unlock.getStringExtra(XmMessageReceiver.UNLOCK_TYPE));
        assertTrue("the keypad asks for the password", unlock.getBooleanExtra("hasPass", false));
        assertEquals("", unlock.getStringExtra("unLockPass"));
    }

    /** A fresh doorbell push opens the call screen for that door viewer; a stale one does not. */
    @Test
    public void doorbellPushOpensCall() throws Exception {
        clearStarted();
        BaseApplication.catCallUiUp = false;
        XmMessageReceiver receiver = new XmMessageReceiver();
        receiver.onNotificationMessageArrived(app, push("{\"type\":\"71\",\"sn\":\"EYE2\",\"currentTime\":\""
                + (System.currentTimeMillis() - 600000) + "\"}"));
        Phone.idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        receiver.onNotificationMessageArrived(app, push("{\"type\":\"71\",\"sn\":\"EYE2\",\"currentTime\":\""
                + System.currentTimeMillis() + "\"}"));
        Intent call = nextStarted();
        assertEquals(CatEyeCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("EYE2", call.getStringExtra("sn"));
    }

    /** A share push opens the share centre's receive tab; a gateway-removed push opens the gateway list and drops the current gateway. */
    @Test
    public void shareAndGatewayRemovedPushes() throws Exception {
        clearStarted();
        XmMessageReceiver receiver = new XmMessageReceiver();
        receiver.onNotificationMessageClicked(app, push("{\"type\":\"51\"}"));
        Intent share = nextStarted();
        assertEquals(ShareWindowActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("receive_camera", false));

        Intent[] heard = new Intent[1];
        K1LockJobsTest.listen("com.allevel.gateway.delete", heard);
        String current = Global.sncode;
        Global.sncode = "GWREMOVED";
        try {
            receiver.onNotificationMessageClicked(app, push("{\"type\":\"56\",\"sn\":\"GWREMOVED\"}"));
        } finally {
            Global.sncode = current;
        }
        Intent gateways = nextStarted();
        assertEquals(CommonActivity.class.getName(), gateways.getComponent().getClassName());
        assertEquals(CommonActivity.BUNDLE_TASK_CHANGEGATEWAY, gateways.getStringExtra(CommonActivity.BUNDLE_KEY_TASK));
        Phone.idle();
        assertNotNull("the current gateway dropped", heard[0]);
    }

    /**
     * A gas alarm's tap opens its warning list with today's alarm; the user looks at an earlier
     * day, searches by it, then clears the search: today's alarm is listed again.
     */
    @Test
    public void clearedDateSearchListsTodaysWarningsAgain() throws Exception {
        clearStarted();
        Util.saveWarningMsg("1", Util.getCurrentDate(), Util.getCurrentTime(), "0,1,9", (short) Constants.DEVICE_GASSENSOR);
        new XmMessageReceiver().onNotificationMessageClicked(app, push("{\"type\":\"57\",\"sn\":\"GW1\",\"devid\":\"0,1,9\"}"));
        DeviceWarnListActivity warnings = Robolectric.buildActivity(DeviceWarnListActivity.class, nextStarted()).setup().get();
        RecyclerView list = warnings.findViewById(R.id.list_warning);
        int today = list.getAdapter().getItemCount();
        assertTrue("today's alarm listed", today > 0);
        warnings.onDayClick(new CalendarDay(2020, 3, 5));     // the calendar's day tap
        assertEquals(0, list.getAdapter().getItemCount());
        warnings.findViewById(R.id.image_search_date).performClick();
        warnings.findViewById(R.id.image_delete_search).performClick();
        Phone.idle();
        assertEquals(today, list.getAdapter().getItemCount());
    }

    /** The push client's permission request opens the permission screen, which asks for them and closes once granted. */
    @Test
    public void pushPermissionsAskedThenRegistered() throws Exception {
        clearStarted();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        new XmMessageReceiver().onRequirePermissions(app, permissions);
        Intent ask = nextStarted();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class, ask).setup();
        assertArrayEquals(permissions, shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(permissions);
        screen.get().onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue("closed after registering", screen.get().isFinishing());
    }
}
