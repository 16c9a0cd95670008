/*
 * Supplies a grid with one cell per IRkey in the list it is given. Each cell is labelled from the
 * key alone, a plus sign for key code -1 and the key's name otherwise. Cells are inflated once and
 * then reused through a ViewHolder stored in the view's tag.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.IRkey;

import java.util.ArrayList;

/**
 * Keys of a custom remote, each showing its name. The key -1 is the "add key" tile and shows a
 * plus sign.
 */
public class CustomIRKeyboardGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so a caller that edits it must call notifyDataSetChanged
     * before the grid shows the change.
     */
    private ArrayList<IRkey> list;

    public CustomIRKeyboardGridViewAdapter(Context context, ArrayList<IRkey> data) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_ir_keyboard_grid_item, parent, false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IRkey key = list.get(position);
        // The text is set on every call, so a recycled cell that once showed the plus never keeps
        // it when it is reused for a named key.
        holder.textView.setText(key.getKey() == -1 ? "+" : key.getName());
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
