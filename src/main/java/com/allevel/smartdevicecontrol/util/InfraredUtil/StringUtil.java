package com.allevel.smartdevicecontrol.util.InfraredUtil;

public class StringUtil {
}
