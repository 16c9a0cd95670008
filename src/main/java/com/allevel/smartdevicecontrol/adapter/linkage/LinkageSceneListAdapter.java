/*
 * Shows LinkageSceneInfo entries as selectable scene rows with a name, icon, delay and on/off
 * label. The list is held by reference, and each entry's checked flag holds the selection. Tapping
 * a row flips its flag, clears the flag on every other entry and rebinds all rows, so after a tap
 * at most that one entry is checked. The item listener from the constructor receives the entry on
 * every tap and also whenever a checked row is bound. The delay and state listeners receive row
 * positions instead.
 */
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

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.linkage.LinkageSceneInfo;
import com.allevel.smartdevicecontrol.util.Constants;

import java.util.List;

public class LinkageSceneListAdapter extends RecyclerView.Adapter<LinkageSceneListAdapter.ViewHolder> {

    private Context context;
    private List<LinkageSceneInfo> sceneInfoList;
    private ItemClickListener itemClickListener;
    private UpdateDelayListener updateDelayListener;
    private UpdateActionStateListener updateActionStateListener;

    public void setUpdateDelayListener(UpdateDelayListener updateDelayListener) {
        this.updateDelayListener = updateDelayListener;
    }

    public void setUpdateActionStateListener(UpdateActionStateListener updateActionStateListener) {
        this.updateActionStateListener = updateActionStateListener;
    }

    /**
     * itemClickListener may be null, since it is checked before each use. The delay and state
     * listeners come from setters and are called without checks.
     */
    public LinkageSceneListAdapter(Context context, List<LinkageSceneInfo> sceneInfoList, ItemClickListener itemClickListener) {
        this.context = context;
        this.sceneInfoList = sceneInfoList;
        this.itemClickListener = itemClickListener;
    }

    public void refreshData(List<LinkageSceneInfo> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.linkage_scene_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final LinkageSceneInfo linkageSceneInfo = sceneInfoList.get(position);
        holder.textSceneName.setText(linkageSceneInfo.getSceneName()); // 名称
        // 开启或关闭
        String openOrClose = linkageSceneInfo.getTodoParameter();
        // 延时时间
        String time = linkageSceneInfo.getTodoDelay();
        // 图标
        String iconImgRes = linkageSceneInfo.getSceneImgName();
        // A parameter that parses to 1 shows "开" and any other number shows "关". An empty value
        // leaves the recycled text as it was, and a non-numeric value throws.
        if (!TextUtils.isEmpty(openOrClose)) {
            holder.textOpenOrClose.setText(Integer.parseInt(openOrClose) == 1 ? "开" : "关");
        }
        // Empty, "0" and "00" show "立即". Any other value is shown with a suffix, so "10" gives
        // "10s后执行".
        if (TextUtils.isEmpty(time) || time.equals("00") || time.equals("0")) {
            holder.textActionDelay.setText("立即");
        } else {
            holder.textActionDelay.setText(linkageSceneInfo.getTodoDelay() + "s后执行");
        }
        holder.imageCheckedStatus.setImageDrawable(linkageSceneInfo.isChecked() ?
                ContextCompat.getDrawable(context, R.drawable.cj_sb_xz_iocn) : ContextCompat.getDrawable(context, R.drawable.cj_sb_wxz_iocn));
        if (!TextUtils.isEmpty(iconImgRes)) {
            // The image name is a 1-based index into Constants.ICON_RES_DARK, so "1" selects
            // element 0. An empty name keeps whatever icon the recycled holder had.
            holder.imageIcon.setImageDrawable(ContextCompat.getDrawable(context,Constants.ICON_RES_DARK[Integer.parseInt(iconImgRes) - 1]));
        }
        // 选择
        holder.linearAction.setVisibility(linkageSceneInfo.isChecked() ? View.VISIBLE : View.GONE);
        holder.imageCheckedStatus.setImageDrawable(linkageSceneInfo.isChecked() ?
                ContextCompat.getDrawable(context, R.drawable.cj_sb_xz_iocn) : ContextCompat.getDrawable(context, R.drawable.cj_sb_wxz_iocn));
        // The on/off label and the action divider are hidden on every bind, whatever the checked
        // state.
        holder.textOpenOrClose.setVisibility(View.GONE);
        holder.actionDivider.setVisibility(View.GONE);

        // A checked row notifies the listener each time it is bound, so the listener is called
        // again on every rebind, including the full rebind that follows a tap.
        if(linkageSceneInfo.isChecked()){
            if(itemClickListener != null) {
                itemClickListener.onItemClick(linkageSceneInfo);
            }
        }
        // 选择该项
        holder.relativeSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener is told, so it sees the new value;
                // tapping a checked row sends the entry with isChecked false.
                linkageSceneInfo.setChecked(!linkageSceneInfo.isChecked());
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(linkageSceneInfo);
                }
                holder.linearAction.setVisibility(linkageSceneInfo.isChecked() ? View.VISIBLE : View.GONE);
                holder.imageCheckedStatus.setImageDrawable(linkageSceneInfo.isChecked() ?
                        ContextCompat.getDrawable(context, R.drawable.cj_sb_xz_iocn) : ContextCompat.getDrawable(context, R.drawable.cj_sb_wxz_iocn));
                // Clearing every other entry keeps the selection to one. notifyDataSetChanged then
                // redraws the rows so they drop their checked icon and action area.
                for (int i = 0; i < sceneInfoList.size(); i++) {
                    if (i != position) {
                        sceneInfoList.get(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        // 修改延迟时间
        holder.textActionDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the bind-time position as an index into sceneInfoList.
                updateDelayListener.updateDelay(position);
            }
        });
        // 修改开关
        holder.textOpenOrClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateActionStateListener.updateActionState(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sceneInfoList.size();
    }

    public interface ItemClickListener {
        void onItemClick(LinkageSceneInfo linkageSceneInfo);
    }

    public interface UpdateDelayListener {
        void updateDelay(int position);
    }

    public interface UpdateActionStateListener {
        void updateActionState(int position);
    }

    /**
     * Only looks up the row's views; all click handling is attached in onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeSelected;
        LinearLayout linearAction;
        ImageView imageCheckedStatus;
        TextView textActionDelay;
        TextView textOpenOrClose;
        TextView textSceneName;
        ImageView imageIcon;
        View actionDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeSelected = itemView.findViewById(R.id.relative_selected);
            linearAction = itemView.findViewById(R.id.linear_action);
            imageCheckedStatus = itemView.findViewById(R.id.image_checked_icon);
            textActionDelay = itemView.findViewById(R.id.text_action_delay);
            textOpenOrClose = itemView.findViewById(R.id.text_open_close);
            textSceneName = itemView.findViewById(R.id.text_scene_name);
            imageIcon = itemView.findViewById(R.id.image_icon);
            actionDivider = itemView.findViewById(R.id.action_divider);
        }
    }
}
