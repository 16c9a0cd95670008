/*
 * Sends a space rename request built from one prepared string and reports the outcome through the
 * inherited callback. The reply is parsed as JSON. A "code" of "1" leads to a success with no
 * arguments, while other codes, bad JSON or transport errors lead to a failure with an empty
 * message.
 */
package com.allevel.smartdevicecontrol.biz.impl.custombiz.area;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.CustomBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAreaNameBiz extends CustomBiz {

    public UpdateAreaNameBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    /**
     * spaceInfo is passed to the data source unchanged; this method neither builds nor checks it.
     */
    public void updateSpaceName(String spaceInfo){
        HttpDataSource.getHttpDataSource().updateSpaceName(spaceInfo, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] result) {
                String data = (String) result[0];
                try {
                    JSONObject object = new JSONObject(data);
                    String code = object.optString("code");
                    if(code.equals("1")){
                        callback.success();
                    }else{
                        callback.failed("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.failed("");
                }
            }
            @Override
            public void failed(String errorMsg) {
                // As with the parse failures, the caller gets an empty message, not the transport
                // error.
                callback.failed("");
            }
        });
    }

}
