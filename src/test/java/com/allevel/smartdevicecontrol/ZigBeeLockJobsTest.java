package com.allevel.smartdevicecontrol;

import android.os.Bundle;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * ZigBee lock jobs: the lock settings (CommonActivity LOCK_SETTING, as the lock's open screen's
 * gear opens it) against the stand-in gateway's ZigBee lock.
 */
@RunWith(RobolectricTestRunner.class)
public class ZigBeeLockJobsTest {

    private static final String PASSWORD = "zblock2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * Locks job 25, battery, and fault: the settings show the battery the gateway reports; job 26:
     * the device row opens the lock's information with the machine code the gateway reads from it.
     */
    @Test
    public void lockSettingsShowBatteryAndMachineCode() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        Device lock = new Device();
        lock.setDeviceName("Back door");
        lock.setDeviceSubId(4);
        lock.setuId(new byte[]{0x00, 0x01, 0x04});
        lock.setAtrrId((short) 0x0101);
        Bundle bundle = new Bundle();
        bundle.putString(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_LOCK_SETTING);
        bundle.putSerializable(CommonActivity.BUNDLE_MODEL, lock);
        bundle.putSerializable("data", (Serializable) new HashMap<String, String>());
        Util.openActivity(phone.current(), CommonActivity.class, bundle);
        phone.follow();
        phone.waitUntil("the battery shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) phone.find(R.id.text_electric)).getText().toString().endsWith("%");
            }
        });
        phone.tap(R.id.device_msg);
        phone.waitUntil("the machine code shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) phone.find(R.id.txt_code_id)).getText().toString().equals("0010000104");
            }
        });
    }
}
