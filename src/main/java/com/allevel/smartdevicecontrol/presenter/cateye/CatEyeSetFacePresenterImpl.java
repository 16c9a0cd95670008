/*
 * Registers a face for a cat eye device with two separate calls. uploadImg sends a picture file
 * and returns the uploaded reference as a String, and setFace records a face name and index id.
 * The presenter does not chain the two calls, so the view must carry anything it needs from
 * uploadImgResult into the next step itself. Both calls pass the biz message to the view on
 * failure.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

import java.io.File;

public class CatEyeSetFacePresenterImpl implements CatEyeContract.CatEyeSetFacePresenter {

    private Context context;
    private CatEyeContract.CatEyeSetFaceView setFaceView;

    public <T extends CatEyeContract.CatEyeSetFaceView>
    CatEyeSetFacePresenterImpl(Context context, T view) {
        this.context=context;
        this.setFaceView=view;
    }

    @Override
    public void uploadImg(File file,String snNum,String deviceTpe) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The first success value is taken as the String result of the upload, and other
                // types fail the cast.
                setFaceView.uploadImgResult((String) t[0]);
            }

            @Override
            public void failed(String msg) {
                setFaceView.showErrorMsg(msg);
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.uploadCatEyeImg(snNum,deviceTpe,file);
    }

    @Override
    public void setFace(String snNum,String deviceType,String faceName, String indexId) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // Success carries no data, so the view only learns that the call went through.
                setFaceView.setFaceResult(true);
            }

            @Override
            public void failed(String msg) {
                setFaceView.showErrorMsg(msg);
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.setFaceRecognition(snNum,deviceType,faceName,indexId);

    }
}
