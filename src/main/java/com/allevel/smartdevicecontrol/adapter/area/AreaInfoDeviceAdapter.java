/*
 * Lists DeviceBean entries as swipeable rows with a name, a type-based icon and a right menu, and
 * passes taps to an ItemClickListener. Each holder records its bean and adapter position at bind
 * time. A tap on the right menu reports that bean, while a tap on the row reports the view, the
 * holder and the stored position. The icon key is built from the bean's uType and device type,
 * joined with an underscore and lower-cased, and then looked up through Util.getIconRes.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeItemLayout;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class AreaInfoDeviceAdapter extends RecyclerView.Adapter<AreaInfoDeviceAdapter.DeviceHolder> {
    private Context context;
    private List<DeviceBean> deviceBeans;
    private LayoutInflater layoutInflater;
    /**
     * May be null; both click paths check it first, and taps are then ignored.
     */
    private ItemClickListener itemClickListener;

    /**
     * onItemClick receives the position stored at the last bind, not a live adapter position;
     * onRightMenuClick receives the bound DeviceBean itself.
     */
    public interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        void onRightMenuClick(DeviceBean deviceBean);
    }

    public AreaInfoDeviceAdapter(Context context, List<DeviceBean> deviceBeans, ItemClickListener listener){
        this.context = context;
        this.deviceBeans = deviceBeans;
        this.layoutInflater = LayoutInflater.from(context);
        this.itemClickListener = listener;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.main_area_info_device_item_layout, parent, false);
        return new DeviceHolder(inflate);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        DeviceBean bean = deviceBeans.get(position);
        holder.setDeviceNameTv(bean.getDeviceName());
        holder.setDeviceBean(bean);
        // Refreshed only when the row is rebound, so clicks report the index from that bind.
        holder.setPosition(position);
        // Util.getIconRes throws checked reflection exceptions when the lookup fails. They are
        // only logged, and the icon is left empty.
        holder.deviceIcon.setImageDrawable(null);
        try {
            String type = bean.getDeviceType();
            // getDeviceType must not return null, since equals is called on it. A type of "-1" is
            // replaced with "o1" before the key is built.
            if (type.equals("-1")) type = "o1";
            // Example: uType "A" with type "O1" gives the key "a_o1"; with type "-1" it also gives
            // "a_o1".
            String deviceType = (bean.getuType() + "_" + type).toLowerCase();
            holder.setDeviceIcon(Util.getIconRes(context, deviceType));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return deviceBeans.size();
    }

    class DeviceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView deviceIcon;
        private TextView deviceNameTv;
        private final SwipeItemLayout mSwipeItemLayout;
        private final View mRightMenu;
        private int position;
        private DeviceBean deviceBean;
        DeviceHolder(View itemView) {
            super(itemView);
            deviceIcon = itemView.findViewById(R.id.other_device_icon_iv);
            deviceNameTv = itemView.findViewById(R.id.other_device_name_tv);
            mSwipeItemLayout =  itemView.findViewById(R.id.swipe_layout);
            mRightMenu = itemView.findViewById(R.id.right_menu);
            itemView.setOnClickListener(this);
            // The row and the right menu share one onClick, which tells them apart by view id.
            mRightMenu.setOnClickListener(this);

            // Swipe is enabled for every row; nothing in binding turns it off.
            mSwipeItemLayout.setSwipeEnable(true);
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
        @Override
        public void onClick(View v) {
            // The right menu id sends the bean. The only other view registered is the row itself,
            // which sends the view, this holder and the stored position.
            switch (v.getId()) {
                case R.id.right_menu:
                    if (itemClickListener != null) {
                        itemClickListener.onRightMenuClick(deviceBean);
                    }
                    break;
                default:
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, this, position);
                    }
                    break;
            }

        }
    }
}
