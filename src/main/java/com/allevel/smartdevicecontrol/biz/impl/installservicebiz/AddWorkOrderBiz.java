/*
 * Creates a work order on the server: the order fields pass unchanged to
 * HttpDataSource.addWorkOrder, and the JSON reply is reduced to success or failure on the callback
 * inherited from CustomBiz.
 */
package com.allevel.smartdevicecontrol.biz.impl.installservicebiz;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.CustomBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWorkOrderBiz extends CustomBiz {

    public AddWorkOrderBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    public void addWorkOrder(String sncode, String workOrderType, String workOrderContent, String addressid,
                             String contactName, String contactPhone, String appointTime, String workOrderCreator){
        // No argument is validated or formatted here, and all eight strings, nulls included, go to
        // addWorkOrder as given.
        HttpDataSource.getHttpDataSource().addWorkOrder(sncode, workOrderType, workOrderContent, addressid, contactName,
                contactPhone, appointTime, workOrderCreator, new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T... data) {
                        String json = (String)data[0];
                        try {
                            JSONObject object = new JSONObject(json);
                            // Only a "code" of "1" counts as success, and success carries no data.
                            // Any other value, a missing code, or a JSONException from malformed
                            // text calls failed with an empty message.
                            if("1".equals(object.optString("code"))){
                                callback.success();
                            }else{
                                callback.failed("");
                            }
                        } catch (JSONException e) {
                            callback.failed("");
                        }
                    }

                    @Override
                    public void failed(String error) {
                        callback.failed("");
                    }
                });
    }

}
