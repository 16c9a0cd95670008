/*
 * Fills the cells of an adapter view with devices, each showing the device name and an icon chosen
 * from its type, attribute ID, state and infrared type. The icon set depends on the app theme,
 * which is read once from BaseApplication when the adapter is built: under the dark theme, lights
 * and outlets change icon with their state, and under the other theme they do not. getView first
 * picks an icon by device type and then, for any device type, replaces it when the device's IR
 * type matches one of the listed kinds. Cells reuse their views through a ViewHolder stored in the
 * view's tag.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.event.IrDevTpyeEnum;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Device> mList;
    private LayoutInflater mInflater;
    /**
     * Read once in the constructor, so a theme change made later takes effect only when a new
     * adapter is built.
     */
    private int mTheme;

    public DeviceListAdapter(Context context, List<Device> list) {
        mContext = context;
        // Kept by reference; the caller must call notifyDataSetChanged after changing it.
        mList = list;
        mInflater = LayoutInflater.from(context);
        mTheme = BaseApplication.getApplication().getInt("app_theme");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Device at that row, but the return type is Object, so callers must cast it.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the ID, so an ID does not stay with its device if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder h = null;
        // First use of a cell: inflate it against the parent without attaching, and cache its two
        // child views in a ViewHolder on the tag so recycled cells skip findViewById.
        if (convertView == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.sence_grid_item, parent, false);
            h = new ViewHolder();
            h.textView = (TextView) v.findViewById(R.id.tv_item);
            h.imageView = (ImageView) v.findViewById(R.id.iv_item);
            v.setTag(h);
        } else {
            // A recycled view already carries its holder in the tag.
            h = (ViewHolder) v.getTag();
        }
        // With an empty list the view is returned without binding, before mList.get could throw.
        if (mList.size() == 0) {
            return v;
        }

        Device device = mList.get(position);
        h.textView.setText(device.getDeviceName());
        // Only THEME_DARK selects the state-dependent icons; any other stored theme value falls to
        // the light branch.
        if (mTheme == BaseApplication.THEME_DARK) {
            // Types are compared by numeric value against DeviceTypeEnum in order, and the first
            // match wins.
            if (device.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {

                // State 1 picks the _dark drawable, and any other state value picks the _light
                // one.
                if (device.getDeviceState() == 1) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rgb_device_light_dark));

                } else {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rgb_device_light_light));

                }

            } else if (device.getType() == DeviceTypeEnum.CT_LIGTH.getVal()) {

                // CT lights follow the same state-1 rule as RGB lights, with their own drawables.
                if (device.getDeviceState() == 1) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_light_dark));

                } else {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_light_light));

                }
            } else if (device.getType() == DeviceTypeEnum.SENSOR.getVal()) {

                // Attribute IDs not listed here show the unknown icon.
                if (device.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.door_sensor_light));
                } else if (device.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.water_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.motion_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gas_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.co_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smoke_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sos_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {

                    // Key fobs get the dark remote icon here, while the light-theme branch uses
                    // remote_control_light.
                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_control_dark));

                } else {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_unknown));
                }

            }else if (device.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal()||device.getType() ==DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {

                // Both outlet types share icons; state 1 picks the selected socket icon.
                if (device.getDeviceState() == 1) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_socket_dark_selected));

                } else {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_socket_light));

                }
            } else if (device.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {

                // Set before the attribute check, so every temperature/humidity device ends with
                // this icon whatever its attribute ID, since both branches below set the same
                // drawable.
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_light));
                if (device.getAtrrId() == AttrIdEnum.TEMPERATURE.getVal()) {
                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.HUMIDITY.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_light));

                }

            } else if (device.getType() == DeviceTypeEnum.CURTAIN.getVal()) {

                // Curtain, door lock and IR panel icons do not depend on state.
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_curtain_normal));

            } else if (device.getType() == DeviceTypeEnum.DOORLOCK.getVal()) {

                // The dark theme uses door_lock_normal; the light branch uses door_lock.
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.door_lock_normal));

            } else if (device.getType() == DeviceTypeEnum.IR.getVal()) {
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.panel1_normal));
            }else{

                // Types outside the list get the unknown icon, though the IR check below may still
                // replace it.
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_unknown));
            }

            // Runs after the type check for every device, not only IR ones, so a matching IR type
            // replaces the type icon, and an IR type that matches none of these leaves the type
            // icon in place. These calls use setImageResource, while the type branch above loads
            // drawables through Resources.
            if (device.getIrType() == IrDevTpyeEnum.AIR_CONDITIONER.getVal()) {//空调

                h.imageView.setImageResource(R.drawable.air_condition_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.TV_BOX.getVal()) {// 电视盒子

                h.imageView.setImageResource(R.drawable.tv_box_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.FAN.getVal()) {//风扇

                h.imageView.setImageResource(R.drawable.fan_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.PROJECTOR.getVal()) {// 投影仪

                h.imageView.setImageResource(R.drawable.projector_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.SETTOP_BOX.getVal()) {//机顶盒

                h.imageView.setImageResource(R.drawable.set_top_box_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.TV.getVal()) {//电视

                h.imageView.setImageResource(R.drawable.tv_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.SOUND_SYSTEM.getVal()) {// 音响

                h.imageView.setImageResource(R.drawable.stereo_normal);

            } else if (device.getIrType() == IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal()) {//遥控器

                h.imageView.setImageResource(R.drawable.remote_control_normal);

            } else if (device.getIrType() == IrDevTpyeEnum.AIR_PURIFIER.getVal()) {

                h.imageView.setImageResource(R.drawable.kongqi_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.DVD.getVal()) {
                h.imageView.setImageResource(R.drawable.list_icon_dvd);
            } else if (device.getIrType() == IrDevTpyeEnum.CAMERA.getVal()) {
                h.imageView.setImageResource(R.drawable.list_icon_camera);
            }

        } else {

            // Outside the dark theme the icons ignore device state: lights and outlets always show
            // the same drawable.
            if (device.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {

                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rgb_device_light_light));

            } else if (device.getType() == DeviceTypeEnum.CT_LIGTH.getVal()) {

                // CT lights use device_light_dark here, the same drawable the dark theme shows for
                // state 1.
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_light_dark));

            } else if (device.getType() == DeviceTypeEnum.SENSOR.getVal()) {

                // Same attribute mapping as in the dark theme, apart from the key fob icon.
                if (device.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.door_sensor_light));
                } else if (device.getAtrrId() == AttrIdEnum.WATER_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.water_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.motion_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.GAS_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gas_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.CO_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.co_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.FIRE_SENSOR.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smoke_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.PERSONAL_EMERGENCY.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sos_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.KEY_FOB.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_control_light));

                } else {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_unknown));
                }

            }else if (device.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal()||device.getType() ==DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()) {

                // No state check: both outlet types show the plain socket icon whether on or off.
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_socket_light));

            } else if (device.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {

                // As in the dark theme, the two attribute branches below set the same drawable
                // already set here.
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_light));

                if (device.getAtrrId() == AttrIdEnum.TEMPERATURE.getVal()) {
                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_light));

                } else if (device.getAtrrId() == AttrIdEnum.HUMIDITY.getVal()) {

                    h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.temperature_humidity_sensor_light));

                }


            } else if (device.getType() == DeviceTypeEnum.CURTAIN.getVal()) {


                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_curtain_normal));

            } else if (device.getType() == DeviceTypeEnum.DOORLOCK.getVal()) {

                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.door_lock));

            } else if (device.getType() == DeviceTypeEnum.IR.getVal()) {
                // IR devices whose IR type matches none of the listed kinds below keep this panel
                // icon.
                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.panel1_normal));
            }else{

                h.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_unknown));
            }

            // The IR override is identical in both themes, so a change to an IR icon must be made
            // in both blocks.
            if (device.getIrType() == IrDevTpyeEnum.AIR_CONDITIONER.getVal()) {//空调

                h.imageView.setImageResource(R.drawable.air_condition_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.TV_BOX.getVal()) {// 电视盒子

                h.imageView.setImageResource(R.drawable.tv_box_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.FAN.getVal()) {//风扇

                h.imageView.setImageResource(R.drawable.fan_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.PROJECTOR.getVal()) {// 投影仪

                h.imageView.setImageResource(R.drawable.projector_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.SETTOP_BOX.getVal()) {//机顶盒

                h.imageView.setImageResource(R.drawable.set_top_box_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.TV.getVal()) {//电视

                h.imageView.setImageResource(R.drawable.tv_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.SOUND_SYSTEM.getVal()) {// 音响

                h.imageView.setImageResource(R.drawable.stereo_normal);

            } else if (device.getIrType() == IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal()) {//遥控器

                h.imageView.setImageResource(R.drawable.remote_control_normal);

            } else if (device.getIrType() == IrDevTpyeEnum.AIR_PURIFIER.getVal()) {

                h.imageView.setImageResource(R.drawable.kongqi_selected);

            } else if (device.getIrType() == IrDevTpyeEnum.DVD.getVal()) {
                h.imageView.setImageResource(R.drawable.list_icon_dvd);
            } else if (device.getIrType() == IrDevTpyeEnum.CAMERA.getVal()) {
                h.imageView.setImageResource(R.drawable.list_icon_camera);
            }

        }




        // A recycled view keeps only the icon set on this call, because every path above sets one,
        // except the empty-list return.
        return v;
    }

    /**
     * Non-static inner class that only caches the cell's name text view and icon view.
     */
    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

}
