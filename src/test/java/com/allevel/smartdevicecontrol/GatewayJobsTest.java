package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.widget.AbsListView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.fragment.CurtainDetailFragment;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The gateway's device list tab and the gateway screens, against the stand-in gateway bound to a
 * new account.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * The Devices tab lists the gateway's devices; tapping the motion sensor
     * opens its page; tapping the curtain opens the curtain's page, whose open button opens it.
     */
    @Test
    public void deviceTabListsGatewayDevicesAndOpensOne() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        AbsListView grid = deviceTab(phone, "人体感应");
        Phone.layOut(grid);
        Activity page = phone.tapItemForResult(grid, HomeScreenJobsTest.rowWith(grid, "人体感应"));
        assertTrue(phone.describe(), page instanceof CommonActivity);
        assertTrue(phone.describe(), Phone.texts(page.getWindow().getDecorView()).contains("人体感应"));
        page.finish();
        phone.back();

        page = tapItemWith(grid, "窗帘");
        assertTrue(phone.describe(), ((CommonActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof CurtainDetailFragment);
        phone.tap(R.id.btn_curtain_open);
        HomeScreenJobsTest.waitForPosition(phone, StandIns.gateway.uidOf(0x0202, 1), 100);
    }

    /**
     * An account with no gateway lists nothing on the Devices tab: the gateway answers no
     * request that names another gateway (here none).
     */
    @Test
    public void deviceTabOfAnAccountWithoutGatewayListsNothing() throws Exception {
        phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        phone.tap(R.id.tab_device);
        // after the tab's device request (the app's AsyncTasks run one after another) the app's
        // heartbeat: the link is answered in order, so a device list would have come before it
        final Intent[] beat = new Intent[1];
        K1LockJobsTest.listen("com.zontck.smartdevicecontrol.heartbeat", beat);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BaseApplication.getSerial().sendHeartbeat();
            }
        });
        phone.waitUntil("the heartbeat answered", new Phone.Condition() {
            @Override
            public boolean holds() {
                return beat[0] != null;
            }
        });
        AbsListView grid = phone.find(R.id.gridview);
        Phone.layOutAll(grid);
        assertEquals(phone.describe(), 0, grid.getAdapter().getCount());
    }

    /**
     * The Devices tab's "+" -> ZigBee device, behind the manager password, lets in the sensor whose
     * pair key was pressed; the grid shows it. Back from its page the grid lists the devices again
     * at once, not after the 60 s join window. Long-press -> delete removes it from the grid and
     * from the gateway, so a fresh list lacks it. The Area tab then lists the gateway's rooms.
     */
    @Test
    public void zigbeeDeviceAddedFromListThenDeleted() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        phone.tap(R.id.tab_device);
        final String name = addFromDeviceTab(phone, 0x0402, 0x000D);
        final AbsListView grid = phone.find(R.id.gridview);
        phone.tapItemForResult(grid, HomeScreenJobsTest.rowWith(grid, name)).finish();
        phone.back();
        phone.waitUntil("the devices listed again", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOutAll(grid);
                return !BaseApplication.mList.isEmpty() && Phone.texts(grid).contains(name);
            }
        });
        View item = HomeScreenJobsTest.rowWith(grid, name);
        grid.getOnItemLongClickListener().onItemLongClick(grid, item, grid.getPositionForView(item), 0);
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.device_delete));
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        phone.waitUntil("the sensor gone from the gateway's list", new Phone.Condition() {
            @Override
            public boolean holds() {
                return HomeScreenJobsTest.gatewayDevice(name) == null;
            }
        });
        Phone.layOutAll(grid);
        assertFalse(phone.describe(), Phone.texts(grid).contains(name));
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.area_textview));
        RoomJobsTest.waitForText(phone, ((PullToRefreshListView) phone.find(R.id.listview_area)).getRefreshableView(), "客厅");
    }

    /**
     * On the Devices tab: the user presses a device's pair key, then "+" -> ZigBee device, types
     * the manager password; the wait closes itself once the grid shows the device; returns its name.
     */
    static String addFromDeviceTab(Phone phone, int deviceId, int attrId) throws InterruptedException {
        byte[] uid = StandIns.gateway.pressPair(deviceId, attrId, 1);
        final String name = "新设备" + uid[1];
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_add));
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.add_zigbee));
        if (!BaseApplication.getApplication().isVerifiedPass()) {
            Dialog password = ShadowDialog.getLatestDialog();
            ((EditText) password.findViewById(R.id.edit_user_pass)).setText(StandIns.GATEWAY_PASSWORD);
            phone.tap(password.findViewById(R.id.btn_submit));
        }
        final AbsListView grid = phone.find(R.id.gridview);
        phone.waitUntil("the new device listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOutAll(grid);
                return Phone.texts(grid).contains(name);
            }
        });
        return name;
    }


    /**
     * Long-press a device on the Devices tab -> "tasks", behind the manager password, opens
     * its task list once the password is accepted.
     */
    @Test
    public void deviceTasksOpenFromTheListMenu() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        AbsListView grid = deviceTab(phone, "客厅灯");
        longPress(grid, "客厅灯");
        phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.device_show_task));
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_user_pass)).setText(StandIns.GATEWAY_PASSWORD);
        phone.tapForResult(password.findViewById(R.id.btn_submit));
        Activity tasks = phone.waitUntil("the password accepted and the tasks opened", new Phone.Condition() {
            @Override
            public boolean holds() {
                return BaseApplication.getApplication().isVerifiedPass() && phone.current() instanceof CommonActivity;
            }
        });
        assertTrue(phone.describe(), Phone.texts(tasks.getWindow().getDecorView()).contains("客厅灯"));
        tasks.finish();
        phone.back();
        grid = deviceTab(phone, "客厅灯");
        longPress(grid, "客厅灯");
        tasks = phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.device_show_task));
        assertTrue(phone.describe(), tasks instanceof CommonActivity);
        assertTrue(phone.describe(), Phone.texts(tasks.getWindow().getDecorView()).contains("客厅灯"));
    }

    private static void longPress(AbsListView grid, String text) {
        Phone.layOutAll(grid);
        View item = HomeScreenJobsTest.rowWith(grid, text);
        grid.getOnItemLongClickListener().onItemLongClick(grid, item, grid.getPositionForView(item), 0);
        Phone.idle();
    }

    /** The home title opens the gateway list; edit -> the gateway's rename icon -> a new name the cloud keeps. */
    @Test
    public void gatewayRenamedFromTheList() throws Exception {
        final String user = HomeScreenJobsTest.logInWithGateway(phone);
        Activity list = phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.device_textview));
        assertTrue(phone.describe(), list instanceof CommonActivity);
        final ListView gateways = ((PullToRefreshListView) phone.find(R.id.listview_task)).getRefreshableView();
        phone.waitUntil("the gateway listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(gateways);
                return gateways.getChildCount() > 0;
            }
        });
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_edit));
        Phone.layOut(gateways);
        phone.tap(gateways.getChildAt(0).findViewById(R.id.edit_image));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("Upstairs hub");
        phone.tap(rename.findViewById(R.id.btn_rename));
        phone.waitUntil("the name kept by the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.modify_name_sucess));
            }
        });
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
        assertEquals("Upstairs hub", listed.get().get(0).getGatewayName());
    }

    /** From the main screen: the Devices tab, once its grid lists the gateway's device of the name; returns the grid. */
    static AbsListView deviceTab(Phone phone, final String name) throws InterruptedException {
        phone.tap(R.id.tab_device);
        final AbsListView grid = phone.find(R.id.gridview);
        phone.waitUntil(name + " listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOutAll(grid);
                return Phone.texts(grid).contains(name);
            }
        });
        return grid;
    }

    /** Taps the item of a list or grid that shows the text. */
    static Activity tapItemWith(Phone phone, AbsListView list, String text) {
        Phone.layOut(list);
        View item = HomeScreenJobsTest.rowWith(list, text);
        list.performItemClick(item, list.getPositionForView(item), 0);
        return phone.follow();
    }

    private Activity tapItemWith(AbsListView list, String text) {
        return tapItemWith(phone, list, text);
    }
}
