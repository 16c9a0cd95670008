package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.RegisterActivity;
import com.allevel.smartdevicecontrol.fragment.area.MainAreaFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The account jobs from the start screen, against the stand-in cloud and gateway: start -> login
 * screen; register by phone and log in -> main screen; a wrong password stays on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    private static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** A first start without a stored login goes on to the login screen. */
    @Test
    public void startReachesLoginScreen() throws Exception {
        Activity screen = phone.startApp();
        assertTrue(phone.describe(), screen instanceof LoginActivity);
        assertFalse(phone.describe(), screen.isFinishing());
    }

    /** Register an account by phone, log in with it, reach the main screen's tabs. */
    @Test
    public void registerAndLoginReachesMainScreen() throws Exception {
        String number = newPhoneNumber();
        registerByPhone(number, PASSWORD);
        logIn(number, PASSWORD);
        Activity screen = phone.waitForScreen(MainActivity.class);
        RadioGroup tabs = phone.find(R.id.main_tabs);
        assertTrue(phone.describe(), tabs.isShown());
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());
        Fragment home = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue("home tab: " + home + "\n" + phone.describe(), home instanceof MainAreaFragment && home.isAdded());
    }

    /** A wrong password stays on the login screen with the app's message and is not kept as the login. */
    @Test
    public void wrongPasswordStaysOnLoginScreen() throws Exception {
        String number = newPhoneNumber();
        registerByPhone(number, PASSWORD);
        final String message = text(R.string.login_error);
        logIn(number, "home2027");
        Activity screen = phone.waitUntil("the login's answer", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(message);
            }
        });
        assertTrue(phone.describe(), screen instanceof LoginActivity);
        assertFalse(phone.describe(), screen.isFinishing());
        assertFalse("the failed login stored", BaseApplication.getApplication().getSharedPreferences().contains("login_user"));
    }

    /** From the login screen: open registration, get the SMS code, register, back on login. */
    private void registerByPhone(final String number, String password) throws InterruptedException {
        Activity login = phone.startApp();
        assertTrue(phone.describe(), login instanceof LoginActivity);
        Activity register = phone.tap(R.id.textview_register);
        assertTrue(phone.describe(), register instanceof RegisterActivity);
        phone.type(R.id.et_phonenum, number);
        phone.tap(R.id.btn_send);
        phone.waitUntil("the SMS code", new Phone.Condition() {
            @Override
            public boolean holds() {
                return StandIns.smsCode(number) != null;
            }
        });
        String code = StandIns.smsCode(number);
        assertNotNull(code);
        phone.type(R.id.et_sms_code, code);
        phone.type(R.id.et_password, password);
        phone.type(R.id.et_password_again, password);
        phone.tap(R.id.btn_register);
        phone.waitForScreen(LoginActivity.class);
        assertTrue(phone.describe(), Phone.showedToast(text(R.string.register_sucess)));
    }

    /** Types the account on the login screen and taps login. */
    private void logIn(String user, String password) {
        assertTrue(phone.describe(), phone.current() instanceof LoginActivity);
        phone.type(R.id.et_username, user);
        phone.type(R.id.et_password, password);
        phone.tap(R.id.btn_login);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A mainland mobile number not used before in this run (the cloud keeps its accounts). */
    private static String newPhoneNumber() {
        return String.format("138%08d", (System.nanoTime() / 1000) % 100000000L);
    }
}
