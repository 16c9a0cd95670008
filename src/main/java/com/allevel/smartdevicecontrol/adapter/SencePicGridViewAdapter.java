/*
 * Backs a picture grid in which each cell inflates a square item layout and sets its ImageView
 * background to one drawable resource id from the given list. Cells are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.SquareLayout;

import java.util.ArrayList;

public class SencePicGridViewAdapter extends BaseAdapter {
	private int mTheme;
	private Context mContext;
	/**
	 * The empty initial list is replaced by the constructor argument, which is kept by reference;
	 * its size is the cell count.
	 */
	private ArrayList<Integer> mPiclist=new ArrayList<Integer>();
	
	class ViewHolder {
		SquareLayout layout;
		ImageView imageView;
	}

	public SencePicGridViewAdapter(Context context,
			ArrayList<Integer> mPiclist) {
		mContext = context;
		this.mPiclist = mPiclist;
		mTheme = BaseApplication.getApplication().getInt(
				"app_theme");
	}

	@Override
	public int getCount() {
		return mPiclist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the resource id, so callers must read the picture from their
		// own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sence_pic_grid_item, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_item);
			holder.layout = (SquareLayout) convertView
					.findViewById(R.id.gridLayout);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// toString followed by parseInt yields the same int, which is used as a drawable resource
		// for the background; a null entry throws NullPointerException.
		holder.imageView.setBackgroundResource(Integer.parseInt(mPiclist.get(position).toString()));
		return convertView;
	}

}
