/*
 * Maps each label string in the list to a grid cell, resolving the two reserved codes to string
 * resources at draw time and showing every other label verbatim. Cells are recycled through a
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
 * Number pad for lock passwords, each key given as its label. "-1" is the clear key and "-2" the
 * save key.
 */
public class NewKeyboardAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> list;

    public NewKeyboardAdapter(Context context, ArrayList<String> data) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_keyboard_grid_item, parent, false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String value = list.get(position);
        // Labels are compared with equals, so the list must hold no null entries. The resource
        // texts are fetched on each call and follow the current locale.
        if (value.equals("-1")) {
            holder.textView.setText(mContext.getString(R.string.delete));
        } else if (value.equals("-2")) {
            holder.textView.setText(mContext.getString(R.string.save));
        } else {
            // Any other string, such as "7", is shown unchanged. Setting the text in every branch
            // keeps a recycled cell from carrying an old label.
            holder.textView.setText(value);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
