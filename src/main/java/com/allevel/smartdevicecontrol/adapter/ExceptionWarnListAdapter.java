/*
 * Lists a lock's abnormal-event records, each row with a checkbox for selection. getView reuses a
 * ViewHolder kept in the view's tag and restores the check state from the record. It splits the
 * '#'-separated time into a date and a zero-padded clock, and maps event codes 1 to 6 to warning
 * strings, leaving other codes blank. A checkbox change writes back to the AbnormalRecord and
 * calls SelectRecordListener. refreshDate replaces the list and redraws.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.AbnormalRecord;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class ExceptionWarnListAdapter extends BaseAdapter {

    private Context context;
    private List<AbnormalRecord> abnormalRecordInfoList;
    private SelectRecordListener selectRecordListener;

    public ExceptionWarnListAdapter(Context context, List<AbnormalRecord> abnormalRecordInfoList,
                                    SelectRecordListener selectRecordListener) {
        this.context = context;
        this.abnormalRecordInfoList = abnormalRecordInfoList;
        this.selectRecordListener = selectRecordListener;
    }

    @Override
    public int getCount() {
        return abnormalRecordInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return abnormalRecordInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void refreshDate(List<AbnormalRecord> abnormalRecordInfoList) {
        this.abnormalRecordInfoList = abnormalRecordInfoList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.exception_warn_item, viewGroup, false);
            holder.textDateYear = view.findViewById(R.id.text_date_year);
            holder.textDateHour = view.findViewById(R.id.text_date_hour);
            holder.textWarnTypeDesc = view.findViewById(R.id.text_warn_type);
            holder.imagePoint = view.findViewById(R.id.image_point);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        final AbnormalRecord info = abnormalRecordInfoList.get(i);
        boolean isChecked = info.isChecked();
        // Restoring the saved check state is bracketed by these calls so that it is kept apart
        // from user changes; a recycled checkbox keeps its old listener until the assignment
        // below.
        Util.clearCheckBoxListener(holder.imagePoint, true);
        holder.imagePoint.setChecked(isChecked);
        Util.clearCheckBoxListener(holder.imagePoint, false);

        String time = info.getAbnormalTime();
        // Time is expected as "date#clock"; "D#7:3" shows "D" and "07:03". If nothing follows '#',
        // the split yields one empty part, which is padded to "0".
        if (time.contains("#")) {
            String date = time.substring(0, time.indexOf("#"));
            holder.textDateYear.setText(date);
            time = time.substring(time.indexOf("#") + 1);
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
            holder.textDateYear.setText(time);
            holder.textDateHour.setText("");
        }
        String alertEvent;
        // Codes 1 to 6 map to warning strings; any other code leaves the description empty.
        switch (info.getEvent()) {
            case 1:
                alertEvent = context.getResources().getString(R.string.input_ped_error);
                break;
            case 2:
                alertEvent = context.getResources().getString(R.string.fingerprint_error);
                break;
            case 3:
                alertEvent = context.getResources().getString(R.string.destroy_exception);
                break;
            case 4:
                alertEvent = context.getResources().getString(R.string.longtime_open_exception);
                break;
            case 5:
                alertEvent = context.getResources().getString(R.string.key_exception);
                break;
            case 6:
                alertEvent = context.getResources().getString(R.string.low_battery);
                break;
            default:
                //未知
                alertEvent = "";
        }

        holder.textWarnTypeDesc.setText(alertEvent);
        // A new listener each bind captures this row's record, so a recycled checkbox updates the
        // record now shown; selectRecordListener must not be null.
        holder.imagePoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                info.setChecked(isChecked);
                selectRecordListener.select();
            }
        });
        return view;
    }

    public interface SelectRecordListener {
        void select();
    }

    /**
     * Holds the row's views so that findViewById runs only once per inflated view.
     */
    public static class ViewHolder {
        TextView textDateYear;
        TextView textDateHour;
        TextView textWarnTypeDesc;
        CheckBox imagePoint;
    }
}
