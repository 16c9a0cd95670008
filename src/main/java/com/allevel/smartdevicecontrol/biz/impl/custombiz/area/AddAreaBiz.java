/*
 * Creates a space on the server under the given name and reports the new space id through the
 * inherited callback. It parses the JSON reply, treats a "code" of "1" as success and any other
 * code or unparsable text as a failure with an empty message.
 */
package com.allevel.smartdevicecontrol.biz.impl.custombiz.area;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.CustomBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAreaBiz extends CustomBiz {

    public AddAreaBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }


    public void addArea(String Name){
        // The second argument is always sent as an empty string here.
        HttpDataSource.getHttpDataSource().addSpace(Name, "", new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] result) {
                String data = (String) result[0];
                try {
                    JSONObject object = new JSONObject(data);
                    String code = object.optString("code");
                    if(code.equals("1")){
                        String areaId = object.optString("id");
                        // optString yields an empty string when the reply has no "id", so success
                        // can carry an empty id.
                        callback.success(areaId);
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
                // A transport failure keeps its message, unlike the parse and code failures above.
                callback.failed(errorMsg);
            }
        });
    }
}
