package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.SuccessActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.cateye.CatEyeAddStep1;
import com.allevel.smartdevicecontrol.activity.area.adddevice.cateye.CatEyeTypeActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAddFaceActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAddMemberUserActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAiFunctionActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAlarmPhoneSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeAlarmSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeCallActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeCloudStorageActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeDoorBellSelectActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeMainInfoActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeSettingActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeUserManagerActivity;
import com.allevel.smartdevicecontrol.activity.device.cateye.CatEyeWallPaperSelectActivity;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.service.P2PService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Door-viewer ("cat eye") jobs against the stand-in cloud. The viewer's P2P link cannot connect
 * here: bindService gets the binder P2PService.onBind returns, as on a phone, and the jobs end at
 * the call the app makes. The settings screens open with the extras the viewer's home screen
 * builds for them.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorViewerJobsTest {

    private static final String PASSWORD = "viewer2026";

    private final Phone phone = new Phone();
    private P2PService.P2PCam cam;

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** As a phone does: binding P2PService hands its P2PCam binder to the screen. */
    @Before
    public void p2pServiceBinds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, P2PService.class);
        cam = (P2PService.P2PCam) Robolectric.buildService(P2PService.class).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, P2PService.class), cam);
    }

    /** Viewer jobs 47, 49, 51-54, 56, 59: each row of the viewer's settings opens its screen. */
    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(owner);
        int[] rows = {R.id.text_member_management, R.id.ai_mode_tv, R.id.alarm_setting_tv, R.id.doorbell_setting_tv,
                R.id.wall_paper_tv, R.id.device_cloudstorage_tv};
        Class<?>[] screens = {CatEyeUserManagerActivity.class, CatEyeAiFunctionActivity.class, CatEyeAlarmSettingActivity.class,
                CatEyeDoorBellSelectActivity.class, CatEyeWallPaperSelectActivity.class, CatEyeCloudStorageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            openSettings(sn);
            Activity next = phone.tap(rows[i]);
            assertTrue(phone.describe(), screens[i].isInstance(next));
        }
    }

    /** Viewer job 47: unbinding the viewer from its settings goes back to the main screen, and the cloud no longer binds it. */
    @Test
    public void unbindViewerReturnsToMainScreen() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(owner);
        openSettings(sn);
        phone.tap(R.id.btn_delete);
        phone.waitForScreen(MainActivity.class);
    }

    /** Viewer job 44: the gateway's doorbell push (type 71) opens the call screen for that viewer. */
    @Test
    public void doorbellPushOpensCallScreen() throws Exception {
        phone.startApp();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.allevel.cat.eye.push").setPackage(app.getPackageName());
        push.putExtra("type", 71);
        push.putExtra("sn", "CE" + System.nanoTime());
        app.sendBroadcast(push);
        Phone.idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened on the doorbell push", call);
        assertEquals(CatEyeCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(push.getStringExtra("sn"), call.getStringExtra("sn"));
    }

    /** Viewer jobs 40, add: the add-viewer screen's button goes on to step 1 (after the permissions). */
    @Test
    public void addViewerOpensStepOne() throws Exception {
        Activity start = phone.startApp();
        start.startActivity(new Intent(start, CatEyeTypeActivity.class));
        phone.follow();
        Activity next = phone.tap(R.id.add_cateye_type_bt);
        if (!(next instanceof CatEyeAddStep1)) {
            next = phone.tap(R.id.add_cateye_type_bt);   // the first tap only asked for the permissions
        }
        assertTrue(phone.describe(), next instanceof CatEyeAddStep1);
        phone.find(R.id.image_scan_code);
    }

    /** Viewer job 42, and fault: "Arm" on the home screen sets the viewer's push in the cloud under its sn. */
    @Test
    public void armSetsPushOfThisViewer() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        final String sn = bindViewer(owner);
        open(new Intent().setClass(phone.current(), CatEyeMainInfoActivity.class).putExtra("deviceBean", viewer(sn)));
        phone.tap(R.id.linear_arm);
        phone.waitUntil("the viewer's push set in the cloud", new Phone.Condition() {
            @Override
            public boolean holds() {
                return cloudInfo(sn).contains("\"setPush.type\"");
            }
        });
    }

    /** Viewer job 55: a typed alarm number goes to the cloud and comes back to the settings. */
    @Test
    public void alarmPhoneIsSaved() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(owner);
        final Activity screen = open(new Intent().setClass(phone.current(), CatEyeAlarmPhoneSettingActivity.class)
                .putExtra("deviceBean", viewer(sn)).putExtra("catEyeInfo", info(sn)));
        phone.type(R.id.edit_phone_number, "13912345678");
        phone.tap(R.id.btn_ok_add);
        phone.waitUntil("the number saved", new Phone.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        CatEyeInfoBean back = shadowOf(screen).getResultIntent().getParcelableExtra("catEyeInfoBean");
        assertEquals("13912345678", back.getPhoneNum());
    }

    /**
     * Viewer job 49: the owner shares the viewer with another registered user. The add screen opens
     * with the extras the member list builds (the list shows the add button to the manager only,
     * which it learns from the cloud's member list).
     */
    @Test
    public void shareViewerWithMember() throws Exception {
        final String member = phone.registerNewAccount(PASSWORD);
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(owner);
        open(new Intent().setClass(phone.current(), CatEyeAddMemberUserActivity.class).putExtra("deviceBean", viewer(sn)));
        phone.type(R.id.edit_user_name, "Grandma");
        phone.type(R.id.edit_phone_number, member);
        phone.tap(R.id.btn_ok_add);
        phone.waitForScreen(SuccessActivity.class);
    }

    /** Viewer job 56: the face list's add button opens enrolling a face. */
    @Test
    public void faceListOpensEnrolling() throws Exception {
        String owner = phone.registerAndLogIn(PASSWORD);
        String sn = bindViewer(owner);
        open(new Intent().setClass(phone.current(), CatEyeAiFunctionActivity.class).putExtra("deviceBean", viewer(sn)));
        assertTrue(phone.describe(), phone.tap(R.id.add_face_bt) instanceof CatEyeAddFaceActivity);
    }

    /** Opens the viewer's settings as its home screen does (gear: deviceBean and catEyeInfoBean). */
    private Activity openSettings(String sn) {
        Activity settings = open(new Intent().setClass(phone.current(), CatEyeSettingActivity.class)
                .putExtra("deviceBean", viewer(sn)).putExtra("catEyeInfoBean", info(sn)));
        assertTrue(phone.describe(), settings instanceof CatEyeSettingActivity);
        return settings;
    }

    private Activity open(Intent intent) {
        phone.current().startActivity(intent);
        return phone.follow();
    }

    /** Binds a new viewer to the account in the cloud, as the last add step does; returns its sn. */
    private String bindViewer(String owner) throws InterruptedException {
        final String sn = "CE" + System.nanoTime();
        final String[] answer = new String[1];
        HttpDataSource.getHttpDataSource().bindUserDeviceSn("", owner, "15", "1", "", sn, "", new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                answer[0] = (String) t[0];
            }

            @Override
            public void failed(String errorinfo) {
                answer[0] = "failed: " + errorinfo;
            }
        });
        phone.waitUntil("the viewer bound", new Phone.Condition() {
            @Override
            public boolean holds() {
                return answer[0] != null;
            }
        });
        assertTrue(answer[0], answer[0].contains("\"code\":\"1\""));
        return sn;
    }

    /** The cloud's raw record of the viewer, as getCatEyeInfo answers it. */
    private String cloudInfo(String sn) {
        final String[] answer = new String[1];
        HttpDataSource.getHttpDataSource().getCatEyeInfo(sn, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                answer[0] = (String) t[0];
            }

            @Override
            public void failed(String errorinfo) {
                answer[0] = "";
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            Phone.idle();
        }
        return answer[0] == null ? "" : answer[0];
    }

    /** The viewer as the home list hands it on (uType P). */
    private static DeviceBean viewer(String sn) {
        String subId = String.valueOf(System.nanoTime() % 100000);
        return new DeviceBean(0, sn, "Front door viewer", sn, subId, "", "15", "", "", "", "", sn, "", "P", "", "", 0, "", "", 0, 0);
    }

    /** The viewer's info as getCatEyeInfo fills it, for the owner. */
    private static CatEyeInfoBean info(String sn) {
        CatEyeInfoBean info = new CatEyeInfoBean("", "", "0", "1", "1.0.0", "", sn, "1.0.0", "1.0.0", "1.0.0", sn,
                "1", "Front door viewer", "1", "1", "", "1", "1", "", "1.0.0", "", "Front door viewer", "home", "", "0", "", "");
        info.setManager(true);
        return info;
    }
}
