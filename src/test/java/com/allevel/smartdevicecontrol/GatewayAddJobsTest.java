package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.GateWayListActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zxing.android.CaptureActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * Adding a gateway (found on the LAN, or a friend's by QR code), joining a family group by QR code
 * and upgrading the gateway firmware, against the stand-in gateway and cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayAddJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * A new account, "+" -> add device -> gateway -> search finds the stand-in gateway on the
     * LAN, not yet bound, so it offers "Choose"; choosing it binds it over the LAN and at the
     * cloud, logs in again, and the gateway list shows it as the account's. Removed
     * from the gateway list, the gateway also takes its binder off, so the search offers it again.
     */
    @Test
    public void gatewayFoundOnTheLanIsBound() throws Exception {
        String user = phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        HomeScreenJobsTest.openDeviceKind(phone, 0);
        phone.tap(R.id.layout_sacnner);
        phone.waitForScreen(GateWayListActivity.class);
        ListView found = phone.find(R.id.list_device_sn);
        Phone.layOut(found);
        android.view.View choose = HomeScreenJobsTest.rowWith(found, StandIns.GATEWAY_SN).findViewById(R.id.text_click);
        assertTrue(phone.describe(), choose.isShown());
        phone.tap(choose);
        phone.waitUntil("the new login", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current() instanceof MainActivity && phone.trail().contains("GateWayListActivity -> ");
            }
        });
        assertTrue(phone.describe(), Phone.showedToast(MainScreenTest.text(R.string.bind_success)));
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.device_textview));
        final ListView gateways = ((PullToRefreshListView) phone.find(R.id.listview_task)).getRefreshableView();
        phone.waitUntil("the gateway listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(gateways);
                return Phone.texts(gateways).toString().contains(StandIns.GATEWAY_SN);
            }
        });
        assertEquals(StandIns.GATEWAY_SN, GatewayAccountJobsTest.gatewaysOf(phone, user).get(0).getSn());

        GatewayAccountJobsTest.removeFirst(phone, gateways);
        phone.waitForScreen(MainActivity.class);
        HomeScreenJobsTest.openDeviceKind(phone, 0);
        phone.tap(R.id.layout_sacnner);
        phone.waitForScreen(GateWayListActivity.class);
        found = phone.find(R.id.list_device_sn);
        Phone.layOut(found);
        assertTrue(phone.describe(), HomeScreenJobsTest.rowWith(found, StandIns.GATEWAY_SN).findViewById(R.id.text_click).isShown());
    }

    /**
     * A friend, on the add-gateway screen, taps "add a friend's gateway", scans the owner's
     * invite QR code; the cloud binds the gateway to the friend and the app logs in again.
     */
    @Test
    public void friendsGatewayAddedByScanningCode() throws Exception {
        String friend = phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        String code = GatewayAccountJobsTest.cloud(phone, new GatewayAccountJobsTest.Call() {
            @Override
            public void send(AsyncHttpResponseHandler answer) {
                HttpClient.getInviteCode(StandIns.GATEWAY_SN, answer);
            }
        });
        HomeScreenJobsTest.openDeviceKind(phone, 0);
        phone.tap(R.id.layout_add_friend_gateway);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = phone.tapForResult(R.id.btn_scan_code);
        assertTrue(phone.describe(), scanner instanceof CaptureActivity);
        phone.type(android.R.id.input, code);
        phone.tap(android.R.id.button1);
        phone.back();
        phone.waitUntil("the gateway bound", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.bind_success));
            }
        });
        assertEquals(StandIns.GATEWAY_SN, GatewayAccountJobsTest.gatewaysOf(phone, friend).get(0).getSn());
    }

    /**
     * On the family group screen the join menu's QR entry opens the scanner; the group's
     * share code scanned joins the group, and the screen turns to its "quit group" state.
     */
    @Test
    public void groupJoinedByScanningCode() throws Exception {
        phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        String code = GatewayAccountJobsTest.groupShareCode(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GatewayAccountJobsTest.openTask(phone, CommonActivity.BUNDLE_TASK_CREATGROUP, null);
        phone.tap(R.id.layout_qr_code);
        Activity scanner = phone.tapForResult(ShadowDialog.getLatestDialog().findViewById(R.id.layout_addby_erweima));
        assertTrue(phone.describe(), scanner instanceof CaptureActivity);
        phone.type(android.R.id.input, code);
        phone.tap(android.R.id.button1);
        phone.back();
        GatewayAccountJobsTest.waitUntilJoined(phone);
    }

    /**
     * The cloud offers a newer gateway firmware; the upgrade screen shows the gateway's version
     * and offers Update; the user upgrades, and after the upgrade's wait the screen shows the
     * version the gateway now reports, as does the gateway info screen.
     */
    @Test
    public void gatewayFirmwareUpgraded() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.cloud.setFirmwareVersion("2", "1.5");
        try {
            GatewayAccountJobsTest.openTask(phone, CommonActivity.BUNDLE_TASK_UPDATE_GATEWAY, null);
            final TextView version = phone.find(R.id.text_version);
            final TextView zigBee = phone.find(R.id.text_zigbee_version);
            final android.widget.Button update = phone.find(R.id.btn_update);
            phone.waitUntil("the update offered, both versions read", new Phone.Condition() {
                @Override
                public boolean holds() {
                    return update.isEnabled() && zigBee.getText().toString().matches("[0-9.]+");
                }
            });
            assertTrue(version.getText().toString(), Float.parseFloat(version.getText().toString()) < 1.5f);
            phone.tap(R.id.btn_update);
            // the app gives the gateway 30 s (a poll a second) to install, then reads its version again
            phone.waitUntil("the new version shown", new Phone.Condition() {
                @Override
                public boolean holds() {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                    return "1.5".equals(version.getText().toString())
                            && Phone.showedToast(MainScreenTest.text(R.string.update_gateway_seccess));
                }
            });
            // then the gateway info screen shows the version the gateway now holds
            GatewayAccountJobsTest.waitForInfoVersion(phone, "1.5");
        } finally {
            StandIns.cloud.setFirmwareVersion("2", null);
        }
    }
}
