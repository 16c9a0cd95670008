package com.allevel.smartdevicecontrol.model.base;

public class DeviceMemberDetailBean {
}
