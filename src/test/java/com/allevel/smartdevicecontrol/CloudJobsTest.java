package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.ManageAddressActivity;
import com.allevel.smartdevicecontrol.activity.RegisterActivity;
import com.allevel.smartdevicecontrol.activity.area.AddAreaActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaInfoActivity;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.custombiz.area.AreaBiz;
import com.allevel.smartdevicecontrol.contract.area.AddWorkOrderAddressContract;
import com.allevel.smartdevicecontrol.contract.area.DelAreaContract;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.presenter.area.AddWorkOrderAddressPresenterImpl;
import com.allevel.smartdevicecontrol.presenter.area.DelAreaPresenterImpl;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valletix.n_life.utils.Global;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cz.msebera.android.httpclient.Header;

/**
 * The cloud jobs through the app's own cloud client, against the stand-in cloud server: rooms,
 * binding and listing gateways, work-order addresses, reset password by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    /**
     * Used for both registration and login in every test; the reset test switches to a second
     * password.
     */
    private static final String PASSWORD = "home2026";
    private static final String SN = StandIns.GATEWAY_SN;

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Phone.
     */
    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** Gateways: bind the found gateway to the account as GateWayListActivity does, log in; the login lists it. */
    @Test
    public void boundGatewayIsListedAtLogin() throws Exception {
        // Ends on MainActivity with a new account that has exactly one gateway bound.
        String number = loggedInWithGateway();
        LoginInfo login = BaseApplication.loginInfo;
        // The count is 1 because the account is new and the helper binds a single gateway.
        assertEquals(phone.describe(), 1, login.getGatewayNum());
        assertEquals(SN, Global.sncode);
        // The list is fetched again through HttpClient, apart from the list the login loaded.
        List<Gateway> gateways = gatewaysOf(number);
        assertEquals(1, gateways.size());
        assertEquals(SN, gateways.get(0).getSn());
        assertTrue("the only gateway is the default one", gateways.get(0).isDefaultGa());
    }

    /** Rooms: add a room on AddAreaActivity, list it (AreaBiz), rename it (AreaInfoActivity), delete it (presenter). */
    @Test
    public void addListRenameAndDeleteRoom() throws Exception {
        String number = loggedInWithGateway();

        // The add screen finishes itself once the cloud accepts the room, so the test polls
        // isFinishing instead of a callback.
        final Activity add = phone.launch(AddAreaActivity.class);
        phone.type(R.id.main_area_room_et, "Kitchen");
        phone.tap(R.id.main_area_fragment_area_title_select_add_area_layout);
        phone.waitUntil("the room added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return add.isFinishing();
            }
        });
        assertEquals(240, shadowOf(add).getResultCode());
        // The new room's id comes back in the result intent, and the cloud list is then searched
        // for that id to confirm the stored name.
        String areaId = shadowOf(add).getResultIntent().getStringExtra("id");
        assertNotNull(areaId);
        assertEquals("Kitchen", roomName(number, areaId));

        // The edit screen reads the room from the "area" extra; it is built with the new room's
        // id, its current name, the gateway serial and the account.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AreaInfoActivity.class)
                .putExtra("area", new AreaBean(0, areaId, "0", "0", "Kitchen", SN, number, 0, 1, 0, false, "0"));
        AreaInfoActivity info = Robolectric.buildActivity(AreaInfoActivity.class, edit).setup().get();
        ((EditText) info.findViewById(R.id.main_area_room_et)).setText("Dining room");
        // Going back is the step that sends the rename, so the test checks the cloud and not the
        // screen.
        info.onBackPressed();
        waitForRoomName(number, areaId, "Dining room");

        final AtomicReference<String> deleted = new AtomicReference<String>();
        // If the delete is refused, DelAreaView.showErrorMsg throws instead of setting deleted.
        new DelAreaPresenterImpl(RuntimeEnvironment.getApplication(), new DelAreaView() {
            @Override
            public void showDelData(String id) {
                deleted.set(id);
            }
        }).delArea(areaId);
        waitFor("the room deleted", deleted);
        assertEquals(areaId, deleted.get());
        // Once the id is gone from the cloud's list, roomName returns null.
        assertEquals(null, roomName(number, areaId));
    }

    /** Work orders: add a service address (presenter of AddAddressActivity); ManageAddressActivity lists it. */
    @Test
    public void addedAddressIsListed() throws Exception {
        String number = phone.registerNewAccount(PASSWORD);
        // logIn asserts LoginActivity, so registerNewAccount has to leave the app on the login
        // screen.
        logIn(number, PASSWORD);
        phone.waitForScreen(MainActivity.class);
        final AtomicReference<String> added = new AtomicReference<String>();
        // Error messages get an "error: " prefix so that a refusal appears in the failed
        // assertion.
        new AddWorkOrderAddressPresenterImpl(RuntimeEnvironment.getApplication(), new AddressView() {
            @Override
            public void showActiveResult() {
                added.set("added");
            }

            @Override
            public void showErrorMsg(String msg) {
                added.set("error: " + msg);
            }
        }).addAddress("Li Lei", number, "广东省", "深圳市", "南山区", "科技园1号",
                BaseApplication.loginInfo.getUserId());
        waitFor("the address added", added);
        assertEquals("added", added.get());

        phone.launch(ManageAddressActivity.class);
        // The address list loads asynchronously, so the wait holds only once an adapter exists and
        // has at least one row.
        phone.waitUntil("the address list", new Phone.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = phone.find(R.id.recyc_address);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        RecyclerView list = phone.find(R.id.recyc_address);
        // The account is new, so the one address added above must be the only row.
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out the list makes it create row views; describe can only read the
        // address text from views that exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(phone.describe(), phone.describe().contains("科技园1号"));
    }

    /** Reset password by SMS: login screen -> "forgot" -> RegisterActivity type 1 -> new password logs in. */
    @Test
    public void resetPasswordBySmsThenLogIn() throws Exception {
        final String number = phone.registerNewAccount(PASSWORD);
        phone.type(R.id.et_username, number);
        Activity reset = phone.tap(R.id.textView_getpass);
        assertTrue(phone.describe(), reset instanceof RegisterActivity);
        // The forgot link opens RegisterActivity in reset mode, which shows itself through the
        // reset label on the register button.
        assertEquals(text(R.string.reset), ((android.widget.Button) phone.find(R.id.btn_register)).getText().toString());
        phone.type(R.id.et_phonenum, number);
        String code = smsCode(number);
        phone.type(R.id.et_sms_code, code);
        phone.type(R.id.et_password, "door2027");
        phone.type(R.id.et_password_again, "door2027");
        phone.tap(R.id.btn_register);
        phone.waitForScreen(LoginActivity.class);
        // The success toast is looked up after the return to the login screen, among the toasts
        // already shown.
        assertTrue(phone.describe(), Phone.showedToast(text(R.string.reset_pass_sucess)));
        logIn(number, "door2027");
        phone.waitForScreen(MainActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** Registers, binds the stand-in gateway to the account with GateWayListActivity's call, logs in; returns the account. */
    private String loggedInWithGateway() throws InterruptedException {
        String number = phone.registerNewAccount(PASSWORD);
        final AtomicReference<String> bound = new AtomicReference<String>();
        // Both callbacks store a non-null value, so a failed binding also ends the wait.
        HttpClient.userDeviceBinding(number, SN, SN, "T", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                bound.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                bound.set("failed " + statusCode);
            }
        });
        // The binding has to finish before logging in, because the login loads the account's
        // gateways.
        waitFor("the gateway binding", bound);
        logIn(number, PASSWORD);
        phone.waitForScreen(MainActivity.class);
        return number;
    }

    /** The account's gateways as UserLoginHandler and LoginActivity fetch them. */
    private List<Gateway> gatewaysOf(String number) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        HttpClient.getAllGateWayNew(number, new OkGoHttpClient.DataCallback<List<Gateway>>() {
            @Override
            public void onSuccess(List<Gateway> data) {
                result.set(data);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        });
        waitFor("the gateway list", result);
        // An error is rethrown as an AssertionError with the original exception as its cause.
        if (result.get() instanceof Exception) {
            throw new AssertionError("gateway list failed", (Exception) result.get());
        }
        @SuppressWarnings("unchecked")
        List<Gateway> list = (List<Gateway>) result.get();
        return list;
    }

    /** The room's name in the cloud's room list as the home screen loads it (AreaPresenter -> AreaBiz), or null. */
    private String roomName(String number, String areaId) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        // A failure is stored as an AssertionError and thrown on the test thread, which tells it
        // apart from a successful list.
        new AreaBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... values) {
                result.set(values[0]);
            }

            @Override
            public void failed(String reason) {
                result.set(new AssertionError("room list failed: " + reason));
            }
        }).loadAreaData(number, Global.sncode);
        waitFor("the room list", result);
        if (result.get() instanceof AssertionError) {
            throw (AssertionError) result.get();
        }
        @SuppressWarnings("unchecked")
        List<AreaBean> rooms = (List<AreaBean>) result.get();
        // Matching is by area id, so a renamed room is still found.
        for (AreaBean room : rooms) {
            if (areaId.equals(room.getAreaId())) {
                return room.getAreaName();
            }
        }
        return null;
    }

    private void waitForRoomName(String number, String areaId, String name) throws InterruptedException {
        // The deadline is one Phone.STEP_MS from now; every attempt makes a full cloud round trip
        // and then sleeps 50 ms.
        long end = System.currentTimeMillis() + Phone.STEP_MS;
        String now;
        // The assignment inside the condition keeps the name fetched last, so it can be reported
        // when the deadline passes.
        while (!name.equals(now = roomName(number, areaId))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("room " + areaId + " is still named " + now);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Any non-null value ends the wait; a callback that stored null, for example a null success
     * list, would wait out the time limit.
     */
    private void waitFor(String what, final AtomicReference<?> result) throws InterruptedException {
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                return result.get() != null;
            }
        });
    }

    /** Taps "send code" on the registration screen and reads the SMS the cloud sent. */
    private String smsCode(final String number) throws InterruptedException {
        // The toast count is taken before the tap, so only a toast shown after it counts and an
        // earlier one can't end the wait.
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

    private void logIn(String user, String password) {
        assertTrue(phone.describe(), phone.current() instanceof LoginActivity);
        phone.type(R.id.et_username, user);
        phone.type(R.id.et_password, password);
        phone.tap(R.id.btn_login);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Leaves showDelData to each test and turns any delete refusal into an AssertionError.
     */
    private abstract static class DelAreaView implements DelAreaContract.DelAreaView {
        @Override
        public void setPresenter(DelAreaContract.DelAreaPresenter presenter) {
        }

        @Override
        public void showErrorMsg(String msg) {
            throw new AssertionError("room delete refused: " + msg);
        }

        @Override
        public void showSuccessMsg(String msg) {
        }
    }

    /**
     * Leaves showActiveResult and showErrorMsg to each test and ignores the presenter and success
     * messages.
     */
    private abstract static class AddressView implements AddWorkOrderAddressContract.AddAddressView {
        @Override
        public void setPresenter(AddWorkOrderAddressContract.AddAddressPresenter presenter) {
        }

        @Override
        public void showSuccessMsg(String msg) {
        }
    }
}
