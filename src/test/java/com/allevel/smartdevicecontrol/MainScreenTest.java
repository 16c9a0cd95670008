package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.NbLockSettingActivity;
import com.allevel.smartdevicecontrol.activity.RegisterActivity;
import com.allevel.smartdevicecontrol.adapter.viewholder.DataBindingViewHolder;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.fragment.DeviceFragment;
import com.allevel.smartdevicecontrol.fragment.SceneFragment;
import com.allevel.smartdevicecontrol.fragment.UserCenterFragment;
import com.allevel.smartdevicecontrol.fragment.area.MainAreaFragment;
import com.allevel.smartdevicecontrol.service.CameraService;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The main screen after login (tabs, side menu and the screens it opens), the language choice,
 * and data-bound screens (login fields, NB lock settings rows), against the stand-in cloud and gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** Each tab shows its fragment; the tab's menu button opens the side menu, whose user-centre entry opens CommonActivity showing the account. */
    @Test
    public void tabsAndSideMenuLeadToTheirScreens() throws Exception {
        final String number = logInNewAccount(phone);
        cameraTabSystem();
        int[] tabs = {R.id.tab_scene, R.id.tab_device, R.id.tab_camera, R.id.tab_home};
        Class<?>[] shown = {SceneFragment.class, DeviceFragment.class, CameraListFragment.class, MainAreaFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            phone.tap(tabs[i]);
            Fragment tab = fragmentIn(R.id.main_container);
            assertTrue("tab " + i + ": " + tab + "\n" + phone.describe(), shown[i].isInstance(tab) && tab.isAdded());
        }
        openSideMenu(phone);
        assertTrue(phone.describe(), MainActivity.menu.isDrawerOpen(GravityCompat.START));

        Activity screen = phone.tap(R.id.menu_user_center);
        assertTrue(phone.describe(), screen instanceof CommonActivity);
        assertTrue(phone.describe(), fragmentIn(R.id.container) instanceof UserCenterFragment);
        phone.waitUntil("the account shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.texts(phone.current().getWindow().getDecorView()).contains(number);
            }
        });
    }

    /**
     * The language ChangeLanguageFragment stores 1-based in app_language decides the
     * code the login sends (Util.getLanguage): 1 Chinese, 2 English, 3 ("follow system") or unset the system's.
     */
    @Test
    public void storedLanguageDecidesLoginLanguageCode() {
        BaseApplication app = BaseApplication.getAppContext();
        Locale system = Locale.getDefault();
        try {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("1", Util.getLanguage());          // unset: the system's
            app.putInt("app_language", 2);
            assertEquals("2", Util.getLanguage());
            app.putInt("app_language", 3);
            assertEquals("1", Util.getLanguage());
            Locale.setDefault(Locale.US);
            assertEquals("2", Util.getLanguage());
            app.putInt("app_language", 1);
            assertEquals("1", Util.getLanguage());
        } finally {
            Locale.setDefault(system);
        }
    }

    /** Login via ActivityLoginBindingImpl: the typed user name reaches the DataBean (so only the password is asked for), then both log in. */
    @Test
    public void typedLoginFieldsReachDataBean() throws Exception {
        String number = phone.registerNewAccount(PASSWORD);
        phone.type(R.id.et_username, number);
        phone.tap(R.id.btn_login);
        assertEquals(phone.describe(), text(R.string.tip_please_input_password), Phone.lastToast());
        assertTrue(phone.describe(), phone.current() instanceof LoginActivity);

        phone.type(R.id.et_password, PASSWORD);
        phone.tap(R.id.btn_login);
        phone.waitForScreen(MainActivity.class);
    }

    /**
     * The NB lock settings (as DoorLockInformationNbActivity opens it): the lock's name from the
     * cloud is bound into the screen and each menu row is bound from list_item_nb_lock_setting (a
     * member gets records, alarms, details and, for type 503, the upgrade). The rows are read
     * through the screen's own adapter: the list has no height on screen (see the report).
     */
    @Test
    public void nbLockSettingsBindNameAndRows() throws Exception {
        String number = logInNewAccount(phone);
        final boolean[] added = new boolean[1];
        OkGoHttpClient.bindDeviceForV("860000000000001", "Front door", "503", number,
                new OkGoHttpClient.SimpleDataCallback<Void>(phone.current()) {
                    @Override
                    public void onSuccess(Void data) {
                        added[0] = true;
                    }
                });
        phone.waitUntil("the lock added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return added[0];
            }
        });
        phone.current().startActivity(new Intent(phone.current(), NbLockSettingActivity.class)
                .putExtra("deviceSubId", "1").putExtra("deviceType", "503").putExtra("deviceId", "860000000000001"));
        phone.follow();
        final EditText name = phone.find(R.id.device_name);
        phone.waitUntil("the lock's name", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "Front door".equals(name.getText().toString());
            }
        });

        RecyclerView list = phone.find(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            ((DataBindingViewHolder) row).getDataBinding().executePendingBindings();
            labels.add(((TextView) row.itemView.findViewById(R.id.text1)).getText().toString());
        }
        assertEquals(Arrays.asList("开门记录", "异常报警", "设备详情", "锁升级"), labels);
    }

    /**
     * Taps the tab's menu button and lets the main screen run its next frames while the side menu
     * slides in; Robolectric draws nothing, so the drawer's per-frame scroll step (computeScroll,
     * called from draw) is run here.
     */
    static void openSideMenu(Phone phone) {
        phone.tap(R.id.btn_show_menu);
        for (int i = 0; i < 40 && !MainActivity.menu.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            MainActivity.menu.computeScroll();
        }
        Phone.idle();
    }

    /**
     * What Robolectric leaves out for the camera tab: it runs no bound service, so CameraListFragment
     * gets the binder CameraService gives, as from Android; and the running task list (empty under
     * Robolectric) has the main screen on top, as on a phone.
     */
    private static void cameraTabSystem() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        CameraService service = Robolectric.buildService(CameraService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CameraService.class),
                service.onBind(new Intent(app, CameraService.class)));
    }

    private Fragment fragmentIn(int container) {
        return ((FragmentActivity) phone.current()).getSupportFragmentManager().findFragmentById(container);
    }

    /** Registers a new phone account and logs in with it; returns the number once the main screen shows. */
    static String logInNewAccount(Phone phone) throws InterruptedException {
        String number = phone.registerNewAccount(PASSWORD);
        logIn(phone, number, PASSWORD);
        phone.waitForScreen(MainActivity.class);
        return number;
    }

    /** Logs out from the side menu and logs in with another account; returns once the main screen shows. */
    static void logInAgainAs(Phone phone, String user, String password) throws InterruptedException {
        openSideMenu(phone);
        phone.tap(R.id.menu_logout);
        logIn(phone, user, password);
        phone.waitForScreen(MainActivity.class);
    }

    static void logIn(Phone phone, String user, String password) {
        assertTrue(phone.describe(), phone.current() instanceof LoginActivity);
        phone.type(R.id.et_username, user);
        phone.type(R.id.et_password, password);
        phone.tap(R.id.btn_login);
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
