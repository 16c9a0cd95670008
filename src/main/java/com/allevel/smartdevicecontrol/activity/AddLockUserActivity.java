/*
 * Lets the user add a door lock user with a name, a digits-only password of at least six
 * characters, and an open and a close date and time chosen in popup pickers. Each picker callback
 * shows a readable label and also saves a machine-format date or hour string in a field. On
 * submit, createDoorLockUser reads those fields and the device uid from the launching extras, the
 * fields are checked, and AddUserTask sends the user through the application's serial object off
 * the UI thread. The result comes back later as a local broadcast, which AddUserCallBackReceiver
 * turns into a toast, closing the screen on success; the receiver is registered in initData and
 * unregistered in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.valletix.n_life.info.DoorlockUser;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.DatePickerPopWin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddLockUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced with a new picker on each click of one of the four date or time fields; the block
     * at the end of onClick shows whichever picker the switch just created.
     */
    private DatePickerPopWin datePickerPopWin;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_close_date)
    TextView textCloseDate;
    @BindView(R.id.text_close_time)
    TextView textCloseTime;
    @BindView(R.id.btn_submit)
    Button buttonSubmit;
    @BindView(R.id.edit_user_name)
    EditText editUserName;
    @BindView(R.id.edit_user_pwd)
    EditText editUserPwd;
    @BindView(R.id.image_style_pwd)
    ImageView imageShowPwd;

    //年月日
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * The two parseable formats feed Util.getDateBytes, while simpleDateFormat and
     * simpleTimeFormat are used only for the labels; a 14:05 pick is stored as "14-05" and shown
     * as "14时05分".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    //时分
    private SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH时mm分");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm");
    private Device device;
    /**
     * Replaced by the "data" extra when the launching intent carries extras.
     */
    private Map<String, String> lockInfoMap = new HashMap<>();
    /**
     * These four strings stay empty until the matching picker is confirmed, and createDoorLockUser
     * passes them to Util.getDateBytes as they are.
     */
    private String openByteDateStr = "";
    private String closeByteDateStr = "";
    private String openHour = "";
    private String closeHour = "";
    /**
     * Return values of getAddState.
     */
    private static final int canAddUser = 1;
    private static final int canNotAddUser = 0;

    @Override
    protected int getActionBarTitle() {
        return R.string.add_temporary_user;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_lock_user;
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
    protected void initView() {
        // Starts masked; the eye icon later switches visibility through Util.setPasswordVisible.
        editUserPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        textDate.setOnClickListener(this);
        textTime.setOnClickListener(this);
        textCloseDate.setOnClickListener(this);
        textCloseTime.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
        imageShowPwd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registered before the extras are read, so the callback receiver exists before any submit
        // can send a request.
        registerReceiver();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lockInfoMap = (Map<String, String>) bundle.getSerializable("data");
            // Submit needs this extra, because createDoorLockUser calls device.getuId() without a
            // null check.
            device = (Device) bundle.getSerializable("BUNDLE_MODEL");
        }
        editUserPwd.setKeyListener(DigitsKeyListener.getInstance("0123456789")); //只允许数字输入
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_style_pwd:
                Util.setPasswordVisible(this, editUserPwd, imageShowPwd);
                // Changing visibility can move the cursor, so it is put back at the end of the
                // text.
                editUserPwd.setSelection(editUserPwd.getText().length());
                break;
            case R.id.btn_submit:
                // Checks run in order (empty name, empty password, password under six digits,
                // missing time) and only the first failing one shows its toast.
                DoorlockUser user = createDoorLockUser();
                if (user != null) {
                    if (user.getUsername().isEmpty()) {
                        BaseApplication.showShortToast(R.string.lock_user_empty);
                    } else if (user.getValue().isEmpty()) {
                        BaseApplication.showShortToast(R.string.lock_pwd_empty);
                    } else if (user.getValue().length() < 6) {
                        BaseApplication.showShortToast(R.string.lock_user_pwd_limit);
                    } else if (user.getEffectiveTime() == null) {
                        BaseApplication.showShortToast(R.string.lock_time_empty);
                    } else {
                        // The outcome is not handled in onPostExecute; it arrives as a broadcast
                        // to AddUserCallBackReceiver.
                        new AddUserTask().execute(user);
                    }
                }
                break;
            case R.id.text_date:
                hideWindow();
                // The callback acts only when the picker reports back the same flag that is passed
                // here.
                datePickerPopWin = new DatePickerPopWin(this, 12, new DatePickerPopWin.DateCloseListener() {
                    @Override
                    public void confirmDatePicker(int mFlag, Calendar calendar) {
                        switch (mFlag) {
                            case 12:
                                // 日期的拾取
                                textDate.setText(simpleDateFormat.format(calendar.getTime()));
                                // The label keeps the localized format, while this field keeps the
                                // "yyyy-MM-dd" form that is sent to the lock.
                                openByteDateStr = dateFormat.format(calendar.getTime());
                                break;

                        }
                    }
                });
                break;
            case R.id.text_close_date:
                hideWindow();
                datePickerPopWin = new DatePickerPopWin(this, 22, new DatePickerPopWin.DateCloseListener() {
                    @Override
                    public void confirmDatePicker(int mFlag, Calendar calendar) {
                        switch (mFlag) {
                            case 22:
                                textCloseDate.setText(simpleDateFormat.format(calendar.getTime()));
                                closeByteDateStr = dateFormat.format(calendar.getTime());
                                break;
                        }
                    }
                });
                break;
            case R.id.text_time:
                hideWindow();
                datePickerPopWin = new DatePickerPopWin(this, 13, new DatePickerPopWin.DateCloseListener() {
                    @Override
                    public void confirmDatePicker(int mFlag, Calendar calendar) {
                        switch (mFlag) {
                            case 13:
                                // The weekday comes from the open date label; before a date is
                                // picked the label does not parse, so today's weekday is used
                                // instead.
                                String week = null;
                                try {
                                    Date openDate = simpleDateFormat.parse(textDate.getText().toString());
                                    week = Util.getWeek(openDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (week == null) {
                                    week = Util.getWeek(new Date());
                                }
                                openHour = timeFormat.format(calendar.getTime());
                                // The hour is the text before the dash, so "14-05" gives 14, which
                                // gets the afternoon prefix; 0 to 11 get the morning prefix.
                                int hour = Integer.parseInt(openHour.substring(0, openHour.indexOf("-")));
                                if (hour >= 12) {
                                    textTime.setText("下午 " + simpleTimeFormat.format(calendar.getTime()) + "  星期" + week);
                                } else {
                                    textTime.setText("上午 " + simpleTimeFormat.format(calendar.getTime()) + "  星期" + week);
                                }
                                break;
                        }
                    }
                });

                break;
            case R.id.text_close_time:
                hideWindow();
                datePickerPopWin = new DatePickerPopWin(this, 23, new DatePickerPopWin.DateCloseListener() {
                    @Override
                    public void confirmDatePicker(int mFlag, Calendar calendar) {
                        switch (mFlag) {
                            case 23:
                                // Same weekday rule as the open time, using the close date label.
                                String week = null;
                                try {
                                    Date closeDate = simpleDateFormat.parse(textCloseDate.getText().toString());
                                    week = Util.getWeek(closeDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (week == null) {
                                    week = Util.getWeek(new Date());
                                }
                                closeHour = timeFormat.format(calendar.getTime());
                                // Same split as the open time: "09-30" gives 9 and a morning
                                // label.
                                int hour = Integer.parseInt(closeHour.substring(0, closeHour.indexOf("-")));
                                if (hour >= 12) {
                                    textCloseTime.setText("下午 " + simpleTimeFormat.format(calendar.getTime()) + "  星期" + week);
                                } else {
                                    textCloseTime.setText("上午 " + simpleTimeFormat.format(calendar.getTime()) + "  星期" + week);
                                }
                                break;
                        }
                    }
                });
                break;
        }
        // This shared display step runs only for the four picker fields; each of their cases has
        // just assigned datePickerPopWin, and the picker is anchored at the bottom of the root
        // layout.
        if (v == textDate || v == textTime || v == textCloseDate
                || v == textCloseTime) {
            datePickerPopWin.showAtLocation((View) findViewById(R.id.activity_add_temporary_user),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            datePickerPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Builds the user from the current form state and returns a non-null object even when fields
     * are empty. Validation is left to onClick.
     */
    private DoorlockUser createDoorLockUser() {
        String userName = editUserName.getText().toString();
        String userPwd = editUserPwd.getText().toString();
        DoorlockUser user = new DoorlockUser();
        user.setUid(device.getuId());
        user.setUsername(userName);
        user.setValue(userPwd);

        byte[] dateOpen = Util.getDateBytes(openByteDateStr, openHour);
        byte[] dateClose = Util.getDateBytes(closeByteDateStr, closeHour);
        // The effective time is the open bytes followed by the close bytes; arrays of length n and
        // m give n+m bytes, with the close part starting at index n.
        if (dateOpen != null && dateClose != null) {
            byte[] date = new byte[dateOpen.length + dateClose.length];
            System.arraycopy(dateOpen, 0, date, 0, dateOpen.length);
            System.arraycopy(dateClose, 0, date, dateOpen.length, dateClose.length);
            user.setEffectiveTime(date);
        }
        return user;
    }

    /**
     * Performs the send off the UI thread; its return value carries nothing.
     */
    class AddUserTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            DoorlockUser user = (DoorlockUser) params[0];
            BaseApplication.getSerial().addUserToDoorlock(user);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    private AddUserCallBackReceiver addUserCallBackReceiver;

    private void registerReceiver() {
        addUserCallBackReceiver = new AddUserCallBackReceiver();
        IntentFilter filter = new IntentFilter();
        // This action must match the one the add-user result is broadcast with, and onReceive
        // checks it again.
        filter.addAction("com.zontck.add.user.lock");
        LocalBroadcastManager.getInstance(this).registerReceiver(addUserCallBackReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver field is set in initData, so the null check covers a destroy that happens
        // before initData has run.
        if (addUserCallBackReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(addUserCallBackReceiver);
        }
    }


    class AddUserCallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zontck.add.user.lock")) {
                // State 0 means success. Any other value counts as failure, including the default
                // 100 used when the extra is absent.
                int state = intent.getIntExtra("state", 100);
                if (state == 0) {
                    BaseApplication.showShortToast(R.string.add_user_success);
                    // Closing the screen on success keeps the same user from being submitted
                    // twice.
                    finish();
                } else {
                    BaseApplication.showShortToast(R.string.add_user_failed);
                }
            }
        }
    }

    /**
     * Returns canNotAddUser as soon as any user in the application's list has src 1. A null or
     * empty list gives canAddUser.
     */
    private int getAddState() {
        List<DoorlockUser> userList = BaseApplication.getApplication().getDoorLockUserList();
        if (userList != null && userList.size() > 0) {
            for (DoorlockUser user : userList) {
                if (user.getSrc() == 1) {
                    return canNotAddUser;
                }
            }
        }
        return canAddUser;
    }

    /**
     * Hides the soft keyboard before a picker opens, so it does not cover the popup.
     */
    private void hideWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editUserPwd.getWindowToken(), 0);
        }
    }
}
