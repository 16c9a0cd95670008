/*
 * Moves a device to another space on the server with one request and maps the reply's "code" to
 * the inherited BizCallback.
 */
package com.allevel.smartdevicecontrol.biz.impl.devicebiz;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.DeviceBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveDeviceBiz extends DeviceBiz {
    public MoveDeviceBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    /**
     * Both ids are passed unchanged, and success carries no data.
     */
    public void moveDeviceArea(String deviceId,String spaceDeviceId){
        HttpDataSource.getHttpDataSource().updateSpaceDevice(deviceId, spaceDeviceId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] t) {
                String json = (String) t[0];
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    // Only code "1" is success; a missing code (optString gives ""), another code,
                    // bad JSON or a transport failure all end in failed with an empty message.
                    if (code.equals("1")){
                        callback.success();
                    }else {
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
}
