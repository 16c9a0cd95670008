/*
 * Wraps three device-server requests behind the BizCallback held by DeviceBiz: activating a
 * device, checking whether a uuid is active, and deleting by type and uuid. Each request's reply
 * is a JSON string in t[0], which is parsed for its "code" field, and the outcome is mapped to
 * callback.success or callback.failed.
 */
package com.allevel.smartdevicecontrol.biz.impl.devicebiz;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.DeviceBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveDeviceBiz extends DeviceBiz{

    public ActiveDeviceBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    //激活设备
    public void activeDevice(String uuid,String deviceType,String sn) {
        // Success means the server replied with code "1". A different code, unparseable JSON or a
        // transport failure all end in callback.failed with an empty message, so callers cannot
        // tell these cases apart.
        HttpDataSource.getHttpDataSource().activeDevice(uuid, deviceType, new DataProvider.DataCallback() {

            @Override
            public <T> void success(T[] t) {
                String json = (String) t[0];
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString yields "" when "code" is absent, so a reply without it falls to
                    // the failure branch instead of throwing.
                    String code = jsonObject.optString("code");

                    if ("1".equals(code)){
                        callback.success();
                    }else {
                        callback.failed("");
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

    //检测设备是否被激活
    public void checkDeviceActive(String uuid) {
        // 調用來源數據，檢測設備是否激活
        HttpDataSource.getHttpDataSource().checkDeviceIsActive(uuid, new DataProvider.DataCallback() {

            @Override
            public <T> void success(T... t) {
                String json = (String) t[0];
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");

                    // Here the code picks the argument rather than the outcome: "0" gives
                    // success(true), and any other code, including a missing one that optString
                    // turns into "", gives success(false).
                    if ("0".equals(code)) {
                        // 該設備已經被激活

                        callback.success(true);

                    } else {
                        // 該設備未被激活
                        callback.success(false);
                    }
                } catch (JSONException e) {
                    callback.failed("");
                }
            }

            @Override
            public void failed(String msg) {
                // Unlike the other two requests, this one passes the transport's message through
                // to the caller.
                callback.failed(msg);
            }
        });
    }

    public void delDeviceByUUid(String deviceType,String uuid){
        HttpDataSource.getHttpDataSource().delDeviceByUUid(deviceType, uuid, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] t) {
                // Only code "1" counts as deleted. Any other code, or JSON that fails to parse,
                // reports failure.
                String json = (String) t[0];
                try {
                    if ("1".equals(new JSONObject(json).optString("code"))) {
                        callback.success();
                    } else {
                        callback.failed("");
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

}
