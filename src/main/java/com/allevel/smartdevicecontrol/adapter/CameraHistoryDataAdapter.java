/*
 * Lists camera history entries in a ListView, one row per entry showing its name and an action
 * button. The button text depends on the entry's state. Each bind attaches a new click handler
 * that passes the entry's uid, name and state to the RecoveryListener given at construction.
 */
package com.allevel.smartdevicecontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.CameraHistoryListItemBean;

import java.util.List;

public class CameraHistoryDataAdapter extends BaseAdapter{
	private List<CameraHistoryListItemBean> mList;
	private LayoutInflater mInflate;
	private RecoveryListener mListener;
	private Context mContext;
	
	public CameraHistoryDataAdapter(Context context, List<CameraHistoryListItemBean> list, RecoveryListener listener) {
		this.mList = list;
		this.mListener = listener;
		this.mInflate = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CameraHistoryListItemBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CameraHistoryListItemBean itemBean = mList.get(position);
		ViewHolder holder = null;
		// Rows are inflated only when the ListView has no view to reuse. The holder is kept in the
		// view's tag for later binds.
		if (convertView == null) {
            convertView = mInflate.inflate(R.layout.camera_recovery_history_data_list_item, null);
            
			holder = new ViewHolder();
			 holder.mTvCameraName = (TextView) convertView.findViewById(R.id.camera_recovery_list_item_name_tv);
			 holder.mBtnCameraDataRecovery = (Button) convertView.findViewById(
	                    R.id.camera_recovery_history_btn);
			 
			 convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.mTvCameraName.setText(itemBean.getName());

		// state 2: data can be viewed, state 1: data can be recovered
		final int state = itemBean.getState();
		// States other than 1 or 2 set no text, so the button keeps the layout's text or a reused
		// row's earlier label.
		if (state == 2) {
			holder.mBtnCameraDataRecovery.setText(mContext.getString(R.string.camera_history_data_check));
		}else if (state == 1) {
			holder.mBtnCameraDataRecovery.setText(mContext.getString(R.string.camera_history_data_recovery));
		}
		// Each bind sets a new listener that replaces the reused row's old one, so a click reports
		// this entry. mListener is not null-checked, so a null listener throws when the button is
		// clicked.
		holder.mBtnCameraDataRecovery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.recovery(itemBean.getUid(), itemBean.getName(), state);
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder{
		private TextView mTvCameraName;
		private Button mBtnCameraDataRecovery;
	}
	
	/**
	 * The state passed here is the one read at bind time, so the listener can choose between
	 * viewing and recovering.
	 */
	public interface RecoveryListener{
		void recovery(String uid, String cameraName, int state);
	}

}
