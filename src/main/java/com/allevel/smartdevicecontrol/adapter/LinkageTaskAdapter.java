/*
 * Binds linkage tasks to RecyclerView rows, each showing the task name, a trigger condition, the
 * trigger weekdays and time window, and up to six target devices with their planned state.
 * onBindViewHolder takes the first trigger device and builds its condition text through
 * buildCondition. It then fills the target list through the holder's initLinkageInfo and
 * parseLinkageTask, and last assembles the day and time text. The list passed in is kept and read
 * on each bind, so changes to it appear only after the adapter is notified.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.LinkageInfoBean;
import com.allevel.smartdevicecontrol.util.DaySpilt;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.mainareafragmentview.DeviceLinkageInfoItemView;

import java.util.List;

/**
 * 联动任务的adapter
 */
public class LinkageTaskAdapter extends RecyclerView.Adapter<LinkageTaskAdapter.DeviceTaskViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<LinkageInfoBean> linkageInfoBeanList;

    public LinkageTaskAdapter(Context context, List<LinkageInfoBean> linkageInfoBeanList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.linkageInfoBeanList = linkageInfoBeanList;
    }

    @NonNull
    @Override
    public DeviceTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.linkage_task_item_layout, parent, false);
        return new DeviceTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceTaskViewHolder holder, int position) {
        LinkageInfoBean linkageInfoBean = linkageInfoBeanList.get(position);
        holder.setTaskName(linkageInfoBean.getTaskName());
        // Only the first trigger device is used, here and for the days and times below, so each
        // task needs at least one. The text reads as the device name, two spaces, then the
        // condition.
        LinkageInfoBean.TriggerDeviceBean triggerDeviceBean = linkageInfoBean.getTriggerDevice().get(0);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(triggerDeviceBean.getDevice().getDeviceName()).append("  ");
        buildCondition(triggerDeviceBean, stringBuilder);//条件
        holder.setTriggerCondition(stringBuilder.toString());
        //if条件触发后 执行的任务的列表
        holder.initLinkageInfo(linkageInfoBean.getTodoDevice());

        // The trigger day string is parsed as a long, so it must be numeric. Each element of the
        // split list is matched against 1, 2, 4, 8, 16, 32 and 64, mapped to Monday through
        // Sunday, and any other value is skipped.
        List<Long> timeList = DaySpilt.splitNumber(Long.parseLong(linkageInfoBean.getTriggerDevice().get(0).getTriggerDay()));
        StringBuilder stringBuilderTmp = new StringBuilder();
        for (Long time : timeList) {
            // Every day except Monday is appended with a leading "、", so when Monday is absent a
            // stray separator starts the text and is removed below. For a list holding 2 and 16,
            // "、Tuesday、Friday" becomes "Tuesday、Friday".
            if (time == 1) {
                stringBuilderTmp.append(context.getString(R.string.monday));
            } else if (time == 2) {
                stringBuilderTmp.append("、").append(context.getString(R.string.tuesday));
            } else if (time == 4) {
                stringBuilderTmp.append("、").append(context.getString(R.string.wednesday));
            } else if (time == 8) {
                stringBuilderTmp.append("、").append(context.getString(R.string.thursday));
            } else if (time == 16) {
                stringBuilderTmp.append("、").append(context.getString(R.string.friday));
            } else if (time == 32) {
                stringBuilderTmp.append("、").append(context.getString(R.string.saturday));
            } else if (time == 64) {
                stringBuilderTmp.append("、").append(context.getString(R.string.sunday));
            }
        }
        if (stringBuilderTmp.length() > 0 && stringBuilderTmp.charAt(0) == '、') {
            stringBuilderTmp.deleteCharAt(0);
        }
        // The result of Util.getTime is read as hour at index 0 and minute at index 1. Each part
        // is padded to two digits, so a start of 7 h 5 min and an end of 18 h 30 min give
        // "07:05-18:30" on a line under the days.
        int[] etime = Util.getTime(Long.parseLong(linkageInfoBean.getTriggerDevice().get(0).getTriggerEtime()));//结束时间
        int[] stime = Util.getTime(Long.parseLong(linkageInfoBean.getTriggerDevice().get(0).getTriggerStime()));//开始时间
        int shour = stime[0], smin = stime[1];
        String shourStr = shour < 10 ? "0" + shour : shour + "";
        String sminStr = smin < 10 ? "0" + smin : smin + "";
        int ehour = etime[0], emin = etime[1];
        String ehourStr = ehour < 10 ? "0" + ehour : ehour + "";
        String eminStr = emin < 10 ? "0" + emin : emin + "";
        holder.setTriggerTime(stringBuilderTmp.append("\n").append(shourStr).append(":").append(sminStr).append("-").append(ehourStr).append(":").append(eminStr).toString());
    }

    @Override
    public int getItemCount() {
        return linkageInfoBeanList.size();
    }

    /**
     * Holds the four views of one task row, looked up once when the row is created and reused on
     * each bind.
     */
    class DeviceTaskViewHolder extends RecyclerView.ViewHolder {
        private TextView taskNameTv;
        private TextView triggerConditionTv;
        private LinearLayout linkageDeviceInfoll;
        private TextView triggerTime;

        DeviceTaskViewHolder(View itemView) {
            super(itemView);
            taskNameTv = itemView.findViewById(R.id.task_name_tv);
            triggerConditionTv = itemView.findViewById(R.id.trigger_condition_tv);
            linkageDeviceInfoll = itemView.findViewById(R.id.device_linkage_info_ll);
            triggerTime = itemView.findViewById(R.id.trigger_time_tv);
        }

        public void setTaskName(String taskName) {
            taskNameTv.setText(taskName);
        }

        void setTriggerCondition(String triggerCondition) {
            triggerConditionTv.setText(triggerCondition);
        }

        void setTriggerTime(String time){
            triggerTime.setText(time);
        }

        /**
         * Old views are removed first, because the holder is reused across tasks and would
         * otherwise keep the previous task's devices. At most six devices are shown; with more,
         * one blank item follows them, so eight targets give six filled items and one empty one.
         */
        private void initLinkageInfo(List<LinkageInfoBean.TodoDeviceBean> todoDeviceBeans) {
            linkageDeviceInfoll.removeAllViews();
            int maxCount = todoDeviceBeans.size() > 6 ? 6 : todoDeviceBeans.size();
            for (int i = 0; i < maxCount; i++) {
                LinkageInfoBean.TodoDeviceBean todoDeviceBean = todoDeviceBeans.get(i);
                DeviceLinkageInfoItemView deviceLinkageInfoItemView = new DeviceLinkageInfoItemView(context);
                deviceLinkageInfoItemView.setDeviceImage(todoDeviceBean.getDevice().getDeviceType(), todoDeviceBean.getDevice().getUType());
                deviceLinkageInfoItemView.setDeviceStateTv(parseLinkageTask(todoDeviceBean));
                linkageDeviceInfoll.addView(deviceLinkageInfoItemView);
            }

            if (todoDeviceBeans.size() > 6) {
                // 超过6个时追加一个空白项
                DeviceLinkageInfoItemView deviceLinkageInfoItemView = new DeviceLinkageInfoItemView(context);
                deviceLinkageInfoItemView.setDeviceImage("", "");
                deviceLinkageInfoItemView.setDeviceStateTv("");
                linkageDeviceInfoll.addView(deviceLinkageInfoItemView);
            }

        }


        /**
         * 解析联动信息的任务详情
         */
        private String parseLinkageTask(LinkageInfoBean.TodoDeviceBean todoDeviceBean) {
            // The parsed value picks the label: 1 is open, 0 is closed, and any other number shows
            // as an opening percentage, e.g. 45 gives "开启45%". An empty source string counts as 0
            // and reads as closed; a non-numeric one makes Integer.parseInt throw
            // NumberFormatException.
            StringBuilder stringBuilder = new StringBuilder();
            int todoState;
            // "T"类型和信道1取todoParameter,其余取todoState
            if ("T".equals(todoDeviceBean.getDevice().getUType())) {
                todoState = !TextUtils.isEmpty(todoDeviceBean.getTodoParameter()) ? Integer.parseInt(todoDeviceBean.getTodoParameter()) : 0;
            } else if (!"1".equals(todoDeviceBean.getDevice().getInfraredId())) {
                todoState = !TextUtils.isEmpty(todoDeviceBean.getTodoState()) ? Integer.parseInt(todoDeviceBean.getTodoState()) : 0;
            } else {
                todoState = !TextUtils.isEmpty(todoDeviceBean.getTodoParameter()) ? Integer.parseInt(todoDeviceBean.getTodoParameter()) : 0;
            }
            if (todoState == 1) {
                stringBuilder.append(context.getString(R.string.device_curtain_open));
            } else if (todoState == 0) {
                stringBuilder.append(context.getString(R.string.device_curtain_close));
            } else {
                stringBuilder.append(String.format("开启%d%%", todoState));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * 设置触发条件:大于、等于、小于
     */
    private void buildCondition(LinkageInfoBean.TriggerDeviceBean triggerDeviceBean, StringBuilder stringBuilder) {
        // Condition codes other than "0", "2" and "4" keep the default "等于". The device type then
        // sets the form of the text. "101" adds a percent sign and "100" adds degrees Celsius, so
        // code "0" with state "26" on a "100" device gives "大于26℃". The five listed types ignore
        // the operator and show open for state "1", closed otherwise. Any other type shows a water
        // state by the same "1" test.
        String op = "等于";
        switch (triggerDeviceBean.getTriggerCondition()) {
            case "0"://大于
                op = "大于";
                break;
            case "2":
                op = "等于";
                break;
            case "4"://小于
                op = "小于";
                break;
        }
        switch (triggerDeviceBean.getDevice().getDeviceType()) {
            case "101":
                stringBuilder.append(op).append(triggerDeviceBean.getTriggerState()).append("%");
                break;
            case "100":
                stringBuilder.append(op).append(triggerDeviceBean.getTriggerState()).append("℃");
                break;
            case "105":
            case "203":
            case "208":
            case "209":
            case "210":
                if (triggerDeviceBean.getTriggerState().equals("1")) {
                    stringBuilder.append(context.getString(R.string.device_curtain_open));
                } else {
                    stringBuilder.append(context.getString(R.string.device_curtain_close));
                }
                break;
            default:
                // 漏水设备
                if (triggerDeviceBean.getTriggerState().equals("1")) {
                    stringBuilder.append(context.getString(R.string.warning_state_water_01));
                } else {
                    stringBuilder.append(context.getString(R.string.warning_state_water_00));
                }
                break;
        }
    }
}
