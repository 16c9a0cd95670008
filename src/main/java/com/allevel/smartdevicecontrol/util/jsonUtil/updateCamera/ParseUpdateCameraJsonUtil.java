package com.allevel.smartdevicecontrol.util.jsonUtil.updateCamera;

public class ParseUpdateCameraJsonUtil {
}
