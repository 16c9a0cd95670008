/*
 * Lists scheduled tasks, one row each with name, work days, work time, a state label, a delete
 * checkbox and an enable toggle. Ticking a row's checkbox flags the Task and adds it to
 * mDeleteList, which deleteTask later drains in one serial call. Flipping the toggle sends the
 * task's enabled state at once through BaseApplication.getSerial(). setChecked lets a caller tick
 * tasks by index strings.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valletix.n_life.event.DeviceTypeEnum;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Task;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Task> mList;
    private LayoutInflater mInflater;

    /**
     * Tasks ticked for deletion, in tap order. Only the row checkbox listener and deleteTask
     * change it.
     */
    private List<Task> mDeleteList = new ArrayList<Task>();
    int language = BaseApplication.getAppContext().getInt("app_language");
    private List<String> selectIndexs = new ArrayList<>();

    public TaskListAdapter(Context context, List<Task> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_task, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = convertView.findViewById(R.id.radioButton);
            viewHolder.taskTextView = convertView.findViewById(R.id.text_taskname);
            viewHolder.dayTextView = convertView.findViewById(R.id.text_workday);
            viewHolder.timeTextView = convertView.findViewById(R.id.text_worktime);
            viewHolder.stateView = convertView.findViewById(R.id.text_state);
            viewHolder.toggleButton = convertView.findViewById(R.id.toggleButton);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Task task = mList.get(position);
        viewHolder.taskTextView.setText(task.getTaskName());
        viewHolder.dayTextView.setText(task.getWorkDay());
        viewHolder.timeTextView.setText(task.getWorkTime());
        // drop the recycled row's listener so binding does not act on the previous task
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (task.isChecked()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        //for delete task
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes the flag back to the Task, so a recycled row shows the right tick when
                // this task is bound again.
                task.setChecked(b);
                if (b) {
                    mDeleteList.add(task);
                } else {
                    // remove goes by Task.equals and drops the first matching entry.
                    mDeleteList.remove(task);
                }
            }
        });
        byte state = task.getState();
        // A state of -1 hides the label. 0 and 1 show close and open text, and any other value
        // leaves the label empty unless the task is a curtain.
        if(state == -1){
            viewHolder.stateView.setVisibility(View.GONE);
        } else {
            viewHolder.stateView.setVisibility(View.VISIBLE);
        }
        String stateText = "";
        if(state == 0){
            stateText = mContext.getResources().getString(R.string.state_close);
        }else if(state == 1){
            stateText = mContext.getResources().getString(R.string.state_open);
        }
        boolean isAvailable = task.isAvailable();
            // The toggle is shown for every task, and its checked state mirrors isAvailable.
            viewHolder.toggleButton.setVisibility(View.VISIBLE);
                // binding must not send a state update for the previous task
                viewHolder.toggleButton.setOnCheckedChangeListener(null);
                if(isAvailable == false){
                    viewHolder.toggleButton.setChecked(false);
                } else {
                    viewHolder.toggleButton.setChecked(true);
                }
            viewHolder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        // The task id is cast to a byte, so only its low eight bits are sent, e.g.
                        // id 300 goes as 44. The last argument is 1 when switched on and 0 when
                        // off.
                        BaseApplication.getSerial().updateTaskState((byte)task.getId(),(byte)1,(byte)1);
                    } else {
                        BaseApplication.getSerial().updateTaskState((byte)task.getId(),(byte)1,(byte)0);
                    }
                }
            });
        // For a curtain the label becomes the position text followed by the state as a percentage,
        // e.g. state 40 ends in "40%". This replaces any open or close text.
        if (task.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
            String str = mContext.getResources().getString(R.string.device_curtain_position);
            stateText = str + state + "%";
        }
        viewHolder.stateView.setText(stateText);
        return convertView;
    }

    /**
     * Removes each task picked for deletion from the shown list and from the gateway.
     */
    public void deleteTask() {
        // Ids are gathered so one serial call covers the whole batch. With nothing ticked, the
        // call is still made with an empty list.
        List<Integer> taskIds = new ArrayList<Integer>();
        for (Task task : mDeleteList) {
            mList.remove(task);
            taskIds.add(task.getId());
            notifyDataSetChanged();
        }
        BaseApplication.getSerial().deleteTask(taskIds);
        // Clearing afterwards keeps a later deletion from resending these tasks.
        mDeleteList.clear();
    }

    /**
     * Number of ticked tasks; a caller can check it before deleting.
     */
    public int getDeleteListSize() {
        return mDeleteList.size();
    }

    /**
     * Clears every task's flag, then ticks the positions given as decimal strings. A non-number
     * throws NumberFormatException, and an index outside the list throws
     * IndexOutOfBoundsException. Only the Task flags change here, not mDeleteList.
     */
    public void setChecked(List<String> indexList) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(false);
        }
        for (String index : indexList) {
            int position = Integer.parseInt(index);
            mList.get(position).setChecked(true);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        CheckBox checkBox;
        TextView taskTextView;
        TextView dayTextView;
        TextView timeTextView;
        TextView stateView;
        ToggleButton toggleButton;
    }
    public interface TaskListener{
        void updateTaskEnable(int position, int isEnable);
    }

}
