/*
 * Lists the stored warning messages of one device for a chosen day, read from the local database
 * by the device's UID string and that date. initView sets up the month calendar, the click
 * handlers and the delete dialog, and may first ask the application to reconnect. initData reads
 * the device from the intent, registers a local broadcast receiver and binds mList to the adapter.
 * getWarnMessageByDate is the one loader: it refills mList and rewrites each message to a
 * localized state text. Resume, a day pick, clearing the date search and the update broadcast each
 * call it and then notify the adapter.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valletix.n_life.event.AttrIdEnum;
import com.valletix.n_life.utils.Global;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.DeviceWarnListAdapter;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.WarningMessage;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.MediaPlayerUtil;
import com.allevel.smartdevicecontrol.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeviceWarnListActivity extends BaseActivity implements View.OnClickListener, DeviceWarnListAdapter.ItemClickListener, MonthView.OnDayClickListener {

    @BindView(R.id.list_warning)
    RecyclerView warningListView;

    @BindView(R.id.view_calendar)
    MonthSwitchView monthSwitchView;

    @BindView(R.id.text_calendar)
    TextView textCalendar;

    @BindView(R.id.image_search_date)
    ImageView imageSearchByDate;

    @BindView(R.id.image_delete_search)
    ImageView imageDeleteSearch;

    private DeviceWarnListAdapter warnListAdapter;

    private Device device;

    /**
     * The adapter's backing list; every reload clears and refills this same object.
     */
    private List<WarningMessage> mList;

    private CommonDialog commonDialog;

    private DBHelper mDBHelper;

    private GetWarnMsgBroadCastReceiver mBroadCastReceiver;

    /**
     * The date passed to the database query. It starts as today and becomes the picked day's
     * string after a calendar click.
     */
    private String selectedDate;

    /**
     * The database key used when the intent carries no extras; initData replaces it with
     * Util.getUid of the device's uid.
     */
    private String mUIDs = "0x00,0x00,0x00";

    private ImageButton btnDeleteChecked;

    private byte[] uid;

    @Override
    protected int getLayoutResId() {
        return R.layout.sensor_warn_list_layout;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_exception_warn;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }


    @Override
    protected void initView() {

        MediaPlayerUtil.stop();

        //check try connect back.
        if (Global.group.size() < 1) {
            // With no entries in Global.group, a reconnect is requested. The one-second sleep then
            // delays the rest of setup, and an interrupt only prints the trace before setup
            // continues.
            BaseApplication.getApplication().reConnect("");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        initPagerView();

        imageSearchByDate.setOnClickListener(this);
        imageDeleteSearch.setOnClickListener(this);
        // The action bar's custom view must contain both btn_delete and btn_actionbar_setting, or
        // these lookups return null and the following calls throw.
        btnDeleteChecked = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_delete);
        btnDeleteChecked.setOnClickListener(this);
        textCalendar.setOnClickListener(this);

        initDeleteDialog();

        ImageView imgBtnSetting = (ImageView) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);
        imgBtnSetting.setVisibility(View.VISIBLE);
        imgBtnSetting.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        // Without extras, device stays null and mUIDs keeps its default, so the settings button
        // does nothing.
        if (bundle != null) {
            device = (Device) bundle.getSerializable("BUNDLE_MODEL");
            // Any extras bundle must carry a Device under "BUNDLE_MODEL", because getuId is called
            // on it without a null check.
            mUIDs = Util.getUid(device.getuId());
        }

        mBroadCastReceiver = new GetWarnMsgBroadCastReceiver();
        mDBHelper = BaseApplication.getApplication().getDBHelper();

        // mBroadCastReceiver must already exist here; onDestroy unregisters it.
        registerBoradcastReceiver();

        // No query happens in initData; the first load for this date runs in onResume.
        selectedDate = Util.getCurrentDate();

        mList = new ArrayList<>();
        warnListAdapter = new DeviceWarnListAdapter(this, mList, this);
        warningListView.setAdapter(warnListAdapter);
        warningListView.setLayoutManager(new LinearLayoutManager(this));
        warningListView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_calendar:
                //show month calendar for date selection.
                monthSwitchView.setVisibility(monthSwitchView.isShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.image_search_date:
                // This only swaps the search icon for the clear icon. onDayClick has already
                // loaded the picked day, so nothing is reloaded here.
                if (textCalendar.getText().toString().contains("-")) {
                    //If you search by date, we provide the opportunity to show all data.
                    imageSearchByDate.setVisibility(View.GONE);
                    imageDeleteSearch.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.image_delete_search:
                imageDeleteSearch.setVisibility(View.GONE);
                imageSearchByDate.setVisibility(View.VISIBLE);
                textCalendar.setText(R.string.selected_record_by_date);
                // Resets the label to its prompt and the list to today's records, as on opening,
                // and asks the module for all abnormal records off the main thread.
                selectedDate = Util.getCurrentDate();
                getWarnMessageByDate();
                warnListAdapter.notifyDataSetChanged();
                new QueryExceptionListTask().execute();
                break;
            case R.id.btn_delete:
                //Alert Dialog
                commonDialog.show();
                break;
            // btn_cancel lives in the delete dialog, whose buttons initDeleteDialog routes to this
            // method.
            case R.id.btn_cancel:
                commonDialog.dismiss();
                break;
            case R.id.btn_actionbar_setting:
                // The settings screen opens only when a device came in the intent.
                if (device != null) {
                    Bundle configInfo = new Bundle();
                    configInfo.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                    configInfo.putSerializable("BUNDLE_MODEL",device);
                    Util.openActivity(this, CommonActivity.class, configInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads for the current selectedDate each time the activity comes to the foreground,
        // including the first time after initData.
        getWarnMessageByDate();
        warnListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRightMenuClick(WarningMessage obj) {
        // The record is deleted from the database by id first; the same object is then removed
        // from mList.
        mDBHelper.delMsgInfo(obj.getId());
        mList.remove(obj);
        warnListAdapter.notifyDataSetChanged();
    }

    //Formats a millisecond timestamp, empty for 0
    protected String formatDateTime(long lTime, SimpleDateFormat formatter) {
        // Without this check, a 0 would be formatted as the 1970 epoch instant instead of an empty
        // string.
        if (0 == lTime) {
            return "";
        }

        return formatter.format(new Date(lTime));
    }


    private void initPagerView(){
        // The calendar only offers days from 2015-01-01 to the first day of next year. CalendarDay
        // months are 1-based here.
        monthSwitchView.setData(new CalendarDay(2015,1,1), new CalendarDay(Calendar.getInstance().get(Calendar.YEAR) + 1,1,1));
        monthSwitchView.setOnDayClickListener(this);
        Calendar now = Calendar.getInstance();

        //To get current year, month, day.
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based while CalendarDay months are one-based; March gives 2, so 3
        // is passed.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        monthSwitchView.setSelectDay(new CalendarDay(year,month,day));
    }

    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration lasts 100 milliseconds; this call needs the VIBRATE permission.
        vibrator.vibrate(100);
    }

    private void initDeleteDialog() {

        commonDialog = Util.getCommonDialog(this, 1);
        TextView textView = (TextView) commonDialog.findViewById(R.id.warn_message);
        textView.setText(getString(R.string.title_delete_lock_record));

        Button confirmBtn = (Button) commonDialog.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) commonDialog.findViewById(R.id.btn_cancel);
        // Both buttons report to this activity's onClick, where btn_cancel dismisses the dialog.
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        //Setting animations for dialog
        Util.setDialogAnimations(commonDialog);
    }

    @Override
    public void onDayClick(CalendarDay day) {
        // Hides the calendar, shows and stores the picked day string, and reloads the list for
        // that day.
        monthSwitchView.setVisibility(View.GONE);
        textCalendar.setText(day.getDayString());
        selectedDate = day.getDayString();
        mList.clear();
        getWarnMessageByDate();
        warnListAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a raw record to a localized text using its attrId and whether its message equals "1".
     * For example, a contact-sensor record with "1" gives the open text and with "0" gives the
     * close text. An unknown attrId gives "" either way, and a null message throws at equals.
     * Records must be raw when passed in: after getWarnMessageByDate rewrites the message, a
     * second call no longer sees "1" and returns the state text.
     */
    public String getWarningMsg(WarningMessage msg) {
        String strMsg = msg.getMessage();
        String strState = "";
        String strResult = "";
        if (msg.getAttrId() == AttrIdEnum.CONTACK_SENSOR.getVal()) {
            strResult = getResources().getString(R.string.warning_state_open_notification);
            strState = getResources().getString(R.string.warning_state_close_notification);
        }else if (msg.getAttrId() == AttrIdEnum.MOTION_SENSOR.getVal()) {
            strResult = getResources().getString(R.string.warning_state_motion_01_notification);
            strState = getResources().getString(R.string.warning_state_motion_00_notification);
        }else if (msg.getAttrId() == AttrIdEnum.WATER_SENSOR.getVal()) {
            strResult = getResources().getString(R.string.warning_state_water_01_notification);
            strState = getResources().getString(R.string.warning_state_water_00_notification);
        }else if (msg.getAttrId() == Constants.DEVICE_EMERGENCYBUTTON) {
            strResult = getResources().getString(R.string.warning_state_emergencybtn_01_notification);
            strState = getResources().getString(R.string.warning_state_emergencybtn_00_notification);
        }else if (msg.getAttrId() == Constants.DEVICE_GASSENSOR) {
            strResult = getResources().getString(R.string.warning_state_gassensor_01_notification);
            strState = getResources().getString(R.string.warning_state_gassensor_00_notification);
        }else if (msg.getAttrId() == Constants.DEVICE_COSENSOR) {
            strResult = getResources().getString(R.string.warning_state_cosensor_01_notification);
            strState = getResources().getString(R.string.warning_state_cosensor_00_notification);
        }else if (msg.getAttrId() == Constants.DEVICE_FIRESENSOR) {
            strResult = getResources().getString(R.string.warning_state_firesensor_01_notification);
            strState = getResources().getString(R.string.warning_state_firesensor_00_notification);
        }else if (msg.getAttrId() == Constants.DEVICE_KEYFOB) {
            strResult = getResources().getString(R.string.warning_state_keyfob_01_notification);
            strState = getResources().getString(R.string.warning_state_keyfob_00_notification);
        }

        if (strMsg.equals("1")) {
            return strResult;
        }

        return strState;
    }
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // The receiver reacts only to this one action string, which must match what the sender
        // broadcasts.
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.updatewarnmessage");
        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Destory the broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
    }

    private void getWarnMessageByDate() {
        // Loads records for the current mUIDs and selectedDate, replacing everything in mList.
        List<WarningMessage> list = mDBHelper.getWarningMsgList(mUIDs, selectedDate);
        mList.clear();
        for (WarningMessage msg : list) {
            // The raw message is overwritten in place with the localized text that the adapter
            // shows.
            msg.setMessage(getWarningMsg(msg));
            mList.add(msg);
        }
    }

    //Receive warning message update broadcast
    private class GetWarnMsgBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.updatewarnmessage")) {
                mList.clear();
                getWarnMessageByDate();
                warnListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Sends the abnormal-record query over the serial link off the main thread. Its results are
     * not read here; new records appear only when one of the reload paths runs.
     */
    class QueryExceptionListTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... para) {
            if (uid != null) {
                //Send commands to modules,require all abnormal record
                BaseApplication.getSerial().queryAbnormalRecord(uid);
            }
            return null;
        }
    }
}
