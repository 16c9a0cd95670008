/*
 * Collects a camera's UID, nickname and security code, checks them, stores the camera in the local
 * database, then registers it with the server through two chained HTTP requests. A save click runs
 * the checks in onClick, adds the device through DatabaseManager, shows the wait dialog and calls
 * deleteDefaultData. Either outcome of that request starts the bind request, and the bind handler
 * closes the dialog and reports the server's answer. The dev_* fields are the state shared across
 * this chain: onClick fills them before the requests start and both handlers read them later. A
 * scan result coming back through onActivityResult only refills the UID field.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.util.DatabaseManager;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class CameraSetNameActivity extends BaseActivity {


    @BindView(R.id.et_UID)    EditText etUID;//UID
    @BindView(R.id.camera_sweep)  ImageButton cameraSweep;//扫一扫  
    @BindView(R.id.et_nickname)  EditText etNickname;//摄像机别名   
    @BindView(R.id.et_safecode)  EditText etSafecode;//安全码  
    @BindView(R.id.btn)   Button btn;//保存按钮
    @BindView(R.id.textViewfailure)  TextView textViewfailure;// 绑定失败，请重新输入！
    private static final String TAG = CameraSetNameActivity.class.getSimpleName();
    private String casmeraUid = null;
    private String dev_nickname, dev_code, dev_uid;
    public static final int REQUEST_CODE_SCAN = 1;
    private static final String SCAN_RESULT = "codedContent";
    /**
     * Created lazily by showWaitDialog and set back to null after a successful dismiss, so the
     * next show builds a fresh dialog with the new message.
     */
    private WaitDialog mWaitDialog;

    @Override
    public void showWaitDialog(String string) {
        if (mWaitDialog == null) {
            mWaitDialog = Util.getWaitDialog(this, string);
        }
        // This check still runs right after creation, so a null from Util.getWaitDialog just means
        // nothing is shown, and the message is applied even to a newly built dialog.
        if (mWaitDialog != null) {
            mWaitDialog.setMessage(string);
            mWaitDialog.show();
        }
    }

    @Override
    public void dismissWaitDialog() {
        // Only a dialog that is currently showing is dismissed; if dismiss throws, the exception
        // is printed and mWaitDialog keeps its reference because the null assignment is skipped.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            try {
                mWaitDialog.dismiss();
                mWaitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override protected boolean hasActionBar() {
        return true;
    }

    @Override protected boolean hasBackButton() {
        return true;
    }

    @Override protected int getActionBarTitle() {
        return R.string.camera_step4_name_setup;
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_camera_set_name;
    }

    @Override protected void initView() {

    }

    @Override protected void initData() {
        Intent intent = getIntent();
        // When the extra is absent the UID field gets null, which shows as empty until the user
        // types or scans a UID.
        String uid=intent.getStringExtra("com.allevel.smarthome.find.uid");
        intent.getStringExtra("");
        etUID.setText(uid);
        // Phone-class input brings up a dial-pad style keyboard for the security code.
        etSafecode.setInputType(InputType.TYPE_CLASS_PHONE);

        etNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // On the keyboard's Next action, focus moves to the security code field; returning
                // true consumes the action so the default focus move does not also run.
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    etSafecode.setFocusable(true);
                    etSafecode.setFocusableInTouchMode(true);
                    etSafecode.requestFocus();
                    return true;
                }
                return false;
            }
        });

        etSafecode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });


    }


    @OnClick({R.id.camera_sweep, R.id.btn,R.id.textViewfailure})
    void onClick(View v) {
        if(v.getId()==R.id.btn){
            // Checks stop at the first failure, each with its own toast: nickname of 1 to 8
            // characters (untrimmed, so spaces count), nickname unchanged by Util.stringFilter,
            // UID of exactly 20 characters, then a non-empty trimmed security code.
            dev_nickname = etNickname.getText().toString();
            dev_code = etSafecode.getText().toString().trim();
            dev_uid = etUID.getText().toString();
            if (dev_nickname.length() == 0 || dev_nickname.length() > 8) {
                BaseApplication.showShortToast(R.string.dev_namenotnull);
                return;
            }
            String s1 = dev_nickname;
            String s2 = Util.stringFilter(dev_nickname);
            // Comparing the nickname with its filtered form rejects any input the filter would
            // change: if the filter drops even one character, s2 differs from s1 and the save
            // stops.
            if (!s1.equals(s2)) {
                BaseApplication.showShortToast(R.string.tips_input_error);
                return;
            }
            if (dev_uid.length() != 20) {
                BaseApplication.showShortToast(R.string.UIdnotnull);
                return;
            }
            if (dev_code.length() == 0) {
                BaseApplication.showShortToast(R.string.safecodenotnull);
                return;
            }

            DatabaseManager dbm = new DatabaseManager(CameraSetNameActivity.this);
            // The local row is added before the server is contacted, with "admin" as the view
            // account and the security code as the view password.
            long db_id = dbm.addDevice(this.dev_nickname, dev_uid, "", "", "admin", dev_code, 3, 0);
            Bundle bundle = new Bundle();
            bundle.putLong("db_id", db_id);
            bundle.putString("dev_nickname", this.dev_nickname);
            bundle.putString("dev_uid", dev_uid);
            bundle.putString("dev_name", "");
            bundle.putString("dev_pwd", "");
            bundle.putString("view_acc", "admin");
            bundle.putString("view_pwd", dev_code);
            bundle.putInt("video_quality", 0);
            bundle.putInt("camera_channel", 0);
            // The dialog stays up across both requests and is closed only from mBindHandler.
            showWaitDialog(getString(R.string.isadding));
            // Starts the removal request for this UID; binding is started from mDeleteHandler once
            // that request finishes.
            deleteDefaultData(dev_uid);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String scanResult = data.getStringExtra(SCAN_RESULT);
                if (scanResult != null && !scanResult.equals("")) {
                    etUID.setText(scanResult);
                }
            }
        }
    }

    private void deleteDefaultData(String cameraUid){
        HttpClient.removeUserByCameraUid(cameraUid,mDeleteHandler);
    }

    /**
     * Success and failure of the removal request lead to the same bindCamera call with the same
     * arguments, so a failed removal does not prevent the bind.
     */
    private final MyAsyncHttpResponseHandler mDeleteHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                final String resultString = new String(responseBody);
                HttpClient.bindCamera(BaseApplication.loginInfo.getUserName(), dev_nickname, dev_uid, dev_code, "1", "1", "1", "1", mBindHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            HttpClient.bindCamera(BaseApplication.loginInfo.getUserName(), dev_nickname, dev_uid, dev_code, "1", "1", "1", "1", mBindHandler);
        }
    };

    /**
     * The server replies with a plain status string: "1" sets the global flags that mark a camera
     * as added and the camera list as needing a refresh, then opens MainActivity; "0", "-2" and
     * "-4" each show their own toast; any other string only closes the dialog.
     */
    private final MyAsyncHttpResponseHandler mBindHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The dialog is closed before the body is read, so it goes away whatever the answer;
            // the second call in the catch is harmless because dismissWaitDialog ignores a missing
            // or hidden dialog.
            dismissWaitDialog();
            try {
                String resultString = new String(responseBody);
                LogUtil.d(TAG,"绑定摄像机返回结果"+resultString);
                switch (resultString) {
                    case "1": {
                        boolean bool = BaseApplication.isAddCameraOk;
                        LogUtil.d(TAG,"添加摄像之前...isok="+bool);
                        BaseApplication.isAddCameraOk = true;
                        bool = BaseApplication.isAddCameraOk;
                        LogUtil.d(TAG,"添加摄像之后...isok="+bool);
                        BaseApplication.showShortToast(R.string.bind_camera_success);
                        BaseApplication.needRefreshCameraList = true;
                        Util.openActivity(CameraSetNameActivity.this, MainActivity.class, null);
                        break;
                    }
                    case "0": {
                        BaseApplication.showShortToast(R.string.bind_camera_exist);
                        break;
                    }
                    case "-2": {
                        BaseApplication.showShortToast(R.string.bind_camera_failed);
                        break;
                    }
                    case "-4":{
                        BaseApplication.showShortToast(R.string.tip_update_app);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.bind_failed);
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A transport or HTTP failure gets the same generic toast as an exception while
            // reading a successful reply.
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.bind_failed);
        }
    };

}
