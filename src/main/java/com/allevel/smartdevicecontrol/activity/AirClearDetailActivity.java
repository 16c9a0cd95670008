/*
 * Drives an infrared remote screen for an air purifier in one of two modes, chosen by the
 * launching extras: controlling a device that is already added, or trying a brand's candidate
 * remotes before adding one. initData loads the remote data through the Kookong SDK, or from the
 * local database cache in control mode, and passes it to initKKNonACManager, which builds the key
 * list. Each key click goes through setCurrentKeyIR to pick a key index and then through sendIr to
 * send the encoded params and key over the serial link. In add mode the third key press opens a
 * confirm dialog, and confirming reports the device to the gateway. GetDataBroadCastReceiver
 * completes the add when the gateway answers, and rchandler times the wait out.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.google.gson.Gson;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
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
 * Supplies its layout, title and back button through the RCBaseActivity hooks below. It is also
 * its own click listener, so the action bar setting button and the dialog buttons share onClick
 * with the bound key views.
 */
public class AirClearDetailActivity extends RCBaseActivity implements
        View.OnClickListener {
    protected static final String TAG = AirClearDetailActivity.class
            .getSimpleName();
    @BindView(R.id.change_key_layout) RelativeLayout layoutChange;
    @BindView(R.id.txt_center) TextView textCenter;

    @BindView(R.id.btn_sleep) ImageView btnSleep;
    @BindView(R.id.remote_control_tip) RelativeLayout layoutNetbar;

    @BindView(R.id.btn_switch) ImageView btnSwitch;
    @BindView(R.id.layout_pre) LinearLayout layoutPre;
    @BindView(R.id.layout_next) LinearLayout layoutNext;
    @BindView(R.id.txt_pre) TextView textPre;
    @BindView(R.id.txt_next) TextView textNext;

    @BindView(R.id.btn_speed) ImageView btnSpeed;
    @BindView(R.id.btn_lock) ImageView btnLock;
    @BindView(R.id.btn_auto) ImageView btnAuto;
    @BindView(R.id.btn_fulizi) ImageView btnFulizi;
    @BindView(R.id.btn_timing) ImageView btnTiming;

    /**
     * Brand chosen on the previous screen. It may be null, and then the reported device name has
     * no brand prefix.
     */
    private DeviceType deviceBrand;
    /**
     * Target area passed in; moveArea reads it after a successful upload.
     */
    private AreaBean areaBean;
    private String spaceDeviceId;
    private boolean isAddRemoteControl;// 是否添加遥控器
    private GetDataBroadCastReceiver mBroadCastReceiver;
    private DBHelper mDBHelper;
    private CommonDialog mDialog;
    private Button mDialogBtnCancel;
    private Button mDialogBtnOk;
    /**
     * Index into mIrKeys of the key to send next, or -1 when there is none. setCurrentKeyIR sets
     * it, and sendIr resets it to -1 after each send.
     */
    private int keyIndex;// 遥控器button索引
    private KKNonACManager mKKNonAcManager;
    private IrData mIrData;// 存放一个遥控器数据
    private ImageButton settingBtn;// 设置按钮
    private String remoteId;// 遥控器id
    private String id; // 设备id
    private List<IrData> irDatas; //对应品牌的不同遥控器列表
    /**
     * Set only when irDatas exists, so in control mode with cached data it stays 0 and the next
     * button does nothing.
     */
    private int mIrDataAmount;// 遥控器总数
    /**
     * In add mode, the 0-based position in irDatas of the candidate remote in use.
     */
    private int mIrDataIndex = 0;// 遥控器索引

    /**
     * Counts key presses in add mode since the last remote switch; excuteDismissCount opens the
     * dialog when the count reaches 3.
     */
    private volatile int pressCount = 0;
    /**
     * Keys of the current remote. It starts empty, so setCurrentKeyIR finds nothing and sets
     * keyIndex to -1 until data has loaded.
     */
    private List<IrData.IrKey> mIrKeys = new ArrayList<IrData.IrKey>();
    private IrDeviceInfo mIrDeviceInfo;
    /**
     * Device type value passed to every KookongSDK request and used in the cache key.
     */
    private int mDeviceType = 11;

    public static String REMOTE_LIST = "remote_list";
    /**
     * True from sending the report to the gateway until either the gateway's answer reaches the
     * receiver or rchandler times out. The receiver saves and uploads the device only while this
     * is true.
     */
    private boolean isReportNewDevice = false;
    /**
     * Device being reported. It is filled in at confirm time and read by the receiver.
     */
    private IrDeviceInfo mReportDevice;
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Ticks counted by rchandler since the report was sent.
     */
    private int waitTimes = 0;
    /**
     * Timeout counter for the gateway report. runnable sends one message at once and then one
     * every second. The sixth message makes waitTimes 6, which is above 5, so after about five
     * seconds with no answer the handler stops the polling, clears the pending flag, closes the
     * wait dialog and shows an add-failed toast.
     */
    private Handler rchandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitTimes++;
            if (waitTimes > 5) {
                waitTimes = 0;
                isReportNewDevice = false;
                rchandler.removeCallbacks(runnable);
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.warning_add_failed);
            }
        }
    };

    /**
     * Posted by the confirm button and by onStart. It reschedules itself every second until
     * removeCallbacks cancels the pending run.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            rchandler.sendEmptyMessage(0);
            rchandler.postDelayed(this, 1000);
        }
    };

    /**
     * Handles the answer to the server upload started by the receiver. A body whose code attribute
     * is "1" counts as success. Then the IR device list is refreshed for the logged-in user, and
     * the new device, named by deviceSubId, is moved to the chosen area. Exceptions while parsing
     * are only printed.
     */
    private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                String sb = new String(responseBody);

                if (Util.getValueByAttr(sb, "code").equals("1")) {
                    // 成功
                    // 更新界面
                    HttpClient.getRedSnByLoginName(
                            BaseApplication.loginInfo.getUserName(),
                            new GetIRDeviceHandler());

                    //移动信息到地方
                    moveArea(Util.getValueByAttr(sb, "deviceSubId"));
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_air_clear;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_air_clear;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        View customNav = getSupportActionBar()
                .getCustomView();

        // Guarded so the receiver is created and registered once; onDestroy unregisters that same
        // instance.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }
        settingBtn = (ImageButton) customNav
                .findViewById(R.id.btn_actionbar_setting);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(this);

        // 设置dialog内容
        mDialog = Util.getCommonDialog(this, Constants.DIALOG_REMOTECONTROL_TIP);
        if (mDialog != null) {
            mDialogBtnOk = (Button) mDialog.findViewById(R.id.btn_ok);
            mDialogBtnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
            mDialogBtnOk.setOnClickListener(this);
            mDialogBtnCancel.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        mDBHelper = BaseApplication.getApplication().getDBHelper();
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded, and every key press then finds no key.
        if (null == bundle) {
            return;
        }

        remoteId = bundle.getString(Constants.IR_REMOTEID);
        areaBean=bundle.getParcelable(Constants.AREA_DATA);
        deviceBrand = (DeviceType) bundle.getSerializable("BUNDLE_MODEL");
        // 获取设备的信息
        if (bundle.getSerializable("IrDeviceInfo") instanceof IrDeviceInfo) {
            mIrDeviceInfo = (IrDeviceInfo) bundle.getSerializable("IrDeviceInfo");
        } else {
            Device device = (Device) bundle.getSerializable("IrDeviceInfo");
            if (device != null) {
                mIrDeviceInfo = new IrDeviceInfo();
                mIrDeviceInfo.setIrid(device.getIrid());
                mIrDeviceInfo.setDevkindsid(device.getRemoteId());
                mIrDeviceInfo.setDeviceName(device.getDeviceName());
            }
        }


        isAddRemoteControl = bundle
                .getBoolean(Constants.IR_ADD_REMOTECONTROL);

        mIrDataIndex = bundle.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);
        // When no remote id was passed, the device's kinds id is used instead.
        if (remoteId == null) {
            if (mIrDeviceInfo != null) {
                remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
                if (remoteId == null || remoteId.equals("")) {
                    return;
                }
            }
        }

        // remoteId may list several candidate remote ids separated by commas. Their count decides
        // whether the second candidate is the last one.
        String[] rids = remoteId.split(",");

        // Control mode: the device already has one remote, so the switcher and the add-tip bar are
        // hidden and the device's own remote id is used.
        if (!isAddRemoteControl) {
            if (mIrDeviceInfo == null) {
                return;
            }
            remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
            layoutChange.setVisibility(View.GONE);
            layoutNetbar.setVisibility(View.GONE);
        } else {
            // Add mode: settings are hidden for a device that is not added yet.
            settingBtn.setVisibility(View.GONE);
            // 添加遥控器
            if (remoteId == null) {
                return;
            }


            // The labels are the 1-based numbers of the neighbouring candidates. At index 0 the
            // next button reads 2, and there is no previous button.
            if (mIrDataIndex == 0) {//如果当前索引号是0的话隐藏向上滑动按钮
                layoutPre.setVisibility(View.GONE);
                String firstKeyTxt = String.format(getString(R.string.first_key_txt), "2");
                textNext.setText(firstKeyTxt);
            }

            // With two candidates at index 1, only the previous button is shown, labelled 1.
            if (mIrDataIndex == 1 && rids.length == 2) {
                layoutNext.setVisibility(View.GONE);
                String firstKeyTxt = String.format(getString(R.string.first_key_txt), "1");
                textPre.setText(firstKeyTxt);
            }

            layoutPre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutPre.setVisibility(View.VISIBLE);
                    layoutNext.setVisibility(View.VISIBLE);
                    // Stepping back lowers the index by one and sets the labels to newIndex and
                    // newIndex + 2, the 1-based numbers of the neighbours. For example, going from
                    // index 3 to 2 gives labels 2 and 4. Reaching index 0 hides the previous
                    // button.
                    int newIndex = --mIrDataIndex;
                    if (newIndex == 0) {
                        layoutPre.setVisibility(View.GONE);
                    }

                    int nextIndex = newIndex + 2;

                    textPre.setText(String.format(getString(R.string.first_key_txt), "" + newIndex));
                    textNext.setText(String.format(getString(R.string.first_key_txt), "" + nextIndex));

                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);
                    switchPrevIrdata();
                }
            });

            layoutNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No list has been downloaded, so there is nothing to step to.
                    if (mIrDataAmount == 0) {
                        return;
                    }
                    layoutPre.setVisibility(View.VISIBLE);
                    int newIndex = ++mIrDataIndex;

                    int nextIndex = newIndex + 2;

                    // Clamps at the last candidate. With 5 remotes, stepping from index 3 gives
                    // newIndex 4 and nextIndex 6, which is at least 5 + 1. The index stays 4 and
                    // the next button is hidden.
                    if (nextIndex >= mIrDataAmount + 1) {
                        mIrDataIndex = mIrDataAmount - 1;
                        newIndex = mIrDataIndex;
                        nextIndex = newIndex + 2;
                        layoutNext.setVisibility(View.GONE);
                    }

                    textPre.setText(String.format(getString(R.string.first_key_txt), "" + newIndex));
                    textNext.setText(String.format(getString(R.string.first_key_txt), "" + nextIndex));

                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);
                    switchNextIrdata();
                }
            });
        }


        // A single remote id leaves nothing to switch between.
        if (remoteId.indexOf(",") == -1) {
            layoutChange.setVisibility(View.GONE);
        }

        if (isAddRemoteControl) {// 通过rid  rid 不同规则的遥控器->涉及遥控器匹配规则
            // Add mode downloads all candidate remotes for the ids and starts with the one at the
            // passed index. An empty list leaves the screen without keys.
            KookongSDK.testIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {
                @Override
                public void onSuccess(String s, IrDataList irDataList) {
                    irDatas = irDataList.getIrDataList();
                    if (irDatas.size() <= 0) {
                        return;
                    }

                    TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                    initKKNonACManager(irDatas.get(mIrDataIndex));
                }

                @Override
                public void onFail(Integer integer, String s) {
                    String content = s;
                    // Error code -3 is shown as the limit on downloaded remote sets being
                    // exceeded, and -2 as the authorised device count being exceeded. Any other
                    // code shows the SDK's own message.
                    if (integer == -3) {
                        content = "下载的遥控器超过了套数限制";
                    } else if (integer == -2) {
                        content = "设备总数超过了授权的额度";
                    }
                    TipsUtil.toast(AirClearDetailActivity.this, content);
                }
            });
    } else {
            // Control mode caches one remote per device. The cache key joins the device uid,
            // remote id and device type with "|"; for example, uid 12, remote 345 and type 11 give
            // "12|345|11". On a cache miss the data is downloaded and the first remote is stored
            // under that key.
            String s = "";
            s = Util.uidByteToInt(mIrDeviceInfo.getIrid()) + "";
            key = s + "|" + remoteId + "|" + mDeviceType;
            IrData irData = readIRDataFromDB(key);
            if (irData == null) {

                KookongSDK
                        .getIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {
                            @Override
                            public void onSuccess(String customParams, IrDataList irDataList) {
                                irDatas = irDataList.getIrDataList();
                                if (irDatas.size() <= 0) {
                                    return;
                                }

                                TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                                initKKNonACManager(irDatas.get(0));
                                saveIRDataToDB(key, irDatas.get(0));
                            }

                            @Override
                            public void onFail(Integer errorCode, String message) {
                                String content = message;
                                if (errorCode == -3) {
                                    content = "下载的遥控器超过了套数限制";
                                } else if (errorCode == -2) {
                                    content = "设备总数超过了授权的额度";
                                }
                                TipsUtil.toast(AirClearDetailActivity.this, content);
                            }
                        });
            } else {
                initKKNonACManager(irData);
            }
        }
    }


    /**
     * Makes irData the active remote and builds its key list. mIrDataAmount follows irDatas only
     * when a list was downloaded. An SDK exception is printed and reported with a toast instead of
     * propagating.
     */
    private void initKKNonACManager(IrData irData) {
        mIrData = irData;
        try {
            mKKNonAcManager = new KKNonACManager(irData);
            if (irDatas != null) {
                mIrDataAmount = irDatas.size();
            }
            mIrKeys = mKKNonAcManager.getAllKeys();
            mKKNonAcManager.getRemoteId();
            mKKNonAcManager.getParams();
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.showShortToast(R.string.get_kukong_key_failed);
        }
    }


    /**
     * Every case except the setting button ends in sendIr, so each key view sends once per click.
     * setCurrentKeyIR sets keyIndex first, or sets it to -1 when the remote has no matching key.
     * By the time the dialog buttons are clicked, keyIndex is already -1 from the previous key
     * click, so those clicks only vibrate.
     */
    @Override
    @OnClick({2131296614, 2131296619, 2131296606, 2131296503, 2131296603, 2131296545, 2131296558, 2131297445,
            2131297439, 2131296497})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch:
                setCurrentKeyIR(KeyMap.KEY_POWER);
                break;

            case R.id.btn_sleep:
                setCurrentKeyIR(KeyMap.KEY_SLEEP);
                break;

            case R.id.btn_speed:
                setCurrentKeyIR(KeyMap.KEY_SPEED);
                break;

            case R.id.btn_lock:
                setCurrentKeyIR(KeyMap.KEY_CHILDLOCK);
                break;

            case R.id.btn_auto:
                setCurrentKeyIR(KeyMap.KEY_AUTO);
                break;

            case R.id.btn_fulizi:
                setCurrentKeyIR(KeyMap.KEY_ANION_AC);
                break;

            case R.id.btn_timing:
                setCurrentKeyIR(KeyMap.KEY_TIMING);
                break;

            // layout_action_bar
            case R.id.btn_actionbar_setting:
                // Opens the settings for the current device; the button is visible only in control
                // mode.
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mIrDeviceInfo);
                Util.openActivity(AirClearDetailActivity.this,
                        AllRemoteControlSettingActivity.class, bundle);
                break;
            // Reports the chosen remote to the gateway. mReportDevice is kept so the broadcast
            // receiver can store it locally and upload it once the gateway answers.
            case R.id.btn_ok:
                mDialog.dismiss();
                String devTypeName = getResources().getString(R.string.air_clear);
                if (deviceBrand != null) {
                    devTypeName = deviceBrand.getBrand() + devTypeName;
                }

                // Without a loaded remote, confirming only closes the dialog. The wait timer
                // starts before the report is sent, so the timeout covers the whole round trip.
                if (mIrData != null) {
                    showWaitDialog(getResources().getString(R.string.doing));
                    isReportNewDevice = true;
                    waitTimes = 0;
                    rchandler.postDelayed(runnable, 0);
                    BaseApplication.getSerial().reportNewDevice(
                            IrDevTpyeEnum.AIR_PURIFIER.getVal(), devTypeName,
                            mIrData.rid);

                    mReportDevice = new IrDeviceInfo();
                    mReportDevice.setDeviceName(devTypeName);
                    mReportDevice.setDevtype(IrDevTpyeEnum.AIR_PURIFIER.getVal());
                    mReportDevice.setDevkindsid(mIrData.rid);

                }
                break;
            case R.id.btn_cancel:
                mDialog.dismiss();
                // Cancel suggests trying another key set when there are several candidates, and
                // another brand otherwise.
                if (remoteId.indexOf(",") != -1) {
                    BaseApplication.showShortToast(R.string.change_key);
                } else {
                    BaseApplication.showShortToast(R.string.change_brand);
                }
                break;
            default:
                break;
        }
        if (v.getId() != R.id.btn_actionbar_setting) {
            sendIr();
        }
    }

    private void switchPrevIrdata() {
        // Rebuilds the manager and keys from irDatas at the already updated mIrDataIndex and
        // restarts the press count, so the confirm dialog appears only after three presses on the
        // new remote. Before the download finishes, irDatas is null and the index moves without
        // any data change.
        pressCount = 0;   // 按键计数清零，连按3次弹出mDialog
        if (irDatas ==  null) {
            return;
        }
        mIrData = irDatas.get(mIrDataIndex);
        mKKNonAcManager = new KKNonACManager(irDatas.get(mIrDataIndex));
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
        TipsUtil.toast(this.getApplicationContext(), "切换遥控器数据成功");
    }

    private void switchNextIrdata() {
        // Same steps as switchPrevIrdata. The clamping in the next button keeps mIrDataIndex
        // inside irDatas whenever the list is non-empty.
        pressCount = 0;   // 按键计数清零，连按3次弹出mDialog
        if (irDatas == null) {
            return;
        }

        mIrData = irDatas.get(mIrDataIndex);
        mKKNonAcManager = new KKNonACManager(irDatas.get(mIrDataIndex));
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
        TipsUtil.toast(this.getApplicationContext(), "切换遥控器数据成功");
    }


    // 发送红外指令
    private void sendIr() {
        // Vibrates on every call, even when no key is selected.
        VibrateHelp.vSimple(getApplicationContext(), 100);
        if (keyIndex == -1) {
            return;
        } else {
            //----------把按键的数据转成字节,字节数组
            mKKNonAcManager.getRemoteId();//遥控器ID
            // The frame sent is "#" + params hex + "#" + key hex + "#", with a fixed three-byte
            // first argument. The key's IR code comes from the fid of the selected key.
            byte[] para = mKKNonAcManager.getParams();
            byte[] key = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
            // 发送
            BaseApplication.getSerial().requireRemoteControlInfraredCode(
                    new byte[]{0, 0, 0},
                    "#" + StringUtil.byte2Hexstr(para) + "#" + StringUtil.byte2Hexstr(key) + "#");
            // Reset so that a later click which selects no key sends nothing.
            keyIndex = -1;
        }
    }

    private void setCurrentKeyIR(String fKey) {
        // An empty name clears the selection. In add mode every call counts as a press, whether or
        // not the key is found. The search takes the first key whose fkey exactly equals fKey; for
        // example, KEY_CHILDLOCK must match "child lock", including the space.
        if ("".equals(fKey)) {
            keyIndex = -1;
            return;
        }
        if(isAddRemoteControl) {
            excuteDismissCount();
        }
        for (int i = 0; i < mIrKeys.size(); i++) {
            String name = mIrKeys.get(i).fname;

            if (mIrKeys.get(i).fkey.equals(fKey)) {
                keyIndex = i;
                return;
            }
        }
        keyIndex = -1;
    }


    /**
     * Function key names compared with IrKey.fkey of the downloaded remote. A button whose name
     * the remote lacks sends nothing.
     */
    public interface KeyMap {
        String KEY_POWER = "power";
        String KEY_SLEEP = "sleep";
        String KEY_SPEED = "fan_speed";
        String KEY_CHILDLOCK = "child lock";
        String KEY_AUTO = "auto";
        String KEY_ANION_AC = "anion_ac";
        String KEY_TIMING = "timing";
    }


    /**
     * Listens on the local irinfo action for the gateway's answer to an add. Any add answer closes
     * the wait dialog. Only while a report from this screen is pending does it save the device
     * locally, upload it with the gateway serial and the uid from the irid extra, and open the
     * remote list. Clearing the flag afterwards stops a second answer from saving the device
     * twice.
     */
    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                String irdataType = intent.getStringExtra(Constants.IR_DATA_TYPE);
                //添加遥控器
                if (Constants.ADD_IR_REMOTE_CONTROL.equals(irdataType)) {
                    dismissWaitDialog();
                    if (isReportNewDevice) {

                        rchandler.removeCallbacks(runnable);
                        BaseApplication.showShortToast(R.string.warning_add_sucess);
                        // The brand id is 0 when no brand was passed in.
                        mDBHelper.addRemoteControl(mReportDevice.getDeviceName(),
                                String.valueOf(deviceBrand != null ? deviceBrand.brandId : 0),
                                String.valueOf(mReportDevice.getDevkindsid()));
                        byte[] uid = intent.getByteArrayExtra("irid");
                        id = Util.getUid(uid);
                        HttpClient
                                .addRemoteControl(
                                        Global.irsn,
                                        mReportDevice
                                                .getDeviceName(),
                                        "" + mReportDevice.getDevtype(),
                                        id, "" + mReportDevice
                                                .getDevkindsid(),
                                        addRemoteControl);

                        Util.openActivityNoHistory(AirClearDetailActivity.this, RemoteControlListActivity.class, null);
                        isReportNewDevice = false;
                    }
                }
            }
        }
    }

    // 添加模式下按键3次后弹出确认对话框
    private void excuteDismissCount() {
        // Fires only when the count equals 3, so further presses do not reopen the dialog until a
        // remote switch resets the count.
        pressCount++;
        if (pressCount == 3){
            mDialog.show();
        }
    }

    @Override
    protected void onStop() {
        // Polling stops while the screen is hidden. onStart resumes it if the report is still
        // pending without resetting waitTimes, so time already counted still counts toward the
        // timeout.
        super.onStop();
        if (rchandler != null) {
            rchandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (rchandler != null && isReportNewDevice) {
            rchandler.removeCallbacks(runnable);
            rchandler.postDelayed(runnable, 0);
        }
    }


    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
     * reach the receiver.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the instance created in initView.
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(mBroadCastReceiver);
        }
    }



    /**
     * Moves the new device sn into the chosen area unless that area's default flag is "1". The
     * request pairs sn with the gateway serial in a JSON list and passes no response handler.
     */
    public void moveArea(String sn) {

        if (!areaBean.getIsDefault().equals("1"))
        {
          //把具体的信息ue

            List<ChangeSpaceModel> v = new ArrayList<>();
            v.add(new ChangeSpaceModel(sn, Global.irsn));

            if(v.size()>0){
                //调用接口
                HttpClient.updateSpaceDevice(areaBean.getAreaId(), new Gson().toJson(v), null);
            }

        }

    }


}
