/*
 * Checks the three password fields on the main thread and sends the change request from a worker
 * thread. The reply comes back only through a local broadcast, which the receiver set up in
 * initView handles. The receiver is registered in initView and unregistered in onDestroy. mType
 * and mNewPassAes carry the request kind and the encrypted new password from the click to the
 * reply.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;
import com.allevel.smartdevicecontrol.util.Util;
import com.valletix.n_life.utils.Global;

/**
 * Changes the login password (argument "type" 0) or the gateway manager password (type 1). The
 * old password, the new one and its repetition go to the gateway; its answer comes back as the
 * modify-password broadcast, state 0 meaning success. A changed login password is then kept in the
 * stored login (encrypted, as the login screen keeps it), so the next start logs in with it.
 */
public class ChangePasswordFragment extends BaseFragment {

    private EditText mOldPass;
    private EditText mNewPass;
    private EditText mConfirmPass;
    /**
     * Stays 0 when the fragment has no arguments, so the login-password path is the default.
     */
    private int mType;
    /**
     * Written on the worker thread and read in the receiver on the main thread, so it is volatile.
     * It holds nothing for type 1.
     */
    private volatile String mNewPassAes;
    private BroadcastReceiver mReceiver;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected void initView(View view) {
        mOldPass = (EditText) view.findViewById(R.id.et_old_pass);
        mNewPass = (EditText) view.findViewById(R.id.et_new_pass);
        mConfirmPass = (EditText) view.findViewById(R.id.et_confirm_pass);
        view.findViewById(R.id.btn_change_pass).setOnClickListener(this);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dismissWaitDialog();
                // A missing "state" extra reads as -1 and is treated as a failure.
                if (intent.getIntExtra("state", -1) == 0) {
                    BaseApplication.showShortToast(R.string.scr_change_pass_success);
                    if (mType == 0) {
                        // For type 1 the stored login is left alone, because only the gateway's
                        // password changed.
                        LoginInfo loginInfo = BaseActivity.getLoginInfo();
                        loginInfo.setPassword(mNewPassAes);
                        try {
                            // If saveUserInfo throws, the exception is printed and the preferences
                            // copy below is still written.
                            BaseApplication.getAppContext().saveUserInfo(loginInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The same login object is also kept under "login_user" in the app's
                        // shared preferences.
                        Util.putObject("login_user", loginInfo, BaseApplication.getApplication().getSharedPreferences());
                    }
                    getActivity().finish();
                } else {
                    BaseApplication.showShortToast(R.string.scr_change_pass_failed);
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter(Constants.ACTION_CALLBACK_MODIFYPASSWORD));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_change_pass) {
            return;
        }
        final String oldPass = mOldPass.getText().toString();
        final String newPass = mNewPass.getText().toString();
        // The empty check runs before the match check. For example, old "a", new "b" and confirm
        // "c" shows the not-same toast. An empty confirm field can only pass when it equals a
        // non-empty new password, which is impossible, so it fails the match check.
        if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass)) {
            BaseApplication.showShortToast(R.string.scr_change_pass_empty);
            return;
        }
        if (!newPass.equals(mConfirmPass.getText().toString())) {
            BaseApplication.showShortToast(R.string.scr_change_pass_not_same);
            return;
        }
        Util.hideSoftKeyboard(mConfirmPass);
        showWaitDialog(getString(R.string.scr_change_pass_waiting));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Type 1 sends the old and new passwords as typed, with the gateway serial.
                if (mType == 1) {
                    BaseApplication.getSerial().modifyManagerPwd(Global.sncode, oldPass, newPass);
                } else {
                    // The login password travels encrypted, as at login.
                    try {
                        // mNewPassAes is set before the request goes out, so the receiver finds it
                        // when the reply arrives.
                        mNewPassAes = SymmetricEncoder.aesEncryptString(newPass, "AES_KEY_16_BYTES");
                        BaseApplication.getSerial().modifyLoginPwd(Global.loginName,
                                SymmetricEncoder.aesEncryptString(oldPass, "AES_KEY_16_BYTES"), mNewPassAes, 0);
                    } catch (Exception e) {
                        // If encryption throws, the exception is printed and no request is sent.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Unregistering here stops replies from reaching a fragment that has been destroyed.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }
}
