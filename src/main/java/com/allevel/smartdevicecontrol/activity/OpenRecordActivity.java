/*
 * Shows a device's record list (K1RecordInfo items) page by page, with a calendar day filter and
 * multi-select deletion. QueryOpenRecordListTask only sends the list request through
 * BaseApplication.getSerial(); the rows arrive later as a local broadcast that
 * QueryOpenRecordListReceiver copies into infoList, the same list the adapter draws. Scrolling to
 * the bottom raises currentPage and asks again, while picking a day resets it to 1 so the reply
 * replaces the rows. Checked row ids gather in delRecordList, are sent in one delete request after
 * the dialog is confirmed, and are removed from infoList when the delete callback reports success.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1RecordInfo;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.OpenRecordAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class OpenRecordActivity extends BaseActivity implements View.OnClickListener, MonthView.OnDayClickListener,OpenRecordAdapter.ItemClickListener{

    private RecyclerView recycOpenRecord;
    /**
     * Created once in initView, registered for both callback actions in initData and unregistered
     * in onDestroy.
     */
    private QueryOpenRecordListReceiver recordListReceiver;

    /**
     * The same instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged to show up.
     */
    private List<K1RecordInfo> infoList;
    private OpenRecordAdapter adapter;
    private MonthSwitchView monthSwitchView;
    private ImageView imageDate;
    private Button btnDelete;
    private AlertDialog dialog;
    /**
     * Ids queued for deletion; sent unchanged to deleteK1Record and matched against infoList when
     * the delete succeeds.
     */
    private List<Integer> delRecordList;
    private Device mDevice;
    /**
     * Raised by a successful delete and cleared by the next idle-at-bottom scroll event, which
     * then loads nothing.
     */
    private boolean delState;
    /**
     * Page number sent with each request; 1 means a fresh list, anything above 1 makes the
     * receiver append.
     */
    private int currentPage;
    /**
     * Stays null until a calendar day is clicked, so the first requests carry no day bounds.
     */
    private String date;
    private TextView selectView;
    /**
     * True while the select-all label is in its cancel state; paging is blocked during that time.
     */
    private boolean selectAllMode;

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_record;
    }

    @Override
    protected void initView() {
        // The null check keeps a single receiver instance, the one registerReceiver and onDestroy
        // both refer to.
        if(recordListReceiver == null)
            recordListReceiver = new QueryOpenRecordListReceiver();

        imageDate = (ImageView) findViewById(R.id.image_calendar_date);
        recycOpenRecord = (RecyclerView) findViewById(R.id.rel_open_record);
        monthSwitchView = (MonthSwitchView) findViewById(R.id.view_calendar);
        btnDelete = (Button) findViewById(R.id.delete_record);
        selectView = (TextView) findViewById(R.id.text_all_select);
        imageDate.setOnClickListener(this);
        initPagerView();
        btnDelete.setOnClickListener(this);

        delRecordList = new ArrayList<Integer>();
        recycOpenRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false once no more content lies below, so together
                // with the idle state this fires when a scroll stops at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {// 1为上滑
                    // Paging is held so the selection built by select-all keeps matching the
                    // loaded rows.
                    if (selectAllMode) {
                        return;
                    }
                    // A delete shrinks the list and can leave it at its bottom; this consumes that
                    // one event instead of loading a page.
                    if (delState) {//删除数据不加载
                        delState = false;
                        return;
                    }
                    // The page is raised before the task reads it, so the reply comes back with
                    // page > 1 and is appended.
                    currentPage++;
                    new QueryOpenRecordListTask().execute();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {// 1为上滑

                }
            }
        });
    }

    @Override
    protected void initData() {
        // Closed either in the task's onPostExecute or when the list callback arrives.
        showWaitDialog(getString(R.string.xlistview_header_hint_loading));
        // Registered before the first query so its callback broadcast has a listener.
        registerReceiver();
        // The starting intent must carry a Device under "BUNDLE_MODEL"; every request uses its
        // uId.
        mDevice = (Device) getIntent().getExtras().getSerializable("BUNDLE_MODEL");

        infoList = new ArrayList<K1RecordInfo>();
        // The adapter shares infoList, gets the isGaManager flag, and reports row checks back
        // through onLinearRecordClick.
        adapter = new OpenRecordAdapter(this, infoList, getLoginInfo()
                .isGaManager(), this);
        recycOpenRecord.setAdapter(adapter);
        recycOpenRecord.setLayoutManager(new LinearLayoutManager(this));
        recycOpenRecord.setItemAnimator(new DefaultItemAnimator());
        currentPage = 1;
        new QueryOpenRecordListTask().execute();
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text doubles as the mode: showing tv_sel_all means enter select-all,
                // any other text (cancel) means leave it.
                if (selectView.getText().equals(getString(R.string.tv_sel_all))) {
                    selectView.setText(R.string.cancel);
                    // Cleared first so ids already added by single checks are not queued twice.
                    delRecordList.clear();
                    selectAllMode=true;
                    for (K1RecordInfo info : infoList) {
                        // With 3 loaded records, each gets state 1 and delRecordList becomes
                        // exactly their 3 ids; the cancel branch sets state 0 on all of them.
                        info.setState(1);
                        delRecordList.add(info.getId());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Leaving select-all hides the selection controls, brings back the calendar
                    // icon and empties the queued ids.
                    selectView.setVisibility(View.GONE);
                    imageDate.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.GONE);
                    selectAllMode=false;
                    selectView.setText(R.string.tv_sel_all);
                    for (K1RecordInfo info : infoList) {
                        info.setState(0);
                    }
                    delRecordList.clear();
                    adapter.notifyDataSetChanged();

                }

            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_calendar_date:
                // isShown is also false when a parent is hidden, in which case this makes the
                // calendar visible.
                monthSwitchView.setVisibility(monthSwitchView.isShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.delete_record:
                // Built lazily on the first tap and reused afterwards, so its buttons keep acting
                // on the current delRecordList.
                if (dialog == null)
                    dialog = new AlertDialog(OpenRecordActivity.this)
                            .builder()
                            .setCancelable(false)
                            .setMsg(
                                    getResources().getString(
                                            R.string.delete_record))
                            .setNegativeButton(
                                    getResources().getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismmis();
                                        }
                                    })
                            .setPositiveButton(
                                    getResources().getString(R.string.ok),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            btnDelete.setVisibility(View.GONE);
                                            dialog.dismmis();
                                            showWaitDialog(getString(R.string.doing));
                                            // Only sends the request; the outcome arrives as the
                                            // delete callback broadcast, which closes the wait
                                            // dialog.
                                            BaseApplication.getSerial()
                                                    .deleteK1Record(mDevice.getuId(),
                                                            1, delRecordList);
                                        }
                                    });
                dialog.show();
                break;
        }

    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Both actions go to the one receiver, which tells them apart by the action string, so
        // these strings must match the broadcaster's.
        filter.addAction("com.allevel.query.record.list.callback");
        filter.addAction("com.allevel.delete.record.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(recordListReceiver, filter);
    }

    class QueryOpenRecordListReceiver extends BroadcastReceiver {

        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.allevel.query.record.list.callback".equals(action)) {
                dismissWaitDialog();
                // A missing extra gives -1, which falls into the replace branch below.
                int page = intent.getIntExtra("page", -1);
                List<K1RecordInfo> mlist = (List<K1RecordInfo>) intent.getSerializableExtra("infos");
                int size = mlist.size();
                // The toast does not stop processing: an empty first page still clears the old
                // rows.
                if (size == 0) {
                    BaseApplication.showShortToast(R.string.no_more_data);
                }
                // Page 2 with 5 records adds them after the rows already shown; page 1 (a new day
                // or the first load) drops the old rows and calls resetTme on the adapter.
                if (page > 1) {
                    for (int i = 0; i < size; i++) {
                        // Null entries in the reply are skipped.
                        if (mlist.get(i) != null)
                            infoList.add(mlist.get(i));
                    }
                } else {
                    infoList.clear();
                    for (int i = 0; i < size; i++) {
                        if (mlist.get(i) != null)
                            infoList.add(mlist.get(i));
                    }
                    adapter.resetTme();
                }
                adapter.notifyDataSetChanged();
            } else if ("com.allevel.delete.record.callback".equals(action)) {
                // 0 means success; a missing extra gives -1 and is treated as failure.
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {//删除成功：
                    int size = delRecordList.size();
                    // Removal goes through the iterator so infoList can shrink while it is
                    // traversed; ids are compared with equals because they are boxed Integers.
                    Iterator<K1RecordInfo> iterator = infoList.iterator();
                    while (iterator.hasNext()){
                        K1RecordInfo info = iterator.next();
                        for (int i = 0; i < size; i++) {
                            if(info.getId().equals(delRecordList.get(i)))
                                iterator.remove();
                        }
                    }
                    // Marks that the next idle-at-bottom event came from this shrink, not from the
                    // user paging.
                    delState=true;
                    delRecordList.clear();
                    selectView.setVisibility(View.GONE);
                    imageDate.setVisibility(View.VISIBLE);
                    selectAllMode=false;
                    selectView.setText(R.string.tv_sel_all);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(context, R.string.warning_delete_sucess, Toast.LENGTH_SHORT).show();
                } else {//删除失败：
                    Toast.makeText(context, R.string.warning_delete_failed, Toast.LENGTH_SHORT).show();
                }
                // Closed on both success and failure.
                dismissWaitDialog();
            }
        }
    }

    private void initPagerView() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March reads 2 and becomes 3, the same 1-based form used in
        // setData below.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        // This local date is not the filter field, so the list stays unfiltered until a day is
        // clicked.
        CalendarDay date = new CalendarDay(year, month, day);
        // The calendar runs from 2015-01-01 to today, with today selected at start.
        monthSwitchView.setData(new CalendarDay(2015, 1, 1),
                date);
        monthSwitchView.setOnDayClickListener(this);
        monthSwitchView.setSelectDay(date);
    }

    @Override
    public void onDayClick(CalendarDay calendarDay) {
        // The task later turns this into the bounds date + " 00:00:00" and date + " 23:59:59".
        date = calendarDay.getDayString();
        currentPage = 1;
        new QueryOpenRecordListTask().execute();
        monthSwitchView.setVisibility(View.GONE);
    }

    @Override
    public void onLinearRecordClick(View view, int position,int recordId,CheckBox checkBox) {

            // The first check shows the delete and select-all controls in place of the calendar
            // icon.
            if (checkBox.isChecked()) {
                delRecordList.add(recordId);
                btnDelete.setVisibility(View.VISIBLE);
                selectView.setVisibility(View.VISIBLE);
                imageDate.setVisibility(View.GONE);
            } else {
                // indexOf yields an index so remove(int) is used; passing the int recordId
                // directly would remove by position instead of by value.
                delRecordList.remove(delRecordList.indexOf(recordId));
                // Unchecking the last queued id returns the screen to its calendar state.
                if (delRecordList.size() == 0) {
                    selectAllMode=false;
                    btnDelete.setVisibility(View.GONE);
                    selectView.setVisibility(View.GONE);
                    imageDate.setVisibility(View.VISIBLE);
                    selectView.setText(R.string.tv_sel_all);
                }
            }


    }


    /**
     * Sends the request only; the records come back through the list callback broadcast, so
     * doInBackground returns null.
     */
    class QueryOpenRecordListTask extends AsyncTask<Object, Integer, Object> {


        @Override
        protected Object doInBackground(Object... params) {
            // With a null uId nothing is sent, and onPostExecute still closes the wait dialog.
            if (mDevice.getuId() != null)
                if (mDevice.getAtrrId() == Constants.K13D || mDevice.getAtrrId() == Constants.S53D || mDevice.getAtrrId() == Constants._6683D ) {
                    // With no day picked, both bounds are the all-zero timestamp; otherwise they
                    // span the whole chosen day.
                    if (TextUtils.isEmpty(date)) {
                        BaseApplication.getSerial().getK1RecordListAnd3D(
                                mDevice.getuId(), 1, currentPage, 31,
                                "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                    } else {
                        BaseApplication.getSerial().getK1RecordListAnd3D(
                                mDevice.getuId(), 1, currentPage, 31,
                                date + " 00:00:00", date + " 23:59:59");
                    }

                } else {
                    if (TextUtils.isEmpty(date)) {
                        BaseApplication.getSerial().getK1RecordList(
                                mDevice.getuId(), 1, currentPage, 31,
                                "0000-00-00 00:00:00", "0000-00-00 00:00:00");
                    } else {
                        BaseApplication.getSerial().getK1RecordList(
                                mDevice.getuId(), 1, currentPage, 31,
                                "" + date + " 00:00:00", date + " 23:59:59");
                    }

                }


            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // This runs right after the request is sent, so the dialog may close before the list
            // callback arrives.
            dismissWaitDialog();
        }
    }

    ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so the receiver no longer touches this finished activity's views.
        if (recordListReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(recordListReceiver);
    }
}
