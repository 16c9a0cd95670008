/*
 * Shows warning pictures in the same timeline row layout as the video list: a picture with a
 * placeholder, a time label, and a date header only where the date changes from the row above.
 * isHistory chooses how times are read: history entries take date and time from fixed character
 * positions of one compact string, others use separate date and time fields. Selection is a static
 * map keyed by position, filled with false by the constructor; refreshPicList swaps the list
 * without refilling it, so any new position needs an entry from elsewhere before it is bound,
 * since getView unboxes it.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.WarningPicInfo;
import com.allevel.smartdevicecontrol.view.SmoothCheckBox.SmoothCheckBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarningPicListAdapter extends BaseAdapter {
    public final static String TAG = WarningPicListAdapter.class.getSimpleName();
    private List<WarningPicInfo> mWarningPicList;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean isHistory;
    Map <String,Integer> sectionMap;
    public static boolean isShowCheck = false;
    public static  class ViewHolder {
        public TextView nickName;
        public ImageView itemVideojietu;
        public TextView tvVideotime;
        public TextView tvTotaltime;
        public SmoothCheckBox CbitemClearCb;
        public TextView tvDatetimeTop;
        public ImageView ivFileLocation;
        public ImageView ivShare;
        public ImageView imagePoint;
    }

    /**
     * Static, so every instance shares it; each constructor replaces it, and setIsSelected can
     * install another map.
     */
    private static HashMap<Integer,Boolean> isSelected;
    public WarningPicListAdapter(Context context, List<WarningPicInfo> warningPicList, Map<String,Integer> sectionMap,boolean isHistory) {
        this.mContext = context;
        // LayoutInflater.from is static, so the null field reference does not matter.
        this.mInflater = mInflater.from(context);
        this.sectionMap = sectionMap;
        this.mWarningPicList = warningPicList;
        this.isSelected = new HashMap<Integer, Boolean>();
        this.isHistory = isHistory;
        initDate();
    }

    public void refreshPicList(List<WarningPicInfo> warningPicList){
        this.mWarningPicList = warningPicList;
        notifyDataSetChanged();
    }

    private void initDate(){
        for(int i = 0; i < mWarningPicList.size() ; i++) {
            getIsSelected().put(i,false);
        }
        isShowCheck = false;
    }
    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        WarningPicListAdapter.isSelected = isSelected;
    }
    @Override
    public int getCount() {
        return mWarningPicList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWarningPicList.get(position);
    }

    public static boolean getIsShowCheck(){
        return isShowCheck;
    }

    public static void setIsShowCheck(boolean isShowCheck) {
        WarningPicListAdapter.isShowCheck = isShowCheck;
    }

    /**
     * Shared across getView calls; picInfoAfter holds the row above the current one and is read
     * only when position is at least 1, where it has just been set.
     */
    WarningPicInfo picInfo;
    WarningPicInfo picInfoAfter;
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        picInfo = (WarningPicInfo) getItem(position);

        if (position>=1){
            picInfoAfter = (WarningPicInfo) getItem(position - 1);
        }

        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout_ attributes are not applied.
            convertView = mInflater.inflate(R.layout.item_camera_time_line,null);
            holder.itemVideojietu = (ImageView)convertView.findViewById(R.id.item_video_jietu);
            holder.imagePoint = (ImageView)convertView.findViewById(R.id.image);

            holder.tvVideotime = (TextView)convertView.findViewById(R.id.item_video_time);
            holder.ivShare = (ImageView)convertView.findViewById(R.id.imageViewshare);

            holder.tvTotaltime = (TextView)convertView.findViewById(R.id.item_total_time);
            holder.tvDatetimeTop = (TextView) convertView.findViewById(R.id.item_show_date_time_top);
            holder.CbitemClearCb = (SmoothCheckBox)convertView.findViewById(R.id.item_trash);
            holder.ivFileLocation = (ImageView)convertView.findViewById(R.id.file_location);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Unboxes the map value, so this position must have an entry.
        holder.CbitemClearCb.setChecked(getIsSelected().get(position),true);
        //全选控制属性
        if(isShowCheck && getIsSelected().get(position)){
            holder.CbitemClearCb.setVisibility(View.VISIBLE);
            holder.CbitemClearCb.setClickable(false);
            holder.CbitemClearCb.setFocusable(false);
            holder.CbitemClearCb.setFocusableInTouchMode(false);

        }else{
            holder.CbitemClearCb.setVisibility(View.GONE);
        }
        if (isHistory) {
            // Needs at least 12 characters: for "0123456789AB" the header is "45-67" and the row
            // time "89:AB".
            String strdata1 = picInfo.getTime().substring(4, 6) +"-"+ picInfo.getTime().substring(6, 8);
            String createTime2 = picInfo.getTime().substring(8,10) +":"+ picInfo.getTime().substring(10, 12);
            holder.tvVideotime.setText(createTime2);
            holder.tvTotaltime.setVisibility(View.GONE);
            holder.tvDatetimeTop.setText(strdata1);
            if(position >= 1){
                // The previous row's header text is built the same way and compared, so equal
                // headers hide the header and dot.
                String strdata2 = mWarningPicList.get(position - 1).getTime().substring(4, 6) +"-"+ mWarningPicList.get(position - 1).getTime().substring(6, 8);
                if (strdata1.equals(strdata2)) {
                    holder.imagePoint.setVisibility(View.GONE);
                    holder.tvDatetimeTop.setVisibility(View.GONE);
                } else {
                    holder.imagePoint.setVisibility(View.VISIBLE);
                    holder.tvDatetimeTop.setVisibility(View.VISIBLE);
                }
            }else {
                holder.imagePoint.setVisibility(View.VISIBLE);
                holder.tvDatetimeTop.setVisibility(View.VISIBLE);
            }
        }else {
            // Drops the last three characters of the time, so "12:34:56" shows "12:34"; the header
            // keeps the date after its first hyphen.
            holder.tvVideotime.setText(picInfo.getTime().substring(0, picInfo.getTime().length() - 3));
            holder.tvDatetimeTop.setText((picInfo.getDate().substring(picInfo.getDate().indexOf("-") + 1, picInfo.getDate().length())));
            holder.tvTotaltime.setVisibility(View.GONE);
            holder.ivFileLocation.setVisibility(View.GONE);
            if (position >= 1) {
                // Compares the full date strings of this row and the one above.
                if (picInfo.getDate().equals(picInfoAfter.getDate())) {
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
        }
        holder.ivShare.setVisibility(View.GONE);
        // The placeholder shows until the picture loads.
        Glide.with(mContext).load(picInfo.getPicUrl()).apply(RequestOptions.placeholderOf(R.drawable.pre_live_bj)).into(holder.itemVideojietu);
        // Stores the picture URL on the image view under the item_iv key, readable with getTag of
        // that key.
        holder.itemVideojietu.setTag(R.id.item_iv, picInfo.getPicUrl());

        holder.ivShare.setVisibility(View.GONE);


        return convertView;
    }
}
