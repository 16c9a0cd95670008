package com.allevel.smartdevicecontrol.model.base;

/**
 * A server reply whose data is one object.
 */
public class DataResponseBean<T> extends BaseMsgResponseBean {

    private T data;

    public T getData() {
        return data;
    }
}
