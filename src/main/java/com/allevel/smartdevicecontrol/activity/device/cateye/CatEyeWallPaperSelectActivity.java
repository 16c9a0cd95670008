/*
 * Lets the user pick one of six cat-eye wallpapers and pushes the choice to the device over a P2P
 * link, then records it on the server. initData checks the button for the current wallpaper,
 * registers a local close receiver, binds P2PService and shows a wait dialog. When the service
 * connects, this activity registers as a callback and connectDevice logs in on a pool thread.
 * notify retries some connection failures and handles login and set-background results. Checking a
 * button sends setBackgroundMode. On an "ok" reply the presenter saves the wallpaper and
 * setWallPaperResult updates infoBean. The back flow tears down the link and returns infoBean to
 * the caller.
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
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeWallPaperPresenterImpl;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PConstants;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class CatEyeWallPaperSelectActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, P2PBaseCallBack, CatEyeContract.CatEyeWallPaperView {

    private RadioButton wall1;
    private RadioButton wall2;
    private RadioButton wall3;
    private RadioButton wall4;
    private RadioButton wall5;
    private RadioButton wall6;

    /**
     * Binder from P2PService, set in onServiceConnected; null until the service connects.
     */
    private P2PService.P2PCam cam;

    private CatEyeInfoBean infoBean;
    /**
     * Index 0 to 5 of the chosen wallpaper, the same value as the wallpaper strings "0" to "5".
     */
    private int currentBell;
    private boolean isConnected;
    private Handler mHandler;
    /**
     * Set by the back flow; notify then routes events back to it, and onDestroy skips the cleanup
     * it has already done.
     */
    private boolean quit;
    /**
     * Counts connect attempts; retries go on only while it is below 3, and setting it to 100 stops
     * them.
     */
    private int reconnectCount;

    private CloseReceiver closeReceiver;
    private CatEyeContract.CatEyeWallPaperPresenter catEyeWallPaperPresenter;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_wall_paper_select;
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

    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeWallPaperPresenter presenter) {

    }

    @Override
    public void onBackPressed() {
        // Set before teardown so that callbacks arriving during disconnect take the quit branch in
        // notify.
        quit = true;
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (cam != null) {
                cam.disConnectDevice();
                cam.removeCallBacks(this);
            }
            unbindService(connection);
            LocalBroadcastManager.getInstance(CatEyeWallPaperSelectActivity.this).unregisterReceiver(closeReceiver);
            dismissWaitDialog();
            if (infoBean != null) {
                Intent intent = new Intent();
                intent.putExtra("catEyeInfoBean", infoBean);
                // Result code 100 carries the updated infoBean, including any wallpaper saved by
                // setWallPaperResult.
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
    protected void initData() {

        wall1 = (RadioButton) findViewById(R.id.cateye_wall_1);
        wall2 = (RadioButton) findViewById(R.id.cateye_wall_2);
        wall3 = (RadioButton) findViewById(R.id.cateye_wall_3);
        wall4 = (RadioButton) findViewById(R.id.cateye_wall_4);
        wall5 = (RadioButton) findViewById(R.id.cateye_wall_5);
        wall6 = (RadioButton) findViewById(R.id.cateye_wall_6);

        wall1.setOnCheckedChangeListener(this);
        wall2.setOnCheckedChangeListener(this);
        wall3.setOnCheckedChangeListener(this);
        wall4.setOnCheckedChangeListener(this);
        wall5.setOnCheckedChangeListener(this);
        wall6.setOnCheckedChangeListener(this);

        infoBean = getIntent().getParcelableExtra("catEyeInfo");

        mHandler = new Handler();

        catEyeWallPaperPresenter = new CatEyeWallPaperPresenterImpl(this, this);
        // infoBean must be present in the intent; these calls and the switch below dereference it.
        catEyeWallPaperPresenter.notifyServerDisconnectP2P(infoBean.getDeviceSn());
        // Maps the stored wallpaper string to its button; any other value checks the first button.
        switch (infoBean.getWallPaper()) {
            case "0":
                setCheck(wall1);
                break;
            case "1":
                setCheck(wall2);
                break;
            case "2":
                setCheck(wall3);
                break;
            case "3":
                setCheck(wall4);
                break;
            case "4":
                setCheck(wall5);
                break;
            case "5":
                setCheck(wall6);
                break;
            default:
                setCheck(wall1);
                break;
        }
        registerReceiver();


        try {
            bindService(new Intent(CatEyeWallPaperSelectActivity.this, P2PService.class), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog stays up until a login result, a final connection failure or an error reply
        // dismisses it.
        showWaitDialog(getString(R.string.connstus_connecting));

    }

    @Override
    public <T> void notify(final T... objs) {
        // Once quitting, retries are blocked and the event only runs the back flow on the UI
        // thread.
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
        // objs[0] is the event type; objs[1] is an Integer array for connection failures and a
        // JSONObject array for the other events.
        final int type = (Integer) objs[0];
        if (type == P2PConstants.CAT_EYE_CONN_FAILED) {
            int i = ((Integer[]) objs[1])[0];
            // Only these error codes are retried. Trace: the first connect sets the count to 1, a
            // failure retries after one second (2), another retries again (3), and a third failure
            // shows the toast. Any other code returns without action.
            switch (i) {
                case -3:
                case -6:
                case -11:
                case -12:
                case -13:
                case -14:
                case -15:
                case -18:
                case -19:
                case -20:
                    if (reconnectCount < 3) {
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                connectDevice();
                            }
                        }, 1000);
                        return;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog();
                                BaseApplication.showShortToast(R.string.connstus_connection_failed);
                            }
                        });
                        return;
                    }
            }
            return;
        }
        // The reply's "result" field decides success; the UI work runs on the main thread because
        // this callback may arrive on another thread.
        final JSONObject object = ((JSONObject[]) objs[1])[0];
        final String result = object.optString("result");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if ("ok".equals(result)) {
                    switch (type) {
                        case P2PConstants.CAT_EYE_LOGIN_RESULT:
                            dismissWaitDialog();
                            // Login succeeded, so the count is set past the retry limit.
                            reconnectCount = 100;
                            isConnected = true;
                            break;
                        case P2PConstants.CAT_EYE_SETBACKGROUND_MODE:
                            // The device accepted the new background, so the presenter records
                            // currentBell for this device; its reply reaches setWallPaperResult.
                            catEyeWallPaperPresenter.setWallPaper(infoBean.getDeviceSn(), currentBell + "");
                            break;
                    }
                } else {
                    // Any reply other than "ok", whether for login or background, ends waiting and
                    // blocks further retries.
                    dismissWaitDialog();
                    reconnectCount = 100;
                    BaseApplication.showShortToast(R.string.connstus_connection_failed);
                }
            }
        });
    }

    @Override
    public Set<Integer> getSubscriptionIds() {
        // The three P2P event types that notify handles.
        Set<Integer> set = new HashSet<>();
        set.add(P2PConstants.CAT_EYE_LOGIN_RESULT);
        set.add(P2PConstants.CAT_EYE_CONN_FAILED);
        set.add(P2PConstants.CAT_EYE_SETBACKGROUND_MODE);
        return set;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cateye_wall_1:
                currentBell = 0;
                clearCheck(wall2);
                clearCheck(wall3);
                clearCheck(wall4);
                clearCheck(wall5);
                clearCheck(wall6);
                break;
            case R.id.cateye_wall_2:
                currentBell = 1;
                clearCheck(wall1);
                clearCheck(wall3);
                clearCheck(wall4);
                clearCheck(wall5);
                clearCheck(wall6);
                break;
            case R.id.cateye_wall_3:
                currentBell = 2;
                clearCheck(wall1);
                clearCheck(wall2);
                clearCheck(wall4);
                clearCheck(wall5);
                clearCheck(wall6);
                break;
            case R.id.cateye_wall_4:
                currentBell = 3;
                clearCheck(wall1);
                clearCheck(wall2);
                clearCheck(wall3);
                clearCheck(wall5);
                clearCheck(wall6);
                break;
            case R.id.cateye_wall_5:
                currentBell = 4;
                clearCheck(wall1);
                clearCheck(wall2);
                clearCheck(wall3);
                clearCheck(wall4);
                clearCheck(wall6);
                break;
            case R.id.cateye_wall_6:
                currentBell = 5;
                clearCheck(wall1);
                clearCheck(wall2);
                clearCheck(wall3);
                clearCheck(wall4);
                clearCheck(wall5);
                break;
        }
        // Sends the choice only over a live link. Push "0" maps to 0 and any other value to 1; a
        // negative return is an immediate failure, while success arrives later in notify.
        if (cam != null && cam.isConnected()) {
            showWaitDialog(getString(R.string.doing));
            int connectDevice = cam.setBackgroundMode(currentBell, infoBean.getPush().equals("0") ? 0 : 1);
            if (connectDevice < 0) {
                BaseApplication.showShortToast(R.string.cateye_face_setting_failed);
                dismissWaitDialog();
            }
        } else {
            BaseApplication.showShortToast(R.string.connstus_connection_failed);
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The callback is added before connecting so that the login result reaches notify.
            cam = (P2PService.P2PCam) service;
            cam.addCallBacks(CatEyeWallPaperSelectActivity.this);
            connectDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Brackets the programmatic setChecked between Util.clearCheckBoxListener calls with true and
     * then false, so the change is not handled like a user tap.
     */
    private void clearCheck(CompoundButton checkBox) {
        Util.clearCheckBoxListener(checkBox, true);
        checkBox.setChecked(false);
        Util.clearCheckBoxListener(checkBox, false);
    }

    private void setCheck(CompoundButton checkBox) {
        Util.clearCheckBoxListener(checkBox, true);
        checkBox.setChecked(true);
        Util.clearCheckBoxListener(checkBox, false);
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setWallPaperResult(String deviceSn, String wallPaper) {
        infoBean.setWallPaper(wallPaper);
        dismissWaitDialog();
    }

    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String action = intent.getAction();
                // The close action runs the back flow. The finally block also runs it for any
                // received intent while quit is still false.
                if ("com.allevel.cat.eye.close".equals(action)) {
                    CatEyeWallPaperSelectActivity.this.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!quit) {
                    CatEyeWallPaperSelectActivity.this.onBackPressed();
                }
            }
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
        mHandler.removeCallbacksAndMessages(null);
        // When quit is already true, onBackPressed has removed the callback, unbound the service
        // and unregistered the receiver, so they are not repeated here.
        if (!quit) {
            try {
                if (cam != null) {
                    cam.removeCallBacks(this);
                }
                unbindService(connection);
                LocalBroadcastManager.getInstance(CatEyeWallPaperSelectActivity.this).unregisterReceiver(closeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private void registerReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allevel.cat.eye.close");
        LocalBroadcastManager.getInstance(CatEyeWallPaperSelectActivity.this).registerReceiver(closeReceiver, intentFilter);
    }

    /**
     * The count is raised on the calling thread. The blocking connect runs on the long-task pool
     * and its return value is only logged; the outcome comes back through notify.
     */
    private synchronized void connectDevice() {
        reconnectCount++;
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                if (infoBean != null) {
                    Log.e("connectDevice ", cam.connectDevice(infoBean) + "");
                } else {
                    // Without device info no connect is made, and the count is pushed past the
                    // retry limit.
                    reconnectCount = 100;
                }
            }
        });
    }
}
