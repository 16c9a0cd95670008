/*
 * Shows a door lock's serial number, activation and end dates and current firmware version, and
 * offers an upgrade button when the server reports a newer version. initData fetches the serial
 * number and activation time over HTTP. Each onResume asks the lock for its version in a
 * background task. The reply comes back as a local broadcast, which QueryDoorLockCodeReceiver
 * parses into currentVersion before calling GetVersionFromHttp for that lock type.
 * GetVersionFromHttp stores newVersion and the packed lockVersion that the upgrade button sends.
 * The same receiver then tracks upgrade requests, progress percentages and the final result.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 设备信息
 * 
 *
 */
public class DeviceDetailActivity extends BaseActivity {
	private Device mDevice;
	private TextView textCode, textStartTime, textEndTime;
	private TextView textVersion, textLatestVersion;
	private QueryDoorLockCodeReceiver codeReceiver;
	private Button buttonUpgrade;
	/**
	 * This is the version reported by the lock, as a float such as 13.03, and it is compared
	 * against newVersion.
	 */
	private float currentVersion;
	/**
	 * Because it is static, the value is shared by every instance of this screen. The
	 * upgrade-success branch displays it as the installed version.
	 */
	private static float newVersion;
	/**
	 * Four decimal digits are packed one per byte by GetVersionFromHttp. The value stays 0 until a
	 * newer version has been found.
	 */
	private int lockVersion;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_device_detail;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.door_lock_information;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected void initView() {
		if (codeReceiver == null)
			codeReceiver = new QueryDoorLockCodeReceiver();
		textCode = (TextView) findViewById(R.id.lock_code);
		textStartTime = (TextView) findViewById(R.id.start_time);
		textEndTime = (TextView) findViewById(R.id.end_time);
		textLatestVersion = (TextView) findViewById(R.id.latest_version);
		textVersion = (TextView) findViewById(R.id.text_version);
		buttonUpgrade = (Button) findViewById(R.id.btn_upgrade);
		buttonUpgrade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This sends lockVersion as computed by the last version check. The wait dialog
				// then stays up until an upgrade callback closes it.
				BaseApplication.getSerial().upgradeK1Request(mDevice.getuId(), lockVersion);
				showWaitDialog(getString(R.string.updating));
			}
		});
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
		// The fields are filled only when the response code is "1". A missing data or activeTime
		// object, or a non-numeric time, throws into the catch and leaves the remaining fields
		// unchanged.
		HttpClient.getLockInfoByUUID(mDevice.getUuid(), new MyAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				try {
					JSONObject jsonobject = new JSONObject(str);
					String code = jsonobject.optString("code");
					if ("1".equals(code)) {
						JSONObject jsonobject1 = jsonobject.getJSONObject("data");
						String sn = jsonobject1.optString("sn");
						textCode.setText(sn);
						JSONObject jsonobject2 = jsonobject1.getJSONObject("activeTime");
						String strTime = jsonobject2.optString("time");
						long time = Long.parseLong(strTime);
						textStartTime.setText(Util.getDate(time));
						// The end date is 1096 days after activation. 1096*24*60*60 = 94,694,400
						// fits in an int, and the final 1000l makes the last multiplication long,
						// giving 94,694,400,000 ms.
						time = time + 1096 * 24 * 60 * 60 * 1000l;
						textEndTime.setText(Util.getDate(time));
					}
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the version is read again whenever the user returns to
		// this screen.
		QueryDoorLockCode doorLockCode = new QueryDoorLockCode();
		doorLockCode.execute();
	}

	/**
	 * 接收查询到的门锁回调
	 * 
	 *
	 */
	class QueryDoorLockCodeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.allevel.read.door.lock.information.callback")) {
				String doorLockVersion = intent.getStringExtra("value");
				Log.e("QueryDoorLockCode", doorLockVersion);
				try {
					// Each two-digit pair is parsed as a number, and the pairs are joined without
					// their leading zeros. For "00130003", 0 and 13 give 13, and 0 and 3 give 3;
					// because 3 < 10 the text becomes "13.03". A value shorter than eight
					// characters or containing non-digits throws into the catch, which hides the
					// latest-version text.
					int sorftwareVersion = Integer.parseInt("" + Integer.parseInt(doorLockVersion.substring(0, 2))
							+ Integer.parseInt(doorLockVersion.substring(2, 4)));
					int hardwareVersion = Integer.parseInt("" + Integer.parseInt(doorLockVersion.substring(4, 6))
							+ Integer.parseInt(doorLockVersion.substring(6, 8)));
					String version = hardwareVersion < 10 ? sorftwareVersion + ".0" + hardwareVersion
							: sorftwareVersion + "." + hardwareVersion;
					currentVersion = Float.parseFloat(version);
					textVersion.setText(version);
					// Only these two lock types trigger the server check, with type "9" or "8".
					// Other types show the version without any upgrade check.
					if (mDevice.getAtrrId() == Constants.K1) {
						GetVersionFromHttp("9");
					} else if (mDevice.getAtrrId() == Constants.SIXSIXEIGHT) {
						GetVersionFromHttp("8");
					}
				} catch (Exception e) {
					e.printStackTrace();
					textLatestVersion.setVisibility(View.GONE);
				}
			} else if (intent.getAction().equals("com.allevel.update.door.lock.callback")) {
				dismissWaitDialog();
				int state = intent.getIntExtra("state", -1);
				Log.e("QueryDoorLockCode", state + "");
				// Any state other than the -1 default is treated as success.
				if (state != -1) {
					dismissWaitDialog();
					BaseApplication.showShortToast(R.string.update_zigbee_seccessful);
					textLatestVersion.setVisibility(View.VISIBLE);
					buttonUpgrade.setVisibility(View.GONE);
					// This shows the version found by GetVersionFromHttp, converted from float to
					// text, for example "13.03".
					textVersion.setText(newVersion + "");
				}
			} else if (intent.getAction().equals("com.allevel.update.request.door.lock.callback")) {
				int state = intent.getIntExtra("state", -1);
				Log.e("QueryDoorLockCode", state + "");
				switch (state) {
				// 0 and 40 leave the wait dialog open for progress reports. The next two cases
				// toast and close it.
				case 0:
				case 40:
					break;
				case 35: // 设备超时
					dismissWaitDialog();
					BaseApplication.showShortToast(R.string.device_timeout);
					break;
				case 32: // 设备离网
					dismissWaitDialog();
					BaseApplication.showShortToast(R.string.device_leave_network);
					break;
				default:
					dismissWaitDialog();
					BaseApplication.showShortToast(R.string.update_zigbee_failed);
					break;
				}
			} else if (intent.getAction().equals("com.allevel.upgrade.speed")) {
				byte[] uId = intent.getByteArrayExtra("uid");
				// Progress broadcasts are matched by comparing the uid byte contents, so reports
				// for other devices are ignored.
				if (Arrays.equals(mDevice.getuId(), uId)) {
					int speed = intent.getIntExtra("speed", 0);
					// At 100 the text switches to the install message; below 100 the percentage is
					// appended.
					if (speed == 100) {
						showWaitDialog(context.getString(R.string.update_install));
					} else {
						showWaitDialog(context.getString(R.string.ir_updating) + " " + speed + "%");
					}
				}
			}
		}
	}

	/**
	 * 查询门锁信息(版本号)
	 * 
	 *
	 */
	class QueryDoorLockCode extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// When Global.group is empty, reconnect and pause one second before querying, on
			// this background thread.
			if (Global.group.size() < 1) {
				BaseApplication.getApplication().reConnect("");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (mDevice.getuId() != null) {
				// The answer is not returned here. It arrives as the door-lock information
				// broadcast handled by QueryDoorLockCodeReceiver.
				BaseApplication.getSerial().getK1Infos(mDevice.getuId(), 4);
			}
			return null;
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.allevel.update.request.door.lock.callback");
		filter.addAction("com.allevel.read.door.lock.information.callback");
		filter.addAction("com.allevel.update.door.lock.callback");
		filter.addAction("com.allevel.upgrade.speed");
		LocalBroadcastManager.getInstance(this).registerReceiver(codeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (codeReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(codeReceiver);
		}
	}

	/***
	 * 设备更新版本 访问网络以获取最新版本信息
	 * 
	 */
	private void GetVersionFromHttp(String type) {
		HttpClient.checkDeviceVersion(type, new MyAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// 对于版本信息分两种情况来处理 1.0或00130003
					String strGetVersion = new String(responseBody);
					// A body of "0" shows the failure toast, and "-2" is ignored silently.
					if (!strGetVersion.equals("0") && !strGetVersion.equals("-2")) {
						String IsexistOrnot;
						if (!strGetVersion.contains(".")) {
							String code2 = strGetVersion.substring(0, 2);
							int code21 = Integer.parseInt(code2);
							String code3 = strGetVersion.substring(2, 4);
							int code31 = Integer.parseInt(code3);
							int code2_code3 = Integer.parseInt("" + code21 + code31);

							String code4 = strGetVersion.substring(4, 6);
							int code41 = Integer.parseInt(code4);
							String code5 = strGetVersion.substring(6, 8);
							int code51 = Integer.parseInt(code5);
							int code4_code5 = Integer.parseInt("" + code41 + code51);
							if (code4_code5 < 10) {
								IsexistOrnot = code2_code3 + "." + "0" + code4_code5;
							} else {
								IsexistOrnot = code2_code3 + "." + code4_code5;
							}
						} else {
							IsexistOrnot = strGetVersion;
						}
						newVersion = Float.parseFloat(IsexistOrnot);
						// The versions are compared as floats. For example, a lock at 13.03
						// against a server at 13.1 counts as older, so the upgrade button appears.
						if (currentVersion < newVersion) {
							String[] softVersionNumber = IsexistOrnot.split("\\.");
							int strMajorVersionNumber = Integer.parseInt(softVersionNumber[0]);
							int strMinorVersionNumber = Integer.parseInt(softVersionNumber[1]);

							int MajorVersionNumber10 = (strMajorVersionNumber % 100) / 10;
							int MajorVersionNumber1 = strMajorVersionNumber % 10;
							int MinorVersionNumber10 = (strMinorVersionNumber % 100) / 10;
							int MinorVersionNumber1 = strMinorVersionNumber % 10;

							// Only the last two decimal digits of each part are kept, one digit
							// per byte. For "13.03", the digits 1, 3, 0 and 3 give
							// (1<<24)|(3<<16)|(0<<8)|3 = 0x01030003 = 16973827.
							lockVersion = ((MajorVersionNumber10) << 24) | (MajorVersionNumber1 << 16) | MinorVersionNumber10 << 8 | MinorVersionNumber1;
							textLatestVersion.setVisibility(View.GONE);
							buttonUpgrade.setVisibility(View.VISIBLE);
						} else {
							buttonUpgrade.setVisibility(View.GONE);
							textLatestVersion.setVisibility(View.VISIBLE);
							dismissWaitDialog();
						}
					} else if (strGetVersion.equals("0")) {
						BaseApplication.showShortToast(R.string.get_gateway_failed);
					}
				} catch (Exception e) {
					// Any parse error, such as an undotted body shorter than eight characters,
					// shows the same toast as a network failure.
					BaseApplication.showShortToast(R.string.get_gateway_failed);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				BaseApplication.showShortToast(R.string.get_gateway_failed);
			}
		});
	}
}
