package cn.quarirel.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 配对请求 广播接收器
 */
public class BluetoothConnectActivityReceiver extends BroadcastReceiver {
    String strPsw = "0";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.i("tag11111", "ddd");
            try {
                // Only the lock that BleTools is connecting to is paired with the fixed code; any
                // other device is left to the system's own pairing dialog.
                if (BleTools.getTools() == null || !device.getAddress().equals(BleTools.getTools().getCurMac())) return;
                ClsUtils.setPin(device.getClass(), device, strPsw); // 设置配对码
                ClsUtils.createBond(device.getClass(), device);
                ClsUtils.cancelPairingUserInput(device.getClass(), device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
