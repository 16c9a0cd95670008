/*
 * Replaces a cat eye device's picture with two chained requests. uploadImg sends the file, and its
 * success handler passes the returned path straight into updatePicinfo, which saves it for the
 * device. Each step has its own CatEyeOprateBiz and callback, so a failure in either step shows
 * its biz message and ends the chain. notifyServerDisconnectP2P sends its request with no
 * callback.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

import java.io.File;

public class CatEyeUpdateInfoPresenterImpl implements CatEyeContract.CatEyeUpdateInfoPresenter {

    private Context context;
    private CatEyeContract.CatEyeUpdateInfoView updateInfoView;

    public <T extends CatEyeContract.CatEyeUpdateInfoView> CatEyeUpdateInfoPresenterImpl(Context context, T view) {
        this.context = context;
        this.updateInfoView = view;
    }

    @Override
    public void uploadImg(File file, final String snNum, final String deviceType) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {

                String path= (String) t[0];
                // snNum and deviceType are final so this closure can reuse them for the second
                // request. The view gets no upload result here and is told only through
                // updatePicInfoResult once the info update succeeds.
                updatePicinfo(snNum,deviceType,path);
            }

            @Override
            public void failed(String msg) {
                updateInfoView.showErrorMsg(msg);
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.uploadCatEyeImg(snNum,deviceType,file);
    }

    @Override
    public void updatePicinfo(String snNum, String deviceType,String url) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                updateInfoView.updatePicInfoResult();
            }

            @Override
            public void failed(String msg) {
                updateInfoView.showErrorMsg(msg);
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        // When reached through uploadImg, url is the path returned by the upload.
        biz.updateCatEyeInfo(snNum,deviceType,url);
    }

    @Override
    public void notifyServerDisconnectP2P(String sn) {
        CatEyeOprateBiz biz=new CatEyeOprateBiz(null);
        biz.notifyServerDisconnectP2P(sn);
    }
}
