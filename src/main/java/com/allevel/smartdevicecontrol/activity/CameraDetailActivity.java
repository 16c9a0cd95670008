/*
 * Drives a camera infrared remote screen. Candidate code sets for a remote id are loaded through
 * KookongSDK, the chosen set is wrapped in a KKNonACManager, and a button press becomes a hex
 * frame sent over serial. For an existing remote the set comes from the local database when
 * cached, and from the SDK otherwise. When adding a remote, the previous and next panels step
 * through candidate sets, and the first press on a set opens a confirm dialog. OK reports the
 * device under a polled timeout; a local broadcast then triggers local save, upload and the move
 * into the chosen area.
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

public class CameraDetailActivity extends RCBaseActivity implements
        View.OnClickListener {

    protected static final String TAG = CameraDetailActivity.class
            .getSimpleName();
    @BindView(R.id.btn_takephoto)
    ImageView btnTakePhoto;
    @BindView(R.id.btn_takephoto_delay)
    ImageView btnTakePhotoDelay;
    private KKNonACManager mKKNonAcManager;
    private DBHelper mDBHelper;

    private int mIrDataIndex = 0; // 当前红外编码的下标,从集合中获取红外编码的时候用到
    /**
     * Size of the list from the last SDK load. It stays 0 when the set came from the local cache,
     * and next-set clicks are ignored while it is 0.
     */
    private int mIrDataAmount;
    private IrData mIrData;
    private volatile int pressCount = 0; // 发码次数

    /**
     * Starts empty, so setCurrentKeyIR cannot pick a key before a KKNonACManager exists; sendIr
     * relies on this.
     */
    private List<IrData.IrKey> mIrKeys = new ArrayList<IrData.IrKey>();
    private int keyIndex = -1; // 集合中的索引

    private int mDeviceType = 9;//数据类型
    /**
     * Candidate sets from the last successful SDK request. It is null until one succeeds, so the
     * previous and next switches change nothing before then.
     */
    private List<IrData> irDatas;
    @BindView(R.id.btn_other)
    LinearLayout btnOther;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.remote_camera;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        // Binding must come first, because the code below and in initData reads the bound layout
        // fields.
        ButterKnife.bind(this);
        View mActionBarView = getSupportActionBar().getCustomView();

        // The null check keeps a repeated initView from registering a second receiver; onDestroy
        // unregisters this same instance.
        if(mBroadCastReceiver == null){
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }

        settingBtn = (ImageButton) mActionBarView
                .findViewById(R.id.btn_actionbar_setting);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setOnClickListener(this);

        // The dialog's OK and cancel buttons are routed to this activity's onClick. There btn_ok
        // starts the device report and btn_cancel only shows a hint.
        mDialog = Util.getCommonDialog(this,
                11);
        if (mDialog != null) {
            mDialogBtnOk = (Button) mDialog.findViewById(R.id.btn_ok);
            mDialogBtnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
            mDialogBtnOk.setOnClickListener(this);
            mDialogBtnCancel.setOnClickListener(this);
        }

        TextView mNetBarTitle=(TextView) layoutNetbar.findViewById(R.id.netbar_title);
        mNetBarTitle.setText(R.string.remote_control_tip_camera);
    }

    @Override
    protected void initData() {
        mDBHelper = BaseApplication.getApplication().getDBHelper();

        // Without extras nothing is loaded, so no manager exists and key presses only vibrate.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        areaBean= bundle.getParcelable(Constants.AREA_DATA);
        remoteId =bundle.getString(Constants.IR_REMOTEID);
        deviceBrand = (DeviceType) bundle.getSerializable("BUNDLE_MODEL");
        // The same extra may hold an IrDeviceInfo or a Device. A Device is converted by copying
        // its irid, its remote id as the kind id, and its name.
        if(bundle.getSerializable("IrDeviceInfo") instanceof IrDeviceInfo){
            mIrDeviceInfo = (IrDeviceInfo)bundle.getSerializable("IrDeviceInfo");
        }else{
            Device mDevice = (Device)bundle.getSerializable("IrDeviceInfo");
            if(mDevice != null){
                mIrDeviceInfo = new IrDeviceInfo();
                mIrDeviceInfo.setIrid(mDevice.getIrid());
                mIrDeviceInfo.setDevkindsid(mDevice.getRemoteId());
                mIrDeviceInfo.setDeviceName(mDevice.getDeviceName());
            }
        }

        isAddRemoteControl= bundle.getBoolean(Constants.IR_ADD_REMOTECONTROL);
        // The starting set index comes from the extras and is 0 when absent.
        mIrDataIndex=bundle.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);

        // With no remote id in the extras, the stored device's kind id stands in for it.
        if(remoteId==null){
            if(mIrDeviceInfo!=null){
                remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
                if(remoteId==null || remoteId.equals("")){
                    return;
                }
            }
        }

        // A comma-separated remoteId lists several candidate remotes. rids only feeds the initial
        // next-panel check in add mode.
        final String[] rids = remoteId.split(",");
        // Editing an existing remote hides the set switcher and tip bar and uses the device's own
        // kind id. Adding a remote hides the settings button and wires the previous and next
        // panels.
        if (!isAddRemoteControl) { //非新增机器
            if(mIrDeviceInfo==null){
                return;
            }
            remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
            layoutChange.setVisibility(View.GONE);
            layoutNetbar.setVisibility(View.GONE);
        } else{
            settingBtn.setVisibility(View.GONE);
            if(remoteId==null)
                return;
            // First set: there is no previous panel, and the next label names set 2, since labels
            // are 1-based.
            if(mIrDataIndex==0){
                layoutPre.setVisibility(View.GONE);
                String nextIndex = String.format(getString(R.string.first_key_txt),"2");
                textNext.setText(nextIndex);
            }
            // For the second of exactly two remote ids there is no next panel, and the previous
            // label names set 1.
            if(mIrDataIndex==1&&rids.length==2){
                layoutNext.setVisibility(View.GONE);
                String currentIndex = String.format(getString(R.string.first_key_txt),"1");
                textPre.setText(currentIndex);
            }
            layoutPre.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Moves one set back, and the labels show the 1-based numbers of the
                    // neighbouring sets. For example, going from index 2 to 1 labels previous as 1
                    // and next as 3. Reaching index 0 hides the previous panel.
                    layoutPre.setVisibility(View.VISIBLE);
                    layoutNext.setVisibility(View.VISIBLE);
                    mIrDataIndex--;
                    int currentIndex = mIrDataIndex;
                    if(mIrDataIndex==0){
                        layoutPre.setVisibility(View.GONE);
                    }
                    int nextIndex = mIrDataIndex+1+1;
                    String preIndex = String.format(getString(R.string.first_key_txt),currentIndex+"");
                    String lastestIndex = String.format(getString(R.string.first_key_txt),nextIndex+"");
                    textPre.setText(preIndex);
                    textNext.setText(lastestIndex);
                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);
                    switchPrevIrdata();
                }
            });

            layoutNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored until an SDK load has set mIrDataAmount.
                    if (mIrDataAmount == 0) {
                        return;
                    }
                    layoutPre.setVisibility(View.VISIBLE);
                    mIrDataIndex++;
                    int currentIndex = mIrDataIndex;
                    int nextIndex = mIrDataIndex+1+1;
                    // Stepping past the last set is clamped. With 3 sets, a click from index 0
                    // gives index 1 and nextIndex 3, which passes. A click from index 1 gives
                    // index 2 and nextIndex 4 >= 4, so the index is set to 2, the last, and the
                    // next panel hides.
                    if (nextIndex >=(mIrDataAmount+1)) {
                        mIrDataIndex = mIrDataAmount - 1;
                        layoutNext.setVisibility(View.GONE);
                    }
                    String preIndex = String.format(getString(R.string.first_key_txt),
                            currentIndex+"");
                    String lastestIndex = String.format(getString(R.string.first_key_txt),nextIndex+"");
                    textPre.setText(preIndex);
                    textNext.setText(lastestIndex);
                    LogUtil.i(TAG, "current index is : " + mIrDataIndex);

                    switchNextIrdata();
                }

            });
        }
        // A single remote id has nothing to switch to, so the switcher is hidden in either mode.
        if(remoteId.indexOf(",")==-1){
            layoutChange.setVisibility(View.GONE);
        }
        // Add mode requests test code sets and starts at the index passed in the extras. Unlike
        // the existing-remote path, the result is not written to the database.
        if (isAddRemoteControl) {
            KookongSDK.testIRDataById(remoteId, mDeviceType, true,
                    new IRequestResult<IrDataList>() {

                        @Override
                        public void onSuccess(String msg, IrDataList data) {

                            irDatas = data.getIrDataList();
                            // An empty list leaves the manager unset, so no key can be sent.
                            if (irDatas.size() <= 0) {
                                return;
                            }

                            TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                            initKKNonACManager(irDatas.get(mIrDataIndex));
                        }

                        @Override
                        public void onFail(Integer errorCode, String message) {
                            String errorMsg = message;
                            // -3 and -2 get fixed messages about the download and device quota
                            // limits; any other code shows the SDK's own message.
                            if (errorCode == -3) {
                                errorMsg = "下载的遥控器超过了套数限制";
                            } else if (errorCode == -2) {
                                errorMsg = "设备总数超过了授权的额度";
                            } else {
                                errorMsg = message;
                            }
                            TipsUtil.toast(CameraDetailActivity.this, errorMsg);
                        }
                    });
        } else {
            // Cached sets are keyed by uid, remote id and device type joined with '|'. For
            // example, uid 5 and remote id 1234 give "5|1234|9".
            String uid = ""+Util.uidByteToInt(mIrDeviceInfo.getIrid());
            key = uid+"|"+remoteId+"|"+mDeviceType;
            IrData mIrData = readIRDataFromDB(key);
            // On a cache miss the sets are fetched, and only the first one is used and stored.
            if (null == mIrData) {
                KookongSDK.getIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {

                    @Override
                    public void onSuccess(String msg, IrDataList data) {

                        irDatas = data.getIrDataList();
                        if (irDatas.size() <= 0) {
                            return;
                        }

                        TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
                        initKKNonACManager(irDatas.get(0));
                        saveIRDataToDB(key,irDatas.get(0));
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        String errorMsg = message;
                        if (errorCode == -3) {
                            errorMsg = "下载的遥控器超过了套数限制";
                        } else if (errorCode == -2) {
                            errorMsg = "设备总数超过了授权的额度";
                        } else {
                            errorMsg = message;
                        }
                        TipsUtil.toast(CameraDetailActivity.this, errorMsg);
                    }
                });
            }else{
                // On a cache hit irDatas stays null, so mIrDataAmount stays 0.
                initKKNonACManager(mIrData);
            }
        }

    }

    /**
     * Makes the given set current. Key lookups read mIrKeys and sendIr reads mKKNonAcManager, so
     * both are replaced together. mIrDataAmount only changes when a fetched list is present.
     */
    private void initKKNonACManager(IrData mIrData) {
        this.mIrData = mIrData;
        // 创建对应的KKNonACManager
        mKKNonAcManager = new KKNonACManager(mIrData);
        if (irDatas != null) {
            mIrDataAmount = irDatas.size();
        }
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    @OnClick({R.id.btn_takephoto,R.id.btn_takephoto_delay,R.id.btn_other,
          R.id.btn_ok,R.id.btn_cancel,R.id.btn_actionbar_setting})
    public void onClick(View v) {
        // The cases only choose a key or perform an action. The transmit happens after the switch,
        // so a key picked here is sent in the same click.
        switch (v.getId()) {
            case R.id.btn_takephoto:
                // In add mode this also counts the press, and the first press on a set opens the
                // confirm dialog.
                setCurrentKeyIR(KeyMap.KEY_TASKEPHOTO);
                break;
            case R.id.btn_actionbar_setting:
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mIrDeviceInfo);
                Util.openActivity(CameraDetailActivity.this, AllRemoteControlSettingActivity.class,
                        bundle);
                break;
            // Confirming a set names the device from the brand plus the camera label and reports
            // it over serial. Completion comes later, through the broadcast receiver or the
            // timeout poll.
            case R.id.btn_ok:
                mDialog.dismiss();
                String mDeviceName = getResources().getString(R.string.remote_camera);
                if (deviceBrand != null) {
                    mDeviceName = deviceBrand.getBrand()+mDeviceName;
                }
                if (mIrData != null) {
                    showWaitDialog(getResources().getString(R.string.doing));
                    isReportNewDevice = true;
                    // Starts the one-second timeout poll before the report is sent.
                    rchandler.postDelayed(runnable, 0);

                    BaseApplication.getSerial().reportNewDevice(
                            IrDevTpyeEnum.CAMERA.getVal(), mDeviceName, mIrData.rid);
                    // Kept for the receiver, which stores and uploads the name, type and kind id
                    // once the device returns its id.
                    mReportDevice = new IrDeviceInfo();
                    mReportDevice.setDeviceName(mDeviceName);
                    mReportDevice.setDevtype(IrDevTpyeEnum.CAMERA.getVal());
                    mReportDevice.setDevkindsid(mIrData.rid);
                }
                break;
            // Rejecting a set only hints whether to try another key set (several ids) or another
            // brand (one id).
            case R.id.btn_cancel:
                mDialog.dismiss();
                if (remoteId.indexOf(",") != -1) {
                    BaseApplication.showShortToast(R.string.change_key);
                } else {
                    BaseApplication.showShortToast(R.string.change_brand);
                }
                break;
            case R.id.btn_other:

                Bundle otherBundle = new Bundle();
                otherBundle.putString(Constants.IR_REMOTEID, remoteId);
                Util.openActivity(CameraDetailActivity.this, CameraDetailOtherActivity.class,
                        otherBundle);
                break;
        }

        // Every click except settings ends in sendIr. Only the photo case sets keyIndex, and
        // sendIr resets it, so every other button finds it at -1 and only vibrates.
        if (v.getId() != R.id.btn_actionbar_setting) {
            sendIr();
        }
    }

    /**
     * 切换至X-1条的红外编码,并且创建新的KKNonACManager
     */
    private void switchPrevIrdata() {
        // Resetting pressCount makes the next press on the new set open the confirm dialog again.
        pressCount = 0;
        if (irDatas == null) {
            return;
        }
        mIrData = irDatas.get(mIrDataIndex);
        mKKNonAcManager = new KKNonACManager(
                irDatas.get(mIrDataIndex));
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
        TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
    }

    /**
     * 切换至下一条的红外编码,并且创建新的KKNonACManager
     */
    private void switchNextIrdata() {
        // The click handler has already clamped mIrDataIndex to the last set, so this index is
        // within irDatas when the list is loaded.
        pressCount = 0;
        if (irDatas == null) {
            return;
        }
        mIrData = irDatas.get(mIrDataIndex);
        mKKNonAcManager = new KKNonACManager(
                irDatas.get(mIrDataIndex));
        mIrKeys = mKKNonAcManager.getAllKeys();
        mKKNonAcManager.getRemoteId();
        mKKNonAcManager.getParams();
        TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
    }


    /**
     * 发送红外编码的核心方法
     */
    private void sendIr() {
        // The vibration happens on every call, even when nothing is sent.
        VibrateHelp.vSimple(getApplicationContext(), 100);
        // keyIndex can only be set from mIrKeys, which stays empty until a manager exists, so past
        // this check mKKNonAcManager is non-null.
        if (keyIndex == -1) {
            return;
        }
        mKKNonAcManager.getRemoteId();
        byte[] param = mKKNonAcManager.getParams();
        byte[] irdata = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
        byte[] mIrId = {0x00,0x00,0x00};
        // The frame is '#', then the hex of the set's parameters, then '#', then the hex of the
        // chosen key's code, then '#'.
        String mIrData ="#"+StringUtil.byte2Hexstr(param) + "#"
                + StringUtil.byte2Hexstr(irdata)+"#";
        BaseApplication.getSerial().requireRemoteControlInfraredCode(mIrId, mIrData);
        // Cleared so each pick transmits once; a later click without a new pick only vibrates.
        keyIndex = -1;
    }



    /**
     * Picks the first key whose fkey equals the given name. An empty name or no match leaves
     * keyIndex at -1, so sendIr sends nothing. In add mode the press is counted before the lookup,
     * even when no key matches.
     */
    private void setCurrentKeyIR(String key) {
        if ("".equals(key)) {
            keyIndex = -1;
            return;
        }
        if (isAddRemoteControl)
            excuteDismissCount();
        for (int i = 0; i < mIrKeys.size(); i++) {
            String str = mIrKeys.get(i).fname;
            if (mIrKeys.get(i).fkey.equals(key)) {
                keyIndex = i;
                return;
            }
        }
        keyIndex = -1;
    }

    /**
     * 对话框消失的次数
     */
    private void excuteDismissCount() {
        // The dialog opens only on the first press since the last reset; later presses on the same
        // set just send.
        pressCount++;
        if (pressCount == 1) {
            mDialog.show();
        }
    }


    /**
     * 相机的按键表
     */
    public interface KeyMap {

        String KEY_NEAR = "near";
        String KEY_PLAY = "play";
        String KEY_STOP = "stop";
        String KEY_RECORD = "record";
        String KEY_FAR= "far";
        String KEY_UP = "navigate_up";
        String KEY_DOWN = "navigate_down";
        String KEY_LEFT = "navigate_left";
        String KEY_RIGHT = "navigate_right";
        String KEY_OK = "ok";
        /**
         * setCurrentKeyIR compares these values with each IrKey's fkey; onClick only ever passes
         * KEY_TASKEPHOTO.
         */
        String KEY_TASKEPHOTO = "p_key";

    }


    //UI
    @BindView(R.id.txt_pre)
    TextView textPre;
    @BindView(R.id.txt_center)
    TextView textCenter;
    @BindView(R.id.txt_next)
    TextView textNext;
    @BindView(R.id.layout_pre)
    LinearLayout layoutPre;
    @BindView(R.id.layout_next)
    LinearLayout layoutNext;
    @BindView(R.id.change_key_layout)
    RelativeLayout layoutChange;
    @BindView(R.id.remote_control_tip)
    RelativeLayout layoutNetbar;

    private CommonDialog mDialog;
    private Button mDialogBtnOk;
    private Button mDialogBtnCancel;
    private boolean isAddRemoteControl; //是否为新增设备
    private String remoteId;

    private ImageButton settingBtn; //设置按钮

    private IrDeviceInfo mIrDeviceInfo;

    /**
     * True between pressing OK and either the receiver's confirmation or the timeout. The receiver
     * ignores add replies while it is false.
     */
    private boolean isReportNewDevice = false;
    private DeviceType deviceBrand;
    private IrDeviceInfo mReportDevice;
    private String id;
    private GetDataBroadCastReceiver mBroadCastReceiver;

    /**
     * Handles the device's reply to the add report, but only for an add-type reply while a report
     * is pending. It stops the timeout poll, saves the remote locally with the brand id or 0, and
     * turns the returned irid bytes into an id. It then uploads the remote and opens the remote
     * list without keeping this screen in history.
     */
    private class GetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                String dataType = intent.getStringExtra(Constants.IR_DATA_TYPE);
                if (Constants.ADD_IR_REMOTE_CONTROL.equals(dataType)) {
                    dismissWaitDialog();
                    if (isReportNewDevice) {
                        rchandler.removeCallbacks(runnable);
                        BaseApplication.showShortToast(R.string.warning_add_sucess);
                        mDBHelper.addRemoteControl(mReportDevice.getDeviceName(),
                                (deviceBrand != null ? deviceBrand.brandId : 0) + "",
                                mReportDevice.getDevkindsid() + "");
                        byte[] mirid = intent.getByteArrayExtra("irid");
                        id = Util.getUid(mirid);
                        HttpClient.addRemoteControl(Global.irsn, mReportDevice.getDeviceName(),
                                mReportDevice.getDevtype() + "", id,
                                mReportDevice.getDevkindsid() + "", addRemoteControl);

                        Util.openActivityNoHistory(CameraDetailActivity.this, RemoteControlListActivity.class,
                                null);
                        // Cleared last, so a repeated broadcast does not save or upload the remote
                        // twice.
                        isReportNewDevice = false;
                    }
                }
            }
        }
    }

    /**
     * Counts poll ticks and is reset only when the timeout fires.
     */
    private int waitTimes = 0;
    /**
     * Each tick counts once. Ticks come at 0, 1, … 5 s, so the sixth, about five seconds after OK,
     * abandons the report, clears the pending flag and stops the poll.
     */
    private Handler rchandler = new Handler() {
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
     * Sends a tick and reschedules itself every second until the receiver, the timeout or onStop
     * removes it.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            rchandler.sendEmptyMessage(0);
            rchandler.postDelayed(this, 1000);
        }
    };
    /**
     * Reply to the upload. Code "1" refreshes the IR device list for the logged-in user and moves
     * the new sub-device into the selected area. Parse errors are only printed.
     */
    private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String info = new String(responseBody);

                String code = Util.getValueByAttr(info, "code");
                if (code.equals("1")) {
                    HttpClient.getRedSnByLoginName(
                            BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
                    String mSubDeviceId = Util.getValueByAttr(info, "deviceSubId");
                    moveArea(mSubDeviceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissWaitDialog();
        }
    };

    /**
     * Target area from the launching extras; moveArea reads it after a successful upload.
     */
    private AreaBean areaBean;



    /**
     * Leaving the screen stops the timeout poll, so no failure toast appears later, but the
     * pending flag stays set.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (rchandler != null) {
            rchandler.removeCallbacks(runnable);
        }
    }

    /**
     * Uses LocalBroadcastManager, so only in-process broadcasts with this action reach the
     * receiver.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(CameraDetailActivity.this).registerReceiver(this.mBroadCastReceiver,
                intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBroadCastReceiver != null){
            LocalBroadcastManager.getInstance(CameraDetailActivity.this).unregisterReceiver(mBroadCastReceiver);
        }
    }

    /**
     * Only an area whose isDefault is not "1" gets a move request. The list holds the one new
     * sub-device with the serial from Global.irsn, is sent as JSON, and the server's reply is
     * ignored.
     */
    public void moveArea(String subDeviceId) {
        if (!areaBean.getIsDefault().equals("1")) {
            List<ChangeSpaceModel> changeSpaces = new ArrayList<>();
            changeSpaces.add(new ChangeSpaceModel(subDeviceId, Global.irsn));
            if (changeSpaces.size() > 0) {
                HttpClient.updateSpaceDevice(areaBean.getAreaId(), new Gson().toJson(changeSpaces),
                        new MyAsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            }
                        });
            }
        }
    }


}
