/*
 * Shows one list of devices that other users have shared with the logged-in user, and lets the
 * user accept each one. initView fires two requests at once, and both fill the same
 * mReceiveShareInfoList. Camera rows carry a device UID and an empty SN; remote rows carry an SN,
 * an empty UID and a device id. On success, each handler first drops its own kind of row, so rows
 * from the other reply survive whichever arrives first, then rebuilds the adapter and broadcasts
 * the row count. receiveShare picks the camera or infrared request by which field is set, removes
 * the row on success, and opens MainActivity with a flag once the list is empty.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.adapter.ReceiveListAdapter;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.ReceiveCameraInfo;
import com.allevel.smartdevicecontrol.model.ReceiveRemoteInfo;
import com.allevel.smartdevicecontrol.model.ReceiveShareInfo;
import com.allevel.smartdevicecontrol.task.UserLoginHandler;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.ParseCameraListJsonUtil;
import com.allevel.smartdevicecontrol.view.CircularProgress;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ReceiveFragment extends BaseFragment implements ReceiveListAdapter.ReceiveShareListener {
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.loading)
    CircularProgress mCircularProgress;
    @BindView(R.id.linear_progress)
    LinearLayout linearProgress;

    /**
     * Resolved in initView and then used for the user name in the list requests and in the camera
     * accept request.
     */
    private LoginInfo mLoginInfo;
    private ReceiveListAdapter mReceiveListAdapter;
    /**
     * Merged rows for both device kinds; each adapter built here receives this list, and
     * receiveShare looks up rows in it by the tapped position.
     */
    private List<ReceiveShareInfo> mReceiveShareInfoList = new ArrayList<>();
    /**
     * Holds only the last parsed camera reply; it is cleared before each refill and used just to
     * build share rows.
     */
    private List<ReceiveCameraInfo> mReceiveCameraInfoList = new ArrayList<>();
    /**
     * Holds only the last parsed remote reply, with the same clear-then-refill rule as the camera
     * list.
     */
    private List<ReceiveRemoteInfo> mReceiveRemoteInfoList = new ArrayList<>();

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_receive;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        mLoginInfo = BaseApplication.loginInfo;
        // Falls back to the object stored under "login_user" in shared preferences; the requests
        // below need a non-null result to read the user name.
        if (mLoginInfo == null) {
            mLoginInfo = (LoginInfo) Util.getObject("login_user", BaseApplication.getApplication().getSharedPreferences());
        }
        // Both requests go out back to back without waiting on each other, so their replies may
        // arrive in either order.
        HttpClient.getReceiveListByLoginName(mLoginInfo.getUserName(), mGetReceiveListHandler);
        //请求接受遥控器列表
        HttpClient.getReceiveDeviceList(mLoginInfo.getUserName(), "R", new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes);
                    JSONObject jsonObject = new JSONObject(result);
                    // The code arrives as a string and is parsed to an int; a non-numeric code
                    // throws into the catch below and leaves the rows unchanged.
                    int code = Integer.parseInt(jsonObject.getString("code"));
                    if (code == 1) {
                        if (mReceiveRemoteInfoList.size() > 0) {
                            mReceiveRemoteInfoList.clear();
                        }
                        List<ReceiveRemoteInfo> list = Util.parseReceiveRemoteList(result);
                        // Drops earlier remote rows (non-empty SN) but keeps camera rows, whose SN
                        // is set to "". Doing this before adding stops a repeated reply from
                        // duplicating rows. iterator.remove avoids a
                        // ConcurrentModificationException.
                        Iterator<ReceiveShareInfo> iterator = mReceiveShareInfoList.iterator();
                        while (iterator.hasNext()) {
                            if (!TextUtils.isEmpty(iterator.next().getDeviceSN())) {
                                iterator.remove();
                            }
                        }
                        // If the parsed list is null or empty, the old remote rows are already
                        // gone, but no new adapter is set and no broadcast is sent.
                        if (list != null && list.size() > 0) {
                            mReceiveRemoteInfoList.addAll(list);
                            for (ReceiveRemoteInfo receiveRemoteInfo : mReceiveRemoteInfoList) {
                                ReceiveShareInfo receiveShareInfo = new ReceiveShareInfo();
                                receiveShareInfo.setUserName(receiveRemoteInfo.getShareUserName());
                                receiveShareInfo.setDeviceSN(receiveRemoteInfo.getDeviceSN());
                                // An empty UID routes this row to the infrared branch of
                                // receiveShare and makes the camera handler's cleanup skip it.
                                receiveShareInfo.setDeviceUID("");
                                receiveShareInfo.set_deviceId(receiveRemoteInfo.get_deviceId());
                                mReceiveShareInfoList.add(receiveShareInfo);
                            }
                            // The adapter is recreated over the whole merged list, camera rows
                            // included, so the listener must be registered again on each new
                            // instance.
                            mReceiveListAdapter = new ReceiveListAdapter(mReceiveShareInfoList, getActivity());
                            mListView.setAdapter(mReceiveListAdapter);
                            mReceiveListAdapter.setReceiveShareListener(ReceiveFragment.this);
                            // Sends the total across both kinds; for example, 2 camera rows plus 3
                            // remote rows sends 5.
                            sendReceiver(mReceiveShareInfoList.size());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * 查询共享列表
     */
    private final MyAsyncHttpResponseHandler mGetReceiveListHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            // The wait dialog shown here is dismissed in both onSuccess and onFailure.
            showWaitDialog(getActivity().getResources().getString(R.string.loading_data));
        }


        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                dismissWaitDialog();
                String string = new String(bytes);

                // A body of "0" or "-2" counts as no data: the dialog closes but the existing rows
                // stay as they are. Any other body is parsed as camera JSON.
                if (!string.equals("0") && !string.equals("-2")) {//获取成功
                    if (mReceiveCameraInfoList.size() > 0) {
                        mReceiveCameraInfoList.clear();
                    }
                    Iterator<ReceiveShareInfo> iterator = mReceiveShareInfoList.iterator();
                    while (iterator.hasNext()) {
                        if (!TextUtils.isEmpty(iterator.next().getDeviceUID())) {
                            iterator.remove();
                        }
                    }
                    List<ReceiveCameraInfo> list = new ParseCameraListJsonUtil(getActivity()).parseReceiveResult(string);
                    // A null parse result would throw NullPointerException here; the catch below
                    // then routes it to onFailure.
                    if (list.size() > 0) {
                        mReceiveCameraInfoList.addAll(list);
                        for (ReceiveCameraInfo receiveCameraInfo : mReceiveCameraInfoList) {
                            ReceiveShareInfo receiveShareInfo = new ReceiveShareInfo();
                            // An empty SN marks this as a camera row, so the remote handler's
                            // cleanup skips it.
                            receiveShareInfo.setDeviceSN("");
                            receiveShareInfo.setDeviceUID(receiveCameraInfo.getDeviceUid());
                            receiveShareInfo.setUserName(receiveCameraInfo.getReceiveName());
                            mReceiveShareInfoList.add(receiveShareInfo);
                        }
                        mReceiveListAdapter = new ReceiveListAdapter(mReceiveShareInfoList, getActivity());
                        mListView.setAdapter(mReceiveListAdapter);
                        mReceiveListAdapter.setReceiveShareListener(ReceiveFragment.this);
                        sendReceiver(mReceiveShareInfoList.size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // onFailure only dismisses the wait dialog, which has already been dismissed at
                // the top of this method.
                onFailure(i, headers, bytes, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            dismissWaitDialog();
        }
    };

    /**
     * 接受共享
     */
    @Override
    public void receiveShare(final int position) {
        // This check covers only the empty list; position is still assumed to be within range.
        if (mReceiveShareInfoList.size() > 0) {
            // The row is held as a final reference, so the callbacks remove this exact object even
            // if other rows were removed before the reply arrives.
            final ReceiveShareInfo receiveShareInfo = mReceiveShareInfoList.get(position);
            String deviceUID = receiveShareInfo.getDeviceUID();
            String _deviceId = receiveShareInfo.get_deviceId();
            // A non-empty UID means a camera; otherwise a non-empty device id means a remote. A
            // row with neither sends no request.
            if (!TextUtils.isEmpty(deviceUID)) {
                HttpClient.receiveCameraShare(mLoginInfo.getUserName(), deviceUID, new MyAsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        linearProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            linearProgress.setVisibility(View.GONE);
                            String string = new String(bytes);
                            // The body is compared as plain text. Only "1" counts as success; "0",
                            // "-2" and any other body all show the same failure toast.
                            switch (string) {
                                case "0"://获取失败
                                    BaseApplication.showShortToast(R.string.receive_failed);
                                    break;
                                case "1"://获取成功
                                    // Removes the row that was tapped.
                                    mReceiveShareInfoList.remove(receiveShareInfo);
                                    mReceiveListAdapter.refreshAdapter(mReceiveShareInfoList);
                                    BaseApplication.needRefreshCameraList = true;
                                    // After the last camera row is accepted, MainActivity opens
                                    // with flag 100; the remote branch instead reaches 101 through
                                    // LoginTask.
                                    if (mReceiveShareInfoList.size() == 0) {
                                        openMainActivity(100);
                                    }
                                    break;
                                case "-2"://获取失败
                                    BaseApplication.showShortToast(R.string.receive_failed);
                                    break;
                                default:
                                    BaseApplication.showShortToast(R.string.receive_failed);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Here onFailure logs and hides the progress bar; the next line hides
                            // it again.
                            onFailure(i, headers, bytes, e);
                            linearProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        LogUtil.e("mGetReceive", "请求失败");
                        linearProgress.setVisibility(View.GONE);
                    }
                });
            } else if (!TextUtils.isEmpty(_deviceId)) {
                HttpClient.receiveInfraredData(_deviceId, new MyAsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        linearProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String string = new String(bytes);
                        // Only codes 1, 0 and -2 have cases; codes 0 and -2 hide the progress bar
                        // and show the failure toast.
                        int code = Integer.parseInt(Util.parseCode(string));
                        switch (code) {
                            case 1:
                                mReceiveShareInfoList.remove(receiveShareInfo);
                                mReceiveListAdapter.refreshAdapter(mReceiveShareInfoList);
                                if (mReceiveShareInfoList.size() == 0) {
                                    // When the last remote row is accepted, the progress bar stays
                                    // visible until LoginTask finishes, hides it and opens
                                    // MainActivity.
                                    new LoginTask(getActivity(), true, false, 2).execute(loginInfo.getUserName(), loginInfo.getPassword(), "15171", "0");
                                } else {
                                    linearProgress.setVisibility(View.GONE);
                                }
                                break;
                            case 0:
                                linearProgress.setVisibility(View.GONE);
                                BaseApplication.showShortToast(R.string.receive_failed);
                                break;
                            case -2:
                                linearProgress.setVisibility(View.GONE);
                                BaseApplication.showShortToast(R.string.receive_failed);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        linearProgress.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Used only by the infrared branch once the list is empty; its completion hook ends the
     * progress display and navigates.
     */
    class LoginTask extends UserLoginHandler {
        LoginTask(Activity activity, boolean showDialog, boolean cancel, int mLoginFlag) {
            super(activity, showDialog, cancel, mLoginFlag);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The base post-execution step runs before the progress bar is hidden and the activity
            // opens.
            super.onPostExecute(result);
            linearProgress.setVisibility(View.GONE);
            openMainActivity(101);
        }
    }

    /**
     * Called after each list rebuild; getActivity() must be non-null, meaning the fragment is
     * still attached.
     */
    private void sendReceiver(int mListSize) {
        Intent intent = new Intent();
        intent.setAction("shareAction");
        intent.putExtra("listSize", mListSize);
        getActivity().sendBroadcast(intent);
    }

    /**
     * The value goes into the Bundle under isReceiveCamera: 100 after the last camera share, 101
     * after the re-login that follows the last remote share.
     */
    private void openMainActivity(int mIsReceiveCamera) {
        Bundle args = new Bundle();
        args.putInt("isReceiveCamera", mIsReceiveCamera);
        Util.openActivity(getActivity(), MainActivity.class, args);
    }
}
