/*
 * Asks the gateway for its version and stores the reply in BaseApplication.currentGaVersion. The
 * constructor registers a local broadcast receiver first, so the replies that follow checkUpdate
 * have a listener. checkUpdate then runs a background task that stores the request type in
 * updateType and sends the serial request. The receiver runs on the main thread and keeps the
 * version only when updateType equals UPDATE_GATEWAY_REQUEST. A gateway-not-found broadcast shows
 * a toast and unregisters the receiver, after which this instance hears no further replies.
 */
package com.allevel.smartdevicecontrol.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;

public class CheckGateWayUpdate {

    /**
     * Request type of the last checkUpdate, written by the background task and read by the
     * receiver; until checkUpdate runs it holds 100, and an early version broadcast is kept only
     * if that equals UPDATE_GATEWAY_REQUEST.
     */
    private int updateType = 100;

    private GetGatewayVersionReceiver getGatewayVersionReceiver = new GetGatewayVersionReceiver();//获取网关版本信息广播接收器

    public CheckGateWayUpdate() {

        registerReceiver();
    }

    public void checkUpdate() {
        // The constant travels as the task's single parameter and is unboxed back to int in
        // doInBackground.
        new GetGatewayTask().execute(Constants.UPDATE_GATEWAY_REQUEST);
    }



    /**
     * 注册获取网关版本接受的广播接受器
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zontck.smartdevicecontrol.get.gateway.version");
        filter.addAction("com.zontck.smartdevicecontrol.notfoundga");
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(getGatewayVersionReceiver, filter);
    }

    /**
     * 获取网关版本信息的广播接受器
     * com.allevel.smartdevicecontrol.task.CheckGateWayUpdate.GetGatewayVersionReceiver
     */
    class GetGatewayVersionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            if (action.equals("com.zontck.smartdevicecontrol.get.gateway.version")) {
                // A missing extra reads as 0, which is then stored as version 0.
                int version1 = intent.getIntExtra("version", 0);
                // Kept packed as the gateway sends it, major in the high byte and minor in the low
                // byte, bits above 16 dropped, as the upgrade screen compares versions: 2.10
                // (0x020A) ranks above 2.9 (0x0209).
                int version = version1 & 0xffff;

                if (updateType == Constants.UPDATE_GATEWAY_REQUEST) {
                    BaseApplication.currentGaVersion = version;
                }
            } else if (action.equals("com.zontck.smartdevicecontrol.notfoundga")) {

                BaseApplication.showShortToast(R.string.connect_gateway_error);

                if (getGatewayVersionReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(getGatewayVersionReceiver);
                }
            }
        }
    }

    /**
     * 获取网关版本信息的任务
     * com.allevel.smartdevicecontrol.task.CheckGateWayUpdate.GetGatewayTask
     */
    class GetGatewayTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            int version = (int) params[0];
            updateType = version;
            BaseApplication.getSerial().requestGaOrZigbeeVersion(updateType);
            return null;
        }
    }
}
