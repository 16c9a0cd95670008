/*
 * Binds a gateway to the user's account and then logs in again. Tapping the scan entry searches
 * the local network in SearchGatewayTask and, when gateways answer, fills the shared model list
 * and opens GateWayListActivity; a scanned serial returned through onActivityResult instead starts
 * BindGatewayTask, which connects to that gateway and sends the user's credentials. A local
 * broadcast reports the gateway's answer, and a state of 0 records the binding on the server
 * through mBindHandler. A success reply there starts LoginTask, which reconnects and opens
 * MainActivity on a result of 1. mAccount, mPwd and mSNCode are shared across these steps and must
 * be set before a broadcast with state 0 arrives.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.GateWayListActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.controller.MainController;
import com.allevel.smartdevicecontrol.model.IntelligentModelInfo;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.PushUtils;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Map;

public class BindGatewayFragment extends BaseFragment {

    private static final String TAG = BindGatewayFragment.class.getSimpleName();
    /**
     * Extra in the scan result intent that carries the decoded serial string.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final int REQUEST_CODE_SCAN = 1100;
    /**
     * Raw reply bodies of the server binding request; mBindHandler maps each to a toast, and
     * BIND_EXIST and BIND_HAS_USER both show the already-bound message.
     */
    private static final String BIND_SUCCESS = "0";
    private static final String BIND_EXIST = "1";
    private static final String BIND_FAILED = "-2";
    private static final String BIND_HAS_USER = "5";
    private String mAccount;

    private BindGaBroadCastReceiver mBroadCastReceiver;

    @BindView(R.id.layout_add_friend_gateway)
    RelativeLayout mAddFrinedGa;
    @BindView(R.id.et_invite_code)
    EditText mInviteCode;
    @BindView(R.id.btn_submit)
    Button mSubmitButton;
    @BindView(R.id.layout_sacnner)
    TextView textView;

    private String mPwd;
    private String mSNCode;
    private String mPassword;
    private String mUserName;
    private SearchGatewayTask searchGatewayTask;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this,view);
        // All three views route to this fragment's onClick.
        textView.setOnClickListener(this);
        mAddFrinedGa.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);

        mBroadCastReceiver = new BindGaBroadCastReceiver();

        // The account and password from the arguments feed the gateway bind, the server bind and
        // the relogin; without arguments both stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAccount = bundle.getString("account");
            mPwd = bundle.getString("pwd");
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_bindgateway;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while this screen is in front, so a bind that GateWayListActivity runs
        // on top of it is not sent to the server a second time from here.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver,
                new IntentFilter("com.zontck.smartdevicecontrol.bangdingga"));
    }

    @Override
    public void onPause() {
        // Unregistering in onPause pairs with the registration in onResume, so each resume adds
        // the receiver exactly once.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        super.onPause();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add_friend_gateway:
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDFRIENDGA");
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            case R.id.layout_sacnner:
                searchGateway();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with a non-empty decoded string starts a bind; cancelled scans
        // and empty results do nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (content != null && !content.equals("")) {
                    mSNCode = content;
                    showWaitDialog(getActivity().getString(R.string.progress_bind));
                    // BindGatewayTask dismisses this dialog only for results 0 and -3; for other
                    // results it stays up until mBindHandler dismisses it after the server reply.
                    new BindGatewayTask().execute();
                }
            }
        }
    }

    private void searchGateway() {
        showWaitDialog(getActivity().getResources().getString(R.string.progress_search));
        // A previous search not yet cancelled is cancelled first, so AsyncTask skips its
        // onPostExecute and only the newest search reports back.
        if (searchGatewayTask != null && !searchGatewayTask.isCancelled()) {
            searchGatewayTask.cancel(true);
            searchGatewayTask = null;
        }
        searchGatewayTask = new SearchGatewayTask();
        searchGatewayTask.execute();
    }

    class SearchGatewayTask extends AsyncTask<String, Integer, Map<String, String>> {

        @Override
        protected Map<String, String> doInBackground(String... params) {
            // Runs off the main thread; each value in the returned map is read in onPostExecute as
            // a serial and a status joined by '#'.
            return BaseApplication.getSerial().getGatewayIps();
        }

        @Override
        protected void onPostExecute(Map<String, String> aMap) {
            super.onPostExecute(aMap);
            dismissWaitDialog();
            // The list lives in the MainController singleton, so it is emptied before this
            // search's results are added.
            List<IntelligentModelInfo> listInfos = MainController.getInstance().getModelInfoList();
            if (listInfos.size() > 0) {
                listInfos.clear();
            }
            if (aMap.size() > 0) {
                for (Map.Entry<String, String> entry : aMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Example: the value "ABC#1x" gives SN "ABC" and status "1", since only the
                    // first character after '#' is kept; values without '#' are skipped.
                    if (value.contains("#")) {
                        String SN = value.substring(0, value.indexOf("#"));
                        String status = value.substring(value.indexOf("#") + 1);
                        IntelligentModelInfo info = new IntelligentModelInfo();
                        info.setSNCode(SN);
                        info.setStatus(status.substring(0, 1));
                        listInfos.add(info);
                    }
                }
                // The list activity opens whenever the map had any entry, even if no value
                // contained '#' and the list is empty.
                Util.openActivity(getActivity(), GateWayListActivity.class, null);
            } else {
                BaseApplication.showShortToast(R.string.gateway_search_result);
            }
        }
    }

    private class BindGaBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.bangdingga")) {
                int gateRet = intent.getIntExtra("state", -1);
                // Only state 0 goes on to record the binding on the server, passing mSNCode for
                // both device arguments with "T"; states 1 to 4 each show their own failure toast,
                // and any other state, including the -1 used when the extra is missing, shows
                // nothing.
                if (gateRet == 0) {
                    HttpClient.userDeviceBinding(mAccount, mSNCode, mSNCode, "T",
                            mBindHandler);
                } else if (gateRet == 1) {
                    BaseApplication.showShortToast(R.string.bind_failed_01);
                } else if (gateRet == 2) {
                    BaseApplication.showShortToast(R.string.bind_failed_02);
                }else if (gateRet == 3) {
                    BaseApplication.showShortToast(R.string.bind_failed_03);
                }else if (gateRet == 4) {
                    BaseApplication.showShortToast(R.string.bind_failed_04);
                }
                LogUtil.i(TAG, "receive bind gateway result , state =  " + gateRet);
            }
        }
    }

    class BindGatewayTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... args) {
            BaseApplication.getSerial().closeAllSocket(); //绑定之前先清掉之前的连接
            String ip = BaseApplication.getSerial().bangdingGa(mSNCode);
            LogUtil.i(TAG, "execute  bangdingGa, gatewayIp = " + ip);
            if ("0".equals(ip)) return 0; // 网关已被绑定

            // Only a positive result goes on to send the account and password to the gateway, and
            // the result is returned either way.
            int ret = BaseApplication.getSerial().connectLANZllByIp(ip, mSNCode, 8009);
            LogUtil.i(TAG, "execute  connectLANZllByIp, result = " + ret);
            if (ret > 0) {
                BaseApplication.getSerial().UserBindToGa(mSNCode, mAccount, mPwd);
                LogUtil.i(TAG, "execute  UserBindToGa...");
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Positive results leave the dialog up while the bind continues through the broadcast;
            // other values besides 0 and -3 also leave it showing.
            if (result == 0) {
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.bind_exist);
            } else if (result == -3) {
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.bind_failed);
            }
        }
    }


    /**
     * 添加网关后重新登录
     */
    class LoginTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... info) {
            // Only the first two arguments, account and password, are read; the other three passed
            // from mBindHandler are ignored.
            mUserName = info[0];
            mPassword = info[1];
            // The gateway count is set to 1 both globally and on loginInfo and saved to
            // preferences before connecting, so the stored user shows one gateway even if the
            // login then fails.
            Constants.GATEWAYNUM = 1;
            BaseApplication.loginInfo.setGatewayNum(1);
            loginInfo = BaseApplication.loginInfo;
            Util.putObject("login_user", loginInfo, BaseApplication.getApplication().getSharedPreferences());

            int result = -1;
            LogUtil.i(TAG, "execute login...");
            try {
                // Waits three seconds before reconnecting remotely, after mBindHandler has closed
                // all sockets; any exception, including an interrupted sleep, becomes result 100,
                // for which onPostExecute shows no message.
                Thread.sleep(3000);
                result = BaseApplication.getSerial().connectRemoteZll(mUserName, mPassword, "",
                        PushUtils.getPushToken(getActivity()), "android", Util.getLanguage());
            } catch (Exception e) {
                result = 100;
                LogUtil.i(TAG, "execute login error : " + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            dismissWaitDialog();
            LogUtil.i(TAG, "login result : " + result);
            // Result 1 opens MainActivity and finishes this screen, then loads devices and saves
            // the user name, token and login info; -1, -2 and -3 each show their own toast and
            // other values show none.
            if (result == 1) {
                Util.openActivity(getActivity(), MainActivity.class, null);
                getActivity().finish();
                BaseApplication.getAppContext().getDevice();
                BaseApplication.getApplication().putString("userName", Global.loginName);
                BaseApplication.getApplication().putString("token", Global.utoken);
                try{
                    BaseApplication.getAppContext().saveUserInfo(loginInfo);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (result == -1) {
                BaseApplication.showShortToast(R.string.login_error);
            }
            if (result == -2) {
                BaseApplication.showShortToast(R.string.connect_gateway_error);
            } else if (result == -3) {
                BaseApplication.showShortToast(R.string.connect_webserver_error);
            }
        }

    }

    private final MyAsyncHttpResponseHandler mBindHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dismissWaitDialog();
            try {
                String result = new String(responseBody);
                // The reply body is switched on as a string, so "0" is success and any body not
                // listed, including an empty one, falls to the failure toast.
                switch (result) {
                    case BIND_EXIST:
                        BaseApplication.showShortToast(R.string.bind_exist);
                        break;

                    case BIND_FAILED:
                        BaseApplication.showShortToast(R.string.bind_failed);
                        break;

                    case BIND_SUCCESS:
                        BaseApplication.showShortToast(R.string.bind_success);
                        String connectMsg = getActivity().getString(R.string.progress_login);
                        showWaitDialog(connectMsg);
                        // Connections are closed before LoginTask so its remote connect starts
                        // with no socket left open from the LAN bind.
                        BaseApplication.getSerial().closeAllSocket();
                        new LoginTask().execute(mAccount, mPwd, "", "15171", "0"); //绑定成功，进行登陆
                        break;

                    case BIND_HAS_USER:
                        BaseApplication.showShortToast(R.string.bind_exist);
                        break;

                    default:
                        BaseApplication.showShortToast(R.string.bind_failed);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while handling the reply is shown as a bind failure; dismissing again
                // covers a dialog opened by the success branch before the exception.
                dismissWaitDialog();
                BaseApplication.showShortToast(R.string.bind_failed);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.bind_failed);
        }

    };

}
