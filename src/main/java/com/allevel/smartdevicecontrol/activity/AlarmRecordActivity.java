/*
 * Lists one device's alarm records for a chosen day and lets the user delete them. initData takes
 * the device and its uid bytes, registers a local receiver and queries the current day.
 * QueryExceptionListTask sends each query off the UI thread; results arrive as a
 * "delete_alarm_record" broadcast, which ExceptionListReceiver turns into AbnormalRecords and
 * shows through a new adapter. Choosing a calendar day sets selectedDate and queries again. The
 * adapter's right-menu callback deletes one record through DeleteAlarmRecord, which then toasts
 * and queries again. selectedDate is shared by the calendar, the clear-search button and both
 * tasks.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.AlarmRecordsInfo;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.AlarmRecordsListAdapter;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.model.AbnormalRecords;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmRecordActivity extends BaseActivity implements View.OnClickListener, MonthView.OnDayClickListener,
        AlarmRecordsListAdapter.ItemClickListener{
    private static final String TAG = "AlarmRecordActivity";
    /**
     * initData overwrites this with the decimal values of the first three uid bytes joined by
     * commas, so bytes 1, 2, 3 give "1,2,3". Bytes are signed, so values above 127 print as
     * negatives.
     */
    private String mUIDs = "0x00,0x00,0x00";
    private Device device;

    private List<AbnormalRecords> abnormalRecordList = new ArrayList<AbnormalRecords>();
    private AlarmRecordsListAdapter listAdapter;
    private List<AbnormalRecords> searchRecordList = new ArrayList<>();
    /**
     * Holds the ids for a single delete request; onRightMenuClick clears it each time.
     */
    private List<Integer> abnormalRecordId = new ArrayList<>();

    private RecyclerView warningListView;

    private MonthSwitchView monthSwitchView;
    private TextView textCalendar;
    private byte[] uid;
    private String selectedDate;
    private ImageButton btnDeleteChecked;
    private ExceptionListReceiver exceptionListReceiver;

    private CommonDialog commonDialog;
    private ImageView imageSearchByDate;
    private ImageView imageDeleteSearch;
    /**
     * Output pattern for stringToDate: a four-digit year with zero-padded month and day.
     */
    SimpleDateFormat currentFormatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initView() {
        if(exceptionListReceiver == null)
            exceptionListReceiver = new ExceptionListReceiver();
        warningListView = (RecyclerView)findViewById(R.id.list_warning);
        monthSwitchView = (MonthSwitchView) findViewById(R.id.view_calendar);
        textCalendar = (TextView)findViewById(R.id.text_calendar);
        imageSearchByDate = (ImageView) findViewById(R.id.image_search_date);
        imageDeleteSearch = (ImageView)findViewById(R.id.image_delete_search);
        initPagerView();
        imageSearchByDate.setOnClickListener(this);
        imageDeleteSearch.setOnClickListener(this);
        btnDeleteChecked = (ImageButton)mActionBar.getCustomView().findViewById(R.id.btn_delete);
        btnDeleteChecked.setOnClickListener(this);
        textCalendar.setOnClickListener(this);
        initDeleteDialog();
        ImageView settingImage = (ImageView)mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);
        settingImage.setVisibility(View.VISIBLE);
        settingImage.setOnClickListener(this);
    }

    private void initPagerView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The calendar's range ends on the first day of next year. CalendarDay months are
        // one-based here, as the January value 1 shows.
        monthSwitchView.setData(new CalendarDay(2015, 1, 1), new CalendarDay(year + 1, 1, 1));
        monthSwitchView.setOnDayClickListener(this);
        // Calendar.MONTH is zero-based, so adding 1 matches CalendarDay's one-based month.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        monthSwitchView.setSelectDay(new CalendarDay(year, month, day));
    }

    /**
     * The OK and Cancel buttons both route to this activity's onClick.
     */
    private void initDeleteDialog() {
        commonDialog = Util.getCommonDialog(this, 1);
        TextView mTextView = (TextView)commonDialog.findViewById(R.id.warn_message);;
        mTextView.setText(getString(R.string.title_delete_lock_record));
        Button btnOK = (Button) commonDialog.findViewById(R.id.btn_ok);
        Button btnCancel = (Button)commonDialog.findViewById(R.id.btn_cancel);;
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        Util.setDialogAnimations(commonDialog);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            device = (Device) bundle.getSerializable("BUNDLE_MODEL");
            // This step needs a Device in "BUNDLE_MODEL" with a uid of at least three bytes;
            // otherwise it throws.
            uid = device.getuId();
            mUIDs = uid[0] + "," + uid[1] + "," + uid[2];
        }
        registerReceiver();
        // selectedDate starts as the current day. Each query brackets it with " 00:00:00" and "
        // 23:59:59" to cover the whole day.
        selectedDate = Util.getCurrentTime2();
        new QueryExceptionListTask().execute();
    }

    private void registerReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("delete_alarm_record");
        LocalBroadcastManager.getInstance(this).registerReceiver(exceptionListReceiver,myIntentFilter);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.alarm_record;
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
        return R.layout.activity_alarm_record;
    }

    // Only dates written with "/" are reformatted; anything else yields an empty string
    public String stringToDate(String date){
        try {
            // Slashes become dashes and the text is parsed as a two-digit year, month and day,
            // then reformatted. A month written as "3" comes out as "03", and a parse failure is
            // caught and returns "".
            if(date.contains("/")){
                date = date.replace("/","-");
                SimpleDateFormat format = new SimpleDateFormat("yy-M-dd");
                Date _date = format.parse(date);
                return currentFormatter.format(_date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onRightMenuClick(AbnormalRecords myCollections) {
        // A copy of the list goes to the task, so a later clear() on the next click cannot change
        // the ids that a still-running task sends.
        abnormalRecordId.clear();
        abnormalRecordId.add(myCollections.getRecordId());
        new DeleteAlarmRecord(new ArrayList<>(abnormalRecordId)).execute();
        // This only redraws the current list; the list is rebuilt when the receiver handles the
        // next query result.
        listAdapter.notifyDataSetChanged();
    }

    class QueryExceptionListTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // uid is null when the activity had no extras, and then no query is sent. The serial
            // call runs on the task's background thread.
            if(uid != null) {
                BaseApplication.getSerial().queryAlarmRecords(uid, selectedDate + " 00:00:00", selectedDate + " 23:59:59");
            }
            return null;
        }
    }

    class DeleteAlarmRecord extends AsyncTask<Object, Integer, Object> {
        List<Integer> integerList;
        public DeleteAlarmRecord(List<Integer> ids){
            integerList = ids ;
        }
        @Override
        protected Object doInBackground(Object... params) {
            // The 250 ms pause spaces the delete command from the re-query that onPostExecute
            // starts.
            if(uid != null)
                BaseApplication.getSerial().deleteAlarmRecords(uid,integerList);
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // onPostExecute runs on the UI thread, so the toast and the new task can start here;
            // the toast shows even when uid was null.
            Toast.makeText(AlarmRecordActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            new QueryExceptionListTask().execute();
        }
    }
    @Override
    public void onDayClick(CalendarDay day) {
        // The day string becomes both the label and the query date, and the calendar is hidden
        // until the label is tapped again.
        textCalendar.setText(day.getDayString());
        monthSwitchView.setVisibility(View.GONE);
        selectedDate = day.getDayString();
        searchRecordByDate();

    }

    private void searchRecordByDate(){
        // Only a label containing "-" swaps the search icon for the clear icon; the query runs
        // either way with the current selectedDate.
        if(textCalendar.getText().toString().contains("-")){
            imageSearchByDate.setVisibility(View.GONE);
            imageDeleteSearch.setVisibility(View.VISIBLE);
        }
        new QueryExceptionListTask().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_delete:
                commonDialog.show();
                break;
            case R.id.btn_cancel:
                commonDialog.dismiss();
                break;
            case R.id.image_search_date:
                searchRecordByDate();
                break;
            case R.id.image_delete_search:
                // Clearing the search resets the label, the icons and selectedDate to the current
                // day, as on opening, so this re-query lists today's records.
                imageDeleteSearch.setVisibility(View.GONE);
                imageSearchByDate.setVisibility(View.VISIBLE);
                textCalendar.setText(R.string.selected_record_by_date);
                selectedDate = Util.getCurrentTime2();
                new QueryExceptionListTask().execute();
                break;
            case R.id.text_calendar:
                // isShown is also false when an ancestor is hidden, so this then makes the
                // calendar visible.
                monthSwitchView.setVisibility(monthSwitchView.isShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_actionbar_setting:
                // device is null when there were no extras, and the settings button then does
                // nothing.
                if (device != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                    bundle.putSerializable("BUNDLE_MODEL", device);
                    Util.openActivity(this, CommonActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
            // Every resume queries again for the current selectedDate, so the list refreshes after
            // returning from another screen such as the device settings.
            new QueryExceptionListTask().execute();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(exceptionListReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exceptionListReceiver);
    }

    class ExceptionListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The query result list arrives under "queryAlarmRecord" with this action.
            if(intent.getAction().equals("delete_alarm_record")){
                List<AlarmRecordsInfo> alarmRecords =(List<AlarmRecordsInfo>) intent.getSerializableExtra("queryAlarmRecord");
                // The old list is cleared and shown first, and the delete button is hidden, so a
                // null or empty result leaves an empty list.
                abnormalRecordList.clear();
                if(listAdapter != null)
                    listAdapter.notifyDataSetChanged();
                btnDeleteChecked.setVisibility(View.GONE);
                if(alarmRecords != null && alarmRecords.size() > 0){
                    for(AlarmRecordsInfo item : alarmRecords)
                    {
                        AbnormalRecords myCollections=new AbnormalRecords();
                        myCollections.setChecked(false);
                        String date = item.getCreateTime();
                        myCollections.setCreateTime(date);
                        myCollections.setSrcDevName(item.getSrcDevName());
                        myCollections.setRecordId(item.getRecordId());
                        // Only create times containing "#" get a formatted date, from the text
                        // before the first "#"; "5/3/09#x" passes "5/3/09" to stringToDate. Other
                        // records keep formatDate unset.
                        if(date.contains("#"))
                            myCollections.setFormatDate(stringToDate(date.substring(0,date.indexOf("#"))));
                        abnormalRecordList.add(myCollections);
                    }
                    // Each non-empty result installs a fresh adapter, layout manager and animator,
                    // and listAdapter then refers to this list for later clear-and-notify calls.
                    listAdapter = new AlarmRecordsListAdapter(AlarmRecordActivity.this, abnormalRecordList, AlarmRecordActivity.this);
                    warningListView.setAdapter(listAdapter);
                    warningListView.setLayoutManager(new LinearLayoutManager(AlarmRecordActivity.this));
                    warningListView.setItemAnimator(new DefaultItemAnimator());
                }
            }
        }
    }
}
