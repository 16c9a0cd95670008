/*
 * Acts as a door-lock pairing step between its caller and the ZigBee add screen. initData reads
 * the caller's device types, class map, lock type and activation flag, and picks a hint or an
 * image based on the lock type. Next forwards the types, the map and the flag unchanged, then
 * closes this screen.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.AddZigBeeDeviceActivity;
import com.allevel.smartdevicecontrol.util.ParcelableSparseArray;
import com.allevel.smartdevicecontrol.util.SerializableMap;

public class AddDoorLockActivity extends BaseActivity implements View.OnClickListener {
	ParcelableSparseArray<String> array;
	private Button nextBtn;
	private TextView tips;
	private ImageView iv;
	int lockType;
	SerializableMap<String, Object> serializableMap;
	boolean needActive;

	@Override
	protected void initView() {
		nextBtn = findViewById(R.id.add_doorlock_next_bt);
		tips = findViewById(R.id.add_sensor_no_light_tips_tv);
		iv = findViewById(R.id.add_sensor_iv);
		nextBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// These four extras come only from the launching intent; an absent parcelable or
		// serializable extra reads as null and is forwarded as null.
		array = (ParcelableSparseArray<String>) getIntent().getParcelableExtra("deviceTypes");
		// -1 marks a missing lock type.
		lockType = getIntent().getIntExtra("lockType", -1);
		needActive = getIntent().getBooleanExtra("needActive", false);
		serializableMap = (SerializableMap<String, Object>) getIntent().getSerializableExtra("classMap");
		// A lock type above zero reveals the tips text; 0 or a missing value (-1) instead swaps
		// the image to the ssf drawable.
		if (lockType > 0) {
			tips.setVisibility(View.VISIBLE);
		} else {
			iv.setImageResource(R.drawable.ssf);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_add_door_lock;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.text_null;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_doorlock_next_bt: {
				Intent intent = new Intent(this, AddZigBeeDeviceActivity.class);
				intent.putExtra("deviceTypes", array);
				intent.putExtra("classMap", serializableMap);
				// The flag is read as "needActive" but sent on as "needToActive", so each screen
				// uses its own key name.
				intent.putExtra("needToActive", needActive);
				startActivity(intent);
				finish();
				break;
			}
		}
	}
}
