/*
 * Backs the cat eye security-center screen: it loads pages of push records, resets a record's
 * state, deletes records and loads device info. Each method builds a CatEyeOprateBiz with a
 * one-off callback, and the view receives either a payload cast from the first callback argument
 * or an error message. Record operations find a record by the event id of the bean passed in. On
 * success they hand that same bean back to the view so it can update or remove the matching row.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;

import java.util.List;

public class CatEyeSecurityCenterDataPresenterImpl implements CatEyeContract.CatEyeSecurityCenterDataPresenter {

    private Context context;
    private CatEyeContract.CatEyeSecurityCenterDataView catEyeSecurityCenterDataView;

    public <T extends CatEyeContract.CatEyeSecurityCenterDataView>
    CatEyeSecurityCenterDataPresenterImpl(Context context, T view) {
        this.context = context;
        this.catEyeSecurityCenterDataView = view;
    }

    @Override
    public void getData(String allevelId,String did, String startDay, String endDay, String pageIndex, String pageSize) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // This is an unchecked cast, so the first success value must be a List of
                // CatEyeSecurityCenterDataBean. An empty argument array would throw
                // ArrayIndexOutOfBoundsException inside the callback.
                catEyeSecurityCenterDataView.showData((List<CatEyeSecurityCenterDataBean>)t[0]);
            }

            @Override
            public void failed(String msg) {
                // Here the view shows the biz message, while the record operations below replace
                // it with fixed resource strings.
                catEyeSecurityCenterDataView.showErrorMsg(msg);
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.getPushRecord(allevelId,did,startDay,endDay,pageIndex,pageSize);

    }

    @Override
    public void resetRecordState(String allevelId, final CatEyeSecurityCenterDataBean centerDataBean) {


        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The view gets back the caller's own bean object, not a copy from the server.
                catEyeSecurityCenterDataView.showRecordState(centerDataBean);
            }

            @Override
            public void failed(String msg) {
                catEyeSecurityCenterDataView.showErrorMsg(context.getString(R.string.curtain_setting_failed));
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        // centerDataBean must not be null, because getEvent_id is read before any request is sent.
        biz.setCatEyeStateSafe(allevelId,centerDataBean.getEvent_id());

    }

    @Override
    public void delRecord(String snNum, final  CatEyeSecurityCenterDataBean bean) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                catEyeSecurityCenterDataView.delRecordResult(bean);
            }

            @Override
            public void failed(String msg) {
                catEyeSecurityCenterDataView.showErrorMsg(context.getString(R.string.warning_delete_failed));
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.delCatEyeRecord(snNum, bean.getEvent_id());
    }

    @Override
    public void getCatEyeInfo(String sn) {


        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The first success value goes through the same kind of cast as in getData, here
                // to CatEyeInfoBean.
                catEyeSecurityCenterDataView.catEyeInfoView((CatEyeInfoBean)t[0]);
            }

            @Override
            public void failed(String msg) {
                catEyeSecurityCenterDataView.showErrorMsg(msg);
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.getCatEyeInfo(sn);
    }
}
