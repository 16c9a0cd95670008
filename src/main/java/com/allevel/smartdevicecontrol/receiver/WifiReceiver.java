/*
 * Reacts to Wi-Fi broadcasts and an app "activate" broadcast. A disconnect, or "activate" set to
 * true, stops SocConnectService if it is running. A connection to a network other than the IR
 * device's own access point runs a rebinding, but only while an IR connection is flagged as in
 * progress and the IR serial is marked connected. The rebinding deletes the server binding for
 * that IR serial and then re-creates it. It then reconnects and queries all IR devices. The bind
 * response shows a toast and opens MainActivity. Changes in Wi-Fi on/off state are only printed,
 * and RSSI changes are ignored.
 */
package com.allevel.smartdevicecontrol.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.service.SocConnectService;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.NetWorkUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.List;

import cz.msebera.android.httpclient.Header;

public class WifiReceiver extends BroadcastReceiver {

    private String WifiName = "VANVIOT_V8";
    private String TAG = "AP_WifiReceiver";
    /**
     * Kept from the last onReceive, because userImfraedBindingHandler runs later and uses it to
     * start MainActivity.
     */
    private Context context;
    /**
     * Compared with the class names of running services; it must match SocConnectService's fully
     * qualified name.
     */
    private String target_class = "com.allevel.smartdevicecontrol.service.SocConnectService";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {

        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                if (isServiceRunning(context, target_class)) {
                    Intent serviceIntent = new Intent(context, SocConnectService.class);
                    context.stopService(serviceIntent);
                }
            } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm.getConnectionInfo();
                // getSSID returns the name wrapped in double quotes when it decodes as UTF-8, so
                // both the quoted and bare forms are tested. For example, an access point named X
                // comes back as "X".
                if (wi.getSSID().equalsIgnoreCase("\"" + Constants.IR_WIFI + "\"") || wi.getSSID().equalsIgnoreCase(Constants.IR_WIFI)) {
                    // still on the IR device's own access point
                } else {
                    NetWorkUtil.getCurrentNetworkType();
                    String tmpWifiSSID = wi.getSSID();
                    LogUtil.e(TAG, "IR_CONNECTING" + Constants.IR_CONNECTING + tmpWifiSSID);


                    // In this branch the SSID never equals IR_WIFI, so the left operand is always
                    // true and the test depends only on Constants.IR_CONNECTING.
                    if ((!tmpWifiSSID.equals(Constants.IR_WIFI) && !tmpWifiSSID.equals(Constants.IR_WIFI) || tmpWifiSSID.equals("<unknown ssid>")) && Constants.IR_CONNECTING) {
                        // Cleared before the rebinding starts, so later connect broadcasts do not
                        // start it again. A failed bind sets it back to true, so the next connect
                        // retries.
                        Constants.IR_CONNECTING = false;
                        boolean alwaysConnect = false;
                        try {
                            // Any exception during the lookup of the IR serial's state is treated
                            // as not connected, and no rebinding happens.
                            alwaysConnect = Constants.IRCONNECTEDSTATE.get(Constants.IR_SNCODE);
                        } catch (Exception ex) {
                            alwaysConnect = false;
                        }

                        if (alwaysConnect) {
                            LogUtil.d(TAG, "start execute userImfraedBinding");
                            delAllUserImfraedBinding();
                        }
                    }
                }
            }
        } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // If the extra is missing, the state reads as disabled.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                System.out.println("系统关闭wifi");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                System.out.println("系统开启wifi");
            }
        } else if (intent.getAction().equals("com.allevel.smartdevicecontrol.activate")) {
            // Only an explicit true stops the socket service; a missing extra defaults to false
            // and leaves the service running.
            boolean closeSocServer = intent.getBooleanExtra("activate", false);
            if (closeSocServer) {
                if (isServiceRunning(context, target_class)) {
                    Intent serviceIntent = new Intent(context, SocConnectService.class);
                    context.stopService(serviceIntent);
                }
            }
        }
    }

    /**
     * Scans every running service, with no cap on the count, for a matching class name. Since
     * Android 8 this call lists only the caller's own services, and SocConnectService is one of
     * this app's.
     */
    private boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            if (className.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both callbacks run the same three steps, so the rebind, reconnect and IR query go ahead
     * whether or not the delete succeeds.
     */
    private void delAllUserImfraedBinding() {
        HttpClient.delDeviceBinding(BaseApplication.loginInfo.getUserName(), Constants.IR_SNCODE, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The fixed name and type are sent for the IR serial, and the result goes to
                // userImfraedBindingHandler.
                HttpClient.userDeviceBinding(BaseApplication.loginInfo.getUserName(), Constants.IR_SNCODE, "v8智慧管家", "R", userImfraedBindingHandler);

                // Runs as soon as the bind request is issued, without waiting for its response.
                BaseApplication.getApplication().reConnect(TAG);
                BaseApplication.getSerial().quiryIrAllDevice();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                HttpClient.userDeviceBinding(BaseApplication.loginInfo.getUserName(), Constants.IR_SNCODE, "v8智慧管家", "R", userImfraedBindingHandler);
                BaseApplication.getApplication().reConnect(TAG);
                BaseApplication.getSerial().quiryIrAllDevice();
            }
        });
    }

    /**
     * A single final handler serves both paths of delAllUserImfraedBinding.
     */
    private final MyAsyncHttpResponseHandler userImfraedBindingHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {

                // A null body, or a failure in parseCode, is caught below and only logged, so
                // MainActivity is not opened in that case.
                String result = new String(responseBody);
                LogUtil.d(TAG, "userImfraedBinding result : " + result);
                // Code "1" shows a success toast, and "0", "-2" and "-3" show a failure toast. Any
                // other code shows no toast, but MainActivity still opens with IS_ADD_IRDEVICE set
                // to true.
                if (Util.parseCode(result).equals("1")) {
                    BaseApplication.showShortToast(R.string.add_ir_device_success);
                } else if (Util.parseCode(result).equals("0")) {
                    BaseApplication.showShortToast(R.string.bind_failed);
                } else if (Util.parseCode(result).equals("-2")) {
                    BaseApplication.showShortToast(R.string.bind_failed);
                } else if (Util.parseCode(result).equals("-3")) {
                    BaseApplication.showShortToast(R.string.bind_failed);
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean(Constants.IS_ADD_IRDEVICE, true);

                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(TAG, "userImfraedBinding exception : " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // Restores the flag cleared before the rebinding, so the next connect broadcast tries
            // the binding again.
            Constants.IR_CONNECTING = true;
            LogUtil.e(TAG, "userImfraedBinding exception : " + error.getLocalizedMessage());
        }
    };
}
