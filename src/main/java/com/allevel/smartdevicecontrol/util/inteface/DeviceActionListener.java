package com.allevel.smartdevicecontrol.util.inteface;

/**
 * 设备控制面板控制接口
 */
public interface DeviceActionListener  {
}
