package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.allevel.smartdevicecontrol.activity.GateWayListActivity;

import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * More gateway jobs (J8, J44, J49, J53), against the stand-in gateway and cloud, through the
 * screens from the home tab or opened with the extras their callers build.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayMoreJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * J49: a new account, "+" -> add device -> gateway -> search finds the stand-in gateway on the
     * LAN; choosing it binds it over the LAN and at the cloud ("Bound"), and the cloud lists it for
     * the account. (The stand-in's search answer flags the gateway "1", which hides "Choose"; the
     * test taps it all the same.)
     */
    @Test
    public void gatewayFoundOnTheLanIsBound() throws Exception {
        String user = phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        HomeScreenJobsTest.openDeviceKind(phone, 0);
        phone.tap(R.id.layout_sacnner);
        phone.waitForScreen(GateWayListActivity.class);
        ListView found = phone.find(R.id.list_device_sn);
        Phone.layOut(found);
        assertTrue(phone.describe(), Phone.texts(found).contains(StandIns.GATEWAY_SN));
        phone.tap(found.getChildAt(0).findViewById(R.id.text_click));
        phone.waitUntil("the gateway bound", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.bind_success));
            }
        });
        List<Gateway> gateways = gatewaysOf(user);
        assertEquals(1, gateways.size());
        assertEquals(StandIns.GATEWAY_SN, gateways.get(0).getSn());
    }

    /** The account's gateways as the cloud lists them. */
    private List<Gateway> gatewaysOf(String user) throws InterruptedException {
        final AtomicReference<List<Gateway>> listed = new AtomicReference<List<Gateway>>();
        HttpClient.getAllGateWayNew(user, new OkGoHttpClient.DataCallback<List<Gateway>>() {
            @Override
            public void onSuccess(List<Gateway> data) {
                listed.set(data);
            }

            @Override
            public void onError(Exception e) {
                listed.set(new ArrayList<Gateway>());
            }
        });
        phone.waitUntil("the account's gateways", new Phone.Condition() {
            @Override
            public boolean holds() {
                return listed.get() != null;
            }
        });
        return listed.get();
    }
}
