/*
 * Middle step of the sensor reset flow. It takes the device from the "device" extra and sets up no
 * views of its own; onClick forwards the same device to step 3 and closes this screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.View;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

public class DoorlockResetSensorStep2Activity extends BaseActivity {
	
	private Device device;

	@Override
	protected void initData() {
		device = (Device) getIntent().getExtras().getSerializable("device");
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_doorlock_reset_sensor_step2;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.text_null;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	/**
	 * Finishes after starting step 3, so pressing back from step 3 skips this step.
	 */
	public void onClick(View v){
		Bundle bundle = new Bundle();
		bundle.putSerializable("device", device);
		Util.openActivity(DoorlockResetSensorStep2Activity.this, DoorlockResetSensorStep3Activity.class, bundle);
		finish();
	}
}
