/*
 * Shows one lock member, with its name, username, admin flag, password key, anti-hijack
 * fingerprint key and fingerprints, sends taps to the add or delete screens, and deletes the
 * member. initData reads the Device, the K1MemberInfo and sn. Each onResume runs
 * QueryMemberDetailsTask, and MemberDetailsReceiver copies the details reply into the key id
 * fields and the fingerprint list that onClick then reads. A delete runs as a chain: a confirm
 * dialog, then DeleteMemberTask, then the lock's delete callback, then HttpClient.cleanBsnDevice.
 * Last, handler broadcasts the member-deleted action and finishes. Success broadcasts from the
 * add, rename and delete screens re-run the details query.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1MemberDetailsInfo;
import com.valletix.n_life.info.K1MemberInfo;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.AddFingPrintAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Fingerprint;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserMessageActivity extends BaseActivity implements
		View.OnClickListener,AddFingPrintAdapter.ItemClickListener {

	private ImageView imageAddFing;
	private ImageView imageAddPwd;
	private ImageView imageAddHiPwd;
	private ImageView imageAddHiFing;
	private TextView textSettingHijackPwd;
	private TextView textSettingPwd;
	private TextView textSettingFingerprint;
	private Device mDevice;
	private Button btnDeleteMember;
	/**
	 * These key ids stay null until the first details reply; 0 means no key is set, and any other
	 * value is the key's id.
	 */
	private Integer passwordKeyId;
	private Integer antiHijackPwdKeyId;
	private Integer antiHijackFingerprintKeyId;
	private AlertDialog comformDialog;
	private AlertDialog alertDialog;
	private List<Fingerprint> fingerPrintsList;
	private AddFingPrintAdapter adapter;
	private RecyclerView recyclerView;
	private View view;
	/**
	 * Maps fingerprint key id to name, from the latest details reply; its size drives fingerIndex
	 * and the nine-fingerprint limit.
	 */
	private Map<Integer, String> fingerprintsMap;
	private K1MemberInfo k1MemberInfo;
	private int admin;
	private TextView textUserName;
	private TextView textUserId;
	private TextView textAdmin;
	/**
	 * Set to the fingerprint count plus one, so with 3 fingerprints the next add gets index 4; it
	 * stays 0 until a reply with a map arrives.
	 */
	private int fingerIndex;
	private AddFingSuccessReceiver successReceiver;
	private MemberDetailsReceiver memberDetailsReceiver;
	private String sn;
	@Override
	protected void initView() {
		if(successReceiver==null)
			successReceiver = new AddFingSuccessReceiver();
		if(memberDetailsReceiver==null)
			memberDetailsReceiver = new MemberDetailsReceiver();
		imageAddFing = (ImageView) findViewById(R.id.image_add_fingerprint);
		imageAddPwd = (ImageView) findViewById(R.id.image_add_pwd);
		imageAddHiPwd = (ImageView) findViewById(R.id.image_hijack_pwd);
		imageAddHiFing = (ImageView) findViewById(R.id.image_hijack_fingerprint);
		textSettingHijackPwd = (TextView) findViewById(R.id.text_setting_hijack_pwd);
		textSettingPwd = (TextView) findViewById(R.id.text_setting_door_pwd);
		textSettingFingerprint = (TextView) findViewById(R.id.text_setting_fingerprint);
		imageAddFing.setOnClickListener(this);
		imageAddPwd.setOnClickListener(this);
		imageAddHiPwd.setOnClickListener(this);
		imageAddHiFing.setOnClickListener(this);
		
		textUserName = (TextView) findViewById(R.id.user_name);
		textAdmin = (TextView) findViewById(R.id.admin_text);
		textUserId = (TextView) findViewById(R.id.user_id);
		recyclerView = (RecyclerView) findViewById(R.id.recycl_view_fingerprint);
		// The fingerprint list area stays hidden until a reply lists at least one fingerprint.
		view = findViewById(R.id.view_recycler);
		view.setVisibility(View.GONE);
		
		btnDeleteMember = (Button) findViewById(R.id.btn_delete_member);
		btnDeleteMember.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		registerReceiver();
		registerBroadcastReceiver();
		// k1MemberInfo is used below without a check, so the screen must be opened with extras
		// that hold "k1MemberInfo".
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
			k1MemberInfo = (K1MemberInfo) bundle.getSerializable("k1MemberInfo");
			sn=bundle.getString("sn");		
		}
		textUserName.setText(k1MemberInfo.getName());
		// The adapter keeps this same list object; MemberDetailsReceiver clears and refills it in
		// place, so the field must not be reassigned.
		fingerPrintsList = new ArrayList<Fingerprint>();
		adapter = new AddFingPrintAdapter(this, fingerPrintsList,this);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		
		// Access 1 shows the admin label and hides the delete button, 2 does the reverse, and any
		// other value leaves both views as the layout set them.
		admin = k1MemberInfo.getAccess();
		if (admin == 1) {
			textAdmin.setVisibility(View.VISIBLE);
			btnDeleteMember.setVisibility(View.GONE);
		} else if (admin == 2) {
			textAdmin.setVisibility(View.GONE);
			btnDeleteMember.setVisibility(View.VISIBLE);
		}

		textUserId.setText(k1MemberInfo.getUsername());
	}

	@Override
	protected void onResume() {
		// Runs on every resume so changes made in the add and delete screens show up. The reply
		// arrives as "com.allevel.query.member.details.callback".
		new QueryMemberDetailsTask().execute();
		super.onResume();
	}
	
	class QueryMemberDetailsTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The request is skipped when the device uid is null; then no details reply arrives
			// and the key ids stay null.
			if (mDevice.getuId() != null) {
				BaseApplication.getSerial().getK1MemberInfo(
						mDevice.getuId(), k1MemberInfo.getId());
			}
			return null;
		}

	}

	@Override
	public void onClick(View view) {
		Bundle bundle = null;
		int vId = view.getId();
		switch (vId) {
		case R.id.add_finger_layout:
		case R.id.image_add_fingerprint:
			// If the latest reply listed 9 fingerprints, a toast replaces the add screen; before
			// any reply the map is null and the add screen always opens.
			if (fingerprintsMap != null && fingerprintsMap.size() == 9) {
				Toast.makeText(this, R.string.adding_finger,
						Toast.LENGTH_SHORT).show();
			} else {
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				bundle.putSerializable("k1MemberInfo", k1MemberInfo);
				bundle.putSerializable("memberId", k1MemberInfo.getId());
				bundle.putSerializable("fingerIndex", fingerIndex);
				Util.openActivity(this, AddDoorLockFingActivity.class, bundle);
			}
			break;
		case R.id.add_pwd_layout:
		case R.id.image_add_pwd:
			// Until the member details arrive the id is null and a tap does nothing. 0 opens the add
			// screen. Any other id opens DeleteFingActivity for that key, with deletePwdType 1
			// marking it as a password.
			if (passwordKeyId == null) break;
			if (passwordKeyId == 0) {
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				bundle.putSerializable("k1MemberInfo", k1MemberInfo);
				bundle.putSerializable("memberId", k1MemberInfo.getId());
				Util.openActivity(this, AddDoorLockPwdActivity.class, bundle);
			} else {
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				bundle.putInt("memberId", k1MemberInfo.getId());
				bundle.putInt("keyId", passwordKeyId);
				bundle.putInt("deletePwdType", 1);
				Util.openActivity(this, DeleteFingActivity.class, bundle);
			}
			break;
		case R.id.anti_finger_layout:
		case R.id.image_hijack_fingerprint:
			// This follows the same rule as the password key, with deleteHijackFinger 1 instead of
			// deletePwdType marking the key type for DeleteFingActivity.
			if (antiHijackFingerprintKeyId == null) break;
			if (antiHijackFingerprintKeyId == 0) {
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				bundle.putSerializable("k1MemberInfo", k1MemberInfo);
				bundle.putInt("memberId", k1MemberInfo.getId());
				Util.openActivity(this, AddHijackFingActivity.class, bundle);
			} else {
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				bundle.putInt("deleteHijackFinger", 1);
				bundle.putInt("keyId", antiHijackFingerprintKeyId);
				bundle.putInt("memberId", k1MemberInfo.getId());
				Util.openActivity(this, DeleteFingActivity.class, bundle);
			}
			break;
		case R.id.btn_delete_member:
			// The dialog is built once and reused. Its positive button dismisses it and starts
			// DeleteMemberTask.
			if (comformDialog == null) {
				comformDialog = new AlertDialog(this)
						.builder()
						.setCancelable(false)
						.setMsg(getString(R.string.comform_delete_user_msg))
						.setNegativeButton(getString(R.string.cancel),
								new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										comformDialog.dismmis();
									}
								})
						.setPositiveButton(getString(R.string.ok),
								new View.OnClickListener() {
									@Override
									public void onClick(View viw) {
										comformDialog.dismmis();
										new DeleteMemberTask().execute();
									}
								});
			}
			comformDialog.show();
			break;
		case R.id.member_name_layout:
			bundle = new Bundle();
			bundle.putSerializable("BUNDLE_MODEL", mDevice);
			bundle.putString("name", k1MemberInfo.getName());
			bundle.putByteArray("uid", mDevice.getuId());
			bundle.putInt("memberId", k1MemberInfo.getId());
			Intent intent = new Intent(this,
					UpdateDoorlockMemberNameActivity.class);
			intent.putExtras(bundle);
			// Request code 1 ties this screen to the rename check in onActivityResult.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int reqeustCode, int resultCode, Intent data) {
		super.onActivityResult(reqeustCode, resultCode, data);
		// Only result 100 from request 1 is applied. The name goes into both the TextView and
		// k1MemberInfo, so later bundles carry it. data is read without a check, so that result
		// must come with an intent.
		if (reqeustCode == 1 && resultCode == 100) {
			String newName = data.getStringExtra("newName");
			textUserName.setText(newName);
			k1MemberInfo.setName(newName);
		}

	}

	@Override
	public void onRelItemClick(final View v, final int position,
			final List<Fingerprint> fingerPrints) {
		// A row tap always opens DeleteFingActivity with the row's key id and name and no key-type
		// flag, unlike the password and anti-hijack paths.
		Fingerprint fingerprint = fingerPrints.get(position);
		String fingeprintName = fingerprint.getFingerprintName();
		int fingerprintKeyId = fingerprint.getFingerpintKeyId();
		int userId = k1MemberInfo.getId();

		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_MODEL", mDevice);
		bundle.putInt("keyId", fingerprintKeyId);
		bundle.putInt("memberId", userId);
		bundle.putString("fingerprintName", fingeprintName);
		Util.openActivity(this, DeleteFingActivity.class, bundle);
	}

	class AddFingSuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each of the four actions re-runs the details query, so the keys and fingerprints
			// shown match the lock after any add, delete or rename.
			if(intent.getAction().equals("add.finger.success")){
				new QueryMemberDetailsTask().execute();
			}else if(intent.getAction().equals("com.allevel.delete.key.success.callback")){
				new QueryMemberDetailsTask().execute();
			}else if(intent.getAction().equals("com.allevel.update.finger.name.success.callback")){
				new QueryMemberDetailsTask().execute();
			}else if(intent.getAction().equals("com.allevel.add.password.success.callback")){
				new QueryMemberDetailsTask().execute();
			}
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("add.finger.success");
		filter.addAction("com.allevel.delete.key.success.callback");
		filter.addAction("com.allevel.update.finger.name.success.callback");
		filter.addAction("com.allevel.add.password.success.callback");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				successReceiver, filter);
	}
	/**
	 * The wait dialog shown here stays up until MemberDetailsReceiver gets
	 * "com.allevel.delete.member.callback".
	 */
	class DeleteMemberTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			if (mDevice.getuId() != null) {
				BaseApplication.getSerial().deleteK1Member(mDevice.getuId(), k1MemberInfo.getId());
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitDialog(getString(R.string.doing));
		}
	}
	
	class MemberDetailsReceiver extends  BroadcastReceiver{

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			// A broadcast with no action is ignored.
			if(action==null) return;
			if(action.equals("com.allevel.query.member.details.callback")){
				K1MemberDetailsInfo info=(K1MemberDetailsInfo)intent.getSerializableExtra("info");
				passwordKeyId = info.getPasswordKeyId();
				antiHijackPwdKeyId = info.getAntiHijackPasswordKeyId();
				antiHijackFingerprintKeyId = info.getAntiHijackFingerprintKeyId();
				fingerprintsMap = info.getFingerprints();
				// A key id of 0 shows the add icon and hides the "set" text; any other id shows
				// the back icon and the text. This matches the add-or-delete choice in onClick.
				if (passwordKeyId == 0) {
					textSettingPwd.setVisibility(View.GONE);
					imageAddPwd.setImageResource(R.drawable.add_pwd);
				} else {
					textSettingPwd.setVisibility(View.VISIBLE);
					imageAddPwd.setImageResource(R.drawable.back_icon);
				}

				if (antiHijackFingerprintKeyId == 0) {
					textSettingFingerprint.setVisibility(View.GONE);
					imageAddHiFing.setImageResource(R.drawable.add_pwd);
				} else {
					textSettingFingerprint.setVisibility(View.VISIBLE);
					imageAddHiFing.setImageResource(R.drawable.back_icon);
				}

				// A null map leaves the earlier list, fingerIndex and visibility unchanged.
				if (fingerprintsMap != null) {
					// For example, a map with 2 entries sets fingerIndex to 3 and shows the list
					// area.
					fingerIndex = fingerprintsMap.size()+1;
					if (fingerprintsMap.size() > 0) {
						view.setVisibility(View.VISIBLE);
					} else {
						view.setVisibility(View.GONE);
					}
					// The list is rebuilt in the map's iteration order, one Fingerprint per entry,
					// before the adapter is notified.
					fingerPrintsList.clear();
					for (Map.Entry<Integer, String> entry : fingerprintsMap
							.entrySet()) {
						Fingerprint fingerPrint = new Fingerprint();
						fingerPrint.setFingerpintKeyId(entry.getKey());
						fingerPrint.setFingerprintName(entry.getValue());
						fingerPrintsList.add(fingerPrint);
					}
					adapter.notifyDataSetChanged();
				} 
			}else if(action.equals("com.allevel.delete.member.callback")){
				// This closes the wait dialog that DeleteMemberTask opened, whether the delete
				// succeeded or not.
				dismissWaitDialog();
				// A missing state reads as -1 and counts as failure; only 0 goes on to the server
				// cleanup.
				int state = intent.getIntExtra("state", -1);
				if (state == 0) {
					// This is the second delete step, which removes the member's username for this
					// sn on the server. Its outcome arrives in handler.
					HttpClient.cleanBsnDevice(k1MemberInfo.getUsername(),
							sn, handler);
				} else {
					Toast.makeText(context, R.string.member_delete_faile, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
		
	}
	private void registerBroadcastReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.allevel.query.member.details.callback");
		filter.addAction("com.allevel.delete.member.callback");
		LocalBroadcastManager.getInstance(this).registerReceiver(memberDetailsReceiver, filter);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(successReceiver!=null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(successReceiver);
		if(memberDetailsReceiver!=null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(memberDetailsReceiver);
	}
	private MyAsyncHttpResponseHandler handler=new MyAsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				// If Util.parseCode throws, the catch passes the error to onFailure, so the
				// failure toast shows and the screen stays open.
				Util.parseCode(new String(responseBody));
				Toast.makeText(UserMessageActivity.this, R.string.member_delete_success, Toast.LENGTH_SHORT).show();
				Intent intent=new Intent();
				// UserManageActivity's AddUserSuccessReceiver handles this action by querying the
				// member list again, and finish returns to that list.
				intent.setAction("com.allevel.delete.member.success.callback");
				LocalBroadcastManager.getInstance(UserMessageActivity.this).sendBroadcast(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// The same failure message is used for the lock-side and the server-side delete
			// failures.
			Toast.makeText(UserMessageActivity.this, R.string.member_delete_faile, Toast.LENGTH_SHORT).show();
		}
	};
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_user_message;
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
