package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.SceneDeviceListActivity;
import com.allevel.smartdevicecontrol.activity.SelectSceneDeviceActivity;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.fragment.AddSenceFragment;
import com.allevel.smartdevicecontrol.fragment.HomeFragment;
import com.allevel.smartdevicecontrol.fragment.SelectSencePicFragment;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.task.UserLoginHandler;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scenes against the stand-in gateway and cloud: a new scene made on the add-scene screen (gateway
 * first, then the cloud) shows on the Scenes tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * The scene tab's "+" opens the add-scene screen;
     * the picture picker shows its grid; with the living-room light picked the gateway makes the
     * scene, the cloud stores it with its member, a re-login reloads the Scenes tab, which lists
     * it; a tap runs it; the header shows the gateway's temperature and humidity.
     */
    @Test
    public void newSceneShowsOnScenesTab() throws Exception {
        String number = loggedInWithGateway(phone);
        final Activity main = phone.tap(R.id.tab_scene);
        addScene("Evening");
        Sence scene = cloudScene(number, "Evening");
        assertEquals(1, scene.getDeviceList().size());
        assertEquals("T", scene.getType());

        // a re-login, as the gateway list runs it, reloads the Scenes tab
        new UserLoginHandler(main, true, false, 2).execute(number, BaseApplication.loginInfo.getPassword(), "15171", "0");
        phone.waitUntil("the new scene on the Scenes tab", new Phone.Condition() {
            @Override
            public boolean holds() {
                return sceneNames(main).contains("Evening");
            }
        });

        // a tap on the card runs the scene on the gateway; the light, switched off by hand, comes on
        final Object light = gatewayDevice(new byte[]{0x00, 0x01, 0x01});
        setGatewayState(light, "state", 0);
        layOut(main);
        RecyclerView grid = main.findViewById(R.id.id_recyclerview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if ("Evening".equals(((TextView) card.findViewById(R.id.scene_name)).getText().toString())) {
                card.findViewById(R.id.scene_layout).performClick();
            }
        }
        phone.waitUntil("the light on", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((Integer) gatewayState(light, "state")) == 1;
            }
        });

        // the gateway's temperature/humidity sensor reports; the header shows it
        StandIns.gateway.setThReading(new byte[]{0x00, 0x01, 0x06}, 2345, 6120);
        phone.waitUntil("the reading in the header", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "23.45℃".equals(((TextView) main.findViewById(R.id.textView_temperature)).getText().toString())
                        && "61.20%".equals(((TextView) main.findViewById(R.id.textView_humidity)).getText().toString());
            }
        });
    }

    /**
     * The account's other phone puts a lamp into its new room, then deletes the
     * room; the add-scene screen's device picker names the lamp's room as the cloud now holds it,
     * the default room.
     */
    @Test
    public void scenePickerNamesDefaultRoomAfterLampsRoomDeleted() throws Exception {
        String number = loggedInWithGateway(phone);
        gatewayDevice("Sofa lamp", 0x21);
        String study = new org.json.JSONObject(FamilyShareJobsTest.cloud("addSpace", "spaceName", "[{\"spaceName\":\"Study\","
                + "\"loginName\":\"" + number + "\",\"sn\":\"" + StandIns.GATEWAY_SN + "\"}]")).getString("id");
        RoomJobsTest.moveOnOtherPhone(number, "Study", "Sofa lamp");
        RoomJobsTest.waitForDeviceInRoom(phone, number, "Study", "Sofa lamp");
        FamilyShareJobsTest.cloud("delSpace", "spaceId", study);

        phone.tap(R.id.tab_scene);
        tapBar(phone, R.id.btn_actionbar_add);
        final Activity picker = phone.tapForResult(R.id.add_scene_layout);
        assertTrue(phone.describe(), picker instanceof SelectSceneDeviceActivity);
        final AtomicReference<String> room = new AtomicReference<String>();
        phone.waitUntil("the lamp listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = picker.findViewById(R.id.id_recyclerview);
                RecyclerView.Adapter adapter = list.getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                    adapter.bindViewHolder(row, i);
                    if ("Sofa lamp".equals(((TextView) row.itemView.findViewById(R.id.device_name)).getText().toString())) {
                        room.set(((TextView) row.itemView.findViewById(R.id.device_area)).getText().toString());
                    }
                }
                return room.get() != null;
            }
        });
        assertEquals("Default room", room.get());
        picker.finish();
        phone.back();
    }

    /**
     * On the scene's edit screen as the Scenes tab's pencil opens it: a
     * renamed scene keeps its member on the gateway; a member added on the member list reaches the
     * cloud; deleted, the scene leaves the gateway and the cloud.
     */
    @Test
    public void editedSceneKeepsAndAddsMembers() throws Exception {
        final String number = loggedInWithGateway(phone);
        phone.tap(R.id.tab_scene);
        addScene("Reading");
        final Activity rename = open(phone, CommonActivity.BUNDLE_TASK_MODIFYSENCE, cloudScene(number, "Reading"));
        phone.type(R.id.edittext_sencename, "Reading lamp");
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the scene renamed", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    return gatewaySceneIdOrNull("Reading lamp") != null && sceneNamesIn(cloudScenes(number)).contains("Reading lamp");
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        List<?> members = gatewayState(gatewayScene("Reading lamp"), "members");
        assertEquals("members on the gateway", 1, members.size());

        Sence scene = cloudScene(number, "Reading lamp");
        Activity edit = open(phone, CommonActivity.BUNDLE_TASK_MODIFYSENCE, scene);
        Device bedroom = gatewayDevice("卧室灯", 2);
        Map<Integer, Device> added = new HashMap<Integer, Device>();
        added.put(1, bedroom);
        List<Device> all = new ArrayList<Device>(scene.getDeviceList());
        all.add(bedroom);
        // what the member list hands back (SceneDeviceListActivity, request 102)
        fragmentIn(edit, R.id.container).onActivityResult(102, 1021, new Intent()
                .putExtra(SceneDeviceListActivity.ADDDEVICELIST, (Serializable) added)
                .putExtra(SceneDeviceListActivity.REMOVEDEVICELIST, new ArrayList<String>())
                .putExtra(SelectSceneDeviceActivity.DEVICELIST, (Serializable) all));
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the member in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    return cloudScene(number, "Reading lamp").getDeviceList().size() == 2;
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });

        // deleted from its edit screen (the bar's delete, then OK), it leaves the gateway and the cloud
        open(phone, CommonActivity.BUNDLE_TASK_MODIFYSENCE, cloudScene(number, "Reading lamp"));
        tapBar(phone, R.id.btn_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        phone.waitUntil("the scene deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    return gatewaySceneIdOrNull("Reading lamp") == null && !sceneNamesIn(cloudScenes(number)).contains("Reading lamp");
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /**
     * A TV remote chosen on the add-scene screen, its key data not yet on the phone: OK in the device
     * picker hands it back, as the screen finishes, with the data from the code library.
     */
    @Test
    public void scenePickerHandsIrRemoteBackWithItsData() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        Device remote = new Device();
        remote.setDeviceName("Hall TV");
        remote.setuType("R");
        remote.setuID("0,2,1");
        remote.setuId(new byte[]{0x00, 0x02, 0x01});
        remote.setDeviceType(3);
        remote.setRemoteId(2011);
        Map<Integer, Device> chosen = new HashMap<Integer, Device>();
        chosen.put(0, remote);
        // the intent the add-scene screen builds for its device picker
        final Activity picker = phone.open(new Intent(phone.current(), SelectSceneDeviceActivity.class)
                .putExtra(SelectSceneDeviceActivity.DEVICEMAP, (Serializable) chosen)
                .putExtra("isAddScene", true));
        assertTrue(phone.describe(), picker instanceof SelectSceneDeviceActivity);
        picker.findViewById(R.id.btn_ok).performClick();
        // the system copies the result as the screen finishes: read it then, before the main thread runs on
        final String[] handed = new String[1];
        phone.waitUntil("the picker finished", new Phone.Condition() {
            @Override
            public boolean holds() {
                if (picker.isFinishing() && handed[0] == null) {
                    Map<?, ?> map = (Map<?, ?>) shadowOf(picker).getResultIntent().getSerializableExtra(SelectSceneDeviceActivity.DEVICEMAP);
                    handed[0] = String.valueOf(((Device) map.get(0)).getTodoParameter());
                }
                return handed[0] != null;
            }
        });
        assertTrue("handed back without its IR data: " + handed[0], handed[0].startsWith("#") && !handed[0].equals("#0#0#"));
        phone.closeAll();
    }

    private static List<String> sceneNamesIn(List<Sence> scenes) {
        List<String> names = new ArrayList<String>();
        for (Sence scene : scenes) {
            names.add(scene.getSceneName());
        }
        return names;
    }

    /**
     * From the scene menu's bundle: a timer with no day is refused; one
     * for Monday and Wednesday is set on the gateway's scene (not the cloud's id) and the scene's
     * timer list shows it switched on.
     */
    @Test
    public void sceneTimerIsSetOnGatewaySceneAndListedOn() throws Exception {
        loggedInWithGateway(phone);
        Sence scene = new Sence();      // as the Scenes tab holds it: the cloud's id and the gateway's
        scene.setSceneId((short) 109);
        scene.setGateWaySceneId(String.valueOf(gatewaySceneId("回家")));
        scene.setSceneName("回家");
        scene.setType("T");
        final Activity add = open(phone, CommonActivity.BUNDLE_TASK_ADDSENCETASK, scene);
        phone.type(R.id.edittext_taskname, "Wake up");
        phone.tap(R.id.btn_submit);
        assertEquals(text(R.string.warning_repeat_date), Phone.lastToast());
        assertFalse(add.isFinishing());

        phone.tap(R.id.layout_taskweek);
        phone.tap(R.id.toggleButton1);
        phone.tap(R.id.toggleButton3);
        phone.tap(R.id.btn_submit);
        assertTrue(phone.describe(), add.isFinishing());
        phone.waitUntil("the timer on the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return gatewayTimer("Wake up") != null;
            }
        });
        assertEquals(gatewaySceneId("回家"), (int) (Integer) gatewayState(gatewayTimer("Wake up"), "sceneId"));

        final Activity list = open(phone, CommonActivity.BUNDLE_TASK_SHOWSENCETASK, scene);
        phone.waitUntil("the timer listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return row(list, "Wake up") != null;
            }
        });
        ToggleButton on = row(list, "Wake up").findViewById(R.id.toggleButton);
        assertTrue("the timer shows Off", on.isChecked());

        // switched off on its row, the gateway's timer is off
        on.performClick();
        phone.waitUntil("the timer off on the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return (Integer) gatewayState(gatewayTimer("Wake up"), "state") == 0;
            }
        });

        // ticked on its row and deleted, the timer leaves the list and the gateway
        row(list, "Wake up").findViewById(R.id.radioButton).performClick();
        phone.tap(R.id.btn_delete);
        assertTrue(row(list, "Wake up") == null);
        phone.waitUntil("the timer gone from the gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return gatewayTimer("Wake up") == null;
            }
        });
    }

    /**
     * The home header shows today's date and weekday; the network bar tells of a lost
     * network and of the gateway link closing. (The city is not checked: the location stand-in
     * reports its fix inside start(), before the header's listener is registered.)
     */
    @Test
    public void homeHeaderShowsDateAndNetBar() throws Exception {
        System.setProperty("location.city", "杭州市");       // where the phone is
        phone.registerAndLogIn(PASSWORD);
        final Activity main = phone.tap(R.id.tab_scene);
        assertEquals("杭州", ((TextView) main.findViewById(R.id.textView_city)).getText().toString());
        java.util.Date now = new java.util.Date();
        assertEquals(new java.text.SimpleDateFormat("y/M/d", java.util.Locale.getDefault()).format(now),
                ((TextView) main.findViewById(R.id.textView_date)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("E ", java.util.Locale.getDefault()).format(now),
                ((TextView) main.findViewById(R.id.textView_week)).getText().toString());

        android.net.ConnectivityManager network = (android.net.ConnectivityManager) main.getSystemService(Activity.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo was = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            main.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            Phone.idle();
            View bar = main.findViewById(R.id.layout_netbar);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(text(R.string.net_unavailable), ((TextView) bar.findViewById(R.id.netbar_title)).getText().toString());
        } finally {
            shadowOf(network).setActiveNetworkInfo(was);
        }
        BaseApplication.getSerial().clientClose();
        Phone.idle();
        assertEquals(text(R.string.tip_connect_closed),
                ((TextView) main.findViewById(R.id.netbar_title)).getText().toString());
    }

    /** From the Scenes tab: "+", a name, a picture from the picker, the living-room light to switch on, submit. */
    private void addScene(String name) throws InterruptedException {
        final Activity add = tapBar(phone, R.id.btn_actionbar_add);
        AddSenceFragment form = (AddSenceFragment) fragmentIn(add, R.id.container);
        phone.type(R.id.edittext_sencename, name);

        Activity picker = phone.tap(R.id.sence_pic_layout);
        assertTrue(phone.describe(), fragmentIn(picker, R.id.container) instanceof SelectSencePicFragment);
        GridView grid = phone.find(R.id.gridview);
        layOut(picker);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Phone.idle();
        assertTrue(picker.isFinishing());
        form.onActivityResult(SelectSencePicFragment.SELECT_PIC_CODE, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());

        // what the device picker hands back: the gateway's living-room light, to be switched on;
        // the picker is opened a second time and hands back the same light
        Map<Integer, Device> picked = new HashMap<Integer, Device>();
        picked.put(0, gatewayLight());
        form.onActivityResult(102, 1021, new Intent().putExtra(SelectSceneDeviceActivity.DEVICEMAP, (Serializable) picked));
        form.onActivityResult(102, 1021, new Intent().putExtra(SelectSceneDeviceActivity.DEVICEMAP, (Serializable) picked));

        add.findViewById(R.id.btn_submit).performClick();
        phone.waitUntil("the scene saved", new Phone.Condition() {
            @Override
            public boolean holds() {
                return add.isFinishing();
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    /** The row of a timer list (a list view of the screen) that names the timer, or null. */
    static View row(Activity screen, String name) {
        ListView list = findList(screen.getWindow().getDecorView());
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Phone.texts(row).contains(name) || texts(row).contains(name)) {
                return row;
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The gateway's living-room light as the device pickers hand it on (synced to the cloud as the device list does). */
    static Device gatewayLight() throws InterruptedException {
        return gatewayDevice("客厅灯", 1);
    }

    /** A light of the gateway (uid 0,1,n), synced to the cloud as DeviceListFragment does, as the pickers hand it on. */
    static Device gatewayDevice(String name, int n) throws InterruptedException {
        return gatewayDevice(name, n, 200);
    }

    /** As above, of the cloud's device type (106 a motion sensor, as DeviceDefineType gives it). */
    static Device gatewayDevice(String name, int n, int type) throws InterruptedException {
        Device light = new Device();
        light.setDeviceName(name);
        light.setuId(new byte[]{0x00, 0x01, (byte) n});
        light.setuID("0,1," + n);
        light.setuType("T");
        light.setDeviceType(type);
        light.setProfileId(new byte[]{0x01, 0x04});
        light.setDeviceId(new byte[]{0x01, 0x00});
        light.setAtrrId((short) 0x0006);
        light.setDeviceSnid(StandIns.GATEWAY_SN);
        light.setDeviceState((byte) 1);
        light.setTodoState("1");
        light.setTodoParameter("1");
        final AtomicReference<Object> synced = new AtomicReference<Object>();
        HttpClient.addZigBeeDevice(light, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                synced.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                synced.set(new AssertionError("device sync failed " + statusCode));
            }
        });
        waitFor("the device synced", synced);
        try {
            light.setDeviceSubId(new org.json.JSONObject(String.valueOf(synced.get())).getInt("deviceSubId"));
        } catch (org.json.JSONException e) {
            throw new AssertionError(String.valueOf(synced.get()), e);
        }
        return light;
    }

    /** The scene names the Scenes tab's grid shows. */
    static List<String> sceneNames(Activity main) {
        RecyclerView grid = main.findViewById(R.id.id_recyclerview);
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.scene_name)).getText().toString());
        }
        return names;
    }

    /** Opens CommonActivity on one of its screens with the bundle the scene menu and the device list's menu build. */
    static Activity open(Phone phone, String task, Serializable model) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_SENCE_NAME", model instanceof Sence ? ((Sence) model).getSceneName() : null);
        bundle.putString("BUNDLE_DEVICE_NAME", model instanceof Device ? ((Device) model).getDeviceName() : null);
        bundle.putSerializable("BUNDLE_MODEL", model);
        bundle.putString("BUNDLE_KEY_TASK", task);
        Util.openActivity(phone.current(), CommonActivity.class, bundle);
        return phone.follow();
    }

    /** A field of the running stand-in gateway, as the person at the gateway would see it. */
    @SuppressWarnings("unchecked")
    static <T> T gatewayState(Object of, String field) {
        try {
            java.lang.reflect.Field f = of.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The gateway's device of that uid. */
    static Object gatewayDevice(byte[] uid) {
        List<Object> devices = gatewayState(StandIns.gateway, "devices");
        for (Object device : new ArrayList<Object>(devices)) {
            if (java.util.Arrays.equals(uid, (byte[]) gatewayState(device, "uid"))) {
                return device;
            }
        }
        throw new AssertionError("the gateway has no device " + java.util.Arrays.toString(uid));
    }

    /** Sets a device's state on the stand-in gateway, as the person at the device does by hand. */
    static void setGatewayState(Object of, String field, int value) {
        try {
            java.lang.reflect.Field f = of.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.setInt(of, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The gateway's timer of that name, or null. */
    static Object gatewayTimer(String name) {
        Map<Integer, Object> tasks = gatewayState(StandIns.gateway, "tasks");
        synchronized (StandIns.gateway) {
            for (Object task : new ArrayList<Object>(tasks.values())) {
                if (name.equals(gatewayState(task, "name"))) {
                    return task;
                }
            }
        }
        return null;
    }

    /** The gateway's id of its scene of that name. */
    static int gatewaySceneId(String name) {
        return (Integer) gatewayState(gatewayScene(name), "id");
    }

    static Integer gatewaySceneIdOrNull(String name) {
        Map<Integer, Object> scenes = gatewayState(StandIns.gateway, "scenes");
        for (Object scene : new ArrayList<Object>(scenes.values())) {
            if (name.equals(gatewayState(scene, "name"))) {
                return (Integer) gatewayState(scene, "id");
            }
        }
        return null;
    }

    static Object gatewayScene(String name) {
        Map<Integer, Object> scenes = gatewayState(StandIns.gateway, "scenes");
        for (Object scene : new ArrayList<Object>(scenes.values())) {
            if (name.equals(gatewayState(scene, "name"))) {
                return scene;
            }
        }
        throw new AssertionError("the gateway has no scene " + name);
    }

    /** Taps a button of the action bar's custom view of the current screen. */
    static Activity tapBar(Phone phone, int id) {
        View bar = ((AppCompatActivity) phone.current()).getSupportActionBar().getCustomView();
        bar.findViewById(id).performClick();
        return phone.follow();
    }

    /** Measures and lays out a screen as the phone's display would, so list rows exist. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Phone.idle();
    }

    static Fragment fragmentIn(Activity activity, int container) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    /** The account's scene of that name as the app's cloud client reads it. */
    static Sence cloudScene(String loginName, String name) throws InterruptedException {
        for (Sence scene : cloudScenes(loginName)) {
            if (name.equals(scene.getSceneName())) {
                return scene;
            }
        }
        throw new AssertionError("the cloud has no scene " + name);
    }

    @SuppressWarnings("unchecked")
    static List<Sence> cloudScenes(String loginName) throws InterruptedException {
        final AtomicReference<Object> got = new AtomicReference<Object>();
        HttpDataSource.getHttpDataSource().getScene(loginName, StandIns.GATEWAY_SN, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                got.set(t[0]);
            }

            @Override
            public void failed(String message) {
                got.set(message);
            }
        });
        waitFor("the scene list", got);
        return com.allevel.smartdevicecontrol.json.scene.JsonParse.parseSceneList(String.valueOf(got.get()));
    }

    /** Registers, binds the stand-in gateway to the account as GateWayListActivity does, logs in; returns the account. */
    static String loggedInWithGateway(Phone phone) throws InterruptedException {
        String number = phone.registerNewAccount(PASSWORD);
        final AtomicReference<Object> bound = new AtomicReference<Object>();
        HttpClient.userDeviceBinding(number, StandIns.GATEWAY_SN, StandIns.GATEWAY_SN, "T", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                bound.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                bound.set("failed " + statusCode);
            }
        });
        waitFor("the gateway binding", bound);
        phone.type(R.id.et_username, number);
        phone.type(R.id.et_password, PASSWORD);
        phone.tap(R.id.btn_login);
        phone.waitForScreen(MainActivity.class);
        return number;
    }

    static void waitFor(String what, AtomicReference<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + Phone.STEP_MS;
        while (result.get() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            Phone.idle();
        }
    }
}
