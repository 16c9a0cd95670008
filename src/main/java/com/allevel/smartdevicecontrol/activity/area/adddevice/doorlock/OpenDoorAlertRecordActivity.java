/*
 * Shows a lock's alarm records page by page and filters them by a picked date. The user can
 * confirm an alarm as handled or, as an admin, delete a record. refreshList fetches the page held
 * in mCurrentPage: page 1 replaces mDataList and later pages are appended. Scrolling to the end
 * advances the page and keeps the same date filter, while picking a date resets to page 1. Row
 * buttons go through confirmation dialogs, and only the server's success callback changes the
 * list, the row state or the result returned to the caller.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.group.tonight.utils.OnLoadMoreListener;
import com.socks.library.KLog;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.adapter.viewholder.DataBindingViewHolder;
import com.allevel.smartdevicecontrol.databinding.ActivityOpenDoorAlertRecordBinding;
import com.allevel.smartdevicecontrol.databinding.ListItemOpenDoorAlertRecordBinding;
import com.allevel.smartdevicecontrol.model.base.AlarmRecordBean;
import com.allevel.smartdevicecontrol.util.MediaPlayerUtil;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OpenDoorAlertRecordActivity extends BaseDataBindingActivity implements View.OnClickListener {

    /**
     * Read from the "deviceId" extra; when it is absent, refreshList sends no request and the list
     * stays empty.
     */
    private String mDeviceId;
    /**
     * Defaults to false, which blocks deletion before any dialog is shown.
     */
    private boolean mIsAdmin;

    private RecyclerView mRecyclerView;
    private List<AlarmRecordBean> mDataList;
    /**
     * Pages start at 1, and page 1 also marks a fresh load that clears the list.
     */
    private int mCurrentPage = 1;
    /**
     * Null until a date is picked, so the first load and its following pages are unfiltered; once
     * set, the date is kept for later pages.
     */
    private String mQueryTime;

    private RecyclerView.Adapter<DataBindingViewHolder> mAdapter = new RecyclerView.Adapter<DataBindingViewHolder>() {
        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DataBindingViewHolder.create(OpenDoorAlertRecordActivity.this.getLayoutInflater(), R.layout.list_item_open_door_alert_record, parent, false);
        }

        @Override
        public void onBindViewHolder(final DataBindingViewHolder dataBindingViewHolder, int position) {
            final AlarmRecordBean alarmRecordBean = mDataList.get(position);
            // The id is captured at bind time so the dialog callbacks use this record's id even if
            // rows move in the meantime.
            final int id = alarmRecordBean.getId();
            final ViewDataBinding dataBinding = dataBindingViewHolder.getDataBinding();
            ((ListItemOpenDoorAlertRecordBinding) dataBinding).content.setEnabled(alarmRecordBean.getStatus() == 0);
            dataBinding.setVariable(2, alarmRecordBean);
            dataBinding.setVariable(1, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    switch (v.getId()) {
                        case R.id.commit:
                            new AlertDialog.Builder(OpenDoorAlertRecordActivity.this)
                                    .setMessage("请确认门锁当前状态是否安全？")
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 调用后台接口确认告警，操作完成回调页面
                                            OkGoHttpClient.updateAlarmStatus(mDeviceId, id, new OkGoHttpClient.SimpleDataCallback<Void>(v.getContext()) {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // The status is changed on the bean itself, so the
                                                    // rebind triggered next disables the content; if the
                                                    // bean has left the list meanwhile, only the bean
                                                    // changes.
                                                    alarmRecordBean.setStatus(1);
                                                    int index = mDataList.indexOf(alarmRecordBean);
                                                    if (index >= 0) {
                                                        mAdapter.notifyItemChanged(index);
                                                    }
                                                    // RESULT_OK tells the launching screen that an alarm
                                                    // was confirmed, and anything MediaPlayerUtil is
                                                    // playing is stopped.
                                                    setResult(RESULT_OK);
                                                    if (MediaPlayerUtil.isPlaying()) {
                                                        MediaPlayerUtil.stop();
                                                    }
                                                }
                                            });
                                        }
                                    })
                                    .show();
                            break;
                        case R.id.delete:
                            // The admin check runs before the dialog, so a non-admin gets only a
                            // toast and no request is sent.
                            if (!mIsAdmin) {
                                Toast.makeText(v.getContext(), "非管理员无法执行此操作", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            new AlertDialog.Builder(OpenDoorAlertRecordActivity.this)
                                    .setMessage("确定要删除报警记录？")
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The delete call takes the id as text, hence the
                                            // string concatenation.
                                            OkGoHttpClient.deleteRecord("" + id, new OkGoHttpClient.SimpleDataCallback<Void>(v.getContext()) {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    Toast.makeText(OpenDoorAlertRecordActivity.this, "删除记录成功", Toast.LENGTH_SHORT).show();
                                                    // The record is found again by its bean because
                                                    // deletions or reloads may have shifted positions
                                                    // since binding; a negative index means it is
                                                    // already gone.
                                                    int index = mDataList.indexOf(alarmRecordBean);
                                                    if (index >= 0) {
                                                        mDataList.remove(index);
                                                        mAdapter.notifyItemRemoved(index);
                                                    }
                                                }
                                            });
                                        }
                                    })
                                    .show();
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    };

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_open_door_alert_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding viewDataBinding = getDataBinding();
        // The activity itself is bound as the layout's click handler, so clicks wired in the
        // layout reach onClick below.
        viewDataBinding.setVariable(1, this);
        ActivityOpenDoorAlertRecordBinding alertRecordBinding = (ActivityOpenDoorAlertRecordBinding) viewDataBinding;
        mRecyclerView = alertRecordBinding.openRecordRv;
        mDeviceId = getIntent().getStringExtra("deviceId");
        mIsAdmin = getIntent().getBooleanExtra("isAdmin", false);
        mDataList = new ArrayList<>();
        // mDataList is created just above, before the adapter is attached, because getItemCount
        // reads it.
        mRecyclerView.setAdapter(mAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(OpenDoorAlertRecordActivity.this, R.drawable.shape_open_door_alert_record_list_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Each load-more event moves to the next page and keeps the current date filter; the
        // counter is advanced before the request is sent.
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentPage++;
                refreshList(mQueryTime);
            }
        });
        // The first load uses page 1 with no date.
        refreshList(null);
    }

    //查询报警记录列表
    private void refreshList(String queryTime) {
        if (mDeviceId != null) {
            OkGoHttpClient.queryAllRecordNew(mDeviceId, mCurrentPage, queryTime, 1, null, new OkGoHttpClient.SimpleDataCallback<List<AlarmRecordBean>>(this) {
                @Override
                public void onSuccess(List<AlarmRecordBean> alarmRecords) {
                    // Page 1 replaces the list and any other page appends to it: page 1 with 20
                    // records followed by page 2 with 20 records gives 40 rows.
                    if (mCurrentPage == 1) {
                        mDataList.clear();
                    }
                    mDataList.addAll(alarmRecords);
                    // The whole list is redrawn because a reload can change every row.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Pads a number to two digits for the date query: 7 becomes "07" and 12 stays "12".
     */
    public static String wrapNumber(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return "" + num;
        }
    }

    @Override
    public void onClick(View v) {
        // The picker opens on today's date, and the query starts over from page 1 for the chosen
        // day.
        if (v.getId() == R.id.calendar) {
            Calendar instance = Calendar.getInstance();
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    KLog.e(year + " " + month + " " + dayOfMonth);
                    mCurrentPage = 1;
                    // DatePicker months are zero-based, hence the +1: picking the third month and
                    // fifth day of year Y gives "Y-03-05".
                    mQueryTime = year + "-" + wrapNumber(month + 1) + "-" + wrapNumber(dayOfMonth);
                    refreshList(mQueryTime);
                }
            }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
