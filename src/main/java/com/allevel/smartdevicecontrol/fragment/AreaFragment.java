/*
 * Shows the list of areas with pull-to-refresh, and lets the user open, add or delete an area.
 * Area data never comes back from the fetch calls themselves. GetAreaTask asks the serial layer
 * for all areas, and the reply arrives later as a local broadcast that GetDeviceBroadCastReceiver
 * turns into Area objects in mList. Add and delete share the fields mArea and mItemIndex, which
 * are set by the last click or long click. Adding first goes through a manager-password check
 * whose result also comes back as a broadcast; checkPass links that reply to this fragment's
 * submit.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.AreaInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.adapter.AreaListAdapter;
import com.allevel.smartdevicecontrol.dialog.AddDeviceWaitDialog;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.model.Area;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshBase;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AreaFragment extends BaseFragment {

    private static final String TAG = AreaFragment.class.getSimpleName();
    @BindView(R.id.listview_area)
    PullToRefreshListView mAreaPtrListView;

    /**
     * Backing list shared by the adapter, the receiver and DeleteTask; every change is followed by
     * notifyDataSetChanged on the main thread.
     */
    private List<Area> mList = new ArrayList<>();
    private ListView mAreaListView;
    private AreaListAdapter mAdapter;
    private GetDeviceBroadCastReceiver mBroadCastReceiver;
    private ActionBar mActionBar;
    //保存区域的变量
    private Area mArea;

    /**
     * Position of the last long-pressed item; it is stored here but not read elsewhere in this
     * class.
     */
    private int mItemIndex;
    /**
     * Set just before a password check is sent so the managerpwd broadcast is acted on only in
     * reply to this fragment's own submit; it is cleared as soon as one reply is handled.
     */
    private boolean checkPass = false;
    private AddDeviceWaitDialog mWaitDialog;
    private CommonDialog mAreaMenuDialog;
    private CommonDialog mDeleteDialog;
    private Button mDialogBtnOk;
    private Button mDialogBtnCancel;
    private TextView mAreaDetail;
    private TextView mDelayTask;
    private TextView mTimerTask;
    private TextView mDelete;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The receiver is registered once until onDestroy unregisters it and clears the field, even
        // if the view is created again, so it keeps receiving while the view is gone.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDeviceBroadCastReceiver();
            registerBoradcastReceiver();
        }
        // The adapter wraps mList itself, so the receiver refreshes the rows by changing that list
        // and notifying, not by replacing it.
        mAdapter = new AreaListAdapter(getActivity(), mList);
        mAreaPtrListView.setPullLoadEnabled(false);
        mAreaPtrListView.setScrollLoadEnabled(false);
        mAreaPtrListView.getRefreshableView().setDivider(null);
        mAreaListView = mAreaPtrListView.getRefreshableView();
        mAreaListView.setAdapter(mAdapter);
        mAreaListView.setSelector(R.color.transparent);
        mAreaPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a connection the refresh header is still closed through
                // setLastUpdateTime, otherwise it would keep spinning.
                if (!Util.hasInternet()) {
                    BaseApplication.showShortToast(R.string.tip_no_internet);
                    setLastUpdateTime();
                } else {
                    new GetAreaTask().execute();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        setLastUpdateTime();
        mAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The size check skips clicks while the list is empty, so position can be used as
                // an index into mList.
                if (mList.size() > 0) {
                    mArea = mList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_MODEL", mArea);
                    bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_MODIFYAREA");
                    Util.openActivity(getActivity(), CommonActivity.class, bundle);
                }
            }
        });
        mAreaListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialogs are built further down in this method; by the time the user can
                // long-press, mAreaMenuDialog is already set.
                Util.setDialogAnimations(mAreaMenuDialog);
                mAreaMenuDialog.show();
                mItemIndex = position;
                mArea = mList.get(position);
                return true;
            }
        });
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mWaitDialog = Util.getAddDeviceWaitDialog(getActivity(), getString(R.string.add_device));
        Util.setDialogAnimations(mWaitDialog);
        // The menu dialog's four entries all route to this fragment's onClick, which tells them
        // apart by view id.
        mAreaMenuDialog = Util.getCommonDialog(getActivity(), 6);
        if (mAreaMenuDialog != null) {
            mAreaDetail = (TextView) mAreaMenuDialog.findViewById(R.id.area_detail);
            mDelayTask = (TextView) mAreaMenuDialog.findViewById(R.id.area_delay_task);
            mTimerTask = (TextView) mAreaMenuDialog.findViewById(R.id.area_timer_task);
            mDelete = (TextView) mAreaMenuDialog.findViewById(R.id.area_delete);
            mAreaDetail.setOnClickListener(this);
            mDelayTask.setOnClickListener(this);
            mTimerTask.setOnClickListener(this);
            mDelete.setOnClickListener(this);
        }
        // This field hides the base class field of the same name; the confirm-delete text and
        // buttons are wired here, and the OK button starts DeleteTask through onClick.
        mDeleteDialog = Util.getCommonDialog(getActivity(), 4);
        if (mDeleteDialog != null) {
            TextView mDeleteMes = (TextView) mDeleteDialog.findViewById(R.id.warn_message);
            mDeleteMes.setText(getText(R.string.confirm_delete_area));
            mDialogBtnOk = (Button) mDeleteDialog.findViewById(R.id.btn_ok);
            mDialogBtnCancel = (Button) mDeleteDialog.findViewById(R.id.btn_cancel);
            mDialogBtnOk.setOnClickListener(this);
            mDialogBtnCancel.setOnClickListener(this);
        }
    }


    /**
     * Runs only while DeviceFragment.INDEX is 1. The device code "ZTCT1000" skips the password
     * entirely. Otherwise, a password already verified in this application session goes straight
     * to addArea. If it has not been verified, the confirm dialog is shown, and addArea runs later
     * from the receiver once the check succeeds.
     */
    public void setAddBtnAction() {
        if (DeviceFragment.INDEX == 1) {
            if (!Global.sncode.equals("ZTCT1000")) {
                if (BaseApplication.getApplication().isVerifiedPass()) {
                    addArea();
                } else {
                    showConfirmPassDialog();
                }
            } else {
                addArea();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the password dialog from BaseFragment, the area menu dialog and the delete
        // confirmation; the base dialog fields mPassEditText and mImageShowPassBtn must have been
        // set by showConfirmPassDialog.
        switch (v.getId()) {
            case R.id.image_btn_showpass:
                Util.setPasswordVisible(getActivity(), mPassEditText, mImageShowPassBtn);
                break;
            case R.id.btn_submit:
                String pass = mPassEditText.getText().toString();
                LoginInfo loginInfo = BaseApplication.loginInfo;
                // The flag is set before the request so the asynchronous reply cannot be ignored.
                checkPass = true;
                BaseApplication.getSerial().verificationManagerPwd(loginInfo.getUserName(), pass);
                break;
            case R.id.area_detail:
                mAreaMenuDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mArea);
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_MODIFYAREA");
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            case R.id.area_delay_task:
                mAreaMenuDialog.dismiss();
                break;
            case R.id.area_timer_task:
                mAreaMenuDialog.dismiss();
                break;
            case R.id.area_delete:
                mAreaMenuDialog.dismiss();
                // Deleting takes two steps: the menu entry only opens the confirmation, and btn_ok
                // below starts the actual delete.
                mDeleteDialog.show();
                break;
            case R.id.btn_ok:
                mDeleteDialog.dismiss();
                // The task reads mArea when it runs, so it deletes the area chosen by the last
                // long press.
                DeleteTask deleteTask = new DeleteTask();
                deleteTask.execute();
                break;
            case R.id.btn_cancel:
                mDeleteDialog.dismiss();
                break;
        }
    }

    /**
     * Opens CommonActivity with no model and the add task key; the edit paths pass the area under
     * "BUNDLE_MODEL" as well.
     */
    private void addArea() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDAREA");
        Util.openActivity(getActivity(), CommonActivity.class, bundle);
    }

    /**
     * Ends the pull-down refresh state and stamps the header with the current time in the base
     * "MM-dd HH:mm" format; the null check covers calls made before the view is bound.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        if (null != mAreaPtrListView) {
            mAreaPtrListView.onPullDownRefreshComplete();
            mAreaPtrListView.setLastUpdatedLabel(text);
        }
    }


    /**
     * Listens for three local actions: area list replies, password check replies and a request to
     * reload everything.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.groupinfo");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.managerpwd");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.updatealldata");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is unregistered only here and not when the view is destroyed, so it
            // lives as long as the fragment. The catch covers the case where it was never
            // registered.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
            mBroadCastReceiver = null;
        } catch (Exception e) {
            LogUtil.e(TAG, "Receiver not registered.");
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.menu_area, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only the modify entry is handled. Returning false lets normal menu processing continue.
        switch (item.getItemId()) {
            case R.id.menu_modify_area:
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mArea);
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_MODIFYAREA");
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
        }
        return false;
    }

    /**
     * Sends the delete for mArea's group id off the main thread, then removes that same object
     * from mList on the main thread. The result is always 0, so the success toast shows no matter
     * what the serial call did.
     */
    class DeleteTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... strings) {
            BaseApplication.getSerial().deleteArea(mArea.getGroupId());
            LogUtil.i(TAG, mArea.getGroupName() + " : delete area ");
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            mList.remove(mArea);
            mAdapter.notifyDataSetChanged();
            BaseApplication.showShortToast(R.string.warning_delete_sucess);
        }
    }


    /**
     * Only triggers the area request; the list itself is filled by the groupinfo broadcast, and
     * onPostExecute just closes the refresh header.
     */
    class GetAreaTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {
            BaseApplication.getSerial().getAllArea();
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            setLastUpdateTime();
        }
    }

    private class GetDeviceBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Within groupinfo replies, only flag 1 is handled; other flags, including the
            // missing-extra default of -1, are ignored.
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.groupinfo")) {
                int flag = intent.getIntExtra("flag", -1);
                switch (flag) {
                    case 1:
                        List<AreaInfo> areaInfos = (List<AreaInfo>) intent.getSerializableExtra("areaInfos");
                        // An empty reply leaves the current list in place instead of clearing it,
                        // so a refresh that returns nothing still shows the old areas.
                        if (areaInfos.size() > 0) {
                            mList.clear();
                        }
                        for (AreaInfo info : areaInfos) {
                            Area a = new Area();
                            // The area id is narrowed to short, so ids above 32767 wrap around;
                            // for example, 70000 becomes 70000 - 65536 = 4464.
                            a.setGroupId((short) info.getAreaId());
                            a.setGroupName(info.getAreaName());
                            mList.add(a);
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            } else if (intent.getAction().equals("com.zontck.smartdevicecontrol.managerpwd")) {
                if (checkPass) {
                    checkPass = false;
                    // A state of 0 means the password passed. It closes the keyboard and dialog,
                    // records the verified flag for later setAddBtnAction calls and goes on to
                    // addArea. Any other value, including the missing-extra default of -1, clears
                    // the field and warns.
                    int i = intent.getIntExtra("state", -1);
                    if (i == 0) {
                        Util.hideSoftKeyboard(mPassEditText);
                        dialog.dismiss();
                        BaseApplication.getApplication().setVerifiedPass(true);
                        addArea();
                    } else {
                        mPassEditText.setText("");
                        BaseApplication.showShortToast(R.string.warn_pass_verified_failed);
                    }
                }
            } else if (intent.getAction().equals("com.zontck.smartdevicecontrol.updatealldata")) {
                // The list is emptied at once so stale areas disappear before the new fetch's
                // broadcast refills it.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                new GetAreaTask().execute();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again every time the fragment resumes, after the base onResume has checked the
        // group connection.
        new GetAreaTask().execute();
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_area;
    }
}
