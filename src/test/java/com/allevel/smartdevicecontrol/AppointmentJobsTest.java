package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.allevel.smartdevicecontrol.activity.AppointmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installation appointment picker, opened as InstallServiceActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {

    /** OK with no day picked returns no date and the picker stays open. */
    @Test
    public void okWithoutADayReturnsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class);
        AppointmentActivity screen = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_ok).performClick();
        Phone.idle();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
    }
}
