/*
 * Lists the timed tasks stored for one IR device and lets the user add, edit or swipe-delete them.
 * The device comes from the intent, or else from a device query that is answered by broadcast.
 * Task lists also arrive as local broadcasts, which GetDataBroadCastReceiver turns into mTaskList
 * before it swaps the loading panel for the list. onResume starts a one-second ticker (handler
 * plus runnable) that gives up after five ticks and offers a tap-to-retry panel; an arriving task
 * list stops it. Requests go out through BaseApplication.getSerial(), and their answers come back
 * only through the receiver.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.info.IrTaskInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.IRTimingTaskListAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Task;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnSwipeListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RemoteControlTimingTaskActivity extends BaseActivity implements View.OnClickListener, IXListViewListener {

    private static final String TAG = RemoteControlTimingTaskActivity.class.getSimpleName();
    @BindView(R.id.nodata_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.edittext_devicename)
    EditText mEditText;
    @BindView(R.id.btn_submit)
    Button mButton;
    @BindView(R.id.listview_device_task)
    PullToRefreshSwipeMenuListView mPtrListView;
    ListView mTaskListView;
    private IRTimingTaskListAdapter mAdapter;
    private List<Task> mTaskList = new ArrayList<Task>();
    private GetDataBroadCastReceiver mBroadCastReceiver;
    /**
     * Task last picked in the swipe menu; it is also handed to the adapter in initView, where it
     * is still null.
     */
    private Task irTaskInfo;
    private IrDeviceInfo mDevice;
    private TextView loadingText;
    /**
     * Serial number used to pick this device out of an ir_all_device broadcast; read from the sn
     * extra, then replaced by the device extra's snid when that is present.
     */
    private String sn;
    public static final int MAXRETRYTIMES = 5;
    /**
     * Ticks left before the loading panel turns into the retry hint; reset to MAXRETRYTIMES on
     * timeout and whenever tasks arrive.
     */
    private int retryCount = MAXRETRYTIMES;
    // Ticks once per second while loading; after the retries run out, shows the "click to refresh" hint.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With MAXRETRYTIMES 5, ticks at 0, 1, 2, 3 and 4 seconds leave 4, 3, 2, 1 and 0, so
            // the hint appears on the fifth tick, about four seconds after onResume.
            retryCount--;
            if (retryCount < 1) {
                mPtrListView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                loadingText.setText(R.string.click_to_refresh);
                // run() has already re-posted itself before its message is handled, so this
                // removal cancels that pending tick and ends the loop.
                handler.removeCallbacks(runnable);
                retryCount = MAXRETRYTIMES;
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The message is queued before the re-post, so posting with zero delay in onResume
            // yields a tick at once.
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_remotecontrol_timingtask;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.remotecontrol_timing_task;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        getSupportActionBar().getCustomView();
        // The adapter gets mTaskList itself; the receiver and the delete handler change that list
        // and then call notifyDataSetChanged.
        mAdapter = new IRTimingTaskListAdapter(this, mTaskList, irTaskInfo);

        mPtrListView.setCacheColorHint(Color.BLACK);

        mPtrListView.setAdapter(mAdapter);
        mPtrListView.setPullRefreshEnable(true);
        // Load-more is off, so onLoadMore stays empty and only pull-to-refresh triggers onRefresh.
        mPtrListView.setPullLoadEnable(false);
        mPtrListView.setXListViewListener(this);
        mPtrListView.setDividerHeight(1);

        // Builds a single delete item, 90 dp wide with a red-orange background, so index 0 is the
        // only menu index a swipe can report.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        RemoteControlTimingTaskActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0XF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(Util.dp2px(RemoteControlTimingTaskActivity.this, 90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        mPtrListView.setMenuCreator(creator);
        mPtrListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                irTaskInfo = mTaskList.get(position);
                switch (index) {
                    case 0:
                        // Sends the delete and drops the task from mTaskList at once, without
                        // waiting for any reply from the device.
                        BaseApplication.getSerial().deleteIrTask(irTaskInfo.getId());
                        mTaskList.remove(irTaskInfo);
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }

            }
        });

        mPtrListView.setOnSwipeListener(new OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos,
                                    long id) {
                // pos is reduced by one before indexing mTaskList, so row position 1 maps to the
                // first task.
                Task timerInfo = mTaskList.get(pos - 1);
                Bundle mBundle = new Bundle();
                mBundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_MODIFYREMOTECONTROLTASK");
                // CommonActivity receives the device and the tapped task, with the modify marker
                // under BUNDLE_KEY_TASK.
                mBundle.putSerializable("BUNDLE_MODEL", mDevice);
                mBundle.putSerializable("task", timerInfo);
                Util.openActivity(RemoteControlTimingTaskActivity.this, CommonActivity.class, mBundle);

            }
        });

        mButton.setOnClickListener(this);
        loadingText = (TextView) noDataLayout.findViewById(R.id.text_loading);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling onResume directly resets the panel to the loading text, restarts the
                // ticker and re-queries tasks when the device is known.
                onResume();
            }
        });
    }

    @Override
    protected void initData() {

        mDevice = (IrDeviceInfo) getIntent().getSerializableExtra("BUNDLE_MODEL");
        sn = getIntent().getStringExtra("sn");
        if (mDevice != null)
            mEditText.setText(mDevice.getDeviceName());
        // The receiver is created and registered only once; onDestroy unregisters it.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDataBroadCastReceiver();
            registerBoradcastReceiver();
        }

        // Without a device extra, a wait dialog stays up until an ir_all_device broadcast yields a
        // light device with a matching sn; that branch dismisses the dialog and calls onRefresh.
        if (mDevice == null) {
            showWaitDialog(getString(R.string.doing));
            Device dv = (Device) getIntent().getSerializableExtra("device");
            if (dv != null) {
                Global.irsn = dv.getDeviceSnid();
                sn = dv.getDeviceSnid();
            }
            // Reconnects first when Global.group is empty, then queries every IR device.
            if (Global.group.size() < 1)
                BaseApplication.getApplication().reConnect(TAG);
            BaseApplication.getSerial().quiryIrAllDevice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts from the loading panel; the list becomes visible only when a task
        // broadcast arrives.
        mPtrListView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.loading_data);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
        // When mDevice is still null, the task query is left to the ir_all_device branch of the
        // receiver.
        if (mDevice != null)
            onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // At most six tasks: with six or more, adding is refused with a toast.
                if (mTaskList.size() >= 6) {
                    BaseApplication.showShortToast(R.string.add_task_warn_message);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDREMOTECONTROLTASK");
                    mBundle.putSerializable("BUNDLE_MODEL", mDevice);
                    Util.openActivity(RemoteControlTimingTaskActivity.this, CommonActivity.class, mBundle);
                }
                break;
            default:
                break;

        }

    }


    @Override
    public void onRefresh() {
        // Only sends the query; the answer comes back as an IR_DEVICE_TASKINFO broadcast, which
        // also stops the pull-refresh animation.
        BaseApplication.getSerial().queryAllIrtaskInfo();
    }

    @Override
    public void onLoadMore() {
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
    }

    private class GetDataBroadCastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.zontck.smartdevicecontrol.irinfo")) {
                String optype = intent.getStringExtra(Constants.IR_DATA_TYPE);
                if (Constants.IR_DEVICE_TASKINFO.equals(optype)) {
                    // Stamps the refresh time and stops the pull animation before the list is
                    // rebuilt.
                    onFinishRefresh();
                    List<IrTaskInfo> taskInfos = (List<IrTaskInfo>) intent.getSerializableExtra("irtaskInfo");
                    // The list is cleared and rebuilt on every broadcast, so rows of earlier
                    // answers never pile up.
                    mTaskList.clear();
                    for (IrTaskInfo irInfo : taskInfos) {
                        String iridStr = new String(irInfo.getIrid());
                        Task timerInfo = new Task();
                        timerInfo.setTaskName(irInfo.getTaskName());
                        timerInfo.setTaskTimerAction(irInfo.getTaskTimerAction());
                        // Light devices carry their switch state; every other case, including a
                        // null mDevice, is marked as type 3.
                        if (mDevice != null && mDevice.getDevtype() == IrDevTpyeEnum.LIGHT.getVal()) {
                            timerInfo.setState(irInfo.getIrtaskCmdInfo().getLigthSwitch());
                        } else {
                            timerInfo.setType(3);
                        }
                        int status = irInfo.getState();
                        // Only states 0 and 1 set availability; any other value leaves the Task's
                        // default.
                        if (status == 0) {
                            timerInfo.setAvailable(false);
                        } else if (status == 1) {
                            timerInfo.setAvailable(true);
                        }
                        timerInfo.setId(irInfo.getTaskId());
                        // Arrays.equals compares the irid bytes by content, so only tasks for this
                        // device are kept; while mDevice is null, none are added.
                        if (mDevice != null && Arrays.equals(mDevice.getIrid(), irInfo.getIrid())) {
                            mTaskList.add(timerInfo);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // A task answer counts as success: the ticker stops and the retry budget is
                    // restored, so a later onResume starts from five again.
                    handler.removeCallbacks(runnable);
                    retryCount = MAXRETRYTIMES;
                    mPtrListView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                } else if ("ir_all_device".equals(optype)) {
                    List<IrDeviceInfo> irDevList = (List<IrDeviceInfo>) intent.getSerializableExtra("IrDeviceInfo");
                    for (IrDeviceInfo info : irDevList) {
                        if (info.getDevtype() == IrDevTpyeEnum.LIGHT.getVal()) {
                            // The first light device whose sn equals sn wins; the break ignores
                            // any later match.
                            if (info.getSn().equals(sn)) {
                                mDevice = info;
                                mEditText.setText(mDevice.getDeviceName());
                                // Dismisses the wait dialog shown by initData on its no-device
                                // path.
                                mWaitDialog.dismiss();
                                onRefresh();
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    private void onFinishRefresh() {
        // Records the current time as the last refresh and stops both the refresh and load-more
        // indicators.
        mPtrListView.setRefreshTime(formatDateTime(System.currentTimeMillis()));
        mPtrListView.stopRefresh();
        mPtrListView.stopLoadMore();
    }

    protected String formatDateTime(long mill) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(mill);
        // A zero time gives an empty label; any other time is shown as month-day hour:minute in
        // the default locale.
        return mill == 0 ? "" : format.format(date);
    }

}
