/*
 * Common base for the fragments. It reads the theme and task key in onCreate, inflates the layout
 * chosen by the subclass, and then calls initView, initData and initDeleteDialog in that order
 * once the view exists. It also holds the shared dialogs: a lazily created wait dialog, a delete
 * dialog, and a password confirm dialog. Subclasses pick up the password dialog's fields in their
 * own onClick and receivers. Every click handler in these dialogs is this fragment, so subclasses
 * override onClick and tell the views apart by id.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.dialog.ConfirmPassWordDialog;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * The pattern gives month-day and 24-hour time with no year; it is used by formatDateTime for
     * refresh labels.
     */
    protected SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
            Locale.getDefault());
    protected Bundle bundle;
    protected int mTheme;
    protected String mTask;
    private WaitDialog mWaitDialog;
    protected ImageView mImageShowPassBtn;//显示密码按钮
    protected CommonDialog mDeleteDialog;
    protected EditText mPassEditText;
    protected Button mBtnSubmit;
    protected Button mDialogBtnOk;
    protected Button mDialogBtnCancel;
    protected LoginInfo loginInfo;
    protected ConfirmPassWordDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme value and the task key are read once at creation; mTask stays null when there
        // are no arguments.
        mTheme = BaseApplication.getAppContext().getInt("app_theme");
        bundle = getArguments();
        if (bundle != null) {
            mTask = bundle.getString("BUNDLE_KEY_TASK");
        }
        loginInfo = BaseApplication.loginInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getFragmentRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView runs first, so a subclass builds its own views before the base delete dialog
        // exists.
        initView(view);
        initData();
        initDeleteDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // When no groups are loaded yet, it asks for a reconnect and blocks the calling thread
            // for 1500 ms before the subclass onResume goes on.
            if (Global.group.size() < 1) {
                BaseApplication.getApplication().reConnect("SwitchPanel");
                Thread.sleep(1500);//休眠后才能确保群组已加载。
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built after every initView; the OK and cancel buttons send their clicks to the subclass's
     * onClick.
     */
    private void initDeleteDialog() {
        mDeleteDialog = Util.getCommonDialog(getActivity(), 1);
        mDialogBtnOk = (Button) mDeleteDialog.findViewById(R.id.btn_ok);
        mDialogBtnCancel = (Button) mDeleteDialog.findViewById(R.id.btn_cancel);
        mDialogBtnOk.setOnClickListener(this);
        mDialogBtnCancel.setOnClickListener(this);
    }

    /**
     * Each call builds a new dialog and rebinds mPassEditText, mImageShowPassBtn and mBtnSubmit,
     * so these fields always point at the newest dialog.
     */
    protected  void showConfirmPassDialog(){
        dialog = Util.getConfirmDialog(getActivity(), "");
        Util.setDialogAnimations(dialog);
        mPassEditText = (EditText) dialog.findViewById(R.id.edit_user_pass);
        mImageShowPassBtn = (ImageView) dialog.findViewById(R.id.image_btn_showpass);
        mBtnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mImageShowPassBtn.setOnClickListener(this);
        dialog.show();
    }

    protected abstract int getFragmentRes();

    /**
     * 初始化UI控件
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected void initData(){};


    /**
     * 显示进度条对话框
     */
    public void showWaitDialog(String str) {
        // The dialog is created once and then reused, with only its message changed;
        // dismissWaitDialog clears it, so the next call creates a new one.
        if (mWaitDialog == null) {
            mWaitDialog = Util.getWaitDialog(getActivity(), str);
        }
        if (mWaitDialog != null) {
            mWaitDialog.setMessage(str);
            mWaitDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            try {
                mWaitDialog.dismiss();
                // The field is cleared only when the dialog was showing, so a hidden dialog is
                // kept for reuse.
                mWaitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the show-password toggle is handled here; subclasses handle submit and dialog
        // buttons in their own onClick.
        switch (v.getId()){
            case R.id.image_btn_showpass:
                Util.setPasswordVisible(getActivity(), mPassEditText, mImageShowPassBtn);
                break;
        }
    }


    protected String formatDateTime(long time) {
        // Zero stands for "no time" and yields an empty string instead of a formatted time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    public LoginInfo getLoginInfo(){
        // Reads the login from BaseActivity at call time, while the loginInfo field holds the
        // value taken from BaseApplication in onCreate.
        return BaseActivity.getLoginInfo();
    }
}
