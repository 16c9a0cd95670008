/*
 * Runs a DVD player infrared remote screen in one of two modes, chosen by a bundle flag. In test
 * mode it tries a comma-separated list of candidate code sets downloaded from the Kookong SDK. In
 * control mode it operates an added device whose code set is read from the local database, or
 * downloaded and cached. Each click or touch picks a key index by matching a KeyMap name against
 * the keys of the current KKNonACManager, then sendIr turns that key into a "#params#data#" hex
 * string for the serial link and clears the index. In test mode the third key press opens a
 * confirm dialog; confirming reports the device over serial, polls once a second for a timeout,
 * and waits for a local broadcast with the new uid, which triggers the database save, the HTTP
 * upload and the area move.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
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
 * DVD机遥控界面
 *
 */
public class DVDDetailActivity extends RCBaseActivity implements View.OnClickListener, View.OnTouchListener {

    protected static final String TAG = DVDDetailActivity.class.getSimpleName();

    public static String REMOTE_LIST = "remote_list";

    @BindView(R.id.remote_control_tip)
    RelativeLayout layoutNetbar;
    @BindView(R.id.change_key_layout)
    RelativeLayout layoutChange;
    @BindView(R.id.btn_open)
    ImageView btnOpen;
    @BindView(R.id.btn_switch)
    ImageView btnSwitch;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.btn_menu)
    ImageView btnMenu;

    @BindView(R.id.txt_pre)
    TextView textPre;
    @BindView(R.id.txt_next)
    TextView textNext;
    @BindView(R.id.layout_pre)
    LinearLayout layoutPre;
    @BindView(R.id.layout_next)
    LinearLayout layoutNext;
    @BindView(R.id.txt_center)
    TextView textCenter;

    @BindView(R.id.btn_group_1)
    ImageView btnGroup1;
    @BindView(R.id.btn_group_2)
    ImageView btnGroup2;
    @BindView(R.id.btn_group_3)
    ImageView btnGroup3;
    @BindView(R.id.btn_circle_menu)
    ImageView btnCircleMenu;

    /**
     * Action bar settings button: visible for an added device and hidden in test mode; a click
     * opens AllRemoteControlSettingActivity with mIrDeviceInfo.
     */
    private ImageButton settingBtn;

    /**
     * Confirm dialog opened by the third test press; its OK and Cancel buttons are routed back
     * into onClick.
     */
    private CommonDialog mDialog;
    private Button mDialogBtnOk;
    private Button mDialogBtnCancel;

    /**
     * Brand from the "BUNDLE_MODEL" extra; its brand text prefixes the reported name and its
     * brandId goes to the database, with 0 used when it is absent.
     */
    private DeviceType deviceBrand;
    /**
     * Uid of the reported device, set by the receiver from the "irid" bytes and sent in the HTTP
     * upload.
     */
    private String id;
    /**
     * In test mode a comma-separated list of candidate set ids; in control mode it is replaced by
     * the device's own devkindsid. A value without a comma hides the set-switching bar.
     */
    private String remoteId;
    private DBHelper mDBHelper;
    private ArrayList<String> list = new ArrayList<>();    //遥控id列表
    /**
     * Built from the current IrData and supplies the key list, the params bytes and the IR bytes
     * for each key; it stays null until some set has loaded.
     */
    private KKNonACManager mKKNonAcManager;
    /**
     * Set in use; its rid is what gets reported and stored when the user confirms.
     */
    private IrData mIrData;
    private IrDeviceInfo mReportDevice;
    /* 存放所有红外数据的变量 */
    private List<IrData> irDatas;
    /* 当前的索引值 */
    private int mIrDataIndex = 0;
    /* 总的红外数据量 */
    private int mIrDataAmount;
    /**
     * Test-mode presses since the last set switch; the confirm dialog opens when this reaches
     * exactly 3.
     */
    private volatile int pressCount = 0;

    /**
     * Keys supported by the current set, searched by fkey in setCurrentKeyIR.
     */
    private List<IrData.IrKey> mIrKeys = new ArrayList<>();
    /**
     * Index into mIrKeys of the key the next sendIr will send, or -1 for none. It starts at 0 by
     * Java default and sendIr sets it back to -1 after each send.
     */
    private int keyIndex;
    /**
     * Message codes for handler, each naming the button image to restore.
     */
    private final static int BTN_GROUP1 = 0;
    private final static int BTN_GROUP2 = 1;
    private final static int BTN_GROUP3 = 2;
    private final static int BTN_CIRCLEMEUN = 3;
    /**
     * Passed as the device type to both Kookong download calls and used as the last part of the
     * cache key, so cached and downloaded data are looked up under the same type.
     */
    private int mDeviceType = 4;
    private IrDeviceInfo mIrDeviceInfo;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    /**
     * True in test mode, taken from the Constants.IR_ADD_REMOTECONTROL extra.
     */
    private boolean isAddRemoteControl;
    /**
     * True from confirming the dialog until the add broadcast arrives or the poll times out;
     * onRestart resumes polling only while it is set, and the receiver ignores add broadcasts
     * while it is false.
     */
    private boolean isReportNewDevice = false;
    /**
     * Target area from the bundle, read by moveArea after a successful upload.
     */
    private AreaBean areaBean;

    /**
     * Restores a group's idle image 200 ms after each touch event sent to it, keyed by the BTN_*
     * codes. This also resets the image for events other than ACTION_UP, such as a cancelled
     * gesture, which would otherwise leave a pressed highlight on screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BTN_GROUP1:
                    btnGroup1.setImageResource(R.drawable.button_group_1);
                    break;
                case BTN_GROUP2:
                    btnGroup2.setImageResource(R.drawable.button_group_2);
                    break;
                case BTN_GROUP3:
                    btnGroup3.setImageResource(R.drawable.button_group_3);
                    break;
                case BTN_CIRCLEMEUN:
                    btnCircleMenu.setImageResource(R.drawable.btn_direction_normal);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initView() {
        // Binds the @BindView fields and the @OnClick method to this activity's views.
        ButterKnife.bind(this);
        // The settings button lives in the action bar's custom view, not in the activity layout.
        View view = getSupportActionBar().getCustomView();
        // The receiver is created and registered once; onDestroy unregisters it.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }
        settingBtn = (ImageButton) view.findViewById(R.id.btn_actionbar_setting);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(this);

        mDialog = Util.getCommonDialog(this, 11);
        // The dialog buttons are wired only when a dialog was returned.
        if (mDialog != null) {
            mDialogBtnOk = mDialog.findViewById(R.id.btn_ok);
            mDialogBtnCancel = mDialog.findViewById(R.id.btn_cancel);
            mDialogBtnOk.setOnClickListener(this);
            mDialogBtnCancel.setOnClickListener(this);
        }

        // Touch listeners are used instead of clicks because each image packs several keys, chosen
        // from the touch position.
        btnCircleMenu.setOnTouchListener(this);
        btnGroup1.setOnTouchListener(this);
        btnGroup2.setOnTouchListener(this);
        btnGroup3.setOnTouchListener(this);

    }

    @Override
    protected void initData() {
        mDBHelper = BaseApplication.getApplication().getDBHelper();
        Bundle bundle = this.getIntent().getExtras();

        // Without extras no data is read and the screen has no IR set to send.
        if (bundle == null) {
            return;
        }

        areaBean = bundle.getParcelable(Constants.AREA_DATA);
        remoteId = bundle.getString(Constants.IR_REMOTEID);
        //获取品牌
        deviceBrand = (DeviceType) bundle.getSerializable("BUNDLE_MODEL");
        // The "IrDeviceInfo" extra can hold either an IrDeviceInfo or a Device. A Device is copied
        // into a new IrDeviceInfo with its irid, its remote id as devkindsid, and its name.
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

        isAddRemoteControl = bundle.getBoolean(Constants.IR_ADD_REMOTECONTROL);
        // Index of the candidate set to start with; it is 0 when the extra is missing.
        mIrDataIndex = bundle.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);

        // When no id list was passed, the device's own devkindsid is used instead, and an empty
        // value stops setup here.
        if (remoteId == null) {
            if (null != mIrDeviceInfo) {
                remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
                if (null == remoteId || remoteId.equals("")) {
                    return;
                }
            }
        }
        // The split is used only for the two-candidate check below.
        String ids[] = remoteId.split(",");

        if (!isAddRemoteControl) {
            if (null == mIrDeviceInfo) {
                return;
            }
            // Control mode always uses the device's single set id, not any passed list, and hides
            // the switching and tip bars.
            remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
            layoutChange.setVisibility(View.GONE);
            layoutNetbar.setVisibility(View.GONE);
        } else {
            settingBtn.setVisibility(View.GONE);
            if (remoteId == null) {
                return;
            }
            // Labels are 1-based: at index i the previous label shows i and the next label shows i
            // + 2. At index 0 there is no previous set, so only the next label, "2", is shown.
            if (mIrDataIndex == 0) {
                layoutPre.setVisibility(View.GONE);
                String txt = String.format(getString(R.string.first_key_txt), "2");
                textNext.setText(txt);
            }
            // With two candidates and a start at index 1 there is no next set, so only the
            // previous label, "1", is shown.
            if ((mIrDataIndex == 1) && (ids.length == 2)) {
                layoutNext.setVisibility(View.GONE);
                String txt = String.format(getString(R.string.first_key_txt), "1");
                textPre.setText(txt);
            }
            layoutPre.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    layoutPre.setVisibility(View.VISIBLE);
                    layoutNext.setVisibility(View.VISIBLE);
                    // Example: index 2 becomes 1, so the previous label shows "1" and the next
                    // shows "3". At index 0 the previous button is hidden, which is what keeps the
                    // index from going lower.
                    mIrDataIndex--;
                    if (mIrDataIndex == 0) {
                        layoutPre.setVisibility(View.GONE);
                    }

                    int preTxt = mIrDataIndex;
                    int nextTxt = preTxt + 1 + 1;

                    textPre.setText(String.format(getString(R.string.first_key_txt), preTxt + ""));
                    textNext.setText(String.format(getString(R.string.first_key_txt), nextTxt + ""));
                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);
                    // 初始化当前的数据
                    switchPrevIrdata();
                }
            });

            layoutNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // mIrDataAmount is set only once a downloaded list has been loaded, so taps
                    // before the download finishes are ignored.
                    if (mIrDataAmount == 0) {
                        return;
                    }
                    layoutPre.setVisibility(View.VISIBLE);
                    mIrDataIndex++;
                    int preTxt = mIrDataIndex;
                    int nextTxt = preTxt + 1 + 1;
                    // Example: 3 sets, index moves from 1 to 2. nextTxt is 4, which is >= 4, so
                    // the index is held at 2 and "next" is hidden. The labels then follow the
                    // clamped index.
                    if (nextTxt >= mIrDataAmount + 1) {
                        mIrDataIndex = mIrDataAmount - 1;
                        preTxt = mIrDataIndex;
                        nextTxt = preTxt + 1 + 1;
                        layoutNext.setVisibility(View.GONE);
                    }

                    textPre.setText(String.format(getString(R.string.first_key_txt), preTxt + ""));
                    textNext.setText(String.format(getString(R.string.first_key_txt), nextTxt + ""));
                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);
                    switchNextIrdata();
                }
            });
        }
        // A single id means there is no other set to switch to.
        if (remoteId.indexOf(",") == -1) {
            layoutChange.setVisibility(View.GONE);
        }
        if (isAddRemoteControl) {
            // Downloads every candidate set at once; the callbacks run later, so the set switching
            // above works only after onSuccess has filled irDatas.
            KookongSDK.testIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {

                @Override
                public void onSuccess(String msg, IrDataList irDataList) {
                    // The whole list is kept so that previous and next can switch sets without
                    // another download.
                    irDatas = irDataList.getIrDataList();
                    // An empty list leaves no manager set up, so key presses have nothing to send.
                    if (irDatas.size() <= 0) return;
                    TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                    // 初始化当前的数据
                    initKKNonACManager(irDatas.get(mIrDataIndex));
                }

                @Override
                public void onFail(Integer status, String message) {
                    // Statuses -3 and -2 get local messages; any other status shows the SDK's own
                    // message.
                    if (status == -3) {
                        message = "下载的遥控器超过了套数限制";
                    } else if (status == -2) {
                        message = "设备总数超过了授权的额度";
                    }
                    TipsUtil.toast(DVDDetailActivity.this, message);
                }
            });
        } else {
            // Cache key made of the device uid, the set id and the device type joined by "|". For
            // example, uid 12 with remoteId "345" gives "12|345|4".
            key = Util.uidByteToInt(mIrDeviceInfo.getIrid()) + "" + "|" + remoteId + "|" + mDeviceType;
            IrData irData = readIRDataFromDB(key);
            // On a cache miss the set is downloaded and its first entry stored under the same key,
            // so later opens of this device skip the network.
            if (irData == null) {
                KookongSDK.getIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {

                    @Override
                    public void onSuccess(String msg, IrDataList irDataList) {
                        irDatas = irDataList.getIrDataList();
                        if (irDatas.size() <= 0) return;
                        TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                        // 初始化当前的数据
                        initKKNonACManager(irDatas.get(0));
                        saveIRDataToDB(key, irDatas.get(0));
                    }

                    @Override
                    public void onFail(Integer status, String message) {
                        if (status == -3) {
                            message = "下载的遥控器超过了套数限制";
                        } else if (status == -2) {
                            message = "设备总数超过了授权的额度";
                        }
                        TipsUtil.toast(DVDDetailActivity.this, message);
                    }
                });
            } else {
                // On a cache hit irDatas stays null, so mIrDataAmount stays 0.
                initKKNonACManager(irData);
            }
        }
    }

    /**
     * Makes the given set current and reads its supported keys. Any exception from the SDK is
     * printed, and mIrKeys then keeps its earlier contents.
     */
    private void initKKNonACManager(IrData irData) {
        mIrData = irData;
        try {
            mKKNonAcManager = new KKNonACManager(irData);
            if (null != irDatas) {
                // The amount is updated only when a downloaded list exists; a cached set leaves it
                // unchanged.
                mIrDataAmount = irDatas.size();
            }
            // 得到支持的按键组
            mIrKeys = mKKNonAcManager.getAllKeys();
            // These return values are discarded here; sendIr reads the params again for each key.
            mKKNonAcManager.getRemoteId();
            mKKNonAcManager.getParams();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the set at the index the previous button just moved to, and resets pressCount so the
     * dialog again needs three presses on the new set. If nothing has been downloaded yet it
     * returns, although the index and labels have already moved.
     */
    private void switchPrevIrdata() {
        pressCount = 0;
        if (null == irDatas) return;
        mIrData = irDatas.get(mIrDataIndex);
        mKKNonAcManager = new KKNonACManager(irDatas.get(mIrDataIndex));
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
        TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
    }

    /**
     * Same steps as switchPrevIrdata, run after the next button has moved or clamped the index.
     */
    private void switchNextIrdata() {
        pressCount = 0;
        if (null == irDatas) return;
        mIrData = irDatas.get(mIrDataIndex);
        mKKNonAcManager = new KKNonACManager(irDatas.get(mIrDataIndex));
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
        TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
    }

    /**
     * Receives both the ButterKnife bindings and the listeners set in initView. Key buttons pick a
     * key; the dialog's OK starts the device report; Cancel shows a hint; settings opens the
     * settings screen.
     */
    @OnClick({R.id.btn_actionbar_setting, R.id.btn_ok, R.id.btn_cancel,
            R.id.btn_open, R.id.btn_switch, R.id.btn_mute, R.id.btn_menu})
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_menu:
                setCurrentKeyIR(KeyMap.KEY_MENU);
                break;
            case R.id.btn_mute:
                setCurrentKeyIR(KeyMap.KEY_MUTE);
                break;
            case R.id.btn_open:
                setCurrentKeyIR(KeyMap.KEY_EJECT);
                break;
            case R.id.btn_switch:
                setCurrentKeyIR(KeyMap.KEY_POWER);
                break;
            case R.id.btn_ok:
                mDialog.dismiss();
                //把遥控器的ID放到数据库并上传到服务器
                String name = getResources().getString(R.string.dvd);
                if (deviceBrand != null) {
                    name = deviceBrand.getBrand() + name;
                }

                // Without a loaded set there is no rid to report, so confirming only closes the
                // dialog.
                if (mIrData != null) {
                    showWaitDialog(getResources().getString(R.string.doing));
                    isReportNewDevice = true;
                    // The counter is reset before the poll starts, so the five-second timeout
                    // counts from this confirmation.
                    waitTimes = 0;
                    rchandler.postDelayed(runnable, 0);
                    BaseApplication.getSerial().reportNewDevice(IrDevTpyeEnum.DVD.getVal(), name, mIrData.rid);
                    // Kept so the receiver can store and upload the name, type and rid once the
                    // device uid arrives.
                    mReportDevice = new IrDeviceInfo();
                    mReportDevice.setDeviceName(name);
                    mReportDevice.setDevtype(IrDevTpyeEnum.DVD.getVal());
                    mReportDevice.setDevkindsid(mIrData.rid);
                }
                break;
            case R.id.btn_cancel:
                mDialog.dismiss();
                // With several candidates the user is told to try another key set; with a single
                // id, to change the brand.
                if (remoteId.indexOf(",") != -1) {
                    BaseApplication.showShortToast(R.string.change_key);
                } else {
                    BaseApplication.showShortToast(R.string.change_brand);
                }
                break;
            case R.id.btn_actionbar_setting:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mIrDeviceInfo);
                Util.openActivity(this, AllRemoteControlSettingActivity.class, bundle);
                break;
        }
        // Every view except settings ends here; sendIr sends only when a key index is selected.
        if (v.getId() != R.id.btn_actionbar_setting) {
            sendIr();
        }
    }

    /**
     * Vibrates for 100 ms on every call, even when no key is selected, then sends the params and
     * the key's IR bytes as hex between "#" marks, with a three-byte zero array as the first
     * argument.
     */
    private void sendIr() {
        VibrateHelp.vSimple(getApplicationContext(), 100);
        if (keyIndex == -1) {
            return;
        }
        mKKNonAcManager.getRemoteId();
        byte[] params = mKKNonAcManager.getParams();
        byte[] data = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
        BaseApplication.getSerial().requireRemoteControlInfraredCode(new byte[]{0x00, 0x00, 0x00},
                "#" + StringUtil.byte2Hexstr(params) + "#" + StringUtil.byte2Hexstr(data) + "#");
        // Clearing the index means the ACTION_UP and any later events of the same touch do not
        // send the key again.
        keyIndex = -1;
    }

    /* 设置相应的红外索引值 */
    private void setCurrentKeyIR(String keyName) {
        // An empty name clears the selection.
        if ("".equals(keyName)) {
            keyIndex = -1;
            return;
        }
        // Presses are counted before the lookup, so a key the set does not support still counts
        // toward the dialog.
        if (isAddRemoteControl) {
            excuteDismissCount();
        }
        // The first key whose fkey equals the name wins; with no match the index becomes -1 and
        // nothing is sent.
        for (int i = 0; i < mIrKeys.size(); i++) {
            String tempKey = mIrKeys.get(i).fname;
            if (mIrKeys.get(i).fkey.equals((keyName))) {
                keyIndex = i;
                return;
            }
        }
        keyIndex = -1;
    }

    /**
     * The dialog opens only on exactly the third press; later presses do not reopen it until a set
     * switch resets the count.
     */
    private void excuteDismissCount() {
        pressCount++;
        if (pressCount == 3) {
            mDialog.show();
        }
    }

    /**
     * 按键触摸事件监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btn_group_1:
                btnGroup1OnTouch(v, event);
                break;
            case R.id.btn_group_2:
                btnGroup2OnTouch(v, event);
                break;
            case R.id.btn_group_3:
                btnGroup3OnTouch(v, event);
                break;
            case R.id.btn_circle_menu:
                circleMenuOnTouch(v, event);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }

    private void circleMenuOnTouch(View v, MotionEvent event) {
        ImageView current = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            current.setImageResource(R.drawable.btn_direction_normal);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The view is split at a quarter and three quarters of each side. Example: for 200 by
            // 200 the cuts are at 50 and 150, so x 30, y 100 picks left, and x 100, y 100 picks
            // OK.
            int width = v.getWidth();
            int left = width / 2;
            int leftAndCenter = width / 4;
            int centerAndRight = leftAndCenter * 3;
            int height = v.getHeight();
            int middle = height / 2;
            int centerAndTop = height / 4;
            int bottomAndCenter = centerAndTop * 3;

            int x = (int) event.getX();
            int y = (int) event.getY();

            if ((x < leftAndCenter)) {
                setCurrentKeyIR(KeyMap.KEY_LEFT);
                current.setImageResource(R.drawable.btn_direction_highlight_left);
            } else if (x > centerAndRight) {
                setCurrentKeyIR(KeyMap.KEY_RIGHT);
                current.setImageResource(R.drawable.btn_direction_highlight_right);
            }
            // The vertical checks run after the horizontal ones, so a corner touch such as x 30, y
            // 20 ends with up selected.
            if (y < centerAndTop) {
                setCurrentKeyIR(KeyMap.KEY_UP);
                current.setImageResource(R.drawable.btn_direction_highlight_top);
            } else if (y > bottomAndCenter) {
                setCurrentKeyIR(KeyMap.KEY_DOWN);
                current.setImageResource(R.drawable.btn_direction_highlight_buttom);
            }

            // The centre test is strict, so a touch exactly on a cut line such as x 50, y 100
            // selects no key from this event.
            if ((x > leftAndCenter) && (x < centerAndRight) && (y > centerAndTop) && (y < bottomAndCenter)) {
                setCurrentKeyIR(KeyMap.KEY_OK);
                current.setImageResource(R.drawable.ok);
            }
        }
        // sendIr runs for every action, but only ACTION_DOWN selects a key.
        sendIr();

        Message msg = new Message();
        msg.what = BTN_CIRCLEMEUN;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * 播放 暂停 停止 按钮触摸事件监听
     *
     * @param v
     * @param event
     */
    private void btnGroup1OnTouch(View v, MotionEvent event) {
        ImageView current = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            current.setImageResource(R.drawable.button_group_1);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int width = v.getWidth();
            // Splits the width into thirds. Example: a width of 300 gives a count of 100, so x 50
            // is play, 150 is pause and 250 is stop; exactly 100 or 200 selects nothing.
            int count = width / 3;
            int x = (int) event.getX();

            if (x < count) {
                setCurrentKeyIR(KeyMap.KEY_PLAY);
                current.setImageResource(R.drawable.button1_left_pressed);
            } else if ((x > count) && (x < count * 2)) {
                setCurrentKeyIR(KeyMap.KEY_PAUSE);
                current.setImageResource(R.drawable.button1_center_pressed);
            } else if (x > count * 2) {
                setCurrentKeyIR(KeyMap.KEY_STOP);
                current.setImageResource(R.drawable.button1_right_pressed);
            }
        }
        sendIr();

        Message msg = new Message();
        msg.what = BTN_GROUP1;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Splits the image into halves for previous and next. Example: a width of 200 puts the cut at
     * 100; a touch exactly at 100 selects nothing.
     */
    private void btnGroup2OnTouch(View v, MotionEvent event) {
        ImageView current = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            current.setImageResource(R.drawable.button_group_2);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int width = v.getWidth();
            int count = width / 2;
            int x = (int) event.getX();

            if (x < count) {
                setCurrentKeyIR(KeyMap.KEY_PREVIOUS);
                current.setImageResource(R.drawable.button2_left_pressed);
            } else if (x > count) {
                setCurrentKeyIR(KeyMap.KEY_NEXT);
                current.setImageResource(R.drawable.button2_right_pressed);
            }
        }
        sendIr();

        Message msg = new Message();
        msg.what = BTN_GROUP2;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Splits the image into halves for rewind and fast forward, with the same cut rule as
     * btnGroup2OnTouch.
     */
    private void btnGroup3OnTouch(View v, MotionEvent event) {
        ImageView current = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            current.setImageResource(R.drawable.button_group_3);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int width = v.getWidth();
            int count = width / 2;
            int x = (int) event.getX();

            if (x < count) {
                setCurrentKeyIR(KeyMap.KEY_REWING);
                current.setImageResource(R.drawable.button3_left_pressed);
            } else if (x > count) {
                setCurrentKeyIR(KeyMap.KEY_FAST_FORWARD);
                current.setImageResource(R.drawable.button3_right_pressed);
            }
        }
        sendIr();

        Message msg = new Message();
        msg.what = BTN_GROUP3;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Key names compared against IrKey.fkey of the current set.
     */
    public interface KeyMap {
        String KEY_OK = "ok";
        String KEY_UP = "navigate_up";
        String KEY_DOWN = "navigate_down";
        String KEY_LEFT = "navigate_left";
        String KEY_RIGHT = "navigate_right";
        String KEY_POWER = "power";
        String KEY_EJECT = "eject";
        String KEY_MUTE = "mute";
        String KEY_MENU = "menu";
        String KEY_PLAY = "play";
        String KEY_PAUSE = "pause";
        String KEY_STOP = "stop";
        String KEY_PREVIOUS = "previous";
        String KEY_NEXT = "next";
        String KEY_REWING = "rewind";
        String KEY_FAST_FORWARD = "fast_forward";
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rchandler != null) {
            // Leaving the screen stops the poll, so no failure toast appears after the activity is
            // gone. onRestart starts it again while a report is still waiting.
            rchandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isReportNewDevice) {
            rchandler.post(runnable);
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.dvd;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dvd;
    }

    /**
     * 注册红外信息广播接收器
     */
    public void registerBoradcastReceiver() {
        // Listens on the local broadcast action that carries IR device info; the sender has to use
        // this same action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, filter);
    }

    /**
     * 销毁红外遥控界面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mBroadCastReceiver) {
            // Unregisters the local receiver on destroy so no add broadcast reaches a destroyed
            // screen.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
    }

    /**
     * Completes a device report: when an add broadcast arrives while a report is pending, it saves
     * the device locally, uploads it, and opens the remote control list.
     */
    private class GetDataBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                String type = intent.getStringExtra(Constants.IR_DATA_TYPE);

                if (Constants.ADD_IR_REMOTE_CONTROL.equals(type)) {
                    // The wait dialog is closed on every add broadcast, whether or not a report is
                    // pending.
                    dismissWaitDialog();
                    if (isReportNewDevice) {
                        rchandler.removeCallbacks(runnable);
                        BaseApplication.showShortToast(R.string.warning_add_sucess);
                        // The database row stores the name, the brand id as text, and the set rid.
                        mDBHelper.addRemoteControl(mReportDevice.getDeviceName(), (deviceBrand != null ? deviceBrand.brandId : 0) + "", mReportDevice.getDevkindsid() + "");
                        byte[] bytes = intent.getByteArrayExtra("irid");
                        // The uid from the broadcast's "irid" bytes is what the upload sends as
                        // the device id.
                        id = Util.getUid(bytes);
                        HttpClient.addRemoteControl(Global.irsn, mReportDevice.getDeviceName(), mReportDevice.getDevtype() + "", id, mReportDevice.getDevkindsid() + "", addRemoteControl);
                        // Opens the list screen without keeping it in history, then clears the
                        // flag so a repeated broadcast is ignored.
                        Util.openActivityNoHistory(DVDDetailActivity.this, RemoteControlListActivity.class, null);
                        isReportNewDevice = false;
                    }
                }
            }
        }
    }

    /**
     * Poll ticks since the last confirmation.
     */
    private int waitTimes = 0;
    /**
     * Counts one tick per message; the sixth tick gives up. Since the first tick runs right away
     * and later ones run every 1000 ms, the timeout comes at about 5000 ms.
     */
    private Handler rchandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitTimes++;

            if (waitTimes > 5) {
                // The counter is cleared on this timeout path and when a new report starts.
                waitTimes = 0;
                isReportNewDevice = false;
                rchandler.removeCallbacks(runnable);
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.warning_add_failed);
            }

        }
    };

    /**
     * Queues one tick and reposts itself every second; removeCallbacks on rchandler is what stops
     * the loop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            rchandler.sendEmptyMessage(0);
            rchandler.postDelayed(this, 1000);
        }
    };

    /**
     * Skips the area whose default flag is "1"; for any other area it sends a JSON list holding
     * one ChangeSpaceModel with the new device id and Global.irsn.
     */
    public void moveArea(String id) {
        if (!areaBean.getIsDefault().equals("1")) {
            List<Object> list = new ArrayList();
            ChangeSpaceModel bean = new ChangeSpaceModel(id, Global.irsn);
            list.add(bean);
            if (list.size() > 0) {
                // A failed area move is reported to the user; success needs no message.
                HttpClient.updateSpaceDevice(areaBean.getAreaId(), new Gson().toJson(list), new MyAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        BaseApplication.showShortToast(R.string.operation_failed);
                    }
                });
            }
        }
    }

    /**
     * Upload result handler: a response "code" of "1" refreshes the IR device list for the
     * logged-in user and moves the new device, by its deviceSubId, into the chosen area.
     */
    private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

            try {
                // The body is decoded with the platform default charset.
                String responseStr = new String(response);
                // Any exception raised while reading the response attributes is caught and
                // printed, so no refresh or move happens.
                if (Util.getValueByAttr(responseStr, "code").equals("1")) {
                    HttpClient.getRedSnByLoginName(BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
                    moveArea(Util.getValueByAttr(responseStr, "deviceSubId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed upload only closes the wait dialog; the local database row added by the
            // receiver stays in place.
            dismissWaitDialog();
        }
    };
}
