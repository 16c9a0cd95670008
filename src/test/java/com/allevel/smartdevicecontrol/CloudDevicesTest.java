package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.area.AddAreaActivity;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.MoveDeviceBiz;
import com.allevel.smartdevicecontrol.contract.area.DelDeviceContract;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.model.ChangeSpaceModel;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.presenter.area.DelDevicePresenterImpl;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valletix.n_life.utils.Global;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cz.msebera.android.httpclient.Header;

/**
 * The cloud's part of the gateway and device jobs, through the app's own cloud calls against the
 * stand-in cloud: binding a gateway found on the LAN and logging in as its manager, moving a device
 * to another room and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDevicesTest {

    private static final String PASSWORD = "home2026";
    private static final String SN = StandIns.GATEWAY_SN;

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /**
     * GateWayListActivity binds the gateway it found and reads the answer with Util.parseCode;
     * the second bind of the same gateway says "already bound". Logging in again, the account is the
     * gateway's manager (the rows of the lock settings need it) exactly when it owns the gateway
     * (state "1" in its gateway list); an account that binds it after another owner shares it.
     */
    @Test
    public void lanBoundGatewayAnswersACodeAndItsOwnerManagesIt() throws Exception {
        String number = phone.registerNewAccount(PASSWORD);
        assertEquals("1", Util.parseCode(bind(number)));
        assertEquals("-2", Util.parseCode(bind(number)));

        logIn(number);
        assertEquals(SN, Global.sncode);
        List<Gateway> gateways = gatewaysOf(number);
        assertEquals(1, gateways.size());
        assertEquals("manager exactly when owner", "1".equals(gateways.get(0).getState()),
                BaseApplication.loginInfo.isGaManager());
    }

    /**
     * A device paired on the gateway is moved by its sub id (as DeviceSettingActivity and the header
     * drop send it) into a new room; deleting it by its sub id (DelDevicePresenterImpl) removes it
     * from the cloud's rooms.
     */
    @Test
    public void deviceMovesToAnotherRoomThenIsDeleted() throws Exception {
        String number = phone.registerNewAccount(PASSWORD);
        bind(number);
        logIn(number);

        String subId = addLamp();
        String roomId = addRoom("Study");

        final AtomicReference<String> moved = new AtomicReference<String>();
        new MoveDeviceBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... data) {
                moved.set("moved");
            }

            @Override
            public void failed(String reason) {
                moved.set("failed");
            }
        }).moveDeviceArea(roomId, new Gson().toJson(Collections.singletonList(new ChangeSpaceModel(subId, SN))));
        waitFor("the move", moved);
        assertEquals("moved", moved.get());
        assertEquals(roomId, roomOf(number, subId));

        final AtomicReference<String> deleted = new AtomicReference<String>();
        DeviceBean lamp = new DeviceBean(0, "0102", "Hall lamp", "0", subId, "", "200", "", "0104", "", "", SN,
                "1,2,3", "T", roomId, "", 0, "", "0", 0, 0);
        new DelDevicePresenterImpl(RuntimeEnvironment.getApplication(), new DelDeviceView() {
            @Override
            public void showDelData(DeviceBean ret) {
                deleted.set("deleted");
            }

            @Override
            public void showErrorMsg(String msg) {
                deleted.set(msg);
            }
        }).delSingleDevFromServer(lamp);
        waitFor("the delete", deleted);
        assertEquals("deleted", deleted.get());
        assertNull("the device has left every room", roomOf(number, subId));
    }

    // ------------------------------------------------------------------ helpers

    /** GateWayListActivity's bind call for the stand-in gateway; returns the answer's body. */
    private String bind(String number) throws InterruptedException {
        final AtomicReference<String> answer = new AtomicReference<String>();
        HttpClient.userDeviceBinding(number, SN, SN, "T", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                answer.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                answer.set("failed " + statusCode);
            }
        });
        waitFor("the gateway binding", answer);
        return answer.get();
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
        if (result.get() instanceof Exception) {
            throw new AssertionError("gateway list failed", (Exception) result.get());
        }
        @SuppressWarnings("unchecked")
        List<Gateway> list = (List<Gateway>) result.get();
        return list;
    }

    private void logIn(String number) throws InterruptedException {
        assertTrue(phone.describe(), phone.current() instanceof LoginActivity);
        phone.type(R.id.et_username, number);
        phone.type(R.id.et_password, PASSWORD);
        phone.tap(R.id.btn_login);
        phone.waitForScreen(MainActivity.class);
    }

    /** Registers a lamp paired on the gateway with the call AddNewDeviceBiz makes; returns its sub id. */
    private String addLamp() throws Exception {
        Device lamp = new Device();
        lamp.setDeviceSnid(SN);
        lamp.setDeviceName("Hall lamp");
        lamp.setuID("1,2,3");
        lamp.setuType("T");
        lamp.setUuid("LAMP" + System.nanoTime());
        lamp.setDeviceType(200);
        lamp.setProfileId(new byte[]{1, 4});
        lamp.setDeviceId(new byte[]{1, 2});
        final AtomicReference<String> answer = new AtomicReference<String>();
        HttpDataSource.getHttpDataSource().addZigBeeDevice(lamp, new Answer(answer));
        waitFor("the device registered", answer);
        String subId = new JSONObject(answer.get()).optString("deviceSubId");
        assertTrue(answer.get(), subId.length() > 0);
        return subId;
    }

    /** Adds a room on AddAreaActivity; returns its id. */
    private String addRoom(String name) throws InterruptedException {
        final Activity add = phone.launch(AddAreaActivity.class);
        phone.type(R.id.main_area_room_et, name);
        phone.tap(R.id.main_area_fragment_area_title_select_add_area_layout);
        phone.waitUntil("the room added", new Phone.Condition() {
            @Override
            public boolean holds() {
                return add.isFinishing();
            }
        });
        String id = shadowOf(add).getResultIntent().getStringExtra("id");
        assertNotNull(id);
        return id;
    }

    /** The room that holds the device in the cloud's room list (getAreaDataBySn, as AreaBiz loads it), or null. */
    private String roomOf(String number, String subId) throws Exception {
        final AtomicReference<String> answer = new AtomicReference<String>();
        HttpDataSource.getHttpDataSource().getAreaDataBySn(number, SN, new Answer(answer));
        waitFor("the room list", answer);
        JSONArray rooms = new JSONArray(answer.get());
        for (int i = 0; i < rooms.length(); i++) {
            JSONArray sub = rooms.getJSONObject(i).getJSONArray("spaceSub");
            for (int j = 0; j < sub.length(); j++) {
                if (subId.equals(sub.getJSONObject(j).getJSONObject("device").optString("deviceSubId"))) {
                    return rooms.getJSONObject(i).getString("spaceId");
                }
            }
        }
        return null;
    }

    private void waitFor(String what, final AtomicReference<?> result) throws InterruptedException {
        phone.waitUntil(what, new Phone.Condition() {
            @Override
            public boolean holds() {
                return result.get() != null;
            }
        });
    }

    /** Keeps the body of an HttpDataSource answer, or "failed: ...". */
    private static class Answer implements DataProvider.DataCallback {
        private final AtomicReference<String> into;

        Answer(AtomicReference<String> into) {
            this.into = into;
        }

        @Override
        public <T> void success(T... t) {
            into.set(String.valueOf(t[0]));
        }

        @Override
        public void failed(String reason) {
            into.set("failed: " + reason);
        }
    }

    private abstract static class DelDeviceView implements DelDeviceContract.DelDeviceView {
        @Override
        public void setPresenter(DelDeviceContract.DelDevicePresenter presenter) {
        }

        @Override
        public void showSuccessMsg(String msg) {
        }
    }
}
