/*
 * Adapts a list of Area objects for a list view, showing each room's name and, when one is set,
 * its picture. Rows are recycled through a ViewHolder stored in the view's tag, so the lookups by
 * id happen only when a row is first inflated.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Area;

import java.util.List;

/**
 * Rows of rooms: the room picture, when one is set, and the room name.
 */
public class AreaListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Area> mList;

    public AreaListAdapter(Context context, List<Area> list) {
        this.mContext = context;
        // Keeps the caller's list, so its changes show after notifyDataSetChanged.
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
        // Positions double as ids, so an id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.area_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_area);
            holder.textView = convertView.findViewById(R.id.text_area_name);
            // The holder is stored in the tag so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Area area = mList.get(position);
        holder.textView.setText(area.getGroupName());
        // A resource id of 0 means no picture; the image is cleared then so a recycled row does
        // not keep the previous room's picture.
        if (area.getResourceId() != 0) {
            holder.imageView.setImageResource(area.getResourceId());
        } else {
            holder.imageView.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
