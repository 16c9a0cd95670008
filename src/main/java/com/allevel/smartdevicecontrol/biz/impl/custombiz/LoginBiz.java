/*
 * Only hands the given callback up to CustomBiz and adds no requests of its own.
 */
package com.allevel.smartdevicecontrol.biz.impl.custombiz;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.CustomBiz;

public class LoginBiz<T> extends CustomBiz {

    public LoginBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

}
