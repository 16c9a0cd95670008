/*
 * ListView adapter for CameraDeviceInfoNet entries that shows each camera's nick name with a check
 * box and a share label. Checked state is not kept in the views: getView rebuilds it on every bind
 * from the string positions given to setChecked. The isShare flag, fixed at construction, switches
 * rows to a prefixed name with both controls hidden.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 摄像头列表Adapter
 */
public class AdminCameraListAdapter extends BaseAdapter {

    // Positions of the checked items
    private List<String> selectIndexs = new ArrayList<String>();
    private Context mContext;
    // Layout Inflater
    private LayoutInflater mInflater;
    // List details
    private List<CameraDeviceInfoNet> mList;
    /**
     * When true, names get the camera_name string as a prefix and the check box and share label
     * are always hidden.
     */
    private boolean isShare;

    public AdminCameraListAdapter(Context context, List<CameraDeviceInfoNet> mList, boolean isShare) {
        mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
        this.isShare = isShare;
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
        // Only a fresh row inflates and finds its views; recycled rows reuse the holder stored in
        // the tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.listview_admincamera, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.camera_name);
            holder.isShareTextView = (TextView) convertView.findViewById(R.id.is_share_txt);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CameraDeviceInfoNet info = mList.get(position);

        if(isShare){
            holder.textView.setText(mContext.getResources().getString(R.string.camera_name)+" "+info.getNickName());
        }else{
            holder.textView.setText(info.getNickName());
        }
        // Reset first because a recycled row may still show the previous item's check.
        holder.checkBox.setChecked(false);
        // Entries whose flags equal "-2" get neither check box nor share label.
        if ("-2".equals(info.getFlags())) {
            holder.checkBox.setVisibility(View.GONE);
            holder.isShareTextView.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.isShareTextView.setVisibility(View.VISIBLE);
        }
        // Applied after the flags test so that share mode hides both controls whatever the flags
        // say.
        if (isShare) {
            holder.isShareTextView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        if (selectIndexs.size() >= 1) {
            for (String i : selectIndexs) {
                // Positions are compared as strings, so row 3 is checked only if the list holds
                // "3".
                if (i.equals(String.valueOf(position))) {
                    holder.checkBox.setChecked(true);
                }
            }
        }

        return convertView;
    }

    public void setChecked(List<String> indexSet, int allSize) {
        // Keeps the caller's list itself, not a copy; the refresh then redraws every visible row
        // against it.
        selectIndexs = indexSet;

        notifyDataSetChanged();
    }

    class ViewHolder {
        // List view information
        TextView textView;
        TextView isShareTextView;
        CheckBox checkBox;
    }
}
