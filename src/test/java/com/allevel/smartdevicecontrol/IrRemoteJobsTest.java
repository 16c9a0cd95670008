package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.allevel.smartdevicecontrol.activity.AddRemoteControlActivity;
import com.allevel.smartdevicecontrol.activity.AirConditionActivity;
import com.allevel.smartdevicecontrol.activity.AirConditionSmartModeSetting;
import com.allevel.smartdevicecontrol.activity.AllRemoteControlSettingActivity;
import com.allevel.smartdevicecontrol.activity.ChinaSTBBrandActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.CustomRemoteControlActivity1;
import com.allevel.smartdevicecontrol.activity.CustomRemoteControlActivity2;
import com.allevel.smartdevicecontrol.activity.CustomRemoteControlActivity3;
import com.allevel.smartdevicecontrol.activity.CustomRemoteControlDetailActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlListActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlTimingTaskActivity;
import com.allevel.smartdevicecontrol.activity.STBBDetailActivity;
import com.allevel.smartdevicecontrol.activity.SelectDeviceTypeActivity;
import com.allevel.smartdevicecontrol.activity.TVRemoteControlActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import gateway.IrHubStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.List;

/**
 * IR remote jobs on a hub: add a TV remote from the code library (brand, try keys, "does it
 * work?"); list the hub's remotes, open one and use it, rename it; delete a remote; turn a timed
 * task of the hub lamp off; create a custom remote and learn its first key.
 */
@RunWith(RobolectricTestRunner.class)
public class IrRemoteJobsTest {

    private static final String PASSWORD = "home2026";
    private static final int TV = 0x03;

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** From the Devices tab's hub in Den: TV, a brand from the code library, three tried keys, "does it work?" OK: the hub stores the remote, the list opens and the cloud puts it in Den. */
    @Test
    public void addTvRemoteFromCodeLibrary() throws Exception {
        String user = hubInDenFromDevicesTab();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(Constants.IR_SNCODE);
        addTvFromCodeLibrary(hub);
        IrHubStandIn.IrDevice tv = hub.devices.get(hub.devices.size() - 1);
        assertEquals(TV, tv.type);
        assertTrue("not a TV code set of the catalog: " + tv.kind, tv.kind / 1000 == 2);
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Den", tv.name);
    }

    /** On the open hub's panel: a TV picked by brand, three keys tried and OK'd; ends on the hub's remote list. */
    private void addTvFromCodeLibrary(final IrHubStandIn.Hub hub) throws Exception {
        assertTrue(phone.describe(), phone.tap(R.id.add_remote) instanceof AddRemoteControlActivity);
        GridView types = phone.find(R.id.gridview);
        types.performItemClick(types.getChildAt(1), 1, 1);   // TV
        assertTrue(phone.describe(), phone.follow() instanceof SelectDeviceTypeActivity);
        final ListView brands = phone.find(R.id.citys_list);
        phone.waitUntil("the TV brands", new Phone.Condition() {
            @Override
            public boolean holds() {
                return brands.getAdapter() != null && brands.getAdapter().getCount() > 0;
            }
        });
        brands.performItemClick(null, 0, 0);
        phone.waitForScreen(TVRemoteControlActivity.class);
        Phone.idle();
        phone.waitUntil("the TV's code set", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "遥控器数据下载成功".equals(Phone.lastToast());
            }
        });
        final int sent = hub.transmitted.size();
        // the first press is the "other" key, which has no IR key of its own: nothing goes out for it
        phone.tap(R.id.btn_other);
        for (int i = 0; i < 3; i++) {
            phone.tap(R.id.btn_switch_tv);
        }
        hubHas("the three tried keys", new Phone.Condition() {
            @Override
            public boolean holds() {
                return hub.transmitted.size() == sent + 3;
            }
        });
        Thread.sleep(500);
        assertEquals("keys sent", sent + 3, hub.transmitted.size());
        Dialog works = ShadowDialog.getLatestDialog();
        assertTrue(phone.describe(), works.isShowing());
        works.findViewById(R.id.btn_ok).performClick();
        phone.waitForScreen(RemoteControlListActivity.class);
    }

    /** A fan, an air-purifier and a photo-camera remote are picked by brand, tried and added to the hub. */
    @Test
    public void addFanPurifierAndCameraRemotes() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = IrHubJobsTest.newHubSn();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        // tile of the add screen, hub type, key tried, catalog type
        int[][] kinds = {{3, 0x05, R.id.btn_switch, 8}, {7, 0x30, R.id.btn_switch, 11}, {9, 0x10, R.id.btn_takephoto, 9}};
        for (final int[] kind : kinds) {
            IrHubJobsTest.openHub(phone, sn);
            addByBrand(phone, hub, kind[0], kind[2]);
            hubHas("the remote of tile " + kind[0], new Phone.Condition() {
                @Override
                public boolean holds() {
                    IrHubStandIn.IrDevice last = hub.devices.get(hub.devices.size() - 1);
                    return last.type == kind[1] && last.kind / 1000 == kind[3];
                }
            });
            phone.current().finish();
        }
    }

    /**
     * On the open hub's panel: the add screen's tile, the first brand, its key tried until three went out, OK;
     * returns the remote's screen.
     */
    static Activity addByBrand(final Phone phone, final IrHubStandIn.Hub hub, int tile, final int key) throws Exception {
        phone.tap(R.id.add_remote);
        GridView types = phone.find(R.id.gridview);
        types.performItemClick(types.getChildAt(tile), tile, tile);
        assertTrue(phone.describe(), phone.follow() instanceof SelectDeviceTypeActivity);
        final ListView brands = phone.find(R.id.citys_list);
        phone.waitUntil("the brands of tile " + tile, new Phone.Condition() {
            @Override
            public boolean holds() {
                return brands.getAdapter() != null && brands.getAdapter().getCount() > 0;
            }
        });
        brands.performItemClick(null, 0, 0);
        Activity remote = phone.follow();
        final int sent = hub.transmitted.size();
        phone.waitUntil("three tried keys", new Phone.Condition() {
            @Override
            public boolean holds() {
                phone.tap(key);
                return hub.transmitted.size() >= sent + 3;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return remote;
    }

    /** The panel counts the hub's remote, the list opens it, its power key goes out, and its settings rename it on the hub. */
    @Test
    public void listUseAndRenameRemote() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = IrHubJobsTest.newHubSn();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        final IrHubStandIn.IrDevice tv = remote(hub, TV, 2021, "Den TV");
        IrHubJobsTest.openHub(phone, sn);
        final TextView count = phone.find(R.id.num_txt);
        phone.waitUntil("one remote counted", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "1".equals(count.getText().toString());
            }
        });

        phone.tap(R.id.list_remote);
        GridView remotes = phone.find(R.id.gridview);
        assertEquals(1, remotes.getAdapter().getCount());
        remotes.performItemClick(remotes.getChildAt(0), 0, 0);
        assertTrue(phone.describe(), phone.follow() instanceof TVRemoteControlActivity);
        phone.waitUntil("the TV's code set", new Phone.Condition() {
            @Override
            public boolean holds() {
                phone.tap(R.id.btn_switch_tv);
                return !hub.transmitted.isEmpty();
            }
        });
        assertTrue(hub.transmitted.get(0), hub.transmitted.get(0).matches("#[0-9a-fA-F]+#[0-9a-fA-F]+#"));

        actionBarSettings();
        assertTrue(phone.describe(), phone.current() instanceof AllRemoteControlSettingActivity);
        phone.type(R.id.edittext_devicename, "Lounge TV");
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the rename confirmed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        assertEquals("Lounge TV", tv.name);
    }

    /** The AC's no-disturb toggle turns smart mode on at the hub, and its settings store the set-point and both bounds with their codes. */
    @Test
    public void airConditionerSmartModeStoredOnHub() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = IrHubJobsTest.newHubSn();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        final IrHubStandIn.IrDevice ac = remote(hub, 0x02, 5011, "Bedroom AC");
        IrHubJobsTest.openHub(phone, sn);
        phone.tap(R.id.list_remote);
        GridView remotes = phone.find(R.id.gridview);
        remotes.performItemClick(remotes.getChildAt(0), 0, 0);
        assertTrue(phone.describe(), phone.follow() instanceof AirConditionActivity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        phone.tap(R.id.toggleButton_no_distubr);
        assertTrue(phone.describe(), phone.current() instanceof AirConditionSmartModeSetting);
        hubHas("smart mode on", new Phone.Condition() {
            @Override
            public boolean holds() {
                return hub.smartState == 1;
            }
        });
        phone.tap(R.id.btn_submit);
        hubHas("the smart-mode setting", new Phone.Condition() {
            @Override
            public boolean holds() {
                return hub.smartTemp > 0 && hub.smartHighCode.startsWith("#") && hub.smartLowCode.startsWith("#")
                        && java.util.Arrays.equals(ac.irid, hub.smartIrid);
            }
        });
    }

    /** With the AC off, the no-disturb toggle sends the AC no code and leaves it off: the power key then turns it on. */
    @Test
    public void airConditionerNoDisturbLeavesAcOff() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = IrHubJobsTest.newHubSn();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        remote(hub, 0x02, 5011, "Bedroom AC");
        DataStoreUtil.i().putString("AC_STATE", "");   // no AC state saved on the phone: the AC is off
        IrHubJobsTest.openHub(phone, sn);
        phone.tap(R.id.list_remote);
        GridView remotes = phone.find(R.id.gridview);
        remotes.performItemClick(remotes.getChildAt(0), 0, 0);
        assertTrue(phone.describe(), phone.follow() instanceof AirConditionActivity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final int sent = hub.transmitted.size();
        assertTrue(phone.describe(), phone.tapForResult(R.id.toggleButton_no_distubr) instanceof AirConditionSmartModeSetting);
        hubHas("smart mode on", new Phone.Condition() {
            @Override
            public boolean holds() {
                return hub.smartState == 1;
            }
        });
        phone.back();
        assertEquals(View.INVISIBLE, phone.find(R.id.text_temperature).getVisibility());
        phone.tap(R.id.btn_switch);
        hubHas("the power key", new Phone.Condition() {
            @Override
            public boolean holds() {
                return hub.transmitted.size() > sent;
            }
        });
        Thread.sleep(500);
        assertEquals("codes sent: " + hub.transmitted.subList(sent, hub.transmitted.size()), sent + 1, hub.transmitted.size());
        // the key code's first byte is the power state, 00 on
        assertTrue(hub.transmitted.get(sent), hub.transmitted.get(sent).split("#")[2].startsWith("00"));
    }

    /** The hub panel opened while an IR device is added: a connectivity change stops its Wi-Fi watchdog, so Wi-Fi settings do not open. */
    @Test
    public void hubPanelWatchdogStopsOnConnectivityChange() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        openHubPanelWhileAdding();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper(Constants.MAX_WIFI_CONNECT_TIME + 5, TimeUnit.SECONDS);
        Intent started = shadowOf(app).peekNextStartedActivity();
        assertTrue("started " + started, started == null || !Settings.ACTION_WIFI_SETTINGS.equals(started.getAction()));
        assertTrue(phone.describe(), phone.follow() instanceof RemoteControlActivity);
    }

    /** The hub panel opened while an IR device is added and left at once: Wi-Fi settings do not open later. */
    @Test
    public void hubPanelWatchdogEndsWhenPanelLeft() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        openHubPanelWhileAdding();
        phone.closeAll();
        ShadowLooper.idleMainLooper(Constants.MAX_WIFI_CONNECT_TIME + 5, TimeUnit.SECONDS);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue("started " + started, started == null || !Settings.ACTION_WIFI_SETTINGS.equals(started.getAction()));
    }

    /** Opens a new hub's panel with the add flag, which starts its Wi-Fi watchdog. */
    private void openHubPanelWhileAdding() {
        String sn = IrHubJobsTest.newHubSn();
        StandIns.gateway.irHub.hub(sn);
        Device device = new Device();
        device.setDeviceName("Hall IR hub");
        device.setDeviceSnid(sn);
        Bundle bundle = new Bundle();
        bundle.putString("irsn", sn);
        bundle.putSerializable("BUNDLE_MODEL", device);
        bundle.putBoolean(Constants.IS_ADD_IRDEVICE, true);
        Util.openActivity(phone.current(), RemoteControlActivity.class, bundle);
        assertTrue(phone.describe(), phone.follow() instanceof RemoteControlActivity);
    }

    /** A TV box, set-top box, DVD, projector, sound system, fan, air purifier and photo camera, each opened as the device lists open it, send a key through the hub. */
    @Test
    public void otherRemotesSendTheirKeys() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = IrHubJobsTest.newHubSn();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        IrHubJobsTest.openHub(phone, sn);
        int[][] remotes = {{0x04, 3011, R.id.btn_home}, {0x08, 1011, R.id.btn_menu}, {0x20, 4011, R.id.btn_menu},
                {0x07, 6011, R.id.btn_menu}, {0x06, 7011, R.id.btn_menu}, {0x05, 8011, R.id.btn_switch},
                {0x30, 11011, R.id.btn_switch}, {0x10, 9011, R.id.btn_takephoto}};
        for (int[] r : remotes) {
            IrHubStandIn.IrDevice stored = remote(hub, r[0], r[1], "Remote " + r[1]);
            Device device = new Device();
            device.setDeviceName(stored.name);
            device.setIrType(r[0]);
            device.setIrid(stored.irid);
            device.setRemoteId(r[1]);
            device.setDeviceSnid(sn);
            Util.toRemoteControl(device, phone.current());
            phone.follow();
            final int sent = hub.transmitted.size();
            final int key = r[2];
            phone.waitUntil("a key of remote " + r[1] + " sent", new Phone.Condition() {
                @Override
                public boolean holds() {
                    phone.tap(key);
                    return hub.transmitted.size() > sent;
                }
            });
        }
    }

    /**
     * From the Devices tab's hub in Den: an AC added from the code library lands in Den; with a
     * second hub, whose first remote has the AC's uid, in the default room, "modify" in the AC's
     * settings tries its code set again and, confirmed, stores it on the hub as a new remote, which
     * the cloud puts in Den too.
     */
    @Test
    public void airConditionerRematched() throws Exception {
        String user = hubInDenFromDevicesTab();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(Constants.IR_SNCODE);
        phone.tap(R.id.add_remote);
        GridView types = phone.find(R.id.gridview);
        types.performItemClick(types.getChildAt(0), 0, 0);   // AC
        phone.follow();
        final ListView brands = phone.find(R.id.citys_list);
        phone.waitUntil("the AC brands", new Phone.Condition() {
            @Override
            public boolean holds() {
                return brands.getAdapter() != null && brands.getAdapter().getCount() > 0;
            }
        });
        brands.performItemClick(null, 0, 0);
        phone.follow();
        final IrHubStandIn.IrDevice ac = confirmThreeKeys(hub, 0, "the AC");
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Den", ac.name);
        hubWithFirstRemote(phone, user, "Hall TV");
        final GridView remotes = phone.find(R.id.gridview);
        phone.waitUntil("the AC listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOutAll(remotes);
                return Phone.texts(remotes).contains(ac.name);
            }
        });
        View row = HomeScreenJobsTest.rowWith(remotes, ac.name);
        remotes.performItemClick(row, remotes.getPositionForView(row), 0);
        assertTrue(phone.describe(), phone.follow() instanceof AirConditionActivity);
        actionBarSettings();
        phone.tap(R.id.layout_modify);
        assertTrue(phone.describe(), phone.current() instanceof AirConditionActivity);
        IrHubStandIn.IrDevice again = confirmThreeKeys(hub, ac.kind, "the re-matched AC");
        assertTrue(again != ac);
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Den", again.name);
    }

    /** On a remote in add mode: presses power until three keys went out, confirms "does it work?" and waits for the list; returns the AC the hub stored (of that code set, if not 0). */
    private IrHubStandIn.IrDevice confirmThreeKeys(final IrHubStandIn.Hub hub, final int kind, String what) throws InterruptedException {
        final int sent = hub.transmitted.size();
        final int stored = hub.devices.size();
        phone.waitUntil("three tried keys", new Phone.Condition() {
            @Override
            public boolean holds() {
                phone.tap(R.id.btn_switch);
                return hub.transmitted.size() >= sent + 3;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        hubHas(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                IrHubStandIn.IrDevice last = hub.devices.get(hub.devices.size() - 1);
                return hub.devices.size() > stored && last.type == 0x02 && (kind == 0 || last.kind == kind);
            }
        });
        phone.waitForScreen(RemoteControlListActivity.class);
        return hub.devices.get(hub.devices.size() - 1);
    }

    /**
     * With two hubs whose first remotes share a uid: a long press on one hub's remote and
     * OK removes it from the hub; the app says so once the hub confirms, and the cloud drops it and
     * keeps the other hub's.
     */
    @Test
    public void deleteRemote() throws Exception {
        final String user = phone.registerAndLogIn(PASSWORD);
        String sn = hubWithFirstRemote(phone, user, "Old TV");
        hubWithFirstRemote(phone, user, "Hall TV");
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        final IrHubStandIn.IrDevice tv = hub.find(new byte[]{0, 2, 1});
        IrHubJobsTest.openHub(phone, sn);
        phone.tap(R.id.list_remote);
        deleteTheListedRemote();
        assertTrue(!hub.devices.contains(tv));
        phone.waitUntil("only the other hub's remote in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                List<String> names = RoomJobsTest.devicesInRoom(user, "Default room");
                return !names.contains("Old TV") && names.contains("Hall TV");
            }
        });
    }

    /**
     * For a remote the phone has not stored yet: a TV added to a hub from the code
     * library, whose uid another hub's first remote shares, is long pressed and deleted before the
     * home list reloads; the cloud drops it and keeps the other hub's.
     */
    @Test
    public void deleteRemoteNotStoredYet() throws Exception {
        final String user = phone.registerAndLogIn(PASSWORD);
        final String sn = IrHubJobsTest.newHubSn();
        GatewayAccountJobsTest.cloud(phone, new GatewayAccountJobsTest.Call() {
            @Override
            public void send(AsyncHttpResponseHandler answer) {
                HttpClient.userDeviceBinding(user, sn, sn, "R", answer);
            }
        });
        hubWithFirstRemote(phone, user, "Hall TV");
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        IrHubJobsTest.openHub(phone, sn);
        addTvFromCodeLibrary(hub);
        final IrHubStandIn.IrDevice tv = hub.find(new byte[]{0, 2, 1});
        assertNotNull(tv);
        phone.waitUntil("the cloud's remotes of both hubs on the phone", new Phone.Condition() {
            @Override
            public boolean holds() {
                for (Device device : BaseApplication.mRCList) {
                    if (sn.equals(device.getDeviceSnid())) {
                        return true;
                    }
                }
                return false;
            }
        });
        deleteTheListedRemote();
        phone.waitUntil("the other hub's remote kept in the cloud, this one dropped", new Phone.Condition() {
            @Override
            public boolean holds() {
                List<String> names = RoomJobsTest.devicesInRoom(user, "Default room");
                return !names.contains(tv.name) && names.contains("Hall TV");
            }
        });
    }

    /** On the hub's remote list of one remote: long press, OK, the hub's "Deleted". */
    private void deleteTheListedRemote() throws Exception {
        final GridView remotes = phone.find(R.id.gridview);
        phone.waitUntil("the remote listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return remotes.getAdapter().getCount() == 1;
            }
        });
        AdapterView.OnItemLongClickListener longPress = remotes.getOnItemLongClickListener();
        longPress.onItemLongClick(remotes, remotes.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        final String deleted = IrHubJobsTest.text(R.string.warning_delete_sucess);
        phone.waitUntil("the hub's confirmation", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(deleted);
            }
        });
    }

    /** The hub lamp's timed tasks are listed; one is turned off and stays off after the list refreshes; another is deleted. */
    @Test
    public void lampTaskTurnedOffStaysOff() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = IrHubJobsTest.newHubSn();
        IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        final IrHubStandIn.IrTask task = lampTask(hub, 1, "Night light");
        IrHubStandIn.IrTask morning = lampTask(hub, 2, "Morning light");
        IrHubJobsTest.openHub(phone, sn);
        IrHubJobsTest.openSettings(phone);
        final RemoteControlTimingTaskActivity tasks = (RemoteControlTimingTaskActivity) phone.tap(R.id.layout_task);
        final ListView list = phone.find(R.id.listview_device_task);
        phone.waitUntil("the task listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.texts(list).contains("Night light");
            }
        });
        Phone.layOut(list);
        ToggleButton toggle = (ToggleButton) rowOf(list, "Night light").findViewById(R.id.toggleButton);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        hubHas("the task off", new Phone.Condition() {
            @Override
            public boolean holds() {
                return task.state == 0;
            }
        });
        tasks.onRefresh();
        Thread.sleep(500);
        // the reply is shown on the next frames
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(500);
        assertEquals("the refresh turned the task on again", 0, task.state);
        assertEquals("the refresh turned the other task off", 1, morning.state);

        // swiped open, the row's delete button removes the task from the hub
        Phone.layOut(list);
        ViewGroup row = (ViewGroup) rowOf(list, "Morning light");
        ViewGroup menu = (ViewGroup) row.getChildAt(row.getChildCount() - 1);
        assertTrue("no delete button", menu.getChildAt(0).performClick());
        final IrHubStandIn.Hub stored = hub;
        hubHas("the task deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !stored.tasks.containsKey(2) && stored.tasks.containsKey(1);
            }
        });
    }

    /** The shown row that holds the text. */
    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Phone.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + Phone.texts(list));
    }

    private static IrHubStandIn.IrTask lampTask(IrHubStandIn.Hub hub, int id, String name) {
        IrHubStandIn.IrTask task = new IrHubStandIn.IrTask();
        task.id = id;
        task.name = name;
        task.irid = new byte[]{0x0E, 0x00, 0x01};
        task.timer = new byte[]{30, 22, 0, 0x7F};
        hub.tasks.put(task.id, task);
        return task;
    }

    /** A lamp task is added from the task list: name, days, lamp on; the hub stores it and the form closes. */
    @Test
    public void lampTaskAdded() throws Exception {
        addLampTask("Wake up", "Wake up");
    }

    /** A task with a name longer than the hub's 32-byte field: the hub keeps what fits, and the fields after the name stay in place. */
    @Test
    public void lampTaskWithLongNameAdded() throws Exception {
        addLampTask("卧室床头灯晚上十点自动关闭然后早上七点打开", "卧室床头灯晚上十点自动关闭然后早");
    }

    private void addLampTask(String typed, final String stored) throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = IrHubJobsTest.newHubSn();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        IrHubJobsTest.openHub(phone, sn);
        IrHubJobsTest.openSettings(phone);
        phone.tap(R.id.layout_task);
        phone.tap(R.id.btn_submit);
        assertTrue(phone.describe(), phone.current() instanceof CommonActivity);
        phone.type(R.id.edittext_taskname, typed);
        phone.tap(R.id.layout_taskweek);
        phone.tap(R.id.toggleButton2);
        phone.tap(R.id.toggleButton);
        phone.tap(R.id.btn_submit);
        hubHas("the new task", new Phone.Condition() {
            @Override
            public boolean holds() {
                for (IrHubStandIn.IrTask task : hub.tasks.values()) {
                    if (stored.equals(task.name) && task.irid[0] == 0x0E && task.timer[3] != 0) {
                        return true;
                    }
                }
                return false;
            }
        });
        phone.waitUntil("the form closed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
    }

    /** A task opened from the hub's list is changed; the hub keeps the change under that task. */
    @Test
    public void lampTaskEdited() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String sn = IrHubJobsTest.newHubSn();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(sn);
        lampTask(hub, 1, "Night light");
        IrHubJobsTest.openHub(phone, sn);
        IrHubJobsTest.openSettings(phone);
        phone.tap(R.id.layout_task);
        final ListView list = phone.find(R.id.listview_device_task);
        phone.waitUntil("the task listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.texts(list).contains("Night light");
            }
        });
        Phone.layOut(list);
        View row = rowOf(list, "Night light");
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        assertTrue(phone.describe(), phone.follow() instanceof CommonActivity);
        phone.type(R.id.edittext_taskname, "Late light");
        phone.tap(R.id.layout_taskweek);
        phone.tap(R.id.toggleButton3);
        phone.tap(R.id.btn_submit);
        hubHas("the task renamed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return hub.tasks.get(1) != null && "Late light".equals(hub.tasks.get(1).name);
            }
        });
    }

    /** From the Devices tab's hub in Den: a custom remote is named and stored on the hub and in Den, a key is learned, shown and sent, and one more key is learned. */
    @Test
    public void customRemoteLearnsAndSendsKey() throws Exception {
        String user = hubInDenFromDevicesTab();
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(Constants.IR_SNCODE);
        final int sent = hub.transmitted.size();
        phone.tap(R.id.add_remote);
        GridView types = phone.find(R.id.gridview);
        int last = types.getAdapter().getCount() - 1;
        types.performItemClick(types.getChildAt(last), last, last);
        assertTrue(phone.describe(), phone.follow() instanceof CustomRemoteControlActivity1);
        phone.type(R.id.et_name, "Fan");
        phone.tap(R.id.btn_submit);
        phone.waitForScreen(CustomRemoteControlActivity2.class);
        assertEquals("Fan", hub.devices.get(hub.devices.size() - 1).name);
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Den", "Fan");
        phone.tap(R.id.add_custom_key);
        assertTrue(phone.describe(), phone.current() instanceof CustomRemoteControlActivity3);
        phone.type(R.id.et_name, "On");
        phone.tap(R.id.btn_submit);
        phone.waitForScreen(CustomRemoteControlDetailActivity.class);
        final GridView keys = phone.find(R.id.keyboard_gridview);
        phone.waitUntil("the learned key shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.texts(keys).contains("On");
            }
        });
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        hubHas("the learned key sent", new Phone.Condition() {
            @Override
            public boolean holds() {
                return hub.transmitted.size() > sent && hub.transmitted.get(hub.transmitted.size() - 1).endsWith(":1");
            }
        });

        // the "+" tile learns one more key
        int add = keys.getAdapter().getCount() - 1;
        keys.performItemClick(keys.getChildAt(add), add, add);
        assertTrue(phone.describe(), phone.follow() instanceof CustomRemoteControlActivity3);
        phone.type(R.id.et_name, "Off");
        phone.tap(R.id.btn_submit);
        phone.waitForScreen(CustomRemoteControlDetailActivity.class);
        final GridView moreKeys = phone.find(R.id.keyboard_gridview);
        phone.waitUntil("both learned keys shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.texts(moreKeys).containsAll(java.util.Arrays.asList("On", "Off"));
            }
        });
    }

    /**
     * From the home row of a hub in Den: in China the set-top-box tile finds the phone's
     * place and lists its TV operators; a cable operator's box, then an IPTV operator's box of a
     * brand, is tried and added; the cloud puts both in Den.
     */
    @Test
    public void addSetTopBoxOfChineseOperator() throws Exception {
        System.setProperty("location.country", "中国");
        System.setProperty("location.province", "北京市");
        System.setProperty("location.city", "北京市");
        System.setProperty("location.district", "朝阳区");
        try {
            String user = IrHubJobsTest.hubInRoom(phone, "Den");
            BaseApplication.loginInfo.setCountry("中国");
            final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(Constants.IR_SNCODE);
            final int[] kinds = {1011, 1012};
            for (int operator = 0; operator < 2; operator++) {
                phone.tapForResult(HomeScreenJobsTest.homeRow(phone, RoomJobsTest.devicesInRoom(user, "Den").get(0)));
                IrHubJobsTest.waitForTemperature(phone);
                phone.tap(R.id.add_remote);
                GridView types = phone.find(R.id.gridview);
                types.performItemClick(types.getChildAt(6), 6, 6);   // set-top box
                assertTrue(phone.describe(), phone.follow() instanceof ChinaSTBBrandActivity);
                final ListView operators = phone.find(R.id.list_operator);
                phone.waitUntil("the operators of the place", new Phone.Condition() {
                    @Override
                    public boolean holds() {
                        return Phone.texts(operators).contains("歌华有线");
                    }
                });
                operators.performItemClick(operators.getChildAt(operator), operator, operator);
                if (operator == 1) {
                    phone.follow();
                    final ListView boxes = phone.find(R.id.list_iptv);
                    phone.waitUntil("the IPTV brands", new Phone.Condition() {
                        @Override
                        public boolean holds() {
                            return boxes.getAdapter() != null && boxes.getAdapter().getCount() > 0;
                        }
                    });
                    boxes.performItemClick(null, 0, 0);
                }
                phone.waitForScreen(STBBDetailActivity.class);
                Phone.idle();
                final int sent = hub.transmitted.size();
                for (int i = 0; i < 3; i++) {
                    phone.tap(R.id.btn_switch);
                }
                hubHas("the three tried keys", new Phone.Condition() {
                    @Override
                    public boolean holds() {
                        return hub.transmitted.size() == sent + 3;
                    }
                });
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
                final int kind = kinds[operator];
                hubHas("the set-top box", new Phone.Condition() {
                    @Override
                    public boolean holds() {
                        IrHubStandIn.IrDevice last = hub.devices.get(hub.devices.size() - 1);
                        return last.type == 0x08 && last.kind == kind;
                    }
                });
                RoomJobsTest.waitForDeviceInRoom(phone, user, "Den", hub.devices.get(hub.devices.size() - 1).name);
                phone.waitForScreen(RemoteControlListActivity.class).finish();
                phone.back();
            }
        } finally {
            for (String key : new String[]{"country", "province", "city", "district"}) {
                System.clearProperty("location." + key);
            }
        }
    }

    private static IrHubStandIn.IrDevice remote(IrHubStandIn.Hub hub, int type, int rid, String name) {
        IrHubStandIn.IrDevice remote = new IrHubStandIn.IrDevice();
        remote.type = type;
        remote.kind = rid;
        remote.name = name;
        remote.irid = new byte[]{0x00, 0x02, (byte) (0x40 + hub.devices.size())};
        hub.devices.add(remote);
        return remote;
    }

    /**
     * A new hub of the account with a TV as its first remote (0,2,1: each hub numbers its remotes
     * from the same ids), stored in the cloud as the remote screens store it and on the phone, after
     * the records it holds, as home loads it, in the default room; returns the hub's sn.
     */
    static String hubWithFirstRemote(final Phone phone, final String user, final String name) throws Exception {
        final String sn = IrHubJobsTest.newHubSn();
        remote(StandIns.gateway.irHub.hub(sn), TV, 2011, name).irid = new byte[]{0, 2, 1};
        GatewayAccountJobsTest.cloud(phone, new GatewayAccountJobsTest.Call() {
            @Override
            public void send(AsyncHttpResponseHandler answer) {
                HttpClient.userDeviceBinding(user, sn, sn, "R", answer);
            }
        });
        GatewayAccountJobsTest.cloud(phone, new GatewayAccountJobsTest.Call() {
            @Override
            public void send(AsyncHttpResponseHandler answer) {
                HttpClient.addRemoteControl(sn, name, String.valueOf(TV), "0,2,1", "2011", answer);
            }
        });
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Default room", name);
        return sn;
    }

    /** A hub set up in a new room Den, opened from its tile on the Devices tab; returns the account. */
    private String hubInDenFromDevicesTab() throws Exception {
        String user = IrHubJobsTest.hubInRoom(phone, "Den");
        IrHubJobsTest.openHubTile(phone, RoomJobsTest.devicesInRoom(user, "Den").get(0));
        return user;
    }

    /** Taps the settings button the current screen's action bar holds. */
    private void actionBarSettings() {
        View button = ((AppCompatActivity) phone.current()).getSupportActionBar().getCustomView()
                .findViewById(R.id.btn_actionbar_setting);
        assertNotNull(button);
        button.performClick();
        phone.follow();
    }

    private void hubHas(String what, Phone.Condition condition) throws InterruptedException {
        phone.waitUntil("the hub to hold " + what, condition);
    }
}
