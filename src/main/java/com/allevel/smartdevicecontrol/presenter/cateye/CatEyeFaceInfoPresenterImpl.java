/*
 * Manages a cat eye's stored faces: loading the list, renaming one entry and deleting one, each
 * through a new CatEyeOprateBiz request. On success the view gets either the loaded list or a true
 * flag for rename and delete. Every failure passes the biz message text unchanged to showErrorMsg,
 * so what the user sees depends entirely on the biz.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

import java.util.List;

public class CatEyeFaceInfoPresenterImpl implements CatEyeContract.CatEyeFaceInfoPresenter {

    private Context context;
    private CatEyeContract.CatEyeFaceInfoView faceInfoView;

    public <T extends CatEyeContract.CatEyeFaceInfoView> CatEyeFaceInfoPresenterImpl(Context context, T faceInfoView) {
        this.context = context;
        this.faceInfoView = faceInfoView;
    }

    @Override
    public void getFaceInfo(String sn) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // args[0] is taken as a raw List, and the element type is not checked here.
                List list = (List) args[0];
                faceInfoView.getFaceInfoResult(list);
            }

            @Override
            public void failed(String msg) {
                faceInfoView.showErrorMsg(msg);
            }
        }).getFaceInfo(sn);
    }

    @Override
    public void updateName(String sn, final String id, String name, final String newName, String imgUrl) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // The view only ever receives true here; a failed edit arrives through failed()
                // instead of updateNameResult(false).
                faceInfoView.updateNameResult(true);
            }

            @Override
            public void failed(String msg) {
                faceInfoView.showErrorMsg(msg);
            }
        }).editFaceInfoPic(id, name, imgUrl, sn, newName);
    }

    @Override
    public void deleteFace(String sn, String id, String name) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // As with rename, deleteResult only receives true; any failure goes to
                // showErrorMsg with the biz text.
                faceInfoView.deleteResult(true);
            }

            @Override
            public void failed(String msg) {
                faceInfoView.showErrorMsg(msg);
            }
        }).deleteFace(sn, id, name);
    }
}
