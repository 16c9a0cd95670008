/*
 * Second step: gets the phone onto the device's open Wi-Fi network named Constants.IR_WIFI. Next
 * starts a connect attempt plus a once-a-second countdown from Constants.MAX_WIFI_CONNECT_TIME;
 * when the countdown runs out, Next switches to opening the system Wi-Fi settings instead. Two
 * paths call checkWifi: a connectivity broadcast receiver registered in onResume, and a delayed
 * check after returning from settings. checkWifi opens AddRemoteControl_step3 once the current
 * SSID equals IR_WIFI; otherwise it drops any other network and retries. The flag field gates both
 * that hand-off and receiver unregistration.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.service.SocConnectService;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.NetWorkUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.WifiConnectManager;

public class AddRemoteControl_step2 extends Activity {
	private static final String TAG = AddRemoteControl_step2.class
			.getSimpleName();
	@BindView(R.id.btn_next)
	Button btnNext;
	@BindView(R.id.btn_back)
	ImageButton imageButton;
	@BindView(R.id.connect_wifi_txt)
	TextView textView;
	@BindView(R.id.connect_wifi_second)
	TextView textViewSecond;
	private WifiConnectManager wifiConnectManager;
	private WifiBroadCastReceiver mBroadCastReceiver;
	/**
	 * Counts down once per handler tick; once it drops below 1 the automatic attempt is treated as
	 * failed.
	 */
	private int connectCountdown = Constants.MAX_WIFI_CONNECT_TIME;
	/**
	 * Set once the countdown runs out; from then on Next opens the system Wi-Fi settings instead
	 * of connecting automatically.
	 */
	private boolean manullySelecte;
	/**
	 * Marks that the user went to Wi-Fi settings, so onResume schedules a checkWifi one second
	 * after coming back.
	 */
	private boolean hasbeenChooseWifi;
	private WifiManager wifiManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_remotecontrol_add_step2);
		try {
			if (wifiConnectManager == null) {
				wifiConnectManager = WifiConnectManager.getmWifiConnectManager();
			}
			wifiConnectManager.lookUpScan();
			wifiConnectManager.disableAllNetwork();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
	}

	protected void initView() {
		ButterKnife.bind(this);
		textView.setText(String.format(getString(R.string.connect_wifi),
				Constants.IR_WIFI));
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing flag before finish lets unRegBroadCast actually unregister the
				// receiver, and stops checkWifi from opening step 3.
				flag = false;
				finish();
			}
		});
	}

	@OnClick({ R.id.btn_next, R.id.btn_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			if (manullySelecte) {
				startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
				flag = true;
				hasbeenChooseWifi = true;
			} else {
				textViewSecond.setVisibility(View.VISIBLE);
				Constants.IR_CONNECTING = true;
				connectV8Wifi();
				// Posting with zero delay shows the first count immediately; the runnable then
				// reposts itself every 1000 ms.
				handler.postDelayed(runnable, 0);
				// Disabling Next prevents a second runnable chain from starting while the
				// countdown runs.
				btnNext.setEnabled(false);
			}
			break;
		case R.id.btn_back:
			AddRemoteControl_step2.this.finish();
			break;
		default:
			break;
		}
	}

	private void connectV8Wifi() {
		ScanResult theSameSSIDMaxLevelBSSID = wifiConnectManager.getTheSameSSIDMaxLevelBSSID(Constants.IR_WIFI);
		if (theSameSSIDMaxLevelBSSID != null) {
			wifiConnectManager.connect(Constants.IR_WIFI, "", theSameSSIDMaxLevelBSSID.BSSID, WifiConnectManager.WifiCipherType.WIFICIPHER_NOPASS);
		} else {
			BaseApplication.showShortToast(R.string.v8_wifi_not_found);
		}
	}

	private boolean flag = true;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The value is captured before decrementing. With MAX_WIFI_CONNECT_TIME of 30, for
			// example, the label reads 30, 29 and so on down to 1, and the failure branch runs on
			// the tick that shows 1.
			String second = connectCountdown + "";
			connectCountdown--;
			textViewSecond.setText(String.format(
					getString(R.string.connect_wifi_time), second));
			if (connectCountdown < 1) {
				handler.removeCallbacks(runnable);
				textView.setText(R.string.connect_wifi_failed_txt);
				textViewSecond.setVisibility(View.INVISIBLE);
				btnNext.setEnabled(true);
				btnNext.setText(R.string.connect_wifi_manually);
				manullySelecte = true;
			}
		}
	};
	Runnable runnable = new Runnable() {
		public void run() {
			handler.sendEmptyMessage(0);
			handler.postDelayed(this, 1000);
		}
	};

	private void checkWifi() {
		String wifiSsid = NetWorkUtil.getWifiSsid();
		if (wifiSsid.equals(Constants.IR_WIFI)) {
			// flag stops step 3 from opening twice, since both the receiver and the resume check
			// can reach this point.
			if(flag) {
				if (handler != null) {
					handler.removeCallbacksAndMessages(null);
				}
				flag = false;
				unRegBroadCast();
				Util.openActivity(AddRemoteControl_step2.this, AddRemoteControl_step3.class, null);
				finish();
			}
		} else {
			if (!TextUtils.isEmpty(wifiSsid) && !wifiSsid.equals(Constants.IR_WIFI)) {
				wifiConnectManager.disconnectWifi(null);
			}
			ScanResult theSameSSIDMaxLevelBSSID = wifiConnectManager.getTheSameSSIDMaxLevelBSSID(Constants.IR_WIFI);
			if (theSameSSIDMaxLevelBSSID != null) {
				wifiConnectManager.connect(Constants.IR_WIFI, "", theSameSSIDMaxLevelBSSID.BSSID, WifiConnectManager.WifiCipherType.WIFICIPHER_NOPASS);
			}
		}
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		flag = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		unRegBroadCast();
	}

	private void unRegBroadCast() {
		// The receiver is unregistered only when flag is false. So onStop while the user is in
		// Wi-Fi settings (flag true) keeps the receiver alive to catch the connection.
		if (!flag) {
			try {
				if (mBroadCastReceiver != null) {
					unregisterReceiver(mBroadCastReceiver);
					mBroadCastReceiver = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		flag = false;
		unRegBroadCast();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// 注册广播
		registerReceiver(mBroadCastReceiver, myIntentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopService(new Intent(this, SocConnectService.class));
		// The null check keeps a single receiver registered across repeated resumes;
		// unRegBroadCast nulls the field, so a later resume registers a fresh one.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new WifiBroadCastReceiver();
			registerBoradcastReceiver();
		}
		if (hasbeenChooseWifi) {
			// Runs one second after each resume that follows a trip to settings, and sets flag
			// true again so that checkWifi may hand off to step 3.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					flag = true;
					checkWifi();
				}
			}, 1000);
		}
	}

	private class WifiBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (wifiManager == null) {
					wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				}
				wifiManager.getConnectionInfo();
						
				NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
				// Only the CONNECTED state triggers checkWifi; CONNECTING and DISCONNECTING do
				// nothing.
				if (!networkInfo.getState().equals(State.DISCONNECTED)) {
					if (networkInfo.getState().equals(State.CONNECTED)) {//连上
						checkWifi();
					} else if (networkInfo.getState().equals(State.CONNECTING)) {//正在连接

					} else if (networkInfo.getState().equals(State.DISCONNECTING)) {//正在断开连接
					
					}
				}
			}
		}
	}
}
