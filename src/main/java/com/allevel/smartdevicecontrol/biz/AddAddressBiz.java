/*
 * Keeps a caller-supplied callback for reporting results and defines no operations of its own.
 */
package com.allevel.smartdevicecontrol.biz;

public class AddAddressBiz implements BaseBiz {
    public BizCallback callback;
    public AddAddressBiz(BizCallback mCallback) {
        callback = mCallback;
    }
}
