/*
 * OkGo callback base that reads the whole OkHttp response body as one string and parses it with
 * Gson into a BaseMsgResponseBean, leaving result handling to subclasses.
 */
package com.group.tonight.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean;

import okhttp3.Response;

public abstract class BaseMsgResponseCallback extends AbsCallback<BaseMsgResponseBean> {
    @Override
    public BaseMsgResponseBean convertResponse(Response response) throws Throwable {
        return new Gson().fromJson(response.body().string(),BaseMsgResponseBean.class);
    }
}
