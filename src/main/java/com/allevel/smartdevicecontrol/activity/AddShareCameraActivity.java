/*
 * Lets the user type an account name and share a camera, remote or gateway with that account. The
 * share type comes from MainController and picks both the header art in initView and which extras
 * initData reads. onClick checks that the account is non-empty and is not the logged-in user, then
 * sends bindCamera for cameras or userDeviceShare for the other two types. Both response handlers
 * drive one lazily created wait dialog, and on a success code they set SHARE_RESULT and finish;
 * both back paths set that same result.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.controller.MainController;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.CircularProgress;

import cz.msebera.android.httpclient.Header;

public class AddShareCameraActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.edit_add_camera)
    EditText mEditAddCamera;
    @BindView(R.id.relative_click)
    RelativeLayout mRelativeConfirm;
    @BindView(R.id.loading)
    CircularProgress mLoading;
    @BindView(R.id.image__remote_icon)
    ImageView mImageRemoteIcon;
    @BindView(R.id.image_camera_icon)
    ImageView mImageCameraIcon;
    @BindView(R.id.text_share_title)
    TextView mTextShareTitle;
    private String mDevUid;
    private String mPwd;
    private String mNickName;
    private LoginInfo mLoginInfo;
    private int mShareType;
    private String deviceId;
    private WaitDialog mWaitDialog;
    /**
     * Shared handler for camera shares. The body is compared literally as a whole string, so a
     * reply such as "1\n" falls to default and shows no toast.
     */
    private final MyAsyncHttpResponseHandler mToShareCameraHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            showWaitLoading("正在分享...");
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                // Dismissed before parsing so the dialog closes whatever the code is; onFinish
                // calls it again, and it then finds mWaitDialog null and does nothing.
                dismissWaitLoading();
                // Decoded with the platform default charset.
                String result = new String(bytes);
                switch (result) {
                    case "0":
                        BaseApplication.showShortToast(R.string.account_been_bound);
                        //帐号已被绑定了
                        break;
                    case "1":
                        BaseApplication.showShortToast(R.string.share_succeed);
                        // Only "1" reports success to the caller and closes the screen; every
                        // other code leaves the form open for another try.
                        setResult(Constants.SHARE_RESULT);
                        finish();
                        break;
                    case "-2":
                        BaseApplication.showShortToast(R.string.share_Failed);
                        //绑定失败
                        break;
                    case "-3":
                        BaseApplication.showShortToast(R.string.param_null);
                        //参数为空
                        break;
                    case "-4":
                        BaseApplication.showShortToast(R.string.check_account);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception from decoding or toasting is passed on to onFailure, which only
                // logs and dismisses the dialog.
                e.printStackTrace();
                onFailure(i, headers, bytes, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            LogUtil.e("mGetAdmin", "请求失败");
            dismissWaitLoading();

        }

        @Override
        public void onFinish() {
            dismissWaitLoading();
        }

    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_share_camera;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }


    @Override
    protected int getActionBarTitle() {
        return R.string.add_camera;
    }

    @Override
    protected void initView() {
        // Read from the MainController singleton rather than from the intent, so the caller must
        // set the share type before this screen starts.
        mShareType = MainController.getInstance().getShareType();
        mLoginInfo = BaseApplication.loginInfo;
        mRelativeConfirm.setOnClickListener(this);
        switch (mShareType) {
            case Constants.SHARE_TYPE_CAMERA:
                mImageRemoteIcon.setVisibility(View.INVISIBLE);
                mImageCameraIcon.setVisibility(View.VISIBLE);
                mTextShareTitle.setText(R.string.add_share_title);
                break;
            case Constants.SHARE_TYPE_REMOTE:
                mImageRemoteIcon.setVisibility(View.VISIBLE);
                mImageCameraIcon.setVisibility(View.INVISIBLE);
                mTextShareTitle.setText(R.string.add_share_remote_title);
                break;
            // Gateway leaves both icon visibilities as the layout defines them and only swaps the
            // remote icon's image; the inherited action title is null-checked before use.
            case Constants.SHARE_TYPE_GATEWAY:

                if (mTvActionTitle != null) {
                    mTvActionTitle.setText(R.string.gateway_share);
                }
                mImageRemoteIcon.setImageResource(R.drawable.gateway);
                mTextShareTitle.setText(R.string.add_share_gateway_title);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        mShareType = MainController.getInstance().getShareType();
        // Without extras, mDevUid, mNickName, mPwd and deviceId stay null and are later passed to
        // the HTTP calls as they are.
        if (bundle != null) {
            switch (mShareType) {
                case Constants.SHARE_TYPE_CAMERA:
                    mDevUid = bundle.getString("dev_uid");
                    mNickName = bundle.getString("nick_name");
                    mPwd = bundle.getString("dev_pwd");
                    break;
                case Constants.SHARE_TYPE_REMOTE:
                    bundle.getString("dev_sn");
                    deviceId = bundle.getString("deviceId");
                    break;
                case Constants.SHARE_TYPE_GATEWAY:
                    bundle.getString("dev_sn");
                    deviceId = bundle.getString("deviceId");
                    break;
                default:
                    break;
            }

        }


    }

    @Override
    protected void onBackButtonClick() {
        // Same result code as a successful share, so the caller cannot tell a cancel from a share
        // by the result code alone.
        setResult(Constants.SHARE_RESULT);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_click:
                hideSoft(mEditAddCamera);
                String account = mEditAddCamera.getText().toString();
                // Empty input shows share_not_empty; whitespace-only input is not empty and is
                // sent.
                if (!account.isEmpty()) {
                    // Exact comparison with Global.loginName, so names that differ only in letter
                    // case count as different accounts.
                    if (account.equals(Global.loginName)) {
                        Toast.makeText(this, "不能分享给自己", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An unknown share type sends nothing and shows no message.
                    switch (mShareType) {
                        case Constants.SHARE_TYPE_CAMERA:
                            toAddCameraShare(mDevUid, account);
                            break;
                        case Constants.SHARE_TYPE_REMOTE:
                            toAddRemoteShare(account, deviceId);
                            break;
                        case Constants.SHARE_TYPE_GATEWAY:
                            // Gateway shares use the same endpoint as remote shares, keyed by
                            // deviceId.
                            toAddRemoteShare(account, deviceId);
                            break;
                    }
                } else {
                    Toast.makeText(this, R.string.share_not_empty, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    private void toAddCameraShare(String uid, String account) {
        if (mLoginInfo == null) {
            mLoginInfo = (LoginInfo) Util.getObject("login_user", BaseApplication.getApplication().getSharedPreferences());
        }
        // The four trailing string flags are always the same; the reply is handled by
        // mToShareCameraHandler.
        HttpClient.bindCamera(account, mNickName, uid, mPwd, "1", "1", "1", "0", mToShareCameraHandler);
    }

    private void toAddRemoteShare(String account, String snRemote) {
        // A new handler for each request. Unlike the camera handler, it reads the reply through
        // Util.parseCode and treats only the number 1 as success.
        HttpClient.userDeviceShare(account, snRemote, new MyAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitLoading("正在分享...");
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissWaitLoading();
                String resultStr = new String(bytes);
                String resultCode = Util.parseCode(resultStr);
                // A parsed code that is not a number counts as a failed share.
                int code;
                try {
                    code = Integer.parseInt(resultCode);
                } catch (NumberFormatException e) {
                    // For example, a parsed code of "1" gives success, while "abc" or null becomes
                    // -1 and shows share_Failed.
                    code = -1;
                }
                if (code == 1) {
                    BaseApplication.showShortToast(R.string.share_succeed);
                    setResult(Constants.SHARE_RESULT);
                    finish();
                } else {
                    BaseApplication.showShortToast(R.string.share_Failed);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissWaitLoading();
                // Uses share_failed, a different string resource from the share_Failed shown for a
                // non-1 code.
                BaseApplication.showShortToast(R.string.share_failed);
            }
        });
    }

    private void showWaitLoading(String msg) {
        // Created on first use; later calls reuse the same dialog and only replace its message.
        if (mWaitDialog == null) {
            mWaitDialog = Util.getWaitDialog(this, msg);
        }
        // Checked again because the result of Util.getWaitDialog is not assumed non-null.
        if (mWaitDialog != null) {
            mWaitDialog.setMessage(msg);
            mWaitDialog.show();
        }
    }

    private void dismissWaitLoading() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            try {
                mWaitDialog.dismiss();
                // Nulled after dismiss so the next showWaitLoading builds a fresh dialog; if
                // dismiss throws, the old reference is kept and reused.
                mWaitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back sets the same SHARE_RESULT as the action-bar back button and finishes
        // without passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Constants.SHARE_RESULT);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hideSoft(EditText editTextNoFocus) {
        // INPUT_METHOD_SERVICE yields an InputMethodManager; the keyboard is then hidden using the
        // edit field's window token.
        Object imm = getSystemService(INPUT_METHOD_SERVICE);
        ((InputMethodManager) imm).showSoftInput(
                editTextNoFocus, InputMethodManager.SHOW_FORCED);
        ((InputMethodManager) imm).hideSoftInputFromWindow(
                editTextNoFocus.getWindowToken(), 0);
    }
}
