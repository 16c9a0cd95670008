/*
 * Shows one cat-eye device's status screen: its connection state, battery level, an arm toggle and
 * a list of recent security records. The header icon shrinks and slides toward the back button as
 * the page scrolls. On creation it binds P2PService, and once the binder arrives it registers
 * itself as a callback and asks the presenter for device info. That result then triggers the
 * record query and the member query. Service messages arrive through notify and reach the views
 * through runOnUiThread; a successful login queues getDeviceInfo, whose answer sets the battery.
 * Network and alarm broadcasts re-fetch the info or the records, keyed by deviceBean's serial.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.utils.Global;
import com.xm.sdk.bean.DevSearchInfo;
import com.xm.sdk.interfaces.SearchDIDListener;
import com.xm.sdk.interfaces.match.SearchDID;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.device.cateye.CatEyeHistoryAdapter;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeMemberUserBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeInfoPresenterImpl;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PConstants;
import com.allevel.smartdevicecontrol.util.NetWorkUtil;
import com.allevel.smartdevicecontrol.view.DoubleWaveView;
import com.allevel.smartdevicecontrol.view.ReboundScrollView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The activity is its own click, scroll, list-item, presenter-view and service-callback listener,
 * so every callback reads and writes the same fields below.
 */
public class CatEyeMainInfoActivity extends BaseActivity implements View.OnClickListener, CatEyeContract.CatEyeInfoView, CatEyeHistoryAdapter.ItemClickListener, ReboundScrollView.OnScrollChangeListener, P2PBaseCallBack, SearchDIDListener {

    private TextView batteryValueTv, historyTv, onlineStatesTv, exceptionTv, exceptionDescTv, armTv;
    private ImageView batteryIv, backImageView, imageRing2, imageRing3, imageRing1, linearPlay, settingIv, armIv;
    private LinearLayout armLayout, videoLayout, exceptionLayout;
    private ReboundScrollView scrollView;
    private Button btnDetails;
    private RecyclerView recordRv;
    private DoubleWaveView waterWavesView;
    private CatEyeHistoryAdapter historyAdapter;
    private FrameLayout iconLayout, playLayout;

    private List<CatEyeSecurityCenterDataBean> recordInfos;
    private CatEyeContract.CatEyeInfoPresenter catEyeInfoPresenter;
    private DeviceBean deviceBean;
    private CatEyeInfoBean catEyeInfoBean;
    /**
     * initVariable measures distanceX, distanceY and waterWaveHeight after layout. img1Degree and
     * img2Degree hold each ring's last animated angle, and rotateAnim uses them as the start
     * value.
     */
    private float distanceY, distanceX, img1Degree, waterWaveHeight, img2Degree;
    private AlertDialog alertDialog;
    private NetWorkStateReceiver netWorkStateReceiver;
    /**
     * dontReconnect stops repeated "connected" broadcasts from starting more ping loops until a
     * disconnected broadcast clears it. needConn keeps the ping loop alive until onDestroy. isQuit
     * is set whenever the screen is left through back.
     */
    private boolean dontReconnect, needConn, isConn, isQuit;
    /**
     * Stays null until the service binds, so click handling and the push result check it before
     * use.
     */
    private P2PService.P2PCam cam;
    private AlarmReceiver alarmReceiver;
    private PriorityExecutor executor;
    /**
     * setDeviceStatus resets this to zero whenever it gets a non-negative code.
     */
    private int linkCount;
    private ObjectAnimator anim, anim2;
    /**
     * Created in initData on the main thread; showAlarm uses it to delay showing the exception
     * panel.
     */
    private Handler handler;

    /**
     * The binder is cast straight to P2PService.P2PCam, so the service must return that type from
     * onBind or this cast throws.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            cam = (P2PService.P2PCam) iBinder;
            // Registering here means notify can only fire once cam exists. getSubscriptionIds
            // lists the message ids this callback handles.
            cam.addCallBacks(CatEyeMainInfoActivity.this);
            // Device info is also requested at the end of initData, so a bind that completes with
            // deviceBean set leads to a second request.
            if (deviceBean != null) {
                catEyeInfoPresenter.getCatEyeInfo(deviceBean.getSn());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Left empty; initData builds the presenter directly instead.
     */
    @Override
    public void setPresenter(CatEyeContract.CatEyeInfoPresenter presenter) {

    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }


    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_main_info;
    }


    /**
     * Looks up every view and wires the listeners. It then binds the service; BIND_AUTO_CREATE
     * starts the service if needed, and onDestroy releases the binding.
     */
    @Override
    protected void initView() {
        mActionBar.hide();
        scrollView = findViewById(R.id.custom_scroll_view);
        batteryValueTv = findViewById(R.id.text_battery);
        batteryIv = findViewById(R.id.image_battery);
        videoLayout = findViewById(R.id.linear_video);
        armIv = findViewById(R.id.image_arm);
        armTv = findViewById(R.id.text_arm);
        armLayout = findViewById(R.id.linear_arm);
        historyTv = findViewById(R.id.text_history);
        recordRv = findViewById(R.id.lock_record);
        waterWavesView = findViewById(R.id.water_view);
        onlineStatesTv = findViewById(R.id.state_tv);
        iconLayout = findViewById(R.id.icon_layout);
        imageRing1 = findViewById(R.id.image_ring);
        imageRing2 = findViewById(R.id.image_ring2);
        imageRing3 = findViewById(R.id.image_ring3);
        linearPlay = findViewById(R.id.image_cat_play_iv);
        exceptionLayout = findViewById(R.id.layout_exception);
        exceptionTv = findViewById(R.id.text_exception);
        exceptionDescTv = findViewById(R.id.text_exception_desc_tv);
        playLayout = findViewById(R.id.line_layout);
        btnDetails = findViewById(R.id.btn_details);
        backImageView = findViewById(R.id.btn_back);
        settingIv = findViewById(R.id.btn_actionbar_setting);
        linearPlay.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        armLayout.setOnClickListener(this);
        historyTv.setOnClickListener(this);
        btnDetails.setOnClickListener(this);
        // Scroll positions drive the header collapse in onScrollChanged.
        scrollView.setOnScrollChangeListener(this);
        bindService(new Intent(this, P2PService.class), connection, BIND_AUTO_CREATE);
    }


    @Override
    protected void initData() {
        handler = new Handler();
        catEyeInfoPresenter = new CatEyeInfoPresenterImpl(this, this);
        // Runs the ping loop and the getDeviceInfo call away from the UI thread.
        executor = PriorityExecutor.createLongPool();
        needConn = true;
        // May be null when the intent lacks the extra; later calls check deviceBean before using
        // its serial.
        deviceBean = getIntent().getParcelableExtra("deviceBean");
        // Posting delays the measuring until after layout, so getLocationOnScreen and getHeight
        // return real values. Measured earlier they would be zero, and distanceY would then be
        // zero as a divisor in onScrollChanged.
        linearPlay.post(new Runnable() {
            @Override
            public void run() {
                initVariable();
            }
        });
        rotateAnim();
        recordInfos = new ArrayList<>();
        // showData later refills this same recordInfos object and notifies the adapter, so the
        // list field must not be replaced.
        historyAdapter = new CatEyeHistoryAdapter(this, recordInfos, this, false);
        recordRv.setLayoutManager(new LinearLayoutManager(this));
        recordRv.setAdapter(historyAdapter);
        recordRv.setItemAnimator(new DefaultItemAnimator());
        // Turns off the RecyclerView's own nested scrolling, so the list moves with the outer
        // ReboundScrollView.
        recordRv.setNestedScrollingEnabled(false);
        registerReceiver();

        // The tip keeps showing on each launch until the user presses either dialog button; both
        // store showCateyeCallTips as true.
        boolean showTip = BaseApplication.getApplication().getBoolean("showCateyeCallTips", false);
        if (!showTip) {
            showAlertDailog();
        }
        if (deviceBean != null) {
            catEyeInfoPresenter.getCatEyeInfo(deviceBean.getSn());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DeviceBean newDeviceBean = intent.getParcelableExtra("deviceBean");
        if (!newDeviceBean.getSn().equals(deviceBean.getSn())) {
            Intent schemas = new Intent("com.allevel.cat.eye.close");
            LocalBroadcastManager.getInstance(this).sendBroadcast(schemas);
            deviceBean = newDeviceBean;
            if (deviceBean != null) {
                catEyeInfoPresenter.getCatEyeInfo(deviceBean.getSn());
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cateyeInfo", catEyeInfoBean);
        outState.putParcelable("deviceBean", deviceBean);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        CatEyeInfoBean infoBean = savedInstanceState.getParcelable("cateyeInfo");
        DeviceBean deviceBean = savedInstanceState.getParcelable("deviceBean");
        if (infoBean != null) {
            this.catEyeInfoBean = infoBean;
        }
        if (deviceBean != null) {
            this.deviceBean = deviceBean;
        }
    }

    /**
     * Measures how far the play icon must travel to reach the back button, and how tall the
     * collapsible wave header is. Example: play y 700, play height 120, back y 60 and back height
     * 90 give 700 + 60 - 60 - 30 = 670. The play half-height uses integer division and the back
     * third uses float division.
     */
    public void initVariable() {
        int[] location = new int[2];
        linearPlay.getLocationOnScreen(location);
        int[] backLocation = new int[2];
        backImageView.getLocationOnScreen(backLocation);
        distanceY = (location[1] + linearPlay.getHeight() / 2) - backLocation[1] - (float) backImageView.getHeight()/3;
        // This is the horizontal travel for the icon. For example, play x 400, back x 40 and back
        // width 96 give 360 - 24 = 336.
        distanceX = (location[0] - backLocation[0]) - backImageView.getWidth() / 4;
        // Four fifths of the wave view's height; for example, 500 gives 400. The scroll view
        // receives it as its distance, and it is the scroll limit for the header effect.
        waterWaveHeight = waterWavesView.getHeight() - (float) waterWavesView.getHeight() / 5;
        scrollView.setDisdance((int) waterWaveHeight);
    }

    @Override
    public void onScrollChanged(ReboundScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= waterWaveHeight) {
            // When the offset grows by more than 2 in one step, the view is asked to scroll the
            // rest of the way to waterWaveHeight, so the header finishes collapsing.
            if (y - oldy > 2) {
                scrollView.smoothScrollToSlow(0, (int) waterWaveHeight, 180);
            }
            // Capping top at distanceY keeps percent at 1 or below. For example, y 295 with
            // distanceY 590 gives percent 0.5, scale 0.8, alpha 0.5 and moveX 168 when distanceX
            // is 336.
            int top = y > distanceY ? (int) distanceY : y;
            float percent = (float) top / distanceY;
            float scale = 1 - 0.4f * percent;
            float percentA = 1 - percent;
            float moveX = distanceX * percent;
            // Capping top keeps percent at 1 or below, but a negative y from rebound overscroll
            // makes percent negative. For example, y -50 with distanceY 500 gives percent -0.1,
            // scale 1.04 and percentA 1.1; these clamps turn that into 1 and 1.
            if (scale < 0) {
                scale = 0;
            }
            if (scale > 1) {
                scale = 1;
            }
            if (percentA < 0) {
                percentA = 0;
            }
            if (percentA > 1) {
                percentA = 1;
            }
            if (top <= distanceY) {
                // Negative translations move the icon up and to the left, toward the back button.
                iconLayout.setTranslationX(-moveX);
                iconLayout.setTranslationY(-top);
                iconLayout.setScaleX(scale);
                iconLayout.setScaleY(scale);
                imageRing1.setAlpha(percentA);
                imageRing2.setAlpha(percentA);
                imageRing3.setAlpha(percentA);
                backImageView.setAlpha(percentA);
                waterWavesView.setWaveHeight(percentA);
            }
            // The back button hides once percent passes 0.9. For example, y 460 with distanceY 500
            // gives percentA 0.08, so it becomes GONE.
            if (percentA < 0.1) {
                backImageView.setVisibility(View.GONE);
            } else {
                backImageView.setVisibility(View.VISIBLE);
            }
            // The wave view follows the full scroll offset, including offsets past distanceY, up
            // to waterWaveHeight.
            waterWavesView.setTranslationY(-y);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_actionbar_setting:
                if (deviceBean != null && catEyeInfoBean != null) {
                    Intent cateyeSettingIntent = new Intent(CatEyeMainInfoActivity.this, CatEyeSettingActivity.class);
                    cateyeSettingIntent.putExtra("deviceBean", deviceBean);
                    cateyeSettingIntent.putExtra("catEyeInfoBean", catEyeInfoBean);
                    startActivityForResult(cateyeSettingIntent, 2);
                } else {
                    BaseApplication.showShortToast(R.string.request_get_data_error);
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btn_details:
                if (catEyeInfoBean != null && deviceBean != null) {
                    Intent intent1 = new Intent(CatEyeMainInfoActivity.this, CatEyeSecurityCenterActivity.class);
                    intent1.putExtra("deviceBean", deviceBean);
                    intent1.putExtra("catEyeInfoBean", catEyeInfoBean);
                    intent1.putExtra("needFresh", true);
                    startActivityForResult(intent1, 1);
                }
                break;
            case R.id.image_cat_play_iv:
                if (catEyeInfoBean != null && deviceBean != null) {
                    Intent intent = new Intent(CatEyeMainInfoActivity.this, CatEyeLiveInfoActivity.class);
                    intent.putExtra("deviceBean", deviceBean);
                    intent.putExtra("catEyeInfoBean", catEyeInfoBean);
                    startActivityForResult(intent, 3);
                } else {
                    BaseApplication.showShortToast(R.string.request_get_data_error);
                }
                break;
            case R.id.linear_arm:
                if (deviceBean != null) {
                    // The arm direction comes from armTv's current text rather than from a field:
                    // isOpen is true exactly when that text equals the cateye_at_home_security
                    // string.
                    boolean isOpen = getString(R.string.cateye_at_home_security).equals(armTv.getText().toString());
                    catEyeInfoPresenter.setCatEyePush(deviceBean.getSn(), deviceBean.getDevicceSubId(), isOpen);
                } else {
                    BaseApplication.showShortToast(R.string.request_get_data_error);
                }
                break;
            case R.id.linear_video:
                // The picture and video screen needs the bound cam's current DID string, so this
                // branch also requires the service to be bound and that string to be non-empty.
                if (deviceBean != null && cam != null && !TextUtils.isEmpty(cam.getCurrentDidString())) {
                    Intent picVideoIntent = new Intent(CatEyeMainInfoActivity.this, CatEyePicVideoActivity.class);
                    picVideoIntent.putExtra("didString", cam.getCurrentDidString());
                    picVideoIntent.putExtra("deviceBean", deviceBean);
                    startActivity(picVideoIntent);
                } else {
                    BaseApplication.showShortToast(R.string.request_get_data_error);
                }
                break;

            case R.id.text_history:
                if (catEyeInfoBean != null && deviceBean != null) {
                    Intent intent1 = new Intent(CatEyeMainInfoActivity.this, CatEyeDeviceHistoryRecordActivity.class);
                    intent1.putExtra("deviceBean", deviceBean);
                    intent1.putExtra("catEyeInfoBean", catEyeInfoBean);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finishing, so home, which calls this, also marks the quit.
        isQuit = true;
        super.onBackPressed();
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {
    }

    @Override
    public void catEyeInfoView(CatEyeInfoBean bean) {
        catEyeInfoBean = bean;
        String wallPaper = deviceBean.getAttrId();
        if (catEyeInfoBean != null) {
            catEyeInfoBean.setPush(!"0".equals(wallPaper) ? "1" : "0");
        }
        getRecord();
        catEyeInfoBean.setUuid(deviceBean.getDeviceName());
        catEyeInfoPresenter.memberQuery(deviceBean.getSn());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes records on return from other screens, but only after the first info result, so
        // the first resume does nothing here.
        if (deviceBean != null && catEyeInfoBean != null) {
            getRecord();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        playLayout.setVisibility(View.VISIBLE);
        exceptionLayout.setVisibility(View.GONE);
        waterWavesView.setColor(getResources().getColor(R.color.green));
        if (data != null) {
            CatEyeInfoBean catEyeInfo = data.getParcelableExtra("catEyeInfoBean");
            if (catEyeInfo != null) {
                this.catEyeInfoBean = catEyeInfo;
            }
        }
    }

    /**
     * Does nothing until info has arrived. The "50" passed here matches the 50 rows that showData
     * pads the list to.
     */
    private void getRecord() {
        if (catEyeInfoBean != null) {
            String startTime = catEyeInfoBean.getStartTime();
            String endTime = catEyeInfoBean.getEndTime();
            catEyeInfoPresenter.getData(deviceBean.getDeviceno(), deviceBean.getSn(), "", "", "50", "0");
        }
    }

    /**
     * Maps a connection code to the text and colors. Any non-negative code means connected and
     * resets linkCount. Each named negative code picks its own string resource and color, and any
     * other code falls to the failed string. Every negative code appends itself to the text and
     * blanks the battery to "-%".
     */
    private void setDeviceStatus(int code) {
        if (code >= 0) {
            onlineStatesTv.setText(R.string.connstus_connected);
            if (onlineStatesTv.getText().toString().equals(getString(R.string.connstus_connected))) {
                waterWavesView.setColor(getResources().getColor(R.color.green));
                onlineStatesTv.setTextColor(getResources().getColor(R.color.green));
            }
            linkCount = 0;
        } else if (code == -6) {
            waterWavesView.setColor(getResources().getColor(R.color.state_color));
            onlineStatesTv.setText(getString(R.string.connstus_disconnect) + code);
            onlineStatesTv.setTextColor(getResources().getColor(R.color.state_color));
            batteryValueTv.setText("-%");
        } else if (code == -3) {
            waterWavesView.setColor(getResources().getColor(R.color.orange));
            onlineStatesTv.setText(getString(R.string.connstus_connection_timeout) + code);
            onlineStatesTv.setTextColor(getResources().getColor(R.color.orange));
            batteryValueTv.setText("-%");
        } else if (code == -17) {
            waterWavesView.setColor(getResources().getColor(R.color.green));
            onlineStatesTv.setText(getString(R.string.connstus_connection_max) + code);
            onlineStatesTv.setTextColor(getResources().getColor(R.color.green));
            batteryValueTv.setText("-%");
        } else {
            waterWavesView.setColor(getResources().getColor(R.color.state_color));
            onlineStatesTv.setText(getString(R.string.connstus_connection_failed) + code);
            onlineStatesTv.setTextColor(getResources().getColor(R.color.state_color));
            batteryValueTv.setText("-%");
        }
    }


    @Override
    public void catEyePushSettingView(boolean isSuccss, boolean isClosePush) {
        if (catEyeInfoBean != null) {
            catEyeInfoBean.setPush(!isClosePush ? "1" : "0");
        }
        if (isSuccss && cam != null) {
            if (catEyeInfoBean != null) {
                int wallPapter = 0;
                try {
                    wallPapter = Integer.parseInt(catEyeInfoBean.getWallPaper());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isClosePush) {
                    cam.setBackgroundMode(wallPapter, 0);
                } else {
                    cam.setBackgroundMode(wallPapter, 1);
                }
            }
        }
    }

    @Override
    public void showData(List<CatEyeSecurityCenterDataBean> list) {
        recordInfos.clear();
        recordInfos.addAll(list);
        // pad the list with empty entries up to 50 rows
        if (list.size() < 50) {
            for (int i = 0; i < 50 - list.size(); i++) {
                recordInfos.add(new CatEyeSecurityCenterDataBean("", "", "", "0", "", "", "", ""));
            }
        }
        historyAdapter.cleanType();
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryResult(List<CatEyeMemberUserBean> beans) {
        for (CatEyeMemberUserBean bean : beans) {
            if (bean.getState().equals("1") && bean.getUsername().equals(Global.loginName)) {
                catEyeInfoBean.setManager(true);
            }
        }
        if ("10000000000".equals(Global.loginName)) {
            catEyeInfoBean.setManager(true);
        }
    }

    @Override
    public <T> void notify(T... t) {
        int messageType = (Integer) t[0];
        if (messageType == P2PConstants.CAT_EYE_CONN_FAILED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onlineStatesTv.setText(R.string.connstus_connection_failed);
                    waterWavesView.setColor(getResources().getColor(R.color.state_color));
                    onlineStatesTv.setTextColor(getResources().getColor(R.color.state_color));
                    batteryValueTv.setText("-%");
                }
            });
        } else {
            JSONObject[] data = (JSONObject[]) t[1];
            JSONObject obj = data[0];
            String result = obj.optString("result");
            if ("ok".equals(result)) {
                switch (messageType) {
                    case P2PConstants.CAT_EYE_LOGIN_RESULT:
                        // After a successful login, device info is requested on the executor, away
                        // from the calling thread. Its reply comes back through this same method
                        // as GET_DEVICE_RESULT.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                cam.getDeviceInfo();
                            }
                        });
                        break;
                    case P2PConstants.CAT_EYE_GET_DEVICE_RESULT:
                        final int battery = obj.optInt("battery_level");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setBattery(battery);
                            }
                        });
                        // Sync-time and background-mode messages are subscribed to but take no
                        // action when they return "ok".
                        break;
                }
            } else {
                try {
                    // optInt gives 0 when "errcode" is missing, so such replies show the
                    // disconnect text followed by 0.
                    final int erroCode = obj.optInt("errcode");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onlineStatesTv.setText(getString(R.string.connstus_disconnect) + erroCode);
                            waterWavesView.setColor(getResources().getColor(R.color.state_color));
                            onlineStatesTv.setTextColor(getResources().getColor(R.color.state_color));
                            batteryValueTv.setText("-%");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks an icon and a color by band. For example, 15 gives power_20 in state_color and 55
     * gives power_60 in green. Values outside 0 to 100 change only the text.
     */
    private void setBattery(int battery) {
        batteryValueTv.setText(String.format("%d%%", battery));
        if (battery >= 0 && battery <= 10) {
            batteryIv.setImageResource(R.drawable.cat_eye_power_0);
            batteryValueTv.setTextColor(getResources().getColor(R.color.state_color));
        } else if (battery > 10 && battery < 20) {
            batteryIv.setImageResource(R.drawable.cat_eye_power_20);
            batteryValueTv.setTextColor(getResources().getColor(R.color.state_color));
        } else if (battery >= 20 && battery < 40) {
            batteryIv.setImageResource(R.drawable.cat_eye_power_40);
            batteryValueTv.setTextColor(getResources().getColor(R.color.green));
        } else if (battery >= 40 && battery < 60) {
            batteryIv.setImageResource(R.drawable.cat_eye_power_60);
            batteryValueTv.setTextColor(getResources().getColor(R.color.green));
        }else if (battery >= 60 && battery < 80) {
            batteryIv.setImageResource(R.drawable.cat_eye_power_80);
            batteryValueTv.setTextColor(getResources().getColor(R.color.green));
        }else if (battery >= 80 && battery <= 100) {
            batteryIv.setImageResource(R.drawable.cat_eye_power_100);
            batteryValueTv.setTextColor(getResources().getColor(R.color.green));
        }
    }

    @Override
    public Set<Integer> getSubscriptionIds() {
        Set<Integer> set = new HashSet<>();
        set.add(P2PConstants.CAT_EYE_CONN_FAILED);
        set.add(P2PConstants.CAT_EYE_LOGIN_RESULT);
        set.add(P2PConstants.CAT_EYE_GET_DEVICE_RESULT);
        set.add(P2PConstants.CAT_EYE_SYNCTIME_RESULT);
        set.add(P2PConstants.CAT_EYE_SETBACKGROUND_MODE);
        return set;
    }


    /**
     * Turns both rings from their stored angle to 120 degrees over 10500 ms, reversing forever.
     * The update listeners keep the live angle in img1Degree and img2Degree. imageRing3 is not
     * animated here.
     */
    private void rotateAnim() {
        LinearInterpolator interpolator = new LinearInterpolator();
        anim = ObjectAnimator.ofFloat(imageRing1, "rotation", img1Degree, 120);
        anim.setInterpolator(interpolator);
        anim.setDuration(10500);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                img1Degree = (float) animation.getAnimatedValue();
            }
        });
        anim.start();
        anim2 = ObjectAnimator.ofFloat(imageRing2, "rotation", img2Degree, 120);
        anim2.setInterpolator(interpolator);
        anim2.setDuration(10500);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                img2Degree = (float) animation.getAnimatedValue();
            }
        });
        anim2.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (anim != null) {
            anim.cancel();
        }
        if (anim2 != null) {
            anim2.cancel();
        }
        if (imageRing1 != null) {
            imageRing1.clearAnimation();
        }
        if (imageRing2 != null) {
            imageRing2.clearAnimation();
        }
        if (alarmReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmReceiver);
        }
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
        // Ends a ping loop that a network broadcast started.
        needConn = false;
        unbindService(connection);
    }

    @Override
    public void onSearchNewDevice(DevSearchInfo devSearchInfo) {
        Log.e("cam onSearchNewDevice", devSearchInfo.getDID() + " " + devSearchInfo.getSn());
    }

    @Override
    public void onSearchTimeOut() {
    }

    /**
     * Starts one reconnect attempt on the first "connected and available" broadcast. Further
     * connected broadcasts are ignored until a non-connected one clears dontReconnect and blanks
     * the battery.
     */
    class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        if (!dontReconnect) {
                            dontReconnect = true;
                            isConnectNet();
                        }
                    } else {
                        dontReconnect = false;
                        batteryValueTv.setText("-%");
                    }
                }
            }
        }
    }

    /**
     * Reloads records only when the alarm's "sn" extra matches the shown device's serial. It needs
     * deviceBean set.
     */
    class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.allevel.cat.eye.alarm".equals(intent.getAction())) {
                String dataId = intent.getStringExtra("sn");
                if (deviceBean.getSn().equals(dataId)) {
                    getRecord();
                }
            }
        }
    }


    @Override
    public void onCheckBtnClick(View v, int position, CatEyeSecurityCenterDataBean item) {
        Intent securityCenterIntent = new Intent(this, CatEyeAlertDetailsActivity.class);
        securityCenterIntent.putExtra("securityDataBean", item);
        securityCenterIntent.putExtra("deviceBean", deviceBean);
        securityCenterIntent.putExtra("index", position);
        startActivityForResult(securityCenterIntent, 4);
    }

    @Override
    public void freePackage(String endTime) {

    }

    @Override
    public void delCheck(boolean isCheck, CatEyeSecurityCenterDataBean dataBean) {

    }


    @Override
    public void showAlarm(int code, String msg, String content) {
        playLayout.setVisibility(View.GONE);
        exceptionTv.setText(msg);
        exceptionDescTv.setText(content);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exceptionLayout.setVisibility(View.VISIBLE);
            }
        }, 100);
        waterWavesView.setColor(getResources().getColor(R.color.state_color));
    }

    private void registerReceiver() {
        // Alarms come through LocalBroadcastManager, so only this app's local broadcasts reach
        // them; network changes are registered on the context for the system broadcast.
        alarmReceiver = new AlarmReceiver();
        IntentFilter alarmFilter = new IntentFilter();
        alarmFilter.addAction("com.allevel.cat.eye.alarm");
        LocalBroadcastManager.getInstance(CatEyeMainInfoActivity.this).registerReceiver(alarmReceiver, alarmFilter);
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, netFilter);
    }

    private void localSearch() {
        SearchDID searchDID = new SearchDID(this);
        searchDID.startSearch();
    }


    private void isConnectNet() {
        // Pings every 1500 ms until the network answers or needConn becomes false. Either exit
        // leads on to the info request when deviceBean is set, and that request is posted to the
        // UI thread because it updates views. An interrupted sleep ends up in the catch.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // wait until the network answers again
                    while (!NetWorkUtil.ping() && needConn) {
                        Thread.sleep(1500);
                    }
                    if (deviceBean != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                catEyeInfoPresenter.getCatEyeInfo(deviceBean.getSn());
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showAlertDailog() {
        // Builds the dialog once and reuses it. Both buttons store the flag and dismiss it; the
        // positive button also opens this app's system settings page.
        if (alertDialog == null) {
            alertDialog = new AlertDialog(this).builder().setCancelable(false)
                    .setTitle(getString(R.string.user_msg))
                    .setMsg(getString(R.string.cateye_call_request_tips))
                    .setNegativeButton(getString(R.string.actionbar_textview_ignore), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseApplication.getApplication().putBoolean("showCateyeCallTips", true);
                            alertDialog.dismmis();
                        }
                    }).setPositiveButton(getString(R.string.btnAdvanced), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseApplication.getApplication().putBoolean("showCateyeCallTips", true);
                            alertDialog.dismmis();
                            getAppDetailSettingIntent();
                        }
                    });
        }
        alertDialog.show();
    }

    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every API level from 9 up opens the app details screen with a package: Uri. Below that,
        // it launches the older settings component by name with the package as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    @Override
    public void home() {
        // Routes through onBackPressed so isQuit is set the same way as for the back button.
        super.home();
        onBackPressed();
    }
}
