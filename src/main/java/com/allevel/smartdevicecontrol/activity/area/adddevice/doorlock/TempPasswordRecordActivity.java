/*
 * Lists the temporary passwords issued for one lock. onCreate fetches the list once, only when the
 * intent carries a device id, and the adapter shows one row per record. With no id or an empty
 * result the list stays empty, and nothing reloads it while the screen is open.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.adapter.viewholder.DataBindingViewHolder;
import com.allevel.smartdevicecontrol.databinding.ActivityTempPasswordRecordBinding;
import com.allevel.smartdevicecontrol.databinding.ListItemTempPasswordRecordBinding;
import com.allevel.smartdevicecontrol.model.base.TempPasswordRecordBean;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The temporary passwords issued for an NB lock, one numbered row each.
 */
public class TempPasswordRecordActivity extends BaseDataBindingActivity {

    private String mDeviceId;
    private final List<TempPasswordRecordBean> mDataList = new ArrayList<>();

    private RecyclerView.Adapter<DataBindingViewHolder> mAdapter = new RecyclerView.Adapter<DataBindingViewHolder>() {
        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DataBindingViewHolder.create(getLayoutInflater(), R.layout.list_item_temp_password_record, parent, false);
        }

        @Override
        public void onBindViewHolder(DataBindingViewHolder holder, int position) {
            ListItemTempPasswordRecordBinding binding = (ListItemTempPasswordRecordBinding) holder.getDataBinding();
            // The record bean carries no readable field, so the row shows its number.
            binding.text1.setText(getString(R.string.scr_temp_password_item, position + 1));
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    };

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_temp_password_record;
    }

    @Override
    protected String setActivityName() {
        return getString(R.string.scr_temp_password_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTempPasswordRecordBinding binding = (ActivityTempPasswordRecordBinding) getDataBinding();
        mDeviceId = getIntent().getStringExtra("deviceId");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mAdapter);
        // Without a device id no request is made and the list stays empty.
        if (mDeviceId != null) {
            OkGoHttpClient.listTemPassword(mDeviceId, new OkGoHttpClient.SimpleDataCallback<List<TempPasswordRecordBean>>(this) {
                @Override
                public void onSuccess(List<TempPasswordRecordBean> data) {
                    // Clearing first keeps the list equal to the latest response.
                    mDataList.clear();
                    mDataList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
