/*
 * Lists door lock users, one row each, showing the user name, "ID: " plus the user id, an
 * opening-type text chosen by userType, and the creation time with its time fields padded to two
 * digits. Rows reuse inflated views through a ViewHolder kept in the view's tag.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.DoorLockUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserControlAdapter extends BaseAdapter {

    private Context context;
    private List<DoorLockUserInfo> doorLockUserInfoList;

    public UserControlAdapter(Context context, List<DoorLockUserInfo> doorLockUserInfoList) {
        this.context = context;
        this.doorLockUserInfoList = doorLockUserInfoList;
    }


    @Override
    public int getCount() {
        return doorLockUserInfoList.size();
    }

    @Override
    public Object getItem(int i) {

        return doorLockUserInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Inflation happens only when there is no recycled view. A reused view already carries its
        // holder as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.user_contorl_list_item, parent, false);
            viewHolder.textUserName = (TextView) view.findViewById(R.id.text_user_name);
            viewHolder.textId = (TextView) view.findViewById(R.id.text_id);
            viewHolder.textOpenType = (TextView) view.findViewById(R.id.text_open_type);
            viewHolder.textTime = (TextView) view.findViewById(R.id.text_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        DoorLockUserInfo userInfo = doorLockUserInfoList.get(position);
        viewHolder.textUserName.setText(userInfo.getDoorlockUser().getUsername());
        viewHolder.textId.setText("ID: " + userInfo.getDoorlockUser().getUserid());

        String type = "";
        // userType values -1 to 3 map to opening-type strings, and any other value shows an empty
        // text.
        switch (userInfo.getDoorlockUser().getUserType()) {
            case -1:
                type = context.getResources().getString(R.string.unknown_open);
                break;
            case 0:
                type = context.getResources().getString(R.string.password_open);
                break;
            case 1:
                type = context.getResources().getString(R.string.mobile_remote_door);
                break;
            case 2:
                type = context.getResources().getString(R.string.key_door);
                break;
            case 3:
                type = context.getResources().getString(R.string.ic_open);
                break;
            default:
                type = "";
                break;
        }
        viewHolder.textOpenType.setText(type);
        // The creation time is expected as "date#h:m:s". Without a '#' the time view is
        // cleared for this row.
        String[] times = userInfo.getDoorlockUser().getCreateTime().split("#");
        if (times.length > 1) {
            // Example: "D#9:5:30" gives times[0] "D" and the parts "9", "5" and "30". These are
            // padded to "09", "05" and "30", joined with ':' and put after "D ", so the row shows
            // "D 09:05:30". Only one zero is added, so parts of two or more characters stay as
            // they are, and an empty part becomes "0".
            String[] split = times[1].split(":");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(times[0]);
            stringBuilder.append(" ");
            for (String s : split) {
                if (s.length() < 2) {
                    s = "0" + s;
                }
                stringBuilder.append(s);
                stringBuilder.append(":");
            }
            // Removes the trailing ':' left by the loop. split always yields at least one part, so
            // the builder is never empty here.
            stringBuilder.delete(stringBuilder.length()-1,stringBuilder.length());
            viewHolder.textTime.setText(stringBuilder.toString());
        } else {
            viewHolder.textTime.setText("");
        }
        return view;
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the device's default time zone.
     */
    private String formatDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(date));
    }

    class ViewHolder {
        TextView textUserName;//用户名
        TextView textId;//用户id
        TextView textOpenType;//开锁类型
        TextView textTime;//创建时间
    }
}
