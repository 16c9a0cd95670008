/*
 * Lets the user rename one door lock member and waits for the device's reply before closing.
 * initData registers a local broadcast receiver, then fills the edit box from the "name", "uid"
 * and "memberId" extras. The next button either finishes at once when the name is unchanged or
 * sends the rename over the serial link. The receiver then returns result code 100 with "newName"
 * on success, or shows a failure toast and stays open. onDestroy unregisters the receiver.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;

public class UpdateDoorlockMemberNameActivity extends BaseActivity {

	private String name;
	/**
	 * Identifies the lock; passed unchanged to updateK1MemberName.
	 */
	private byte[] uid;
	private int memberId;
	private EditText editText;
	/**
	 * Set on click and read later by the receiver, so the returned result carries the name that
	 * was actually sent.
	 */
	private String newName;
	private MemberNameUpdateReceiver memberNameUpdateReceiver;

	@Override
	protected int getActionBarTitle() {
		return R.string.change_doorlock_user_name;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_update_doorlock_member_name;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected void initView() {
		editText = (EditText) findViewById(R.id.member_name_et);
	}

	@Override
	protected void initData() {
		// Must be created before registerReceiver, which registers this field.
		memberNameUpdateReceiver = new MemberNameUpdateReceiver();
		registerReceiver();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			name = bundle.getString("name");
			uid = bundle.getByteArray("uid");
			// Defaults to 0 when the extra is absent.
			memberId = bundle.getInt("memberId", 0);
		}
		if(!TextUtils.isEmpty(name)) {
			editText.setText(name);
			// Puts the cursor after the existing text, ready for editing.
			editText.setSelection(name.length());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (memberNameUpdateReceiver != null) {
			LocalBroadcastManager.getInstance(UpdateDoorlockMemberNameActivity.this)
					.unregisterReceiver(memberNameUpdateReceiver);
		}
	}

	class MemberNameUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.allevel.update.member.name.callback")) {
				// A state of 0 counts as success; a missing state reads as -1 and counts as
				// failure.
				if (intent.getIntExtra("state", -1) == 0) {
					BaseApplication.showShortToast(R.string.modify_name_sucess);
					Intent name = new Intent();
					name.putExtra("newName", newName);
					// The caller receives result code 100 with the new name under "newName".
					UpdateDoorlockMemberNameActivity.this.setResult(100, name);
					finish();
				} else {
					BaseApplication.showShortToast(R.string.modify_name_failed);
				}
			}
		}
	}

	/**
	 * Only the next button is handled; empty input shows a prompt toast and sends nothing.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.add_doorlock_next_bt) {
			newName = editText.getText().toString();
			if(TextUtils.isEmpty(newName)) {
				BaseApplication.showShortToast(R.string.nickname);
				return;
			}
			// An unchanged name skips the device round trip and reports success directly.
			if(newName.equals(name)) {
				BaseApplication.showShortToast(R.string.modify_name_sucess);
				finish();
			} else {
				// The reply arrives later as the callback broadcast handled by
				// MemberNameUpdateReceiver.
				BaseApplication.getSerial().updateK1MemberName(uid, memberId, newName);
			}
		}
	}

	/**
	 * 注册广播接收者
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.allevel.update.member.name.callback");
		LocalBroadcastManager.getInstance(UpdateDoorlockMemberNameActivity.this).registerReceiver(
				memberNameUpdateReceiver, intentFilter);
	}
}
