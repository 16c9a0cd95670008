/*
 * Shows the machine code of one device. initData reads a Device from the hosting activity's intent
 * extras and registers a local receiver for two actions. It then asks the serial object to query
 * the machine code for that device's uId. The receiver puts a non-empty code into the text view,
 * or shows a toast for the other action. onDestroy removes the receiver.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;

public class LockInfomationFragment extends BaseFragment {
	//    设备信息产看界面

	private Device device;

	private TextView mTextId;

	@Override
	protected void initView(View view) {
		mTextId = (TextView) view.findViewById(R.id.txt_code_id);
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			device = (Device) bundle.getSerializable("BUNDLE_MODEL");
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("zontck.door.lock.queryLockMachineCode");
		filter.addAction("com.allevel.k1lock.report.state.callback");
		// The receiver is registered before the query is sent, so the reply action is already
		// being listened for when the request goes out.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(queryMachineCodeReceiver, filter);

		// Without a Device in the extras no query is sent, and the text view keeps its layout
		// content.
		if (device != null) {
			BaseApplication.getSerial().queryLockMachineCode(device.getuId());
		}
	}

	private void setLockId(String machineCode) {
		// A null or empty code is ignored, so a code already shown is not blanked.
		if (!TextUtils.isEmpty(machineCode)) {
			mTextId.setText(machineCode);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initData. The receiver field is created when the
		// fragment is constructed, so it is not null here.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(queryMachineCodeReceiver);
	}

	private BroadcastReceiver queryMachineCodeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The cases match the two actions added to the filter in initData.
			switch (intent.getAction()) {
				case "zontck.door.lock.queryLockMachineCode":
					String machineCode = intent.getStringExtra("machineCode");
					setLockId(machineCode);
					break;
				// This action only shows a toast and leaves the displayed code unchanged.
				case "com.allevel.k1lock.report.state.callback":
					BaseApplication.showShortToast(R.string.device_leave_network);
					break;
			}
		}
	};

	@Override
	protected int getFragmentRes() {
		return R.layout.lock_info_fragment_layout;
	}
}
