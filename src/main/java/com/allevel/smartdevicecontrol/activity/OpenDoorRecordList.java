/*
 * Shows a door lock's unlock records in a pull-to-refresh list, with filtering by day,
 * multi-select and deletion. On resume it registers RecordListReceiver and then starts
 * OpenLockRecordTask, which asks the serial layer to query the device. Results come back as a
 * local broadcast, and the receiver rebuilds unlockRecordList and a fresh adapter. A date search
 * copies the matching records into searchRecordList, and shownRecordList tracks which of the two
 * lists the adapter holds. Deleting collects the ids of checked records and runs
 * DeleteLockRecordTask; the delete broadcast then triggers a new query.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.valletix.n_life.info.UnlockRecordInfo;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.DoorLockOpenListAdapter;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.UnlockRecord;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.util.RefreshTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 门锁开门记录显示页面
 */

public class OpenDoorRecordList extends BaseActivity implements IXListViewListener
		,View.OnClickListener ,MonthView.OnDayClickListener,DoorLockOpenListAdapter.SelectRecordListener {

    /**
     * Assigned by OpenDoorRecordList_ViewBinding from the layout ids and set to null again by its
     * unbind().
     */
    @BindView(R.id.list_warning)
    PullToRefreshSwipeMenuListView warninglistview;

    @BindView(R.id.view_month)
    MonthSwitchView monthSwitchView;

    @BindView(R.id.text_date)
    TextView textDate;

    @BindView(R.id.image_search_date)
    ImageView imageSearch;
    @BindView(R.id.image_delete_search)
    ImageView imageDeleteSearch;
    @BindView(R.id.linear_delete)
    LinearLayout linearDelete;

    private WaitDialog waitDialog;
    private Device device;
    private RecordListReceiver recordListReceiver;
    /**
     * Every record from the last record-list broadcast, cleared and refilled each time; the source
     * for date searches, the long-press check, select() and the ids collected for deletion.
     */
    private List<UnlockRecord> unlockRecordList=new ArrayList<>();
    /**
     * Holds the same UnlockRecord objects as unlockRecordList, so a record's checked state is
     * shared between the two lists.
     */
    private List<UnlockRecord> searchRecordList=new ArrayList<>();
    // The list that the adapter currently displays: either unlockRecordList or searchRecordList.
    private List<UnlockRecord> shownRecordList=unlockRecordList;
    /**
     * Rebuilt from the checked records on each delete confirmation and then handed to
     * DeleteLockRecordTask.
     */
    private List<Integer> selectRecordId=new ArrayList<>();
    private DoorLockOpenListAdapter lockOpenListAdapter;
    private TextView txtCancale;
    private CommonDialog commonDialog;
    private TextView selectTv;

    /**
     * True while no record in unlockRecordList is checked; only the long-press handler recomputes
     * it, and it drives the cancel button's visibility.
     */
    private boolean noneCheckedDate=true;
    /**
     * Output pattern of stringToDate, so formatted record dates read like yyyy-MM-dd and can be
     * matched against the date label by substring.
     */
    SimpleDateFormat currentFormatter = new SimpleDateFormat(
            "yyyy-MM-dd");

    /**
     * Read once in initData from the login info; only managers get the delete confirmation dialog.
     */
    private boolean isManager;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_exception_warning_list;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_door_lock_warn;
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
      initDialog();
        itemClick();
        initPagerView();

        imageSearch.setOnClickListener(this);
        imageDeleteSearch.setOnClickListener(this);

        // The action bar's custom view supplies the delete button, the cancel text and the save
        // text, which is reused here as "select all".
        View customView = mActionBar.getCustomView();
        ImageButton imgbtnDelete = (ImageButton) customView.findViewById(R.id.btn_delete);
        txtCancale = (TextView) customView.findViewById(R.id.text_actionbar_cancel);
        selectTv= (TextView) customView.findViewById(R.id.text_actionbar_save);
        selectTv.setVisibility(View.VISIBLE);

        textDate.setOnClickListener(this);
        imgbtnDelete.setOnClickListener(this);
        txtCancale.setOnClickListener(this);
        linearDelete.setOnClickListener(this);

        // Only pull-to-refresh is used; load-more stays disabled and onLoadMore does nothing.
        warninglistview.setPullRefreshEnable(true);
        warninglistview.setPullLoadEnable(false);
        warninglistview.setXListViewListener(this);

        //全选
        selectTv.setText(R.string.tv_sel_all);
        // Select all hides itself, shows cancel, and checks every record in the list currently
        // shown.
        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTv.setVisibility(View.GONE);
                txtCancale.setVisibility(View.VISIBLE);
                selectAllRecord(true);
            }
        });
        // This replaces the activity listener set on txtCancale above, so cancel taps come here
        // and never reach onClick.
        txtCancale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtCancale.setVisibility(View.GONE);
                selectTv.setVisibility(View.VISIBLE);
                selectAllRecord(false);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
        // The query runs only when the intent carries a Device, after the receiver is registered:
        // records arrive later through RecordListReceiver.
        if (device != null) {
            new OpenLockRecordTask().execute();
        }
    }

    @Override
    protected void initData() {
        // Without a Device under "BUNDLE_MODEL", device stays null, and then no query or delete
        // task ever runs.
        Bundle extras=getIntent().getExtras();
        if (extras != null) {
            device = (Device) extras.getSerializable(
                    "BUNDLE_MODEL");
        }
       isManager =BaseApplication.loginInfo.isGaManager();
    }

    private void initPagerView() {
        // The calendar spans 2015-01-01 to the first day of next year and opens on today's date.
        monthSwitchView.setData(new CalendarDay(2015, 1, 1),
                new CalendarDay(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1));
        monthSwitchView.setOnDayClickListener(this);
        // Calendar.MONTH counts from zero while CalendarDay is given month + 1; for example, March
        // gives 2 and becomes 3.
        Calendar setCalendar=Calendar.getInstance();
       int year= setCalendar.get(Calendar.YEAR);
       int month= setCalendar.get(Calendar.MONTH)+1;
       int day= setCalendar.get(Calendar.DAY_OF_MONTH);
        monthSwitchView.setSelectDay(new CalendarDay(year, month, day));
    }

    private void itemClick() {

        warninglistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                vibrate2();

                // The list position is one ahead of the record index, so position 1 maps to index
                // 0.
                UnlockRecord unlockRecord = shownRecordList.get(i -1);

                unlockRecord.setChecked(!unlockRecord.isChecked());
                lockOpenListAdapter.notifyDataSetChanged();

                // Scans the full list, not just the shown one, and stops at the first checked
                // record; on an empty list the flag keeps its previous value.
                Iterator i1=   unlockRecordList.iterator();

                while (i1.hasNext()){
                    UnlockRecord reRecord= (UnlockRecord) i1.next();
                    if (reRecord.isChecked()){
                        noneCheckedDate=false;
                        break;
                    }else {
                        noneCheckedDate=true;
                    }
                }
                txtCancale.setVisibility(noneCheckedDate?View.GONE:View.VISIBLE);

                return true;
            }
        });

    }

    private void initDialog() {
        // The OK and cancel buttons of the confirmation dialog both route to onClick.
        commonDialog = Util.getCommonDialog(OpenDoorRecordList.this,
                1);
        TextView message = (TextView) commonDialog
                .findViewById(R.id.warn_message);
        message.setText(getString(R.string.title_delete_lock_record));
        Button okBtn = (Button) commonDialog.findViewById(R.id.btn_ok);
        Button calBtn = (Button) commonDialog.findViewById(R.id.btn_cancel);
        okBtn.setOnClickListener(this);
        calBtn.setOnClickListener(this);
        Util.setDialogAnimations(commonDialog);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_delete_search:
                imageDeleteSearch.setVisibility(View.GONE);
                imageSearch.setVisibility(View.VISIBLE);
                textDate.setText(R.string.selected_record_by_date);

                // Clearing a search resets the label and queries the device again; the list
                // changes only when the answering broadcast arrives.
                if (device!=null){
                    new OpenLockRecordTask().execute();
                }
                break;
            case R.id.image_search_date:

                //搜索
                searchRecordByDate();
                break;
            case R.id.linear_delete:
              if (isManager){
                  commonDialog.show();
              }else{
                  BaseApplication.showShortToast(R.string.no_permission);
              }
                break;
            case R.id.btn_ok:
                //删除
                showWaitMsgDialog(R.string.text_deleting);
                // Ids come from the whole list, so checked records hidden by a date filter are
                // deleted too.
                selectRecordId.clear();
                for (UnlockRecord unlockRecord:unlockRecordList){
                    if (unlockRecord.isChecked()){
                        selectRecordId.add(unlockRecord.getUnlockRecordInfo().getRecordId());
                    }}

                // The wait dialog shown above is dismissed by RecordListReceiver when the delete
                // broadcast arrives.
                new DeleteLockRecordTask().execute(selectRecordId);
                commonDialog.dismiss();
                break;
            case R.id.btn_cancel:
                commonDialog.dismiss();
                break;
            case R.id.text_date:
                // Tapping the date label toggles the calendar between visible and gone.
                monthSwitchView.setVisibility(
                        !monthSwitchView.isShown() ? View.VISIBLE
                                : View.GONE);
                break;
        }
    }

    /**
     * Filters only when the label contains "-", that is, after a day has been picked. Otherwise
     * searchRecordList stays empty and the adapter is given an empty list. Matched records are
     * unchecked as they are copied. If no adapter exists yet, shownRecordList is left unchanged.
     */
    private void searchRecordByDate() {
        String date=textDate.getText().toString();
        searchRecordList.clear();
        if (date.contains("-")){
            imageSearch.setVisibility(View.GONE);
            imageDeleteSearch.setVisibility(View.VISIBLE);
            if (unlockRecordList.size()>0){
                for (UnlockRecord unlockRecord:unlockRecordList){
                    if (unlockRecord.getFormatDate().contains(date)){
                        unlockRecord.setChecked(false);
                        searchRecordList.add(unlockRecord);

                    }
                }
            }
        }
        if (lockOpenListAdapter!=null){
            lockOpenListAdapter.refreshDate(searchRecordList);
            shownRecordList=searchRecordList;
        }
    }

    @Override
    public void onDayClick(CalendarDay calendarDay) {
        textDate.setText(calendarDay.getDayString());
        monthSwitchView.setVisibility(View.GONE);
        searchRecordByDate();
        // Picking a new day resets the action bar to its unselected state.
        txtCancale.setVisibility(View.GONE);
        selectTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the same query-and-broadcast path as onResume.
        if (device!=null){
            new OpenLockRecordTask().execute();
        }
    }

    @Override
    public void onLoadMore() {

    }
    /**
     * 释放刷新
     */
    private void releaseRefresh() {

        // Saves the current time in month-day hour:minute form as the last refresh time and stops
        // the refresh animation; every broadcast calls this first.
        SimpleDateFormat defaultSDF = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault() );
        RefreshTime.setRefreshTime(this, defaultSDF.format(new Date()));
        warninglistview.setPullRefreshEnable(true);
        warninglistview.setPullLoadEnable(false);
        warninglistview.setRefreshTime(formatDateTime( System.currentTimeMillis(),defaultSDF));
        warninglistview.stopRefresh();
        warninglistview.stopLoadMore();
    }

    /**
     * A time of zero gives an empty string instead of the epoch date.
     */
    protected String formatDateTime(long timeMillis,SimpleDateFormat defaultSDF) {
        return (0 == timeMillis) ? "" : (defaultSDF.format(new Date(
                timeMillis)));
    }

    @Override
    public void select() {
        // Adapter callback after a record's check changes: any checked record in unlockRecordList
        // shows cancel and the delete bar, and none checked restores select-all and hides the bar.
        boolean hasSelect =false;
        Iterator iterator=unlockRecordList.iterator();
        while (iterator.hasNext()){
            UnlockRecord unlockRecord= (UnlockRecord) iterator.next();
            if (unlockRecord.isChecked()){
                hasSelect=true;
                txtCancale.setVisibility(View.VISIBLE);
                selectTv.setVisibility(View.GONE);
                break;
            }
        }

        if (!hasSelect){
            txtCancale.setVisibility(View.GONE);
            selectTv.setVisibility(View.VISIBLE);
            linearDelete.setVisibility(View.GONE);
        }else {
            linearDelete.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Turns a slash date in yy/M/dd form into yyyy-MM-dd by swapping the slashes for dashes,
     * parsing, and reformatting with currentFormatter. It returns "" when the text has no "/" or
     * fails to parse. A two-digit year is resolved by SimpleDateFormat's century rule.
     */
    public String stringToDate(String daTextString) {

        try {
            if (daTextString.contains("/")) {
                daTextString = daTextString.replace("/", "-");
                SimpleDateFormat dateFormatter = new SimpleDateFormat(
                        "yy-M-dd");
                java.util.Date currentTime_2 = dateFormatter.parse(
                        daTextString);
                return currentFormatter.format(currentTime_2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

       private void registerReceiver() {
           // 避免重复注册：先注销上一次注册的接收器
           if (recordListReceiver != null) {
               LocalBroadcastManager.getInstance(this).unregisterReceiver(recordListReceiver);
           }
           recordListReceiver = new RecordListReceiver();
        IntentFilter filter = new IntentFilter();
        // One receiver handles both the record-list result and the delete confirmation.
        filter.addAction("com.zontck.smartdevicecontrol.get.open.record.list");
        filter.addAction("zontck.door.lock.delete.record");
         LocalBroadcastManager.getInstance(this).registerReceiver(recordListReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered in onResume and is removed only here.
        if (recordListReceiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(recordListReceiver);
        }
    }

    /**
     * Runs the device query off the main thread and returns nothing; the records arrive later
     * through RecordListReceiver.
     */
    class OpenLockRecordTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... objects) {
            if (device!=null){
                BaseApplication.getSerial().queryUnlockRecord(device.getuId());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }
    /**
     * Expects objects[0] to be the list of record ids; the result arrives later as the delete
     * broadcast.
     */
    class DeleteLockRecordTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected Object doInBackground(Object... objects) {
            if (device!=null){
                List selectId= (List) objects[0];
                BaseApplication.getSerial().deleteUnlockRecord(device.getuId(),selectId);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    class RecordListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for both actions, so any broadcast ends a pending pull-to-refresh.
            releaseRefresh();
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.get.open.record.list")){

                // The records come as a serializable list under the "UnlockRecordInfo" extra.
                List<UnlockRecordInfo>unlockRecordInfoList  = (List<UnlockRecordInfo>) intent.getSerializableExtra("UnlockRecordInfo");
                unlockRecordList.clear();
                txtCancale.setVisibility(View.GONE);
                selectTv.setVisibility(View.VISIBLE);
                for (UnlockRecordInfo unlockRecordInfo:unlockRecordInfoList){
                    UnlockRecord unlockRecord=new UnlockRecord();
                    unlockRecord.setUnlockRecordInfo(unlockRecordInfo);
                    unlockRecord.setChecked(false);
                    // The part of the unlock time before "#" becomes the record's formatted date;
                    // without "#", no formatted date is set.
                    if (unlockRecordInfo.getUnlockTime().contains("#")){
                        unlockRecord.setFormatDate(stringToDate(unlockRecordInfo.getUnlockTime().substring(0,unlockRecordInfo.getUnlockTime().indexOf("#"))));
                    }
                    unlockRecordList.add(unlockRecord);
                }
                // Each result gets a new adapter, and shownRecordList goes back to the full list,
                // so any active date filter is dropped.
                lockOpenListAdapter=new DoorLockOpenListAdapter(OpenDoorRecordList.this,unlockRecordList,OpenDoorRecordList.this);
                warninglistview.setAdapter(lockOpenListAdapter);
                shownRecordList=unlockRecordList;

            }else if (intent.getAction().equals("zontck.door.lock.delete.record")){
                BaseApplication.showShortToast(R.string.warning_delete_sucess);
                if (device!=null){
                    // After a delete, the list is queried again so the removed records disappear
                    // once the next result broadcast arrives.
                    new OpenLockRecordTask().execute();
                    lockOpenListAdapter.notifyDataSetChanged();
                }
                if (waitDialog!=null){
                    waitDialog.dismiss();
                }
                linearDelete.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The dialog is built only on the first call, so stringMsg takes effect only then; later calls
     * reuse the same dialog.
     */
    private void showWaitMsgDialog(int stringMsg) {
        if (waitDialog == null) {
            waitDialog = Util.getWaitDialog(OpenDoorRecordList.this, stringMsg);
        }
        waitDialog.setCanceledOnTouchOutside(true);
        waitDialog.setCancelable(true);
        waitDialog.show();
    }
    private void vibrate2() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Short 100 ms pulse as feedback for a long-press selection.
        vibrator.vibrate(100);
    }
    /**
     * Acts only on shownRecordList, so during a date search only the filtered records are checked
     * or unchecked.
     */
    private void selectAllRecord(boolean select){
       for (UnlockRecord unlockRecord:shownRecordList){
           unlockRecord.setChecked(select);
       }
        if (select){
            linearDelete.setVisibility(View.VISIBLE);
        }else{
            linearDelete.setVisibility(View.GONE);
        }

        // Skipped until lockOpenListAdapter exists; it is created by the first record-list broadcast.
        if (lockOpenListAdapter!=null){
            lockOpenListAdapter.notifyDataSetChanged();
        }
    }
}
