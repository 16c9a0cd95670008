/*
 * Lists door-lock unlock records, each row with a checkbox for selection. getView reuses a
 * ViewHolder kept in the view's tag. It shows the user name, or the user id when the name is
 * empty, and maps the record's user type to an unlock-method string. The unlock time is split at
 * '#' into a date and a zero-padded clock. Check state lives on each UnlockRecord rather than on
 * the view. A checkbox change writes back to the record and calls SelectRecordListener so the
 * screen can react to the new selection. refreshDate replaces the list and redraws.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletix.n_life.info.UnlockRecordInfo;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.UnlockRecord;
import com.allevel.smartdevicecontrol.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DoorLockOpenListAdapter extends BaseAdapter {

    private Context context;
    private List<UnlockRecord> unlockRecordList;

    /**
     * Flag kept only for callers through setShowAllCheckbox and getShowAll; getView does not read
     * it.
     */
    public boolean isShowAll = false;
    private SelectRecordListener selectRecordListener;

    public DoorLockOpenListAdapter(Context context, List<UnlockRecord> unlockRecordList,
                                   SelectRecordListener selectRecordListener) {
        this.context = context;
        this.unlockRecordList = unlockRecordList;
        this.selectRecordListener = selectRecordListener;
    }

    /**
     * 设置是否出现全选/反选 checkbox
     */

    public void setShowAllCheckbox(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public boolean getShowAll() {
        return isShowAll;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void refreshDate(List<UnlockRecord> unlockRecordList) {
        this.unlockRecordList = unlockRecordList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return unlockRecordList.size();
    }

    @Override
    public Object getItem(int i) {
        return unlockRecordList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.door_exception_list_item, viewGroup, false);
            view.setTag(holder);
            holder.imagePoint = view.findViewById(R.id.image_point);
            holder.textDateYear = view.findViewById(R.id.text_date_year);
            holder.textDateHour = view.findViewById(R.id.text_date_hour);
            holder.textOpenDesc = view.findViewById(R.id.text_open_desc);
            holder.textId = view.findViewById(R.id.text_id);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        final UnlockRecord unlockRecord = unlockRecordList.get(i);
        UnlockRecordInfo info = unlockRecord.getUnlockRecordInfo();
        // Falls back to the user id when the user name is empty.
        holder.textId.setText(String.format("ID: %s", TextUtils.isEmpty(info.getUsername()) ? info.getUserid() : info.getUsername()));
        String openDesc;
        // User types -1 to 3 map to unlock-method strings; any other code shows an empty
        // description.
        switch (info.getUserType()) {
            case -1:
                openDesc = context.getResources().getString(R.string.unknown_open);
                break;
            case 0:
                openDesc = context.getResources().getString(R.string.password_open);
                break;
            case 1:
                openDesc = context.getResources().getString(R.string.mobile_remote_door);
                break;
            case 2:
                openDesc = context.getResources().getString(R.string.key_door);
                break;
            case 3:
                openDesc = context.getResources().getString(R.string.ic_open);
                break;
            default:
                openDesc = "";
                break;
        }

        holder.textOpenDesc.setText(openDesc);

        // setChecked is bracketed by these calls so that restoring the saved state is kept apart
        // from user changes; until the assignment below, a recycled checkbox still holds the
        // previous row's listener.
        Util.clearCheckBoxListener(holder.imagePoint, true);
        holder.imagePoint.setChecked(unlockRecord.isChecked());
        Util.clearCheckBoxListener(holder.imagePoint, false);

        String unlockTime = unlockRecord.getUnlockRecordInfo().getUnlockTime();
        // Time is expected as "date#clock"; "D#9:5:30" shows "D" and "09:05:30", each clock part
        // shorter than two characters getting a leading "0". Without '#', the whole string goes on
        // the date line and the clock line is cleared.
        if (unlockTime.contains("#")) {
            String date = unlockTime.substring(0, unlockTime.indexOf("#"));
            holder.textDateYear.setText(date);
            String time = unlockTime.substring(unlockTime.indexOf("#") + 1);
            String[] hours = time.split(":");
            StringBuilder stringBuilder = new StringBuilder();
            for (String h : hours) {
                String h1 = h;
                if (h1.length() < 2) {
                    h1 = "0" + h;
                }

                stringBuilder.append(h1).append(":");
            }

            // Removes the ':' appended after the last clock part.
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            holder.textDateHour.setText(stringBuilder.toString());
        } else {
            holder.textDateYear.setText(unlockTime);
            holder.textDateHour.setText("");
        }
        // A new listener each bind captures this row's record, so a recycled checkbox updates the
        // record now shown; selectRecordListener must not be null.
        holder.imagePoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                unlockRecord.setChecked(isChecked);
                selectRecordListener.select();
            }
        });
        return view;
    }

    /**
     * new Date(long) takes milliseconds since the epoch, so unixTime is read as milliseconds and
     * formatted in the default time zone.
     */
    private String formatDate(long unixTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(unixTime);
        return sdf.format(date);
    }

    public interface SelectRecordListener {
        void select();
    }

    /**
     * Stored in each row view's tag so findViewById runs only once per inflated view.
     */
    public static class ViewHolder {
        TextView textId;
        TextView textOpenDesc;
        TextView textDateYear;
        TextView textDateHour;
        CheckBox imagePoint;
        ImageView imageOpenType;
    }
}
