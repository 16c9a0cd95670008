/*
 * Shows the members one lock is shared with and lets the user remove or add one. loadMembers
 * fetches the whole list and replaces mDataList, both at start and whenever AddShareUserActivity
 * returns RESULT_OK. A row's delete handler asks for confirmation, removes the member on the
 * server by device id and phone, and then drops only that row locally. The adapter reads mDataList
 * directly, so every change to it is followed by a notify call.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.group.tonight.activity.AddShareUserActivity;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.adapter.viewholder.DataBindingViewHolder;
import com.allevel.smartdevicecontrol.databinding.ActivityShareDeviceUserListBinding;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The people an NB lock is shared with. A row's delete button takes the share back; the add
 * button opens AddShareUserActivity and the list reloads when it reports success.
 */
public class ShareDeviceUserListActivity extends BaseDataBindingActivity implements View.OnClickListener {
    /**
     * Request code for AddShareUserActivity; only RESULT_OK with this code reloads the list.
     */
    private static final int RC_ADD_SHARE_USER = 0x1004;

    /**
     * One member of the device, as the member list returns it.
     */
    public static class DataBean {
        private String uname;
        private String phone;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    private String mDeviceId;
    private final List<DataBean> mDataList = new ArrayList<>();

    private RecyclerView.Adapter<DataBindingViewHolder> mAdapter = new RecyclerView.Adapter<DataBindingViewHolder>() {
        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DataBindingViewHolder.create(getLayoutInflater(), R.layout.list_item_share_device, parent, false);
        }

        @Override
        public void onBindViewHolder(final DataBindingViewHolder holder, int position) {
            ViewDataBinding binding = holder.getDataBinding();
            // 2: data, 1: handler
            binding.setVariable(2, mDataList.get(position));
            // The handler looks the row up by holder.getAdapterPosition() at click time, not by
            // the bound position, so it still points at the right member after earlier rows were
            // removed with notifyItemRemoved.
            binding.setVariable(1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(mDataList.get(holder.getAdapterPosition()));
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
        return R.layout.activity_share_device_user_list;
    }

    @Override
    protected String setActivityName() {
        return getString(R.string.share_device);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityShareDeviceUserListBinding binding = (ActivityShareDeviceUserListBinding) getDataBinding();
        binding.setVariable(1, this);
        mDeviceId = getIntent().getStringExtra("deviceId");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mAdapter);
        loadMembers();
    }

    private void loadMembers() {
        // Each load replaces the whole list, so reloading after an add shows the new member
        // without repeating the old ones.
        OkGoHttpClient.listDeviceMember(mDeviceId, new OkGoHttpClient.SimpleDataCallback<List<DataBean>>(this) {
            @Override
            public void onSuccess(List<DataBean> data) {
                mDataList.clear();
                mDataList.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The name only fills the confirm message; the request sends just the device id and phone.
     */
    private void confirmDelete(final DataBean bean) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.scr_cancel_share_confirm, bean.getUname()))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkGoHttpClient.deleteDeviceMember(mDeviceId, bean.getPhone(),
                                new OkGoHttpClient.SimpleDataCallback<Void>(ShareDeviceUserListActivity.this) {
                                    @Override
                                    public void onSuccess(Void data) {
                                        // indexOf relies on equals, which DataBean does not
                                        // override, so it finds this exact object; if the list was
                                        // reloaded meanwhile the object is gone, index is -1 and
                                        // only the toast is shown.
                                        int index = mDataList.indexOf(bean);
                                        if (index >= 0) {
                                            mDataList.remove(index);
                                            // notifyItemRemoved removes just this row and leaves
                                            // the others in place.
                                            mAdapter.notifyItemRemoved(index);
                                        }
                                        Toast.makeText(ShareDeviceUserListActivity.this, R.string.scr_share_cancelled, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // The device id is passed on so the add screen works on the same lock.
        if (v.getId() == R.id.add) {
            Intent intent = new Intent(this, AddShareUserActivity.class);
            intent.putExtra("deviceId", mDeviceId);
            startActivityForResult(intent, RC_ADD_SHARE_USER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_ADD_SHARE_USER && resultCode == RESULT_OK) {
            loadMembers();
        }
    }
}
