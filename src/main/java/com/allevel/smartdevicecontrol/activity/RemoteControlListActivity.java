/*
 * Shows the user's infrared remote controls in a grid inside a pull-to-refresh scroll view, opens
 * the matching control screen on tap and deletes a remote on long press. The list comes either
 * from the launching intent or from a local broadcast that answers a hub query started by
 * GetDeviceTask, and both paths keep only eleven supported device types. Deletion runs in steps:
 * confirming tells the hub to remove the device, drops it from mList and the database at once, and
 * starts a one-second tick. A matching broadcast then stops the tick and sends the server delete,
 * while about five seconds without one reports failure. mCurrentDevice, isDeleteDevice and
 * waitTimes carry state between these steps.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.RemoteControlListAdapter;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.MyGridView;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshBase;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshScrollView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @mark 遥控设备列表
 */

public class RemoteControlListActivity extends BaseActivity {
    /**
     * Feeds the grid, and grid positions index into it; it is cleared and refilled in place rather
     * than reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<IrDeviceInfo> mList = new ArrayList<IrDeviceInfo>();

    private DBHelper mDBHelper;
    private RemoteControlListAdapter mAdapter;
    /**
     * Device picked by the last tap or long press; after a delete is confirmed, the broadcast
     * handler reads its irid to find the server id.
     */
    private IrDeviceInfo mCurrentDevice;
    private IrDeviceInfo mDevice;
    private GetDataBroadCastReceiver mBroadCastReceiver;
    private String mAccount;
    private CommonDialog mDeleteDialog;
    private Button mDialogBtnOk;
    private TextView mTitle;//温馨提示
    private Button mDialogBtnCancel;
    /**
     * True from delete confirmation until the hub's delete broadcast is handled or the timeout
     * fires; delete broadcasts arriving while it is false are ignored.
     */
    private boolean isDeleteDevice = false;
    /**
     * Number of ticks since the current deletion was confirmed.
     */
    private int waitTimes = 0;
    private ScrollView mScrollView;
    private MyGridView mGridview;
    @BindView(R.id.listview_control)
    PullToRefreshScrollView mPtrScrollView;
    @BindView(R.id.nodata_layout)
    LinearLayout noDataLayout;
    ListView listview;
    /**
     * Each tick from runnable raises waitTimes, and the sixth tick abandons the deletion. The
     * first tick runs at once and later ones follow a second apart, so this is about five seconds
     * after confirmation. removeCallbacks works here because run() has already rescheduled itself
     * before this message is handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitTimes++;
            if (waitTimes > 5) {
                handler.removeCallbacks(runnable);
                isDeleteDevice = false;
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.warning_delete_failed);
            }
        }
    };

    /**
     * Ticks once a second: it posts a message to handler and reschedules itself, so it keeps going
     * until the timeout, the delete broadcast or onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 删除
     */
    private final MyAsyncHttpResponseHandler delRemoteControl = new MyAsyncHttpResponseHandler() {

        // Shows the success toast whatever the body contains; the body is decoded with the
        // platform default charset.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                String result = new String(responseBody);
                if (result.equals("0")) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            BaseApplication.showShortToast(R.string.warning_delete_sucess);

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {

            // A failed server delete closes the wait dialog and says the delete failed. The device
            // has already been removed from mList and the local database.
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.warning_delete_failed);
        }
    };

    /**
     * Binds the views, prepares the delete dialog, inflates the grid into the pull-to-refresh
     * scroll view and wires the refresh, tap, long-press and empty-view listeners. The confirm
     * listener uses mDBHelper, which initData sets.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mDeleteDialog = Util.getCommonDialog(this, 4);
        if (mDeleteDialog != null) {
            mDialogBtnOk = mDeleteDialog.findViewById(R.id.btn_ok);
            mTitle = mDeleteDialog.findViewById(R.id.warn_message);
            // The shared dialog layout gets this screen's delete warning text.
            mTitle.setText(getResources().getString(R.string.tip_delete_remote));
            mDialogBtnCancel = mDeleteDialog.findViewById(R.id.btn_cancel);
        }

        mAdapter = new RemoteControlListAdapter(this, mList);
        mScrollView = mPtrScrollView.getRefreshableView();
        mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Without a connection no hub query is sent, and setLastUpdateTime still ends the
                // refresh animation and stamps the time; otherwise GetDeviceTask queries the hub.
                if (!Util.hasInternet()) {
                    BaseApplication.showShortToast(R.string.tip_no_internet);
                    setLastUpdateTime();
                    return;
                }
                (new GetDeviceTask()).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

        });
        // The grid sits in its own inflated layout, which is added as the scroll view's content.
        View mView = getLayoutInflater().inflate(R.layout.activity_gridview_main, null);
        mGridview = mView.findViewById(R.id.gridview);
        mGridview.setAdapter(mAdapter);
        mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mScrollView.addView(mView);

        //短按
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Dispatches on devtype to the control screen for that type; a type outside these
                // eleven opens nothing. The chosen device goes in the bundle under IrDeviceInfo,
                // with IR_ADD_REMOTECONTROL set to false.
                mCurrentDevice = mList.get(position);
                Bundle data = new Bundle();
                data.putSerializable("IrDeviceInfo", mCurrentDevice);
                data.putBoolean(Constants.IR_ADD_REMOTECONTROL, false);
                if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.AIR_CONDITIONER.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, AirConditionActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.TV.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, TVRemoteControlActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.TV_BOX.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, STBBHeziDetailActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.FAN.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, FanDetailActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.SOUND_SYSTEM.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, SoundControlActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.PROJECTOR.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, ProjectorControlActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.SETTOP_BOX.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, STBBDetailActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal()) {
                    // Only the custom remote also gets its raw irid bytes under a separate key.
                    data.putByteArray("irid", mCurrentDevice.getIrid());
                    Util.openActivity(RemoteControlListActivity.this, CustomRemoteControlDetailActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.AIR_PURIFIER.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, AirClearDetailActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.DVD.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, DVDDetailActivity.class, data);
                } else if (mCurrentDevice.getDevtype() == IrDevTpyeEnum.CAMERA.getVal()) {
                    Util.openActivity(RemoteControlListActivity.this, CameraDetailActivity.class, data);
                }
            }
        });

        //长按
        mGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The OK and Cancel listeners are replaced on every long press, so each press
                // leaves one set attached, and it acts on the mCurrentDevice set here.
                Util.setDialogAnimations(mDeleteDialog);
                mDeleteDialog.show();
                mCurrentDevice = mList.get(position);
                mDialogBtnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDeleteDialog.dismiss();
                        // The flag and the tick start before the hub request, ready for the delete
                        // broadcast that ends the wait.
                        isDeleteDevice = true;
                        // each deletion gets its own timeout
                        waitTimes = 0;
                        handler.postDelayed(runnable, 0);
                        BaseApplication.getSerial().removeIrDevice(mCurrentDevice.getIrid());
                        // The device leaves the grid, and the database by its name, at once,
                        // before the hub or server confirms; a later timeout or server failure
                        // does not put it back.
                        mList.remove(mCurrentDevice);
                        mDBHelper.deleteRemoteControl(mCurrentDevice.getDeviceName());
                        mAdapter.notifyDataSetChanged();
                    }
                });
                mDialogBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDeleteDialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

        setLastUpdateTime();

        // Tapping the empty-state view swaps back to the list and starts a new refresh.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noDataLayout.setVisibility(View.GONE);
                mPtrScrollView.setVisibility(View.VISIBLE);
                onRefresh();
            }
        });
    }

    /**
     * Ends any running pull-down animation and labels it with the current time; the null check
     * covers calls made before the view is bound.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        if (mPtrScrollView != null) {
            mPtrScrollView.onPullDownRefreshComplete();
            mPtrScrollView.setLastUpdatedLabel(text);
        }
    }

    @Override
    protected void initData() {
        // The receiver is registered once per activity instance and unregistered in onDestroy.
        mDBHelper = BaseApplication.getApplication().getDBHelper();
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A non-empty list in the intent is filtered to the supported types and shown without
            // querying the hub. A missing or empty list, or no intent, starts a refresh instead.
            // If every entry is filtered out, the grid stays empty and no refresh runs.
            List<IrDeviceInfo> remoteControls = (List<IrDeviceInfo>) intent.getSerializableExtra("IrDeviceInfo");
            mList.clear();
            if (remoteControls != null && remoteControls.size() > 0) {
                for (IrDeviceInfo device : remoteControls) {
                    if (device.getDevtype() == IrDevTpyeEnum.AIR_CONDITIONER.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.TV.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.TV_BOX.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.FAN.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.SOUND_SYSTEM.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.PROJECTOR.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.SETTOP_BOX.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.AIR_PURIFIER.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.DVD.getVal() ||
                            device.getDevtype() == IrDevTpyeEnum.CAMERA.getVal()) {
                        mList.add(device);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                onRefresh();
            }
        } else {
            onRefresh();
        }

        // Login info is cached on BaseApplication, and the user name is kept in mAccount.
        if (mAccount == null) {
            BaseApplication.loginInfo = getLoginInfo();
            mAccount = BaseApplication.loginInfo.getUserName();
        }
    }

    /**
     * Starts the pull-to-refresh from code with the arguments false and 0, instead of waiting for
     * a gesture.
     */
    private void onRefresh() {
        mPtrScrollView.doPullRefreshing(false, 0);
    }

    /**
     * Formats as month-day hour:minute in the default locale; 0 is treated as no time and gives an
     * empty string.
     */
    protected String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Registers for local broadcasts with this one action; onReceive checks the same string.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.remotecontrol_list;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.remote_list;
    }

    /**
     * Unregisters the receiver and stops the tick, so neither runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Handles two kinds of result, told apart by the IR_DATA_TYPE extra: a full device list and a
     * delete confirmation from the hub.
     */
    private class GetDataBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zontck.smartdevicecontrol.irinfo")) {
                String flag = intent.getStringExtra(Constants.IR_DATA_TYPE);
                // A device list restores the grid, ends the refresh animation and replaces mList
                // with the entries of supported types; an empty list leaves the grid empty.
                if ("ir_all_device".equals(flag)) {
                    mPtrScrollView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    mPtrScrollView.onPullDownRefreshComplete();
                    List<IrDeviceInfo> devices = (List<IrDeviceInfo>) intent.getSerializableExtra("IrDeviceInfo");
                    mList.clear();
                    if (devices.size() > 0) {
                        for (IrDeviceInfo device : devices) {
                            if (device.getDevtype() == IrDevTpyeEnum.AIR_CONDITIONER.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.TV.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.TV_BOX.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.FAN.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.SOUND_SYSTEM.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.PROJECTOR.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.SETTOP_BOX.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.CUSTOM_REMOTE_CONTROL.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.AIR_PURIFIER.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.DVD.getVal() ||
                                    device.getDevtype() == IrDevTpyeEnum.CAMERA.getVal()) {
                                mList.add(device);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (Constants.DELETE_IR_REMOTE_CONTROL.equals(flag)) {//删除设备
                    // Acts only while a deletion is pending and then clears the flag, so a
                    // repeated broadcast does not send a second server delete.
                    if (isDeleteDevice) {
                        handler.removeCallbacks(runnable);
                        //移除服务器
                        String uid = Util.getUid(mCurrentDevice.getIrid());
                        DBHelper dbHelper = BaseApplication.getApplication().getDBHelper();
                        String serverId = dbHelper.getIrDeviceSubId(Global.irsn, uid);
                        // "0" means the local database has no server id for this uid. The id is
                        // then taken from this hub's entry for the uid in BaseApplication.mRCList.
                        if ("0".equals(serverId)) {
                            for (Device device : BaseApplication.mRCList) {
                                // If several entries match, the last one wins.
                                if (uid.equals(device.getuID()) && Global.irsn.equals(device.getDeviceSnid())) {
                                    serverId = "" + device.getDeviceSubId();
                                }
                            }
                        }
                        // Success or failure is reported when the server request completes.
                        HttpClient.delDevice(serverId, delRemoteControl);
                        isDeleteDevice = false;
                    }
                }
            }
        }
    }

    /**
     * Sends the hub query and waits two seconds off the main thread; the device list itself
     * arrives through the broadcast receiver, not through this task's result.
     */
    class GetDeviceTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            BaseApplication.getSerial().quiryIrAllDevice();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            setLastUpdateTime();
            if (mList.size() == 0) {//无数据
                mPtrScrollView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
