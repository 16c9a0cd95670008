package com.allevel.smartdevicecontrol.util;

public class SimpleTextWatcher {
}
