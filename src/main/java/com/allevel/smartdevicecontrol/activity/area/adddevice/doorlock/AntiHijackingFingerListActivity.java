/*
 * Shows the anti-hijacking fingerprints registered on one lock and lets the user delete them.
 * onCreate prepares the list, reads the device id from the launching intent and requests the
 * entries. When they arrive, the load callback replaces the shared list. The adapter binds each
 * entry and a click listener into a row. A tap on the row's delete view opens a confirmation
 * dialog, and only its OK button sends the delete request for that entry's key id. Both callbacks
 * edit mAntiFingerBeanList and then notify mAdapter, so the list and the adapter always change
 * together.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.group.tonight.model.AntiFingerBean;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.adapter.viewholder.DataBindingViewHolder;
import com.allevel.smartdevicecontrol.databinding.ActivityAntiHijackingSettingBinding;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;

import java.util.ArrayList;
import java.util.List;

public class AntiHijackingFingerListActivity extends BaseDataBindingActivity {

    private ViewDataBinding mViewDataBinding;
    private RecyclerView mRecyclerView;
    /**
     * Backing list for mAdapter: created in onCreate, refilled by the load callback and shrunk by
     * the delete callback.
     */
    private List<AntiFingerBean> mAntiFingerBeanList;
    /**
     * Read from the "deviceId" extra and sent with both the list and delete requests, so a missing
     * extra sends null to both.
     */
    private String mDeviceId;

    private RecyclerView.Adapter<DataBindingViewHolder> mAdapter = new RecyclerView.Adapter<DataBindingViewHolder>() {

        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from the item layout without being attached to the parent,
            // because RecyclerView adds the row view itself.
            return DataBindingViewHolder.create(getLayoutInflater(), R.layout.list_item_anti_finger_list, parent, false);
        }

        @Override
        public void onBindViewHolder(final DataBindingViewHolder dataBindingViewHolder, int position) {
            ViewDataBinding dataBinding = dataBindingViewHolder.getDataBinding();
            final AntiFingerBean antiFingerBean = mAntiFingerBeanList.get(position);
            // The key id is copied at bind time into a final local so the dialog callback can send
            // it later.
            final int keyId = antiFingerBean.getKeyId();
            dataBinding.setVariable(2, antiFingerBean);
            dataBinding.setVariable(1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener checks the clicked view's id, so only the delete view acts and
                    // clicks from any other view do nothing.
                    if (v.getId() == R.id.delete) {
                        new AlertDialog.Builder(v.getContext())
                                .setMessage("确定要删除防劫持指纹?")
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The request carries the key id captured at bind time
                                        // rather than a position, so rows shifted by earlier
                                        // deletions still target the right entry.
                                        OkGoHttpClient.deleteGherao(mDeviceId, keyId, new OkGoHttpClient.SimpleDataCallback<Void>(AntiHijackingFingerListActivity.this) {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                // Only a successful server delete removes the row,
                                                // found again by its bean; on failure the list is
                                                // left as it was.
                                                int index = mAntiFingerBeanList.indexOf(antiFingerBean);
                                                // A negative index means the bean is no longer in
                                                // the list, for example when a reload replaced the
                                                // entries while the request was pending, so nothing
                                                // is removed.
                                                if (index >= 0) {
                                                    mAntiFingerBeanList.remove(index);
                                                    mAdapter.notifyItemRemoved(index);
                                                }
                                            }
                                        });
                                    }
                                })
                                .show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAntiFingerBeanList.size();
        }
    };

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_anti_hijacking_setting;
    }

    @Override
    protected String setActivityName() {
        return "防劫持指纹";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewDataBinding = getDataBinding();
        mRecyclerView = ((ActivityAntiHijackingSettingBinding)mViewDataBinding).recyclerView;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_list_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        //初始化数据
        mAntiFingerBeanList = new ArrayList<>();
        // The list is created just above, before the adapter is attached, because getItemCount
        // dereferences it as soon as RecyclerView asks for the row count.
        mRecyclerView.setAdapter(mAdapter);
        mDeviceId = getIntent().getStringExtra("deviceId");
        //获取防劫持指纹列表
        OkGoHttpClient.listGherao(mDeviceId, new OkGoHttpClient.SimpleDataCallback<List<AntiFingerBean>>(this) {
            @Override
            public void onSuccess(List<AntiFingerBean> antiFingerBeans) {
                // Clearing before addAll replaces the entries instead of appending, so a repeated
                // load does not duplicate rows.
                mAntiFingerBeanList.clear();
                mAntiFingerBeanList.addAll(antiFingerBeans);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
