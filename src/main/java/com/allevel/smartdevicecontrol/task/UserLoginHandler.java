/*
 * Runs a gateway login off the main thread, either remotely with the user's credentials and push
 * token or over the LAN by IP and serial, and then reacts on the UI thread. doInBackground reads a
 * positional parameter array, records the credentials in a LoginInfo and returns the integer code
 * from the login call. onPostExecute branches on the login type and that code. On remote success
 * it stores session values, refreshes the push token, fetches gateways, may open the main screen,
 * and saves the LoginInfo. Remote failure codes show a message and return to login only on a first
 * login, and a LAN success only broadcasts a data refresh.
 */
package com.allevel.smartdevicecontrol.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.activity.MainActivity;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.receiver.XmMessageReceiver;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.PushUtils;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * 用户登陆异步任务
 */
public class UserLoginHandler extends AsyncTask<String, Integer, Integer>{
	private String mUserName;
    private String mPassword;
    private String mLoginIp;
    private String mLoginSn;
    private String loginType;
    private boolean updateData;
    private Activity context;
    private boolean firstLogin;
    private LoginInfo loginInfo = new LoginInfo();
    /**
     * Login-type codes compared with equals against params[3]; any other value skips both branches
     * of doInBackground and every branch of onPostExecute.
     */
    private static String LOGIN_TYPE_REMOTE = "0";
    private static String LOGIN_TYPE_LAN = "1";

    /**
     * Action values for the constructor; only ACTION_CHANGEGA changes behaviour, by being copied
     * into Constants.ACTION_TYPE before MainActivity opens.
     */
    public static final int ACTION_CHANGEGA = 1;
    public static final int ACTION_LOGIN = 2;
    private int action;
    
    /**
     * updateData 登陆成功是否要更新数据
     * firstLogin 是不是第一次登陆
     * action		指定登陆后进入指定页面
     */
    public UserLoginHandler(Activity context, boolean updateData, boolean firstLogin, int action) {
        this.context = context;
        this.updateData = updateData;
        this.firstLogin = firstLogin;
        this.action = action;
    }


    @Override
    protected Integer doInBackground(String... params) {
        // Parameter layout: remote is {user, password, port, type}; LAN is {ip, serial, port,
        // type, user, password}. params[2] must be a decimal integer string, otherwise parseInt
        // throws before the try block.
        int port = Integer.parseInt(params[2]);
        loginType = params[3];
        if(loginType.equals(UserLoginHandler.LOGIN_TYPE_LAN)) {
            mLoginIp = params[0];
            mLoginSn = params[1];
            mUserName = params[4];
            mPassword = params[5];
        } else if(loginType.equals(UserLoginHandler.LOGIN_TYPE_REMOTE)){
            mUserName = params[0];
            mPassword = params[1];
        }
        loginInfo.setUserName(mUserName);
        loginInfo.setPassword(mPassword);
        loginInfo.setPort(port);
        loginInfo.setType(loginType);
        // Stays -2 if the first connection call throws, which onPostExecute handles like the
        // remote network-failure code.
        int loginRes = -2;
        try {
            if(loginType.equals(UserLoginHandler.LOGIN_TYPE_REMOTE)) {
                loginRes = BaseApplication.getSerial().connectRemoteZll(mUserName, mPassword, "",
                        PushUtils.getPushToken(BaseApplication.getAppContext()), "android", Util.getLanguage());
            } else if(loginType.equals(UserLoginHandler.LOGIN_TYPE_LAN)) {
                // Existing sockets are closed before connecting by IP; the connect result is then
                // replaced, so only the code from loginGaByLan is returned.
                BaseApplication.getSerial().closeAllSocket();
                loginRes = BaseApplication.getSerial().connectLANZllByIp(mLoginIp, mLoginSn, port);
                loginRes = BaseApplication.getSerial().loginGaByLan(mUserName, mPassword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginRes;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Remote success covers codes 1 and 0. Both later set the gateway count from the code: for
        // example, 0 gives gateway number 0 and leaves Constants.GATEWAYNUM unchanged.
        if((loginType.equals(UserLoginHandler.LOGIN_TYPE_REMOTE) && result == 1)
                || (loginType.equals(UserLoginHandler.LOGIN_TYPE_REMOTE) && result == 0)) {
            // Session values come from the Global fields rather than from the LoginInfo built in
            // doInBackground.
            BaseApplication.getApplication().putInt("loginsuccess",1);
            BaseApplication.getApplication().putString("userName", Global.loginName);
            BaseApplication.getApplication().putString("token", Global.utoken);
            XmMessageReceiver.refreshPushToken(context);
            HttpClient.getAllGateWayNew(loginInfo.getUserName(),new GetAllGatewayHandler());
            // Navigation happens only for first logins or data updates; the activity that started
            // the task is finished after MainActivity is opened.
            if(firstLogin || updateData) {
                if(action == ACTION_CHANGEGA) {
                	Constants.ACTION_TYPE = UserLoginHandler.ACTION_CHANGEGA;
                }
                Util.openActivity(context,MainActivity.class,null);
                context.finish();
            }
            // Every other gateway serial triggers an update check; the constant-first comparison
            // means a null sncode also triggers it.
            if(!"ZTCT1000".equals(Global.sncode)) { //检查网关升级
                new CheckGateWayUpdate().checkUpdate();
            }
            if(result == 0) {
                loginInfo.setGatewayNum(0);
            } else {
                loginInfo.setGatewayNum(1);
                Constants.GATEWAYNUM = 1;
            }
            loginInfo.setUserId(String.valueOf(Global.userid));
            // 保存用户信息
            try {
                // A failing save is only logged; the steps below still run, and BaseApplication
                // and SharedPreferences are still written.
                BaseApplication.getAppContext().saveUserInfo(loginInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // BaseApplication now holds this same LoginInfo instance, so later setters on it, such
            // as the manager flag on the next line, are visible there too.
            BaseApplication.loginInfo = loginInfo;
            // Set after saveUserInfo but before putObject.
            loginInfo.setGaManager(Global.perstate != 0);
            Util.putObject("login_user", loginInfo, BaseApplication.getApplication().getSharedPreferences());
            if(updateData) {
                updateData();
            }
        } else if(loginType.equals(UserLoginHandler.LOGIN_TYPE_REMOTE) && result == -1) {
            // Each remote failure branch stays silent while IR_CONNECTING is set or when this is
            // not the first login. Otherwise it shows its message and opens LoginActivity without
            // history.
            if(Constants.IR_CONNECTING){
                return;
            }
            if(!firstLogin){
                return;
            }
            BaseApplication.showShortToast(R.string.login_error);
            toLoginActivity();
        } else if(loginType.equals(UserLoginHandler.LOGIN_TYPE_REMOTE) && result == -2) {
            if(Constants.IR_CONNECTING){
                return;
            }
            if(!firstLogin){
                return;
            }
            //网络故障
            BaseApplication.showShortToast(R.string.connect_gateway_error);
            toLoginActivity();
        } else if(loginType.equals(UserLoginHandler.LOGIN_TYPE_REMOTE) && result == -3) {
            if(Constants.IR_CONNECTING){
                return;
            }
            if(!firstLogin){
                return;
            }
            //网络故障
            BaseApplication.showShortToast(R.string.connect_webserver_error);
            toLoginActivity();
        } else if(loginType.equals(UserLoginHandler.LOGIN_TYPE_LAN) && result > 0) {
            updateData();
        }
    }

    private void toLoginActivity() {
        Util.openActivityNoHistory(context,LoginActivity.class,null);
    }

    private void updateData() {
        // Delivered only inside this process; receivers must register exactly this action string
        // with LocalBroadcastManager to refresh.
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(new Intent("com.zontck.smartdevicecontrol.updatealldata"));
    }
}
