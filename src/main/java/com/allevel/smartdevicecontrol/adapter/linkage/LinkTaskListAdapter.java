/*
 * Binds each LinkageTaskInfo to a row that reads as a rule: a trigger device with its condition
 * sentence and icon, up to four to-do devices or scenes with on/off or percentage states, the task
 * name, and an enable checkbox. onBindViewHolder fills the trigger part through buildCondition,
 * hands each to-do entry to setView, which picks one of four fixed slots by index and takes its
 * state text from buidState, and then sets the checkbox from the task's execution flag. Row taps
 * store the row's icon drawable on the application object before calling ItemClickListener, and
 * checkbox toggles report the position and 1 or 0 to UpdateCheckBoxListener.
 */
package com.allevel.smartdevicecontrol.adapter.linkage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;
import com.allevel.smartdevicecontrol.model.linkage.TriggerDevice;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;

import java.util.List;

public class LinkTaskListAdapter extends RecyclerView.Adapter<LinkTaskListAdapter.ViewHolder> {

    private Context context;
    private List<LinkageTaskInfo> linkageTaskInfoList;
    private ItemClickListener itemClickListener;

    private UpdateCheckBoxListener updateCheckBoxListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setUpdateCheckBoxListener(UpdateCheckBoxListener updateCheckBoxListener) {
        this.updateCheckBoxListener = updateCheckBoxListener;
    }

    public LinkTaskListAdapter(Context context, List<LinkageTaskInfo> linkageTaskInfoList) {
        this.context = context;
        this.linkageTaskInfoList = linkageTaskInfoList;
    }

    /**
     * Replaces the list reference and redraws all rows; the caller's list is used as it is.
     */
    public void refreshData(List<LinkageTaskInfo> linkageTaskInfoList) {
        this.linkageTaskInfoList = linkageTaskInfoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_linkage_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final LinkageTaskInfo linkageTaskInfo = linkageTaskInfoList.get(position);

        List<TriggerDevice> triggerDeviceList = linkageTaskInfo.getTriggerDeviceList();//条件设备
        List<TodoDevice> todoDeviceList = linkageTaskInfo.getTodoDeviceList();//执行的设备或者情景

        // Each trigger overwrites the same source, condition and icon views, so with several
        // triggers only the last one whose device is non-null is shown; triggers with a null
        // device change nothing.
        if (triggerDeviceList.size() > 0) {
            for (TriggerDevice triggerDevice : triggerDeviceList) {

                //条件的设备
                final Device triggerDeviceInfo = triggerDevice.getDevice();

                if (triggerDeviceInfo != null) {

                    // 当 means "when", placed before the device name.
                    holder.textSourceDevice.setText("当" + triggerDeviceInfo.getDeviceName());

                    StringBuilder sb = new StringBuilder();

                    // buildCondition fills sb, then 时 is appended: a temperature trigger with
                    // condition "0" and state "30" reads "大于30℃时" (when greater than 30 ℃).
                    buildCondition(triggerDevice, sb);

                    //拼接字符串
                    holder.textCondition.setText(sb.toString() + "时");

                    String deviceType = triggerDeviceInfo.getDeviceType() + "";
                    String uType = triggerDeviceInfo.getuType();

                    // Cleared before the lookup so a failed lookup leaves no icon rather than the
                    // one from this holder's previous row.
                    holder.imageIcon.setImageDrawable(null);
                    try {

                        // Type -1 is renamed so that uType "T" gives the resource name "t_o1".
                        if (deviceType.equals("-1")) {
                            deviceType = "o1";
                        }
                        //图标资源名由类型拼接而成
                        holder.imageIcon.setImageResource(Util.getIconRes(context, (uType + "_" + deviceType).toLowerCase()));

                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }

            }
        }

        // setView sets the visibility of all four slots on each call, so the last index decides
        // how many show: three entries leave slots one to three visible and the fourth hidden.
        // Entries past the fourth are ignored, and an empty list leaves the slots as the holder
        // had them.
        if (todoDeviceList.size() > 0) {
            for (int i = 0; i < todoDeviceList.size(); i++) {
                setView(i, holder, todoDeviceList.get(i));
            }
        }

        String checkStatus = linkageTaskInfo.getIsExecution();
        //设置没有点击事件
        Util.clearCheckBoxListener(holder.checkBox, true);
        // Only "1" checks the box. setChecked notifies whatever change listener is attached, which
        // on a reused holder is still the one from its previous bind with that row's position; the
        // two clearCheckBoxListener calls bracket this change.
        holder.checkBox.setChecked(checkStatus.equals("1") ? true : false);
        //设置有点击事件
        Util.clearCheckBoxListener(holder.checkBox, false);

        holder.textTaskName.setText(linkageTaskInfo.getTaskName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawable is stored before the listener is called, so code the listener
                // starts can already read this row's icon from the application object.
                BaseApplication.getApplication().setDrawable(holder.imageIcon.getDrawable());

                itemClickListener.itemClick(view);
            }
        });

        // Replaced on every bind, so it always reports this row's bound position, with the new
        // state passed as 1 or 0.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                //保存选中的状态
                updateCheckBoxListener.setCheckBoxState(position, isChecked ? 1 : 0);

            }
        });

    }


    @Override
    public int getItemCount() {
        return linkageTaskInfoList.size();
    }

    /**
     * Four fixed name/action pairs and their container lines cap a row at four to-do entries.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        //设备或情景的图标
        ImageView imageIcon;

        TextView textTaskName;

        TextView textSourceDevice;
        TextView textCondition;

        TextView textTodoDeviceNameOne;
        TextView textTodoDeviceActionOne;

        TextView textTodoDeviceNameTwo;
        TextView textTodoDeviceActionTwo;

        TextView textTodoDeviceNameThree;
        TextView textTodoDeviceActionThree;

        TextView textTodoDeviceNameFour;
        TextView textTodoDeviceActionFour;

        RelativeLayout linearItem1;
        RelativeLayout linearItem2;
        RelativeLayout linearItem3;
        RelativeLayout linearItem4;

        public ViewHolder(@NonNull View view) {
            super(view);

            checkBox = (CheckBox) view.findViewById(R.id.device_switch_cb);
            imageIcon = (ImageView) view.findViewById(R.id.image_icon);

            textTaskName = (TextView) view.findViewById(R.id.text_task_name);

            textSourceDevice = (TextView) view.findViewById(R.id.text_task_source_device);
            textCondition = (TextView) view.findViewById(R.id.text_task_conditions);

            textTodoDeviceNameOne = (TextView) view.findViewById(R.id.todo_device_name01);
            textTodoDeviceActionOne = (TextView) view.findViewById(R.id.todo_device_action01);

            textTodoDeviceNameTwo = (TextView) view.findViewById(R.id.todo_device_name02);
            textTodoDeviceActionTwo = (TextView) view.findViewById(R.id.todo_device_action02);

            textTodoDeviceNameThree = (TextView) view.findViewById(R.id.todo_device_name03);
            textTodoDeviceActionThree = (TextView) view.findViewById(R.id.todo_device_action03);

            textTodoDeviceNameFour = (TextView) view.findViewById(R.id.todo_device_name04);
            textTodoDeviceActionFour = (TextView) view.findViewById(R.id.todo_device_action04);

            linearItem1 = (RelativeLayout) view.findViewById(R.id.line_one);
            linearItem2 = (RelativeLayout) view.findViewById(R.id.line_two);
            linearItem3 = (RelativeLayout) view.findViewById(R.id.line_three);
            linearItem4 = (RelativeLayout) view.findViewById(R.id.line_four);
        }
    }

    /**
     * 设置执行设备或者情景的状态内容
     *
     * @param index
     * @param holder
     * @param todoDevice
     */
    private void setView(int index, ViewHolder holder, TodoDevice todoDevice) {

        // These defaults remain when the entry has no scene id, device or infrared device: an
        // empty name and 关 (off).
        String deviceName = "";
        int todoPara = 0;
        int actionVisibility = View.VISIBLE;

        // A scene id takes precedence over any device fields: the action text is hidden and the
        // parameter stays 0.
        if (todoDevice.getSceneId() != null) {
            deviceName = todoDevice.getSceneName();
            actionVisibility = View.GONE;
            todoPara = 0;
        } else if (todoDevice.getDevice() != null) {

            deviceName = todoDevice.getDevice().getDeviceName();

            // An empty parameter leaves 0, shown as 关 (off); a non-empty one is parsed as an
            // integer.
            if (!TextUtils.isEmpty(todoDevice.getTodoParameter())) {
                todoPara = Integer.parseInt(todoDevice.getTodoParameter());
            }

        } else if (todoDevice.getIrDevice() != null) {
            deviceName = todoDevice.getIrDevice().getDeviceName();

            //是否是开关，如果是开关，则检测info中的值
            if (todoDevice.getIrDevice().getInfraredid().equals("1")) {
                if (!TextUtils.isEmpty(todoDevice.getTodoParameter())) {
                    todoPara = Integer.parseInt(todoDevice.getTodoParameter());
                }
            } else {
                if (!TextUtils.isEmpty(todoDevice.getTodoState())) {
                    todoPara = Integer.parseInt(todoDevice.getTodoState());
                }
            }

        }

        // The slot is the entry's index in the to-do list; index 0 also hides slots two to four,
        // clearing lines left from the holder's previous row.
        if (index == 0) {
            holder.textTodoDeviceNameOne.setText(deviceName);
            holder.textTodoDeviceActionOne.setText(buidState(todoPara));
            holder.textTodoDeviceActionOne.setVisibility(actionVisibility);
            holder.linearItem1.setVisibility(View.VISIBLE);
            holder.linearItem2.setVisibility(View.GONE);
            holder.linearItem3.setVisibility(View.GONE);
            holder.linearItem4.setVisibility(View.GONE);

        } else if (index == 1) {

            holder.textTodoDeviceNameTwo.setText(deviceName);
            holder.textTodoDeviceActionTwo.setText(buidState(todoPara));
            holder.textTodoDeviceActionTwo.setVisibility(actionVisibility);
            holder.linearItem1.setVisibility(View.VISIBLE);
            holder.linearItem2.setVisibility(View.VISIBLE);
            holder.linearItem3.setVisibility(View.GONE);
            holder.linearItem4.setVisibility(View.GONE);

        } else if (index == 2) {

            holder.textTodoDeviceNameThree.setText(deviceName);
            holder.textTodoDeviceActionThree.setText(buidState(todoPara));
            holder.textTodoDeviceActionThree.setVisibility(actionVisibility);
            holder.linearItem1.setVisibility(View.VISIBLE);
            holder.linearItem2.setVisibility(View.VISIBLE);
            holder.linearItem3.setVisibility(View.VISIBLE);
            holder.linearItem4.setVisibility(View.GONE);

        } else if (index == 3) {
            holder.textTodoDeviceNameFour.setText(deviceName);
            holder.textTodoDeviceActionFour.setText(buidState(todoPara));
            holder.textTodoDeviceActionFour.setVisibility(actionVisibility);
            holder.linearItem1.setVisibility(View.VISIBLE);
            holder.linearItem2.setVisibility(View.VISIBLE);
            holder.linearItem3.setVisibility(View.VISIBLE);
            holder.linearItem4.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 构建状态字符串
     *
     * @param parameter 传递过来的状态参数
     */
    private String buidState(int parameter) {
        // 0 is off, 1 is on, and anything else is a percentage: 60 gives "开启60%". A value of 1
        // therefore always shows as on.
        if (parameter == 0) {
            return "关";
        } else if (parameter == 1) {
            return "开";
        } else {
            return "开启" + parameter + "%";
        }
    }


    /**
     * 根据设备的类型构建条件的字符串
     * 温湿度：大于、小于、等于
     * 窗帘：开或者关
     * 其他：正常或者有水浸
     *
     * @param triggerDevice
     * @param sb
     */
    private void buildCondition(TriggerDevice triggerDevice, StringBuilder sb) {

        //0表示大于，2表示等于，4表示小于
        String operator = "";

        //获取条件的状态
        switch (triggerDevice.getTriggerCondition()) {
            case "0":// 0表示大于状态
                operator = "大于";
                break;
            case "2":// 2表示等于状态
                operator = "等于";
                break;
            case "4":// 4表示小于状态
                operator = "小于";
                break;
            // Any other condition code falls back to the symbol "=" instead of a word.
            default:
                operator = "=";
                break;
        }

        // Relies on the caller having checked getDevice() for null before calling.
        int deviceType = triggerDevice.getDevice().getDeviceType();

        // Temperature and humidity append operator, state and unit: condition "4" with humidity
        // state "60" gives "小于60%".
        if (deviceType == DeviceDefineType.ZT_SENSOR_TEMPERATURE) {
            sb.append(operator);
            sb.append(triggerDevice.getTriggerState());
            sb.append("℃");
        } else if (deviceType == DeviceDefineType.ZT_SENSOR_HUMIDITY) {
            sb.append(operator);
            sb.append(triggerDevice.getTriggerState());
            sb.append("%");
        } else if (deviceType == 105 || deviceType == 203 || deviceType == 208 || deviceType == 209 || deviceType == 210) {
            if (triggerDevice.getTriggerState().equals("1")) {
                sb.append(context.getString(R.string.device_curtain_open));
                sb.append("启");
            } else {
                sb.append(context.getString(R.string.device_curtain_close));
                sb.append("闭");
            }
        } else {
            // All remaining types show one of two warning-state strings: the _01 one for state
            // "1", the _00 one otherwise.
            if (triggerDevice.getTriggerState().equals("1")) {
                sb.append(context.getString(R.string.warning_state_water_01));
            } else {
                sb.append(context.getString(R.string.warning_state_water_00));
            }
        }
    }


    /**
     * Receives the tapped row view, not a position or task.
     */
    public interface ItemClickListener {
        void itemClick(View view);
    }

    /**
     * The checked state arrives as 1 for checked and 0 for unchecked.
     */
    public interface UpdateCheckBoxListener {
        void setCheckBoxState(int position, int isChecked);
    }

}
