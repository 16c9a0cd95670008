/*
 * Asks the server to delete a space identified by its id and gateway sn, then reports the result
 * through the inherited callback. A reply whose JSON "code" is "1" gives a success with no
 * arguments. Any other code, unparsable text or transport error gives a failure with an empty
 * message.
 */
package com.allevel.smartdevicecontrol.biz.impl.custombiz.area;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.CustomBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class DelAreaBiz extends CustomBiz {

    public DelAreaBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    public void delAreaBiz(String spaceId,String sn){
        HttpDataSource.getHttpDataSource().delSpace(spaceId, sn, new DataProvider.DataCallback() {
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
                // The transport error message is dropped and replaced by an empty string.
                callback.failed("");
            }
        });
    }
}
