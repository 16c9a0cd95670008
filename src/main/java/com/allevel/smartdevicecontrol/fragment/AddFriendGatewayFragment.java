/*
 * Offers two ways to bind a gateway someone has shared: scanning a QR code, or going to the
 * typed-invite-code screen. The scan button and the QR image check camera permission, then start
 * CaptureActivity for a result. The decoded text is trimmed and sent as the invite code. A "1"
 * reply triggers a second request for the gateway list. With exactly one gateway that request
 * leads to a fresh login, otherwise to the change-gateway screen, and the activity then closes.
 * The invite-code button and the SMS image both open CommonActivity on the invite-code task.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.task.UserLoginHandler;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.zxing.android.CaptureActivity;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class AddFriendGatewayFragment extends BaseFragment {
    private static final String TAG = AddFriendGatewayFragment.class.getSimpleName();
    /**
     * Lets onActivityResult recognise the scanner's result among other activity results.
     */
    private static final int REQUEST_CODE_SCAN = 1100;
    /**
     * Extra key in the scan result intent that holds the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";

    @BindView(R.id.btn_scan_code)
    Button btnScanCode;
    @BindView(R.id.btn_input_invite_code)
    Button btnInputInviteCode;
    @BindView(R.id.imageview_erweima)
    ImageView imageViewQRCode;
    @BindView(R.id.imageview_daunxin)
    ImageView imageViewSMS;

    /**
     * mSNCode holds the trimmed scanned code from the most recent bind request.
     */
    private String mSNCode, mUserName, mPassword;
    private String mAccount;
    private String mPwd;

    /**
     * Same status protocol as the typed-code screen: "1" bound, "0" already bound, "-2" failed,
     * "-3" wrong code. Any other body shows no message.
     */
    private final MyAsyncHttpResponseHandler bindByInviteCodeHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The dialog closes before the body is read, so it is gone even if parsing throws.
            dismissWaitDialog();
            try {
                String str = new String(responseBody);
                if (str.equals("1")) {
                    BaseApplication.showShortToast(R.string.bind_success);
                    // The list request uses the logged-in user name, not mAccount. Its outcome is
                    // handled by mGetAllGatewayHandler.
                    HttpClient.getGateWayList(loginInfo.getUserName(), mGetAllGatewayHandler);

                } else if (str.equals("0")) {
                    BaseApplication.showShortToast(R.string.bind_exist);

                } else if (str.equals("-2")) {
                    BaseApplication.showShortToast(R.string.bind_failed);

                } else if (str.equals("-3")) {
                    BaseApplication.showShortToast(R.string.bind_failed_code_error);
                }

            } catch (Exception e) {
                e.printStackTrace();
                BaseApplication.showShortToast(R.string.bind_failed);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            BaseApplication.showShortToast(R.string.bind_failed);
            dismissWaitDialog();
        }
    };


    /**
     * Second step after a successful bind. It parses the gateway JSON array and decides between
     * re-login and the chooser, as the typed-code screen does.
     */
    private final MyAsyncHttpResponseHandler mGetAllGatewayHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // A reply that arrives after the fragment has detached is ignored.
            if (getActivity() == null) {
                return;
            }
            try {
                List tmp = Util.parseGatewayJsonArray(new String(responseBody));
                // For example, one parsed gateway triggers re-login with mAccount and mPwd, while
                // two open the change-gateway screen.
                if (tmp.size() == 1) {
                    UserLoginHandler handler = new UserLoginHandler(getActivity(), true, true, 2);
                    handler.execute(mAccount, mPwd, "15171", "0");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_CHANGEGATEWAY");
                    Util.openActivity(getActivity(), CommonActivity.class, bundle);
                }
                // Reached on both branches, so the activity closes once the list is handled.
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
                // Parse errors go to onFailure, which shows a failure message.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            // No dialog is dismissed here, because the bind handler already dismissed it before
            // this request started.
            BaseApplication.showShortToast(R.string.get_gateway_failed);
        }
    };

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Same fallback as the typed-code screen: arguments first, then loginInfo.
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

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_add_friend_device;
    }

    @OnClick({R.id.btn_scan_code, R.id.btn_input_invite_code, R.id.imageview_erweima, R.id.imageview_daunxin})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan_code:
            case R.id.imageview_erweima:
                // When the permission is missing, this tap only raises the request with code 0.
                // The scanner is not started on this path.
                if (getActivity() != null && ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0);
                } else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
                break;
            case R.id.btn_input_invite_code:
            case R.id.imageview_daunxin:
                Bundle bundle = new Bundle();
                // Opens the typed-invite-code screen through CommonActivity, using the shared task
                // key.
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDFRIENDGA_BYINVITECODE");
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results for other request codes are ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String decodedContent = data.getStringExtra(DECODED_CONTENT_KEY);
                // A missing or empty decoded string returns silently, without a dialog or a toast.
                if (decodedContent == null || decodedContent.equals("")) {
                    return;
                }
                // Trimming drops whitespace around the scanned text. For example, " ABC \n" is
                // sent as "ABC".
                mSNCode = decodedContent.trim();

                showWaitDialog(getActivity().getString(R.string.progress_bind));
                HttpClient.bindGatewayByInviteCode(mAccount, mSNCode, bindByInviteCodeHandler);
            }
        }
    }

}
