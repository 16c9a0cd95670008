package com.allevel.smartdevicecontrol.model.base;

public class DataResponseBean<T> {
}
