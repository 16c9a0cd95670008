/*
 * Fills a list of devices whose rows either let the user pick devices (add mode, checkboxes) or
 * switch them directly (query mode, toggle buttons). Each row's icon is chosen by device type,
 * sensor attribute and theme. The mode and theme are read once, in the constructor. In add mode
 * the checkbox mirrors Device.isChecked, which setChecked(List) rewrites from a list of row
 * indexes. In query mode the toggle positions live in stateMap, and each user toggle sends a state
 * command through the application's serial object.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;

import java.util.HashMap;
import java.util.List;

public class GroupDeviceListAdapter extends BaseAdapter{
	
	private List<Device> mList;
	private Device deviceInfo;
    private LayoutInflater mInflater;
    private int checkedIndex;
    private int mTheme;
    private Context mContext;
    private int mType;
    /**
     * Holds only the rows switched on through this adapter, keyed by row position; a missing key
     * means off. The map starts empty, so every toggle is first drawn off whatever the device's
     * real state. If the list is reordered, an entry stays with its position, not with its device.
     */
    HashMap<Integer, Boolean> stateMap = new HashMap<Integer, Boolean>();
	
	public GroupDeviceListAdapter(Context context,List<Device> list,int type) {
		mContext = context;
		mList = list;
        mInflater = LayoutInflater.from(mContext); 
        // The theme setting is read only here. getView compares it only to THEME_DARK, so any
        // other value gets the light artwork.
        mTheme = BaseApplication.getApplication().getInt("app_theme");
        mType = type;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);		
	}

	@Override
	public long getItemId(int position) {
		return position;
	} 
	
	
	@Override
	public View getView(final int currentPos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_group_device, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.radioButton);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.imageview); 
			viewHolder.textView = (TextView)convertView.findViewById(R.id.text_devicename);
			viewHolder.button = (ToggleButton) convertView.findViewById(R.id.toggleButton);
			// mType is fixed for the adapter's life, so checkbox and toggle visibility only needs
			// setting when a row is first inflated. Any other type value leaves the layout's
			// defaults.
			if (mType == Constants.AREA_TYPE_ADD) {
				viewHolder.button.setVisibility(View.GONE);
				viewHolder.checkBox.setVisibility(View.VISIBLE);
			}else if(mType == Constants.AREA_TYPE_QUERY){
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.button.setVisibility(View.VISIBLE);
			}
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final Device deviceInfo = mList.get(currentPos);
		
		// The checkbox only reflects Device.isChecked; nothing in this adapter writes a user's
		// tick back to the Device.
		if (mType == Constants.AREA_TYPE_ADD) {
			if (deviceInfo.isChecked()) {
				viewHolder.checkBox.setChecked(true);
			}else {
				viewHolder.checkBox.setChecked(false);
			}
		}else if (mType == Constants.AREA_TYPE_QUERY) {
			// Only these four switchable types get a toggle; every other device type hides it in
			// query mode.
			if (deviceInfo.getType() == DeviceTypeEnum.CT_LIGTH.getVal()
					|| deviceInfo.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal()
					|| deviceInfo.getType() == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()
					|| deviceInfo.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
				viewHolder.button.setVisibility(View.VISIBLE);
				viewHolder.button.setEnabled(true);
			}else{
				viewHolder.button.setVisibility(View.GONE);
			}
			// The listener is removed before the checked state is restored. A recycled row still
			// carries the previous row's listener, and setChecked would otherwise send a state
			// command for that other device.
			viewHolder.button.setOnCheckedChangeListener(null);
			viewHolder.button.setChecked(stateMap.get(currentPos) == null ? false:true);
			viewHolder.button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int state = 0; // 0 关闭， 1开启
					if (isChecked){
						state = 1;
						// Example: switching on row 2 stores 2 -> true and sends state 1.
						// Switching it off removes key 2 and sends state 0.
						stateMap.put(currentPos, isChecked);
					}else {
						state = 0;
						stateMap.remove(currentPos);
					}
					BaseApplication.getSerial().setDeviceState(deviceInfo,state);
				}
			});
		}
		
		viewHolder.textView.setText(deviceInfo.getDeviceName());
		
		// The icon is chosen by device type, and for sensors also by attribute id. The dark and
		// light branches differ only in some artwork. A sensor whose attribute id matches none of
		// the listed ones shows the unknown icon.
		if (mTheme == BaseApplication.THEME_DARK) {
			// Outlets use device_socket_light in both branches. The door lock gets panel1_normal
			// here but door_lock in the light branch.
			if (deviceInfo.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_device_light));
			}else if (deviceInfo.getType() == DeviceTypeEnum.CT_LIGTH.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_lightbulb_normal));
			}else if (deviceInfo.getType() == DeviceTypeEnum.SENSOR.getVal()) {
				if (deviceInfo.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.door_sensor_dark));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.water_sensor_dark));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.motion_sensor_dark));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gas_sensor_dark));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.co_sensor_dark));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smoke_sensor_dark));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sos_sensor_dark));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_control_dark));
				}else {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_unknown));
				}
			}else if (deviceInfo.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal()
					|| deviceInfo.getType() == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_socket_light));
			}else if (deviceInfo.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_dark));
			}else if (deviceInfo.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_curtain_normal));
			}else if (deviceInfo.getType() == DeviceTypeEnum.DOORLOCK.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.panel1_normal));
			}else{
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_unknown));
			}
		}else {
			// Reached for every theme value other than THEME_DARK.
			if (deviceInfo.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_device_light));
			}else if (deviceInfo.getType() == DeviceTypeEnum.CT_LIGTH.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_lightbulb_normal));
			}else if (deviceInfo.getType() == DeviceTypeEnum.SENSOR.getVal()) {
				if (deviceInfo.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.door_sensor_light));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.water_sensor_light));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.motion_sensor_light));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gas_sensor_light));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.co_sensor_light));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smoke_sensor_light));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sos_sensor_light));
				}else if (deviceInfo.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_control_light));
				}else {
					viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_unknown));
				}
			}else if (deviceInfo.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal()
					|| deviceInfo.getType() == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_socket_light));
			}else if (deviceInfo.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_light));
			}else if (deviceInfo.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_curtain_normal));
			}else if (deviceInfo.getType() == DeviceTypeEnum.DOORLOCK.getVal()) {
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.door_lock));
			}else{
				viewHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_unknown));
			}
		}
        return convertView; 
	}
	
	class ViewHolder {
		CheckBox checkBox;
		TextView textView;
		ImageView imageView;
		ToggleButton button;
	}
	
	public void setChecked(int index){
		checkedIndex = index;
	}


	/**
	 * Clears every device's flag, then parses each string as a row index and sets that device. For
	 * example, ["0","2"] over four devices leaves rows 0 and 2 checked and rows 1 and 3 cleared. A
	 * non-numeric string throws NumberFormatException and an out-of-range index throws
	 * IndexOutOfBoundsException, both after the clearing pass. In that case the flags already set
	 * stay set and no redraw is requested. Duplicate entries are harmless.
	 */
	public void setChecked(List<String> list) {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setChecked(false);
		}
				
		for (String item : list) {
			int index = Integer.parseInt(item);
			mList.get(index).setChecked(true);
		}
		notifyDataSetChanged();
	}
		
}
