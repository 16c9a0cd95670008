/*
 * Sends a new PIR level for one cat eye device through CatEyeOprateBiz and reports the result to
 * the bound view. Each call builds its own callback and biz object, so the only state that calls
 * share is the context and view set in the constructor.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

public class CatEyePirLevelInfoPresenterImpl implements CatEyeContract.CatEyePirLevelInfoPresenter {

    private Context context;
    private CatEyeContract.CatEyePirLevelInfoView catEyePirLevelInfoView;

    public <T extends CatEyeContract.CatEyePirLevelInfoView>
    CatEyePirLevelInfoPresenterImpl(Context context, T view) {
        this.context=context;
        this.catEyePirLevelInfoView=view;
    }


    @Override
    public void setPirLevel(final String sn, final String did, final String level, final boolean needNotifyDevice) {

        // On success the view gets the caller's own arguments back with true as the result flag,
        // so it can update without reading a response. needNotifyDevice is not sent in the request
        // and only passes through to the view.
        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                catEyePirLevelInfoView.setPirLevelResult(sn,did,level,true,needNotifyDevice);
            }

            @Override
            public void failed(String msg) {
                // The biz message is dropped, and a fixed operation-failed string from resources
                // is shown instead.
                catEyePirLevelInfoView.showErrorMsg(context.getString(R.string.operation_failed));
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.setPirLevel(sn,did,level);
    }
}
