/*
 * Displays a device details screen with a back button, using the activity_device_message layout
 * and the title_device_msg title. initView looks up the txt_code_id text view, and initData reads
 * the Device passed in the "device" extra into a local variable.
 */
package com.allevel.smartdevicecontrol.activity;

import android.widget.TextView;

import com.valletix.n_life.impl.SerialImpl;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;

/**
 * 设备详情
 * 
 */
public class DeviceMessageActivity extends BaseActivity {

	private TextView mTextId;
	private SerialImpl serialImpl;
	private Device device;
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_device_message;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.title_device_msg;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected void initView() {
		mTextId = (TextView) findViewById(R.id.txt_code_id);
	}

	@Override
	protected void initData() {
		Device extraDevice = (Device) getIntent().getSerializableExtra("device");
	}
}
