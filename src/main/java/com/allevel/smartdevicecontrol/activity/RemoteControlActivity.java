/*
 * Runs the control screen for a hub's lamp. initView builds the widgets and initData reads the
 * launching bundle. Each onResume then asks the serial layer for the hub's IR device list every
 * 2.5 seconds until a device-list broadcast sets getData. The receiver picks the lamp entry
 * matching sn into irDeviceInfo, mirrors its switch, brightness and mode into the widgets, shows
 * temperature and humidity, and gathers remote-type entries into mIRList. Switch, brightness and
 * color input goes back through the serial layer and needs irDeviceInfo to have arrived first. One
 * handler loop re-requests sensor values every minute, and another counts seconds toward a Wi-Fi
 * settings fallback while a device is being added.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.google.gson.Gson;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.ChangeSpaceModel;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.task.GetIRDeviceHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshBase;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshScrollView;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own click, seek-bar and color-picker listener, so onClick, the three SeekBar
 * callbacks and onColorSelected all run on the UI thread and share the fields below.
 */
public class RemoteControlActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnColorSelectedListener {

    private static final String TAG = RemoteControlActivity.class.getSimpleName();
    private ImageButton settingBtn;
    private TextView mTvActionTitle;
    private ScrollView mScrollView;
    private PullToRefreshScrollView pullToRefreshScrollView = null;

    ImageView sunSmall;

    ImageView sunBig;

    CheckBox btnSwitch;

    SeekBar seekBarBrightness;

    ColorPickerView colorPickerView;

    LinearLayout addRemote;

    LinearLayout listRemote;

    TextView mTextView;

    RelativeLayout colorsRelativeLayout;

    TextView tvTemp;

    TextView tvHumidity;

    TextView imageview1;

    /**
     * Rebuilt from scratch on each device-list broadcast and holds only entries that pass
     * isIRRemoteDevice. Its size is shown in mTextView, it is handed to the list screen, and
     * UpdateRCDataTask compares it with the server's records.
     */
    List<IrDeviceInfo> mIRList = new ArrayList<IrDeviceInfo>();
    /**
     * Stays null until a device-list broadcast delivers a lamp entry whose serial equals sn. The
     * switch, brightness and color handlers return early, or only re-query, while it is null.
     */
    private IrDeviceInfo irDeviceInfo;

    private GetDataBroadCastReceiver mBroadCastReceiver;
    /**
     * Ends the polling loop started in onResume. It is set by the first device-list broadcast and
     * again in onDestroy, so the loop also stops when the screen goes away.
     */
    private boolean getData;
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Static, so the value outlives this instance and is shared with any other. It is true when
     * the lamp reported mode byte 0x02, and it is passed to the settings screen.
     */
    public static boolean isLampRainBowMode;
    private String sn;
    private String areaId;
    /**
     * Static. It is taken from the bundle in initData and read by onResume for the title and by
     * the settings button for the sub id.
     */
    public static Device lightDevice;
    public static AreaBean areaBean;
    /**
     * Watchdog tick counter, changed only in handler. It starts at 1 and is incremented before the
     * limit check, so with Constants.MAX_WIFI_CONNECT_TIME = N the Nth tick takes it to N + 1 and
     * triggers the fallback.
     */
    private int i = 1;
    /**
     * The last switch byte reported for the lamp. The starting value -1 matches neither 0 nor 1,
     * so the checkbox is left alone until a report gives one of those. A later entry with no
     * recent value reuses the previous byte.
     */
    private byte switchState = -1;
    private DBHelper mDBHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_remotecontrol_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_remotecontrol;
    }

    Button okbtn;
    EditText bt;
    Button btOk;
    EditText colorR;
    EditText colorG;
    EditText colorB;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The settings button and the title live in the action bar's custom view, so they are
        // looked up there and not in the content layout.
        View view = getSupportActionBar().getCustomView();
        // 右边功能按钮
        this.settingBtn = (ImageButton) view.findViewById(R.id.btn_actionbar_setting);
        this.settingBtn.setVisibility(View.VISIBLE);
        this.settingBtn.setOnClickListener(this);
        this.mTvActionTitle = (TextView) view.findViewById(R.id.tv_actionbar_title);

        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_scrolllist);
        // Pulling down runs GetDataTask, which re-queries and requests sensor values off the UI
        // thread, then ends the refresh indicator. Pulling up does nothing.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        this.mScrollView = this.pullToRefreshScrollView.getRefreshableView();
        LayoutInflater inflater = this.getLayoutInflater();
        // The controls come from a second layout inflated without a parent and added at the end as
        // the scroll view's only child. Every lookup below therefore goes through childView.
        View childView = inflater.inflate(R.layout.activity_remotecontrol_detail1, null);
        this.colorPickerView = (ColorPickerView) childView.findViewById(R.id.color_picker_view);
        this.btnSwitch = (CheckBox) childView.findViewById(R.id.btn_switch);
        this.btnSwitch.setOnClickListener(this);
        this.seekBarBrightness = (SeekBar) childView.findViewById(R.id.seekBar_brightness);
        this.addRemote = (LinearLayout) childView.findViewById(R.id.add_remote);
        this.addRemote.setOnClickListener(this);
        this.listRemote = (LinearLayout) childView.findViewById(R.id.list_remote);
        this.listRemote.setOnClickListener(this);
        this.mTextView = (TextView) childView.findViewById(R.id.num_txt);
        this.tvTemp = (TextView) childView.findViewById(R.id.tv_temp);
        this.tvHumidity = (TextView) childView.findViewById(R.id.tv_humidity);
        this.imageview1 = (TextView) childView.findViewById(R.id.textView1);
        this.imageview1.setOnClickListener(this);
        this.sunSmall = (ImageView) childView.findViewById(R.id.sun_small);
        this.sunBig = (ImageView) childView.findViewById(R.id.sun_big);
        this.colorsRelativeLayout = (RelativeLayout) childView.findViewById(R.id.color_list_layout);
        this.colorsRelativeLayout.setOnClickListener(this);

        // The range 0..255 lets the progress be cast to a single byte when it is sent. For
        // example, 200 goes out as (byte) -56, whose bits are 0xC8. Reported brightness is read as
        // recentValue[1] & 0xFF, which stays in the same range.
        this.seekBarBrightness.setMax(255);
        this.seekBarBrightness.setOnSeekBarChangeListener(this);
        this.colorPickerView.addOnColorSelectedListener(this);
        this.mScrollView.addView(childView);

    }

    @Override
    protected void initData() {
        // The receiver is created and registered at most once per instance, and onDestroy
        // unregisters it from both places it was registered.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }
        // With no extras, Global.irsn falls back to Constants.IR_SNCODE and sn stays null. A lamp
        // entry's getSn().equals(null) is then false, so the receiver returns at the first lamp
        // entry and irDeviceInfo is never set.
        Bundle bundle = this.getIntent().getExtras();
        boolean isAddIrDevice = false;
        if (bundle != null) {
            lightDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            // lightDevice is used here before the null check below, so BUNDLE_MODEL must be
            // present whenever extras are given. The Devices tab's hub tile carries no sub id:
            // the home list's stored record of the hub's lamp (14,0,1) gives it, and its room.
            if (lightDevice.getDeviceSubId() == 0) {
                // Integer.parseInt needs the stored value to be a decimal number. A null or
                // non-numeric value throws NumberFormatException, and initData does not catch it.
                lightDevice.setDeviceSubId(Integer.parseInt(BaseApplication.getApplication().getDBHelper()
                        .getIrDeviceSubId(lightDevice.getDeviceSnid(), "14,0,1")));
            }
            // The room found by sub id is reused by the settings and add-remote buttons and by
            // moveArea.
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(
                    String.valueOf(lightDevice.getDeviceSubId()));
            sn = bundle.getString("irsn");
            // Global.irsn is the serial shared with favorites storage and with UpdateRCDataTask,
            // and it may differ from sn when extras are absent.
            Global.irsn = sn;
            isAddIrDevice = bundle.getBoolean(Constants.IS_ADD_IRDEVICE);
            if (lightDevice != null) {
                mTvActionTitle.setText(lightDevice.getDeviceName());
            }
        } else {
            Global.irsn = Constants.IR_SNCODE;
        }

        // When the screen is opened to add an IR device, the one-second watchdog starts at once.
        // It keeps ticking until a connectivity broadcast, the tick limit or onDestroy removes it.
        if (isAddIrDevice) {
            handler.postDelayed(runnable, 0);
        }
        // The first sensor request goes out after one second. getTHRunnable then reposts itself
        // every 60 seconds.
        getTHHandler.postDelayed(getTHRunnable, 1000);
        this.mDBHelper = BaseApplication.getApplication().getDBHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lightDevice != null) {
            mTvActionTitle.setText(lightDevice.getDeviceName());
        }
        System.out.println("Global.group.size() = " + Global.group.size());
        // A new loop is submitted on each resume. Once getData is true the while test fails at
        // once, so after the first list arrives the submitted task ends without querying.
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt during either sleep ends the loop for good, because the catch
                    // sits outside the loop.
                    while (!getData) {
                        // With no connection group, the loop reconnects and waits one second
                        // before querying. Otherwise it queries and sleeps 2.5 seconds, which
                        // gives about one query every 2.5 to 3.5 seconds.
                        if (Global.group.size() < 1) {
                            BaseApplication.getApplication().reConnect(TAG);
                            Thread.sleep(1000);
                        }
                        BaseApplication.getSerial().quiryIrAllDevice();
                        Thread.sleep(2500);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_actionbar_setting:
                // The settings screen receives the lamp entry, which may still be null, together
                // with sn, the room, the sub id as a string and the current mode.
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", irDeviceInfo);
                bundle.putString("sn", sn);
                bundle.putParcelable(Constants.AREA_DATA, areaBean);
                bundle.putString("deviceSubId", String.valueOf(lightDevice.getDeviceSubId()));
                bundle.putBoolean("isLampRainBowMode", isLampRainBowMode);
                Util.openActivity(this, RemoteControlSettingActivity.class, bundle);
                break;
            case R.id.btn_switch:
                // Without a lamp entry the click only repeats the device query. The next list
                // broadcast can then reset the checkbox from switchState.
                if (irDeviceInfo == null) {
                    BaseApplication.getSerial().quiryIrAllDevice();
                    return;
                }
                // flag holds the last known on state, true meaning on. A click sends the opposite
                // value (0 when flag is true) and flips flag. Each list broadcast rewrites flag
                // from switchState, so device reports win over local toggles.
                if (flag) {
                    BaseApplication.getSerial().setIrDeviceSwitchState(
                            irDeviceInfo.getIrid(), (byte) 0);
                    flag = false;
                } else {
                    BaseApplication.getSerial().setIrDeviceSwitchState(
                            irDeviceInfo.getIrid(), (byte) 1);
                    flag = true;
                }
                // In rainbow mode a switch click unlocks the picker and the bar at full alpha.
                // isLampRainBowMode itself stays unchanged until the next list broadcast.
                if (isLampRainBowMode) {
                    lampRainBowModeEnable(true, 1.0f);
                }
                break;
            case R.id.list_remote:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", irDeviceInfo);
                bundle.putSerializable("IrDeviceInfo", (Serializable) mIRList);
                Util.openActivity(this, RemoteControlListActivity.class, bundle);
                break;
            case R.id.add_remote:
                bundle = new Bundle();
                // Unlike the other screens, the add screen gets the room as a Parcelable under
                // BUNDLE_MODEL, not a lamp entry.
                bundle.putParcelable("BUNDLE_MODEL", areaBean);
                Util.openActivity(this, AddRemoteControlActivity.class, bundle);
                break;
            case R.id.color_list_layout:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", irDeviceInfo);
                Util.openActivity(this, FavoritesColorActivity.class, bundle);
                break;
            case R.id.textView1:
                // Saves the last picked color as a favorite for the current user and Global.irsn.
                // A value of 0 is the field's default, meaning nothing has been picked yet. The
                // duplicate check uses the color as a decimal string; for example, pure red
                // 0xFFFF0000 is looked up as "-65536".
                if (irDeviceInfo != null) {
                    LoginInfo loginInfo = getLoginInfo();
                    if (color == 0) {
                        BaseApplication.showShortToast(R.string.color_select);
                        return;
                    }
                    if (mDBHelper.getColor(loginInfo.getUserName(), Global.irsn, color + "").size() > 0) {
                        BaseApplication.showShortToast(R.string.color_save_failed);
                        return;
                    }
                    mDBHelper.addFavorites(loginInfo.getUserName(), Global.irsn, color);
                    BaseApplication.showShortToast(R.string.color_save_successfully);
                }
                break;
        }
    }

    /**
     * The time of the last brightness send made from a drag. It is written on the worker thread
     * after the send, so the throttle counts from when the send finished.
     */
    long time = System.currentTimeMillis();

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress,
            boolean fromUser) {
        if (irDeviceInfo == null)
            return;
        // Drag changes within 250 ms of the last send are dropped. For example, after a send at 0
        // ms, events at 100 and 200 ms are ignored and one at 300 ms is sent. fromUser is not
        // checked, so the receiver's own setProgress also passes through here.
        if (System.currentTimeMillis() - time < 250)
            return;
        PriorityExecutor executor = PriorityExecutor.createLongPool();
        if (executor != null) {
            // The serial write runs on the long pool, off the UI thread. It uses the final
            // progress value that was captured when the event fired.
            executor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getSerial().setIrLigthBrightness(
                            irDeviceInfo.getIrid(), (byte) progress, 0);
                    LogUtil.i(TAG, irDeviceInfo.getDeviceName()
                            + " : setBrightness data = " + progress);
                    time = System.currentTimeMillis();
                }
            }));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (irDeviceInfo == null)
            return;
        // The position where the finger lifts is always sent, without the 250 ms check, so the
        // final value goes out even if the last drag event was dropped. This send does not update
        // time.
        final int progress = seekBar.getProgress();
        PriorityExecutor executor = PriorityExecutor.createLongPool();
        if (executor != null) {
            executor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getSerial().setIrLigthBrightness(
                            irDeviceInfo.getIrid(), (byte) progress, 0);
                    LogUtil.i(TAG, irDeviceInfo.getDeviceName()
                            + " : setBrightness data = " + progress);
                }
            }));
        }
    }

    // auto set color
    private int color;

    @Override
    public void onColorSelected(int color) {
        this.color = color;
        if (irDeviceInfo == null)
            return;
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        PriorityExecutor executor = PriorityExecutor.createLongPool();
        if (executor != null) {
            executor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    if (irDeviceInfo != null) {
                        BaseApplication.getSerial().setIrLigthRgb(
                                irDeviceInfo.getIrid(), (byte) red, (byte) green,
                                (byte) blue, 10);
                    }
                    LogUtil.i(TAG, irDeviceInfo.getDeviceName()
                            + " : setColor r = " + red + ", g = " + green
                            + ", b = " + blue);
                }
            }));
        }
    }

    /**
     * Starts as true, so with no report yet the first switch click sends 0.
     */
    private boolean flag = true;

    /**
     * Called with (false, 0.5f) in rainbow mode to lock and dim the picker and the bar, and with
     * (true, 1.0f) to unlock them at full opacity.
     */
    private void lampRainBowModeEnable(boolean state, float a) {
        colorPickerView.setPickColorEnable(state);
        seekBarBrightness.setEnabled(state);
        colorPickerView.setAlpha(a);
        seekBarBrightness.setAlpha(a);
    }

    /**
     * Builds an "integer.decimal" display string. The bytes come from the entry's recent value at
     * indexes 2 and 3, but a non-null rxPaload overrides them with its bytes 0 and 1. The integer
     * byte is read unsigned for temperature and signed for humidity, then formatted by
     * Util.getDoubleByteTemperature. Any exception returns "0.0".
     */
    private String getTHData(IrDeviceInfo irDeviceInfo, byte[] rxPaload,
            int dev) {
        int data1 = 0;
        byte data2 = 0;
        try {
            if (irDeviceInfo != null) {
                if (irDeviceInfo.getRecentValue() != null) {
                    data1 = dev == IrDevTpyeEnum.TEMPERATURE.getVal() ? irDeviceInfo
                            .getRecentValue()[2] & 0xFF
                            : irDeviceInfo.getRecentValue()[2];
                    data2 = irDeviceInfo.getRecentValue()[3];
                }
            }
            if (rxPaload != null) {
                data1 = dev == IrDevTpyeEnum.TEMPERATURE.getVal() ? rxPaload[0] & 0xFF
                        : rxPaload[0];
                data2 = rxPaload[1];
            }
            String integer = Util.getDoubleByteTemperature(data1);
            // The decimal byte is printed in hex, and a negative byte is sign-extended first. For
            // example, 0x25 gives "25", 0x0A gives "a" and then "0a", and -1 gives "ffffffff" and
            // then "ff".
            String decimal = Integer.toHexString(data2);
            // The integer part is cut to its last two characters, or three when it starts with
            // "-". For example, "123" becomes "23". getBytes().length matches the character count
            // here only because the text is ASCII.
            if (integer.startsWith("-")) {
                if (integer.getBytes().length > 3) {
                    integer = integer.substring(integer.getBytes().length - 3,
                            integer.getBytes().length);
                }
            } else {
                if (integer.getBytes().length > 2) {
                    integer = integer.substring(integer.getBytes().length - 2,
                            integer.getBytes().length);
                }
            }
            if (decimal.getBytes().length > 2) {
                decimal = decimal.substring(decimal.getBytes().length - 2,
                        decimal.getBytes().length);
            }
            decimal = decimal.getBytes().length == 1 ? "0" + decimal : decimal;
            String value = integer + "." + decimal;
            // Any "f" in the joined string, such as the "ff" from a -1 decimal byte, turns the
            // whole value into "0". The hex digits a to e pass through unchanged.
            if (value.contains("f")) {
                value = "0";
            }
            return value;
        } catch (Exception e) {
        }
        return "0.0";
    }

    public void registerBoradcastReceiver() {
        // The local manager carries both the IR-info action and the connectivity action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zontck.smartdevicecontrol.irinfo");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LocalBroadcastManager.getInstance(RemoteControlActivity.this).registerReceiver(mBroadCastReceiver, filter);
        // The connectivity change is a system broadcast, so it is also registered with the context.
        registerReceiver(mBroadCastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getData ends the polling loop, and removing both callbacks stops further sensor requests
        // and watchdog ticks. A pool task that is already running still finishes.
        getData = true;
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
            unregisterReceiver(mBroadCastReceiver);
        }
        getTHHandler.removeCallbacks(getTHRunnable);
        handler.removeCallbacks(runnable);
    }

    /**
     * Stamps the pull-to-refresh label with the current time in "MM-dd HH:mm" form. It is called
     * only after a refresh completes.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        pullToRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label. The only caller passes the current time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * SimpleDateFormat is not thread-safe. It is used only from onPostExecute, which runs on the
     * UI thread.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private class GetDataBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Device list and sensor results from the serial layer arrive on this action. Only the
            // device list sets getData, which stops the polling loop started in onResume.
            if (action.equals("com.zontck.smartdevicecontrol.irinfo")) {// ir list
                String ir_data_type = intent.getStringExtra(Constants.IR_DATA_TYPE);
                if ("ir_all_device".equals(ir_data_type)) {
                    getData = true;
                    @SuppressWarnings("unchecked")
                    List<IrDeviceInfo> datas = (List<IrDeviceInfo>) intent
                            .getSerializableExtra("IrDeviceInfo");
                    // The list is cleared before it is rebuilt, so the count reflects only the
                    // latest broadcast.
                    mIRList.clear();
                    for (IrDeviceInfo irDeviceInfo : datas) {
                        if (irDeviceInfo.getDevtype() == IrDevTpyeEnum.LIGHT
                                .getVal()) {
                            // A lamp entry with another serial ends onReceive at once. Entries
                            // after it are skipped, mIRList keeps only what was gathered before
                            // it, and mTextView is not updated, so the result depends on entry
                            // order.
                            if (!(irDeviceInfo.getSn().equals(sn))) {
                                return;
                            }
                            // The loop variable shadows the field, which is why the field is
                            // qualified. setDeviceName changes the received entry itself.
                            RemoteControlActivity.this.irDeviceInfo = irDeviceInfo;
                            if (lightDevice != null) {
                                RemoteControlActivity.this.irDeviceInfo
                                        .setDeviceName(lightDevice
                                                .getDeviceName());
                            }
                            int data1 = 0;
                            byte data2 = -1;
                            // The recent-value bytes are read as [1] brightness, [2] switch, [3]
                            // mode and [4..6] red, green and blue. The array must have at least
                            // seven bytes.
                            byte[] recentValue = irDeviceInfo.getRecentValue();
                            if (recentValue != null) {
                                switchState = recentValue[2];
                                data2 = recentValue[3];
                                // The byte is read unsigned, and the hex round trip returns the
                                // same number. For example, 0xC8 gives 200, which becomes "c8" and
                                // then 200 again.
                                data1 = recentValue[1] & 0xFF;
                                data1 = Integer.parseInt(
                                        Integer.toHexString(data1), 16);
                                String red = Integer
                                        .toHexString(recentValue[4] & 0xFF);
                                red = red.length() == 1 ? "0" + red : red;
                                String green = Integer
                                        .toHexString(recentValue[5] & 0xFF);
                                green = green.length() == 1 ? "0" + green
                                        : green;
                                String blue = Integer
                                        .toHexString(recentValue[6] & 0xFF);
                                blue = blue.length() == 1 ? "0" + blue : blue;
                                String rgbValue = red + green + blue;
                            }
                            // Only 0 and 1 change the checkbox and flag. Any other byte leaves
                            // both as they were.
                            if (switchState == 0) {
                                btnSwitch.setChecked(false);
                                flag = false;
                            } else if (switchState == 1) {
                                btnSwitch.setChecked(true);
                                flag = true;
                            }
                            // Without a recent value, data1 stays 0, so the bar moves to 0.
                            seekBarBrightness.setProgress(data1);
                            // Mode byte 0x02 locks the picker and the bar at half alpha. Any other
                            // value, including the -1 default when no recent value came, unlocks
                            // them.
                            if (data2 == 0x02) {
                                isLampRainBowMode = true;
                                lampRainBowModeEnable(false, 0.5f);
                            } else {
                                isLampRainBowMode = false;
                                lampRainBowModeEnable(true, 1.0f);
                            }
                        } else if (irDeviceInfo.getDevtype() == IrDevTpyeEnum.TEMPERATURE
                                .getVal()) {
                            // Sensor entries in the list are shown from their stored recent value,
                            // not from a payload.
                            String temp = getTHData(irDeviceInfo, null,
                                    IrDevTpyeEnum.TEMPERATURE.getVal());
                            tvTemp.setText(temp + " ℃");
                        } else if (irDeviceInfo.getDevtype() == IrDevTpyeEnum.HUMIDITY
                                .getVal()) {
                            String temp = getTHData(irDeviceInfo, null,
                                    IrDevTpyeEnum.HUMIDITY.getVal());
                            tvHumidity.setText(temp + " %");
                        }
                        // This test runs for every entry after the type branches. Only types in
                        // isIRRemoteDevice's set are counted and listed.
                        if (isIRRemoteDevice(irDeviceInfo)) {
                            mIRList.add(irDeviceInfo);
                        }
                    }
                    mTextView.setText(mIRList.size() + "");
                } else if (Constants.IR_HUMIDITY_TASKINFO.equals(ir_data_type)) {
                    // Single readings pushed separately carry a payload whose bytes 0 and 1 are
                    // the integer and decimal parts. The temperature payload is under the extra
                    // "temp".
                    byte[] humidity = intent.getByteArrayExtra("humidity");
                    if (humidity != null) {
                        String temp = getTHData(null, humidity,
                                IrDevTpyeEnum.HUMIDITY.getVal());
                        tvHumidity.setText(temp + " %");
                    }
                } else if (Constants.IR_TEMP_TASKINFO.equals(ir_data_type)) {
                    byte[] humidity = intent.getByteArrayExtra("temp");
                    if (humidity != null) {
                        String temp = getTHData(null, humidity,
                                IrDevTpyeEnum.TEMPERATURE.getVal());
                        tvTemp.setText(temp + " ℃");
                    }
                }
            } else if (action.equals("com.zontck.smartdevicecontrol.connectwifi")) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && !isInitialStickyBroadcast()) {
                // The state the system hands on at registration is no change, so only a later one
                // stops the watchdog.
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * The no-argument Handler binds to the thread that creates the activity. Each tick message
     * increments i, and past the limit it stops the runnable, shows a toast and opens the Wi-Fi
     * settings.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            i++;
            if (i > Constants.MAX_WIFI_CONNECT_TIME) {
                handler.removeCallbacks(runnable);
                BaseApplication.showShortToast(R.string.connect_wifi_failed_txt);
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        }
    };
    /**
     * Reposts itself every second until removed. It is removed by the watchdog limit, a
     * connectivity broadcast or onDestroy.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Each message hands getTHValue to the long pool, because it can sleep for up to 1.5 seconds
     * and must not block the UI thread.
     */
    private Handler getTHHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PriorityExecutor.createLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    getTHValue();
                }
            });
        }
    };
    /**
     * Sends one message, then reschedules itself 60 seconds later until onDestroy removes it.
     */
    Runnable getTHRunnable = new Runnable() {
        @Override
        public void run() {
            getTHHandler.sendEmptyMessage(0);
            getTHHandler.postDelayed(this, 60000);
        }
    };
    private long mLastMoveTime;

    /**
     * Reconciles the server's remote records with the hub's list, keyed by Util.getUid of the IR
     * id. For example, if the hub has uids A and B and the server has B and C, C is deleted and A
     * is added. Deletion checks every record in BaseApplication.mRCList whatever its serial, while
     * addition compares only against records whose serial equals Global.irsn. Errors are
     * swallowed.
     */
    private class UpdateRCDataTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                if (Global.group.size() < 1) {
                    BaseApplication.getApplication().reConnect(TAG);
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                Map<String, IrDeviceInfo> irListMap = new HashMap<String, IrDeviceInfo>();
                Map<String, Device> remoteMap = new HashMap<String, Device>();
                String uid;
                for (IrDeviceInfo device : mIRList) {
                    uid = Util.getUid(device.getIrid());
                    irListMap.put(uid, device);
                }
                for (Device device : BaseApplication.mRCList) {
                    uid = Util.getUid(device.getIrid());
                    if (Global.irsn.equals(device.getDeviceSnid())) {
                        remoteMap.put(uid, device);
                    }
                }
                for (Device device : BaseApplication.mRCList) {
                    uid = Util.getUid(device.getIrid());
                    if (irListMap.containsKey(uid)) {
                        continue;
                    }
                    HttpClient.delRemoteControl(Global.irsn, uid,
                            delRemoteControl);
                }
                for (IrDeviceInfo device : mIRList) {
                    uid = Util.getUid(device.getIrid());
                    if (remoteMap.containsKey(uid)) {
                        continue;
                    }
                    HttpClient.addRemoteControl(Global.irsn,
                            device.getDeviceName(), device.getDevtype() + "",
                            uid, device.getDevkindsid() + "", addRemoteControl);
                }
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * The pull-to-refresh worker. It re-queries only while no lamp entry is known, then requests
     * sensor values, and on the UI thread it ends the refresh indicator and stamps the time.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            if (irDeviceInfo == null) {
                BaseApplication.getSerial().quiryIrAllDevice();
            }
            getTHValue();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            pullToRefreshScrollView.onPullDownRefreshComplete();
            setLastUpdateTime();
            super.onPostExecute(result);
        }
    }

    //获取温湿度值
    private void getTHValue() {
        // Blocking, and called only from the long pool or GetDataTask, never on the UI thread.
        // With no connection group it reconnects and waits one second. It then requests humidity
        // and, 500 ms later, temperature, but only once the lamp's IR id is known.
        try {
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect(TAG);
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //irDeviceInfo 可能为null
        if (irDeviceInfo != null) {
            BaseApplication.getSerial().requestHumidityInformation(irDeviceInfo.getIrid());
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            BaseApplication.getSerial().requestTemperatureInformation(irDeviceInfo.getIrid());
            LogUtil.d(TAG, "get th handler execute...");
        }
    }

    private boolean isIRRemoteDevice(IrDeviceInfo deviceInfo) {
        // True for eleven remote-controlled types. Entries that fail the test are left out of
        // mIRList and its count.
        return deviceInfo.getDevtype() == IrDevTpyeEnum.AIR_CONDITIONER.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.TV.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.TV_BOX.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.FAN.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.SOUND_SYSTEM.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.PROJECTOR.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.SETTOP_BOX.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.AIR_PURIFIER.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.DVD.getVal()
                || deviceInfo.getDevtype() == IrDevTpyeEnum.CAMERA.getVal();
    }

    // http
    private final MyAsyncHttpResponseHandler delRemoteControl = new MyAsyncHttpResponseHandler() {
        // Only an exact body of "1" counts as a successful delete. The hub device list is then
        // refreshed for the logged-in user through GetIRDeviceHandler.
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                final String jsonStr = new String(responseBody);
                if (jsonStr.equals("1")) {
                    HttpClient.getRedSnByLoginName(
                            BaseApplication.loginInfo.getUserName(),
                            new GetIRDeviceHandler());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            dismissWaitDialog();
        }
    };

    private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {
        // The JSON "code" field must be "1". The list is then refreshed and the new record, named
        // by the returned deviceSubId, is moved into the current room.
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                final String jsonStr = new String(responseBody);
                String code = Util.getValueByAttr(jsonStr, "code");
                if (code.equals("1")) {
                    HttpClient.getRedSnByLoginName(
                            BaseApplication.loginInfo.getUserName(),
                            new GetIRDeviceHandler());
                    String ordstr = Util.getValueByAttr(jsonStr, "deviceSubId");
                    moveArea(ordstr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            dismissWaitDialog();
        }
    };

    /**
     * Does nothing when the room's isDefault is "1". Otherwise it sends a one-item list pairing
     * the sub id with sn, serialized by Gson, with no response handler.
     */
    public void moveArea(String ordstr) {
        if (!areaBean.getIsDefault().equals("1")) {
            List<ChangeSpaceModel> csms = new ArrayList<ChangeSpaceModel>();
            csms.add(new ChangeSpaceModel(ordstr, sn));
            if (csms.size() > 0) {
                HttpClient.updateSpaceDevice(areaId, new Gson().toJson(csms), null);
            }
        }
    }
}
