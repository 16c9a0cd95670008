/*
 * Third step: collects the home Wi-Fi name and password the device should use. initData starts a
 * scan behind a wait dialog. Two seconds later it fills the spinner with the scanned SSIDs,
 * leaving out the device's own IR_WIFI network and empty names; if the scan list is null or empty
 * it falls back to Constants.LASTWIFISSID. Connect saves the chosen SSID and password through
 * BaseApplication.putString and opens AddRemoteControl_step4. The first Back press only shows a
 * toast; the second leaves.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.service.SocConnectService;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.WifiConnectManager;

import java.util.ArrayList;
import java.util.List;

public class AddRemoteControl_step3 extends BaseActivity {
	protected static final String TAG = AddRemoteControl_step3.class.getSimpleName();
	@BindView(R.id.iv_show_pass)
	ImageView ivShowPass;
	@BindView(R.id.et_wifi_pass)
	EditText etWifiPass;
	@BindView(R.id.btn_connect)
	Button btnConnect;
	private String mAccount;
	@BindView(R.id.spinner_wifi)
	Spinner wifiSpinner;
	private String ssid;
	@BindView(R.id.layout_select_wifi)
	RelativeLayout layoutSelectWifi;
	private String ssidPass;
	private WifiConnectManager wifiConnectManager;
	/**
	 * Backs the spinner adapter. initData replaces it with a new list before creating the adapter,
	 * and the delayed fill changes that same instance in place.
	 */
	private List<String> list = new ArrayList<String>();
	private List<ScanResult> wifiList;
	private int backCount;

	@Override
	protected void initView() {
		ButterKnife.bind(this);
	}

	@Override
	protected void initData() {
		if (mAccount == null && BaseApplication.loginInfo != null) {
			mAccount = BaseApplication.loginInfo.getUserName();
		}
		wifiConnectManager = WifiConnectManager.getmWifiConnectManager();
		showWaitDialog(getString(R.string.cateye_search_wifi));
		wifiConnectManager.startScan();
		 list = new ArrayList<String>();
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				AddRemoteControl_step3.this,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		wifiSpinner.setAdapter(adapter);
		wifiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each selection overwrites ssid, which the connect button later saves.
				ssid = list.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				wifiList = wifiConnectManager.getWifiList();
				list.clear();
				if (wifiList != null && wifiList.size() != 0) {
					for (int i = 0; i < wifiList.size(); i++) {
						String ssid = wifiList.get(i).SSID;
						if (Constants.IR_WIFI.equals(ssid)
								|| ssid == null || ssid.equals("")) {
							continue;
						}
						list.add(wifiList.get(i).SSID);
					}
				} else {
					list.add(Constants.LASTWIFISSID);
				}
				// If every scanned network was filtered out, the list stays empty and ssid keeps
				// its previous value (null on first run), which Connect then saves.
				if (list.size() > 0) {
					ssid = list.get(0);
				}
				// The adapter holds this same list object, so notifying it is enough to show the
				// refilled entries.
				adapter.notifyDataSetChanged();
				dismissWaitDialog();
			}
		}, 2000);
	}

	@OnClick({ 2131297451, 2131296523, 2131297342 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_show_pass:
			Util.setPasswordVisible(this, etWifiPass, ivShowPass);
			break;
		case R.id.btn_connect:
			Constants.IR_CONNECTING = true;
			// The password is read as typed; an empty field saves an empty string.
			ssidPass = etWifiPass.getText().toString();
			BaseApplication.getApplication().putString(Constants.IR_WIFI_SSID, ssid);
			BaseApplication.getApplication().putString(Constants.IR_WIFI_PASS, ssidPass);
			Util.hideSoftKeyboard(etWifiPass);
			Util.openActivity(AddRemoteControl_step3.this, AddRemoteControl_step4.class, null);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopService(new Intent(this, SocConnectService.class));
	}
	
	@Override
	public void onBackPressed() {
		// backCount starts at 0, so the first press increments it and shows the warning; every
		// later press runs the normal back handling and finishes the activity. The counter is
		// never reset.
		if (backCount < 1) {
			backCount++;
			BaseApplication.showShortToast(R.string.waiting_remotectrl_exit);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.add_remotecontrol;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_remotecontrol_add_step3;
	}

}
