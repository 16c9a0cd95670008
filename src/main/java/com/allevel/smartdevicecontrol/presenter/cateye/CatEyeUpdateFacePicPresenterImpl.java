/*
 * Edits a stored face entry for a cat eye device. It can upload an image, change the face record
 * by face id, name and picture path, and resolve an alarm image path for a given ImageView. Each
 * method runs one CatEyeOprateBiz request with its own callback. uploadImg is not chained into
 * updatePic, so the caller must pass the path from uploadImgResult back in.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;
import android.widget.ImageView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

import java.io.File;

public class CatEyeUpdateFacePicPresenterImpl implements CatEyeContract.CatEyeUpdateFacePicPresenter {

    private Context context;
    private CatEyeContract.CatEyeUpdateFacePicView updateFacePicView;

    public <T extends CatEyeContract.CatEyeUpdateFacePicView>
    CatEyeUpdateFacePicPresenterImpl(Context context, T view) {
        this.context = context;
        this.updateFacePicView = view;
    }

    @Override
    public void uploadImg(File file, String allevelId, String deviceId) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The result is a single String, the same shape as in the other upload presenters.
                updateFacePicView.uploadImgResult((String) t[0]);
            }

            @Override
            public void failed(String msg) {
                updateFacePicView.showErrorMsg(msg);
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        // allevelId and deviceId take the positions that snNum and deviceType fill in the other
        // upload calls.
        biz.uploadCatEyeImg(allevelId,deviceId,file);


    }

    @Override
    public void updatePic(String allevelId, String deviceId,String faceId,String name ,String picPath) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                updateFacePicView.updatePicResult();
            }

            @Override
            public void failed(String msg) {
                updateFacePicView.showErrorMsg(msg);
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        // picPath is used as given, and nothing here checks that it came from an earlier upload.
        biz.editFaceInfoPic(allevelId,deviceId,faceId,name,picPath);
    }


    @Override
    public void qureyAlarmImg(String allevelId, String deviceId,String path,ImageView view) {

        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {

                // The biz must report at least three values in this order: two Strings and an
                // ImageView. Because the ImageView goes to getAlarmFilePath and comes back here,
                // each result is tied to the widget that asked for it.
                updateFacePicView.qureyAlarmImgResult((String)t[0],(String)t[1],(ImageView) t[2]);

            }

            @Override
            public void failed(String msg) {

                // Only this method shows a fixed string on failure; the other two show the biz
                // message.
                updateFacePicView.showErrorMsg(context.getString(R.string.operation_failed));
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.getAlarmFilePath(allevelId,deviceId,path,view);
    }
}
