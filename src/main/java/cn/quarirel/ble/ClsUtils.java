/*
 * Calls the pairing methods of BluetoothDevice by reflection. Each method looks up a method by
 * name on the given class, invokes it on the device and returns its Boolean result, passing lookup
 * or invoke failures on to the caller.
 */
package cn.quarirel.ble;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 通过反射调用 BluetoothDevice 的配对方法
 */
public class ClsUtils {

    /**
     * 设置配对码
     */
    public static boolean setPin(Class btClass, BluetoothDevice btDevice, String str) throws Exception {
        Method setPinMethod = btClass.getMethod("setPin", byte[].class);
        // The PIN goes to the device as the string's bytes in the platform default charset.
        return (Boolean) setPinMethod.invoke(btDevice, new Object[]{str.getBytes()});
    }

    /**
     * 发起配对
     */
    public static boolean createBond(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        return (Boolean) createBondMethod.invoke(btDevice);
    }

    /**
     * 取消用户输入
     */
    public static boolean cancelPairingUserInput(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method cancelMethod = btClass.getMethod("cancelPairingUserInput");
        return (Boolean) cancelMethod.invoke(btDevice);
    }
}
