/*
 * Shows the gateway and Zigbee firmware versions, checks a server for newer ones and starts
 * upgrades over the serial link. At startup a chain runs: GetGatewayTask asks the device for a
 * version, GetGatewayVersionReceiver stores the reply and calls GetVersionFromHttp, and the
 * gateway round's success handler requests the Zigbee version so the same path repeats once for
 * Zigbee. The shared updateType field decides which part a device reply belongs to, which upgrade
 * command is sent and which message code the polling runnable posts. A reply is therefore filed
 * under whichever type was set last.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class UpdateGatewayFragment extends BaseFragment {

	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_update_gateway;
	}

	TextView textVersion;

	TextView appVersionTv;

	TextView textZigBeeView;

	Button btnUpdateGateway;

	Button btnZigBeeUpdate;

	private WaitDialog waitDialog;
	private UpdateRunnable updateRunnable;
	/**
	 * Overwritten by GetGatewayTask and the update methods, and read by the version receiver, the
	 * background upgrade and UpdateRunnable.
	 */
	private int updateType = 100;
	private boolean needUpdateZigbee;
	private boolean needUpdateGa;
	private float newVersion;
	private float gateWayOldVersion;
	private float zigbeeOldVersion;
	private GetGatewayVersionReceiver getGatewayVersionReceiver;
	/**
	 * Polling ticks since the last upgrade started; UpdateHandler gives up after 30.
	 */
	private int updateGateWaySecond;
	private UpdateZigBeeReceiver updateZigBeeReceiver;
	/**
	 * Server versions packed as major << 8 | minor, set only when the server is newer and sent
	 * with the upgrade command.
	 */
	private int sendToGaVersionGateWay;
	private int sendToGaVersionZigbee;
	private int gateWayOldIntVersion;
	private int zigbeeOldIntVersion;
	private int currentIntVersion;

	@Override
	protected void initView(View view) {
		DataBindingUtil.bind(view);
		textVersion = (TextView) view.findViewById(R.id.text_version);
		appVersionTv = (TextView) view.findViewById(R.id.textview_app_version);
		textZigBeeView = (TextView) view.findViewById(R.id.text_zigbee_version);
		btnUpdateGateway = (Button) view.findViewById(R.id.btn_update);
		btnZigBeeUpdate = (Button) view.findViewById(R.id.btn_update_zigbee);
		getGatewayVersionReceiver = new GetGatewayVersionReceiver();
		updateZigBeeReceiver = new UpdateZigBeeReceiver();
		registerReceiver();
		updateRunnable = new UpdateRunnable();
		btnUpdateGateway.setOnClickListener(this);
		btnZigBeeUpdate.setOnClickListener(this);
		btnUpdateGateway.setEnabled(false);
		btnZigBeeUpdate.setEnabled(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_update:
			// When both parts need updating, only Zigbee starts here; UpdateZigBeeReceiver then
			// sees needUpdateGa and starts the gateway upgrade after Zigbee completes.
			if (needUpdateZigbee && needUpdateGa) { // Zigbee和Ga都需要升级
				updateZigbee();
			}

			if (needUpdateZigbee && !needUpdateGa) {// 只有Zigbee需要升级
				updateZigbee();
			}

			if (needUpdateGa && !needUpdateZigbee) { // 只有Ga需要升级
				updateGa();
			}

			break;
		case R.id.btn_update_zigbee:
			updateZigbee();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击更新gateway
	 * 
	 */
	private void updateGa() {
		// Resetting the counter gives each upgrade a fresh 30-tick wait.
		updateGateWaySecond = 0;
		updateType = Constants.UPDATE_GATEWAY_REQUEST;
		// The float stays 0 until a device version reply has been parsed, so no upgrade can start
		// before then.
		if (gateWayOldVersion > 0.0f) {
			updateVersion();
		} else {
			BaseApplication.showShortToast(R.string.to_no_gateway_version);
		}
	}

	private void updateZigbee() {
		updateGateWaySecond = 0;
		updateType = Constants.UPDATE_ZIGBEE_REQUEST;
		if (zigbeeOldVersion > 0.0f) {
			updateVersion();
		} else {
			BaseApplication.showShortToast(R.string.to_no_zigbee_version);

		}
	}

	@Override
	protected void initData() {
		super.initData();
		// 获取当前版本号
		new GetGatewayTask().execute(Constants.UPDATE_GATEWAY_REQUEST);
		appVersionTv.setText(Util.getVersionName(getActivity()));
	}

	/**
	 * 去服务器端获取version的版本号,
	 * 
	 */
	private void GetVersionFromHttp(final String Type) {

		// Any type other than "2" is compared against the Zigbee version.
		if (Type.equals("2")) {
			currentIntVersion = gateWayOldIntVersion;
		} else {
			currentIntVersion = zigbeeOldIntVersion;
		}
		HttpClient.checkDeviceVersion(Type, new MyAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				// A body of "0" or "-2" leaves the update flags and buttons unchanged; only "0"
				// shows a failure toast.
				if (str.equals("0") || str.equals("-2")) {
					if (str.equals("0")) {
						BaseApplication.showShortToast(R.string.get_gateway_failed);
					}
				} else {
					// A bare major number gets ".00" so the split below always has two parts, e.g.
					// "3" becomes "3.00".
					if (!str.contains(".")) {
						str = str + ".00";
					}
					newVersion = Float.parseFloat(str);
					String[] splitResult = str.split("\\.");
					// Packing example: "3.5" gives 3 << 8 = 768, then 768 | 5 = 773. Only the low
					// 8 bits of the minor part survive, so "2.300" packs to 512 | 44 = 556.
					int mainVersion = Integer.parseInt(splitResult[0]) << 8;
					int subVersion = Integer.parseInt(splitResult[1]) & 0xff;
					int intVersion = mainVersion | subVersion;
					// Versions compare as packed integers, so "1.10" ranks above "1.9".
					if (currentIntVersion < intVersion) {

						if (Type.equals("2")) {
							sendToGaVersionGateWay = intVersion;
							needUpdateGa = true;
							btnUpdateGateway.setEnabled(true);
						} else {
							needUpdateZigbee = true;
							sendToGaVersionZigbee = intVersion;
							btnUpdateGateway.setEnabled(true);
						}

					} else {
						if (Type.equals("2")) {
							needUpdateGa = false;
						} else {
							needUpdateZigbee = false;
						}

					}
					// The button reflects both flags, so a later Zigbee result can re-enable it
					// even when the gateway is current.
					if (!needUpdateZigbee && !needUpdateGa) {
						btnUpdateGateway.setText(R.string.text_current_version_isnew);
						btnUpdateGateway.setEnabled(false);
					} else {
						btnUpdateGateway.setText(R.string.update_gateway);
						btnUpdateGateway.setEnabled(true);
					}
				}

				// Runs only after a successful gateway HTTP call, including "0" or "-2" bodies; a
				// failed call ends the chain before the Zigbee version is requested.
				if (Type.equals("2")) {
					new GetGatewayTask().execute(Constants.UPDATE_ZIGBEE_REQUEST);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// 获取服务器端版本失败...
				BaseApplication.showShortToast(R.string.get_gateway_failed);
			}
		});

	}

	/**
	 * 更新固件版本号
	 * 
	 */
	private void updateVersion() {
		// One synchronous run posts the first polling message before the dialog appears.
		updateRunnable.run();
		waitDialog = Util.getWaitDialog(getActivity(), getActivity().getResources().getString(R.string.updating));
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.isUpdateGateWay = true;
		waitDialog.show();
		// Any dismissal, whether timeout or completion broadcast, stops further polling.
		waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
			public void onDismiss(DialogInterface dialog) {
				if (updateRunnable != null) {
					UpdateHandler.removeCallbacks(updateRunnable);
				}
			}
		});

		// The serial upgrade command goes to a pool thread; if no pool is returned, no command is
		// sent but the dialog and polling still run.
		PriorityExecutor executor = PriorityExecutor.createLongPool();
		if (executor != null) {
			executor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {

                @Override
				public void run() {
						if (updateType == Constants.UPDATE_ZIGBEE_REQUEST) {
							BaseApplication.getSerial().upgradeGaOrZigbee(7, sendToGaVersionZigbee);
						} else {
							BaseApplication.getSerial().upgradeGaOrZigbee(6, sendToGaVersionGateWay);
						}
				}
			}));
		}
	}

	/**
	 * 监听网关是否更新成功
     */
	private Handler UpdateHandler = new Handler() {

        @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 1 counts a tick and reposts the runnable after 1000 ms, so 30 ticks take about
			// 30 seconds; after that the dialog closes, the gateway version is re-read and the
			// success toast is shown. Code 2 reposts without counting, so it never times out on
			// its own.
			switch (msg.what) {
			case 1:
				updateGateWaySecond++;
				if (updateGateWaySecond <= 30) {
					UpdateHandler.postDelayed(updateRunnable, 1000);
				} else {
					if (waitDialog != null) {
						waitDialog.dismiss();
						waitDialog.isUpdateGateWay = false;
					}
					new GetGatewayTask().execute(Constants.UPDATE_GATEWAY_REQUEST);
					BaseApplication.showShortToast((R.string.update_gateway_seccess));
				}
				break;
			case 2:
				UpdateHandler.postDelayed(updateRunnable, 1000);
				break;
			default:
				break;
			}
		}
	};

	class GetGatewayVersionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.zontck.smartdevicecontrol.get.gateway.version".equals(intent.getAction())) {
				int intVersion = intent.getIntExtra("version", 0);
				// The low 16 bits split into major and minor, e.g. 0x0203 gives "2.3". The float
				// is only checked against 0; comparisons use the 16-bit integer.
				String version = ((0xff00 & intVersion) >> 8) + "." + (intVersion & 0xff);
				if (updateType == Constants.UPDATE_GATEWAY_REQUEST) {
					gateWayOldVersion = Float.parseFloat(version);
					gateWayOldIntVersion = intVersion & 0xffff;
					textVersion.setText(version);
					//向服务器查询版本时网关部分使用数字“2”
					GetVersionFromHttp("2");
				} else if(updateType == Constants.UPDATE_ZIGBEE_REQUEST) {
					zigbeeOldVersion = Float.parseFloat(version);
					zigbeeOldIntVersion = intVersion & 0xffff;
					textZigBeeView.setText(version);
					//向服务器查询版本时Zigbee部分使用数字“6”
					GetVersionFromHttp("6");
				}
			}
		}
	}

	/**
	 * 广播接收器，负责处理升级完成的通知
	 * 
	 * 
	 */
	class UpdateZigBeeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Completion stops the polling before the dialog is closed.
			if (updateRunnable != null) {
				UpdateHandler.removeCallbacks(updateRunnable);
			}
			if ("com.zontck.smartdevicecontrol.update.gateway.version".equals(intent.getAction())) {
				if (waitDialog != null) {
					waitDialog.dismiss();
					waitDialog.isUpdateGateWay = false;
				}
				// After a Zigbee upgrade, a pending gateway upgrade starts next; otherwise the
				// versions are reloaded and the Zigbee text is cleared until the new reply
				// arrives.
				if (needUpdateGa) {
					updateGa();
				} else {
					// 获取当前版本号
					new GetGatewayTask().execute(Constants.UPDATE_GATEWAY_REQUEST);
					textZigBeeView.setText("");
					BaseApplication.showShortToast((R.string.update_zigbee_seccessful));
				}

			}

		}
	}

	class UpdateRunnable implements Runnable {

		@Override
		public void run() {
			// The message code is the current updateType; UpdateHandler acts only on codes 1 and
			// 2.
			Message msg = UpdateHandler.obtainMessage();
			msg.what = updateType;
			UpdateHandler.sendMessage(msg);
		}

	}

	class GetGatewayTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// updateType is set before the serial request so the receiver can tell which part the
			// reply is for.
			int type = (Integer) params[0];
			updateType = type;
			BaseApplication.getSerial().requestGaOrZigbeeVersion(type);
			return null;
		}
	}

	/**
	 * Registration is skipped without an attached activity, and onDestroy unregisters only under
	 * the same condition.
	 */
	private void registerReceiver() {
		if (getActivity() != null) {
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(getGatewayVersionReceiver,
					new IntentFilter("com.zontck.smartdevicecontrol.get.gateway.version"));
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateZigBeeReceiver,
					new IntentFilter("com.zontck.smartdevicecontrol.update.gateway.version"));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getActivity() != null) {
			if (getGatewayVersionReceiver != null) {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(getGatewayVersionReceiver);
			}
			if (updateZigBeeReceiver != null) {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateZigBeeReceiver);
			}
		}
		if (updateRunnable != null) {
			UpdateHandler.removeCallbacks(updateRunnable);
		}
		if (waitDialog != null) {
			waitDialog.isUpdateGateWay = false;
		}
	}
}
