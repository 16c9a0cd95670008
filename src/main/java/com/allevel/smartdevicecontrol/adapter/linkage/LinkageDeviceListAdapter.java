package com.allevel.smartdevicecontrol.adapter.linkage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.linkage.IRDevice;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class LinkageDeviceListAdapter extends RecyclerView.Adapter<LinkageDeviceListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; every position passed to a listener is an index into this list.
     */
    private List<TodoDevice> todoDeviceList;
    private UpdateTodoStateListener updateTodoStateListener;
    private UpdateDelayListener updateDelayListener;
    private DelTodoDeviceListener delTodoDeviceListener ;

    public LinkageDeviceListAdapter(Context context, List<TodoDevice> todoDeviceList) {
        this.context = context;
        this.todoDeviceList = todoDeviceList;
    }

    public void setUpdateTodoStateListener(UpdateTodoStateListener updateTodoStateListener) {
        this.updateTodoStateListener = updateTodoStateListener;
    }

    public void setUpdateDelayListener(UpdateDelayListener updateDelayListener) {
        this.updateDelayListener = updateDelayListener;
    }

    public void setDelTodoDeviceListener(DelTodoDeviceListener delTodoDeviceListener) {
        this.delTodoDeviceListener = delTodoDeviceListener;
    }

    public void refreshData(List<TodoDevice> todoDeviceList) {
        this.todoDeviceList = todoDeviceList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_linkage_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TodoDevice todoDevice = todoDeviceList.get(position);
        // A null sceneId marks a device action. Any other value makes the row a scene and sends it
        // to the else branch. The state text and divider are made visible here because scene rows
        // hide them and holders are recycled.
        if (todoDevice.getSceneId() == null) { // 设备
            holder.textState.setVisibility(View.VISIBLE);
            holder.actionDividerView.setVisibility(View.VISIBLE);
            Device device = todoDevice.getDevice();
            IRDevice irDevice = todoDevice.getIrDevice();
            // A regular device takes precedence when both are set. If both are null, the icon,
            // name and room views are not touched in this pass.
            if (device != null) {
                String deviceType = "" + device.getDeviceType();
                String iconName;
                int deviceIcon;
                String uType = device.getuType();
                // Clearing first means a failed lookup leaves the row with no icon instead of a
                // recycled one.
                holder.imageIcon.setImageDrawable(null);
                try {
                    // Same naming rule as the IR branch: "-1" becomes "o1", then uType + "_" +
                    // type is lowercased, so type 5 with uType "Y" looks up "y_5".
                    if (deviceType.equals("-1")) {
                        deviceType = "o1";
                    }
                    iconName = uType + "_" + deviceType;
                    iconName = iconName.toLowerCase();
                    deviceIcon = Util.getIconRes(context, iconName);
                    holder.imageIcon.setImageResource(deviceIcon);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                holder.textDeviceName.setText(device.getDeviceName());
                // The regular device's sub id is converted to a String for the area lookup, while
                // the IR branch passes its sub id as it is.
                holder.roomName.setText(BaseApplication.getApplication().getDBHelper().getAreaNameBySubId(device.getDeviceSubId() + ""));
            } else if (irDevice != null) {
                String deviceType = "" + irDevice.getDeviceType();
                String iconName;
                int deviceIcon;
                String uType = irDevice.getuType();
                holder.imageIcon.setImageDrawable(null);
                try {
                    if (deviceType.equals("-1")) {
                        deviceType = "o1";
                    }
                    iconName = uType + "_" + deviceType;
                    iconName = iconName.toLowerCase();
                    deviceIcon = Util.getIconRes(context, iconName);
                    holder.imageIcon.setImageResource(deviceIcon);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                holder.textDeviceName.setText(irDevice.getDeviceName());
                holder.roomName.setText(BaseApplication.getApplication().getDBHelper().getAreaNameBySubId(irDevice.getDeviceSubId()));
            }
        } else { // 情景模式
            holder.textDeviceName.setText(todoDevice.getSceneName());
            // The scene image name is a 1-based index into Constants.ICON_RES_DARK, so "3" selects
            // element 2. It must parse as an int from 1 to the array length, otherwise this line
            // throws.
            int iconIndx = Integer.parseInt(todoDevice.getSceneImgName()) ;
            holder.imageIcon.setImageDrawable(ContextCompat.getDrawable(context,Constants.ICON_RES_DARK[iconIndx - 1]));
            // Scene rows clear the room text and hide the state text and its divider.
            holder.roomName.setText("");
            holder.textState.setVisibility(View.GONE);
            holder.actionDividerView.setVisibility(View.GONE);
        }
        int todoState  = 0;
        if (TextUtils.isEmpty(todoDevice.getTodoParameter())) {
            holder.textState.setText("关");
        } else {
            if(todoDevice.getDevice() != null) {
                if(!TextUtils.isEmpty(todoDevice.getTodoParameter())){
                    todoState = Integer.parseInt(todoDevice.getTodoParameter());
                } else {
                    todoState = 0;
                }
            } else if(todoDevice.getIrDevice() != null) {
                if("1".equals(todoDevice.getIrDevice().getInfraredid())) {
                    if(!TextUtils.isEmpty(todoDevice.getTodoParameter())){
                        todoState = Integer.parseInt(todoDevice.getTodoParameter());
                    } else {
                        todoState = 0;
                    }
                } else {
                    if(!TextUtils.isEmpty(todoDevice.getTodoState())){
                        todoState = Integer.parseInt(todoDevice.getTodoState());
                    } else {
                        todoState = 0;
                    }
                }
            }
            // 1 shows "开", 0 shows "关", and any other value shows a percentage; for example 40
            // gives "开启40%", because %% prints a literal percent sign.
            if(todoState == 1){
                holder.textState.setText("开");
            } else if(todoState == 0) {
                holder.textState.setText("关");
            } else {
                holder.textState.setText(String.format("开启%d%%",todoState));
            }
        }
        String todoDelayTime = todoDevice.getTodoDelay();
        // Only the exact strings "0" and "00" count as no delay and show the set_delay_itme
        // prompt. "5", for example, shows 5 followed by the time_second text.
        if (!"0".equals(todoDelayTime) && !"00".equals(todoDelayTime)) {
            holder.textDelay.setText(todoDelayTime + context.getString(R.string.time_second)); // 延时时间
        } else {
            holder.textDelay.setText(context.getString(R.string.set_delay_itme));
        }
        // 删除
        holder.imageDelDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is handed to the listener, so the index is
                // the one the row had when it was last bound; the full rebind done by refreshData
                // captures it again.
                delTodoDeviceListener.delTodoDevice(position);
            }
        });
        // 设置延时时间
        holder.textDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDelayListener.updateDelayTime(position);
            }
        });
        // 开关状态
        holder.textState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTodoStateListener.updateTodoState(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return todoDeviceList.size();
    }

    /**
     * Receives the position of the row whose state text was tapped.
     */
    public interface UpdateTodoStateListener {
        void updateTodoState(int position);
    }

    /**
     * A tap on the row itself does nothing here. The actions are handled by the per-view listeners
     * set in onBindViewHolder.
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
        TextView roomName;
        View actionDividerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textDeviceName = itemView.findViewById(R.id.text_device_name); // 设备名称
            imageIcon = itemView.findViewById(R.id.image_icon); // 图标
            textDelay = itemView.findViewById(R.id.text_delay_time); // 延时时间
            textState = itemView.findViewById(R.id.text_state); // 状态
            imageDelDevice = itemView.findViewById(R.id.image_delete); // 删除
            roomName = itemView.findViewById(R.id.text_room_name);
            actionDividerView = itemView.findViewById(R.id.action_divider);
        }
    }

    /**
     * Receives the position of the row whose delay text was tapped.
     */
    public interface UpdateDelayListener {
        void updateDelayTime(int position);
    }

    /**
     * Receives the position of the row whose delete icon was tapped.
     */
    public interface DelTodoDeviceListener {
        void delTodoDevice(int position);
    }
}
