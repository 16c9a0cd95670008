/*
 * Shows a list of device-type names as rows, each with an optional type icon and an optional
 * trailing image, and reports taps and long presses by row position. The constructor takes the
 * name list, an icon-name list matched to it by index, and both listeners. onBindViewHolder reads
 * both lists at the same index, so when icons are given the icon list must be at least as long as
 * the name list. The setters can replace the listeners later, and the holder reads the current
 * ones at click time.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class DeviceTypeListAdapter extends RecyclerView.Adapter<DeviceTypeListAdapter.DeviceHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Row labels; its size is the item count.
     */
    private List<String> deviceLists;
    /**
     * Icon names read at the same index as deviceLists; null means rows show no type icon.
     */
    private List<String> iconType;
    private boolean needShowIcon;

    public DeviceTypeListAdapter(Context context, List<String> deviceTypeLists, List<String> deviceTypeIcons,
                                 boolean needShowIcon, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        this.context = context;
        this.deviceLists = deviceTypeLists;
        this.iconType = deviceTypeIcons;
        this.needShowIcon = needShowIcon;
        this.inflater = LayoutInflater.from(context);
        this.mListener = itemClickListener;
        this.mLongClickListener = itemLongClickListener;
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_add_device_item, parent, false);
        DeviceHolder holder = new DeviceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        holder.setDeviceName(deviceLists.get(position));
        // A null icon list hides the icon view. Otherwise the icon name at this position is turned
        // into a drawable resource id through Util.getIconRes.
        if (iconType != null) {
            try {
                holder.setDeviceTypeIcon(Util.getIconRes(context, iconType.get(position)));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            holder.deviceTypeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return deviceLists.size();
    }


    class DeviceHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{

        private ImageView deviceTypeIcon;
        private TextView deviceName;
        private ImageView imageView;

        public DeviceHolder(@NonNull View itemView) {
            super(itemView);
            deviceTypeIcon = itemView.findViewById(R.id.main_area_fragment_area_add_device_icon_iv);
            deviceName = itemView.findViewById(R.id.main_area_fragment_area_add_device_name_tv);
            imageView = itemView.findViewById(R.id.main_area_fragment_area_add_device_right_ic);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The trailing image is only ever made visible here; when needShowIcon is false, its
            // visibility comes from the layout.
            if (needShowIcon){
                imageView.setVisibility(View.VISIBLE);
            }
        }

        public void setDeviceName(String name) {
            deviceName.setText(name);
        }

        public void setDeviceTypeIcon(int icon) {
            deviceTypeIcon.setImageResource(icon);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null){
                // Reports the layout position, the row's place in the laid-out list at the time of
                // the tap.
                mListener.onItemClick(v,getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mLongClickListener != null){
                mLongClickListener.onItemLongClick(v,getLayoutPosition());
            }
            // Returning true consumes the long press even when there is no listener, so no
            // ordinary click follows it.
            return true;
        }
    }

    //define interface
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface ItemLongClickListener{
        void onItemLongClick(View view,int position);
    }
    /**
     * Set by the constructor and replaceable through the setters; either may be null, and the
     * holder's handlers then do nothing.
     */
    private ItemClickListener mListener;
    private ItemLongClickListener mLongClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener longClickListener){
        this.mLongClickListener = longClickListener;
    }

}
