package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.allevel.smartdevicecontrol.activity.AppointmentActivity;
import com.test.tudou.library.model.CalendarDay;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Calendar;

/** The screens' texts: labels the code reads back as data, and the language switch. */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** Issue 30: the appointment picker (opened as InstallServiceActivity opens it) returns the day and the slot the user checked, as the slot reads. */
    @Test
    public void appointmentReturnsThePickedSlot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class);
        AppointmentActivity screen = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        CalendarDay day = new CalendarDay(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.DAY_OF_MONTH));
        screen.onDayClick(day);     // the calendar's day tap
        screen.findViewById(R.id.radio_11_14).performClick();
        Phone.idle();
        screen.findViewById(R.id.btn_ok).performClick();
        Phone.idle();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(300, shadow.getResultCode());
        assertEquals(day.getDayString(), shadow.getResultIntent().getStringExtra("date"));
        assertEquals("11:00-14:00", shadow.getResultIntent().getStringExtra("time"));
    }
}
