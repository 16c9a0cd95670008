/*
 * Drives an infrared remote-control screen for a TV set-top box. On start it reads the device or
 * candidate remote ids from the launching intent and loads IR data, either from the local cache or
 * through KookongSDK. Each button, keypad cell or touch region names a key, and setCurrentKeyIR
 * turns that name into an index into mIrKeys. sendIr then builds the hex payload and sends it
 * through the application's serial link. In add mode the user pages through candidate data sets.
 * On the third key press a dialog offers to register the box, and a broadcast receiver, one-second
 * polling and an HTTP call then finish that registration.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * Handles taps through onClick, the volume and direction pads through onTouch, and the digit grid
 * through its item listener. Each of the three paths first calls setCurrentKeyIR and then sendIr.
 */
public class STBBHeziDetailActivity extends RCBaseActivity implements View.OnTouchListener, View.OnClickListener{
	protected final static String TAG = STBBHeziDetailActivity.class.getSimpleName();
	public static String REMOTE_LIST = "remote_list";
	@BindView(R.id.txt_pre)
	TextView textPre;
	@BindView(R.id.txt_center )
	TextView textCenter;
	@BindView(R.id.txt_next)
	TextView textNext;
	@BindView(R.id.layout_pre )
	LinearLayout layoutPre;
	@BindView(R.id.layout_next)
	LinearLayout layoutNext;
	@BindView(R.id.layout_other)
	LinearLayout layoutOther;
	@BindView(R.id.btn_back)
	ImageView btnBack;
	@BindView(R.id.btn_menu)
	ImageView btnMenu;
	@BindView(R.id.btn_volume)
	ImageView btnVolume;
	@BindView(R.id.btn_circle_menu)
	ImageView btnCircleMenu;
	@BindView(R.id.btn_switch)
	ImageView btnSwitch;
	@BindView(R.id.btn_home)
	ImageView btnHome;
	@BindView(R.id.btn_other )
	ImageView btnOther;
	@BindView(R.id.btn_digtal)
	ImageView btnDigtal;
	@BindView(R.id.keyboard_gridview)
	MyGridView keyboardGridview;
	@BindView(R.id.btn_items)
	RelativeLayout btnItems;
	@BindView(R.id.change_key_layout)
	RelativeLayout layoutChange;
	@BindView(R.id.remote_control_tip)
	RelativeLayout layoutNetbar;
	/**
	 * Holds one remote id or a comma-separated list of candidate ids. In view mode it is replaced
	 * by the stored device's devkindsid.
	 */
	private String remoteId;
	private CommonDialog mDialog;
	private IrDeviceInfo mIrDeviceInfo;
	private RCKeyboardGridViewAdapter mAdapter;
	/**
	 * Labels for the twelve keypad cells: "1" to "9", "-1", "0", "-1". The two "-1" cells sit at
	 * positions 9 and 11 and map to no key.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private GetDataBroadCastReceiver mBroadCastReceiver;
	private final int BTN_VOLUME = 0;
	private final int BTN_CIRCLEMEUN = 1;
	/**
	 * Every data set returned by the SDK. It stays null when the data came from the local cache,
	 * so paging and mIrDataAmount only work after a download.
	 */
	private List<IrData> irDatas;
	private boolean isAddRemoteControl;
	private DeviceType deviceBrand;
	private ImageButton settingBtn;
	/**
	 * Zero-based index of the candidate data set in use. The page labels show it one-based.
	 */
	private int mIrDataIndex = 0;
	private List<IrData.IrKey> mIrKeys = new ArrayList<>();
	private IrData mIrData;
	/**
	 * Key presses since the current data set was loaded, counted only in add mode. Switching data
	 * sets resets it to 0.
	 */
	private volatile int pressCount = 0;
	private KKNonACManager mKKNonAcManager;
	/**
	 * Passed as the device type to both SDK calls and built into the cache key. It must stay the
	 * same in both places or cached entries will not be found again.
	 */
	private int mDeviceType = 3;
	/**
	 * Position in mIrKeys of the key to send next. -1 means nothing is pending, and sendIr sets it
	 * back to -1 after each send.
	 */
	private int keyIndex = -1;
	/**
	 * Built when the user confirms registration. The broadcast receiver reads it to save and
	 * upload the new device, and isReportNewDevice marks that a report is in flight.
	 */
	private IrDeviceInfo mReportDevice;
	private boolean isReportNewDevice = false;
	private String id;
	private Button mDialogBtnOk;
	private Button mDialogBtnCancel;
	private AreaBean areaBean;
	private DBHelper mDBHelper;
	/**
	 * Size of irDatas. It stays 0 until a download succeeds, and the next-page handler does
	 * nothing while it is 0.
	 */
	private int mIrDataAmount;
	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.title_hezi_main;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.stbb_hezi_detail;
	}

	/**
	 * Binds the views, registers the local broadcast receiver once, and wires the listeners. It
	 * must run before initData, which hides these views and fills the keypad adapter.
	 */
	@Override
	protected void initView() {
		ButterKnife.bind(this);
		
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new GetDataBroadCastReceiver();
			registerBoradcastReceiver();
		}
		settingBtn = (ImageButton)getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_setting);
		settingBtn.setVisibility(View.VISIBLE);
		settingBtn.setOnClickListener(this);
		mAdapter = new RCKeyboardGridViewAdapter(this, list);
		keyboardGridview.setAdapter(mAdapter);
		keyboardGridview.setSelector(new ColorDrawable(0));
		btnCircleMenu.setOnTouchListener(this);
		btnVolume.setOnTouchListener(this);
		
		// The tip dialog may be null. The click handlers then stay unset and the dialog buttons
		// never fire.
		mDialog=Util.getCommonDialog(this, Constants.DIALOG_REMOTECONTROL_TIP);
		if(mDialog!=null){
			mDialogBtnOk=(Button)mDialog.findViewById(R.id.btn_ok);
			mDialogBtnCancel=(Button)mDialog.findViewById(R.id.btn_cancel);
			mDialogBtnOk.setOnClickListener(this);
			mDialogBtnCancel.setOnClickListener(this);
		}
		
		keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position picks a digit key. Position 10 is "0", and positions 9 and 11
				// are the filler cells, so they fall to default and leave keyIndex unchanged.
				switch (position) {
				case 0:
					setCurrentKeyIR(BOXKeyMap.KEY_1);
					break;
				case 1:
					setCurrentKeyIR(BOXKeyMap.KEY_2);
					break;
				case 2:
					setCurrentKeyIR(BOXKeyMap.KEY_3);
					break;
				case 3:
					setCurrentKeyIR(BOXKeyMap.KEY_4);
					break;
				case 4:
					setCurrentKeyIR(BOXKeyMap.KEY_5);
					break;
				case 5:
					setCurrentKeyIR(BOXKeyMap.KEY_6);
					break;
				case 6:
					setCurrentKeyIR(BOXKeyMap.KEY_7);
					break;
				case 7:
					setCurrentKeyIR(BOXKeyMap.KEY_8);
					break;
				case 8:
					setCurrentKeyIR(BOXKeyMap.KEY_9);
					break;
				case 10:
					setCurrentKeyIR(BOXKeyMap.KEY_0);
					break;
				default:
					break;
				}
				// Sends whichever key is pending. After a filler cell that is usually nothing, so
				// the tap only vibrates.
				sendIr();
			}
		});
	}
	
	@Override
	protected void initData() {
		// Bails out quietly when no extras were passed, which leaves the screen with an empty
		// keypad.
		mDBHelper=BaseApplication.getApplication().getDBHelper();
		Bundle bundle = getIntent().getExtras();
		if(bundle == null)
			return;
		remoteId = bundle.getString(Constants.IR_REMOTEID);
		areaBean= bundle.getParcelable(Constants.AREA_DATA);
		// The extra may be an IrDeviceInfo or a Device. A Device is copied field by field into a
		// new IrDeviceInfo, with its remote id stored as devkindsid.
		if(bundle.getSerializable("IrDeviceInfo") instanceof IrDeviceInfo){
			mIrDeviceInfo = (IrDeviceInfo) bundle.getSerializable("IrDeviceInfo");
		}else{
			Device device = (Device) bundle.getSerializable("IrDeviceInfo");
			if(device != null){
				mIrDeviceInfo = new IrDeviceInfo();
				mIrDeviceInfo.setIrid(device.getIrid());
				mIrDeviceInfo.setDevkindsid(device.getRemoteId());
				mIrDeviceInfo.setDeviceName(device.getDeviceName());
			}
		}
		deviceBrand = (DeviceType)bundle.getSerializable("BUNDLE_MODEL");
		isAddRemoteControl = bundle.getBoolean(Constants.IR_ADD_REMOTECONTROL);
		mIrDataIndex = bundle.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);

		// If no remote id was passed, it falls back to the device's devkindsid. An empty result
		// aborts setup.
		if(remoteId == null){
			if(mIrDeviceInfo != null){
				remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
				if (remoteId == null || remoteId.equals(""))
					return;
			}
		}
		String[] ids = remoteId.split(",");
		// View mode uses the saved device's single id and hides the candidate paging bars. Add
		// mode hides the extra-keys area and the settings button and shows the paging bars
		// instead.
		if (!isAddRemoteControl) {
			if(mIrDeviceInfo == null)
				return;
			remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
			layoutNetbar.setVisibility(View.GONE);
			layoutChange.setVisibility(View.GONE);
		}else{
			layoutOther.setVisibility(View.GONE);
			if(remoteId == null)
				return;
			settingBtn.setVisibility(View.GONE);
			// Labels are one-based. At index 0 there is no previous set, and the next button reads
			// "2".
			if (mIrDataIndex == 0) {
				layoutPre.setVisibility(View.GONE);
				String strName = String.format(getString(R.string.first_key_txt), "2");
				textNext.setText(strName);
			}
			// With exactly two candidates and index 1, only the previous button is shown, labelled
			// "1".
			if(mIrDataIndex == 1 && ids.length == 2){
				layoutNext.setVisibility(View.GONE);
				String strName = String.format(getString(R.string.first_key_txt), "1");
				textPre.setText(strName);
			}
			// Steps back one data set. The previous label shows mIrDataIndex and the next label
			// shows mIrDataIndex+2, so at index 1 they read "1" and "3". The button hides itself
			// when index 0 is reached.
			layoutPre.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					layoutPre.setVisibility(View.VISIBLE);
					layoutNext.setVisibility(View.VISIBLE);
					mIrDataIndex--;
					if (mIrDataIndex == 0) {
						layoutPre.setVisibility(View.GONE);
					}
					textPre.setText(String.format(getString(R.string.first_key_txt), "" + mIrDataIndex ));
					textNext.setText(String.format(getString(R.string.first_key_txt), "" + (mIrDataIndex + 2)));
					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchPrevIrdata();
				}
			});
			layoutNext.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mIrDataAmount == 0) {
						return;
					}
					layoutPre.setVisibility(View.VISIBLE);
					mIrDataIndex++;
					int pre = mIrDataIndex;
					int next = pre + 2;
					// Clamps at the last data set. For example, with 3 sets and an index going
					// from 1 to 2, next is 4, which is at least 3+1, so the index stays 2 and the
					// next button is hidden.
					if (next >= (mIrDataAmount + 1)) {
						mIrDataIndex = mIrDataAmount - 1;
						pre = mIrDataIndex;
						next = pre + 2;
						layoutNext.setVisibility(View.GONE);
					}
					textPre.setText(String.format(getString(R.string.first_key_txt), "" + pre));
					textNext.setText(String.format(getString(R.string.first_key_txt), "" + next));
					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchNextIrdata();
				}
			});
		}
		// A single id has no alternatives, so the data-switch area is hidden.
		if (remoteId.indexOf(",") == -1) {
			layoutChange.setVisibility(View.GONE);
		}

		for (int i = 1; i <= 9; i++) {
			list.add(String.valueOf(i));
		}
		list.add("-1");
		list.add("0");
		list.add("-1");
		mAdapter.notifyDataSetChanged();
		if(isAddRemoteControl){
			// Add mode downloads every candidate for the comma-separated ids and starts with the
			// set at mIrDataIndex. Failure codes -3 and -2 get the set-limit and quota messages
			// that are hard-coded here.
			KookongSDK.testIRDataById(this.remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {
				@Override
				public void onSuccess(String tag, IrDataList result) {
					irDatas = result.getIrDataList();
					// An empty result leaves mKKNonAcManager null, and sendIr then sends nothing.
					if(irDatas.size() <= 0)
						return;
					TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
					initKKNonACManager(irDatas.get(mIrDataIndex));
				}
				@Override
				public void onFail(Integer errCode, String ex) {
					String errMsg = ex;
					if(errCode == -3)
						errMsg = "下载的遥控器超过了套数限制";
					else if(errCode ==-2)
						errMsg = "设备总数超过了授权的额度";
					TipsUtil.toast(STBBHeziDetailActivity.this, errMsg);
				}
			});
		}else{
			// View mode caches the data under the key "uid|remoteId|deviceType" and only calls the
			// SDK when the cache misses. Only the first returned data set is used and saved.
			String uid = "" + Util.uidByteToInt(mIrDeviceInfo.getIrid());
			key = uid +"|"+ remoteId +"|"+ mDeviceType;
			IrData irData = readIRDataFromDB(key);
			if (irData == null) {
				KookongSDK.getIRDataById(this.remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {
					@Override
					public void onSuccess(String tag, IrDataList result) {
						irDatas = result.getIrDataList();
						if(irDatas.size() <= 0)
							return;
						initKKNonACManager(irDatas.get(0));
						saveIRDataToDB(key, irDatas.get(0));
					}
					@Override
					public void onFail(Integer errCode, String ex) {
						String errMsg = ex;
						if(errCode == -3)
							errMsg = "下载的遥控器超过了套数限制";
						else if(errCode == -2)
							errMsg = "设备总数超过了授权的额度";
						TipsUtil.toast(STBBHeziDetailActivity.this, errMsg);
					}
				});
			}else {
				initKKNonACManager(irData);
			}
		}
	}

	/**
	 * Wraps the chosen data set in a KKNonACManager and caches its key list for the name lookups
	 * in setCurrentKeyIR.
	 */
	private void initKKNonACManager(IrData irData){
		mIrData = irData;
		mKKNonAcManager = new KKNonACManager(mIrData);
		// irDatas is null after a cache hit, so mIrDataAmount keeps its old value there.
		if (null != irDatas) {
			mIrDataAmount = irDatas.size();
		}
		mIrKeys = mKKNonAcManager.getAllKeys();
		mKKNonAcManager.getRemoteId();
		mKKNonAcManager.getParams();
	}

	@Override
	@OnClick({ 2131296614, 2131296562, 2131296553, 2131296504, 2131296533, 2131296579, 2131297445, 2131297439 })
	public void onClick(View v) {
		// Remote keys set keyIndex here. The other cases handle the screen itself, and sendIr
		// still runs for every case, which vibrates even when no key was matched.
		switch (v.getId()) {
		case R.id.btn_home:
			setCurrentKeyIR(BOXKeyMap.KEY_HOMEPAGE);
			break;
		case R.id.btn_switch:
			setCurrentKeyIR(BOXKeyMap.KEY_POWER);
			break;
		case R.id.btn_back:
			setCurrentKeyIR(BOXKeyMap.KEY_LOOK_BACK);
			break;
		case R.id.btn_menu:
			setCurrentKeyIR(BOXKeyMap.KEY_MENU);
			break;
		case R.id.btn_digtal:
			// Swaps the direction and button panel with the digit grid. Exactly one of the two is
			// visible at a time.
			if(keyboardGridview.getVisibility() == View.GONE){
				btnItems.setVisibility(View.GONE);
				keyboardGridview.setVisibility(View.VISIBLE);
			}else{
				btnItems.setVisibility(View.VISIBLE);
				keyboardGridview.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_other:
			// Passes the current remote id, mode, brand, device type and data-set index on, so the
			// extra-keys screen can load the same data.
			Bundle bundle = new Bundle();
			bundle.putString(Constants.IR_REMOTEID,remoteId);
			bundle.putBoolean(Constants.IR_ADD_REMOTECONTROL, isAddRemoteControl);
			bundle.putSerializable("BUNDLE_MODEL", deviceBrand);
			bundle.putInt(Constants.IR_DEVICE_INFO, mDeviceType);
			bundle.putInt(Constants.IR_CURRENT_REMOTEID_INDEX, mIrDataIndex);
			Util.openActivity(this, STBBRemoteControlOtherActivity.class, bundle);
			break;
		// Declining the tip dialog hints either to switch data sets or to change brand, depending
		// on whether there are several candidate ids.
		case R.id.btn_cancel:
			mDialog.dismiss();
			if(remoteId.indexOf(",") != -1)
				BaseApplication.showShortToast(R.string.change_key);
			else
				BaseApplication.showShortToast(R.string.change_brand);
			break;
		// Reports the current data set's rid as a new TV box, then starts the one-second timeout
		// poll. The name is the brand followed by the default box label when a brand is known.
		case R.id.btn_ok:
			mDialog.dismiss();
			String doviceName = getResources().getString(R.string.ir_device_box);
			if(deviceBrand != null){
				doviceName = deviceBrand.getBrand() + doviceName;
			}
			if(mIrData != null){
				showWaitDialog(getResources().getString(R.string.doing));
				isReportNewDevice = true;
				// Resetting the tick count gives each report a fresh window of about five seconds.
				waitTimes = 0;
				rchandler.postDelayed(runnable, 0);
				BaseApplication.getSerial().reportNewDevice(IrDevTpyeEnum.TV_BOX.getVal(), doviceName, mIrData.rid);
				mReportDevice = new IrDeviceInfo();
				mReportDevice.setDeviceName(doviceName);
				mReportDevice.setDevtype(IrDevTpyeEnum.TV_BOX.getVal());
				mReportDevice.setDevkindsid(mIrData.rid);
			}
			break;
		case R.id.btn_actionbar_setting:
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("BUNDLE_MODEL", mIrDeviceInfo);
			Util.openActivity(this, AllRemoteControlSettingActivity.class, bundle1);
			break;
		default:
			break;
		}
		sendIr();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_volume:
			volumeOnTouch(v, event);
			break;
		case R.id.btn_circle_menu:
			circleMenuOnTouch(v, event);
			break;
		default:
			break;
		}
		// Returns false so the event is not consumed here.
		return false;
	}

	/**
	 * Splits the pad into quarters on each axis. On ACTION_DOWN the outer quarters give left/right
	 * and up/down, and the inner region strictly inside gives OK. For a 200 by 200 pad, x=30 lies
	 * below 50 and gives LEFT, and x=50 exactly selects nothing on that axis.
	 */
	private void circleMenuOnTouch(View view, MotionEvent motionEnvent) {

		ImageView btnCircleMenu_ = (ImageView) view;
		if (motionEnvent.getAction() == MotionEvent.ACTION_UP) {
			btnCircleMenu_.setImageResource(R.drawable.btn_direction_normal);
		}

		if (motionEnvent.getAction() == MotionEvent.ACTION_DOWN) {
			// 获取一半宽
			LogUtil.d("debug",
					"motionEvent.getXy() =  " + view.getWidth() + ", " + view.getHeight());
			LogUtil.d("debug",
					"motionEvent.getXy() =  " + motionEnvent.getX() + ", " + motionEnvent.getY());
			int halfWidth = view.getWidth() / 2;
			int quarterWidth = view.getWidth() / 4;
			int threequarterWidth = quarterWidth * 3;

			int halfHeight = view.getHeight() / 2;
			int quarterHeight = view.getHeight() / 4;
			int threequarterHeight = quarterHeight * 3;

			int x = (int) motionEnvent.getX();
			int y = (int) motionEnvent.getY();

			if (x < quarterWidth) {
				setCurrentKeyIR(BOXKeyMap.KEY_LEFT);

				LogUtil.d("debug", "motionEvent.getX() =  " + motionEnvent.getX() + "L");
				btnCircleMenu_.setImageResource(R.drawable.btn_direction_highlight_left);

			} else if (x > threequarterWidth) {
				setCurrentKeyIR(BOXKeyMap.KEY_RIGHT);
				LogUtil.d("debug", "motionEvent.getX() =  " + motionEnvent.getX() + "R");
				btnCircleMenu_.setImageResource(R.drawable.btn_direction_highlight_right);

			}

			// The vertical test runs after the horizontal one. A corner touch such as x=30, y=20
			// first sets LEFT and then UP, so UP is the key sent.
			if (y < quarterHeight) {
				setCurrentKeyIR(BOXKeyMap.KEY_UP);
				LogUtil.d("debug", "motionEvent.getY() =  " + motionEnvent.getY() + "T");
				btnCircleMenu_.setImageResource(R.drawable.btn_direction_highlight_top);

			} else if (y > threequarterHeight) {
				setCurrentKeyIR(BOXKeyMap.KEY_DOWN);
				LogUtil.d("debug", "motionEvent.getX() =  " + motionEnvent.getX() + "B");
				btnCircleMenu_.setImageResource(R.drawable.btn_direction_highlight_buttom);

			}
			if (quarterWidth < x && x < threequarterWidth && quarterHeight < y
					&& y < threequarterHeight) {

				setCurrentKeyIR(BOXKeyMap.KEY_OK);
				LogUtil.d("debug", "motionEvent.getX() =  " + motionEnvent.getX() + "C");
				btnCircleMenu_.setImageResource(R.drawable.ok);
			}

		}
		// Runs on every touch event. Only the DOWN that set keyIndex actually sends, because
		// sendIr clears it. The 200 ms message then restores the normal image even if no UP
		// arrives.
		sendIr();
		Message msg = new Message();
		msg.what = BTN_CIRCLEMEUN;
		handler.sendMessageDelayed(msg, 200);
	}

	private void volumeOnTouch(View view, MotionEvent motionEnvent) {

		ImageView btnVolume_ = (ImageView) view;
		if (motionEnvent.getAction() == MotionEvent.ACTION_UP) {
			btnVolume_.setImageResource(R.drawable.volume_normal);
		}

		if (motionEnvent.getAction() == MotionEvent.ACTION_DOWN) {
			// 获取一半宽
			LogUtil.d("debug",
					"motionEvent.getXy() =  " + view.getWidth() + ", " + view.getHeight());
			LogUtil.d("debug",
					"motionEvent.getXy() =  " + motionEnvent.getX() + ", " + motionEnvent.getY());
			// The upper half sends volume up and the lower half volume down. A touch exactly on
			// the midline selects nothing.
			int halfHeight = view.getHeight() / 2;
			int y = (int) motionEnvent.getY();

			if (y < halfHeight) {

				setCurrentKeyIR(BOXKeyMap.KEY_VOL_ADD);
				LogUtil.d("debug", "motionEvent.getY() =  " + motionEnvent.getY() + "T");
				btnVolume_.setImageResource(R.drawable.volume_reduce);

			} else if (y > halfHeight) {
				setCurrentKeyIR(BOXKeyMap.KEY_VOL_DEL);
				LogUtil.d("debug", "motionEvent.getY() =  " + motionEnvent.getY() + "B");
				btnVolume_.setImageResource(R.drawable.volume_add);

			}
		}
		sendIr();
		Message msg = new Message();
		msg.what = BTN_VOLUME;
		handler.sendMessageDelayed(msg, 200);

	}
	

	/**
	 * 切换到上一个数据
	 */
	private void switchPrevIrdata(){
		// Re-creates the manager and key list for the set at the new index. It resets pressCount
		// so the tip dialog can appear again for this set.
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
	 * 切换到下一个数据
	 */
	private void switchNextIrdata(){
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
	 * Vibrates on every call, and sends only when a key is pending and the data is loaded. The
	 * payload string is "#" + hex(params) + "#" + hex(key IR) + "#", sent with a three-byte param
	 * array.
	 */
	private void sendIr() {
		VibrateHelp.vSimple(getApplicationContext(), 100);
		if(keyIndex != -1){
			if(mKKNonAcManager != null){
				mKKNonAcManager.getRemoteId();
				byte[] params = mKKNonAcManager.getParams();
				byte[] ir = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
				byte[] param = new byte[]{0x00,0x00,0x00};
				BaseApplication.getSerial().requireRemoteControlInfraredCode(param, "#"+StringUtil.byte2Hexstr(params)+"#"+StringUtil.byte2Hexstr(ir) + "#");
				// Clearing the index stops the same key from being sent again by the next touch
				// event or click.
				keyIndex = -1;
			}
		}
	}
	
	/**
	 * Matches the key name exactly against each IrKey fname and keeps the first hit. A name this
	 * data set lacks, or an empty name, leaves keyIndex at -1.
	 */
	private void setCurrentKeyIR(String currentKey){
		if(("").equals(currentKey)){
			keyIndex = -1;
			return;
		}
		// In add mode every named key press counts toward the tip dialog, even when the key is not
		// found.
		if(isAddRemoteControl)
			excuteDismissCount();
		for (int i = 0; i < mIrKeys.size(); i++) {
			if(mIrKeys.get(i).fname.equals(currentKey)){
				keyIndex = i;
				return;
			}
		}
		keyIndex = -1;
	}

	private void excuteDismissCount() {
		pressCount++;
		// The test is for equality, so the dialog shows once, on the third press, until pressCount
		// is reset.
		if(pressCount == 3)
			mDialog.show();
	}
	private int waitTimes = 0;
	/**
	 * Removing the callbacks stops the one-second polling loop once the screen is no longer
	 * visible; onRestart starts it again while a report is still waiting.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(rchandler != null)
			rchandler.removeCallbacks(runnable);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if(isReportNewDevice)
			rchandler.post(runnable);
	}
	/**
	 * Each tick adds one to waitTimes. The tick after the fifth stops polling, clears the pending
	 * report, closes the wait dialog and shows the add-failed toast.
	 */
	private Handler rchandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			waitTimes = waitTimes+1;
			if(waitTimes > 5){
				waitTimes = 0;
				isReportNewDevice = false;
				rchandler.removeCallbacks(runnable);
				dismissWaitDialog();
				BaseApplication.showShortToast(R.string.warning_add_failed);
			}
		};
	};
	/**
	 * Sends a tick at once and then re-posts itself every 1000 ms. It only stops when the
	 * callbacks are removed.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			rchandler.sendEmptyMessage(0);
			rchandler.postDelayed(this,1000);
		}
	};
	/**
	 * Restores the normal volume or direction image 200 ms after a touch. msg.what chooses which
	 * one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BTN_CIRCLEMEUN:
				btnCircleMenu.setImageResource(R.drawable.btn_direction_normal);
				break;
			case BTN_VOLUME:
				btnVolume.setImageResource(R.drawable.volume_normal);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Completes registration when the add result arrives. It runs only while a report is pending,
	 * so an unrelated broadcast does not save a device.
	 */
	private class GetDataBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
				String type = intent.getStringExtra(Constants.IR_DATA_TYPE);
				if (Constants.ADD_IR_REMOTE_CONTROL.equals(type)) {
					dismissWaitDialog();
					if(isReportNewDevice){
						rchandler.removeCallbacks(runnable);
						BaseApplication.showShortToast(R.string.warning_add_sucess);
						// Saves locally with brand id 0 when no brand is known. It then uploads
						// using the uid taken from the broadcast's irid bytes, opens the list
						// screen and clears the pending flag.
						mDBHelper.addRemoteControl(mReportDevice.getDeviceName(), (deviceBrand != null ? deviceBrand.brandId : 0) + "", mReportDevice.getDevkindsid()+"");
						byte[] irid = intent.getByteArrayExtra("irid");
						id = Util.getUid(irid);
						HttpClient.addRemoteControl(Global.irsn, mReportDevice.getDeviceName(), mReportDevice.getDevtype()+"", id, mReportDevice.getDevkindsid()+"", addRemoteControl);
						Util.openActivityNoHistory(STBBHeziDetailActivity.this, RemoteControlListActivity.class,null);
						isReportNewDevice = false;
					}
				}
			}
		}
	}
	/**
	 * The receiver is registered on the local broadcast manager, so it only hears broadcasts sent
	 * inside this app.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same receiver that initView registered once.
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
		}
	}
	
	/**
	 * On a server code of "1", refreshes the user's IR devices and moves the new device into the
	 * chosen area. A failed request only closes the wait dialog.
	 */
	private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				String result = new String(responseBody);
				String code = Util.getValueByAttr(result, "code");
				if(code.equals("1")){
					HttpClient.getRedSnByLoginName(BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
					moveArea(Util.getValueByAttr(result,"deviceSubId"));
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
	public void moveArea(String deviceSubId){
		// Devices are moved only when the target area is not the default one, marked "1". The move
		// is sent as a one-element JSON list of the device sub-id with the serial number.
		if(!areaBean.getIsDefault().equals("1")){
			List<ChangeSpaceModel> spaces = new ArrayList<>();
			spaces.add(new ChangeSpaceModel(deviceSubId, Global.irsn));
			if (spaces.size() > 0){
				String temp = new Gson().toJson(spaces);
				HttpClient.updateSpaceDevice(areaBean.getAreaId(), temp, null);
			}
		}
	}

	/**
	 * Key names that must equal the IrKey fname values in the downloaded data, since
	 * setCurrentKeyIR compares them with equals.
	 */
	public interface BOXKeyMap{
		/**主页*/
		public final static String KEY_HOMEPAGE = "主页";
		/**菜单*/
		public final static String KEY_MENU = "菜单";
		/**设置*/
		public final static String KEY_SETTING = "设置";
		/**电源*/
		public final static String KEY_POWER = "电源";
		/**确认*/
		public final static String KEY_OK = "确认";
		/**返回*/
		public final static String KEY_BACK = "返回";
		public final static String KEY_LOOK_BACK = "回看";
		/**左*/
		public final static String KEY_LEFT = "左";
		/**右*/
		public final static String KEY_RIGHT = "右";
		/**上*/
		public final static String KEY_UP = "上";
		/**下*/
		public final static String KEY_DOWN = "下";
		/**音量+*/
		public final static String KEY_VOL_ADD = "音量+";
		/**音量-*/
		public final static String KEY_VOL_DEL = "音量-";
		/**频道+*/
		public final static String KEY_CHANNEL_ADD = "频道+";
		/**频道-*/
		public final static String KEY_CHANNEL_DEL = "频道-";
		/**静音*/
		public final static String KEY_MUTE = "静音";
		/**1*/
		public final static String KEY_1 = "1";
		/**2*/
		public final static String KEY_2 = "2";
		/**3*/
		public final static String KEY_3 = "3";
		/**4*/
		public final static String KEY_4 = "4";
		/**5*/
		public final static String KEY_5 = "5";
		/**6*/
		public final static String KEY_6 = "6";
		/**7*/
		public final static String KEY_7 = "7";
		/**8*/
		public final static String KEY_8 = "8";
		/**9*/
		public final static String KEY_9 = "9";
		/**0*/
		public final static String KEY_0 = "0";
		/**应用*/
		public final static String KEY_APP = "应用";
		/**声道*/
		public final static String KEY_TRACK = "声道";
		/**暂停*/
		public final static String KEY_STOP = "暂停";
		/**删除*/
		public final static String KEY_DELETE = "删除";
		/**播放*/
		public final static String KEY_PLAY = "播放";
		/**本地*/
		public final static String KEY_LOCAL = "本地";
		/**直播*/
		public final static String KEY_LIVE = "直播";
		/**点播*/
		public final static String KEY_REQ = "点播";
		/**快进*/
		public final static String KEY_PLAY_NEXT = "快进";
		/**快退*/
		public final static String KEY_PLAY_PREV = "快退";
		/**定位*/
		public final static String KEY_LOCATION = "定位";
		/**帮助*/
		public final static String KEY_HELP = "帮助";
		/**上页*/
		public final static String KEY_PAGE_PREV = "上页";
		/**下页*/
		public final static String KEY_PAGE_NEXT = "下页";
		/**交替+*/
		public final static String KEY__ALT = "交替+";
		/**输入法*/
		public final static String KEY_INPUT_METHOD = "输入法";
		/**红*/
		public final static String KEY_R = "红";
		/**绿*/
		public final static String KEY_G = "绿";
		/**蓝*/
		public final static String KEY_B = "蓝";
		/**黄*/
		public final static String KEY_Y = "黄";

	}
}
