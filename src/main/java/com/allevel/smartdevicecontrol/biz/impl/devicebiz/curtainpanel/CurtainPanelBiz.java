/*
 * Configures curtain panels. It writes or queries a panel's configuration through SDKDataSource,
 * keyed by the device's uid, and it loads the user's devices from the server through
 * HttpDataSource so that only devices a panel can drive are offered. Every call is asynchronous
 * and reports only through the inherited callback.
 */
package com.allevel.smartdevicecontrol.biz.impl.devicebiz.curtainpanel;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.DeviceBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.data.SDKDataSource;
import com.allevel.smartdevicecontrol.json.linkage.JsonParse;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.util.device.DeviceDefineType;

import java.util.ArrayList;
import java.util.List;

public class CurtainPanelBiz extends DeviceBiz {

    public CurtainPanelBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    /**
     * The configuration bytes go to the SDK unchanged, and the result array and error text are
     * forwarded as received. No result code is inspected here, so the caller must interpret the
     * array.
     */
    public void addDeviceConfigureToGa(Device device, byte[] configureInfo){
        SDKDataSource.getSdkDataSource().addDeviceConfigureToGa(device.getuId(), configureInfo, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] data) {
                callback.success(data);
            }

            @Override
            public void failed(String error) {
                callback.failed(error);
            }
        });
    }

    public void deleteConfigureToGa(){

    }

    public void queryConfigureFromGa(Device device){
        // Both the uid and the IEEE value are sent, so the Device must carry both.
        SDKDataSource.getSdkDataSource().queryCurtainPanelConfigureFromGa(device.getuId(), device.getIEEE(),new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] data) {
                callback.success(data);
            }

            @Override
            public void failed(String error) {
                callback.failed(error);
            }
        });
    }

    public void queryAllDevice(String username){
        HttpDataSource.getHttpDataSource().getAllDeviceSubByLoginName(username, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] data) {
                // parseDeviceList is called only for its effect, and its return value is not used.
                // The list is then read through getDeviceListFromMap for the current
                // Global.sncode.
                JsonParse.parseDeviceList((String) data[0]);
                List<LinkageDevice> devices = JsonParse.getDeviceListFromMap(Global.sncode);
                List<Device> configureAbleDevices = new ArrayList<>();
                // A null list still delivers an empty list, and entries without a Device are
                // skipped. Only ZT_CURTAIN and ZT_SHUTTER types are kept, so five devices holding
                // two curtains and one shutter give three.
                if (devices != null)
                    for (LinkageDevice linkageDevice : devices){
                        Device device = linkageDevice.getDevice();
                        if (device != null){
                            if (device.getDeviceType() == DeviceDefineType.ZT_CURTAIN || device.getDeviceType() == DeviceDefineType.ZT_SHUTTER){
                                configureAbleDevices.add(device);
                            }
                        }
                    }
                callback.success(configureAbleDevices);
            }

            @Override
            public void failed(String error) {
                callback.failed(error);
            }
        });
    }
}
