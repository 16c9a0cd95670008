/*
 * Intermediate screen that forwards to AddLockUserActivity. initData keeps the device and lock
 * info map from the extras. The add button, always shown, packs them back into a bundle under the
 * same keys, opens the add screen and finishes this one.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserControlMsgActivity extends BaseActivity {

	private ImageButton imageAddUser;
	/**
	 * Replaced by the "data" extra whenever extras exist.
	 */
	private Map<String, String> lockInfoMap = new HashMap<String, String>();
	private Device device;
	
	@Override
	protected int getActionBarTitle() {
		return R.string.title_user_control;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_user_control_msg;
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
		imageAddUser = (ImageButton) mActionBar.getCustomView().findViewById(R.id.image_add_user);
		imageAddUser.setVisibility(View.VISIBLE);
		imageAddUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
				bundle.putSerializable("BUNDLE_MODEL", device);
				bundle.putSerializable("data", (Serializable)lockInfoMap);
				Util.openActivity(UserControlMsgActivity.this, AddLockUserActivity.class, bundle);
				// Finishing here means back from the add screen skips this one.
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			lockInfoMap = (Map<String, String>) bundle.getSerializable("data");
			device = (Device) bundle.getSerializable("BUNDLE_MODEL");
		}
	}
}
