/*
 * Feeds a ListView with one row per Device in a scene, showing a checkbox, an icon, the device
 * name and an on/off toggle that the user can flip. Each bind attaches a listener that writes the
 * new state into the Device and records "on" positions in the adapter's state map. The toggle is
 * then restored from that map rather than from the device, so the map is what carries toggle state
 * across row recycling. Icons come from the saved theme, the device type and, for sensors, the
 * attribute id. setChecked marks rows by index and redraws.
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

import java.util.HashMap;
import java.util.List;

/**
 * Rows read and write the caller's Device objects directly, both through the toggle listener and
 * through setChecked.
 */
public class SenceDeviceListAdapter extends BaseAdapter{
	
	/**
	 * Mode values for the constructor's type argument; TYPE_MODIFY hides the checkbox and disables
	 * the toggle, and any other value takes the add path.
	 */
	public static final int TYPE_ADD = 0;
	public static final int TYPE_MODIFY = 1;
	private Context mContext;
	private List<Device> mList;
	private LayoutInflater mInflater;
	/**
	 * Theme id read once at construction; it picks dark or light icons and also gates the checkbox
	 * update in add mode.
	 */
	private int mTheme;
	private int mType;
	
    /**
     * Positions whose toggle is on map to true; turning one off removes the key instead of storing
     * false, so a null lookup means off. Keys are list positions, so the map matches devices only
     * while the list keeps its order.
     */
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>(); 
	class ViewHolder {
		CheckBox checkBox;
		ImageView imageView;
		TextView textView;
		ToggleButton toggleButton;
	}

	/**
	 * data is kept by reference, not copied; callers must call notifyDataSetChanged after changing
	 * it.
	 */
	public SenceDeviceListAdapter(Context context, List<Device> data,int type) {
		mContext = context;
		mList = data;
		mInflater = LayoutInflater.from(context);
		mTheme = BaseApplication.getApplication().getInt(
				"app_theme");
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a null convertView inflates a new row; otherwise the tag's holder is reused, so
		// every widget must be reset here or it shows the previous row's values.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_sence_device,
					parent, false);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.radioButton);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			holder.textView = (TextView) convertView
					.findViewById(R.id.text_devicename);
			holder.toggleButton= (ToggleButton) convertView
					.findViewById(R.id.toggleButton);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the listener below can capture this row's device; each bind makes a new
		// listener tied to the current position and device.
		final Device deviceInfo = mList.get(position);
      // In modify mode the checkbox is hidden and the toggle disabled; in add mode the checkbox is
      // set from isChecked only when the theme is dark.
      if(mType==TYPE_MODIFY){
    	  holder.checkBox.setVisibility(View.INVISIBLE);
    	  holder.toggleButton.setEnabled(false);
      }
      else if(mTheme==BaseApplication.THEME_DARK){
		if(deviceInfo.isChecked())
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);
      }
		// The listener is replaced on every bind, before the toggle is restored from state just
		// after it, so a callback fired by that restore writes to this row's device and position.
		// CompoundButton notifies only on a real change: for example, a recycled view left on and
		// reused for a position absent from state fires with false, setting this device's state to
		// 0 and removing the key.
		holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// On stores state 1 and puts position=true; off stores 0 and removes the key,
					// keeping the map's null-means-off rule.
					if(isChecked){
						deviceInfo.setDeviceState((byte)1);
				        state.put(position, isChecked);  // 将开关的选中状况记录下来  
					}
					else{
						deviceInfo.setDeviceState((byte)0);
						state.remove(position);
					}
			}
		 });
        //调整选中状态  
        holder.toggleButton.setChecked((state.get(position) == null? false : true));  
        
		// Icon choice goes by device type, then by attribute id for SENSOR; only the sensor and
		// temperature-humidity images differ between the dark and light branches.
		if (mTheme == BaseApplication.THEME_DARK) {
			if (deviceInfo.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_device_light));
			}  else if (deviceInfo.getType() == DeviceTypeEnum.CT_LIGTH
					.getVal() ) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_lightbulb_normal));
			} else if (deviceInfo.getType()== DeviceTypeEnum.SENSOR.getVal()) {
				// Example: a SENSOR with an attribute id outside the eight tested values falls
				// through to icon_unknown.
				if (deviceInfo.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.door_sensor_dark));
				} else if (deviceInfo.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.water_sensor_dark));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.motion_sensor_dark));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.gas_sensor_dark));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.co_sensor_dark));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.smoke_sensor_dark));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.sos_sensor_dark));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.remote_control_dark));
				}
				else {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.icon_unknown));
				}
			}
			else if (deviceInfo.getType() ==
					DeviceTypeEnum.MAINSPOWEROUTLET.getVal() ||
					deviceInfo.getType()== DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {
				// Both outlet types share one socket image in either theme.
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.device_socket_light));
			}
			else if (deviceInfo.getType()== DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.temperature_humidity_sensor_dark));
			}
			else if (deviceInfo.getType()==DeviceTypeEnum.CURTAIN.getVal() ) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_curtain_normal));
			}
			else {
				// Any untested type gets icon_unknown; every branch sets an image, so recycled
				// rows never keep an old icon.
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_unknown));
			}
		}
		else{
			// Light theme repeats the dark mapping with the _light sensor and temperature-humidity
			// drawables.
			if (deviceInfo.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_device_light));
			}else if (deviceInfo.getType() ==
					DeviceTypeEnum.CT_LIGTH.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_lightbulb_normal));
			} else if (deviceInfo.getType() == DeviceTypeEnum.SENSOR.getVal()) {
				if (deviceInfo.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.door_sensor_light));
				} else if (deviceInfo.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.water_sensor_light));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.motion_sensor_light));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.gas_sensor_light));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.co_sensor_light));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.smoke_sensor_light));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.sos_sensor_light));
				}
				else if (deviceInfo.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.remote_control_light));
				}
				else {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.icon_unknown));
				}
			}else if (deviceInfo.getType() ==
					DeviceTypeEnum.MAINSPOWEROUTLET.getVal() ||
					deviceInfo.getType()==DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.device_socket_light));
			} else if (deviceInfo.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.temperature_humidity_sensor_light));
			}
			else if (deviceInfo.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_curtain_normal));
			}
			else {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_unknown));
			}
		}
		
		// The name is set last, on every bind.
		holder.textView.setText(deviceInfo.getDeviceName());
		return convertView;
	}
	
	@Override
	public long getItemId(int id) {
		// The id is the position; Device supplies no stable id.
		return id;
	}
	
	/**
	 * 设置选中的item
	 */
	public void setChecked(List<String> checked_list) {
		// Clears every device first, so the result is exactly the given set: with three devices
		// and ["0","2"], items 0 and 2 end checked and item 1 unchecked.
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setChecked(false);
		}
		for (String str : checked_list) {
			// Entries must be decimal indexes from 0 to size-1; bad text throws
			// NumberFormatException and an out-of-range index throws IndexOutOfBoundsException
			// once earlier entries are already applied.
			int sel = Integer.parseInt(str);
			mList.get(sel).setChecked(true);
		}
		// Redraws so getView reads the new isChecked values.
		notifyDataSetChanged();
	}
}
