/*
 * Listener for BleTools events: scan and connection progress, disconnects with their reason,
 * signal strength, and the status or payload parsed from each lock reply.
 */
package cn.quarirel.ble;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface BleCallBack {
    void connected();

    void readMac(String mac);

    void getRecord(int counts, List<K1RecordInfo> list);

    void resetBle(int status);

    void scanning(BluetoothDevice dev);

    void setSn(int status);

    void openK1(int status);

    void bleClose(String reason, boolean closeManually);

    void connecting();

    void readSn(String Sn);

    void bleRssi(int rssi);

    void disableBT();

    void setLockTimeStatus(int status);
}
