/*
 * Asks the HTTP data source for the linkage tasks of one sub-device id, turns the JSON reply into
 * a list of LinkageInfoBean with Gson, and hands the list to the callback kept by CustomBiz.
 * Transport errors and malformed JSON are both reported as a failure with an empty message.
 */
package com.allevel.smartdevicecontrol.biz.impl.custombiz;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.CustomBiz;
import com.allevel.smartdevicecontrol.data.DataProvider;
import com.allevel.smartdevicecontrol.data.HttpDataSource;
import com.allevel.smartdevicecontrol.model.LinkageInfoBean;

import java.util.List;

public class GetLinkageInfoBiz extends CustomBiz {

    public GetLinkageInfoBiz(BaseBiz.BizCallback callback) {
        super(callback);
    }


    public void getLinkageInfoData(String subId) {
        HttpDataSource.getHttpDataSource().getTaskInfoBySubId(subId, new DataProvider.DataCallback() {
            @Override
            public <T> void success(T[] result) {
                // The first element of the result array is taken to be the raw JSON text; any
                // other type fails this cast.
                String data = (String) result[0];
                Gson gson = new Gson();
                List<LinkageInfoBean> infoList;
                try {
                    // The TypeToken keeps the element type, so Gson builds LinkageInfoBean objects
                    // rather than generic maps; an empty reply makes Gson return null, which is
                    // then passed on as the success value.
                    infoList = gson.fromJson(data, new TypeToken<List<LinkageInfoBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    callback.failed("");
                    return;
                }
                callback.success(infoList);
            }

            @Override
            public void failed(String errorMsg) {
                callback.failed("");
            }
        });
    }

}
