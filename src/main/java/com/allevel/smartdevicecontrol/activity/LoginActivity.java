/*
 * Runs the sign-in screen. The user name and password are bound to a DataBean and checked, then
 * the user logs in either remotely through the shared Serial connection or on the local network
 * after a gateway search. Login runs in LoginTask off the main thread. Its onPostExecute saves the
 * LoginInfo and, after a successful remote login, fetches the gateway list and opens MainActivity.
 * A LAN login reports its outcome through a local broadcast, which LoginBroadCastReceiver turns
 * into opening MainActivity or closing sockets. The fields mUserName, mPassword, mLoginIp and
 * mLoginSn are shared between the click handlers, the gateway dialog and the background login
 * task.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.Serial;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.AppManager;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseEditTextAutoCloseActivity;
import com.allevel.smartdevicecontrol.databinding.ActivityLoginBinding;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.model.Gateway;
import com.allevel.smartdevicecontrol.model.LoginInfo;
import com.allevel.smartdevicecontrol.receiver.XmMessageReceiver;
import com.allevel.smartdevicecontrol.task.CheckGateWayUpdate;
import com.allevel.smartdevicecontrol.task.GetUserIconHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.PushUtils;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.CircleImageView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseEditTextAutoCloseActivity implements
		View.OnClickListener {

	protected static final String TAG = LoginActivity.class.getSimpleName();
	private EditText mEditUserName;
	private EditText mEditPassword;
	private String mUserName;
	private String mPassword;
	private WaitDialog mWaitDialog;
	/**
	 * Login type codes are passed as the fourth LoginTask argument and compared with equals: "1"
	 * selects a LAN login, "0" a remote one.
	 */
	private static String LOGIN_TYPE_LAN = "1";
	private static String LOGIN_TYPE_REMOTE = "0";
	private AlertDialog dialog;
	private LoginTask loginTask;
	private SearchGatewayTask searchGatewayTask;
	private LoginBroadCastReceiver mBroadCastReceiver;
	private Serial mSerial;
	/**
	 * This one instance is filled by LoginTask, saved, and assigned to BaseApplication.loginInfo
	 * by reference. Later setters such as setGaManager or setGatewayNum therefore change the
	 * object that field points to.
	 */
	private LoginInfo loginInfo = new LoginInfo();
	private CircleImageView mIcon;
	/**
	 * Holds the credentials given to the layout binding; prepareForLogin and the click handlers
	 * read the entered values from this bean, not from the EditText widgets.
	 */
	private DataBean mDataBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 设置状态栏颜色 */
		Window window = getWindow();
		window.setStatusBarColor(Color.parseColor("#ffc7d7f5"));
		int language = BaseApplication.getAppContext().getInt("app_language");
		BaseApplication.setAppLanguage(getBaseContext(),language);
		AppManager.getAppManager().addActivity(this);
		/* 无标题栏 */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The saved user name prefills the form, while the password starts empty below, so a
		// returning user has to type it again.
		String userName = BaseApplication.getApplication().getString(BaseApplication.USERNAME_PREFERENCES);
		ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
		mEditUserName = binding.etUsername;
		mEditPassword = binding.etPassword;
		mIcon=binding.icon;
		mDataBean=new DataBean();
		mDataBean.setPassword("");
		mDataBean.setUserName(userName);
		// These integer ids must match the variable ids generated for activity_login: the bean is
		// variable 2 and this activity variable 1.
		binding.setVariable(2,mDataBean);
		binding.setVariable(1,this);
		mSerial = BaseApplication.getSerial();
		this.initView();
		if (!Util.isEmpty(userName)) {
			// The avatar is fetched only after some earlier login set "loginsuccess" to 1 in
			// LoginTask.onPostExecute; getUserIconHandler already exists because initView ran just
			// above.
			if(BaseApplication.getApplication().getInt("loginsuccess") == 1){
				HttpClient.getUserIconNew(userName,getUserIconHandler);
			}
		}
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// When opened with the logout task extra, the activity drops every gateway socket and
			// clears the global login info before the user signs in again.
			if("BUNDLE_TASK_LOGOUT".equals((String)bundle.get("BUNDLE_KEY_TASK"))) {
				BaseApplication.getSerial().closeAllSocket();
				BaseApplication.loginInfo = null;
			}
		}
	}
	/**
	 * Created in initView around mIcon, and it must exist before any getUserIconNew call, which is
	 * why onCreate calls initView before fetching the icon.
	 */
	private GetUserIconHandler getUserIconHandler;
	protected void initView() {
		// The null check keeps the receiver from being registered twice; onDestroy unregisters it.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new LoginBroadCastReceiver();
			LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver,
					new IntentFilter("com.zontck.smartdevicecontrol.logingabulan"));
		}
		getUserIconHandler=new GetUserIconHandler(mIcon);
		mEditUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the user name field loses focus, the avatar is refreshed for the typed name
				// under the same "loginsuccess" condition as in onCreate.
				if(!hasFocus){
					String userName =mDataBean.getUserName();
					if (!Util.isEmpty(userName)) {
						if(BaseApplication.getApplication().getInt("loginsuccess") == 1){
							HttpClient.getUserIconNew(userName,getUserIconHandler);
						}
					}
				}
			}
		});
		mEditUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME Next moves focus to the password and consumes the event by returning true;
				// any other action returns false so the default handling still runs.
				if(actionId == EditorInfo.IME_ACTION_NEXT){
					mEditUserName.clearFocus();
					mEditPassword.requestFocus();
					return true;
				}else{
					return false;
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				// Validation runs before the wait dialog is shown, so a rejected form never leaves
				// a spinner on screen.
				if (!this.prepareForLogin()) {
					return;
				}
				this.showWaitDialog(this.getString(R.string.progress_login));
				boolean ret = this.prepareForLogin();
				if (ret) {
					// The remote login uses the trimmed user name and raw password set by
					// prepareForLogin; LoginTask parses the port string and stores it in
					// loginInfo.
					this.login(mUserName, mPassword, "15171", LOGIN_TYPE_REMOTE, true);
				}
				break;
			case R.id.search_gateway:
				// The credentials are copied first, but prepareForLogin then overwrites mUserName
				// with its trimmed form.
				if (mDataBean != null) {
					mUserName = mDataBean.getUserName();
					mPassword = mDataBean.getPassword();
				}
				if (!this.prepareForLogin()) {
					return;
				}
				this.showWaitDialog(this.getString(R.string.progress_search));
				// A still-pending search is cancelled so that only the newest search can reach
				// onPostExecute and open the gateway list.
				if (searchGatewayTask != null
						&& !searchGatewayTask.isCancelled()) {
					searchGatewayTask.cancel(true);
					searchGatewayTask = null;
				}
				searchGatewayTask = new SearchGatewayTask();
				searchGatewayTask.execute();
				break;
			case R.id.textview_register:
				Util.openActivity(this, RegisterActivity.class,null);
				break;
			case R.id.textView_getpass:
				Bundle bundle = new Bundle();
				bundle.putInt("type",1);
				// Only an all-digit user name is forwarded to the register screen as a phone
				// number.
				if(mDataBean!=null&&TextUtils.isDigitsOnly(mDataBean.getUserName())){
					bundle.putString("userPhone",mDataBean.getUserName());
				}
				Util.openActivity(this, RegisterActivity.class,bundle);
				break;
		}
	}

	/**
	 * Any running LoginTask is cancelled before a new one starts. The password argument is
	 * AES-encrypted before execution, and the task receives its arguments in the order name,
	 * password, port, type.
	 */
	private void login(String username, String pwd,String port,String logintype,boolean dialog) {
		if(dialog){
			this.showWaitDialog(this.getString(R.string.progress_login));
		}
		if (this.loginTask != null && !this.loginTask.isCancelled()) {
			this.loginTask.cancel(true);
			this.loginTask = null;
		}
		loginTask = new LoginTask();
		try {
			// 加密password
			String aesPwd =SymmetricEncoder.aesEncryptString(pwd, "AES_KEY_16_BYTES");
			this.loginTask.execute(username, aesPwd,port,logintype);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
		}
	}
	/**
	 * Checks run in order: connectivity, then user name, then password, and focus moves to the
	 * first empty field. The emptiness check uses the untrimmed name; only the name is trimmed,
	 * not the password.
	 */
	private boolean prepareForLogin() {
		if(!Util.hasInternet())
		{
			BaseApplication.showShortToast(R.string.tip_no_internet);
			return false;
		}
		if (Util.isEmpty(mDataBean.getUserName())) {
			BaseApplication.showShortToast(R.string.tip_please_input_username);
			mEditUserName.requestFocus();
			return false;
		}

		if (Util.isEmpty(mDataBean.getPassword())) {
			BaseApplication.showShortToast(R.string.tip_please_input_password);
			mEditPassword.requestFocus();
			return false;
		}
		mUserName=mDataBean.getUserName();
		// 去除首尾空格
		mUserName = mUserName.trim();
		mPassword = mDataBean.getPassword();
		return true;
	}

	public void showWaitDialog(String message) {
		// One dialog instance is reused, with its message replaced on each call.
		if (mWaitDialog == null) {
			mWaitDialog = Util.getWaitDialog(this, message);
		}
		if (mWaitDialog != null) {
			mWaitDialog.setMessage(message);
			mWaitDialog.show();
		}
	}

	public void dismissWaitDialog() {
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			try {
				mWaitDialog.dismiss();
				// Clearing the reference makes the next showWaitDialog build a fresh dialog.
				mWaitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 搜索网关返回结果
	 */
	DialogInterface.OnClickListener onItemCheckedListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			// The chosen gateway's IP and serial go into mLoginIp and mLoginSn, which LoginTask
			// reads for the LAN connection.
			dialog.dismiss();
			mLoginIp = boxip[which];
			mLoginSn = boxsnid[which];
			// For a LAN login LoginTask does not read the first two arguments, so the target comes
			// from the fields set just above.
			login(boxip[0],boxsnid[0],"8009",LOGIN_TYPE_LAN,false);
		}
	};
	private  String mLoginIp;
	private  String mLoginSn;
	/**
	 * These arrays run in parallel: index i holds one gateway's IP in boxip and its serial in
	 * boxsnid, and both are filled by SearchGatewayTask.
	 */
	private String[] boxip;
	private String[] boxsnid;

	class SearchGatewayTask extends AsyncTask<String, Integer, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(String... params) {

			// The returned map is keyed by gateway IP with the gateway serial as value.
			return BaseApplication.getSerial().getGatewayIps();
		}

		@Override
		protected void onPostExecute(Map<String, String> serialMap) {
			super.onPostExecute(serialMap);
			dismissWaitDialog();
			if (serialMap.size() > 0) {
				boxip = new String[serialMap.size()];
				boxsnid = new String[serialMap.size()];

				int i = 0;
				for (Map.Entry<String, String> entry : serialMap.entrySet()) {
					boxip[i] = entry.getKey().replace("/", ""); //去除IP字符串的"/"字符
					boxsnid[i] = entry.getValue();
					LogUtil.i(TAG, "getGatewayIps result : " + boxip[i] + " , " + boxsnid[i]);
					i++;
				}
				// With exactly one gateway, the LAN login starts at once. With two or more, a list
				// dialog lets the user pick one through onItemCheckedListener.
				if (i == 1)
				{
					mLoginIp = boxip[0];
					mLoginSn = boxsnid[0];
					login(boxip[0],boxsnid[0],"8009",LOGIN_TYPE_LAN,false);
				} else
				{
					String dialogTitle = getString(R.string.dialog_title);
					String cancelText = getString(R.string.dialog_button_cancel);
					dialog = Util.getDialog(LoginActivity.this, dialogTitle, cancelText, boxip, onItemCheckedListener);
					dialog.show();
				}
			} else {
				BaseApplication.showShortToast(R.string.gateway_search_result);
			}
		}
	}

	/**
	 * Runs one login off the main thread. The arguments are user name, password, port string and
	 * login type, and the result is the integer status that the Serial call returns.
	 */
	class LoginTask extends AsyncTask<String, Integer, Integer> {
		private String loginType;

		@Override
		protected Integer doInBackground(String... params) {
			int loginport = Integer.parseInt(params[2]);
			loginType=params[3];
			// For a remote login the arguments overwrite the shared fields, so mPassword then
			// holds the encrypted value. For a LAN login the fields keep the values from
			// prepareForLogin, and loginInfo stores whichever password mPassword holds.
			if (loginType.equals(LOGIN_TYPE_REMOTE)){
				mUserName = params[0];
				mPassword = params[1];
			}

			loginInfo.setUserName(mUserName);
			loginInfo.setPassword(mPassword);
			loginInfo.setPort(loginport);
			loginInfo.setType(loginType);
			LogUtil.i(TAG, "execute login...");
			// The result stays -2 if the Serial call throws or the type is neither known code.
			int ret = -2;//-2:连接网关失败
			try {
				if (loginType.equals(LOGIN_TYPE_REMOTE)){
					ret = mSerial.connectRemoteZll(
							mUserName, mPassword,
							"", PushUtils.getPushToken(LoginActivity.this), "android", Util.getLanguage());
					// Status 1 and 0 both count as success, and the locally stored devices are
					// cleared so the new account starts without the previous list.
					if (ret == 1 || ret == 0) {
						BaseApplication.getApplication().getDBHelper().deleteAllDevice();
					}


				}else if (loginType.equals(LOGIN_TYPE_LAN)){
					ret = mSerial.connectLANZllByIp(mLoginIp, mLoginSn,loginport);
					// The status from connectLANZllByIp is overwritten, so only the LAN login
					// status is returned.
					ret= mSerial.loginGaByLan(mUserName,mPassword);
				}

			} catch (Exception e) {
				LogUtil.i(TAG, "execute login error : " + e.getMessage());
			}
			return ret;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissWaitDialog();

			// Closes the gateway choice list if it was shown.
			if (dialog != null) {
				dialog.dismiss();
			}
			// For a remote login this block runs only on success, so the user info and
			// "login_user" are not saved after a failed remote attempt.
			if (!loginType.equals(LOGIN_TYPE_REMOTE) || result == 1 || result == 0) {
				loginInfo.setUserId(String.valueOf(Global.userid));
				try {
					BaseApplication.getAppContext().saveUserInfo(loginInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				BaseApplication.loginInfo = loginInfo;
				// perstate is read from Global after the Serial call; any nonzero value marks the
				// user as gateway manager.
				loginInfo.setGaManager(Global.perstate != 0);
				Util.putObject("login_user", loginInfo,BaseApplication.getApplication().getSharedPreferences());
			}
			if (loginType.equals(LOGIN_TYPE_REMOTE))
			{
				// On success the flag read by the avatar lookups is set, the gateway list is
				// fetched (which opens MainActivity), and the push token is refreshed. The update
				// check is skipped for the single serial code named here.
				if (result == 1 || result == 0) {
					LogUtil.i(TAG, "login success , type = : " + loginType);
					BaseApplication.getApplication().putInt("loginsuccess", 1);
					getGateWay();
					BaseApplication.getApplication().putString("userName",Global.loginName);
					BaseApplication.getApplication().putString("token",Global.utoken);
					XmMessageReceiver.refreshPushToken(LoginActivity.this);
					if (!"ZTCT1000".equals(Global.sncode)) {
						new CheckGateWayUpdate().checkUpdate();
					}

				} else if(result == -1) {
					BaseApplication.showShortToast(R.string.login_error);
				} else if(result == -2) {
					BaseApplication.showShortToast(R.string.connect_gateway_error);
				} else if(result == -3) {
					BaseApplication.showShortToast(R.string.connect_webserver_error);
				}
			}

		}
	}

		/**
		 * A plain holder for the form's user name and password, bound into the layout.
		 */
		public static class DataBean implements Serializable {
			private String userName;
			private String password;

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getPassword() {
				return password;
			}

			public void setPassword(String password) {
				this.password = password;
			}
		}
	private class LoginBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.zontck.smartdevicecontrol.logingabulan".equals(intent.getAction())) {
				// A missing "state" extra reads as -1 and is ignored. State 0 opens MainActivity
				// and saves a gateway count of 1, and states 1 and 2 show the login error and
				// close the Serial sockets.
				int loginState = intent.getIntExtra("state", -1);
				if (loginState == 0) {
					Util.openActivity(LoginActivity.this, MainActivity.class, null);
					LoginActivity.this.finish();
					loginInfo.setGatewayNum(1);
					try {
						BaseApplication.getAppContext().saveUserInfo(loginInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (loginState == 1) {
					BaseApplication.showShortToast(R.string.login_error);
					mSerial.closeAllSocket();
				} else if(loginState == 2) {
					mSerial.closeAllSocket();
					BaseApplication.showShortToast(R.string.login_error);
				}
			}
		}
	}
	public void getGateWay(){
		// Counts the account's gateways, treating a null response as 0, and stores the count both
		// in the saved LoginInfo and in Constants.GATEWAYNUM. The current gateway name is reset to
		// an empty string.
		HttpClient.getAllGateWayNew(loginInfo.getUserName(),new OkGoHttpClient.SimpleDataCallback<List<Gateway>>(this) {
			@Override
			public void onSuccess(List<Gateway> response) {
				int gatewatnum;
				LoginInfo loginInfo=BaseActivity.getLoginInfo();
				loginInfo.setCurrentGatewayName("");
				if(response!=null){
					gatewatnum=response.size();
				}else {
					gatewatnum=0;
				}
				loginInfo.setGatewayNum(gatewatnum);
				Constants.GATEWAYNUM=gatewatnum;

				try {
					BaseApplication.getAppContext().saveUserInfo(loginInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Util.openActivity(LoginActivity.this, MainActivity.class, null);
				LoginActivity.this.finish();
			}

			@Override
			public void onError(Exception e) {
				super.onError(e);
				Util.openActivity(LoginActivity.this, MainActivity.class, null);
				LoginActivity.this.finish();
			}
		});

	}
}
