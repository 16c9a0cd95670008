package com.allevel.smartdevicecontrol.util.pay;

public class PayResult {
}
