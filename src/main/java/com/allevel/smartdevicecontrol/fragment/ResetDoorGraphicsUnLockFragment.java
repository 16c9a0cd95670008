/*
 * Drives a gesture-password screen for a door lock. Each finished gesture from GuestureLockView
 * reaches checkedSuccess, which either sends it to the server to check against the current
 * password or runs a draw-twice-and-compare flow that saves a new one. The fields
 * hasDefaultPassword, unLockPassword and action, and the two retry counters, are read and
 * rewritten both by that callback and by the HTTP handlers, so each server reply moves the screen
 * to its next step. initView must run before any gesture, because it reads the bundle and builds
 * the lock view. The action-bar reset button reopens this screen in CommonActivity, set to check
 * the old gesture first.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.gesture.Drawl;
import com.allevel.smartdevicecontrol.view.gesture.GuestureLockView;

import cz.msebera.android.httpclient.Header;

/**
 * Sets up or resets the gesture unlock password of a door lock.
 */

public class ResetDoorGraphicsUnLockFragment extends BaseFragment {

    /**
     * Values of action. With check-old-pass, a verified gesture starts the new-password flow;
     * save-new-pass marks that flow. action starts as an empty string, which matches neither.
     */
    public static final String ACTION_CHECKOLDPASS = "check_old_pass";
    public static final String ACTION_SAVENEWPASS = "save_new_pass";
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.textview_description)
    TextView textviewDescription;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.text_input_error)
    TextView textInputError;
    @BindView(R.id.image_finish_icon)
    ImageView imageFinishIcon;
    @BindView(R.id.text_input_gesture)
    TextView textInputGesture;
    @BindView(R.id.image_gesture_icon)
    ImageView imageGestureIcon;

    private GuestureLockView mGuestureLockView;
    /**
     * During the new-password flow this holds the first drawing of the gesture, and null or empty
     * means there is no first drawing yet. The value passed in the bundle also sets the
     * validatePwd flag through its length.
     */
    private String unLockPassword;
    private String inputPassword;
    private Device mDevice;

    /**
     * Remaining wrong tries shown to the user. Both start at 5 and count down on each reply of
     * "3": the first for plain verification, the second for the old-gesture check.
     */
    private int putPwdLimit = 5;
    private int putResetPwdLimit = 5;
    private boolean isReset;
    /**
     * True while gestures are checked against the server, false while a new gesture is being drawn
     * and confirmed. initView overwrites it from the bundle.
     */
    private boolean hasDefaultPassword = true;
    private String snId;
    private String type;
    private TextView mTvActionTitle;
    private ActionBar mActionBar;
    private ImageButton addImageView;
    private String action = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_gesture_unlock_reset;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // mDevice is used without checks by initData and by every request, so callers must pass
        // BUNDLE_MODEL.
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        hasDefaultPassword = bundle.getBoolean("hasPass");
        unLockPassword = bundle.getString("unLockPass");
        snId = bundle.getString("snid");
        isReset = bundle.getBoolean("reset", false);

        mGuestureLockView = new GuestureLockView(getActivity(), new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String password) {
                textInputError.setText("");
                if (TextUtils.isEmpty(password)) return;
                if (hasDefaultPassword) {//verify the current password
                    inputPassword = password;
                    // True when no stored password was passed or when it has 7 or more characters,
                    // so a 6-character value gives false. It goes to the server check as the third
                    // argument.
                    boolean validatePwd = (TextUtils.isEmpty(unLockPassword)
                            || unLockPassword.length() >= 7) ? true : false;
                    HttpClient.validateOriginalPwd("" + mDevice.getDeviceSubId(), password, validatePwd, mValidateOriginalPwd);
                } else {
                    // Two-step entry. The first gesture is stored and the hint asks for it again;
                    // the second gesture is compared with it.
                    if (TextUtils.isEmpty(unLockPassword)) {//set new password
                        unLockPassword = password;
                        textInputGesture.setText(getString(R.string.hint_unlock_pass_setting_again));
                        imageGestureIcon.setBackgroundResource(R.drawable.gesture_next);
                    } else {//check new password
                        // The confirming gesture must have at least 4 characters. A shorter one is
                        // rejected with a toast and the first drawing is kept, so only the
                        // confirmation has to be repeated.
                        if (password.length() < 4) {
                            Toast.makeText(getActivity(), "密码长度不能小于4位", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On a match the gesture is sent to the server, and hasDefaultPassword
                        // flips so later gestures are verified instead. mSetUnlockPassword undoes
                        // this if the request fails.
                        if (password.equals(unLockPassword)) {//save password
                            // In ACTION_SAVENEWPASS the activity closes once the server has
                            // accepted the new gesture; see mSetUnlockPassword.
                            if (action.equals(ACTION_SAVENEWPASS)) {//新密码
                                HttpClient.setUnlockPassword(""+mDevice.getDeviceSubId(), password, mSetUnlockPassword);
                                imageFinishIcon.setVisibility(View.VISIBLE);
                            }else{
                                HttpClient.setUnlockPassword(""+mDevice.getDeviceSubId(), password, mSetUnlockPassword);
                                mTvActionTitle.setText(getString(R.string.title_unlock_gesture));
                            }
                            imageFinishIcon.setVisibility(View.VISIBLE);
                            hasDefaultPassword = true;
                        } else {
                            // On a mismatch the first drawing is dropped, so the next gesture
                            // starts a fresh pair.
                            unLockPassword = null;
                            textInputError.setText(getString(R.string.gesture_pass_setting_failed));
                            textInputError.setTextColor(Color.RED);
                        }
                    }
                }
            }

            @Override
            public void checkedFail() {

            }
        });
        // Attaches the lock view to framelayout, which ButterKnife.bind above has already filled.
        mGuestureLockView.setParentView(framelayout);

        // The host must be an AppCompatActivity whose action bar has a custom view containing both
        // of these ids.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mTvActionTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_actionbar_title);
        addImageView = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);
        addImageView.setImageDrawable(getResources().getDrawable(R.drawable.reset));
        // Clicks on the action-bar reset button go to onClick, which reopens this screen in reset
        // mode.
        addImageView.setOnClickListener(this);
        if (hasDefaultPassword) {
            mTvActionTitle.setText(getString(R.string.title_reset_gesture));
        } else {
            mTvActionTitle.setText(getString(R.string.title_set_pass));
        }
        // reset_unlock_graphics is the value onClick puts in the bundle. In that mode the reset
        // button is hidden, the user is asked for the old gesture, action becomes check-old-pass,
        // and the title set just above is overridden.
        type = bundle.getString("reset_pass");

        if ("reset_unlock_graphics".equals(type)) {
            mTvActionTitle.setText(getString(R.string.title_reset_gesture));
            addImageView.setVisibility(View.GONE);
            textInputError.setText(getString(R.string.check_old_gesture_pass));
            textInputError.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_green));
            action = ACTION_CHECKOLDPASS;
        }
    }

    @Override
    protected void initData() {
        // Asks the door lock for its switch state over the application's serial link, using the
        // device uId.
        BaseApplication.getSerial().queryDoorlockSwitchState(mDevice.getuId());
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the gesture view created in initView.
        mGuestureLockView.destroy();
        imageFinishIcon.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        // Only the action-bar button is handled here. It writes the same bundle keys that initView
        // reads, passing on the current state, and sets reset_pass so the new screen starts by
        // checking the old gesture.
        if (v.getId() == R.id.btn_actionbar_setting) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_RESETDOORPASS");
            bundle.putString("unlock_type", "1");
            bundle.putBoolean("hasPass", hasDefaultPassword);
            bundle.putString("unLockPass", unLockPassword);
            bundle.putString("reset_pass", "reset_unlock_graphics");
            bundle.putString("snid", snId);
            bundle.putSerializable("BUNDLE_MODEL", mDevice);
            Util.openActivity(getActivity(), CommonActivity.class, bundle);
        }
    }

    /**
     * A body of "1" means the password was saved. The user is then sent to MainActivity and this
     * activity closes. Any other body does nothing. A failure is shown, and the gesture shown as set
     * is taken back so that the next two entries set it again.
     */
    private final MyAsyncHttpResponseHandler mSetUnlockPassword = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                // The raw body text is compared as it is: "1" opens MainActivity, while "0" or
                // "1\n" leaves the screen unchanged.
                String response = new String(bytes);
                if ("1".equals(response)) {
                    imageFinishIcon.setVisibility(View.VISIBLE);
                    Util.openActivity(getActivity(), MainActivity.class, null);
                    getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while handling the reply is passed on to onFailure, so the gesture
                // state is rolled back as it would be for a failed request.
                onFailure(i, headers, bytes, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            imageFinishIcon.setVisibility(View.GONE);
            hasDefaultPassword = false;
            unLockPassword = null;
            BaseApplication.showShortToast(R.string.gesture_pass_setting_failed);
        }
    };

    private final AsyncHttpResponseHandler mSetDefaultUnLockMode = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                if ("1".equals(new String(bytes))) {

                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(i, headers, bytes, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    };

    /**
     * Handles the server's verdict on a gesture being verified. Bodies other than "1", "3" and "5"
     * are ignored.
     */
    private final MyAsyncHttpResponseHandler mValidateOriginalPwd = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                String result = new String(bytes);
                switch (result) {
                    case "1":
                        // When isReset came from the bundle, a correct gesture opens the device
                        // task screen instead of unlocking.
                        if (isReset) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            bundle.putBoolean("reset", isReset);
                            Util.openActivity(getActivity(), CommonActivity.class, bundle);
                        } else {
                            // In check-old-pass mode a correct old gesture switches to the
                            // new-password flow. unLockPassword becomes empty and
                            // hasDefaultPassword false, so checkedSuccess treats the next two
                            // gestures as the draw and confirm steps.
                            if (action.equals(ACTION_CHECKOLDPASS)) {
                                BaseApplication.showShortToast(R.string.hint_unlock_new_pass_setting);
                                textInputGesture.setText(getString(R.string.hint_unlock_new_pass_setting));
                                action = ACTION_SAVENEWPASS;
                                unLockPassword = "";
                                hasDefaultPassword = false;
                            } else {
                                // Otherwise a correct gesture resets the retry counter and sends
                                // 0x01 to the lock over the serial link.
                                putPwdLimit = 5;
                                BaseApplication.getSerial().setDoorlockSwitchState(mDevice.getuId(), 0x01);
                            }
                        }
                        break;

                    case "3":
                        if (action.equals(ACTION_CHECKOLDPASS)) {
                            BaseApplication.showShortToast(R.string.old_gesture_pass_error);
                            textInputError.setText(getString(R.string.old_gesture_pass_error));
                            // The counter stops at 0. Starting from 5, five wrong tries show 4, 3,
                            // 2, 1 and 0 in the pwd_old_limit text, and any later ones show only
                            // the error string.
                            if (putResetPwdLimit > 0) {
                                putResetPwdLimit--;
                                textInputError.setText(String.format(getString(R.string.pwd_old_limit), String.valueOf(putResetPwdLimit)));
                            } else {
                                textInputError.setText(getString(R.string.old_gesture_pass_error));
                            }
                        } else {
                            BaseApplication.showShortToast(R.string.password_error);
                            if (putPwdLimit > 0) {
                                putPwdLimit--;
                                textInputError.setText(String.format(getString(R.string.pwd_old_limit), String.valueOf(putPwdLimit)));
                            } else {
                                textInputError.setText(getString(R.string.password_error));
                            }
                        }
                        textInputError.setTextColor(Color.RED);
                        break;

                    // "5" only shows the maximum-tries toast; the counters and fields stay as they
                    // are.
                    case "5":
                        BaseApplication.showShortToast(R.string.pass_error_max_limit);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(i, headers, bytes, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Network and parsing failures only show a toast and leave the state unchanged, so the
            // user can simply draw again.
            BaseApplication.showShortToast(R.string.request_error);
        }
    };
}
