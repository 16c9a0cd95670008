/*
 * Lets the user pick one of three PIR sensitivity levels for a peephole camera: high is 1, middle
 * is 2 and low is 3. The starting level comes from the intent's camera info, and a P2PService
 * binding supplies the cam handle that sends commands and reports back. A radio change sets
 * currentLevel and, while the cam is connected, asks the presenter to save it. setPirLevelResult
 * then updates the bean and the radios and, after a user-made change succeeds, starts a device
 * sync. Replies come through notify and are handled on the UI thread; codes 37 and 38 revert to
 * oldValue on failure.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyePirLevelInfoPresenterImpl;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class CatEyePirSettingActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, P2PBaseCallBack,
        CatEyeContract.CatEyePirLevelInfoView {

    /**
     * Kept mutually exclusive by hand: every level change checks one button and clears the other
     * two through setCheck and clearCheck.
     */
    private RadioButton highRb;
    private RadioButton middleRb;
    private RadioButton lowRb;

    private CatEyeContract.CatEyePirLevelInfoPresenter pirLevelInfoPresenter;

    private CatEyeInfoBean catEyeInfoBean;
    private DeviceBean deviceBean;

    /**
     * Level held before the latest user change; dispatchAction sends it back to the presenter when
     * message 37 or 38 reports failure.
     */
    private int oldValue;
    /**
     * 1 = high, 2 = middle, 3 = low; it is sent to the presenter as a string, for example "2".
     */
    private int currentLevel;

    /**
     * Null until onServiceConnected runs, so every use checks it first, except connectDevice.
     */
    private P2PService.P2PCam cam;

    /**
     * Used to delay reconnect attempts by 1000 ms.
     */
    private Handler mHandler;

    /**
     * Each connectDevice call adds one, and retries stop once it reaches 3. It is set to 100 to
     * stop retries outright when connected, quitting or lacking camera info.
     */
    private int reconnectCount;

    private boolean isConnected;

    /**
     * When true, the next message 34 closes the screen instead of retrying.
     */
    private boolean quit;

    /**
     * Makes releaseBindings run once, because both onBackPressed and onDestroy call it.
     */
    private boolean released;

    private MyReceiver closeReceiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_pir_setting;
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
    protected int getActionBarTitle() {
        return R.string.text_null;
    }


    @Override
    protected void initView() {
        highRb = findViewById(R.id.cateye_hight_pir_cb);
        middleRb = findViewById(R.id.cateye_middle_pir_cb);
        lowRb = findViewById(R.id.cateye_low_pir_cb);


        highRb.setOnCheckedChangeListener(this);
        middleRb.setOnCheckedChangeListener(this);
        lowRb.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData() {
        pirLevelInfoPresenter = new CatEyePirLevelInfoPresenterImpl(this, this);

        // Read under "catEyeInfo", while onBackPressed returns it under "catEyeInfoBean". It must
        // be present: getPeepholePir is called on it right away.
        catEyeInfoBean = getIntent().getParcelableExtra("catEyeInfo");

        deviceBean = getIntent().getParcelableExtra("deviceBean");

        // Maps the device string to a radio index: "1" gives 0 (high), "2" gives 1, "3" gives 2.
        // Any other string leaves -1 and reaches the default branch, which shows high with level
        // 1.
        int checkId = -1;
        switch (catEyeInfoBean.getPeepholePir()) {
            case "1":
                checkId = 0;
                break;
            case "2":
                checkId = 1;
                break;
            case "3":
                checkId = 2;
                break;
        }

        switch (checkId) {
            case 0: {
                setCheck(highRb);
                clearCheck(middleRb);
                clearCheck(lowRb);
                currentLevel = 1;
                break;
            }
            case 1: {
                setCheck(middleRb);
                clearCheck(highRb);
                clearCheck(lowRb);
                currentLevel = 2;
                break;
            }
            case 2: {
                setCheck(lowRb);
                clearCheck(highRb);
                clearCheck(middleRb);
                currentLevel = 3;
                break;
            }
            default: {
                setCheck(highRb);
                clearCheck(middleRb);
                clearCheck(lowRb);
                currentLevel = 1;
            }
        }

        // The receiver and the service binding are both released in onBackPressed, or in
        // onDestroy if the screen closes another way.
        registerReceiver();

        // The no-argument Handler uses the looper of the thread running initData, and reconnect
        // tasks are posted there.
        mHandler = new Handler();

        // Binding is asynchronous, so cam stays null until onServiceConnected. A radio tap made
        // before that shows the connection-failed toast.
        try {
            Intent serviceIntent = new Intent(this, P2PService.class);
            bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();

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
        try {
            releaseBindings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The receiver is unregistered and the callback removed before unbinding, so no close
     * broadcast or cam message reaches a screen that is going away.
     */
    private void releaseBindings() {
        if (released) {
            return;
        }
        released = true;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        if (cam != null) {
            cam.removeCallBacks(this);
        }
        unbindService(connection);
    }

    /**
     * Any level other than 2 or 3 shows high, matching the default in initData.
     */
    private void showLevel(int level) {
        if (level == 2) {
            setCheck(middleRb);
            clearCheck(highRb);
            clearCheck(lowRb);
        } else if (level == 3) {
            setCheck(lowRb);
            clearCheck(highRb);
            clearCheck(middleRb);
        } else {
            setCheck(highRb);
            clearCheck(middleRb);
            clearCheck(lowRb);
        }
    }

    /**
     * onCheckedChanged itself calls clearCheck. If this programmatic change reached the listener,
     * it would re-enter onCheckedChanged and send another setPirLevel; the Util calls with true
     * and then false bracket the change.
     */
    private void clearCheck(CompoundButton compoundButton) {
        Util.clearCheckBoxListener(compoundButton, true);
        compoundButton.setChecked(false);
        Util.clearCheckBoxListener(compoundButton, false);
    }

    private void setCheck(CompoundButton compoundButton) {
        Util.clearCheckBoxListener(compoundButton, true);
        compoundButton.setChecked(true);
        Util.clearCheckBoxListener(compoundButton, false);

    }

    @Override
    public Set<Integer> getSubscriptionIds() {
        // Returns a new set holding message ids 17, 18, 37 and 38 on each call. dispatchAction
        // handles 37 and 38 from it.
        Set<Integer> set = new HashSet<>();
        set.add(17);
        set.add(18);
        set.add(37);
        set.add(38);

        return set;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved before the switch so a failed save can restore the previous level. For example,
        // tapping middle while high is set moves currentLevel from 1 to 2, clears high and low,
        // and sends "2" with true.
        oldValue = currentLevel;
        switch (buttonView.getId()) {
            case R.id.cateye_hight_pir_cb: {
                if (currentLevel != 1) {
                    currentLevel = 1;
                    clearCheck(middleRb);
                    clearCheck(lowRb);
                }

                break;
            }
            case R.id.cateye_middle_pir_cb: {
                if (currentLevel != 2) {
                    currentLevel = 2;
                    clearCheck(highRb);
                    clearCheck(lowRb);
                }

                break;
            }
            case R.id.cateye_low_pir_cb: {
                if (currentLevel != 3) {
                    currentLevel = 3;
                    clearCheck(highRb);
                    clearCheck(middleRb);
                }

                break;
            }
        }

        // If the cam is missing or disconnected, nothing is sent and only a toast is shown,
        // although currentLevel and the radios already hold the new choice.
        if (cam != null && catEyeInfoBean != null && cam.isConnected()) {
            pirLevelInfoPresenter.setPirLevel(deviceBean.getSn(), catEyeInfoBean.getDidString(), currentLevel + "", true);
        } else {
            BaseApplication.showShortToast(R.string.connstus_connection_failed);
        }


    }

    /**
     * Teardown path: removes the camera callback, unbinds the service and drops the
     * receiver once; onDestroy does the same if back was never pressed. Exceptions are
     * swallowed so result code 100 with the updated catEyeInfoBean is still returned.
     */
    @Override
    public void onBackPressed() {
        try {
            releaseBindings();
            dismissWaitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("catEyeInfoBean", catEyeInfoBean);

        setResult(100, intent);
        finish();
    }

    @Override
    public void showSuccessMsg(String message) {

    }

    @Override
    public void showErrorMsg(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyePirLevelInfoPresenter presenter) {

    }

    @Override
    public <T> void notify(T... params) {
        // params[0] is the message id. params[1] is an Integer[] for id 34 and a JSONObject[] for
        // every other id; other types would throw ClassCastException.
        final int msgWhat = (Integer) params[0];
        // 34 reports the connection state; other messages carry a JSON reply
        if (msgWhat == 34) {
            // The retry count is pushed to 100 before leaving, and onBackPressed runs on the UI
            // thread because it touches dialogs and finishes the activity.
            if(quit){
                reconnectCount = 100;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
                return;
            }
            // Only the first element is read. Listed codes schedule a retry while fewer than three
            // attempts have been made; any other code is ignored.
            Integer[] P2PValue = (Integer[]) params[1];
            switch (P2PValue[0] ){
                case -11:
                case -12:
                case -13:
                case -14:
                case -15:
                case -18:
                case -19:
                case -20:
                case -3:
                case -6:{
                    // Starting from 0, retries move the count to 1, 2 and then 3. The fourth
                    // listed failure shows the toast and stops.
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
                }
            }

        } else {
            // optString gives "" when "result" is missing, so state is never null and such a reply
            // counts as a failure.
            final JSONObject result = ((JSONObject[]) params[1])[0];
            final String state = result.optString("result");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatchAction(state.equals("ok"), msgWhat, result);
                }
            });

        }

    }

    /**
     * Runs on the UI thread, posted from notify, because most branches change views or dialogs.
     */
    private void dispatchAction(boolean isSuccess, int msgWhat, JSONObject result) {
        switch (msgWhat) {
            case 0: {
                dismissWaitDialog();
                // Stops any retry chain: later connection-failure messages find the count at 3 or
                // above.
                reconnectCount = 100;
                isConnected = true;
                break;
            }
            case 9: {
                if (isSuccess) {
                    // optInt gives 0 when the key is absent, which shows low. Examples: 85 shows
                    // high, 55 shows middle, and 70 or 40 reaches the last branch and shows low.
                    int pirValue = result.optInt("Sensitivity");
                    if (pirValue > 70) {
                        setCheck(highRb);
                        currentLevel = 1;
                    } else if (pirValue < 70 && pirValue > 40) {
                        setCheck(middleRb);
                        currentLevel = 2;
                    } else {
                        setCheck(lowRb);
                        currentLevel = 3;
                    }
                }
                break;
            }
            case 16: {
                if (!isSuccess) {
                    BaseApplication.showShortToast(R.string.curtain_setting_failed);
                }
                break;
            }
            case 37: {
                if (!isSuccess) {
                    // The revert is sent with false as the last argument, unlike the true used for
                    // user changes in onCheckedChanged.
                    pirLevelInfoPresenter.setPirLevel(deviceBean.getSn(), catEyeInfoBean.getDidString(), oldValue + "", false);
                    dismissWaitDialog();
                    BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
                }
                break;
            }
            case 38: {
                // The wait dialog is dismissed for both outcomes.
                dismissWaitDialog();
                if (isSuccess) {
                    BaseApplication.showShortToast(R.string.cateye_face_setting_success);

                } else {
                    pirLevelInfoPresenter.setPirLevel(deviceBean.getSn(), catEyeInfoBean.getDidString(), oldValue + "", false);
                    BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
                }
                break;
            }
        }
    }


    @Override
    public void setPirLevelResult(String sn, String did, String level, boolean setResult, boolean isLocalSet) {
        if(catEyeInfoBean != null) {
            catEyeInfoBean.setPeepholePir(level);
        }
        currentLevel = Integer.parseInt(level);
        showLevel(currentLevel);
        if (setResult && isLocalSet) {
            if (cam != null && cam.isConnected()) {
                showWaitDialog(getString(R.string.doing));
                // The wait dialog shown here stays up until dispatchAction dismisses it on message
                // 38, on a failed 37, or on a 0.
                cam.syncDeviceInfo();
            } else {
                BaseApplication.showShortToast(R.string.connstus_connection_failed);
            }

        } else {
            BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
        }

    }


    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service must return a P2PCam binder, or this cast throws. onServiceDisconnected
            // leaves cam as it was.
            cam = (P2PService.P2PCam) service;
            cam.addCallBacks(CatEyePirSettingActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * A local broadcast, so only senders in this app can close the screen this way.
     */
    private void registerReceiver() {
        closeReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allevel.cat.eye.close");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
    }

    /**
     * Closes the screen through onBackPressed when the "com.allevel.cat.eye.close" local broadcast
     * arrives.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("com.allevel.cat.eye.close".equals(action)) {
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Synchronized, so the count goes up one call at a time. The connect call itself runs on a
     * long-task pool thread and its result is only logged.
     */
    private synchronized void connectDevice() {
        reconnectCount++;
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                if (catEyeInfoBean != null) {
                    Log.e("connectDevice ", "" + cam.connectDevice(catEyeInfoBean));
                } else {
                    reconnectCount = 100;
                }
            }
        });

    }
}
