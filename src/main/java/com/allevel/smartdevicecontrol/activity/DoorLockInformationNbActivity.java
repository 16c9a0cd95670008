/*
 * Shows one NB door lock and reacts to its events. launchNbActivity packs the device ids and the
 * IMEI into the intent, and onCreate reads them back and sets up the binding, the record list and
 * a local broadcast receiver. onResume fetches the device detail and the first page of records
 * each time the screen comes forward. mDataList is shared by the adapter and loadRecords, which
 * replaces its contents and notifies the adapter; the receiver calls loadRecords again for
 * broadcasts that name this lock. onClick opens the record or settings screens with the device id,
 * and onDestroy unregisters the receiver that onCreate registered.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.OpenDoorAlertRecordActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.OpenDoorRecordActivity;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.adapter.viewholder.DataBindingViewHolder;
import com.allevel.smartdevicecontrol.databinding.ActivityDoorLockInformationNbBinding;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;
import com.allevel.smartdevicecontrol.model.base.AlarmRecordBean;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen of an NB lock: its name and IMEI, the latest open-door records, and the ways to the
 * full open records, the alarm records and the lock settings. The records reload when a push
 * reports an opening or an illegal fingerprint on this lock.
 */
public class DoorLockInformationNbActivity extends BaseDataBindingActivity implements View.OnClickListener {

    /**
     * The receiver matches on these exact strings, so a sender must use the same text through
     * LocalBroadcastManager; a broadcast sent with the global sendBroadcast does not reach a local
     * receiver.
     */
    private static final String ACTION_ILLEGAL_FINGERPRINT = "com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.ILLEGAL_FINGERPRINT_ALARM";
    private static final String ACTION_OPEN_DOOR_SUCCESS = "com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.OPEN_DOOR_SUCCESS";

    /**
     * These ids come only from the launching intent. mDeviceId drives every query and filters the
     * broadcasts, while mDeviceSubId and mDeviceType are only passed on to the settings screen.
     */
    private String mDeviceId;
    private String mDeviceSubId;
    private String mDeviceType;
    /** The owner's account the device detail carries; the settings screen compares it with the login. */
    private String mOwner;
    private String mImei;
    private ActivityDoorLockInformationNbBinding mBinding;
    /**
     * Backing list for mAdapter. The adapter reads it directly, so every change must happen on the
     * main thread and be followed by a notify call.
     */
    private final List<AlarmRecordBean> mDataList = new ArrayList<>();

    /**
     * One view type and one row layout. Each row's binding gets the record at its position, and
     * the count is the list size, so an empty list shows no rows.
     */
    private RecyclerView.Adapter<DataBindingViewHolder> mAdapter = new RecyclerView.Adapter<DataBindingViewHolder>() {
        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DataBindingViewHolder.create(getLayoutInflater(), R.layout.user_record_item_nb, parent, false);
        }

        @Override
        public void onBindViewHolder(DataBindingViewHolder holder, int position) {
            // 2: data
            holder.getDataBinding().setVariable(2, mDataList.get(position));
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    };

    /**
     * Registered for both actions in onCreate and removed in onDestroy, so it also fires while the
     * screen is paused or behind another activity, and each match triggers a fresh loadRecords.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For the fingerprint alarm the device id is a string extra named deviceId; a
            // broadcast for another lock is ignored, with no toast.
            if (ACTION_ILLEGAL_FINGERPRINT.equals(intent.getAction())) {
                if (TextUtils.equals(mDeviceId, intent.getStringExtra("deviceId"))) {
                    Toast.makeText(context, R.string.scr_illegal_fingerprint, Toast.LENGTH_LONG).show();
                    loadRecords();
                }
            } else if (ACTION_OPEN_DOOR_SUCCESS.equals(intent.getAction())) {
                // For an opened door the id comes from a DeviceBean parcelled under its simple
                // class name; a missing bean or another lock's id is ignored.
                DeviceBean deviceBean = intent.getParcelableExtra(DeviceBean.class.getSimpleName());
                if (deviceBean != null && TextUtils.equals(mDeviceId, deviceBean.getDeviceId())) {
                    loadRecords();
                }
            }
        }
    };

    /**
     * Opens the screen of one NB lock. From a push the context is not an activity, so the screen
     * then starts in a new task.
     */
    public static void launchNbActivity(Context context, String deviceId, String deviceSubId, String deviceType,
                                        String imei, boolean newTask) {
        // These extra keys are the ones onCreate reads back, so a rename must change both places.
        Intent intent = new Intent(context, DoorLockInformationNbActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceSubId", deviceSubId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("imei", imei);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_door_lock_information_nb;
    }

    @Override
    protected String setActivityName() {
        return getString(R.string.scr_nb_lock_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast holds only while setChildLayoutId returns activity_door_lock_information_nb,
        // whose generated binding class this is.
        mBinding = (ActivityDoorLockInformationNbBinding) getDataBinding();
        mBinding.setHandler(this);
        // A missing extra leaves mDeviceId null; onResume then skips both queries and the list
        // stays empty.
        mDeviceId = getIntent().getStringExtra("deviceId");
        mDeviceSubId = getIntent().getStringExtra("deviceSubId");
        mDeviceType = getIntent().getStringExtra("deviceType");
        mImei = getIntent().getStringExtra("imei");
        mBinding.imei.setText(mImei);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mAdapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ILLEGAL_FINGERPRINT);
        filter.addAction(ACTION_OPEN_DOOR_SUCCESS);
        // Registered once per creation and paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDeviceId == null) {
            return;
        }
        // The name may have been changed in the settings, so it is read again on every return.
        OkGoHttpClient.queryDeviceDetailsBase(mDeviceId, new OkGoHttpClient.SimpleDataCallback<DeviceDetailBean>(this) {
            @Override
            public void onSuccess(DeviceDetailBean data) {
                // Each successful reply rebinds the whole detail and refreshes mOwner. Until the
                // first reply arrives mOwner is null, and null is what a tap on settings passes
                // on.
                mBinding.setData(data);
                mOwner = data.getOwner();
            }
        });
        // Issued right after the detail request, not from its callback, so the records do not wait
        // for the detail.
        loadRecords();
    }

    /**
     * First page of the open-door records, newest first as the server sends them.
     */
    private void loadRecords() {
        // Asks for page 1 of the normal record type, so the list holds at most that one page
        // however many records the lock has.
        OkGoHttpClient.queryAllRecordNew(mDeviceId, 1, null, OkGoHttpClient.LOCK_RECORD_TYPE_NORMAL, null,
                new OkGoHttpClient.SimpleDataCallback<List<AlarmRecordBean>>(this) {
                    @Override
                    public void onSuccess(List<AlarmRecordBean> data) {
                        // Clearing first makes each reply replace the list. If a resume and a
                        // broadcast both load 10 records, the list ends with 10 entries, not 20.
                        mDataList.clear();
                        mDataList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the three ids below open a screen, and all three targets get deviceId; any other id
        // returns before an intent exists.
        switch (v.getId()) {
            case R.id.open_record:
                intent = new Intent(this, OpenDoorRecordActivity.class);
                break;
            case R.id.alert_record:
                intent = new Intent(this, OpenDoorAlertRecordActivity.class);
                break;
            // Only the settings screen also gets the sub id, the type and the owner under
            // EXTRA_IS_ADMIN.
            case R.id.setting:
                intent = new Intent(this, NbLockSettingActivity.class);
                intent.putExtra("deviceSubId", mDeviceSubId);
                intent.putExtra("deviceType", mDeviceType);
                intent.putExtra(NbLockSettingActivity.EXTRA_IS_ADMIN, mOwner);
                break;
            default:
                return;
        }
        intent.putExtra("deviceId", mDeviceId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registration in onCreate. Without it the manager would keep a reference to
        // this receiver, and through it to the activity, after destroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
