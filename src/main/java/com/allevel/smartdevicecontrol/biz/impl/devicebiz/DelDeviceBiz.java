/*
 * Removes devices and gateway bindings from the server, the ZigBee network and the local database,
 * and reports through the inherited BizCallback. unBindDevice starts a chain: checkImfreadIsAdmin
 * fetches the gateways the logged-in user administers for a device type, then chooses delImfread
 * for an administered sn or deleteNunAdminDevice otherwise. The other methods issue a single
 * request. Most server replies are JSON strings checked for a "code" of "1", and
 * BaseApplication.loginInfo must be set before the calls based on user name.
 */
package com.allevel.smartdevicecontrol.biz.impl.devicebiz;

import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.DeviceBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.data.SDKDataSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DelDeviceBiz extends DeviceBiz{
    public DelDeviceBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    /**
     * Deletes one device on the server by uuid; success carries no data.
     */
    public void delDevice(String uuid){
        HttpDataSource.getHttpDataSource().delDevice(uuid, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] t) {
                String json = (String) t[0];
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    // optString returns "" for a missing code, so equals is never called on null
                    // here; anything but "1" is a failure.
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

    public void delDeviceZigbee(DeviceInfo deviceInfo){
        SDKDataSource.getSdkDataSource().deleteZigbeeDevice(deviceInfo, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] t) {
                // The SDK's first result is forwarded unchanged to the caller.
                callback.success(t[0]);
            }

            @Override
            public void failed(String msg) {
                callback.failed("");
            }
        });
    }

    public void unBindDevice(String sn,String deviceType){
        // Whether to unbind as admin or non-admin is decided from the server's list, not by the
        // caller.
        checkImfreadIsAdmin(sn,deviceType);
    }

    /**
     * With admin false, only the server unbind and the local cleanup happen.
     */
    public void delImfread(final String sn, final boolean admin) {
        HttpDataSource.getHttpDataSource().unBindDevice(
                sn,
                BaseApplication.loginInfo.getUserName(),
                new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T[] t) {
                        String json = (String) t[0];
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.optString("code");
                            // The caller is told of success before the remote-control reset and
                            // the local cleanup run.
                            if (code.equals("1")) {
                                callback.success(t[0]);
                                // Only an admin unbind records the sn in Global.irsn and resets
                                // the remote control through the serial link.
                                if(admin){
                                    Global.irsn = sn;
                                    //管理員解綁網關需要reset 遙控器
                                    BaseApplication.getSerial().resetRemoteControl((byte) 10);
                                }

                                // 清空数据库中所有其余信息
                                BaseApplication.getApplication()
                                        .getDBHelper().deleteDeviceBySn(sn);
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

    //管理员解绑非管理网关
    public void deleteNunAdminDevice(String sn, String userName) {

        // Removes the gateway for the given user name; a failure message from the transport is
        // passed on as is, unlike in the other methods.
        HttpDataSource.getHttpDataSource().cleanBsnDevice(sn, userName, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T... t) {
                String json = (String) t[0];
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    if (code.equals("1")) {
                        callback.success(t[0]);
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
                callback.failed(msg);
            }
        });
    }

    public void delAllUserImfread(final String sn) {
        HttpDataSource.getHttpDataSource().delAllUserImfreadBinding(
                BaseApplication.loginInfo.getUserName(),
                sn,
                new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T[] t) {
                        // The reply body is ignored: any transport success counts, and the local
                        // rows for the sn are cleared after the callback.
                        callback.success("");
                        // 清空数据库中所有其余信息
                        BaseApplication.getApplication()
                                .getDBHelper().deleteDeviceBySn(sn);
                    }

                    @Override
                    public void failed(String msg) {
                        callback.failed("");
                    }
                });
    }

    /**
     * Public, so it can also be called directly; it never reports success itself, only through
     * delImfread or deleteNunAdminDevice.
     */
    public void checkImfreadIsAdmin(final String sn, String deviceType) {
        HttpDataSource.getHttpDataSource().getAdminImfreadList(
                BaseApplication.loginInfo.getUserName(),
                deviceType,
                new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T[] t) {
                        String json = (String) t[0];
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // If "result" is missing or the JSON is bad, the error is printed
                            // and failure is reported.
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // Collects the "sn" of each entry; entries without one contribute an
                            // empty string.
                            int length = jsonArray.length();

                            List<String> sns = new ArrayList<>();

                            for (int i = 0; i < length; i++) {
                                // Each array element must be a JSON object, since it is cast
                                // directly.
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                sns.add(object.optString("sn"));
                            }

                            // Example: with result [{"sn":"A"},{"sn":"B"}], sn "B" takes the admin
                            // branch and sn "C" takes the non-admin branch with the current user
                            // name.
                            if (sns.contains(sn)) {
                                delImfread(sn, true);
                            } else {
                                deleteNunAdminDevice(sn, BaseApplication.loginInfo.getUserName());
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
     * The uuids are passed to the request as one unchanged String.
     */
    public void delMultiDevFromServer(final String uuids) {
        HttpDataSource.getHttpDataSource().delMutilDevice(uuids, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] t) {
                String json = (String) t[0];
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.optString("code");
                    // Success carries no data; a missing or different code, or bad JSON, fails
                    // with an empty message.
                    if (code.equals("1")) {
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
}
