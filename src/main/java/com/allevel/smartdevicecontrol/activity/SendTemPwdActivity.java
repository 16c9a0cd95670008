/*
 * Collects a member name and mobile number, typed or picked from contacts, and asks the device
 * over the serial link to add the temporary password passed in by the caller. The reply comes back
 * as a local broadcast handled by AddTemPwdReceiver. On device success the phone number, login
 * user name and password are posted to the server. If the server answers code "1", the screen
 * opens SendMessageActivity, broadcasts a success action and finishes; any other code makes the
 * device delete the password again. The receiver is created in initView, registered in initData
 * and unregistered in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class SendTemPwdActivity extends BaseActivity implements
		View.OnClickListener {
	/** 用户名 */
	private String username;
	/** 电话号码 */
	private String usernumber;
	/** 用户名输入框 */
	private EditText editUserName;
	/** 电话号码输入框 */
	private EditText editUserPhone;

	/**
	 * Passed in by the caller; only its parent id is used, as the target of the server request.
	 */
	private DeviceBean deviceBean;

	/**
	 * Shows the temporary password; its text, not temRandomPwd, is what goes to both the device
	 * and the server.
	 */
	private TextView textRandom;
	private String temRandomPwd;

	/**
	 * The fields from here to addTime are filled from the add callback. pwdId identifies the
	 * password to delete if the server rejects it, state feeds the fallback messages, and addTime
	 * is forwarded to SendMessageActivity.
	 */
	private String name;
	private String number;
	private int id;
	private int pwdId;
	private int state;

	private String addTime;

	private AddTemPwdReceiver addTemPwdReceiver;

	private Device mDevice;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_send_tem_pwd;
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

	@Override
	protected void initView() {
		// The receiver must exist here, because registerReceiver in initData passes this field to
		// LocalBroadcastManager.
		if (addTemPwdReceiver == null) {
			addTemPwdReceiver = new AddTemPwdReceiver();
		}
		editUserName = (EditText) findViewById(R.id.edit_user_name);
		editUserPhone = (EditText) findViewById(R.id.edit_phone_number);
		ImageView mImageAddress = (ImageView) findViewById(R.id.image_address_icon);
		Button btnAddDevice = (Button) findViewById(R.id.btn_ok_add);
		btnAddDevice.setOnClickListener(this);
		mImageAddress.setOnClickListener(this);
		textRandom = (TextView) findViewById(R.id.text_random);
	}

	@Override
	protected void initData() {
		registerReceiver();
		Bundle bundle = getIntent().getExtras();
		mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
		temRandomPwd = bundle.getString("temPwd");
		deviceBean = bundle.getParcelable("deviceBean");
		// The password is only displayed here and is read back from textRandom when the request is
		// built.
		textRandom.setText(temRandomPwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok_add:
			String userName = editUserName.getText().toString();
			String user_phone = editUserPhone.getText().toString();
			// Checks run in order, so only the first problem is toasted: empty name, then empty
			// phone, then a phone that Util.isMobile rejects.
			if (TextUtils.isEmpty(userName)) {
				Toast.makeText(this, R.string.member_name_notnull, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(user_phone)) {
				Toast.makeText(this, R.string.phone_number_notnull, Toast.LENGTH_SHORT).show();
			} else if (!Util.isMobile(user_phone)) {
				Toast.makeText(this, R.string.phone_number_invalidate, Toast.LENGTH_SHORT).show();
			} else {
				// The wait dialog stays up until the receiver or the HTTP callback handles a
				// reply; the task itself never dismisses it.
				showWaitDialog(getString(R.string.doing));
				AddTemPwdTask task = new AddTemPwdTask();
				task.execute();
			}
			break;
		case R.id.image_address_icon:
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// Request code 0 is the only result this screen asks for, so onActivityResult does not
			// check requestCode.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			ContentResolver reContentResolverol = getContentResolver();
			/** 得到联系人的URI */
			Uri contentUri = data.getData();
			/** 得到联系人ID */
			Cursor cursor = reContentResolverol.query(contentUri, null, null, null, null);
			// The contact row supplies the display name and _ID; the _ID then selects that
			// contact's rows in the phone table.
			cursor.moveToFirst();
			int count = cursor.getCount();
			if (count != 0) {
				username = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				String contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				if (reContentResolverol != null) {
					/** 得到手机号码 */
					Cursor phoneCursor = reContentResolverol.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { contactId }, null);
					if (phoneCursor != null) {
						// Every phone row overwrites both fields, so a contact with several
						// numbers ends up showing the last one.
						while (phoneCursor.moveToNext()) {
							usernumber = phoneCursor
									.getString(phoneCursor
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							editUserName.setText(username);
							// Spaces and dashes are stripped so the number can pass Util.isMobile,
							// e.g. "138 1234-5678" becomes "13812345678".
							editUserPhone.setText(usernumber.replaceAll(" ", "")
									.replaceAll("-", ""));
						}
						phoneCursor.close();
					}
				}
			}
			cursor.close();
		}
	}

	/**
	 * Only sends the add command; the device's answer arrives later through AddTemPwdReceiver, so
	 * the task returns nothing.
	 */
	class AddTemPwdTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// With no device in the extras no command is sent.
			if (mDevice != null) {
				BaseApplication.getSerial().addK1TemPassword(
						mDevice.getuId(),
						editUserName.getText().toString(),
						editUserPhone.getText().toString(),
						textRandom.getText().toString());
			}
			return null;
		}
	}

	/**
	 * Listens for both the add and the delete callbacks; the delete callback follows the
	 * deleteK1TemPassword call made after a server rejection.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.allevel.add.tem.password.callback");
		intentFilter
				.addAction("com.allevel.delete.tem.password.callback");
		LocalBroadcastManager.getInstance(this).registerReceiver(addTemPwdReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (addTemPwdReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(addTemPwdReceiver);
		}
	}

	/**
	 * Maps device reply codes to the next step or a toast, and runs the server request when the
	 * add succeeded.
	 */
	class AddTemPwdReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent
					.getAction()
					.equals("com.allevel.add.tem.password.callback")) {
				// The branch below is chosen by the "states" extra, while the "state" extra is
				// stored in the field and only drives the fallback messages.
				int state = intent.getIntExtra("states", -1);
				name = intent.getStringExtra("name");
				number = intent.getStringExtra("number");
				id = intent.getIntExtra("id", -1);
				pwdId = intent.getIntExtra("pwdId", -1);
				SendTemPwdActivity.this.state = intent.getIntExtra("state", -1);
				addTime = intent.getStringExtra("addTime");
				if (state == 0) {
					// Sends the phone, the logged-in user name and the displayed password for the
					// parent id of deviceBean.
					HttpClient.sendLockTemporaryPassWord(deviceBean.getParentId(),editUserPhone.getText().toString(),getLoginInfo().getUserName(),textRandom.getText().toString(), new MyAsyncHttpResponseHandler(){

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							try {
								String response = new String(responseBody);
								String code = Util.parseCode(response);
								// Only code "1" counts as success; a parse error or null code
								// throws into the catch, which reports it through onFailure.
								if (code.equals("1")) {
									dismissWaitDialog();
									Intent intent = new Intent(SendTemPwdActivity.this,SendMessageActivity.class);
									intent.putExtra("addTiem", addTime);
									intent.putExtra("sendRandomPwd", "临时密码发送中......");
									startActivity(intent);
									Intent wakeIntent = new Intent();
									wakeIntent
											.setAction("com.allevel.add.tem.password.success.callback");
									// Tells other listeners the password was added before this
									// screen closes.
									LocalBroadcastManager.getInstance(SendTemPwdActivity.this).sendBroadcast(wakeIntent);
									SendTemPwdActivity.this.finish();
								}else {
									// Rolls back the device password by the pwdId from this
									// callback; the dialog stays up until the delete callback
									// dismisses it.
									BaseApplication.getSerial().deleteK1TemPassword(mDevice.getuId(), pwdId);

								}
							} catch (Exception e) {
								dismissWaitDialog();
								e.printStackTrace();
								onFailure(statusCode, headers, responseBody, e);
							}
						
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							dismissWaitDialog();
							BaseApplication.showShortToast(R.string.warning_add_failed);
						}
						
					});
				} else {
					// 34, 35 and 32 map to tem_pwd_already, device_timeout and
					// device_leave_network; any other code falls back to the stored state field.
					if (state == 34) {
						dismissWaitDialog();
						Toast.makeText(context,
								R.string.tem_pwd_already, Toast.LENGTH_SHORT)
								.show();
					} else if (state == 35) {
						dismissWaitDialog();
						BaseApplication.showShortToast(R.string.device_timeout);
					} else if (state == 32) {
						dismissWaitDialog();
						BaseApplication.showShortToast(R.string.device_leave_network);
					} else {
						if (SendTemPwdActivity.this.state == 1) {
							dismissWaitDialog();
							Toast.makeText(context, R.string.pwd_already_used,
									Toast.LENGTH_SHORT).show();
						} else if (SendTemPwdActivity.this.state == 2) {
							dismissWaitDialog();
							Toast.makeText(context, R.string.pwd_already_cancel,
									Toast.LENGTH_SHORT).show();
						} else if (SendTemPwdActivity.this.state == 3) {
							dismissWaitDialog();
							Toast.makeText(context,
									R.string.pwd_already_expired,
									Toast.LENGTH_SHORT).show();
						} else {
							dismissWaitDialog();
							Toast.makeText(context,
									R.string.warning_add_failed,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else if (intent.getAction().equals(
					"com.allevel.delete.tem.password.callback")) {
				// Reads "state" here, but the fallback below still checks the field from the last
				// add callback.
				int state = intent.getIntExtra("state", -1);
				// The dialog left open by a server rejection is closed here, before any message.
				dismissWaitDialog();
				if (state == 34) {
					Toast.makeText(context,
							R.string.tem_pwd_already, Toast.LENGTH_SHORT).show();
				} else if (state == 35) {
					BaseApplication.showShortToast(R.string.device_timeout);
				} else if (state == 32) {
					BaseApplication.showShortToast(R.string.device_leave_network);
				} else {
					if (SendTemPwdActivity.this.state == 1) {
						Toast.makeText(context, R.string.pwd_already_used,
								Toast.LENGTH_SHORT).show();
					} else if (SendTemPwdActivity.this.state == 2) {
						Toast.makeText(context, R.string.pwd_already_cancel,
								Toast.LENGTH_SHORT).show();
					} else if (SendTemPwdActivity.this.state == 3) {
						Toast.makeText(context,
								R.string.pwd_already_expired,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context,
								R.string.warning_add_failed,
								Toast.LENGTH_SHORT).show();
					}
				}
			}

		}

	}

}
