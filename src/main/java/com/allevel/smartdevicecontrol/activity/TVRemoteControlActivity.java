/*
 * Shows a TV remote keypad, loads the infrared code sets for a remote, and sends the bytes for
 * each pressed key over the app's serial link. A tap first resolves a key name to an index in
 * mIrKeys through setCurrentKeyIR, then sendIr turns that index into bytes and clears it, so the
 * two calls must run in that order. In add mode the user pages through candidate sets downloaded
 * from the Kookong SDK; on the third key press a dialog asks whether the set works. Confirming
 * reports the new device and starts a one-second ticker that gives up after about five seconds. A
 * local broadcast receiver ends the wait, stores and uploads the device, and then moves it to the
 * chosen area. An existing remote reads its set from the local database and downloads it only on a
 * cache miss.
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
 * Handles both touches and clicks itself: touches on the three pad images are decoded by position,
 * and clicks on the buttons map straight to key names.
 */
public class TVRemoteControlActivity extends RCBaseActivity implements
		View.OnTouchListener, View.OnClickListener {

	protected final static String TAG = TVRemoteControlActivity.class
			.getSimpleName();

	public static String REMOTE_LIST = "remote_list";
	@BindView(R.id.btn_circle_menu)
	ImageView btnCircleMenu;
	@BindView(R.id.btn_volume)
	ImageView btnVolume;
	@BindView(R.id.btn_channel)
	ImageView btnChannel;

	/**
	 * Message codes for handler; each pad posts its code 200 ms after a touch so that its normal
	 * image comes back.
	 */
	private final int BTN_VOLUME = 0;
	private final int BTN_CIRCLEMEUN = 1;
	private final int BTN_CHANNEL = 2;
	@BindView(R.id.keyboard_gridview)
	MyGridView keyboardGridview;

	/**
	 * Labels for the twelve keypad cells: positions 0 to 8 are "1" to "9", position 10 is "0", and
	 * positions 9 and 11 hold "-1" and have no case in the grid click switch.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private RCKeyboardGridViewAdapter mAdapter;

	/**
	 * Device passed in when an existing remote is opened; it supplies the irid and devkindsid used
	 * for the cache key.
	 */
	private IrDeviceInfo mIrDeviceInfo;
	/**
	 * Builds the parameter and key bytes for the set in mIrData; it stays null until a set has
	 * loaded, and sendIr sends nothing while it is null.
	 */
	private KKNonACManager mKKNonAcManager;
	private IrData mIrData;
	private DeviceType deviceBrand;

	private boolean isAddRemoteControl = false;

	/**
	 * Zero-based index into irDatas of the set being tried; the page labels show it plus one.
	 */
	private int mIrDataIndex = 0;
	/**
	 * Size of irDatas, set in initKKNonACManager; while it is still 0 the Next control does
	 * nothing.
	 */
	private int mIrDataAmount;

	/**
	 * Key presses since the current set was loaded in add mode; the third one shows the
	 * confirmation dialog, and switching sets resets it.
	 */
	private volatile int pressCount = 0;

	/**
	 * Every set returned by the SDK; it stays null when the set came from the database cache.
	 */
	private List<IrData> irDatas;
	/**
	 * Keys of the current set; keyIndex points into this list.
	 */
	private List<IrData.IrKey> mIrKeys = new ArrayList<IrData.IrKey>();

	/**
	 * Device type passed to both SDK calls and used as the last part of the database cache key.
	 */
	private int mDeviceType = 2;

	@BindView(R.id.change_key_layout)
	RelativeLayout layoutChange;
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
	@BindView(R.id.txt_center)
	TextView textCenter;

	@BindView(R.id.btn_items)
	LinearLayout btnItems;
	private String remoteId;

	/**
	 * True from the moment OK reports a device until the broadcast confirms it or the ticker times
	 * out; the receiver and onRestart act only while it is set.
	 */
	private boolean isReportNewDevice = false;

	@BindView(R.id.btn_switch_tv)
	ImageView btnSwitchTv;
	@BindView(R.id.btn_menu)
	ImageView btnMenu;
	@BindView(R.id.btn_mute)
	ImageView btnMute;
	@BindView(R.id.btn_home)
	ImageView btnHome;
	@BindView(R.id.btn_back)
	ImageView btnBack;
	@BindView(R.id.btn_signal)
	ImageView btnSignal;
	@BindView(R.id.btn_other)
	ImageView btnOther;
	@BindView(R.id.btn_digital)
	ImageView btnDigital;

	private CommonDialog mDialog;
	private Button mDialogBtnOk;
	private Button mDialogBtnCancel;

	private GetDataBroadCastReceiver mBroadCastReceiver;
	private  AreaBean areaBean;
	/**
	 * Restores the normal image of the pad named by msg.what, even when no ACTION_UP reaches the
	 * touch handlers.
	 */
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
				btnCircleMenu
						.setImageResource(R.drawable.btn_direction_normal);

				break;
			case BTN_CHANNEL:
				btnChannel.setImageResource(R.drawable.channel_normal);
				break;
			default:
				break;
			}
		}
	};

	private DBHelper mDBHelper;
	@Override
	protected int getLayoutResId() {
		return R.layout.tv_remotecontrol;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.title_tv_remotecontrol;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	/**
	 * Binds the views, registers the receiver once, wires the settings button, the keypad grid,
	 * the pad touch listeners and the dialog buttons. initData later uses mAdapter and settingBtn,
	 * which are created here.
	 */
	@Override
	protected void initView() {
		ButterKnife.bind(this);
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new GetDataBroadCastReceiver();
			registerBoradcastReceiver();
		}
		settingBtn = (ImageButton) getSupportActionBar().getCustomView()
				.findViewById(R.id.btn_actionbar_setting);
		settingBtn.setVisibility(View.VISIBLE);
		settingBtn.setOnClickListener(this);
		mAdapter = new RCKeyboardGridViewAdapter(this, list);
		keyboardGridview.setAdapter(mAdapter);
		keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		btnCircleMenu.setOnTouchListener(this);
		btnVolume.setOnTouchListener(this);
		btnChannel.setOnTouchListener(this);

		// The dialog may be null; its OK and Cancel buttons are wired only when it exists, and
		// both land in onClick.
		mDialog = Util.getCommonDialog(this, Constants.DIALOG_REMOTECONTROL_TIP);
		if (mDialog != null) {
			mDialogBtnOk = (Button) mDialog.findViewById(R.id.btn_ok);
			mDialogBtnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
			mDialogBtnOk.setOnClickListener(this);
			mDialogBtnCancel.setOnClickListener(this);
		}
		// Maps grid positions to digit keys, for example position 3 to "4" and position 10 to "0";
		// positions 9 and 11 set no key before sendIr runs.
		keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {

				case 0:
					setCurrentKeyIR(TVKeyMap.KEY_1);
					break;

				case 1:
					setCurrentKeyIR(TVKeyMap.KEY_2);
					break;
				case 2:
					setCurrentKeyIR(TVKeyMap.KEY_3);
					break;
				case 3:
					setCurrentKeyIR(TVKeyMap.KEY_4);
					break;
				case 4:
					setCurrentKeyIR(TVKeyMap.KEY_5);
					break;
				case 5:
					setCurrentKeyIR(TVKeyMap.KEY_6);
					break;
				case 6:
					setCurrentKeyIR(TVKeyMap.KEY_7);
					break;
				case 7:
					setCurrentKeyIR(TVKeyMap.KEY_8);
					break;
				case 8:
					setCurrentKeyIR(TVKeyMap.KEY_9);
					break;
				case 10:
					setCurrentKeyIR(TVKeyMap.KEY_0);
					break;

				}

				// Runs for every cell; sendIr sends nothing unless a key index is pending.
				sendIr();

			}
		});

	}

	private ImageButton settingBtn;

	/**
	 * Fills the keypad labels and then reads the extras to choose a mode. Add mode downloads every
	 * candidate set and shows the one at the passed index. An existing remote uses the cached set
	 * for its key, or downloads the first set and caches it. Any missing extra or id ends the
	 * method early, and then no set is loaded.
	 */
	@Override
	protected void initData() {
		for (int i = 1; i <= 9; i++) {
			list.add(String.valueOf(i));
		}
		list.add("-1");
		list.add("0");
		list.add("-1");
		mAdapter.notifyDataSetChanged();
		mDBHelper = BaseApplication.getApplication().getDBHelper();
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		areaBean=(AreaBean) bundle.getParcelable(
				Constants.AREA_DATA);
		remoteId = bundle.getString(Constants.IR_REMOTEID);
		deviceBrand = (DeviceType) bundle
				.getSerializable("BUNDLE_MODEL");

		// The same extra can hold either an IrDeviceInfo or a Device; a Device is copied field by
		// field, with its remoteId becoming devkindsid and its irType becoming devtype.
		if (bundle.getSerializable("IrDeviceInfo") instanceof IrDeviceInfo) {
			mIrDeviceInfo = (IrDeviceInfo) bundle
					.getSerializable("IrDeviceInfo");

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

		isAddRemoteControl = bundle.getBoolean(Constants.IR_ADD_REMOTECONTROL);
		mIrDataIndex = bundle.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);

		// A remoteId in the extras takes precedence; otherwise the device's devkindsid is used,
		// and with neither the method stops.
		if (remoteId == null) {
			if (mIrDeviceInfo != null) {
				remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
				if (remoteId==null||remoteId.equals("")){
					return;
				}
			}else{
				return;
			}
		}
		// The id may be a comma-separated list of candidate sets; here only its length is read, in
		// the two-set check below.
		final String[] remoteIds = remoteId.split(",");

		// For an existing remote the id always comes from the device, and the set-switching bar
		// and tip are hidden.
		if (!isAddRemoteControl) {
			if (mIrDeviceInfo == null) {
				return;
			}
			remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
			layoutChange.setVisibility(View.GONE);
			layoutNetbar.setVisibility(View.GONE);

		} else {
			settingBtn.setVisibility(View.GONE);
			if (remoteId==null){
				return;
			}
			// At index 0 there is no previous set, so Prev is hidden and Next is labelled with set
			// 2.
			if (mIrDataIndex == 0) {
				layoutPre.setVisibility(View.GONE);
				String text = String.format(getString(R.string.first_key_txt),
						"2");
				textNext.setText(text);
			}
			// With exactly two ids at index 1, Next is hidden and Prev is labelled with set 1.
			if (mIrDataIndex == 1 && remoteIds.length == 2) {
				layoutNext.setVisibility(View.GONE);
				String text = String.format(getString(R.string.first_key_txt),
						"1");
				textPre.setText(text);

			}
			// Steps back one set. Prev is hidden once the index reaches 0, which keeps this path
			// from going negative. For example, index 2 becomes 1 and the labels read 1 and 3.
			layoutPre.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					layoutPre.setVisibility(View.VISIBLE);
					layoutNext.setVisibility(View.VISIBLE);
					--mIrDataIndex;
					if (mIrDataIndex == 0) {
						layoutPre.setVisibility(View.GONE);
					}
					// 标签按 1 起编号：上一套为 mIrDataIndex，下一套为 mIrDataIndex + 2
					int pre = mIrDataIndex;
					int next = pre + 2;
					textPre.setText(String.format(
							getString(R.string.first_key_txt), pre + ""));
					textNext.setText(String.format(
							getString(R.string.first_key_txt), next + ""));
					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchPrevIrdata();
				}
			});
			// Steps forward one set and clamps at the last one. For example, with 3 sets, index 1
			// becomes 2, next is 4, and 4 >= 3 + 1, so the index stays at 2 and Next is hidden.
			layoutNext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mIrDataAmount == 0) {
						return;
					}
					layoutPre.setVisibility(View.VISIBLE);
					++mIrDataIndex;
					int pre = mIrDataIndex;
					int next = pre + 2;
					if (next >= mIrDataAmount + 1) {
						mIrDataIndex = mIrDataAmount - 1;
						pre = mIrDataIndex;
						next = pre + 2;
						layoutNext.setVisibility(View.GONE);
					}
					textPre.setText(String.format(
							getString(R.string.first_key_txt), pre + ""));
					textNext.setText(String.format(
							getString(R.string.first_key_txt), next + ""));
					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchNextIrdata();
				}
			});
		}
		// A single id leaves nothing to switch between, so the bar is hidden in either mode.
		if (remoteId.indexOf(",") == -1) {
			layoutChange.setVisibility(View.GONE);
		}
		mAdapter.notifyDataSetChanged();
		// Add mode downloads every candidate set for remoteId and loads the one at mIrDataIndex,
		// the index passed in the extras. An empty result loads nothing, so every key then sends
		// nothing.
		if (isAddRemoteControl) {
			KookongSDK.testIRDataById(remoteId, mDeviceType, true,
					new IRequestResult<IrDataList>() {
						@Override
						public void onSuccess(String msg, IrDataList responce) {
							irDatas = responce.getIrDataList();
							if (irDatas.size() <= 0) {
								return;
							}
							TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
							initKKNonACManager(irDatas.get(mIrDataIndex));
						}

						// Error codes -3 and -2 get their own fixed text; any other code shows the
						// SDK's message.
						@Override
						public void onFail(Integer errcode, String msg1) {
							String errMsg = msg1;
							if (errcode == -3) {
								errMsg = "下载的遥控器超过了套数限制";
							} else if (errcode == -2) {
								errMsg = "设备总数超过了授权的额度";
							}
							TipsUtil.toast(TVRemoteControlActivity.this, errMsg);
						}
					});

		} else {
			// The cache key is the irid as an int, the remote id and the device type joined by
			// "|", for example "<irid>|<remoteId>|2". The download below saves under the same key,
			// so the next visit needs no network.
			String irid = "" + Util.uidByteToInt(mIrDeviceInfo.getIrid());
			key = irid + "|" + remoteId + "|" + mDeviceType;
			IrData irData = readIRDataFromDB(key);
			// Cache miss: only the first downloaded set is used and stored. irDatas is filled
			// here, so mIrDataAmount is set as well.
			if (irData == null) {
				KookongSDK.getIRDataById(remoteId, mDeviceType, true,
						new IRequestResult<IrDataList>() {

							@Override
							public void onSuccess(String msg,
									IrDataList responce) {
								irDatas = responce.getIrDataList();
								if (irDatas.size() <= 0) {
									return;
								}
								TipsUtil.toast(getApplicationContext(),
										"遥控器数据下载成功");
								initKKNonACManager(irDatas.get(0));
								saveIRDataToDB(key, irDatas.get(0));
							}

							@Override
							public void onFail(Integer errcode, String msg) {
								String errMsg = msg;
								if (errcode == -3) {
									errMsg = "下载的遥控器超过了套数限制";
								} else if (errcode == -2) {
									errMsg = "设备总数超过了授权的额度";
								}
								TipsUtil.toast(TVRemoteControlActivity.this,
										errMsg);
							}
						});
			} else {
				initKKNonACManager(irData);
			}

		}

	}

	/**
	 * Makes irData the active set and reads its keys; the getRemoteId and getParams results are
	 * not kept. If the SDK throws, a toast reports it, mIrData is already replaced, and the
	 * manager and keys keep their previous values.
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
	 * Button keys set keyIndex and then reach sendIr at the end. btn_digital swaps the grid and
	 * the main buttons, and the settings button opens the settings screen; these two skip sendIr.
	 * Every other id, including the dialog buttons and btn_other, also reaches sendIr.
	 */
	@OnClick({ R.id.btn_switch_tv, R.id.btn_menu, R.id.btn_mute, R.id.btn_home,
			R.id.btn_back, R.id.btn_signal,
			R.id.btn_other, R.id.btn_digital })
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btn_switch_tv:
			setCurrentKeyIR(TVKeyMap.KEY_POWER);
			break;
		case R.id.btn_menu:
			setCurrentKeyIR(TVKeyMap.KEY_MENU);
			break;
		case R.id.btn_mute:
			setCurrentKeyIR(TVKeyMap.KEY_MUTE);
			break;
		case R.id.btn_home:
			setCurrentKeyIR(TVKeyMap.KEY_HOMEPAGE);
			break;
		case R.id.btn_back:
			setCurrentKeyIR(TVKeyMap.KEY_BACK);
			break;
		case R.id.btn_digital:
			if (keyboardGridview.getVisibility() == View.GONE) {
				btnItems.setVisibility(View.GONE);
				keyboardGridview.setVisibility(View.VISIBLE);
			} else {
				btnItems.setVisibility(View.VISIBLE);
				keyboardGridview.setVisibility(View.GONE);
			}

			break;

		case R.id.btn_signal:
			setCurrentKeyIR(TVKeyMap.KEY_SIGNAL_SOURCE);
			break;
		// The hint depends on whether remoteId lists several sets or only one.
		case R.id.btn_cancel:
			mDialog.dismiss();
			if (remoteId.indexOf(",") != -1) {
				BaseApplication.showShortToast(R.string.change_key);
			} else {
				BaseApplication.showShortToast(R.string.change_brand);
			}
			break;
		// Reports the chosen set as a new TV device and starts the one-second timeout ticker. The
		// receiver stores and uploads the device when it confirms. The name gets a brand prefix
		// when a brand is known.
		case R.id.btn_ok:
			mDialog.dismiss();
			String deviceName = getResources().getString(R.string.ir_device_tv);
			if (deviceBrand != null) {
				deviceName = deviceBrand.getBrand() + deviceName;
			}
			// Without a loaded set OK only closes the dialog. mReportDevice keeps the name, type
			// and rid so the receiver can store and upload the same values.
			if (mIrData != null) {
				showWaitDialog(getResources().getString(R.string.doing));
				isReportNewDevice = true;
				waitTimes = 0;
				// The first tick runs at once, and the runnable then posts itself every second.
				rchandler.postDelayed(runnable, 0);
				BaseApplication.getSerial().reportNewDevice(
						IrDevTpyeEnum.TV.getVal(), deviceName, mIrData.rid);
				mReportDevice = new IrDeviceInfo();
				mReportDevice.setDeviceName(deviceName);
				mReportDevice.setDevtype(IrDevTpyeEnum.TV.getVal());
				mReportDevice.setDevkindsid(mIrData.rid);

			}
			break;
		// Opens the settings screen with the current device; in add mode this button is hidden.
		case R.id.btn_actionbar_setting:
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_MODEL",
					mIrDeviceInfo);
			Util.openActivity(TVRemoteControlActivity.this,
					AllRemoteControlSettingActivity.class, bundle);
			break;
		}

		// Skips sending for the two controls that select no key; every other id calls sendIr.
		if(view.getId()!=R.id.btn_digital &&view.getId()!=R.id.btn_actionbar_setting){
			sendIr();
		}

	}

	private IrDeviceInfo mReportDevice;

	/**
	 * Sends each pad's touches to its handler and returns false, so the event is not marked as
	 * handled.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		int position = view.getId();

		switch (position) {
		case R.id.btn_circle_menu:
			circleMenuOnTouch(view, motionEvent);
			break;
		case R.id.btn_volume:
			volumeOnTouch(view, motionEvent);
			break;
		case R.id.btn_channel:
			channelOnTouch(view, motionEvent);
			break;
		}
		return false;
	}

	/**
	 * click circle menu effect
	 * 
	 * @param view
	 * @param motionEvent
	 */
	private void circleMenuOnTouch(View view, MotionEvent motionEvent) {
		// Splits the pad into quarters. For a 200 x 200 view: x < 50 is left, x > 150 is right, y
		// < 50 is up, y > 150 is down, and a point strictly inside all four bounds is OK. A corner
		// such as (30, 30) first sets left and then up, so up wins. A point exactly on a bound
		// selects no key. sendIr runs for every event, but after a send keyIndex is -1, so a
		// following ACTION_UP sends nothing.
		ImageView imageView = (ImageView) view;

		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			imageView.setImageResource(R.drawable.btn_direction_normal);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			LogUtil.d("debug", "motionEvent.getXy() =  " + view.getWidth()
					+ ", " + view.getHeight());
			LogUtil.d("debug", "motionEvent.getXy() =  " + motionEvent.getX()
					+ ", " + motionEvent.getY());

			int viewWidthLeft = view.getWidth() / 4;
			// Integer division comes first, so a width of 202 gives 50 * 3 = 150, not 151.
			int viewWidthRight = view.getWidth() / 4 * 3;
			int viewWidthCenter = view.getWidth() / 2;

			int viewWidthTop = view.getHeight() / 4;
			int viewWidthbottom = view.getHeight() / 4 * 3;
			int viewHeightCenter = view.getHeight() / 2;

			int motionEventX = (int) motionEvent.getX();
			int motionEventY = (int) motionEvent.getY();

			if (motionEventX < viewWidthLeft) {
				setCurrentKeyIR(TVKeyMap.KEY_LEFT);
				LogUtil.d("debug", "motionEvent.getX() =  "
						+ motionEvent.getX() + "L");
				imageView
						.setImageResource(R.drawable.btn_direction_highlight_left);
			} else if (motionEventX > viewWidthRight) {
				setCurrentKeyIR(TVKeyMap.KEY_RIGHT);
				LogUtil.d("debug", "motionEvent.getX() =  "
						+ motionEvent.getX() + "R");
				imageView
						.setImageResource(R.drawable.btn_direction_highlight_right);
			}

			if (motionEventY < viewWidthTop) {
				setCurrentKeyIR(TVKeyMap.KEY_UP);
				LogUtil.d("debug", "motionEvent.getY() =  "
						+ motionEvent.getY() + "T");
				imageView
						.setImageResource(R.drawable.btn_direction_highlight_top);
			} else if (motionEventY > viewWidthbottom) {
				setCurrentKeyIR(TVKeyMap.KEY_DOWN);
				LogUtil.d("debug", "motionEvent.getX() =  "
						+ motionEvent.getX() + "B");
				imageView
						.setImageResource(R.drawable.btn_direction_highlight_buttom);
			}

			if ((viewWidthLeft < motionEventX && motionEventX < viewWidthRight)) {
				if (viewWidthTop < motionEventY && motionEventY < viewWidthbottom) {
					setCurrentKeyIR(TVKeyMap.KEY_OK);
					LogUtil.d("debug", "motionEvent.getX() =  "
							+ motionEvent.getX() + "C");
					imageView.setImageResource(R.drawable.ok);
				}
			}

		}
		sendIr();
		Message msg = new Message();
		msg.what = BTN_CIRCLEMEUN;
		handler.sendMessageDelayed(msg, 200);

	}

	/**
	 * click volume effect
	 * 
	 * @param view
	 * @param motionEvent
	 */
	private void volumeOnTouch(View view, MotionEvent motionEvent) {
		// viewWidth holds half the view's height. The upper half selects volume up and the lower
		// half volume down, and a touch exactly on the middle selects neither.
		ImageView imageView = (ImageView) view;

		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			imageView.setImageResource(R.drawable.volume_normal);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			LogUtil.d("debug", "motionEvent.getXy() =  " + view.getWidth()
					+ ", " + view.getHeight());
			LogUtil.d("debug", "motionEvent.getXy() =  " + motionEvent.getX()
					+ ", " + motionEvent.getY());

			int viewWidth = view.getHeight() / 2;
			int motionEventY = (int) motionEvent.getY();

			if (motionEventY < viewWidth) {
				setCurrentKeyIR(TVKeyMap.KEY_VOL_ADD);
				LogUtil.d("debug", "motionEvent.getY() =  "
						+ motionEvent.getY() + "T");
				imageView.setImageResource(R.drawable.volume_reduce);
			} else if (motionEventY > viewWidth) {
				setCurrentKeyIR(TVKeyMap.KEY_VOL_DEL);
				LogUtil.d("debug", "motionEvent.getY() =  "
						+ motionEvent.getY() + "B");
				imageView.setImageResource(R.drawable.volume_add);
			}

		}
		sendIr();
		Message msg = new Message();
		msg.what = BTN_VOLUME;
		handler.sendMessageDelayed(msg, 200);

	}

	/**
	 * click channel effect
	 * 
	 * @param view
	 * @param motionEvent
	 */
	private void channelOnTouch(View view, MotionEvent motionEvent) {
		// Same split as the volume pad: the upper half selects channel up, the lower half channel
		// down, and the exact middle neither.
		ImageView imageView = (ImageView) view;

		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			imageView.setImageResource(R.drawable.channel_normal);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			LogUtil.d("debug", "motionEvent.getXy() =  " + view.getWidth()
					+ ", " + view.getHeight());
			LogUtil.d("debug", "motionEvent.getXy() =  " + motionEvent.getX()
					+ ", " + motionEvent.getY());

			int viewWidth = view.getHeight() / 2;
			int motionEventY = (int) motionEvent.getY();

			if (motionEventY < viewWidth) {
				setCurrentKeyIR(TVKeyMap.KEY_CHANNEL_ADD);
				LogUtil.d("debug", "motionEvent.getY() =  "
						+ motionEvent.getY() + "T");
				imageView.setImageResource(R.drawable.channel_on);
			} else if (motionEventY > viewWidth) {
				setCurrentKeyIR(TVKeyMap.KEY_CHANNEL_DEL);
				LogUtil.d("debug", "motionEvent.getY() =  "
						+ motionEvent.getY() + "B");
				imageView.setImageResource(R.drawable.channel_under);
			}

		}
		sendIr();
		Message msg = new Message();
		msg.what = BTN_CHANNEL;
		handler.sendMessageDelayed(msg, 200);

	}

	/**
	 * Loads the set at the already-decremented mIrDataIndex and resets pressCount so the dialog
	 * counts afresh; this does nothing when the sets came from the cache.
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
	 * Same steps as switchPrevIrdata, run after the Next handler has clamped the index.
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
	 * Vibrates on every call, even when nothing is sent. It sends only when both a key index and a
	 * manager exist. The payload is "#" + params hex + "#" + key hex + "#" with a three-byte zero
	 * header, and keyIndex is cleared afterwards so a later event cannot resend the same key.
	 */
	private void sendIr() {
		VibrateHelp.vSimple(getApplicationContext(), 100);
		if (keyIndex == -1) {
			return;
		}
		if (mKKNonAcManager == null) {
			return;
		}
		mKKNonAcManager.getRemoteId();
		byte[] irAcData = mKKNonAcManager.getParams();
		// The key's fid, not its position, tells the SDK which code to build.
		byte[] irKeyData = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
		String ss = "irAcData(" + StringUtil.byte2Hexstr(irAcData)
				+ ")    irKeyData " + StringUtil.byte2Hexstr(irKeyData)
				+ " keyIndex = " + keyIndex;
		BaseApplication.getSerial().requireRemoteControlInfraredCode(
				new byte[] { 0x00, 0x00, 0x00 },
				"#" + StringUtil.byte2Hexstr(irAcData) + "#"
						+ StringUtil.byte2Hexstr(irKeyData) + "#");
		keyIndex = -1;
	}

	/**
	 * Index into mIrKeys of the key waiting to be sent; -1 means none.
	 */
	private int keyIndex = -1;

	/**
	 * Finds the first key whose fname equals keyName exactly; with no match keyIndex becomes -1
	 * and sendIr sends nothing. In add mode every non-empty name counts toward the dialog, even
	 * when the set lacks that key. An empty name clears the index without counting.
	 */
	private void setCurrentKeyIR(String keyName) {
		if ("".equals(keyName)) {
			keyIndex = -1;
		} else {
			if (isAddRemoteControl) {
				excuteDismissCount();
			}
			for (int i = 0; i < mIrKeys.size(); i++) {
				if (mIrKeys.get(i).fname.equals(keyName)) {
					keyIndex = i;
					return;
				}
			}
			keyIndex = -1;
		}
	}

	/**
	 * The test is equality, so the dialog appears once at the third press and not again until a
	 * set switch resets the count.
	 */
	private void excuteDismissCount() {
		pressCount++;
		if (pressCount == 3) {
			mDialog.show();
		}
	}

	/**
	 * Key names that must match IrData.IrKey.fname exactly as the SDK returns them; a spelling
	 * difference makes the button send nothing.
	 */
	public interface TVKeyMap {
		String KEY_POWER = "电源";
		String KEY_MUTE = "静音";
		String KEY_OK = "确认";
		String KEY_MENU = "菜单";
		String KEY_SIGNAL_SOURCE = "信号源";
		String KEY_INPUT_METHOD = "输入法";
		String KEY_SETTING = "设置";
		String KEY_DELETE = "删除";
		String KEY_PAGE_PREV = "上页";
		String KEY_PAGE_NEXT = "下页";
		String KEY_LEFT = "左";
		String KEY_RIGHT = "右";
		String KEY_DOWN = "下";
		String KEY_UP = "上";
		String KEY_CHANNEL_ADD = "频道+";
		String KEY_CHANNEL_DEL = "频道-";
		String KEY_VOL_ADD = "音量+";
		String KEY_VOL_DEL = "音量-";

		String KEY_1 = "1";
		String KEY_2 = "2";
		String KEY_3 = "3";
		String KEY_4 = "4";
		String KEY_5 = "5";
		String KEY_6 = "6";
		String KEY_7 = "7";
		String KEY_8 = "8";
		String KEY_9 = "9";
		String KEY_0 = "0";

		String KEY_R = "红";
		String KEY_G = "绿";
		String KEY_Y = "黄";
		String KEY_B = "蓝";

		String KEY__ALT = "交替+";
		String KEY_HOMEPAGE = "主页";
		String KEY_BACK = "返回";
		String KEY_TRACK = "声道";
		String KEY_LOCATION = "定位";
		String KEY_LIVE = "直播";
		String KEY_PLAY = "播放";
		String KEY_LOCAL = "本地";
		String KEY_STOP = "暂停";
		String KEY_LOOK_BACK = "回看";
		String KEY_REQ = "点播";
		String KEY_HELP = "帮助";
		String KEY_PLAY_PREV = "快退";
		String KEY_PLAY_NEXT = "快进";
		String KEY_APP = "应用";
	}

	/**
	 * Stops the timeout ticker while the screen is hidden; waitTimes is kept, so the count resumes
	 * in onRestart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (rchandler != null)
			rchandler.removeCallbacks(runnable);
	}

	/**
	 * Starts the timeout ticker again when the screen comes back while a report still waits.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (isReportNewDevice)
			rchandler.post(runnable);
	}

	/**
	 * Seconds counted since the report was sent; reset when the report starts and when it times
	 * out.
	 */
	private int waitTimes = 0;
	/**
	 * One tick per second. The first tick lands at 0 s, so the sixth tick at about 5 s makes
	 * waitTimes 6, which is above 5; the wait is then cleared and a failure toast is shown.
	 */
	@SuppressLint("HandlerLeak")
	private Handler rchandler = new Handler() {
		@Override
		public void handleMessage(Message monton) {
			super.handleMessage(monton);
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
	 * Listens only to local broadcasts within the app; registered once from initView and removed
	 * in onDestroy.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mBroadCastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mBroadCastReceiver);
		}
	}

	/**
	 * 接收红外设备上报结果的广播
	 */
	private class GetDataBroadCastReceiver extends BroadcastReceiver {

		/**
		 * Acts only on the add-remote result type. The wait dialog closes even when no report is
		 * pending. While a report waits, it stops the ticker, saves the device locally, uploads it
		 * with the irid carried in the broadcast, opens the remote list without keeping this
		 * screen in history, and clears the flag.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
				String ir_DataType = intent
						.getStringExtra(Constants.IR_DATA_TYPE);
				if (Constants.ADD_IR_REMOTE_CONTROL.equals(ir_DataType)) {
					dismissWaitDialog();
					if (isReportNewDevice) {
						rchandler.removeCallbacks(runnable);

						BaseApplication
								.showShortToast(R.string.warning_add_sucess);
						// The brand id is 0 when no brand is known.
						mDBHelper.addRemoteControl(mReportDevice.getDeviceName(),
								(deviceBrand != null ? deviceBrand.brandId : 0) + "",
								mReportDevice.getDevkindsid() + "");

						byte[] irid = intent.getByteArrayExtra("irid");
						// Kept in the id field for the upload call that follows.
						id = Util.getUid(irid);
						HttpClient.addRemoteControl(Global.irsn,
								mReportDevice.getDeviceName(),
								"" + mReportDevice.getDevtype(), id,
								"" + mReportDevice.getDevkindsid(),
								addRemoteControl);
						Util.openActivityNoHistory(
								TVRemoteControlActivity.this,
								RemoteControlListActivity.class, null);

						isReportNewDevice = false;
					}

				}
			}

		}
	}

	/**
	 * Id derived from the broadcast's irid bytes, sent with the upload.
	 */
	private String id;

	/**
	 * Upload result: a code of "1" refreshes the device list and moves the new sub-device into the
	 * chosen area. A failure only closes the wait dialog, and a parse error is logged.
	 */
	private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			dismissWaitDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {

				String response = new String(responseBody);

				String result = Util.getValueByAttr(response, "code");
				if (result.equals("1")) {

					HttpClient.getRedSnByLoginName(
							BaseApplication.loginInfo.getUserName(),
							new GetIRDeviceHandler());
					/**
					 * 移动分组
					 */
					moveArea(Util.getValueByAttr(response, "deviceSubId"));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * An area whose isDefault is "1" is left as it is; otherwise the sub-device id and Global.irsn
	 * are sent as a one-element JSON list to move the device into areaBean's area, with no
	 * response handler.
	 */
	public void moveArea(String subDeviceId) {
		if (!areaBean.getIsDefault().equals("1")){
			List<ChangeSpaceModel> models=new ArrayList<ChangeSpaceModel>();
			models.add(new ChangeSpaceModel(subDeviceId, Global.irsn));
			if(models.size()>0){
				HttpClient.updateSpaceDevice(areaBean.getAreaId(), new Gson().toJson(models),null);
			}
		}
	}

	// 每秒计数一次，超时后提示添加失败
	Runnable runnable = new Runnable() {
		// Sends a tick and then reschedules itself one second later; removeCallbacks in the
		// timeout, onStop or the receiver ends the loop.
		public void run() {
			rchandler.sendEmptyMessage(0);
			rchandler.postDelayed(this, 1000);
		}
	};
}
