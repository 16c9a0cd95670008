package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.model.FileInfo;
import com.allevel.smartdevicecontrol.task.DownloadFileManager;
import com.allevel.smartdevicecontrol.task.UploadManager;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.FileUtils;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.group.tonight.model.UserDetailBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Account-shell jobs not covered by AccountFlowTest, StoredLoginTest, MainScreenTest and
 * CloudJobsTest: app update, recordings to and from the cloud, binding a phone number, the user
 * centre after a profile change, the IR hub's bind message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** Job 44 (issue 29 fault 5): a recording goes up to the cloud and comes back down, through the app's transfer managers. */
    @Test
    public void recordingUploadedAndDownloaded() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 7-bit bytes: the stand-in cloud's downLoad answer goes out as UTF-8 text (see the report)
        byte[] video = new byte[3000];
        Random random = new Random(7);
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) random.nextInt(128);
        }
        File recorded = new File(new FileUtils().getSDPATH(), "rec.mp4");     // where the app keeps its recordings
        recorded.getParentFile().mkdirs();
        Files.write(recorded.toPath(), video);
        String cameraUid = "CAM" + System.nanoTime();
        Handler screen = new Handler(Looper.getMainLooper());

        // as VideoListActivity.uploadVideos hands it on
        final FileInfo up = new FileInfo();
        up.fileId = "F" + System.nanoTime();
        up.file = recorded;
        up.downloadID = 1;
        up.downloadState = 4;
        up.totalSize = (int) recorded.length();
        up.cameraUid = cameraUid;
        up.totalTime = 12;
        up.createTime = "2026-12-17 08:00:00";
        UploadManager.getInstance().setHandler(screen);
        UploadManager.getInstance().startDownload(up);
        phone.waitUntil("the upload finished", new Phone.Condition() {
            @Override
            public boolean holds() {
                return up.downloadState == UploadManager.DOWNLOAD_STATE_FINISH;
            }
        });

        // as VideoListActivity.downloadVideos hands it on
        final FileInfo down = new FileInfo();
        down.fileId = up.fileId;
        down.createTime = up.createTime;
        down.totalTime = up.totalTime;
        down.downloadID = 2;
        down.length = video.length;
        down.cameraUid = cameraUid;
        down.downloadState = 4;
        down.type = "1";
        DownloadFileManager.getInstance().setHandler(screen);
        DownloadFileManager.getInstance().startDownload(down);
        final File folder = new File(new FileUtils().getSDPATH() + cameraUid);
        phone.waitUntil("the recording saved", new Phone.Condition() {
            @Override
            public boolean holds() {
                return down.downloadState == DownloadFileManager.DOWNLOAD_STATE_FINISH
                        && folder.list() != null && folder.list().length == 1;
            }
        });
        assertArrayEquals(video, Files.readAllBytes(folder.listFiles()[0].toPath()));
    }

    /** Job 16 (issue 29 fault 4): a newer version is offered; "update" downloads it and hands it to the installer. */
    @Test
    public void newVersionDownloadedAndInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = "new app build".getBytes("UTF-8");
        StandIns.cloud.setAppVersion("2.0", "Faster start", apk);
        try {
            phone.registerAndLogIn(PASSWORD);
            MainScreenTest.openSideMenu(phone);
            assertTrue(phone.describe(), phone.tap(R.id.menu_app_update) instanceof CommonActivity);
            phone.tap(R.id.get_new_version_layout);
            phone.waitUntil("the update offered", new Phone.Condition() {
                @Override
                public boolean holds() {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_update) != null;
                }
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Phone.texts(dialog.getWindow().getDecorView()).contains("Faster start"));
            dialog.findViewById(R.id.btn_update).performClick();

            Intent install = null;
            long end = System.currentTimeMillis() + Phone.STEP_MS;
            while (install == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                Phone.idle();
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                    install = started;
                }
            }
            assertNotNull("the installer started", install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            File downloaded = new File(Environment.getExternalStorageDirectory(), "smarthome/download/vanviot.apk");
            assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        } finally {
            StandIns.cloud.setAppVersion(null, null, null);
        }
    }

    /** Job 11 (issue 29 fault 6): with the SMS code, "bind" binds the phone number to the account. */
    @Test
    public void phoneNumberBound() throws Exception {
        final String number = phone.registerAndLogIn(PASSWORD);
        final String other = String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
        // as UserCenterFragment's phone row opens it
        phone.current().startActivityForResult(new Intent(phone.current(), CommonActivity.class)
                .putExtra(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_BINDPHONE), 7000);
        phone.follow();
        phone.type(R.id.et_phonenum, other);
        phone.tap(R.id.btn_send);
        phone.waitUntil("the SMS code", new Phone.Condition() {
            @Override
            public boolean holds() {
                return StandIns.smsCode(other) != null;
            }
        });
        phone.type(R.id.et_sms_code, StandIns.smsCode(other));
        phone.tap(R.id.btn_register);
        phone.waitUntil("the bind screen closed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        assertEquals(7000, shadowOf(phone.current()).getResultCode());
        assertEquals(other, userDetail(number).getMobilePhone());
    }

    /** Jobs 10 and 9 (issue 29 fault 7): a nickname saved in the profile shows in the open account centre. */
    @Test
    public void accountCentreShowsSavedNickname() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        MainScreenTest.openSideMenu(phone);
        final Activity centre = phone.tap(R.id.menu_user_center);
        assertTrue(phone.describe(), phone.tapForResult(R.id.user_info_layout) instanceof CommonActivity);
        phone.type(R.id.et_username, "Grandpa Li");
        phone.tap(R.id.btn_save);
        phone.waitUntil("the profile saved", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        phone.waitUntil("the new nickname in the account centre", new Phone.Condition() {
            @Override
            public boolean holds() {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                return Phone.texts(centre.getWindow().getDecorView()).contains("Grandpa Li");
            }
        });
    }

    /**
     * Job 39 (issue 29 fault 8): once the IR hub has taken the home Wi-Fi and the phone is back on
     * it, the hub is bound to the account and the success message shows.
     */
    @Test
    public void irHubBoundAfterWifiReturns() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        // what SocConnectService leaves after the hub took the network
        Constants.IR_SNCODE = "IR" + System.nanoTime();
        Constants.IRCONNECTEDSTATE.put(Constants.IR_SNCODE, true);
        Constants.IR_CONNECTING = true;
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("\"HomeNet\"");
        shadowOf((WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        final String success = MainScreenTest.text(R.string.add_ir_device_success);
        phone.waitUntil("the hub bound", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(success);
            }
        });
        assertTrue(phone.describe(), phone.current() instanceof MainActivity);
    }

    /** The account's details as the cloud keeps them. */
    private UserDetailBean userDetail(String user) throws InterruptedException {
        final AtomicReference<UserDetailBean> detail = new AtomicReference<UserDetailBean>();
        HttpClient.getUserInfoNew(user, new OkGoHttpClient.DataCallback<UserDetailBean>() {
            @Override
            public void onSuccess(UserDetailBean data) {
                detail.set(data);
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        phone.waitUntil("the account's details", new Phone.Condition() {
            @Override
            public boolean holds() {
                return detail.get() != null;
            }
        });
        return detail.get();
    }
}
