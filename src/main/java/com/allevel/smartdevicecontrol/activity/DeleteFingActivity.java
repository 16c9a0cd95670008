/*
 * Lets the user delete one door-lock key (a password, an anti-hijack fingerprint or an ordinary
 * fingerprint) and, for an ordinary fingerprint, rename it. initData reads the device, the key and
 * member ids and the mode flags from the launching extras, then sets up the screen for one of the
 * three modes. The delete button asks for confirmation and then starts a background task that
 * sends the request through the serial interface. Results arrive later as local broadcasts.
 * DeleteKeyReceiver closes the wait dialog, shows a toast on success and sends its own success
 * broadcast; after a deletion it also finishes the activity. The receiver is registered in
 * initData and unregistered in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * 门锁指纹界面
 * 
 *
 */
public class DeleteFingActivity extends BaseActivity implements View.OnClickListener {
	private Device mDevice;
	private Button btnDeleteFing;
	/**
	 * Both default to -1 when the extra is absent, and both are passed unchanged into every lock
	 * request.
	 */
	private int keyId, memberId;
	private String fingName;
	/**
	 * Mode flags default to 0, and a value of 1 selects the mode. If both are 1, password mode
	 * wins, because initData and onClick test deletePwdType first.
	 */
	private int deletePwdType, deleteHijackFinger;
	private TextView textFingName;
	private EditText editTextFingName;
	private ImageView updateFingerName;
	private String textName;
	private AlertDialog dialog;
	private DeleteKeyReceiver deleteKeyReceiver;
	private ImageView imageIcon;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_delete_fing;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.text_null;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected void initView() {
		// The receiver must already exist when registerReceiver in initData registers it.
		if (deleteKeyReceiver == null)
			deleteKeyReceiver = new DeleteKeyReceiver();
		btnDeleteFing = (Button) findViewById(R.id.btn_delete_fing);
		textFingName = (TextView) findViewById(R.id.fing_name);
		imageIcon = (ImageView) findViewById(R.id.image_icon);
	}

	/**
	 * 接收删除回调
	 * 
	 *
	 */
	class DeleteKeyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// This runs for every received action, so the wait dialog also closes when a delete or
			// rename reports a failure state.
			dismissWaitDialog();
			if (intent.getAction().equals("com.allevel.delete.key.callback")) {
				dismissWaitDialog();
				int state = intent.getIntExtra("state", -1);
				// Only state 0 counts as success. Any other state, including the -1 default for a
				// missing extra, leaves the screen open with no toast.
				if (state == 0) {
					Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show();
					Intent it = new Intent();
					it.setAction("com.allevel.delete.key.success.callback");
					LocalBroadcastManager.getInstance(DeleteFingActivity.this).sendBroadcast(it);
					// The activity closes only after a successful deletion; a successful rename
					// keeps it open.
					finish();
				}
			} else if (intent.getAction().equals("com.allevel.update.fingerprint.name.callback")) {
				int state = intent.getIntExtra("state", -1);
				if (state == 0) {
					Toast.makeText(context, R.string.modify_name_sucess, Toast.LENGTH_SHORT).show();
					Intent it = new Intent();
					it.setAction("com.allevel.update.finger.name.success.callback");
					LocalBroadcastManager.getInstance(DeleteFingActivity.this).sendBroadcast(it);
				}
			}
		}
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected void initData() {
		registerReceiver();
		Bundle mBundle = getIntent().getExtras();
		mDevice = (Device) mBundle.getSerializable("BUNDLE_MODEL");
		keyId = mBundle.getInt("keyId", -1);
		memberId = mBundle.getInt("memberId", -1);
		fingName = mBundle.getString("fingerprintName");
		btnDeleteFing.setOnClickListener(this);
		deletePwdType = mBundle.getInt("deletePwdType", 0);
		deleteHijackFinger = mBundle.getInt("deleteHijackFinger", 0);
		// Password mode: the label shows the change-password text and the icon uses back_icon.
		// Tapping the password row opens the password editor with upd = 1 and the same device,
		// member and key.
		if (deletePwdType == 1) {
			textFingName.setText(R.string.change_pwd);
			btnDeleteFing.setText(R.string.delete_pwd);
			imageIcon.setImageResource(R.drawable.back_icon);
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_pwd);
			relativeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("BUNDLE_MODEL", mDevice);
					bundle.putInt("upd", 1);
					bundle.putInt("memberId", memberId);
					bundle.putInt("keyId", keyId);
					Util.openActivity(DeleteFingActivity.this, AddDoorLockPwdActivity.class, bundle);
					// Finishing here removes this screen, so it is not left beneath the password
					// editor.
					finish();
				}
			});
		} else if (deleteHijackFinger == 1) {
			textFingName.setText(R.string.remove_anti_hold_finger);
			imageIcon.setVisibility(View.GONE);
		} else {
			textFingName.setVisibility(View.GONE);
			editTextFingName = (EditText) findViewById(R.id.update_finger_name);
			editTextFingName.setVisibility(View.VISIBLE);
			updateFingerName = (ImageView) findViewById(R.id.image_icon);
			editTextFingName.setText(fingName);
			editTextFingName.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Returning false lets the EditText still handle the touch itself. This only
					// makes the cursor visible again after a save has hidden it.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						editTextFingName.setCursorVisible(true);
					}
					return false;
				}
			});
			updateFingerName.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Every delete path first shows a non-cancellable confirmation dialog, and only its
		// positive button starts a task.
		switch (v.getId()) {
		case R.id.btn_delete_fing:
			String message;
			if (deletePwdType == 1) {
				message = getResources().getString(R.string.delete_member_open_door_pwd);
				dialog = new AlertDialog(this).builder().setCancelable(false).setMsg(message)
						.setNegativeButton(getResources().getString(R.string.dlgDeleteVideoNo), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismmis();
							}
						}).setPositiveButton(getResources().getString(R.string.dlgDeleteVideoYes), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismmis();
								new DeletePwdTask().execute();
							}
						});
				dialog.show();
			} else if (deleteHijackFinger == 1) {
				message = getResources().getString(R.string.remove_finger);
				dialog = new AlertDialog(this).builder().setCancelable(false).setMsg(message)
						.setNegativeButton(getResources().getString(R.string.dlgDeleteVideoNo), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismmis();
							}
						}).setPositiveButton(getResources().getString(R.string.dlgDeleteVideoYes), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismmis();
								new DeleteHijackFingerTask().execute();
							}
						});
				dialog.show();
			} else {
				message = getResources().getString(R.string.confirm_delete_finger) + fingName;
				dialog = new AlertDialog(this).builder().setCancelable(false).setMsg(message)
						.setNegativeButton(getResources().getString(R.string.dlgDeleteVideoNo), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismmis();
							}
						}).setPositiveButton(getResources().getString(R.string.dlgDeleteVideoYes), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismmis();
								showWaitDialog(getString(R.string.doing));
								new DeleteFingerTask().execute();
							}
						});
				dialog.show();
			}
			break;
		// This case is reached only in fingerprint mode. That is the only mode that sets this
		// listener on image_icon and the only one that assigns editTextFingName.
		case R.id.image_icon:
			editTextFingName.setCursorVisible(false);
			// The text is read now, on the UI thread, and handed to the task's constructor, so the
			// name is sent exactly as typed.
			new UpdateFingNameTask(editTextFingName.getText().toString()).execute();
			break;
		}
	}

	/**
	 * 删除指纹
	 * 
	 *
	 */
	class DeleteFingerTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitDialog(getString(R.string.doing));
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The request is sent only when the device has a uId, and the task returns null either
			// way. The outcome arrives later as the delete broadcast handled by DeleteKeyReceiver.
			if (mDevice.getuId() != null) {
				// The third argument is 2 here. DeletePwdTask passes 0 and DeleteHijackFingerTask
				// passes 5, with the same member and key ids.
				BaseApplication.getSerial().deteteK1Key(mDevice.getuId(), memberId, 2, keyId);
			}
			return null;
		}

	}

	/**
	 * 删除密码
	 * 
	 *
	 */
	class DeletePwdTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitDialog(getString(R.string.doing));
		}

		@Override
		protected Object doInBackground(Object... params) {
			if (mDevice.getuId() != null) {
				BaseApplication.getSerial().deteteK1Key(mDevice.getuId(), memberId, 0, keyId);
			}
			return null;
		}

	}

	/**
	 * 删除防劫持指纹
	 * 
	 *
	 */
	class DeleteHijackFingerTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitDialog(getString(R.string.doing));
		}

		@Override
		protected Object doInBackground(Object... params) {
			if (mDevice.getuId() != null) {
				BaseApplication.getSerial().deteteK1Key(mDevice.getuId(), memberId, 5, keyId);
			}
			return null;
		}

	}

	/**
	 * A single receiver on the app-local broadcast manager listens for both the delete and rename
	 * callbacks, so it serves all four tasks.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.allevel.delete.key.callback");
		filter.addAction("com.allevel.update.fingerprint.name.callback");
		LocalBroadcastManager.getInstance(this).registerReceiver(deleteKeyReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the same instance that initData registered. Without it, the manager
		// would keep holding a reference to the finished activity.
		if (deleteKeyReceiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteKeyReceiver);
	}

	/**
	 * 修改指纹名称
	 * 
	 *
	 */
	class UpdateFingNameTask extends AsyncTask<Object, Integer, Object> {
		private String newFingName;

		public UpdateFingNameTask(String newFingName) {
			this.newFingName = newFingName;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitDialog(getString(R.string.doing));
		}

		@Override
		protected Object doInBackground(Object... params) {
			if (mDevice.getuId() != null) {
				// This uses the same type value 2 as DeleteFingerTask, together with the name
				// captured at construction. The reply arrives as the rename callback.
				BaseApplication.getSerial().updateK1FingerprintName(mDevice.getuId(), memberId, 2, keyId, newFingName);
			}
			return null;
		}
	}
}
