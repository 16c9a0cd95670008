package com.allevel.smartdevicecontrol.util.jsonUtil.delCamera;

import android.content.Context;

/**
 * Reads the server's answer to the delete (unbind) camera request: "1" is success, anything else
 * (such as "0") is a failure.
 */
public class ParseDelCameraJsonUtil {

    private Context mContext;

    public ParseDelCameraJsonUtil(Context mContext) {
        this.mContext = mContext;
    }

    public Result parseJsonStr(String jsonStr) {
        Result result = new Result();
        result.setOk(jsonStr != null && "1".equals(jsonStr.trim()));
        return result;
    }

    public class Result {
        private boolean isOk;

        public boolean isOk() {
            return isOk;
        }

        public void setOk(boolean aIsOk) {
            this.isOk = aIsOk;
        }
    }
}
