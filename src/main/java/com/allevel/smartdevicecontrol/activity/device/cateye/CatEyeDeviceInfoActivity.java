/*
 * Shows a cat eye device's serial number and firmware versions, checks a server for newer firmware
 * and runs an over-the-air upgrade through a bound P2P service. On start the presenter fetches
 * device info, and catEyeInfoView then runs a chain of five HTTP version checks that sets
 * needUpgrade. The upgrade button opens a popup whose confirm button connects over P2P. notify
 * then moves through login, a device-info battery check and the OTA start, after which a
 * Handler-driven runnable animates progress from 0 to 475. The shared flags quit, isUpdating and
 * reconnectCount control retries, teardown and when back is allowed.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeMemberUserBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeInfoPresenterImpl;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PConstants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.ScreenUtils;
import com.allevel.smartdevicecontrol.view.CircleProgressBar;

import cz.msebera.android.httpclient.Header;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Of the view-contract callbacks, only catEyeInfoView does any work. The P2P results arrive
 * through notify, and onClick serves the upgrade button alone.
 */
public class CatEyeDeviceInfoActivity extends BaseActivity implements P2PBaseCallBack, View.OnClickListener, CatEyeContract.CatEyeInfoView {

    private TextView snCodeTv;
    private DeviceBean deviceBean;
    private TextView isNewVersionTv;
    private Button updateBtn;
    private CatEyeInfoBean catEyeInfoBean;
    private CatEyeContract.CatEyeInfoPresenter catEyeInfoPresenter;
    private TextView versionTxt;
    /**
     * Cleared by catEyeInfoView and set by any of the five version checks that finds a newer
     * server build. It decides whether the upgrade button opens the popup.
     */
    private boolean needUpgrade;
    private TextView versionTv;
    private PopupWindow popupWindow;
    private CircleProgressBar circleProgressBar;
    /**
     * Stays null until onServiceConnected runs, so the popup's confirm button checks it before
     * connecting.
     */
    private P2PService.P2PCam cam;
    /**
     * Once quit is set, notify turns every further callback into onBackPressed. isUpdating is true
     * from the OTA start until a later version check finds nothing newer.
     */
    private boolean isConnected, isUpdating, quit;
    /**
     * connectDevice increments this counter, and retries only happen below 3. Setting it to 100
     * turns off any further retry.
     */
    private int reconnectCount;
    private int battery;
    private TextView progressTv;
    private CloseReceiver closeReceiver;
    /**
     * Tick count of the upgrade animation, from 0 to 475. While it is strictly between those
     * values, back is refused.
     */
    private int progress;
    private Handler mHandler;
    /**
     * Milliseconds between progress ticks. It is 1000 normally and drops to 10 once the upgrade is
     * confirmed, so the bar finishes quickly.
     */
    private int delayTime;

    @Override
    protected void initView() {
        snCodeTv = (TextView) findViewById(R.id.lock_code);
        isNewVersionTv = (TextView) findViewById(R.id.is_new_version_txt);
        versionTxt = (TextView) findViewById(R.id.text_version);
        updateBtn = (Button) findViewById(R.id.btn_upgrade);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.color_progress_view);
        progressTv = (TextView) findViewById(R.id.progress_tv);

        updateBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        catEyeInfoBean = getIntent().getParcelableExtra("catEyeInfo");
        deviceBean = getIntent().getParcelableExtra("deviceBean");

        if (catEyeInfoBean != null) {
            snCodeTv.setText(catEyeInfoBean.getDeviceSn());
        }

        delayTime = 1000;
        initPopupwindow();
        catEyeInfoPresenter = new CatEyeInfoPresenterImpl(this, this);
        // deviceBean is used here without a null check, so the launching intent must carry the
        // "deviceBean" extra.
        catEyeInfoPresenter.getCatEyeInfo(deviceBean.getSn());
        registerReceiver();

        mHandler = new Handler();
        try {
            // BIND_AUTO_CREATE starts the service if needed. The binder arrives asynchronously in
            // onServiceConnected, so cam is null until then.
            bindService(new Intent(this, P2PService.class), connection, Context.BIND_AUTO_CREATE);
            //最大进度是475，把最大进度放大从而方便计算百分比
            circleProgressBar.setMaxStepNum(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cam = (P2PService.P2PCam) service;
            // After registration the service delivers to notify the results whose ids appear in
            // getSubscriptionIds.
            cam.addCallBacks(CatEyeDeviceInfoActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public Set<Integer> getSubscriptionIds() {
        Set<Integer> ids = new HashSet<>();
        ids.add(P2PConstants.CAT_EYE_OTA_RESULT);
        ids.add(P2PConstants.CAT_EYE_CHECK_OTA_RESULT);
        ids.add(P2PConstants.CAT_EYE_LOGIN_RESULT);
        ids.add(P2PConstants.CAT_EYE_GET_DEVICE_RESULT);
        ids.add(P2PConstants.CAT_EYE_CONN_FAILED);
        return ids;
    }

    @Override
    public <T> void notify(final T... result) {
        // Also setting reconnectCount to 100 ensures a retry already posted cannot start another
        // one after leaving.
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

        // result[0] is the message id. result[1] is an Integer[] holding a failure code for
        // CONN_FAILED, and a JSONObject[] for every other id.
        final int id = (Integer) result[0];
        if (id == P2PConstants.CAT_EYE_CONN_FAILED) {
            Integer[] arr = (Integer[]) result[1];
            // failure codes after which a reconnect is attempted
            switch (arr[0]) {
                case -20:
                case -19:
                case -18:
                case -15:
                case -14:
                case -13:
                case -12:
                case -11:
                case -6:
                case -3:
                    // Counting from 0, the popup's connect makes the count 1. Failures at 1 and 2
                    // each retry a second later, bringing it to 2 and then 3. A failure at 3 shows
                    // the toast, so there are three attempts in total.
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
                    // Codes not in the list fall out of the switch and are ignored, with the wait
                    // dialog left showing.
                    return;
            }
        } else {
            // optString returns an empty string when "result" is missing, so such a reply takes
            // the failure branch below.
            final String result1 = ((JSONObject[]) result[1])[0].optString("result");
            final JSONObject jsonObject = ((JSONObject[]) result[1])[0];

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("ok".equals(result1)) {
                        switch (id) {
                            case P2PConstants.CAT_EYE_OTA_RESULT:
                                // Marks the upgrade as running, so later progress ticks re-check
                                // versions and a version check that finds nothing newer can end
                                // the wait.
                                isUpdating = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Starts the progress loop; each tick posts itself again
                                        // until progress reaches 475.
                                        mHandler.postDelayed(runnable, 1000);
                                        updateBtn.setEnabled(false);
                                        updateBtn.setTextColor(getResources().getColor(R.color.gray));
                                    }
                                });
                                break;
                            case P2PConstants.CAT_EYE_GET_DEVICE_RESULT:
                                // optInt yields 0 when the key is absent. The check is strict, so
                                // a level of 10 still gets the low-battery toast and only 11 or
                                // more starts the update.
                                battery = jsonObject.optInt("battery_level");
                                if (battery > 10) {
                                    cam.notifyDeviceUpdate();
                                } else {
                                    BaseApplication.showShortToast(R.string.cateye_alarm_update_low_battery_msg);
                                }
                                break;
                            case P2PConstants.CAT_EYE_LOGIN_RESULT:
                                dismissWaitDialog();
                                // Once logged in, later connection failures no longer trigger
                                // retries.
                                reconnectCount = 100;
                                isConnected = true;
                                // Asks for device info; its GET_DEVICE_RESULT reply drives the
                                // battery check above.
                                cam.getDeviceInfo();
                                break;
                        }
                    } else {
                        // Covers every id whose result is not "ok", including CHECK_OTA_RESULT.
                        dismissWaitDialog();
                        reconnectCount = 100;
                        BaseApplication.showShortToast(R.string.connstus_connection_failed);
                    }
                }
            });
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
        // A screen closed other than by back (e.g. rotation) lets go of the viewer here.
        if (!quit) {
            quit = true;
            // Clearing all queued work stops both the progress runnable and any pending reconnect.
            mHandler.removeCallbacksAndMessages(null);
            if (cam != null) {
                cam.disConnectDevice();
                cam.removeCallBacks(this);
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
        try {
            // Blocks leaving mid-upgrade. At progress 0 (no upgrade) or 475 (finished), back
            // proceeds.
            if (progress > 0 && progress < 475) {
                BaseApplication.showShortToast(R.string.tip_camera_uprade_firmware);
                return;
            }

            // Set before disconnecting, so callbacks caused by the disconnect take notify's quit
            // path. onDestroy then skips its own cleanup.
            quit = true;
            try {
                if (cam != null) {
                    cam.disConnectDevice();
                    cam.removeCallBacks(this);
                }
                unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
            dismissWaitDialog();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the server's latest version for one component type and compares it with the matching
     * field of catEyeInfoBean. It then requests the next type, from "7-1" through "7-5". The
     * checks run strictly one after another.
     */
    private void getVersionFromHttp(final String type) {
        HttpClient.checkDeviceVersion(type, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String version = new String(responseBody);

                // These two replies end the whole chain. Later components go unchecked and the
                // final button update never runs; a parse error has the same effect.
                if (version.equals("0") || version.equals("-2")) return;

                try {
                    // Dots are stripped and the digits compared as one integer. Server "2.1.0"
                    // gives 210 and device "2.0.9" gives 209, so 210 > 209 marks an upgrade.
                    int versionCode = Integer.parseInt(version.replaceAll("\\.", ""));

                    switch (type) {
                        case "7-1":
                            if (versionCode > Integer.parseInt(catEyeInfoBean.getCcVersion().replaceAll("\\.", ""))) {
                                needUpgrade = true;
                                // versionTv only exists once the popup is built. The popup then
                                // shows the last newer version found.
                                if (versionTv != null) versionTv.setText(version);
                            }

                            getVersionFromHttp("7-2");
                            break;
                        case "7-2":
                            if (versionCode > Integer.parseInt(catEyeInfoBean.getKernelVersion().replaceAll("\\.", ""))) {
                                needUpgrade = true;
                                if (versionTv != null) versionTv.setText(version);
                            }

                            getVersionFromHttp("7-3");
                            break;
                        case "7-3":
                            if (versionCode > Integer.parseInt(catEyeInfoBean.getUbootVersion().replaceAll("\\.", ""))) {
                                needUpgrade = true;
                                if (versionTv != null)
                                    versionTv.setText(version);
                            }

                            getVersionFromHttp("7-4");
                            break;
                        case "7-4":
                            if (versionCode > Integer.parseInt(catEyeInfoBean.getFsVersion().replaceAll("\\.", ""))) {
                                needUpgrade = true;
                                if (versionTv != null) versionTv.setText(version);
                            }

                            getVersionFromHttp("7-5");
                            break;
                        case "7-5":
                            if (versionCode > Integer.parseInt(catEyeInfoBean.getHdVersion().replaceAll("\\.", ""))) {
                                needUpgrade = true;
                                if (versionTv != null)
                                    versionTv.setText(version);
                            }

                            // Only the last step knows that no component is newer. It greys out
                            // the button, and if an upgrade was running it speeds the bar to its
                            // end.
                            if (!needUpgrade) {
                                if (isUpdating) {
                                    isUpdating = false;
                                    delayTime = 10;
                                }
                                updateBtn.setEnabled(false);
                                updateBtn.setTextColor(getResources().getColor(R.color.gray));
                                isNewVersionTv.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                    error) {
                BaseApplication.showShortToast(R.string.get_gateway_failed);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // With no newer firmware known, a tap only reveals the "already newest" label.
        if (needUpgrade) {
            if (popupWindow != null) {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } else {
            isNewVersionTv.setVisibility(View.VISIBLE);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //0-475
            circleProgressBar.update(progress++, 160);
            // Computed from the already-incremented count. For example, progress 238 gives
            // 238/475*100 = 50.1, shown as 50%.
            int showProgress = (int) ((float) progress / 475 * 100);
            // Reaches 100 only at progress 475, which is also the tick that stops reposting.
            if (showProgress == 100) {
                progressTv.setText(R.string.text_wait_restart);
            } else {
                progressTv.setText(String.format("%d%%", showProgress));
            }
            if (progress < 475) {
                if (isUpdating && progress > 200) {
                    // Past tick 200 of a running upgrade, device info is re-fetched on ticks whose
                    // percent is a multiple of 5. That restarts the version chain, which can end
                    // the upgrade. One percent spans about 4.75 ticks, so several ticks in a row
                    // can trigger a fetch.
                    if (showProgress % 5 == 0 && catEyeInfoPresenter != null && deviceBean != null) {
                        catEyeInfoPresenter.getCatEyeInfo(deviceBean.getSn());
                    }
                }
                mHandler.postDelayed(this, delayTime);
            }
        }
    };

    @Override
    public void catEyeInfoView(CatEyeInfoBean catEyeInfo) {
        // Replaces the bean built from the intent extra, so the version checks compare against
        // fresh data. The label lists versions in cc, fs, hd, kernel, uboot order.
        catEyeInfoBean = catEyeInfo;
        versionTxt.setText(String.format("%s-%s-%s-%s-%s", catEyeInfoBean.getCcVersion(), catEyeInfoBean.getFsVersion(), catEyeInfoBean.getHdVersion(), catEyeInfoBean.getKernelVersion(), catEyeInfoBean.getUbootVersion()));
        // Reset before the chain so that only the checks now running can set it.
        needUpgrade = false;
        getVersionFromHttp("7-1");
    }

    @Override
    public void catEyePushSettingView(boolean isExist, boolean isMuted) {
    }

    @Override
    public void queryResult(List<CatEyeMemberUserBean> lis) {

    }

    @Override
    public void showData(List<CatEyeSecurityCenterDataBean> lis) {
    }

    @Override
    public void freePackage(String message) {

    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeInfoPresenter presenter) {

    }

    /**
     * Registered only with the app-local broadcast manager. Back and onDestroy unregister it.
     */
    private void registerReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allevel.cat.eye.close");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, filter);
    }

    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.allevel.cat.eye.close".equals(intent.getAction())) {
                    // Closing goes through onBackPressed, so a running upgrade still blocks the
                    // close.
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initPopupwindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cateye_device_update, null, false);
            // Full-screen and focusable, so it takes input until dismissed.
            popupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(this), ScreenUtils.getSceenHeight(this), true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // Replaces the transparent background set above with half-opaque black (ARGB), dimming
            // the screen behind the popup.
            ColorDrawable cd = new ColorDrawable(0x80000000);
            popupWindow.setBackgroundDrawable(cd);
            versionTv = view.findViewById(R.id.device_new_version);
            Button btn = view.findViewById(R.id.update_btn);
            ImageView closeIv = view.findViewById(R.id.close_iv);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cam != null) {
                        // Asks the server to drop its P2P session before connecting here. The
                        // popup closes whether or not cam was available.
                        catEyeInfoPresenter.notifyServerDisconnectP2P(deviceBean.getSn());
                        showWaitDialog(getString(R.string.connstus_connecting));
                        connectDevice();
                    } else {
                        BaseApplication.showShortToast(R.string.device_leave_network);
                    }
                    popupWindow.dismiss();
                }
            });

            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    @Override
    public void home() {
        super.home();
        onBackPressed();
    }


    /**
     * Synchronized so the count increment from popup clicks and retry posts is not interleaved.
     * The connect itself runs on a pool thread, and its outcome comes back through notify.
     */
    private synchronized void connectDevice() {
        reconnectCount++;

        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                if (catEyeInfoBean != null)
                    Log.e("connectDevice ", cam.connectDevice(catEyeInfoBean) + "");
                else
                    reconnectCount = 100;
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain every view id looked up in initView.
        return R.layout.activity_cat_eye_device_info;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }
}
