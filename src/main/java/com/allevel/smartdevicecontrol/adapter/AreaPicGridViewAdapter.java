/*
 * Adapts a list of drawable resource ids for a grid, one image per cell, recycling cells through a
 * ViewHolder kept in the view's tag.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allevel.smartdevicecontrol.R;

import java.util.ArrayList;

/**
 * Grid of room pictures, each entry a drawable resource id.
 */
public class AreaPicGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Integer> mPiclist;

    public AreaPicGridViewAdapter(Context context, ArrayList<Integer> piclist) {
        this.mContext = context;
        // The caller's list is kept rather than copied, so its later changes show after
        // notifyDataSetChanged.
        this.mPiclist = piclist;
    }

    @Override
    public int getCount() {
        return mPiclist.size();
    }

    @Override
    public Object getItem(int position) {
        return mPiclist.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.area_pic_grid_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each entry is handed to setImageResource as it is, so every entry must be a valid
        // drawable id.
        holder.imageView.setImageResource(mPiclist.get(position));
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
