/*
 * An infrared remote-control screen for a set-top box. It loads one or more infrared code sets
 * either from a local cache or through KookongSDK, and wraps the chosen set in a KKNonACManager.
 * Taps and touches on the on-screen keys are turned into a key index by matching the key's display
 * name against the set's key names. sendIr then pushes the set's parameters and that key's code to
 * the gateway over the application's serial link. In add mode the user can page between candidate
 * sets; after three presses a dialog asks whether the remote works. Confirming reports a new
 * device, waits for a local broadcast with its id, then stores it locally, registers it on the
 * server and moves it into an area.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.kookong.app.data.RemoteList;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.RCKeyboardGridViewAdapter;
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
import com.allevel.smartdevicecontrol.view.MyGridView;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for set-top-box key sending that also serves the "try a code set, then add it" flow;
 * isAddRemoteControl, read from the intent, selects between the two behaviours throughout.
 */
public class STBBDetailActivity extends RCBaseActivity implements View.OnTouchListener, View.OnClickListener {

	protected static final String TAG = STBBDetailActivity.class.getSimpleName();

    /**
     * Key names looked up by setCurrentKeyIR; each value must equal an IrKey.fname from the loaded
     * code set exactly, or the key resolves to -1 and nothing is sent.
     */
    public interface STBKeyMap {
        /** 返回键 */
        public static final String KEY_BACK = "返回";

        /** 主页键 */
        public static final String KEY_HOMEPAGE = "主页";

        /** 菜单键 */
        public static final String KEY_MENU = "菜单";

        /** 电源键 */
        public static final String KEY_POWER = "电源";

        /** 上键 */
        public static final String KEY_UP = "上";

        /** 右键 */
        public static final String KEY_RIGHT = "右";

        /** 下键 */
        public static final String KEY_DOWN = "下";

        /** 左键 */
        public static final String KEY_LEFT = "左";

        /** 确认键 */
        public static final String KEY_OK = "确认";

        /** 频道增键 */
        public static final String KEY_CHANNEL_ADD = "频道+";

        /** 频道减键 */
        public static final String KEY_CHANNEL_DEL = "频道-";

        /** 音量增键 */
        public static final String KEY_VOL_ADD = "音量+";

        /** 音量减键 */
        public static final String KEY_VOL_DEL = "音量-";

        /** 静音键 */
        public static final String KEY_MUTE = "静音";

        /** 数字键0 */
        public static final String KEY_0 = "0";
        /** 数字键1 */
        public static final String KEY_1 = "1";
        /** 数字键2 */
        public static final String KEY_2 = "2";
        /** 数字键3 */
        public static final String KEY_3 = "3";
        /** 数字键4 */
        public static final String KEY_4 = "4";
        /** 数字键5 */
        public static final String KEY_5 = "5";
        /** 数字键6 */
        public static final String KEY_6 = "6";
        /** 数字键7 */
        public static final String KEY_7 = "7";
        /** 数字键8 */
        public static final String KEY_8 = "8";
        /** 数字键9 */
        public static final String KEY_9 = "9";

        /** 暂停键 */
        public static final String KEY_STOP = "暂停";

        /** 播放键 */
        public static final String KEY_PLAY = "播放";
    }

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.keyboard_gridview)
    MyGridView keyboardGridview;
    @BindView(R.id.btn_switch)
    ImageView btnSwitch;
    @BindView(R.id.btn_digital)
    ImageView btnDigital;
    @BindView(R.id.btn_menu)
    ImageView btnMenu;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.btn_circle_menu)
    ImageView btnCircleMenu;
    @BindView(R.id.btn_volume)
    ImageView btnVolume;
    @BindView(R.id.btn_channel)
    ImageView btnChannel;
    @BindView(R.id.remote_control_tip)
    RelativeLayout layoutNetbar;
    @BindView(R.id.netbar_title)
    TextView netbarTitle;
    @BindView(R.id.layout_pre)
    LinearLayout layoutPre;
    @BindView(R.id.txt_center)
    TextView textCenter;
    @BindView(R.id.layout_next)
    LinearLayout layoutNext;
    @BindView(R.id.change_key_layout)
    RelativeLayout changeKeyLayout;
    /**
     * Adapter over list, the twelve labels of the numeric keypad built in initData.
     */
    private RCKeyboardGridViewAdapter mAdapter;
    private ImageButton settingBtn;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    @BindView(R.id.btn_items)
    LinearLayout btnItems;
    private IrDeviceInfo mIrDeviceInfo;
    private IrData mIrData;
    private List<IrData.IrKey> mIrKeys = new ArrayList<>();
    private CommonDialog mDialog;
    private Button mDialogBtnOk;
    private Button mDialogBtnCancel;
    private DBHelper mDBHelper;

    /**
     * Zero-based position of the current candidate set in irDatas; the pager labels show it as set
     * number index + 1.
     */
    private int mIrDataIndex = 0;
    /**
     * Count of downloaded candidate sets; stays 0 until a download succeeds, which keeps the
     * "next" button inert.
     */
    private int mIrDataAmount;
    private List<IrData> irDatas;

    private KKNonACManager mKKNonAcManager;
    private ArrayList<String> list = new ArrayList<>();
    @BindView(R.id.txt_pre)
    TextView textPre;
    @BindView(R.id.txt_next)
    TextView textNext;
    private RemoteList mRemoteList;


    /**
     * Message codes for handler, one per press-highlighted button, used to restore its normal
     * image.
     */
    private final int BTN_VOLUME = 0;
    private final int BTN_CIRCLEMEUN = 1;
    private final int BTN_CHANNEL = 2;
    private DeviceType deviceBrand;
    /**
     * Device-type argument passed to every KookongSDK call and included in the cache key.
     */
    private int mDeviceType = 1;
    /**
     * Device description built when the user confirms; read later by the broadcast receiver.
     */
    private IrDeviceInfo mReportDevice;
    /**
     * Key presses made with the current candidate set; reset to 0 whenever the set changes.
     */
    private volatile int pressCount = 0;

    private String id;

    @Override
    protected void initView() {
        // The database helper is fetched before anything else so the receiver and cache paths can
        // use it.
        mDBHelper = BaseApplication.getApplication().getDBHelper();
        ButterKnife.bind(this);

        // Registering only when no receiver exists keeps a repeated initView from adding a second
        // registration; onDestroy unregisters it.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            //动态注册广播
            registerBoradcastReceiver();
        }

        // The settings button lives in the action bar's custom view and is routed to onClick
        // through this listener.
        settingBtn = (ImageButton)getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_setting);

        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(this);
        mAdapter = new RCKeyboardGridViewAdapter(this, list);
        keyboardGridview.setAdapter(mAdapter);
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Grid positions 0 to 8 carry labels "1" to "9" and position 10 carries "0"; positions 9
        // and 11 hold "-1" placeholders and fall to default, so no new key is looked up.
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        setCurrentKeyIR("1");
                        break;

                    case 1:
                        setCurrentKeyIR("2");
                        break;

                    case 2:
                        setCurrentKeyIR("3");
                        break;

                    case 3:
                        setCurrentKeyIR("4");
                        break;

                    case 4:
                        setCurrentKeyIR("5");
                        break;

                    case 5:
                        setCurrentKeyIR("6");
                        break;

                    case 6:
                        setCurrentKeyIR("7");
                        break;

                    case 7:
                        setCurrentKeyIR("8");
                        break;

                    case 8:
                        setCurrentKeyIR("9");
                        break;

                    case 10:
                        setCurrentKeyIR("0");
                        break;

                    default:
                        break;
                }
                // Called for every grid tap; if no key matched, sendIr only vibrates.
                sendIr();

            }
        });
        // The three composite buttons are touch-driven so the touch position can pick which key is
        // meant.
        btnCircleMenu.setOnTouchListener(this);
        btnVolume.setOnTouchListener(this);
        btnChannel.setOnTouchListener(this);
        // The dialog asks whether the tried code set works; its OK and Cancel buttons are routed
        // to onClick.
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
        // Builds the keypad labels in phone-keypad order: 1 to 9, a blank, 0, a blank.
        for (int i = 1; i <= 9; i++) {
            list.add("" + i);
        }
        list.add("-1");
        list.add("0");
        list.add("-1");
        // Without extras only the keypad labels are set up and no code set is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        areaBean = (AreaBean) bundle.getParcelable(Constants.AREA_DATA);
        remoteId = bundle.getString(Constants.IR_REMOTEID);
        deviceBrand = (DeviceType) bundle.getSerializable("BUNDLE_MODEL");

        // The device can arrive either as an IrDeviceInfo or as a Device; the latter is copied
        // into a new IrDeviceInfo with its irid, kinds id and name.
        Serializable serializable = bundle.getSerializable("IrDeviceInfo");
        if (serializable instanceof IrDeviceInfo) {
            mIrDeviceInfo = (IrDeviceInfo) serializable;
        } else {
            Device device = (Device) serializable;
            if (device != null) {
                mIrDeviceInfo = new IrDeviceInfo();
                mIrDeviceInfo.setIrid(device.getIrid());
                mIrDeviceInfo.setDevkindsid(device.getRemoteId());
                mIrDeviceInfo.setDeviceName(device.getDeviceName());
            }

        }
        isAddRemoteControl = bundle.getBoolean(Constants.IR_ADD_REMOTECONTROL);
        mIrDataIndex = bundle.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);
        // When no remote id was passed, the device's kinds id is used instead.
        if (remoteId == null && mIrDeviceInfo != null) {
            remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
            if (remoteId == null || remoteId.equals("")) {
                return;
            }
        }
        // remoteId may hold several set ids separated by commas; for example "a,b" gives two
        // entries.
        String[] remoteIdArray = remoteId.split(",");
        // Viewing an existing device: the remote id is taken from the device, and the pager and
        // its tip bar are hidden.
        if (!isAddRemoteControl) {
            if (mIrDeviceInfo == null) {
                return;
            }
            remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
            layoutNetbar.setVisibility(View.GONE);
            changeKeyLayout.setVisibility(View.GONE);
        } else {
            if (remoteId == null) {
                return;
            }
            // Add mode hides settings, since nothing has been saved yet.
            settingBtn.setVisibility(View.GONE);
            // At the first set there is no previous one, so "previous" is hidden and "next" is
            // labelled 2.
            if (mIrDataIndex == 0) {
                layoutPre.setVisibility(View.GONE);
                String content = String.format(getString(R.string.first_key_txt), "2");
                textNext.setText(content);
            }
            // With exactly two sets and the second selected, "next" is hidden and "previous" is
            // labelled 1.
            if (mIrDataIndex == 1 && remoteIdArray.length == 2) {
                layoutNext.setVisibility(View.GONE);
                String content = String.format(getString(R.string.first_key_txt), "1");
                textPre.setText(content);
            }

            // Stepping back relies on "previous" being hidden at index 0, since the index itself
            // is not bounded here. From index 2, the index becomes 1 and the labels read 1 and 3.
            layoutPre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutPre.setVisibility(View.VISIBLE);
                    layoutNext.setVisibility(View.VISIBLE);
                    mIrDataIndex--;
                    if (mIrDataIndex == 0) {
                        layoutPre.setVisibility(View.GONE);
                    }
                    int preNum = mIrDataIndex;
                    int nextNum = preNum + 2;
                    textPre.setText(String.format(getString(R.string.first_key_txt), preNum + ""));
                    textNext.setText(String.format(getString(R.string.first_key_txt), nextNum + ""));
                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);
                    switchPrevIrdata();
                }

            });
            layoutNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored until a download has set the set count.
                    if (mIrDataAmount == 0) {
                        return;
                    }
                    layoutPre.setVisibility(View.VISIBLE);
                    mIrDataIndex++;
                    int preNum = mIrDataIndex;
                    int nextNum = preNum + 2;
                    // This is the last set when index + 1 reaches the amount. With 3 sets, moving
                    // to index 2 gives nextNum 4 >= 4, so the index is held at 2 and "next" is
                    // hidden. The labels then use the clamped index.
                    if (nextNum >= mIrDataAmount + 1) {
                        mIrDataIndex = mIrDataAmount - 1;
                        preNum = mIrDataIndex;
                        nextNum = preNum + 2;
                        layoutNext.setVisibility(View.GONE);
                    }
                    textPre.setText(String.format(getString(R.string.first_key_txt), preNum + ""));
                    textNext.setText(String.format(getString(R.string.first_key_txt), nextNum + ""));
                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);
                    switchNextIrdata();
                }
            });
        }

        // 只有一个码库可切换
        if (remoteId.indexOf(",") == -1) {
            changeKeyLayout.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();

        // Add mode fetches candidate sets on every open. It starts from the set at the index
        // passed in the bundle and does not cache it.
        if (isAddRemoteControl) {
            // 测试中
            KookongSDK.testIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {
                @Override
                public void onSuccess(String msg, IrDataList irDataList) {
                    irDatas = irDataList.getIrDataList();
                    if (irDatas.size() <= 0) {
                        return;
                    }
                    TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                    initKKNonACManager(irDatas.get(mIrDataIndex));
                }

                @Override
                public void onFail(Integer cutsomInfo, String msg) {
                    // Only the two quota codes get a specific message; any other failure shows the
                    // SDK's own text.
                    if (cutsomInfo == -3) {
                        msg = "下载的遥控器超过了套数限制";
                    } else if (cutsomInfo == -2) {
                        msg = "设备总数超过了授权的额度";
                    }
                    TipsUtil.toast(STBBDetailActivity.this, msg);
                }
            });
        } else {
            // Saved devices are cached under "irid|remoteId|deviceType", so each device and set
            // pair is downloaded once and later read from the database.
            String irid1 = Util.uidByteToInt(mIrDeviceInfo.getIrid()) + "";
            key = irid1 + "|" + remoteId + "|" + mDeviceType;
            IrData irData1 = readIRDataFromDB(key);
            if (irData1 == null) {
                KookongSDK.getIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {
                    @Override
                    public void onSuccess(String msg, IrDataList irDataList) {
                        // Only the first returned set is used and cached for a saved device.
                        irDatas = irDataList.getIrDataList();
                        if (irDatas.size() <= 0) {
                            return;
                        }
                        TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                        initKKNonACManager(irDatas.get(0));
                        saveIRDataToDB(key, irDatas.get(0));
                    }

                    @Override
                    public void onFail(Integer cutsomInfo, String msg) {
                        if (cutsomInfo == -3) {
                            msg = "下载的遥控器超过了套数限制";
                        } else if (cutsomInfo == -2) {
                            msg = "设备总数超过了授权的额度";
                        }
                        TipsUtil.toast(STBBDetailActivity.this, msg);
                    }
                });
            } else {
                initKKNonACManager(irData1);
            }
        }
    }

    /**
     * Makes irData the active set and refreshes the key list that setCurrentKeyIR searches. The
     * set count is updated only when irDatas has been filled by a download; a cached load leaves
     * it at 0.
     */
    private void initKKNonACManager(IrData irData) {
        mIrData = irData;
        mKKNonAcManager = new KKNonACManager(irData);
        if (irDatas != null) {
            mIrDataAmount = irDatas.size();// 获取可用数据的数量
        }
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
    }

    /**
     * Handles the annotated buttons, the settings button and the two dialog buttons. Key buttons
     * only select a key index; the shared sendIr at the end does the sending.
     */
    @OnClick({R.id.btn_switch, R.id.btn_menu, R.id.btn_mute, R.id.btn_digital, R.id.btn_back, 2131297445, 2131297439})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_setting:
                // Passes the current device to the settings screen under the same bundle key this
                // activity reads its brand from.
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", (Serializable) mIrDeviceInfo);
                Util.openActivity(this, AllRemoteControlSettingActivity.class, bundle);
                break;
            case R.id.btn_back:
                setCurrentKeyIR(STBKeyMap.KEY_BACK);
                break;
            case R.id.btn_switch:
                setCurrentKeyIR(STBKeyMap.KEY_POWER);
                break;
            case R.id.btn_digital:
                // Toggles between the numeric grid and the main button block; no key is selected,
                // so the trailing sendIr has nothing new to send.
                if (keyboardGridview.getVisibility() == View.GONE) {
                    btnItems.setVisibility(View.GONE);
                    keyboardGridview.setVisibility(View.VISIBLE);
                } else {
                    btnItems.setVisibility(View.VISIBLE);
                    keyboardGridview.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_menu:
                setCurrentKeyIR(STBKeyMap.KEY_MENU);
                break;
            case R.id.btn_mute:
                setCurrentKeyIR(STBKeyMap.KEY_MUTE);
                break;
            // Confirming the tried set: the device name is the brand, if known, followed by the
            // set-top-box label, e.g. brand "X" gives "X" plus that label.
            case R.id.btn_ok:
                mDialog.dismiss();
                String remoteName = getResources().getString(R.string.ir_device_stb);
                if (null != deviceBrand) {
                    remoteName = deviceBrand.getBrand() + remoteName;
                }

                // Nothing is reported until a code set has loaded. Once one has, the wait dialog
                // and the one-second timeout ticker start before the report goes out over serial.
                if (null != mIrData) {
                    showWaitDialog(getResources().getString(R.string.doing));
                    isReportNewDevice = true;
                    waitTimes = 0;
                    rchandler.postDelayed(runnable, 0);
                    BaseApplication.getSerial().reportNewDevice(IrDevTpyeEnum.SETTOP_BOX.getVal(), remoteName, mIrData.rid);
                    // Kept for the receiver, which needs the name, type and kinds id to store the
                    // device locally and register it on the server once the gateway answers.
                    mReportDevice = new IrDeviceInfo();
                    mReportDevice.setDeviceName(remoteName);
                    mReportDevice.setDevtype(IrDevTpyeEnum.SETTOP_BOX.getVal());
                    mReportDevice.setDevkindsid(mIrData.rid);
                }
                break;
            // Rejecting the set suggests trying another set when several exist, or another brand
            // when there is only one.
            case R.id.btn_cancel:
                mDialog.dismiss();
                if (remoteId.indexOf(",") != -1) {
                    BaseApplication.showShortToast(R.string.change_key);
                } else {
                    BaseApplication.showShortToast(R.string.change_brand);
                }
                break;

            default:
                break;
        }
        // Runs after every click; keyIndex is -1 unless the case above just matched a key, in
        // which case that key is sent.
        sendIr();
    }

    /**
     * Makes the set at the already-updated mIrDataIndex active and restarts the press count, so
     * the confirm dialog can appear again for this set.
     */
    private void switchPrevIrdata() {
        pressCount = 0;
        if (irDatas == null) {
            return;
        }
        mIrData = irDatas.get(mIrDataIndex);
        mKKNonAcManager = new KKNonACManager(irDatas.get(mIrDataIndex));
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
        TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
    }

    /**
     * Same steps as switchPrevIrdata; the caller has already advanced and clamped the index.
     */
    private void switchNextIrdata() {
        pressCount = 0;
        if (irDatas == null) {
            return;
        }
        mIrData = irDatas.get(mIrDataIndex);
        mKKNonAcManager = new KKNonACManager(irDatas.get(mIrDataIndex));
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
        TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
    }

    /**
     * Always vibrates for feedback, then sends only if a key is selected and a code set is loaded.
     * The payload is "#params#key#" with both parts hex-encoded, addressed to three zero bytes.
     * keyIndex is cleared afterwards, so each lookup sends at most once.
     */
    private void sendIr() {
        VibrateHelp.vSimple(getApplicationContext(), 100);
        if (keyIndex == -1 || mKKNonAcManager == null) {
            return;
        }

        mKKNonAcManager.getRemoteId();
        byte[] params = mKKNonAcManager.getParams();
        byte[] key = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);

        String irData = "irAcData(" + StringUtil.byte2Hexstr(params) + ")    irKeyData " + StringUtil.byte2Hexstr(key)
                + "keyIndex = " + keyIndex;

        byte[] topAddr;
        topAddr = new byte[]{0, 0, 0};
        BaseApplication.getSerial().requireRemoteControlInfraredCode(topAddr,
                "#" + StringUtil.byte2Hexstr(params) + "#" + StringUtil.byte2Hexstr(key) + "#");
        keyIndex = -1;
    }

    private int keyIndex;
    private boolean isAddRemoteControl;
    private AreaBean areaBean;
    /**
     * Restores a button's normal image 200 ms after a touch; msg.what is one of the BTN_* codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BTN_VOLUME:
                    btnVolume.setImageResource(R.drawable.volume_normal);
                    break;

                case BTN_CIRCLEMEUN:
                    btnCircleMenu.setImageResource(R.drawable.btn_direction_normal);
                    break;

                case BTN_CHANNEL:
                    btnChannel.setImageResource(R.drawable.channel_normal);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 根据按键名称查找当前按键下标，找不到时置为-1
     */
    private void setCurrentKeyIR(String str) {
        // An empty name clears the selection without counting a press.
        if ("".equals(str)) {
            keyIndex = -1;
        } else {
            // In add mode every named lookup counts toward the confirm dialog, even one that
            // matches no key.
            if (isAddRemoteControl) {
                excuteDismissCount();
            }
            for (int i = 0; i < mIrKeys.size(); i++) {
                if (mIrKeys.get(i).fname.equals(str)) {
                    keyIndex = i;
                    return;
                }

            }
            // No key in the current set has this name, so nothing will be sent.
            keyIndex = -1;

        }
    }

    /**
     * Shows the confirm dialog on exactly the third press; later presses don't show it again until
     * a set switch resets the count.
     */
    private void excuteDismissCount() {
        pressCount++;
        if (pressCount == 3) {
            mDialog.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the view still handles it normally after
        // the key is chosen.
        switch (v.getId()) {
            case R.id.btn_channel:
                channelOnTouch(v, motionEvent);
                break;
            case R.id.btn_circle_menu:
                circleMenuOnTouch(v, motionEvent);
                break;
            case R.id.btn_volume:
                volumeOnTouch(v, motionEvent);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * The ring is split into quarters of its size. With a 200 by 200 view, x below 50 is left,
     * above 150 is right, y below 50 is up, above 150 is down, and strictly inside 50 to 150 on
     * both axes is OK. In a corner both tests match, and the vertical key is the one kept, as it
     * is set last.
     */
    private void circleMenuOnTouch(View view, MotionEvent motionEvent) {
        ImageView btn_circle_menu = (ImageView) view;
        // On release only the image is reset; the key was already sent on press.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            btn_circle_menu.setImageResource(R.drawable.btn_direction_normal);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            LogUtil.d("debug", "motionEvent.getXy() =  " + view.getWidth() + ", " + view.getHeight());
            LogUtil.d("debug", "motionEvent.getXy() =  " + motionEvent.getX() + ", " + motionEvent.getY());

            int md = view.getWidth() / 2;
            int clt = view.getWidth() / 4;
            int crt = 3 * (view.getWidth() / 4);
            int rm = view.getHeight() / 2;
            int rt = view.getHeight() / 4;
            int rb = 3 * (view.getHeight() / 4);
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();

            if (x < clt) {
                LogUtil.d("debug", "motionEvent.getX() =  " + motionEvent.getX() + 'L');
                btn_circle_menu.setImageResource(R.drawable.btn_direction_highlight_left);
                setCurrentKeyIR(STBKeyMap.KEY_LEFT);
            } else if (x > crt) {
                LogUtil.d("debug", "motionEvent.getX() =  " + motionEvent.getX() + 'R');
                btn_circle_menu.setImageResource(R.drawable.btn_direction_highlight_right);
                setCurrentKeyIR(STBKeyMap.KEY_RIGHT);
            }

            if (y < rt) {
                LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + 'T');
                btn_circle_menu.setImageResource(R.drawable.btn_direction_highlight_top);
                setCurrentKeyIR(STBKeyMap.KEY_UP);
            } else if (y > rb) {
                LogUtil.d("debug", "motionEvent.getX() =  " + motionEvent.getX() + 'B');
                btn_circle_menu.setImageResource(R.drawable.btn_direction_highlight_buttom);
                setCurrentKeyIR(STBKeyMap.KEY_DOWN);
            }

            // Touches exactly on a boundary, such as x == 50, match no region and send nothing.
            if (clt < x && x < crt && rt < y && y < rb) {

                LogUtil.d("debug", "motionEvent.getX() =  " + motionEvent.getX() + 'C');
                btn_circle_menu.setImageResource(R.drawable.ok);
                setCurrentKeyIR(STBKeyMap.KEY_OK);
            }
        }
        // Runs for every touch action, but only a press that selected a key actually sends.
        sendIr();
        Message msg = new Message();
        msg.what = BTN_CIRCLEMEUN;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * The upper half selects the volume-up key name and the lower half the volume-down key name; a
     * touch exactly at the midline selects neither.
     */
    private void volumeOnTouch(View view, MotionEvent motionEvent) {
        ImageView btn_volume = (ImageView) view;

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            btn_volume.setImageResource(R.drawable.volume_normal);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.d("debug", "motionEvent.getXy() =  " + view.getWidth() + ", " + view.getHeight());
            LogUtil.d("debug", "motionEvent.getXy() =  " + motionEvent.getX() + ", " + motionEvent.getY());
            int md = view.getHeight() / 2;
            int y = (int) motionEvent.getY();
            if (y < md) {
                LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + 'T');
                btn_volume.setImageResource(R.drawable.volume_reduce);
                setCurrentKeyIR(STBKeyMap.KEY_VOL_ADD);
            } else if (y > md) {
                LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + 'B');
                btn_volume.setImageResource(R.drawable.volume_add);
                setCurrentKeyIR(STBKeyMap.KEY_VOL_DEL);
            }
        }
        sendIr();
        Message msg = new Message();
        msg.what = BTN_VOLUME;
        handler.sendMessageDelayed(msg, 200);

    }

    /**
     * Same half split as volume: upper half is channel up, lower half channel down, and the exact
     * midline selects nothing.
     */
    private void channelOnTouch(View view, MotionEvent motionEvent) {
        ImageView btn_channel = (ImageView) view;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            btn_channel.setImageResource(R.drawable.channel_normal);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            LogUtil.d("debug", "motionEvent.getXy() =  " + view.getWidth() + ", " + view.getHeight());
            LogUtil.d("debug", "motionEvent.getXy() =  " + motionEvent.getX() + ", " + motionEvent.getY());

            int md = view.getHeight() / 2;
            int y = (int) motionEvent.getY();
            if (y < md) {
                LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + 'T');
                btn_channel.setImageResource(R.drawable.channel_on);
                setCurrentKeyIR(STBKeyMap.KEY_CHANNEL_ADD);
            } else if (y > md) {
                LogUtil.d("debug", "motionEvent.getY() =  " + motionEvent.getY() + 'B');
                btn_channel.setImageResource(R.drawable.channel_under);
                setCurrentKeyIR(STBKeyMap.KEY_CHANNEL_DEL);
            }
        }
        sendIr();
        Message msg = new Message();
        msg.what = BTN_CHANNEL;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Seconds waited for the gateway's answer to a device report; cleared when a report starts and
     * when it times out.
     */
    private int waitTimes;
    /**
     * Each message counts one second of waiting. On the sixth message, the wait is treated as
     * failed. The count is cleared then and when a new report starts.
     */
    private Handler rchandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitTimes++;
            if (waitTimes > 5) {
                waitTimes = 0;
                isReportNewDevice = false;

                // Stops the ticker so no further messages arrive after the failure toast.
                rchandler.removeCallbacks(runnable);
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.warning_add_failed);
            }
        }

    };
    private String remoteId;

    /**
     * Ticks rchandler once now and then once per second until it is removed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            rchandler.sendEmptyMessage(0);
            rchandler.postDelayed(this, 1000);
        }
    };
    /**
     * True between confirming a set and either the gateway's answer or the timeout; the receiver
     * acts only while it is set.
     */
    private boolean isReportNewDevice = false;

    @Override
    protected void onStop() {
        // The ticker is paused while the screen is stopped so the timeout does not run in the
        // background.
        super.onStop();
        if (rchandler != null) {
            rchandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes a pending report's ticker; waitTimes is kept, so the count continues where it
        // stopped.
        if (isReportNewDevice) {
            rchandler.post(runnable);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.stbb_main_detail;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_jidinghe_main;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    // 广播接收器
    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the add-remote reply of the registered action is handled; the wait dialog is
            // dismissed for any such reply.
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                String type = intent.getStringExtra(Constants.IR_DATA_TYPE);
                if (Constants.ADD_IR_REMOTE_CONTROL.equals(type)) {

                    dismissWaitDialog();

                    // Acting only while a report is pending, and clearing the flag at the end,
                    // makes a repeated broadcast store nothing twice. The steps store the device
                    // locally with the brand id (0 without a brand), upload it with the
                    // gateway-assigned id, and open the list screen.
                    if (isReportNewDevice) {
                        rchandler.removeCallbacks(runnable);
                        BaseApplication.showShortToast(R.string.warning_add_sucess);
                        mDBHelper.addRemoteControl(mReportDevice.getDeviceName(), (null != deviceBrand ? deviceBrand.brandId : 0) + "", mReportDevice.getDevkindsid() + "");// 添加到红外遥控器列表
                        byte[] byteArrayExtra = intent.getByteArrayExtra("irid");
                        id = Util.getUid(byteArrayExtra);

                        HttpClient.addRemoteControl(Global.irsn, mReportDevice.getDeviceName(),
                                mReportDevice.getDevtype() + "", id, mReportDevice.getDevkindsid() + "",
                                addRemoteControl);

                        Util.openActivityNoHistory(STBBDetailActivity.this, RemoteControlListActivity.class, null);
                        isReportNewDevice = false;
                    }

                }
            }
        }
    }

    /**
     * Uses the app-local broadcast manager, so only broadcasts sent through it in this process
     * reach the receiver.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");

        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
    }

    /**
     * On a "code" of "1" it refreshes the user's infrared device list and moves the new sub-device
     * into the chosen area. Any exception while reading the response is printed and the result
     * ignored.
     */
    private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                String result = new String(responseBody);
                String code = Util.getValueByAttr(result, "code");
                if (code.equals("1")) {
                    HttpClient.getRedSnByLoginName(BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
                    String deviceSubNumber = Util.getValueByAttr(result, "deviceSubId");
                    moveArea(deviceSubNumber);// 添加到空间
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed upload only closes the wait dialog; the locally stored device stays.
            dismissWaitDialog();

        }
    };

    /**
     * Devices are moved only when the area's isDefault flag is not "1". The move sends a one-entry
     * JSON list pairing the sub-device id with the gateway serial, and no response handler is
     * given.
     */
    public void moveArea(String deviceSubNumber) {
        if (!areaBean.getIsDefault().equals("1")) {
            List<ChangeSpaceModel> changeSpaceList = new ArrayList<ChangeSpaceModel>();
            ChangeSpaceModel changeSpaceModel = new ChangeSpaceModel(deviceSubNumber, Global.irsn);
            changeSpaceList.add(changeSpaceModel);

            if (changeSpaceList.size() > 0) {
                HttpClient.updateSpaceDevice(areaBean.getAreaId(), new Gson().toJson(changeSpaceList), null);
            }
        }
    }
}
