/*
 * Backs the cat-eye detail screen: device info, the push switch, paged push records, the member
 * list, free-package activation and the P2P disconnect notice. Every method except
 * notifyServerDisconnectP2P builds its own CatEyeOprateBiz with an anonymous callback that casts
 * the positional success arguments and calls one view method. Most failures pass the biz message
 * straight to showErrorMsg; only the push setting replaces it with a localized operation-failed
 * string. The presenter holds no state beyond the context and the view, so the calls are
 * independent of one another.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;

import java.util.List;

public class CatEyeInfoPresenterImpl implements CatEyeContract.CatEyeInfoPresenter {

    private Context context;
    private CatEyeContract.CatEyeInfoView catEyeInfoView;

    public <T extends CatEyeContract.CatEyeInfoView> CatEyeInfoPresenterImpl(Context context, T catEyeInfoView) {
        this.context = context;
        this.catEyeInfoView = catEyeInfoView;
    }

    @Override
    public void getCatEyeInfo(String sn) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // The cast requires the biz to deliver a CatEyeInfoBean first; any other type
                // throws ClassCastException inside the callback.
                CatEyeInfoBean infoBean = (CatEyeInfoBean) args[0];
                catEyeInfoView.catEyeInfoView(infoBean);
            }

            @Override
            public void failed(String msg) {
                catEyeInfoView.showErrorMsg(msg);
            }
        }).getCatEyeInfo(sn);
    }

    @Override
    public void setCatEyePush(String sn, String user, boolean canPush) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                catEyeInfoView.catEyePushSettingView(true, canPush);
            }

            @Override
            public void failed(String msg) {
                catEyeInfoView.showErrorMsg(context.getString(R.string.operation_failed));
            }
        }).setPush(sn, user, canPush ? "1" : "0");
    }

    @Override
    public void getData(String sn, String startTime, String endTime, String pushCount, String pushType, String eventType) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // The record list is passed on as a raw List, and its element type is not checked
                // here.
                List list = (List) args[0];
                catEyeInfoView.showData(list);
            }
            @Override
            public void failed(String msg) {
                catEyeInfoView.showErrorMsg(msg);
            }
        }).getPushRecord(sn, startTime, endTime, pushCount, pushType, eventType);
    }

    @Override
    public void memberQuery(String cateye) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                List list = (List) args[0];
                catEyeInfoView.queryResult(list);
            }
            @Override
            public void failed(String msg) {
                catEyeInfoView.showErrorMsg(msg);
            }
        }).findUserBySn(cateye);
    }

    @Override
    public void setFreePackage(String sn, String code) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // args[0] is read as a String time value and passed on without being parsed.
                String time = (String) args[0];
                catEyeInfoView.freePackage(time);
            }

            @Override
            public void failed(String msg) {
                catEyeInfoView.showErrorMsg(msg);
            }
        }).addFreePackages(sn, code);
    }

    @Override
    public void notifyServerDisconnectP2P(String sn) {
        // Built with a null callback, so no outcome returns to the view; the notice is one-way.
        CatEyeOprateBiz catEyeOprateBiz = new CatEyeOprateBiz(null);
        catEyeOprateBiz.notifyServerDisconnectP2P(sn);
    }
}
