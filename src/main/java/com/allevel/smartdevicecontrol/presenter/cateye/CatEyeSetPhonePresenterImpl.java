/*
 * Saves a phone number for a cat eye device and gives sn and phone back to the view on success.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

public class CatEyeSetPhonePresenterImpl implements CatEyeContract.CatEyeSetPhonePresenter {

    private Context context;
    private CatEyeContract.CatEyeSetPhoneView catEyeSetPhoneView;

    public <T extends CatEyeContract.CatEyeSetPhoneView> CatEyeSetPhonePresenterImpl(Context context, T view) {
        this.context = context;
        this.catEyeSetPhoneView = view;
    }

    @Override
    public void setPhone(final String sn, final String phone) {
        BaseBiz.BizCallback callback=new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {
                // The view receives the new values first and the message text after them, and both
                // calls run in this callback.
                catEyeSetPhoneView.setPhoneResult(sn,phone);
                catEyeSetPhoneView.showErrorMsg(context.getString(R.string.cateye_face_setting_success));
            }

            @Override
            public void failed(String msg) {
                // A fixed resource string replaces the biz message.
                catEyeSetPhoneView.showErrorMsg(context.getString(R.string.cateye_face_setting_failed));
            }
        };

        CatEyeOprateBiz biz=new CatEyeOprateBiz(callback);
        biz.setPhone(sn,phone);
    }
}
