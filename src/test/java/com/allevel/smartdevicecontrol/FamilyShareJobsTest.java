package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.FragmentActivity;

import com.allevel.smartdevicecontrol.activity.CameraShareActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.FanDetailActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.TVRemoteControlActivity;
import com.allevel.smartdevicecontrol.fragment.ShareFragment;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.service.CameraService;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.valletix.n_life.utils.Global;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Family members' camera permissions and the share centre: the phone's user is the owner
 * or the receiver; the other account acts on its own phone, straight against the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraJobsTest.CameraOnLine.class, instrumentedPackages = {"com.tutk.IOTC"})
public class FamilyShareJobsTest {

    private static final String CAMERA_PWD = "888888";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * The group owner taps a member; the member's screen lists the owner's camera unticked;
     * ticking it gives the member the camera, unticking takes it back, and the share-video switch
     * sets the member's right.
     */
    @Test
    public void memberGivenCameraAndVideoRight() throws Exception {
        final String owner = phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        String ownerId = BaseApplication.loginInfo.getUserId();
        final String member = otherAccount();
        final String memberId = new JSONObject(cloud("validateLoginNamePwd", "loginName", member,
                "loginPwd", HomeScreenJobsTest.PASSWORD)).getString("userid");
        cloud("bindCamera", "loginName", owner, "nickName", "Porch", "devUid", "PORCH000000000000001",
                "devPwd", CAMERA_PWD, "isView", "1", "isModify", "1", "isPush", "1", "flags", "1");
        cloud("createGroup", "userId", ownerId, "groupName", "Family");
        final String groupId = new JSONObject(cloud("getUserGroup", "userId", ownerId))
                .getJSONArray("data").getJSONObject(0).getString("groupId");
        cloud("addGroupByShareCode", "userId", memberId, "shareCode", cloud("getGroupShareCode", "groupId", groupId));

        GatewayAccountJobsTest.openTask(phone, CommonActivity.BUNDLE_TASK_CREATGROUP, null);
        final ListView members = phone.find(R.id.swipemenu_listview);
        phone.waitUntil("the member listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(members);
                return Phone.texts(members).contains(member);
            }
        });
        phone.tapItemForResult(members, HomeScreenJobsTest.rowWith(members, member));
        final ListView cameras = phone.find(R.id.listview_camera);
        phone.waitUntil("the owner's camera listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(cameras);
                return Phone.texts(cameras).contains("Porch");
            }
        });
        assertEquals(member, ((TextView) phone.find(R.id.et_username)).getText().toString());
        View porch = HomeScreenJobsTest.rowWith(cameras, "Porch");
        cameras.performItemClick(porch, cameras.getPositionForView(porch), 0);
        phone.waitUntil("the camera given", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.bind_camera_success));
            }
        });
        assertTrue(cloud("getCameraList", "loginName", member).contains("PORCH000000000000001"));
        cameras.performItemClick(porch, cameras.getPositionForView(porch), 0);
        phone.waitUntil("the camera taken back", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    return !cloud("getCameraList", "loginName", member).contains("PORCH000000000000001");
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });

        final ToggleButton video = phone.find(R.id.toggleButton);
        for (int turn = 0; turn < 2; turn++) {   // on and off, whichever it showed first
            phone.tap(R.id.toggleButton);
            phone.waitUntil("the video right set", new Phone.Condition() {
                @Override
                public boolean holds() {
                    try {
                        return (video.isChecked() ? "1" : "0").equals(shareState(groupId, memberId));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            });
        }
    }

    /** The member's share-video right as the cloud lists the group's members. */
    private static String shareState(String groupId, String memberId) throws Exception {
        JSONArray list = new JSONObject(cloud("getGroupMember", "groupId", groupId)).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (memberId.equals(list.getJSONObject(i).getString("userid"))) {
                return list.getJSONObject(i).getString("shareState");
            }
        }
        return null;
    }

    /**
     * From the share centre the owner opens the gateway's share list and shares the gateway
     * with another account, which is then listed there and has the gateway to accept. The owner's
     * door viewer is no gateway: the gateway section leaves it out. Its arrow folds and unfolds it.
     */
    @Test
    public void gatewaySharedWithAnotherAccount() throws Exception {
        String owner = HomeScreenJobsTest.logInWithGateway(phone);
        cloud("bindUserDeviceSn", "userOpenId", "CE62", "loginName", owner, "deviceType", "", "deviceModel", "HomeNet");
        final String friend = otherAccount();
        phone.tap(phone.current().findViewById(R.id.menu_share_center));
        final ListView gateways = phone.find(R.id.gateway_list);
        phone.waitUntil("the owner's gateway", new Phone.Condition() {
            @Override
            public boolean holds() {
                return gateways.getAdapter() != null && gateways.getAdapter().getCount() > 0;
            }
        });
        assertEquals("the gateway alone", 1, gateways.getAdapter().getCount());
        phone.tap(R.id.image_gateway_arrow);
        assertEquals("the gateway arrow folds the section", View.GONE, gateways.getVisibility());
        phone.tap(R.id.image_gateway_arrow);        // and unfolds it
        Phone.layOut(gateways);
        View row = HomeScreenJobsTest.rowWith(gateways, StandIns.GATEWAY_SN);
        gateways.performItemClick(row, gateways.getPositionForView(row), 0);
        Activity shares = phone.follow();
        assertTrue(phone.describe(), shares instanceof CameraShareActivity);
        assertTrue(phone.describe(), Phone.texts(shares.getWindow().getDecorView()).contains(MainScreenTest.text(R.string.gateway_share)));
        phone.tapForResult(R.id.relative_add_share);
        phone.type(R.id.edit_add_camera, friend);
        phone.tap(R.id.relative_click);
        phone.waitUntil("the share", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        phone.back();
        final ListView members = phone.find(R.id.swipemenu_listview);
        phone.waitUntil("the friend listed", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(members);
                return Phone.texts(members).contains(friend);
            }
        });
        assertTrue(cloud("getReceiveDeviceList", "loginName", friend, "uType", "R").contains(StandIns.GATEWAY_SN));
    }

    /**
     * Another account shares its camera with the user; the share centre's receive tab lists
     * it, and accepting the last share gives the user the camera and opens the main screen on it.
     * The share centre then offers to share on only the user's own camera.
     * A share accepted before the last one leaves the camera tab a reload due;
     * attached anew, the tab loads on its resume and on its service's binding, and with the two
     * answers parsed at once it lists each camera once.
     */
    @Test
    public void cameraShareAccepted() throws Exception {
        CameraService.CameraCtrl cameraCtrl = cameraTabSystem();
        String user = phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        final String owner = otherAccount();
        final String neighbour = otherAccount();
        cloud("bindCamera", "loginName", user, "nickName", "Study", "devUid", "STUDY000000000000064",
                "devPwd", CAMERA_PWD, "isView", "1", "isModify", "1", "isPush", "1", "flags", "1");
        cloud("bindCamera", "loginName", owner, "nickName", "Den", "devUid", "DEN00000000000000064",
                "devPwd", CAMERA_PWD, "isView", "1", "isModify", "1", "isPush", "1", "flags", "1");
        cloud("bindCamera", "loginName", user, "nickName", "Den", "devUid", "DEN00000000000000064",
                "devPwd", CAMERA_PWD, "isView", "1", "isModify", "1", "isPush", "1", "flags", "0");
        cloud("bindCamera", "loginName", neighbour, "nickName", "Hall", "devUid", "HALL0000000000000064",
                "devPwd", CAMERA_PWD, "isView", "1", "isModify", "1", "isPush", "1", "flags", "1");
        cloud("bindCamera", "loginName", user, "nickName", "Hall", "devUid", "HALL0000000000000064",
                "devPwd", CAMERA_PWD, "isView", "1", "isModify", "1", "isPush", "1", "flags", "0");
        phone.tap(R.id.tab_camera);
        final ListView tab = phone.find(R.id.lstCameraList);
        phone.waitUntil("the camera tab", new Phone.Condition() {
            @Override
            public boolean holds() {
                return cameraTabNames(tab).contains("Study");
            }
        });
        phone.tap(R.id.tab_home);
        final ListView offered = receivedShares(neighbour);
        phone.tap(HomeScreenJobsTest.rowWith(offered, MainScreenTest.text(R.string.receive_form) + neighbour
                + MainScreenTest.text(R.string.camera_form)).findViewById(R.id.text_receive_share));
        phone.waitUntil("the neighbour's share taken", new Phone.Condition() {
            @Override
            public boolean holds() {
                return offered.getAdapter().getCount() == 1;
            }
        });
        phone.back();
        final OverlappingParses overlapping = new OverlappingParses(cameraCtrl.getCameraMap());
        cameraCtrl.setCameraMap(overlapping);       // a slow phone: the two loads' parses overlap
        phone.tap(R.id.tab_camera);     // attached anew, a reload due: it loads on its resume and on binding its service
        final PriorityExecutor parses = PriorityExecutor.createLongPool();
        phone.waitUntil("both camera lists parsed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return overlapping.both.getCount() == 0 && parses.getActiveCount() == 0;
            }
        });
        assertEquals(cloudCameraNames(user), cameraTabNames((ListView) phone.find(R.id.lstCameraList)));

        ListView shares = receivedShares(owner);
        Activity main = phone.tap(HomeScreenJobsTest.rowWith(shares, MainScreenTest.text(R.string.receive_form) + owner
                + MainScreenTest.text(R.string.camera_form)).findViewById(R.id.text_receive_share));
        phone.waitForScreen(MainActivity.class);
        assertEquals(100, phone.current().getIntent().getIntExtra("isReceiveCamera", 0));
        assertEquals("0", cloud("getReceiveListByLoginName", "loginName", user));
        assertTrue(cloud("getCameraList", "loginName", user).contains("DEN00000000000000064"));
        ListView cameras = shareCentreCameras("Study");
        assertFalse(Phone.texts(cameras).toString(), Phone.texts(cameras).toString().contains("Den"));
    }

    /**
     * Another account shares its gateway and its IR hub with the user;
     * until the user accepts them the user's login and gateway list leave the gateway out and the
     * Devices tab the hub; accepting the last share takes it, logs in again on the gateway and opens
     * the main screen, whose home lists the hub's remotes in the user's default room (the one the owner's
     * home had put in the owner's room, and the one it had not yet), each row opening its own remote screen,
     * while the owner's rooms keep both; the Devices tab shows the hub.
     */
    @Test
    public void gatewayShareAcceptedWithNewLogin() throws Exception {
        String user = phone.registerNewAccount(HomeScreenJobsTest.PASSWORD);
        final String owner = otherAccount();
        cloud("userDeviceBinding", "loginName", owner, "sn", "ZTZF6400", "name", "ZTZF6400", "uType", "T");
        String id = new JSONObject(cloud("getAdminDeviceList", "loginName", owner, "uType", "")).getJSONArray("result")
                .getJSONObject(0).getString("id");
        cloud("userDeviceShare", "loginName", user, "id", id);
        cloud("userDeviceShare", "loginName", user, "id", new JSONObject(cloud("userDeviceBinding", "loginName", owner,
                "sn", "IR6400", "name", "Hub 64", "uType", "R")).getString("id"));
        cloud("addRemoteControl", "sn", "IR6400", "deviceName", "TV 64", "deviceType", "3", "uId", "0,2,1", "infraredId", "2011");
        cloud("getAreaDataBySn", "loginName", owner, "sn", "ZTZF6400");     // the owner's home: the TV in his default room
        cloud("addRemoteControl", "sn", "IR6400", "deviceName", "Fan 64", "deviceType", "5", "uId", "0,2,2", "infraredId", "2012");
        MainScreenTest.logIn(phone, user, HomeScreenJobsTest.PASSWORD);
        phone.waitForScreen(MainActivity.class);
        // no gateway of its own before accepting: the cloud gives the account its virtual one
        assertEquals("no gateway before accepting", Constants.DEFAULT_GATEWAY_SN, Global.sncode);
        JSONArray before = new JSONArray(cloud("getGateWayList", "loginName", user));
        assertEquals(before.toString(), 1, before.length());
        assertEquals(Constants.DEFAULT_GATEWAY_SN, before.getJSONObject(0).getString("sn"));
        BaseApplication.mIRList = null;
        phone.tap(R.id.tab_device);
        final AbsListView grid = phone.find(R.id.gridview);
        phone.waitUntil("the account's IR hubs", new Phone.Condition() {
            @Override
            public boolean holds() {
                return BaseApplication.mIRList != null;
            }
        });
        Phone.layOutAll(grid);
        assertFalse("the hub before accepting", Phone.texts(grid).contains("Hub 64"));
        final ListView shares = receivedShares(owner);
        phone.tap(shares.getChildAt(1).findViewById(R.id.text_receive_share));      // the hub's share first
        phone.waitUntil("the hub's share taken", new Phone.Condition() {
            @Override
            public boolean holds() {
                return shares.getAdapter().getCount() == 1;
            }
        });
        Phone.layOut(shares);
        phone.tap(shares.getChildAt(0).findViewById(R.id.text_receive_share));
        phone.waitForScreen(MainActivity.class);
        assertTrue(phone.trail(), phone.trail().endsWith("ShareWindowActivity -> MainActivity -> MainActivity"));
        assertEquals(0, new JSONObject(cloud("getReceiveDeviceList", "loginName", user, "uType", "R")).getJSONArray("result").length());
        assertEquals("ZTZF6400", Global.sncode);
        assertEquals("ZTZF6400", new JSONArray(cloud("getGateWayList", "loginName", user)).getJSONObject(0).getString("sn"));
        // each remote's row opens its own remote screen
        assertTrue(phone.describe(), phone.tapForResult(HomeScreenJobsTest.homeRow(phone, "TV 64")) instanceof TVRemoteControlActivity);
        phone.back();
        assertTrue(phone.describe(), phone.tapForResult(HomeScreenJobsTest.homeRow(phone, "Fan 64")) instanceof FanDetailActivity);
        phone.back();
        assertTrue(RoomJobsTest.cloudRooms(user).toString(),
                RoomJobsTest.devicesInRoom(user, "Default room").containsAll(Arrays.asList("TV 64", "Fan 64")));
        assertTrue(RoomJobsTest.cloudRooms(owner).toString(),
                RoomJobsTest.devicesInRoom(owner, "Default room").containsAll(Arrays.asList("TV 64", "Fan 64")));
        GatewayJobsTest.deviceTab(phone, "Hub 64");
    }

    /**
     * The owner's camera whose security code was never changed asks for a new one when tapped
     * in the share centre; the new code goes to the camera (818), and on its yes (819) to the cloud.
     */
    @Test
    public void cameraCodeChangedBeforeSharing() throws Exception {
        String owner = phone.registerAndLogIn(HomeScreenJobsTest.PASSWORD);
        cloud("bindCamera", "loginName", owner, "nickName", "Attic", "devUid", "ATTIC000000000000063",
                "devPwd", CAMERA_PWD, "isView", "1", "isModify", "0", "isPush", "1", "flags", "1");
        ListView cameras = shareCentreCameras("Attic");
        Activity centre = phone.current();
        View row = cameras.getChildAt(0);
        cameras.performItemClick(row, 0, 0);
        Phone.idle();
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edtOldPassword)).setText(CAMERA_PWD);
        ((EditText) code.findViewById(R.id.edtNewPassword)).setText("246810");
        ((EditText) code.findViewById(R.id.edtConfirmPassword)).setText("246810");
        code.findViewById(R.id.btnOK).performClick();
        assertEquals(Integer.valueOf(818), CameraJobsTest.CameraOnLine.sent.get(CameraJobsTest.CameraOnLine.sent.size() - 1));
        ShareFragment share = (ShareFragment) ((FragmentActivity) centre).getSupportFragmentManager().findFragmentById(R.id.fra_container);
        share.receiveIOCtrlData(new MyCameraNet("Attic", "ATTIC000000000000063", "admin", "246810"), 0, 819, new byte[4]);
        phone.waitUntil("the code changed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(MainScreenTest.text(R.string.tips_modify_security_code_ok));
            }
        });
        assertEquals("246810", new JSONArray(new JSONObject(cloud("getCameraList", "loginName", owner)).getString("data"))
                .getJSONObject(0).getString("dev_pwd"));
    }

    /**
     * What Robolectric leaves out for the camera tab: the binder CameraService gives, and the
     * running task list with the main screen on top, as on a phone; returns the binder.
     */
    private static CameraService.CameraCtrl cameraTabSystem() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        CameraService service = Robolectric.buildService(CameraService.class).create().get();
        CameraService.CameraCtrl cameras = (CameraService.CameraCtrl) service.onBind(new Intent(app, CameraService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CameraService.class), cameras);
        return cameras;
    }

    /** A second account registered on its own phone (by e-mail); returns its login name. */
    private static String otherAccount() throws IOException {
        String name = "other" + System.nanoTime() + "@example.com";
        cloud("register", "loginName", name, "loginPwd", HomeScreenJobsTest.PASSWORD, "type", "2");
        return name;
    }

    /** The share centre's camera list, once it shows the named camera. */
    private ListView shareCentreCameras(final String nickName) throws InterruptedException {
        phone.tap(phone.current().findViewById(R.id.menu_share_center));
        final ListView cameras = phone.find(R.id.camera_list);
        phone.waitUntil("the camera " + nickName, new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(cameras);
                return Phone.texts(cameras).toString().contains(nickName);
            }
        });
        return cameras;
    }

    /** The share centre's receive tab, once it offers the owner's share; back() returns to the main screen. */
    private ListView receivedShares(final String owner) throws InterruptedException {
        phone.tapForResult(phone.current().findViewById(R.id.menu_share_center));
        phone.tap(HomeScreenJobsTest.actionBarView(phone, R.id.receive_textview));
        final ListView shares = phone.find(R.id.listView);
        phone.waitUntil("the share offered", new Phone.Condition() {
            @Override
            public boolean holds() {
                Phone.layOut(shares);
                return Phone.texts(shares).toString().contains(owner);
            }
        });
        return shares;
    }

    /** The cameras the camera tab lists, by name in order of the alphabet, as its adapter hands them to the rows. */
    private static List<String> cameraTabNames(ListView tab) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tab.getAdapter().getCount(); i++) {
            Object item = tab.getAdapter().getItem(i);
            if (item instanceof CameraDeviceInfoNet) {
                names.add(((CameraDeviceInfoNet) item).getNickName());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** The account's cameras as the cloud lists them, by name in order of the alphabet. */
    private static List<String> cloudCameraNames(String user) throws Exception {
        JSONArray list = new JSONArray(new JSONObject(cloud("getCameraList", "loginName", user)).getString("data"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            names.add(list.getJSONObject(i).getString("dev_nickname"));
        }
        Collections.sort(names);
        return names;
    }

    /**
     * The camera service's camera map on a slow phone: two list parses off the main thread each wait
     * at their first look-up (a step's time at most) until the other is there too, so they overlap.
     */
    private static final class OverlappingParses extends HashMap<String, MyCameraNet> {
        private final CountDownLatch both = new CountDownLatch(2);
        private final Set<Thread> parses = Collections.synchronizedSet(new HashSet<Thread>());

        OverlappingParses(Map<String, MyCameraNet> cameras) {
            super(cameras);
        }

        @Override
        public MyCameraNet get(Object uid) {
            if (Looper.myLooper() != Looper.getMainLooper() && parses.add(Thread.currentThread())) {
                both.countDown();
                try {
                    both.await(Phone.STEP_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return super.get(uid);
        }
    }

    /** What the other account's phone gets from the cloud for a call: the reply body. */
    static String cloud(String method, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + StandIns.cloud.getPort() + "/" + method)
                .openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = http.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = http.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
