/*
 * Lets the user pick a gateway from MainController's model list and binds it to the logged-in
 * account in two stages: a LAN stage on the serial helper, then a server stage over HTTP. A click
 * stores the gateway's SN code in mSNCode and starts BindGatewayTask, which finds the gateway's
 * IP, connects on port 8009 and sends the user binding. The gateway's answer arrives as a local
 * broadcast, and BindGaBroadCastReceiver reads mSNCode again to send the server request. When
 * mBindHandler gets a success code it starts LoginTask, which reconnects remotely and then
 * replaces this screen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.IntelligentModelListAdapter;
import com.allevel.smartdevicecontrol.controller.MainController;
import com.allevel.smartdevicecontrol.model.IntelligentModelInfo;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.PushUtils;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class GateWayListActivity extends BaseActivity implements IntelligentModelListAdapter.ModelItemClickListener{
    @BindView(R.id.list_device_sn)
    ListView mDeviceSNListView;

    /**
     * Holds the same list the adapter shows, so an adapter position maps directly to an index
     * here; itemClick relies on this.
     */
    List<IntelligentModelInfo> modelInfoList;
    private String mAccount;
    private String mPwd;
    private LoginInfo loginInfo;

    private BindGaBroadCastReceiver mBroadCastReceiver;
    /**
     * Set in itemClick before the LAN bind starts, and read later by the broadcast receiver, so
     * the server request always uses the gateway the user last clicked.
     */
    private String mSNCode;
    /**
     * Compared as strings against Util.parseCode output; any other code reaches the empty default
     * branch and shows nothing.
     */
    private final static String BIND_SUCCESS = "1";
    private final static String BIND_EXIST = "0";
    private final static String BIND_FAILED = "-2";
    private final static String BIND_FAILED_SN = "-3";

    /**
     * Handles the reply to the server binding request sent from BindGaBroadCastReceiver once the
     * LAN bind has reported state 0.
     */
    private final MyAsyncHttpResponseHandler mBindHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dismissWaitDialog();
            try {
                // Any parse or switch exception is only logged; the wait dialog has already been
                // closed on the line above.
                String code = Util.parseCode(new String(responseBody));
                switch (code) {
                    case BIND_SUCCESS:
                        BaseApplication.showShortToast(R.string.bind_success);
                        String message = getString(R.string.progress_login);
                        showWaitDialog(message);
                        // After a successful bind it logs in again with the stored account; the
                        // login dialog shown just before is closed in LoginTask.onPostExecute.
                        new LoginTask().execute(mAccount, mPwd, "","15171","0");

                        break;
                    case BIND_EXIST: // if device exist gateway at the time ,the will happen this
                        BaseApplication.showShortToast(R.string.bind_exist);
                        break;
                    case BIND_FAILED:
                        BaseApplication.showShortToast(R.string.bind_failed);
                        break;
                    case BIND_FAILED_SN:
                        BaseApplication.showShortToast(R.string.bind_failed_sn);
                        break;
                    default:break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissWaitDialog();
            BaseApplication.showShortToast(R.string.bind_failed);
        }
    };

    @Override
    protected void initView() {
        // Created before registration so that onDestroy's null check matches whether a receiver
        // was registered.
        mBroadCastReceiver = new BindGaBroadCastReceiver();
        registerBroadcastReceiver();

    }

    @Override
    protected void initData() {
        loginInfo = BaseApplication.loginInfo;
        if (loginInfo == null) {
            // Falls back to the login saved in shared preferences under "login_user"; if both
            // sources are null, mAccount and mPwd stay null.
            loginInfo = (LoginInfo) Util.getObject(
                    "login_user",
                    BaseApplication.getApplication().getSharedPreferences());
        }
        if(loginInfo != null){
            mAccount = loginInfo.getUserName();
            mPwd = loginInfo.getPassword();
        }
        modelInfoList=MainController.getInstance().getModelInfoList();
        // With a null or empty list no adapter or click listener is attached, so itemClick never
        // runs against a null modelInfoList.
        if(modelInfoList !=null && modelInfoList.size()>0){
            IntelligentModelListAdapter adapter = new IntelligentModelListAdapter(this,modelInfoList);
            mDeviceSNListView.setAdapter(adapter);
            adapter.setModelItemClickListener(this);
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.air_gateway;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_intelligent_model;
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
    public void itemClick(int position) {
        IntelligentModelInfo info = modelInfoList.get(position);

        // The dialog is closed in BindGatewayTask.onPostExecute, whatever the flag returned.
        showWaitDialog(getResources().getString(R.string.progress_bind));
        mSNCode = info.getSNCode();
        new BindGatewayTask().execute(mSNCode);

    }


    /**
     * 注册接受广播信息
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action used by the sender of the bind result; onReceive checks the same
        // string again.
        intentFilter.addAction("com.zontck.smartdevicecontrol.bangdingga");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (mBroadCastReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
        }
        super.onDestroy();
    }

    /**
     * 接受绑定网关的结果广播：state 为 0 时向服务器绑定设备，其余值为各类失败
     */
    private class BindGaBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String act = intent.getAction();
            if (act.equals("com.zontck.smartdevicecontrol.bangdingga")) {
                // A missing extra defaults to -1 and falls to the final generic-failure toast, as
                // does any value above 5.
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    // Closes the LAN sockets opened by BindGatewayTask before the server request
                    // is made.
                    BaseApplication.getSerial().closeAllSocket();
                    HttpClient.userDeviceBinding(mAccount, mSNCode, mSNCode,"T",mBindHandler);
                } else if (state == 1) {
                    BaseApplication.showShortToast(R.string.bind_failed_01);
                } else if (state == 2) {
                    BaseApplication.showShortToast(R.string.bind_failed_02);
                } else if (state == 3) {
                    BaseApplication.showShortToast(R.string.bind_failed_03);
                } else if (state == 4) {
                    BaseApplication.showShortToast(R.string.bind_failed_04);
                } else if (state == 5) {
                    BaseApplication.showShortToast(R.string.bind_failed_05);
                } else {
                    BaseApplication.showShortToast(R.string.bind_failed_);
                }
            }
        }
    }

    /**
     * Runs the LAN part of the bind off the UI thread; the success result is delivered later by
     * broadcast rather than by this task's return value.
     */
    class BindGatewayTask extends AsyncTask<String,Integer,Integer> {

        @Override
        protected Integer doInBackground(String... sncode) {
            String sn=sncode[0];
            BaseApplication.getSerial().closeAllSocket();
            // A returned "0" is treated as "gateway already exists"; any other string is used as
            // the gateway's IP.
            String ip = BaseApplication.getSerial().bangdingGa(sn);
            if("0".equals(ip)){
                //网关存在
                return 0;
            }else{
                // A positive flag means the LAN connection succeeded; only then is the account
                // bound on the gateway.
                int  iFlag =  BaseApplication.getSerial().connectLANZllByIp(ip, sn, 8009);
                if(iFlag > 0){
                    BaseApplication.getSerial().UserBindToGa(sn, mAccount, mPwd);
                }
                return iFlag;
            }
        }

        @Override
        protected void onPostExecute(Integer iFlag) {
            super.onPostExecute(iFlag);
            dismissWaitDialog();
            // Only 0 gets a message here; positive and negative flags just close the dialog, and
            // the receiver reports the outcome.
            if(iFlag==0){
                //要绑定网关存在
                BaseApplication.showShortToast(R.string.bind_exist);
            }
        }
    }



    class LoginTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            int iFlag = 0;
            String account = params[0];
            String password = params[1];
            // Uses BaseApplication.loginInfo when set, otherwise the login loaded in initData.
            // The gateway count is forced to 1 and saved before connecting.
            Constants.GATEWAYNUM=1;

            if (BaseApplication.loginInfo != null) {
                loginInfo = BaseApplication.loginInfo;
            }
            loginInfo.setGatewayNum(1);
            Util.putObject("login_user",loginInfo,
                    BaseApplication.getApplication().getSharedPreferences());

            try {
                // Any exception becomes 100, which is not 1, so onPostExecute shows the
                // server-connection error.
                iFlag =BaseApplication.getSerial().connectRemoteZll(account,password,
                        "", PushUtils.getPushToken(GateWayListActivity.this), "android",Util.getLanguage());
            } catch (Exception e) {
                e.printStackTrace();
                iFlag = 100;
            }
            return iFlag;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            dismissWaitDialog();
            // 1 means the remote login succeeded: it opens MainActivity, fetches devices and saves
            // the login name, token and user info.
            if (integer == 1) {
                Util.openActivity(GateWayListActivity.this,MainActivity.class,null);
                BaseApplication.getAppContext().getDevice();
                BaseApplication.getApplication().putString("userName",Global.loginName );
                BaseApplication.getApplication().putString("token",Global.utoken );
                try {
                    BaseApplication.getAppContext().saveUserInfo(loginInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                BaseApplication.showShortToast(R.string.connect_webserver_error);
            }
            // Runs whether or not the login succeeded: it opens CommonActivity with the
            // change-gateway task and closes this screen.
            Bundle bundle = new Bundle();
            bundle.putInt("type",0);
            bundle.putString("BUNDLE_KEY_TASK","BUNDLE_TASK_CHANGEGATEWAY");
            Util.openActivity(GateWayListActivity.this,CommonActivity.class,bundle);
            finish();
        }
    }
}
