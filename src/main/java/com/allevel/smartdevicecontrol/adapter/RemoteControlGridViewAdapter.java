/*
 * Feeds a GridView with remote-control devices; each cell shows the device's name and its image.
 * Cells are recycled through a ViewHolder kept as the view tag. The list passed to the constructor
 * is used directly, so changes to it appear once the caller notifies the adapter.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.RemoteControlDevice;

import java.util.ArrayList;

public class RemoteControlGridViewAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor argument.
     */
    private ArrayList<RemoteControlDevice> mList = new ArrayList<>();
    private Context mContext;

    public RemoteControlGridViewAdapter(Context context,ArrayList<RemoteControlDevice> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.remotecontrol_grid_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.tv_item);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_item);
            holder.layout = (LinearLayout) view.findViewById(R.id.imageViewLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RemoteControlDevice device = mList.get(position);
        holder.textView.setText(device.getName());
        // getResource is passed to setImageResource, so it must return a drawable resource id.
        holder.imageView.setImageResource(device.getResource());

        return view;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView textView;
        ImageView imageView;
    }
}
