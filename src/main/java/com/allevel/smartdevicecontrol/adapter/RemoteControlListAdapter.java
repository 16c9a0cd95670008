/*
 * Shows infrared devices in a list, each row with the device name and an icon chosen by device
 * type. getView reuses rows through a ViewHolder stored as the view tag. It then compares the
 * device's type number with each IrDevTpyeEnum value's number in turn.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.allevel.smartdevicecontrol.R;

import java.util.List;

public class RemoteControlListAdapter extends BaseAdapter {

    private List<IrDeviceInfo> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    public RemoteControlListAdapter(Context context,List<IrDeviceInfo> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            // The sence_grid_item layout must contain tv_item and iv_item, which are looked up
            // once per inflated row.
            view = mInflater.inflate(R.layout.sence_grid_item, parent, false);
            holder = new ViewHolder();
            holder.textViewName = (TextView) view.findViewById(R.id.tv_item);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        IrDeviceInfo device = mList.get(position);
        holder.textViewName.setText(device.getDeviceName());

        // The first matching type picks the drawable. A type that matches none of the eleven
        // branches sets no image, so a recycled row keeps the icon it showed before.
        if(device.getDevtype() == IrDevTpyeEnum.AIR_CONDITIONER.getVal()){
            holder.imageView.setImageResource(R.drawable.air_condition_selected);

        }else if(device.getDevtype() == IrDevTpyeEnum.TV_BOX.getVal()){
            holder.imageView.setImageResource(R.drawable.tv_box_selected);

        }else if(device.getDevtype() == IrDevTpyeEnum.FAN.getVal()){
            holder.imageView.setImageResource(R.drawable.fan_selected);
        }else if(device.getDevtype() == IrDevTpyeEnum.PROJECTOR.getVal()){
            holder.imageView.setImageResource(R.drawable.projector_selected);
        }else if(device.getDevtype() == IrDevTpyeEnum.SETTOP_BOX.getVal()){
            holder.imageView.setImageResource(R.drawable.set_top_box_selected);
        }else if(device.getDevtype() == IrDevTpyeEnum.TV.getVal()){
            holder.imageView.setImageResource(R.drawable.tv_selected);
        }else if(device.getDevtype() == IrDevTpyeEnum.SOUND_SYSTEM.getVal()){
            holder.imageView.setImageResource(R.drawable.stereo_selected);
        }else if(device.getDevtype() == IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal()){
            holder.imageView.setImageResource(R.drawable.remote_control_selected);
        }else if(device.getDevtype() == IrDevTpyeEnum.AIR_PURIFIER.getVal()){
            holder.imageView.setImageResource(R.drawable.kongqi_selected);
        }else if(device.getDevtype() == IrDevTpyeEnum.DVD.getVal()){
            holder.imageView.setImageResource(R.drawable.dvd_selector);
        }else if(device.getDevtype() == IrDevTpyeEnum.CAMERA.getVal()){
            holder.imageView.setImageResource(R.drawable.xiangji_selector);
        }

        return view;
    }

    class ViewHolder {
        TextView textViewName;
        ImageView imageView;
    }
}
