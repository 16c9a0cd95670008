/*
 * Shows a grid of extra projector remote keys and sends the infrared code of a pressed key through
 * the app's serial link. initData fills the grid labels from a string array, reads the remote id
 * from the launching intent and asks the Kookong SDK for that remote's IR data; the callback
 * builds a KKNonACManager and its key list. A grid press maps the position to a key name, and
 * looking up that name in the key list sets keyIndex. sendIr then transmits the matching code and
 * resets keyIndex. Until the SDK callback succeeds, mKKNonAcManager is null and a press only
 * vibrates.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.IrDeviceInfo;
import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.RCKeyboardGridViewAdapter;
import com.allevel.smartdevicecontrol.model.DeviceType;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.InfraredUtil.StringUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.VibrateHelp;
import com.allevel.smartdevicecontrol.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProjectorControlOtherActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = ProjectorControlOtherActivity.class.getSimpleName();
	@BindView(R.id.keyboard_gridview)
	MyGridView keyboardGridview;
	private ImageButton settingBtn;
	private RCKeyboardGridViewAdapter mAdapter;
	public static String REMOTE_LIST = "remote_list";
	private ArrayList<String> list = new ArrayList<String>();
	private KKNonACManager mKKNonAcManager;
	private List<IrData> irDatas;
	/**
	 * Selects which comma-separated entry of remoteId to load; it comes from the intent and is 0
	 * when absent.
	 */
	private int mIrDataIndex = 0;
	/**
	 * Starts empty so that setCurrentKeyIR finds no match before the SDK data arrives.
	 */
	private List<IrData.IrKey> mIrKeys = new ArrayList<>();
	/**
	 * Position in mIrKeys of the key to send, or -1 when no key is selected.
	 */
	private int keyIndex;
	private String remoteId;
	private IrDeviceInfo mIrDeviceInfo;
	private boolean isAddRemoteControl;
	private DBHelper mDBHelper;
	private DeviceType deviceBrand;
	private int mDeviceType = 1;// 遥控器类型
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_projector_control_other;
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
		ButterKnife.bind(this);
		settingBtn = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_setting);
		settingBtn.setVisibility(View.GONE);
		settingBtn.setOnClickListener(this);
		mAdapter = new RCKeyboardGridViewAdapter(this, list);
		keyboardGridview.setAdapter(mAdapter);
		keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); //防止点击时有框出现
		keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				excuteGridKey(i);
			}
		});
	}

	@Override
	protected void initData() {
		String[] gridArray = getResources().getStringArray(R.array.stbb_projector_other_btns);
		// The same array supplies the labels shown and, on a Chinese locale, the names matched in
		// excuteGridKey, so its order decides which key each cell sends.
		for (int i = 0; i < gridArray.length; i++) {
			list.add(gridArray[i]);
		}
		mAdapter.notifyDataSetChanged();
		final Bundle extras = getIntent().getExtras();
		// Without extras there is no remote to load; the grid still shows its labels, but no press
		// finds a key.
		if (extras == null) {
			return;
		} else {
			//获取遥控器列表
			remoteId = extras.getString(Constants.IR_REMOTEID);
			//获取遥控器品牌信息
			deviceBrand = (DeviceType)extras.getSerializable("BUNDLE_MODEL");
			mIrDeviceInfo = (IrDeviceInfo) extras.getSerializable("IrDeviceInfo");
			isAddRemoteControl = extras.getBoolean(Constants.IR_ADD_REMOTECONTROL);
			mIrDataIndex = extras.getInt(Constants.IR_CURRENT_REMOTEID_INDEX);
		}
		// Falls back to the device info's kind id when the intent carries no remote id.
		if (remoteId == null) {
			if (mIrDeviceInfo != null) {
				remoteId = String.valueOf(mIrDeviceInfo.getDevkindsid());
				if (remoteId == null || remoteId.equals("")) {
					return;
				}
			}
		}
		if (remoteId == null) {
			return;
		}
		// remoteId may list several remotes; for example "a,b,c" with index 1 loads "b". An index
		// past the last entry throws, so the caller must pass an index in range.
		KookongSDK.getIRDataById(remoteId.split(",")[mIrDataIndex], mDeviceType, true, new IRequestResult<IrDataList>() {
			@Override
			public void onSuccess(String msg, IrDataList result) {
				// Only the first returned IrData is used, and an empty list leaves the manager
				// null.
				irDatas = result.getIrDataList();
				if (irDatas.size() <= 0) {
					return;
				} else {
					//获取红外遥控信息
					mKKNonAcManager = new KKNonACManager(irDatas.get(0));
					mIrKeys = mKKNonAcManager.getAllKeys();// 拿到key
					String remoteId = String.valueOf(mKKNonAcManager.getRemoteId());
					byte[] pa = mKKNonAcManager.getParams();
				}
			}
			@Override
			public void onFail(Integer code, String message) {
				if (code == -3) {
				}else if (code == -2) {
				}else {
				}
			}
		});
	}
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_actionbar_setting) {
			Util.openActivity(this, AllRemoteControlSettingActivity.class, null);
		}
	}
	/**
	 * Picks the key-name array by locale: on a Chinese locale it uses the label array itself,
	 * otherwise the parallel compare array. The array is indexed by grid position, so both arrays
	 * need the grid's order and length.
	 */
	private void excuteGridKey(int index) {
		Locale chinaLocale = Locale.CHINA;
		String[] keyArray = chinaLocale.equals(getResources().getConfiguration().locale)
				? getResources().getStringArray(R.array.stbb_projector_other_btns)
				: getResources().getStringArray(R.array.stbb_projector_other_btns_compare);
		setCurrentKeyIR(keyArray[index]);
		sendIr();
	}
	private void sendIr() {
		// Vibrates on every press, even when nothing is sent.
		VibrateHelp.vSimple(getApplicationContext(), 100);
		if (keyIndex != -1 && mKKNonAcManager != null) {
			String remoteId = String.valueOf(mKKNonAcManager.getRemoteId()); // get device id
			byte[] pa = mKKNonAcManager.getParams(); // get irdata of device

			// 获取二进制数据 做红外发射
			byte[] data = mKKNonAcManager.getKeyIr(mIrKeys.get(keyIndex).fid);
			// The payload wraps the hex of the remote's params and the hex of the key's IR bytes
			// in # marks, as #params#key#.
			BaseApplication.getSerial().requireRemoteControlInfraredCode(new byte[]{0x00, 0x00, 0x00}, "#"+StringUtil.byte2Hexstr(pa)+"#"+StringUtil.byte2Hexstr(data)+"#");
			// Reset so that the next press must match a key again before anything is sent.
			keyIndex = -1;
		}
	}
	private void setCurrentKeyIR(String key) {
		if ("".equals(key)) {
			keyIndex = -1;
			return;
		}

		// The first key whose fname equals the name wins; for example, with keys named A, B and C
		// and the key "B", keyIndex becomes 1.
		for (int i = 0; i < mIrKeys.size(); i++) {
			if (mIrKeys.get(i).fname.equals(key)) {
				keyIndex = i;
				return;
			}
		}
		keyIndex = -1;
	}
}
