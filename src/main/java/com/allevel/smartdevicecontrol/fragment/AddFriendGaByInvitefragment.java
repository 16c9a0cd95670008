/*
 * Binds a gateway to the user's account with an invite code typed into this screen, then moves the
 * user on. Tapping submit reads the code, shows a wait dialog and sends the account and code to
 * the server. The handler turns the plain-text reply into a toast. On "1" it fetches the gateway
 * list: with exactly one gateway it logs in again with the stored account and password, otherwise
 * it opens the change-gateway screen, and in both cases it closes the activity. The account and
 * password come from the fragment arguments, falling back to the current login info.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.task.UserLoginHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class AddFriendGaByInvitefragment extends BaseFragment {

    @BindView(R.id.text_sencename)
    TextView textSencename;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Account used for both the bind request and the later re-login. It is set in initView from
     * the "account" argument, or from the logged-in user name when that argument is absent.
     */
    private String mAccount;
    private String mPwd;
    private String mSNCode;

    /**
     * Reused for every submit tap. The reply body is matched as plain text against four status
     * codes.
     */
    private final MyAsyncHttpResponseHandler bindByInviteCodeHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The dialog is dismissed before parsing, so it closes on every branch, including the
            // exception path.
            dismissWaitDialog();
            try {
                // A null body throws here and is caught below, which shows the bind-failed toast.
                String str = new String(responseBody);
                // Any body other than the four codes falls through with no message. For example,
                // "2" only closes the dialog.
                switch (str) {
                    case "1":
                        BaseApplication.showShortToast(R.string.bind_success);
                        HttpClient.getAllGateWayNew(loginInfo.getUserName(),
                                new OkGoHttpClient.SimpleDataCallback<List<Gateway>>(null) {
                                    @Override
                                    public void onSuccess(List<Gateway> gatewayList) {
                                        // The list can arrive after the fragment has left its
                                        // activity. In that case nothing happens and the screen
                                        // stays as it is.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // Exactly one gateway, for example a list of size 1, leads
                                        // to a fresh login. A list of zero or two or more gateways
                                        // goes to the gateway chooser instead.
                                        if (gatewayList.size() == 1) {
                                            UserLoginHandler handler = new UserLoginHandler(getActivity(), true, true, 2);
                                            // Logs in again with the fragment's account and
                                            // password. The last two arguments are passed as
                                            // given.
                                            handler.execute(mAccount, mPwd, "15171", "0");
                                        } else {
                                            Bundle bundle = new Bundle();
                                            // "BUNDLE_KEY_TASK" names the task for CommonActivity.
                                            // AddFriendGatewayFragment uses the same key to open
                                            // this screen.
                                            bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_CHANGEGATEWAY");
                                            Util.openActivity(getActivity(), CommonActivity.class, bundle);
                                        }
                                        // Runs on both branches, so this screen always closes once
                                        // the gateway list arrives while it is still attached.
                                        getActivity().finish();
                                    }
                                });
                        break;
                    case "0":
                        BaseApplication.showShortToast(R.string.bind_exist);
                        break;
                    case "-2":
                        BaseApplication.showShortToast(R.string.bind_failed);
                        break;
                    case "-3":
                        BaseApplication.showShortToast(R.string.bind_failed_code_error);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseApplication.showShortToast(R.string.bind_failed);
            }
        }

        // Transport failures show the same toast as a "-2" reply and also close the wait dialog.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            BaseApplication.showShortToast(R.string.bind_failed);
            dismissWaitDialog();
        }
    };


    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);

        // Arguments are optional. Missing arguments, or missing keys, fall back to loginInfo just
        // below.
        Bundle data = getArguments();
        if (data != null) {
            mAccount = data.getString("account");
            mPwd = data.getString("pwd");
        }
        if (mAccount == null) {
            mAccount = loginInfo.getUserName();
        }
        if (mPwd == null) {
            mPwd = loginInfo.getPassword();
        }

        // The flag is read once, when the view is built. The button stays disabled for the life of
        // this view even if the network returns later.
        if (!Constants.isNetworkAvailable) {
            btnSubmit.setEnabled(false);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_addgaby_invitecode;
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // The code is sent exactly as typed: it is not trimmed and may be empty. The scan path in
        // AddFriendGatewayFragment does trim.
        mSNCode = etInviteCode.getText().toString();
        showWaitDialog(getActivity().getString(R.string.progress_bind));
        // The account fallback is repeated here, but the password is not re-checked before
        // sending.
        if (mAccount == null) {
            mAccount = loginInfo.getUserName();
        }
        HttpClient.bindGatewayByInviteCode(mAccount, mSNCode, bindByInviteCodeHandler);
    }
}
