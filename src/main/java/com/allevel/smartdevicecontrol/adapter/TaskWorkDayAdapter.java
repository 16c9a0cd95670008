/*
 * Lets the user pick several work days from a list of labels, each row a text and a checkbox.
 * Ticks are kept in mCheckedList as the label strings themselves, in the order they were ticked.
 * Every bind reads the row's tick from that list. getCheckedDay turns the list into one
 * comma-separated string for the caller.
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

import com.allevel.smartdevicecontrol.R;

import java.util.ArrayList;
import java.util.List;

public class TaskWorkDayAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private LayoutInflater mInflater;
    /**
     * Holds labels, not positions, so two rows with equal text share one tick state.
     */
    private List<String> mCheckedList = new ArrayList<String>();

    public TaskWorkDayAdapter(Context context, List<String> list) {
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
            convertView = mInflater.inflate(R.layout.listview_item_task_workday, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = convertView.findViewById(R.id.radioButton);
            viewHolder.taskTextView = convertView.findViewById(R.id.text_taskname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final String value = mList.get(position);
        viewHolder.taskTextView.setText(value);
        // The listener is removed first so that setting the bound value does not add or remove a
        // label for a recycled row.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(mCheckedList.contains(value));
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCheckedList.add(value);
                } else {
                    mCheckedList.remove(value);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        CheckBox checkBox;
        TextView taskTextView;
    }

    /**
     * Returns the live list, so changes by the caller affect which rows show ticked.
     */
    public List<String> getCheckedList() {
        return mCheckedList;
    }

    /**
     * Joins the ticked labels in tick order, e.g. ["a","b"] becomes "a,b,", then cuts at the last
     * comma to give "a,b". With nothing ticked it returns an empty string.
     */
    public String getCheckedDay() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mCheckedList.size(); i++) {
            stringBuffer.append(mCheckedList.get(i));
            stringBuffer.append(",");
        }
        String result = stringBuffer.toString();
        if (!result.equals("")) {
            result = result.substring(0, result.lastIndexOf(","));
        }
        return result;
    }

}
