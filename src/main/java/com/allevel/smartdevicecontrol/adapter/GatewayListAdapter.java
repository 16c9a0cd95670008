/*
 * Binds a list of gateways to rows that work as a single-choice picker or, in edit mode, as rows
 * with rename and delete icons. getView draws each row from the Gateway's default and edit flags.
 * setChecked(String) and showEdit rewrite those flags across the whole list and call
 * notifyDataSetChanged, so every visible row redraws. User actions go out through ClickListener.
 * The adapter keeps the caller's list object rather than a copy, so flag changes are visible to
 * the caller as well.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class GatewayListAdapter extends BaseAdapter {

	private List<Gateway> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private Drawable drawable;
    private ClickListener clickListener;
    private int checkedIndex;
    
	public GatewayListAdapter(Context context,List<Gateway> list,ClickListener listener) {
		mContext = context;
		mList = list;
		this.clickListener = listener;
        mInflater = LayoutInflater.from(mContext); 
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
	public View getView(int currentPos, View convertView, ViewGroup parent) {
		
		// The listeners set below capture this gateway. They are replaced on every call because a
		// recycled row would otherwise keep acting on the gateway of its previous position.
		final Gateway gateway = mList.get(currentPos);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_simple_choice, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			viewHolder.textView = (TextView)convertView.findViewById(R.id.text_name);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.image_color);
			viewHolder.editView = (ImageView)convertView.findViewById(R.id.edit_image);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final ViewHolder viewHolder2 = viewHolder;
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Unchecking is refused by checking the box again. The selected row can therefore
				// change only when the user checks another row.
				if (isChecked == false) {
					Util.clearCheckBoxListener(viewHolder2.checkBox, true);
					viewHolder2.checkBox.setChecked(true);
					Util.clearCheckBoxListener(viewHolder2.checkBox, false);
				}else {
					// The flags are updated before the caller is told, so changeGateWay already
					// sees a list in which only this serial is marked default.
					setChecked(gateway.getSn());
					clickListener.changeGateWay(gateway);
				}
			}
		});

		viewHolder.editView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListener.changeName(gateway);
			}
		});

        // A gateway whose name is still its serial shows just the serial. Otherwise the row reads
        // as name then serial, e.g. "Kitchen (ABC123)".
        if (gateway.getGatewayName().equals(gateway.getSn())) {
        	viewHolder.textView.setText(gateway.getSn());
        }else {
        	viewHolder.textView.setText(String.format("%s (%s)", gateway.getGatewayName(),gateway.getSn()));
        }
        
        Util.clearCheckBoxListener(viewHolder.checkBox,true);
        if (gateway.isDefaultGa()) {
			viewHolder.checkBox.setChecked(true);
		}else {
			viewHolder.checkBox.setChecked(false);
		}
        Util.clearCheckBoxListener(viewHolder.checkBox,false);

        // Edit mode swaps the checkbox for the delete icon (imageView) and the rename icon
        // (editView).
        if (gateway.isEdit()) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.editView.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setVisibility(View.GONE);
		}else {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.editView.setVisibility(View.GONE);
		}
		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListener.delete(gateway);
			}
		});

        return convertView;
	}
	
	class ViewHolder {
		CheckBox checkBox;
		TextView textView;
		ImageView imageView;
		ImageView editView;
	}
	
	/**
	 * Marks every gateway whose serial equals sn as default and clears all the others, so two
	 * gateways sharing a serial would both end up checked. A null sn throws on the equals call.
	 */
	public void setChecked(String sn){
		for (Gateway gateway : mList) {
			if (sn.equals(gateway.getSn())) {
				gateway.setDefaultGa(true);
			}else {
				gateway.setDefaultGa(false);
			}
		}
		notifyDataSetChanged();
	}
	
	public void setChecked(int index){
		checkedIndex = index;
		notifyDataSetChanged();
	}
	
	/**
	 * Edit mode is set for all rows at once; there is no per-row edit state.
	 */
	public void showEdit(boolean isShow){
		for (Gateway gateway : mList) {
			gateway.setEdit(isShow);
		}
		notifyDataSetChanged();
	}
	
	
	/**
	 * Row callbacks: delete comes from the delete icon, changeName from the edit icon, and
	 * changeGateWay after a row is checked.
	 */
	public interface ClickListener {
		public void delete(Gateway gateway);

		public void changeName(Gateway gateway);
		public void changeGateWay(Gateway gateway);
	}
	
}
