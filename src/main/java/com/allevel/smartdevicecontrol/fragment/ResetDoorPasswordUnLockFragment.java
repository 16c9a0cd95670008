/*
 * Drives a numeric-keypad password screen for a door-lock device. Keys from a grid append digits
 * to a text field, a cancel key clears it, and a save key sends the typed value to the server. The
 * `action` field decides what save does: validate the old password, save a new one once validation
 * succeeds, or, when empty, set an unlock password directly. Two HTTP response handlers read the
 * plain-text reply body and move the fragment between these steps, counting down remaining
 * attempts on wrong passwords. Inputs arrive through the fragment's `bundle`, and the action-bar
 * button reopens this screen in old-password-check mode.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.adapter.KeyboardGridViewAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ResetDoorPasswordUnLockFragment extends BaseFragment {

    /**
     * Sentinel keypad values stored in `list` alongside the digits; the grid click listener
     * compares against them to tell control keys from digit keys.
     */
    public static final String KEYBOARD_CANEL_VALUE = "-1";//取消
    public static final String KEYBOARD_SAVE_VALUE = "-2";//保存
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.iv_show_old_pass)
    ImageView ivShowOldPass;
    @BindView(R.id.keyboard_gridview)
    GridView keyboardGridview;
    @BindView(R.id.textview_cancel)
    TextView textviewCancel;
    @BindView(R.id.textview_save)
    TextView textviewSave;
    @BindView(R.id.layout_pass_text)
    LinearLayout passTextLayout;
    @BindView(R.id.image_finish)
    ImageView imagePwdFinish;
    private Device mDevice;
    //点按什么
    private String action = "";//1. ACTION_CHECKOLDPASS: 验证原密码

    /**
     * Filled by initData with twelve entries in grid order: 1 to 9, cancel, 0, save.
     */
    private ArrayList<String> list = new ArrayList<>();//存储键盘值
    private KeyboardGridViewAdapter mAdapter;

    /**
     * Mirrors the typed digits; paths that clear the input replace this buffer so later keys don't
     * append to stale input.
     */
    private StringBuffer buffer = new StringBuffer();//虚拟输入

    private String type;
    private boolean hasDefalutPassword = true;
    private TextView mTvActionTitle;

    private String unLockPassword;
    private String snId;
    private final int PASSMAXLENGTH = 4;

    /**
     * Remaining attempts shown after a wrong old password (putResetPwdLimit) or a wrong unlock
     * password (putPwdLimit). Each "3" reply lowers the matching one by one until zero, e.g.
     * starting at 6 the first wrong reply reports 5.
     */
    private int putResetPwdLimit = 6;
    private int putPwdLimit = 6;
    private ActionBar mActionBar;
    private ImageButton addImageView;
    private boolean isReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Reads the launch bundle; these keys match the ones onClick writes when reopening this
        // screen, so renaming a key on one side needs the other changed too.
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        hasDefalutPassword = bundle.getBoolean("hasPass");
        unLockPassword = bundle.getString("unLockPass");
        snId = bundle.getString("snid");
        isReset=bundle.getBoolean("reset",false);
        mAdapter = new KeyboardGridViewAdapter(getActivity(), list);
        keyboardGridview.setAdapter(mAdapter);
        // A fully transparent selector, so pressed keys show no highlight.
        keyboardGridview.setSelector(new ColorDrawable(0));
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes `list` directly, so the grid order depends on the order
                // initData adds entries.
                String keyValue = list.get(position);
                if (KEYBOARD_CANEL_VALUE.equals(keyValue)) {//取消
                    buffer = new StringBuffer();
                    etUsername.setText("");
                } else if (KEYBOARD_SAVE_VALUE.equals(keyValue)) {//保存
                    String newPass1 = etUsername.getText().toString();
                    if (action.equals(ACTION_CHECKOLDPASS)) {//验证原密码
                        inputPassword = newPass1;
                        // flag turns false only when a stored unlock password exists and is
                        // shorter than 7 characters, e.g. "1234" gives false while an empty or
                        // null value keeps true; it is passed through to validateOriginalPwd.
                        boolean flag=true;
                        if(!TextUtils.isEmpty(unLockPassword)&&unLockPassword.length()<7)
                            flag=false;

                        HttpClient.validateOriginalPwd(mDevice.getDeviceSubId() + "", newPass1,flag,mValidateOriginalPwd);
                    }else if (action.equals(ACTION_SAVENEWPASS)){

                        // New passwords must be exactly 4 characters; otherwise a hint toast is
                        // shown and nothing is sent.
                        if(newPass1.length()!=4) {
                            BaseApplication.showShortToast(R.string.hint_unlock_pass);
                            return;
                        }
                        // Stored before the request returns, so unLockPassword holds the new value
                        // whatever the server replies.
                        unLockPassword=newPass1;
                        inputPassword=newPass1;

                        HttpClient.setUnlockPassword(mDevice.getDeviceSubId() + "", newPass1, mSetUnlockPassword);
                    }else{//保存新密码
                        if(newPass1.length()!=4) {
                            BaseApplication.showShortToast(R.string.hint_unlock_pass);
                            return;
                        }
                        unLockPassword=newPass1;
                        hasDefalutPassword=true;

                        HttpClient.setUnlockPassword(mDevice.getDeviceSubId() + "", newPass1, mSetUnlockPassword);
                        mTvActionTitle.setText(getString(R.string.title_unlock_pass));
                    }
                } else {//追加键盘值
                    // Digit key: append and redraw the field from the buffer; no length limit is
                    // applied here.
                    buffer.append(keyValue);
                    etUsername.setText(buffer.toString());
                }

            }
        });

        // Keeps the system keyboard hidden so input comes only from the on-screen grid.
        etUsername.clearFocus();
        //输入法管理类
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etUsername.getWindowToken(), 0);

        // The action-bar button lives in the activity's custom action bar view rather than this
        // fragment's layout, so it is wired by hand; onClick handles its id.
        ivShowOldPass.setOnClickListener(this);
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mTvActionTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_actionbar_title);
        addImageView = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);
        addImageView.setOnClickListener(this);
        // Default title, overwritten below when the bundle requests the reset flow.
        mTvActionTitle.setText(getString(R.string.title_reset_pass));

        type=bundle.getString("reset_pass");
        // Reset mode: start in old-password check, show the password text layout, hide the
        // action-bar button and clear hasDefalutPassword.
        if("reset_unlock_pass".equals(type)){
            mTvActionTitle.setText("验证原密码");
            passTextLayout.setVisibility(View.VISIBLE);
            addImageView.setVisibility(View.GONE);
            hasDefalutPassword=false;
            action=ACTION_CHECKOLDPASS;
        }

    }

    @Override
    protected void initData() {
        // Uses mAdapter created in initView, so initView must have run first; notifyDataSetChanged
        // then shows the keys.
        for (int i = 1; i <= 9; i++) {
            list.add(i + "");
        }
        list.add(KEYBOARD_CANEL_VALUE);//取消
        list.add(0 + "");
        list.add(KEYBOARD_SAVE_VALUE);//保存
        mAdapter.notifyDataSetChanged();

        if(hasDefalutPassword){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @OnClick({R.id.et_username,R.id.iv_show_old_pass,R.id.textview_cancel,R.id.textview_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_old_pass://显示/隐藏密码
                Util.setPasswordVisible(getActivity(), etUsername, ivShowOldPass);
                break;
            // Opens CommonActivity with the current device, snid and stored password, and with
            // reset_pass set to reset_unlock_pass so the new instance starts in old-password
            // check.
            case R.id.btn_actionbar_setting:
                Bundle bundle=new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_RESETDOORPASS");
                bundle.putString("unlock_type","2");
                bundle.putString("reset_pass","reset_unlock_pass");
                bundle.putBoolean("hasPass",hasDefalutPassword);
                bundle.putString("snid",snId);
                bundle.putString("unLockPass",unLockPassword);
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(),CommonActivity.class,bundle);
                break;
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_reset_password_unlock;
    }

    /**
     * Values for `action`, compared in the grid click listener and the validation handler.
     */
    public static final String ACTION_CHECKOLDPASS = "check_old_pass";
    public static final String ACTION_SAVENEWPASS = "save_new_pass";
    /**
     * Last value sent for validation or saving; only written in the shown code.
     */
    private String inputPassword;
    /**
     * Decodes the reply body as text and matches it exactly against "1", "3" or "5"; any other
     * reply does nothing. An exception while handling falls through to onFailure, which clears
     * input and shows a request-error toast.
     */
    private final MyAsyncHttpResponseHandler mValidateOriginalPwd = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                String response=new String(bytes);
                switch (response) {
                    case "1"://成功
                        // When launched with reset=true, success opens the device task screen and
                        // finishes this activity instead of moving on to new-password entry.
                        if(isReset){
                            Bundle bundle=new Bundle();
                            bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            bundle.putBoolean("reset",isReset);
                            Util.openActivity(getActivity(),CommonActivity.class,bundle);
                            getActivity().finish();
                        }else {
                            // Old password accepted: set the attempt count to 5, switch to
                            // ACTION_SAVENEWPASS and clear the field so the next save sends a new
                            // password.
                            if (action.equals(ACTION_CHECKOLDPASS)){
                                putResetPwdLimit=5;
                                //验证成功
                                BaseApplication.showShortToast(R.string.hint_unlock_new_pass);
                                etUsername.setHint(R.string.hint_unlock_new_pass);
                                action = ACTION_SAVENEWPASS;
                                buffer=new StringBuffer();
                                etUsername.setText("");
                            }else {
                                // Outside check mode, success only clears the buffer and asks the
                                // lock to open; the field text stays.
                                buffer = new StringBuffer();
                                BaseApplication.getSerial().setDoorlockSwitchState(mDevice.getuId(),1);//开锁
                            }

                        }

                        break;
                    case "3"://错误
                        // Wrong password: the counter for the current mode drops by one per reply
                        // and its new value fills the pwd_old_limit message; once it is zero only
                        // a fixed error toast is shown.
                        if(action.equals(ACTION_CHECKOLDPASS)){
                            buffer = new StringBuffer();
                            etUsername.setText("");
                            if(putResetPwdLimit>0){
                                putResetPwdLimit-=1;
                                String msg = String.format(getString(R.string.pwd_old_limit), String.valueOf(putResetPwdLimit));
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }else
                                BaseApplication.showShortToast(R.string.hint_unlock_old_pass_error);
                        }else {//开锁密码
                            buffer=new StringBuffer();
                            if(putPwdLimit>0){
                                putPwdLimit-=1;
                                String msg = String.format(getString(R.string.pwd_old_limit), String.valueOf(putPwdLimit));
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }else
                                //验证失败
                                BaseApplication.showShortToast(R.string.password_error);
                        }
                        break;
                    // Shows the limit toast and clears input without changing either counter.
                    case "5":

                        BaseApplication.showShortToast(R.string.pass_error_max_limit);
                        buffer=new StringBuffer();
                        etUsername.setText("");

                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, bytes, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            buffer = new StringBuffer();
            etUsername.setText("");
            BaseApplication.showShortToast(R.string.request_error);
        }
    };

    /**
     * A "1" reply shows the finish image, clears input, marks a password as set and closes the
     * activity; any other body, or a failure, shows the setting-failed toast.
     */
    private final MyAsyncHttpResponseHandler mSetUnlockPassword = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                String response=new String(bytes);
                if ("1".equals(response)) {
                    imagePwdFinish.setVisibility(View.VISIBLE);
                    buffer = new StringBuffer();
                    etUsername.setText("");
                    hasDefalutPassword = true;
                    BaseApplication.showShortToast(R.string.pass_setting_success);
                    getActivity().finish();

                } else
                    BaseApplication.showShortToast(R.string.gesture_pass_setting_failed);

            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, bytes, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            BaseApplication.showShortToast(R.string.gesture_pass_setting_failed);
        }
    };

}
