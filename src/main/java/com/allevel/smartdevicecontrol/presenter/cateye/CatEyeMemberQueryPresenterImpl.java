/*
 * Loads data for the member-query screen: the device info and the list of users bound to a serial
 * number, each through its own CatEyeOprateBiz request. Both success paths cast args[0], to a
 * CatEyeInfoBean or to a raw List, and hand it to the view. Both failure paths forward the biz
 * message unchanged. The two calls share no state, so either can be made first.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;

import java.util.List;

public class CatEyeMemberQueryPresenterImpl implements CatEyeContract.CatEyeMemberQueryPresenter {

    private Context context;
    private CatEyeContract.CatEyeMemberQueryView catEyeMemberQueryView;

    public <T extends CatEyeContract.CatEyeMemberQueryView> CatEyeMemberQueryPresenterImpl(Context context, T catEyeMemberQueryView) {
        this.context = context;
        this.catEyeMemberQueryView = catEyeMemberQueryView;
    }

    @Override
    public void getCatEyeInfo(String sn) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // A first argument that is not a CatEyeInfoBean throws ClassCastException before
                // the view is called.
                CatEyeInfoBean infoBean = (CatEyeInfoBean) args[0];
                catEyeMemberQueryView.catEyeInfoView(infoBean);
            }

            @Override
            public void failed(String msg) {
                catEyeMemberQueryView.showErrorMsg(msg);
            }
        }).getCatEyeInfo(sn);
    }

    @Override
    public void memberQuery(String cateye) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                List list = (List) args[0];
                catEyeMemberQueryView.queryResult(list);
            }

            @Override
            public void failed(String msg) {
                catEyeMemberQueryView.showErrorMsg(msg);
            }
        }).findUserBySn(cateye);
    }
}
