/*
 * Serves the add-member flow for a cat eye: checking whether an email already has an account,
 * creating a user and sharing in one step, checking a share, performing a share, and updating
 * contacts. Each method sends one CatEyeOprateBiz request and passes the result to the stored
 * view; the calls that return a Boolean cast args[0] and pass it through. Only setContacts uses
 * the context, turning both success and failure into fixed localized messages; the other methods
 * forward the biz error text. The presenter keeps no state between calls, so it enforces no order
 * among them.
 */
package com.allevel.smartdevicecontrol.presenter.cateye;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.cateye.CatEyeOprateBiz;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;

public class CatEyeMemberUserAddPresenterImpl implements CatEyeContract.CatEyeMemberUserAddPresenter {

    private Context context;
    private CatEyeContract.CatEyeMemberUserAddView catEyeMemberUserAddView;

    public <T extends CatEyeContract.CatEyeMemberUserAddView> CatEyeMemberUserAddPresenterImpl(Context context, T catEyeMemberUserAddView) {
        this.context = context;
        this.catEyeMemberUserAddView = catEyeMemberUserAddView;
    }

    @Override
    public void validateUserIsExist(String email) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // A non-Boolean args[0] throws ClassCastException. A false value is passed through
                // as a normal answer, not routed to showErrorMsg.
                catEyeMemberUserAddView.validateUserResult((Boolean) args[0]);
            }

            @Override
            public void failed(String msg) {
                catEyeMemberUserAddView.showErrorMsg(msg);
            }
        }).validateUserIsExist(email);
    }

    @Override
    public void createUserAndShareCatEye(String email, String pwd, String cateye) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                catEyeMemberUserAddView.createUserAndShareCatEyeResult((Boolean) args[0]);
            }

            @Override
            public void failed(String msg) {
                catEyeMemberUserAddView.showErrorMsg(msg);
            }
        }).createUserAndShareCatEye(email, pwd, cateye);
    }

    @Override
    public void checkShareCatEye(String email, String sn, String operator, String type) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                Boolean isShare = (Boolean) args[0];
                catEyeMemberUserAddView.checkShareCatEyeResult(isShare);
            }

            @Override
            public void failed(String msg) {
                catEyeMemberUserAddView.showErrorMsg(msg);
            }
        }).checkShareCatEye(email, sn, operator, type);
    }

    @Override
    public void shareCatEye(String email, String sn) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                // isOK false reaches shareResult as a normal result; only a failed request goes to
                // showErrorMsg.
                Boolean isOK = (Boolean) args[0];
                catEyeMemberUserAddView.shareResult(isOK);
            }

            @Override
            public void failed(String msg) {
                catEyeMemberUserAddView.showErrorMsg(msg);
            }
        }).shareCatEye(email, sn);
    }

    @Override
    public void setContacts(final String sn, final String contacts) {
        new CatEyeOprateBiz(new BaseBiz.BizCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void success(T... args) {
                catEyeMemberUserAddView.showSuccessMsg(context.getString(R.string.cateye_face_setting_success));
                catEyeMemberUserAddView.setContactsResult(contacts);
            }

            @Override
            public void failed(String msg) {
                // Any biz error text is replaced by a fixed localized setting-failed message.
                catEyeMemberUserAddView.showErrorMsg(context.getString(R.string.cateye_face_setting_failed));
            }
        }).setContacts(sn,contacts);
    }
}
