/*
 * Submits a new work-order address to the server through HttpDataSource and turns the JSON reply
 * into a plain success or failure on the inherited callback.
 */
package com.allevel.smartdevicecontrol.biz.impl.installservicebiz;

import com.allevel.smartdevicecontrol.biz.AddAddressBiz;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWorkOrderAddressBiz extends AddAddressBiz {

    public AddWorkOrderAddressBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    public void addAddress(String addresseeName, String addresseePhone, String province, String city, String area, String shipAddress, String zip) {
        HttpDataSource.getHttpDataSource().addAddress(addresseeName, addresseePhone, province, city,
                area, shipAddress, zip, new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T... data) {
                        String json = (String)data[0];
                        // The reply counts as success only when its "code" field reads "1".
                        // optString turns a numeric 1 into "1", so {"code":1} also succeeds, while
                        // a missing field yields "" and fails. Unparsable JSON and transport
                        // errors also end in failed, with an empty message.
                        try {
                            JSONObject object = new JSONObject(json);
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
