/*
 * Lists the open-door records of one lock, fetched page by page from the server, and lets an admin
 * tick rows and delete them in one request. onCreate reads the device id and admin flag from the
 * intent, sets up the list and asks for page 1. Scrolling near the end raises mCurrentPage and
 * fetches the next page with the same day filter, while picking a day sets the page back to 1.
 * mDataList and mCheckedIds are shared by the adapter, the fetch callback and the delete callback,
 * and a fetch of page 1 clears both before the new rows go in.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.group.tonight.utils.OnLoadMoreListener;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.adapter.viewholder.DataBindingViewHolder;
import com.allevel.smartdevicecontrol.databinding.ActivityOpenDoorRecordBinding;
import com.allevel.smartdevicecontrol.databinding.ListItemOpenDoorRecordBinding;
import com.allevel.smartdevicecontrol.model.base.AlarmRecordBean;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Pages through the open-door records of one NB lock, optionally for one picked day. An admin can
 * tick records and delete them together.
 */
public class OpenDoorRecordActivity extends BaseDataBindingActivity implements View.OnClickListener {

    /**
     * Both come from the launching intent; without a device id no record is ever fetched.
     */
    private String mDeviceId;
    private boolean mIsAdmin;
    private final List<AlarmRecordBean> mDataList = new ArrayList<>();
    /**
     * Ids of the ticked records; the rows are redrawn from it, since the record bean keeps no
     * ticked state of its own.
     */
    private final Set<Integer> mCheckedIds = new LinkedHashSet<>();
    /**
     * Page number of the last request, starting at 1; raised before each load-more request and set
     * back to 1 when a day is picked.
     */
    private int mCurrentPage = 1;
    /**
     * Day filter sent with every request, built as year-month-day by the date picker; it is null
     * until a day is picked, and the first request passes null as well.
     */
    private String mQueryTime;

    private RecyclerView.Adapter<DataBindingViewHolder> mAdapter = new RecyclerView.Adapter<DataBindingViewHolder>() {
        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DataBindingViewHolder.create(getLayoutInflater(), R.layout.list_item_open_door_record, parent, false);
        }

        @Override
        public void onBindViewHolder(DataBindingViewHolder holder, int position) {
            final AlarmRecordBean bean = mDataList.get(position);
            ListItemOpenDoorRecordBinding binding = (ListItemOpenDoorRecordBinding) holder.getDataBinding();
            binding.setVariable(2, bean);
            binding.executePendingBindings();
            binding.checkBox.setVisibility(mIsAdmin ? View.VISIBLE : View.GONE);
            // The listener is cleared before setChecked because a recycled row still holds the
            // listener of its previous record; without this, restoring the tick would add or
            // remove that old record's id.
            binding.checkBox.setOnCheckedChangeListener(null);
            // Ticks are restored from the id set, so a row scrolled away and back keeps its state.
            binding.checkBox.setChecked(mCheckedIds.contains(bean.getId()));
            binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mCheckedIds.add(bean.getId());
                    } else {
                        mCheckedIds.remove(bean.getId());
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
        return R.layout.activity_open_door_record;
    }

    @Override
    protected String setActivityName() {
        return getString(R.string.scr_open_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityOpenDoorRecordBinding binding = (ActivityOpenDoorRecordBinding) getDataBinding();
        binding.setVariable(1, this);
        mDeviceId = getIntent().getStringExtra("deviceId");
        mIsAdmin = getIntent().getBooleanExtra("isAdmin", false);
        binding.delete.setVisibility(mIsAdmin ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = binding.openRecordRv;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, and the stored day filter is reused so
                // the next page continues the current query.
                mCurrentPage++;
                refreshList(mQueryTime);
            }
        });
        refreshList(null);
    }

    private void refreshList(String queryTime) {
        // Without a device id nothing is requested and the list stays empty.
        if (mDeviceId == null) {
            return;
        }
        OkGoHttpClient.queryAllRecordNew(mDeviceId, mCurrentPage, queryTime, OkGoHttpClient.LOCK_RECORD_TYPE_NORMAL, null,
                new OkGoHttpClient.SimpleDataCallback<List<AlarmRecordBean>>(this) {
                    @Override
                    public void onSuccess(List<AlarmRecordBean> records) {
                        // Page 1 replaces the list; later pages extend it.
                        if (mCurrentPage == 1) {
                            mDataList.clear();
                            mCheckedIds.clear();
                        }
                        // From page 2 onward rows are appended, so earlier pages stay on screen
                        // and their ticks remain in the set.
                        mDataList.addAll(records);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar:
                Calendar instance = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // A new day starts over at page 1 so the success callback replaces the
                        // list instead of appending to it.
                        mCurrentPage = 1;
                        // The picker's month is zero-based, hence month + 1: a picked month index
                        // of 2 goes into the string as 3.
                        mQueryTime = year + "-" + OpenDoorAlertRecordActivity.wrapNumber(month + 1) + "-"
                                + OpenDoorAlertRecordActivity.wrapNumber(dayOfMonth);
                        refreshList(mQueryTime);
                    }
                }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.delete:
                // Deleting needs at least one tick; otherwise only a hint is shown.
                if (mCheckedIds.isEmpty()) {
                    Toast.makeText(this, R.string.scr_select_records, Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(this)
                        .setMessage(R.string.scr_delete_records_confirm)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteChecked();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * The ticked ids go to the server as one comma-separated list.
     */
    private void deleteChecked() {
        // A copy is taken so rows ticked while the request runs are neither sent nor unticked by
        // the callback; ticking ids 4 then 9 sends "4,9", in tick order since the set is linked.
        final Set<Integer> ids = new LinkedHashSet<>(mCheckedIds);
        OkGoHttpClient.deleteRecord(TextUtils.join(",", ids), new OkGoHttpClient.SimpleDataCallback<Void>(this) {
            @Override
            public void onSuccess(Void data) {
                // Walks backwards so removing an entry does not shift the indices still to be
                // visited.
                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    if (ids.contains(mDataList.get(i).getId())) {
                        mDataList.remove(i);
                    }
                }
                // Only the sent ids are unticked; any ticked during the request stay ticked.
                mCheckedIds.removeAll(ids);
                mAdapter.notifyDataSetChanged();
                Toast.makeText(OpenDoorRecordActivity.this, R.string.scr_delete_records_done, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
