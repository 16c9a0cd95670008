package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.SelectSceneDeviceActivity;
import com.allevel.smartdevicecontrol.activity.device.scenepanel.ScenePanelSceneSelectActivity;
import com.allevel.smartdevicecontrol.fragment.AddSenceFragment;
import com.allevel.smartdevicecontrol.fragment.SelectSencePicFragment;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.task.CheckGateWayUpdate;



import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * More gateway jobs, against the stand-in gateway and cloud, through the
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
     * A scene made on the Scenes tab; a scene panel added and named; its page -> key setting
     * -> key 1 -> add scene lists the scene; ticked and confirmed, the key's task is taken and the
     * screen closes.
     */
    @Test
    public void scenePanelKeyIsBoundToAScene() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        phone.tap(R.id.tab_scene);
        addScene("Night");
        phone.tap(R.id.tab_home);
        StandIns.gateway.pressPair(0x0004, 0x0006, 2);
        HomeScreenJobsTest.openDeviceKind(phone, 7);
        phone.tap(R.id.add_panel_next_bt);
        HomeScreenJobsTest.nameAndSave(phone, "Night keys");
        DevicePageJobsTest.openOtherDevice(phone, "Night keys");
        phone.tap(R.id.scenepanel_key_setting);
        phone.tap(((View) phone.find(R.id.scene_panel_key_setting_ll)).findViewWithTag(1));
        final Activity select = phone.tap(R.id.scenepanel_add_scene);
        assertTrue(phone.describe(), select instanceof ScenePanelSceneSelectActivity);
        final RecyclerView scenes = phone.find(R.id.recycler_view);
        phone.waitUntil("the scene offered", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(scenes);
                return Phone.texts(scenes).contains("Night");
            }
        });
        phone.tap(HomeScreenJobsTest.rowWith(scenes, "Night").findViewById(R.id.relative_selected));
        phone.tap(R.id.btn_confirm);
        phone.waitUntil("the key's task taken", new Phone.Condition() {
            @Override
            public boolean holds() {
                return select.isFinishing();
            }
        });
    }

    /**
     * The gateway is upgraded to 2.9, then to 2.10; after each the app's gateway update check (as
     * at login) reads the version the gateway reports, and 2.10 ranks above 2.9.
     */
    @Test
    public void gatewayVersionTenRanksAboveNine() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        try {
            float nine = versionReadAfterUpgradeTo(0x0209);
            float ten = versionReadAfterUpgradeTo(0x020A);
            assertTrue(nine + " then " + ten, ten > nine);
        } finally {
            BaseApplication.getSerial().upgradeGaOrZigbee(6, 100);   // the stand-in's own version again
        }
    }

    /** The gateway upgraded to the version, as the upgrade screen asks it; the version the update check then keeps. */
    private float versionReadAfterUpgradeTo(final int version) throws InterruptedException {
        final int[] reported = {-1};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported[0] = intent.getIntExtra("version", -1);
            }
        }, new IntentFilter("com.zontck.smartdevicecontrol.get.gateway.version"));
        BaseApplication.getSerial().upgradeGaOrZigbee(6, version);
        new CheckGateWayUpdate().checkUpdate();
        phone.waitUntil("the gateway reporting " + Integer.toHexString(version), new Phone.Condition() {
            @Override
            public boolean holds() {
                return reported[0] == version;
            }
        });
        return BaseApplication.currentGaVersion;
    }

    /** On the Scenes tab: "+", a name, a picture, the gateway's living-room light; saved (as SceneJobsTest does). */
    private void addScene(String name) throws InterruptedException {
        final Activity add = phone.tapForResult(HomeScreenJobsTest.actionBarView(phone, R.id.btn_actionbar_add));
        AddSenceFragment form = (AddSenceFragment) SceneJobsTest.fragmentIn(add, R.id.container);
        phone.type(R.id.edittext_sencename, name);
        Activity picker = phone.tapForResult(R.id.sence_pic_layout);
        GridView grid = phone.find(R.id.gridview);
        SceneJobsTest.layOut(picker);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        phone.back();
        form.onActivityResult(SelectSencePicFragment.SELECT_PIC_CODE, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        Map<Integer, Device> picked = new HashMap<Integer, Device>();
        picked.put(0, SceneJobsTest.gatewayLight());
        form.onActivityResult(102, 1021, new Intent().putExtra(SelectSceneDeviceActivity.DEVICEMAP, (Serializable) picked));
        add.findViewById(R.id.btn_submit).performClick();
        phone.waitUntil("the scene saved", new Phone.Condition() {
            @Override
            public boolean holds() {
                return add.isFinishing();
            }
        });
        phone.back();
    }
}
