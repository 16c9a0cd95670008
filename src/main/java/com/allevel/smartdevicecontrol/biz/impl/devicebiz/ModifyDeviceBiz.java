/*
 * Renames a device, choosing the path by its type string. ZigBee devices ("T", the uType set when
 * AddNewDeviceBiz builds a device) are renamed on the gateway through the SDK first and then on
 * the server. Other devices are renamed by deviceId on the server and then as a remote-control
 * entry keyed by sn and imfreadId. Each path ends in one callback.success or callback.failed.
 */
package com.allevel.smartdevicecontrol.biz.impl.devicebiz;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.DeviceBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.data.SDKDataSource;
import com.allevel.smartdevicecontrol.model.Device;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyDeviceBiz extends DeviceBiz {
    public ModifyDeviceBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    public void updateDeviceName(Device device, String deviceSn, String deviceName, String imfreadId,
                                 String deviceId, String deviceType) {
        // deviceType must be non-null, and the comparison is case-sensitive, so "t" takes the
        // non-ZigBee path.
        if(deviceType.equals("T")){
            updateZigBeeDevice(device, deviceSn, deviceName, imfreadId);
        }else {
            // Calls the private four-String overload, not this method; its argument order differs
            // from the public one.
            updateDeviceName(deviceId, deviceName, deviceSn, imfreadId);
        }
    }

    /**
     * Second step of a non-ZigBee rename; deviceId is not sent. A parse error is reported as a
     * failure.
     */
    private void updateRemoteControl(String deviceSn, String deviceName, String imfreadId,
                                     String deviceId) {
        HttpDataSource.getHttpDataSource().
                updateRemoteControl(deviceSn, imfreadId, deviceName, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] t) {
                try {
                    JSONObject jsonObject = new JSONObject((String)t[0]);
                    String code = jsonObject.optString("code");
                    // A code other than "1" fails with an empty message, as in the other steps.
                    if (code.equals("1")){
                        callback.success();
                    } else {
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

    //zigbee设备修改名字
    private void updateZigBeeDevice(final Device device, final String deviceSn,
                                    final String deviceName, final String deviceUid){
        // The SDK rename runs synchronously and returns an int; only a positive result leads to
        // the server call, so a failed gateway rename never reaches the server.
        int result = updateZigBeeDeviceNameBySocket(device, deviceName);
        if (result > 0) {
            HttpDataSource.getHttpDataSource().
                    updateZigBeeDevice(deviceSn, deviceUid, deviceName, new DataProvider.DataCallback() {
                @Override
                public <T> void success(T[] t) {
                    try {
                        JSONObject jsonObject = new JSONObject((String)t[0]);
                        String code = jsonObject.optString("code");
                        if (code.equals("1")){
                            callback.success();
                        } else {
                            callback.failed("");
                        }
                    } catch (JSONException e) {
                        // A parse error here is reported as a failure.
                        e.printStackTrace();
                        callback.failed("");
                    }
                }
                @Override
                public void failed(String msg) {
                    callback.failed("");
                }
            });
        } else {
            // A result of zero or less fails at once, with no request sent.
            callback.failed("");
        }
    }

    private void updateDeviceName(final String deviceId, final String deviceName, final String deviceSn,
                                  final String imfreadId) {
        // deviceSn and imfreadId are not sent in this request; they are kept for the second step.
        HttpDataSource.getHttpDataSource().updateDeviceName(deviceId, deviceName, new DataProvider.DataCallback
                () {
            @Override
            public <T> void success(T[] t) {
                try {
                    JSONObject jsonObject = new JSONObject((String)t[0]);
                    String code = jsonObject.optString("code");
                    if (code.equals("1")){
                        // The remote-control update starts only after the server confirms the
                        // first rename with code "1", so success is reported only when both steps
                        // return "1".
                        updateRemoteControl(deviceSn, deviceName, imfreadId, deviceId);
                    } else {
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

    /**
     * Exists so that the SDK call's return value decides whether updateZigBeeDevice goes on.
     */
    private int updateZigBeeDeviceNameBySocket(Device device, String deviceName) {
        return SDKDataSource.getSdkDataSource().updateZigBeeDeviceName(device,deviceName);
    }
}
