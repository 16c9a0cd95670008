/*
 * Binds a list of LinkageDevice entries to condition rows in a RecyclerView, showing each device's
 * name, its area and an icon found by building a resource name. The list is held by reference and
 * replaced as a whole through refreshData, which rebinds every row. Row taps pass the tapped view,
 * not a position, to the listener given to setItemClickListener. The holder calls that listener
 * without a null check, so it has to be set before any row can be tapped.
 */
package com.allevel.smartdevicecontrol.adapter.linkage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class LinkageConditionAdapter extends RecyclerView.Adapter<LinkageConditionAdapter.ViewHolder> {

    private Context context;
    private List<LinkageDevice> deviceList;
    private ItemClickListener itemClickListener;

    public LinkageConditionAdapter(Context context, List<LinkageDevice> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    /**
     * Swaps the list reference and rebinds all rows; RecyclerView receives no item-level change
     * events, so there are no per-item animations.
     */
    public void refreshData(List<LinkageDevice> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_linkage_condition_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LinkageDevice linkageDevice = deviceList.get(position);
        holder.textDeviceName.setText(linkageDevice.getDevice().getDeviceName());
        // When the device has no space name (null or empty), the area is read from the database
        // using the device snid instead.
        String areaName = linkageDevice.getDevice().getSpaceName();
        if (TextUtils.isEmpty(areaName)) {
            areaName = BaseApplication.getApplication().getDBHelper().getAreaNameBySubId(
                    linkageDevice.getDevice().getDeviceSnid());
        }
        holder.textAreaName.setText(areaName);
        String deviceType = "" + linkageDevice.getDevice().getDeviceType();
        String iconName;
        int deviceIcon;
        String uType = linkageDevice.getDevice().getuType();
        // Clears the icon first because holders are recycled; if the lookup below throws, the row
        // then shows no icon rather than the previous device's icon.
        holder.imageIcon.setImageDrawable(null);
        try {
            // The icon resource name is uType + "_" + type, lowercased, and a type of -1 is
            // replaced by "o1"; for example uType "X" with type 2 gives "x_2".
            if (deviceType.equals("-1")) {
                deviceType = "o1";
            }
            iconName = uType + "_" + deviceType;
            iconName = iconName.toLowerCase();
            // Util.getIconRes declares NoSuchFieldException and IllegalAccessException; either one
            // is only printed, and the row is left without an icon.
            deviceIcon = Util.getIconRes(context, iconName);
            holder.imageIcon.setImageResource(deviceIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * Each holder registers itself as its row's click listener and forwards the clicked view, so
     * the receiver has to work out which item was tapped from that view.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textDeviceName;
        TextView textAreaName;
        ImageView imageIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textDeviceName = itemView.findViewById(R.id.text_device_name);
            imageIcon = itemView.findViewById(R.id.image_icon);
            textAreaName = itemView.findViewById(R.id.text_device_area_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.itemClick(v);
        }
    }

    public interface ItemClickListener {
        void itemClick(View v);
    }
}
