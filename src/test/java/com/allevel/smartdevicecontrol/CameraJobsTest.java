package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.allevel.smartdevicecontrol.activity.AboutCameraErrorActivity;
import com.allevel.smartdevicecontrol.activity.CameraAboutWifiTipsActivity;
import com.allevel.smartdevicecontrol.activity.CameraAddActivity;
import com.allevel.smartdevicecontrol.activity.CameraAddByQcActivity;
import com.allevel.smartdevicecontrol.activity.CameraConnectingActivity;
import com.allevel.smartdevicecontrol.activity.CameraDetailActivity;
import com.allevel.smartdevicecontrol.activity.CameraLiveViewActivity;
import com.allevel.smartdevicecontrol.activity.CameraPhotoViewerActivity;
import com.allevel.smartdevicecontrol.activity.CameraPhotosActivity;
import com.allevel.smartdevicecontrol.activity.CameraPreActivity;
import com.allevel.smartdevicecontrol.activity.CameraPreLiveActivity;
import com.allevel.smartdevicecontrol.activity.CameraQuickLinkActivity;
import com.allevel.smartdevicecontrol.activity.CameraSetNameActivity;
import com.allevel.smartdevicecontrol.activity.CameraShareActivity;
import com.allevel.smartdevicecontrol.activity.CameraVideoViewerActivity;
import com.allevel.smartdevicecontrol.activity.CameraVideosActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.EditCameraActivity;
import com.allevel.smartdevicecontrol.activity.EventListActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.PlaybackActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlListActivity;
import com.allevel.smartdevicecontrol.activity.ShareCameraActivity;
import com.allevel.smartdevicecontrol.activity.VideoListActivity;
import com.allevel.smartdevicecontrol.activity.VideoListActivityTest;
import com.allevel.smartdevicecontrol.activity.VideoQualityActivity;
import com.allevel.smartdevicecontrol.activity.WarningPictureListActivity;
import com.allevel.smartdevicecontrol.adapter.CamDeviceListAdapter;
import com.allevel.smartdevicecontrol.fragment.CameraFragment;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.CameraHistoryListBean;
import com.allevel.smartdevicecontrol.receiver.XmMessageReceiver;
import com.allevel.smartdevicecontrol.service.CameraService;
import com.allevel.smartdevicecontrol.util.CameraUtils;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.valletix.n_life.utils.Global;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zxing.android.CaptureActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import gateway.IrHubStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IP-camera jobs. No camera can be reached here: the test plays the camera the app talks to. A
 * camera session is up ({@link CameraOnLine}: the app's IO-control requests are kept for the test to
 * read, a snapshot returns the frame shown), and the camera's answers are handed to the listeners
 * the app registers on its MyCameraNet, as the camera SDK would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraJobsTest.CameraOnLine.class, instrumentedPackages = {"com.tutk.IOTC",
        "com.allevel.smartdevicecontrol.activity.CameraLiveViewActivity"})
public class CameraJobsTest {

    private static final String PASSWORD = "home2026";
    private static final String CAMERA_PWD = "123456";

    private final Phone phone = new Phone();
    private String user;

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    @Before
    public void phoneAsUsual() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraOnLine.sent.clear();
        CameraOnLine.lastType = null;
        CameraOnLine.data.clear();
        CameraOnLine.recording = null;
        CameraOnLine.download = null;
        // the phone lists the app's own task, as a running app's phone does
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), "com.allevel.smartdevicecontrol.activity.MainActivity");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The camera list is one list for the whole app: no screen of this test goes on showing it in the next. */
    @After
    public void leaveApp() {
        phone.closeAll();
    }

    /** From the list's swipe menu, the owner unbinds a camera; the cloud drops it and the row goes. */
    @Test
    public void unbindCameraFromListSwipeMenu() throws Exception {
        String user = logInWithCamera("Porch", "ABCDEFGHJKLMNPRS4444");
        ListView list = phone.find(R.id.lstCameraList);
        View row = rowOf(list, "Porch");
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        menu.getChildAt(0).performClick();                       // the row's delete item
        Phone.idle();
        Dialog admin = ShadowDialog.getLatestDialog();
        admin.getWindow().findViewById(R.id.btn_unbind_admin_next).performClick();
        Phone.idle();
        Dialog unbind = ShadowDialog.getLatestDialog();
        assertTrue("the unbind dialog", unbind != admin && unbind.isShowing());
        ((CheckBox) unbind.getWindow().findViewById(R.id.cb_photos)).setChecked(true);
        unbind.getWindow().findViewById(R.id.sure_btn).performClick();
        final String done = RuntimeEnvironment.getApplication().getString(R.string.unbind_camera_success);
        phone.waitUntil("the unbind toast", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(done);
            }
        });
        assertFalse("the cloud still lists it", cameraList(user).contains("ABCDEFGHJKLMNPRS4444"));
    }

    /**
     * From the camera's page the user opens its SD-card events; the camera lists one
     * and the user plays it: the playback screen is titled with the camera's name.
     */
    @Test
    public void sdCardEventPlaysUnderCameraName() throws Exception {
        logInWithCamera("Garage", "ABCDEFGHJKLMNPRS1919");
        MyCameraNet camera = openCameraPage("Garage");
        VideoListActivityTest events = (VideoListActivityTest) phone.tap(R.id.rl_video);
        phone.tap(R.id.ll_video_remote);
        assertTrue("audio format request", CameraOnLine.sent.contains(810));
        events.receiveIOCtrlData(camera, 0, 811, new byte[8]);   // audio format: the app asks for the week's events
        Phone.idle();
        assertTrue("event list request", CameraOnLine.sent.contains(792));
        events.receiveIOCtrlData(camera, 0, 793, motionEvents(1));
        Phone.idle();
        ListView list = phone.find(R.id.lstEventList);
        list.performItemClick(list.getAdapter().getView(list.getHeaderViewsCount(), null, list),
                list.getHeaderViewsCount(), 0);
        Activity playback = phone.follow();
        assertTrue(phone.describe(), playback instanceof PlaybackActivity);
        String title = ((TextView) playback.findViewById(R.id.playback_title)).getText().toString();
        assertTrue(title, title.startsWith("Garage "));
    }

    /**
     * Fault: from the camera's page the user opens its alarm list and taps its videos tab; the app
     * asks the camera for the last 12 hours' events (it asked nothing: the screen never took the
     * camera's session) and lists the one the camera answers.
     */
    @Test
    public void alarmListVideosTabSearchesCameraEvents() throws Exception {
        logInWithCamera("Carport", "ABCDEFGHJKLMNPRS4748");
        MyCameraNet camera = openCameraPage("Carport");
        Activity events = phone.tap(R.id.rl_alum);
        assertTrue(phone.describe(), events instanceof EventListActivity);
        phone.tap(R.id.ll_videos_tag);
        assertTrue("event list request", CameraOnLine.sent.contains(792));
        answer(events, camera, 793, motionEvents(1));
        ListView list = phone.find(R.id.lstEventList);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /**
     * Fault: on the alarm list the user turns the volume down, then taps the videos tab; the
     * camera's answer reaches the list (the key had the screen stop listening to the camera).
     */
    @Test
    public void alarmListHearsCameraAfterVolumeKey() throws Exception {
        logInWithCamera("Gate", "ABCDEFGHJKLMNPRS4950");
        MyCameraNet camera = openCameraPage("Gate");
        Activity events = phone.tap(R.id.rl_alum);
        events.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        events.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        phone.tap(R.id.ll_videos_tag);
        fromCamera(camera, 793, motionEvents(1));
        ListView list = phone.find(R.id.lstEventList);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** The camera's event list answer (793): count motion events on 17 December 2026 at 9:30, 10:30 and on, in its last packet. */
    private static byte[] motionEvents(int count) {
        byte[] answer = new byte[12 + count * 12];
        answer[9] = 1;                                            // last packet
        answer[10] = (byte) count;
        for (int i = 0; i < count; i++) {
            int at = 12 + i * 12;
            answer[at] = (byte) (2026 & 0xFF);
            answer[at + 1] = (byte) (2026 >> 8);
            answer[at + 2] = 12;
            answer[at + 3] = 17;
            answer[at + 5] = (byte) (9 + i);
            answer[at + 6] = 30;
            answer[at + 8] = 1;                                   // motion
        }
        return answer;
    }

    /** The camera's answer, handed to every listener the app has registered on its session, as the camera SDK does. */
    private static void fromCamera(MyCameraNet camera, int type, byte[] data) {
        List<IRegisterIOTCListener> listeners = ReflectionHelpers.getField(camera, "mListeners");
        for (IRegisterIOTCListener listener : new ArrayList<IRegisterIOTCListener>(listeners)) {
            listener.receiveIOCtrlData(camera, 0, type, data);
        }
        Phone.idle();
    }

    /** Live view shows the camera's frame, a snapshot is kept, and the album lists it. */
    @Test
    public void snapshotFromLiveViewShowsInAlbum() throws Exception {
        logInWithCamera("Hall", "ABCDEFGHJKLMNPRS1414");
        MyCameraNet camera = openCameraPage("Hall");
        Activity page = phone.current();
        CameraLiveViewActivity live = (CameraLiveViewActivity) phone.tap(R.id.btn_enterliveView);
        CameraOnLine.frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        live.receiveFrameData(camera, 0, CameraOnLine.frame.copy(Bitmap.Config.ARGB_8888, false));
        Phone.idle();
        phone.tap(R.id.btn_picture);
        final String failed = RuntimeEnvironment.getApplication().getString(R.string.tips_snapshot_failed);
        assertFalse("snapshot failed", Phone.showedToast(failed));
        live.finish();
        page.findViewById(R.id.rl_snapshot).performClick();     // back on the camera's page: the album
        Activity album = phone.follow();
        assertTrue(phone.describe(), album instanceof CameraPhotosActivity);
        GridView grid = phone.find(R.id.gridview);
        int photos = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);   // the grid draws each cell
            photos += cell.findViewById(R.id.item_iv) != null ? 1 : 0;
        }
        assertEquals("one snapshot", 1, photos);
    }

    /** "middle" quality is sent to the camera as 3, the value its answer reads as middle. */
    @Test
    public void middleVideoQualityIsSentAsThree() throws Exception {
        logInWithCamera("Yard", "ABCDEFGHJKLMNPRS3434");
        MyCameraNet camera = openCameraPage("Yard");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoQualityActivity.class)
                .putExtra("dev_uid", camera.getUID()).putExtra("dev_uuid", camera.getUUID());
        VideoQualityActivity quality = Robolectric.buildActivity(VideoQualityActivity.class, intent).setup().get();
        byte[] current = new byte[8];
        current[4] = 1;                                           // the camera streams "high"
        quality.receiveIOCtrlData(camera, 0, 803, current);
        Phone.idle();
        quality.findViewById(R.id.rl_video_quality_middle).performClick();
        Phone.idle();
        quality.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.idle();
        assertEquals(Integer.valueOf(800), CameraOnLine.lastType);
        assertEquals(3, CameraOnLine.lastData[4]);
    }

    /** The owner renames the camera in its settings; the cloud keeps the new name. */
    @Test
    public void renameCameraInSettings() throws Exception {
        EditCameraActivity settings = openSettings("Attic", "ABCDEFGHJKLMNPRS2727");
        phone.tap(R.id.rl_name_more);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.getWindow().findViewById(R.id.et_rename)).setText("Loft");
        rename.getWindow().findViewById(R.id.btn_rename).performClick();
        final TextView name = settings.findViewById(R.id.tv_nickname);
        phone.waitUntil("the new name shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "Loft".equals(name.getText().toString());
            }
        });
        String list = cameraList(user);
        assertTrue(list, list.contains("Loft"));
    }

    /** From the settings, the code is changed on the camera (818), and on its yes (819) in the cloud. */
    @Test
    public void changeSecurityCodeOnCameraThenCloud() throws Exception {
        openSettings("Cellar", "ABCDEFGHJKLMNPRS0303");
        MyCameraNet camera = CameraOnLine.last;
        phone.tap(R.id.rl_set_camera_pwd_more);
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edtOldPassword)).setText(CAMERA_PWD);
        ((EditText) code.findViewById(R.id.edtNewPassword)).setText("654321");
        ((EditText) code.findViewById(R.id.edtConfirmPassword)).setText("654321");
        code.findViewById(R.id.btnOK).performClick();
        assertEquals(Integer.valueOf(818), CameraOnLine.lastType);
        ((EditCameraActivity) phone.current()).receiveIOCtrlData(camera, 0, 819, new byte[4]);
        final String done = RuntimeEnvironment.getApplication().getString(R.string.tips_modify_security_code_ok);
        phone.waitUntil("the code changed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(done);
            }
        });
        assertTrue(cameraList(user).contains("654321"));
    }

    /** The camera's Wi-Fi list is offered; the picked network and its password are sent (834). */
    @Test
    public void moveCameraToAnotherWifi() throws Exception {
        openSettings("Shed", "ABCDEFGHJKLMNPRS2828");
        phone.tap(R.id.rl_link_other_wifi_more);
        Dialog wifi = ShadowDialog.getLatestDialog();
        Spinner ssids = wifi.findViewById(R.id.spinWiFiSSID);
        assertEquals("HomeNet", ssids.getAdapter().getItem(0));
        ((EditText) wifi.findViewById(R.id.edtWiFiPassword)).setText("wifipass1");
        wifi.findViewById(R.id.btnOK).performClick();
        assertEquals(Integer.valueOf(834), CameraOnLine.lastType);
        assertTrue(new String(CameraOnLine.lastData, "US-ASCII").contains("wifipass1"));
    }

    /** Reboot is confirmed, the camera is told (8204) and the app goes home. */
    @Test
    public void rebootCamera() throws Exception {
        openSettings("Gate", "ABCDEFGHJKLMNPRS2929");
        phone.tap(R.id.rl_cam_reStart);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.sure_btn).performClick();
        assertTrue(CameraOnLine.sent.contains(8204));
        assertTrue(phone.describe(), phone.follow() instanceof MainActivity);
    }

    /** Voice interaction and the status LED toggle with set commands 1/2 and 1/0. */
    @Test
    public void voiceInteractionAndStatusLedToggles() throws Exception {
        openSettings("Porch2", "ABCDEFGHJKLMNPRS3132");
        phone.tap(R.id.rl_cam_interact);
        assertEquals(Integer.valueOf(24611), CameraOnLine.lastType);
        assertEquals(1, CameraOnLine.lastData[1]);
        phone.tap(R.id.rl_cam_interact);
        assertEquals(2, CameraOnLine.lastData[1]);
        phone.tap(R.id.rl_cam_status_light);
        assertEquals(Integer.valueOf(24613), CameraOnLine.lastType);
        assertEquals(1, CameraOnLine.lastData[1]);
    }

    /** The camera says the stored code is wrong; the user types the right one in the list's dialog, the cloud keeps it. */
    @Test
    public void wrongStoredPasswordFixedFromList() throws Exception {
        String user = logInWithCamera("Study", "ABCDEFGHJKLMNPRS0202");
        MyCameraNet camera = cameraNamed("Study");
        cameraList().receiveSessionInfo(camera, 5);               // the camera refuses the stored code
        Phone.idle();
        ListView list = phone.find(R.id.lstCameraList);
        final String wrong = RuntimeEnvironment.getApplication().getString(R.string.connstus_wrong_password);
        assertTrue(Phone.texts(list).toString(), Phone.texts(list).contains(wrong));
        tapRow(list, "Study");
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.getWindow().findViewById(R.id.et_rename)).setText("777777");
        pass.getWindow().findViewById(R.id.btn_rename).performClick();
        waitForCloud(user, "777777");
    }

    /** An owner's camera whose code was never changed asks for a new one as its row is tapped (818, then the cloud on 819). */
    @Test
    public void forcedCodeChangeFromList() throws Exception {
        String user = logInWithCamera("Nursery", "ABCDEFGHJKLMNPRS0313", "0");
        MyCameraNet camera = cameraNamed("Nursery");
        tapRow((ListView) phone.find(R.id.lstCameraList), "Nursery");
        assertFalse("no page before the new code", phone.current() instanceof CameraPreLiveActivity);
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edtOldPassword)).setText(CAMERA_PWD);
        ((EditText) code.findViewById(R.id.edtNewPassword)).setText("246810");
        ((EditText) code.findViewById(R.id.edtConfirmPassword)).setText("246810");
        code.findViewById(R.id.btnOK).performClick();
        assertEquals(Integer.valueOf(818), CameraOnLine.lastType);
        cameraList().receiveIOCtrlData(camera, 0, 819, new byte[4]);
        final String done = RuntimeEnvironment.getApplication().getString(R.string.tips_modify_security_code_ok);
        phone.waitUntil("the code changed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(done);
            }
        });
        waitForCloud(user, "246810");
    }

    /** In live view the sound button listens and mutes; holding the talk button speaks. */
    @Test
    public void listenMuteAndTalkInLiveView() throws Exception {
        logInWithCamera("Kitchen", "ABCDEFGHJKLMNPRS1213");
        CameraLiveViewActivity live = liveView(openCameraPage("Kitchen"));
        CameraOnLine.av.clear();
        phone.tap(R.id.btn_voice);
        phone.tap(R.id.btn_voice);
        assertEquals("[listen, mute]", CameraOnLine.av.toString());
        CameraOnLine.av.clear();
        View talk = live.findViewById(R.id.btn_call);
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        Phone.idle();
        assertTrue(CameraOnLine.av.toString(), CameraOnLine.av.contains("speak"));
    }

    /**
     * The user records live video for 11 s; on the camera's page the local
     * recordings list it, and a tap plays it.
     */
    @Test
    public void recordLiveVideoThenPlayIt() throws Exception {
        logInWithCamera("Lobby", "ABCDEFGHJKLMNPRS1518");
        MyCameraNet camera = openCameraPage("Lobby");
        Activity page = phone.current();
        CameraLiveViewActivity live = liveView(camera);
        phone.tap(R.id.btn_record);
        assertTrue("recording started", CameraOnLine.recording != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        phone.tap(R.id.btn_record);
        for (File video : new File(CameraOnLine.recording).getParentFile().listFiles()) {
            // the camera's stream was an 11 s MP4
            ShadowMediaMetadataRetriever.addMetadata(
                    DataSource.toDataSource(video.getAbsolutePath()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "11000");
        }
        live.finish();
        page.findViewById(R.id.rl_video).performClick();
        phone.follow();
        phone.tap(R.id.ll_video_local);
        playOnlyRecording();
    }

    /** In landscape the quality menu's "middle" sends stream quality 3 (800). */
    @Test
    public void landscapeQualityMenuSendsMiddle() throws Exception {
        logInWithCamera("Porch3", "ABCDEFGHJKLMNPRS1616");
        MyCameraNet camera = openCameraPage("Porch3");
        CameraLiveViewActivity live = (CameraLiveViewActivity) phone.tap(R.id.btn_enterliveView);
        RuntimeEnvironment.setQualifiers("+land");
        try {
            live.onConfigurationChanged(live.getResources().getConfiguration());
            Phone.idle();
            byte[] current = new byte[8];
            current[4] = 1;                                       // the camera streams "high"
            live.receiveIOCtrlData(camera, 0, 803, current);
            Phone.idle();
            phone.tap(R.id.land_quality);
            phone.tap(R.id.land_video_middle);
            assertEquals(Integer.valueOf(800), CameraOnLine.lastType);
            assertEquals(3, CameraOnLine.lastData[4]);
        } finally {
            RuntimeEnvironment.setQualifiers("+port");
        }
    }

    /** With the phone held sideways, live view opened in landscape shows the stream and records. */
    @Test
    public void liveViewOpenedInLandscapeRecords() throws Exception {
        logInWithCamera("Porch4", "ABCDEFGHJKLMNPRS1617");
        MyCameraNet camera = openCameraPage("Porch4");
        RuntimeEnvironment.setQualifiers("+land");
        try {
            CameraLiveViewActivity live = (CameraLiveViewActivity) phone.tap(R.id.btn_enterliveView);
            live.receiveFrameInfo(camera, 0, 512000, 15, 1, 15, 0);   // the video streams
            Phone.idle();
            phone.tap(live.findViewById(R.id.land_video));
            assertTrue("recording started", CameraOnLine.recording != null);
        } finally {
            RuntimeEnvironment.setQualifiers("+port");
        }
    }

    /** The add-camera steps open the setup help and the Wi-Fi tips. */
    @Test
    public void cameraSetupAndWifiTips() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        cameraTab();
        Activity pre = phone.tap(((AppCompatActivity) phone.current()).getSupportActionBar().getCustomView()
                .findViewById(R.id.btn_actionbar_add));
        assertTrue(phone.describe(), pre instanceof CameraPreActivity);
        phone.tapForResult(R.id.tv_lgtishi);
        assertTrue(phone.describe(), phone.current() instanceof AboutCameraErrorActivity);
        phone.back();
        phone.tap(R.id.btn_to_step2);
        phone.tap(R.id.tv_camera_net_tips);
        assertTrue(phone.describe(), phone.current() instanceof CameraAboutWifiTipsActivity);
    }

    /** Time zone then time are synced (944, 8274); the app's notifications for the camera switch off. */
    @Test
    public void syncTimeAndNotificationSwitch() throws Exception {
        EditCameraActivity settings = openSettings("Office", "ABCDEFGHJKLMNPRS3033");
        MyCameraNet camera = CameraOnLine.last;
        assertTrue("time zone request", CameraOnLine.sent.contains(928));
        answer(settings, camera, 929, new byte[268]);             // the camera's time zone
        phone.tap(R.id.rl_sync_time);
        assertTrue("time zone set", CameraOnLine.sent.contains(944));
        answer(settings, camera, 945, new byte[4]);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_pos).performClick();
        assertEquals(Integer.valueOf(8274), CameraOnLine.lastType);
        answer(settings, camera, 8275, new byte[4]);
        assertTrue(Phone.showedToast(RuntimeEnvironment.getApplication().getString(R.string.camera_sync_time_sucess)));
        boolean before = com.allevel.smartdevicecontrol.BaseApplication.getApplication().getNotifyWhetherShow(camera.getUID());
        phone.tap(R.id.rl_push_switch);
        assertEquals(!before, com.allevel.smartdevicecontrol.BaseApplication.getApplication().getNotifyWhetherShow(camera.getUID()));
    }

    /** The image is mirrored (880, mode 2); night vision is kept on (24607, 2). */
    @Test
    public void imageMirrorAndNightVision() throws Exception {
        openSettings("Stairs", "ABCDEFGHJKLMNPRS3536");
        MyCameraNet camera = CameraOnLine.last;
        Activity flip = phone.tapForResult(R.id.rl_video_flip);
        assertTrue("video mode request", CameraOnLine.sent.contains(882));
        answer(flip, camera, 883, new byte[8]);                   // the image is normal
        phone.tap(R.id.rl_video_flip_mirror);
        assertSent(880, 4, 2);
        phone.back();
        Activity night = phone.tapForResult(R.id.rl_nightvision_more);
        byte[] auto = {1, 1, 0, 0};
        answer(night, camera, 24608, auto);                       // infrared switches by itself
        phone.tap(R.id.rl_night_keep);
        assertSent(24607, 1, 2);
    }

    /** Motion detection goes to middle (804, 50), PIR on (24627, 1); SD-card recording on alarm (784, 2). */
    @Test
    public void motionDetectionPirAndRecordingMode() throws Exception {
        openSettings("Drive", "ABCDEFGHJKLMNPRS3738");
        MyCameraNet camera = CameraOnLine.last;
        Activity motion = phone.tapForResult(R.id.rl_motion_detection_more);
        byte[] low = new byte[8];
        low[4] = 25;
        answer(motion, camera, 807, low);
        answer(motion, camera, 24628, new byte[]{1, 0, 0, 0});    // PIR off
        phone.tap(R.id.rl_motionDec_middle);
        assertSent(804, 4, 50);
        phone.tap(R.id.rb_ll_pir);
        assertSent(24627, 1, 1);
        phone.back();
        Activity recording = phone.tapForResult(R.id.rl_videosetting_more);
        assertTrue("recording mode request", CameraOnLine.sent.contains(786));
        answer(recording, camera, 787, new byte[8]);              // recording off
        phone.tap(R.id.rl_video_setting_alarm);
        assertSent(784, 4, 2);
    }

    /** Alarms push a photo (24609, 1, sent on leaving); the alert style "vibrate" is kept for the camera. */
    @Test
    public void alarmPushContentAndAlertStyle() throws Exception {
        openSettings("Patio", "ABCDEFGHJKLMNPRS3940");
        MyCameraNet camera = CameraOnLine.last;
        Activity push = phone.tapForResult(R.id.rl_push_more);
        phone.tap(R.id.rl_push_photos);
        pressBack(push);
        assertSent(24609, 1, 1);
        phone.back();
        phone.tapForResult(R.id.rl_infor_remind_more);
        Activity bell = phone.tapForResult(R.id.rl_msg_style);
        phone.tap(R.id.relative_vibrate);
        pressBack(bell);
        assertEquals("1", com.allevel.smartdevicecontrol.BaseApplication.getAppContext().getCamSharePreferences()
                .getString(camera.getUID(), null));
    }

    /** The guard schedule "day" (24605: mode 3, 08:00-20:00); voice prompts mask sent on leaving (24615). */
    @Test
    public void guardScheduleAndVoicePrompts() throws Exception {
        openSettings("Loft2", "ABCDEFGHJKLMNPRS4142");
        MyCameraNet camera = CameraOnLine.last;
        phone.tapForResult(R.id.rl_assistant_more);
        phone.tap(R.id.rl_day_keep);
        assertSent(24605, 1, 3);
        byte[] day = CameraOnLine.data.get(24605);
        assertEquals(8 * 60, (day[4] & 0xFF) | (day[5] & 0xFF) << 8);
        assertEquals(20 * 60, (day[6] & 0xFF) | (day[7] & 0xFF) << 8);
        phone.back();
        Activity tips = phone.tapForResult(R.id.rl_voice_tips_more);
        answer(tips, camera, 24616, new byte[]{0, 0, 1, 0});     // only "camera on line" is spoken
        phone.tap(R.id.rl_camera_offline);
        pressBack(tips);
        assertSent(24615, 2, 1 + 4);
    }

    /** Fault: another reply of the camera (the status light's, two bytes) leaves the voice prompts screen and its toggles as they are. */
    @Test
    public void voicePromptsReadOnlyTheirOwnReply() throws Exception {
        openSettings("Study", "ABCDEFGHJKLMNPRS1212");
        MyCameraNet camera = CameraOnLine.last;
        Activity tips = phone.tapForResult(R.id.rl_voice_tips_more);
        answer(tips, camera, 24614, new byte[]{0, 1});
        answer(tips, camera, 24616, new byte[]{0, 0, 8, 0});     // only "user logged in" is spoken
        assertFalse(((ToggleButton) tips.findViewById(R.id.rb_camera_online)).isChecked());
        assertTrue(((ToggleButton) tips.findViewById(R.id.rb_camera_user_login)).isChecked());
    }

    /** Fault: removing a camera from its context menu deletes that camera on the cloud. */
    @Test
    public void removeCameraFromContextMenu() throws Exception {
        final String user = logInWithCamera("Attic", "ABCDEFGHJKLMNPRS2424");
        CameraDeviceInfoNet device = null;
        for (CameraDeviceInfoNet d : CameraListFragment.mDeviceNetList) {
            if ("ABCDEFGHJKLMNPRS2424".equals(d.UID)) {
                device = d;
            }
        }
        CameraListFragment list = cameraList();
        CameraUtils.initContextMenu(phone.current(), list, device, cameraNamed("Attic"), CameraListFragment.mDeviceNetList,
                CameraListFragment.mCameraNetList, ReflectionHelpers.<CamDeviceListAdapter>getField(list, "mAdapter"));
        Phone.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // "remove camera"
        Phone.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final String done = RuntimeEnvironment.getApplication().getString(R.string.del_camera_success);
        final String failed = RuntimeEnvironment.getApplication().getString(R.string.del_camera_failed);
        phone.waitUntil("the delete answer", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(done) || Phone.showedToast(failed);
            }
        });
        assertFalse("the cloud still lists it", cameraList(user).contains("ABCDEFGHJKLMNPRS2424"));
    }

    /** Model and firmware are shown; an upgrade offered by the camera is started (8262 with 1). */
    @Test
    public void cameraInfoAndFirmwareUpgrade() throws Exception {
        openSettings("Barn", "ABCDEFGHJKLMNPRS4343");
        MyCameraNet camera = CameraOnLine.last;
        Activity about = phone.tap(R.id.rl_about_camera_more);
        byte[] info = new byte[44];
        System.arraycopy("IPC-360".getBytes("US-ASCII"), 0, info, 0, 7);
        answer(about, camera, 817, info);
        byte[] update = new byte[40];
        update[0] = 1;                                            // a newer firmware is there
        System.arraycopy("V2.1".getBytes("US-ASCII"), 0, update, 24, 4);
        answer(about, camera, 8263, update);
        List<String> texts = Phone.texts(about.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("IPC-360") && texts.contains("V2.1"));
        phone.tap(R.id.btn_update);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_upgrade).performClick();
        assertSent(8262, 0, 1);
        assertTrue(phone.describe(), phone.follow() instanceof MainActivity);
    }

    /**
     * From the share center the owner shares a camera with another account;
     * the share list shows it and its swipe menu cancels it.
     */
    @Test
    public void shareCameraThenCancelShare() throws Exception {
        final String friend = phone.registerNewAccount(PASSWORD);
        logInWithCamera("Gym", "ABCDEFGHJKLMNPRS4445");
        phone.tap(phone.current().findViewById(R.id.menu_share_center));
        final ListView cameras = phone.find(R.id.camera_list);
        phone.waitUntil("the owner's cameras", new Phone.Condition() {
            @Override
            public boolean holds() {
                return cameras.getAdapter() != null && cameras.getAdapter().getCount() > 0;
            }
        });
        phone.tap(R.id.relative_camera);
        cameras.performItemClick(cameras.getAdapter().getView(0, null, cameras), 0, 0);
        Activity shares = phone.follow();
        assertTrue(phone.describe(), shares instanceof CameraShareActivity);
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
                return Phone.texts(members).toString().contains(friend);
            }
        });
        assertTrue(cameraList(friend).contains("ABCDEFGHJKLMNPRS4445"));
        View row = rowOf(members, friend);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();   // "cancel share"
        phone.waitUntil("the share cancelled", new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    return !cameraList(friend).contains("ABCDEFGHJKLMNPRS4445");
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /** The share screen (opened with "dev_uid" and "dev_pwd") gets a new code from the cloud and shows it with its QR image. */
    @Test
    public void shareCodeShownAsQr() throws Exception {
        logInWithCamera("Hut", "ABCDEFGHJKLMNPRS4646");
        phone.current().startActivity(new Intent(phone.current(), ShareCameraActivity.class)
                .putExtra("dev_uid", "ABCDEFGHJKLMNPRS4646").putExtra("dev_pwd", CAMERA_PWD));
        Activity share = phone.follow();
        phone.tap(R.id.btn_submit_er);
        final TextView code = phone.find(R.id.tv_erweima);
        final ImageView qr = phone.find(R.id.image_qr_code);
        phone.waitUntil("the code and its QR image", new Phone.Condition() {
            @Override
            public boolean holds() {
                return code.getText().length() > 0 && qr.getDrawable() != null;
            }
        });
        String shareCode = code.getText().toString();
        assertTrue(shareCode, cloud("getPwdBySharecode", "shareCode", shareCode).contains("ABCDEFGHJKLMNPRS4646"));
    }

    /** The add screen chooseCameraAddType opens; the friend scans the owner's share code and the camera is bound to the friend. */
    @Test
    public void addSharedCameraByScanningCode() throws Exception {
        String code = ownerWithShareCode("ABCDEFGHJKLMNPRS0909");
        String friend = phone.registerAndLogIn(PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        phone.current().startActivity(new Intent(phone.current(), CameraAddByQcActivity.class));
        phone.follow();
        Activity scanner = phone.tapForResult(R.id.layout_add_cam_by_qc);
        assertTrue(phone.describe(), scanner instanceof CaptureActivity);
        phone.type(android.R.id.input, code);
        phone.tap(android.R.id.button1);
        phone.back();
        waitForCloud(friend, "ABCDEFGHJKLMNPRS0909");
    }

    /** From the same add screen the friend types the invite code; the camera is bound to the friend. */
    @Test
    public void addSharedCameraByInviteCode() throws Exception {
        String code = ownerWithShareCode("ABCDEFGHJKLMNPRS1010");
        String friend = phone.registerAndLogIn(PASSWORD);
        phone.current().startActivity(new Intent(phone.current(), CameraAddByQcActivity.class));
        phone.follow();
        phone.tap(R.id.layout_add_cam_by_invite_code);
        phone.type(R.id.et_invite_code, code);
        phone.tap(R.id.btn_submit);
        final String done = RuntimeEnvironment.getApplication().getString(R.string.bind_camera_success);
        phone.waitUntil("the bind toast", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(done);
            }
        });
        waitForCloud(friend, "ABCDEFGHJKLMNPRS1010");
    }

    /** The add-by-UID screen (as CameraQuickLinkActivity opens it) binds the typed camera to the account. */
    @Test
    public void addCameraByUid() throws Exception {
        String user = phone.registerAndLogIn(PASSWORD);
        phone.current().startActivity(new Intent(phone.current(), CameraAddActivity.class));
        phone.follow();
        phone.type(R.id.edtNickName, "Pantry");
        phone.type(R.id.edtUID, "ABCDEFGHJKLMNPRS0707");
        phone.type(R.id.edtSecurityCode, CAMERA_PWD);
        phone.tap(R.id.btnOK);
        waitForCloud(user, "ABCDEFGHJKLMNPRS0707");
        assertTrue(cameraList(user).contains("Pantry"));
    }

    /** The camera menu (CameraFragment, hosted in the main screen) opens the language screen. */
    @Test
    public void changeLanguageFromCameraMenu() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        AppCompatActivity main = (AppCompatActivity) phone.current();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new CameraFragment()).commitNow();
        Activity language = phone.tap(R.id.change_language);
        assertTrue(phone.describe(), language instanceof CommonActivity);
        assertEquals(CommonActivity.BUNDLE_TASK_CHANGELANGUAGE,
                language.getIntent().getStringExtra("BUNDLE_KEY_TASK"));
        assertTrue(Phone.texts(language.getWindow().getDecorView()).contains(
                RuntimeEnvironment.getApplication().getString(R.string.title_change_language)));
    }

    /**
     * An SD-card event is selected and downloaded: the camera names its file (8277),
     * sends it (8259, then the download's progress), and the phone keeps it under SmartHome/Record.
     */
    @Test
    public void downloadSdCardRecording() throws Exception {
        logInWithCamera("Cabin", "ABCDEFGHJKLMNPRS2020");
        MyCameraNet camera = openCameraPage("Cabin");
        VideoListActivityTest events = sdCardEvents(camera, 1);
        selectEventsAndDownload(1);
        int asked = CameraOnLine.sent.size();
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertTrue("edit-file request", sentSince(asked).contains(8276));
        byte[] file = new byte[132];
        file[0] = 17;                                             // edit-file report, no error
        System.arraycopy("/mnt/sd/record/".getBytes("US-ASCII"), 0, file, 8, 15);
        System.arraycopy("20261217_093000.mp4".getBytes("US-ASCII"), 0, file, 108, 19);
        asked = CameraOnLine.sent.size();
        events.receiveIOCtrlData(camera, 0, 8277, file);
        Phone.idle();
        assertTrue("download request", sentSince(asked).contains(8258));
        events.receiveIOCtrlData(camera, 0, 8259, new byte[8]);
        Phone.idle();
        assertTrue("download started", CameraOnLine.download != null);
        assertTrue(CameraOnLine.download, CameraOnLine.download.contains("SmartHome/Record/ABCDEFGHJKLMNPRS2020"));
        events.receiveExtraInfo(camera, 0, 14, 4113, 1024);
        events.receiveExtraInfo(camera, 0, 14, 4114, 0);
        Phone.idle();
        assertTrue(Phone.showedToast(RuntimeEnvironment.getApplication().getString(R.string.tips_remotevideo_downloads_success)));
        assertTrue(new File(CameraOnLine.download).exists());
    }

    /**
     * Fault: two SD-card events are selected and downloaded while the phone already keeps the
     * first one's file; the app says so and goes on to ask the camera for the second (it stopped
     * there, and the second was never downloaded).
     */
    @Test
    public void downloadGoesOnPastRecordingAlreadyKept() throws Exception {
        logInWithCamera("Shed", "ABCDEFGHJKLMNPRS2121");
        MyCameraNet camera = openCameraPage("Shed");
        VideoListActivityTest events = sdCardEvents(camera, 2);
        selectEventsAndDownload(2);
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        File kept = new File(Environment.getExternalStorageDirectory(),
                "SmartHome/Record/ABCDEFGHJKLMNPRS2121/MP4_20261217_103.mp4");
        kept.getParentFile().mkdirs();
        assertTrue(kept.createNewFile());                         // the first event's file is on the phone
        byte[] file = new byte[132];
        file[0] = 17;                                             // edit-file report, no error
        System.arraycopy("/mnt/sd/record/".getBytes("US-ASCII"), 0, file, 8, 15);
        System.arraycopy("20261217_103000.mp4".getBytes("US-ASCII"), 0, file, 108, 19);
        events.receiveIOCtrlData(camera, 0, 8277, file);
        Phone.idle();
        int asked = CameraOnLine.sent.size();
        events.receiveIOCtrlData(camera, 0, 8259, new byte[8]);
        Phone.idle();
        assertTrue(Phone.showedToast(RuntimeEnvironment.getApplication().getString(R.string.tips_remotevideo_exist)));
        assertTrue("edit-file request for the second event", sentSince(asked).contains(8276));
    }

    /**
     * Fault: the camera's local recordings list leaves out a recording whose file was deleted;
     * tapping the one listed plays that one (the player was handed the deleted one).
     */
    @Test
    public void tappedRecordingPlaysWhenAnotherFileIsGone() throws Exception {
        logInWithCamera("Attic", "ABCDEFGHJKLMNPRS2222");
        openCameraPage("Attic");
        File folder = new File(Environment.getExternalStorageDirectory(), "SmartHome/Record/ABCDEFGHJKLMNPRS2222");
        folder.mkdirs();
        File kept = new File(folder, "MP4_20261217_093.mp4");
        assertTrue(kept.createNewFile());
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(kept.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "11000");
        // two SD-card downloads; the later one's file has since been deleted
        BaseApplication.getApplication().getDBHelper().addRecord("ABCDEFGHJKLMNPRS2222",
                new File(folder, "MP4_20261217_103.mp4").getAbsolutePath(), "2026-12-17_10:30", 0L, null, null, null, null);
        BaseApplication.getApplication().getDBHelper().addRecord("ABCDEFGHJKLMNPRS2222",
                kept.getAbsolutePath(), "2026-12-17_09:30", 0L, null, null, null, null);
        phone.tap(R.id.rl_video);
        Activity player = playOnlyRecording();
        Intent shown = player.getIntent();
        assertEquals(kept.getAbsolutePath(),
                shown.getStringArrayListExtra("video_files").get(shown.getIntExtra("file_position", -1)));
    }

    /**
     * Fault: the recordings list makes a thumbnail of each recording and keeps it with the
     * recording (the store matched no recording, so none was kept).
     */
    @Test
    public void recordingsListKeepsThumbnailItMade() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        final String uid = "ABCDEFGHJKLMNPRS2323";
        File video = new File(Environment.getExternalStorageDirectory(), "SmartHome/Record/" + uid + "/MP4_20261217_093000.mp4");
        video.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[1024]);                                // decodes as a frame here
        out.close();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "11000");
        BaseApplication.getApplication().getDBHelper().addRecord(uid, video.getAbsolutePath(), "2026-12-17_09:30", 0L, null, null, null, null);
        phone.open(new Intent(phone.current(), VideoListActivity.class).putExtra("dev_uid", uid));
        phone.waitUntil("the thumbnail kept with the recording", new Phone.Condition() {
            @Override
            public boolean holds() {
                return BaseApplication.getApplication().getDBHelper().getVideoListByUID(uid).get(0).getPicThumbpath() != null;
            }
        });
        File thumbnail = new File(BaseApplication.getApplication().getDBHelper().getVideoListByUID(uid).get(0).getPicThumbpath());
        assertTrue(thumbnail.getPath(), thumbnail.length() > 0);
    }

    /** The local recordings list holds one recording; a tap on it opens the player. */
    private Activity playOnlyRecording() {
        ListView videos = ((PullToRefreshListView) phone.find(R.id.video_lv)).getRefreshableView();
        assertEquals("one recording", 1, videos.getAdapter().getCount() - videos.getHeaderViewsCount() - videos.getFooterViewsCount());
        int first = videos.getHeaderViewsCount();
        videos.performItemClick(videos.getAdapter().getView(first, null, videos), first, 0);
        Activity player = phone.follow();
        assertTrue(phone.describe(), player instanceof CameraVideoViewerActivity);
        return player;
    }

    /** From the camera page, its events on the SD-card tab, the camera answering the search with count motion events. */
    private VideoListActivityTest sdCardEvents(MyCameraNet camera, int count) {
        VideoListActivityTest events = (VideoListActivityTest) phone.tap(R.id.rl_video);
        phone.tap(R.id.ll_video_remote);
        events.receiveIOCtrlData(camera, 0, 811, new byte[8]);
        Phone.idle();
        events.receiveIOCtrlData(camera, 0, 793, motionEvents(count));
        Phone.idle();
        return events;
    }

    /** A long press on the event list, a tap on each of its first count events, then "download". */
    private void selectEventsAndDownload(int count) {
        ListView list = phone.find(R.id.lstEventList);
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, first, 0);
        list.performItemClick(row, first, 0);
        for (int i = 1; i < count; i++) {
            list.performItemClick(list.getAdapter().getView(first + i, null, list), first + i, 0);
        }
        phone.tap(R.id.rl_del_file);
    }

    /** The recordings folder screen (opened with "videos_path") lists its videos and plays a tapped one. */
    @Test
    public void browseRecordingsFolder() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        File folder = new File(Environment.getExternalStorageDirectory(), "SmartHome/Record/ABCDEFGHJKLMNPRS2424");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "MP4_20261217_093000.mp4"));
        out.write(new byte[1024]);
        out.close();
        phone.current().startActivity(new Intent(phone.current(), CameraVideosActivity.class)
                .putExtra("videos_path", folder.getAbsolutePath()));
        phone.follow();
        ListView videos = phone.find(R.id.video_lv);
        assertEquals(1, videos.getAdapter().getCount());
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        Activity player = phone.follow();
        assertTrue(phone.describe(), player instanceof CameraVideoViewerActivity);
    }

    /** With a recording named by hand ("clip.mp4"), the folder screen lists it under its name. */
    @Test
    public void recordingsFolderListsShortName() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        File folder = new File(Environment.getExternalStorageDirectory(), "SmartHome/Record/ABCDEFGHJKLMNPRS2425");
        folder.mkdirs();
        assertTrue(new File(folder, "clip.mp4").createNewFile());
        phone.current().startActivity(new Intent(phone.current(), CameraVideosActivity.class)
                .putExtra("videos_path", folder.getAbsolutePath()));
        phone.follow();
        ListView videos = phone.find(R.id.video_lv);
        Phone.layOut(videos);
        assertTrue(Phone.texts(videos).toString(), Phone.texts(videos).contains("clip.mp4"));
    }

    /** Unbinding from the settings: the photos box ticked and unticked again, the unbind keeps the camera's photos. */
    @Test
    public void unbindFromSettingsKeepsUntickedPhotos() throws Exception {
        openSettings("Study", "ABCDEFGHJKLMNPRS0404");
        File photo = new File(Environment.getExternalStorageDirectory(), "smarthome/Snapshot/ABCDEFGHJKLMNPRS0404/1.jpg");
        photo.getParentFile().mkdirs();
        assertTrue(photo.createNewFile());
        phone.tap(R.id.rl_relieve_more);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_unbind_admin_next).performClick();
        Phone.idle();
        Dialog unbind = ShadowDialog.getLatestDialog();
        CheckBox photos = unbind.getWindow().findViewById(R.id.cb_photos);
        photos.setChecked(true);
        photos.setChecked(false);
        unbind.getWindow().findViewById(R.id.sure_btn).performClick();
        phone.waitForScreen(MainActivity.class);                  // the cloud unbound it
        assertTrue("the photo kept", photo.exists());
    }

    /** An alarm push stores the camera's picture; that day's list (opened with "dev_uid" and "date") shows it and opens the viewer. */
    @Test
    public void alarmPicturesOfOneDay() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        MiPushMessage push = new MiPushMessage();
        push.setContent("{\"type\":\"1\",\"time\":\"" + time + "\",\"uid\":\"ABCDEFGHJKLMNPRS2525\","
                + "\"url\":\"http://127.0.0.1/alarm/2525.jpg\"}");
        new XmMessageReceiver().onNotificationMessageArrived(RuntimeEnvironment.getApplication(), push);
        String day = Util.timestamp2timeStr(time).split(" ")[0];
        phone.current().startActivity(new Intent(phone.current(), WarningPictureListActivity.class)
                .putExtra("dev_uid", "ABCDEFGHJKLMNPRS2525").putExtra("date", day));
        phone.follow();
        ListView pictures = phone.find(R.id.lstEventList);
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Activity viewer = phone.follow();
        assertTrue(phone.describe(), viewer instanceof CameraPhotoViewerActivity);
    }

    /**
     * Each visit to live view gave the cloud a picture of the camera; from the safety
     * settings the user confirms the password and recovers the camera's history pictures, both,
     * shown in the event list newest first, on the day and at the time the picture was taken.
     */
    @Test
    public void recoverCameraHistoryPictures() throws Exception {
        final String user = logInWithCamera("Annex", "ABCDEFGHJKLMNPRS2626");
        Activity main = phone.current();
        MyCameraNet camera = openCameraPage("Annex");
        SimpleDateFormat shown = new SimpleDateFormat("MM-dd HH:mm");
        String taken = shown.format(new Date());
        final String[] pictures = {"", ""};
        for (int visit = 0; visit < 2; visit++) {
            CameraLiveViewActivity live = (CameraLiveViewActivity) phone.tapForResult(R.id.btn_enterliveView);
            live.receiveFrameInfo(camera, 0, 512000, 15, 1, 15, 0);
            live.receiveFrameData(camera, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
            Phone.idle();
            live.finish();
            final int n = visit;
            phone.waitUntil("the camera's picture in the cloud", new Phone.Condition() {
                @Override
                public boolean holds() {
                    try {
                        Matcher m = Pattern.compile("/file/snapshot-\\d+").matcher(cameraList(user));
                        pictures[n] = m.find() ? m.group() : "";
                        return !pictures[n].isEmpty() && (n == 0 || !pictures[n].equals(pictures[0]));
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            });
            phone.back();
        }
        String uploaded = shown.format(new Date());
        phone.tap(main.findViewById(R.id.menu_safe));             // back on the main screen, its menu
        phone.tap(R.id.rl_recovery_camera_data);
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.getWindow().findViewById(R.id.et_rename)).setText(PASSWORD);
        pass.getWindow().findViewById(R.id.btn_rename).performClick();
        final ListView cameras = (ListView) phone.waitUntil("the cameras with history", new Phone.Condition() {
            @Override
            public boolean holds() {
                ListView list = phone.current().findViewById(R.id.camera_recovery_history_data_list);
                return list != null && Phone.texts(list).contains("Annex");
            }
        }).findViewById(R.id.camera_recovery_history_data_list);
        Phone.layOut(cameras);
        cameras.getChildAt(0).findViewById(R.id.camera_recovery_history_btn).performClick();
        Activity events = phone.waitForScreen(EventListActivity.class);
        List<CameraHistoryListBean> listed = events.getIntent().getParcelableArrayListExtra("cameraDataList");
        assertEquals(2, listed.size());
        assertTrue("the newest first", listed.get(0).getUrl().endsWith(pictures[1]) && listed.get(1).getUrl().endsWith(pictures[0]));
        assertEquals("ABCDEFGHJKLMNPRS2626", events.getIntent().getStringExtra("dev_uid"));
        ListView rows = phone.find(R.id.lstEventList);
        Phone.layOut(rows);
        View picture = rows.getChildAt(0);
        String time = ((TextView) picture.findViewById(R.id.item_show_date_time_top)).getText() + " "
                + ((TextView) picture.findViewById(R.id.item_video_time)).getText();
        assertTrue(time, time.equals(taken) || time.equals(uploaded));
    }

    /**
     * "+" on the camera list, the phone's Wi-Fi and its password; the app sends the
     * settings and listens; the new camera announces its UID (UDP 10000) and is answered (10001);
     * the user names it and the cloud binds it to the account.
     */
    @Test
    public void addNewCameraOverWifi() throws Exception {
        String user = phone.registerAndLogIn(PASSWORD);
        phoneOnWifi();
        cameraTab();
        phone.tap(((AppCompatActivity) phone.current()).getSupportActionBar().getCustomView()
                .findViewById(R.id.btn_actionbar_add));
        phone.tap(R.id.btn_to_step2);
        assertEquals("HomeNet", ((EditText) phone.find(R.id.et_username)).getText().toString());
        phone.type(R.id.et_password, "wifipass1");
        DatagramSocket camera = cameraSocket();
        try {
            phone.tap(R.id.link_btn);
            assertTrue(phone.describe(), phone.current() instanceof CameraConnectingActivity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));   // cameras already there are heard first
            DatagramPacket ack = announce(camera, "ABCDEFGHJKLMNPRS0505");
            assertEquals(44, ack.getLength());
            assertEquals("ABCDEFGHJKLMNPRS0505", new String(ack.getData(), 4, 20, "US-ASCII"));
        } finally {
            camera.close();
        }
        phone.waitForScreen(CameraSetNameActivity.class);
        assertEquals("ABCDEFGHJKLMNPRS0505", ((EditText) phone.find(R.id.et_UID)).getText().toString());
        phone.type(R.id.et_nickname, "Porch5");
        phone.type(R.id.et_safecode, CAMERA_PWD);
        phone.tap(R.id.btn);
        waitForCloud(user, "ABCDEFGHJKLMNPRS0505");
        phone.waitForScreen(MainActivity.class);
    }

    /**
     * The quick-link screen (nothing starts it) takes the phone's Wi-Fi and password,
     * hears the camera's announcement, answers it, shows its UID and goes on to add it by UID.
     */
    @Test
    public void quickLinkCameraToWifi() throws Exception {
        phoneOnWifi();
        phone.launch(CameraQuickLinkActivity.class);
        assertEquals("HomeNet", ((EditText) phone.find(R.id.tvApSssidConnected)).getText().toString());
        phone.type(R.id.edtApPassword, "wifipass1");
        DatagramSocket camera = cameraSocket();
        try {
            phone.tap(R.id.btnSearch);
            DatagramPacket ack = announce(camera, "ABCDEFGHJKLMNPRS0808");
            assertEquals(44, ack.getLength());
            assertEquals("ABCDEFGHJKLMNPRS0808", new String(ack.getData(), 4, 20, "US-ASCII"));
        } finally {
            camera.close();
        }
        final TextView found = phone.find(R.id.tv_result);
        phone.waitUntil("the camera found", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "[ABCDEFGHJKLMNPRS0808]".equals(found.getText().toString());
            }
        });
        assertFalse("search is over", phone.find(R.id.btnSearch).isShown());
        assertTrue(phone.describe(), phone.tap(R.id.btnNext) instanceof CameraAddActivity);
    }

    /**
     * From the Devices tab's hub, and its tile soon after the tab resumes: a photo-camera
     * remote is picked by brand, its shutter tried and OK'd; the tab lists it and its tile opens it.
     * Back from it, the tab empties its lists to load them again; while that load is out (the tab's
     * device task and the cloud's IR list held, as on a slow link) the grid shows no tile over the
     * emptied list, and once loaded the tile opens the remote again.
     */
    @Test
    public void cameraRemoteTileSoonAfterDevicesTabResumes() throws Exception {
        final String user = IrHubJobsTest.hubInRoom(phone, "Den");
        IrHubJobsTest.openHubTile(phone, RoomJobsTest.devicesInRoom(user, "Den").get(0));
        final IrHubStandIn.Hub hub = StandIns.gateway.irHub.hub(Global.irsn);
        assertTrue(phone.describe(), IrRemoteJobsTest.addByBrand(phone, hub, 9, R.id.btn_takephoto) instanceof CameraDetailActivity);   // photo camera
        phone.waitForScreen(RemoteControlListActivity.class);
        final String name = hub.devices.get(hub.devices.size() - 1).name;
        RoomJobsTest.waitForDeviceInRoom(phone, user, "Den", name);
        phone.current().finish();
        phone.back();
        AbsListView grid = GatewayJobsTest.deviceTab(phone, name);
        assertTrue(phone.describe(), phone.tapItemForResult(grid, HomeScreenJobsTest.rowWith(grid, name)) instanceof CameraDetailActivity);

        AsyncHttpClient cloud = cloudClient();
        ThreadPoolExecutor answers = (ThreadPoolExecutor) cloud.getThreadPool();
        waitForHeld(answers, 0);                                            // the cloud's answers in
        final CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                await(loaded);                                              // the tab's device task waits behind
            }
        });
        HttpRequestInterceptor slowIrList = holdCloud(cloud, "getRedSnByLoginName", loaded);
        try {
            phone.current().finish();
            phone.back();                                                   // the tab resumes and loads again
            grid = phone.find(R.id.gridview);
            Phone.layOutAll(grid);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View tile = grid.getChildAt(i);
                if (Phone.texts(tile).contains(name)) {
                    grid.performItemClick(tile, grid.getPositionForView(tile), 0);   // the user taps the tile still shown
                }
            }
            assertEquals("tiles shown over the emptied list", grid.getAdapter().getCount(), grid.getCount());
            assertFalse(Phone.texts(grid).toString(), Phone.texts(grid).contains(name));
        } finally {
            loaded.countDown();
            ((DefaultHttpClient) cloud.getHttpClient()).removeRequestInterceptorByClass(slowIrList.getClass());
        }
        grid = GatewayJobsTest.deviceTab(phone, name);
        assertTrue(phone.describe(), phone.tapItemForResult(grid, HomeScreenJobsTest.rowWith(grid, name)) instanceof CameraDetailActivity);
    }

    /**
     * The camera tab after a log-out: the last account pulls its list and opens its tab anew,
     * then logs out; the next account opens its camera tab. All these lists are held, as on a slow link.
     * The tab lists no camera of the last account: not while the next account's list is out, nor when
     * the last account's answers come, one before and one after the next account's own list.
     */
    @Test
    public void nextAccountsCameraTabListsNoCameraOfTheLast() throws Exception {
        String next = phone.registerNewAccount(PASSWORD);
        logInWithCamera("Porch", "ABCDEFGHJKLMNPRS5555");
        AsyncHttpClient cloud = cloudClient();
        ThreadPoolExecutor answers = (ThreadPoolExecutor) cloud.getThreadPool();
        CountDownLatch lastsBefore = new CountDownLatch(1), lastsAfter = new CountDownLatch(1), listed = new CountDownLatch(1);
        HttpRequestInterceptor slowCameraList = holdCloud(cloud, "getCameraList", lastsBefore, lastsAfter, listed);
        try {
            cameraList().onRefresh();                                       // the last account pulls its list
            phone.tap(R.id.tab_scene);
            phone.tap(R.id.tab_camera);                                     // and opens its tab anew
            MainScreenTest.logInAgainAs(phone, next, PASSWORD);
            waitForHeld(answers, 2);                                        // the last account's two lists
            phone.tap(R.id.tab_camera);
            waitForHeld(answers, 3);                                        // and the next account's own
            assertNotListed("Porch");
            letThrough(lastsBefore, answers);                               // an answer of the last before the next's own
            assertNotListed("Porch");
            letThrough(listed, answers);
            letThrough(lastsAfter, answers);                                // and one after it
            assertNotListed("Porch");
        } finally {
            lastsBefore.countDown();
            lastsAfter.countDown();
            listed.countDown();
            ((DefaultHttpClient) cloud.getHttpClient()).removeRequestInterceptorByClass(slowCameraList.getClass());
        }
    }

    /**
     * Holds the app's requests of this cloud action, the n-th until the n-th latch opens (any later one
     * until the last latch) or a step's time is up; returns the hold.
     */
    private static HttpRequestInterceptor holdCloud(AsyncHttpClient cloud, final String action, final CountDownLatch... until) {
        final AtomicInteger asked = new AtomicInteger();
        HttpRequestInterceptor hold = new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) {
                if (request.getRequestLine().getUri().endsWith(action)) {
                    await(until[Math.min(asked.getAndIncrement(), until.length - 1)]);
                }
            }
        };
        ((DefaultHttpClient) cloud.getHttpClient()).addRequestInterceptor(hold, 0);
        return hold;
    }

    /** Waits until the app's cloud client has just that many requests out (those held). */
    private void waitForHeld(final ThreadPoolExecutor answers, final int held) throws InterruptedException {
        phone.waitUntil(held + " requests held", new Phone.Condition() {
            @Override
            public boolean holds() {
                return answers.getActiveCount() == held;
            }
        });
    }

    /** Lets one held request through; waits until the app has handled its answer, on the app's long pool too. */
    private void letThrough(CountDownLatch held, ThreadPoolExecutor answers) throws InterruptedException {
        final PriorityExecutor pool = PriorityExecutor.createLongPool();
        final long busy = pool.getTaskCount() - pool.getCompletedTaskCount();
        int stillHeld = answers.getActiveCount() - 1;
        held.countDown();
        waitForHeld(answers, stillHeld);
        Phone.idle();
        phone.waitUntil("the answer handled", new Phone.Condition() {
            @Override
            public boolean holds() {
                return pool.getTaskCount() - pool.getCompletedTaskCount() <= busy;
            }
        });
        Phone.idle();
    }

    /** The camera tab lists no row of that camera. */
    private void assertNotListed(String nickName) {
        List<String> shown = Phone.texts(phone.find(R.id.lstCameraList));
        assertFalse(nickName + " listed: " + shown, shown.contains(nickName));
    }

    /** The app's own client for the cloud. */
    static AsyncHttpClient cloudClient() throws Exception {
        Field field = HttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        return (AsyncHttpClient) field.get(null);
    }

    /**
     * Waits until the app's cloud client (its thread pool) has handled answers up to that count and is
     * idle, then runs the main thread, which hands the answers on.
     */
    static void waitForCloudAnswers(Phone phone, String what, final ThreadPoolExecutor cloud, final long count)
            throws InterruptedException {
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                return cloud.getCompletedTaskCount() >= count && cloud.getActiveCount() == 0;
            }
        });
        Phone.idle();
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(Phone.STEP_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The camera's settings, as the owner reaches them: its page, live view, the settings button;
     * the camera answers the Wi-Fi list request with one network, which shows it is on line.
     */
    private EditCameraActivity openSettings(String nickName, String uid) throws Exception {
        user = logInWithCamera(nickName, uid);
        MyCameraNet camera = openCameraPage(nickName);
        CameraOnLine.last = camera;
        CameraLiveViewActivity live = (CameraLiveViewActivity) phone.tap(R.id.btn_enterliveView);
        live.receiveFrameInfo(camera, 0, 512000, 15, 1, 15, 0);   // the video streams
        Phone.idle();
        Activity settings = phone.tap(R.id.btn_setting);
        assertTrue(phone.describe(), settings instanceof EditCameraActivity);
        assertTrue("Wi-Fi list request", CameraOnLine.sent.contains(832));
        byte[] aps = new byte[4 + 36];
        aps[0] = 1;
        byte[] ssid = "HomeNet".getBytes("US-ASCII");
        System.arraycopy(ssid, 0, aps, 4, ssid.length);
        aps[4 + 32 + 1] = 0x0A;
        aps[4 + 32 + 2] = 80;
        ((EditCameraActivity) settings).receiveIOCtrlData(camera, 0, 833, aps);
        Phone.idle();
        return (EditCameraActivity) settings;
    }

    /** Registers, logs in, binds a camera to the account and opens the camera tab, where its row shows. */
    private String logInWithCamera(String nickName, String uid) throws InterruptedException {
        return logInWithCamera(nickName, uid, "1");
    }

    /** As above; isModify "0": the owner never changed the camera's code. */
    private String logInWithCamera(String nickName, String uid, String isModify) throws InterruptedException {
        String user = phone.registerAndLogIn(PASSWORD);
        bindCamera(user, nickName, uid, isModify);
        cameraTab();
        final ListView list = phone.find(R.id.lstCameraList);
        final String name = nickName;
        phone.waitUntil("the camera row " + name, new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.texts(list).contains(name);
            }
        });
        return user;
    }

    /** Taps the camera's row: its page opens; returns the app's session object of that camera. */
    private MyCameraNet openCameraPage(String nickName) {
        ListView list = phone.find(R.id.lstCameraList);
        View row = rowOf(list, nickName);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Activity page = phone.follow();
        assertTrue(phone.describe(), page instanceof CameraPreLiveActivity);
        for (MyCameraNet camera : CameraListFragment.mCameraNetList) {
            if (nickName.equals(camera.getName())) {
                return camera;
            }
        }
        throw new AssertionError("no camera session for " + nickName);
    }

    /** The camera's answer, handed to the screen's listener as the camera SDK does. */
    private static void answer(Activity screen, MyCameraNet camera, int type, byte[] data) {
        ((IRegisterIOTCListener) screen).receiveIOCtrlData(camera, 0, type, data);
        Phone.idle();
    }

    /** The requests the app sent after the first {@code count}. */
    private static List<Integer> sentSince(int count) {
        synchronized (CameraOnLine.sent) {
            return new ArrayList<Integer>(CameraOnLine.sent.subList(count, CameraOnLine.sent.size()));
        }
    }

    /** The app's last request of this type carried the value at the offset. */
    private static void assertSent(int type, int offset, int value) {
        byte[] data = CameraOnLine.data.get(type);
        assertTrue("no request " + type + " in " + CameraOnLine.sent, data != null);
        assertEquals("request " + type + " byte " + offset, value, data[offset] & 0xFF);
    }

    private static void pressBack(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.idle();
    }

    /** The phone is on the Wi-Fi "HomeNet", which its scan lists. */
    private static void phoneOnWifi() throws IOException {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("02:00:00:00:01:01");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult net = new ScanResult();
        net.SSID = "HomeNet";
        net.BSSID = "02:00:00:00:01:01";
        net.capabilities = "[WPA2-PSK-CCMP][ESS]";
        net.level = -50;
        shadowOf(wifi).setScanResults(Collections.singletonList(net));
    }

    /**
     * The new camera's socket: the phone answers on port 10001 of the address the announcement came
     * from; where another run on this machine holds that port, the next loopback address serves.
     */
    private static DatagramSocket cameraSocket() throws IOException {
        for (int i = 1; ; i++) {
            try {
                return new DatagramSocket(10001, InetAddress.getByName("127.0.0." + i));
            } catch (java.net.BindException e) {
                if (i == 254) {
                    throw e;
                }
            }
        }
    }

    /** The new camera announces its UID to the phone (UDP 10000) once a second until the phone answers it; returns the answer. */
    private static DatagramPacket announce(DatagramSocket camera, String uid) throws IOException {
        byte[] hello = new byte[32];
        System.arraycopy(uid.getBytes("US-ASCII"), 0, hello, 4, uid.length());
        camera.setSoTimeout(1000);
        DatagramPacket ack = new DatagramPacket(new byte[64], 64);
        for (int i = 0; ; i++) {
            camera.send(new DatagramPacket(hello, hello.length, InetAddress.getByName("127.0.0.1"), 10000));
            try {
                camera.receive(ack);
                return ack;
            } catch (SocketTimeoutException e) {
                if (i == 15) {
                    throw e;
                }
            }
        }
    }

    /** Opens the camera tab; the app binds its camera service, as on a phone. */
    private void cameraTab() {
        CameraService service = Robolectric.buildService(CameraService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), CameraService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CameraService.class), service.onBind(bind));
        phone.tap(R.id.tab_camera);
    }

    /** Opens live view from the camera's page; the camera's video streams. */
    private CameraLiveViewActivity liveView(MyCameraNet camera) {
        CameraLiveViewActivity live = (CameraLiveViewActivity) phone.tap(R.id.btn_enterliveView);
        live.receiveFrameInfo(camera, 0, 512000, 15, 1, 15, 0);
        Phone.idle();
        return live;
    }

    /** The camera list on the main screen, the listener the app registers on every camera. */
    private CameraListFragment cameraList() {
        for (Fragment fragment : ((AppCompatActivity) phone.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CameraListFragment) {
                return (CameraListFragment) fragment;
            }
        }
        throw new AssertionError("no camera list on " + phone.describe());
    }

    private static MyCameraNet cameraNamed(String nickName) {
        for (MyCameraNet camera : CameraListFragment.mCameraNetList) {
            if (nickName.equals(camera.getName())) {
                return camera;
            }
        }
        throw new AssertionError("no camera session for " + nickName);
    }

    private void tapRow(ListView list, String text) {
        View row = rowOf(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        phone.follow();
    }

    /** Waits until the cloud's camera list of the user holds the text. */
    private void waitForCloud(final String user, final String text) throws InterruptedException {
        final String[] last = new String[1];
        phone.waitUntil("the cloud to hold " + text, new Phone.Condition() {
            @Override
            public boolean holds() {
                try {
                    last[0] = cameraList(user);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return last[0].contains(text);
            }
        });
    }

    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (Phone.texts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text + " in " + Phone.texts(list));
    }

    private void bindCamera(String user, String nickName, String uid, String isModify) throws InterruptedException {
        final String[] answer = new String[1];
        HttpClient.bindCamera(user, nickName, uid, CAMERA_PWD, "1", isModify, "1", "1", new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answer[0] = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                answer[0] = "failed: " + error;
            }
        });
        waitFor(answer);
        assertEquals("1", answer[0]);
    }

    private String cameraList(String user) throws InterruptedException {
        final String[] answer = new String[1];
        HttpClient.getCameraList(user, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answer[0] = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                answer[0] = "failed: " + error;
            }
        });
        waitFor(answer);
        return answer[0];
    }

    /** Another account owns a camera and has the cloud make a share code for it; returns the code. */
    private String ownerWithShareCode(String uid) throws InterruptedException {
        String owner = phone.registerNewAccount(PASSWORD);
        bindCamera(owner, "Shared", uid, "1");
        return cloud("generateShareCodeCam", "devUid", uid, "devPwd", CAMERA_PWD);
    }

    /** Asks the stand-in cloud for a camera's share code, or (code given) for the camera a code stands for. */
    private String cloud(String action, String... params) throws InterruptedException {
        final String[] answer = new String[1];
        MyAsyncHttpResponseHandler handler = new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answer[0] = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                answer[0] = "failed: " + error;
            }
        };
        if (action.equals("generateShareCodeCam")) {
            HttpClient.generateShareCodeCam(params[1], params[3], handler);
        } else {
            HttpClient.getPwdBySharecode(params[1], handler);
        }
        waitFor(answer);
        return answer[0];
    }

    private void waitFor(final String[] answer) throws InterruptedException {
        phone.waitUntil("the cloud's answer", new Phone.Condition() {
            @Override
            public boolean holds() {
                return answer[0] != null;
            }
        });
    }

    /**
     * The camera on the other end: its session and channels are up, what the app sends is kept,
     * and a snapshot is the frame last shown. The camera's answers come from the tests.
     */
    @Implements(Camera.class)
    public static class CameraOnLine {
        static final List<Integer> sent = Collections.synchronizedList(new ArrayList<Integer>());
        /** The last request and its type, leaving out the audio-format request (810) a connection sends at any time. */
        static Integer lastType;
        static byte[] lastData;
        /** The last request of each type. */
        static final java.util.Map<Integer, byte[]> data = java.util.Collections.synchronizedMap(new java.util.HashMap<Integer, byte[]>());
        static Bitmap frame;
        static MyCameraNet last;
        static final List<String> av = Collections.synchronizedList(new ArrayList<String>());
        static String recording;
        static String download;

        @Implementation
        protected void connect(String uid, String pwd) {
        }

        @Implementation
        protected void connect(String uid) {
        }

        @Implementation
        protected boolean isSessionConnected() {
            return true;
        }

        @Implementation
        protected boolean isChannelConnected(int avChannel) {
            return true;
        }

        @Implementation
        protected void sendIOCtrl(int avChannel, int type, byte[] data) {
            sent.add(type);
            if (type != 810) {
                lastType = type;
                lastData = data;
            }
            CameraOnLine.data.put(type, data);
        }

        @Implementation
        protected void startListening(int avChannel) {
            av.add("listen");
        }

        @Implementation
        protected void stopListening(int avChannel) {
            av.add("mute");
        }

        @Implementation
        protected void startSpeaking(int avChannel) {
            av.add("speak");
        }

        @Implementation
        protected void stopSpeaking(int avChannel) {
            av.add("quiet");
        }

        /** The camera's stream is written to the file as it records. */
        @Implementation
        protected void StartRecordvideo(String path, boolean withAudio) throws IOException {
            recording = path;
            FileOutputStream out = new FileOutputStream(path);
            out.write(new byte[1024]);
            out.close();
        }

        @Implementation
        protected void StopRecordvideo() {
        }

        /** The camera sends the file; it arrives whole. */
        @Implementation
        protected void startRDDownLoad(int avChannel, String localPath, String remotePath) throws IOException {
            download = localPath;
            FileOutputStream out = new FileOutputStream(localPath);
            out.write(new byte[1024]);
            out.close();
        }

        @Implementation
        protected Bitmap Snapshot(int avChannel) {
            return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
        }
    }
}
