/*
 * Shows the logged-in administrator's shareable cameras, remotes and gateways as three collapsible
 * lists, filled by two HTTP requests, and opens CameraShareActivity with a share type and device
 * ids when a row is tapped. For each listed camera it builds a MyCameraNet, registers itself as
 * listener, and one second later connects and sends three IO control requests. Every listener
 * callback becomes a Message for the shared handler. Camera rows whose isModify is "0" first open
 * a security-code dialog. Its OK button sends request 818 and stores the new code, and message
 * type 819 then pushes it to the server and reloads the cameras.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CameraShareActivity;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.adapter.AdminCameraListAdapter;
import com.allevel.smartdevicecontrol.adapter.AdminGateWayListAdapter;
import com.allevel.smartdevicecontrol.adapter.RemoteListAdapter;
import com.allevel.smartdevicecontrol.controller.MainController;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.RemoteDeviceInfo;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.ParseCameraListJsonUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Plays two roles: click listener for the three section headers, and IOTC listener for every
 * camera it creates, turning camera callbacks into handler messages.
 */
public class ShareFragment extends Fragment implements View.OnClickListener, IRegisterIOTCListener {
    /**
     * Tracks whether the camera list is expanded; it starts collapsed and onClick flips it
     * together with the list visibility and arrow icon.
     */
    private boolean isCameraExpand = false;
    /**
     * Built in the same order as mDeviceList, so a list row position also indexes its camera here;
     * the camera item click relies on that.
     */
    private List<MyCameraNet> mCameraNetList = new ArrayList<MyCameraNet>();

    /**
     * Same role as isCameraExpand, for the remote list.
     */
    private boolean isRemoteExpand = false;

    private ImageView mImageArrowCameraIcon;
    private ImageView mImageArrowRemoteIcon;
    private ImageView imageGatewayArrow;

    private ListView mCameraListView; //摄像头
    private ListView mRemoteListView;//遥控
    private ListView mGatewayListView;

    private WaitDialog mWaitDialog;

    /**
     * Adapter data for the camera list, copied from the parser's static list on each successful
     * response.
     */
    private List<CameraDeviceInfoNet> mDeviceList = new ArrayList<CameraDeviceInfoNet>();

    /**
     * Taken from BaseApplication in onCreate; getAdminCameraList falls back to the copy saved in
     * shared preferences when this is null.
     */
    private LoginInfo loginInfo;
    /**
     * Replaced wholesale by a successful device-list response. The remote item click indexes it by
     * row position, so it must stay the list given to RemoteListAdapter.
     */
    private List<RemoteDeviceInfo> mRemoteList = new ArrayList<>();
    private List<Gateway> gatewayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onCreateView starts the requests, which need the user name.
        loginInfo = BaseApplication.loginInfo;
    }

    @Override
    public void onDestroy() {
        // Dropping pending work first keeps the 1000 ms connect runnables from reaching cameras
        // that are released on the next line, and discards queued callback messages.
        handler.removeCallbacksAndMessages(null);
        // Cameras are released before the list is cleared, since clearing drops the only
        // references to them.
        releaseCameras();
        mCameraNetList.clear();
        super.onDestroy();
    }

    /**
     * Unregisters before stopping so no callbacks arrive during teardown; stop(0) matches the
     * start(0, ...) channel used on connect. The list itself is left for callers to clear.
     */
    private void releaseCameras() {
        for (MyCameraNet camera : mCameraNetList) {
            camera.unregisterIOTCListener(this);
            camera.stop(0);
            camera.disconnect();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        // Views must be found before initData, whose responses fill these list views, and before
        // itemClick attaches row listeners.
        initViews(view);
        initData();
        itemClick();
        return view;
    }

    /**
     * Finds the header rows, arrow icons and list views; headers and the gateway arrow all route
     * taps to onClick.
     */
    private void initViews(View view) {
        RelativeLayout relativeCamera = (RelativeLayout) view.findViewById(R.id.relative_camera);
        RelativeLayout relativeAI = (RelativeLayout) view.findViewById(R.id.relative_AI);

        RelativeLayout relativeRemote = (RelativeLayout) view.findViewById(R.id.relative_remote);

        mImageArrowCameraIcon = (ImageView) view.findViewById(R.id.image_icon);
        mImageArrowRemoteIcon = (ImageView) view.findViewById(R.id.iv_arrow);
        imageGatewayArrow = (ImageView) view.findViewById(R.id.image_gateway_arrow);

        relativeAI.setOnClickListener(this);
        relativeRemote.setOnClickListener(this);
        relativeCamera.setOnClickListener(this);
        // The gateway arrow and the relative_AI row share one case in onClick, so either toggles
        // the gateway list.
        imageGatewayArrow.setOnClickListener(this);

        mCameraListView = (ListView) view.findViewById(R.id.camera_list);
        mRemoteListView = (ListView) view.findViewById(R.id.remote_list);
        mGatewayListView = (ListView) view.findViewById(R.id.gateway_list);
    }

    /**
     * Starts the camera and device-list requests independently; each callback fills its own lists
     * when it arrives.
     */
    private void initData() {
        getAdminCameraList();
        getRemoteDeviceList();
    }

    private void itemClick() {
        //摄像头列表
        mCameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCameraDeviceInfoNet = (CameraDeviceInfoNet) parent.getAdapter().getItem(position);

                // An isModify of "0" routes to the security-code dialog instead of sharing;
                // mCamera is chosen by the same position because mCameraNetList follows
                // mDeviceList order.
                if (mCameraDeviceInfoNet.getIsModify().equals("0")) {
                    mCamera = mCameraNetList.get(position);
                    showSetNewPwd(mCameraDeviceInfoNet);
                } else {
                    Bundle args = new Bundle();
                    // The share type goes onto the MainController singleton rather than into args;
                    // remote and gateway rows set their own type the same way.
                    MainController.getInstance().setShareType(Constants.SHARE_TYPE_CAMERA);
                    args.putString("dev_uid", mCameraDeviceInfoNet.getUID());
                    args.putString("nick_name", mCameraDeviceInfoNet.getNickName());
                    args.putString("dev_pwd", mCameraDeviceInfoNet.getView_Password());
                    Util.openActivity(getActivity(), CameraShareActivity.class, args);
                }
            }
        });

        //遥控列表点击
        mRemoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                RemoteDeviceInfo remoteDeviceInfo;

                // The position indexes mRemoteList directly, the same list the adapter shows.
                remoteDeviceInfo = mRemoteList.get(position);

                String deviceName = remoteDeviceInfo.getDeviceName();

                Bundle args = new Bundle();

                String deviceId = remoteDeviceInfo.get_deviceId();

                args.putString("dev_sn", deviceName);
                args.putString("deviceId", deviceId);
                MainController.getInstance().setShareType(Constants.SHARE_TYPE_REMOTE);
                Util.openActivity(getActivity(), CameraShareActivity.class, args);

            }
        });

        //网关
        mGatewayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against an empty gateway list before indexing it.
                if (gatewayList.size() > 0) {
                    Gateway gateway = gatewayList.get(position);
                    String deviceId = gateway.get_deviceId();
                    String deviceName = gateway.getSn();
                    Bundle args = new Bundle();
                    args.putString("dev_sn", deviceName);
                    args.putString("deviceId", deviceId);
                    MainController.getInstance().setShareType(Constants.SHARE_TYPE_GATEWAY);
                    Util.openActivity(getActivity(), CameraShareActivity.class, args);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_gateway_arrow:
            case R.id.relative_AI:

                // The gateway toggle reads the view's own visibility instead of a flag. Example:
                // list GONE, isShow false, so it becomes VISIBLE and the arrow turns to the down
                // icon.
                boolean isShow = mGatewayListView.isShown();

                mGatewayListView.setVisibility(isShow ? View.GONE : View.VISIBLE);
                imageGatewayArrow.setBackgroundResource(mGatewayListView.isShown() ? R.drawable.icon_next_down_gray : R.drawable.icon_next_gray);
                break;

            case R.id.relative_remote:

                // The arrow is chosen from the old flag before flipping it: collapsed (false)
                // gives the down icon, then the flag turns true and the list shows.
                this.mImageArrowRemoteIcon.setBackgroundResource(isRemoteExpand ? R.drawable.icon_next_gray : R.drawable.icon_next_down_gray);
                isRemoteExpand = !isRemoteExpand;
                this.mRemoteListView.setVisibility(isRemoteExpand ? View.VISIBLE : View.GONE);

                break;
            case R.id.relative_camera:
                this.mImageArrowCameraIcon.setBackgroundResource(isCameraExpand ? R.drawable.icon_next_gray : R.drawable.icon_next_down_gray);
                isCameraExpand = !isCameraExpand;
                this.mCameraListView.setVisibility(isCameraExpand ? View.VISIBLE : View.GONE);
                break;
        }
    }

    //五.获取管理员用户摄像机列表
    private void getAdminCameraList() {
        // Fallback for a missing in-memory login, restored from the object stored under
        // "login_user".
        if (loginInfo == null) {
            loginInfo = (LoginInfo) Util.getObject("login_user", BaseApplication.getApplication().getSharedPreferences());
        }
        HttpClient.getAdminCameraByLoginName(loginInfo.getUserName(), mGetAdminCameraListHandler);
    }

    //六.获取管理员用户摄像机列表 回调
    private final MyAsyncHttpResponseHandler mGetAdminCameraListHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

            try {

                // Showing and then dismissing leaves mWaitDialog null, because dismissWaitDialog
                // clears the field.
                showWaitDialog(getActivity().getResources().getString(R.string.loading_finished));
                dismissWaitDialog();

                String szRet = new String(response);
                // An empty body skips all parsing, leaving the current list and cameras as they
                // were.
                if (!szRet.equals("")) {
                    // The parser's static list is read after parsing, so it is cleared first to
                    // keep earlier responses from piling up in it.
                    ParseCameraListJsonUtil.mDeviceList.clear();
                    ParseCameraListJsonUtil cameraListJsonUtil = new ParseCameraListJsonUtil(getActivity());
                    if (cameraListJsonUtil.parseJsonStr(szRet).isOk()) {

                        if (mDeviceList.size() > 0)
                            mDeviceList.clear();
                        // On a reload, cameras from the last response are stopped and disconnected
                        // before new ones are built.
                        if (mCameraNetList.size() > 0) {
                            releaseCameras();
                            mCameraNetList.clear();
                        }

                        /**
                         * ListView数据源
                         */
                        for (CameraDeviceInfoNet c : ParseCameraListJsonUtil.mDeviceList) {
                            mDeviceList.add(c);
                        }


                        // An empty result or a detached fragment stops here, before any adapter or
                        // camera is created.
                        if (mDeviceList == null || mDeviceList.size() <= 0 || getActivity() == null) {
                            return;
                        }
                        AdminCameraListAdapter groupListAdapter = new AdminCameraListAdapter(getActivity(),
                                mDeviceList, true);
                        mCameraListView.setAdapter(groupListAdapter);
                        // Sets the list view's height from the adapter's rows.
                        Util.setListViewHeightBasedOnChildren(mCameraListView, groupListAdapter);

                        //连接登录后读取码流支持、设备信息、音频输出格式
                        for (final CameraDeviceInfoNet s : mDeviceList) {
                            // One camera per device row, appended in row order so indexes stay
                            // paired.
                            final MyCameraNet camera = new MyCameraNet(
                                    s.getNickName(),
                                    s.getUID(),
                                    s.getView_Account(),
                                    s.getView_Password());

                            mCameraNetList.add(camera);
                            camera.registerIOTCListener(ShareFragment.this);

                            // 操作摄像机1s后发送命令
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    camera.registerIOTCListener(ShareFragment.this);
                                    camera.connect(camera.getUID());
                                    camera.start(0, camera.getmAcc(), camera.getPassword());
                                    camera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                    camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                    camera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                                }
                            }, 1000);
                        }
                    } else
                        mCameraListView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one from parsing, ends in onFailure so the user sees
                // the same no-data toast.
                this.onFailure(statusCode, headers, response, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {


            // The toast needs an attached activity; the wait dialog is dismissed either way.
            if (getActivity() != null) {

                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.loading_no_data), Toast.LENGTH_SHORT).show();

            }
            dismissWaitDialog();

        }
    };


    /**
     * The no-argument constructor binds to the looper of the thread that creates the fragment.
     * Every camera callback lands here, but only message type 819 is acted on; other types pass
     * straight to super.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //修改设备安全码
            if (msg.what == 819) {
                // Uses state left by the dialog flow: mCameraDeviceInfoNet and mCamera from the
                // tapped row, mNewPwd from the OK button. It sends them to the server with the
                // user name.
                HttpClient.updateCameraNickName(loginInfo.getUserName(), mCameraDeviceInfoNet.getUID(),
                        mCamera.getName(), mNewPwd, new MyAsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                                String result = new String(responseBody);

                                // Only a body of exactly "1" counts as success. Any other body
                                // shows the failure toast and dismisses the wait dialog.
                                if (result.equals("1")) {
                                    BaseApplication.showShortToast(R.string.tips_modify_security_code_ok);
                                    //修改安全码完成后取消进度条
                                    if (mWaitDialog != null)
                                        mWaitDialog.dismiss();

                                    //刷新下sharelist
                                    getAdminCameraList();

                                } else {
                                    BaseApplication.showShortToast(R.string.tips_modify_security_code_fail);
                                    if (mWaitDialog != null)
                                        mWaitDialog.dismiss();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                                  Throwable error) {

                                BaseApplication.showShortToast(R.string.tips_modify_security_code_fail);
                                //修 改安全码失败取消进度条
                                if (mWaitDialog != null)
                                    mWaitDialog.dismiss();
                            }
                        });
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate,
                                 int frameRate, int onlineNm, int frameCount,
                                 int incompleteFrameCount) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // The session result code becomes msg.what, sharing one range of values with IO control
        // message types; the device id travels under "requestDevice".
        Bundle bundle = new Bundle();
        // The cast holds for cameras this class registers on, since all of them are MyCameraNet.
        bundle.putString("requestDevice", ((MyCameraNet) camera).getUUID());
        Message msg = handler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((MyCameraNet) camera).getUUID());
        bundle.putInt("sessionChannel", avChannel);
        Message msg = handler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType,
                                  byte[] data) {
        // The IO control type becomes msg.what and the payload goes under "data"; the handler
        // reads only the type.
        Bundle bundle = new Bundle();
        bundle.putString("requestDevice", ((MyCameraNet) camera).getUUID());
        bundle.putInt("sessionChannel", avChannel);
        bundle.putByteArray("data", data);
        Message msg = handler.obtainMessage();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvData, int extraData) {

    }

    /**
     * mCamera, mNewPwd and mCameraDeviceInfoNet are written by the row click and dialog and read
     * later by the handler, so they hold the most recent request.
     */
    private MyCameraNet mCamera;
    private String mNewPwd;
    private CameraDeviceInfoNet mCameraDeviceInfoNet;

    /**
     * Builds the change-code dialog. OK validates the three fields in order, sends request 818 to
     * the selected camera, and shows a wait dialog that the handler's HTTP callbacks close later.
     */
    private void showSetNewPwd(final CameraDeviceInfoNet deviceInfoNet) {
        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialogStyle);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View view = inflater.inflate(R.layout.modify_security_code, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // Dialog width is 80% of the display width; a 1080 px wide screen gives 864.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        final EditText edtOldPassword = (EditText) view.findViewById(R.id.edtOldPassword);
        final EditText edtNewPassword = (EditText) view.findViewById(R.id.edtNewPassword);
        final EditText edtConfirmPassword = (EditText) view
                .findViewById(R.id.edtConfirmPassword);
        Button btnOK = (Button) view.findViewById(R.id.btnOK);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        // Focusing the old-code field forces the soft keyboard visible for this dialog window.
        edtOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        edtOldPassword.setFocusable(true);
        // All three fields use the phone input type.
        edtOldPassword.setInputType(InputType.TYPE_CLASS_PHONE);
        edtNewPassword.setInputType(InputType.TYPE_CLASS_PHONE);
        edtConfirmPassword.setInputType(InputType.TYPE_CLASS_PHONE);


        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String oldPwd = edtOldPassword.getText().toString();
                String newPwd = edtNewPassword.getText().toString();
                String confirmPwd = edtConfirmPassword.getText().toString();

                // Checks run in order, and the first failure toasts and returns. Example: old and
                // new both "123456" fail the equality check before any length check.
                if (oldPwd.length() == 0 || newPwd.length() == 0
                        || confirmPwd.length() == 0) {
                    BaseApplication.showShortToast(R.string.tips_all_field_can_not_empty);
                    return;
                }

                if (oldPwd.equals(newPwd)) {
                    BaseApplication.showShortToast(R.string.tip_password_not_equal_old);
                    return;
                }

                // Accepted lengths are 6 to 11 characters: 12 fails here and 5 fails the next
                // check.
                if (oldPwd.length() > 11
                        || newPwd.length() > 11) {
                    BaseApplication.showShortToast(R.string.tips_dev_security_code_toolong);
                    return;
                }

                if (oldPwd.length() < 6
                        || newPwd.length() < 6) {
                    BaseApplication.showShortToast(R.string.tips_dev_security_code_tooshort);
                    return;
                }
                // The old code must match the stored View_Password, ignoring case; new and confirm
                // are also compared ignoring case.
                if (!oldPwd.equalsIgnoreCase(deviceInfoNet.View_Password)) {
                    BaseApplication.showShortToast(R.string.tips_old_password_is_wrong);
                    return;
                }

                if (!newPwd.equalsIgnoreCase(confirmPwd)) {
                    BaseApplication.showShortToast(R.string.tips_new_passwords_do_not_match);
                    return;
                }


                // Input is rejected when Util.stringFilter would change it.
                if (!newPwd.equals(Util.stringFilter(newPwd))
                        || !confirmPwd.equals(Util.stringFilter(confirmPwd))) {
                    BaseApplication.showShortToast(R.string.tips_input_error);
                    return;
                }

                // With no selected camera nothing is sent, yet the dialog still closes and the
                // wait dialog shows.
                if (mCamera != null) {

                    mCamera.sendIOCtrl(0,
                            818,
                            AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPwd,
                                    newPwd));

                }
                dialog.dismiss();
                // Replaces any earlier wait dialog; it is closed when the server update in the
                // handler returns.
                mWaitDialog = Util.getWaitDialog(getActivity(), getString(R.string.tip_dialoge_setNewPwd));
                mWaitDialog.show();

                // Kept for the handler, which sends it to the server once message 819 arrives.
                mNewPwd = newPwd;


            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    //获取管理员用户可分享设备(遥控分享列表)
    private void getRemoteDeviceList() {
        // A code of 1 fills both lists, codes -3 and -2 are only logged, and any other code
        // changes nothing.
        HttpClient.getAdminDeviceList(loginInfo.getUserName(), "", new MyAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultJsonStr = new String(responseBody);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resultJsonStr);
                    String codeStr = jsonObject.getString("code");
                    int code = Integer.parseInt(codeStr);
                    switch (code) {
                        case -3:
                            LogUtil.e("onSuccess", "程序异常...");
                            break;
                        case -2:
                            LogUtil.e("onSuccess", " 参数空异常...");

                            break;
                        case 1:
                            // A null parse result keeps the previous lists, and the adapters are
                            // rebuilt from them anyway.
                            Util.ShareRemoteAndGateway deviceList = Util.parseJsonDeviceList(resultJsonStr);
                            if (deviceList != null) {

                                mRemoteList = deviceList.getDeviceList();
                                gatewayList = deviceList.getGatewayList();

                            }

                            AdminGateWayListAdapter gateWayAdapter = new AdminGateWayListAdapter(getActivity(), gatewayList);

                            RemoteListAdapter remoteListAdapter = new RemoteListAdapter(getActivity(), mRemoteList);


                            mRemoteListView.setAdapter(remoteListAdapter);
                            mGatewayListView.setAdapter(gateWayAdapter);

                            Util.setListViewHeightBasedOnChildren(mRemoteListView, remoteListAdapter);
                            Util.setListViewHeightBasedOnChildren(mGatewayListView, gateWayAdapter);

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions, including a non-numeric or missing code, route to onFailure.
                    this.onFailure(statusCode, headers, responseBody, e);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Both the toast and the dialog dismissal run only while the fragment is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.loading_no_data), Toast.LENGTH_SHORT).show();
                    dismissWaitDialog();
                }
            }

        });
    }


    /**
     * Creates the wait dialog lazily, then updates its message and shows it, so one call both
     * reuses an existing dialog and changes its text.
     */
    private void showWaitDialog(String msg) {

        if (mWaitDialog == null) {
            mWaitDialog = Util.getWaitDialog(getActivity(), msg);
        }

        if (mWaitDialog != null) {
            mWaitDialog.setMessage(msg);
            mWaitDialog.show();
        }
    }


    /**
     * Nulls the field after dismissing so the next showWaitDialog builds a fresh dialog; if
     * dismiss throws, the field stays set and the error is only printed.
     */
    private void dismissWaitDialog() {

        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            try {
                mWaitDialog.dismiss();
                mWaitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
