/*
 * Lists the trigger tasks of one device and lets the user open a screen to add one or remove one
 * from the list; the device arrives in the arguments under "BUNDLE_MODEL". Requests go out through
 * BaseApplication.getSerial().getDeviceLinkageTasks. The reply comes back as a local broadcast,
 * and GetDeviceStateBroadCastReceiver turns it into Task rows, reverses them and hands them to the
 * adapter through the shared mTaskList. Pull-down refresh runs GetTriggerTask to send the request
 * again, and onResume starts such a refresh. A long press stores the chosen row in mTask and index
 * for the context menu's delete action.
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
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.DevTypeEnum;
import com.valletix.n_life.info.TaskInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.adapter.TriggerTaskListAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.model.Task;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshBase;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TriggerTaskMenciFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = TriggerTaskMenciFragment.class
            .getSimpleName();

    /**
     * These are the task type values. The receiver sets TYPE_ADD_DEVICE or TYPE_ADD_SENCE from
     * TaskInfo.getBiaoshi().
     */
    private static final int TYPE_ADD_DEVICE = 0;
    private static final int TYPE_ADD_SENCE = 1;
    ListView mTaskListView;

    @BindView(R.id.edittext_devicename)
    EditText mEditText;

    @BindView(R.id.btn_submit)
    Button mButton;

    @BindView(R.id.listview_device_task)
    PullToRefreshListView mDevicePtrListView;

    private TriggerTaskListAdapter mAdapter;
    private Device mDevice;
    /**
     * The adapter shares this list. The receiver refills it in place, so the adapter keeps the
     * same reference.
     */
    private List<Task> mTaskList = new ArrayList<>();

    private GetDeviceStateBroadCastReceiver mBroadCastReceiver;
    /**
     * mTask and index are set by the long-press listener and read by onContextItemSelected; both
     * stay unset until the first long press.
     */
    private Task mTask;
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mDevice must be present, because initView and initData use it without a null check.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        }
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        mAdapter = new TriggerTaskListAdapter(getActivity(), mTaskList, mDevice);

        // Only pull-down refresh is used; loading more at the bottom is turned off.
        mDevicePtrListView.setPullLoadEnabled(false);
        mDevicePtrListView.setScrollLoadEnabled(false);

        mTaskListView = mDevicePtrListView.getRefreshableView();
        mTaskListView.setDivider(null);
        mTaskListView.setAdapter(mAdapter);

        mTaskListView.setAdapter(mAdapter);
        // Registering the list lets a long press open the menu built in onCreateContextMenu.
        registerForContextMenu(mTaskListView);

        mTaskListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                mTask = mTaskList.get(position);
                index = position;
                // Returning false leaves the long click unconsumed, so the framework goes on to
                // show the context menu once mTask and index are recorded.
                return false;
            }
        });

        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        mDevicePtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                GetTriggerTask getTriggerTaskTask = new GetTriggerTask();
                getTriggerTaskTask.execute();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });


        mButton.setOnClickListener(this);

        // The null check keeps the receiver from being created and registered twice if initView
        // runs again for a new view.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDeviceStateBroadCastReceiver();
            registerBoradcastReceiver();
        }

        setLastUpdateTime();


        LogUtil.i(TAG, "get device trigger task, device name =  " + mDevice.getDeviceName());
        // The receiver is registered above before this request goes out, so a fast reply is not
        // missed.
        BaseApplication.getSerial().getDeviceLinkageTasks(mDevice.getuId());
    }

    @Override
    protected void initData() {

        mEditText.setText(mDevice.getDeviceName());
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_device_trigger_menci;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                Bundle args = new Bundle();
                args.putSerializable("BUNDLE_MODEL", mDevice);
                // The task key string is passed on for CommonActivity to read, with the device
                // under the same key this fragment reads from its own arguments.
                args.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDTRIGGERTASK");
                Util.openActivity(getActivity(), CommonActivity.class, args);
                break;

            default:
                break;
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach the receiver, and LocalBroadcastManager keeps
        // them within the app's process.
        intentFilter
                .addAction("com.zontck.smartdevicecontrol.callback.triggertaskdetail");
        // 注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mBroadCastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the one receiver registered in initView; if none was created, nothing
        // is done.
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                    mBroadCastReceiver);
        }
    }

    private class GetDeviceStateBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "com.zontck.smartdevicecontrol.callback.triggertaskdetail")) {

                // The reply carries the device's tasks as a serialized list under "taskInfo".
                List<TaskInfo> list = (List<TaskInfo>) intent
                        .getSerializableExtra("taskInfo");

                // The old entries are cleared on every reply, so an empty reply empties the list.
                mTaskList.clear();
                if (list.size() > 0) {
                    LogUtil.i(TAG, "receive device trigger task list, size =  " + list.size());
                }

                for (TaskInfo taskInfo : list) {

                    Task task = new Task();
                    // A biaoshi of 1 marks a device-action task; any other value is handled as a
                    // scene task.
                    if (taskInfo.getBiaoshi() == 1) {

                        task.setType(TYPE_ADD_DEVICE);

                        byte[] uid = taskInfo.getDeviceTaskInfo().getUid();
                        // The task's uid is compared byte by byte with each known device. If
                        // several match, the last one's name wins; if none match, the task gets no
                        // scene name.
                        for (Device device : BaseApplication.mList) {
                            if (Arrays.equals(device.getuId(), uid)) {

                                // A positive second byte of the action data picks the open label,
                                // while zero or a negative byte picks the close label.
                                if (taskInfo.getDeviceTaskInfo().getData()[1] > 0) {
                                    task.setSceneName(device.getDeviceName() + " - " + getString(R.string.warning_state_open));
                                } else {
                                    task.setSceneName(device.getDeviceName() + " - " + getString(R.string.warning_state_close));
                                }
                            }
                        }
                    } else {
                        task.setType(TYPE_ADD_SENCE);
                        for (Sence sence : BaseApplication.mSenceList) {
                            // A matching scene id sets the name; as with devices, no match leaves
                            // it unset.
                            if (sence.getSceneId() == taskInfo.getSceneId())
                                task.setSceneName(sence.getSceneName());
                        }
                    }

                    task.setTaskName(taskInfo.getTaskName());
                    // Devices other than temperature and humidity keep the single rule value. For
                    // those two sensor types, the min and max bounds below decide the data and
                    // condition2.
                    if (taskInfo.getTaskDeviceAction().getDevType() != DevTypeEnum.TEMPERATURE.getVal()
                            && taskInfo.getTaskDeviceAction().getDevType() != DevTypeEnum.HUMIDITY.getVal()) {
                        task.setData(taskInfo.getTaskDeviceAction().getRuleVal());
                    } else {

                        //温湿度设备的逻辑
                        byte ruleMin = taskInfo.getTaskDeviceAction().getRuleMin();
                        // For example, min 0 and max 30 give data 30 and condition2 0.
                        if(ruleMin == 0) {
                            task.setData(taskInfo.getTaskDeviceAction().getRuleMax());
                            task.setCondition2(0);
                        }

                        byte ruleMax = taskInfo.getTaskDeviceAction().getRuleMax();
                        // For example, min 20 and max 100 give data 20 and condition2 2. With min
                        // 0 and max 100, this runs after the branch above and wins, giving data 0
                        // and condition2 2.
                        if(ruleMax == 100) {
                            task.setData(taskInfo.getTaskDeviceAction().getRuleMin());
                            task.setCondition2(2);
                        }

                        // With both bounds at zero, the first branch already set data 0 and
                        // condition2 0, and this overrides them with the rule value and condition2
                        // 1. Bounds that are neither 0 nor 100 set no data or condition at all.
                        if(ruleMin == 0 && ruleMax == 0) {
                            task.setData(taskInfo.getTaskDeviceAction().getRuleVal());
                            task.setCondition2(1);
                        }
                        task.setTaskDeviceAction(taskInfo.getTaskDeviceAction());
                    }
                    task.setId(taskInfo.getTaskId());
                    mTaskList.add(task);

                }

                if(mTaskList.size()>0) {
                    // Reversing puts the last entry of the reply at the top of the list.
                    Collections.reverse(mTaskList);
                }

                // The adapter holds mTaskList itself, so this call is enough to show the new
                // contents.
                mAdapter.notifyDataSetChanged();


            }
        }
    }


    class GetTriggerTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {

            // An empty Global.group triggers a reconnect before the request is sent again.
            if (Global.group.size() == 0) {
                BaseApplication.getApplication().reConnect(TAG);
            }

            BaseApplication.getSerial().getDeviceLinkageTasks(mDevice.getuId());
            LogUtil.i(TAG, "get device trigger task, device name =  " + mDevice.getDeviceName());
            try {
                // The receiver refills the list whenever the reply arrives. This 300 ms pause only
                // delays onPostExecute closing the refresh header.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            // The field is null once the view binding has been cleared, so a late finish skips the
            // header.
            if (mDevicePtrListView != null) {
                mDevicePtrListView.onPullDownRefreshComplete();
            }
            setLastUpdateTime();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume puts the list into pull-down refresh from code and then stamps the update
        // label.
        mDevicePtrListView.doPullRefreshing(true, 0);
        setLastUpdateTime();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        getActivity().getMenuInflater().inflate(R.menu.menu_trigger_task_list, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_delete_trigger_task:
                LogUtil.i(TAG, "delete device trigger task, taskid =  " + mTask.getId());
                // This removes the row at the position recorded by the long press. Only the local
                // list and the adapter change here, and the task id is just logged.
                mTaskList.remove(index);
                mAdapter.notifyDataSetChanged();
                break;
        }

        // Super's result is returned even when the delete item was handled.
        return super.onContextItemSelected(item);
    }

    private void setLastUpdateTime() {
        // The label shows the moment of this call, as formatted by formatDateTime.
        String text = formatDateTime(System.currentTimeMillis());
        if (mDevicePtrListView != null) {
            mDevicePtrListView
                    .setLastUpdatedLabel(text);
        }
    }
}
