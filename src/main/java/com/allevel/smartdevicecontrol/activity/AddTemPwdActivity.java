/*
 * Shows whether a K1 temporary password is active for a device and lets the user add one, cancel
 * it or open the record list. Extras from the caller fill the active-password panel and start a
 * countdown of up to 30 minutes from addTime, and onResume queries the password list in the
 * background. Outcomes arrive as local broadcasts: a list entry with state 0 shows the active
 * panel, a delete with state 0 brings back the add row, and an add-success broadcast closes the
 * screen. The receiver is created in initView and registered in initData, then unregistered in
 * onDestroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.info.K1TemPassworkInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.TimerView;

import java.util.List;

/**
 * 添加临时密码
 */
public class AddTemPwdActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout temPwdArea;
	private LinearLayout addTemPwd;
	private TextView textPhone;
	private TextView textName;
	private TimerView textTime;
	private Button btnCancel;
	private ImageView imageBack;
	private String name;
	private String number;
	private String addTime;
	private Device mDevice;
	/**
	 * -1 when the caller passes none, and that value keeps the active panel from being filled.
	 */
	private int pwdId;

	private CancelTemPwdReceiver cancelTemPwdReceiver;
	private AlertDialog dialog;
	private DeviceBean deviceBean;
	private RelativeLayout relTemPwdRecord;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_add_tem_pwd;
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
	protected int getActionBarTitle() {
		return R.string.text_null;
	}

	@Override
	protected void initView() {
		// Created once, so the instance unregistered in onDestroy is the same one that was
		// registered.
		if(cancelTemPwdReceiver == null){
			cancelTemPwdReceiver = new CancelTemPwdReceiver();
		}

		addTemPwd = (LinearLayout) findViewById(R.id.area_info_title_ll);
		temPwdArea = (LinearLayout) findViewById(R.id.already_setting);
		addTemPwd.setOnClickListener(this);

		imageBack = (ImageView) findViewById(R.id.image_back);
		imageBack.setOnClickListener(this);

		textTime = (TimerView) findViewById(R.id.countdown);
		textPhone = (TextView) findViewById(R.id.text_phone);
		textName = (TextView) findViewById(R.id.text_people_name);

		btnCancel = (Button) findViewById(R.id.btn_del_tem_pwd);
		btnCancel.setOnClickListener(this);

		relTemPwdRecord = (RelativeLayout) findViewById(R.id.tem_pwd_record_area);
		relTemPwdRecord.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		registerReceiver();

		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
			deviceBean = bundle.getParcelable("deviceBean");
			addTime = bundle.getString("addTime");
			name = bundle.getString("name");
			number = bundle.getString("number");
			pwdId = bundle.getInt("pwdId",-1);
		}
		// All four extras must be present to show the active panel; otherwise the layout's default
		// visibility stands and no countdown starts.
		if(!TextUtils.isEmpty(addTime) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(number) && pwdId != -1){
			addTemPwd.setVisibility(View.GONE);
			temPwdArea.setVisibility(View.VISIBLE);

			textPhone.setText(number);
			textName.setText(name);
			// 计算时间差
			long strToMillis = Util.getStringToDate(addTime, "yyyy-MM-dd HH:mm:ss");
			long subTime = System.currentTimeMillis() - strToMillis;
			String formatTime = Util.timeParse(subTime);
			// The text before the first colon of the formatted elapsed time is used as whole
			// minutes. For example, "12" gives minTime 30 - 12 = 18 and countDownMillis 18 * 60000
			// = 1,080,000.
			String substring = formatTime.substring(0, formatTime.indexOf(":"));
			int minTime = 30;
			minTime = minTime - Integer.parseInt(substring);
			long countDownMillis = minTime * 60000;
			textTime.setCountDownTimes(countDownMillis);
			textTime.start();
		}

		// Set even when no countdown was started; when a countdown ends, the add row returns.
		textTime.setOnCountDownFinishListener(new TimerView.onCountDownFinishListener() {
			@Override
			public void onFinish() {
				// 倒计时结束
				addTemPwd.setVisibility(View.VISIBLE);
				temPwdArea.setVisibility(View.GONE);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the first, so each list broadcast refreshes which panel
		// shows.
		new QueryPwdStateTask().execute();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()){
			case R.id.area_info_title_ll:
				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				bundle.putParcelable("deviceBean", deviceBean);
				Util.openActivity(AddTemPwdActivity.this, GenerRandomPwdActivity.class, bundle);
				break;
			// The wait dialog shown on confirm stays up until CancelTemPwdReceiver dismisses it.
			case R.id.btn_del_tem_pwd:
				//取消临时密码
				dialog = new AlertDialog(this).builder().setCancelable(false).setMsg(getResources().getString(R.string.cancel_tem_pwd))
						.setNegativeButton(getResources().getString(R.string.dlgDeleteVideoNo), new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								dialog.dismmis();
							}
						})
						.setPositiveButton(getResources().getString(R.string.dlgDeleteVideoYes), new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								dialog.dismmis();
								showWaitDialog(getString(R.string.doing));
								new CancelTemPwdTask().execute();
							}
						});

				dialog.show();

				break;
			case R.id.tem_pwd_record_area:

				bundle = new Bundle();
				bundle.putSerializable("BUNDLE_MODEL", mDevice);
				Util.openActivity(AddTemPwdActivity.this, TemPwdRecordActivity.class, bundle);
				break;
		}
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		IntentFilter filters = new IntentFilter();
		// Registered through LocalBroadcastManager, so only broadcasts sent inside this process
		// with these exact action strings arrive.
		filters.addAction("com.allevel.delete.tem.password.callback");
		filters.addAction("com.allevel.tem.password.list.callback");
		filters.addAction("com.allevel.add.tem.password.success.callback");

		LocalBroadcastManager.getInstance(this).registerReceiver(cancelTemPwdReceiver, filters);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cancelTemPwdReceiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelTemPwdReceiver);
		}
	}

	class CancelTemPwdReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Dismissed for every action, including list results that no wait dialog was shown
			// for.
			dismissWaitDialog();
			if(intent.getAction().equals("com.allevel.delete.tem.password.callback")){
				// A state of 0 means deleted; a missing extra defaults to -1 and counts as a
				// failure.
				int state = intent.getIntExtra("state", -1);
				if(state == 0){
					temPwdArea.setVisibility(View.GONE);
					addTemPwd.setVisibility(View.VISIBLE);
					Toast.makeText(context, R.string.cancel_success,Toast.LENGTH_SHORT).show();
				}else{
					dismissWaitDialog();
					Toast.makeText(context, R.string.operation_failed,Toast.LENGTH_SHORT).show();
				}
			}else if(intent.getAction().equals("com.allevel.tem.password.list.callback")){
				intent.getIntExtra("page",-1);
				List<K1TemPassworkInfo> list = (List<K1TemPassworkInfo>) intent.getSerializableExtra("infos");
				// The first entry with state 0 shows the active panel and returns. Entries without
				// it show the add row, and an empty list changes nothing.
				for (int i=0;i<list.size();i++){
					K1TemPassworkInfo k1TemPassworkInfo = list.get(i);
					if(k1TemPassworkInfo.getState().intValue() == 0){
						addTemPwd.setVisibility(View.GONE);
						temPwdArea.setVisibility(View.VISIBLE);
						return;
					}else{
						addTemPwd.setVisibility(View.VISIBLE);
						temPwdArea.setVisibility(View.GONE);
					}
				}
			}else if(intent.getAction().equals("com.allevel.add.tem.password.success.callback")){
				// A successful add broadcast closes this screen.
				finish();
			}
		}
	}

	class CancelTemPwdTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			// The delete for pwdId is sent only when the device has a uId. The task returns
			// nothing, and the outcome is handled in CancelTemPwdReceiver.
			if(mDevice.getuId() != null){
				BaseApplication.getSerial().deleteK1TemPassword(mDevice.getuId(), pwdId);
			}
			return null;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class QueryPwdStateTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			if(mDevice.getuId() != null){
				// Requests page 1 with 31 as the last argument; the answer is read from the list
				// broadcast, not returned here.
				BaseApplication.getSerial().getK1TemPassworkList(mDevice.getuId(), 1, 31);
			}
			return null;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}



}
