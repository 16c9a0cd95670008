/*
 * Shows scenes in a grid, each cell with a name, an icon and a check box that mirrors the scene's
 * checked flag. setChecked keeps a single selection: it marks one scene, clears all the others,
 * and redraws the grid.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Sence;

import java.util.ArrayList;

public class TriggerSenceGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private int mTheme;
	private ArrayList<Sence> mSencelist = new ArrayList<Sence>();

	public TriggerSenceGridViewAdapter(Context context,
			ArrayList<Sence> sencelist) {
		this.mContext = context;
		this.mSencelist = sencelist;
		mTheme = BaseApplication.getApplication().getInt("app_theme");
	}

	@Override
	public int getCount() {
		return mSencelist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the Sence, so callers must look the scene
		// up in their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new cell is inflated only when there is no recycled view. Otherwise the holder stored
		// as the view's tag is reused, which skips the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.trigger_sence_grid_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textView= (TextView) convertView.findViewById(R.id.tv_item);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_item);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.imageViewLayout);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.radioButton);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.textView.setText(mSencelist.get(position).getSceneName());
		viewHolder.imageView.setBackgroundResource(mSencelist.get(position).getSceneIconResource());
		// The check state always comes from the model, so a recycled cell never keeps the previous
		// scene's mark.
		viewHolder.checkBox.setChecked(mSencelist.get(position).isChecked());
		return convertView;
	}

	/**
	 * Position 2 in a list of 4 leaves only index 2 checked. A position outside the list clears
	 * every scene. notifyDataSetChanged makes getView redraw all the check boxes.
	 */
	public void setChecked(int position){
		for (int i = 0; i < mSencelist.size(); i++) {
			Sence sence = mSencelist.get(i);
			if (i == position) {
				sence.setChecked(true);
			} else {
				sence.setChecked(false);
			}
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView textView;
		ImageView imageView;
		LinearLayout layout;
		CheckBox checkBox;
	}
	
	
}
