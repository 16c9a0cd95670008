package com.allevel.smartdevicecontrol.manager;

public class PriorityRunnable {
}
