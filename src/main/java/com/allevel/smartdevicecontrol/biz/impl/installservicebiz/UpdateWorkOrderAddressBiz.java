/*
 * Updates a stored work-order address, identified by id, on the server through HttpDataSource and
 * reports the outcome on the inherited callback. Unlike adding an address, no zip field is sent.
 */
package com.allevel.smartdevicecontrol.biz.impl.installservicebiz;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.CustomBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateWorkOrderAddressBiz extends CustomBiz {

    public UpdateWorkOrderAddressBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }

    public void updateAddress(String id, String addresseeName, String addresseePhone, String province, String city, String area, String shipAddress) {
        HttpDataSource.getHttpDataSource().updateAddress(id, addresseeName, addresseePhone, province,
                city, area, shipAddress, new DataProvider.DataCallback() {
                    @Override
                    public <T> void success(T... data) {
                        String json = (String)data[0];
                        try {
                            JSONObject object = new JSONObject(json);
                            // The "code" field must read "1" for success, so {"code":"1"} succeeds
                            // and {"code":"0"} fails. Malformed JSON and transport errors also
                            // reach failed, always with an empty message, so callers cannot tell
                            // these cases apart.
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
