package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.RegisterActivity;
import com.allevel.smartdevicecontrol.contract.area.AddWorkOrderAddressContract;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.presenter.area.AddWorkOrderAddressPresenterImpl;
import com.allevel.smartdevicecontrol.util.ApiConsts;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules and error paths the cloud jobs rest on: an existing account and a wrong SMS code are
 * refused with the app's messages; an unreachable cloud, a non-JSON answer and an HTTP error reach
 * the callers' failure branches.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudErrorsTest {

    private static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** Register rule: a phone number that already has an account gets the "exists" message. */
    @Test
    public void registeringAnExistingAccountSaysItExists() throws Exception {
        String number = newPhoneNumber();
        openRegistration();
        register(number, smsCode(number));
        phone.waitForScreen(LoginActivity.class);
        openRegistration();
        register(number, smsCode(number));
        waitForToast(text(R.string.register_user_exist));
        assertTrue(phone.describe(), phone.current() instanceof RegisterActivity);
    }

    /** SMS rule: a wrong code is refused, for a registration and for a password reset. */
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        String number = newPhoneNumber();
        openRegistration();
        String code = smsCode(number);
        register(number, wrong(code));
        waitForToast(text(R.string.smscode_error));
        assertTrue(phone.describe(), phone.current() instanceof RegisterActivity);

        register(number, code);   // the right code still works (the send button is counting down)
        phone.waitForScreen(LoginActivity.class);
        phone.type(R.id.et_username, number);
        assertTrue(phone.describe(), phone.tap(R.id.textView_getpass) instanceof RegisterActivity);
        register(number, wrong(smsCode(number)));
        waitForToast("wrong verification code");
        assertTrue(phone.describe(), phone.current() instanceof RegisterActivity);
    }

    /** Cloud down: sending the SMS code fails visibly and can be retried; the gateway list and address add fail. */
    @Test
    public void unreachableCloudReachesFailureBranches() throws Exception {
        openRegistration();
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        String cloud = pointCloudAt("127.0.0.1:" + closed.getLocalPort());
        try {
            phone.type(R.id.et_phonenum, newPhoneNumber());
            phone.tap(R.id.btn_send);
            waitForToast("发送验证码失败");
            Button send = phone.find(R.id.btn_send);
            assertTrue("send button usable again", send.isEnabled());
            assertGatewayListFails();
            assertAddressAddFails();
        } finally {
            System.setProperty("nlife.http", cloud);
        }
    }

    /** Cloud answers wrongly: a non-JSON body and an HTTP 404 reach the failure branches. */
    @Test
    public void nonJsonAndHttpErrorReachFailureBranches() throws Exception {
        phone.startApp();
        String cloud = System.getProperty("nlife.http");
        // the stand-in's getShareLink answers a plain link (200, not JSON) whatever follows "?";
        // it answers 404 for /file/<name> of no stored file
        String[] answers = {cloud + "/getShareLink?to=", cloud + "/file"};
        try {
            for (String answer : answers) {
                pointCloudAt(answer);
                assertGatewayListFails();
                assertAddressAddFails();
            }
        } finally {
            System.setProperty("nlife.http", cloud);
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Points the app's cloud setting elsewhere and returns the old one. ApiConsts fixes some
     * addresses when first used, so it is first used here with the real setting.
     */
    private static String pointCloudAt(String address) {
        ApiConsts.getHttpUrl();
        String cloud = System.getProperty("nlife.http");
        System.setProperty("nlife.http", address);
        return cloud;
    }

    /** HttpClient.getAllGateWayNew, as UserLoginHandler and LoginActivity call it, ends in onError. */
    private void assertGatewayListFails() throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        HttpClient.getAllGateWayNew("13900000000", new OkGoHttpClient.DataCallback<List<Gateway>>() {
            @Override
            public void onSuccess(List<Gateway> data) {
                result.set("success " + data);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        });
        waitFor("the gateway list (" + System.getProperty("nlife.http") + ")", result);
        assertTrue(String.valueOf(result.get()), result.get() instanceof Exception);
    }

    /** AddAddressActivity's presenter shows the app's "add failed" message. */
    private void assertAddressAddFails() throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<String>();
        new AddWorkOrderAddressPresenterImpl(RuntimeEnvironment.getApplication(), new AddWorkOrderAddressContract.AddAddressView() {
            @Override
            public void showActiveResult() {
                result.set("added");
            }

            @Override
            public void setPresenter(AddWorkOrderAddressContract.AddAddressPresenter presenter) {
            }

            @Override
            public void showErrorMsg(String msg) {
                result.set(msg);
            }

            @Override
            public void showSuccessMsg(String msg) {
            }
        }).addAddress("Li Lei", "13900000000", "广东省", "深圳市", "南山区", "科技园1号", "1");
        waitFor("the address answer (" + System.getProperty("nlife.http") + ")", result);
        assertEquals(text(R.string.warning_add_failed), result.get());
    }

    private void openRegistration() {
        Activity login = phone.startApp();
        assertTrue(phone.describe(), login instanceof LoginActivity);
        assertTrue(phone.describe(), phone.tap(R.id.textview_register) instanceof RegisterActivity);
    }

    /** Fills the registration (or reset) form and taps its button. */
    private void register(String number, String code) {
        phone.type(R.id.et_phonenum, number);
        phone.type(R.id.et_sms_code, code);
        phone.type(R.id.et_password, PASSWORD);
        phone.type(R.id.et_password_again, PASSWORD);
        phone.tap(R.id.btn_register);
    }

    /** Taps "send code" and reads the SMS the cloud sent to the number typed. */
    private String smsCode(String number) throws InterruptedException {
        phone.type(R.id.et_phonenum, number);
        final int toasts = ShadowToast.shownToastCount();
        phone.tap(R.id.btn_send);
        phone.waitUntil("the SMS code", new Phone.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertEquals("验证码已发送", Phone.lastToast());
        return StandIns.smsCode(number);
    }

    private void waitForToast(final String toast) throws InterruptedException {
        phone.waitUntil("the toast " + toast, new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(toast);
            }
        });
    }

    private void waitFor(String what, final AtomicReference<?> result) throws InterruptedException {
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                return result.get() != null;
            }
        });
    }

    /** Another code of the same length. */
    private static String wrong(String code) {
        return code.substring(0, code.length() - 1) + (char) ('0' + (code.charAt(code.length() - 1) - '0' + 1) % 10);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String newPhoneNumber() {
        return String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
    }
}
