/*
 * Drives an infrared remote-control screen for a sound system. It gets IR data sets for a remote
 * id, maps panel, touch-zone and keypad presses to keys, and sends the matching key code over the
 * app's serial link. initData resolves the remote id from the launch bundle, then either downloads
 * all candidate sets (add mode) or loads one cached set, and initKKNonACManager turns the chosen
 * set into a key list. Each press goes through setCurrentKeyIR, which stores keyIndex, and then
 * sendIr, which transmits and clears it. In add mode a third press opens a dialog whose OK reports
 * the device over serial; a one-second timer waits for a broadcast reply, which saves the device
 * locally and on the server.
 */
package com.allevel.smartdevicecontrol.activity;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own touch and click listener: onTouch serves the three zoned image buttons, and
 * onClick serves the panel buttons, the dialog's OK and Cancel, and the action-bar settings
 * button.
 */
public class SoundControlActivity extends RCBaseActivity implements View.OnTouchListener, View.OnClickListener {
	protected static final String TAG = SoundControlActivity.class.getSimpleName();

	@Override
	protected int getActionBarTitle() {
		return R.string.sound_control;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_sound_control;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@BindView(R.id.btn_back)
    ImageView btnBack;
	@BindView(R.id.txt_center)
    TextView textCenter;
	@BindView(R.id.btn_menu)
    ImageView btnMenu;
	@BindView(R.id.btn_switch)
    ImageView btnSwitch;
	@BindView(R.id.btn_items)
    LinearLayout btnItems;// 存放 循环菜单 音量 状态 数字按键的区域
	@BindView(R.id.btn_volume)
    ImageView btnVolume;// 音量
	@BindView(R.id.btn_mute)
    ImageView btnMute;// 静音
	@BindView(R.id.btn_circle_menu)
    ImageView btnCircleMenu;// 循环菜单
	@BindView(R.id.btn_channel)
    ImageView btnChannel;// 频道
	@BindView(R.id.keyboard_gridview)
    MyGridView keyboardGridview;// 数字按键区域
	/**
	 * Backs the numeric keypad grid with the same list object, so list.add followed by
	 * notifyDataSetChanged updates the grid.
	 */
	private RCKeyboardGridViewAdapter mAdapter;
	private ImageButton settingBtn;
	private Button mDialogBtnOk;
	private Button mDialogBtnCancel;
	private DeviceType deviceBrand;
	private CommonDialog mDialog;
	private DBHelper mDBHelper;
	/**
	 * Holds either one remote id or a comma-separated list of candidate ids; whether it contains a
	 * comma decides if the set-switch bar stays visible and which hint Cancel shows.
	 */
	private String remoteId;
	private IrData mIrData;
	/**
	 * Data sets from the last successful download; it stays null on the cached path, and the
	 * set-switch methods do nothing while it is null.
	 */
	private List<IrData> irDatas;
	private RemoteList mRemoteList;
	/**
	 * Built from the current data set; sendIr reads its params and per-key codes.
	 */
	private KKNonACManager mKKNonAcManager;
	/**
	 * Position in mIrKeys of the key to send next, or -1 for none; setCurrentKeyIR sets it and
	 * sendIr clears it after each transmission.
	 */
	private int keyIndex = -1;//正常按键的索引
	/**
	 * True when the screen tries out candidate data before the remote is added; it enables the
	 * press counter, the set-switch bar and the download of every candidate set.
	 */
	private boolean isAddRemoteControl;
	private IrDeviceInfo mIrDeviceInfo;
	private int mIrDataIndex = 0;//当前红外数据包的索引
	/**
	 * Number of downloaded sets, set by initKKNonACManager only when irDatas exists; Next does
	 * nothing while it is 0.
	 */
	private int mIrDataAmount;
	/**
	 * Keypad labels: 1 to 9 first, then 0 is appended once initData gets past its early returns.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Keys of the current set; it starts empty, so before data loads setCurrentKeyIR finds nothing
	 * and no code is sent.
	 */
	private List<IrData.IrKey> mIrKeys = new ArrayList<IrData.IrKey>();
	@BindView(R.id.netbar_title)
    TextView netbarTitle;
	@BindView(R.id.change_key_layout)
    RelativeLayout changeKeyLayout;
	@BindView(R.id.remote_control_tip)
    RelativeLayout layoutNetbar;
	@BindView(R.id.layout_pre)
	LinearLayout layoutPre;
	@BindView(R.id.layout_next)
	LinearLayout layoutNext;
	@BindView(R.id.txt_pre)
    TextView textPre;
	@BindView(R.id.txt_next)
    TextView textNext;

	private GetDataBroadCastReceiver mBroadCastReceiver;
	private AreaBean areaBean;
	/**
	 * Key labels matched by exact string equality against each IrKey's fname, so they must equal
	 * the labels in the downloaded data; KEY_LEFT shares its value with KEY_REWIND and KEY_RIGHT
	 * shares its value with KEY_FAST_FORWARD.
	 */
	public interface SoundContryKeyMap{
		String KEY_0 = "0";
		String KEY_1 = "1";
		String KEY_2 = "2";
		String KEY_3 = "3";
		String KEY_4 = "4";
		String KEY_5 = "5";
		String KEY_6 = "6";
		String KEY_7 = "7";
		String KEY_8 = "8";
		String KEY_9 = "9";
		// 面板上的按键
		String KEY_POWER = "电源";
		String KEY_MENU = "菜单";
		String KEY_MUTE = "静音";
		String KEY_HOMEPAGE="主页";
		String KEY_BACK = "返回";
		String KEY_LEFT = "快退";
		String KEY_RIGHT = "快进";
		String KEY_UP = "上页";
		String KEY_DOWN = "下页";
		String KEY_VOL_DEL = "音量-";
		String KEY_VOL_ADD = "音量+";
		String KEY_CHANNEL_DEL = "频道-";
		String KEY_CHANNEL_ADD = "频道+";
		String KEY_PLAY = "播放";
		String KEY_PAUSE = "暂停";
		String KEY_STOP = "停止";
		String KEY_FAST_FORWARD = "快进";
		String KEY_REWIND = "快退";
		String KEY_OK = "确认";
	}

	/**
	 * Message codes for handler; each names the image button whose normal picture is restored.
	 */
	private final int BTN_VOLUME = 0x0;
	private final int BTN_CIRCLEMEUN = 0x1;
	private final int BTN_CHANNEL = 0x2;
	/**
	 * Type code passed to every SDK download call, forwarded to the other-keys screen and built
	 * into the cache key.
	 */
	private int mDeviceType = 7;
	/**
	 * Counts add-mode presses since the last set switch; the dialog opens only when the count
	 * reaches exactly 3, so later presses do not reopen it until a switch resets it.
	 */
	private volatile int pressCount = 0;
	/**
	 * True from OK in the dialog until the reply broadcast or the timeout; the receiver ignores
	 * replies while it is false.
	 */
	private boolean isReportNewDevice = false;
	private IrDeviceInfo mReportDevice;

	@SuppressLint("HandlerLeak")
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

	@Override
	protected void initView() {
		ButterKnife.bind(this);

		// Creates and registers the receiver only once, even if initView runs again.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new GetDataBroadCastReceiver();
			registerBoradcastReceiver();
		}
		// The settings button lives in the action bar's custom view; clicks on it go to this
		// onClick.
		settingBtn = (ImageButton) getSupportActionBar().getCustomView()
				.findViewById(R.id.btn_actionbar_setting);
		settingBtn.setVisibility(View.VISIBLE);
		settingBtn.setOnClickListener(this);
		mAdapter = new RCKeyboardGridViewAdapter(this, list);
		keyboardGridview.setAdapter(mAdapter);
		keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Only these three zoned buttons use onTouch; the others are click-bound.
		btnCircleMenu.setOnTouchListener(this);
		btnVolume.setOnTouchListener(this);
		btnChannel.setOnTouchListener(this);

		// Dialog type 11 offers switching the set or brand; its OK and Cancel are wired only if
		// the dialog was created.
		mDialog = Util.getCommonDialog(this, 11);
		if(null != mDialog) {
			mDialogBtnOk = (Button) mDialog.findViewById(R.id.btn_ok);
			mDialogBtnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
			mDialogBtnOk.setOnClickListener(this);
			mDialogBtnCancel.setOnClickListener(this);
		}

	}

	@Override
	protected void initData() {
		mDBHelper = BaseApplication.getApplication().getDBHelper();

		for (int i = 1; i <= 9; i++) {
			list.add(String.valueOf(i));
		}
		Bundle mSerializable = getIntent().getExtras();
		// Without extras the method stops here, leaving the keypad with 1 to 9 and no IR data.
		if(mSerializable == null){
			return;
		}
		areaBean=mSerializable.getParcelable(Constants.AREA_DATA);
		remoteId = mSerializable.getString(Constants.IR_REMOTEID);
		deviceBrand = (DeviceType) mSerializable.getSerializable("BUNDLE_MODEL");
		// The extra may hold an IrDeviceInfo or a Device; a Device is converted by copying its
		// irid, its remote id as devkindsid, and its name.
		if(mSerializable.getSerializable("IrDeviceInfo") instanceof IrDeviceInfo){
			mIrDeviceInfo = (IrDeviceInfo) mSerializable.getSerializable("IrDeviceInfo");
		}else{
			Device device = (Device) mSerializable.getSerializable("IrDeviceInfo");
			if(device!=null){
				mIrDeviceInfo = new IrDeviceInfo();
				mIrDeviceInfo.setIrid(device.getIrid());
				mIrDeviceInfo.setDevkindsid(device.getRemoteId());
				mIrDeviceInfo.setDeviceName(device.getDeviceName());
			}
		}

		isAddRemoteControl = mSerializable.getBoolean(Constants.IR_ADD_REMOTECONTROL);
		mIrDataIndex = mSerializable.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);
		// Falls back to the stored device's devkindsid when the bundle gave no remote id.
		if(remoteId==null) {
			if(mIrDeviceInfo !=null){
				remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
				if(remoteId==null||remoteId.equals("")){
					return;
				}
			}
		}
		// Splits the candidates: "a,b" gives 2 entries; the count is used only to tell whether the
		// second set is also the last.
		String[] ids = remoteId.split(",");

		// For an already added remote, the stored devkindsid replaces remoteId and the switch bar
		// and tip are hidden.
		if(!isAddRemoteControl){
			if(mIrDeviceInfo ==null)
				return;
			remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
			changeKeyLayout.setVisibility(View.GONE);
			layoutNetbar.setVisibility(View.GONE);
		}else{
			settingBtn.setVisibility(View.GONE);
			if(remoteId==null)
				return;
			// On the first set Prev is hidden and the Next label points to set 2.
			if (mIrDataIndex == 0) {
				layoutPre.setVisibility(View.GONE);
				String string = String.format(getString(R.string.first_key_txt),"2");
				textNext.setText(string);
			}
			if (mIrDataIndex == 1 && ids.length == 2) {//只有两组红外数据且当前为第二组
				layoutNext.setVisibility(View.GONE);
				String string = String.format(getString(R.string.first_key_txt),"1");
				textPre.setText(string);
			}
			// Steps back one set. From index 2: currentIndex becomes 1, the Prev label shows 1 and
			// the Next label shows 1+2=3. Prev hides itself on reaching index 0.
			layoutPre.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					layoutPre.setVisibility(View.VISIBLE);
					layoutNext.setVisibility(View.VISIBLE);
					int currentIndex = --mIrDataIndex;
					if (currentIndex == 0){
						layoutPre.setVisibility(View.GONE);
					}
					int index = currentIndex + 1 + 1;
					textPre.setText(String.format(getString(R.string.first_key_txt),currentIndex + ""));//更新“第一个/第二个” 提示
					textNext.setText(String.format(getString(R.string.first_key_txt),index + ""));
					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchPrevIrdata();
				}
			});

			// Steps forward one set and clamps at the last one. With 3 sets, from index 0: current
			// 1, label 3, and 3 >= 4 is false. The next click gives current 2, label 4, and 4 >= 4
			// holds, so the index stays 2 and Next is hidden.
			layoutNext.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (mIrDataAmount == 0) {
						return;
					}
					layoutPre.setVisibility(View.VISIBLE);
					int currentIndex = ++mIrDataIndex;
					int index = currentIndex + 1 + 1;
					if (index >= (mIrDataAmount + 1)) {
						mIrDataIndex = mIrDataAmount -1;//停在最后一组
						layoutNext.setVisibility(View.GONE);
					}
					textPre.setText(String.format(getString(R.string.first_key_txt),currentIndex + ""));//更新“第一个/第二个” 提示
					textNext.setText(String.format(getString(R.string.first_key_txt),index + ""));
					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchNextIrdata();
				}
			});

		}
		// A single remote id has no other sets, so the switch bar is hidden.
		if(remoteId.indexOf(",") == -1){
			changeKeyLayout.setVisibility(View.GONE);
		}

		// Appended last so the grid reads 1 to 9 and then 0.
		list.add("0");// 添加 数字0
		mAdapter.notifyDataSetChanged();

		/*************************** 红外操作部分 *********************************/
		if(isAddRemoteControl){
			// Add mode downloads every candidate set for the comma list.
			KookongSDK.testIRDataById(remoteId, mDeviceType, true , new IRequestResult<IrDataList>() {
				@Override
				public void onSuccess(String s, IrDataList irDatas) {
					SoundControlActivity.this.irDatas = irDatas.getIrDataList();
					// An empty result leaves the manager unbuilt, so keys cannot be sent.
					if(SoundControlActivity.this.irDatas.size() <=0) {
						return;
					}
					TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
					// Starts on the set at the index from the bundle, for example when returning
					// from the other-keys screen.
					initKKNonACManager(SoundControlActivity.this.irDatas.get(mIrDataIndex));
				}

				@Override
				public void onFail(Integer code, String msg) {
					// Codes -3 and -2 get local messages, about exceeding the number of remote
					// sets and exceeding the authorised device total; other codes show the SDK's
					// message.
					if (code == -3){
						msg = "下载的遥控器超过了套数限制";
					} else if (code == -2){
						msg = "设备总数超过了授权的额度";
					}
					TipsUtil.toast(SoundControlActivity.this,msg);
				}
			});
		}else{
			// Cache key joins the device uid, the remote id and the type with "|" separators.
			key = Util.uidByteToInt(mIrDeviceInfo.getIrid()) + "|" + remoteId+ "|" + mDeviceType;
			IrData data = readIRDataFromDB(key);
			// On a cache miss the first downloaded set is used and stored under the same key, so
			// later opens skip the download.
			if(data == null) {
				KookongSDK.getIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {
					@Override
					public void onSuccess(String s, IrDataList irDatas) {
						SoundControlActivity.this.irDatas = irDatas.getIrDataList();
						if(SoundControlActivity.this.irDatas.size() <=0) {
							return;
						}
						TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
						initKKNonACManager(SoundControlActivity.this.irDatas.get(0));
						saveIRDataToDB(key, SoundControlActivity.this.irDatas.get(0));
					}

					@Override
					public void onFail(Integer code, String msg) {
						if (code == -3) {
							msg = "下载的遥控器超过了套数限制";
						} else if (code == -2) {
							msg = "设备总数超过了授权的额度";
						}
						TipsUtil.toast(SoundControlActivity.this, msg);
					}
				});
			}else {
				initKKNonACManager(data);
			}
		}
	}



	/**
	 * Makes irData the current set, rebuilds the manager from it and caches its key list for
	 * setCurrentKeyIR.
	 */
	private void initKKNonACManager(IrData irData) {
		mIrData = irData;
		mKKNonAcManager = new KKNonACManager(mIrData);
		// On the cached path irDatas is null, so mIrDataAmount stays 0.
		if(irDatas!=null)
			mIrDataAmount = irDatas.size();

		mIrKeys = mKKNonAcManager.getAllKeys();
		mKKNonAcManager.getRemoteId();
		mKKNonAcManager.getParams();
	}

	/**
	 * Each panel key resolves a key through setCurrentKeyIR and then reaches sendIr after the
	 * switch.
	 */
	@Override
	@OnClick({R.id.btn_digtal,R.id.btn_ok,R.id.btn_other,R.id.btn_menu,R.id.btn_switch,R.id.btn_mute,
			R.id.btn_fast_forward,R.id.btn_rewind,R.id.btn_play,R.id.btn_pause,R.id.btn_stop})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_digtal:
			// Toggles between the keypad grid and the area with volume, menu and channel.
			if(keyboardGridview.getVisibility() == View.GONE){
				btnItems.setVisibility(View.GONE);
				keyboardGridview.setVisibility(View.VISIBLE);
			}else{
				btnItems.setVisibility(View.VISIBLE);
				keyboardGridview.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_menu:
			setCurrentKeyIR(SoundContryKeyMap.KEY_MENU);
			break;
		case R.id.btn_mute:
			setCurrentKeyIR(SoundContryKeyMap.KEY_MUTE);
			break;
		case R.id.btn_switch:
			setCurrentKeyIR(SoundContryKeyMap.KEY_POWER);
			break;
		// Cancel only closes the dialog and hints to switch set when there are several ids, or to
		// switch brand when there is one.
		case R.id.btn_cancel:
			mDialog.dismiss();
			if(remoteId.indexOf(",") !=-1){
				BaseApplication.showShortToast(R.string.change_key);
			}else{
				BaseApplication.showShortToast(R.string.change_brand);
			}
			break;
		case R.id.btn_ok:
			mDialog.dismiss();
			// The device name is the brand followed by the sound-system label, or the label alone
			// without a brand.
			String name = getResources().getString(R.string.ir_device_sound);
			if( deviceBrand!=null){
				name=deviceBrand.getBrand()+name;
			}
			// The wait timer starts before the device is reported, so a missing reply ends in a
			// timeout. mReportDevice keeps the name, type and rid that the receiver needs for the
			// local database entry and the server call.
			if(mIrData!=null){
				showWaitDialog(getResources().getString(R.string.doing));
				isReportNewDevice = true;
				// Delay 0 makes the timer's first tick immediate; it then ticks every second.
				rchandler.postDelayed(runnable, 0);
				BaseApplication.getSerial().reportNewDevice(IrDevTpyeEnum.SOUND_SYSTEM.getVal(), name, mIrData.rid);
				mReportDevice = new IrDeviceInfo();
				mReportDevice.setDeviceName(name);
				mReportDevice.setDevtype(IrDevTpyeEnum.SOUND_SYSTEM.getVal());
				mReportDevice.setDevkindsid(mIrData.rid);
			}
			break;
		case R.id.btn_play:
			setCurrentKeyIR(SoundContryKeyMap.KEY_PLAY);
			break;
		case R.id.btn_pause:
			setCurrentKeyIR(SoundContryKeyMap.KEY_PAUSE);
			break;
		case R.id.btn_stop:
			setCurrentKeyIR(SoundContryKeyMap.KEY_STOP);
			break;
		case R.id.btn_other:
			// Passes the remote id, mode, brand, type and current set index so the other-keys
			// screen can open the same set.
			Bundle bundle = new Bundle();

			bundle.putString(Constants.IR_REMOTEID, remoteId);
			bundle.putBoolean(Constants.IR_ADD_REMOTECONTROL, isAddRemoteControl);
			bundle.putSerializable("BUNDLE_MODEL", deviceBrand);
			bundle.putInt(Constants.IR_DEVICE_INFO, mDeviceType);
			bundle.putInt(Constants.IR_CURRENT_REMOTEID_INDEX,mIrDataIndex);
			Util.openActivity(this, SoundRemoteOtherActivity.class, bundle);
			break;

		case R.id.btn_fast_forward:
			setCurrentKeyIR(SoundContryKeyMap.KEY_FAST_FORWARD);
			break;
		case R.id.btn_rewind:
			setCurrentKeyIR(SoundContryKeyMap.KEY_REWIND);
			break;


		case R.id.btn_actionbar_setting:
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("BUNDLE_MODEL",mIrDeviceInfo);
			Util.openActivity(SoundControlActivity.this, AllRemoteControlSettingActivity.class, mBundle);
			break;
		default:
			break;
		}
		// Every click except settings reaches sendIr; branches that set no key leave keyIndex at
		// -1, so sendIr only vibrates.
		if(v.getId() != R.id.btn_actionbar_setting){
			sendIr();
		}
	}

	/**
	 * Loads the set at the already decremented mIrDataIndex; the Prev handler moves the index
	 * before calling this.
	 */
	private void switchPrevIrdata() {
		// Resets the counter so three presses on the new set can open the dialog again.
		pressCount = 0;
		if(irDatas ==null){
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
	 * show next ir data
	 */
	private void switchNextIrdata() {
		// Loads the set at the index the Next handler has already advanced and clamped.
		pressCount = 0;
		if(irDatas ==null){
			return;
		}
		mIrData = irDatas.get(mIrDataIndex);
		mKKNonAcManager = new KKNonACManager(irDatas.get(mIrDataIndex));
		mIrKeys = mKKNonAcManager.getAllKeys();
		mKKNonAcManager.getRemoteId();
		mKKNonAcManager.getParams();
		TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
	}

	private void sendIr() {
		// Vibrates before the keyIndex check, so every call gives feedback even when no key is
		// sent.
		VibrateHelp.vSimple(getApplicationContext(), 100);
		if(keyIndex == -1){
			return;
		}
		mKKNonAcManager.getRemoteId();
		byte[] params = mKKNonAcManager.getParams();
		// Picks the IR code by the selected key's fid.
		byte[] code = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
		// Sends three zero bytes and a string that puts the manager params and the key code, as
		// hex, between "#" delimiters.
		BaseApplication.getSerial().requireRemoteControlInfraredCode(new byte[]{0,0,0},
				"#" + StringUtil.byte2Hexstr(params)+ "#"
						+ StringUtil.byte2Hexstr(code)+ "#");
		// Clears the selection so the same key is sent once per press.
		keyIndex = -1;
	}

	/**
	 * Looks up a label in the current key list. An empty label or no match gives keyIndex -1.
	 */
	private void setCurrentKeyIR(String string) {
		if("".equals(string)){
			keyIndex = -1;
			return;
		}
		if(isAddRemoteControl){
			// Counts the press before the lookup, so presses of keys missing from the set still
			// count toward the dialog.
			excuteDismissCount();
		}
		// The first key whose fname matches wins.
		for (int i = 0; i < mIrKeys.size(); i++) {
			if (mIrKeys.get(i).fname.equals(string)) {
				keyIndex = i;
				return;
			}
		}
		keyIndex = -1;
	}

	/**显示切换遥控器或切换品牌对话框*/
	private void excuteDismissCount() {
		pressCount++;
		if(pressCount == 3){
			mDialog.show();
		}
	}

	/**
	 * Returning false lets the view's own touch handling run as well.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_circle_menu:
			circleMenuOnTouch(v, event);
			break;
		case R.id.btn_volume:
			volumeOnTouch(v, event);
			break;
		case R.id.btn_channel:
			channelOnTouch(v, event);
			break;

		default:
			break;
		}
		// Called on every event, but only ACTION_DOWN selects a key; later events find keyIndex at
		// -1.
		sendIr();
		return false;
	}

    /**
     * Splits the circle into edge zones and a centre. A later vertical match overrides an earlier
     * horizontal one, so a corner touch sends the up or down key.
     */
    private void circleMenuOnTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {// finger leaves the
            // screen
            imageView.setImageResource(R.drawable.btn_direction_normal);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {// finger
            // touches
            // the
            // screen
            int viewWidth = v.getWidth();
            int viewHeight = v.getHeight();

            LogUtil.d("debug", "motionEvent.getXy() =  " + viewWidth + ", " + viewHeight);
            LogUtil.d("debug", "motionEvent.getXy() =  " + event.getX() + ", " + event.getY());

            // Horizontal bounds come from the width and vertical bounds from the height. For a
            // 200x200 view: x<50 rewinds, x>150 fast-forwards, y<50 pages up, y>150 pages down.
            int LeftBoardX = viewWidth / 2;
            int LeftBoardY = viewWidth / 4;
            int LeftBoardY1 = viewWidth / 4 * 3;
            int RightBoardY = viewHeight / 2;
            int RightBoardY2 = viewHeight / 4;
            int RightBoardY3 = viewHeight / 4 * 3;
            int motionX = (int) event.getX();
            int motionY = (int) event.getY();

            if (motionX < LeftBoardY) {
                LogUtil.d("debug", "motionEvent.getX() =  " + event.getX() + "L");
                imageView.setImageResource(R.drawable.btn_direction_highlight_left);
                setCurrentKeyIR(SoundContryKeyMap.KEY_REWIND);
            } else if (motionX > LeftBoardY1) {
                LogUtil.d("debug", "motionEvent.getX() =  " + event.getX() + "R");
                imageView.setImageResource(R.drawable.btn_direction_highlight_right);
                setCurrentKeyIR(SoundContryKeyMap.KEY_FAST_FORWARD);
            }
            if (motionY < RightBoardY2) {
                LogUtil.d("debug", "motionEvent.getY() =  " + event.getY() + "T");
                imageView.setImageResource(R.drawable.btn_direction_highlight_top);
                setCurrentKeyIR(SoundContryKeyMap.KEY_UP);
            } else if (motionY > RightBoardY3) {
                LogUtil.d("debug", "motionEvent.getX() =  " + event.getX() + "B");
                imageView.setImageResource(R.drawable.btn_direction_highlight_buttom);
                setCurrentKeyIR(SoundContryKeyMap.KEY_DOWN);
            }
            // Strict bounds: with a 200x200 view, 50<x<150 and 50<y<150 is OK, and a touch exactly
            // on x=50 in the middle band selects no key.
            if (motionX > LeftBoardY && motionX < LeftBoardY1
                    && motionY > RightBoardY2 && motionY < RightBoardY3) {
                LogUtil.d("debug", "motionEvent.getX() =  " + event.getX() + "C");
                imageView.setImageResource(R.drawable.ok);
                setCurrentKeyIR(SoundContryKeyMap.KEY_OK);
            }

        }
        // Posted on every event, down or up, so the image resets 200 ms after each one.
        Message message = new Message();
        message.what = BTN_CIRCLEMEUN;
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * Splits the button at half its height: the upper half selects KEY_VOL_ADD, the lower half
     * KEY_VOL_DEL, and exactly the centre selects nothing.
     */
    private void volumeOnTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {// finger leaves the
            // screen
            imageView.setImageResource(R.drawable.volume_normal);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {// finger
            // touches
            // the
            // screen

            int viewWidth = v.getWidth();
            int viewHeight = v.getHeight();

            LogUtil.d("debug", "motionEvent.getXy() =  " + viewWidth + ", " + viewHeight);
            LogUtil.d("debug", "motionEvent.getXy() =  " + event.getX() + ", " + event.getY());

            // For a 120-pixel-high view the centre is 60, so y=30 raises the volume and y=90
            // lowers it.
            int CenterY = viewHeight / 2;

            int motionY = (int) event.getY();
            // 音量
            if (motionY < CenterY) {
                LogUtil.d("debug", "motionEvent.getY() =  " + event.getY() + "T");
                imageView.setImageResource(R.drawable.volume_reduce);
                setCurrentKeyIR(SoundContryKeyMap.KEY_VOL_ADD);
            } else if (motionY > CenterY) {
                LogUtil.d("debug", "motionEvent.getY() =  " + event.getY() + "B");
                imageView.setImageResource(R.drawable.volume_add);
                setCurrentKeyIR(SoundContryKeyMap.KEY_VOL_DEL);
            }

        }
        Message message = new Message();
        message.what = BTN_VOLUME;
        handler.sendMessageDelayed(message, 200);

    }

	/**
	 * Works like volumeOnTouch: the upper half selects channel up and the lower half channel down.
	 */
	private void channelOnTouch(View v, MotionEvent event) {
		ImageView imageView = (ImageView) v;
		if (event.getAction() == MotionEvent.ACTION_UP) {// finger leaves the
															// screen
			imageView.setImageResource(R.drawable.channel_normal);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {// finger
																	// touches
			// the
			// screen

			int viewWidth = v.getWidth();
			int viewHeight = v.getHeight();

			LogUtil.d("debug", "motionEvent.getXy() =  " + viewWidth + ", " + viewHeight);
			LogUtil.d("debug", "motionEvent.getXy() =  " + event.getX() + ", " + event.getY());

			int CenterY = viewHeight / 2;

			int motionY = (int) event.getY();
			// 频道
			if (motionY < CenterY) {
				LogUtil.d("debug", "motionEvent.getY() =  " + event.getY() + "T");
				imageView.setImageResource(R.drawable.channel_on);
				setCurrentKeyIR(SoundContryKeyMap.KEY_CHANNEL_ADD);
			} else if (motionY > CenterY) {
				LogUtil.d("debug", "motionEvent.getY() =  " + event.getY() + "B");
				imageView.setImageResource(R.drawable.channel_under);
				setCurrentKeyIR(SoundContryKeyMap.KEY_CHANNEL_DEL);
			}

		}
		Message message = new Message();
		message.what = BTN_CHANNEL;
		handler.sendMessageDelayed(message, 200);

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * Stops the wait timer while the screen is not visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(rchandler!=null)
            rchandler.removeCallbacks(runnable);
	}

	/**
	 * Registers with LocalBroadcastManager, so only broadcasts sent inside this app process reach
	 * the receiver.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
	}

	/**
	 * Handles the reply to a device report. The wait dialog closes on any add reply, but saving
	 * happens only while a report is pending.
	 */
	private class GetDataBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
				String dataType = intent.getStringExtra(Constants.IR_DATA_TYPE);
				if (Constants.ADD_IR_REMOTE_CONTROL.equals(dataType)) { // base on dataType do differents work
					dismissWaitDialog();
					if(isReportNewDevice ){
						rchandler.removeCallbacks(runnable);
						BaseApplication.showShortToast(R.string.warning_add_sucess);
						// Saves the device locally with the brand id, or 0 when there is no brand.
						mDBHelper.addRemoteControl(mReportDevice.getDeviceName(), (deviceBrand!=null ? deviceBrand.brandId : 0)+"", mReportDevice.getDevkindsid()+"");

						byte[] irid = intent.getByteArrayExtra("irid");
						// The uid from the reply's irid bytes identifies the device in the server
						// call.
						id = Util.getUid(irid);
						HttpClient.addRemoteControl(Global.irsn, mReportDevice.getDeviceName(), mReportDevice.getDevtype()+"", id, mReportDevice.getDevkindsid()+"", addRemoteControl);
						// Opens the remote list without keeping this screen in history, before the
						// server reply arrives.
						Util.openActivityNoHistory(SoundControlActivity.this, RemoteControlListActivity.class, null);
						isReportNewDevice = false;
					}
				}
			}
		}
	}

	/**
	 * Timer handler created in the instance initializer; it counts ticks and ends the wait after
	 * too many.
	 */
	@SuppressLint("HandlerLeak")
	private Handler rchandler;
	/**
	 * Counts ticks since the timer started; it is reset only on timeout.
	 */
	private int waitTimes = 0;
	Runnable runnable;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mBroadCastReceiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
		}
	}

	private String id;
	/**
	 * Moves the new device into the chosen area unless that area is the default one, marked "1";
	 * the model list is sent as JSON with no callback.
	 */
	public void moveArea(String deviceId) {
		if(!areaBean.getIsDefault().equals("1")) {
			List<ChangeSpaceModel> spaceModels = new ArrayList<ChangeSpaceModel>();
			spaceModels.add(new ChangeSpaceModel(deviceId, Global.irsn));
			if (spaceModels.size() > 0) {
				HttpClient.updateSpaceDevice(areaBean.getAreaId(), new Gson().toJson(spaceModels), null);
			}

		}
	}

	{
		rchandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				waitTimes++;
				// The first tick is at 0 ms and one follows each second, so the sixth tick, about
				// 5 s in, ends the wait with a failure toast.
				if(waitTimes >5){
					waitTimes = 0;
					isReportNewDevice = false;
					// run() has already reposted itself before this message is handled, so
					// removing the callback here cancels the next tick.
					rchandler.removeCallbacks(runnable);
					dismissWaitDialog();
					BaseApplication.showShortToast(R.string.warning_add_failed);
				}
			};
		};

		// Each run sends one tick and reschedules itself 1000 ms later until removed.
		runnable = new Runnable()// 开启定时器
		{
			public void run() {
				rchandler.sendEmptyMessage(0);
				rchandler.postDelayed(this, 1 * 1000);
			}
		};
	}

	/**
	 * Server callback for adding the remote; it starts the follow-up work.
	 */
	private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler(){
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				String result = new String(responseBody);
				String code = Util.getValueByAttr(result, "code");
				// Only code "1" refreshes the user's IR device list and moves the new sub-device
				// into the area.
				if(code.equals("1")){

					HttpClient.getRedSnByLoginName(BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
					String deviceId = Util.getValueByAttr(result, "deviceSubId");
					moveArea(deviceId);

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
}
