/*
 * Reports an item count of zero, so a RecyclerView using this adapter shows no rows and does not
 * call onCreateViewHolder or onBindViewHolder.
 */
package com.allevel.smartdevicecontrol.adapter.linkage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;

/**
 * 将要执行的设备列表
 */
public class LinkageTodoDeviceAdapter extends RecyclerView.Adapter<LinkageTodoDeviceAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The holder sends taps on the whole row and on the delete, delay and state views to a single
     * onClick that takes no action. It needs a layout with all five ids; if one is missing,
     * findViewById returns null and the listener calls on that view throw.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Override
        public void onClick(View v) {

        }

        TextView textDeviceName;
        ImageView imageIcon;
        TextView textDelay;
        TextView textState;
        ImageView imageDelDevice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textDeviceName = itemView.findViewById(R.id.text_device_name); // 设备名称
            imageIcon = itemView.findViewById(R.id.image_icon); // 图标
            textDelay = itemView.findViewById(R.id.text_delay_time); // 延时时间
            textState = itemView.findViewById(R.id.text_state); // 状态
            imageDelDevice = itemView.findViewById(R.id.image_delete); // 删除
            imageDelDevice.setOnClickListener(this);
            textDelay.setOnClickListener(this);
            textState.setOnClickListener(this);
        }
    }
}
