/*
 * Runs an infrared remote screen for an air conditioner through the Kookong SDK. It loads a code
 * set into a KKACZipManagerV2 that holds the AC state: when adding a remote it tests candidate
 * sets, otherwise it reads a cached set from the local database or downloads one by id. Each
 * control key changes that state, redraws the panel and sends a "#params#key#" hex code over the
 * app's serial link. When adding a remote, OK in the confirmation dialog reports the device and
 * polls until an ADD_IR_REMOTE_CONTROL local broadcast arrives or about five seconds pass; the
 * device is then saved locally, sent to the server and moved to the chosen area. initData relies
 * on the views and settingBtn that initView sets up.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.google.gson.Gson;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.fragment.AddRemoteControlTaskFragment;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.ChangeSpaceModel;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceType;
import com.allevel.smartdevicecontrol.task.GetIRDeviceHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.InfraredUtil.StringUtil;
import com.allevel.smartdevicecontrol.util.InfraredUtil.TipsUtil;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.VibrateHelp;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick serves three kinds of view: the
 * ButterKnife-bound keys, the action-bar setting button and the confirmation dialog's OK and
 * Cancel buttons, which are wired by hand in initView.
 */
public class AirConditionActivity extends RCBaseActivity implements View.OnClickListener {
    protected static final String TAG = AirConditionActivity.class.getSimpleName();

    @BindView(R.id.btn_switch) ImageView btnSwitch; // 空调开关
    @BindView(R.id.btn_mode) ImageView btnMode; // 设置回风模式
    @BindView(R.id.btn_wind) ImageView btnWind; //设置送风模式
    @BindView(R.id.btn_increase) ImageView btnIncrease;
    @BindView(R.id.btn_reduce) ImageView btnReduce;
    @BindView(R.id.btn_air_volume) ImageView btnAirVolume; //设置风速
    @BindView(R.id.btn_wind_direction) ImageView btnWindDirection; // 设置风向
    @BindView(R.id.btn_refrigeration) ImageView btnRefrigeration; //制冷
    @BindView(R.id.btn_heating) ImageButton btnHeating; //制热
    @BindView(R.id.text_temperature) TextView textTemperature; //显示温度

    @BindView(R.id.btn_pre) Button btnPre; //上一页按钮
    @BindView(R.id.btn_next) Button btnNext; //下一页按钮
    @BindView(R.id.layout_pre) LinearLayout layoutPreKey; //上一页layout
    @BindView(R.id.layout_next) LinearLayout layoutNextKey; //下一页layout
    @BindView(R.id.txt_pre) TextView textPre; //上一页文字
    @BindView(R.id.txt_next) TextView textNext;//下一页文字
    @BindView(R.id.txt_center) TextView textCenter;//当前页
    @BindView(R.id.remote_control_tip) RelativeLayout relativeLayoutTip; //提示
    @BindView(R.id.change_key_layout) RelativeLayout relativeLayoutChange; //点击按钮切换品牌
    @BindView(R.id.imageview_wind_status) ImageView imageviewWindStatus; // 风向上下状态
    @BindView(R.id.imageview_wind_strength) ImageView imageviewWindStrength; // 风速
    @BindView(R.id.imageview_wind_direction) ImageView imageviewWindDirection; // 风向
    @BindView(R.id.imageview_mode) ImageView imageviewMode;
    @BindView(R.id.text_task) TextView textTask;

    @BindView(R.id.toggleButton_no_distubr) ToggleButton toggleButtonNoDistub;

    private ImageButton settingBtn; // 设置按钮
    /**
     * 空调IR指令
     */
    private String switchIRCode;
    /**
     * Database cache key of the form "<device uid>|<remoteId>|5", built only when the screen opens
     * for an existing remote; it is used to read the cached code set and to store a downloaded
     * one.
     */
    private String key;
    private KKACZipManagerV2 mKKACManager;
    /**
     * Candidate code sets returned by the SDK; this stays null when the code set came from the
     * database cache.
     */
    List<IrData> irDatas;
    private IrData mIrData;
    /**
     * Zero-based index into irDatas of the candidate now in use; the previous and next layouts
     * keep it between 0 and mIrDataAmount - 1.
     */
    private int mIrDataIndex = 0;
    /**
     * Set from irDatas.size() in initKCManager; it stays 0 for a code set read from the database,
     * and then the next layout does nothing.
     */
    private int mIrDataAmount;
    private DBHelper mDBHelper;
    private IrDeviceInfo mIrDeviceInfo;
    private AreaBean areaBean;
    private DeviceType deviceBrand;
    private boolean isAddRemoteControl;
    private boolean isAddIRTask;
    private String remoteId;

    private CommonDialog mDialog;
    private Button mDialogBtnOk, mDialogBtnCancel;
    /**
     * Counts panel refreshes while adding a remote; excuteDismissCount turns every third key press
     * into the confirmation dialog.
     */
    private volatile int pressCount = 0;

    /**
     * Last smart-mode state received by broadcast; 0 unchecks the no-disturb toggle and any other
     * value checks it.
     */
    private int mState;
    /**
     * Vertical wind position indicator, cycling 0, 1, 2; it is reset to 0 whenever a code set is
     * loaded.
     */
    private int mWindStatus = 0;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    /**
     * Name, type and rid of the device reported on OK, kept until the broadcast receiver stores it
     * and sends it to the server.
     */
    private IrDeviceInfo mReportDevice;
    /**
     * Device uid decoded from the broadcast's "irid" bytes and passed to the server's add call.
     */
    private String id;

    // 添加远程控制 回调函数
    private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {

        // Parses the server reply; on code "1" it asks for the user's IR devices again and moves
        // the new sub-device into the chosen area. Any parse error is only printed.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String info = new String(responseBody);
                String code = Util.getValueByAttr(info, "code");
                // A reply without a "code" attribute depends on Util.getValueByAttr's return; an
                // exception lands in the catch below.
                if (code.equals("1")) {
                    HttpClient.getRedSnByLoginName(BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
                    String deviceSubId = Util.getValueByAttr(info, "deviceSubId");

                    moveArea(deviceSubId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the wait dialog is dismissed on failure. On success it is not dismissed here,
        // because the broadcast receiver has already closed it.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissWaitDialog();
        }
    };
    /**
     * Set when OK reports a new device. It lets the receiver act only on the ADD_IR_REMOTE_CONTROL
     * broadcast that follows this report, and it is cleared on success or timeout.
     */
    private boolean isReportNewDevice = false;
    /**
     * Number of one-second polling ticks since the report; the handler resets it when it gives up.
     */
    private int waitTimes = 0;
    /**
     * Gets one message per runnable tick. The sixth tick (waitTimes reaches 6, about 5 s after the
     * immediate first tick) stops the polling, closes the wait dialog and shows the add-failed
     * toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitTimes++;

            if (waitTimes > 5) {
                waitTimes = 0;
                isReportNewDevice = false;
                // The message is handled after run() has already queued the next tick, so removing
                // the callbacks here cancels that queued run.
                handler.removeCallbacks(runnable);
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.warning_add_failed);
            }
        }
    };

    /**
     * Sends a tick at once, then reposts itself every 1000 ms until onStop, the timeout or a
     * successful broadcast removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    @Override protected int getLayoutResId() {
        return R.layout.air_condition_detail;
    }

    @Override protected boolean hasBackButton() {
        return true;
    }

    @Override protected int getActionBarTitle() {
        return R.string.title_air_condition;
    }

    /**
     * Binds the views, registers the irinfo receiver once, shows the action-bar setting button and
     * hooks the confirmation dialog's buttons to onClick.
     */
    @Override protected void initView() {
        ButterKnife.bind(this);

        // The null check keeps the receiver from being registered twice; onDestroy unregisters it.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }
        // The setting button sits in the custom action-bar view, not the layout, so it is found by
        // hand and routed to onClick by id.
        settingBtn = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_setting);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(this);

        // If Util returns no dialog, OK and Cancel never get listeners; excuteDismissCount still
        // calls mDialog.show().
        mDialog = Util.getCommonDialog(this, Constants.DIALOG_REMOTECONTROL_TIP);
        if (mDialog != null) {
            mDialogBtnOk = (Button) mDialog.findViewById(R.id.btn_ok);
            mDialogBtnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
            mDialogBtnOk.setOnClickListener(this);
            mDialogBtnCancel.setOnClickListener(this);
        }
    }

    /**
     * Reads the launch extras, picks the mode (adding a remote or using an existing one), sets up
     * the paging controls and starts loading the code set, either from the SDK or from the
     * database cache.
     */
    @Override protected void initData() {

        mDBHelper = BaseApplication.getApplication().getDBHelper();
        Bundle bundle = getIntent().getExtras();
        // With no extras every field stays null and nothing is loaded; onClick then only shows the
        // load-failed toast.
        if (bundle == null) {
            return;
        }
        areaBean = bundle.getParcelable(Constants.AREA_DATA);
        deviceBrand = (DeviceType) bundle.getSerializable("BUNDLE_MODEL");
        // The "IrDeviceInfo" extra may hold an IrDeviceInfo or a Device; a Device is copied into a
        // new IrDeviceInfo, and its remote id becomes devkindsid.
        if (bundle.getSerializable("IrDeviceInfo") instanceof IrDeviceInfo) {
            mIrDeviceInfo = (IrDeviceInfo) bundle.getSerializable("IrDeviceInfo");
        } else {
            Device device = (Device) bundle.getSerializable("IrDeviceInfo");
            if (device != null) {
                mIrDeviceInfo = new IrDeviceInfo();
                mIrDeviceInfo.setIrid(device.getIrid());
                mIrDeviceInfo.setDevkindsid(device.getRemoteId());
                mIrDeviceInfo.setDeviceName(device.getDeviceName());
                mIrDeviceInfo.setDevtype(device.getIrType());
            }
        }
        //获取品牌的参数
        isAddRemoteControl = bundle.getBoolean(Constants.IR_ADD_REMOTECONTROL);
        remoteId = bundle.getString(Constants.IR_REMOTEID);
        isAddIRTask = bundle.getBoolean(Constants.IR_ADD_TASK);
        // Screens opened to build a task hide the setting button; onBackPressed returns the chosen
        // code instead.
        if (isAddIRTask) {
            settingBtn.setVisibility(View.GONE);
        }

        //判断是否跳过选择品牌的界面
        if (!isAddRemoteControl) {
            // An existing remote has a single code set, so paging, the tip and the switch layout
            // are hidden, and the remote id comes from the device info.
            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            relativeLayoutTip.setVisibility(View.GONE);
            relativeLayoutChange.setVisibility(View.GONE);
            if (mIrDeviceInfo == null) {
                return;
            }
            remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
        } else {
            // In add mode the remote id comes from the extras, or from devkindsid when that extra
            // is missing.
            settingBtn.setVisibility(View.GONE);
            //如果没有拿到remoteId，再次判断一次
            if (remoteId == null) {
                if (mIrDeviceInfo != null) {
                    remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
                    if (remoteId == null || remoteId.equals("")) {
                        return;
                    }
                }
            }

            // On the first candidate the previous layout is hidden and the next label reads 2, the
            // one-based number of the next candidate.
            if (mIrDataIndex == 0) {
                layoutPreKey.setVisibility(View.GONE);
                String str = String.format(getString(R.string.first_key_txt), "2");
                textNext.setText(str);
            }
            // Steps back one candidate; the labels show the previous and next candidates as
            // one-based numbers. Example: going from index 2 to 1 gives labels 1 and 3, and
            // reaching index 0 hides the previous layout.
            layoutPreKey.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    layoutPreKey.setVisibility(View.VISIBLE);
                    layoutNextKey.setVisibility(View.VISIBLE);
                    mIrDataIndex--;
                    if (mIrDataIndex == 0) {
                        layoutPreKey.setVisibility(View.GONE);
                    }
                    int preIndex = mIrDataIndex;
                    int nextIndex = mIrDataIndex + 1 + 1;
                    textPre.setText(String.format(getString(R.string.first_key_txt), "" + preIndex));
                    textNext.setText(String.format(getString(R.string.first_key_txt), "" + nextIndex));
                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);
                    switchPrevIrdata();
                }
            });
            // Steps forward one candidate and does nothing until candidates are loaded. Example
            // with 5 candidates: from index 3 the index becomes 4, nextIndex is 6, and 6 >= 5 + 1
            // hides the next layout, so index 4 is the last candidate loaded.
            layoutNextKey.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mIrDataAmount == 0) {
                        return;
                    }
                    layoutPreKey.setVisibility(View.VISIBLE);
                    mIrDataIndex++;
                    int preIndex = mIrDataIndex;
                    int nextIndex = mIrDataIndex + 1 + 1;
                    if (nextIndex >= mIrDataAmount + 1) {
                        mIrDataIndex = mIrDataAmount - 1;
                        layoutNextKey.setVisibility(View.GONE);
                    }

                    textPre.setText(String.format(getString(R.string.first_key_txt), "" + preIndex));
                    textNext.setText(String.format(getString(R.string.first_key_txt), "" + nextIndex));
                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);
                    switchNextIrdata();
                }
            });
        }

        // A remoteId without a comma hides the layout for switching code sets.
        if (remoteId.indexOf(",") == -1) {
            relativeLayoutChange.setVisibility(View.GONE);
        }
        // Add mode tests candidate code sets for the remote id and loads the first; these are not
        // written to the database cache.
        if (isAddRemoteControl) {
            KookongSDK.testIRDataById(remoteId, 5, true, new IRequestResult<IrDataList>() {
                @Override public void onSuccess(String id, IrDataList irData) {
                    irDatas = irData.getIrDataList();
                    // An empty list only toasts, leaving mKKACManager null, so every control key
                    // shows the load-failed toast.
                    if (irDatas.size() <= 0) {
                        TipsUtil.toast(getApplicationContext(), "遥控码不存在");
                    } else {
                        initKCManager(irDatas.get(0));
                        TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                    }
                }

                @Override public void onFail(Integer errCode, String msg) {
                    // Error codes -3 and -2 get their own messages about the download and device
                    // quotas; any other code shows the SDK's message.
                    if (errCode == -3) {
                        msg = "下载的遥控器超过了套数限制";
                    } else if (errCode == -2) {
                        msg = "设备总数超过了授权的额度";
                    }
                    TipsUtil.toast(getApplicationContext(), msg);
                }
            });
        } else {
            // The device uid, remote id and the same 5 passed to the SDK make the cache key, so
            // one remote on different devices is cached separately.
            key = "" + Util.uidByteToInt(mIrDeviceInfo.getIrid()) + "|" + remoteId + "|5";
            // Cache hit: the code set is loaded with no network call; on a miss the downloaded
            // first set is loaded and saved under the same key.
            IrData irData = readIRDataFromDB(key);
            if (irData == null) {
                KookongSDK.getIRDataById(remoteId, 5, true, new IRequestResult<IrDataList>() {
                    @Override public void onSuccess(String id, IrDataList irData) {
                        irDatas = irData.getIrDataList();
                        if (irDatas.size() <= 0) {
                            TipsUtil.toast(getApplicationContext(), "遥控码不存在");
                            return;
                        } else {
                            TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                            initKCManager(irDatas.get(0));
                            saveIRDataToDB(key, irDatas.get(0));
                        }
                    }

                    @Override public void onFail(Integer errCode, String msg) {
                        if (errCode == -3) {
                            msg = "下载的遥控器超过了套数限制";
                        } else if (errCode == -2) {
                            msg = "设备总数超过了授权的额度";
                        }
                        TipsUtil.toast(getApplicationContext(), msg);
                    }
                });
            } else {
                initKCManager(irData);
            }
        }
    }

    /**
     * Builds a fresh manager for the given code set and loads it. It keeps the AC parameters as
     * hex in switchIRCode for the settings screen, restores the state stored under "AC_STATE" and
     * refreshes the panel. Any SDK exception only shows the load-failed toast.
     */
    private void initKCManager(IrData irData) {
        try {
            mKKACManager = new KKACZipManagerV2();
            // irDatas is null for a cached code set, so mIrDataAmount keeps its previous value of
            // 0.
            if (irDatas != null) {
                mIrDataAmount = irDatas.size();
            }
            this.mIrData = irData;
            // keys is cleared on the code set before initIRData, the same way as in
            // switchPrevIrdata and switchNextIrdata.
            irData.keys = null;
            mKKACManager.initIRData(irData);
            mKKACManager.getRemoteId();//获取遥控器ID
            byte[] aircondition = mKKACManager.getAcParams();//获取空调数据
            switchIRCode = StringUtil.byte2Hexstr(aircondition);
            // An empty default is passed when nothing is stored under "AC_STATE"; the manager's
            // result for that case then decides stateIsEmpty.
            String saveStateStr = DataStoreUtil.i().getString("AC_STATE", "");
            mKKACManager.setACStateV2FromString(saveStateStr);
            mWindStatus = 0;
            updateACDisplay();
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.showShortToast(R.string.get_kukong_key_failed);
        }
    }

    @OnClick(
            {
                    R.id.btn_switch, R.id.btn_mode, R.id.btn_wind, R.id.btn_wind_direction, R.id.btn_air_volume,
                    R.id.btn_increase, R.id.btn_reduce, R.id.btn_refrigeration, R.id.btn_heating, R.id.btn_next,
                    R.id.btn_pre, R.id.toggleButton_no_distubr
            }) @Override public void onClick(View v) {
        // The setting button is checked first so that it works before any code set is loaded. It
        // gets the device info with the current AC parameters and returns without vibrating or
        // sending IR.
        if (v.getId() == R.id.btn_actionbar_setting) { // 右上角设置按钮
            Bundle bundle = new Bundle();
            if (mIrDeviceInfo != null) {
                mIrDeviceInfo.setIrcode(switchIRCode);
            }
            bundle.putSerializable("BUNDLE_MODEL", mIrDeviceInfo);
            Util.openActivity(this, AllRemoteControlSettingActivity.class, bundle);
            return;
        }

        // Every other view vibrates, then needs a loaded manager and code set; without them even
        // OK, Cancel and paging only show the load-failed toast.
        VibrateHelp.vSimple(getApplicationContext(), 100);
        if (mKKACManager == null || mKKACManager.stateIsEmpty() || mIrData == null) {
            BaseApplication.showShortToast(R.string.get_kukong_key_failed);
            return;
        }

        // Power toggles in any state; all other state keys below refuse while power state is 1,
        // which the code treats as off.
        if (v.getId() == R.id.btn_switch) {
            mKKACManager.changePowerState();
            updateACDisplay();
        } else {
            switch (v.getId()) {
                case R.id.btn_mode:
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    mKKACManager.changeACModel();
                    updateACDisplay();
                    break;
                case R.id.btn_ok:
                    mDialog.dismiss();
                    String name = getResources().getString(R.string.ir_device_aircondition);
                    if (deviceBrand != null) {
                        // With no brand passed in, the name is just the generic air-conditioner
                        // name.
                        name = deviceBrand.getBrand() + name;
                    }
                    // Shows the wait dialog that the receiver, the failure callback or the timeout
                    // closes.
                    showWaitDialog(getResources().getString(R.string.doing));
                    // This flag lets the receiver tell this report's ADD_IR_REMOTE_CONTROL
                    // broadcast apart from others; mReportDevice keeps the data for the local
                    // database entry and the server call made there.
                    isReportNewDevice = true;
                    // Starts polling at once; see handler for the five-second limit.
                    handler.postDelayed(runnable, 0);
                    // The serial layer gets the air-conditioner type value, the display name and
                    // the loaded code set's rid.
                    BaseApplication.getSerial().reportNewDevice(IrDevTpyeEnum.AIR_CONDITIONER.getVal(), name, mIrData.rid);
                    mReportDevice = new IrDeviceInfo();
                    mReportDevice.setDeviceName(name);
                    mReportDevice.setDevtype(IrDevTpyeEnum.AIR_CONDITIONER.getVal());
                    mReportDevice.setDevkindsid(mIrData.rid);
                    break;
                case R.id.btn_cancel:
                    mDialog.dismiss();
                    // The cancel hint depends on remoteId holding a comma, the same test that
                    // shows the switch layout.
                    if (remoteId.indexOf(",") != -1) {
                        BaseApplication.showShortToast(R.string.change_key);
                    } else {
                        BaseApplication.showShortToast(R.string.change_brand);
                    }
                    break;
                case R.id.btn_air_volume:
                    if (mKKACManager.getPowerState() == 1) { // 关机下不能使用
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    // Wind speed, temperature, heating and cooling are also refused when the
                    // loaded code set does not support them in the current mode; a refusal returns
                    // before sendIr, so no IR goes out.
                    if (!mKKACManager.isWindSpeedCanControl()) { // 该模式下风速不能调节
                        TipsUtil.toast(getApplicationContext(), "该模式下风速不能调节");
                        return;
                    }
                    mKKACManager.changeWindSpeed();
                    updatePanelDisplay();
                    break;
                case R.id.btn_increase:
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    if (!mKKACManager.isTempCanControl()) { // 在该模式下温度不能调节
                        TipsUtil.toast(getApplicationContext(), "在该模式下温度不能调节");
                        return;
                    }
                    mKKACManager.increaseTmp();
                    updatePanelDisplay();
                    break;
                case R.id.btn_reduce:

                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    if (!mKKACManager.isTempCanControl()) { // 在该模式下温度不能调节
                        TipsUtil.toast(getApplicationContext(), "在该模式下温度不能调节");
                        return;
                    }
                    mKKACManager.decreaseTmp();
                    updatePanelDisplay();
                    break;
                // Target model 1 is heating and 0 is cooling, matching the heat and snow icons in
                // updatePanelDisplay.
                case R.id.btn_heating: // 制热

                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    if (!mKKACManager.isContainsTargetModel(1)) { // 该空调不具备制热模式
                        TipsUtil.toast(getApplicationContext(), "该空调不具备制热模式");
                        return;
                    }
                    mKKACManager.changeACTargetModel(1);
                    updateACDisplay();
                    break;
                case R.id.btn_refrigeration: // 制冷

                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    if (!mKKACManager.isContainsTargetModel(0)) { // 该空调不具备制冷模式
                        TipsUtil.toast(getApplicationContext(), "该空调不具备制冷模式");
                        return;
                    }
                    mKKACManager.changeACTargetModel(0);
                    updateACDisplay();
                    break;
                case R.id.btn_pre:
                    switchPrevIrdata();
                    break;
                case R.id.btn_next:
                    switchNextIrdata();
                    break;
                case R.id.btn_wind: // 改变送风
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    // With swing only, the vertical direction cannot be set; with fixed only, the
                    // swing key is refused. Otherwise the swing key is applied.
                    if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {//没有风向可调节
                        TipsUtil.toast(getApplicationContext(), "没有风向可调节");
                        return;
                    }

                    if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                        TipsUtil.toast(getApplicationContext(), "扫风键不可用");
                        return;
                    }
                    mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                    updatePanelDisplay();

                    break;

                case R.id.btn_wind_direction:
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {//没有风向可调节
                        TipsUtil.toast(getApplicationContext(), "没有风向可调节");
                        return;
                    }
                    // The fix key steps the vertical direction; mWindStatus then advances 0 → 1 →
                    // 2 → 0 after the panel is redrawn.
                    mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);
                    updatePanelDisplay();
                    mWindStatus++;
                    if (mWindStatus > 2) {
                        mWindStatus = 0;
                    }
                    break;
                case R.id.toggleButton_no_distubr: //此按钮只作为空调 免打扰模式设置,与其他品牌无关
                    // The smart-mode codes are only built from a powered-on state, so the manager
                    // is switched on first if needed; its power and mode are put back afterwards.
                    int powerState = mKKACManager.getPowerState();
                    // Power state and mode are saved before the manager is changed, so that both
                    // can be restored after the heat and cool codes are built.
                    int modelType = mKKACManager.getCurModelType();
                    if (mKKACManager.getPowerState() == 1) {//空调为关机状态时
                        mKKACManager.changePowerState();
                    }
                    //获取制热的IR指令
                    mKKACManager.changeACTargetModel(1);

                    // Each code is captured right after the target mode is set, as "#<AC params
                    // hex>#<key IR hex>#".
                    byte[] heatIrAcData = mKKACManager.getAcParams();
                    byte[] heatIrKeyData = mKKACManager.getACKeyIr();
                    String irHeatCode = "#" + StringUtil.byte2Hexstr(heatIrAcData) + "#" + StringUtil.byte2Hexstr(heatIrKeyData) + "#";
                    //获取制冷的IR指令
                    mKKACManager.changeACTargetModel(0);

                    byte[] coolIrAcData = mKKACManager.getAcParams();
                    byte[] coolIrKeyData = mKKACManager.getACKeyIr();

                    String irCoolCode = "#" + StringUtil.byte2Hexstr(coolIrAcData) + "#" + StringUtil.byte2Hexstr(coolIrKeyData) + "#";
                    // Restores the original mode, and switches back off if the AC was off at the
                    // start, so the shown state matches the state before the toggle.
                    mKKACManager.changeACTargetModel(modelType);
                    if (powerState == 1) {
                        mKKACManager.changePowerState();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.IR_HEAT_CODE, irHeatCode);
                    bundle.putString(Constants.IR_COOL_CODE, irCoolCode);
                    bundle.putSerializable("BUNDLE_MODEL", mIrDeviceInfo);
                    // Checking the toggle turns smart mode on and opens its settings screen with
                    // both codes and the device info; unchecking only turns it off.
                    if (toggleButtonNoDistub.isChecked()) {
                        BaseApplication.getSerial().updateSmartState(1);
                        Util.openActivity(this, AirConditionSmartModeSetting.class, bundle);
                    } else {
                        BaseApplication.getSerial().updateSmartState(0);
                    }
                    break;
            }
        }

        // OK, Cancel, pre, next and the no-disturb toggle change no AC state, so no IR is sent for
        // them; the keys that returned early above never reach this point.
        if (v.getId() != R.id.btn_ok && v.getId() != R.id.btn_cancel && v.getId() != R.id.btn_pre
                && v.getId() != R.id.btn_next && v.getId() != R.id.toggleButton_no_distubr) {
            sendIr();
        }
    }

    /**
     * Kept as a separate entry point for whole-state changes; it does the same refresh as
     * updatePanelDisplay.
     */
    private void updateACDisplay() {
        updatePanelDisplay();
    }

    /**
     * Redraws the panel from the manager's state. In add mode each call also counts toward the
     * confirmation dialog, including the call made when a code set loads.
     */
    private void updatePanelDisplay() {
        if (isAddRemoteControl) {
            excuteDismissCount();
        }
        // When off, every indicator is hidden and the method returns early, leaving the key enable
        // states as they were.
        if (mKKACManager.getPowerState() == 1) {
            textTemperature.setVisibility(View.INVISIBLE);
            imageviewMode.setVisibility(View.INVISIBLE);
            textTask.setVisibility(View.INVISIBLE);
            imageviewWindStrength.setVisibility(View.INVISIBLE);
            imageviewWindDirection.setVisibility(View.INVISIBLE);
            imageviewWindStatus.setVisibility(View.INVISIBLE);
            return;
        }
        imageviewMode.setVisibility(View.VISIBLE);
        // Models 0 to 4 show the snow, heat, automatic, rotating and water icons; any other value
        // leaves the previous icon.
        switch (mKKACManager.getCurModelType()) {
            case 0:
                imageviewMode.setImageResource(R.drawable.snow);
                break;
            case 1:
                imageviewMode.setImageResource(R.drawable.heat);
                break;
            case 2:
                imageviewMode.setImageResource(R.drawable.automatic);
                break;
            case 3:
                imageviewMode.setImageResource(R.drawable.rotating);
                break;
            case 4:
                imageviewMode.setImageResource(R.drawable.water);
                break;
        }
        // Speed, temperature, vertical direction and key enable states are redrawn in that order,
        // all read from the same manager.
        updateWindSpeedDisplay();
        updateTmpDisplay();
        updateUDWindDirectDisplay();
        updateKeyboardDisplay();
    }

    /**
     * Buttons for modes or swing the AC lacks are greyed out; those the AC has are enabled again
     * without the grey, as another candidate's code set may have them.
     */
    private void updateKeyboardDisplay() {//初始化时灰色
        if (!mKKACManager.isContainsTargetModel(1)) {
            btnHeating.setEnabled(false);
            btnHeating.setBackgroundResource(R.drawable.heating_disabled);
        } else {
            btnHeating.setEnabled(true);
            btnHeating.setBackgroundResource(0);
        }
        if (!mKKACManager.isContainsTargetModel(0)) {
            btnRefrigeration.setEnabled(false);
            btnRefrigeration.setBackgroundResource(R.drawable.refrigeration_disabled);
        } else {
            btnRefrigeration.setEnabled(true);
            btnRefrigeration.setBackgroundResource(0);
        }
        if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
            btnWindDirection.setEnabled(false);
            btnWindDirection.setBackgroundResource(R.drawable.sweep_wind_direction_disabled);
        } else {
            btnWindDirection.setEnabled(true);
            btnWindDirection.setBackgroundResource(0);
        }
    }

    /**
     * Speeds 0 to 3 show the auto, low, mid and max icons; the icon is hidden in modes where speed
     * cannot be controlled.
     */
    private void updateWindSpeedDisplay() {
        if (mKKACManager.isWindSpeedCanControl()) {
            imageviewWindStrength.setVisibility(View.VISIBLE);
            switch (mKKACManager.getCurWindSpeed()) {
                case 0:
                    imageviewWindStrength.setImageResource(R.drawable.wind_auto);
                    break;
                case 1:
                    imageviewWindStrength.setImageResource(R.drawable.wind_low);
                    break;
                case 2:
                    imageviewWindStrength.setImageResource(R.drawable.wind_mid);
                    break;
                case 3:
                    imageviewWindStrength.setImageResource(R.drawable.wind_max);
                    break;
            }

        } else {
            imageviewWindStrength.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows "NA" when the current mode gives no control over temperature; setAction then returns
     * that text as the task temperature.
     */
    private void updateTmpDisplay() {
        textTemperature.setVisibility(View.VISIBLE);
        if (mKKACManager.isTempCanControl()) {
            textTemperature.setText(mKKACManager.getCurTemp() + "");
        } else {
            textTemperature.setText("NA");
        }
    }

    /**
     * FULL shows the enabled icon when the vertical direction is 0, else the disabled icon plus a
     * status image chosen by mWindStatus. ONLY_FIX always shows the status image, and ONLY_SWING
     * shows only the enabled icon.
     */
    private void updateUDWindDirectDisplay() {
        imageviewWindDirection.setVisibility(View.VISIBLE);
        imageviewWindStatus.setVisibility(View.INVISIBLE);

        ACStateV2.UDWindDirectType type = mKKACManager.getCurUDDirectType();
        switch (type) {
            case UDDIRECT_FULL:
                if (mKKACManager.getCurUDDirect() == 0) {
                    imageviewWindDirection.setBackgroundResource(R.drawable.wind_direction_enable);
                    imageviewWindStatus.setVisibility(View.INVISIBLE);
                } else {
                    imageviewWindDirection.setBackgroundResource(R.drawable.wind_direction_disable);
                    imageviewWindStatus.setVisibility(View.VISIBLE);
                    if (mWindStatus == 0) {
                        imageviewWindStatus.setImageResource(R.drawable.wind_1);
                    } else if (mWindStatus == 1) {
                        imageviewWindStatus.setImageResource(R.drawable.wind_2);
                    } else {
                        imageviewWindStatus.setImageResource(R.drawable.wind_3);
                    }
                }
                break;
            case UDDIRECT_ONLY_FIX:
                imageviewWindDirection.setBackgroundResource(R.drawable.wind_direction_disable);
                imageviewWindStatus.setVisibility(View.VISIBLE);
                if (mWindStatus == 0) {
                    imageviewWindStatus.setImageResource(R.drawable.wind_1);
                } else if (mWindStatus == 1) {
                    imageviewWindStatus.setImageResource(R.drawable.wind_2);
                } else {
                    imageviewWindStatus.setImageResource(R.drawable.wind_3);
                }
                break;
            case UDDIRECT_ONLY_SWING:
                imageviewWindDirection.setBackgroundResource(R.drawable.wind_direction_enable);
                imageviewWindStatus.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Sends the current state as "#<AC params hex>#<key IR hex>#" together with a three-byte id to
     * the serial layer.
     */
    private void sendIr() {
        mKKACManager.getRemoteId(); // 获取遥控器id
        byte[] irAcData = mKKACManager.getAcParams();
        byte[] irKeyData = mKKACManager.getACKeyIr();
        String irCode = "#" + StringUtil.byte2Hexstr(irAcData) + "#" + StringUtil.byte2Hexstr(irKeyData) + "#";
        byte[] irId = new byte[3];
        irId[0] = 0;
        irId[1] = 0;
        irId[2] = 0;
        BaseApplication.getSerial().requireRemoteControlInfraredCode(irId, irCode);
    }

    // 添加遥控器时，每按三次键弹出一次确认对话框
    private void excuteDismissCount() {
        // The count restarts at 0 on each code-set load and the load's own refresh makes it 1.
        // Three key presses then bring it to 4, which shows the dialog and sets it back to 1, so
        // each next three presses show it again.
        pressCount++;
        if (pressCount == 4) {
            pressCount = 1;
            mDialog.show();
        }
    }

    /**
     * Loads irDatas at the current index into a new manager, which the paging listeners have
     * already moved. pressCount is reset so that each candidate gets three test presses before the
     * dialog; the load itself is the same as in switchNextIrdata.
     */
    private void switchPrevIrdata() {
        pressCount = 0;
        mKKACManager = new KKACZipManagerV2();
        mIrData = irDatas.get(mIrDataIndex);
        mIrData.keys = null;
        mKKACManager.initIRData(mIrData);
        mKKACManager.getRemoteId();//获取遥控器ID
        mKKACManager.getAcParams();//获取空调数据
        String saveStateStr = DataStoreUtil.i().getString("AC_STATE", "");
        mKKACManager.setACStateV2FromString(saveStateStr);
        mWindStatus = 0;
        updateACDisplay();
        TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
    }

    /**
     * Same load as switchPrevIrdata; the two differ only in which listener changes mIrDataIndex
     * first.
     */
    private void switchNextIrdata() {
        pressCount = 0;
        mKKACManager = new KKACZipManagerV2();
        mIrData = irDatas.get(mIrDataIndex);
        mIrData.keys = null;
        mKKACManager.initIRData(mIrData);
        mKKACManager.getRemoteId();//获取遥控器ID
        mKKACManager.getAcParams();//获取空调数据
        String saveStateStr = DataStoreUtil.i().getString("AC_STATE", "");
        mKKACManager.setACStateV2FromString(saveStateStr);
        mWindStatus = 0;
        updateACDisplay();
        TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
    }

    @Override protected void onBackButtonClick() {
        onBackPressed();
    }

    /**
     * When building a task, the current code, mode and temperature are returned as the result
     * before the activity closes.
     */
    @Override public void onBackPressed() {
        if (isAddIRTask) {
            Intent intent = setAction();
            setResult(AddRemoteControlTaskFragment.ADD_IR_TASK_RESPONSE, intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Builds the task result. Mode is -1 and the code is empty when no manager is loaded, and mode
     * is 100 when the AC is off. The temperature is the displayed text, which may be "NA".
     */
    private Intent setAction() {
        Intent intent = new Intent();
        String tmp = textTemperature.getText().toString();
        int mode = -1;
        String irCode = "";

        if (mKKACManager != null) {
            mode = mKKACManager.getCurModelType();
            byte[] irAcData = mKKACManager.getAcParams();
            byte[] irKeyData = mKKACManager.getACKeyIr();
            LogUtil.d(TAG, "set task irAcData(" + StringUtil.byte2Hexstr(irAcData) + ")    irKeyData " + StringUtil
                    .byte2Hexstr(irKeyData));
            irCode = "#" + StringUtil.byte2Hexstr(irAcData) + "#" + StringUtil.byte2Hexstr(irKeyData) + "#";
            if (mKKACManager.getPowerState() == 1) {
                mode = 100;
            }
        }
        intent.putExtra(Constants.IR_CODE, irCode);
        intent.putExtra(Constants.IR_MODE, mode);
        intent.putExtra(Constants.IR_TEMPERAUTURE, tmp);
        return intent;
    }

    @Override protected void onPause() {
        if (mKKACManager != null) {
            mKKACManager.onPause();
        }
        super.onPause();
    }

    /**
     * Asks the serial layer for the smart-mode state; the reply arrives as an
     * IR_SMARTMODE_TASKINFO broadcast that sets the toggle.
     */
    @Override protected void onResume() {
        if (mKKACManager != null) {
            mKKACManager.onResume();
        }
        super.onResume();
        BaseApplication.getSerial().querySmartMode();
    }

    /**
     * Handles the irinfo local broadcasts: smart-mode replies set the toggle, and add replies
     * finish the device report started by OK.
     */
    private class GetDataBroadCastReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                String type = intent.getStringExtra(Constants.IR_DATA_TYPE);
                if (Constants.IR_SMARTMODE_TASKINFO.equals(type)) {
                    mState = intent.getIntExtra("state", 0);

                    // setChecked does not fire the click listener, so syncing the toggle neither
                    // sends commands nor opens the settings screen.
                    if (mState == 0) {
                        toggleButtonNoDistub.setChecked(false);
                    } else {
                        toggleButtonNoDistub.setChecked(true);
                    }
                } else if (Constants.ADD_IR_REMOTE_CONTROL.equals(type)) {
                    //上报数据
                    dismissWaitDialog();
                    // The wait dialog closes on every add broadcast, but the device is stored only
                    // if this screen started a report; the flag is then cleared so that a repeat
                    // broadcast is ignored.
                    if (isReportNewDevice) {
                        handler.removeCallbacks(runnable);

                        BaseApplication.showShortToast(R.string.warning_add_sucess);
                        // With no brand passed in, 0 is stored as the brand index.
                        mDBHelper.addRemoteControl(mReportDevice.getDeviceName(), "" + (deviceBrand != null ? deviceBrand.brandId : 0),
                                "" + mReportDevice.getDevkindsid());
                        // The broadcast's "irid" bytes give the uid that is sent to the server
                        // together with the report data kept in mReportDevice.
                        byte irIdByte[] = intent.getByteArrayExtra("irid");
                        id = Util.getUid(irIdByte);

                        // The server reply goes to addRemoteControl, which may move the new device
                        // into the chosen area.
                        HttpClient.addRemoteControl(Global.irsn, mReportDevice.getDeviceName(), mReportDevice.getDevtype() + "",
                                id, mReportDevice.getDevkindsid() + "", addRemoteControl);

                        // Opens the remote list without keeping it in history once the add has
                        // been accepted locally.
                        Util.openActivityNoHistory(AirConditionActivity.this, RemoteControlListActivity.class, null);
                        isReportNewDevice = false;
                    }
                }
            }
        }
    }

    /**
     * Registers the receiver with LocalBroadcastManager for the irinfo action only, so only
     * broadcasts within the app reach it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver that initView registered.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
    }

    /**
     * Stops the polling when the screen stops, so a pending report cannot run the timeout toast in
     * the background.
     */
    @Override protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Sends a one-item list of the sub-device id and the global IR serial as JSON to move it into
     * the chosen area; a default area (isDefault "1") is skipped, and the server's reply is
     * ignored.
     */
    public void moveArea(String id) {

        boolean flag = areaBean.getIsDefault().equals("1");
        if (!flag) {
            List<ChangeSpaceModel> list = new ArrayList<ChangeSpaceModel>();
            list.add(new ChangeSpaceModel(id, Global.irsn));
            if (list.size() > 0) {
                HttpClient.updateSpaceDevice(areaBean.getAreaId(), new Gson().toJson(list),
                        new MyAsyncHttpResponseHandler() {
                            @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            }

                            @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                    Throwable error) {

                            }
                        });
            }
        }
    }
}
