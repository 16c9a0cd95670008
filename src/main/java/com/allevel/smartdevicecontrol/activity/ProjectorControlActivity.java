/*
 * Turns the phone into an infrared remote for a projector. initData loads remote key data, either
 * from the local database or by download through the Kookong SDK, and initKKNonACManager builds
 * the manager that provides the key list and IR codes. Taps on buttons, the numeric grid and the
 * three split buttons pick a key by name through setCurrentKeyIR, and sendIr sends that key's code
 * over the serial link. In add-remote mode the user can step through the downloaded candidate data
 * sets, and a confirm dialog appears after three presses. Confirming reports the new device and
 * starts a one-second timer. The report is recorded locally and on the server only if a local
 * broadcast arrives before that timer gives up.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.kookong.app.data.IrData.IrKey;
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

public class ProjectorControlActivity extends RCBaseActivity implements
		OnTouchListener, OnClickListener {
	protected static final String TAG = ProjectorControlActivity.class
			.getSimpleName();
	/**
	 * 音量调节.
	 */
	private final int BTN_VOLUME = 0x0;

	/**
	 * 导航菜单.
	 */
	private final int BTN_CIRCLEMEUN = 0x1;

	/**
	 * 频道调节.
	 */
	private final int BTN_CHANNEL = 0x2;

	private ImageButton settingBtn;

	private AreaBean areaBean;
	/**
	 * 当前的红外设备类型（空调、电视...）.
	 */
    private int mDeviceType = 6;

	/**
	 * Counts key presses made in add-remote mode. The confirm dialog opens when the count reaches
	 * 3, and the count goes back to 0 whenever another candidate data set is loaded.
	 */
	private volatile int pressCount = 0;

	//遥控器布局.
	@BindView(R.id.change_key_layout)
	RelativeLayout changeKeyLayout;
	@BindView(R.id.keyboard_gridview)
	MyGridView keyboardGridview;
	/**
	 * Labels for the numeric grid. initData adds "1" to "9", then "-1", "0", "-1", giving twelve
	 * cells; positions 9 and 11 are the "-1" placeholders and position 10 is the "0" key.
	 */
	private ArrayList<String> list=new ArrayList<String>();
	@BindView(R.id.btn_items)
	LinearLayout btnItems;
	@BindView(R.id.btn_switch)
	ImageView btnSwitch;
	@BindView(R.id.btn_back)
	ImageView btnBack;
	@BindView(R.id.btn_volume)
	ImageView btnVolume;
	@BindView(R.id.btn_circle_menu)
	ImageView btnCircleMenu;
	@BindView(R.id.btn_channel)
	ImageView btnChannel;
	@BindView(R.id.btn_menu)
	ImageView btnMenu;
	
	//遥控器下载相关.
	/**
	 * 红外设备信息.
	 */
	private IrDeviceInfo mIrDeviceInfo;
	/**
	 * Holds the name, type and remote id of a device being reported, so the broadcast receiver can
	 * store and upload it later.
	 */
	private IrDeviceInfo mReportDevice;
	//是否处在添加遥控器引导界面.
	private boolean isAddRemoteControl;
	
	private RCKeyboardGridViewAdapter mAdapter;
	
	/**
	 * Index into mIrKeys of the key that sendIr should send next, or -1 for none. sendIr sets it
	 * back to -1 after each send, so it is -1 between presses.
	 */
	private int keyIndex = -1;
	//布局中的按键列表.
	private List<IrKey> mIrKeys = new ArrayList<IrKey>();
	private IrData mIrData;
	private RemoteList mRemoteList;

	private CommonDialog mDialog;
	private Button mDialogBtnOk;
	private Button mDialogBtnCancel;

	/**
	 * May hold several candidate remote ids separated by commas; any comma turns on the
	 * previous/next switching layout.
	 */
	private String remoteId;

	/**
	 * True from the moment the OK button reports a device until the broadcast arrives or the timer
	 * gives up; only while it is true does the receiver store the device.
	 */
	private boolean isReportNewDevice = false;

	private KKNonACManager mKKNonAcManager;
	private GetDataBroadCastReceiver mBroadCastReceiver;
	
	private List<IrData> irDatas;
	/**
	 *	当前遥控器数据的索引.
	 */
	private int mIrDataIndex = 0;
	/**
	 * 当前遥控器里的遥控器数量.
	 */
	private int mIrDataAmount;
	/**
	 * 上一个和下一个按钮.
	 * 
	 */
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

	@BindView(R.id.remote_control_tip)
	RelativeLayout layoutNetbar;
	@BindView(R.id.netbar_title)
	TextView netbarTitle;

	//为了获取添加上设备之后机顶盒的IRID和REMOTE.
	private String id;
	
	private DBHelper mDBHelper;

	private DeviceType deviceBrand;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_projector_control;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.projector_control;
	}
	
	@Override
    protected void initView() {
		// Binding must happen before any @BindView field below is used.
		ButterKnife.bind(this);
		// The null check keeps the receiver from being created and registered twice; onDestroy
		// unregisters it.
		if(null == mBroadCastReceiver) {
			mBroadCastReceiver = new GetDataBroadCastReceiver();
			registerBoradcastReceiver();
		}

		settingBtn = (ImageButton) getSupportActionBar().getCustomView()
				.findViewById(R.id.btn_actionbar_setting);
		settingBtn.setVisibility(View.VISIBLE);
		settingBtn.setOnClickListener(this);

		mAdapter=new RCKeyboardGridViewAdapter(this, list);
		keyboardGridview.setAdapter(mAdapter);
		keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        btnCircleMenu.setOnTouchListener(this);
        btnVolume.setOnTouchListener(this);
        btnChannel.setOnTouchListener(this);
		// The dialog can be null, so its buttons only get listeners when it exists.
		mDialog = Util.getCommonDialog(ProjectorControlActivity.this, Constants.DIALOG_REMOTECONTROL_TIP);
		if (mDialog != null) {
			mDialogBtnOk = (Button) mDialog.findViewById(R.id.btn_ok);
			mDialogBtnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
			mDialogBtnOk.setOnClickListener(this);
			mDialogBtnCancel.setOnClickListener(this);
		}

		keyboardGridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Maps grid position to digit key. Positions 9 and 11 match no case, so keyIndex
				// stays as it was (-1 after the last send) and the sendIr below only vibrates.
				switch(position) {
				case 0:
					setCurrentKeyIR(ProjectorKeyMap.KEY_1);
					break;
				case 1:
					setCurrentKeyIR(ProjectorKeyMap.KEY_2);
					break;
				case 2:
					setCurrentKeyIR(ProjectorKeyMap.KEY_3);
					break;
				case 3:
					setCurrentKeyIR(ProjectorKeyMap.KEY_4);
					break;
				case 4:
					setCurrentKeyIR(ProjectorKeyMap.KEY_5);
					break;
				case 5:
					setCurrentKeyIR(ProjectorKeyMap.KEY_6);
					break;
				case 6:
					setCurrentKeyIR(ProjectorKeyMap.KEY_7);
					break;
				case 7:
					setCurrentKeyIR(ProjectorKeyMap.KEY_8);
					break;
				case 8:
					setCurrentKeyIR(ProjectorKeyMap.KEY_9);
					break;
				case 10:
					setCurrentKeyIR(ProjectorKeyMap.KEY_0);
					break;
			}

				sendIr();
			}

		});
	}
	
	@Override
    protected void initData() {
		mDBHelper = BaseApplication.getApplication().getDBHelper();
		
		
		// Only the digits 1 to 9 are added here; the last row is added further down, so an early
		// return leaves a grid of nine cells.
		for(int i = 1; i <= 9; i++){
			list.add(String.valueOf(i));
		}
		
		Bundle data = getIntent().getExtras();
		if(data == null) {
			return ;
		}
		areaBean = data.getParcelable(Constants.AREA_DATA);
		
		remoteId = data.getString(Constants.IR_REMOTEID);
		deviceBrand = (DeviceType) data.getSerializable("BUNDLE_MODEL");

		// The "IrDeviceInfo" extra may hold either an IrDeviceInfo or a Device. A Device is
		// converted by copying its irid, its name, and its remote id into devkindsid.
		if(data.getSerializable("IrDeviceInfo") instanceof IrDeviceInfo) {
			mIrDeviceInfo = (IrDeviceInfo) data.getSerializable("IrDeviceInfo");
		} else {
			Device mDevice = (Device) data.getSerializable("IrDeviceInfo");
			if(null != mDevice) {
				mIrDeviceInfo = new IrDeviceInfo();
				mIrDeviceInfo.setIrid(mDevice.getIrid());
				mIrDeviceInfo.setDevkindsid(mDevice.getRemoteId());
				mIrDeviceInfo.setDeviceName(mDevice.getDeviceName());
			}
		}

		isAddRemoteControl = data.getBoolean(Constants.IR_ADD_REMOTECONTROL);
		//获取遥控器列表中遥控器的索引.
		mIrDataIndex = data.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);
		
		//需要下载遥控器 此时布局中存在按钮，上一个，下一个等等.

				
		if(null == remoteId) {
			// With no remote id extra, the id comes from the device info's devkindsid; if there is
			// no device info either, the rest of the setup is skipped.
			if(null != mIrDeviceInfo) {
				remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());

				if(null == remoteId || remoteId.equals("")) {
					return;
				}
			} else {
				return;
			}
		}
		// ids is only used to tell, at index 1, whether there are just two candidates.
		String[] ids = remoteId.split(",");
		// Outside add-remote mode, the stored device's own remote id is used, and both the
		// switching layout and the tip bar are hidden.
		if(!isAddRemoteControl) {
			//如果不是在添加遥控器引导页界面,暂时都隐藏了.
			if(null != mIrDeviceInfo) {
				remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
			} else {
				return;
			}
			
			changeKeyLayout.setVisibility(View.GONE);
			layoutNetbar.setVisibility(View.GONE);
		} else {
			settingBtn.setVisibility(View.GONE);

			if(null == remoteId) {
				return;
			}

			//初始化添加遥控器第一次进入界面.
			if(mIrDataIndex == 0) {
				// At the first candidate there is nothing before it, so "previous" is hidden and
				// "next" names candidate 2.
				layoutPre.setVisibility(View.GONE);

				String first = String.format(getString(R.string.first_key_txt),
						"2");
				textNext.setText(first);
			}
			// At index 1 of only two candidates the current one is the last, so "next" is hidden
			// and "previous" names candidate 1.
			if(mIrDataIndex == 1) {
				if(ids.length == 2) {
					layoutNext.setVisibility(View.GONE);
					String first = String.format(getString(R.string.first_key_txt),
							"1");
					textPre.setText(first);
				}
			}

			//初始化上一个按钮.
			layoutPre.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					layoutPre.setVisibility(View.VISIBLE);
					layoutNext.setVisibility(View.VISIBLE);

					int now;
					int next;
					// Labels are 1-based: with index i the current candidate is number i+1,
					// "previous" shows i and "next" shows i+2. Example: stepping back from index 3
					// to 2 gives "2" and "4".
					if (--mIrDataIndex == 0) {
						layoutPre.setVisibility(View.GONE);
					}

					now = mIrDataIndex;
					next = mIrDataIndex+2;

					textPre.setText(String
							.format(getString(R.string.first_key_txt), now + ""));
					textNext.setText(String
							.format(getString(R.string.first_key_txt), next + ""));

					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchPrevIrdata();
				}
			});

			//初始化下一个按钮.
			layoutNext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// mIrDataAmount stays 0 until downloaded data arrives, so "next" does nothing
					// before that.
					if (mIrDataAmount == 0) {
						return;
					}
					layoutPre.setVisibility(View.VISIBLE);
					int now;
					int next;
					int total = mIrDataAmount;

					now = ++mIrDataIndex;
					next = mIrDataIndex+2;
					// Clamps at the last candidate. With total 3 and index going from 1 to 2, next
					// is 4, which is at least 4, so index stays 2 (total-1) and "next" is hidden.
					if(next >= total + 1) {
						//当滑到末尾的时候应该是最后一个.
						mIrDataIndex = total - 1;
						now = mIrDataIndex;
						next = mIrDataIndex+2;
						layoutNext.setVisibility(View.GONE);
					}

					textPre.setText(String
							.format(getString(R.string.first_key_txt), now + ""));
					textNext.setText(String
							.format(getString(R.string.first_key_txt), next + ""));

					LogUtil.i(TAG, "current index is : " + mIrDataIndex);
					switchNextIrdata();
				}
			});
		}

		// A single remote id has nothing to switch between.
		if(remoteId.indexOf(",") == -1) {
			changeKeyLayout.setVisibility(View.GONE);
		}


		// Completes the fourth grid row as blank, "0", blank, and refreshes the adapter so the
		// grid shows twelve cells.
		list.add("-1");
		list.add("0");
		list.add("-1");
		mAdapter.notifyDataSetChanged();

		if(isAddRemoteControl) {
			// Add-remote mode downloads the full candidate list and starts from the index passed
			// in the intent, so the user can test each set.
			KookongSDK.testIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {
				@Override
				public void onSuccess(String tag, IrDataList result) {
					irDatas = result.getIrDataList();
					// An empty list leaves the manager uninitialized, and later key presses then
					// have no data set.
					if (irDatas.size() <= 0) return;
					TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
					initKKNonACManager(irDatas.get(mIrDataIndex));
				}

				@Override
				public void onFail(Integer errCode, String msg) {
					// Error codes -3 and -2 get fixed messages; other codes show the SDK's own
					// message.
					if (errCode == -3) msg = "下载的遥控器超过了套数限制";
					else if (errCode == -2) msg = "设备总数超过了授权的额度";
					TipsUtil.toast(ProjectorControlActivity.this, msg);
				}
			});
		} else {
			// The cache key joins uid, remote id and device type with "|". Example: uid 1234,
			// remoteId "5678", type 6 gives "1234|5678|6". Cached data is used first; otherwise
			// the first downloaded entry is used and saved under that key.
			String uid = Util.uidByteToInt(mIrDeviceInfo.getIrid()) + "";
			//根据ID+REMOTE+Devtype获取红外事件.
			key = uid + "|" + remoteId + "|" + mDeviceType;

			IrData temp = readIRDataFromDB(key);
			if(null == temp) {
				KookongSDK.getIRDataById(remoteId, mDeviceType, true, new IRequestResult<IrDataList>() {
					@Override
					public void onSuccess(String msg, IrDataList irDataList) {
						irDatas = irDataList.getIrDataList();
						if (irDatas.size() <= 0) return;
						TipsUtil.toast(getApplicationContext(), "遥控器数据下载成功");
						initKKNonACManager(irDatas.get(0));

						saveIRDataToDB(key, irDatas.get(0));
					}

					@Override
					public void onFail(Integer errCode, String msg) {
						if (errCode == -3) msg = "下载的遥控器超过了套数限制";
						else if (errCode == -2) msg = "设备总数超过了授权的额度";
						TipsUtil.toast(ProjectorControlActivity.this, msg);
					}
				});

			} else {
				initKKNonACManager(temp);
			}
		}
	}

	/**
	 * Makes irData the current data set and rebuilds mIrKeys from it. mIrDataAmount is set only
	 * when a downloaded list exists, so on the cached path it stays 0. The getRemoteId and
	 * getParams results are not kept.
	 */
	private void initKKNonACManager(IrData irData) {
		mIrData = irData;
		mKKNonAcManager = new KKNonACManager(irData);

		if(null != irDatas) {
			mIrDataAmount = irDatas.size();
		}

		mIrKeys = mKKNonAcManager.getAllKeys();
		mKKNonAcManager.getRemoteId();
		mKKNonAcManager.getParams();
	}

	/**
	 * After the switch, sendIr runs for every view except the settings button. For views that set
	 * no key, keyIndex is -1, so the call only vibrates.
	 */
	@OnClick({R.id.btn_digtal,R.id.btn_menu,R.id.btn_switch,R.id.btn_back,R.id.btn_other,R.id.btn_ok})
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_digtal:
				// The digit button swaps between the numeric grid and the main button group.
				if (keyboardGridview.getVisibility()==View.GONE){
					btnItems.setVisibility(View.GONE);
					keyboardGridview.setVisibility(View.VISIBLE);
				}else{
					btnItems.setVisibility(View.VISIBLE);
					keyboardGridview.setVisibility(View.GONE);
				}
				break;
				case R.id.btn_menu:
					//信息
					setCurrentKeyIR(ProjectorKeyMap.KEY_MENU);
					break;
					case R.id.btn_switch:
						//开关
						setCurrentKeyIR(ProjectorKeyMap.KEY_POWER);
						break;
						case R.id.btn_back:
							//返回
							setCurrentKeyIR(ProjectorKeyMap.KEY_BACK);
							break;
							case R.id.btn_other:
								//其它
								Bundle data = new Bundle();
								data.putString(Constants.IR_REMOTEID, remoteId);
								data.putBoolean(Constants.IR_ADD_REMOTECONTROL, isAddRemoteControl);
								data.putSerializable("BUNDLE_MODEL", this.deviceBrand);
								data.putInt(Constants.IR_DEVICE_INFO, mDeviceType);
								data.putInt(Constants.IR_CURRENT_REMOTEID_INDEX, mIrDataIndex);
								Util.openActivity(ProjectorControlActivity.this,ProjectorControlOtherActivity.class, data);
								break;
								case R.id.btn_ok:
									// The user has confirmed that the current data set works. The
									// device name is the projector label, prefixed with the brand
									// when one is known.
									mDialog.dismiss();
									String deviceName =  getResources().getString(R.string.ir_device_projector);

										if(null != deviceBrand) {
											deviceName = deviceBrand.getBrand() + deviceName;
										}

									if(null != mIrData) {
										showWaitDialog(getResources().getString(R.string.doing));
										isReportNewDevice = true;
										waitTimes = 0;

										// Starts the one-second timer at once; rchandler gives up
										// after more than five ticks without the broadcast.
										rchandler.postDelayed(runnable,0);
										BaseApplication.getSerial().reportNewDevice(
												IrDevTpyeEnum.PROJECTOR.getVal(),
												deviceName,
												mIrData.rid);

										// mReportDevice keeps the details for the local database
										// entry and the server call made once the broadcast arrives.
										mReportDevice = new IrDeviceInfo();
										mReportDevice.setDeviceName(deviceName);
										mReportDevice.setDevtype(IrDevTpyeEnum.PROJECTOR.getVal());
										mReportDevice.setDevkindsid(mIrData.rid);
									}

									break;
									case R.id.btn_cancel:

										mDialog.dismiss();

										// The hint depends on whether other candidates exist:
										// change key set when there are several, otherwise change
										// brand.
										if(remoteId.indexOf(",") != -1) {
											BaseApplication.showShortToast(R.string.change_key);
										} else {
											BaseApplication.showShortToast(R.string.change_brand);
										}

										break;
									case R.id.btn_actionbar_setting:{
										Bundle b = new Bundle();
										b.putSerializable("BUNDLE_MODEL",mIrDeviceInfo);
										Util.openActivity(this, AllRemoteControlSettingActivity.class,b);
										break;
									}
					default:break;
		}
		// The settings button only opens a screen, so no IR send is attempted for it.
		if (v.getId() != R.id.btn_actionbar_setting){
			sendIr();
		}

	}


	/**
	 * Resets pressCount so the confirm prompt counts again for the newly chosen data set, then
	 * rebuilds the manager and key list for mIrDataIndex. It does nothing while no list has been
	 * downloaded.
	 */
	private void switchPrevIrdata(){
		pressCount = 0;
		if(null == irDatas) return;
		mIrData = irDatas.get(mIrDataIndex);
		mKKNonAcManager = new KKNonACManager(irDatas.get(mIrDataIndex));
		mIrKeys = mKKNonAcManager.getAllKeys();
		mKKNonAcManager.getRemoteId();

		mKKNonAcManager.getParams();
		TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
	}

	/**
	 * Same steps as switchPrevIrdata, run after the index has been moved forward and clamped.
	 */
	private void switchNextIrdata(){
		pressCount = 0;
		if(null == irDatas) return;
		mIrData = irDatas.get(mIrDataIndex);
		mKKNonAcManager = new KKNonACManager(irDatas.get(mIrDataIndex));
		mIrKeys = mKKNonAcManager.getAllKeys();
		mKKNonAcManager.getRemoteId();
		mKKNonAcManager.getParams();
		TipsUtil.toast(getApplicationContext(), "切换遥控器数据成功");
	}

	/**
	 * Vibrates on every call, even when no key is chosen. It then looks up the chosen key's code
	 * by fid and sends it with three zero address bytes, in the frame "#" + params hex + "#" +
	 * code hex + "#".
	 */
	private void sendIr() {
		VibrateHelp.vSimple(getApplicationContext(), 100);
		if (keyIndex == -1) {
			return;
		}

		mKKNonAcManager.getRemoteId();
		byte[] params = mKKNonAcManager.getParams();
		byte[] irCode = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
        BaseApplication.getSerial().requireRemoteControlInfraredCode(new byte[]{0x00, 0x00, 0x00}, "#"+StringUtil.byte2Hexstr(params)+"#"+StringUtil.byte2Hexstr(irCode)+"#");

		// Clearing the index means touch events after ACTION_DOWN, and clicks that choose no key,
		// send nothing.
		keyIndex = -1;
	}

	/**
	 * Finds the first key in mIrKeys whose fname equals keyName; no match or an empty name leaves
	 * -1. In add-remote mode the press is counted even when no key matches.
	 */
	private void setCurrentKeyIR(String keyName) {
		if("".equals(keyName)) {
			keyIndex = -1;
			return;
		}

		if(isAddRemoteControl) {
			excuteDismissCount();
		}

		for(int i = 0; i < mIrKeys.size(); i++) {
			if (mIrKeys.get(i).fname.equals(keyName)) {
				keyIndex = i;
				return;
			}
		}
		keyIndex = -1;
	}

	/**
	 * The dialog opens only when the count is exactly 3; later presses do not reopen it until a
	 * data-set switch resets the count.
	 */
	private void excuteDismissCount() {
		pressCount++;

		if(pressCount == 3) {
			mDialog.show();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Every touch event on these buttons reaches sendIr, but a key is only chosen on
        // ACTION_DOWN, so only that event sends. Returning false does not consume the event.
        switch (v.getId()) {
        case R.id.btn_channel:
            channelOnTouch(v, event);
            break;
        case R.id.btn_circle_menu:
            circleMenuOnTouch(v, event);
            break;
        case R.id.btn_volume:
            volumeOnTouch(v, event);
            break;
        }
        	sendIr();
        return false;
	}

	/**
	 * onTouch 时候的导航菜单点击事件
	 * @param v
	 * @param event
	 */
    private void circleMenuOnTouch(View v, MotionEvent event) {
        ImageView btn = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            btn.setImageResource(R.drawable.btn_direction_normal);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

            LogUtil.d("debug", "motionEvent.getXy() =  " + v.getWidth()
                    + ", " + v.getHeight());
            LogUtil.d("debug", "motionEvent.getXy() =  " + event.getX()
                    + ", " + event.getY());

            // Splits the button into quarters. Example: width 200 gives left 50 and right 150, so
            // x=30 picks LEFT. The vertical check runs second, so in a corner the up or down key
            // wins. A touch exactly on a boundary (x == 50) fits no zone, and no key is chosen.
            int left, right, top, bottom;
            int width = v.getWidth();
            int center = width / 2;
            left = width / 4;
            right = left * 3;
            int height = v.getHeight();
            int middle = height / 2;
            top = height / 4;
            bottom = top * 3;
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (x < left) {
                LogUtil.d("debug", "motionEvent.getX() =  " + event.getX()
                        + "L");
                btn.setImageResource(R.drawable.btn_direction_highlight_left);
                setCurrentKeyIR(ProjectorKeyMap.KEY_LEFT);
            } else if (x > right) {
                LogUtil.d("debug", "motionEvent.getX() =  " + event.getX()
                        + "R");
                btn.setImageResource(R.drawable.btn_direction_highlight_right);
                setCurrentKeyIR(ProjectorKeyMap.KEY_RIGHT);
            }
            if (y < top) {
                LogUtil.d("debug", "motionEvent.getY() =  " + event.getY()
                        + "T");
                btn.setImageResource(R.drawable.btn_direction_highlight_top);
                setCurrentKeyIR(ProjectorKeyMap.KEY_UP);
            } else if (y > bottom) {
                LogUtil.d("debug", "motionEvent.getX() =  " + event.getX()
                        + "B");
                btn.setImageResource(R.drawable.btn_direction_highlight_buttom);
                setCurrentKeyIR(ProjectorKeyMap.KEY_DOWN);
            }
            if (left < x && x < right && top < y && y < bottom) {
                LogUtil.d("debug", "motionEvent.getX() =  " + event.getX()
                        + "C");
                btn.setImageResource(R.drawable.ok);
                setCurrentKeyIR(ProjectorKeyMap.KEY_OK);
            }
        }
        // Posted for every event, including ACTION_UP, so the normal image comes back 200 ms
        // later.
        Message msg = new Message();
        msg.what = BTN_CIRCLEMEUN;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * onTouch 时候的音量点击事件
     * @param v
     * @param event
     */
    private void volumeOnTouch(View v, MotionEvent event) {
        ImageView btn = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            btn.setImageResource(R.drawable.volume_normal);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

            LogUtil.d("debug", "motionEvent.getXy() =  " + v.getWidth()
                    + ", " + v.getHeight());
            LogUtil.d("debug", "motionEvent.getXy() =  " + event.getX()
                    + ", " + event.getY());

            int height = v.getHeight();
            int middle = height / 2;
            int y = (int) event.getY();
            // The top half picks volume up and the bottom half volume down; a touch exactly at
            // middle chooses no key.
            if (y < middle) {
                LogUtil.d("debug", "motionEvent.getY() =  " + event.getY()
                        + "T");
                btn.setImageResource(R.drawable.volume_reduce);
                setCurrentKeyIR(ProjectorKeyMap.KEY_VOL_ADD);
            } else if (y > middle) {
                LogUtil.d("debug", "motionEvent.getY() =  " + event.getY()
                        + "B");
                btn.setImageResource(R.drawable.volume_add);
                setCurrentKeyIR(ProjectorKeyMap.KEY_VOL_DEL);
            }
        }
        Message msg = new Message();
        msg.what = BTN_VOLUME;
        handler.sendMessageDelayed(msg, 200);
    }
    /**
     * onTouch 时候的频道点击事件
     * @param v
     * @param event
     */
    private void channelOnTouch(View v, MotionEvent event) {
        ImageView btn = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            btn.setImageResource(R.drawable.channel_normal);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

            LogUtil.d("debug", "motionEvent.getXy() =  " + v.getWidth()
                    + ", " + v.getHeight());
            LogUtil.d("debug", "motionEvent.getXy() =  " + event.getX()
                    + ", " + event.getY());

            int height = v.getHeight();
            int middle = height / 2;
            int y = (int) event.getY();
            // The top half picks channel up and the bottom half channel down; y equal to middle
            // chooses no key.
            if (y < middle) {
                LogUtil.d("debug", "motionEvent.getY() =  " + event.getY()
                        + "T");
                btn.setImageResource(R.drawable.channel_on);
                setCurrentKeyIR(ProjectorKeyMap.KEY_CHANNEL_ADD);
            } else if (y > middle) {
                LogUtil.d("debug", "motionEvent.getY() =  " + event.getY()
                        + "B");
                btn.setImageResource(R.drawable.channel_under);
                setCurrentKeyIR(ProjectorKeyMap.KEY_CHANNEL_DEL);
            }
        }
        Message msg = new Message();
        msg.what = BTN_CHANNEL;
        handler.sendMessageDelayed(msg, 200);
    }
    /**
     * handler 恢复按键图片,具体点击的按键是在onTouch时候记录的,通过msg传递

     */
    Handler handler=new Handler(){
        // Restores a button's normal image from the delayed message posted by its touch handler.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case BTN_VOLUME:
                //点击音量，后设置它的图片为原来的显示图片
                btnVolume.setImageResource(R.drawable.volume_normal);
                break;
            case BTN_CIRCLEMEUN:
                //点击导航菜单，后设置它的图片为原来的显示图片
                btnCircleMenu.setImageResource(R.drawable.btn_direction_normal);
                break;
            case BTN_CHANNEL:
            	//点击频道，后设置它的图片为原来的显示图片
            	btnChannel.setImageResource(R.drawable.channel_normal);
            	break;
            }
        }
    };

	/**
	 * 上报新设备时已等待的秒数,超过5秒提示添加失败.
	 */
	private int waitTimes;
	/**
	 * Each tick adds one to waitTimes. The sixth tick (waitTimes 6, about five seconds after the
	 * first at once) clears the report flag, stops the timer, hides the wait dialog and shows the
	 * failure toast.
	 */
	private Handler rchandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			waitTimes ++;
			if (waitTimes > 5) {
				waitTimes = 0;
				isReportNewDevice = false;
				rchandler.removeCallbacks(runnable);
				dismissWaitDialog();
				BaseApplication.showShortToast(R.string.warning_add_failed);
			}
		}
	};

	//计时器
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Sends one tick and schedules itself again one second later, until removeCallbacks
			// stops it.
			rchandler.sendEmptyMessage(0);
			rchandler.postDelayed(this, 1000);
		}
	};

	/**
	 * Reacts only to the add-remote result. The wait dialog closes on any such broadcast, but
	 * storing happens only while a report is pending.
	 */
	private class GetDataBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
				String IR_DATA_TYPE = intent.getStringExtra(Constants.IR_DATA_TYPE);
				if(Constants.ADD_IR_REMOTE_CONTROL.equals(IR_DATA_TYPE)) {
					dismissWaitDialog();
					if(isReportNewDevice) {
						rchandler.removeCallbacks(runnable);
						BaseApplication.showShortToast(R.string.warning_add_sucess);
						// Saves the device locally with the brand id, or 0 when no brand is known,
						// and the reported remote id.
						mDBHelper.addRemoteControl(mReportDevice.getDeviceName(), (null != deviceBrand ? deviceBrand.brandId : 0) + "", mReportDevice.getDevkindsid() + "");
						byte[] irid = intent.getByteArrayExtra("irid");
						// The device uid comes from the broadcast's "irid" bytes and is sent to
						// the server with the name, type and remote id.
						id = Util.getUid(irid);
						HttpClient.addRemoteControl(Global.irsn, mReportDevice.getDeviceName(), mReportDevice.getDevtype() + "", id, mReportDevice.getDevkindsid() + "", addRemoteControl);
						Util.openActivityNoHistory(ProjectorControlActivity.this, RemoteControlListActivity.class, null);
						// Clearing the flag stops a second broadcast from adding the device again.
						isReportNewDevice = false;
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop removed the timer, so it is restarted here if a report is still pending.
		// waitTimes is not reset, so the timeout count goes on from where it was.
		if (isReportNewDevice) {
			rchandler.post(runnable);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (null != rchandler) {
			rchandler.removeCallbacks(runnable);
		}
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
		// LocalBroadcastManager delivers only broadcasts sent inside this app's process.
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mBroadCastReceiver)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
	}

	/*
	 *上报后将设备记录到个人数据库中.
	 */
	private final MyAsyncHttpResponseHandler addRemoteControl = new MyAsyncHttpResponseHandler() {
		// A response code of "1" means the server added the device. The device list is then
		// refreshed and the new device, identified by "deviceSubId", is moved to the chosen area.
		// Parsing errors are printed and ignored.
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				String response = new String(responseBody);
				String code = Util.getValueByAttr(response, "code");
				if (code.equals("1")) {
					HttpClient.getRedSnByLoginName(BaseApplication.loginInfo.getUserName(), new GetIRDeviceHandler());
					String spaceDeviceId = Util.getValueByAttr(response, "deviceSubId");
					//变更房间设备.
					moveArea(spaceDeviceId);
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
	 * Devices only move when the area is not the default one (isDefault not "1"). The move is sent
	 * as a one-item JSON list of the device id and Global.irsn.
	 */
	public void moveArea(String id) {
		 if (!areaBean.getIsDefault().equals("1")) {
			 List<ChangeSpaceModel> changeSpaceModelList = new ArrayList<>();
			 ChangeSpaceModel changeSpaceModel = new ChangeSpaceModel(id, Global.irsn);
			 changeSpaceModelList.add(changeSpaceModel);
			 if (changeSpaceModelList.size() > 0) {
				 HttpClient.updateSpaceDevice(areaBean.getAreaId(), new Gson().toJson(changeSpaceModelList), null);
			 }
		 }
	}

	/**
	 * These names are matched against IrKey.fname in setCurrentKeyIR, so each must equal the SDK's
	 * key name exactly; a name with no match means the press sends nothing.
	 */
	public interface ProjectorKeyMap {

		String KEY_POWER = "电源";
		String KEY_HOMEPAGE = "主页";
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
		String KEY_UP = "上页";
		String KEY_DOWN = "下页";
		String KEY_LEFT = "快退";
		String KEY_RIGHT = "快进";
		String KEY_OK = "确认";
		String KEY_MENU = "信息";
		String KEY_BACK = "返回";
		String KEY_VOL_ADD = "音量+";
		String KEY_VOL_DEL	= "音量-";
		String KEY_CHANNEL_ADD = "频道+";
		String KEY_CHANNEL_DEL = "频道-";
		String KEY_PLAY = "播放";
		String KEY_STOP = "暂停";
		String KEY_MUTE = "静音";
	}

}
