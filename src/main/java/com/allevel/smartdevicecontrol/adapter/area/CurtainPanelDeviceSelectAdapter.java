/*
 * Lists Device entries with a name, an area name, a type icon and a checked or unchecked marker,
 * and passes the tapped Device to an OnClickListener. The marker is drawn from device.isChecked()
 * on every bind, and the adapter never changes that flag itself. A caller that toggles the flag on
 * click must therefore notify the adapter before the marker updates. Icon keys join uType and
 * device type with an underscore and are lower-cased before Util.getIconRes resolves them.
 */
package com.allevel.smartdevicecontrol.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class CurtainPanelDeviceSelectAdapter extends RecyclerView.Adapter<CurtainPanelDeviceSelectAdapter.CurtainPanelDeviceViewHolder> {
    private Context context;

    private LayoutInflater layoutInflater;
    private List<Device> devices;
    private OnClickListener onClickListener;
    public CurtainPanelDeviceSelectAdapter(Context context, List<Device> devices, OnClickListener onClickListener) {
        this.context = context;
        this.devices = devices;
        this.layoutInflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public CurtainPanelDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate  = layoutInflater.inflate(R.layout.activity_all_device_list,parent,false);
        return new CurtainPanelDeviceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CurtainPanelDeviceViewHolder holder, int position) {
        Device device = devices.get(position);
        holder.setTextDeviceName(device.getDeviceName());
        holder.setTextAreaName(device.getSpaceName());
        // Reads the model flag only; nothing in this adapter writes it.
        holder.setChecked(device.isChecked());
        holder.setDevice(device);
        // Concatenating with "" turns whatever the getter returns into text; a null reference
        // becomes "null" rather than throwing.
        String deviceTypeStr = "" + device.getDeviceType();
        String uTypeStr = "" + device.getuType();
        // If the icon lookup fails, the exception is only logged and the view shows no image.
        holder.imageIcon.setImageDrawable(null);
        try {
            // "-1" is replaced with "o1" before the key is built.
            if (deviceTypeStr.equals("-1")) {
                deviceTypeStr = "o1";
            }
            // Example: uType 2 with device type 5 gives "2_5"; device type -1 gives "2_o1".
            String type = (uTypeStr + "_" + deviceTypeStr).toLowerCase();
            int typeRes = Util.getIconRes(context,type);
            holder.setImageIcon(typeRes);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class CurtainPanelDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textDeviceName;
        TextView textAreaName;
        RelativeLayout relativeSelected;
        ImageView imageCheckedStatus;
        ImageView imageIcon;
        Device device;
        CurtainPanelDeviceViewHolder(View itemView) {
            super(itemView);
            relativeSelected = (RelativeLayout) itemView.findViewById(R.id.relative_selected);
            imageCheckedStatus = (ImageView) itemView.findViewById(R.id.image_checked_icon);
            textDeviceName = (TextView) itemView.findViewById(R.id.text_device_name);
            textAreaName = (TextView) itemView.findViewById(R.id.text_device_area_name);
            imageIcon = (ImageView) itemView.findViewById(R.id.image_icon);
            // Only the row is given a listener, so a tap anywhere on it reports the bound device.
            itemView.setOnClickListener(this);
        }

        void setTextDeviceName(String s) {
            this.textDeviceName.setText(s);
        }
        void setTextAreaName(String s) {
            this.textAreaName.setText(s);
        }

        public void setImageIcon(int res) {
            this.imageIcon.setImageResource(res);
        }

        public void setDevice(Device device) {
            this.device = device;
        }

        /**
         * Both branches set an image, so a recycled holder never keeps the previous row's marker.
         */
        public void setChecked(boolean isChecked) {
            if (isChecked) {
                imageCheckedStatus.setImageResource(R.drawable.cj_sb_xz_iocn);
            }else {
                imageCheckedStatus.setImageResource(R.drawable.cj_sb_wxz_iocn);
            }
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
