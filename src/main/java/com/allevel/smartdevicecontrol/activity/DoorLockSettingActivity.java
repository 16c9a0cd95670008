/*
 * Door lock settings screen. initData reads the Device, raw uid bytes and DeviceBean from the
 * launching extras. It hides manager-only rows when the login is not a manager, and hides the
 * reset row when the device version is below 500. Each row click opens another screen with the
 * device passed as extras. The temporary password list is requested over the serial object in
 * initData and again in onResume, and TemPwdRecordReceiver gets the answer by local broadcast. A
 * rename goes out over serial first; a "changedevicename" broadcast then sends the server update,
 * whose handler updates the models and the local DB. Deletion goes through the presenter, which
 * calls back through the view methods.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.info.K1TemPassworkInfo;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.contract.area.DelDeviceContract;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.presenter.area.DelDevicePresenterImpl;
import com.allevel.smartdevicecontrol.presenter.area.ModifyDevicePresenterImpl;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class DoorLockSettingActivity extends BaseActivity implements View.OnClickListener,DelDeviceContract.DelDeviceView{
	
	/**
	 * Read from the "BUNDLE_MODEL" extra; it supplies SN, sub id and version, and is forwarded to
	 * every child screen.
	 */
	private Device mDevice;
	
	private RelativeLayout relOwnRoom,relDeviceName,relTempwd,relMemberManage,relOpenRecord,relAlarm,relLinkage,relDeviceDetails;
	private RelativeLayout relResetDoor,relInsurance;
	private View resetView;
	private boolean isGaManager;
	private View roomView,memberView,temPwdView;
	private Button btnDeleteDevice;

	/**
	 * Raw uid from the "uid" extra; when null, TemPwdRecordTask sends no query.
	 */
	private byte[] uid;
	private DeviceBean deviceBean;
	private EditText textDeviceName;
	private ImageView updateDeviceName;
	/**
	 * Written by the UpdateDeviceName constructor and read by the handler on success, so a
	 * successful server reply stores the name from the latest rename request.
	 */
	private String newName;
	private TemPwdRecordReceiver temPwdRecordReceiver;
	private TextView textSetting;
	/**
	 * Filled only from list entries whose state is 0, and forwarded to AddTemPwdActivity; they are
	 * not cleared when a later list has no such entry.
	 */
	private String addTime,name,number;
	/**
	 * Holds the state of the last entry in the most recent list broadcast, not of any particular
	 * password.
	 */
	private Integer pwdState,pwdId;
	private DelDeviceContract.DelDevicePresenter delDevicePresenter; 
	
	private AlertDialog comformDialog;
	private ModifyDevicePresenterImpl modifyDevicePresenter;
	private AreaBean areaBean ; 
	
	//修改设备名称网络返回
	private MyAsyncHttpResponseHandler handler = new MyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				String jsonString = new String(responseBody);
				JSONObject jsonObject = new JSONObject(jsonString);
				// optString returns an empty string when "code" is absent, so a missing code
				// counts as failure.
				String code = jsonObject.optString("code");
				if("1".equals(code)){
					//修改名字成功
					mDevice.setDeviceName(newName);
					deviceBean.setDeviceName(newName);
					//更新本地数据
					BaseApplication.getApplication().getDBHelper().updateDeviceName(deviceBean.getDevicceSubId(), newName);
					Toast.makeText(DoorLockSettingActivity.this, R.string.modify_name_sucess,Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(DoorLockSettingActivity.this, R.string.modify_name_failed,Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure is sent to onFailure, so every failure shows the same toast.
				onFailure(statusCode, headers, responseBody, e);
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			Toast.makeText(DoorLockSettingActivity.this, R.string.modify_name_failed,Toast.LENGTH_SHORT).show();
		}
	};
	
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_door_lock_setting;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.text_null;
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
		// The receiver is created here so that registerReceiver in initData has an instance, and
		// onDestroy later unregisters that same instance.
		if(temPwdRecordReceiver == null)
			temPwdRecordReceiver = new TemPwdRecordReceiver();
		relDeviceName = (RelativeLayout) findViewById(R.id.device_name);
		relMemberManage = (RelativeLayout) findViewById(R.id.member_management);
		relTempwd = (RelativeLayout) findViewById(R.id.temporary_pwd);
		textSetting = (TextView) findViewById(R.id.text_tem_pwd_setting);
		relOpenRecord = (RelativeLayout) findViewById(R.id.open_record);
		relAlarm = (RelativeLayout) findViewById(R.id.abnormal_alarm);
		relLinkage = (RelativeLayout) findViewById(R.id.linkage_task);
		relDeviceDetails  = (RelativeLayout) findViewById(R.id.device_details);
		relOwnRoom = (RelativeLayout) findViewById(R.id.own_room);
		relResetDoor = (RelativeLayout) findViewById(R.id.reset_doorlock);
		relInsurance = (RelativeLayout) findViewById(R.id.device_insurance);
		
		btnDeleteDevice = (Button) findViewById(R.id.btn_delete);
		relDeviceName.setOnClickListener(this);
		relMemberManage.setOnClickListener(this);
		relTempwd.setOnClickListener(this);
		relOpenRecord.setOnClickListener(this);
		relAlarm.setOnClickListener(this);
		relLinkage.setOnClickListener(this);
		relDeviceDetails.setOnClickListener(this);
		relOwnRoom.setOnClickListener(this);
		btnDeleteDevice.setOnClickListener(this);
		relResetDoor.setOnClickListener(this);
		relInsurance.setOnClickListener(this);
		textDeviceName = (EditText) findViewById(R.id.text_device_name);
		updateDeviceName = (ImageView) findViewById(R.id.update_device_name);
		updateDeviceName.setOnClickListener(this);
		// Shows the cursor on ACTION_DOWN and returns false so the EditText still handles the
		// touch itself; saving hides the cursor again.
		textDeviceName.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					textDeviceName.setCursorVisible(true);
				}
				return false;
			}
		});
		
		roomView = findViewById(R.id.own_room_view);
		memberView = findViewById(R.id.member_view);
		temPwdView = findViewById(R.id.view_tem_pwd);
		resetView = findViewById(R.id.reset_doorlock_view);
		
	}

	@Override
	protected void initData() {
		// The receiver is registered before the first query below, so the password list broadcast
		// it triggers is caught.
		registerReceiver();
		Bundle bundle = getIntent().getExtras();
		mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
		uid = bundle.getByteArray("uid");
		deviceBean = (DeviceBean) bundle.getParcelable("deviceBean");
		// Area looked up by the device sub id as a string; the own_room click reads its area id.
		areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(String.valueOf(mDevice.getDeviceSubId())) ; 
		textDeviceName.setText(deviceBean.getDeviceName());
		new TemPwdRecordTask().execute();
		// For non-managers, the room, temporary password, member, delete, rename, reset and
		// insurance controls are hidden together with their divider views.
		if(!getLoginInfo().isGaManager()){
			relOwnRoom.setVisibility(View.GONE);
			roomView.setVisibility(View.GONE);
			relTempwd.setVisibility(View.GONE);
			temPwdView.setVisibility(View.GONE);
			relMemberManage.setVisibility(View.GONE);
			memberView.setVisibility(View.GONE);
			btnDeleteDevice.setVisibility(View.GONE);
			updateDeviceName.setVisibility(View.GONE);
			relResetDoor.setVisibility(View.GONE);
			resetView.setVisibility(View.GONE);
			relInsurance.setVisibility(View.GONE);
		}
		// Applies to every user: for example, version 499 hides the reset row, while version 500
		// keeps it (if the manager check above left it visible).
		if(mDevice.getDeviceVersion() < 500){
			relResetDoor.setVisibility(View.GONE);
			resetView.setVisibility(View.GONE);
		}
		
		delDevicePresenter = new DelDevicePresenterImpl(DoorLockSettingActivity.this,this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the query every time the screen resumes, so returning from AddTemPwdActivity
		// refreshes the hint and the stored password details.
		new TemPwdRecordTask().execute();
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle ;
		switch (v.getId()) {
			case R.id.temporary_pwd:
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				bundle.putParcelable("deviceBean", deviceBean);
				// Existing password details are forwarded only when all three strings are
				// non-empty and the last entry's state is 0; otherwise AddTemPwdActivity gets only
				// the device data.
				if(!TextUtils.isEmpty(addTime) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(number) && pwdState == 0){
					bundle.putString("addTime", addTime);
					bundle.putString("name", name);
					bundle.putString("number", number);
					bundle.putInt("pwdId", pwdId);
				}
				
				Util.openActivity(DoorLockSettingActivity.this, AddTemPwdActivity.class, bundle);
				break;
			case R.id.member_management:
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				bundle.putString("sn", deviceBean.getSn());
				bundle.putParcelable("deviceBean", deviceBean);
				Util.openActivity(DoorLockSettingActivity.this, UserManageActivity.class, bundle);
				break;
			case R.id.open_record:
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				Util.openActivity(DoorLockSettingActivity.this, OpenRecordActivity.class, bundle);
				break;
			case R.id.abnormal_alarm:
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				// This uid comes from the Device itself, not from the "uid" extra held in the uid
				// field.
				bundle.putByteArray("uid", mDevice.getuId());
				bundle.putBoolean("needSkipToOtherView", false);
				Util.openActivity(DoorLockSettingActivity.this, AbnormalAlarmRecordActivity.class, bundle);
				break;
			case R.id.linkage_task:
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				Util.openActivity(DoorLockSettingActivity.this, LinkageTaskActivity.class, bundle);
				break;
			case R.id.device_details:
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				Util.openActivity(DoorLockSettingActivity.this, DeviceDetailActivity.class, bundle);
				break;
			case R.id.btn_delete:
				// The dialog is built once and reused on later clicks; both buttons dismiss it
				// before acting.
				if(comformDialog == null){
					comformDialog  = new AlertDialog(this)
						.builder()
						.setCancelable(false)
						.setMsg(getString(R.string.comform_delete_device_msg))
						.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
									
							@Override
							public void onClick(View v) {
								comformDialog.dismmis();
							}
						})
						.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
									
							@Override
							public void onClick(View v) {
								comformDialog.dismmis();
								// The wait dialog is closed by showErrorMsg, showSuccessMsg or
								// showDelData, or in the catch below when delDev throws straight
								// away.
								showWaitDialog(getResources().getString(R.string.text_deleting)) ; 
								try {
									delDevicePresenter.delDev(deviceBean,mDevice);
								} catch (Exception e) {
									dismissWaitDialog() ; 
									Toast.makeText(DoorLockSettingActivity.this, getString(R.string.warning_delete_failed), Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
							}
						});	
				}
				comformDialog.show() ; 
				break;
			case R.id.update_device_name:
				textDeviceName.setCursorVisible(false);
				//通知更改设备名称
				new UpdateDeviceName(textDeviceName.getText().toString()).execute();
				break;
			case R.id.own_room :
				Intent intent = new Intent(DoorLockSettingActivity.this,AreaSelectActivity.class) ; 
				intent.putExtra("spaceDeviceId", String.valueOf(mDevice.getDeviceSubId()));
				intent.putExtra("areaId", areaBean.getAreaId());
				intent.putExtra("sn", mDevice.getDeviceSnid());
				intent.putExtra("uType", "T");
				startActivity(intent);
				break;
			case R.id.reset_doorlock:
				bundle = new Bundle();
				// Uses the key "device", which the reset step screens read, and opens step 2
				// directly, skipping the door-direction step.
				bundle.putSerializable("device", mDevice);
				Util.openActivity(DoorLockSettingActivity.this, DoorlockResetSensorStep2Activity.class, bundle);
				break;
			case R.id.device_insurance:
				Intent intent2 = new Intent(DoorLockSettingActivity.this,DoorLockActiveInsuranceActivity.class);
				intent2.putExtra("deviceBean", deviceBean);
				startActivity(intent2);
				break;
				
		default:
			break;
		}

	}

	@Override
	public void setPresenter(DelDeviceContract.DelDevicePresenter presenter) {
		
	}

	@Override
	public void showErrorMsg(String msg) {
		dismissWaitDialog() ; 
		Toast.makeText(DoorLockSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showSuccessMsg(String msg) {
		// Closes the wait dialog and leaves the screen without a toast.
		dismissWaitDialog() ;
		finish();
	}

	@Override
	public void showDelData(DeviceBean deviceBean) {
		dismissWaitDialog() ; 
		Toast.makeText(this, R.string.warning_delete_sucess, Toast.LENGTH_SHORT).show();
		// 通知更新子设置列表
		Intent intent = new Intent();
		intent.setAction("com.allevel.delete.device.success.callback");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}
	
	/**
	 * Only broadcasts sent through LocalBroadcastManager in this process reach these two actions.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.allevel.tem.password.list.callback");
		intentFilter.addAction("com.zontck.smartdevicecontrol.callback.changedevicename");
		LocalBroadcastManager.getInstance(this).registerReceiver(temPwdRecordReceiver, intentFilter);
	}
	
	class TemPwdRecordReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.allevel.tem.password.list.callback")) {
				
				// Every entry in the list is processed in order, and each one overwrites pwdState
				// and the hint visibility. For example, with [A state 0, B state 1], the result is
				// pwdState 1 and the hint GONE, while addTime, name, number and pwdId still hold
				// A's values.
				intent.getIntExtra("page", -1);
				
				List<K1TemPassworkInfo> infos = (List<K1TemPassworkInfo>) intent
						.getSerializableExtra("infos");
				for (int i = 0; i < infos.size(); i++) {
					K1TemPassworkInfo info = infos.get(i);
					pwdState = info.getState();
					if(info.getState() == 0){
						textSetting.setVisibility(View.VISIBLE);
						addTime = info.getAddTime();
						name = info.getName();
						number = info.getNumber();
						pwdId = info.getPwdId();
					}
					else{
						textSetting.setVisibility(View.GONE);
					}
				}
				
			}else if(intent.getAction().equals("com.zontck.smartdevicecontrol.callback.changedevicename")){
				
				// This local name is only sent to the server. On success, the handler stores the
				// field newName set by UpdateDeviceName.
				String newName = intent.getStringExtra("deviceName");
				if(!TextUtils.isEmpty(newName)){
					// The device SN and the uid bytes, passed through Util.getUid, identify the
					// device in the server request.
					HttpClient.updateZigBeeDevice(mDevice.getDeviceSnid(),Util.getUid(uid),newName, handler);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the instance registered in initData.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(temPwdRecordReceiver);
	}
	
	//获取临时密码记录
	class TemPwdRecordTask extends AsyncTask<Object, Integer, Object>{

		@Override
		protected Object doInBackground(Object... params) {
			// The list does not come back as a result: it arrives later through the
			// "tem.password.list.callback" broadcast, so this method returns null.
			if(uid != null){
				BaseApplication.getSerial().getK1TemPassworkList(uid, 1, 1);
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		
	}
	//修改设备名字
	class UpdateDeviceName extends AsyncTask<Object, Integer, Object>{
		
		//修改后的名字
		public UpdateDeviceName(String newName) {
			// Sets the outer field on the calling thread before execute runs, so both
			// doInBackground and the HTTP handler see this name.
			DoorLockSettingActivity.this.newName = newName;
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			//先判断设备名称是否有修改
			if(mDevice != null && !mDevice.getDeviceName().equals(newName)){
				BaseApplication.getSerial().ChangeDeviceName(mDevice, newName);
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	  
		
	}

}
