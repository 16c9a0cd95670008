/*
 * ListView adapter that shows one text line per Gateway, using list_remote_item rows recycled
 * through a ViewHolder kept in the row's tag.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Gateway;

import java.util.List;

public class AdminGateWayListAdapter extends BaseAdapter {

    private List<Gateway> gatewayList;
    /**
     * Also used to build the LayoutInflater for each new row.
     */
    private Context context;

    public AdminGateWayListAdapter(Context context, List<Gateway> gatewayList) {
        this.context = context;
        this.gatewayList = gatewayList;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The new context is used only for rows inflated after this call; existing rows are untouched.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return gatewayList.size();
    }

    @Override
    public Object getItem(int position) {
        return gatewayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a null convertView inflates a row; otherwise the holder is read back from the tag
        // set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_remote_item, parent, false);

            viewHolder.textSnCode = (TextView) convertView.findViewById(R.id.remote_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Gateway gateway = gatewayList.get(position);
        // TextUtils.isEmpty treats null and "" alike, so a gateway without a name shows its serial
        // number instead.
        viewHolder.textSnCode.setText(TextUtils.isEmpty(gateway.getGatewayName()) ? gateway.getSn() : gateway.getGatewayName());

        return convertView;
    }

    class ViewHolder {
        TextView textSnCode;
    }
}
