/*
 * Lets the user rename an IR remote-control device and open its timing-task or modify screens.
 * initData reads the device from the "BUNDLE_MODEL" extra and registers a local broadcast
 * receiver. A submit click sends the rename through BaseApplication.getSerial(), shows a wait
 * dialog and starts a one-second polling runnable that gives up after about five seconds. Success
 * arrives through GetDataBroadCastReceiver: an UPDATE_IR_REMOTE_CONTROL broadcast that comes while
 * isUpdateDevice is set stops the polling, updates the local database, sends the new name to the
 * server and finishes the screen. The server reply goes to updateRemoteControl, which reloads the
 * IR device list when the reply's code is "1".
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.task.GetIRDeviceHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

/*
 * 遥控器设置
 */
public class AllRemoteControlSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_task)
    RelativeLayout layoutTask;
    @BindView(R.id.layout_modify)
    RelativeLayout layoutModify;
    @BindView(R.id.edittext_devicename)
    EditText edittextDevicename;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Holds the submitted name from the submit click until the success broadcast, which writes it
     * to the database and sends it to the server.
     */
    private String name;

    private DBHelper mDBHelper;
    /**
     * Set only by a submit click and cleared on success, so an update broadcast that arrives with
     * no rename pending only dismisses the dialog.
     */
    private boolean isUpdateDevice = false;
    /**
     * Null when the extra is missing. The modify and submit branches then return early, while the
     * task branch still passes null on in its bundle.
     */
    private IrDeviceInfo mDevice;
    /**
     * Created and registered once in initData and unregistered in onDestroy.
     */
    private GetDataBroadCastReceiver mBroadCastReceiver;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mDBHelper = BaseApplication.getApplication().getDBHelper();
        mDevice = (IrDeviceInfo) getIntent().getSerializableExtra("BUNDLE_MODEL");
        if (mDevice != null) {
            edittextDevicename.setText(mDevice.getDeviceName());
            // The timing-task entry stays visible only for air conditioners, lights and TVs; any
            // other device type hides it.
            if (mDevice.getDevtype() != IrDevTpyeEnum.AIR_CONDITIONER.getVal()
                    && mDevice.getDevtype() != IrDevTpyeEnum.LIGHT.getVal()
                    && mDevice.getDevtype() != IrDevTpyeEnum.TV.getVal()) {
                layoutTask.setVisibility(View.GONE);
            }
        }
        // The null check stops a repeated initData call from registering a second receiver.
        if (null == mBroadCastReceiver) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }
    }

    @Override
    @OnClick({R.id.layout_task, R.id.layout_modify, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_task:
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(this, RemoteControlTimingTaskActivity.class, bundle);
                break;

            case R.id.layout_modify:
                if (mDevice == null) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                // Both the add and the modify flags are set to true, and the device itself goes
                // along under the "IrDeviceInfo" key.
                bundle1.putBoolean(Constants.IR_ADD_REMOTECONTROL, true);
                bundle1.putBoolean(Constants.IR_MODIFY_REMOTECONTROL, true);
                bundle1.putSerializable("IrDeviceInfo", mDevice);
                // The area is found through the device's sub id, which is looked up from
                // Global.irsn and the uid derived from the irid, and is passed as AREA_DATA.
                bundle1.putParcelable(Constants.AREA_DATA, mDBHelper.getAreaBySubId(mDBHelper.getIrDeviceSubId(Global.irsn, Util.getUid(mDevice.getIrid()))));
                Util.openActivity(this, AirConditionActivity.class, bundle1);
                break;

            case R.id.btn_submit:
                name = edittextDevicename.getText().toString();
                if (Util.isEmpty(name)) {
                    BaseApplication.showShortToast(R.string.warning_input_remotecontrol_name);
                    return;
                }
                if (mDevice == null) {
                    return;
                }
                // Starts the timeout poll at once, so the first tick lands at zero seconds and the
                // next ones come one second apart.
                handler.postDelayed(runnable, 0);
                isUpdateDevice = true;
                showWaitDialog(this.getResources().getString(R.string.doing));
                // The rename is sent over the serial link. Success is reported only by the
                // broadcast, and failure only by the timeout.
                BaseApplication.getSerial().updateIrDeviceName(mDevice.getIrid(), name);
                break;
            default:
                break;
        }
    }

    /**
     * Counts timeout ticks. Ticks arrive at 0, 1, 2, 3, 4 and 5 seconds, so the sixth tick
     * (waitTimes 6 > 5), at about five seconds, shows the failure toast and resets the count.
     */
    private int waitTimes = 0;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * which is the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitTimes++;
            if (waitTimes > 5) {
                waitTimes = 0;
                // Removing the runnable ends the loop, because the runnable reposts itself on
                // every run.
                handler.removeCallbacks(runnable);
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.modify_name_failed);
            }
        }
    };

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);

            // 每秒发送一次
            handler.postDelayed(this, 1000);
        }
    };

    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zontck.smartdevicecontrol.irinfo")) {
                String dataType = intent.getStringExtra(Constants.IR_DATA_TYPE);
                if (Constants.UPDATE_IR_REMOTE_CONTROL.equals(dataType)) {
                    // The dialog is dismissed for every update broadcast, even one that arrives
                    // with no rename pending.
                    dismissWaitDialog();
                    if (isUpdateDevice) {
                        handler.removeCallbacks(runnable);
                        BaseApplication.showShortToast(R.string.modify_name_sucess);
                        // The database row is renamed from the device's old name, which mDevice
                        // still holds, to the new one.
                        mDBHelper.updateRemoteControlName(mDevice.getDeviceName(), name);
                        String uid = Util.getUid(mDevice.getIrid());
                        // The server update runs asynchronously. Its reply reaches
                        // updateRemoteControl after this activity has already finished.
                        HttpClient.updateRemoteControl(Global.irsn, uid, name, updateRemoteControl);
                        isUpdateDevice = false;
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent through the same manager inside this app
     * reach the receiver.
     */
    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, filter);
    }

    /**
     * Unregisters the receiver, which pairs with the registration in initData.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
    }

    /**
     * Leaving the screen stops the timeout poll, so no failure toast is shown later for a rename
     * that is still pending.
     */
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Handles the server's reply to the rename. A "code" of "1" starts a reload of the logged-in
     * user's IR devices through GetIRDeviceHandler; parse errors are printed and dropped.
     */
    private final MyAsyncHttpResponseHandler updateRemoteControl = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String responseinfo = new String(responseBody);
                String code = Util.getValueByAttr(responseinfo, "code");
                if (code.equals("1")) {
                    HttpClient.getRedSnByLoginName(BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request only dismisses the wait dialog, because the local database rename
            // has already been saved by then.
            dismissWaitDialog();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.allremotecontrol_setting;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.remotecontrol_setting;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

}
