/*
 * Feeds a colour grid in which each cell tints an image with one integer colour from the list.
 * While isShowCheck is on, each cell also shows a check box whose state is read from
 * mCheckedStatus by position. Callers flip isShowCheck and edit the map returned by
 * getCheckedStatus, then ask the grid to redraw; getView only reads both. Views are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.SmoothCheckBox.SmoothCheckBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of saved colours. In selection mode each cell shows a check box whose state is kept by
 * position in getCheckedStatus.
 */
public class FavoritesColorsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Integer> mList;
    private boolean isShowCheck;
    /**
     * Keyed by list position, not by colour, so when mList gains or loses items, entries must be
     * cleared or shifted, or a check lands on the wrong colour.
     */
    private Map<Integer, Boolean> mCheckedStatus = new HashMap<>();

    public FavoritesColorsListAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        this.mList = list;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    /**
     * Takes effect only on the next getView, so call notifyDataSetChanged after changing it.
     */
    public void setIsShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    /**
     * The live map of checked positions; callers change it directly.
     */
    public Map<Integer, Boolean> getCheckedStatus() {
        return mCheckedStatus;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.favorites_color_grid_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.color_item);
            holder.checkBox = convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // setColorFilter with an int tints with SRC_ATOP, so the drawable takes the stored colour;
        // for example, 0xFFFF0000 gives red.
        holder.imageView.setColorFilter(mList.get(position));
        if (isShowCheck) {
            Boolean checked = mCheckedStatus.get(position);
            // A missing or null entry reads as false, so a position never touched shows unchecked.
            holder.checkBox.setChecked(checked != null && checked);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The grid's item click toggles the box, so the box itself takes no touches.
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
        } else {
            // GONE removes the box from layout entirely, so cells outside selection mode show only
            // the colour.
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        SmoothCheckBox checkBox;
    }
}
