/*
 * Drives a fan infrared remote screen. It loads a fan code set, either from the local database or
 * by download, and wraps it in a KKNonACManager. Each key button looks its key up by name and
 * sends the parameter bytes and key bytes over the serial link. In add mode the user steps through
 * candidate code sets, and after three key presses a dialog asks to confirm; confirming reports
 * the device over serial and starts a one-second timeout. A local broadcast carrying the new id
 * ends the wait, posts the device to the server, and on success stores it and moves it into the
 * chosen area.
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

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FanDetailActivity extends RCBaseActivity implements View.OnClickListener {

	@BindView(R.id.btn_switch) ImageView btnSwitch;
	@BindView(R.id.btn_speed) ImageView btnSpeed;
	@BindView(R.id.btn_mute) ImageView btnMute;
	@BindView(R.id.btn_timing) ImageView btnTiming;
	@BindView(R.id.btn_class) ImageView btnClass;
	@BindView(R.id.change_key_layout) RelativeLayout layoutChange;
	@BindView(R.id.remote_control_tip) RelativeLayout layoutNetbar;

	@BindView(R.id.layout_pre) LinearLayout layoutPre;
	@BindView(R.id.layout_next) LinearLayout layoutNext;
	@BindView(R.id.txt_center) TextView textCenter;
	@BindView(R.id.txt_pre) TextView textPre;
	@BindView(R.id.txt_next) TextView textNext;
	
	protected static final String TAG = FanDetailActivity.class.getSimpleName();
	private GetDataBroadCastReceiver mBroadCastReceiver;
	private RCKeyboardGridViewAdapter mAdapter;
	private ArrayList<String> list = new ArrayList<>();
	private DBHelper mDBHelper;
	public static String REMOTE_LIST = "remote_list";
	private DeviceType deviceBrand;
	private KKNonACManager mKKNonAcManager;
	private String remoteId;
	private IrData mIrData;
	private IrDeviceInfo mIrDeviceInfo;
	private int mIrDataIndex = 0;
	private int mIrDataAmount;
	private CommonDialog mDialog;
	private Button mDialogBtnOk;
	private Button mDialogBtnCancel;
	private AreaBean areaBean;
	private String id;
	private boolean isAddRemoteControl;
	/**
	 * Counts key presses in add mode. It is reset to 0 whenever the code set is switched, so the
	 * confirm dialog comes back after three presses on the new set.
	 */
	private volatile int pressCount = 0;
	private ImageButton settingBtn;
	private List<IrData.IrKey> mIrKeys = new ArrayList<>();
	/**
	 * Device type value passed to both SDK lookups and embedded in the database cache key.
	 */
	private int mDeviceType = 8;
	/**
	 * Index into mIrKeys of the key waiting to be sent, or -1 for none; sendIr consumes it and
	 * resets it to -1.
	 */
	private int keyIndex;
	private List<IrData> irDatas;
	private boolean isReportNewDevice = false;
	private int waitTimes = 0;//执行配码,等待代码刻录的次数,超过5次则弹出失败提示
	private IrDeviceInfo mReportDevice;//配码成功之后封装
	/**
	 * Each message counts one second of waiting for the broadcast. The runnable sends its first
	 * message at once and then one every 1000 ms, so the sixth message (waitTimes 6 > 5) arrives
	 * about five seconds after start and ends the wait with a failure toast.
	 */
	private Handler rchandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			waitTimes++;
			if (waitTimes > 5) {
				waitTimes = 0;
				isReportNewDevice = false;
				// The runnable reposts itself, so removing its callbacks is what stops the polling
				// chain.
				rchandler.removeCallbacks(runnable);
				dismissWaitDialog();
				BaseApplication.showShortToast(R.string.warning_add_failed);
			}
		}
	};

	//每秒计数一次,未获取到刻码返回数据则提示失败
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			rchandler.sendEmptyMessage(0);
			rchandler.postDelayed(this, 1000);
		}
	};

	/**
	 * These names are compared with IrKey.fname. A name that differs from the code set's key names
	 * leaves keyIndex at -1, and the press sends nothing.
	 */
	public interface FANKeyMap {

		String KEY_POWER = "电源";

		String KEY_AIR_CLASS = "风类";

		String KEY_TIMING = "定时";

		String KEY_DIRCTION = "摆风";

		String KEY_SPEED = "风速";

		String KEY_MUTE = "静音";
	}

	private class GetDataBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
				String type = intent.getStringExtra(Constants.IR_DATA_TYPE);

				// The wait dialog is dismissed for any add reply, but the device is only posted
				// while a report is pending. A reply that comes after the five-second timeout has
				// cleared the flag is therefore ignored.
				if (Constants.ADD_IR_REMOTE_CONTROL.equals(type)) {
					FanDetailActivity.this.dismissWaitDialog();
					if (isReportNewDevice) {
						rchandler.removeCallbacks(runnable);
						BaseApplication.showShortToast(R.string.warning_add_sucess);
						byte[] irid = intent.getByteArrayExtra("irid");
						// The learned id comes as bytes in the "irid" extra and is converted to
						// the id sent to the server.
						id = Util.getUid(irid);
						HttpClient.addRemoteControl(Global.irsn, mReportDevice.getDeviceName(), mReportDevice.getDevtype()+"", id, mReportDevice.getDevkindsid()+"", addRemoteControl);

						Util.openActivityNoHistory(FanDetailActivity.this, RemoteControlListActivity.class, null);
						isReportNewDevice = false;
					}
				}
			}
		}
	}

	private void initKKNonACManager(IrData irData) {
		// mIrData is assigned before the try block, so it changes even when building the manager
		// throws and the previous manager is kept.
		mIrData = irData;
		KKNonACManager mKKNonAcM;
		try {
			mKKNonAcM = new KKNonACManager(mIrData);
			mKKNonAcManager = mKKNonAcM;
			// irDatas is only set by a download. When the data comes from the database cache,
			// mIrDataAmount stays 0 and the next button does nothing.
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

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		View v = getSupportActionBar().getCustomView();
		// The null check keeps the receiver from being registered twice by the same instance.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new GetDataBroadCastReceiver();
			registerBoradcastReceiver();
		}
		settingBtn = v.findViewById(R.id.btn_actionbar_setting);
		settingBtn.setVisibility(View.VISIBLE);
		settingBtn.setOnClickListener(this);

		mAdapter = new RCKeyboardGridViewAdapter(this, list);

		mDialog = Util.getCommonDialog(this, Constants.DIALOG_REMOTECONTROL_TIP);
		// The dialog can be null, so its buttons are wired only when it exists.
		if (mDialog != null) {
			mDialogBtnOk = mDialog.findViewById(R.id.btn_ok);
			mDialogBtnCancel = mDialog.findViewById(R.id.btn_cancel);

			mDialogBtnOk.setOnClickListener(this);
			mDialogBtnCancel.setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
		mDBHelper = BaseApplication.getApplication().getDBHelper();
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is loaded, and the keys have no manager to work with.
		if (bundle == null) return;
		areaBean = bundle.getParcelable(Constants.AREA_DATA);
		remoteId = bundle.getString(Constants.IR_REMOTEID);
		deviceBrand = (DeviceType) bundle.getSerializable("BUNDLE_MODEL");
		// The same extra may hold an IrDeviceInfo or a Device. A Device is converted by copying
		// its irid, its name, and its remote id as devkindsid.
		if (bundle.getSerializable("IrDeviceInfo") instanceof IrDeviceInfo) {
			mIrDeviceInfo = (IrDeviceInfo) bundle.getSerializable("IrDeviceInfo");
		} else {
			Device tempDevice = (Device) bundle.getSerializable("IrDeviceInfo");
			if (tempDevice != null) {
				mIrDeviceInfo = new IrDeviceInfo();
				mIrDeviceInfo.setIrid(tempDevice.getIrid());
				mIrDeviceInfo.setDevkindsid(tempDevice.getRemoteId());
				mIrDeviceInfo.setDeviceName(tempDevice.getDeviceName());
			}
		}
		isAddRemoteControl = bundle.getBoolean(Constants.IR_ADD_REMOTECONTROL);
		mIrDataIndex = bundle.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);
		if (remoteId == null) {
			if (mIrDeviceInfo != null) {
				remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
				if (remoteId == null || remoteId.equals("")) return;
			}
		}
		// remoteId may list several candidate ids separated by commas. For example, "a,b" gives
		// two entries, which the index 1 check below uses to hide the next button.
		String[] irIds = remoteId.split(",");
		if (!isAddRemoteControl) {
			if (mIrDeviceInfo == null) return;
			// In control mode the stored devkindsid replaces remoteId, and the code set switching
			// bar and tip are hidden.
			remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
			layoutChange.setVisibility(View.GONE);
			layoutNetbar.setVisibility(View.GONE);
		} else {
			settingBtn.setVisibility(View.GONE);
			if (remoteId == null) {
				return;
			}
			//判断当前码库索引
			if (mIrDataIndex == 0 ){
				// Labels are 1-based. At index 0 there is no previous set, and the next label
				// reads 2.
				layoutPre.setVisibility(View.GONE);
				String nextTip = String.format(getString(R.string.first_key_txt), 2 + "");
				textNext.setText(nextTip);
			}
			if (mIrDataIndex == 1 && irIds.length == 2){
				layoutNext.setVisibility(View.GONE);
				String preTip = String.format(getString(R.string.first_key_txt), 1+"");
				textPre.setText(preTip);
			}
			//选择前一个码库
			layoutPre.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					layoutPre.setVisibility(View.VISIBLE);
					layoutNext.setVisibility(View.VISIBLE);
					// Both labels are the 1-based neighbours of the new index. Going from index 2
					// to 1, the previous label reads 1 and the next label reads 3; reaching index
					// 0 hides the previous button.
					int index = --mIrDataIndex;
					if (index == 0){
						layoutPre.setVisibility(View.GONE);
					}
					String preTip = String.format(getString(R.string.first_key_txt), index + "");
					String nextTip = String.format(getString(R.string.first_key_txt), (index + 1 + 1) + "");
					textPre.setText(preTip);
					textNext.setText(nextTip);
					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchPrevIrdata();

				}
			});
			//选择下一个码库
			layoutNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mIrDataAmount is 0 until the download has succeeded, so presses made before
					// then are ignored.
					if (mIrDataAmount == 0) {
						return;
					}
					layoutPre.setVisibility(View.VISIBLE);
					int index = ++mIrDataIndex;
					int next = index + 1 + 1;
					// The index is clamped to the last set. With 3 sets, moving from index 1 to 2
					// gives next = 4 >= 4, so the index stays 2 and the next button is hidden.
					if (next >= mIrDataAmount+1 ){
						mIrDataIndex = mIrDataAmount -1;
						index = mIrDataIndex;
						next = index + 1 + 1;
						layoutNext.setVisibility(View.GONE);
					}
					String preTip = String.format(getString(R.string.first_key_txt), index + "");
					String nextTip = String.format(getString(R.string.first_key_txt), next + "");
					textPre.setText(preTip);
					textNext.setText(nextTip);
					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchNextIrdata();
				}
			});
		}
		// A remoteId without a comma has only one candidate, so there is nothing to switch
		// between.
		if (remoteId.indexOf(",") == -1 ){
			layoutChange.setVisibility(View.GONE);
		}
		// Fills the keypad adapter with digits 1 to 9 and then 0.
		for (int i = 1; i <= 9; i++) {
			list.add(String.valueOf(i));
		}

		list.add("0");
		mAdapter.notifyDataSetChanged();
		if (isAddRemoteControl) {
			// Add mode uses the test lookup over every candidate id and starts from the index
			// passed in the extras.
			KookongSDK.testIRDataById(remoteId, mDeviceType, true,
					new IRequestResult<IrDataList>() {

				@Override
				public void onSuccess(String tag, IrDataList irdata) {
					irDatas = irdata.getIrDataList();

					// An empty result leaves the manager unset, so key presses have nothing to
					// send.
					if (irDatas.size() <= 0) {
						return;
					}
					TipsUtil.toast(getApplicationContext(),"遥控器数据下载成功");
					initKKNonACManager(irDatas.get(mIrDataIndex));
				}

				@Override
				public void onFail(Integer errorCode, String msg) {
					// Codes -3 and -2 replace the SDK message with fixed texts; any other code
					// shows the SDK's own message.
					if(errorCode == -3) {
						msg = "下载的遥控器超过了套数限制";
					} else if(errorCode == -2) {
						msg = "设备总数超过了授权的额度";
					}
					TipsUtil.toast(FanDetailActivity.this, msg);
				}
			});
		} else {
			String deviceIrdids = Util.uidByteToInt(mIrDeviceInfo.getIrid())+"";
			// The cache key joins the irid as an int, the remote id and the device type with "|".
			// For example, irid 123 and remote id "456" give "123|456|8".
			key = deviceIrdids + "|" + remoteId + "|" + mDeviceType;
			IrData irdata = readIRDataFromDB(key);
			if (irdata == null) {
				KookongSDK.getIRDataById(remoteId, mDeviceType, true,
						new IRequestResult<IrDataList>() {

					@Override
					public void onSuccess(String tag, IrDataList irdata) {
						irDatas = irdata.getIrDataList();

						if (irDatas.size() <= 0) {
							return;
						}
						TipsUtil.toast(getApplicationContext(),"遥控器数据下载成功");
						initKKNonACManager(irDatas.get(0));
						// Only the first code set returned is cached, and only in control mode.
						saveIRDataToDB(key, irDatas.get(0));
					}

					@Override
					public void onFail(Integer errorCode, String msg) {
						if(errorCode == -3) {
							msg = "下载的遥控器超过了套数限制";
						} else if(errorCode == -2) {
							msg = "设备总数超过了授权的额度";
						}
						TipsUtil.toast(FanDetailActivity.this, msg);
					}

				});
			} else {
				initKKNonACManager(irdata);
			}
		}
	}

	@OnClick({R.id.btn_switch, R.id.btn_speed, R.id.btn_class, R.id.btn_mute, R.id.btn_timing, R.id.btn_ok, R.id.btn_cancel, R.id.btn_actionbar_setting})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_switch:
			setCurrentKeyIR(FANKeyMap.KEY_POWER);
			break;
		case R.id.btn_speed:
			setCurrentKeyIR(FANKeyMap.KEY_SPEED);
			break;
		case R.id.btn_class:
			setCurrentKeyIR(FANKeyMap.KEY_AIR_CLASS);
			break;
		case R.id.btn_mute:
			setCurrentKeyIR(FANKeyMap.KEY_MUTE);
			break;
		case R.id.btn_timing:
			setCurrentKeyIR(FANKeyMap.KEY_TIMING);
			break;
		case R.id.btn_ok:
			mDialog.dismiss();
			// The reported name defaults to the fan string, with the brand name prefixed when a
			// brand was passed in.
			String brand = getResources().getString(R.string.ir_device_fan);
			int brandId = 0;
			if (deviceBrand != null) {
				brandId = deviceBrand.brandId;
				brand = deviceBrand.getBrand() + brand;
			}
			if (mIrData != null) {
				showWaitDialog(getResources().getString(R.string.doing));
				// The flag and the timer are set before the serial report, so a reply that arrives
				// quickly is still accepted and timed.
				isReportNewDevice = true;
				waitTimes = 0;
				rchandler.postDelayed(runnable, 0);
				BaseApplication.getSerial().reportNewDevice(IrDevTpyeEnum.FAN.getVal(), brand, mIrData.rid);
				// mReportDevice holds what was reported; the broadcast receiver and the HTTP
				// handler read it later.
				mReportDevice = new IrDeviceInfo();
				mReportDevice.setDeviceName(brand);
				mReportDevice.setDevtype(IrDevTpyeEnum.FAN.getVal());
				mReportDevice.setDevkindsid(mIrData.rid);
			}
			break;
		case R.id.btn_cancel:
			mDialog.dismiss();
			// A comma in remoteId means other code sets can be tried, so the hint points to
			// switching keys instead of changing brand.
			if (remoteId.indexOf(",") != -1 ){
				BaseApplication.showShortToast(R.string.change_key);
			}else {
				BaseApplication.showShortToast( R.string.change_brand);
			}

			break;
		case R.id.btn_actionbar_setting:
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_MODEL", mIrDeviceInfo);
			Util.openActivity(this, AllRemoteControlSettingActivity.class, bundle);
			break;
		default:
			break;
		}
		// sendIr runs after every branch except the setting button, including the dialog buttons.
		if (v.getId() != R.id.btn_actionbar_setting) {
			sendIr();
		}
	}

	/**
	 * 切换前一个码库
	 *
	 */
	private void switchPrevIrdata() {
		// Switching ignores presses made on the previous set. Unlike initKKNonACManager, this
		// construction is not wrapped in a try block.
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
	 * 切换后一个码库
	 *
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
	 * 发送红外指令
	 * 
	 */
	private void sendIr() {
		// The vibration happens on every call, even when no key is pending.
		VibrateHelp.vSimple(getApplicationContext(), 100);
		if (keyIndex == -1) {
			return;
		}
		mKKNonAcManager.getRemoteId();
		// The serial payload is "#" + parameter hex + "#" + key hex + "#", sent with a three-byte
		// zero prefix.
		byte[] temp = mKKNonAcManager.getParams();
		byte[] irSend = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
		BaseApplication.getSerial().requireRemoteControlInfraredCode(new byte[] { 0, 0, 0 }, "#" + StringUtil.byte2Hexstr(temp) + "#" + StringUtil.byte2Hexstr(irSend) + "#");
		// Resetting keyIndex means a later click that matches no key does not resend the last
		// code.
		keyIndex = -1;
	}
	
	/**
	 * 根据按键名称查找码库中的索引
	 * 
	 * @param keyName
	 */
	private void setCurrentKeyIR(String keyName) {
		// An empty name clears the pending key.
		if ("".equals(keyName)) {
			keyIndex = -1;
		} else {
			// In add mode the press is counted before the lookup, so presses on keys the code set
			// lacks still count toward the dialog.
			if (isAddRemoteControl) {
				excuteDismissCount();
			}
			// The first key whose fname matches wins.
			for (int i = 0; i < mIrKeys.size(); i++) {
				if (mIrKeys.get(i).fname.equals(keyName)) {
					keyIndex = i;
					return;
				}
			}
			keyIndex = -1;
		}
	}
	
	private void excuteDismissCount() {
		pressCount ++;
		// The dialog is shown only when the count is exactly 3. Later presses do not show it again
		// until a code set switch resets the count.
		if (pressCount == 3) {
			mDialog.show();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.air_fan_detail;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.title_fan;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop removed the runnable, so a pending report resumes polling here. waitTimes is not
		// reset, so the count continues from where it stopped.
		if (isReportNewDevice) {
			rchandler.post(runnable);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (rchandler != null) {
			rchandler.removeCallbacks(runnable);
		}
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
		// 注册广播
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that initView registered, so it stops receiving after the
		// activity is destroyed.
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
		}
	}

	private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  byte[] responseBody) {
			try {
				String result = new String(responseBody);
				String status = Util.getValueByAttr(result, "code");
				// Only code "1" counts as success. The device is then stored locally with its
				// brand id (or 0), the IR device list is refreshed, and the returned deviceSubId
				// is moved into the chosen area. Any exception in this path is caught and printed.
				if (status.equals("1")) {
					mDBHelper.addRemoteControl(mReportDevice.getDeviceName(), (deviceBrand != null ? deviceBrand.brandId : 0) + "", mReportDevice.getDevkindsid() + "");
					HttpClient.getRedSnByLoginName(BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
					String deviceSubId = Util.getValueByAttr(result,"deviceSubId");
					moveArea(deviceSubId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
							  byte[] responseBody, Throwable error) {
			// Failure only hides the wait dialog; nothing is stored and no area change is made.
			dismissWaitDialog();
		}
	};

	public void moveArea(String deviceSubId){
		// An area whose isDefault is "1" needs no move. Any other area gets a one-element JSON
		// list holding the sub id and the serial number, and the server's reply is ignored.
		if(!areaBean.getIsDefault().equals("1")){
			List<ChangeSpaceModel> deviceList = new ArrayList<ChangeSpaceModel>();
			ChangeSpaceModel mode = new ChangeSpaceModel(deviceSubId,Global.irsn);
			deviceList.add(mode);
			if(deviceList.size()>0){
				String devicejson = new Gson().toJson(deviceList);
				HttpClient.updateSpaceDevice(areaBean.getAreaId(), devicejson, new MyAsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
					}
				});
			}
		}
	}
}
