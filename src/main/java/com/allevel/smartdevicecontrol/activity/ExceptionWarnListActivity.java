/*
 * Shows a device's abnormal-event records in a pull-to-refresh list, lets the user filter them by
 * a day picked from a month calendar, and lets the user check records and delete the checked ones.
 * onResume reads the device uid from the intent and starts QueryExceptionListTask, which only
 * sends a query through BaseApplication.getSerial(). The list itself is rebuilt only in
 * ExceptionListReceiver, when a local broadcast with the matching action arrives. Date filtering
 * copies matches from abnormalRecordList into searchRecordList, and shownRecordList points at
 * whichever of the two the adapter shows. Deleting collects the checked record ids, confirms them
 * through a CommonDialog, sends them in DeleteAbnormalRecord and then queries again.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.AbnormalRecordInfo;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.ExceptionWarnListAdapter;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.model.AbnormalRecord;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.MediaPlayerUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.util.RefreshTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ExceptionWarnListActivity
        extends BaseActivity
        implements View.OnClickListener,
        IXListViewListener, MonthView.OnDayClickListener,
        ExceptionWarnListAdapter.SelectRecordListener {


    @BindView(R.id.list_warning)
    PullToRefreshSwipeMenuListView warningListView;
    private TextView selectTv;

    private ImageButton btnDeleteChecked;
    /**
     * Full record list, cleared and refilled in place by the receiver, so the adapter built over
     * it and shownRecordList keep referring to the same object.
     */
    private List<AbnormalRecord> abnormalRecordList = new ArrayList<>();
    private boolean noneCheckedDate = true;
    /**
     * Device id taken from the "uid" intent extra on every onResume; while it is null, neither
     * task sends anything.
     */
    private byte[] uid;
    /**
     * Stays false when BaseApplication.loginInfo is null; only a manager gets the delete
     * confirmation dialog.
     */
    private boolean isManager;
    private ExceptionListReceiver exceptionListReceiver;
    @BindView(R.id.activity_door_exception_warning_list)
    RelativeLayout activityDoorExceptionWarningList;
    @BindView(R.id.view_calendar)
    MonthSwitchView monthSwitchView;
    @BindView(R.id.text_calendar)
    TextView textCalendar;
    /**
     * Replaced with a new instance on each non-empty broadcast and set on warningListView at the
     * same time.
     */
    private ExceptionWarnListAdapter warnListAdapter;
    @BindView(R.id.image_search_date)
    ImageView imageSearchByDate;
    @BindView(R.id.image_delete_search)
    ImageView imageDeleteSearch;

    @BindView(R.id.exception_delete)
    LinearLayout exceptionDelete;
    private CommonDialog commonDialog;
    /**
     * Reused holder for date-search matches; it shares record objects with abnormalRecordList, so
     * checking a record in one list checks it in the other.
     */
    private List<AbnormalRecord> searchRecordList = new ArrayList<>();
    /**
     * Points at abnormalRecordList or at searchRecordList, never at a copy; select-all checks only
     * the records this points at.
     */
    private List<AbnormalRecord> shownRecordList = abnormalRecordList;

    private TextView txtCancale;

    @Override
    protected void initView() {
        MediaPlayerUtil.stop();

        // The receiver is created here but registered in initData through registerReceiver, which
        // passes this field.
        if (exceptionListReceiver == null) {
            exceptionListReceiver = new ExceptionListReceiver();
        }
        initPagerView();
        imageSearchByDate.setOnClickListener(this);/*按日期查找*/
        imageDeleteSearch.setOnClickListener(this);
        // Only pull-down refresh is offered; onLoadMore does nothing.
        warningListView.setPullRefreshEnable(true);
        warningListView.setPullLoadEnable(false);
        warningListView.setXListViewListener(this);
        exceptionDelete.setOnClickListener(this);

        // The action bar's custom view supplies the select-all, cancel and delete controls; the
        // listeners set here on selectTv and txtCancale are replaced in initData.
        View customView = mActionBar.getCustomView();
        btnDeleteChecked = customView.findViewById(R.id.btn_delete);
        txtCancale = customView.findViewById(R.id.text_actionbar_cancel);
        selectTv = customView.findViewById(R.id.text_actionbar_save);
        selectTv.setVisibility(View.VISIBLE);
        btnDeleteChecked.setOnClickListener(this);
        textCalendar.setOnClickListener(this);
        txtCancale.setOnClickListener(this);

        initDeleteDialog();
    }

    @Override
    protected void initData() {
        registerReceiver();
        itemClickListener();
        LoginInfo loginInfo = BaseApplication.loginInfo;
        if (loginInfo != null) {
            isManager = loginInfo.isGaManager();
        }
        selectTv.setText(R.string.tv_sel_all);
        // Select-all swaps to the cancel label and checks every shown record; cancel swaps back
        // and unchecks every record.
        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTv.setVisibility(View.GONE);
                txtCancale.setVisibility(View.VISIBLE);
                selectAllRecord(true);
            }
        });

        txtCancale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtCancale.setVisibility(View.GONE);
                selectTv.setVisibility(View.VISIBLE);
                selectAllRecord(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exception_delete: {
                if (isManager) {
                    // Ids come from the full list, so a record checked before a date filter was
                    // applied is included even when the filter hides it.
                    abnormalRecordId.clear();
                    for (AbnormalRecord abnormalRecord : abnormalRecordList) {
                        if (abnormalRecord.isChecked()) {
                            abnormalRecordId.add(abnormalRecord.getRecordId());
                        }
                    }
                    if (abnormalRecordId.size() > 0) {
                        commonDialog.show();
                    } else {
                        BaseApplication.showShortToast(R.string.select_delete_record);
                    }
                } else {
                    BaseApplication.showShortToast(R.string.no_permission);
                }
                break;
            }
            case R.id.btn_ok: {
                // The task gets its own copy of the ids, so abnormalRecordId may be refilled while
                // the task is still sending them.
                DeleteAbnormalRecord deleteRecord = new DeleteAbnormalRecord(new ArrayList<>(abnormalRecordId));
                deleteRecord.execute();
                commonDialog.dismiss();
                break;
            }
            case R.id.btn_cancel: {
                commonDialog.dismiss();
                break;
            }
            // Clears the date filter: restores the placeholder label and queries again, and the
            // receiver then shows the full list.
            case R.id.image_delete_search: {
                txtCancale.setVisibility(View.GONE);
                imageSearchByDate.setVisibility(View.VISIBLE);
                imageDeleteSearch.setVisibility(View.GONE);
                textCalendar.setText(R.string.selected_record_by_date);
                new QueryExceptionListTask().execute();
                break;
            }
            case R.id.image_search_date: {
                searchRecordByDate();
                break;
            }
            case R.id.text_calendar: {
                // isShown is also false when an ancestor is hidden, so a tap shows the calendar
                // whenever it is not on screen.
                monthSwitchView.setVisibility(!monthSwitchView.isShown() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    private void searchRecordByDate() {
        // The label holds either the placeholder text or a day string from onDayClick; only text
        // containing a dash is treated as a date.
        String searchDate = textCalendar.getText().toString();
        searchRecordList.clear();
        if (searchDate.contains("-")) {
            imageSearchByDate.setVisibility(View.GONE);
            imageDeleteSearch.setVisibility(View.VISIBLE);
            if (abnormalRecordList.size() > 0) {
                for (AbnormalRecord record : abnormalRecordList) {
                    // Substring match against the record's yyyy-MM-dd date from stringToDate;
                    // matches are unchecked, so a new filter starts with nothing selected.
                    if (record.getFormatDate().contains(searchDate)) {
                        record.setChecked(false);
                        searchRecordList.add(record);
                    }
                }
            }
        }
        // If the label has no dash, the empty searchRecordList is what gets shown.
        if (warnListAdapter!=null){
            shownRecordList = searchRecordList;
            warnListAdapter.refreshDate(searchRecordList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume before the query starts, so returning to the screen refreshes
        // the list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getByteArray("uid");
        }
        new QueryExceptionListTask().execute();
    }

    @Override
    public void onDayClick(CalendarDay calendarDay) {
        // Hides the calendar, resets the select-all label and filters by the picked day right
        // away.
        String calendarStr = calendarDay.getDayString();
        textCalendar.setText(calendarStr);
        monthSwitchView.setVisibility(View.GONE);
        txtCancale.setVisibility(View.GONE);
        selectTv.setVisibility(View.VISIBLE);
        searchRecordByDate();
    }

    @Override
    public void select() {
        boolean select = false;
        for (AbnormalRecord record : abnormalRecordList) {
            if (record.isChecked()) {
                txtCancale.setVisibility(View.VISIBLE);
                selectTv.setVisibility(View.GONE);
                select = true;
                break;
            }
        }
        if (!select) {
            txtCancale.setVisibility(View.GONE);
            selectTv.setVisibility(View.VISIBLE);
            exceptionDelete.setVisibility(View.GONE);
        } else {
            exceptionDelete.setVisibility(View.VISIBLE);
        }
    }


    class ExceptionListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("zontck.door.lock.exception.list")) {
                // Stops the pull-to-refresh spinner started by onRefresh.
                releaseRefresh();
                List<AbnormalRecordInfo> abnormalRecordInfoList = (List<AbnormalRecordInfo>) intent.getSerializableExtra("AbnormalRecordInfo");
                abnormalRecordList.clear();
                txtCancale.setVisibility(View.GONE);
                selectTv.setVisibility(View.VISIBLE);
                if (abnormalRecordInfoList != null && abnormalRecordInfoList.size() > 0) {
                    // Reverses the received list in place before conversion, so records appear in
                    // the opposite order to how they arrive.
                    Collections.reverse(abnormalRecordInfoList);
                    for (AbnormalRecordInfo recordInfo : abnormalRecordInfoList) {
                        AbnormalRecord abnormalRecord = new AbnormalRecord();
                        abnormalRecord.setChecked(false);
                        String abnormalTime = recordInfo.getAbnormalTime();
                        abnormalRecord.setAbnormalTime(abnormalTime);
                        abnormalRecord.setEvent(recordInfo.getEvent());
                        abnormalRecord.setRecordId(recordInfo.getRecordId());
                        // Only the text before the first '#' is converted by stringToDate; a time
                        // without '#' leaves formatDate unset.
                        if (abnormalTime.contains("#")) {
                            String formatDate = abnormalTime.substring(0, abnormalTime.indexOf("#"));
                            abnormalRecord.setFormatDate(stringToDate(formatDate));
                        }
                        abnormalRecordList.add(abnormalRecord);
                    }
                    // Every non-empty broadcast builds a new adapter, and all check states start
                    // false.
                    warnListAdapter = new ExceptionWarnListAdapter(ExceptionWarnListActivity.this, abnormalRecordList, ExceptionWarnListActivity.this);
                    warningListView.setAdapter(warnListAdapter);
                    shownRecordList = abnormalRecordList;
                    exceptionDelete.setVisibility(View.GONE);
                } else if (warnListAdapter != null) {
                    shownRecordList = abnormalRecordList;
                    warnListAdapter.refreshDate(abnormalRecordList);
                    exceptionDelete.setVisibility(View.GONE);
                }
            }
        }
    }

    private void ver() {
        Vibrator myVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        myVibrator.vibrate(100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through ExceptionWarnListActivity_ViewBinding, which looks
        // the views up in the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        // Another query is sent; the spinner stops in releaseRefresh when the broadcast arrives.
        new QueryExceptionListTask().execute();
    }

    private void releaseRefresh() {
        // Gives text such as 03-05 14:30, stored through RefreshTime and shown on the list.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        RefreshTime.setRefreshTime(this, dateFormat.format(new Date()));
        warningListView.setPullRefreshEnable(true);
        warningListView.setPullLoadEnable(false);
        warningListView.setRefreshTime(formatDateTime(System.currentTimeMillis(), dateFormat));
        warningListView.stopRefresh();
        warningListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {

    }

    protected String formatDateTime(long date, SimpleDateFormat format) {
        // Zero means no time and gives an empty string.
        if (0 == date) {
            return "";
        }
        return format.format(new Date(date));
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("zontck.door.lock.exception.list");
        // LocalBroadcastManager delivers only within this app's process; the receiver is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(exceptionListReceiver, filter);
    }

    private void itemClickListener() {
    }

    private void initDeleteDialog() {
        // The dialog's OK and cancel buttons report to this activity's onClick under btn_ok and
        // btn_cancel.
        commonDialog = Util.getCommonDialog(this, 1);
        TextView title = commonDialog.findViewById(R.id.warn_message);
        title.setText(getString(R.string.title_delete_lock_record));
        Button btnOK = commonDialog.findViewById(R.id.btn_ok);
        Button btnCancel = commonDialog.findViewById(R.id.btn_cancel);
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        Util.setDialogAnimations(commonDialog);
    }


    @Override
    protected int getActionBarTitle() {
        return R.string.title_exception_warn;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exception_warn_list;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Output pattern of stringToDate, and so the format the date filter matches against.
     */
    SimpleDateFormat currentFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Ids of checked records, refilled each time the delete bar is tapped.
     */
    private List<Integer> abnormalRecordId = new ArrayList<>();

    /**
     * Converts a slash date such as 24/3/05 to 2024-03-05: slashes become dashes, the text is
     * parsed as yy-M-dd and reformatted as yyyy-MM-dd. Text with no slash, or text that fails to
     * parse, gives an empty string.
     */
    public String stringToDate(String dateString) {
        String currentDate;
        String strFree;
        try {
            if (dateString.contains("/")) {
                strFree = dateString.replace("/", "-");
                SimpleDateFormat createDateFormat = new SimpleDateFormat("yy-M-dd");
                Date currentDateTime = createDateFormat.parse(strFree);
                currentDate = currentFormatter.format(currentDateTime);
                return currentDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private void initPagerView() {

        // Pickable range runs from 1 January 2015 to 1 January of next year.
        CalendarDay minDate = new CalendarDay(2015, 1, 1);
        CalendarDay maxDate = new CalendarDay(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1);
        monthSwitchView.setData(minDate, maxDate);
        monthSwitchView.setOnDayClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March is 2 and is passed as 3, matching the 1-based
        // months used for minDate.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        CalendarDay calendarDay = new CalendarDay(year, month, day);
        monthSwitchView.setSelectDay(calendarDay);
    }


    /**
     * Checks every record currently shown in the list, or unchecks every record.
     */
    private void selectAllRecord(boolean select) {
        // Checking walks only the shown list, so a date filter limits what gets selected;
        // unchecking walks the full list, so no hidden record stays checked.
        for (AbnormalRecord record : select ? shownRecordList : abnormalRecordList)
            record.setChecked(select);
        if (select) {
            exceptionDelete.setVisibility(View.VISIBLE);
        } else {
            exceptionDelete.setVisibility(View.GONE);
        }
        // the adapter only exists once a non-empty record list has been received
        if (warnListAdapter != null) {
            warnListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exceptionListReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exceptionListReceiver);
        }
    }

    class QueryExceptionListTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... objects) {
            // Without a uid no query is sent; the task never returns records, as the list waits
            // for the broadcast.
            if (uid != null) {
                BaseApplication.getSerial().queryAbnormalRecord(uid);
            }
            return null;
        }
    }

    class DeleteAbnormalRecord extends AsyncTask<Object, Integer, Object> {
        List<Integer> integerList;

        public DeleteAbnormalRecord(List<Integer> integers) {
            this.integerList = integers;
        }

        @Override
        protected Object doInBackground(Object... objects) {
            if (uid != null) {
                BaseApplication.getSerial().deleteAbnormalRecord(uid, integerList);
            }
            try {
                // Waits 250 ms on the background thread before onPostExecute shows its toast and
                // queries again.
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Toast.makeText(ExceptionWarnListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            // Starts a fresh query, so the list is rebuilt from the next broadcast.
            new QueryExceptionListTask().execute();
        }
    }
}
