/*
 * Lists warning messages with a check box per row and collects checked messages in a
 * pending-delete list that deleteMsg removes from the database and from the shown list. Check
 * state is not stored per row: each bind unchecks the box before attaching a listener tied to that
 * row's message.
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

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.WarningMessage;

import java.util.ArrayList;
import java.util.List;

public class WarningMsgListAdapter extends BaseAdapter {
    private Context mContext;
    private List<WarningMessage> mList;
    private LayoutInflater mInflater;
    /**
     * Messages currently checked; compared by equals when one is removed.
     */
    private List<WarningMessage> mDeleteList = new ArrayList<>();

    public WarningMsgListAdapter(Context mContext, List<WarningMessage> list) {
        this.mContext = mContext;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_warning_msg, parent, false);

            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.radioButton);
            holder.message = convertView.findViewById(R.id.text_msg);
            holder.time = convertView.findViewById(R.id.text_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final  WarningMessage msg = mList.get(position);
        holder.message.setText(msg.getMessage());
        holder.time.setText(msg.getTime());
        // Runs before the new listener is set, so on a recycled view that was checked, the old
        // listener fires and removes the previous row's message from the pending list.
        holder.checkBox.setChecked(false);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDeleteList.add(msg);
                } else {
                    mDeleteList.remove(msg);
                }
            }
        });


        return convertView;
    }

    /**
     * Deletes each pending message by id through the application's database helper, drops it from
     * the shown list and notifies the view, then empties the pending list.
     */
    public void deleteMsg() {

        for (WarningMessage msg : mDeleteList) {
            BaseApplication.getApplication().getDBHelper().delMsgInfo(msg.getId());
            mList.remove(msg);
            notifyDataSetChanged();
        }
        mDeleteList.clear();
    }

    class ViewHolder {
        CheckBox checkBox;
        TextView message;
        TextView time;
    }
}
