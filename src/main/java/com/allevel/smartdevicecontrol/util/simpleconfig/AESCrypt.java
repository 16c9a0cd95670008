package com.allevel.smartdevicecontrol.util.simpleconfig;

public class AESCrypt {
}
