/*
 * Refreshes the app-wide infrared and remote-control lists from the device list response; both
 * lists are parsed from the same body text, and failures change nothing.
 */
package com.allevel.smartdevicecontrol.task;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class GetIRDeviceHandler extends MyAsyncHttpResponseHandler {

    public GetIRDeviceHandler() {
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String result = null;
        try {
            // Decoded with the platform default charset.
            result = new String(bytes);
            LogUtil.d("PullToRefreshLayout", "get  ir && rc device list, reslut : " + result);
            // Replies of exactly 0 or -2 keep the previous lists.
            if (!result.equals("0") && !result.equals("-2")) {
                BaseApplication.mIRList = Util.parseIRSNListJsonArray(result);
                // If this parse throws, mIRList has already been replaced while mRCList keeps its
                // old value.
                BaseApplication.mRCList = Util.parseRemoteControlList(result);
                LogUtil.d("PullToRefreshLayout", "ir list size : " + BaseApplication.mRCList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        String message = throwable.getLocalizedMessage();
    }
}
