/*
 * Turns a ZigBee device reported by the SDK into a Device and registers it with the server.
 * addNewDevice listens for the SDK report and buildDevice derives the model. Six door lock types
 * first fetch a Bluetooth MAC over the serial link, with retries. checkActive then filters by the
 * caller's type set and either queries the activation state before deleting, or deletes directly;
 * a successful delete leads into syncDevice, whose reply carries the server ids back to the
 * caller. Work is posted through the Handler, and requestCount is shared across the MAC retries of
 * the current device.
 */
package com.allevel.smartdevicecontrol.biz.impl.devicebiz;

import android.os.Handler;
import android.text.TextUtils;

import com.valletix.n_life.SerialSub;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.DeviceBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.data.SDKDataSource;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewDeviceBiz extends DeviceBiz{

    /**
     * Created in the constructor with no Looper argument, so it posts to the Looper of the thread
     * that built this object; that thread must have one.
     */
    private Handler handler;
    /**
     * Counts failed MAC queries for the device being added; it is reset to 0 for each device the
     * SDK reports.
     */
    private int requestCount;

    public AddNewDeviceBiz(BaseBiz.BizCallback callback) {
        super(callback);
        handler = new Handler();
    }

    /**
     *
     * @param deviceTypeSet 需要激活的设备类型
     */
    public void addNewDevice(final Set<Integer> deviceTypeSet, final boolean isNeedActiveDeviceType) {
        SDKDataSource.getSdkDataSource().addZigbeeDevice(new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] t) {
                final DeviceInfo deviceInfo = (DeviceInfo) t[0];
                final Device device = buildDevice(deviceInfo);
                // Reset before the lock check so that a new device starts its MAC retries from
                // zero.
                requestCount = 0;
                int deviceType = device.getDeviceType();
                // For these six lock types the MAC must be known before the server calls, so
                // checkActive runs only after queryDeviceMac gets a usable MAC.
                if (deviceType == DeviceDefineType.ZT_DOOR_LOCK_K1 || deviceType == DeviceDefineType.ZT_DOOR_LOCK_SIXSIXEIGHT || deviceType == DeviceDefineType.ZT_DOOR_LOCK_K13D || deviceType
                        == DeviceDefineType.ZT_DOOR_LOCK_6683D || deviceType == DeviceDefineType.ZT_DOOR_LOCK_S5 || deviceType == DeviceDefineType.ZT_DOOR_LOCK_S53D) {
                    // 这些设备类型需先获取蓝牙MAC地址
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            queryDeviceMac(device, deviceTypeSet, isNeedActiveDeviceType);
                        }
                    });

                } else {
                    checkActive(device, deviceTypeSet, isNeedActiveDeviceType);
                }
            }

            @Override
            public void failed(String msg) {
            }
        });
    }

    private void checkActive(final Device device, Set<Integer> deviceTypeSet,final boolean isNeedActiveDeviceType) {
        // Devices whose final type is not in the set go no further and get no callback.
        if (deviceTypeSet.contains(device.getDeviceType())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both branches end in delDeviceByUUid and then syncDevice; the activation
                    // query only sets the active flag on the Device first.
                    if (isNeedActiveDeviceType) {
                        checkDeviceIsActive(device);
                    } else {
                        delDeviceByUUid(device);
                    }
                }
            });
        }
    }

    private Device buildDevice(DeviceInfo deviceInfo){
        byte[] uid = deviceInfo.getuId();
        // The log prints the first three uid bytes as signed decimals joined without separators,
        // so uid needs at least three entries.
        LogUtil.i("addNewDevice ", "add new device, name = " + deviceInfo.getDeviceName() +
                ", uid = " + uid[0] + "" + uid[1] + "" + uid[2] + ", sn = " + deviceInfo.getDeviceSnid());

        Device device = new Device();
        device.setChecked(false);
        device.setDeviceSnid(Global.sncode);
        device.setuId(deviceInfo.getuId());
        device.setuID(Util.getUid(deviceInfo.getuId()));//UID
        device.setuType("T");
        device.setType(deviceInfo.getType());
        device.setDeviceId(deviceInfo.getDeviceId());
        device.setDeviceName(TextUtils.isEmpty(deviceInfo.getDeviceName()) ? "-" : deviceInfo.getDeviceName());
        device.setAtrrId(deviceInfo.getAtrrId());
        device.setProfileId(deviceInfo.getProfileId());

        // The device state is byte 1 of the recent value, or 0 when the SDK gave none; a non-null
        // array needs at least two bytes.
        if(deviceInfo.getRecentValue() == null){
            device.setDeviceState((byte)0);
        }else{
            device.setDeviceState(deviceInfo.getRecentValue()[1]);
        }
        device.setRecentValue(deviceInfo.getRecentValue());
        device.setIEEE(deviceInfo.getIEEE());

        // getDeviceFinalType reads the fields set above, so it must run after them, and its String
        // result must parse as an int.
        int finalType = Integer.parseInt(DeviceDefineType.getDeviceFinalType(device));
        // The uuid is the IEEE string, a comma, and uid byte 2 read unsigned: a byte 0xC8 gives
        // 200 rather than -56.
        device.setUuid(Util.getIeee(deviceInfo.getIEEE())
                + "," + ((deviceInfo.getuId())[2] & 0xFF));
        device.setDeviceType(finalType);
        return device;
    }

    private void delDeviceByUUid(final Device device) {
        HttpDataSource.getHttpDataSource().delDeviceByUUid(device.getUuid(),
                device.getDeviceSnid(), new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T[] t) {
                        // The delete reply is not inspected; any transport success moves on to
                        // registering the device.
                        syncDevice(device);
                    }

                    @Override
                    public void failed(String msg) {
                        callback.failed("");
                    }
                });
    }

    private void syncDevice(final Device device){
        HttpDataSource.getHttpDataSource().addZigBeeDevice(device, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] t) {
                String json = (String) t[0];
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    String deviceSubId = jsonObject.optString("deviceSubId");
                    String spaceDeviceId = jsonObject.optString("spaceDeviceId");

                    // On code "1" the server's ids are stored on the device and sent as
                    // {deviceSubId, device, spaceDeviceId}; receivers rely on this order.
                    // deviceSubId must be numeric for parseInt.
                    if ("1".equals(code)) {
                        device.setDeviceSubId(Integer.parseInt(deviceSubId));
                        device.setSpaceDeviceId(spaceDeviceId);
                        callback.success(new Serializable[]{deviceSubId,device,spaceDeviceId});
                    }else if("-2".equals(code)){
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }

            @Override
            public void failed(String msg) {
                callback.failed("");
            }
        });
    }

    private void checkDeviceIsActive(final Device device){
        HttpDataSource.getHttpDataSource().checkDeviceIsActive(device.getUuid(),
                new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T[] t) {
                        String json = (String) t[0];
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.optString("code");
                            // Code "0" marks the device inactive and any other code marks it
                            // active; either way the flow continues to the delete and re-add.
                            if ("0".equals(code)) {
                                device.setActive(false);
                                delDeviceByUUid(device);
                            } else {
                                device.setActive(true);
                                delDeviceByUUid(device);
                            }
                        } catch (JSONException e) {
                            callback.failed("");
                        }
                    }
                    @Override
                    public void failed(String msg) {
                        callback.failed("");
                    }
                });
    }

    private void queryDeviceMac(final Device device,final Set<Integer> deviceTypeSet,final boolean isNeedActiveDeviceType){
        SDKDataSource.getSdkDataSource().queryK1BluetoothMac(device.getuId(), new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] t) {
                byte[] uid = (byte[])t[0];
                // Replies for a different uid are ignored, so a reply about another device neither
                // sets the MAC nor counts as a retry.
                if(Arrays.equals(uid, device.getuId())){
                    // Dashes are stripped and letters lowered, so AA-BB-CC-11-22-33 becomes
                    // aabbcc112233.
                    String mac = ((String) t[1]).replaceAll("-", "").toLowerCase();
                    // An empty MAC, or one holding six zeros or six f's in a row, is treated as
                    // not yet known and leads to a retry.
                    if (!TextUtils.isEmpty(mac) && !mac.contains("000000") && !mac.contains("ffffff")) {
                        device.setBluetoothMac(mac);
                        checkActive(device, deviceTypeSet, isNeedActiveDeviceType);
                        ((SerialSub) BaseApplication.getSerial()).removeCallBack(0xB6);
                    } else {
                        //未获取到K1设备的MAC地址，重试
                        if (requestCount < 3) {
                            // While fewer than three failures are counted, the query is repeated
                            // after a two-second sleep on the callback's thread; the counter is
                            // checked before it is incremented below.
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            queryDeviceMac(device, deviceTypeSet, isNeedActiveDeviceType);
                        } else {
                            ((SerialSub) BaseApplication.getSerial()).removeCallBack(0xB6);
                        }
                        requestCount++;
                    }
                }
            }
            @Override
            public void failed(String msg) {
            }
        });
    }
}
