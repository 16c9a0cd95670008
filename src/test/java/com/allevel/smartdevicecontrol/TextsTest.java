package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.activity.AppointmentActivity;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.test.tudou.library.model.CalendarDay;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** The screens' texts: labels the code reads back as data, and the language switch. */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** The appointment picker (opened as InstallServiceActivity opens it) shows next month and returns the day and the slot the user checked, as the slot reads. */
    @Test
    public void appointmentReturnsThePickedSlot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class);
        AppointmentActivity screen = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        // the calendar's ">" goes on to next month
        ViewGroup calendar = screen.findViewById(R.id.view_calendar);
        ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        String shown = String.format(Locale.US, "%04d-%02d", nextMonth.get(Calendar.YEAR), nextMonth.get(Calendar.MONTH) + 1);
        assertTrue(Phone.texts(calendar).toString(), Phone.texts(calendar).contains(shown));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        CalendarDay day = new CalendarDay(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.DAY_OF_MONTH));
        screen.onDayClick(day);     // the calendar's day tap
        screen.findViewById(R.id.radio_11_14).performClick();
        Phone.idle();
        screen.findViewById(R.id.btn_ok).performClick();
        Phone.idle();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(300, shadow.getResultCode());
        assertEquals(day.getDayString(), shadow.getResultIntent().getStringExtra("date"));
        assertEquals("11:00-14:00", shadow.getResultIntent().getStringExtra("time"));
    }

    /** Two different passwords on the register screen: the toast says the two passwords differ. */
    @Test
    public void registerWithDifferentPasswordsSaysTheyDiffer() {
        Phone phone = new Phone();
        Activity login = phone.startApp();
        assertTrue(phone.describe(), login instanceof LoginActivity);
        phone.tap(R.id.textview_register);
        phone.type(R.id.et_phonenum, "13900000030");
        phone.type(R.id.et_sms_code, "123456");
        phone.type(R.id.et_password, "home2026");
        phone.type(R.id.et_password_again, "home2027");
        phone.tap(R.id.btn_register);
        assertEquals(phone.describe(), "The two passwords differ", Phone.lastToast());
    }

    /** Chinese picked in the side menu's language list: the main screen, and the login screen after logging out, show Chinese. */
    @Test
    public void chineseShowsOnMainAndLoginScreens() throws Exception {
        Phone phone = new Phone();
        MainScreenTest.logInNewAccount(phone);
        pickLanguage(phone, 0);
        assertMainAndLoginTexts(phone, "首页", "设备", "退出登录", "登录", "注册");
    }

    /** With Chinese chosen before, English picked: the main and login screens show English again. */
    @Test
    public void englishShowsAfterChinese() throws Exception {
        BaseApplication.getAppContext().putInt("app_language", 1);
        Phone phone = new Phone();
        MainScreenTest.logInNewAccount(phone);
        assertEquals(phone.describe(), "首页", text(phone, R.id.tab_home));
        pickLanguage(phone, 1);
        assertMainAndLoginTexts(phone, "Home", "Devices", "Log out", "Log in", "Register");
    }

    /** Side menu, language entry, the list's row (0 Chinese, 1 English); the app reopens the main screen. */
    private static void pickLanguage(Phone phone, int row) {
        MainScreenTest.openSideMenu(phone);
        Activity screen = phone.tap(R.id.menu_language);
        assertTrue(phone.describe(), screen instanceof CommonActivity);
        ListView list = phone.find(R.id.listview_language);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(phone.describe(), phone.follow() instanceof MainActivity);
    }

    private static void assertMainAndLoginTexts(Phone phone, String home, String devices, String logout,
                                                String login, String register) {
        assertEquals(phone.describe(), home, text(phone, R.id.tab_home));
        assertEquals(phone.describe(), devices, text(phone, R.id.tab_device));
        assertEquals(phone.describe(), logout, text(phone, R.id.menu_logout));
        // The home tab reads the gateway name again 1.5 s after it shows (MainAreaFragment), also on the
        // main screen the language change finished, which Robolectric leaves undestroyed: let it before logging out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        MainScreenTest.openSideMenu(phone);
        assertTrue(phone.describe(), phone.tap(R.id.menu_logout) instanceof LoginActivity);
        assertEquals(phone.describe(), login, text(phone, R.id.btn_login));
        assertEquals(phone.describe(), register, text(phone, R.id.textview_register));
    }

    private static String text(Phone phone, int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
