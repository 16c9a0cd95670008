// Stand-in for the BLE helper of the bledemo library (org.bluetooth.bledemo.BleWrapper): hands
// everything on to android.bluetooth. After service discovery it writes to the first writable
// characteristic and listens on the first notifying one (the lock code names no UUIDs).
package org.bluetooth.bledemo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

public class BleWrapper {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Activity mParent;
    private final BleWrapperUiCallbacks mUiCallback;
    private BluetoothAdapter mAdapter;
    private BluetoothGatt mGatt;
    private BluetoothDevice mDevice;
    private BluetoothGattCharacteristic mWriteChar;
    private boolean mConnected;
    private boolean mClosing;

    public BleWrapper(Activity parent, BleWrapperUiCallbacks callback) {
        mParent = parent;
        mUiCallback = callback;
    }

    public void setmParent(Activity parent) {
        mParent = parent;
    }

    public boolean checkBleHardwareAvailable() {
        return mParent.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean initialize() {
        if (mAdapter == null) {
            BluetoothManager manager = (BluetoothManager) mParent.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) return false;
            mAdapter = manager.getAdapter();
        }
        return mAdapter != null;
    }

    public boolean isBtEnabled() {
        if (mAdapter != null && mAdapter.isEnabled()) return true;
        mUiCallback.bTDisable();
        return false;
    }

    public void disableBT() {
        if (mAdapter != null) mAdapter.disable();
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            mUiCallback.uiDeviceFound(result.getDevice(), result.getRssi(), record);
        }
    };

    public void startScanningByScanner() {
        BluetoothLeScanner scanner = mAdapter == null ? null : mAdapter.getBluetoothLeScanner();
        if (scanner != null) scanner.startScan(mScanCallback);
    }

    public void stopScanning() {
        BluetoothLeScanner scanner = mAdapter == null ? null : mAdapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(mScanCallback);
    }

    public boolean connect(String address) {
        if (mAdapter == null || address == null) return false;
        mDevice = mAdapter.getRemoteDevice(address);
        mClosing = false;
        mGatt = mDevice.connectGatt(mParent, false, mGattCallback);
        return mGatt != null;
    }

    public void disconnect() {
        mClosing = true;
        if (mGatt != null) mGatt.disconnect();
    }

    public void close() {
        if (mGatt != null) mGatt.close();
        mGatt = null;
        mWriteChar = null;
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean canWriteable() {
        return mConnected && mWriteChar != null;
    }

    public void writeDataToCharacteristic(byte[] data) {
        if (mGatt == null || mWriteChar == null) return;
        mWriteChar.setValue(data);
        mGatt.writeCharacteristic(mWriteChar);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnected = true;
                mUiCallback.uiDeviceConnected(gatt, mDevice);
                gatt.readRemoteRssi();
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnected = false;
                mUiCallback.uiDeviceDisconnected(gatt, mDevice, "status " + status, mClosing);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) return;
            mUiCallback.uiAvailableServices(gatt, mDevice, gatt.getServices());
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    int props = ch.getProperties();
                    if (mWriteChar == null && (props & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        mWriteChar = ch;
                        mUiCallback.uiCharacteristicForService(gatt, mDevice, service);
                    }
                    if ((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        gatt.setCharacteristicNotification(ch, true);
                        BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mUiCallback.uiGotNotification(gatt, mDevice, characteristic.getService(), characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mUiCallback.uiSuccessfulWrite(gatt, mDevice, characteristic.getService(), characteristic, "ok");
            } else {
                mUiCallback.uiFailedWrite(gatt, mDevice, characteristic.getService(), characteristic, "status " + status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) mUiCallback.uiNewRssiAvailable(gatt, mDevice, rssi);
        }
    };
}
