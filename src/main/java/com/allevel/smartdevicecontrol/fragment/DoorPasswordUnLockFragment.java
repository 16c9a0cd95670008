/*
 * Shows a numeric on-screen keypad for a door lock's unlock code, checks the typed code with a
 * server call and, if the server accepts it, sends an open or close command through
 * BaseApplication's serial link. initView reads the device and password data from the bundle,
 * wires the keypad and action bar, and registers two local broadcast receivers. initData then
 * fills the keypad and asks the lock for its switch state and battery level. The HTTP handler
 * reads the reply text to clear the input, switch to new-password entry, count a failure or
 * operate the lock, while the receivers keep doorState, the door icon and the battery display
 * current.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.allevel.smartdevicecontrol.activity.DeviceExceptionActivity;
import com.allevel.smartdevicecontrol.adapter.KeyboardGridViewAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.MediaPlayerUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DoorPasswordUnLockFragment extends BaseFragment {
    /**
     * While action holds this value, an accepted code switches the screen to new-password entry
     * instead of operating the lock.
     */
    public static final String ACTION_CHECKOLDPASS = "check_old_pass";//校对旧密码
    public static final String ACTION_SAVENEWPASS = "save_new_pass";
    /**
     * Cancel and save sit in the same list as the digits, so the click handler checks for these
     * two values before appending anything.
     */
    public static final String KEYBOARD_CANEL_VALUE = "-1";
    public static final String KEYBOARD_SAVE_VALUE = "-2";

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
    @BindView(R.id.text_electric)
    TextView textElectric;
    @BindView(R.id.door)
    ImageView imageViewDoor;
    @BindView(R.id.door_top)
    ImageView imageViewTop;
    @BindView(R.id.layout_pass_text)
    LinearLayout passTextLayout;
    @BindView(R.id.img_electric)
    ImageView imgElectric;
    @BindView(R.id.open_door_anim)
    FrameLayout animLayout;


    private ActionBar mActionBar; //giao diện hành động
    private ImageButton addImageView;//add image
    private TextView mTvActionTitle;//show View textivew

    /**
     * Starts empty, so a successful validation operates the lock unless action has been set to
     * ACTION_CHECKOLDPASS.
     */
    private String action = "";//define hành động
    /**
     * Keypad labels in display order; a clicked grid position indexes straight into this list.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Holds the digits typed so far; it is replaced with a fresh buffer on cancel, on every server
     * reply that clears input, and on request failure.
     */
    private StringBuffer buffer = new StringBuffer();
    private String inputPassword;
    /**
     * When false, the keypad ignores every key and the screen is set up for entering a first
     * password.
     */
    private boolean hasDefalutPassword = true;
    private String type = "";//loại mở khoá

    private final int PASSMAXLENGTH = 6;//Passcode chiều dài cao nhất
    /**
     * Both counters start at 6 and lose one on each reply of "3" in their mode, and the remaining
     * count is shown in a toast.
     */
    private int putResetPwdLimit = PASSMAXLENGTH;//validate old pass
    private int putPwdLimit = PASSMAXLENGTH;// set new pass
    private OperationLockStateCallback lockStateCallback;
    private Map<String, String> lockInfoMap = new HashMap<>();
    /**
     * Set to 1 by open events and 0 by close events; until an event arrives it stays 2, which the
     * attr 4 branch treats like any value other than 1.
     */
    private int doorState = 2;
    private Device mDevice;
    private int attr;
    private String unLockPassword;//pass
    private Handler mHandler;
    private LockStateBroadCastReceiver mBroadCastReceiver; //nhận thay đổi mở khoá

    private String snId;
    private AlertDialog alertDialog; //dialog
    private KeyboardGridViewAdapter mAdapter; //Adapter cho bàn phím

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        MediaPlayerUtil.stop();
        ButterKnife.bind(this, view);

        // The bundle must carry BUNDLE_MODEL, since the device is dereferenced on the next line.
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        attr = mDevice.getAtrrId();
        hasDefalutPassword = bundle.getBoolean("hasPass");
        lockInfoMap = (Map<String, String>) bundle.getSerializable("data");
        unLockPassword = bundle.getString("unLockPass");
        snId = bundle.getString("snid");
        mAdapter = new KeyboardGridViewAdapter(getActivity(), list);
        keyboardGridview.setAdapter(mAdapter);
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each key press maps its position to a label in list, then either resets, submits or
        // appends, and always rewrites the field from buffer unless it returned early.
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, int position, long i) {
                String str = list.get(position);
                // Keys count only when a password already exists; otherwise every click is
                // ignored.
                if (hasDefalutPassword) {
                    if (KEYBOARD_CANEL_VALUE.equals(str)) {//phím cancel
                        buffer = new StringBuffer();
                        etUsername.setText("");
                        return;
                    } else if (KEYBOARD_SAVE_VALUE.equals(str)) {//phím save
                        // Save does not return, so after the request is sent the field is
                        // rewritten from buffer, which keeps the typed digits until the reply
                        // clears them.
                        String input = etUsername.getText().toString();
                        String temp = buffer.toString();
                        // Appending has no cap, so buffer can grow past six digits; such input
                        // only shows a hint and sends no request.
                        if (input.length() > 6) {
                            BaseApplication.showShortToast(R.string.hint_unlock_pass_max);
                        }
                        if (input.length() <= 6) {
                            inputPassword = input;
                            // Example: a null or empty stored password, or a 7-character one,
                            // gives true; "123456" gives false.
                            boolean defaults = TextUtils.isEmpty(unLockPassword) || unLockPassword.length() >= 7;
                            HttpClient.validateOriginalPwd("" + mDevice.getDeviceSubId(), input, defaults, mValidateOriginalPwd);
                        }
                    }
                    // Digits accumulate in order, so pressing 1, 2 and 3 shows "123".
                    if (!str.equals(KEYBOARD_SAVE_VALUE)
                            && !str.equals(KEYBOARD_CANEL_VALUE)) {
                        buffer.append(str);
                    }
                    etUsername.setText(buffer.toString());
                }
            }
        });

        // The soft keyboard is hidden so that only the grid keypad supplies digits.
        etUsername.clearFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(etUsername.getWindowToken(), 0);
        ivShowOldPass.setOnClickListener(this);
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mTvActionTitle = mActionBar.getCustomView().findViewById(R.id.tv_actionbar_title);
        addImageView = mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);

        //Tiếp tục mở khóa
        if (hasDefalutPassword) {
            addImageView.setVisibility(View.VISIBLE);
            mTvActionTitle.setText(getString(R.string.title_unlock_pass));
        } else {//Cài đặt mở khóa ban đầu
            animLayout.setVisibility(View.GONE);
            imageViewDoor.setVisibility(View.GONE);
            mTvActionTitle.setText(getString(R.string.title_set_pass));
        }

        // The setting button's clicks go to onClick, which opens the lock settings screen.
        addImageView.setOnClickListener(this);
        // The lock-state receiver is created and registered at most once per fragment instance,
        // whereas registerReceiver runs on every initView call and reuses lockStateCallback.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new LockStateBroadCastReceiver();
            registerBoradcastReceiver();
        }

        registerReceiver();
    }

    @Override
    protected void initData() {
        // Builds 12 labels: 1 to 9, cancel, 0, save. This uses mAdapter from initView, so initView
        // must run before this method.
        for (int i = 1; i < 10; i++) {
            list.add(String.valueOf(i));
        }
        list.add(KEYBOARD_CANEL_VALUE);
        list.add("0");
        list.add(KEYBOARD_SAVE_VALUE);
        mAdapter.notifyDataSetChanged();
        // Sets the grid height from its children after the data changes, so all twelve keys fit.
        Util.setGridViewHeightBasedOnChildren(keyboardGridview, mAdapter);
        keyboardGridview.setFocusable(false);

        // These queries run only in unlock mode; their answers arrive through the two broadcast
        // receivers.
        if (hasDefalutPassword) {
            imageViewDoor.setVisibility(View.VISIBLE);
            BaseApplication.getSerial().queryDoorlockSwitchState(mDevice.getuId());
            BaseApplication.getSerial().queryDoorlockElectricity(mDevice.getuId());
        }
        mHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered with the activity's LocalBroadcastManager and are removed
        // here, so no lock event reaches a destroyed fragment.
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        }
        if (lockStateCallback != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(lockStateCallback);
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_password_unlock;
    }

    /**
     * Compares the reply body as text: "5", "1" and "3" each take a branch, and any other reply
     * changes nothing.
     */
    private final MyAsyncHttpResponseHandler mValidateOriginalPwd = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody);
                // Reply "5" shows the limit message and clears the input in either mode.
                if ("5".equals(response)) {
                    BaseApplication.showShortToast(R.string.pass_error_max_limit);
                    buffer = new StringBuffer();
                    etUsername.setText("");
                } else if ("1".equals(response)) {
                    // In check-old-password mode, acceptance moves to new-password entry and
                    // clears the field for the next code.
                    if (action.equals(ACTION_CHECKOLDPASS)) {
                        BaseApplication.showShortToast(R.string.hint_unlock_new_pass);
                        etUsername.setHint(R.string.hint_unlock_new_pass);
                        action = ACTION_SAVENEWPASS;
                        buffer = new StringBuffer();
                        etUsername.setText("");
                    } else {
                        buffer = new StringBuffer();
                        // For attr 4 the command flips the last known state: doorState 1 sends 0,
                        // and any other value sends 1. Other attr values always send 1.
                        if (attr == 4) {
                            if (doorState == 1) //Close
                                BaseApplication.getSerial().setDoorlockSwitchState(mDevice.getuId(), 0);
                            else //1:Open
                                BaseApplication.getSerial().setDoorlockSwitchState(mDevice.getuId(), 1);
                        } else
                            BaseApplication.getSerial().setDoorlockSwitchState(mDevice.getuId(), 1);
                        etUsername.setText("");


                    }
                } else if ("3".equals(response)) {
                    if (action.equals(ACTION_CHECKOLDPASS)) {
                        BaseApplication.showShortToast(R.string.hint_unlock_old_pass_error);
                        buffer = new StringBuffer();
                        etUsername.setText("");
                        // Example: six replies of "3" take the counter from 6 to 0, showing 5, 4,
                        // 3, 2, 1, 0 remaining; later replies show only the error hint.
                        if (putResetPwdLimit > 0) {
                            --putResetPwdLimit;
                            String text = String.format(getString(R.string.pwd_old_limit), String.valueOf(putResetPwdLimit));
                            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                        } else {
                            BaseApplication.showShortToast(R.string.hint_unlock_old_pass_error);
                        }
                    } else {
                        // This branch resets buffer but leaves the field text, so the old digits
                        // stay visible until the next key press rewrites it.
                        buffer = new StringBuffer();
                        if (putPwdLimit > 0) {
                            --putPwdLimit;
                            String text = String.format(getString(R.string.pwd_old_limit), String.valueOf(putPwdLimit));
                            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                        } else {
                            BaseApplication.showShortToast(R.string.password_error);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception while handling the reply falls through to onFailure, so the input
                // is reset and an error toast is shown.
                ex.printStackTrace();
                onFailure(statusCode, headers, responseBody, ex);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            buffer = new StringBuffer();
            etUsername.setText("");
            BaseApplication.showShortToast(R.string.request_error);
        }
    };

    /**
     * Receives clicks from the ButterKnife-bound views and from the action-bar setting button;
     * only the setting button and the show-password icon do anything.
     */
    @Override
    @OnClick({R.id.et_username, R.id.iv_show_old_pass, R.id.textview_cancel, R.id.textview_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_setting:
                Bundle data = new Bundle();
                data.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_LOCK_SETTING");
                data.putSerializable("BUNDLE_MODEL", mDevice);
                // lockInfoMap was read with getSerializable, so the cast back to Serializable
                // holds when it is passed on.
                data.putSerializable("data", (Serializable) lockInfoMap);
                Util.openActivity(getActivity(), CommonActivity.class, data);
                break;
            case R.id.et_username:
                break;
            case R.id.iv_show_old_pass:
                Util.setPasswordVisible(getActivity(), etUsername, ivShowOldPass);
                break;
            case R.id.textview_save:
                break;
            case R.id.textview_cancel:
                break;
        }
    }

    /**
     * Listens only for the lock-state action; mBroadCastReceiver must be assigned before this
     * call.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.lockstate");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    /**
     * Tracks switch-state answers for this device: state 1 marks the door open, 32 opens the
     * offline dialog, and any other value, including a missing extra (-1), marks it closed.
     */
    private class LockStateBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zontck.smartdevicecontrol.lockstate".equals(action)) {
                int state = intent.getIntExtra("state", -1);
                byte[] uid = intent.getByteArrayExtra("uid");
                // Broadcasts with no uid or with another device's uid are ignored.
                if (uid != null && Arrays.equals(uid, mDevice.getuId())) {
                    if (state == 1) {
                        doorState = 1;
                        imageViewTop.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.k_icon));
                    } else if (state == 32)//device offline
                        dialogError();
                    else {
                        doorState = 0;
                        imageViewTop.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.g_icon));
                    }
                }
            }
        }
    }

    /**
     * Builds the offline dialog once and reuses it, and shows it only if it isn't already showing,
     * so repeated offline events don't stack dialogs.
     */
    private void dialogError() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog(getActivity()).builder().setCancelable(false).setTitle(getResources().getString(R.string.prompt))
                    .setMsg(getResources().getString(R.string.equipment_is_offline)).setPositiveButton(getResources().getString(R.string.troubleshoot), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), DeviceExceptionActivity.class));
                            alertDialog.dismmis();
                        }
                    });
        }
        if (!alertDialog.isShow())
            alertDialog.show();
    }

    /**
     * Registers lockStateCallback for both operation events and battery answers on one filter.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zontck.operation.lockstate");
        filter.addAction("com.zontck.smartdevicecontrol.query.Doorlock.Electricity");
        if (lockStateCallback == null)
            lockStateCallback = new OperationLockStateCallback();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(lockStateCallback, filter);
    }

    /**
     * Handles lock operation events and battery answers for this device; the offline state is
     * checked first in both branches.
     */
    class OperationLockStateCallback extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.operation.lockstate")) {
                // Events for other locks are ignored; an event without a uid is taken as this lock's.
                byte[] uid = intent.getByteArrayExtra("uid");
                if (uid != null && !Arrays.equals(uid, mDevice.getuId())) {
                    return;
                }
                int event = intent.getIntExtra("operation_event", -1);
                int state = intent.getIntExtra("state", 0);
                if (state == 32) {  //device offline
                    dialogError();
                    return;
                }

                // Events 0, 1 and 3 mark the door closed, and only 0 also shows the not-opened
                // toast; 2 marks it open; other events are ignored.
                switch (event) {
                    case 0:
                        //close locked
                        doorState = 0;
                        imageViewTop.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.g_icon));
                        BaseApplication.showShortToast(R.string.door_is_not_open);
                        break;
                    case 1:
                    case 3:
                        doorState = 0;
                        imageViewTop.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.g_icon));
                        break;
                    case 2:
                        //open
                        doorState = 1;
                        imageViewTop.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.k_icon));
                        break;

                    default:
                        break;
                }
            } else if (intent.getAction().equals("com.zontck.smartdevicecontrol.query.Doorlock.Electricity")) {
                byte[] uids = intent.getByteArrayExtra("uid");
                // Arrays.equals is false when only one side is null, so a battery answer without a
                // uid is dropped, unlike the lock events above.
                if (Arrays.equals(uids, mDevice.getuId())) {
                    String electricity = intent.getStringExtra("electricity");
                    int state = intent.getIntExtra("state", 0);
                    if (state == 32) {  //device offline
                        dialogError();
                        return;
                    }
                    if (!TextUtils.isEmpty(electricity)) {
                        imgElectric.setVisibility(View.VISIBLE);
                        // Example: "8500" becomes 85 here, the percent shown and compared for the
                        // low-battery check. parseInt throws on a non-numeric string, and nothing
                        // here catches it.
                        int doorElectricity = Integer.parseInt(electricity) / 100;
                        textElectric.setText(String.format("剩余电量: %s%%", doorElectricity));
                        // Exactly 20 counts as low: "2000" gives 20, so the low icon and the
                        // warning toast appear.
                        if (doorElectricity > 20) {
                            imgElectric.setImageResource(R.drawable.dlm_icon);
                        } else {
                            imgElectric.setImageResource(R.drawable.dld_icon);
                            Toast.makeText(context, "门锁电量低于20%，请更换电池", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
}
