/*
 * Lets the user add a camera either by scanning a QR code or by switching to the invite-code
 * screen. The scanner returns text under the extra key SCAN_RESULT, and that text is sent to
 * getPwdBySharecode. That call's JSON reply fills dev_uid, dev_pwd and nickname. Those values go
 * with the logged-in user name to bindCamera, whose reply mBindHandler turns into a toast before
 * closing the screen. The steps are chained through callbacks, so each request starts only after
 * the previous one succeeds.
 */
package com.allevel.smartdevicecontrol.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.zxing.android.CaptureActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraAddByQcActivity extends BaseActivity {

    protected static final String TAG = CameraAddByQcActivity.class.getSimpleName();

    @Override
    protected int getLayoutResId(){
        return R.layout.activity_camera_add_by_qc;
    }

    /**
     * 请求QR二维码扫描
     */
    public static final int REQUEST_CODE_SCAN = 0x0001;
    /**
     * Extra key that must match the one CaptureActivity uses when it puts the decoded QR text into
     * its result intent.
     */
    private static final String SCAN_RESULT = "codedContent";

    /**
     * Set from the share-code reply just before bindCamera is called; kept as fields so the values
     * outlive that callback.
     */
    private String dev_uid;
    private String dev_pwd;
    private String nickname;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @OnClick({R.id.layout_add_cam_by_qc, R.id.layout_add_cam_by_invite_code})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_add_cam_by_qc:
                // Without camera permission this branch only requests it, with request code 0, and
                // does not open the scanner.
                if(ContextCompat.checkSelfPermission(CameraAddByQcActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(CameraAddByQcActivity.this, new String[]{Manifest.permission.CAMERA}, 0);
                }else {
                    Intent cameraIntent = new Intent(CameraAddByQcActivity.this, CaptureActivity.class);
                    startActivityForResult(cameraIntent, REQUEST_CODE_SCAN);
                }
                break;
            case R.id.layout_add_cam_by_invite_code:
                startActivity(new Intent(CameraAddByQcActivity.this, InviteCodeAddCamera.class));
                // Closing this screen means pressing back on the invite-code screen does not
                // return here.
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan result continues. Cancelled scans, null data, and null or empty
        // text all end here with no message.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                if (data != null) {
                    String content = data.getStringExtra(SCAN_RESULT);
                    if (content != null && !content.equals("")){
                        HttpClient.getPwdBySharecode(content, new MyAsyncHttpResponseHandler(){
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                // Bytes are decoded with the platform default charset. A null body
                                // throws here, outside any catch.
                                String response = new String(responseBody);
                                if(!response.equals("")){
                                    // Reply "0" shows the code-error toast and "-2" is ignored
                                    // silently. Any other non-empty reply is parsed as a JSON
                                    // object.
                                    if(response.equals("0")){
                                        Toast.makeText(CameraAddByQcActivity.this , getText(R.string.bind_failed_code_error), Toast.LENGTH_SHORT).show();
                                    }
                                    else if(!response.equals("-2")){
                                        JSONObject obj = null;
                                        // getString throws JSONException if any of the three keys
                                        // is missing. The exception is only printed, so no bind
                                        // request is sent and no toast appears.
                                        try {
                                            obj = new JSONObject(response);
                                            dev_uid = obj.getString("dev_uid");
                                            dev_pwd = obj.getString("dev_pwd");
                                            nickname = obj.getString("nickname");
                                            // Passes the user name, nickname, uid and password,
                                            // followed by four literal "1" arguments. mBindHandler
                                            // handles the reply.
                                            HttpClient.bindCamera(BaseApplication.loginInfo.getUserName(),
                                                    nickname, dev_uid, dev_pwd, "1", "1", "1", "1",
                                                    mBindHandler);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                BaseApplication.showShortToast(R.string.bind_failed);
                            }
                        });
                    }
                }
            }
        }
    }
    /**
     * Created once with the activity and reused for every bind request it makes.
     */
    private final MyAsyncHttpResponseHandler mBindHandler = new MyAsyncHttpResponseHandler(){


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The dialog is dismissed first, so it closes whatever the reply is.
            dismissWaitDialog();
            try {
                String result = new String(responseBody);
                LogUtil.d(TAG, "绑定摄像机返回结果" + result);

                // Reply "1" sets the app-wide isAddCameraOk flag and logs its value before and
                // after. "0", "-2" and "-4" each map to their own toast. Any other code shows
                // nothing but still closes the screen.
                if(result.equals("1")){
                    boolean isOk = BaseApplication.isAddCameraOk;
                    LogUtil.d(TAG, "添加摄像之前...isok="+isOk);
                    BaseApplication.isAddCameraOk = true;
                    boolean isOk2 = BaseApplication.isAddCameraOk;
                    LogUtil.d(TAG, "添加摄像之后...isok="+isOk2);
                    BaseApplication.showShortToast(R.string.bind_camera_success);
                }
                else if(result.equals("0"))
                    BaseApplication.showShortToast(R.string.bind_camera_exist);
                else if(result.equals("-2"))
                    BaseApplication.showShortToast(R.string.bind_camera_failed);
                else if(result.equals("-4"))
                    BaseApplication.showShortToast(R.string.tip_update_app);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.bind_failed);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Network or HTTP error path: shows the generic failure toast and keeps the screen
            // open so the user can retry.
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.bind_failed);
        }
    };
}
