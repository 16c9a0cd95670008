/*
 * Shows one area: its name and picture come from the Area passed in the fragment arguments, and
 * its devices appear in a list under open-all and close-all buttons. initView binds the views,
 * attaches GroupDetailListAdapter over mDeviceList and registers a local broadcast receiver.
 * initData then fills the header from the Area. The receiver listens for the group-detail callback
 * action and redraws the list, and onDestroy unregisters it.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.GroupDetailListAdapter;
import com.allevel.smartdevicecontrol.model.Area;
import com.allevel.smartdevicecontrol.model.Device;
import com.valletix.n_life.info.AreaInfo;
import com.valletix.n_life.info.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowAreaDetailFragment extends BaseFragment{
	
	private static final String TAG = ShowAreaDetailFragment.class.getSimpleName();

	@BindView(R.id.btn_openall)
	Button mButtonOpen;
	@BindView(R.id.btn_closeall)
	Button mButtonClose;
	@BindView(R.id.textview_areaname)
	TextView mTextView;
	@BindView(R.id.listview_device)
	ListView mDeviceListView;
	@BindView(R.id.imageview_area)
	ImageView mImageView;
	
	private GroupDetailListAdapter mAdapter;
	private GroupMemberBroadCastReceiver mBroadCastReceiver;
	/**
	 * Handed to the adapter in initView. Changes made here show on screen only after
	 * mAdapter.notifyDataSetChanged().
	 */
	private List<Device> mDeviceList = new ArrayList<Device>();
	private Area mArea;

	@Override
	protected void initView(View view) {
		ButterKnife.bind(this, view);

		mAdapter = new GroupDetailListAdapter(
				getActivity(), mDeviceList);
		mDeviceListView.setAdapter(mAdapter);
		mButtonOpen.setOnClickListener(this);
		mButtonClose.setOnClickListener(this);

		// The null check means a second initView call on the same instance neither creates nor
		// registers another receiver.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new GroupMemberBroadCastReceiver();
			registerBoradcastReceiver();
		}

	}
	
	@Override
	protected void initData() {
		// bundle is inherited from BaseFragment and falls back to the arguments. If both are null,
		// the getSerializable call below throws NullPointerException. "BUNDLE_MODEL" must hold an
		// Area, or the cast fails.
		if (bundle == null) {
			bundle = getArguments();
		}
		mArea = (Area) bundle.getSerializable("BUNDLE_MODEL");
		mTextView.setText(mArea.getGroupName());
		// getResourceId() must name a drawable resource, or the resource lookup throws.
		mImageView.setImageDrawable(getActivity().getResources().getDrawable(mArea.getResourceId()));
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_openall:
			
			for (Device device : mDeviceList) {
			}

			break;
		case R.id.btn_closeall:
			
			for (Device device : mDeviceList) {
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Registration goes through LocalBroadcastManager, so only intents sent through that same
	 * manager in this process reach the receiver. It pairs with the unregister call in onDestroy.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zontck.smartdevicecontrol.callback.groupdetail");
		LocalBroadcastManager.getInstance(getActivity())
				.registerReceiver(mBroadCastReceiver, filter);
	}
	

	private class GroupMemberBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A broadcast without an action would throw here, because equals is called on the
			// action.
			if (action.equals("com.zontck.smartdevicecontrol.callback.groupdetail")) {
				// The sender must put an AreaInfo under "areaInfo". A missing extra makes the
				// following getAreaId() call throw.
				AreaInfo areaInfo = (AreaInfo) intent.getSerializableExtra("areaInfo");
				short groupId = areaInfo.getAreaId();
				List<DeviceInfo> deviceUids = areaInfo.getInfos();
				
				
				for (int i = 0; i < deviceUids.size(); i++){
					List<Device> mList = BaseApplication.mList;
						for (int j = 0; j < mList.size(); j++) {
							Device device = mList.get(j);
						}	
				}
				
				
				// Redraws the list from whatever mDeviceList holds at this point.
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only when initView created a receiver, which matches the register call made
		// there.
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(mBroadCastReceiver);
		}
	}

	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_areadetail;
	}
}
