/*
 * Shows camera event records as a day-grouped timeline. Its rows come from the static
 * VideoListActivityTest.eventInfoList, not from a list passed in. getView formats each event time
 * through Util into a day part and a clock part and shows only hour and minute. It hides the day
 * label and dot when the previous event falls on the same day, so each day is marked once.
 * Selection is a static map from row position to a flag, filled by initData and read by getView.
 * Both that map and isShowCheck are static, so all instances share them, and each new instance
 * replaces the map.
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
import com.allevel.smartdevicecontrol.activity.VideoListActivityTest;
import com.allevel.smartdevicecontrol.model.EventInfo;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.SmoothCheckBox.SmoothCheckBox;

import java.util.HashMap;
import java.util.List;

public class EventListAdapter extends BaseAdapter {
    /**
     * 视频录像文件列表适配器
     */
    private List<EventInfo> eventInfoList = VideoListActivityTest.eventInfoList;
    /**
     * Scratch fields holding the current row's event and the one above it, overwritten on each
     * getView call.
     */
    private EventInfo evt;
    private EventInfo evtAfter;
    private LayoutInflater mInflater;

    /**
     * Static map from row position to selected flag; rows with no key leave the checkbox as it
     * was.
     */
    private static HashMap<Integer, Boolean> isSelected;

    /**
     * Static, so turning check mode on or off affects every instance of this adapter.
     */
    public static boolean isShowCheck = false;

    public void setIsShowCheck(boolean show) {
        isShowCheck = show;
    }

    public boolean getIsShowCheck() {
        return isShowCheck;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
    }

    public EventListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // Replaces the shared static map, dropping any selection made through an earlier instance.
        isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Marks positions 0 to size-1 as unselected and leaves check mode off; keys at or above the
     * new size stay in the map.
     */
    public void initData(List<EventInfo> eventInfoList) {
        for (int i = 0; i < eventInfoList.size(); i++) {
            getIsSelected().put(i, false);
        }
        isShowCheck = false;
    }

    @Override
    public int getCount() {
        return eventInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // An empty list makes every position disabled; otherwise BaseAdapter's default applies.
        if (eventInfoList.size() == 0) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        evt = (EventInfo) getItem(position);
        // The event one row above, used only when position is at least 1 to decide whether a new
        // day starts.
        if (position >= 1) {
            evtAfter = (EventInfo) getItem(position - 1);
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_camera_time_line, null);
            holder = new ViewHolder();
            holder.itemVideojietu = (ImageView) convertView
                    .findViewById(R.id.item_video_jietu);
            holder.imagePoint = (ImageView) convertView
                    .findViewById(R.id.image);
            holder.tvVideotime = (TextView) convertView
                    .findViewById(R.id.item_video_time);
            holder.ivShare = (ImageView) convertView
                    .findViewById(R.id.imageViewshare);
            holder.tvTotaltime = (TextView) convertView
                    .findViewById(R.id.item_total_time);
            holder.tvDatetimeTop = (TextView) convertView
                    .findViewById(R.id.item_show_date_time_top);
            holder.CbitemClearCb = (SmoothCheckBox) convertView
                    .findViewById(R.id.item_trash);
            holder.ivFileLocation = (ImageView) convertView
                    .findViewById(R.id.file_location);
            convertView.setTag(holder);// 打标签
        } else {
            holder = (ViewHolder) convertView.getTag();// 取标签
        }
        ///时间处理
        String eventTime = Util.getYearMonthDayHourMinuteSecond(evt.EventTime.getTimeInMillis());
        // Util's result is split at '_' into day and clock; a result shaped "A-B-C_h:m:s" shows
        // "h:m" as the time and "B-C" as the day label.
        String hourTime = eventTime.split("_")[1].toString();
        String dayTime = eventTime.split("_")[0].toString();
        holder.tvVideotime.setText(hourTime.split("\\:")[0] + ":" + hourTime.split("\\:")[1]);
        holder.tvTotaltime.setVisibility(View.GONE);
        // Drops everything up to and including the first '-' of the day part.
        dayTime = dayTime.substring(dayTime.indexOf("-") + 1, dayTime.length());
        holder.tvDatetimeTop.setText(dayTime);
        // Shows the checkbox only while check mode is on and this row is selected, and makes it
        // neither clickable nor focusable so it ignores touches and focus.
        if (getIsSelected().containsKey(position)) {
            holder.CbitemClearCb.setChecked(getIsSelected().get(Integer.valueOf(position)), true);
            if (isShowCheck && getIsSelected().get(position)) {
                holder.CbitemClearCb.setVisibility(View.VISIBLE);
                holder.CbitemClearCb.setClickable(false);
                holder.CbitemClearCb.setFocusable(false);
                holder.CbitemClearCb.setFocusableInTouchMode(false);
            } else {
                holder.CbitemClearCb.setVisibility(View.GONE);
            }
        }
        // Compares this event's day string with the previous event's; equal days hide the marker
        // so only the first event of each day shows it.
        if (position >= 1) {
            String eventTime1 = Util.getYearMonthDayHourMinuteSecond(evt.EventTime.getTimeInMillis());
            String dayTime1 = eventTime1.split("_")[0].toString();
            String eventTime2 = Util.getYearMonthDayHourMinuteSecond(evtAfter.EventTime.getTimeInMillis());
            String dayTime2 = eventTime2.split("_")[0].toString();
            if (dayTime1.equals(dayTime2)) {
                //与上一条同一天时隐藏日期标记
                holder.imagePoint.setVisibility(View.GONE);
                holder.tvDatetimeTop.setVisibility(View.GONE);
            } else {
                holder.imagePoint.setVisibility(View.VISIBLE);
                holder.tvDatetimeTop.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imagePoint.setVisibility(View.VISIBLE);
            holder.tvDatetimeTop.setVisibility(View.VISIBLE);
        }
        // Share icon and total time are always hidden in this list.
        holder.ivShare.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Stored in each row view's tag so that findViewById runs only once per inflated view.
     */
    public class ViewHolder {

        public ImageView itemVideojietu,imagePoint;
        public TextView tvVideotime;
        public TextView tvTotaltime, nickName, tvDatetimeTop;//时间
        public SmoothCheckBox CbitemClearCb;//点击删除

        public ImageView ivShare;//共享
        public ImageView ivFileLocation;//文件显示地址
    }

}
