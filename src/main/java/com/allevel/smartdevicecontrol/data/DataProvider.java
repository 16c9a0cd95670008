/*
 * Contract for registering and removing a result callback keyed by an integer task type.
 */
package com.allevel.smartdevicecontrol.data;

public interface DataProvider {
    void setCallBack(int taskType, DataCallback callback);

    void removeCallBack(int taskType);

    interface DataCallback {
        <T> void success(T... t);

        void failed(String errorinfo);
    }
}
