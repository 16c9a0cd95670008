/*
 * Lists infrared remote devices in a ListView, labelling each row with the dev_remote_name text, a
 * space, and the device's infrared name. Rows are recycled through a ViewHolder kept as the view
 * tag.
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
import com.allevel.smartdevicecontrol.model.RemoteDeviceInfo;

import java.util.List;

public class RemoteListAdapter extends BaseAdapter {


    private Context mContext;
    private List<RemoteDeviceInfo> mRemoteDeviceList;

    public RemoteListAdapter(Context mContext, List<RemoteDeviceInfo> remoteDeviceList) {
        this.mContext = mContext;
        this.mRemoteDeviceList = remoteDeviceList;

    }

    @Override
    public int getCount() {
        return mRemoteDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRemoteDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_remote_item, parent, false);
            holder.textRemoteName =  view.findViewById(R.id.remote_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each RemoteDeviceInfo is read through its Device type, which provides getInfraredName.
        // For example, a device named IR1 shows the dev_remote_name text followed by " IR1".
        Device remoteDevice = mRemoteDeviceList.get(position);
        holder.textRemoteName.setText(mContext.getResources().getString(R.string.dev_remote_name) + " " + remoteDevice.getInfraredName());


        return view;
    }

    class ViewHolder {
        TextView textRemoteName;
    }
}
