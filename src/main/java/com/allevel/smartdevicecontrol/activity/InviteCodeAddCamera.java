/*
 * Adds a camera from a code typed by the user, using two server requests in a fixed order. The
 * submit click sends the code to getPwdBySharecode, and that request's success callback reads
 * dev_uid, dev_pwd and nickname from the JSON reply. Only then does it call bindCamera for the
 * logged-in user, with mBindHandler receiving the reply. mBindHandler reports each outcome with a
 * toast and sets the application-wide BaseApplication.isAddCameraOk flag when the bind succeeds.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteCodeAddCamera extends BaseActivity {
    protected static final String TAG = InviteCodeAddCamera.class
            .getSimpleName();
    /**
     * Filled in by InviteCodeAddCamera_ViewBinding; its text is the code sent to the server on
     * submit.
     */
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    /**
     * nickname, dev_uid and dev_pwd are set only from the code lookup's JSON reply and are passed
     * straight into the bind request.
     */
    private String nickname;
    private String dev_uid;
    private String dev_pwd;
    private String mSNCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_code_add_camera;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * 绑定摄像机请求效果监听器
     */
    private final MyAsyncHttpResponseHandler mBindHandler = new MyAsyncHttpResponseHandler() {
        // The whole body is treated as a status string. Code "1" also sets the shared flag, the
        // other listed codes only show a toast, and any unlisted code does nothing. Except when an
        // exception is thrown, the activity then finishes.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dismissWaitDialog();
            try {
                String response = new String(responseBody);
                LogUtil.d(TAG, "绑定摄像机返回结果" + response);
                switch (response) {
                    case "1": // 添加摄像机成功
                        // The flag is read before and after the write only for logging, so a first
                        // successful bind logs false and then true.
                        boolean isAddCameraOk = BaseApplication.isAddCameraOk;
                        LogUtil.d(TAG, "添加摄像之前...isok=" + isAddCameraOk);
                        BaseApplication.isAddCameraOk = true;
                        isAddCameraOk = BaseApplication.isAddCameraOk;
                        LogUtil.d(TAG, "添加摄像之后...isok=" + isAddCameraOk);
                        BaseApplication.showShortToast(R.string.bind_camera_success);
                        break;
                    case "-2": // 添加摄像机失败
                        BaseApplication
                                .showShortToast(R.string.bind_camera_failed);
                        break;
                    case "0": // 摄像机已存在
                        BaseApplication.showShortToast(R.string.bind_camera_exist);
                        break;
                    case "-4":// 更新应用程序提示
                        BaseApplication.showShortToast(R.string.tip_update_app);
                        break;
                    default:
                        break;
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.bind_failed);
            }
        }

        // A network or HTTP failure only dismisses the dialog and shows the generic failure toast;
        // the activity stays open.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.bind_failed);
        }
    };

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        mSNCode = etInviteCode.getText().toString();
        // Empty input sends no request and gives no feedback.
        if (TextUtils.isEmpty(mSNCode)) return;
        HttpClient.getPwdBySharecode(mSNCode, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                // An empty body and "-2" return silently, while "0" is the only reply that shows
                // the code-error toast. Any other reply must be a JSON object.
                if (response.equals("")) return;
                if (response.equals("0")) {
                    Toast.makeText(InviteCodeAddCamera.this, getText(R.string.bind_failed_code_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.equals("-2")) return;
                JSONObject jsonObject;
                try {
                    // A missing dev_uid, dev_pwd or nickname key throws JSONException, which is
                    // only printed. In that case no bind request is sent and the activity stays
                    // open.
                    jsonObject = new JSONObject(response);
                    dev_uid = jsonObject.getString("dev_uid");
                    dev_pwd = jsonObject.getString("dev_pwd");
                    nickname = jsonObject.getString("nickname");
                    final Intent intent = getIntent();
                    // Needs BaseApplication.loginInfo to be set, because the bind is made under
                    // the logged-in user name.
                    HttpClient.bindCamera(BaseApplication.loginInfo.getUserName(), nickname, dev_uid, dev_pwd, "1", "1", "1", "1", mBindHandler);
                    // RESULT_OK with the incoming intent is returned and the activity finishes as
                    // soon as the bind request is issued, so the caller gets OK before
                    // mBindHandler sees the bind reply.
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed code lookup only shows a toast; no bind is attempted.
                BaseApplication.showShortToast(R.string.bind_failed);

            }
        });
    }
}
