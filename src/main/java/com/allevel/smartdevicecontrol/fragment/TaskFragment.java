/*
 * Lists the linkage tasks of the logged-in user for the current gateway, lets the user switch each
 * task on or off or open its details, and guards adding behind a manager password. LinkPresenter
 * loads and updates tasks by login name and Global.sncode. GatewayPresenter changes a task's
 * status on the gateway, and its success strings trigger the follow-up server update or reload.
 * The password check goes out over the serial link, and its answer comes back as a local broadcast
 * that is accepted only while checkManagerPass is set.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.LinkageInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.linkage.AddLinkageActivity;
import com.allevel.smartdevicecontrol.activity.linkage.LinkageTaskInfoListActivity;
import com.allevel.smartdevicecontrol.adapter.linkage.LinkTaskListAdapter;
import com.allevel.smartdevicecontrol.contract.GatewayContract;
import com.allevel.smartdevicecontrol.contract.LinkageContract;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.linkage.LinkageDevice;
import com.allevel.smartdevicecontrol.model.linkage.LinkageTaskInfo;
import com.allevel.smartdevicecontrol.model.linkage.TodoDevice;
import com.allevel.smartdevicecontrol.presenter.GatewayPresenter;
import com.allevel.smartdevicecontrol.presenter.LinkPresenter;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment implements LinkTaskListAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener
        , LinkageContract.LinkageView, LinkTaskListAdapter.UpdateCheckBoxListener, GatewayContract.GatewayView {

    private final static String TAG = TaskFragment.class.getSimpleName();

    @BindView(R.id.task_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_list_view)
    SwipeRefreshLayout swipeRefreshLayout;

    private LinkTaskListAdapter adapter;
    /**
     * Set when the password is submitted and cleared on the first reply or on resume, so the
     * receiver ignores replies this fragment did not request.
     */
    private boolean checkManagerPass = false;
    private CallBackBroadCastReceiver mCallBackBroadCastReceiver;

    private LinkageContract.LinkagePresenter linkPresenter;//连动网关presenter

    private GatewayContract.GatewayPresenter gatewayPresenter;//网关presenter

    /**
     * Set by setCheckBoxState and read in showGateWaySuccessMsg to find the task whose gateway
     * update just succeeded; -1 until the first toggle.
     */
    private int currentPosition = -1;//当前所check的position

    /**
     * The requested on/off value from the last toggle; it is written locally and sent to the
     * server as a string.
     */
    private int state = -1;//当前的状态

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_task_list;
    }


    /**
     * setAllLinkageTaskList replaces this reference with the list it receives.
     */
    private List<LinkageTaskInfo> linkageTaskInfoList = new ArrayList<>();

    @Override
    protected void initView(View view) {
        // the presenters hand themselves back through setPresenter / setGateWayPresenter
        new LinkPresenter(getActivity(), this);
        new GatewayPresenter(getActivity(), this);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows at once, and the handler hides it after 2000 ms even if no data has
        // arrived.
        swipeRefreshLayout.setRefreshing(true);
        handler.sendEmptyMessageDelayed(0, 2000);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LinkTaskListAdapter(getActivity(), linkageTaskInfoList);
        adapter.setItemClickListener(this);
        adapter.setUpdateCheckBoxListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The receiver is created and registered once, and onDestroy unregisters it and sets it
        // back to null.
        if (mCallBackBroadCastReceiver == null) {
            mCallBackBroadCastReceiver = new CallBackBroadCastReceiver();
            registerBoradcastReceiver();
        }
    }

    @Override
    public void itemClick(View view) {
        //点击跳转到联动详情列表
        int position = recyclerView.getChildAdapterPosition(view);
        if (linkageTaskInfoList.size() > 0) {
            // The task is passed to the detail screen as a Parcelable under "taskInfo".
            LinkageTaskInfo taskInfo = linkageTaskInfoList.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("taskInfo", taskInfo);
            Util.openActivity(getActivity(), LinkageTaskInfoListActivity.class, bundle);
        }
    }

    public void setAddButton() {
        // This one serial code value stops the add with a gateway warning.
        if (Global.sncode.equals("ZTCT1000")) {
            BaseApplication.showShortToast(R.string.warn_add_gateway);
            return;
        }
        // The verified flag is kept in the application and set by the receiver, so after one
        // successful check the add screen opens without the dialog.
        boolean verifiedPass = BaseApplication.getApplication().isVerifiedPass();
        if (verifiedPass) {
            Util.openActivity(getActivity(), AddLinkageActivity.class, null);
        } else {
            // The dialog's submit button comes back to onClick as btn_submit.
            showConfirmPassDialog();
        }
    }

    /**
     * Results come back through setAllLinkageTaskList.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        linkPresenter.getTaskByLoginName(BaseApplication.loginInfo.getUserName(), Global.sncode);
    }

    @Override
    public void setAllLinkageTaskList(List<LinkageTaskInfo> dataInfo) {
        // The spinner stops whether or not the list is replaced.
        swipeRefreshLayout.setRefreshing(false);
        // The list reference and the adapter are updated only when the list is not scrolling;
        // otherwise both keep their old rows until the next refresh.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            this.linkageTaskInfoList = dataInfo;
            adapter.refreshData(linkageTaskInfoList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending verification is dropped on resume, so a late reply is ignored; the tasks are
        // then reloaded.
        checkManagerPass = false;
        linkPresenter.getTaskByLoginName(BaseApplication.loginInfo.getUserName(), Global.sncode);
    }

    @Override
    public void setPresenter(LinkageContract.LinkagePresenter presenter) {
        linkPresenter = presenter;
    }

    @Override
    public void addSceneLinkageTask_callBack(int funcId, int result, String addResult) {

    }

    @Override
    public void addDeviceLinkageTask_callBack(int funcId, int result, String addResult) {

    }

    @Override
    public void setAllDeviceDataList(List<LinkageDevice> linkageDeviceList) {

    }

    @Override
    public void getLinkageTaskDetails_callBack(LinkageInfo linkageInfoNew) {

    }

    @Override
    public void showSuccessMsg(String successMsg) {

    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void setCheckBoxState(int position, int state) {
        //修改联动的状态
        this.currentPosition = position;
        // Kept for showGateWaySuccessMsg, which finishes the update after the gateway answers.
        this.state = state;
        if (linkageTaskInfoList.size() > 0) {
            LinkageTaskInfo taskInfo = linkageTaskInfoList.get(position);
            String taskType = taskInfo.getTaskType();
            String gatewayTaskId = taskInfo.getGatewayTaskId();
            // A task with no type is handled as type "T".
            if (TextUtils.isEmpty(taskType)) {
                taskType = "T";
            }
            if (taskType.equals("T")) {
                // A "T" task with an empty gateway task id gets no request and no message.
                if (!TextUtils.isEmpty(gatewayTaskId)) {
                    if (taskInfo.getTodoDeviceList() != null && !taskInfo.getTodoDeviceList().isEmpty()) {
                        TodoDevice todoDevice = taskInfo.getTodoDeviceList().get(0);
                        if (todoDevice != null) {
                            int sdOrSnValue = 0;
                            String sceneType = todoDevice.getSceneType();
                            if (TextUtils.isEmpty(sceneType)) {
                                sdOrSnValue = 1;
                            } else {
                                sdOrSnValue = 2;
                            }
                            // The gateway task id must parse as an int. Success arrives as
                            // "0=updateStatus" in showGateWaySuccessMsg.
                            gatewayPresenter.updateLinkageStatus(Integer.parseInt(gatewayTaskId), sdOrSnValue, state);
                        } else {
                            Toast.makeText(getActivity(), "当前联动不存在网关中，请删除后重新添加", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "当前联动不存在网关中，请删除后重新添加", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Other task types go straight to the server, with the state as a decimal string,
                // for example 1 becomes "1".
                linkPresenter.updateTask(taskInfo.getTaskId(), taskInfo.getTaskName(), state + "");
            }
        }
    }

    @Override
    public void setGateWayPresenter(GatewayContract.GatewayPresenter presenter) {
        this.gatewayPresenter = presenter;
    }

    @Override
    public void showGateWayErrorMsg(String errorMsg) {
    }

    @Override
    public void showGateWaySuccessMsg(String successMsg) {
        // Matches whole "code=operation" strings; unmatched messages are ignored.
        switch (successMsg) {
            case "0=updateStatus":
                if (linkageTaskInfoList.size() > 0) {
                    // Uses the position and state saved by the last setCheckBoxState.
                    LinkageTaskInfo taskInfo = linkageTaskInfoList.get(currentPosition);
                    // The local row takes the new state before the server record is updated.
                    taskInfo.setIsExecution(state + "");
                    // The server update runs on the activity's UI thread, whatever thread
                    // delivered this callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linkPresenter.updateTask(taskInfo.getTaskId(), taskInfo.getTaskName(), state + "");
                        }
                    });
                }
                break;
            case "1=updateStatus":
                BaseApplication.showShortToast(R.string.text_modify_task_failed);
                break;
            case "0=queryAllLinkage":
                // After the gateway reports a successful query, the task list is reloaded from the
                // server.
                linkPresenter.getTaskByLoginName(BaseApplication.loginInfo.getUserName(), Global.sncode);
                break;
        }
    }

    /**
     * handleMessage only stops the spinner for message 0 from initView; runnables posted with
     * postDelayed run on their own instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // mPassEditText and dialog belong to the password dialog of the base fragment.
                String passWord = mPassEditText.getText().toString();
                LoginInfo loginInfo = BaseApplication.loginInfo;
                // Set before sending, so that the broadcast reply is accepted.
                checkManagerPass = true;
                try {
                    // With no connected group, the fragment reconnects and then verifies 1000 ms
                    // later without blocking the calling thread.
                    if (Global.group.size() < 1) {
                        BaseApplication.getApplication().reConnect(TAG);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseApplication.getSerial().verificationManagerPwd(loginInfo.getUserName(), passWord);
                            }
                        }, 1000);
                        break;
                    }
                } catch (Exception e) {
                    // If the check or the reconnect throws, the error is printed and verification
                    // is sent at once below.
                    e.printStackTrace();
                }
                // The normal path when a group is connected.
                BaseApplication.getSerial().verificationManagerPwd(loginInfo.getUserName(), passWord);
                break;
        }
    }

    /**
     * 注册广播接收器
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.managerpwd");
        // A failed registration is only printed, so no password reply will be received.
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCallBackBroadCastReceiver,
                    myIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy and set to null, so a repeated call
        // skips this step.
        if (mCallBackBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCallBackBroadCastReceiver);
            mCallBackBroadCastReceiver = null;
        }
        super.onDestroy();
    }

    private class CallBackBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.managerpwd")) {
                // Only the first reply after a submit is handled, because the flag is cleared
                // right away.
                if (!checkManagerPass) {
                    return;
                }
                checkManagerPass = false;
                // A missing extra reads as -1 and falls into the failure branch.
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    dialog.dismiss();
                    // The flag set here lets setAddButton skip the dialog from now on.
                    BaseApplication.getApplication().setVerifiedPass(true);
                    Util.hideSoftKeyboard(mPassEditText);
                    //跳转添加联动界面
                    Util.openActivity(getActivity(), AddLinkageActivity.class, null);
                } else {
                    // The password field is cleared and the dialog stays open for another try.
                    mPassEditText.setText("");
                    BaseApplication.showShortToast(R.string.warn_pass_verified_failed);
                }
            }
        }
    }

}
