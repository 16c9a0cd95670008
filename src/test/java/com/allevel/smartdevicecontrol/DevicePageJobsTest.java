package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/**
 * Device pages (J26-J45) and sensor warnings (J40, J41), against the stand-in gateway bound to a
 * new account.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePageJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * J41 (fault 2b): the gateway reports the motion sensor triggered; the app stores the warning
     * and notifies, and the notification opens the warning messages listing it.
     */
    @Test
    public void sensorReportNotifiesAndIsListed() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.gateway.setSensorState(StandIns.gateway.uidOf(0x0402, 0x000D), 1);
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        phone.waitUntil("the warning notification", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !shadowOf(manager).getAllNotifications().isEmpty();
            }
        });
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Notification warning = shown.get(shown.size() - 1);
        phone.current().startActivity(shadowOf(warning.contentIntent).getSavedIntent());
        Activity messages = phone.follow();
        assertTrue(phone.describe(), messages instanceof CommonActivity);
        ListView list = phone.find(R.id.listview_warning_message);
        assertTrue(phone.describe(), list.getAdapter().getCount() > 0);
    }
}
