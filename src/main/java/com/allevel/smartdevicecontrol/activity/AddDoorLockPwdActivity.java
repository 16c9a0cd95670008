/*
 * Collects a six-digit door-lock password from an on-screen keypad and sends it to the device. It
 * is sent either as a new key for a member or, when the launch extra "upd" is 1, as the original
 * password to check before a new one is set. initView wires the six digit slots, the show/hide
 * toggle and the keypad handler. initData fills the keypad, reads the device, member and key ids
 * from the intent extras and registers a local broadcast receiver. Save starts a background task
 * for the serial call, and AddPwdReceiver turns each incoming broadcast into a toast, a dialog or
 * the next screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.info.K1MemberInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.NewKeyboardAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;

public class AddDoorLockPwdActivity extends BaseActivity {
    private static final String TAG = "AddDoorLockPwdActivity";
    private TextView textName;
    private GridView keyboardGridview;
    private NewKeyboardAdapter mAdapter;
    private String str1, str2, str3, str4, str5, str6;
    private EditText textNumber1, textNumber2, textNumber3, textNumber4, textNumber5, textNumber6;
    private ImageView imageEye;
    private View lineText1, lineText2, lineText3, lineText4, lineText5, lineText6;
    private StringBuilder builder;
    /**
     * Counts digits entered so far. The keypad handler increments it before picking a slot, so 1
     * means the first slot is filled. Clear, and the OK button of a failed-verification dialog,
     * reset it to 0.
     */
    private int i = 0;
    /**
     * Built from the six slots when save is pressed, then read by whichever background task runs
     * on its worker thread.
     */
    private String pass;
    private AddPwdReceiver addPwdReceiver;
    /**
     * Control values in the keypad list; initData adds the same literal strings "-1" and "-2", so
     * these must stay in step with it.
     */
    public static final String KEYBOARD_CANEL_VALUE = "-1";
    public static final String KEYBOARD_SAVE_VALUE = "-2";
    private K1MemberInfo memberInfo;
    private int memberId;
    private int keyId;
    private Device mDevice;
    /**
     * Save acts only when the joined slot text is exactly this long.
     */
    private final int PASSMAXLENGTH = 6;

    /**
     * Keypad labels in grid order, shared with the adapter and filled in initData.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * 1 selects verify mode; it is -1 when the extra is absent, which selects add mode.
     */
    private int updatePwd;
    private AlertDialog alertDialog;
    private int updPwdSuccess;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_door_lock_pwd;
    }

    @Override
    protected void initView() {
        // Created here because initData registers this instance and would pass null otherwise.
        if (addPwdReceiver == null) {
            addPwdReceiver = new AddPwdReceiver();
        }
        textName = (TextView) findViewById(R.id.ver_code);
        keyboardGridview = (GridView) findViewById(R.id.keyboard_gridview);
        lineText1 = findViewById(R.id.enter_text1);
        lineText2 = findViewById(R.id.enter_text2);
        lineText3 = findViewById(R.id.enter_text3);
        lineText4 = findViewById(R.id.enter_text4);
        lineText5 = findViewById(R.id.enter_text5);
        lineText6 = findViewById(R.id.enter_text6);
        textNumber1 = (EditText) findViewById(R.id.text_number1);
        textNumber2 = (EditText) findViewById(R.id.text_number2);
        textNumber3 = (EditText) findViewById(R.id.text_number3);
        textNumber4 = (EditText) findViewById(R.id.text_number4);
        textNumber5 = (EditText) findViewById(R.id.text_number5);
        textNumber6 = (EditText) findViewById(R.id.text_number6);
        imageEye = (ImageView) findViewById(R.id.image_isshow);
        imageEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six slots switch together with the eye icon. They change to 0x81 only when
                // every slot has input type 0x90. Any other mix, including whatever the layout
                // starts with, sets them all to 0x90.
                if (textNumber1.getInputType() == 0x00000090 && textNumber2.getInputType() == 0x00000090 &&
                        textNumber3.getInputType() == 0x00000090 && textNumber4.getInputType() == 0x00000090 &&
                        textNumber5.getInputType() == 0x00000090 && textNumber6.getInputType() == 0x00000090) {
                    imageEye.setImageDrawable(ContextCompat.getDrawable(AddDoorLockPwdActivity.this, R.drawable.close_eye));
                    textNumber1.setInputType(0x00000081);
                    textNumber2.setInputType(0x00000081);
                    textNumber3.setInputType(0x00000081);
                    textNumber4.setInputType(0x00000081);
                    textNumber5.setInputType(0x00000081);
                    textNumber6.setInputType(0x00000081);
                } else {
                    imageEye.setImageDrawable(ContextCompat.getDrawable(AddDoorLockPwdActivity.this, R.drawable.open_eye));
                    textNumber1.setInputType(0x00000090);
                    textNumber2.setInputType(0x00000090);
                    textNumber3.setInputType(0x00000090);
                    textNumber4.setInputType(0x00000090);
                    textNumber5.setInputType(0x00000090);
                    textNumber6.setInputType(0x00000090);
                }
            }
        });

        mAdapter = new NewKeyboardAdapter(this, list);
        keyboardGridview.setAdapter(mAdapter);
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid shows this same list, so position indexes it directly.
                String value = list.get(position);
                if (KEYBOARD_CANEL_VALUE.equals(value)) {
                    //删除
                    clearTextView();
                    i = 0;
                } else if (KEYBOARD_SAVE_VALUE.equals(value)) {
                    //保存
                    str1 = textNumber1.getText().toString();
                    str2 = textNumber2.getText().toString();
                    str3 = textNumber3.getText().toString();
                    str4 = textNumber4.getText().toString();
                    str5 = textNumber5.getText().toString();
                    str6 = textNumber6.getText().toString();
                    // Unfilled slots add empty strings. For example, typing 1, 2, 3 gives "123",
                    // length 3, so save does nothing and shows no message; typing six digits gives
                    // "123456".
                    builder = new StringBuilder();
                    builder.append(str1).append(str2).append(str3).append(str4).append(str5).append(str6);
                    pass = builder.toString();
                    Log.d(TAG, "onItemClick: save");
                    if (pass.length() == PASSMAXLENGTH) {
                        // The wait dialog stays up until AddPwdReceiver dismisses it on an
                        // incoming broadcast.
                        showWaitDialog(getString(R.string.doing));
                        if (updatePwd == 1) {
                            new VerifyOriginalPasswordTask().execute();
                        } else {
                            new AddPwdTask().execute();
                        }
                    }
                }
                // Control keys stop here so they never advance i or write a slot.
                if (value.equals(KEYBOARD_SAVE_VALUE) || value.equals(KEYBOARD_CANEL_VALUE)) {
                    return;
                }

                // digit key: fill the next empty slot
                i++;
                switch (i) {
                    case 1:
                        // Each case hides that slot's underline placeholder and shows the digit in
                        // its place.
                        lineText1.setVisibility(View.INVISIBLE);
                        textNumber1.setVisibility(View.VISIBLE);
                        textNumber1.setText(value);
                        break;
                    case 2:
                        lineText2.setVisibility(View.INVISIBLE);
                        textNumber2.setVisibility(View.VISIBLE);
                        textNumber2.setText(value);
                        break;
                    case 3:
                        lineText3.setVisibility(View.INVISIBLE);
                        textNumber3.setVisibility(View.VISIBLE);
                        textNumber3.setText(value);
                        break;
                    case 4:
                        lineText4.setVisibility(View.INVISIBLE);
                        textNumber4.setVisibility(View.VISIBLE);
                        textNumber4.setText(value);
                        break;
                    case 5:
                        lineText5.setVisibility(View.INVISIBLE);
                        textNumber5.setVisibility(View.VISIBLE);
                        textNumber5.setText(value);
                        break;
                    case 6:
                        lineText6.setVisibility(View.INVISIBLE);
                        textNumber6.setVisibility(View.VISIBLE);
                        textNumber6.setText(value);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Depends on addPwdReceiver having been created in initView.
        registerReceiver();
        // The list order is the grid order: digits 1 to 9, then clear, 0 and save.
        for (int i = 1; i <= 9; i++) {
            list.add(String.valueOf(i));
        }
        list.add("-1");
        list.add("0");
        list.add("-2");
        // The adapter was built in initView over this same list, so this refresh makes the new
        // keys appear.
        mAdapter.notifyDataSetChanged();
        Util.setGridViewHeightBasedOnChildren2(keyboardGridview, mAdapter);
        keyboardGridview.setFocusable(false);

        Bundle bundle = getIntent().getExtras();
        // These keys must match what the launching screen put in the bundle; keyId and memberId
        // default to -1 when absent.
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        memberInfo = (K1MemberInfo) bundle.getSerializable("k1MemberInfo");
        updatePwd = bundle.getInt("upd", -1);
        keyId = bundle.getInt("keyId", -1);
        memberId = bundle.getInt("memberId", -1);
        // Verify mode changes only the prompt text here; the mode itself decides which task save
        // starts.
        if (updatePwd == 1) {
            textName.setText(R.string.input_password);
        }
    }

    /**
     * Runs the add-key serial call off the UI thread. It has no result handling; the screen reacts
     * only to the broadcasts AddPwdReceiver handles.
     */
    class AddPwdTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Without a device uId no call is made.
            if (null != mDevice.getuId()) {
                // Sends the device uId, the memberId from the extras, a fixed 0 and the password
                // assembled at save.
                BaseApplication.getSerial().addK1Key(mDevice.getuId(), memberId, 0, pass);
            }
            return null;
        }
    }

    /**
     * Empties and hides all six slots and shows their underlines again; callers reset i
     * themselves.
     */
    private void clearTextView() {
        textNumber1.setText(null);
        textNumber2.setText(null);
        textNumber3.setText(null);
        textNumber4.setText(null);
        textNumber5.setText(null);
        textNumber6.setText(null);
        textNumber1.setVisibility(View.INVISIBLE);
        textNumber2.setVisibility(View.INVISIBLE);
        textNumber3.setVisibility(View.INVISIBLE);
        textNumber4.setVisibility(View.INVISIBLE);
        textNumber5.setVisibility(View.INVISIBLE);
        textNumber6.setVisibility(View.INVISIBLE);
        lineText1.setVisibility(View.VISIBLE);
        lineText2.setVisibility(View.VISIBLE);
        lineText3.setVisibility(View.VISIBLE);
        lineText4.setVisibility(View.VISIBLE);
        lineText5.setVisibility(View.VISIBLE);
        lineText6.setVisibility(View.VISIBLE);
    }

    /**
     * Both actions go to one receiver, which branches on the action. Being local broadcasts, they
     * must be sent through LocalBroadcastManager in this process.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allevel.add.key.callback");
        filter.addAction("com.allevel.verify.original.password.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(addPwdReceiver, filter);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }


    class AddPwdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs first for every broadcast, whatever its state, so the wait dialog from save
            // always closes.
            dismissWaitDialog();
            // A missing state reads as -1, which falls into the failure branches below.
            int state = intent.getIntExtra("state", -1);
            // States 32 and 35 are checked before the action, so they get the same toasts for add
            // and verify.
            if (state == 32) {
                BaseApplication.showShortToast(R.string.device_leave_network);
            } else if (state == 35) {
                BaseApplication.showShortToast(R.string.device_timeout);
            } else {
                if (intent.getAction().equals("com.allevel.add.key.callback")) {
                    if (state == 0) {
                        // On success SuccessActivity opens with a message extra, and finish
                        // removes this screen so Back does not return to it.
                        startActivity(new Intent(AddDoorLockPwdActivity.this, SuccessActivity.class).putExtra("addPwdSuccessful", "密码添加成功"));
                        finish();
                    } else if (state == 5) {
                        // State 5 has its own message; any other nonzero state gets the generic
                        // failure toast.
                        Toast.makeText(context, R.string.pwd_already_used, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.gesture_pass_setting_failed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (intent.getAction().equals("com.allevel.verify.original.password.callback")) {
                        if (state == 0) {
                            // Verification passed, so the device, memberId and keyId go on to
                            // SetNewPassWordActivity and this screen closes.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDLE_MODEL", mDevice);
                            bundle.putInt("memberId", memberId);
                            bundle.putInt("keyId", keyId);
                            Util.openActivity(AddDoorLockPwdActivity.this, SetNewPassWordActivity.class, bundle);
                            finish();
                        } else {
                            // Any verification state other than 0 shows a non-cancelable dialog.
                            // Its OK button resets the counter and the slots so the password can
                            // be typed again.
                            alertDialog = new AlertDialog(AddDoorLockPwdActivity.this).builder().setCancelable(false).
                                    setMsg(getResources().getString(R.string.verify_original_pwd))
                                    .setPositiveButton(getResources().getString(R.string.all_right), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismmis();
                                            i = 0;
                                            clearTextView();
                                        }
                                    });
                            alertDialog.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addPwdReceiver != null) {
            // Pairs with the registration in initData so the receiver does not outlive the
            // activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(addPwdReceiver);
        }
    }

    /**
     * Runs the password-check serial call off the UI thread; like AddPwdTask, its result is
     * handled only through AddPwdReceiver.
     */
    class VerifyOriginalPasswordTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            if (null != mDevice.getuId()) {
                // Sends the device uId, memberId, a fixed 0, the keyId from the extras and the
                // password to check.
                BaseApplication.getSerial().vilidateK1Pwd(mDevice.getuId(), memberId, 0, keyId, pass);
            }
            return null;
        }
    }
}
