/*
 * Shows one socket device from the fragment arguments and lets the user rename it, switch it on or
 * off, and pick its area. initData asks the serial layer for the current state. The answer comes
 * back later as a local broadcast, which the receiver matches by uid and shows on the toggle.
 * Toggle clicks send state 1 or 0 and lock the toggle for 500 ms. A rename goes to the serial
 * layer first and reaches the server only when that call returns a positive result.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.Arrays;

public class DeviceSocketDetailFragment extends BaseFragment implements
		View.OnClickListener {

	private static final String TAG = DeviceSocketDetailFragment.class
			.getSimpleName();

	@BindView(R.id.edittext_devicename)
	EditText mEditText;

	@BindView(R.id.btn_submit)
	Button mButton;

	@BindView(R.id.toggleButton)
	ToggleButton mToggleButton;

	@BindView(R.id.device_area_rl)
	RelativeLayout arearl;

	/**
	 * Last state from a broadcast. It is -1 when the report has no state extra.
	 */
	private int mState;

	/**
	 * Created and registered once in initView, then unregistered in onDestroy.
	 */
	private GetDeviceStateBroadCastReceiver mBroadCastReceiver;

	/**
	 * Set only when arguments exist, and later methods read it without a null check, so the
	 * arguments must carry BUNDLE_MODEL.
	 */
	private Device mDevice;

	private String subId;
	/**
	 * Loaded by sub id in initData and replaced after area selection. The area click reads its id
	 * without a null check.
	 */
	private AreaBean areaBean;

	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_device_socket;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			mDevice = (Device) bundle
					.getSerializable("BUNDLE_MODEL");
			subId = String.valueOf(mDevice.getDeviceSubId());
		}
	}

	@Override
	protected void initView(View view) {

		ButterKnife.bind(this, view);
		mToggleButton.setOnClickListener(this);
		mButton.setOnClickListener(this);
		arearl.setOnClickListener(this);

		// The null check keeps a repeated initView from registering twice.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new GetDeviceStateBroadCastReceiver();
			registerBoradcastReceiver();
		}
	}

	@Override
	protected void initData() {
		mEditText.setText(mDevice.getDeviceName());

		// Only sends the query. The toggle is updated when the state broadcast arrives.
		BaseApplication.getSerial().getDeviceState(mDevice);
		LogUtil.i(TAG, mDevice.getDeviceName() + " : getDeviceState");
		
		areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(String.valueOf(mDevice.getDeviceSubId()));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			int state = BaseApplication.getSerial().ChangeDeviceName(mDevice,
					mEditText.getText().toString());
			LogUtil.i(TAG, mDevice.getDeviceName() + " : ChangeDeviceName # "
					+ mEditText.getText().toString());
			// A result above zero means the serial rename worked, so the server copy is updated
			// too.
			if (state > 0) {
				BaseApplication.showShortToast(R.string.modify_name_sucess);
				
				//向服务器上传新的设备名称
				updateZigBeeDevice(mDevice.getDeviceSnid(),Util.getUid(mDevice.getuId()), mEditText.getText().toString());
			}

			break;
		case R.id.toggleButton:
			// By the time the click arrives the toggle has already flipped, so its new checked
			// value is the state to send: checked sends 0x01.
			if (mToggleButton.isChecked()) {
				BaseApplication.getSerial().setDeviceState(mDevice, 0x01);
				LogUtil.i(TAG, mDevice.getDeviceName()
						+ " : setDeviceState # 1");
			} else {
				BaseApplication.getSerial().setDeviceState(mDevice, 0x00);
				LogUtil.i(TAG, mDevice.getDeviceName()
						+ " : setDeviceState # 0");
			}

			// Locking the toggle for 500 ms keeps quick taps from sending a burst of commands. The
			// Handler runs the unlock on the thread that handled the click.
			mToggleButton.setEnabled(false);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mToggleButton.setEnabled(true);
				}
			}, 500L);
			break;
			
		case R.id.device_area_rl:
			Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
			intent.putExtra("spaceDeviceId", subId);
			intent.putExtra("areaId", areaBean.getAreaId());
			intent.putExtra("sn", mDevice.getDeviceSnid());
			intent.putExtra("uType", "T");
			// Request code 255 is matched in onActivityResult.
			startActivityForResult(intent, 255);
			break;
		default:
			break;
		}
	}

	/**
	 * 更新设备名称
	 * 
	 * @param sn
	 * @param uid
	 * @param name
	 */
	private void updateZigBeeDevice(String sn, String uid ,String name){
		// No response handler is given, so the server reply is not read.
		HttpClient.updateZigBeeDevice(sn, uid, name, null);
	}
	
	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Must match the action used by the sender of state reports.
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.decicestate");
		// 注册广播
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mBroadCastReceiver, myIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
					mBroadCastReceiver);
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result 240 for request 255 applies. data is read without a null check, then the
		// in-memory area and the stored link are updated.
		if (requestCode == 255
				&& resultCode == 240) {
			String areaId = data.getStringExtra("areaId");
			areaBean = BaseApplication.getApplication().getDBHelper()
					.getAreaByAreaId(areaId);
			BaseApplication.getApplication().getDBHelper()
					.deviceChangeArea(subId, areaId);
		}

	}

	/**
	 * Receives device state reports and mirrors the one for this device's uid on the toggle.
	 */
	private class GetDeviceStateBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.zontck.smartdevicecontrol.callback.decicestate")) {
				byte[] uId = intent.getByteArrayExtra("uId");
				if (Arrays.equals(uId, mDevice.getuId())) {
					// Any value above zero checks the toggle. For example, 1 checks it, while 0 or
					// a missing extra (-1) clears it.
					mState = intent.getIntExtra("state", -1);
					if (mState > 0) {
						mToggleButton.setChecked(true);
					} else {
						mToggleButton.setChecked(false);
					}
				}
			}
		}
	}
}
