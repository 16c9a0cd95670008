package com.allevel.smartdevicecontrol.model;

public class DeviceDetailBean {
}
