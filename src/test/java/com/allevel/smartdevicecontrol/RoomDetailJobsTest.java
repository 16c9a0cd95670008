/*
 * Opens the app's room detail as a CommonActivity task for an account logged in with the gateway,
 * then opens the room's edit task on top of it and waits for the gateway's group-detail local
 * broadcast. Then it checks that the current screen still shows the room's name. The helper
 * openTask starts each task from whichever screen is current, so the two calls stack in order.
 */
package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Area;
import com.allevel.smartdevicecontrol.util.Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/** The gateway-side room detail while the gateway reports a room's devices. */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * With the room detail open, the room's edit screen (as the Area tab opens it) asks the
     * gateway for the room's devices; the detail hears the gateway's answer too, under the key
     * the sender writes, and stays.
     */
    @Test
    public void roomDetailHearsGatewayRoomDetail() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        Area area = new Area();
        area.setGroupId((short) 1);
        area.setGroupName("Den");
        openTask("BUNDLE_TASK_SHOWAREATASK", area);
        final AtomicBoolean answered = new AtomicBoolean();
        // The receiver is registered before the edit task opens, so an answer that arrives while
        // that screen starts is not missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answered.set(true);
            }
        }, new IntentFilter("com.zontck.smartdevicecontrol.callback.groupdetail"));
        openTask("BUNDLE_TASK_MODIFYAREA", area);
        phone.waitUntil("the gateway's room detail", new Phone.Condition() {
            @Override
            public boolean holds() {
                return answered.get();
            }
        });
        // Idling runs main-thread work queued by the answer before the screen's texts are read.
        Phone.idle();
        assertTrue(phone.describe(), Phone.texts(phone.current().getWindow().getDecorView()).contains("Den"));
    }

    /**
     * The Area rides in the bundle as a Serializable under "BUNDLE_MODEL", and follow() moves the
     * phone onto the started screen, so the next call stacks above it.
     */
    private void openTask(String task, Area area) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, task);
        bundle.putSerializable("BUNDLE_MODEL", area);
        Util.openActivity(phone.current(), CommonActivity.class, bundle);
        phone.follow();
    }
}
