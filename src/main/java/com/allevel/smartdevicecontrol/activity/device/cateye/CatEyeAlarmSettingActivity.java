/*
 * Lets the user switch a cat-eye device's PIR detection and alarm push on or off, and opens child
 * screens for PIR sensitivity and alarm phone settings. On start it binds P2PService, registers
 * itself as a callback on the returned P2PCam and connects on a background pool; connection
 * failures are retried through a Handler, and any result message stops retries. Device replies
 * arrive in notify and are handed to dispatchAction on the UI thread. Server changes go through
 * the presenter, whose callbacks update the shared catEyeInfoBean, which is returned to the caller
 * when the screen closes.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyePirSwitchInfoPresenterImpl;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PConstants;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class CatEyeAlarmSettingActivity extends BaseActivity implements P2PBaseCallBack, View.OnClickListener, CompoundButton.OnCheckedChangeListener, CatEyeContract.CatEyePirSwitchInfoView {
    private TextView pirTv;
    private CatEyeContract.CatEyePirSwitchInfoPresenter pirSwitchInfoPresenter;
    /**
     * Set once teardown has started; notify then closes the screen, and onDestroy skips a second
     * teardown.
     */
    private boolean quit;
    private TextView alarmTv;
    private TextView contactsTv;
    private CheckBox alarmCb;
    private CheckBox pirSwitchCb;
    private TextView phoneSettingTv;
    /**
     * Null until onServiceConnected runs, so every use checks it first.
     */
    private P2PService.P2PCam cam;
    private CatEyeInfoBean catEyeInfoBean;
    private DeviceBean deviceBean;
    private Handler mHandler;
    /**
     * Raised by each connectDevice call; retries happen only while it is below 3, and setting it
     * to 100 stops them.
     */
    private int reconnectCount;
    /**
     * Set true only after a successful login result.
     */
    private boolean isConnected;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_alarm_setting;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        pirSwitchCb = (CheckBox) findViewById(R.id.pir_switch_cb);
        pirTv = (TextView) findViewById(R.id.pir_sensitivity_tv);
        alarmTv = (TextView) findViewById(R.id.alarm_tv);
        alarmCb = (CheckBox) findViewById(R.id.alarm_switch_cb);
        phoneSettingTv = (TextView) findViewById(R.id.alarm_phone_setting_tv);
        contactsTv = (TextView) findViewById(R.id.contacts_tv);

        pirTv.setOnClickListener(this);
        phoneSettingTv.setOnClickListener(this);
        pirSwitchCb.setOnCheckedChangeListener(this);
        alarmCb.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // The presenter reports back through switchResult, catEyePushSettingView and showErrorMsg
        // on this activity.
        pirSwitchInfoPresenter = new CatEyePirSwitchInfoPresenterImpl(this, this);
        catEyeInfoBean = getIntent().getParcelableExtra("catEyeInfo");
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        mHandler = new Handler();
        pirSwitchInfoPresenter.notifyServerDisconnectP2P(catEyeInfoBean.getDeviceSn());

        try {
            bindService(new Intent(this, P2PService.class), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "1" marks PIR detection as on; any other value leaves the box unchecked.
        if (catEyeInfoBean.getIsOpenDeviceWarn().equals("1")) {
            setCheck(pirSwitchCb);
        } else {
            clearCheck(pirSwitchCb);
        }

        // The push flag is inverted: "1" leaves the alarm box unchecked, matching
        // catEyePushSettingView, which stores "0" when the box is checked.
        if ("1".equals(catEyeInfoBean.getPush())) {
            clearCheck(alarmCb);
        } else {
            setCheck(alarmCb);
        }

        registerReceiver();

        // The dialog stays up until a login result arrives or the retries run out.
        showWaitDialog(getString(R.string.connstus_connecting));
        if (!TextUtils.isEmpty(catEyeInfoBean.getPhoneNum())) {
            contactsTv.setText(String.format(getString(R.string.cateye_device_alarm_phone), catEyeInfoBean.getPhoneNum()));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Guarded by quit so a teardown already done by onBackPressed is not repeated; the large
        // reconnectCount and the cleared Handler stop any pending retry from reconnecting.
        if (!quit) {
            quit = true;
            reconnectCount = 100;
            mHandler.removeCallbacksAndMessages(null);
            if (cam != null) {
                cam.removeCallBacks(this);
                cam.disConnectDevice();
            }
            try {
                unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Set before teardown so a callback arriving meanwhile is not dispatched as a result.
        quit = true;
        try {
            if (cam != null) {
                cam.removeCallBacks(this);
                cam.disConnectDevice();
            }
            // If any step here throws, the exception is logged and the remaining steps, including
            // finish, are skipped.
            unbindService(connection);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
            dismissWaitDialog();
            if (catEyeInfoBean != null) {
                // Result code 100 returns the possibly updated bean so the caller sees the new
                // switch and push states.
                Intent intent = new Intent();
                intent.putExtra("catEyeInfoBean", catEyeInfoBean);
                setResult(100, intent);
                finish();
            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void notify(T... args) {
        // Once quitting, any callback just closes the screen on the UI thread instead of being
        // processed.
        if (quit) {
            reconnectCount = 100;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
            return;
        }
        // args[0] is the message code; args[1] is an Integer[] for connection failures and a
        // JSONObject[] for every other subscribed code.
        int notify_code = (int) args[0];
        if (notify_code == P2PConstants.CAT_EYE_CONN_FAILED) {
            int connStatus = ((Integer[]) args[1])[0];
            switch (connStatus) {
                // connection failures that trigger a retry
                case -6:
                case -3:
                case -11:
                case -12:
                case -13:
                case -14:
                case -15:
                case -18:
                case -19:
                case -20:
                    // Example: the first connect makes the count 1; a failure at 1 or 2 schedules
                    // another attempt one second later, raising it to 2 and then 3; a failure at 3
                    // shows the toast, so there are at most three attempts.
                    if (reconnectCount < 3) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectDevice();
                            }
                        }, 1000);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog();
                                BaseApplication.showShortToast(R.string.connstus_connection_failed);
                            }
                        });
                    }
                    break;
                // Other failure codes neither retry nor dismiss the dialog.
                default:
                    break;
            }
        } else {// 结果
            JSONObject jsonObj = ((JSONObject[]) args[1])[0];
            // A reply counts as success only when its "result" field is exactly "ok"; a missing
            // field gives an empty string and counts as failure.
            final String result = jsonObj.optString("result");
            final int notify = notify_code;
            final JSONObject json = jsonObj;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatchAction(result.equals("ok"), notify, json);
                }
            });
            reconnectCount = 100;// 设置超过最大连接次数，停止重连
        }
    }

    /**
     * Runs on the UI thread; result is the success flag, action the message code and json the full
     * reply.
     */
    private void dispatchAction(boolean result, int action, JSONObject json) {
        switch (action) {
            case P2PConstants.CAT_EYE_LOGIN_RESULT:
                dismissWaitDialog();
                if (result) {
                    isConnected = true;
                } else {
                    BaseApplication.showShortToast(R.string.connstus_connection_failed);
                }
                break;
            case P2PConstants.CAT_EYE_PIR_SWITCH_STATUS:
                if (result) {
                    // A "ctrl" of 0, or a missing field, unchecks the PIR box; any other number
                    // checks it.
                    String ctrl = json.optInt("ctrl") + "";
                    if (ctrl.equals("0")) {
                        clearCheck(pirSwitchCb);
                    } else {
                        setCheck(pirSwitchCb);
                    }
                }
                break;
            case P2PConstants.CAT_EYE_PIR_SWITCH_SET_RESULT:
                // A failed set always leaves the box unchecked, whatever was requested.
                if (!result) {
                    clearCheck(pirSwitchCb);
                    BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
                }
                break;
            case P2PConstants.CAT_EYE_SETBACKGROUND_MODE:
                dismissWaitDialog();
                if (result) {
                    // The device accepted the mode, so the current alarm box state is now saved on
                    // the server as the push setting.
                    pirSwitchInfoPresenter.setCatEyePush(deviceBean.getSn(), deviceBean.getDevicceSubId(), alarmCb.isChecked());
                } else {
                    // On failure the box is flipped back to its state before the user's change.
                    if (alarmCb.isChecked()) {
                        clearCheck(alarmCb);
                    } else {
                        setCheck(alarmCb);
                    }
                    BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
                }
                break;
            case P2PConstants.CAT_EYE_SYNC_DEVICE_INFO:
                if (!result) {
                    dismissWaitDialog();
                    // Reverts the server to the opposite of the box, with push false so
                    // switchResult does not start another device sync, and then flips the box to
                    // match.
                    pirSwitchInfoPresenter.setSwitch(deviceBean.getSn(), catEyeInfoBean.getDidString(), !pirSwitchCb.isChecked(), false);
                    if (pirSwitchCb.isChecked()) {
                        clearCheck(pirSwitchCb);
                    } else {
                        setCheck(pirSwitchCb);
                    }
                    BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
                }
                break;
            case P2PConstants.CAT_EYE_SYNC_DEVICE_INFO_RESULT:
                dismissWaitDialog();
                if (!result) {
                    // Same revert as the sync failure above, but the dialog is dismissed for both
                    // outcomes here.
                    pirSwitchInfoPresenter.setSwitch(deviceBean.getSn(), catEyeInfoBean.getDidString(), !pirSwitchCb.isChecked(), false);
                    if (pirSwitchCb.isChecked()) {
                        clearCheck(pirSwitchCb);
                    } else {
                        setCheck(pirSwitchCb);
                    }
                    BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
                } else {
                    BaseApplication.showShortToast(R.string.cateye_face_setting_success);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Set<Integer> getSubscriptionIds() {
        Set<Integer> set = new HashSet<>();
        set.add(P2PConstants.CAT_EYE_LOGIN_RESULT);
        set.add(P2PConstants.CAT_EYE_CONN_FAILED);
        set.add(P2PConstants.CAT_EYE_PIR_SWITCH_STATUS);
        set.add(P2PConstants.CAT_EYE_PIR_SWITCH_SET_RESULT);
        set.add(P2PConstants.CAT_EYE_SETBACKGROUND_MODE);
        set.add(P2PConstants.CAT_EYE_SYNC_DEVICE_INFO);
        set.add(P2PConstants.CAT_EYE_SYNC_DEVICE_INFO_RESULT);
        return set;
    }

    /**
     * Every programmatic check change in this class goes through this method or setCheck, which
     * bracket setChecked with Util.clearCheckBoxListener calls passing true and then false.
     */
    private void clearCheck(CompoundButton button) {
        Util.clearCheckBoxListener(button, true);
        button.setChecked(false);
        Util.clearCheckBoxListener(button, false);
    }

    private void setCheck(CompoundButton button) {
        Util.clearCheckBoxListener(button, true);
        button.setChecked(true);
        Util.clearCheckBoxListener(button, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.alarm_switch_cb:// 报警
                // The box has already changed when this runs, so without a connected device it is
                // set back to its old state.
                if (cam != null && catEyeInfoBean != null && cam.isConnected()) {
                    showWaitDialog(getString(R.string.doing));
                    // The mode comes from the bean's wallPaper value and falls back to 0 when it
                    // is not a number.
                    int mode = 0;
                    try {
                        mode = Integer.parseInt(catEyeInfoBean.getWallPaper());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isChecked) {
                        setCheck(alarmCb);
                    } else {
                        clearCheck(alarmCb);
                    }
                    // The reply arrives as code 35, which stores push on the server on success or
                    // sets the box back on failure.
                    cam.setBackgroundMode(mode, isChecked ? 1 : 0);
                } else {
                    if (isChecked) {
                        clearCheck(alarmCb);
                    } else {
                        setCheck(alarmCb);
                    }
                    BaseApplication.showShortToast(R.string.connstus_connection_failed);
                }
                break;
            case R.id.pir_switch_cb:// pir开关
                // Passing true as the last argument makes switchResult sync the device once the
                // server call succeeds.
                if (cam != null && catEyeInfoBean != null && cam.isConnected()) {
                    showWaitDialog(getString(R.string.doing));
                    if (isChecked) {
                        setCheck(pirSwitchCb);
                        pirSwitchInfoPresenter.setSwitch(deviceBean.getSn(), catEyeInfoBean.getDidString(), true, true);
                    } else {
                        clearCheck(pirSwitchCb);
                        pirSwitchInfoPresenter.setSwitch(deviceBean.getSn(), catEyeInfoBean.getDidString(), false, true);
                    }
                } else {
                    if (isChecked) {
                        clearCheck(pirSwitchCb);
                    } else {
                        setCheck(pirSwitchCb);
                    }
                    BaseApplication.showShortToast(R.string.connstus_connection_failed);
                }
                break;
        }
    }

    @Override
    public void switchResult(String sn, String did, boolean hasDial, boolean result, boolean push) {
        if (catEyeInfoBean != null) {
            // This records the requested state. The presenter calls this only once the server
            // call has succeeded; a failure goes to showErrorMsg.
            catEyeInfoBean.setIsOpenDeviceWarn(hasDial ? "1" : "2");
        }

        // push is true only for user toggles; the revert calls in dispatchAction pass false, so a
        // revert does not sync the device again.
        if (push) {
            if (cam != null && cam.isConnected()) {
                showWaitDialog(getString(R.string.doing));
                cam.syncDeviceInfo();
            } else {
                BaseApplication.showShortToast(R.string.connstus_connection_failed);
            }
        }
    }

    @Override
    public void catEyePushSettingView(boolean result, boolean check) {
        if (catEyeInfoBean != null) {
            // A checked alarm box is stored as "0" and an unchecked one as "1".
            catEyeInfoBean.setPush(check ? "0" : "1");
        }
        BaseApplication.showShortToast(R.string.cateye_face_setting_success);
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An updated bean from a child screen replaces the current one; otherwise the current one
        // is kept.
        CatEyeInfoBean catEyeInfoBean1 = data.getParcelableExtra("catEyeInfoBean");
        if (catEyeInfoBean1 != null) {
            catEyeInfoBean = catEyeInfoBean1;
        }
        // Refreshes the contact line, since the child screen may have changed the alarm phone
        // number.
        if (!TextUtils.isEmpty(catEyeInfoBean.getPhoneNum())) {
            contactsTv.setText(String.format(getString(R.string.cateye_device_alarm_phone), catEyeInfoBean.getPhoneNum()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pir_sensitivity_tv:// pir灵敏度
                // Request codes 1 and 2 are not told apart in onActivityResult; both results are
                // handled the same way.
                Intent intent = new Intent(this, CatEyePirSettingActivity.class);
                intent.putExtra("deviceBean", deviceBean);
                intent.putExtra("catEyeInfo", catEyeInfoBean);
                startActivityForResult(intent, 1);
                break;
            case R.id.alarm_phone_setting_tv:// 报警号码及短信设置
                Intent intent1 = new Intent(this, CatEyeAlarmPhoneSettingActivity.class);
                intent1.putExtra("deviceBean", deviceBean);
                intent1.putExtra("catEyeInfo", catEyeInfoBean);
                startActivityForResult(intent1, 2);
                break;
        }
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyePirSwitchInfoPresenter presenter) {

    }

    private CloseReceiver closeReceiver;

    /**
     * The screen closes itself when the local broadcast "com.allevel.cat.eye.close" is sent.
     */
    private void registerReceiver() {
        // Unregistered in onBackPressed, or in onDestroy when onBackPressed has not run.
        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allevel.cat.eye.close");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
    }

    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Closing goes through onBackPressed, so the caller still receives the current
                // bean.
                if ("com.allevel.cat.eye.close".equals(intent.getAction())) {
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Callbacks are registered before the first connect so login and failure messages
            // reach notify.
            cam = (P2PService.P2PCam) service;
            cam.addCallBacks(CatEyeAlarmSettingActivity.this);
            connectDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Synchronized so the count is raised once per call even when a Handler retry and another
     * caller overlap; the connect itself runs on the long pool, off the UI thread.
     */
    private synchronized void connectDevice() {
        reconnectCount++;
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // With no bean there is nothing to connect to, so retries are stopped.
                if (catEyeInfoBean != null) {
                    Log.e("connectDevice ", cam.connectDevice(catEyeInfoBean) + "");
                } else {
                    reconnectCount = 100;
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "cateyeInfo", which differs from the intent key "catEyeInfo", so
        // onRestoreInstanceState must read this exact key.
        outState.putParcelable("cateyeInfo", catEyeInfoBean);
        outState.putParcelable("deviceBean", deviceBean);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        CatEyeInfoBean catEyeInfoBean = outState.getParcelable("cateyeInfo");
        DeviceBean deviceBean1 = outState.getParcelable("deviceBean");
        // Restored values replace the current ones only when present.
        if (catEyeInfoBean != null) {
            this.catEyeInfoBean = catEyeInfoBean;
        }

        if (deviceBean1 != null) {
            this.deviceBean = deviceBean1;
        }
    }
}
