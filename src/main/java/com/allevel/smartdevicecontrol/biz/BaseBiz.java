/*
 * Declares the success and failure callback pair that business classes report results through.
 */
package com.allevel.smartdevicecontrol.biz;

public interface BaseBiz {
    interface BizCallback{
        public <T> void success(T... data);
        public void failed(String data);
    }
}
