/*
 * Resolves a face picture to a local file for the face-edit screen. It reuses getAlarmFilePath
 * from the alarm flow but passes a face id where the alarm presenter passes an event id. Success
 * expects a file path and a picture name as the first two String arguments. Failure shows a fixed
 * localized operation-failed message.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

public class CatEyeFaceInfoUpdatePresenterImpl implements CatEyeContract.CatEyeFaceInfoUpdatePresenter {

    private Context context;
    private CatEyeContract.CatEyeFaceInfoUpdateView updateView;

    public <T extends CatEyeContract.CatEyeFaceInfoUpdateView> CatEyeFaceInfoUpdatePresenterImpl(Context context, T updateView) {
        this.context = context;
        this.updateView = updateView;
    }

    @Override
    public void qureyAlarmImg(String sn, String faceId, String picUrl) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // A result with fewer than two elements, or with non-String values, throws inside
                // the callback before updateView is reached.
                String filePath = (String) args[0];
                String picName = (String) args[1];
                updateView.qureyAlarmImgResult(filePath, picName);
            }

            @Override
            public void failed(String msg) {
                updateView.showErrorMsg(context.getString(R.string.operation_failed));
            }
        }).getAlarmFilePath(sn, faceId, picUrl, null);
    }
}
