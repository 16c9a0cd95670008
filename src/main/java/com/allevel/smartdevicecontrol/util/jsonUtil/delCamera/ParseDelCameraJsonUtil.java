package com.allevel.smartdevicecontrol.util.jsonUtil.delCamera;

public class ParseDelCameraJsonUtil {
}
