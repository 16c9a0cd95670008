/*
 * Lists infrared timing tasks with a name, day, time, an open/close label and a toggle that
 * enables or disables each task. The toggle shows Task.isAvailable. A user change sends the new
 * state, keyed by task id, through the application's serial object. deleteTask removes the tasks
 * held in mDeleteList from the shown list.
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

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Task;

import java.util.ArrayList;
import java.util.List;

public class IRTimingTaskListAdapter extends BaseAdapter{
	
	private List<Task> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<Task> mDeleteList = new ArrayList<Task>() ;
    
	public IRTimingTaskListAdapter(Context context,List<Task> list,Task allTask) {
		mContext = context;
		mList = list;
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
			viewHolder.taskTextView = (TextView)convertView.findViewById(R.id.text_taskname);
			viewHolder.dayTextView = (TextView)convertView.findViewById(R.id.text_workday);
			viewHolder.timeTextView = (TextView)convertView.findViewById(R.id.text_worktime);
			viewHolder.stateView = (TextView)convertView.findViewById(R.id.text_state);
			viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggleButton);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Task task = mList.get(position);
		viewHolder.taskTextView.setText(task.getTaskName());
		viewHolder.dayTextView.setText(task.getWorkDay());
		viewHolder.timeTextView.setText(task.getWorkTime());
		
		boolean isAvailable = task.isAvailable();
		byte state = task.getState();
		byte type = (byte)task.getType();
		
		String stateStr = "";
		// State 0 shows the closed label and 1 the open label; any other value leaves the label
		// empty.
		if (state == 0) {
			stateStr = mContext.getResources().getString(R.string.state_close);
		}else if (state == 1) {
			stateStr = mContext.getResources().getString(R.string.state_open);
		}
		
		// Type 3 hides the label. Every other type shows it, empty when the state is neither 0 nor
		// 1.
		if (type == 3) {
			viewHolder.stateView.setVisibility(View.GONE);
		}else {
			viewHolder.stateView.setVisibility(View.VISIBLE);
			viewHolder.stateView.setText(stateStr);
		}
		
		viewHolder.toggleButton.setVisibility(View.VISIBLE);
		// The old listener is detached first. Otherwise setting the checked state of a recycled
		// row would send updateIrTaskState for the task that row showed before.
		viewHolder.toggleButton.setOnCheckedChangeListener(null);
		if (isAvailable == false) {
			viewHolder.toggleButton.setChecked(false);
		}else if (isAvailable == true) {
			viewHolder.toggleButton.setChecked(true);
		}

		viewHolder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Sends 1 when switched on and 0 when switched off, keyed by task id; the Task
				// object in the list is left as it is.
				if (isChecked) {
					BaseApplication.getSerial().updateIrTaskState(task.getId(),1);
				}else {
					BaseApplication.getSerial().updateIrTaskState(task.getId(),0);
				}
			}
		});

		
        return convertView;
	}
	
	class ViewHolder {
		CheckBox checkBox;
		TextView taskTextView;
		TextView dayTextView;
		TextView timeTextView;
		TextView stateView;
		ToggleButton toggleButton;
		
	}
	
	/**
	 * Removes each task in mDeleteList from the shown list, matched with equals, and redraws after
	 * each removal. Tasks not in the list are skipped, and mDeleteList itself is left unchanged.
	 */
	public void deleteTask(){
		for (Task task : mDeleteList) {
			mList.remove(task);
			notifyDataSetChanged();
		}
	}
	
}
