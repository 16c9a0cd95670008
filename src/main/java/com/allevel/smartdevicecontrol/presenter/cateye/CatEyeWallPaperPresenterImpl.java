/*
 * Sets a cat eye device's wallpaper by id and can ask the server to drop the P2P link. On success
 * the view first gets sn and paperId back and then a success message. Failures show a fixed
 * operation-failed text instead of the biz message.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

public class CatEyeWallPaperPresenterImpl implements CatEyeContract.CatEyeWallPaperPresenter {

    private Context context;
    private CatEyeContract.CatEyeWallPaperView catEyeWallPaperView;

    public <T extends CatEyeContract.CatEyeWallPaperView> CatEyeWallPaperPresenterImpl(Context context, T view) {
        this.context = context;
        this.catEyeWallPaperView = view;
    }

    @Override
    public void setWallPaper(final String sn, final String paperId) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                catEyeWallPaperView.setWallPaperResult(sn,paperId);
                catEyeWallPaperView.showSuccessMsg(context.getString(R.string.cateye_face_setting_success));
            }

            @Override
            public void failed(String msg) {
                catEyeWallPaperView.showErrorMsg(context.getString(R.string.operation_failed));
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.setWallPaper(sn,paperId);
    }

    @Override
    public void notifyServerDisconnectP2P(String sn) {
        // No callback is given, so the view hears nothing about the result of this request.
        final CatEyeOprateBiz biz=new CatEyeOprateBiz(null);
        biz.notifyServerDisconnectP2P(sn);
    }
}
