/*
 * Lists the users that a camera, remote control or gateway is shared with, lets the owner cancel a
 * share by swiping a row, and opens AddShareCameraActivity to add one. Every switch in the class
 * branches on mShareType, which initData reads from MainController and updateShareAcList can
 * overwrite. Camera shares are fetched by getCameraShareList into mShareMemberInfoList and a
 * ShareMemberAdapter. Remote and gateway shares are fetched by getShareInfraredList into
 * mRemoteShareUserInfoList and a RemoteShareUserListAdapter, and both kinds go into the same
 * pull-to-refresh list. Pull-to-refresh and a SHARE_RESULT from the add screen reload the list,
 * while an "unbindAction" broadcast reloads the camera list. mViewFloat is shown in place of the
 * list when it is empty or a request fails.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.RemoteShareUserListAdapter;
import com.allevel.smartdevicecontrol.adapter.ShareMemberAdapter;
import com.allevel.smartdevicecontrol.controller.MainController;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.model.RemoteShareUserInfo;
import com.allevel.smartdevicecontrol.model.ShareMemberInfo;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.inteface.LocalInterface;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.ParseCameraListJsonUtil;
import com.allevel.smartdevicecontrol.view.PullToRefreshLayout;
import com.allevel.smartdevicecontrol.view.PullableListView;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/**
 * @ 此应用中，摄像机共享、遥控板共享、网关共享，都在此页面共享
 */

public class CameraShareActivity extends BaseActivity implements View.OnClickListener ,PullToRefreshLayout.OnRefreshListener,LocalInterface.UpdateCameraAcListListener{

    /**
     * Filled in by CameraShareActivity_ViewBinding. This one list view serves all three share
     * types, and whichever fetch last succeeds with a non-empty list sets its adapter.
     */
    @BindView(R.id.swipemenu_listview)
    PullableListView mShareMemberListView;
    @BindView(R.id.relative_add_share)
    RelativeLayout mRelativeShare;
    @BindView(R.id.pral)
    PullToRefreshLayout mRefreshLayout;
    /**
     * Shown when there is nothing to list or a load fails, and hidden only when a non-empty list
     * is set.
     */
    @BindView(R.id.view_float)
    View mViewFloat;

    /**
     * Taken from BaseApplication.loginInfo in initView. getCameraShareList falls back to the
     * stored "login_user" object if this is null, while getShareInfraredList sends no request when
     * it is null.
     */
    private LoginInfo mLoginInfo;
    /**
     * Camera values read from the intent extras, passed on unchanged to AddShareCameraActivity.
     */
    private String mDevUid;
    private String mPwd;
    private String mNickName;
    /**
     * Remote and gateway values from the extras. deviceSN keys both the share-list request and the
     * row sent to cancel.
     */
    private String deviceId;
    private String deviceSN;
    private ShareMemberAdapter mShareMemberAdapter;
    private RemoteShareUserListAdapter mRemoteShareUserListAdapter;
    /**
     * Only the list that matches mShareType is in use, and swipe positions index directly into it.
     */
    private List<ShareMemberInfo> mShareMemberInfoList;
    private List<RemoteShareUserInfo> mRemoteShareUserInfoList;

    private int mCurrentPosition;   //记录点击的位置
    /**
     * Removed by object rather than by index, so the reply handler does not depend on what
     * mCurrentPosition holds when the reply arrives.
     */
    private ShareMemberInfo mCancelTarget;
    private UnBindReceiver mUnBindReceiver;
    /**
     * Read again by every switch, so a later change through updateShareAcList sends later
     * refreshes, swipes and adds down the other branch.
     */
    private int mShareType;  //区分是哪个界面进来的 100是摄像机 101遥控 102是网关

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_share;
    }

    @Override
    protected int getActionBarTitle() {
        // Any value that matches none of the three types gets the camera title.
        if (mShareType == Constants.SHARE_TYPE_CAMERA) {
            return R.string.camera_share;
        } else if (mShareType == Constants.SHARE_TYPE_REMOTE) {
            return R.string.remote_share;
        } else if (mShareType == Constants.SHARE_TYPE_GATEWAY) {
            return R.string.gateway_share;
        }
        return R.string.camera_share;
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
    protected void initView() {
        // Runs the setup for the list, the listeners and the unbind receiver, and registers with
        // LocalInterface so that updateShareAcList can change the share type.
        mLoginInfo = BaseApplication.loginInfo;
        initListView();
        mRelativeShare.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Registered here and unregistered in onDestroy.
        registerReceiver();
        LocalInterface.getInstance().setCameraListListener(this);
    }

    @Override
    protected void initData() {
        // Nothing is loaded when the intent has no extras. The share type itself comes from
        // MainController, not from the extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            mShareType = MainController.getInstance().getShareType();
            switch (mShareType) {
                case Constants.SHARE_TYPE_CAMERA:
                    // The title is set again here once mShareType is known, and mTvActionTitle is
                    // null-checked before use.
                    if (mTvActionTitle != null) {
                        mTvActionTitle.setText(R.string.camera_share);
                    }
                    mDevUid = bundle.getString("dev_uid");
                    mNickName = bundle.getString("nick_name");
                    mPwd = bundle.getString("dev_pwd");
                    getCameraShareList(false);
                    break;

                case Constants.SHARE_TYPE_REMOTE:
                    if (mTvActionTitle != null) {
                        mTvActionTitle.setText(R.string.remote_share);
                    }
                    deviceSN = bundle.getString("dev_sn");
                    deviceId = bundle.getString("deviceId");
                    getShareInfraredList(deviceSN, false);
                    break;

                // The gateway case reads the same extras and sends the same list request as the
                // remote case.
                case Constants.SHARE_TYPE_GATEWAY:
                    if (mTvActionTitle != null) {
                        mTvActionTitle.setText(R.string.gateway_share);
                    }
                    deviceSN = bundle.getString("dev_sn");
                    deviceId = bundle.getString("deviceId");
                    getShareInfraredList(deviceSN, false);
                    break;
            }
        }
    }



    /**
     *  根据管理员用户名获取摄像机共享列表
     */

    private void getCameraShareList(final boolean isRefresh) {
        // Restores the login from shared preferences when the application-wide field is null.
        if (mLoginInfo == null) {
            mLoginInfo = (LoginInfo) Util.getObject("login_user", BaseApplication.getApplication().getSharedPreferences());
        }
        // Without the list view, only the empty-state view is shown and no request is sent.
        if (mShareMemberListView == null) {
            mViewFloat.setVisibility(View.VISIBLE);
            return;
        }
        // Asks the server for the members sharing device mDevUid under the logged-in user name.
        HttpClient.getShareCameraListByloginName(mLoginInfo.getUserName(), mDevUid, new MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body) {
                try {
                    // Ends the pull-to-refresh with 0 as soon as any reply arrives, before
                    // parsing. onFailure ends it with 1.
                    if (isRefresh) {
                        mRefreshLayout.refreshFinish(0);
                    }
                    String content = new String(body);
                    // The plain-text replies "0" and "-2" mean there is no list. Any other reply
                    // is handed to ParseCameraListJsonUtil.
                    if (content.equals("0")) {
                        mViewFloat.setVisibility(View.VISIBLE);
                    } else if (content.equals("-2")) {
                        mViewFloat.setVisibility(View.VISIBLE);
                    } else {
                        ParseCameraListJsonUtil parseCameraListJsonUtil = new ParseCameraListJsonUtil(CameraShareActivity.this);
                        mShareMemberInfoList = parseCameraListJsonUtil.parseResult(content);
                        // A null or empty result shows the empty view and leaves the previous
                        // adapter in place.
                        if(null != mShareMemberInfoList && mShareMemberInfoList.size() > 0){
                            mShareMemberAdapter = new ShareMemberAdapter(CameraShareActivity.this, mShareMemberInfoList);
                            mShareMemberListView.setAdapter(mShareMemberAdapter);
                            mViewFloat.setVisibility(View.GONE);
                        }else{
                            mViewFloat.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A parse or UI error takes the failure path: the empty view is shown and,
                    // when refreshing, refreshFinish(1) is called.
                    onFailure(statusCode, headers, body, ex);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.e("mGetAdmin", "请求失败");
                mViewFloat.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    mRefreshLayout.refreshFinish(1);
                }
            }

        });
    }

    /**
     * Gives each row one red, 90dp-wide "cancel share" swipe item. Tapping it cancels the share
     * for that row according to the current mShareType.
     */
    private void initListView() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "cancel share" item
                SwipeMenuItem openItem = new SwipeMenuItem(CameraShareActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(Util.dp2px(CameraShareActivity.this, 90.0F));
                // set item title
                openItem.setTitle(getString(R.string.cancel_share));
                // set item title fontsize
                openItem.setTitleSize(16);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        mShareMemberListView.setMenuCreator(creator);
        // index is not read, because the menu holds a single item.
        mShareMemberListView.setOnMenuItemClickListener(new PullableListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu,
                                        int index) {
                if (mShareType == Constants.SHARE_TYPE_CAMERA) {
                    // Kept because cancelShareCamera receives no position. This row is removed
                    // once the server confirms.
                    mCurrentPosition = position;

                    ShareMemberInfo shareInfo = mShareMemberInfoList.get(position);
                    String userName = shareInfo.getMemberName();
                    String deviceUid = shareInfo.getDeviceUid();

                    // 取消共享
                    cancelShareCamera(userName, deviceUid);

                } else if (mShareType == Constants.SHARE_TYPE_REMOTE || mShareType == Constants.SHARE_TYPE_GATEWAY) {
                    // position indexes mRemoteShareUserInfoList directly and is passed on, so the
                    // same row is removed when the server confirms.
                    RemoteShareUserInfo remoteShareUserInfo = mRemoteShareUserInfoList.get(position);
                    String userName = remoteShareUserInfo.getUserName();
                    String sn = remoteShareUserInfo.getSn();
                    //取消共享
                    cancelRemoteShare(position, userName, sn, mShareType);
                }
            }
        });

        // set open/close listener
        mShareMemberListView.setOnOpenOrCloseListener(new PullableListView.OpenOrCloseListener() {

            // Left empty, so opening or closing a swipe menu triggers nothing.
            @Override
            public void isOpen(boolean isOpen) {

            }
        });
    }


    /**
     * 取消摄像机共享
     *
     * @param userName : 模拟的是管理员的用户名
     * @param userUid  : 设备的UID
     */

    private void cancelShareCamera(final String userName, String userUid) {
        // Sent with the delete request and fixed at 1 for every camera cancel.
        final int adminOrMember = 1;
        // Captured now, so the row removed is the one swiped even if another swipe changes
        // mCurrentPosition before this reply arrives.
        final ShareMemberInfo target = mShareMemberInfoList.get(mCurrentPosition);
        HttpClient.delCamera(userName, userUid, adminOrMember, new MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // Set just before delegating, so the shared handler removes this request's member.
                mCancelTarget = target;
                mCancelShareHandler.onSuccess(statusCode, headers, body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only shows the shared handler's server-error toast, and nothing is
                // removed.
                mCancelShareHandler.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Shared by every camera cancel request. It removes mCancelTarget, which each request sets to
     * the member that was swiped just before its reply is handled here.
     */
    private final MyAsyncHttpResponseHandler mCancelShareHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            try {
                String cancelShareRet = new String(body);
                // A reply of "0" shows a failure toast and "1" removes the row. Any other reply is
                // ignored.
                if (cancelShareRet.equals("0")) {
                    BaseApplication.showShortToast(R.string.share_canceled_failed);
                } else if (cancelShareRet.equals("1")) {
                    // Per the List contract, remove(Object) leaves the list unchanged if
                    // mCancelTarget is no longer in it.
                    mShareMemberInfoList.remove(mCancelTarget);
                    mShareMemberAdapter.refreshAdapter(mShareMemberInfoList);
                    BaseApplication.showShortToast(R.string.share_canceled);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception while handling the reply ends in the server-error toast.
                onFailure(statusCode, headers, body, ex);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            Toast.makeText(CameraShareActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The mShareType parameter shadows the field and receives the field's value from the swipe
     * listener.
     */
    private void cancelRemoteShare(final int position, final String userName, String deviceSn, final int mShareType) {

        // For a gateway, the user is also deleted on the device through
        // BaseApplication.getSerial() before the server request is sent, whatever the server later
        // replies.
        if(mShareType == Constants.SHARE_TYPE_GATEWAY){
            //网关取消共享调用删除用户接口
            BaseApplication.getSerial().deleteUserFromGateway(userName, "", 0, deviceSn);
        }

        // Asks the server to drop userName's share of deviceSn.
        HttpClient.cleanBsnDevice(userName, deviceSn, new MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                String deviceShareInfo = new String(body);
                String parseCode = Util.parseCode(deviceShareInfo);

                // Util.parseCode pulls the code out of the reply. Codes 0 and -2 show a failure
                // toast, 1 removes the row, and other codes do nothing.
                switch (Integer.parseInt(parseCode)) {

                    case 0:
                    case -2:
                        BaseApplication.showShortToast(R.string.share_canceled_failed);
                        break;

                    case 1:

                        // Removed by the index captured at swipe time, after which the adapter is
                        // told the data changed.
                        mRemoteShareUserInfoList.remove(position);
                        mRemoteShareUserListAdapter.notifyDataSetChanged();
                        BaseApplication.showShortToast(R.string.share_canceled);
                        break;


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                BaseApplication.showShortToast(R.string.share_canceled_failed);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Passes the current device's values under the same keys that initData reads, chosen by
        // mShareType.
        if (view.getId() == R.id.relative_add_share) {
            Intent intent = new Intent(this, AddShareCameraActivity.class);
            Bundle bundle = new Bundle();

            switch (mShareType) {
                case Constants.SHARE_TYPE_CAMERA:


                    bundle.putString("dev_uid", mDevUid);
                    bundle.putString("nick_name", mNickName);
                    bundle.putString("dev_pwd", mPwd);


                    break;

                case Constants.SHARE_TYPE_REMOTE:

                    bundle.putString("dev_sn", deviceSN);
                    bundle.putString("deviceId", deviceId);


                    break;

                case Constants.SHARE_TYPE_GATEWAY:

                    bundle.putString("dev_sn", deviceSN);
                    bundle.putString("deviceId", deviceId);

                    break;
            }
            intent.putExtras(bundle);
            // Request code 200 is not checked on return. onActivityResult reacts to the result
            // code alone.
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a SHARE_RESULT result triggers a reload, and it runs without the refresh indicator
        // (isRefresh false).
        if (resultCode == Constants.SHARE_RESULT) {
            switch (mShareType) {
                case Constants.SHARE_TYPE_CAMERA:
                    getCameraShareList(false);
                    break;

                case Constants.SHARE_TYPE_REMOTE:
                    getShareInfraredList(deviceSN, false);
                    break;

                case Constants.SHARE_TYPE_GATEWAY:
                    getShareInfraredList(deviceSN, false);
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from initView.
        unregisterReceiver(mUnBindReceiver);
    }

    /**
     * 注册接收者
     */

    private void registerReceiver() {
        mUnBindReceiver = new UnBindReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens only for the plain "unbindAction" broadcast.
        filter.addAction("unbindAction");
        registerReceiver(mUnBindReceiver, filter);
    }

    /**
     * 根据接收者去刷新数据。
     */

    class UnBindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads the camera share list, whatever mShareType currently is.
            if("unbindAction".equals( action)){
                getCameraShareList(false);
            }

        }
    }

    /**
     * 从主界面获取是哪个界面传出来的type
     */

    @Override
    public void updateShareAcList(int type) {
        // Stores the new type, then reloads. Only the camera and remote types send a request here.
        mShareType = type;
        switch (type) {
            case Constants.SHARE_TYPE_CAMERA:
                getCameraShareList(false);
                break;

            case Constants.SHARE_TYPE_REMOTE:
                getShareInfraredList(deviceSN, false);
                break;

        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // Passes true, so the refresh indicator is ended when the reply or the failure arrives.
        switch (mShareType) {
            case Constants.SHARE_TYPE_CAMERA:
                getCameraShareList(true);
                break;

            case Constants.SHARE_TYPE_REMOTE:
            case Constants.SHARE_TYPE_GATEWAY:
                getShareInfraredList(deviceSN, true);
                break;

        }

    }


    /**
     * 获取红外、网关共享用户列表
     * @param deviceSn
     */

    public void getShareInfraredList(final String deviceSn , final boolean isRefresh){
        // When not logged in, no request is sent and refreshFinish is not called.
        if (mLoginInfo != null) {
            HttpClient.getShareDeviceList(mLoginInfo.getUserName(), deviceSn, "", new MyAsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                    try {
                        if(isRefresh){
                            mRefreshLayout.refreshFinish(0);
                        }

                        // The reply is JSON whose "code" string is parsed to an int. Codes -3 and
                        // -2 show the empty view, 1 parses the user list from the same text, and
                        // any other code changes nothing.
                        String parseCode = new String(body);
                        JSONObject jsonObject = new JSONObject(parseCode);
                        int code = Integer.parseInt(jsonObject.getString("code"));
                        switch (code) {

                            case -3:
                                LogUtil.e("onSuccess", "程序异常...");
                                mViewFloat.setVisibility(View.VISIBLE);
                                break;

                            case -2:
                                LogUtil.e("onSuccess", " 参数空异常...");
                                mViewFloat.setVisibility(View.VISIBLE);
                                break;

                            case 1:
                                mRemoteShareUserInfoList = Util.parseUserList(parseCode);
                                if(null != mRemoteShareUserInfoList && mRemoteShareUserInfoList.size() > 0){
                                    mRemoteShareUserListAdapter = new RemoteShareUserListAdapter(CameraShareActivity.this, mRemoteShareUserInfoList);
                                    mShareMemberListView.setAdapter(mRemoteShareUserListAdapter);
                                    mViewFloat.setVisibility(View.GONE);
                                }else{
                                    mViewFloat.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // A parse error is only printed. The refresh has already been ended with 0
                        // above, and the empty view is left as it was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LogUtil.e("onFailure", "请求失败...");
                    mViewFloat.setVisibility(View.VISIBLE);
                    if(isRefresh){
                        mRefreshLayout.refreshFinish(1);
                    }
                }
            });
        }
    }


}
