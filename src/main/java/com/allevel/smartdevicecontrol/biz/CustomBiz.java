/*
 * Abstract base that stores the callback its subclasses report results to.
 */
package com.allevel.smartdevicecontrol.biz;

public abstract class CustomBiz implements BaseBiz {

    public BizCallback callback;

    public CustomBiz(BizCallback mCallback) {
        callback = mCallback;
    }

}
