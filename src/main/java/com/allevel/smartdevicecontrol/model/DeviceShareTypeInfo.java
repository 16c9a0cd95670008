/*
 * Groups a list of camera device records under one share type, identified by an integer id and a
 * display name.
 */
package com.allevel.smartdevicecontrol.model;

import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;

import java.util.List;

/*
 远程监控类别 设备 列表 bean
 */
public class DeviceShareTypeInfo {

    int shareTypeId;
    String shareTypeName;
    List<CameraDeviceInfoNet> deviceInfoNetList;
}
