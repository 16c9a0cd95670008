/*
 * Connects the cat-eye alarm-info screen to CatEyeOprateBiz. Each public method builds a new biz
 * object with an anonymous callback, sends one request and passes the outcome back to the stored
 * view. Success results arrive as a positional varargs array that is cast here, so the order in
 * which the biz fills that array must match these casts. Both failure paths replace the biz
 * message with a localized string taken from the context's resources.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeSecurityCenterDataBean;

public class CatEyeAlarmInfoPresenterImpl implements CatEyeContract.CatEyeAlarmInfoPresenter {

    private Context context;
    private CatEyeContract.CatEyeAlarmInfoView catEyeAlarmInfoView;

    public <T extends CatEyeContract.CatEyeAlarmInfoView> CatEyeAlarmInfoPresenterImpl(Context context, T catEyeAlarmInfoView) {
        this.context = context;
        this.catEyeAlarmInfoView = catEyeAlarmInfoView;
    }

    @Override
    public void qureyAlarmImg(String sn, String eventId, String picUrl) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                String filePath = (String) args[0];
                String picName = (String) args[1];
                catEyeAlarmInfoView.qureyAlarmImgResult(filePath, picName);
            }

            @Override
            public void failed(String msg) {
                catEyeAlarmInfoView.showErrorMsg(context.getString(R.string.operation_failed));
            }
        }).getAlarmFilePath(sn, eventId, picUrl, null);
    }

    @Override
    public void resetRecordState(String sn, CatEyeSecurityCenterDataBean centerDataBean) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                catEyeAlarmInfoView.showRecordState(centerDataBean);
            }

            @Override
            public void failed(String msg) {
                catEyeAlarmInfoView.showErrorMsg(context.getString(R.string.curtain_setting_failed));
            }
        }).setCatEyeStateSafe(sn, centerDataBean.getEvent_id());
    }
}
