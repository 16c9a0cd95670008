package com.allevel.smartdevicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.activity.AirConditionActivity;
import com.allevel.smartdevicecontrol.activity.EditCameraActivity;
import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.activity.RegisterActivity;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.service.CameraService;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.InfraredUtil.IrUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.kookong.app.data.IrData;
import com.valletix.n_life.event.IrDevTpyeEnum;

import cz.msebera.android.httpclient.Header;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;

/**
 * IR remote and camera jobs: the air-conditioner screen changes power, mode and temperature and
 * shows the state back (and refuses keys while the AC is off); the camera tab lists a camera bound
 * to the account in the stand-in cloud and shows it offline when it cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteAndCameraJobsTest {

    private static final String PASSWORD = "home2026";
    /** The AC remote on the IR hub: its 3-byte id and its code-set id in the IR code library. */
    private static final byte[] AC_IRID = {0x00, 0x02, 0x01};
    private static final int AC_RID = 2157;

    private final Phone phone = new Phone();

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    /** Using an AC remote: power on shows temperature and mode; mode and temperature keys change what is shown; power off hides it. */
    @Test
    public void airConditionerScreenChangesAndShowsState() throws Exception {
        AirConditionActivity screen = openAirConditioner();
        TextView temperature = phone.find(R.id.text_temperature);
        ImageView mode = phone.find(R.id.imageview_mode);
        assertEquals("off", View.INVISIBLE, temperature.getVisibility());

        phone.tap(R.id.btn_switch);
        assertTrue(phone.describe(), temperature.isShown());
        assertEquals("26", temperature.getText().toString());
        assertEquals(R.drawable.snow, shownIcon(mode));

        phone.tap(R.id.btn_mode);
        assertEquals(R.drawable.heat, shownIcon(mode));

        // each temperature key moves the shown temperature one degree, the two keys opposite ways
        phone.tap(R.id.btn_increase);
        assertEquals(1, Math.abs(Integer.parseInt(temperature.getText().toString()) - 26));
        phone.tap(R.id.btn_reduce);
        assertEquals("26", temperature.getText().toString());

        phone.tap(R.id.btn_switch);
        assertEquals(View.INVISIBLE, temperature.getVisibility());
        assertEquals(View.INVISIBLE, mode.getVisibility());
        assertTrue(phone.describe(), phone.current() == screen && !screen.isFinishing());
    }

    /** IR rule: while the AC is off, the mode key is refused with the app's message and changes nothing. */
    @Test
    public void airConditionerKeysRefusedWhileOff() throws Exception {
        openAirConditioner();
        phone.tap(R.id.btn_mode);
        assertEquals("关机下不能使用", Phone.lastToast());
        phone.tap(R.id.btn_switch);
        ImageView mode = phone.find(R.id.imageview_mode);
        assertEquals("the refused key changed the mode", R.drawable.snow, shownIcon(mode));
    }

    /** On a powered-on AC, the increase key raises the set temperature and the reduce key lowers it. */
    @Test
    public void airConditionerTemperatureKeysGoTheirWay() throws Exception {
        openAirConditioner();
        TextView temperature = phone.find(R.id.text_temperature);
        phone.tap(R.id.btn_switch);
        assertEquals("26", temperature.getText().toString());
        phone.tap(R.id.btn_increase);
        assertEquals("27", temperature.getText().toString());
        phone.tap(R.id.btn_reduce);
        phone.tap(R.id.btn_reduce);
        assertEquals("25", temperature.getText().toString());
    }

    /**
     * Adding an AC: the first candidate's code set has no heating, so its heating key is greyed
     * out; the next candidate's has it, and there the heating key works.
     */
    @Test
    public void airConditionerNextCandidateHasHeating() throws Exception {
        DataStoreUtil.i().putString("AC_STATE", "");   // no AC state saved on the phone yet
        Bundle bundle = new Bundle();
        bundle.putString(Constants.IR_REMOTEID, "5011,5012,5013");
        bundle.putBoolean(Constants.IR_ADD_REMOTECONTROL, true);
        bundle.putInt(Constants.IR_DEVICE_INFO, 5);
        bundle.putInt(Constants.IR_CURRENT_REMOTEID_INDEX, 0);
        Util.openActivity(phone.startApp(), AirConditionActivity.class, bundle);
        Activity screen = phone.follow();
        assertTrue(phone.describe(), screen instanceof AirConditionActivity);
        phone.waitUntil("the candidates' code sets", new Phone.Condition() {
            @Override
            public boolean holds() {
                return "遥控器数据下载成功".equals(Phone.lastToast());
            }
        });
        // the stand-in code library gives every code set all modes: the first candidate's stands
        // for one without heating
        KKACZipManagerV2 noHeating = new KKACZipManagerV2() {
            @Override
            public boolean isContainsTargetModel(int targetModel) {
                return targetModel != 1 && super.isContainsTargetModel(targetModel);
            }
        };
        noHeating.initIRData((IrData) ReflectionHelpers.getField(screen, "mIrData"));
        ReflectionHelpers.setField(screen, "mKKACManager", noHeating);
        phone.tap(R.id.btn_switch);
        assertFalse("heating offered by a code set without it", phone.find(R.id.btn_heating).isEnabled());

        phone.tap(R.id.layout_next);
        phone.tap(R.id.btn_switch);
        phone.tap(R.id.btn_heating);
        assertEquals(R.drawable.heat, shownIcon((ImageView) phone.find(R.id.imageview_mode)));
    }

    /** A camera bound to the account is listed and, as it cannot be reached, shown as failed. */
    @Test
    public void cameraListShowsBoundCameraOffline() throws Exception {
        String user = phone.registerAndLogIn(PASSWORD);
        bindCamera(user, "Porch", "ABCDEFGHJKLMNPRS1111");
        // the system's part: the app's own CameraService answers the camera tab's bind
        CameraService service = Robolectric.buildService(CameraService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), CameraService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CameraService.class), service.onBind(bind));

        phone.tap(R.id.tab_camera);
        final ListView list = phone.find(R.id.lstCameraList);
        final String failed = RuntimeEnvironment.getApplication().getString(R.string.connstus_connection_failed);
        phone.waitUntil("the camera row shown as " + failed, new Phone.Condition() {
            @Override
            public boolean holds() {
                List<String> texts = Phone.texts(list);
                return texts.contains("Porch") && texts.contains(failed);
            }
        });
    }

    /**
     * The camera takes a new security code (its yes, 819) but the cloud does not keep it, as the
     * camera is no longer on the account there: the settings screen says the change failed.
     */
    @Test
    public void securityCodeNotKeptByCloudIsShown() throws Exception {
        phone.registerAndLogIn(PASSWORD);
        // the camera tab's lists, as read from the cloud before the camera left the account
        MyCameraNet camera = new MyCameraNet("Garage", "ABCDEFGHJKLMNPRS4545", "admin", "123456");
        CameraDeviceInfoNet info = new CameraDeviceInfoNet();
        info.UID = camera.getUID();
        info.UUID = camera.getUUID();
        info.View_Password = "123456";
        CameraListFragment.mCameraNetList.add(camera);
        CameraListFragment.mDeviceNetList.add(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCameraActivity.class);
        intent.putExtra("devUid", camera.getUID());
        intent.putExtra("devUUid", camera.getUUID());
        EditCameraActivity settings = (EditCameraActivity) phone.open(intent);
        byte[] aps = new byte[4 + 36];                             // the camera answers with its Wi-Fi list: on line
        aps[0] = 1;
        System.arraycopy("HomeNet".getBytes("US-ASCII"), 0, aps, 4, 7);
        settings.receiveIOCtrlData(camera, 0, 833, aps);
        Phone.idle();

        phone.tap(R.id.rl_set_camera_pwd_more);
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edtOldPassword)).setText("123456");
        ((EditText) code.findViewById(R.id.edtNewPassword)).setText("654321");
        ((EditText) code.findViewById(R.id.edtConfirmPassword)).setText("654321");
        code.findViewById(R.id.btnOK).performClick();
        settings.receiveIOCtrlData(camera, 0, 819, new byte[4]);
        final String failed = RuntimeEnvironment.getApplication().getString(R.string.tips_modify_security_code_fail);
        phone.waitUntil("the failure shown", new Phone.Condition() {
            @Override
            public boolean holds() {
                return Phone.showedToast(failed);
            }
        });
    }

    /** Opens the saved AC remote the way the device lists do (Util.toRemoteControl), its code set already on the phone. */
    private AirConditionActivity openAirConditioner() {
        IrData codeSet = new IrData();
        codeSet.rid = AC_RID;
        IrUtil.saveIRDataToDB(Util.uidByteToInt(AC_IRID) + "|" + AC_RID + "|5", codeSet);
        Device remote = new Device();
        remote.setDeviceName("Bedroom AC");
        remote.setIrType(IrDevTpyeEnum.AIR_CONDITIONER.getVal());
        remote.setIrid(AC_IRID);
        remote.setRemoteId(AC_RID);
        remote.setDeviceSnid("IR00000001");
        Activity from = phone.startApp();
        Util.toRemoteControl(remote, from);
        Activity screen = phone.follow();
        assertTrue(phone.describe(), screen instanceof AirConditionActivity);
        return (AirConditionActivity) screen;
    }

    private static int shownIcon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Binds a camera to the account with the app's cloud client, as the add-camera screens do, and waits for "1". */
    private void bindCamera(String user, String nickName, String uid) throws InterruptedException {
        final String[] answer = new String[1];
        HttpClient.bindCamera(user, nickName, uid, "123456", "1", "1", "1", "1", new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answer[0] = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                answer[0] = "failed: " + error;
            }
        });
        phone.waitUntil("the camera binding", new Phone.Condition() {
            @Override
            public boolean holds() {
                return answer[0] != null;
            }
        });
        assertEquals("1", answer[0]);
    }
}
