package com.allevel.smartdevicecontrol.model.base;

public class DataListResponseBean<T> {
}
