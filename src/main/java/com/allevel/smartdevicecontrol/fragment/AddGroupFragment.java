/*
 * Joins a group with a share code typed by the user, reusing the invite-code layout with a
 * different prompt. Submit sends the user id and the code. A "1" reply sets result 3001 on the
 * hosting activity and closes it; any other reply shows a join-failure toast. Transport failures
 * are only logged.
 */
package com.allevel.smartdevicecontrol.fragment;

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
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;

import cz.msebera.android.httpclient.Header;

public class AddGroupFragment extends BaseFragment {
    private static final String TAG = AddGroupFragment.class.getSimpleName();
    /**
     * Compared against the whole reply body, so only an exact "1" counts as success.
     */
    private static final String RESPONSE_SUCCESS = "1";     //add group success
    private static final String RESPONSE_FAILED = "-2";
    @BindView(R.id.text_sencename)
    TextView textSencename;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private String mCode;


    /**
     * Handles the share-code request. There is no wait dialog to dismiss on any path.
     */
    private final MyAsyncHttpResponseHandler mAddGroupByQRCodeHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody);
                LogUtil.i(TAG, "add group by qrcode result = " + response);
                // The constant is on the left, so a body that is not exactly "1", such as "-2" or
                // "", falls to the toast.
                if (RESPONSE_SUCCESS.equals(response)) {
                    // Code 3001 goes back to whichever activity started this one. No data intent
                    // is attached.
                    getActivity().setResult(3001);
                    getActivity().finish();
                } else {
                    BaseApplication.showShortToast(R.string.join_group_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors here, such as a null body, show the join failure toast and end in
                // onFailure, which only logs.
                BaseApplication.showShortToast(R.string.join_group_failed);
                // After the toast, the exception is passed to onFailure, which only logs it.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            // No toast on transport failure: the user sees no response to the tap.
            LogUtil.i(TAG, "add group by qrcode failed ");
        }
    };

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // The shared layout gets this screen's own prompt text.
        textSencename.setText(R.string.input_invitecode_add_friend_group);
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
        // No wait dialog is shown, and the code is sent as typed, including empty input.
        mCode = etInviteCode.getText().toString();
        HttpClient.addGroupByShareCode(loginInfo.getUserId(), mCode, mAddGroupByQRCodeHandler);
    }
}
