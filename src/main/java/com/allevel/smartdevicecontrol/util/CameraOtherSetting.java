package com.allevel.smartdevicecontrol.util;

public class CameraOtherSetting {
}
