/*
 * Shows the timer tasks of one scene and lets the user select and delete them. The Sence comes
 * from the fragment's bundle. Its gateway scene id is sent to the serial gateway, and the reply
 * arrives later as a local broadcast. GetTaskBroadCastReceiver turns that reply into Task rows
 * inside mTaskList, which the adapter displays. A pull-down refresh, including the one started on
 * each resume, runs GetTask to send the same request again, reconnecting first when no group is
 * connected.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.TaskInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.TaskListAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Sence;
import com.allevel.smartdevicecontrol.model.Task;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshBase;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowSenceTaskFragment extends BaseFragment {

    /**
     * Used as the log tag and passed to reConnect.
     */
    private final static String TAG = ShowSenceTaskFragment.class.getSimpleName();

    @BindView(R.id.imageViewLayout)
    RelativeLayout mImageViewLayout;
    @BindView(R.id.imageview_sencepic)
    ImageView mImageView;
    @BindView(R.id.text_sencename)
    TextView mTextView;
    @BindView(R.id.btn_delete)
    Button mButton;
    @BindView(R.id.listview_task)
    PullToRefreshListView mPtrListView;
    /**
     * The inner ListView of mPtrListView, taken in initView rather than bound by id.
     */
    ListView mTaskListView;

    private Sence mSence;
    /**
     * The same instance is handed to the adapter, so the receiver clears and refills it in place
     * and then calls notifyDataSetChanged.
     */
    private List<Task> mTaskList = new ArrayList<Task>();
    private TaskListAdapter mAdapter;

    private GetTaskBroadCastReceiver mBroadCastReceiver;
    /**
     * Row positions kept as decimal strings; tapping row 2 twice adds "2" and then removes it.
     */
    private List<String> selectIndexs = new ArrayList<>();//选中的索引


    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_showsencetask;
    }


    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        // When no bundle has been set, the fragment arguments are used; either one must hold a
        // Sence under "BUNDLE_MODEL".
        if (bundle == null) {
            bundle = getArguments();
        }
        mSence = (Sence) bundle.getSerializable("BUNDLE_MODEL");
        mAdapter = new TaskListAdapter(getActivity(), mTaskList);

        // Only pull-down refresh is enabled; pull-up and scroll loading stay off.
        mPtrListView.setPullLoadEnabled(false);
        mPtrListView.setScrollLoadEnabled(false);
        mTaskListView = mPtrListView.getRefreshableView();
        mTaskListView.setDivider(null);
        mTaskListView.setAdapter(mAdapter);

        mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新业务
                new GetTask().execute();
                // The selection is cleared because the positions will point at reloaded rows.
                selectIndexs.clear();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mButton.setOnClickListener(this);
        // The receiver is created and registered once per instance, and onDestroy unregisters it.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetTaskBroadCastReceiver();
            registerBoradcastReceiver();
        }

        // The tasks are not returned here; they come back through the broadcast. The gateway scene
        // id is a string and must parse as an int.
        BaseApplication.getSerial().getTimerTaskBySceneId(Integer.parseInt(mSence.getGateWaySceneId()));
        LogUtil.i(TAG, "get sence tasks, sence id = " + (int) mSence.getSceneId());

        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps are ignored while the list is empty.
                if (mTaskList.size() > 0) {
                    String tag = String.valueOf(position);
                    if (selectIndexs.contains(tag)) {
                        selectIndexs.remove(tag);
                    } else {
                        selectIndexs.add(tag);
                    }
                    // The adapter receives the whole selection after every toggle.
                    mAdapter.setChecked(selectIndexs);

                }
            }
        });
    }

    @Override
    protected void initData() {
        mTextView.setText(mSence.getSceneName());
        // The icon index is stored in the application under the scene name, and the theme picks
        // which array it indexes. For example, a stored value of 3 gives ICON_RES_DARK[3] under
        // the dark theme and ICON_RES_LIGHT[3] otherwise.
        int imageIcon = BaseApplication.getApplication().getInt(mSence.getSceneName());
        int resId = mTheme == BaseApplication.THEME_DARK ? Constants.ICON_RES_DARK[imageIcon] : Constants.ICON_RES_LIGHT[imageIcon];
        mImageView.setImageDrawable(getActivity().getResources().getDrawable(resId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // The adapter performs the deletion, and the local selection then starts empty
                // again.
                mAdapter.deleteTask();
                selectIndexs.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a pull-down refresh on every resume, so the task list is requested again each
        // time the screen returns.
        mPtrListView.doPullRefreshing(true, 0);
        setLastUpdateTime();
    }

    /**
     * 注册广播接收器
     */
    public void registerBoradcastReceiver() {
        // Listens only for the task-info callback action, and onReceive checks the action again.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.taskinfo");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver,
                myIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        }
    }

    private class GetTaskBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.taskinfo")) {
                // The "tasks" extra is expected to be a serialized List of TaskInfo.
                List<TaskInfo> mList = (List<TaskInfo>) intent.getSerializableExtra("tasks");
                // The old rows are always cleared, so an empty reply empties the list on screen.
                mTaskList.clear();
                for (TaskInfo t : mList) {
                    Task task = new Task();
                    task.setTaskTimerAction(t.getTaskTimerAction());
                    task.setTaskName(t.getTaskName());
                    task.setId(t.getTaskId());
                    // State 0 marks a task unavailable and 1 marks it available; any other value
                    // leaves the Task's default.
                    if (t.getTaskState() == 0) {
                        task.setAvailable(false);
                    } else if (t.getTaskState() == 1) {
                        task.setAvailable(true);
                    }
                    mTaskList.add(task);
                }
                // The list is reversed so the last reported task shows first, for example A,B,C
                // becomes C,B,A.
                if (mTaskList.size() > 0) {
                    Collections.reverse(mTaskList);
                }
                mAdapter.notifyDataSetChanged();
                // The reply completes the refresh, so the pull indicator is closed and the time
                // label is updated.
                setLastUpdateTime();
            }
        }
    }

    //上拉或下拉加载的异步类
    class GetTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            // With no connected group, a reconnect is attempted before the request is sent.
            if (Global.group.size() == 0) {
                BaseApplication.getApplication().reConnect(TAG);
            }
            // Sends the same request as initView. The rows still arrive through the broadcast, and
            // the returned 0 carries no result.
            BaseApplication.getSerial().getTimerTaskBySceneId(Integer.parseInt(mSence.getGateWaySceneId()));
            LogUtil.i(TAG, "get sence tasks, sence id = " + (int) mSence.getSceneId());
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Closes the refresh indicator once the request is sent, even if no reply has arrived
            // yet.
            setLastUpdateTime();
        }
    }

    /**
     * Formats the current time with formatDateTime for the label, and does nothing while the list
     * view is not bound.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        if (mPtrListView != null) {
            mPtrListView.onPullDownRefreshComplete();
            mPtrListView.setLastUpdatedLabel(text);
        }
    }

}
