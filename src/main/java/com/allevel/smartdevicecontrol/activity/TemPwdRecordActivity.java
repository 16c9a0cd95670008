/*
 * Shows a paged list of a device's temporary password records and lets the user delete one of
 * them. Each query or delete request goes out from an AsyncTask through
 * BaseApplication.getSerial(), and the task returns nothing. The results arrive later as local
 * broadcasts that TemPwdRecordReceiver handles by changing the infos list in place and refreshing
 * the adapter. Reaching the bottom of the list while idle raises currentPage and queries again. A
 * successful delete sets delState, so the next bottom-reached scroll event clears the flag and
 * loads nothing.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletix.n_life.info.K1TemPassworkInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.TemPwdRecordAdapter;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TemPwdRecordActivity extends BaseActivity implements TemPwdRecordAdapter.ItemClickListener {
    private RecyclerView recyTemPwdList;

    private List<K1TemPassworkInfo> infos;
    private TemPwdRecordReceiver temPwdRecordReceiver;
    private TemPwdRecordAdapter adapter;
    private Device mDevice;
    /**
     * 1-based page number sent with every query. It starts at 1 in initData and each idle
     * bottom-reached scroll adds 1 to it, even when the last page came back empty.
     */
    private int currentPage;
    /**
     * Id of the record the user last confirmed for deletion. The delete broadcast carries only a
     * state, so this id decides which entries are removed.
     */
    private int delId;
    /**
     * Set after a successful delete. The next idle-at-bottom scroll event clears it and skips
     * loading a page.
     */
    private boolean delState;
    private AlertDialog dialog;

    @Override
    protected int getActionBarTitle() {
        return R.string.tem_pw_record;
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
        return R.layout.activity_tem_pwd_record;
    }

    @Override
    protected void initView() {
        // Created once here. initData registers it, so initData relies on initView having already
        // run and having found the RecyclerView.
        if (null == temPwdRecordReceiver) {
            temPwdRecordReceiver = new TemPwdRecordReceiver();
        }
        recyTemPwdList = findViewById(R.id.recy_tem_pwd);

    }

    @Override
    protected void initData() {
        // The activity must be started with a Device under "BUNDLE_MODEL". With no extras at all,
        // getExtras() returns null and this line throws.
        mDevice = (Device)getIntent().getExtras().getSerializable("BUNDLE_MODEL");
        currentPage = 1;
        // Registered before the first query so that its result broadcast is not missed.
        registerReceiver();
        infos = new ArrayList<>();
        // The adapter shares this exact list instance. The receiver mutates it and calls
        // notifyDataSetChanged, so the field must not be reassigned later.
        adapter = new TemPwdRecordAdapter(this, infos, this);
        recyTemPwdList.setAdapter(adapter);
        recyTemPwdList.setLayoutManager(new LinearLayoutManager(this));
        recyTemPwdList.setItemAnimator(new DefaultItemAnimator());

        recyTemPwdList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isSlidingToLast = recyclerView.canScrollVertically(1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reached the bottom: load the next page, unless this scroll came from a deletion
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    // A delete shrinks the list and can leave it resting at the bottom. This one
                    // event is swallowed so that the delete does not trigger a page load.
                    if(delState) {
                        delState = false;
                        return;
                    }
                    // For example, the first bottom reach after page 1 requests page 2.
                    currentPage = currentPage + 1;
                    new QueryRecordTask().execute();
                }
            }
        });
        // Only the list broadcast dismisses this dialog. If the device uid is null, no request is
        // sent and the dialog stays open.
        showWaitDialog(getString(R.string.xlistview_header_hint_loading));
        new QueryRecordTask().execute();
    }
    /**
     * Asks the device for the records of the current page. The task itself returns null, and the
     * list comes back through the "com.allevel.tem.password.list.callback" broadcast.
     */
    class QueryRecordTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Object doInBackground(Object... params) {
            if(mDevice.getuId() != null) {
                // currentPage is read when the task runs on the background thread, not when the
                // task is created.
                BaseApplication.getSerial().getK1TemPassworkList(mDevice.getuId(), currentPage, 31);
            }
            return null;
        }
    }

    @Override
    public void onImageDeleteClick(View view, int position, final List<K1TemPassworkInfo> infos) {
        final K1TemPassworkInfo info = infos.get(position);
        dialog = new AlertDialog(TemPwdRecordActivity.this).builder()
                .setCancelable(false).setMsg(getResources().getString(R.string.delete_record))
                .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismmis();
                    }
                }).setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismmis();
                        // delId changes only on confirm. Cancel leaves the previous value
                        // untouched.
                        delId = info.getId();
                        List<Integer> pwdIdList = new ArrayList<>();
                        pwdIdList.add(delId);
                        new DeleteRecordTask(pwdIdList).execute();
                    }
                });
        dialog.show();
    }

    /**
     * Sends a delete request for the ids given. This screen always passes exactly one id, and the
     * result arrives as the delete callback broadcast.
     */
    class DeleteRecordTask extends AsyncTask<Object, Integer, Object> {

        List<Integer> pwdIdList;

        public DeleteRecordTask(List<Integer> pwdIdList) {
            this.pwdIdList = pwdIdList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Object doInBackground(Object... params) {
            if(mDevice.getuId() != null) {
                BaseApplication.getSerial().deleteTemPasswordRecords(mDevice.getuId(), pwdIdList);
            }
            return null;
        }
    }
    /**
     * Both result actions go to the same receiver through LocalBroadcastManager, so only
     * broadcasts sent inside this app process reach it.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allevel.tem.password.list.callback");
        intentFilter.addAction("com.allevel.delete.tem.password.record.callback");
        LocalBroadcastManager.getInstance(TemPwdRecordActivity.this).registerReceiver(temPwdRecordReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        if (null != temPwdRecordReceiver) {
            LocalBroadcastManager.getInstance(TemPwdRecordActivity.this).unregisterReceiver(temPwdRecordReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed () {
        if (null != temPwdRecordReceiver) {
            LocalBroadcastManager.getInstance(TemPwdRecordActivity.this).unregisterReceiver(temPwdRecordReceiver);
        }
        super.onBackPressed();
    }
    class TemPwdRecordReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.allevel.tem.password.list.callback")) {
                dismissWaitDialog();
                // A missing "page" extra gives -1, which falls into the replace branch below, the
                // same as page 1.
                int page = intent.getIntExtra("page", -1);
                // The "infos" extra must be present, because a null list would throw at size().
                List<K1TemPassworkInfo> infos = (List<K1TemPassworkInfo>) intent.getSerializableExtra("infos");
                int size = infos.size();
                // For example, page 3 returning 0 entries shows the no-more-data toast and appends
                // nothing.
                if(page > 1 && size == 0) {
                    BaseApplication.showShortToast(R.string.no_more_data);
                }
                // Page 1, or a missing page, replaces the whole list. Later pages are appended to
                // the end.
                if(page > 1) {
                    TemPwdRecordActivity.this.infos.addAll(infos);
                } else {
                    TemPwdRecordActivity.this.infos.clear();
                    TemPwdRecordActivity.this.infos.addAll(infos);
                }
                adapter.notifyDataSetChanged();
            } else if(intent.getAction().equals("com.allevel.delete.tem.password.record.callback")) {
                // Only state 0 removes entries and shows the success toast. Any other value,
                // including -1 when the extra is missing, changes nothing.
                int state = intent.getIntExtra("state", -1);
                if(state == 0) {
                    Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show();
                    // The Iterator lets entries be removed during traversal without a
                    // ConcurrentModificationException. Every entry whose id matches delId is
                    // dropped.
                    Iterator <K1TemPassworkInfo> it = infos.iterator();
                    while (it.hasNext()) {
                        K1TemPassworkInfo temp = it.next();
                        if(temp.getId().equals(delId)) {
                            it.remove();
                        }
                    }
                    delState = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
