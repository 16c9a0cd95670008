/*
 * Turns each label in the list into a grid cell. The reserved code is drawn as a blank that still
 * fills its slot, and every other label is drawn as its text. Cells are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

import java.util.ArrayList;

/**
 * Key pad of an IR remote, each key given as its label. "-1" marks an empty cell, which keeps its
 * place in the grid but shows nothing.
 */
public class RCKeyboardGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> list;

    public RCKeyboardGridViewAdapter(Context context, ArrayList<String> data) {
        this.mContext = context;
        this.list = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rc_keyboard_grid_item, parent, false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String value = list.get(position);
        // Compared with equals on the label, so the list must hold no null entries.
        if (value.equals("-1")) {
            holder.textView.setText("");
            // INVISIBLE, unlike GONE, still takes up layout space, so the keys after a blank do
            // not move back a column.
            holder.textView.setVisibility(View.INVISIBLE);
        } else {
            holder.textView.setText(value);
            // Visibility is set back here because a reused cell may have been hidden for a blank
            // earlier.
            holder.textView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
