/*
 * Supplies a sticky-header grid of camera snapshots: items that share a section number fall under
 * one header showing a creation time. Each cell loads its snapshot file with Glide. Its checkbox
 * appears only in selection mode, and only for selected cells. Selection lives in static maps
 * keyed by position, one for items and one for groups, plus a static show-check flag. Other code
 * reads and changes these through the static accessors, and every new adapter replaces all three.
 * The list and section map must be filled before construction, since initDate sizes the maps from
 * them.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.SnapshotInfo;
import com.allevel.smartdevicecontrol.view.SmoothCheckBox.SmoothCheckBox;
import com.allevel.smartdevicecontrol.view.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context context;
    private Glide glide;
    private LayoutInflater mInflater;
    private List<SnapshotInfo> list;
    private GridView mGridView;
    /**
     * Only its size is used here, to decide how many group entries to create.
     */
    Map<String,Integer> sectionMap;
    /**
     * Static, so every adapter instance and caller shares one selection state. Each item position
     * needs a key before getView reads it, because the Boolean is unboxed there.
     */
    private static HashMap<Integer, Boolean> isSelected;
    /**
     * Group selection flags, keyed 0 to sectionMap.size()-1; not read elsewhere in this class.
     */
    private static HashMap<Integer, Boolean> isGroupSelected;
    /**
     * When false, every cell's checkbox is hidden whatever its selection.
     */
    private static boolean isShowCheck;
    private Point mPoint = new Point(0, 0);
    private String TAG = "StickyGridAdapter";

    public static class ViewHolder {
        public SmoothCheckBox mCheckBox;
        public ImageView mImageView;
    }

    public static class HeaderViewHolder {
        public TextView mTextView;
        public CheckBox mCheckBox;
    }

    public StickyGridAdapter(Context context, List<SnapshotInfo> list, Map<String,Integer> sectionMap, GridView mGridView) {
        this.context = context;
        this.list = list;
        this.sectionMap=sectionMap;
        this.mInflater = LayoutInflater.from(context);
        this.mGridView = mGridView;
        isSelected = new HashMap<Integer, Boolean>();
        isGroupSelected = new HashMap<Integer, Boolean>();
        this.mGridView = mGridView;
        this.glide = Glide.get(context);
        initDate();
    }

    /**
     * Marks every item and every group unselected and leaves selection mode. The constructor calls
     * it after creating the maps.
     */
    private void initDate(){
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
        for (int i = 0; i < sectionMap.size(); i++) {
            getIsGroupSelected().put(i, false);
        }
        isShowCheck = false;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the shared item map. The new map needs an entry for each position shown, or getView
     * fails when unboxing.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        StickyGridAdapter.isSelected = isSelected;
    }

    public static HashMap<Integer, Boolean> getIsGroupSelected() {
        return isGroupSelected;
    }

    public static boolean getIsShowCheck(){
        return isShowCheck;
    }

    public static void setIsShowCheck(boolean isShowCheck){
        StickyGridAdapter.isShowCheck = isShowCheck;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int i) {
        // Items returning the same section number are grouped under one header.
        return list.get(i).getSection();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.gridview_item_camera_snapshot, parent, false);
            viewHolder.mImageView = (ImageView) view.findViewById(R.id.item_iv);
            viewHolder.mCheckBox = (SmoothCheckBox) view.findViewById(R.id.item_cb);
            view.setTag(viewHolder);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width_ss = dm.widthPixels;
            int height_ss = dm.heightPixels;
            //修改计算方式，注意如果修改gridview布局的margin值，此处应该相应修改。
            FrameLayout.LayoutParams lp_ss = (FrameLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
            // Height is a quarter of the screen width scaled by 0.7, e.g. 1080 px wide gives 1080
            // × 0.25 × 0.7 = 189 px. It is set only on inflate, so recycled cells keep it.
            lp_ss.height = (int) (width_ss * 0.25 * 0.7);
            viewHolder.mImageView.setLayoutParams(lp_ss);
        }else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The file path saved on the image view under the item_iv key skips a new Glide load when
        // a recycled cell already shows the same file.
        if(!list.get(position).getFilepath().equals(viewHolder.mImageView.getTag(R.id.item_iv))){
            Glide.with(context).load(list.get(position).getFilepath()).apply(RequestOptions.placeholderOf(R.drawable.a_a)).into(viewHolder.mImageView);
            viewHolder.mImageView.setTag(R.id.item_iv,list.get(position).getFilepath());
        }

        // Reads this position's selection flag; the checkbox state is set even when the box is
        // then hidden.
        viewHolder.mCheckBox.setChecked(getIsSelected().get(position), true);
        if(isShowCheck&&getIsSelected().get(position)){
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            // Clicks and focus are turned off so taps reach the grid item rather than the
            // checkbox.
            viewHolder.mCheckBox.setClickable(false);
            viewHolder.mCheckBox.setFocusable(false);
            viewHolder.mCheckBox.setFocusableInTouchMode(false);
        }else {
            viewHolder.mCheckBox.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        View view;
        // 头部布局初始化
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.gridview_camera_snapshot_header, parent, false);
            headerViewHolder.mTextView = (TextView) view.findViewById(R.id.headerText);
            headerViewHolder.mCheckBox = (CheckBox) view.findViewById(R.id.groupCheck);
            view.setTag(headerViewHolder);
        }else {
            view = convertView;
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        // Header text is the creation time of the item at the given position.
        headerViewHolder.mTextView.setText(list.get(position).getCreatetime());
        return view;
    }
}
