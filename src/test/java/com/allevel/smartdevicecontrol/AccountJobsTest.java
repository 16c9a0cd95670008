package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.allevel.smartdevicecontrol.service.HeartBeatService;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.allevel.smartdevicecontrol.activity.AddDoorLockPwdActivity;
import com.allevel.smartdevicecontrol.activity.DoorLockSettingActivity;
import com.allevel.smartdevicecontrol.activity.InforRemindActivity;
import com.allevel.smartdevicecontrol.activity.SetNewPassWordActivity;
import com.allevel.smartdevicecontrol.activity.SuccessActivity;
import com.valletix.n_life.info.K1MemberDetailsInfo;
import com.allevel.smartdevicecontrol.activity.GestureEditActivity;
import com.allevel.smartdevicecontrol.activity.GestureVerifyActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.view.gesture.Drawl;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.allevel.smartdevicecontrol.activity.PromoCodeActivity;
import com.allevel.smartdevicecontrol.activity.RegisterEmailActivity;
import com.allevel.smartdevicecontrol.activity.UserMessageActivity;
import com.valletix.n_life.info.K1MemberInfo;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.fragment.CameraRecoveryHistoryDataFragment;
import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.model.FileInfo;
import com.allevel.smartdevicecontrol.task.DownloadFileManager;
import com.allevel.smartdevicecontrol.task.UploadManager;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.FileUtils;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.group.tonight.model.UserDetailBean;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;
import com.allevel.smartdevicecontrol.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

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
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Account-shell jobs not covered by AccountFlowTest, StoredLoginTest, MainScreenTest and
 * CloudJobsTest: app update, recordings to and from the cloud, binding a phone number, the user
 * centre after a profile change, the IR hub's bind message; then one test a job for the rest of
 * the account shell (sign-in, settings, lock member screens, share centre, shop page).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** A recording goes up to the cloud and comes back down, through the app's transfer managers. */
    @Test
    public void recordingUploadedAndDownloaded() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] video = new byte[10 * 1024 * 1024 + 3000];     // over one 10 MB piece: goes up in two
        new Random(7).nextBytes(video);
        File recorded = new File(Environment.getExternalStorageDirectory(), "DCIM/rec.mp4");     // the app has saved no file yet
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
                        && folder.list() != null && folder.list().length == 1 && folder.listFiles()[0].length() == video.length;
            }
        });
        assertArrayEquals(video, Files.readAllBytes(folder.listFiles()[0].toPath()));
    }

    /** A newer version is offered; "update" downloads it and hands it to the installer. */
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

    /** With the SMS code, "bind" binds the phone number to the account. */
    @Test
    public void phoneNumberBound() throws Exception {
        final String number = phone.registerAndLogIn(PASSWORD);
        final String other = String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
        openBindScreenWithCodeSent(other);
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

    /** With a code other than the one sent, "bind" leaves the phone number unbound. */
    @Test
    public void phoneNumberNotBoundWithWrongCode() throws Exception {
        final String number = phone.registerAndLogIn(PASSWORD);
        final String other = String.format("136%08d", (System.nanoTime() / 1000) % 100000000L);
        openBindScreenWithCodeSent(other);
        phone.type(R.id.et_sms_code, "0000".equals(StandIns.smsCode(other)) ? "1111" : "0000");
        final Activity bindScreen = phone.current();
        phone.tap(R.id.btn_register);
        final String wrongCode = bindScreen.getString(R.string.smscode_error);
        final String bound = bindScreen.getString(R.string.bind_success);
        phone.waitUntil("the bind answer", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(wrongCode) || Phone.showedToast(bound);
            }
        });
        assertFalse(bindScreen.isFinishing());
        assertEquals(number, userDetail(number).getMobilePhone());
    }

    /** As UserCenterFragment's phone row opens it: the bind screen, the number typed and its SMS code sent. */
    private void openBindScreenWithCodeSent(final String other) throws InterruptedException {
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
    }

    /** A nickname saved in the profile shows in the open account centre. */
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
     * Once the IR hub has taken the home Wi-Fi and the phone is back on it, the hub is bound to the
     * account and the success message shows.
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

    /** The account centre's promotion entry shows the account's recommendation code. */
    @Test
    public void promotionCodeShown() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        MainScreenTest.openSideMenu(phone);
        phone.tap(R.id.menu_user_center);
        assertTrue(phone.describe(), phone.tap(R.id.coupon_promotion_code) instanceof PromoCodeActivity);
        final TextView code = phone.find(R.id.text_qr_code);
        phone.waitUntil("the recommendation code", new Phone.Condition() {
            @Override
            public boolean holds() {
                return code.getText().toString().matches("R\\d+");
            }
        });
    }

    /** Feedback from the side menu reaches the cloud and the screen closes. */
    @Test
    public void feedbackSent() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        MainScreenTest.openSideMenu(phone);
        assertTrue(phone.describe(), phone.tap(R.id.menu_advice) instanceof CommonActivity);
        phone.type(R.id.edit_user_advise, "The curtain button is hard to find");
        phone.type(R.id.user_contact, "li@example.com");
        phone.tap(R.id.btn_submit);
        phone.waitUntil("the feedback sent", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
    }

    /** An e-mail address confirmed with the e-mailed code is bound to the account. */
    @Test
    public void emailBound() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        final String email = "li" + System.nanoTime() + "@example.com";
        // as the account centre would open it (nothing in the code starts it)
        phone.current().startActivityForResult(new Intent(phone.current(), CommonActivity.class)
                .putExtra(CommonActivity.BUNDLE_KEY_TASK, CommonActivity.BUNDLE_TASK_BINDEMAIL), 7001);
        phone.follow();
        phone.type(R.id.et_email, email);
        phone.tap(R.id.btn_send);
        phone.waitUntil("the e-mail code", new Phone.Condition() {
            @Override
            public boolean holds() {
                return StandIns.emailCode(email) != null;
            }
        });
        phone.type(R.id.et_sms_code, StandIns.emailCode(email));
        phone.tap(R.id.btn_register);
        phone.waitUntil("the bind screen closed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        assertEquals(7001, shadowOf(phone.current()).getResultCode());     // set on the cloud's "bound" only
    }

    /** Register by e-mail, fill in the profile on first use, go on into the app. */
    @Test
    public void registerByEmailThenProfile() throws Exception {
        String email = "han" + System.nanoTime() + "@example.com";
        phone.startApp();
        phone.tap(R.id.textview_register);
        assertTrue(phone.describe(), phone.tap(R.id.textview_email_register) instanceof RegisterEmailActivity);
        phone.type(R.id.et_email, email);
        phone.type(R.id.et_password, PASSWORD);
        phone.type(R.id.et_password_again, PASSWORD);
        phone.tap(R.id.btn_register);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(confirm.getWindow().getDecorView()).contains(email));
        confirm.findViewById(R.id.go_register).performClick();
        phone.waitForScreen(CommonActivity.class);
        phone.type(R.id.et_username, "Han Meimei");
        phone.tap(R.id.btn_save);
        phone.waitForScreen(MainActivity.class);
        assertEquals("Han Meimei", userDetail(email).getNickname());
    }

    /** The side menu's world clock shows the three cities' times. */
    @Test
    public void worldClockShowsThreeTimes() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        MainScreenTest.openSideMenu(phone);
        phone.tap(R.id.menu_timezone);
        int times = 0;
        for (String text : Phone.texts(phone.current().getWindow().getDecorView())) {
            times += text.matches(".*\\d{1,2}:\\d{2}.*") ? 1 : 0;
        }
        assertTrue(phone.describe(), times >= 3);
    }

    /**
     * The login password changed under the safety settings; the stored login keeps the new
     * one, so the next start's automatic login lands on the main screen.
     */
    @Test
    public void loginPasswordChangedThenLogsIn() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        MainScreenTest.openSideMenu(phone);
        phone.tapForResult(R.id.menu_safe);
        assertTrue(phone.describe(), phone.tapForResult(R.id.layout_change_login_pass) instanceof CommonActivity);
        phone.type(R.id.et_old_pass, PASSWORD);
        phone.type(R.id.et_new_pass, "home2027");
        phone.type(R.id.et_confirm_pass, "home2027");
        phone.tap(R.id.btn_change_pass);
        final String changed = MainScreenTest.text(R.string.scr_change_pass_success);
        phone.waitUntil("the password changed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(changed);
            }
        });
        closeSafetySettings();
        final Phone again = new Phone();
        again.startApp();
        again.waitUntil("the start's login", new Phone.Condition() {
            @Override
            public boolean holds() {
                return again.current() instanceof MainActivity || again.current() instanceof LoginActivity;
            }
        });
        assertEquals("AppStart -> MainActivity", again.trail());
    }

    /** Skipping the manager password takes the gateway's manager password; requiring it again drops the skip. */
    @Test
    public void managerPasswordSkippedThenRequired() throws Exception {
        HomeScreenJobsTest.logInWithGateway(phone);
        MainScreenTest.openSideMenu(phone);
        phone.tapForResult(R.id.menu_safe);
        final CompoundButton toggle = phone.find(R.id.toggleButton);
        assertTrue("asked for by default", toggle.isChecked());
        phone.tap(R.id.toggleButton);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.edit_user_pass)).setText(StandIns.GATEWAY_PASSWORD);
        ask.findViewById(R.id.btn_submit).performClick();
        phone.waitUntil("the password verified", new Phone.Condition() {
            @Override
            public boolean holds() {
                return !toggle.isChecked();
            }
        });
        assertTrue(BaseApplication.getApplication().getBoolean("isCheckManagePass"));

        phone.tap(R.id.toggleButton);
        assertTrue(toggle.isChecked());
        assertFalse(BaseApplication.getApplication().getBoolean("isCheckManagePass"));
        closeSafetySettings();
    }

    /**
     * Closes the safety settings (and the password change above it, if open) back to the main
     * screen, so their receivers of gateway answers do not outlive the test.
     */
    private void closeSafetySettings() {
        while (!(phone.current() instanceof MainActivity)) {
            phone.current().finish();
            phone.back();
        }
    }

    /** A forgotten password reset with the code e-mailed to the account; the new one logs in. */
    @Test
    public void passwordResetByEmailThenLogsIn() throws Exception {
        final String email = "wei" + System.nanoTime() + "@example.com";
        final AtomicReference<String> registered = new AtomicReference<String>();
        // the account, as the e-mail sign-up sends it
        HttpClient.register(email, SymmetricEncoder.aesEncryptString(PASSWORD, "AES_KEY_16_BYTES"), "", "0",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                        registered.set(new String(body));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                        registered.set("failed");
                    }
                });
        phone.startApp();
        phone.waitUntil("the account registered", new Phone.Condition() {
            @Override
            public boolean holds() {
                return registered.get() != null;
            }
        });
        assertEquals("0", registered.get());
        phone.tap(R.id.textView_getpass);
        assertTrue(phone.describe(), phone.tap(R.id.textview_email_register) instanceof RegisterEmailActivity);
        phone.type(R.id.et_email, email);
        phone.tap(R.id.btn_send);
        phone.waitUntil("the e-mail code", new Phone.Condition() {
            @Override
            public boolean holds() {
                return StandIns.emailCode(email) != null;
            }
        });
        phone.type(R.id.et_sms_code, StandIns.emailCode(email));
        phone.type(R.id.et_password, "home2027");
        phone.type(R.id.et_password_again, "home2027");
        phone.tap(R.id.btn_register);
        phone.waitForScreen(LoginActivity.class);
        MainScreenTest.logIn(phone, email, "home2027");
        phone.waitForScreen(MainActivity.class);
    }

    /** Picking a language in the side menu's list restarts the main screen in it and keeps the choice. */
    @Test
    public void languageChangedRestartsMainScreen() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        MainScreenTest.openSideMenu(phone);
        phone.tap(R.id.menu_language);
        ListView languages = phone.find(R.id.listview_language);
        Phone.layOut(languages);
        languages.performItemClick(languages.getChildAt(0), 0, 0);     // Chinese
        Activity main = phone.follow();
        assertTrue(phone.describe(), main instanceof MainActivity);
        assertEquals(1, BaseApplication.getAppContext().getInt("app_language"));
        assertEquals(java.util.Locale.SIMPLIFIED_CHINESE, main.getResources().getConfiguration().locale);
    }

    /**
     * A lock's gesture drawn twice is set at the cloud and the lock settings open;
     * drawn again on the verify screen it opens the settings, a wrong one is refused.
     */
    @Test
    public void lockGestureSetThenVerified() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        String deviceSubId = String.valueOf(System.nanoTime() % 1000000 + 500000);
        // as DoorLockInformationActivity opens both
        Intent lock = new Intent().putExtra("BUNDLE_MODEL", new Device()).putExtra("deviceSubId", deviceSubId)
                .putExtra("uid", new byte[] {1, 2, 3});
        phone.current().startActivity(new Intent(lock).setClass(phone.current(), GestureEditActivity.class));
        Activity edit = phone.follow();
        draw(edit, 1, 2, 3, 5);
        draw(edit, 1, 2, 3, 5);
        waitForStart(DoorLockSettingActivity.class);

        phone.current().startActivity(new Intent(lock).setClass(phone.current(), GestureVerifyActivity.class));
        Activity verify = phone.follow();
        draw(verify, 1, 4, 7, 8);
        final TextView tip = verify.findViewById(R.id.text_tip);
        phone.waitUntil("the wrong gesture refused", new Phone.Condition() {
            @Override
            public boolean holds() {
                return tip.getText().toString().equals(MainScreenTest.text(R.string.verify_original_pwd_error));
            }
        });
        draw(verify, 1, 2, 3, 5);
        waitForStart(DoorLockSettingActivity.class);
    }

    /** Draws a pattern through the points (1-9, row by row) on the screen's pattern pad, as a finger does. */
    static void draw(Activity screen, int... points) {
        Phone.layOut(screen.getWindow().getDecorView());
        View pad = find(screen.getWindow().getDecorView(), Drawl.class);
        assertNotNull("the pattern pad", pad);
        long now = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            int index = points[i] - 1;
            x = pad.getWidth() * (index % 3 * 2 + 1) / 6f;
            y = pad.getHeight() * (index / 3 * 2 + 1) / 6f;
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Phone.idle();
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the app starts a screen of this class (not opened here: it needs a lock on the gateway). */
    private static void waitForStart(Class<? extends Activity> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + Phone.STEP_MS;
        while (System.currentTimeMillis() < end) {
            Phone.idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(screen.getName())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The login screen's LAN search finds the gateway on the Wi-Fi and logs in to it with its account. */
    @Test
    public void lanLoginReachesMainScreen() throws Exception {
        phone.startApp();
        phone.type(R.id.et_username, StandIns.GATEWAY_USER);
        phone.type(R.id.et_password, StandIns.GATEWAY_PASSWORD);
        phone.tap(R.id.search_gateway);
        phone.waitForScreen(MainActivity.class);
        assertEquals(StandIns.GATEWAY_SN, com.valletix.n_life.utils.Global.sncode);
    }

    /** A K1 lock member's page shows the member from the lock; deleting the member closes it once the lock and the cloud agree. */
    @Test
    public void lockMemberViewedThenDeleted() throws Exception {
        String number = HomeScreenJobsTest.logInWithGateway(phone);
        byte[] k1 = {0x00, 0x01, 0x05};
        K1MemberInfo member = new K1MemberInfo();
        member.setId(StandIns.gateway.addLockMember(k1, "Grandma", number));
        member.setName("Grandma");
        member.setUsername(number);
        member.setAccess(2);
        Device lock = new Device();
        lock.setuId(k1);
        // as UserManageActivity opens it
        phone.current().startActivity(new Intent(phone.current(), UserMessageActivity.class)
                .putExtra("BUNDLE_MODEL", lock).putExtra("k1MemberInfo", member).putExtra("sn", StandIns.GATEWAY_SN));
        phone.follow();
        assertTrue(phone.describe(), phone.describe().contains("Grandma"));
        phone.tap(R.id.btn_delete_member);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        phone.waitUntil("the member deleted", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
    }

    /**
     * About us shows the app's download QR codes, made on the phone: each view shows the
     * image the screen read back from the code file it wrote (not the layout's placeholder).
     */
    @Test
    public void aboutUsShowsDownloadCodes() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the screen writes the codes there
        MainScreenTest.openSideMenu(phone);
        phone.tap(R.id.menu_about);
        final ImageView android = phone.find(R.id.image_qr_code);
        final ImageView ios = phone.find(R.id.image_qr_code_ios);
        phone.waitUntil("the QR codes", new Phone.Condition() {
            @Override
            public boolean holds() {
                return showsFile(android, "qr_apk.jpg") && showsFile(ios, "qr_ios.jpg");
            }
        });
    }

    /** Whether the view shows a bitmap read from the named file in the app's picture folder. */
    private static boolean showsFile(ImageView view, String name) {
        return view.getDrawable() instanceof BitmapDrawable && (Util.FILE_SAVEPATH + name)
                .equals(shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    /** Recovering camera history asks for the login password again, then opens the camera history. */
    @Test
    public void cameraHistoryAfterPasswordCheck() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        MainScreenTest.openSideMenu(phone);
        phone.tapForResult(R.id.menu_safe);
        phone.tapForResult(R.id.rl_recovery_camera_data);
        Dialog check = ShadowDialog.getLatestDialog();
        TextView field = check.findViewById(R.id.et_rename);
        // a password field, and a button that confirms it
        List<String> texts = Phone.texts(check.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("[Enter the password]") && texts.contains("Confirm"));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        field.setText(PASSWORD);
        check.findViewById(R.id.btn_rename).performClick();
        phone.waitUntil("the camera history", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current() instanceof CommonActivity && ((CommonActivity) phone.current())
                        .getSupportFragmentManager().findFragmentById(R.id.container) instanceof CameraRecoveryHistoryDataFragment;
            }
        });
        closeSafetySettings();
    }

    /** The main screen starts the keep-alive service; its heartbeat reaches the gateway and the reply comes back. */
    @Test
    public void heartbeatAnsweredByGateway() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the keep-alive service started", started);
        assertEquals(HeartBeatService.class.getName(), started.getComponent().getClassName());
        final boolean[] answered = new boolean[1];
        LocalBroadcastManager.getInstance(phone.current()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answered[0] = true;
            }
        }, new IntentFilter("com.zontck.smartdevicecontrol.heartbeat"));
        ServiceController<HeartBeatService> service = Robolectric.buildService(HeartBeatService.class, started).create().startCommand(0, 1);
        Phone.Condition answer = new Phone.Condition() {
            @Override
            public boolean holds() {
                return answered[0];
            }
        };
        try {
            phone.waitUntil("the heartbeat's answer", answer);
            answered[0] = false;
            service.startCommand(0, 2);     // started again, as a rebuilt main screen does
            phone.waitUntil("the heartbeat's answer after a second start", answer);
        } finally {
            service.destroy();
        }
    }

    /** The side menu's help opens the help text. */
    @Test
    public void helpRead() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        MainScreenTest.openSideMenu(phone);
        assertTrue(phone.describe(), phone.tap(R.id.menu_help) instanceof CommonActivity);
        assertTrue(phone.describe(), Phone.texts(phone.current().getWindow().getDecorView())
                .contains(MainScreenTest.text(R.string.scr_help_text)));
    }

    /** A theme picked in the side menu's list is kept and the main screen is rebuilt. */
    @Test
    public void themePickedRestartsMainScreen() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        MainScreenTest.openSideMenu(phone);
        phone.tap(R.id.menu_theme);
        ListView themes = phone.find(R.id.listview_theme);
        Phone.layOut(themes);
        themes.performItemClick(themes.getChildAt(2), 2, 2);     // blue
        assertTrue(phone.describe(), phone.follow() instanceof MainActivity);
        assertEquals(2, BaseApplication.getAppContext().getInt("app_theme"));
    }

    /**
     * A member's PIN added on the lock is changed after the old one is checked;
     * the success message shows and closes by itself; the lock then takes the new PIN.
     */
    @Test
    public void lockMemberPinChanged() throws Exception {
        String number = HomeScreenJobsTest.logInWithGateway(phone);
        byte[] k1 = {0x00, 0x01, 0x05};
        int memberId = StandIns.gateway.addLockMember(k1, "Grandpa", number);
        Device lock = new Device();
        lock.setuId(k1);
        Intent pin = new Intent().putExtra("BUNDLE_MODEL", lock).putExtra("memberId", memberId);
        // as UserMessageActivity opens it for a member with no PIN
        phone.current().startActivity(new Intent(pin).setClass(phone.current(), AddDoorLockPwdActivity.class));
        phone.follow();
        keypad("135790");
        phone.waitForScreen(SuccessActivity.class);
        final Intent[] details = new Intent[1];
        K1LockJobsTest.listen("com.allevel.query.member.details.callback", details);
        BaseApplication.getSerial().getK1MemberInfo(k1, memberId);     // as UserMessageActivity asks on resume
        phone.waitUntil("the member's keys", new Phone.Condition() {
            @Override
            public boolean holds() {
                return details[0] != null;
            }
        });
        int keyId = ((K1MemberDetailsInfo) details[0].getSerializableExtra("info")).getPasswordKeyId();
        pin.putExtra("upd", 1).putExtra("keyId", keyId);

        // as DeleteFingActivity's "change" opens it: the old PIN first, then the new one
        phone.current().startActivity(new Intent(pin).setClass(phone.current(), AddDoorLockPwdActivity.class));
        phone.follow();
        keypad("135790");
        phone.waitForScreen(SetNewPassWordActivity.class);
        keypad("246802");
        final Activity success = phone.waitForScreen(SuccessActivity.class);
        assertTrue(phone.describe(), phone.describe().contains("密码修改成功"));
        phone.waitWithClock("the message closed", new Phone.Condition() {
            @Override
            public boolean holds() {
                return success.isFinishing();
            }
        });

        phone.current().startActivity(new Intent(pin).setClass(phone.current(), AddDoorLockPwdActivity.class));
        phone.follow();
        keypad("246802");
        phone.waitForScreen(SetNewPassWordActivity.class);
    }

    /** Types the digits on the current screen's PIN keypad (1-9, clear, 0, save), then save. */
    private void keypad(String digits) {
        android.widget.GridView keys = phone.find(R.id.keyboard_gridview);
        for (char digit : (digits + "s").toCharArray()) {
            int position = digit == 's' ? 11 : digit == '0' ? 10 : digit - '1';
            keys.performItemClick(null, position, position);
        }
        Phone.idle();
    }

    /** A camera's do-not-disturb and show-in-notification, switched and left with back, are kept for the next visit. */
    @Test
    public void cameraNotificationPreferencesKept() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        // as EditCameraActivity's "message reminder" row opens it
        Intent remind = new Intent(phone.current(), InforRemindActivity.class)
                .putExtra("dev_uid", "CAM" + System.nanoTime()).putExtra("dev_uuid", "U1");
        phone.current().startActivity(remind);
        phone.follow();
        boolean quiet = ((CompoundButton) phone.find(R.id.toggleButton_no_distubr)).isChecked();
        boolean shown = ((CompoundButton) phone.find(R.id.toggleButton_show_in_notify)).isChecked();
        phone.tap(R.id.toggleButton_no_distubr);
        phone.tap(R.id.toggleButton_show_in_notify);
        pressBackKey();
        phone.current().startActivity(remind);
        phone.follow();
        assertEquals(!quiet, ((CompoundButton) phone.find(R.id.toggleButton_no_distubr)).isChecked());
        assertEquals(!shown, ((CompoundButton) phone.find(R.id.toggleButton_show_in_notify)).isChecked());
        pressBackKey();
    }

    /** The phone's back key, pressed and let go on the current screen. */
    private void pressBackKey() {
        phone.current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        phone.current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        Phone.idle();
    }

    /** The share push opens the share centre on its receive tab, which shows the camera another account shares. */
    @Test
    public void shareCentreShowsReceivedCamera() throws Exception {
        final String owner = phone.registerNewAccount(PASSWORD);
        String uid = "CAM" + System.nanoTime();
        bindCamera(owner, uid, "1");
        String me = phone.registerAndLogIn(PASSWORD);
        bindCamera(me, uid, "0");     // taken with the owner's share code
        com.xiaomi.mipush.sdk.MiPushMessage push = new com.xiaomi.mipush.sdk.MiPushMessage();
        push.setContent("{\"type\":\"51\"}");
        new com.allevel.smartdevicecontrol.receiver.XmMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), push);
        assertTrue(phone.describe(), phone.follow() instanceof com.allevel.smartdevicecontrol.activity.ShareWindowActivity);
        phone.waitUntil("the shared camera", new Phone.Condition() {
            @Override
            public boolean holds() {
                ListView shares = phone.find(R.id.listView);
                Phone.layOut(shares);
                return shares.getCount() == 1 && Phone.texts(shares).toString().contains(owner);
            }
        });
    }

    private void bindCamera(String user, String uid, String flags) throws InterruptedException {
        final AtomicReference<String> answer = new AtomicReference<String>();
        HttpClient.bindCamera(user, "Porch", uid, "cam123", "1", "1", "1", flags, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                answer.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                answer.set("failed");
            }
        });
        phone.waitUntil("the camera bound", new Phone.Condition() {
            @Override
            public boolean holds() {
                return answer.get() != null;
            }
        });
        assertEquals("1", answer.get());
    }

    /** An NB lock shared with a registered person by name and phone number; the cloud takes it and the screen closes. */
    @Test
    public void nbLockShared() throws Exception {
        String friend = phone.registerNewAccount(PASSWORD);
        phone.registerAndLogIn(PASSWORD);
        // as the lock's user list would open it (nothing in the code starts it)
        phone.current().startActivityForResult(new Intent(phone.current(), com.group.tonight.activity.AddShareUserActivity.class)
                .putExtra("deviceId", "NB" + System.nanoTime()), 7002);
        phone.follow();
        phone.tap(R.id.commit);
        assertFalse("not sent without a name", phone.current().isFinishing());
        phone.type(R.id.name, "Aunt Zhao");
        phone.type(R.id.phone_input, friend);
        phone.tap(R.id.commit);
        phone.waitUntil("the lock shared", new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.current().isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(phone.current()).getResultCode());
    }

    /** The shop page opens for a lock and, once loaded, its code and password fields get the lock's number. */
    @Test
    public void shopPageFilledWithLockNumber() throws Exception {
        phone.startApp();
        // as DoorLockActiveInsuranceActivity opens it
        phone.current().startActivity(new Intent(phone.current(), com.allevel.smartdevicecontrol.activity.ShopActivity.class)
                .putExtra("sn", "K1A2B3"));
        phone.follow();
        android.webkit.WebView page = phone.find(R.id.webview);
        String shop = shadowOf(page).getLastLoadedUrl();
        assertTrue(shop, shop.startsWith("https://"));
        shadowOf(page).getWebViewClient().onPageFinished(page, shop);     // as the WebView reports the page loaded
        String fill = shadowOf(page).getLastLoadedUrl();
        assertTrue(fill, fill.startsWith("javascript:"));
        assertTrue(fill, fill.contains("getElementById('uniqueCode1').value = 'K1A2B3'")
                && fill.contains("getElementById('password').value='K1A2B3'"));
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
