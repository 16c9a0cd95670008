/*
 * Edits camera alert preferences for one camera: a do-not-disturb flag, a show-in-notification
 * flag and a per-camera message style. initData finds the camera in
 * CameraListFragment.mDeviceNetList whose UID and UUID both match the dev_uid and dev_uuid extras,
 * ignoring case. It then reads the shared camera preferences to set the toggles and the style
 * label. Toggle clicks change only in-memory flags, and saveData writes them back when the
 * hardware back key or the action-bar back button is used. The style row opens BellTypeActivity,
 * and the label is refreshed when it returns.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.updateCamera.ParseUpdateCameraJsonUtil;

import cz.msebera.android.httpclient.Header;

/**摄像头提醒消息activity
 * 
 */
public class InforRemindActivity extends BaseActivity {
	protected static final String TAG = InforRemindActivity.class.getSimpleName();
	private static final String CAMREA_NOTIFICATION = "cam_notification";
	private static final String DISTURB = "disturb";
	private static final String SHOW_NOTIFI = "show_notifi";
	/**
	 * Style codes are stored as decimal strings under the camera's UID. The default "-1" matches
	 * none of them, which leaves the label as the layout set it.
	 */
	private static final int sound = 0;
	private static final int vibrate = 1;
	private static final int sound_vibrate = 2;
	private String devUUid;
	private String devUid;
	private CameraDeviceInfoNet mDevceInfo;
	@BindView(R.id.toggleButton_no_distubr)
	ToggleButton toggleButtonNoDistubr;
	@BindView(R.id.toggleButton_show_in_notify)
	ToggleButton toggleButtonShowInNotify;
	@BindView(R.id.tv_msg_style)
	TextView tvMsgStyle;
	private LayoutInflater inflater;
	/**
	 * In-memory copies of the two toggles; they are loaded in initData, changed by clicks and
	 * persisted only by saveData.
	 */
	private boolean no_disturb = true;
	private boolean show_noifi = true;
	private boolean isShow = true;
	public SharedPreferences mCameraNotification;
	private int position;
	private int EventNotification;

	private final AsyncHttpResponseHandler mUpdateCameraHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			dismissWaitDialog();
			try {
				String responseString = new String(responseBody);
				LogUtil.d(TAG, "更新摄像机返回结果" + responseString);

				ParseUpdateCameraJsonUtil.Result result = new ParseUpdateCameraJsonUtil(InforRemindActivity.this).parseJsonStr(responseString);
				LogUtil.d(TAG, "获取摄像机列表解析结果isOk===" + result.isOk());
				
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				InforRemindActivity.this.finish();
			} catch (Exception e) {
				e.printStackTrace();
				dismissWaitDialog();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}

	};

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_infor_remind;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.title_new_info_remind;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		devUid = getIntent().getStringExtra("dev_uid");
		devUUid = getIntent().getStringExtra("dev_uuid");
		for (CameraDeviceInfoNet net : CameraListFragment.mDeviceNetList) {
			// The first camera matching both ids wins; with no match mDevceInfo stays null.
			if (devUid.equalsIgnoreCase(net.UID) && devUUid.equalsIgnoreCase(net.UUID)) {
				mDevceInfo = net;
				break;
			}
		}
		mCameraNotification = BaseApplication.getAppContext().getCamSharePreferences();
		// Without a matched camera, EventNotification keeps its field default of 0, so the label
		// below shows the sound style.
		if (mDevceInfo != null) {
			EventNotification = Integer.parseInt(mCameraNotification.getString(mDevceInfo.getUID(), "-1"));
		}
		String string = mCameraNotification.getString(DISTURB, "");
		String string2 = mCameraNotification.getString(SHOW_NOTIFI, "");
		switch (EventNotification) {
			case sound:
				tvMsgStyle.setText(R.string.tv_msg_style);
				break;
			case vibrate:
				tvMsgStyle.setText(R.string.cam_notifi_vibrate);
				break;
			case sound_vibrate:
				tvMsgStyle.setText(R.string.cam_notifi_soundvibrate);
				break;
		}
		// Any non-empty stored value counts as do-not-disturb on, matching saveData, which writes
		// either "disturb" or an empty string.
		if(string.equals("")){
			toggleButtonNoDistubr.setChecked(false);
			no_disturb = false;
		}else{
			toggleButtonNoDistubr.setChecked(true);
			no_disturb = true;
		}
		// Unlike the disturb flag, show-in-notification is on only when the stored value equals
		// the key text itself, which is what saveData writes.
		if(string2.equals(SHOW_NOTIFI)){
			toggleButtonShowInNotify.setChecked(true);
			show_noifi = true;
		}else{
			toggleButtonShowInNotify.setChecked(false);
			show_noifi = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Saves before the key is passed on, so the flags are written whatever the default
			// back handling then does.
			saveData();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onBackButtonClick() {
		super.onBackButtonClick();
		saveData();
	}

	/**
	 * Each value is committed synchronously in its own edit; the message style is not written
	 * here.
	 */
	private void saveData() {
		if (no_disturb) {
			mCameraNotification.edit().putString(DISTURB, "disturb").commit();
		} else {
			mCameraNotification.edit().putString(DISTURB, "").commit();
		}
		if (show_noifi) {
			mCameraNotification.edit().putString(SHOW_NOTIFI, SHOW_NOTIFI).commit();
		} else {
			mCameraNotification.edit().putString(SHOW_NOTIFI, "").commit();
		}
	}
	
	@OnClick({R.id.toggleButton_no_distubr, R.id.toggleButton_show_in_notify,R.id.rl_msg_style})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toggleButton_no_distubr:
			// ToggleButton flips its checked state before click listeners run, so isChecked
			// reports the new state.
			if (toggleButtonNoDistubr.isChecked()) {
				no_disturb = true;
			} else {
				no_disturb = false;
			}
			break;
		case R.id.toggleButton_show_in_notify:
			show_noifi = toggleButtonShowInNotify.isChecked();
			break;
		case R.id.rl_msg_style:
			Bundle bundle = new Bundle();
			bundle.putString("devUid", devUid);
			bundle.putString("devUUid", devUUid);
			Intent intent =new Intent(this, BellTypeActivity.class);
			intent.putExtras(bundle);
			// The request code is not checked on return; onActivityResult reacts to a result code
			// of 200 instead.
			startActivityForResult(intent, 200);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 
		if(resultCode == 200){
		   // Re-reads the style code from preferences rather than from the returned intent, so the
		   // label shows whatever is stored under the camera's UID at this point.
		   EventNotification = Integer.parseInt(mCameraNotification.getString(mDevceInfo.getUID(), "-1"));
			switch (EventNotification) {
			case sound:
				tvMsgStyle.setText(R.string.tv_msg_style);
				break;
			case vibrate:
				tvMsgStyle.setText(R.string.cam_notifi_vibrate);
				break;
			case sound_vibrate:
				tvMsgStyle.setText(R.string.cam_notifi_soundvibrate);
				break;
			}
		 
		}
	}
}
