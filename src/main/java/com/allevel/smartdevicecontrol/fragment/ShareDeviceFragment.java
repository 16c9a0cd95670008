/*
 * Lets the user invite someone to a device in one of three ways: a QR code screen, an SMS, or a
 * WeChat webpage message. A click in onClick checks the stored login for a gateway, sets
 * mRequesting, records the clicked id in type and asks the server for an invite code.
 * mGetInviteCodeHandler either opens the QR code screen at once or chains a share-link request,
 * whose handler then sends the SMS or the WeChat message. mRequesting is cleared when a chain ends
 * and on each failure, so only one chain runs at a time.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class ShareDeviceFragment extends  BaseFragment {

    public static final int WECHAT_SHARE_WAY_WEBPAGE = 3;
    private static final String TAG = ShareDeviceFragment.class.getSimpleName();

    /**
     * Filled from Global.sncode in initData and sent with every invite code request.
     */
    private String mSnCode;

    private boolean isShowLogo = false;

    /**
     * Body of the last share-link response; until one arrives it is null and sendSMS falls back to
     * Constants.appurl.
     */
    private String shareLink;
    /**
     * Created and registered in onCreate; the share-link handler and wechatShare both use this
     * instance.
     */
    private IWXAPI api;
    /**
     * Body of the last invite code response, used for the QR bundle, the share-link request and
     * the SMS text.
     */
    private String mInviteCodeValue;
    @BindView(R.id.btn_scan_code)
    Button btnScanCode;
    @BindView(R.id.btn_send_message)
    Button btnSendMessage;
    @BindView(R.id.btn_weixin)
    Button btnWeixin;
    @BindView(R.id.icon_duanxin)
    ImageView iconDuanxin;
    @BindView(R.id.icon_erweima)
    ImageView iconErweima;
    @BindView(R.id.icon_weixin)
    ImageView iconWeixin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made and registered with the same app id in onCreate, before any click can reach the
        // WeChat branch.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_share_device;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        Util.getApplicationName(getActivity());
        Util.getVersionName(getActivity());
    }

    @Override
    protected void initData() {
        // Read once here, so later changes to Global.sncode are not seen unless initData runs
        // again.
        mSnCode = Global.sncode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void sendSMS(String inviteCode)
    {
        String link = null == shareLink ? Constants.appurl : shareLink;
        // The parts are joined without separators, e.g. code 1234 gives share_dev text, then 1234,
        // then clickthis text, the link and install_smarthome text.
        String smsBody = getString(R.string.share_dev)+inviteCode+ getString(R.string.clickthis)
                +link+ getString(R.string.install_smarthome);
        // An "smsto:" URI with no number opens a messaging app with the body filled in and leaves
        // the recipient to the user.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivityForResult(intent, 1002);
    }

    /**
     * The last clicked view id. Both async handlers read it, so further clicks are ignored until
     * the pending request finishes.
     */
    private int type;
    /**
     * True from an accepted click until its request chain ends; while set, onClick returns early.
     */
    private boolean mRequesting;
    @Override
    @OnClick({R.id.btn_scan_code, R.id.btn_send_message, R.id.btn_weixin, R.id.icon_erweima, R.id.icon_duanxin, R.id.icon_weixin})
    public void onClick(View view) {
        //获取用户对象
        if(loginInfo==null)
        {
            // Loaded from shared preferences under "login_user" only when no login is held yet.
            loginInfo =(LoginInfo) Util.getObject("login_user",BaseApplication.getApplication().getSharedPreferences());
        }
        // A known user with no gateway is warned and no request is sent; if no login is found at
        // all, the click still goes on.
        if(loginInfo!=null && loginInfo.getGatewayNum()==0)
        {
            BaseApplication.showShortToast(R.string.warn_add_gateway);
            return;
        }
        if (mRequesting) {
            return;
        }
        mRequesting = true;
        // Stored before the request so both async handlers can tell which kind of share was asked
        // for.
        type = view.getId();
        // Every case sends the same invite code request; how the answer is used is decided later
        // from type.
        switch (view.getId()) {
            case R.id.icon_erweima: {
                HttpClient.getInviteCode(mSnCode,mGetInviteCodeHandler);
                break;
            }
            case R.id.btn_scan_code: {
                HttpClient.getInviteCode(mSnCode,mGetInviteCodeHandler);
                break;
            }
            case R.id.icon_duanxin: {
                HttpClient.getInviteCode(mSnCode,mGetInviteCodeHandler);
                break;
            }
            case R.id.icon_weixin://分享到微信
            case R.id.btn_weixin:
            case R.id.btn_send_message://短信邀请
            {
                //先获取邀请码 再获取分享链接
                HttpClient.getInviteCode(mSnCode,mGetInviteCodeHandler);
                break;
            }
        }

    }

    /**
     * 邀请码异步返回
     */
    private final MyAsyncHttpResponseHandler mGetInviteCodeHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The bytes are decoded with the platform default charset.
                mInviteCodeValue = new String(responseBody);// 获取邀请码

                // The QR ids end the chain here: mRequesting is cleared and CommonActivity opens
                // with the code and the QR share task key.
                if(type==R.id.icon_erweima || type==R.id.btn_scan_code){
                    mRequesting = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("inviteCode", mInviteCodeValue);
                    bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_QRCODESHARE");
                    Util.openActivity(getActivity(), CommonActivity.class, bundle);
                }else if(type==R.id.icon_duanxin||type==R.id.btn_send_message){
                    //发送短信邀请 获取分享链接
                    HttpClient.getShareLink(BaseApplication.loginInfo.getUserName(),mInviteCodeValue,mGetShareLinkHandler);
                }else if(type == R.id.icon_weixin|| type == R.id.btn_weixin){//微信邀请
                    //获取分享链接
                    HttpClient.getShareLink(BaseApplication.loginInfo.getUserName(),mInviteCodeValue,mGetShareLinkHandler);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while handling success is routed to onFailure, so mRequesting is
                // reset and the share error toast shows.
                onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            mRequesting = false;
            showShareError();
        }
    };
    /**
     * 获取分享链接
     */
    private final MyAsyncHttpResponseHandler mGetShareLinkHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                shareLink = new String(responseBody);// 获取分享链接
                // Cleared before branching, so the early return below when WeChat is missing does
                // not leave later clicks blocked.
                mRequesting = false;
                if(type==R.id.icon_duanxin||type==R.id.btn_send_message){//短信邀请
                    sendSMS(mInviteCodeValue);
                }else if(type == R.id.icon_weixin|| type == R.id.btn_weixin){//微信邀请

                     IWXAPI api = ShareDeviceFragment.this.api;

                    boolean isInstalled=api.isWXAppInstalled();
                    if(!isInstalled){
                        Toast.makeText(getActivity(),R.string.add_wxclient, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Flag 0 selects the chat session scene.
                    wechatShare(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            mRequesting = false;
            showShareError();
        }
    };
    private void showShareError() {
        BaseApplication.showShortToast(R.string.share_failed);
    }
    /**
     * Sends shareLink as a WeChat webpage message titled with the app name, with a description and
     * the launcher icon as thumbnail; flag 0 targets a chat session, any other value the timeline.
     */
    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareLink;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.app_name);
        msg.description = getString(R.string.friendsharedev);
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags each request with its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
