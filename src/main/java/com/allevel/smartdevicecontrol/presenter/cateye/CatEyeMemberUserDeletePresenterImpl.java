/*
 * Handles removing a member from a cat eye and updating its contacts. Both methods send one
 * CatEyeOprateBiz request and replace any biz error with a fixed localized message, so the
 * underlying reason never reaches the view. On success each shows a localized success message
 * first and then reports to the view.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

public class CatEyeMemberUserDeletePresenterImpl implements CatEyeContract.CatEyeMemberUserDeletePresenter {

    private Context context;
    private CatEyeContract.CatEyeMemberUserDeleteView deleteView;

    public <T extends CatEyeContract.CatEyeMemberUserDeleteView> CatEyeMemberUserDeletePresenterImpl(Context context, T deleteView) {
        this.context = context;
        this.deleteView = deleteView;
    }

    @Override
    public void deleteCatEyeMemberUser(final String cateye, String email) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                deleteView.showSuccessMsg(context.getString(R.string.member_delete_success));
                // deleteResult only ever receives true; failures go to showErrorMsg instead.
                deleteView.deleteResult(true);
            }

            @Override
            public void failed(String msg) {
                deleteView.showErrorMsg(context.getString(R.string.member_delete_faile));
            }
        }).deleteCatEyeMember(email, cateye);
    }

    @Override
    public void setContacts(final String sn, final String contacts) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                deleteView.showSuccessMsg(context.getString(R.string.cateye_face_setting_success));
                deleteView.setContactsResult(contacts);
            }

            @Override
            public void failed(String msg) {
                deleteView.showErrorMsg(context.getString(R.string.cateye_face_setting_failed));
            }
        }).setContacts(sn,contacts);
    }

}
