package com.allevel.smartdevicecontrol.model.base;

import java.util.List;

/**
 * A server reply whose data is a list.
 */
public class DataListResponseBean<T> extends BaseMsgResponseBean {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
