/*
 * First step of the door lock sensor reset flow. The four radio buttons act as one group:
 * onCheckedChanged clears the other three whenever one is checked, and records the choice in
 * curWay. Next passes only the device, under the key "device", to step 2 and closes this screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

public class DoorlockResetSensorStep1Activity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

	private int curWay;  //当前按下的按钮
	private Device device;
	private RadioButton outsideLeftBtn,outsideRightBtn,insideLeftBtn,insideRightBtn;
	private Button nextBtn;
	
	@Override
	protected void initData() {
		// Read under the same "device" key that the next steps expect.
		device = (Device) getIntent().getSerializableExtra("device");
	}

	@Override
	protected void initView() {
		outsideLeftBtn = (RadioButton) findViewById(R.id.radioBtn_open_outside_left);
		outsideRightBtn = (RadioButton) findViewById(R.id.radioBtn_open_outside_right);
		insideLeftBtn = (RadioButton) findViewById(R.id.radioBtn_open_inside_left);
		insideRightBtn = (RadioButton) findViewById(R.id.radioBtn_open_inside_right);
		nextBtn = (Button) findViewById(R.id.add_doorlock_next_bt);
		// The screen finishes after opening step 2, so pressing back from step 2 does not return
		// here.
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("device", device);
				Util.openActivity(DoorlockResetSensorStep1Activity.this, DoorlockResetSensorStep2Activity.class, bundle);
				finish();
			}
		});
		outsideLeftBtn.setOnCheckedChangeListener(this);
		outsideRightBtn.setOnCheckedChangeListener(this);
		insideLeftBtn.setOnCheckedChangeListener(this);
		insideRightBtn.setOnCheckedChangeListener(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_doorlock_reset_sensor_step1;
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
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// curWay is set only for the button that became checked; unchecks leave it as is.
		// 1 = outside-left, 2 = outside-right, 3 = inside-left, 4 = inside-right.
		if (!isChecked) {
			return;
		}
		switch (buttonView.getId()) {
		case R.id.radioBtn_open_outside_left:
			curWay = 1;   //外左开
			if(isChecked){
				// For example, checking outside-left sets curWay to 1 and unchecks the other
				// three, and each of those unchecks returns at the guard above.
				outsideRightBtn.setChecked(false);
				insideLeftBtn.setChecked(false);
				insideRightBtn.setChecked(false);
			}
			break;
		case R.id.radioBtn_open_outside_right:
			curWay = 2;  //外右开
			if(isChecked){
				outsideLeftBtn.setChecked(false);
				insideLeftBtn.setChecked(false);
				insideRightBtn.setChecked(false);
			}
			break;
		case R.id.radioBtn_open_inside_left:
			curWay = 3;    //内左开
			if(isChecked){
				outsideLeftBtn.setChecked(false);
				outsideRightBtn.setChecked(false);
				insideRightBtn.setChecked(false);
			}
			break;
		case R.id.radioBtn_open_inside_right:
			curWay = 4;   //内右开
			if(isChecked){
				outsideLeftBtn.setChecked(false);
				outsideRightBtn.setChecked(false);
				insideLeftBtn.setChecked(false);
			}
			break;
		default:
			break;
		}
	}

}
