/*
 * Lists the trigger tasks for one device. Each row shows the task name, a condition text built
 * from the device kind and the task's data, a device-or-scene label and the scene name. Each row's
 * check box adds its task to mDeleteList or removes it, and deleteTask then removes those tasks
 * from the caller's list and clears the marks.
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

import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.event.DevTypeEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Task;

import java.util.ArrayList;
import java.util.List;

public class TriggerTaskListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Task> mList;
	private LayoutInflater mInflater;
	private Device mDevice;
	/**
	 * Tasks marked for deletion. contains and remove match using Task.equals.
	 */
	private List<Task> mDeleteList = new ArrayList<Task>();

	public TriggerTaskListAdapter(Context context, List<Task> deviceList, Device device) {
		mContext = context;
		mList = deviceList;
		mInflater = LayoutInflater.from(mContext);
		this.mDevice = device;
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_device_task,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.radioButton);
			viewHolder.taskName = (TextView) convertView
					.findViewById(R.id.text_task_name_value);
			viewHolder.triggerCondition = (TextView) convertView
					.findViewById(R.id.text_task_condition_value);
			viewHolder.executeScene = (TextView) convertView
					.findViewById(R.id.text_task_scene_value);
			viewHolder.taskScene = (TextView) convertView
					.findViewById(R.id.text_task_scene);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Task task = mList.get(position);
		viewHolder.taskName.setText(task.getTaskName());
		int data = task.getData();
		//contack sensor
		if (mDevice.getAtrrId() == AttrIdEnum.CONTACK_SENSOR.getVal() || mDevice.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
			if (mDevice.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
				//温湿度传感器规则显示
				if (task.getTaskDeviceAction().getDevType() == DevTypeEnum.TEMPERATURE.getVal()){
					int relation = task.getCondition2();
					StringBuffer sb = new StringBuffer();
					sb.append(mContext.getString(R.string.home_textview_temperature1));
					//0 小于   1 等于  2 大于
					if (relation == 0) {
						sb.append(" < ");
					} else if (relation == 1){
						sb.append(" = ");
					} else if (relation == 2){
						sb.append(" > ");
					}
					sb.append(data).append("℃");
					viewHolder.triggerCondition.setText(sb.toString());
				} else if (task.getTaskDeviceAction().getDevType() == DevTypeEnum.HUMIDITY.getVal()){
					int relation = task.getCondition2();
					StringBuffer sb = new StringBuffer();
					sb.append(mContext.getString(R.string.home_textview_humidity1));
					//0 小于   1 等于  2 大于
					if (relation == 0) {
						sb.append(" < ");
					} else if (relation == 1){
						sb.append(" = ");
					} else if (relation == 2){
						sb.append(" > ");
					}
					sb.append(data).append("%");
					viewHolder.triggerCondition.setText(sb.toString());
				}
			} else {
				// For a contact sensor, data 1 means open, and every other value shows close.
				if (data == 1) {
					viewHolder.triggerCondition.setText(mContext
							.getString(R.string.open));
				} else {
					viewHolder.triggerCondition.setText(mContext
							.getString(R.string.close));
				}
			}
		} else {
			// For any other device, data 1 picks the firesensor_01 text and every other value
			// picks firesensor_00.
			if (data == 1) {
				viewHolder.triggerCondition.setText(mContext
						.getString(R.string.warning_state_firesensor_01));
			} else {
				viewHolder.triggerCondition.setText(mContext
						.getString(R.string.warning_state_firesensor_00));
			}
		}
		// Type 0 labels the target as a device, and every other type labels it as a scene.
		if (task.getType() == 0) {
			viewHolder.taskScene.setText(R.string.task_device);
		} else {
			viewHolder.taskScene.setText(R.string.task_scene);
		}
		viewHolder.executeScene.setText(task.getSceneName());
		// The listener is detached before setChecked. Otherwise, on a recycled row the old
		// listener, which still holds the previous row's task, would fire and add or remove the
		// wrong task.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(mDeleteList.contains(task));

		viewHolder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mDeleteList.add(task);
						} else {
							mDeleteList.remove(task);
						}
					}
				});

		return convertView;
	}

	/**
	 * notifyDataSetChanged runs once per removed task, and not at all when nothing is marked. The
	 * marks are cleared afterwards so that removed tasks are not kept in mDeleteList.
	 */
	public void deleteTask(){
		for (Task task : mDeleteList) {
			mList.remove(task);
			notifyDataSetChanged();
		}
		mDeleteList.clear();
	}
	
	class ViewHolder {
		CheckBox checkBox;
		TextView taskName;
		TextView triggerCondition;
		TextView executeScene;
		TextView taskScene;//触发场景、设备文字显示
	}

}
