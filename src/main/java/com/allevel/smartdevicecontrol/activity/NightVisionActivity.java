/*
 * Switches a camera's infrared night mode between automatic and always-on through IOTC control
 * messages. initView picks the camera and device entries matching the dev_uid and dev_uuid extras
 * from CameraListFragment's static lists, registers this activity as listener, and requests the
 * current mode. Replies reach receiveIOCtrlData and are passed to the handler, which updates the
 * checkbox and toggle. Row clicks change both views locally and send set commands through setDate.
 * The listener is removed on back and in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.util.CameraOtherSetting.parsecommand;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import java.util.List;

public class NightVisionActivity extends BaseActivity implements IRegisterIOTCListener {
	protected static final String TAG = NightVisionActivity.class.getSimpleName();
	
	@BindView(R.id.rb_night_auto_change)
	CheckBox rbNightAutoChange;	
	@BindView(R.id.toggleButton_night_onOroff)
	ToggleButton toggleButtonNightOnOroff;
	private String devUUid;
	private String devUid;
	/**
	 * Null when no listed camera matched; every request below then does nothing.
	 */
	private MyCameraNet mCamera;
	private CameraDeviceInfoNet mDevice;
	@Override
	protected void initView() {
		
		devUid = getIntent().getStringExtra("dev_uid");
		devUUid = getIntent().getStringExtra("dev_uuid");
		List<MyCameraNet> mlist=CameraListFragment.mCameraNetList;
		List<CameraDeviceInfoNet> mDeviceList=CameraListFragment.mDeviceNetList;
		// Both UID and UUID must match, ignoring case, and the first match is used.
		for (MyCameraNet camerainfo : mlist) {
			if (devUid.equalsIgnoreCase(camerainfo.getUID()) && devUUid.equalsIgnoreCase(camerainfo.getUUID())) {
				mCamera = camerainfo;
				break;
			}
		}
		for (CameraDeviceInfoNet camerainfo : mDeviceList) {
			if (devUid.equalsIgnoreCase(camerainfo.UID) && devUUid.equalsIgnoreCase(camerainfo.UUID)) {
				mDevice = camerainfo;
				break;
			}
		}
		
		// Registering before the query ensures the reply to it can be received.
		if (mCamera != null) {
			mCamera.registerIOTCListener(this);
			// 获取红外LED状态
			mCamera.sendIOCtrl(0, 24607, parsecommand.SAlleVelIRFreeCtrlContent((byte)parsecommand.APP_GET_CMD,(byte)9));
		}
		
	}

	@Override
	protected void initData() {
		// Both views ignore direct taps, so only the rows handled by onClick change them.
		rbNightAutoChange.setClickable(false);
		toggleButtonNightOnOroff.setClickable(false);
	
	}
	@OnClick({ R.id.rl_night_auto, R.id.rl_night_keep})
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Leaving auto sends 2. Entering auto sends 3 then 1, as rl_night_keep does.
		case R.id.rl_night_auto:
			if (rbNightAutoChange.isChecked()) {
				rbNightAutoChange.setChecked(false);
				toggleButtonNightOnOroff.setChecked(true);
				setDate(2);
			} else {
				rbNightAutoChange.setChecked(true);
				toggleButtonNightOnOroff.setChecked(false);
				setDate(3);
				setDate(1);
			}
			break;
		case R.id.rl_night_keep:
			if (toggleButtonNightOnOroff.isChecked()) {
				toggleButtonNightOnOroff.setChecked(false);
				setDate(3);
				rbNightAutoChange.setChecked(true);
				setDate(1);
			} else {
				toggleButtonNightOnOroff.setChecked(true);
				rbNightAutoChange.setChecked(false);
				setDate(2);
			}
			break;
		default:
			break;
		}
		
	}
	private void clearChecked() {
		rbNightAutoChange.setChecked(false);
		toggleButtonNightOnOroff.setChecked(false);
	}
	/**
	 * Sends num as a set command, using the same codes the handler reads back: 1 auto, 2 always
	 * on, 3 off. It sends nothing without a matched camera.
	 */
	private void setDate(int num) {
        if (mCamera != null) {
            mCamera.sendIOCtrl(0, 24607, parsecommand.SAlleVelIRFreeCtrlContent((byte)parsecommand.APP_SET_CMD,(byte)num));
        }
	}
	@Override
	protected int getActionBarTitle() {
		return R.string.title_night_vision;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_night_vision;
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
	public void receiveChannelInfo(Camera arg0, int arg1, int arg2) {}

	@Override
	public void receiveExtraInfo(Camera camera, int sessionChannel, int extraType, int extraInfoType, int value) {
		
	}

	@Override
	public void receiveFrameData(Camera arg0, int arg1, Bitmap arg2) {}

	@Override
	public void receiveFrameInfo(Camera arg0, int arg1, long arg2, int arg3,
								 int arg4, int arg5, int arg6)
	{}

	@Override
	public void receiveSessionInfo(Camera arg0, int arg1) {}
	@Override
	public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
		// Only replies from this screen's camera are forwarded; each becomes a Message carrying
		// the channel and payload, so the views are changed on the handler's thread.
		if(mCamera == camera)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("sessionChannel", sessionChannel);
			bundle.putByteArray("data", data);

			Message msg = new Message();
			msg.what = avIOCtrlMsgType;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			byte[] data = bundle.getByteArray("data");
			
			switch (msg.what) {
			// Only this reply type is handled; other message types fall through the switch and are
			// dropped.
			case 24608: //红外LED状态

				// data[1] carries the mode. 0x01 sets only the checkbox, while 0x02 and 0x03 set
				// only the toggle, leaving the other view as it was.
				switch (data[1]) {
				case 0x01: // 自动					
					rbNightAutoChange.setChecked(true);
					break;
				case 0x02: // 始终打开
					toggleButtonNightOnOroff.setChecked(true);
					break;
				case 0x03: // 关闭
					toggleButtonNightOnOroff.setChecked(false);
					break;
				default:
						break;
				}
				
				super.handleMessage(msg);
				break;
				
			}
		}
		
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back unregisters and finishes, then still hands the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quit();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void quit() {
		if (mCamera != null) {
			mCamera.unregisterIOTCListener(this);
		}
		finish();
	}
	@Override
	protected void onBackButtonClick() {
		super.onBackButtonClick();
		quit();
	}

	@Override
	protected void onDestroy() {
		// Repeats quit's unregister so that exits not going through back also detach the listener.
		if (mCamera != null) {
			mCamera.unregisterIOTCListener(this);
		}
		// Drops queued replies so none reaches the views after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
