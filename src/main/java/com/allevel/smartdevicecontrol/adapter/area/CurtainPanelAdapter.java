/*
 * Shows one row per Device, labelled with a fixed prefix string and the row's 1-based index rather
 * than any field of the device. Tapping a row reports its Device. The holder keeps the Device set
 * at bind time, so the callback gets the device object itself, not its position.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.List;

public class CurtainPanelAdapter extends RecyclerView.Adapter<CurtainPanelAdapter.CurtainPanelViewHolder> {
    private Context context;
    private List<Device> devices;
    private LayoutInflater layoutInflater;
    private OnClickListener onClickListener;

    public CurtainPanelAdapter(Context context, List<Device> devices,OnClickListener listener) {
        this.context = context;
        this.devices = devices;
        this.layoutInflater = LayoutInflater.from(context);
        this.onClickListener = listener;
    }

    @Override
    public CurtainPanelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.curtain_panel_key_item, parent,false);
        return new CurtainPanelViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CurtainPanelViewHolder holder, int position) {
        // Example: the item at position 0 is labelled with the prefix followed by "1", and
        // position 4 with the prefix followed by "5".
        holder.setTextView(String.valueOf(position + 1));
        // Set on every bind so a recycled holder reports the device it now shows.
        holder.setDevice(devices.get(position));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class CurtainPanelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView textView;
        private Device device;
        CurtainPanelViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.curtain_panel_id_tv);
            itemView.setOnClickListener(this);
        }
        public void setTextView(String s) {
            // The %s%s pattern joins the prefix resource and the number with no separator between
            // them.
            textView.setText(String.format("%s%s" , context.getString(R.string.curtain_panel_item_id), s));
        }

        public void setDevice(Device device) {
            this.device = device;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (onClickListener != null) {
                onClickListener.onClick(device);
            }
        }
    }

    public interface OnClickListener{
        void onClick(Device device);
    }
}
