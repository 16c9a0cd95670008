/*
 * Changes a cat eye device's switch state and push setting, and can ask the server to drop the P2P
 * link. Each method wraps one CatEyeOprateBiz request around a fresh callback. On success the view
 * gets the caller's arguments back; each failure shows the same fixed operation-failed text.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

public class CatEyePirSwitchInfoPresenterImpl implements CatEyeContract.CatEyePirSwitchInfoPresenter {

    private Context context;
    private CatEyeContract.CatEyePirSwitchInfoView catEyePirSwitchInfoView;

    public <T extends CatEyeContract.CatEyePirSwitchInfoView>
    CatEyePirSwitchInfoPresenterImpl(Context ctx,T view) {
        this.context=ctx;
        this.catEyePirSwitchInfoView=view;
    }

    @Override
    public void setSwitch(final String sn, final String did,final boolean isSwitch, final  boolean needNotifyDevice) {

        // did and needNotifyDevice reach the view only through this closure, because the request
        // itself carries just sn and the switch state.
        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                catEyePirSwitchInfoView.switchResult(sn,did,isSwitch,true,needNotifyDevice);
            }

            @Override
            public void failed(String msg) {
                catEyePirSwitchInfoView.showErrorMsg(context.getString(R.string.operation_failed));
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.setAlarmVoice(sn,isSwitch);
    }

    @Override
    public void setCatEyePush(final String sn, final String did,final boolean needPush) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                catEyePirSwitchInfoView.catEyePushSettingView(true,needPush);
            }

            @Override
            public void failed(String msg) {
                catEyePirSwitchInfoView.showErrorMsg(context.getString(R.string.operation_failed));
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        // The boolean is sent as a string: needPush true becomes "0" and false becomes "1".
        biz.setPush(sn,did,needPush ? "0":"1");

    }

    @Override
    public void notifyServerDisconnectP2P(String sn) {
        // The biz gets no callback, so the view is never told the result of this request.
        CatEyeOprateBiz biz=new CatEyeOprateBiz(null);
        biz.notifyServerDisconnectP2P(sn);
    }
}
