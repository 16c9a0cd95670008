/*
 * Lists devices by name, one row per Device in the given list, reusing rows through a ViewHolder
 * kept in each view's tag.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.List;

/**
 * Names of the devices in a room.
 */
public class GroupDetailListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, so rows follow later edits to the caller's list once notifyDataSetChanged
     * is called.
     */
    private List<Device> mList;

    public GroupDetailListAdapter(Context context, List<Device> list) {
        this.mContext = context;
        this.mList = list;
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
        // The id is just the position, so it does not stay with a device when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row the list's layout
            // params without adding it to the list twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_detail_list_item, parent, false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.text_device_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(mList.get(position).getDeviceName());
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
