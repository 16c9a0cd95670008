/*
 * First step of adding a remote controller: it shows an animated lamp-switch image, stops
 * SocConnectService on each resume, and on Next requests an SN code over HTTP. A successful reply
 * other than "-2" or "-3" is stored in Constants.IR_SNCODE, and the flow moves on to
 * AddRemoteControl_step2 and closes this screen. Either of those two replies, or a failed request,
 * only shows a toast and leaves the user here to retry.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.service.SocConnectService;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

public class AddRemoteControl_step1 extends Activity {
	@BindView(R.id.btn_next)
	Button btnNext;
	@BindView(R.id.btn_back)
	ImageButton imageButton;
	@BindView(R.id.iv_lamp_switch)
	ImageView ivLampSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_remotecontrol_add_step1);
		ButterKnife.bind(this);
		initView();
	}


	@Override
	protected void onResume() {
		super.onResume();
		stopService(new Intent(this, SocConnectService.class));
	}

	protected void initView() {
		ButterKnife.bind(this);
		ivLampSwitch.setImageResource(R.drawable.ir_lamp_switch);
		// The cast holds only if ir_lamp_switch resolves to an AnimationDrawable; start() then
		// plays its frames.
		AnimationDrawable gifFromResource = (AnimationDrawable)ivLampSwitch.getDrawable();
		gifFromResource.start();
	}

	@OnClick({R.id.btn_next, R.id.btn_back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			getSNCode();
			break;
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}



	/**
	 * 获取sn验证码
	 */
	private void getSNCode() {
		HttpClient.getSnCode(new MyAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The whole response body is decoded with the platform default charset and matched
				// as a string, so a body of exactly "-2" takes the failure branch while "-2 "
				// would be stored as a code.
				String result = new String(responseBody);
				switch (result) {
				case "-2":
				case "-3":
					BaseApplication.showLongToast(R.string.getSnCodeFailed);
					break;

				default:
					Constants.IR_SNCODE = result;
					Util.openActivity(AddRemoteControl_step1.this, AddRemoteControl_step2.class, null);
					// Finishing here keeps step 1 off the back stack, so leaving step 2 does not
					// return to this screen.
					AddRemoteControl_step1.this.finish();
					break;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				BaseApplication.showLongToast(R.string.getSnCodeFailed);
			}
		});
	}

}
