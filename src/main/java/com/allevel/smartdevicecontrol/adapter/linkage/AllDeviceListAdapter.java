package com.allevel.smartdevicecontrol.adapter.linkage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class AllDeviceListAdapter extends RecyclerView.Adapter<AllDeviceListAdapter.ViewHolder> {

    private Context context;
    private List<LinkageDevice> deviceList;
    private TriggerTimeListener triggerTimeListener;
    private TriggerTStateListener triggerTStateListener;

    public AllDeviceListAdapter(Context context, List<LinkageDevice> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    public void setTriggerTimeListener(TriggerTimeListener triggerTimeListener) {
        this.triggerTimeListener = triggerTimeListener;
    }

    public void setTriggerStateListener(TriggerTStateListener triggerTStateListener) {
        this.triggerTStateListener = triggerTStateListener;
    }

    /**
     * Swaps in the new list reference and rebinds every row through notifyDataSetChanged, since no
     * finer change information is passed in.
     */
    public void refreshData(List<LinkageDevice> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_all_device_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final LinkageDevice linkageDevice = deviceList.get(position);

        // Stays empty when uType is neither "T" nor "R", in which case the name and area texts are
        // not set and the icon name ends in a bare underscore.
        String deviceType = "";

        if (linkageDevice.getuType().equals("T")) {
            holder.textDeviceName.setText(linkageDevice.getDevice().getDeviceName());
            String spaceName = linkageDevice.getDevice().getSpaceName();

            //空间名称不为空，设置空间名称，否则从数据库中获取
            if (!TextUtils.isEmpty(spaceName)) {
                holder.textAreaName.setText(spaceName);
            } else {
                String areaName = BaseApplication.getApplication().getDBHelper().getAreaNameBySubId(linkageDevice.getDevice().getDeviceSubId() + "");
                holder.textAreaName.setText(areaName);
            }
            deviceType = linkageDevice.getDevice().getDeviceType() + "";
        } else if (linkageDevice.getuType().equals("R")) {
            holder.textDeviceName.setText(linkageDevice.getIrDevice().getDeviceName());
            String spaceName = linkageDevice.getIrDevice().getSpaceName();

            //空间名称不为空，设置空间名称，否则从数据库中获取
            if (!TextUtils.isEmpty(spaceName)) {
                holder.textAreaName.setText(spaceName);
            } else {
                String areaName = BaseApplication.getApplication().getDBHelper().getAreaNameBySubId(linkageDevice.getIrDevice().getDeviceSubId());
                holder.textAreaName.setText(areaName);
            }

            deviceType = linkageDevice.getIrDevice().getDeviceType() + "";
        }

        String todoPara = linkageDevice.getTodoPara();
        String todoDelayTime = linkageDevice.getTodoDelayTime();
        boolean isChecked = linkageDevice.isChecked();

        String uType = linkageDevice.getuType() + "";

        // If the icon lookup fails, the exception is only printed and the row shows no icon.
        holder.imageIcon.setImageDrawable(null);
        try {
            // The resource name is uType and type joined by an underscore and lower-cased: uType
            // "T" with type 204 gives "t_204", and type -1 is replaced so it gives "t_o1".
            String iconType = deviceType;
            if (deviceType.equals("-1")) {
                iconType = "o1";
            }
            //图标资源名由类型拼接而成
            holder.imageIcon.setImageResource(Util.getIconRes(context, (uType + "_" + iconType).toLowerCase()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // A delay of "00" or "0" shows 立即 (immediately); any other value, e.g. "5", is formatted
        // as "5s后执行" (run after 5 s). An empty delay leaves the text view as it was.
        if (!TextUtils.isEmpty(todoDelayTime)) {
            if (todoDelayTime.equals("00") || todoDelayTime.equals("0")) {
                holder.textActionTimer.setText("立即");
            } else {
                holder.textActionTimer.setText(String.format("%ss后执行", todoDelayTime));
            }
        }

        if (!TextUtils.isEmpty(todoPara)) {
            if (linkageDevice.getuType().equals("T")) {
                //类型为204或205时显示比例，否则直接显示开或者关
                if (Integer.parseInt(deviceType) == 204 || Integer.parseInt(deviceType) == 205) {
                    // For these two types the parameter is a percentage: "0" shows 关 (off), and
                    // "60" shows 开启60%, the %% in the format giving a literal percent sign.
                    if (todoPara.equals("0")) {
                        holder.textOpenOrClose.setText("关");
                    } else {
                        holder.textOpenOrClose.setText(String.format("开启%s%%", todoPara));
                    }
                } else {
                    // Only "1" reads as 开 (on); every other value, including "0" and "2", shows 关
                    // (off).
                    holder.textOpenOrClose.setText(todoPara.equals("1") ? "开" : "关");
                }
            } else if (linkageDevice.getuType().equals("R")) {
                //是否是开关，如果是开关，则设置开关的值
                if (linkageDevice.getIrDevice().getInfraredid().equals("1")) {
                    holder.textOpenOrClose.setText(todoPara.equals("1") ? "开" : "关");
                    linkageDevice.setTodoState("1");
                } else {
                    if (TextUtils.isEmpty(linkageDevice.getTodoState())) {
                        linkageDevice.setTodoState("0");
                    }
                    holder.textOpenOrClose.setText(linkageDevice.getTodoState().equals("1") ? "开" : "关");
                }
            }
        }

        // Visibility and check icon follow the model's flag on every bind, so a reused holder does
        // not keep another entry's checked look.
        holder.linearAction.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        holder.imageCheckedStatus.setImageDrawable(isChecked ? ContextCompat.getDrawable(context, R.drawable.cj_sb_xz_iocn) : ContextCompat.getDrawable(context, R.drawable.cj_sb_wxz_iocn));

        holder.relativeSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits the captured entry and updates this holder directly without notifying the
                // adapter; a later bind reads the same flag, so both paths show the same state.
                linkageDevice.setChecked(!linkageDevice.isChecked());

                holder.linearAction.setVisibility(linkageDevice.isChecked() ? View.VISIBLE : View.GONE);

                holder.imageCheckedStatus.setImageDrawable(linkageDevice.isChecked() ? ContextCompat.getDrawable(context, R.drawable.cj_sb_xz_iocn) : ContextCompat.getDrawable(context, R.drawable.cj_sb_wxz_iocn));
            }
        });


        holder.textActionTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; the time listener has to be set
                // before a row can be tapped.
                triggerTimeListener.triggerTime(position);
            }
        });

        holder.textOpenOrClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerTStateListener.triggerState(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        //选择的设备布局
        RelativeLayout relativeSelected;

        //执行方式 布局
        LinearLayout linearAction;

        //是否选中图标
        ImageView imageCheckedStatus;

        //执行的时间
        TextView textActionTimer;

        //开启或者关闭
        TextView textOpenOrClose;

        //底部的分割线
        View actionDivider;

        //设备名称
        TextView textDeviceName;

        //区域名称
        TextView textAreaName;

        //设备的图标
        ImageView imageIcon;


        /**
         * Looks up each child view once per inflated row so that binding only sets values.
         */
        public ViewHolder(@NonNull View view) {
            super(view);

            relativeSelected = view.findViewById(R.id.relative_selected);
            linearAction = view.findViewById(R.id.linear_action);
            imageCheckedStatus = view.findViewById(R.id.image_checked_icon);
            textActionTimer = view.findViewById(R.id.text_action_time);
            textOpenOrClose = view.findViewById(R.id.text_open_close);

            textDeviceName = view.findViewById(R.id.text_device_name);
            textAreaName = view.findViewById(R.id.text_device_area_name);

            imageIcon = view.findViewById(R.id.image_icon);

            actionDivider = view.findViewById(R.id.action_divider);
        }
    }

    public interface TriggerTimeListener {
        void triggerTime(int position);
    }

    public interface TriggerTStateListener {
        void triggerState(int position);
    }
}
