package com.allevel.smartdevicecontrol;

import static com.allevel.smartdevicecontrol.SceneJobsTest.tapBar;
import static com.allevel.smartdevicecontrol.SceneJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.DeviceTaskInfoActivity;
import com.allevel.smartdevicecontrol.activity.linkage.AddLinkageActivity;
import com.allevel.smartdevicecontrol.activity.linkage.EditLinkActionActivity;
import com.allevel.smartdevicecontrol.activity.linkage.LinkageDelaySetActivity;
import com.allevel.smartdevicecontrol.activity.linkage.LinkageTaskInfoListActivity;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.json.linkage.JsonParse;
import com.allevel.smartdevicecontrol.model.linkage.IRDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.param.linkage.LinkageDeviceParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSceneParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageSourceParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageTaskParam;
import com.allevel.smartdevicecontrol.param.linkage.LinkageTaskParamJsonUtil;
import com.allevel.smartdevicecontrol.param.linkage.ParamBuilderUtil;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;
import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Linkages against the stand-in gateway and cloud, from the Scenes tab's linkage side. */
@RunWith(RobolectricTestRunner.class)
public class LinkageJobsTest {

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * The linkage tab's "+" asks for the gateway manager password; a wrong
     * one is refused, the gateway's one opens the new-linkage screen.
     */
    @Test
    public void managerPasswordOpensNewLinkage() throws Exception {
        SceneJobsTest.loggedInWithGateway(phone);
        phone.tap(R.id.tab_scene);
        tapBar(phone, R.id.area_textview);
        tapBar(phone, R.id.btn_actionbar_add);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(phone.describe(), dialog != null && dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_user_pass)).setText("not-it");
        dialog.findViewById(R.id.btn_submit).performClick();
        phone.waitUntil("the wrong password refused", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(text(R.string.warn_pass_verified_failed));
            }
        });
        ((EditText) dialog.findViewById(R.id.edit_user_pass)).setText(StandIns.GATEWAY_PASSWORD);
        dialog.findViewById(R.id.btn_submit).performClick();
        phone.waitForScreen(AddLinkageActivity.class);
    }

    /**
     * A new linkage built on its picker screens (the motion sensor's detection as the
     * condition, the living-room light as the task, the time window as offered) is made on the
     * gateway and listed in the cloud with the gateway's id; a second one, saved before a task is
     * picked, is refused with a notice instead of waiting for ever.
     */
    @Test
    public void newLinkageBuiltOnItsPickersReachesGatewayAndCloud() throws Exception {
        final String number = SceneJobsTest.loggedInWithGateway(phone);
        SceneJobsTest.gatewayDevice("人体感应", 8, 106);
        SceneJobsTest.gatewayLight();
        phone.tap(R.id.tab_scene);
        tapBar(phone, R.id.area_textview);
        tapBar(phone, R.id.btn_actionbar_add);
        Dialog gate = ShadowDialog.getLatestDialog();
        ((EditText) gate.findViewById(R.id.edit_user_pass)).setText(StandIns.GATEWAY_PASSWORD);
        phone.tapForResult(gate.findViewById(R.id.btn_submit));
        final Activity add = phone.waitForScreen(AddLinkageActivity.class);

        phone.tapForResult(R.id.text_linkage_device);
        phone.tapForResult(deviceRow("人体感应"));
        phone.tap(R.id.text_exception);
        tapBar(phone, R.id.text_actionbar_save);
        phone.back();
        phone.current().onBackPressed();
        phone.back();

        phone.tapForResult(R.id.text_implement_task);
        phone.tapForResult(R.id.text_add_device);
        deviceRow("客厅灯").findViewById(R.id.relative_selected).performClick();
        final Activity devices = phone.tap(R.id.btn_confirm_);
        phone.waitUntil("the task picked", new Phone.Condition() {
            @Override
            public boolean holds() {
                return devices.isFinishing();
            }
        });
        phone.back();
        phone.current().onBackPressed();
        phone.back();

        phone.tapForResult(R.id.text_linkage_timer);
        tapBar(phone, R.id.text_actionbar_save);
        phone.back();

        phone.type(R.id.edit_task_name, "Motion light");
        phone.tap(R.id.btn_save);
        phone.waitUntil("the linkage on the gateway and in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                return add.isFinishing() && gatewayLinkage("Motion light") != null && cloudTask(number, "Motion light") != null;
            }
        });
        assertEquals(String.valueOf((Object) SceneJobsTest.gatewayState(gatewayLinkage("Motion light"), "id")),
                cloudTask(number, "Motion light").getGatewayTaskId());
        phone.back();   // the finished screen goes, clearing the picks it shared

        // a second new linkage (the password is not asked again) saved before a task is picked,
        // with the shared task lists the finished screens emptied (the scene list as a scene
        // linkage made earlier leaves it): the user is told to add a device
        ParamBuilderUtil.setLinkageSceneList(new ArrayList<LinkageSceneParam>());
        tapBar(phone, R.id.btn_actionbar_add);
        phone.waitForScreen(AddLinkageActivity.class);
        phone.type(R.id.edit_task_name, "Second light");
        phone.tap(R.id.btn_save);
        assertEquals(phone.describe(), "请添加联动设备", Phone.lastToast());
    }

    /** The row of the current picker's device list that names the device, once the list has loaded. */
    private View deviceRow(final String name) throws InterruptedException {
        final AtomicReference<View> found = new AtomicReference<View>();
        phone.waitUntil(name + " listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = phone.find(R.id.recycler_view);
                Phone.layOut(list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (name.equals(((TextView) row.findViewById(R.id.text_device_name)).getText().toString())) {
                        found.set(row);
                    }
                }
                return found.get() != null;
            }
        });
        return found.get();
    }

    /**
     * From the device list's "linkage" menu, a motion sensor's screen lists the gateway linkage its
     * detection triggers.
     */
    @Test
    public void sensorListsTheLinkagesItTriggers() throws Exception {
        SceneJobsTest.loggedInWithGateway(phone);
        byte[] motion = {0x00, 0x01, 0x08};
        Device sensor = sensorWithLinkage(motion, "Hall light on motion");
        final Activity screen = SceneJobsTest.open(phone, CommonActivity.BUNDLE_TASK_ADDEVICETRIGERTASK, sensor);
        phone.waitUntil("the sensor's linkage listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return SceneJobsTest.row(screen, "Hall light on motion") != null;
            }
        });
    }

    /**
     * The sensor's linkage screen, once its only linkage is deleted on the gateway, shows no
     * linkage after a pull-down refresh (the gateway's empty reply empties the list).
     */
    @Test
    public void sensorLinkageGoneFromGatewayLeavesTheListOnRefresh() throws Exception {
        SceneJobsTest.loggedInWithGateway(phone);
        byte[] motion = {0x00, 0x01, 0x09};
        Device sensor = sensorWithLinkage(motion, "Porch light on motion");
        final Activity screen = SceneJobsTest.open(phone, CommonActivity.BUNDLE_TASK_ADDEVICETRIGERTASK, sensor);
        final View refresh = screen.findViewById(R.id.listview_device_task);
        phone.waitUntil("the sensor's linkage listed, the refresh done", new Phone.Condition() {
            @Override
            public boolean holds() {
                return SceneJobsTest.row(screen, "Porch light on motion") != null
                        && Phone.texts(refresh).contains(text(R.string.xlistview_header_hint_normal));
            }
        });

        BaseApplication.getSerial().deleteLinkageTask(Collections.singletonList(
                (Integer) SceneJobsTest.gatewayState(gatewayLinkage("Porch light on motion"), "id")));
        phone.waitUntil("the linkage gone from the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return gatewayLinkage("Porch light on motion") == null;
            }
        });
        ((PullToRefreshListView) refresh).doPullRefreshing(true, 0);
        phone.waitUntil("the deleted linkage no longer listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return SceneJobsTest.row(screen, "Porch light on motion") == null;
            }
        });
    }

    /**
     * A TV remote picked as a linkage's task, its key data not on the phone and not to be had from
     * the code library: the edit-action screen tells the user the library failed instead of
     * leaving "on" or "off" to be saved without key data.
     */
    @Test
    public void irActionTellsWhenTheCodeLibraryFails() throws Exception {
        phone.registerAndLogIn(SceneJobsTest.PASSWORD);
        IRDevice tv = new IRDevice();
        tv.setDeviceName("Hall TV");
        tv.setuId("0,2,9");
        tv.setDeviceType("3");
        tv.setInfraredid("2099");      // a TV remote id the code library does not answer
        LinkageDevice device = new LinkageDevice();
        device.setuType("R");
        device.setIrDevice(tv);
        // the intent LinkageDeviceListActivity.openStatusActivity builds
        phone.open(new Intent(phone.current(), EditLinkActionActivity.class).putExtra("linkageDevice", device));
        phone.waitUntil("the code library's failure shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast("无法连接红外码库服务器");
            }
        });
        phone.closeAll();
    }

    /**
     * The linkage list shows a gateway linkage; switched off, it is off in the cloud, and stays off
     * when renamed on its detail screen; after a content edit the cloud keeps its gateway id; the
     * sensor's linkage page lists it; a delete on the detail screen removes it from the gateway and
     * the cloud.
     */
    @Test
    public void linkageSwitchedOffStaysOffWhenRenamedThenIsDeleted() throws Exception {
        final String number = SceneJobsTest.loggedInWithGateway(phone);
        Device motion = SceneJobsTest.gatewayDevice("人体感应", 8);
        Device light = SceneJobsTest.gatewayLight();
        BaseApplication.getSerial().addDeviceLinkageTask("Night walk",
                Collections.singletonList(new LinkageCondition(motion.getuId(), 2, (byte) 1, (byte) 1)),
                Collections.singletonList(new LinkageTask(light.getuId(), (byte) 0x8E, (byte) 1, (byte) 0)));
        phone.waitUntil("the linkage on the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return gatewayLinkage("Night walk") != null;
            }
        });
        addCloudTask(number, "Night walk", String.valueOf((Object) SceneJobsTest.gatewayState(gatewayLinkage("Night walk"), "id")),
                motion, light);

        final Activity main = phone.tap(R.id.tab_scene);
        tapBar(phone, R.id.area_textview);
        phone.waitUntil("the linkage listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return linkageRow(main, "Night walk") != null;
            }
        });
        ((CheckBox) linkageRow(main, "Night walk").findViewById(R.id.device_switch_cb)).performClick();
        phone.waitUntil("the linkage off in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                LinkageTaskInfo task = cloudTask(number, "Night walk");
                return task != null && "0".equals(task.getIsExecution());
            }
        });

        final Activity detail = tapView(linkageRow(main, "Night walk"));
        assertTrue(phone.describe(), detail instanceof LinkageTaskInfoListActivity);
        phone.type(R.id.edit_linkage_name, "Night path");
        phone.tap(R.id.btn_save);
        phone.waitUntil("the new name in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                return cloudTask(number, "Night path") != null;
            }
        });
        assertEquals("0", cloudTask(number, "Night path").getIsExecution());

        // a content edit: opened again from its row, the light's delay picked again on its delay
        // screen, then saved
        final Activity edit = openDetail(cloudTask(number, "Night path"));
        ((LinkageTaskInfoListActivity) edit).updateDelayTime(0);
        ShadowActivity.IntentForResult delayAsked = shadowOf(edit).getNextStartedActivityForResult();
        Activity delay = phone.follow();
        assertTrue(phone.describe(), delay instanceof LinkageDelaySetActivity);
        tapBar(phone, R.id.text_actionbar_save);
        shadowOf(edit).receiveResult(delayAsked.intent, shadowOf(delay).getResultCode(), shadowOf(delay).getResultIntent());
        edit.findViewById(R.id.btn_save).performClick();
        phone.waitUntil("the edit saved", new Phone.Condition() {
            @Override
            public boolean holds() {
                return edit.isFinishing();
            }
        });
        LinkageTaskInfo saved = cloudTask(number, "Night path");
        assertEquals(String.valueOf((Object) SceneJobsTest.gatewayState(gatewayLinkage("Night path"), "id")),
                saved.getGatewayTaskId());

        // the sensor's linkage page (DeviceTaskInfoActivity, as the sensor's detail page opens it)
        phone.current().startActivity(new Intent(phone.current(), DeviceTaskInfoActivity.class)
                .putExtra("deviceSubId", String.valueOf(motion.getDeviceSubId())));
        final Activity involved = phone.follow();
        phone.waitUntil("the sensor's linkage listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = involved.findViewById(R.id.device_task_rv);
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                    list.getAdapter().bindViewHolder(row, i);
                    if (Phone.texts(row.itemView).contains("Night path")
                            || "Night path".equals(((TextView) row.itemView.findViewById(R.id.task_name_tv)).getText().toString())) {
                        return true;
                    }
                }
                return false;
            }
        });

        openDetail(saved);
        tapBar(phone, R.id.btn_delete);
        phone.waitUntil("the linkage deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                return cloudTask(number, "Night path") == null && gatewayLinkage("Night path") == null;
            }
        });
    }

    /** Opens a linkage's detail screen with the bundle a tap on its list row builds (TaskFragment.itemClick). */
    private Activity openDetail(LinkageTaskInfo task) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("taskInfo", task);
        Util.openActivity(phone.current(), LinkageTaskInfoListActivity.class, bundle);
        return phone.follow();
    }

    private Activity tapView(View view) {
        view.performClick();
        return phone.follow();
    }

    /**
     * Sends the gateway a linkage as the new-linkage screen sends it (this motion sensor seeing
     * motion -> the living-room light on); returns the sensor as the device list hands it on.
     */
    private static Device sensorWithLinkage(byte[] motion, String name) {
        BaseApplication.getSerial().addDeviceLinkageTask(name,
                Collections.singletonList(new LinkageCondition(motion, 2, (byte) 1, (byte) 1)),
                Collections.singletonList(new LinkageTask(new byte[]{0x00, 0x01, 0x01}, (byte) 0x8E, (byte) 1, (byte) 0)));
        Device sensor = new Device();
        sensor.setDeviceName("人体感应");
        sensor.setuId(motion);
        sensor.setuType("T");
        sensor.setDeviceSnid(StandIns.GATEWAY_SN);
        return sensor;
    }

    /** The list row of the linkage tab that names the linkage, or null. */
    static View linkageRow(Activity main, String name) {
        SceneJobsTest.layOut(main);
        RecyclerView list = main.findViewById(R.id.task_list_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.text_task_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The gateway's linkage of that name, or null. */
    static Object gatewayLinkage(String name) {
        Map<Integer, Object> linkages = SceneJobsTest.gatewayState(StandIns.gateway, "linkages");
        for (Object linkage : new ArrayList<Object>(linkages.values())) {
            if (name.equals(SceneJobsTest.gatewayState(linkage, "name"))) {
                return linkage;
            }
        }
        return null;
    }

    /** Stores the linkage in the cloud as the new-linkage screen does once the gateway made it (buildLinkageParam). */
    private static void addCloudTask(String number, String name, String gatewayTaskId, Device trigger, Device todo)
            throws InterruptedException {
        LinkageTaskParam task = new LinkageTaskParam();
        task.setLoginName(number);
        task.setIsExecution("1");
        task.setRelation("1");
        task.setSn(StandIns.GATEWAY_SN);
        task.setTaskName(name);
        task.setGatewayTaskId(gatewayTaskId);
        task.setTaskType("T");
        task.setType("N");
        LinkageSourceParam source = new LinkageSourceParam();
        source.setDeviceId(String.valueOf(trigger.getDeviceSubId()));
        source.setTriggerClientId(trigger.getuID());
        source.setTriggerSn(StandIns.GATEWAY_SN);
        source.setTriggerCondition("2");
        source.setTriggerState("1");
        source.setTriggerDay("127");        // every day, all day, as TimerSettingActivity fills it
        source.setTriggerStime(Util.parseTime("0-0") + "");
        source.setTriggerEtime(Util.parseTime("23-59") + "");
        LinkageDeviceParam device = new LinkageDeviceParam();
        device.setDeviceId(String.valueOf(todo.getDeviceSubId()));
        device.setIsExecution("1");
        device.setTodoClientId(todo.getuID());
        device.setTodoCmd("0x8e");
        device.setTodoCmdType("0");
        device.setTodoDelay("0");
        device.setTodoPara("0");
        device.setTodoSn(StandIns.GATEWAY_SN);
        device.setTodoState("1");
        device.setTodoToken("");
        final AtomicReference<Object> added = new AtomicReference<Object>();
        HttpDataSource.getHttpDataSource().addTask(
                LinkageTaskParamJsonUtil.getTaskParamJson(Collections.singletonList(task)),
                LinkageTaskParamJsonUtil.getLinkageSourceJson(Collections.singletonList(source)),
                LinkageTaskParamJsonUtil.getLinkageDeviceJson(Collections.singletonList(device)),
                new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T... t) {
                        added.set("added");
                    }

                    @Override
                    public void failed(String message) {
                        added.set(message);
                    }
                });
        SceneJobsTest.waitFor("the linkage in the cloud", added);
    }

    /** The account's linkage of that name as the app's cloud client reads it, or null. */
    static LinkageTaskInfo cloudTask(String number, String name) {
        final AtomicReference<Object> got = new AtomicReference<Object>();
        HttpDataSource.getHttpDataSource().getTaskByLoginName(number, StandIns.GATEWAY_SN, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                got.set(t[0]);
            }

            @Override
            public void failed(String message) {
                got.set("");
            }
        });
        try {
            SceneJobsTest.waitFor("the linkage list", got);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        for (LinkageTaskInfo task : JsonParse.parseLinkageTaskList(String.valueOf(got.get()))) {
            if (name.equals(task.getTaskName())) {
                return task;
            }
        }
        return null;
    }
}
