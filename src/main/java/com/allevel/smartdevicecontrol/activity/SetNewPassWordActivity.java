/*
 * Collects a six-digit new unlock code from an on-screen keypad and sends it to a lock device
 * through the application's serial object. The device's answer comes back later as a local
 * broadcast. Digit taps fill six EditText boxes in order, each box taking the place of its
 * placeholder line. The cancel key clears all six, and the save key joins them and starts
 * UpdPwdTask only when the result has six characters. The device, member id and key id come from
 * the starting intent. UpdatePwdReceiver is registered in initData and unregistered in onDestroy,
 * and it shows the outcome of the update.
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
import android.text.InputType;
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

/**
 * 设置新开锁密码界面
 */

public class SetNewPassWordActivity extends BaseActivity {
    private static final String TAG = "AddDoorLockPwdActivity";
    //输入框
    private EditText textNumber1;
    private EditText textNumber2;
    private EditText textNumber3;
    private EditText textNumber4;
    private EditText textNumber5;
    private EditText textNumber6;
    private View lineText1;
    private View lineText2;
    private View lineText3;
    private View lineText4;
    private View lineText5;
    private View lineText6;

    private TextView textName; //提示文字
    private GridView keyboardGridview;
    private ImageView imageEye;
    /**
     * Number of digits entered since the last cancel; it picks the next box. Values above 6 match
     * no case in the switch and fill nothing.
     */
    private int i = 0;
    /**
     * Labels of the cancel and save cells. Being negative strings, they can never equal a digit
     * label.
     */
    public static final String KEYBOARD_CANEL_VALUE = "-1";
    public static final String KEYBOARD_SAVE_VALUE = "-2";
    private final int PASSMAXLENGTH = 6;
    private NewKeyboardAdapter mAdapter;
    /**
     * Keypad labels in grid order, filled in initData. The adapter holds this same list, so
     * position in the grid equals index here.
     */
    private ArrayList<String> list = new ArrayList<>();

    private StringBuilder builder;
    /**
     * Joined code sent by UpdPwdTask; rebuilt on each save tap.
     */
    private String pass;
    private String str1;
    private String str2;
    private String str3;
    private String str4;
    private String str5;
    private String str6;

    private AlertDialog alertDialog;

    private K1MemberInfo memberInfo;
    private Device mDevice;
    /**
     * Member and key ids from the intent; -1 when the bundle lacks the key, 0 when there is no
     * bundle at all.
     */
    private int memberId;
    private int keyId;
    private int updPwdSuccess;
    private int updatePwd;
    /**
     * Receives the device's answer; registered from initData until onDestroy.
     */
    private UpdatePwdReceiver updatePwdReceiver;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_door_lock_pwd;
    }

    @Override
    protected void initView() {
        // Created here because registerReceiver in initData hands this object to the broadcast
        // manager.
        if (updatePwdReceiver == null) {
            updatePwdReceiver = new UpdatePwdReceiver();
        }
        textName = (TextView) findViewById(R.id.ver_code);
        textName.setText("请输入新的开锁密码");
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
        // Switches all six boxes together. Only when every box is already in visible-password mode
        // does it switch all of them back to masked text with the closed-eye icon. Any mix of
        // modes, including the starting state, switches all of them to visible.
        imageEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textNumber1.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        && textNumber2.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        && textNumber3.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        && textNumber4.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        && textNumber5.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        && textNumber6.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    imageEye.setImageDrawable(ContextCompat.getDrawable(SetNewPassWordActivity.this, R.drawable.close_eye));
                    textNumber1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    textNumber2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    textNumber3.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    textNumber4.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    textNumber5.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    textNumber6.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    imageEye.setImageDrawable(ContextCompat.getDrawable(SetNewPassWordActivity.this, R.drawable.open_eye));
                    textNumber1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    textNumber2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    textNumber3.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    textNumber4.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    textNumber5.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    textNumber6.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });
        //密码输入的键盘
        mAdapter = new NewKeyboardAdapter(this, list);
        keyboardGridview.setAdapter(mAdapter);
        keyboardGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyboardGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter draws, so item is the tapped cell's
                // label.
                String item = list.get(position);
                //取消键
                if (KEYBOARD_CANEL_VALUE.equals(item)) {
                    // Cancel empties every box and resets the count, so the next digit goes to box
                    // 1 again.
                    clearTextView();
                    i = 0;
                    return;
                }
                //确认
                if (KEYBOARD_SAVE_VALUE.equals(item)) {
                    // The code is read back from the boxes, not kept while typing. Empty boxes add
                    // nothing, so three digits give a three-character string.
                    str1 = textNumber1.getText().toString();
                    str2 = textNumber2.getText().toString();
                    str3 = textNumber3.getText().toString();
                    str4 = textNumber4.getText().toString();
                    str5 = textNumber5.getText().toString();
                    str6 = textNumber6.getText().toString();
                    builder = new StringBuilder();
                    builder.append(str1);
                    builder.append(str2);
                    builder.append(str3);
                    builder.append(str4);
                    builder.append(str5);
                    builder.append(str6);
                    pass = builder.toString();
                    Log.d(TAG, "onItemClick: length " + pass.length());
                    // A code shorter than six is ignored without any message; for example, "123"
                    // sends nothing.
                    if (pass.length() == 6) {
                        new UpdPwdTask().execute();
                    }

                }
                // Every other label is a digit. i is raised before the switch, so the first digit
                // after a cancel (i from 0 to 1) lands in box 1.
                if (!item.equals(KEYBOARD_SAVE_VALUE) && !item.equals(KEYBOARD_CANEL_VALUE)) {
                    i++;
                    switch (i) {
                        case 1:
                            // Hides the placeholder line and shows the box in its place;
                            // clearTextView undoes this.
                            lineText1.setVisibility(View.INVISIBLE);
                            textNumber1.setVisibility(View.VISIBLE);
                            textNumber1.setText(item);
                            break;
                        case 2:
                            lineText2.setVisibility(View.INVISIBLE);
                            textNumber2.setVisibility(View.VISIBLE);
                            textNumber2.setText(item);
                            break;
                        case 3:
                            lineText3.setVisibility(View.INVISIBLE);
                            textNumber3.setVisibility(View.VISIBLE);
                            textNumber3.setText(item);
                            break;
                        case 4:
                            lineText4.setVisibility(View.INVISIBLE);
                            textNumber4.setVisibility(View.VISIBLE);
                            textNumber4.setText(item);
                            break;
                        case 5:
                            lineText5.setVisibility(View.INVISIBLE);
                            textNumber5.setVisibility(View.VISIBLE);
                            textNumber5.setText(item);
                            break;
                        case 6:
                            lineText6.setVisibility(View.INVISIBLE);
                            textNumber6.setVisibility(View.VISIBLE);
                            textNumber6.setText(item);
                            break;
                    }

                }
            }
        });

    }

    @Override
    protected void initData() {
        // Registers before anything can be sent, so no answer broadcast is missed.
        registerReceiver();
        // Builds the labels 1 to 9, then cancel, 0 and save: twelve cells in all. The adapter
        // already holds this list, so notifyDataSetChanged makes it draw them.
        for (int i = 1; i <= 9; i++) {
            list.add(String.valueOf(i));
        }
        list.add(KEYBOARD_CANEL_VALUE);
        list.add("0");
        list.add(KEYBOARD_SAVE_VALUE);
        mAdapter.notifyDataSetChanged();
        // Called after the list is filled, so it works with all twelve cells.
        Util.setGridViewHeightBasedOnChildren2(keyboardGridview, mAdapter);
        keyboardGridview.setFocusable(false);

        // With no bundle, mDevice stays null and both ids keep their field default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            memberId = bundle.getInt("memberId", -1);
            keyId = bundle.getInt("keyId", -1);
        }
    }

    /**
     * Returns every slot to its empty state: text removed, box hidden, placeholder line shown. It
     * leaves i unchanged, so the cancel path resets i itself.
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
     * Shows the wait dialog and sends the new code. If nothing is sent, the dialog is dismissed
     * here; otherwise the reply comes later through UpdatePwdReceiver, which dismisses the dialog.
     */
    class UpdPwdTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitDialog(getString(R.string.doing));
        }

        @Override
        protected Object doInBackground(Object... params) {
            // mDevice, memberId, keyId and pass are read here on the background thread. The save
            // tap sets pass just before execute is called.
            if (mDevice.getuId() != null) {
                BaseApplication.getSerial().updateK1Password(
                        mDevice.getuId(), memberId, 0, keyId, pass);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (mDevice.getuId() == null) {
                dismissWaitDialog();
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Same action string that onReceive compares against.
        filter.addAction("com.allevel.update.password.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(updatePwdReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updatePwdReceiver != null) {
            // Balances the registration made in initData, so the broadcast manager stops holding
            // this activity's receiver.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updatePwdReceiver);
        }
    }

    class UpdatePwdReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();
            // Compares the action again, although the filter only admits this one.
            if (actionName.equals("com.allevel.update.password.callback")) {
                // The wait dialog is closed first, so every branch below leaves it dismissed.
                dismissWaitDialog();
                // -1 marks a missing state extra; it matches no case and falls to the generic
                // failure message.
                int status = intent.getIntExtra("state", -1);
                // Status 32 and 35 show the device-left-network and device-timeout messages
                // through the application's toast helper.
                if (status == 32) {
                    BaseApplication.showShortToast(R.string.device_leave_network);
                } else if (status == 35) {
                    BaseApplication.showShortToast(R.string.device_timeout);
                } else if (status == 0) {
                    Toast.makeText(context, R.string.change_success, Toast.LENGTH_SHORT).show();
                    // On success the result screen is opened, the boxes are cleared, and this
                    // activity finishes.
                    Intent intent1 = new Intent(SetNewPassWordActivity.this, SuccessActivity.class);
                    intent1.putExtra("updPwdSuccess", "密码修改成功");
                    startActivity(intent1);
                    clearTextView();
                    finish();

                } else if (status == 5) {//密码已经存在
                    Toast.makeText(context, R.string.pwd_already_used, Toast.LENGTH_SHORT).show();
                } else {
                    // Every other status leaves the entered digits in place, so the user can tap
                    // save again.
                    Toast.makeText(context, R.string.gesture_pass_setting_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
