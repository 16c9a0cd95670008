/*
 * Feeds a ListView of devices for a linked task, where each row shows a checkbox, a type icon, the
 * device name and an on/off toggle. getView binds one row from the shared list. The checkbox
 * mirrors each Device's checked flag, while the toggle mirrors the state map, which is keyed by
 * row position, and flipping the toggle writes the device's state byte back. setChecked(List)
 * resets every checkbox and toggle entry, marks the listed positions and refreshes the list. The
 * icon is chosen on each bind from the theme read at construction, the device type and, for
 * sensors, the attribute id.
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

public class LinkedTaskDeviceListAdapter extends BaseAdapter {

    private List<Device> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private int mType;
    private int checkedIndex;
    private int mTheme;

    public LinkedTaskDeviceListAdapter(Context mContext, List<Device> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
        // The theme is read once here, so a theme change after construction only shows in a newly
        // built adapter.
        mTheme = BaseApplication.getApplication().getInt("app_theme");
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
        // Ids are row positions, so an item's id changes if the list is reordered.
        return position;
    }

    /**
     * Caches the four row views, looked up once when the row is inflated and stored as the row's
     * tag.
     */
    class ViewHolder {
        CheckBox checkBox;
        ImageView imageView;
        TextView textView;
        ToggleButton toggleButton;

    }

    @Override
    public View getView(final int currentPos, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_linkedtask_device, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.radioButton);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            holder.textView = (TextView) convertView.findViewById(R.id.text_devicename);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggleButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Device deviceInfo = mList.get(currentPos);
        if (deviceInfo.isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new listener is set on every bind because a recycled row still carries the listener of
        // the row it showed before. This one captures this row's position and Device.
        holder.toggleButton.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the toggle is on, the device state byte becomes 1 and the position is
                // recorded in state. When it is off, the byte becomes 0 and the entry is removed,
                // so the presence of a key alone means on.
                if (isChecked) {
                    deviceInfo.setDeviceState((byte)1);
                    state.put(currentPos, isChecked);
                } else {
                    deviceInfo.setDeviceState((byte)0);
                    state.remove(currentPos);

                }
            }
        });

        // This runs after the listener is set. If the toggle's checked value differs, setChecked
        // calls this row's listener and rewrites this device's state byte to match the map. For
        // example, a recycled row that was on, shown for a position missing from state, sets state
        // byte 0.
        boolean get = state.get(currentPos) == null ? false : true;
        holder.toggleButton.setChecked(get);

        // The dark theme uses dark variants for sensor and temperature icons and the camera icon
        // as fallback. Other themes use light variants and the unknown-device icon. Lights,
        // outlets and curtains get the same drawable in both.
        if(mTheme == BaseApplication.THEME_DARK){
            if (deviceInfo.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_device_light));
            } else if(deviceInfo.getType() == DeviceTypeEnum.CT_LIGTH.getVal()){
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_lightbulb_normal));
            }
            else if (deviceInfo.getType() == DeviceTypeEnum.SENSOR.getVal()) {
                // All sensors share one type value, so the attribute id picks the icon. An id that
                // matches none of these falls back to the camera icon.
                if (deviceInfo.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.door_sensor_dark));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.water_sensor_dark));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.motion_sensor_dark));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gas_sensor_dark));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.co_sensor_dark));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smoke_sensor_dark));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sos_sensor_dark));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_control_dark));
                } else {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_device_camera));
                }
            } else if (deviceInfo.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal() || deviceInfo.getType() == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()){
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_socket_light));

            } else if (deviceInfo.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_dark));
            } else if(deviceInfo.getType() == DeviceTypeEnum.CURTAIN.getVal()){
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_curtain_normal));
            }
            else {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_device_camera));
            }
        } else {
            if (deviceInfo.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_device_light));
            } else if(deviceInfo.getType() == DeviceTypeEnum.CT_LIGTH.getVal()){
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_lightbulb_normal));
            }
            else if (deviceInfo.getType() == DeviceTypeEnum.SENSOR.getVal()) {
                // This makes the same attribute-id choice as the dark branch, but with light
                // drawables and the unknown-device fallback.
                if (deviceInfo.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.door_sensor_light));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.water_sensor_light));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.motion_sensor_light));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gas_sensor_light));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.co_sensor_light));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smoke_sensor_light));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sos_sensor_light));
                } else if (deviceInfo.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_control_light));
                } else {
                    holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_unknow_light));
                }
            } else if (deviceInfo.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal() || deviceInfo.getType() == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()){
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_socket_light));

            } else if (deviceInfo.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_light));
            } else if(deviceInfo.getType() == DeviceTypeEnum.CURTAIN.getVal()){
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_curtain_normal));
            }
            else {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_unknow_light));
            }
        }
        // 更新数据
        holder.textView.setText(deviceInfo.getDeviceName());
        return convertView;
    }

    public void setChecked(int pos) {
        checkedIndex = pos;
    }

    /**
     * Each string is parsed as a row position. For example, ["0","2"] checks rows 0 and 2 after
     * all rows are cleared. A non-numeric string throws NumberFormatException and a position
     * outside the list throws IndexOutOfBoundsException; either one comes after the clearing loop
     * has run and before the refresh.
     */
    public void setChecked(List<String> list) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(false);
            // Toggle entries are cleared too, so every toggle shows off on its next bind until it
            // is flipped again.
            state.remove(i);
        }

        for (String addr : list) {
            int pos = Integer.parseInt(addr);
            mList.get(pos).setChecked(true);

        }
        // Redraws the rows so the checkboxes and toggles reflect the new flags and map.
        notifyDataSetChanged();
    }

    /**
     * Maps a row position to true for each toggle that is on. Because it is keyed by position, it
     * follows rows, not devices, if the list changes order.
     */
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
}
