/*
 * Feeds a ListView with one row per Device in a scene, and each row shows a checkbox, an icon, the
 * device name and an on/off toggle. getView reuses inflated rows through a ViewHolder kept in the
 * view tag. It sets the toggle from the device state and the checkbox by the add or modify mode.
 * It then picks an icon from the saved app theme, the device type and, for sensors, the attribute
 * id. setChecked marks rows by index from outside and redraws, so the Device objects in the
 * caller's list carry the selection between calls.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
 * Rows read and write the caller's Device objects directly, so selections made through setChecked
 * are visible in the caller's list as well.
 */
public class SenceDeviceDetailListAdapter extends BaseAdapter{
	
	/**
	 * Mode values for the constructor's type argument; TYPE_MODIFY hides the checkbox and locks
	 * the toggle, while any other value, TYPE_ADD included, takes the add branch in getView.
	 */
	public static final int TYPE_ADD = 0;
	public static final int TYPE_MODIFY = 1;
	private Context mContext;
	private List<Device> mList;
	private LayoutInflater mInflater;
	/**
	 * Theme id read once at construction and compared with BaseApplication.THEME_DARK to choose
	 * dark or light icons, so a later theme change shows only in a newly built adapter.
	 */
	private int mTheme;
	private int mType;
	
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>(); 
	/**
	 * Caches the four child views of one row so a recycled row skips findViewById; it is stored as
	 * the row view's tag.
	 */
	class ViewHolder {
		CheckBox checkBox;
		ImageView imageView;
		TextView textView;
		ToggleButton toggleButton;
	}

	/**
	 * data is kept by reference, not copied; getCount and getView read it live, so after changing
	 * the list the caller must call notifyDataSetChanged for rows to update.
	 */
	public SenceDeviceDetailListAdapter(Context context, List<Device> data,int type) {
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
		// Returns the Device itself, while getItemId below returns only the position.
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a null convertView inflates a new row; otherwise the holder from the tag is reused,
		// so every widget must be set on each call or it keeps the values of the row it last
		// showed.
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
		Device device = mList.get(position);
        // Any non-zero state counts as on and only 0 leaves the toggle off; both branches set it,
        // so a recycled row never keeps its old toggle.
        if(device.getDeviceState()==0){
        	holder.toggleButton.setChecked(false);
        }
        else{
        	holder.toggleButton.setChecked(true);
        }
      // mType never changes, so a row hidden or disabled here never has to be shown or enabled
      // again when it is recycled. In add mode the checkbox follows isChecked.
      if(mType==TYPE_MODIFY){
    	  holder.checkBox.setVisibility(View.INVISIBLE);
    	  holder.toggleButton.setEnabled(false);
      }
      else{
		if(device.isChecked())
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);
      }
		// The icon is chosen in two levels, by device type first and, for SENSOR, by attribute id;
		// the dark and light branches differ only in the sensor and temperature-humidity
		// drawables, while lights, outlets and curtains use the same image in both.
		if (mTheme == BaseApplication.THEME_DARK) {
			if (device.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_device_light));
			}  else if (device.getType() == DeviceTypeEnum.CT_LIGTH
					.getVal() ) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_lightbulb_normal));
			} else if (device.getType()== DeviceTypeEnum.SENSOR.getVal()) {
				// Example: a SENSOR whose attribute id matches none of the eight values tested
				// below falls through to icon_unknown.
				if (device.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.door_sensor_dark));
				} else if (device.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.water_sensor_dark));
				}
				else if (device.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.motion_sensor_dark));
				}
				else if (device.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.gas_sensor_dark));
				}
				else if (device.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.co_sensor_dark));
				}
				else if (device.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.smoke_sensor_dark));
				}
				else if (device.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.sos_sensor_dark));
				}
				else if (device.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.remote_control_dark));
				}
				else {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.icon_unknown));
				}
			}
			else if (device.getType() ==
					DeviceTypeEnum.MAINSPOWEROUTLET.getVal() ||
					device.getType()== DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {
				// Both outlet types share one socket image.
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.device_socket_light));
			}
			else if (device.getType()== DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.temperature_humidity_sensor_dark));
			}
			else if (device.getType()==DeviceTypeEnum.CURTAIN.getVal() ) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_curtain_normal));
			}
			else {
				// Any type not tested above gets icon_unknown, and every branch sets an image, so
				// a recycled row never shows the previous row's icon.
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_unknown));
			}
		}
		else{
			// Light theme repeats the dark mapping but uses the _light sensor and
			// temperature-humidity drawables.
			if (device.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_device_light));
			}else if (device.getType() ==
					DeviceTypeEnum.CT_LIGTH.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_lightbulb_normal));
			} else if (device.getType() == DeviceTypeEnum.SENSOR.getVal()) {
				if (device.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.door_sensor_light));
				} else if (device.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.water_sensor_light));
				}
				else if (device.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.motion_sensor_light));
				}
				else if (device.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.gas_sensor_light));
				}
				else if (device.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.co_sensor_light));
				}
				else if (device.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.smoke_sensor_light));
				}
				else if (device.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.sos_sensor_light));
				}
				else if (device.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.remote_control_light));
				}
				else {
					holder.imageView.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.icon_unknown));
				}
			}else if (device.getType() ==
					DeviceTypeEnum.MAINSPOWEROUTLET.getVal() ||
					device.getType()==DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.device_socket_light));
			} else if (device.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.temperature_humidity_sensor_light));
			}
			else if (device.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_curtain_normal));
			}
			else {
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.icon_unknown));
			}
		}
		// The name is set on every call for the same recycling reason as the other widgets.
		holder.textView.setText(device.getDeviceName());
		return convertView;
	}
	
	@Override
	public long getItemId(int id) {
		// The id is just the position; rows get no stable id from Device.
		return id;
	}
	
	/**
	 * 设置选中的item
	 */
	public void setChecked(List<String> checked_list) {
		// Clears every device first, so the result is exactly the given set: with three devices
		// and ["0","2"], items 0 and 2 end checked and item 1 unchecked, and an empty list clears
		// all.
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setChecked(false);
		}
		for (String str : checked_list) {
			// Each entry must be a decimal index from 0 to size-1; non-numeric text throws
			// NumberFormatException and an out-of-range index throws IndexOutOfBoundsException,
			// after earlier entries were already applied, while duplicates just set the same flag
			// twice.
			int sel = Integer.parseInt(str);
			mList.get(sel).setChecked(true);
		}
		// Redraws so getView reads the new isChecked values.
		notifyDataSetChanged();
	}
}
