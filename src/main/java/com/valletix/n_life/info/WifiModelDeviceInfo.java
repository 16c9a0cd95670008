/*
 * Pairs a display name with the address bytes of a device bound under a WiFi module. It is
 * Serializable, so it can pass through Java serialization.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * wifi 模块下绑定的设备信息
 * 
 */
public class WifiModelDeviceInfo implements Serializable{
    
    private String deviceName;  //设备名称
    private byte[] uid;         //IEEE
    
    public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public byte[] getUid() {
		return uid;
	}
	/**
	 * Keeps the caller's array itself, not a copy.
	 */
	public void setUid(byte[] uid) {
		this.uid = uid;
	}
    
    
	public WifiModelDeviceInfo(String deviceName, byte[] uid) {
    super();
    this.deviceName = deviceName;
    this.uid = uid;
  }
	
	public WifiModelDeviceInfo() {
    super();
  }
   
}
