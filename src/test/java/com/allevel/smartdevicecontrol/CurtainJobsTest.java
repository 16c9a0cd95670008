package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.CurtainsLimitSetActivity;
import com.allevel.smartdevicecontrol.activity.WiFiCurtainNetStep1Activity;
import com.allevel.smartdevicecontrol.activity.WiFiCurtainNetStep3Activity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.fragment.CurtainSettingFragment;
import com.allevel.smartdevicecontrol.fragment.WiFiRetractCurtainDetailFra;
import com.allevel.smartdevicecontrol.fragment.WiFiRetractCurtainSettingFra;
import com.allevel.smartdevicecontrol.fragment.WiFiScrollCurtainDetailFra;
import com.allevel.smartdevicecontrol.fragment.WiFiScrollCurtainSettingFra;
import com.allevel.smartdevicecontrol.fragment.area.MainAreaFragment;
import com.allevel.smartdevicecontrol.model.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;

/**
 * Curtains: the ZigBee curtain's page and settings, the Wi-Fi curtain
 * motor's setup and the Wi-Fi curtain pages, against the stand-in gateway bound to a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class CurtainJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * A ZigBee curtain whose pair key was pressed is added through the curtain screens
     * and named; its home row opens its page, whose buttons open and close it at the gateway and
     * whose bar draws it to 60 %; the
     * gear opens its settings, where the meeting preset is set, the motor reversed and the curtain
     * renamed; back on the page the meeting button opens it that far.
     */
    @Test
    public void curtainAddedThenDrivenAndConfiguredOnItsPage() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final byte[] curtain = StandIns.gateway.pressPair(0x0202, 1, 1);
        HomeScreenJobsTest.openDeviceKind(phone, 4);
        phone.tapRow(R.id.add_curtain_rv, 2);
        HomeScreenJobsTest.nameAndSave(phone, "Bay window");
        final RecyclerView home = phone.find(R.id.fragment_main_area_recyclerview);
        waitForRow(home, "Bay window");

        Activity page = phone.tapForResult(HomeScreenJobsTest.rowWith(home, "Bay window"));
        assertTrue(phone.describe(), page instanceof CommonActivity);
        phone.tap(R.id.btn_curtain_open);
        HomeScreenJobsTest.waitForPosition(phone, curtain, 100);
        phone.tap(R.id.btn_curtain_close);
        HomeScreenJobsTest.waitForPosition(phone, curtain, 0);
        phone.slide(R.id.seekbar_curtain_position, 60);
        HomeScreenJobsTest.waitForPosition(phone, curtain, 60);

        Activity settings = phone.tapForResult(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_setting));
        assertTrue(phone.describe(), ((FragmentActivity) settings).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof CurtainSettingFragment);
        phone.tap(R.id.layout_meeting);
        ((SeekBar) phone.find(R.id.seekBar_meeting)).setProgress(30);
        phone.tap(R.id.btn_meeting_save);
        phone.tap(R.id.layout_reverse);
        phone.waitUntil("the motor reversed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return StandIns.gateway.directionOf(curtain) == 1;
            }
        });
        phone.type(R.id.edittext_devicename, "Bay curtain");
        phone.tap(R.id.btn_submit);
        assertEquals(phone.describe(), MainScreenTest.text(R.string.modify_name_sucess), Phone.lastToast());
        settings.finish();
        phone.back();
        phone.tap(R.id.btn_curtain_meeting);
        HomeScreenJobsTest.waitForPosition(phone, curtain, 30);
        page.finish();
        phone.back();
        waitForRow(home, "Bay curtain");
    }

    /**
     * On the phone's home Wi-Fi the user adds a Wi-Fi curtain motor: the first step leads
     * to the network form, which carries the phone's network name; with the password typed, the
     * last step starts the smart-config run with both and counts down until it gives up.
     */
    @Test
    public void wifiCurtainMotorIsGivenTheHomeNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home-5G");
        shadowOf(wifi).setBSSID("a4:50:46:12:34:56");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HomeScreenJobsTest.logInWithGateway(phone);
        HomeScreenJobsTest.openDeviceKind(phone, 4);
        assertTrue(phone.describe(), phone.tapRow(R.id.add_curtain_rv, 0) instanceof WiFiCurtainNetStep1Activity);
        phone.tap(R.id.btn_next_step);
        assertEquals(phone.describe(), "Home-5G", ((EditText) phone.find(R.id.edit_wifi_name)).getText().toString());
        phone.type(R.id.edit_wifi_pwd, "garden42");
        final Activity joining = phone.tap(R.id.btn_start_config);
        assertTrue(phone.describe(), joining instanceof WiFiCurtainNetStep3Activity);
        assertEquals("Home-5G", joining.getIntent().getStringExtra("apSSid"));
        assertEquals("garden42", joining.getIntent().getStringExtra("apPassword"));
        assertEquals("a4:50:46:12:34:56", joining.getIntent().getStringExtra("apBSSid"));
        phone.waitWithClock("the countdown over", new Phone.Condition() {
            @Override
            public boolean holds() {
                return joining.isFinishing();
            }
        });
    }

    /**
     * The Wi-Fi curtain pages (nothing starts them: each is opened in the device screen with the
     * curtain its caller would hand): the Wi-Fi retract curtain's settings store a meeting preset
     * and rename it at the gateway, and its page opens it to that preset and fully; the roller
     * curtain's settings set its travel limits (the limit screen gets the curtain) and a work
     * preset, and its page drives it to that preset and closes it.
     */
    @Test
    public void wifiCurtainPagesDriveAndConfigureTheCurtain() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final byte[] uid = StandIns.gateway.uidOf(0x0202, 1);   // the gateway's curtain (attribute 1)
        Device curtain = gatewayCurtain(uid);

        Activity page = openPage(new WiFiRetractCurtainSettingFra(), curtain);
        phone.tap(R.id.layout_meeting);
        phone.slide(R.id.seekBar_meeting, 40);
        phone.type(R.id.edittext_devicename, "Lounge curtain");
        phone.tap(R.id.btn_submit);
        assertEquals(phone.describe(), MainScreenTest.text(R.string.modify_name_sucess), Phone.lastToast());
        page.finish();
        phone.back();
        page = openPage(new WiFiRetractCurtainDetailFra(), curtain);
        phone.tap(R.id.image_meeting);
        HomeScreenJobsTest.waitForPosition(phone, uid, 40);
        phone.tap(R.id.open);
        HomeScreenJobsTest.waitForPosition(phone, uid, 100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));   // the open drawn to its end
        phone.tap(R.id.image_stop);
        assertFalse(phone.describe(), phone.find(R.id.open).isEnabled());   // fully open: stop leaves open off
        page.finish();
        phone.back();

        page = openPage(new WiFiScrollCurtainSettingFra(), curtain);
        final Activity limits = phone.tapForResult(R.id.relative_limit_set);
        assertTrue(phone.describe(), limits instanceof CurtainsLimitSetActivity);
        HomeScreenJobsTest.setLimits(phone, limits, uid);
        phone.back();
        phone.tap(R.id.layout_work);
        phone.slide(R.id.seekBar_work, 70);
        page.finish();
        phone.back();
        page = openPage(new WiFiScrollCurtainDetailFra(), curtain);
        phone.tap(R.id.image_work);
        HomeScreenJobsTest.waitForPosition(phone, uid, 70);
        phone.tap(R.id.image_curtain_close);
        HomeScreenJobsTest.waitForPosition(phone, uid, 0);
        page.finish();
        phone.back();
        phone.waitUntil("the new name at the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return HomeScreenJobsTest.gatewayDevice("Lounge curtain") != null;
            }
        });
    }

    /**
     * The roller curtain's page draws a preset as the curtain will stand: a meeting preset of 90 %
     * (100 fully open, 0 fully closed, as the gateway reads it) leaves the drawn curtain mostly
     * rolled up, under half of the fully closed drop.
     */
    @Test
    public void wifiRollerCurtainPresetDrawnAsOpenAsSent() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final byte[] uid = StandIns.gateway.uidOf(0x0202, 1);
        Device curtain = gatewayCurtain(uid);

        Activity page = openPage(new WiFiScrollCurtainSettingFra(), curtain);
        phone.tap(R.id.layout_meeting);
        phone.slide(R.id.seekBar_meeting, 90);
        page.finish();
        phone.back();
        page = openPage(new WiFiScrollCurtainDetailFra(), curtain);
        phone.tap(R.id.image_meeting);
        HomeScreenJobsTest.waitForPosition(phone, uid, 90);
        View drawn = phone.find(R.id.image_curtain);
        float closedScale = (phone.find(R.id.window_bracket).getHeight() + 2) / (float) drawn.getHeight();
        float scale = endScale(drawn, Matrix.MSCALE_Y);
        assertTrue("drawn at " + scale + " of the curtain, fully closed at " + closedScale,
                scale - 1 < (closedScale - 1) / 2);
        page.finish();
        phone.back();
    }

    /**
     * The retract curtain's page draws a preset as the curtain will stand, as the roller's does: a
     * meeting preset of 90 % leaves the drawn strips under half of their fully closed width.
     */
    @Test
    public void wifiRetractCurtainPresetDrawnAsOpenAsSent() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        final byte[] uid = StandIns.gateway.uidOf(0x0202, 1);
        Device curtain = gatewayCurtain(uid);

        Activity page = openPage(new WiFiRetractCurtainSettingFra(), curtain);
        phone.tap(R.id.layout_meeting);
        phone.slide(R.id.seekBar_meeting, 90);
        phone.tap(R.id.btn_submit);
        page.finish();
        phone.back();
        page = openPage(new WiFiRetractCurtainDetailFra(), curtain);
        phone.tap(R.id.image_close);
        float closedScale = endScale(phone.find(R.id.image_left), Matrix.MSCALE_X);
        HomeScreenJobsTest.waitForPosition(phone, uid, 0);
        phone.tap(R.id.image_meeting);
        HomeScreenJobsTest.waitForPosition(phone, uid, 90);
        shadowOf(Looper.getMainLooper()).idle();
        float scale = endScale(phone.find(R.id.image_left), Matrix.MSCALE_X);
        assertTrue("drawn at " + scale + " of the strip, fully closed at " + closedScale,
                scale - 1 < (closedScale - 1) / 2);
        page.finish();
        phone.back();
    }

    /**
     * A curtain panel's page -> its room -> a new room added there and picked: the cloud holds
     * the panel in it, and back on the page the room row names that room.
     */
    @Test
    public void curtainPanelRoomRowNamesThePickedRoom() throws Exception {
        final String user = HomeScreenJobsTest.logInWithGateway(phone);
        StandIns.gateway.pressPair(0x0203, 0x0006, 2);
        HomeScreenJobsTest.openDeviceKind(phone, 9);
        phone.tap(R.id.add_panel_next_bt);
        HomeScreenJobsTest.nameAndSave(phone, "Bay keys");
        Activity page = DevicePageJobsTest.openOtherDevice(phone, "Bay keys");
        Activity select = phone.tapForResult(R.id.scenepanel_room);
        assertTrue(phone.describe(), select instanceof AreaSelectActivity);
        RoomJobsTest.pickNewRoom(phone, "Sun room");
        phone.waitUntil("the panel in the cloud's Sun room", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !RoomJobsTest.devicesInRoom(user, "Sun room").isEmpty();
            }
        });
        select.onBackPressed();
        assertTrue(phone.describe(), phone.back() == page);
        String room = ((TextView) phone.find(R.id.scenepanel_room)).getText().toString();
        assertTrue(room, room.endsWith("Sun room"));
    }

    /** The scale (MSCALE_X or MSCALE_Y) a view's running animation leaves it at when it ends. */
    private static float endScale(View view, int scale) {
        Animation animation = view.getAnimation();
        View parent = (View) view.getParent();
        animation.initialize(view.getWidth(), view.getHeight(), parent.getWidth(), parent.getHeight());
        animation.setStartTime(0);
        Transformation end = new Transformation();
        animation.getTransformation(animation.getDuration(), end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        return values[scale];
    }

    /** The gateway's curtain of this uid, as the device list hands it to its page. */
    private static Device gatewayCurtain(byte[] uid) {
        Device curtain = new Device();
        curtain.setuId(uid);
        curtain.setDeviceName("Curtain");
        curtain.setDeviceSnid(StandIns.GATEWAY_SN);
        return curtain;
    }

    /** Opens the device screen that hosts every device page, holding the page for the curtain. */
    private Activity openPage(Fragment page, Device curtain) {
        Bundle args = new Bundle();
        args.putSerializable(CommonActivity.BUNDLE_MODEL, curtain);
        page.setArguments(args);
        FragmentActivity host = (FragmentActivity) phone.open(
                new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtras(new Bundle(args)));
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
        Phone.idle();
        return host;
    }

    private void waitForRow(final RecyclerView home, final String name) throws InterruptedException {
        phone.waitUntil(name + " on the home screen, with its reading", new Phone.Condition() {
            @Override
            public boolean holds() {
                homeFragment().onRefresh();
                Phone.idle();
                Phone.layOut(home);
                Device device = HomeScreenJobsTest.gatewayDevice(name);
                return device != null && device.getRecentValue() != null && Phone.texts(home).contains(name);
            }
        });
        homeFragment().onRefresh();
        Phone.idle();
        Phone.layOut(home);
    }

    private MainAreaFragment homeFragment() {
        return (MainAreaFragment) ((FragmentActivity) phone.current()).getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
    }
}
