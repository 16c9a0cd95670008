/*
 * Presenter for the doorbell alarm level setting. setBellAlarm sends the serial number and level
 * through CatEyeOprateBiz; on success it echoes the original arguments to the view and then shows
 * a localized success message, and on failure it shows a fixed localized message.
 * notifyServerDisconnectP2P only sends its request and gives the view no result.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

public class CatEyeBellAlarmPresenterImpl implements CatEyeContract.CatEyeBellAlarmPresenter {

    private Context context;
    private CatEyeContract.CatEyeBellAlarmView catEyeBellAlarmView;

    public <T extends CatEyeContract.CatEyeBellAlarmView> CatEyeBellAlarmPresenterImpl(Context context, T catEyeBellAlarmView) {
        this.context = context;
        this.catEyeBellAlarmView = catEyeBellAlarmView;
    }

    @Override
    public void setBellAlarm(String sn, String level, boolean needNoticeDevice) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // The callback captures sn, level and needNoticeDevice from the call, so the view
                // gets exactly what was requested. needNoticeDevice is never sent to the biz; it
                // is only passed back.
                catEyeBellAlarmView.setBellAlarmResult(sn, level, needNoticeDevice);
                catEyeBellAlarmView.showSuccessMsg(context.getString(R.string.cateye_face_setting_success));
            }

            @Override
            public void failed(String msg) {
                catEyeBellAlarmView.showErrorMsg(context.getString(R.string.operation_failed));
            }
        }).setBellAlarm(sn, level);
    }

    @Override
    public void notifyServerDisconnectP2P(String sn) {
        // With a null callback, the outcome of this request never reaches the presenter or the
        // view.
        CatEyeOprateBiz catEyeOprateBiz = new CatEyeOprateBiz(null);
        catEyeOprateBiz.notifyServerDisconnectP2P(sn);
    }
}
