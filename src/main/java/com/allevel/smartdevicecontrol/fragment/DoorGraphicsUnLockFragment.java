/*
 * Runs a door lock's gesture screen in one of three ways: it checks a drawn gesture with the
 * server to open the lock, checks the old gesture before a reset, or records a new gesture by
 * asking for it twice. initView reads the launch bundle, builds the gesture view and action bar,
 * picks the starting mode and registers two local broadcast receivers. initData then sends a
 * switch-state query over the serial link. Drawn gestures go out through HttpClient, and the
 * replies come back to two response handlers that share the mode fields hasDefaultPassword, action
 * and unLockPassword with the gesture callback. Lock-state broadcasts only repaint the door image,
 * and onDestroy unregisters both receivers.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.gesture.Drawl;
import com.allevel.smartdevicecontrol.view.gesture.GuestureLockView;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Its mode comes from hasDefaultPassword and action: true with an empty action validates to open,
 * true with ACTION_CHECKOLDPASS checks the old gesture, and false collects a new gesture.
 */
public class DoorGraphicsUnLockFragment extends BaseFragment {

    private static final String TAG = DoorGraphicsUnLockFragment.class.getSimpleName();
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.textview_description)
    TextView textviewDescription;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.door)
    ImageView imageViewDoor;

    private Device mDevice;
    /**
     * True sends each drawn gesture to the server for validation, and false collects it as a new
     * gesture; initView overwrites it from the bundle's hasPass flag.
     */
    private boolean hasDefaultPassword = true;
    private GuestureLockView mGuestureLockView;
    /**
     * In set mode this holds the first drawing of the new gesture until the repeat arrives, and
     * null or empty means no first drawing yet; its length also picks the isVerify flag sent with
     * validation.
     */
    private String unLockPassword;
    private String inputPassword;
    private ActionBar mActionBar;
    private TextView mTvActionTitle;
    private OperationLockStateCallback lockStateCallback;

    public final static String ACTION_CHECKOLDPASS = "check_old_pass";
    public final static String ACTION_SAVENEWPASS = "save_new_pass";

    private String snId;
    /**
     * Empty for plain validation; a reset launch moves it to ACTION_CHECKOLDPASS, and a passed
     * old-gesture check moves it to ACTION_SAVENEWPASS.
     */
    private String action = "";
    private Map<String, String> lockInfoMap = new HashMap<>();
    private ImageButton addImageView;

    private String type;
    TextView textInputError;
    /**
     * Each counter drops by one for each "3" reply in its mode and stops at zero.
     */
    private int putResetPwdLimit = 5;// 修改锁密码错误尝试次数
    private int putPwdLimit = 5;// 锁开关密码错误尝试次数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View root) {
        ButterKnife.bind(this, root);
        textInputError = (TextView) root.findViewById(R.id.text_input_error);
        // mDevice must be set here because the gesture callback, initData and both receivers read
        // it.
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        lockInfoMap = (Map<String, String>) bundle.getSerializable("data");
        hasDefaultPassword = bundle.getBoolean("hasPass");
        unLockPassword = bundle.getString("unLockPass");
        snId = bundle.getString("snid");

        mGuestureLockView = new GuestureLockView(getActivity(), new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String password) {
                textInputError.setText("");
                // An empty gesture string is dropped without a request or a mode change.
                if (password.equals("")) {
                    return;
                }
                if (hasDefaultPassword) {
                    inputPassword = password;

                    // isVerify is false only when a stored gesture exists and is shorter than 7
                    // characters: "1234" gives false, while null, "" or a 7-character string gives
                    // true.
                    boolean isVerify = true;
                    if (!TextUtils.isEmpty(unLockPassword) && unLockPassword.length() < 7)
                        isVerify = false;

                    HttpClient.validateOriginalPwd(mDevice.getDeviceSubId() + "", password, isVerify, mValidateOriginalPwd);
                } else {
                    // Set mode takes two drawings: the first is kept in unLockPassword, and the
                    // second must match it exactly or the first is discarded.
                    if (TextUtils.isEmpty(unLockPassword)) {
                        unLockPassword = password;
                        textviewDescription.setText(getString(R.string.hint_unlock_pass_setting_again));
                    } else if (password.equals(unLockPassword)) {
                        // After a reset only the request is sent; otherwise the screen also
                        // switches back to the unlock layout at once, before the server has
                        // replied.
                        if (action.equals(ACTION_SAVENEWPASS)) {
                            HttpClient.setUnlockPassword(mDevice.getDeviceSubId() + "", password, mSetUnlockPassword);
                            // The activity closes once the server has accepted the new gesture;
                            // see mSetUnlockPassword.
                        } else {
                            HttpClient.setUnlockPassword(mDevice.getDeviceSubId() + "", password, mSetUnlockPassword);
                            imageViewDoor.setVisibility(View.VISIBLE);
                            mTvActionTitle.setText(getString(R.string.title_unlock_gesture));
                            addImageView.setVisibility(View.VISIBLE);
                        }
                        textviewDescription.setText(getString(R.string.gesture_pass_setting_success));
                        // Returns to validation mode, so the next drawing is sent to the server;
                        // action keeps its current value.
                        hasDefaultPassword = true;
                    } else {
                        // A mismatch clears the first drawing, so the next gesture counts as a new
                        // first entry.
                        unLockPassword = null;
                        textviewDescription.setText(getString(R.string.gesture_pass_setting_failed));
                    }
                }
            }

            @Override
            public void checkedFail() {

            }
        });
        // The gesture view is attached to framelayout, so the ButterKnife bind above must run
        // first.
        mGuestureLockView.setParentView(framelayout);
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The host activity must be an AppCompatActivity whose support action bar has a custom
        // view holding the title and setting-button ids.
        mTvActionTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_actionbar_title);

        addImageView = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);
        addImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.btn_setup));
        addImageView.setVisibility(View.VISIBLE);
        // The setting button uses this fragment's onClick, which opens the lock settings screen.
        addImageView.setOnClickListener(this);


        // The starting mode comes from hasPass, and the door image is shown only when a gesture
        // already exists.
        if (hasDefaultPassword) {
            mTvActionTitle.setText(getString(R.string.title_unlock_gesture));
            imageViewDoor.setVisibility(View.VISIBLE);
        } else {
            imageViewDoor.setVisibility(View.GONE);
            mTvActionTitle.setText(getString(R.string.title_set_pass));
        }

        // A reset launch overrides the title, hides the door image and sets action so that the
        // first drawing is checked as the old gesture.
        type = bundle.getString("reset_pass");
        if ("reset_unlock_graphics".equals(type)) {
            mTvActionTitle.setText(getString(R.string.title_reset_gesture));
            imageViewDoor.setVisibility(View.GONE);
            textviewDescription.setText(getString(R.string.check_old_gesture_pass));
            action = ACTION_CHECKOLDPASS;
        }
        // The state receiver is created and registered at most once per fragment instance.
        if (null == mBroadCastReceiver) {
            mBroadCastReceiver = new LockStateBroadCastReceiver();
            registerBoradcastReceiver();
        }
        registerReceiver();
    }

    @Override
    protected void initData() {
        // Reads mDevice, so initView must have run; the query goes out over the serial link held
        // by BaseApplication.
        BaseApplication.getSerial().queryDoorlockSwitchState(mDevice.getuId());
    }

    private LockStateBroadCastReceiver mBroadCastReceiver;

    /**
     * Registers with local broadcasts only; onDestroy unregisters it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.lockstate");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    private class LockStateBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.lockstate")) {
                // Broadcasts for other locks are ignored.
                if (!Arrays.equals(intent.getByteArrayExtra("uid"), mDevice.getuId())) {
                    return;
                }
                // A missing state extra reads as -1 and, like every value other than 1, shows the
                // plain door image.
                int lockState = intent.getIntExtra("state", -1);
                if (lockState == 1) {
                    imageViewDoor.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.door_lock));
                } else {
                    imageViewDoor.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.door));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the gesture view and unregisters both local receivers that initView registered.
        mGuestureLockView.destroy();
        if (null != mBroadCastReceiver) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        }
        if (null != lockStateCallback) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(lockStateCallback);
        }
    }

    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        // Only the action-bar setting button has an effect: it opens CommonActivity on the
        // lock-settings task and passes the device and the lock info map from the bundle.
        if (v.getId() == R.id.btn_actionbar_setting) {
            Bundle b = new Bundle();
            b.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_LOCK_SETTING");
            b.putSerializable("BUNDLE_MODEL", mDevice);
            b.putSerializable("data", (Serializable) lockInfoMap);
            Util.openActivity(getActivity(), CommonActivity.class, b);
        }
    }

    /**
     * A response body of exactly "1" shows success and, during reset, closes the screen. Any other
     * body, and any failure, shows the failure text.
     */
    private final MyAsyncHttpResponseHandler mSetUnlockPassword = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The body is decoded with the platform default charset and compared as a whole
                // string, so "1" with trailing whitespace counts as a failure.
                String response = new String(responseBody);
                if (response.equals("1")) {
                    BaseApplication.showShortToast(R.string.gesture_pass_setting_success);
                    // getActivity() is null if the fragment has detached before the reply arrives,
                    // and the finish is skipped in that case.
                    if (action.equals(ACTION_SAVENEWPASS) && getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    BaseApplication.showShortToast(R.string.gesture_pass_setting_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while handling the body goes to onFailure, so the user still sees
                // the failure text.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.gesture_pass_setting_failed);
        }
    };


    // 验证锁节点当前图形密码
    private final MyAsyncHttpResponseHandler mValidateOriginalPwd = new MyAsyncHttpResponseHandler() {
        // Branches on the whole response body: bodies other than "5", "3" and "1" change nothing
        // and show nothing, and any exception is passed to onFailure.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody);
                switch (response) {
                    case "5":   //密码错误次数超过最大值
                        BaseApplication.showShortToast(R.string.pass_error_max_limit);
                        break;
                    case "3":   //密码错误
                        if (action.equals(ACTION_CHECKOLDPASS)) {
                            BaseApplication.showShortToast(R.string.old_gesture_pass_error);
                            // Example: the first wrong old gesture drops putResetPwdLimit from 5
                            // to 4 and shows 4 in the pwd_old_limit text, the fifth shows 0, and
                            // from the sixth on only the error text appears.
                            if (putResetPwdLimit > 0) {
                                putResetPwdLimit--;
                                textInputError.setText(String.format(getString(R.string.pwd_old_limit), String.valueOf(putResetPwdLimit)));
                            } else {
                                textInputError.setText(getString(R.string.old_gesture_pass_error));
                            }

                        } else {
                            Toast.makeText(getActivity(), R.string.password_error, Toast.LENGTH_SHORT).show();
                            // Plain unlock attempts use the same countdown with their own counter,
                            // separate from the reset counter, and the same pwd_old_limit text.
                            if (putPwdLimit > 0) {
                                putPwdLimit--;
                                textInputError.setText(String.format(getString(R.string.pwd_old_limit), String.valueOf(putPwdLimit)));
                            } else {
                                textInputError.setText(getString(R.string.password_error));
                            }
                        }
                        break;
                    case "1":   //密码验证成功
                        if (action.equals(ACTION_CHECKOLDPASS)) {
                            // 原始密码正确
                            BaseApplication.showShortToast(R.string.hint_unlock_new_pass_setting);
                            textviewDescription.setText(getString(R.string.hint_unlock_new_pass_setting));
                            // Passing the old gesture switches to set mode: the stored gesture is
                            // cleared and hasDefaultPassword goes false, so the next two drawings
                            // define the new gesture.
                            action = ACTION_SAVENEWPASS;
                            unLockPassword = "";
                            hasDefaultPassword = false;
                        } else {
                            // In plain validation a correct gesture sends a switch-state command
                            // with value 1 for this device over the serial link; this handler does
                            // not change the door image itself.
                            BaseApplication.getSerial().setDoorlockSwitchState(mDevice.getuId(), 1);
                        }
                        textInputError.setText("");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Handles both transport failures and exceptions passed on from onSuccess.
            BaseApplication.showShortToast(R.string.request_error);
        }
    };


    /**
     * initView calls it once per view setup, and onDestroy unregisters the receiver held in
     * lockStateCallback.
     */
    private void registerReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.operation.lockstate");
        lockStateCallback = new OperationLockStateCallback();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(lockStateCallback, myIntentFilter);
    }

    class OperationLockStateCallback extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.operation.lockstate")) {
                // Events for other locks are ignored; an event without a uid is taken as this lock's.
                byte[] uid = intent.getByteArrayExtra("uid");
                if (uid != null && !Arrays.equals(uid, mDevice.getuId())) {
                    return;
                }
                // A missing extra reads as -1 and matches no case, so nothing changes; 0 also
                // shows the not-open toast, 1 and 3 show the plain door, and 2 shows the locked
                // door image.
                int lockState = intent.getIntExtra("operation_event", -1);
                switch (lockState) {
                    case 0:
                        imageViewDoor.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.door));
                        BaseApplication.showShortToast(R.string.door_is_not_open);
                        break;
                    case 1:
                    case 3:
                        imageViewDoor.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.door));
                        break;
                    case 2:
                        imageViewDoor.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.door_lock));
                        break;
                }
            }
        }
    }

    @Override
    protected int getFragmentRes() {
        // This layout must contain every id looked up in initView and in the binding class.
        return R.layout.fragment_gesture_unlock;
    }
}
