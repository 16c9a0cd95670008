/*
 * Handles the password settings screen: it opens the change-password screens, switches
 * management-password checking on or off, and checks a password before opening the camera data
 * recovery task. The toggle shows the inverse of the stored isCheckManagePass flag, so an
 * unchecked toggle means checking is on. Switching checking on goes through showConfirmPassDialog
 * and finishes only when the managerpwd local broadcast arrives with state 0, which the inner
 * receiver handles. The recovery path shows a dialog and filters the input, then checkPassword
 * connects on a worker thread and opens CommonActivity on success.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.PushUtils;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;
import com.allevel.smartdevicecontrol.util.Util;

public class PasswordSettingFragment extends BaseFragment {

    private static final String TAG = PasswordSettingFragment.class.getSimpleName();
    @BindView(R.id.layout_change_login_pass)
    RelativeLayout layoutChangeLoginPass;
    @BindView(R.id.layout_change_manage_pass)
    RelativeLayout layoutChangeManagePass;
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;
    /**
     * Preference key read by initData and written by the toggle handler and the receiver; a stored
     * true means management-password checking is on.
     */
    private String sIsCheckManagePass = "isCheckManagePass";

    private boolean isCheckManagePass;
    /**
     * Created once in initView; the null check stops a second initView from registering another
     * instance.
     */
    private GetDeviceBroadCastReceiver mBroadCastReceiver;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        if(mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDeviceBroadCastReceiver();
            // Registration happens only on first creation, so onDestroy has exactly one receiver
            // to unregister.
            registerBoradcastReceiver();
        }
    }

    @Override
    protected void initData() {
        isCheckManagePass = BaseApplication.getApplication().getBoolean(sIsCheckManagePass);
        // The toggle shows the inverse of the flag: a stored true (checking on) leaves it
        // unchecked. The session's verified state is reset to the stored flag on each initData.
        toggleButton.setChecked(!isCheckManagePass);
        BaseApplication.getApplication().setVerifiedPass(isCheckManagePass);
    }

    @Override
    @OnClick({R.id.layout_change_login_pass, R.id.layout_change_manage_pass, R.id.toggleButton,R.id.rl_recovery_camera_data})
    public void onClick(View view) {
        // Bound clicks come from the four views named in the annotation; the btn_submit and
        // image_btn_showpass cases run only when another listener forwards those views here.
        switch (view.getId()) {
            case R.id.layout_change_login_pass:
                toChangePass("BUNDLE_CHANGE_PASSWORD", 0);
                break;
            case R.id.layout_change_manage_pass:
                toChangePass("BUNDLE_CHANGE_PASSWORD", 1);
                break;
            case R.id.toggleButton:
                // Checked after the click means the user switched checking off, which takes effect
                // at once and is stored as false.
                if (toggleButton.isChecked()) {
                    BaseApplication.getApplication().setVerifiedPass(false);
                    BaseApplication.getApplication().putBoolean(sIsCheckManagePass,false);
                } else {
                    // Switching checking on needs a confirmed password, so the toggle is forced
                    // back to checked until the receiver sees state 0. For the ZTCT1000 serial
                    // code no dialog is shown and the toggle stays unchecked.
                    if(!Global.sncode.equals("ZTCT1000")) {
                        showConfirmPassDialog();
                        toggleButton.setChecked(true);
                    }else {
                        toggleButton.setChecked(false);
                    }
                }
                break;
            case R.id.rl_recovery_camera_data:
                showCameraPassDialog(getContext());
                break;
            case R.id.btn_submit:
                // Sends the logged-in user name and the typed password to verificationManagerPwd;
                // nothing here waits for or reads a result.
                String pwd = mPassEditText.getText().toString();
                LoginInfo connLoginInfo = BaseApplication.loginInfo;
                BaseApplication.getSerial().verificationManagerPwd(connLoginInfo.getUserName(), pwd);

                break;
            case R.id.image_btn_showpass:
                Util.setPasswordVisible(getActivity(), mPassEditText, mImageShowPassBtn);
                break;
        }
    }

    /**
     * The task name goes under BUNDLE_KEY_TASK with an int type: clicks pass 0 for the login
     * password and 1 for the management password, and checkPassword passes 0 with the camera data
     * task.
     */
    public void toChangePass(String Task, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TASK", Task);
        bundle.putInt("type", type);
        Util.openActivity(getActivity(), CommonActivity.class, bundle);
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zontck.smartdevicecontrol.managerpwd");
        // LocalBroadcastManager delivers only broadcasts sent through it inside this app process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, intentFilter);
    }

    /**
     * Loads the saved login_user object, AES-encrypts the entered password with SymmetricEncoder
     * and the fixed key string, and calls connectRemoteZll on a long-pool worker. Results 0 and 1
     * count as success: Global.loginName and Global.utoken are saved and the camera data task
     * opens. Any other result shows pass_error on the UI thread. If no pool is created or no login
     * is saved, nothing happens and the dialog stays open.
     */
    private void checkPassword(final String pass) {
        PriorityExecutor priorityExecutor = PriorityExecutor.createLongPool();
        if (priorityExecutor!=null){
            priorityExecutor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    try {
                        loginInfo = (LoginInfo) Util.getObject("login_user", BaseApplication.getApplication().getSharedPreferences());
                        if (loginInfo != null) {
                            String  newPass= SymmetricEncoder.aesEncryptString(pass, "AES_KEY_16_BYTES");
                            int connResult = BaseApplication.getSerial().connectRemoteZll(loginInfo.getUserName(), newPass, "",
                                    PushUtils.getPushToken(getActivity()), "android", Util.getLanguage());
                            // The dialog closes as soon as connectRemoteZll returns, whatever the
                            // result.
                            alertDlg.dismiss();
                            if (connResult == 0 || connResult == 1) {
                                BaseApplication.getApplication().putString("userName", Global.loginName);
                                BaseApplication.getApplication().putString("token", Global.utoken);
                                toChangePass("BUNDLE_TASK_GET_CAMREA_DATA", 0);

                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseApplication.showShortToast(R.string.pass_error);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The fragment may have been detached while the worker ran, so the toast
                        // is posted only while an activity is still attached.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaseApplication.showShortToast(R.string.pass_error);
                                }
                            });
                        }
                    }
                }
            }));

        }

    }


    private class GetDeviceBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.managerpwd")) {
                // A missing state extra reads as -1 and counts as a failed check.
                int state = intent.getIntExtra("state", -1);
                // State 0 means the password passed: the toggle goes unchecked (checking on), the
                // dialog closes, and both the session flag and the stored preference become true.
                // Any other state puts the toggle back to checked and clears the input.
                if (state == 0) {
                    toggleButton.setChecked(false);
                    Util.hideSoftKeyboard(mPassEditText);
                    dialog.dismiss();
                    BaseApplication.getApplication().setVerifiedPass(true);
                    BaseApplication.getApplication().putBoolean(sIsCheckManagePass,true);
                } else {
                    toggleButton.setChecked(true);
                    mPassEditText.setText("");
                    BaseApplication.showShortToast(R.string.warn_pass_verified_failed);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in initView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
    }

    /**
     * Replaced on each showCameraPassDialog call; the cancel button and checkPassword both dismiss
     * it.
     */
    private AlertDialog alertDlg;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_manage_pass;
    }
    /**
     * Builds the recovery password dialog; each button's listener captures the views found here.
     */
    private void showCameraPassDialog(Context context){
        alertDlg = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        View dialogview = LayoutInflater.from(context).inflate(R.layout.activity_pass_camera, null);
        alertDlg.setView(dialogview);
        alertDlg.show();
        Window window = alertDlg.getWindow();
        // After show, the same layout is set again as the window content, so the lookups below
        // search that content rather than the view passed to setView.
        window.setContentView(R.layout.activity_pass_camera);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);



        TextView title = window.findViewById(R.id.textView);
        title.setText(R.string.check_pass);

        final EditText etName = window.findViewById(R.id.et_rename) ;
        final ImageView ibClear = window.findViewById(R.id.ib_clear);
        final Button btnRename = window.findViewById(R.id.btn_rename);
        final Button btnCancel = window.findViewById(R.id.btn_cancel_rename);
        ibClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
            }
        });
        btnRename.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newName = etName.getText().toString();
                // Input that Util.stringFilter would change is rejected with a toast; only text
                // that equals its filtered form goes on to checkPassword.
                if(!newName.equals(Util.stringFilter(newName))){
                    BaseApplication.showShortToast(R.string.tips_input_error);
                }else {
                    checkPassword(newName);
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDlg.dismiss();
            }
        });

    }
}
