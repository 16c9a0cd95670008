/*
 * Abstract device base that stores a callback and offers open and close hooks, which do nothing
 * unless a subclass overrides them.
 */
package com.allevel.smartdevicecontrol.biz;

public abstract class DeviceBiz implements BaseBiz{
    public BizCallback callback;

    public DeviceBiz(BizCallback mCallback) {
        callback = mCallback;
    }

    public void open(Void... params){};

    public void close(Void... params){};
}
