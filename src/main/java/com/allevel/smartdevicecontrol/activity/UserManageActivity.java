/*
 * Shows the members stored on one lock device as a list and opens screens to add a member or to
 * view one. initData reads the Device, sn and deviceBean from the intent extras and registers two
 * local receivers. Each onResume starts QueryMemberListTask, which asks the serial layer for the
 * members. The reply broadcast is handled by MemberListReceiver, which rebuilds the RecyclerView
 * adapter. A member-deleted broadcast starts a new query, and onDestroy unregisters both
 * receivers.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1MemberInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.MemberManagementAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

public class UserManageActivity extends BaseActivity implements
		View.OnClickListener, MemberManagementAdapter.ItemClickListener {
	private ImageView iMageAddUser;
	private MemberManagementAdapter adapter;
	private RecyclerView recyclerView;
	private String uid;
	private String sn;
	private Device mDevice;
	private AddUserSuccessReceiver successReceiver;
	private MemberListReceiver memberListReceiver;
	private DeviceBean deviceBean;
	@Override
	protected void initView() {
		// The receivers are built here, not at declaration, and initData registers these fields,
		// so they must exist before initData runs.
		if(successReceiver==null)
			successReceiver = new AddUserSuccessReceiver();
		if(memberListReceiver==null)
			memberListReceiver = new MemberListReceiver();
		
		iMageAddUser = (ImageView) findViewById(R.id.image_add_user);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view_user);
		iMageAddUser.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// The extras are read without a null check, so this screen must be opened with a bundle
		// that holds "BUNDLE_MODEL"; mDevice.getuId() is dereferenced right after.
		mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
		// uid only gates QueryMemberListTask; the query itself passes the raw mDevice.getuId().
		uid = Util.getUid(mDevice.getuId());
		sn = bundle.getString("sn");
		deviceBean=bundle.getParcelable("deviceBean");
		registerReceiver();
		registerBroadcastReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying on every resume makes the list refresh after returning from the add or member
		// screens.
		new QueryMemberListTask().execute();
	}

	@Override
	public void onClick(View view) {
		int vId = view.getId();
		switch (vId) {
		case R.id.image_add_user:
			// Only the device and deviceBean are passed to the add screen; sn goes only to the
			// member detail screen.
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_MODEL", mDevice);
			bundle.putParcelable("deviceBean",deviceBean);
			Util.openActivity(this, AddTypeUserActivity.class, bundle);
			break;

		default:
			break;
		}
	}

	
	/**
	 * All three actions go to successReceiver, but only the delete action leads to any work there.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("add.user.success");
		filter.addAction("add.finger.success");
		filter.addAction("com.allevel.delete.member.success.callback");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				successReceiver, filter);
	}

	/**
	 * Returns nothing. The member list arrives later as "com.allevel.query.member.list.callback"
	 * and is handled by MemberListReceiver.
	 */
	class QueryMemberListTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// If Util.getUid gave null, no request is sent, no list broadcast follows, and the
			// list stays as it was.
			if (uid != null) {
				BaseApplication.getSerial().getK1Member(
						mDevice.getuId());
			}
			return null;
		}

	}

	@Override
	public void onImageUpdateClick(View view, int position,
			List<K1MemberInfo> memberInfoList) {
		// position indexes the list the adapter hands back, so it matches the row that was tapped.
		K1MemberInfo k1MemberInfo = memberInfoList.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_MODEL", mDevice);
		bundle.putSerializable("k1MemberInfo", k1MemberInfo);
		// sn is passed on so UserMessageActivity can give it to HttpClient.cleanBsnDevice after a
		// delete.
		bundle.putString("sn", sn);
		Util.openActivity(this, UserMessageActivity.class, bundle);
	}
	
	class MemberListReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("com.allevel.query.member.list.callback")){
				@SuppressWarnings("unchecked")
				List<K1MemberInfo> memberList = (List<K1MemberInfo>) intent.getSerializableExtra("memberList");
				// A null list keeps the current adapter, so the last shown members stay
				// on screen.
				if(memberList!=null){	
					// Every reply builds a new adapter and layout manager instead of updating the
					// old adapter's data.
					adapter=new MemberManagementAdapter(UserManageActivity.this,memberList,UserManageActivity.this);
					recyclerView.setAdapter(adapter);
					recyclerView.setLayoutManager(new LinearLayoutManager(UserManageActivity.this));
					recyclerView.setItemAnimator(new DefaultItemAnimator());
				}
			}
		}

	}
	class AddUserSuccessReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("add.finger.success")){
				
			}else if(intent.getAction().equals("add.user.success")){
				
			}else if(intent.getAction().equals("com.allevel.delete.member.success.callback")){
				// This action is sent by UserMessageActivity once the server cleanup succeeds, so
				// the deleted member drops out of the list.
				new QueryMemberListTask().execute();
			}
		}
		
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The null checks skip unregistering when initView never built a receiver.
		if(successReceiver!=null)
			LocalBroadcastManager.getInstance(UserManageActivity.this).unregisterReceiver(successReceiver);
		if(memberListReceiver!=null)
			LocalBroadcastManager.getInstance(UserManageActivity.this).unregisterReceiver(memberListReceiver);
	}
	private void registerBroadcastReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.allevel.query.member.list.callback");
		LocalBroadcastManager.getInstance(this).registerReceiver(memberListReceiver, filter);
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_user_manage;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.text_null;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
}
