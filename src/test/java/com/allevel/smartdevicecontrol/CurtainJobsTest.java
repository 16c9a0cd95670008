package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.fragment.CurtainSettingFragment;
import com.allevel.smartdevicecontrol.fragment.area.MainAreaFragment;
import com.allevel.smartdevicecontrol.model.Device;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Curtains (Gateways J25, J29, J30): the ZigBee curtain's page and settings, the Wi-Fi curtain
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
     * J21, J29: a ZigBee curtain whose pair key was pressed is added through the curtain screens
     * and named; its home row opens its page, whose buttons open and close it at the gateway; the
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
        waitForPosition(curtain, 100);
        phone.tap(R.id.btn_curtain_close);
        waitForPosition(curtain, 0);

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
        waitForPosition(curtain, 30);
        page.finish();
        phone.back();
        waitForRow(home, "Bay curtain");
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

    private void waitForPosition(final byte[] curtain, final int position) throws InterruptedException {
        phone.waitUntil("the curtain at " + position + " %", new Phone.Condition() {
            @Override
            public boolean holds() {
                return StandIns.gateway.positionOf(curtain) == position;
            }
        });
    }
}
