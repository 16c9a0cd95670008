/*
 * A single Next button opens the ZigBee add screen for one curtain-panel device kind, then closes
 * this screen. The click bundles device type key 110, a classMap that maps the key-setting string
 * to CurtainPanelKeySettingActivity, and "showOneDevice" set to true.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.curtainpanel;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.activity.device.curtainpanel.CurtainPanelKeySettingActivity;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;
import com.allevel.smartdevicecontrol.util.SerializableMap;

import java.util.HashMap;
import java.util.Map;

public class CurtainPanelTypeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		// The listener is wired in initView, since initData has nothing to load.
		Button nextBt = findViewById(R.id.add_panel_next_bt);
		nextBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, AddZigBeeDeviceActivity.class);
		SerializableMap<String, Object> serializableMap = new SerializableMap<>();
		ParcelableSparseArray<String> array = new ParcelableSparseArray<>();
		Map<String, Object> classMap = new HashMap<>();
		// The stored value is the Class object rather than a name, and Class is Serializable, so
		// it can travel inside the serializable extra.
		classMap.put(getString(R.string.set_scenepanel_key), CurtainPanelKeySettingActivity.class);
		serializableMap.setMap(classMap);
		array.put(110, "");
		intent.putExtra("deviceTypes", array);
		intent.putExtra("classMap", serializableMap);
		intent.putExtra("showOneDevice", true);
		startActivity(intent);
		// Finishing removes this step from the back stack once the pairing screen starts.
		finish();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_curtain_panel;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.curtainpanel_title;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
}
