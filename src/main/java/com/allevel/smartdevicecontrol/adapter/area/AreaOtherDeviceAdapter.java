/*
 * Lists DeviceBean entries as plain icon-and-name rows with no swipe menu. A tap anywhere on a row
 * hands the view, its holder and the stored bind position to the ItemClickListener. The holder
 * also exposes the bound bean through getDeviceBean, so a listener can read the device from the
 * holder it receives instead of indexing the list. Icons are resolved by joining uType and device
 * type with an underscore, lower-casing the result and passing it to Util.getIconRes.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class AreaOtherDeviceAdapter extends RecyclerView.Adapter<AreaOtherDeviceAdapter.AreaOtherDeviceViewHolder> {
    private List<DeviceBean> mDatas;
    private Context context;
    private LayoutInflater layoutInflater;
    private ItemClickListener itemClickListener;

    /**
     * Typed to the concrete holder so callers can use getDeviceBean without a cast.
     */
    public interface ItemClickListener {
        void onItemClick(View view, AreaOtherDeviceViewHolder viewHolder, int position);
    }
    public AreaOtherDeviceAdapter(Context context, List<DeviceBean> devices, ItemClickListener listener){
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        mDatas = devices;
        this.itemClickListener = listener;
    }


    @Override
    public AreaOtherDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.main_area_other_device_item_layout,parent,false);
        return new AreaOtherDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AreaOtherDeviceViewHolder holder, int position) {

        DeviceBean deviceBean = mDatas.get(position);
        holder.setDeviceNameTv(deviceBean.getDeviceName());
        // The bind-time index, which is not updated if the item moves without being rebound.
        holder.setPosition(position);
        holder.setDeviceBean(deviceBean);
        // A failed icon lookup is only logged, and the view shows no image.
        holder.deviceIcon.setImageDrawable(null);
        try {
            String type = deviceBean.getDeviceType();
            // getDeviceType must not return null, since equals is called on it; "-1" becomes "o1"
            // for the key.
            if (type.equals("-1")) type = "o1";
            // Example: uType "B" with type "7" gives "b_7"; with type "-1" it gives "b_o1".
            String deviceType = (deviceBean.getuType() + "_" + type).toLowerCase();
            holder.setDeviceIcon(Util.getIconRes(context, deviceType));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    public class AreaOtherDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView deviceIcon;
        private TextView deviceNameTv;
        private int position;
        private DeviceBean deviceBean;
        public AreaOtherDeviceViewHolder(View itemView) {
            super(itemView);
            deviceIcon = itemView.findViewById(R.id.other_device_icon_iv);
            deviceNameTv = itemView.findViewById(R.id.other_device_name_tv);

            // Only the row is given a listener; the icon and name views have none of their own.
            itemView.setOnClickListener(this);
        }
        public void setPosition(int pos) {
            position = pos;
        }
        public void setDeviceIcon(int drawable) {
            deviceIcon.setImageResource(drawable);
        }
        public void setDeviceNameTv(String name) {
            deviceNameTv.setText(name);
        }
        public void setDeviceBean(DeviceBean bean) {
            deviceBean = bean;
        }
        public DeviceBean getDeviceBean() {
            return deviceBean;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, this, position);
            }
        }
    }
}
