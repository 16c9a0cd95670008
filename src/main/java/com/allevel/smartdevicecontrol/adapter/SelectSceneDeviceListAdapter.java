package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;

import java.util.List;

public class SelectSceneDeviceListAdapter extends RecyclerView.Adapter<SelectSceneDeviceListAdapter.SceneDeviceViewHolder> {
    private LayoutInflater mInflater;
    /**
     * This list is shared with the caller, so checked flags set here are visible to whoever holds
     * it.
     */
    private List<Device> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    private String sDelay;
    private String unit;
    private String stateOpen;
    private String stateClose;

    public SelectSceneDeviceListAdapter(Context context, List<Device> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public SceneDeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new SceneDeviceViewHolder(mInflater.inflate(R.layout.select_scene_device_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SceneDeviceViewHolder holder, int position) {
        Device device = mDatas.get(position);
        holder.textViewName.setText(device.getDeviceName());
        // Prefers the device's own space name and falls back to a database lookup by sub-id only
        // when that name is null or empty.
        String areaName = device.getSpaceName();
        if (TextUtils.isEmpty(areaName)) {
            areaName = BaseApplication.getApplication().getDBHelper().getAreaNameBySubId(device.getDeviceSubId() + "");
        }
        holder.textViewArea.setText(areaName);
        // The icon is cleared first, so a failed lookup leaves no icon from a recycled row.
        holder.imageView.setImageDrawable(null);
        try {
            String deviceType = device.getDeviceType() + "";
            // device type -1 uses the "o1" icon
            if (deviceType.equals("-1")) {
                deviceType = "o1";
            }
            holder.imageView.setImageResource(Util.getIconRes(context,
                    (device.getuType() + "_" + deviceType).toLowerCase()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        boolean isChecked = device.isChecked();
        // Restores the checkbox from the model between two clearCheckBoxListener calls and before
        // this row's listener is attached below, so restoring the state does not trigger the new
        // listener.
        Util.clearCheckBoxListener(holder.checkBox, true);
        holder.checkBox.setChecked(isChecked);
        Util.clearCheckBoxListener(holder.checkBox, false);
        if (isChecked) {
            holder.moreinfoLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreinfoLayout.setVisibility(View.GONE);
        }
        // Writes the new state back to the Device and toggles the more-info section, so both tap
        // paths keep the model and the view in step.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                device.setChecked(isChecked);
                if (isChecked) {
                    holder.moreinfoLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.moreinfoLayout.setVisibility(View.GONE);
                }
            }
        });

        // Row, delay and action taps are wired only when a callback was set; without one, the
        // checkbox itself is the only way to change the selection.
        if (mOnItemClickLitener != null) {
            // Tapping the row flips the checkbox, which runs the listener above and updates the
            // Device before onItemClick is called, so the callback already sees the new checked
            // state.
            holder.deviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (device.isChecked()) {
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });

            holder.delayTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });

            holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });
        }

        unit = BaseApplication.getAppContext().getString(R.string.time_second);
        stateOpen = BaseApplication.getAppContext().getString(R.string.action_open);
        stateClose = BaseApplication.getAppContext().getString(R.string.action_close);
        // A delay of 0 shows the prompt string; a delay of 5, for example, gives "5", a space and
        // the seconds unit string.
        if (device.getDelay() == 0) {
            sDelay = BaseApplication.getAppContext().getString(R.string.set_delay_itme);
        } else {
            sDelay = device.getDelay() + " " + unit;
        }
        holder.textViewTime.setText(sDelay);
        String parameter;
        if (TextUtils.isEmpty(device.getTodoParameter())) {
            parameter = "0";
        } else {
            parameter = device.getTodoParameter();
        }
        // getuType() must not be null, since equals is called on it. Devices with uType "T" use
        // the parameter; the others use it only for uID "14,0,1" and otherwise fall back to the
        // device state.
        if (device.getuType().equals("T")) {
            // device types 204 and 205 show the parameter as a percentage
            if (device.getDeviceType() == DeviceDefineType.ZT_CURTAIN || device.getDeviceType() == DeviceDefineType.ZT_SHUTTER) {
                // For these types "0" shows close; otherwise the raw parameter, say "60", follows
                // a fixed prefix as "60%". The raw value is never empty here, because an empty one
                // became "0" above.
                if (parameter.equals("0")) {
                    holder.textViewAction.setText(stateClose);
                } else {
                    holder.textViewAction.setText("开启" + device.getTodoParameter() + "%");
                }
            } else {
                 // Any parameter other than "0", not only "1", shows the open text.
                 if (parameter.equals("0")) {
                     holder.textViewAction.setText(stateClose);
                 } else {
                     holder.textViewAction.setText(stateOpen);
                }
            }
        } else {
            if (device.getuID().equals("14,0,1")) {
                if (parameter.equals("0")) {
                    holder.textViewAction.setText(stateClose);
                } else {
                    holder.textViewAction.setText(stateOpen);
                }
            } else {
                // Any non-zero device state counts as open.
                if (device.getDeviceState() == 0) {
                    holder.textViewAction.setText(stateClose);
                } else {
                    holder.textViewAction.setText(stateOpen);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Changes the caller's list in place; position must be from 0 up to the current size.
     */
    public void addData(int position, Device data) {
        mDatas.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Removes by index, so position must be a valid index; later items shift down by one.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    class SceneDeviceViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        ImageView imageView;
        TextView textViewTime;
        TextView textViewAction;
        TextView textViewArea;
        TextView textViewArea1;
        CheckBox checkBox;
        LinearLayout moreinfoLayout;
        LinearLayout deviceLayout;
        RelativeLayout delayTimeLayout;
        RelativeLayout actionLayout;

        public SceneDeviceViewHolder(View view) {
            super(view);
            textViewName = view.findViewById(R.id.device_name);
            textViewArea = view.findViewById(R.id.device_area);
            textViewArea1 = view.findViewById(R.id.device_area1);
            textViewTime = view.findViewById(R.id.textView_delayTime);
            textViewAction = view.findViewById(R.id.textView_action);
            imageView = view.findViewById(R.id.device_icon);
            moreinfoLayout = view.findViewById(R.id.more_info);
            deviceLayout = view.findViewById(R.id.device_layout);
            delayTimeLayout = view.findViewById(R.id.layout_delay_time);
            actionLayout = view.findViewById(R.id.layout_action);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }

    /**
     * Only sets flags to true and has no matching clear. The full notifyDataSetChanged rebinds
     * every row, so the checkboxes and more-info sections follow the new flags.
     */
    public void selectAll() {
        for (Device device : mDatas) {
            device.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
