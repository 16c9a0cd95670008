package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.ModifyDeviceBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.biz.impl.scene.GatewaySceneBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.json.scene.JsonParse;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.model.WorkOrderCompleted;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.param.scene.SceneDeviceParam;
import com.allevel.smartdevicecontrol.param.scene.SceneParam;
import com.allevel.smartdevicecontrol.param.scene.SceneParamJsonUtil;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valletix.n_life.utils.Global;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cz.msebera.android.httpclient.Header;

/**
 * The stand-in cloud's answers the other areas' jobs read, through the app's own cloud calls and
 * readers: the app update, firmware versions, completed work orders, the IR hub's lamp and rename,
 * the door viewer's cloud package and push switch, the NB lock's details and a camera shared by its
 * code, a scene's members.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAnswersTest {

    private static final String PASSWORD = "home2026";

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** The update screen (side menu -> app update) offers the version the vendor published, with its log. */
    @Test
    public void appUpdateScreenOffersThePublishedVersion() throws Exception {
        try {
            phone.registerAndLogIn(PASSWORD);
            // "2" is newer than the installed "1.0", though its digits alone read less ("2" < "10")
            for (final String published : new String[]{"2.1", "2"}) {
                StandIns.cloud.setAppVersion(published, "Rooms load faster", new byte[]{'P', 'K', 3, 4});
                ((MainActivity) phone.current()).showMenu();
                Phone.idle();
                assertTrue(phone.describe(), phone.tapForResult(phone.current().findViewById(R.id.menu_app_update))
                        instanceof CommonActivity);
                phone.waitUntil("the new version shown", new Phone.Condition() {
                    @Override
                    public boolean holds() {
                        return ((TextView) phone.find(R.id.text_newversion)).getText().toString().endsWith(" " + published);
                    }
                });
                assertEquals("Rooms load faster", ((TextView) phone.find(R.id.text_newversion_log)).getText().toString());
                phone.back();
            }
        } finally {
            StandIns.cloud.setAppVersion(null, null, null);
        }
    }

    /** The cloud answers the firmware version published for a device type; none is "0". */
    @Test
    public void firmwareVersionIsAnsweredPerType() throws Exception {
        StandIns.cloud.setFirmwareVersion("2", "1.05");
        assertEquals("1.05", deviceVersion("2"));
        StandIns.cloud.setFirmwareVersion("2", null);
        assertEquals("0", deviceVersion("2"));
    }

    /** An order the installer finished and the customer rated is listed as completed, with its score. */
    @Test
    public void ratedOrderIsListedAsCompletedWithItsScore() throws Exception {
        String userId = String.valueOf(100000 + System.nanoTime() % 100000);
        AtomicReference<String> added = new AtomicReference<String>();
        HttpDataSource.getHttpDataSource().addWorkOrder("", "1", "[{\"deviceCateId\":\"2\",\"type\":\"1\",\"content\":\"\"}]", "", "Li Lei",
                "13900000000", "2026-12-20 09:00", userId, new Answer(added));
        waitFor("the order added", added);
        assertEquals(1, StandIns.cloud.acceptWorkOrders(userId));

        JSONArray open = new JSONObject(body("listWorkOrder", userId, "0")).getJSONObject("data").getJSONArray("tableData");
        assertEquals(1, open.length());
        String orderId = open.getJSONObject(0).getString("id");
        assertEquals("4", open.getJSONObject(0).getString("state"));
        String comment = Util.getJsonComment("", "", 1, 5f, 2, 4f, 3, 3f, Integer.parseInt(userId),
                Integer.parseInt(orderId), 1, "");
        assertEquals("success", new JSONObject(body("addComment", comment)).getString("msg"));

        List<WorkOrderCompleted> completed = Util.parseOrderCompleted(body("listWorkOrder", userId, "1"));
        assertEquals(1, completed.size());
        assertEquals(orderId, completed.get(0).getId());
        assertEquals(0, new JSONObject(body("listWorkOrder", userId, "0")).getJSONObject("data")
                .getJSONArray("tableData").length());
        String score = new JSONObject(body("checkTicketDetails", orderId)).getJSONObject("data")
                .getJSONObject("workOrder").getString("evaluateScore");
        assertEquals(4.0f, Float.parseFloat(score), 0.001f);
    }

    /**
     * The IR hub's lamp registered with its config ("14,0,1") is the hub's own record, in the
     * account's rooms and not among the hub's remotes; the hub's settings rename the hub by its id
     * and the record by its uId, and a rename without the hub's id fails instead of hanging.
     */
    @Test
    public void irHubLampIsTheHubsOwnRecordAndIsRenamed() throws Exception {
        String number = phone.registerNewAccount(PASSWORD);
        String hub = "IR" + System.nanoTime() % 100000000L;
        JSONObject bound = new JSONObject(body("userDeviceBinding", number, hub, "Hall hub", "R"));
        assertEquals("1", bound.getString("code"));
        String hubId = bound.getString("id");
        assertEquals("1", new JSONObject(body("addLightDevice", hub, number, hubId, "14,0,1", "Hub lamp")).getString("code"));

        assertEquals(0, Util.parseRemoteControlList(body("getRedSnByLoginName", number)).size());
        assertTrue(RoomJobsTest.devicesInRoom(number, "Default room").contains("Hub lamp"));

        assertEquals("renamed", rename(hubId, hub));
        assertEquals("Lamp by the door", Util.parseIRSNListJsonArray(body("getRedSnByLoginName", number)).get(0).getDeviceName());
        assertTrue(RoomJobsTest.devicesInRoom(number, "Default room").contains("Lamp by the door"));
        assertEquals("failed", rename(null, hub));
    }

    /**
     * A bound door viewer names its sn, has the free cloud package granted on binding
     * (CatEyeOprateBiz reads it with the viewer's info) and takes its push switch; a push switch for
     * an unknown viewer is refused.
     */
    @Test
    public void doorViewerHasItsFreePackageAndPushSwitch() throws Exception {
        String number = phone.registerAndLogIn(PASSWORD);
        String sn = "CE" + System.nanoTime() % 100000000L;
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        // in the order CatEyeAddStep3 calls it: sn, account, DID, Wi-Fi name and password, "admin"
        new CatEyeOprateBiz(new Biz(result)).bindCatEye(sn, number, "DID-" + sn, "HomeNet", "", "admin", "");
        waitFor("the bind", result);
        assertEquals("1", result.get()[0]);
        body("addFreePackage", sn, "" + Global.userid);

        result.set(null);
        new CatEyeOprateBiz(new Biz(result)).getCatEyeInfo(sn);
        waitFor("the viewer's info", result);
        assertTrue("info read: " + result.get()[0], result.get()[0] instanceof CatEyeInfoBean);
        CatEyeInfoBean info = (CatEyeInfoBean) result.get()[0];
        assertEquals(sn, info.getDeviceSn());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(System.currentTimeMillis() - 7L * 24 * 3600 * 1000),
                info.getStartTime());

        result.set(null);
        new CatEyeOprateBiz(new Biz(result)).setPush(sn, number, "1");
        waitFor("the push switch", result);
        assertEquals("ok", result.get()[0]);
        result.set(null);
        new CatEyeOprateBiz(new Biz(result)).setPush("CE-none", number, "1");
        waitFor("the push switch refused", result);
        assertEquals("failed", result.get()[0]);
    }

    /** An NB lock added by its IMEI shows the IMEI and the time it was added. */
    @Test
    public void nbLockDetailsShowImeiAndAddTime() throws Exception {
        String number = phone.registerNewAccount(PASSWORD);
        String imei = "86" + System.nanoTime() % 10000000000000L;
        final AtomicReference<Object> result = new AtomicReference<Object>();
        OkGoHttpClient.bindDeviceForV(imei, "Front door", "l", number, new OkGo<Void>(result));
        waitFor("the lock added", result);
        result.set(null);
        OkGoHttpClient.queryDeviceDetailsBase(imei, new OkGo<DeviceDetailBean>(result));
        waitFor("the lock details", result);
        assertTrue(String.valueOf(result.get()), result.get() instanceof DeviceDetailBean);
        DeviceDetailBean lock = (DeviceDetailBean) result.get();
        assertEquals(imei, lock.getImei());
        assertNotNull(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lock.getAddTime()));
    }

    /** The owner's share code lets a second account bind the camera, as shared. */
    @Test
    public void cameraSharedByCodeIsBoundAsShared() throws Exception {
        String owner = phone.registerNewAccount(PASSWORD);
        String friend = phone.registerNewAccount(PASSWORD);
        String uid = "CAM" + System.nanoTime() % 100000000L;
        assertEquals("1", body("bindCamera", owner, "Garden", uid, "cam123", "1", "1", "1", "1"));
        String code = body("generateShareCodeCam", uid, "cam123");
        JSONObject shared = new JSONObject(body("getPwdBySharecode", code));
        assertEquals("cam123", shared.getString("dev_pwd"));
        // InviteCodeAddCamera / CameraAddByQcActivity bind what the code gave, with flags "1"
        assertEquals("1", body("bindCamera", friend, shared.getString("nickname"), uid, shared.getString("dev_pwd"),
                "1", "0", "1", "1"));
        JSONArray list = new JSONArray(new JSONObject(body("getCameraList", friend)).getString("data"));
        assertEquals(1, list.length());
        assertEquals("0", list.getJSONObject(0).getString("flags"));
        assertEquals("0", list.getJSONObject(0).getString("isModify"));
    }

    /**
     * A scene sent with its members (AddSenceFragment's two JSON arrays through
     * GatewaySceneBiz) is listed with them, each with the action it was given, as the scene editor
     * reads it back (JsonParse.parseSceneList).
     */
    @Test
    public void sceneIsListedWithItsMembersAndTheirActions() throws Exception {
        String owner = "scene" + System.nanoTime() % 100000000L;
        Device lamp = new Device();
        lamp.setDeviceSnid(StandIns.GATEWAY_SN);
        lamp.setDeviceName("Desk lamp");
        lamp.setuID("4,5,6");
        lamp.setuType("T");
        lamp.setUuid("LAMP" + System.nanoTime());
        lamp.setDeviceType(204);
        lamp.setProfileId(new byte[]{1, 4});
        lamp.setDeviceId(new byte[]{1, 2});
        AtomicReference<String> added = new AtomicReference<String>();
        HttpDataSource.getHttpDataSource().addZigBeeDevice(lamp, new Answer(added));
        waitFor("the lamp registered", added);
        String subId = new JSONObject(added.get()).getString("deviceSubId");

        SceneParam scene = new SceneParam();
        scene.setSceneName("Reading");
        scene.setLoginName(owner);
        scene.setSn(StandIns.GATEWAY_SN);
        scene.setSceneImgName("2");
        scene.setIsExecution("0");
        scene.setSceneType("R");
        scene.setGatewaySceneId("");
        SceneDeviceParam member = new SceneDeviceParam();
        member.setDeviceId(subId);
        member.setTodoPara("60");
        member.setTodoDelay("3");
        member.setTodoState("1");
        member.setTodoCmdType("T");
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        new GatewaySceneBiz(new Biz(result)).addScene(SceneParamJsonUtil.getBsnSenceParamJson(scene),
                SceneParamJsonUtil.getSenceDeviceParamJson(Collections.singletonList(member)));
        waitFor("the scene added", result);
        assertEquals("1", new JSONObject(String.valueOf(result.get()[0])).getString("code"));

        result.set(null);
        new GatewaySceneBiz(new Biz(result)).getScene(owner, StandIns.GATEWAY_SN);
        waitFor("the scene list", result);
        List<Sence> scenes = JsonParse.parseSceneList(String.valueOf(result.get()[0]));
        assertEquals(1, scenes.size());
        assertEquals("Reading", scenes.get(0).getSceneName());
        assertEquals(1, scenes.get(0).getDeviceList().size());
        Device listed = scenes.get(0).getDeviceList().get(0);
        assertEquals(Integer.parseInt(subId), listed.getDeviceSubId());
        assertEquals("60", listed.getTodoParameter());
        assertEquals(3, listed.getDelay());
    }

    // ------------------------------------------------------------------ helpers

    private String deviceVersion(String type) throws InterruptedException {
        return body("checkDeviceVersion", type);
    }

    /** ModifyDeviceBiz's rename of an IR hub, as the hub's settings call it with its lamp's uId. */
    private String rename(String deviceId, String hub) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        new ModifyDeviceBiz(new Biz(result)).updateDeviceName(null, hub, "Lamp by the door", "14,0,1", deviceId, "R");
        waitFor("the rename", result);
        return "ok".equals(result.get()[0]) ? "renamed" : "failed";
    }

    /** Calls the HttpClient method of that name with these arguments and returns the answer's body. */
    private String body(String method, String... args) throws InterruptedException {
        final AtomicReference<String> answer = new AtomicReference<String>();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                answer.set(new String(body));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                answer.set("failed " + statusCode);
            }
        };
        try {
            Class<?>[] types = new Class<?>[args.length + 1];
            for (int i = 0; i < args.length; i++) {
                types[i] = String.class;
            }
            types[args.length] = AsyncHttpResponseHandler.class;
            Object[] values = new Object[args.length + 1];
            System.arraycopy(args, 0, values, 0, args.length);
            values[args.length] = handler;
            HttpClient.class.getMethod(method, types).invoke(null, values);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("HttpClient." + method, e);
        }
        waitFor("the answer to " + method, answer);
        return answer.get();
    }

    private void waitFor(String what, final AtomicReference<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + Phone.STEP_MS;
        while (result.get() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            Phone.idle();
        }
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

    /** Keeps what a biz hands on: its values ("ok" when none), or "failed". */
    private static class Biz implements BaseBiz.BizCallback {
        private final AtomicReference<Object[]> into;

        Biz(AtomicReference<Object[]> into) {
            this.into = into;
        }

        @Override
        public <T> void success(T... data) {
            into.set(data == null || data.length == 0 ? new Object[]{"ok"} : data);
        }

        @Override
        public void failed(String reason) {
            into.set(new Object[]{"failed"});
        }
    }

    /** Keeps what an OkGoHttpClient call hands on: its data ("ok" when none), or the error. */
    static class OkGo<T> implements OkGoHttpClient.DataCallback<T> {
        private final AtomicReference<Object> into;

        OkGo(AtomicReference<Object> into) {
            this.into = into;
        }

        @Override
        public void onSuccess(T data) {
            into.set(data == null ? "ok" : data);
        }

        @Override
        public void onError(Exception e) {
            into.set(e);
        }
    }
}
