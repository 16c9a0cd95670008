/*
 * Runs the first step of adding a custom infrared remote: the user types a name, and submit
 * reports a new device over the serial link and records its name, type and kind in mReportDevice.
 * A local broadcast receiver, registered in initView, waits for an irinfo broadcast of type
 * ADD_IR_REMOTE_CONTROL that carries the "irid" bytes. On that broadcast it registers the remote
 * with the server, finishes this screen and opens step 2 with the same bytes. When the server
 * answers with code "1", it reloads the IR device list and moves the new device into the area
 * passed in the launch extras, unless that area is the default one. The receiver reads
 * mReportDevice, so submit must run before the broadcast arrives.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.google.gson.Gson;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.ChangeSpaceModel;
import com.allevel.smartdevicecontrol.task.GetIRDeviceHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加自定义红外遥控器
 */
public class CustomRemoteControlActivity1 extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = CustomRemoteControlActivity1.class.getSimpleName();

    private Handler mHandler;
    /**
     * Raw "irid" bytes from the broadcast, forwarded to step 2 in a Bundle.
     */
    private byte[] irKeys;

    @BindView(R.id.et_name)
    EditText editText;
    @BindView(R.id.iv_clear)
    ImageView imageView;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    /**
     * Built on submit. The receiver reads its name, type and kind when it calls the server.
     */
    private IrDeviceInfo mReportDevice;
    private String name;

    /**
     * Device id derived from the irid bytes by Util.getUid and sent to the server.
     */
    private String id;
    /**
     * Target area from the launch extras. It stays null if the activity was started without
     * extras, and moveArea reads it.
     */
    private AreaBean areaBean;

    @Override
    protected void initView() {
        // Binding runs first so that editText and imageView are set before any click or field use.
        ButterKnife.bind(this);
        getSupportActionBar().getCustomView();
        // The null check means the receiver is created and registered only once, even if initView
        // runs again.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            areaBean = bundle.getParcelable(Constants.AREA_DATA);
        }
        mHandler = new Handler();
    }

    @OnClick({R.id.iv_clear, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                editText.setText("");
                editText.requestFocus();
                break;
            case R.id.btn_submit:
                name = editText.getText().toString();
                // An empty name stops submission, and focus goes back to the field so the user can
                // type one.
                if (Util.isEmpty(name)) {
                    BaseApplication.showShortToast(R.string.hint_input_name);
                    editText.requestFocus();
                    return;
                }
                Util.hideSoftKeyboard(editText);
                // Reports the device with the CUSTOM_REMOTE_CONTROL type value and kind 0. The
                // same values are stored on mReportDevice below, so the later server request
                // matches what was reported.
                BaseApplication.getSerial().reportNewDevice(IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal(), name, 0);
                mReportDevice = new IrDeviceInfo();
                mReportDevice.setDeviceName(name);
                mReportDevice.setDevtype(IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal());
                mReportDevice.setDevkindsid(0);
                break;
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.custom_remotecontrol_add_step1_3;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_add_custom_remotecontrol;
    }

    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the irinfo action is handled. The filter registered below admits nothing else.
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                String type = intent.getStringExtra(Constants.IR_DATA_TYPE);
                // Other irinfo types, such as a key being added, are ignored here.
                if (Constants.ADD_IR_REMOTE_CONTROL.equals(type)) {
                    irKeys = intent.getByteArrayExtra("irid");
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("irid", irKeys);
                    // The same extra is read a second time to derive the id, while the first copy
                    // goes into the Bundle for step 2.
                    byte[] irid = intent.getByteArrayExtra("irid");
                    id = Util.getUid(irid);
                    // Global.irsn identifies the IR unit. The type and kind are turned into
                    // strings by concatenation, so kind 0 is sent as "0".
                    HttpClient.addRemoteControl(Global.irsn, mReportDevice.getDeviceName(), mReportDevice.getDevtype() + "", id, mReportDevice.getDevkindsid() + "", addRemoteControl);
                    // This screen finishes at once. The server reply arrives later through
                    // addRemoteControl.
                    finish();
                    Util.openActivityNoHistory(CustomRemoteControlActivity1.this, CustomRemoteControlActivity2.class, bundle);
                }

            }
        }
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app's process.
     */
    public void registerBoradcastReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            // Unregistering in onDestroy stops the receiver from running for a destroyed activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
    }

    /**
     * Handles the server's reply to addRemoteControl. A reply that cannot be parsed or read raises
     * an exception, which is caught and printed, and nothing further happens.
     */
    private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String respStr = new String(responseBody);
                String status = Util.getValueByAttr(respStr, "code");
                // Only code "1" goes on. Any other code does nothing.
                if (status.equals("1")) {
                    // Reloads the IR device list for the logged-in user, then places the new
                    // device, identified by the deviceSubId in the reply, into its area.
                    HttpClient.getRedSnByLoginName(BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
                    moveArea(Util.getValueByAttr(respStr, "deviceSubId"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On failure the wait dialog is dismissed and nothing is retried.
            dismissWaitDialog();
        }
    };

    /**
     * 将设备  移动到 指定区域的接口
     *
     * @param deviceSubid
     */
    public void moveArea(String deviceSubid) {

        // When the area's isDefault flag is "1", no request is sent. Any other value moves the
        // device.
        if (!areaBean.getIsDefault().equals("1")) {

            List<ChangeSpaceModel> moveDevicesList = new ArrayList<>();

            // One entry pairs the device sub-id with the IR unit serial, so Gson sends a JSON
            // array of exactly one object.
            moveDevicesList.add(new ChangeSpaceModel(deviceSubid, Global.irsn));
            if (moveDevicesList.size() > 0) {
                // Both callbacks are empty, so the result of the move is ignored.
                HttpClient.updateSpaceDevice(areaBean.getAreaId(), new Gson().toJson(moveDevicesList), new MyAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });
            }
        }

    }
}
