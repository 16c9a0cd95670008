package com.allevel.smartdevicecontrol;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.OpenRecordActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;
import com.test.tudou.library.model.CalendarDay;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Calendar;

/** K1 lock screens reached from the lock settings, opened with the extras the settings build. */
@RunWith(RobolectricTestRunner.class)
public class K1LockRecordJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** Locks job 12: the open records list the day picked on the calendar: none yesterday, the lock's today. */
    @Test
    public void openRecordsAreListedByDay() throws Exception {
        phone.registerAndLogIn("k1record2026");
        Device lock = new Device();
        lock.setDeviceName("K1 lock");
        lock.setDeviceSubId(5);
        lock.setuId(K1LockJobsTest.K1_LOCK);
        lock.setAtrrId((short) 5);
        Bundle bundle = new Bundle();   // as DoorLockSettingActivity's "open records" row builds it
        bundle.putSerializable("BUNDLE_MODEL", lock);
        Util.openActivity(phone.current(), OpenRecordActivity.class, bundle);
        final OpenRecordActivity screen = (OpenRecordActivity) phone.follow();
        final RecyclerView list = phone.find(R.id.rel_open_record);
        phone.waitUntil("today's records listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        phone.tap(R.id.image_calendar_date);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        screen.onDayClick(new CalendarDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
        phone.waitUntil("yesterday's none", new Phone.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() == 0;
            }
        });
        day.add(Calendar.DAY_OF_MONTH, 1);
        phone.tap(R.id.image_calendar_date);
        screen.onDayClick(new CalendarDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
        phone.waitUntil("today's records again", new Phone.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
    }
}
