package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valletix.n_life.utils.Global;

import cz.msebera.android.httpclient.Header;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The stored login (the auto-login at start): LoginActivity stores the account through
 * BaseApplication.saveUserInfo (password kept encrypted with AESCrypt), AppStart decrypts it and
 * logs in with it; the cloud accepts it only when it equals what the registration sent
 * (SymmetricEncoder with the key both screens use).
 */
@RunWith(RobolectricTestRunner.class)
public class StoredLoginTest {

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** After a login the next start logs in by itself with the stored, encrypted password. */
    @Test
    public void nextStartLogsInWithStoredPassword() throws Exception {
        MainScreenTest.logInNewAccount(new Phone());
        String stored = BaseApplication.getAppContext().getString(BaseApplication.USERPASS_PREFERENCES);
        assertFalse(stored, stored.isEmpty() || stored.contains(MainScreenTest.PASSWORD));

        Phone again = new Phone();
        again.startApp();
        again.waitForScreen(MainActivity.class);
        assertEquals("AppStart -> MainActivity", again.trail());
    }

    /**
     * Logging out from the side menu drops the stored password: the next start shows the login screen with the user name filled in.
     * As on a phone, the login screen starts (and clears the login) before the old main screen is gone, and the
     * home tab's title read, posted 1500 ms after its resume, runs in between.
     */
    @Test
    public void logoutMakesNextStartAskForPassword() throws Exception {
        Phone phone = new Phone();
        String number = MainScreenTest.logInNewAccount(phone);
        MainScreenTest.openSideMenu(phone);
        phone.find(R.id.menu_logout).performClick();
        Activity screen = phone.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(phone.describe(), screen instanceof LoginActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        phone.closeAll();

        Phone again = new Phone();
        screen = again.startApp();
        assertEquals("AppStart -> LoginActivity", again.trail());
        assertFalse(again.describe(), screen.isFinishing());
        assertEquals(number, ((EditText) again.find(R.id.et_username)).getText().toString());
        assertEquals("", ((EditText) again.find(R.id.et_password)).getText().toString());
    }

    /**
     * A login through the app's OkGo client while the relay the cloud names takes no connection (its
     * queue is full): the cloud's answer is handled on the main thread without waiting for the relay.
     */
    @Test
    public void loginAnswerDoesNotWaitForRelay() throws Exception {
        Phone phone = new Phone();
        final String number = phone.registerNewAccount(MainScreenTest.PASSWORD);
        ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        List<Socket> queued = new ArrayList<Socket>();
        String relayPort = System.getProperty("cloud.relay.port");
        System.setProperty("cloud.relay.port", String.valueOf(relay.getLocalPort()));
        try {
            while (queued.size() < 5) {   // until a connection request goes unanswered
                Socket waiting = new Socket();
                queued.add(waiting);
                try {
                    waiting.connect(relay.getLocalSocketAddress(), 300);
                } catch (SocketTimeoutException full) {
                    break;
                }
            }
            OkGoHttpClient.connectRemoteZll(number, MainScreenTest.PASSWORD);
            long end = System.currentTimeMillis() + 15000;
            long longest = 0;
            while (!number.equals(Global.loginName) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                long start = System.currentTimeMillis();
                Phone.idle();
                longest = Math.max(longest, System.currentTimeMillis() - start);
            }
            assertEquals("the login answered", number, Global.loginName);
            assertTrue("the main thread waited " + longest + " ms for the relay", longest < 3000);
        } finally {
            System.setProperty("cloud.relay.port", relayPort);
            for (Socket waiting : queued) {
                waiting.close();
            }
            relay.close();
            phone.closeAll();
        }
    }

    /** The error path: a stored password the cloud refuses (here reset by SMS after the login) brings the user back to the login screen with the app's message. */
    @Test
    public void refusedStoredPasswordReturnsToLogin() throws Exception {
        Phone phone = new Phone();
        final String number = phone.registerAndLogIn(MainScreenTest.PASSWORD);
        final AtomicReference<String> sent = new AtomicReference<String>();
        HttpClient.sendSms(number, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                sent.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                sent.set("failed " + statusCode);
            }
        });
        SceneJobsTest.waitFor("the SMS code", sent);
        final AtomicReference<Object> reset = new AtomicReference<Object>();
        HttpClient.resetPass(number, "reset elsewhere", StandIns.smsCode(number), new CloudAnswersTest.OkGo<Void>(reset));
        SceneJobsTest.waitFor("the password reset", reset);
        assertEquals("ok", reset.get());
        final String refused = MainScreenTest.text(R.string.login_error);
        phone.closeAll();

        ShadowToast.reset();
        Phone again = new Phone();
        again.startApp();
        Activity screen = again.waitForScreen(LoginActivity.class);
        assertEquals("AppStart -> LoginActivity", again.trail());
        assertFalse(again.describe(), screen.isFinishing());
        assertEquals(refused, Phone.lastToast());
    }
}
