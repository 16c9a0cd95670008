/*
 * Runs a live camera view: it finds the chosen camera in CameraListFragment's shared lists,
 * connects it on a background executor, and draws its frames in a Monitor view that is rebuilt for
 * each orientation. Camera callbacks arrive through the IOTC listener methods, are turned into
 * Messages and handled in one switch on the main-thread handler. That switch drives reconnects,
 * button enabling, audio start and stream-quality sync. Snapshots, recordings, push-to-talk,
 * listening and PTZ steps act on the shared camera object. Two accelerometer listeners and an
 * OrientationEventListener switch between a portrait layout with buttons and a full-screen
 * landscape layout. Leaving tears everything down on the executor and returns the last uploaded
 * frame's path.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MRegisterMonitiorListener;
import com.tutk.IOTC.Monitor;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.fragment.CameraListFragment;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.DBHelper;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.ImageUtils;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.ScreenUtils;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.CameraDeviceInfoNet;
import com.allevel.smartdevicecontrol.util.jsonUtil.cameraList.MyCameraNet;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CameraLiveViewActivity extends BaseActivity implements ViewSwitcher.ViewFactory, IRegisterIOTCListener, MRegisterMonitiorListener, View.OnTouchListener, View.OnClickListener,
		GestureDetector.OnGestureListener {
	protected static final String TAG = CameraLiveViewActivity.class.getSimpleName();

	private static final int REQUEST_CODE_ALBUM = 99;
	/**
	 * Codes 98, 99 and 100 are handled in the same handler switch as session status codes and
	 * IO-control types, which arrive there as msg.what, so they must not equal any of those
	 * values. REQUEST_CODE_ALBUM also uses 99, but activity request codes are a separate number
	 * space.
	 */
	private static final int STS_CHANGE_CHANNEL_STREAMINFO = 99;
	private static final int STS_CHANGE_CHANNEL_DATA = 100;
	/**
	 * Static, so the channel index is shared by every instance of this activity and survives
	 * recreation within the process; initView overwrites it from the "camera_channel" extra.
	 */
	static int mSelectedChannel = 0;
	private static final int RECORDMODE = 0;
	private static final int PHOTOMODE = 1;

	/**
	 * These are the byte values passed to the set-stream request by the quality options. The
	 * device may report any value from 0 to 5, and the landscape switch and the 803 branch group
	 * these values into three labels.
	 */
	private static final int SMQuality = 5;
	private static final int SDQuality = 3;
	private static final int HDQuality = 1;
	/**
	 * Static, so the last quality seen or set carries over to the next instance. setVideoQuality
	 * sends nothing while this is -1 or already equals the requested value.
	 */
	private static int mVideoQuality = SDQuality;

	TextView btnTxtInfo;
	ImageView btnSetting, btnRecord, btnCall, btnVoice, btnPicture;

	TextView tvOnlineSum, ivHVq, ivSdVq, ivSmVq, tvVideoQuality;

	private RelativeLayout rlSnapView, rlVideoView, newActionbar;

	private TextView textViewCrop, tvTitle, oldTitle, tvCancel, tvSelAll;

	TextView mint;
	TextView textHour;
	TextView textSecond;

	ImageView imageSpot, landLoadingIndicator;
	ImageView ivLoadingMonitor;
	private ImageButton zoom;
	private ImageView clearSnap;
	private View viewCus;
	private AlertDialog dialog;
	private RelativeLayout layoutMonitor;
	private Animation animationOut, videoAnimation, myAnimation;
	RelativeLayout rlLand;
	RelativeLayout rlVideoQuality;
	private View landCropView;
	private MediaPlayer mPlayer;

	/**
	 * Chooses between the portrait and landscape icon sets in setMuteOrListen, call and record.
	 */
	private boolean isPortrait = true;
	private String Pwd;
	private int reconnectCounts;
	private int hour;
	private int minute;
	private int second;
	public boolean record_flag;
	private boolean isLandscape;

	/**
	 * While false, clicking a quality option only restyles the labels. The 803 branch clears it
	 * around its own callOnClick calls so that syncing the labels from the device does not send a
	 * set request back.
	 */
	boolean needSetVideoQuality = false;

	private Monitor monitor = null;
	private MyCameraNet mCamera = null;
	private CameraDeviceInfoNet mDevice = null;
	private String mConnStatus = "";
	boolean isConnected;
	boolean isConnecting;

	/**
	 * These flags mirror what has been started on the camera. releaseCamera uses them to decide
	 * what to stop, and the layout setups use them to pick icons.
	 */
	boolean mIsListening = false;
	boolean mIsSpeaking = false;
	private boolean mIsListeningBeforeCall = false;
	boolean isRecording = false;

	/**
	 * mMonitorWidth and mMonitorHeight hold the latest measured size. mCurrentWidth and
	 * mCurrentHeight are set only by the landscape layout listener, and getMonitorSize compares
	 * the Monitor's rectangle against them.
	 */
	private int mMonitorHeight = 0;
	private int mMonitorWidth = 0;
	int mCurrentHeight = 0;
	int mCurrentWidth = 0;

	private boolean sensor_flag = true;
	private boolean stretch_flag = true;
	/**
	 * Set once the first frame of a connection has been uploaded. connectCamera clears it, so each
	 * new connection uploads one frame.
	 */
	boolean hasUpload;
	private Bitmap bitmap = null;
	private long lastClickTime = 0;
	private String nickName;

	private String mCamNickName;
	/**
	 * Stays true while the record timer is not ticking. recordHandler's start branch only
	 * reschedules itself while this is false and isRecording is true.
	 */
	private boolean recordIsStop = true;
	/**
	 * Tracks whether the landscape control overlay rlLand is shown. monitorTap toggles it, and the
	 * quality menu button clears it.
	 */
	private boolean isShowRlLand = false;
	private boolean snapshotisView;

	private OrientationEventListenerImpl orientationEventListenerImpl;

	private Handler rotationHandler;
	private boolean isDefault;
	private boolean isShowing;
	private boolean isOnline = false;

	private SensorManager sm;
	private SensorManager sm1;
	private Sensor sensor;
	private Sensor sensor1;
	private OrientationSensorListener listener;
	private OrientationSensorListener2 listener1;

	private long startRecordTime;
	private long stopRecordTime;
	private long recordTotalTime;
	/**
	 * Elapsed recording seconds. -1 is the reset value because updateView increments before
	 * display, so the first tick shows 00:00:00.
	 */
	private long timeusedinsec = -1;

	private String mDevUID;
	private String mDevUUID;
	private String mInviteCodeValue;
	String file;

	/**
	 * Path of the last uploaded frame. quit returns it in the result Intent under
	 * Constants.CAMERA_SCREENSHOT, and it stays empty if no frame arrived.
	 */
	String compressFilePath = "";
	private PriorityExecutor priorityExecutor;
	/**
	 * True while the talk button is held. The delayed release task in SpeakTouchListener checks it
	 * so that a new press within 2000 ms keeps speaking on.
	 */
	private boolean speakState;
	private int flag = 1;
	// Step counter driving the PTZ movements in receiveMonitorInfo
	private int ptzStepCount = 1;

	/**
	 * Turns accelerometer readings into a 0 to 359 degree orientation and posts it to the given
	 * handler as message 10001 (arg1 = degrees). It posts only while frames are showing and no
	 * call is active, and only after a sensor-driven change has set isSennor.
	 */
	public class OrientationSensorListener implements SensorEventListener {
		public static final int ORIENTATION_UNKNOWN = -1;
		private static final int _DATA_X = 0;
		private static final int _DATA_Y = 1;
		private static final int _DATA_Z = 2;
		private Handler rotateHandler;

		public OrientationSensorListener(Handler rotateHandler) {
			this.rotateHandler = rotateHandler;
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			// No orientation work while talking or before the first frame: receiveFrameData sets
			// isShowing when a frame size is first seen.
			if (mIsSpeaking) return;
			if (!isShowing) return;

			// Stays 0 when the device is too flat for the test below. For example, values (0, 0,
			// 9.8) give X²+Y² = 0, which is less than Z²/4, so a flat device reports 0, the same
			// as upright.
			int orientation = 0;
			float X = -event.values[_DATA_X];
			float Y = -event.values[_DATA_Y];
			float Z = -event.values[_DATA_Z];
			float magnitude = X * X + Y * Y;

			// Uses the tilt only when the horizontal part of gravity is at least half the vertical
			// part, because 4(X²+Y²) ≥ Z² means sqrt(X²+Y²) ≥ |Z|/2.
			if (magnitude * 4 >= Z * Z) {
				float OneEightyOverPi = 57.29577957855f;
				// Example: raw values (0, 9.8, 0) give X = 0 and Y = -9.8, so atan2(9.8, 0) = 90°
				// and the orientation is 90 - 90 = 0. Raw values (9.8, 0, 0) give atan2(0, -9.8) =
				// 180°, so the orientation is -90, which the loops below turn into 270.
				float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
				orientation = 90 - Math.round(angle);
				// Brings the angle into the range 0 to 359, since 90 - angle can span -90 to 270.
				while (orientation >= 360) {
					orientation -= 360;
				}
				while (orientation < 0) {
					orientation += 360;
				}
			}

			// After the rotate button was pressed, a reading that matches the opposite of the
			// current isLandscape flips the flag and re-arms isSennor. Portrait means (315,360],
			// [0,45] or (135,225]; landscape means (45,135] or (225,315].
			if (isClickFullScreenButton) {
				if (isLandscape && (orientation > 315 && orientation <= 360 || orientation >= 0 && orientation <= 45 || orientation > 135 && orientation <= 225)) {
					isLandscape = false;
					isClickFullScreenButton = false;
					isSennor = true;
				}

				if (!isLandscape && (orientation > 45 && orientation <= 135 || orientation > 225 && orientation <= 315)) {
					isLandscape = true;
					isClickFullScreenButton = false;
					isSennor = true;
				}
			}
			// isSennor is cleared by the rotate buttons through setIsSennor, so readings are
			// dropped until the device physically agrees with the requested orientation.
			if (!isSennor) {
				return;
			}

			if (rotateHandler != null) {
				// The shared handler's switch has no case 10001, so the message reaches only
				// super.handleMessage there.
				rotateHandler.obtainMessage(10001, orientation, 0).sendToTarget();
			}
		}
	}

	/**
	 * Same calculation and gating as OrientationSensorListener. initData registers both on the
	 * accelerometer, so each reading can post message 10001 twice.
	 */
	public class OrientationSensorListener2 implements SensorEventListener {
		public static final int ORIENTATION_UNKNOWN = -1;
		private static final int _DATA_X = 0;
		private static final int _DATA_Y = 1;
		private static final int _DATA_Z = 2;
		private Handler rotateHandler;

		public OrientationSensorListener2(Handler rotateHandler) {
			this.rotateHandler = rotateHandler;
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			if (mIsSpeaking) return;
			if (!isShowing) return;

			int orientation = 0;
			float X = -event.values[_DATA_X];
			float Y = -event.values[_DATA_Y];
			float Z = -event.values[_DATA_Z];
			float magnitude = X * X + Y * Y;

			if (magnitude * 4 >= Z * Z) {

				float OneEightyOverPi = 57.29577957855f;
				float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
				orientation = 90 - Math.round(angle);
				while (orientation >= 360) {
					orientation -= 360;
				}
				while (orientation < 0) {
					orientation += 360;
				}
			}
			if (isClickFullScreenButton) {
				if (isLandscape && (orientation > 315 && orientation <= 360 || orientation >= 0 && orientation <= 45 || orientation > 135 && orientation <= 225)) {
					isLandscape = false;
					isClickFullScreenButton = false;
					isSennor = true;

				}
				if (!isLandscape && (orientation > 45 && orientation <= 135 || orientation > 225 && orientation <= 315)) {
					isLandscape = true;
					isClickFullScreenButton = false;
					isSennor = true;
				}
			}
			if (!isSennor) {
				return;
			}

			if (rotateHandler != null) {
				rotateHandler.obtainMessage(10001, orientation, 0).sendToTarget();
			}
		}
	}

	/**
	 * Cleared by the rotate buttons and set again only by the sensor listeners when the device
	 * orientation matches the isLandscape flag.
	 */
	private boolean isSennor;

	public void setIsSennor() {
		isSennor = false;
	}

	public void setIsLandscape(boolean is) {
		isLandscape = is;
	}

	/**
	 * Set by the rotate buttons and cleared by a sensor listener once it flips isLandscape to
	 * match the device.
	 */
	private boolean isClickFullScreenButton;

	public void setButtonFullScreenClicked() {
		isClickFullScreenButton = true;
	}

	private View nagavitionView, bottomView;

	private DBHelper manager;
	private static final int recordStart = 1;
	private static final int recordPause = 0;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_camera_live_view;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	/**
	 * Reads the launch extras, looks up the camera and its device record, starts the connection,
	 * and then builds the layout for the current display rotation.
	 */
	@Override
	protected void initView() {
		orientationEventListenerImpl = new OrientationEventListenerImpl(this);
		priorityExecutor = PriorityExecutor.createLongPool();
		// Expects extras dev_uid, dev_uuid, conn_status, camera_channel, invite_code and nickname;
		// mDevUID and mDevUUID are dereferenced in the loops below.
		Bundle bundle = this.getIntent().getExtras();
		mDevUID = bundle.getString("dev_uid");
		mDevUUID = bundle.getString("dev_uuid");
		mConnStatus = bundle.getString("conn_status");
		mSelectedChannel = bundle.getInt("camera_channel");
		mInviteCodeValue = bundle.getString("invite_code");

		nickName = bundle.getString("nickname");
		rotationHandler = new Handler();

		// Both lists are static fields of CameraListFragment. Matching is case-insensitive on UID
		// and UUID, the first match wins, and no match leaves mCamera or mDevice null.
		List<MyCameraNet> mCameraNetList = CameraListFragment.mCameraNetList;
		List<CameraDeviceInfoNet> mDeviceNetList = CameraListFragment.mDeviceNetList;
		for (MyCameraNet camera : mCameraNetList) {
			if (mDevUID.equalsIgnoreCase(camera.getUID()) && mDevUUID.equalsIgnoreCase(camera.getUUID())) {
				mCamera = camera;
				// Clears the camera's queued control state before this screen starts sending its
				// own IO-control requests.
				mCamera.clearCtrl();
				break;
			}
		}
		for (CameraDeviceInfoNet device : mDeviceNetList) {
			if (mDevUID.equalsIgnoreCase(device.UID) && mDevUUID.equalsIgnoreCase(device.UUID)) {
				mDevice = device;
				break;
			}
		}

		WindowManager mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int rotation = mWindowManager.getDefaultDisplay().getOrientation();
		if (mCamera != null && !mCamera.equals("")) {
			// No listener is registered and no connection is started when the status is missing or
			// equals the localized "unknown device" text. Every other status connects.
			if (mConnStatus == null || mConnStatus.equals(getString(R.string.connstus_unknown_device))) {
			} else {
				mCamera.registerIOTCListener(this);
				connectCamera();
			}
			Pwd = mCamera.getPassword();
		}

		// 0 and 2 are the portrait rotations
		if (rotation == 0 || rotation == 2) {
			setupViewInPortraitLayout();
		} else {
			setupViewInLandscapeLayout();
		}
	}

	/**
	 * Runs the connect sequence on priorityExecutor so the blocking camera calls stay off the main
	 * thread. Its result arrives later through receiveSessionInfo and receiveChannelInfo.
	 */
	private void connectCamera() {
		// Drops any connect task still queued, so repeated calls from the handler's reconnect
		// branches do not pile up.
		priorityExecutor.cancel();
		priorityExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					hasUpload = false;
					if (!mCamera.isSessionConnected()) {
						mCamera.connect(mDevUID);
						// Waits 150 ms between connect and start. Channel 0 is started with the
						// device's View_Account and View_Password from mDevice.
						Thread.sleep(150);
						mCamera.start(0, mDevice.View_Account, mDevice.View_Password);
					} else {
						// When the session is already up, it skips connecting and goes straight to
						// request 810, the same request the handler's connected branch sends.
						mCamera.sendIOCtrl(0, 810,
								AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void initData() {
		sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener = new OrientationSensorListener(handler);
		sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

		sm1 = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener1 = new OrientationSensorListener2(handler);
		sm1.registerListener(listener1, sensor1, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	/**
	 * btnVoice is null only before the portrait layout has been bound once. The other portrait
	 * buttons and zoom are bound in the same pass, so checking one guards them all.
	 */
	private void setButtonEnabled(boolean isEnable) {
		if (btnVoice == null) {
			return;
		}
		btnVoice.setEnabled(isEnable);
		btnCall.setEnabled(isEnable);
		btnPicture.setEnabled(isEnable);
		btnRecord.setEnabled(isEnable);
		zoom.setEnabled(isEnable);
	}

	@Override
	protected void onBackButtonClick() {
		// While recording, leaving asks for confirmation first, and the dialog's positive button
		// calls quitClean.
		if (isRecording) {
			setUpDialog();
		} else {
			quitClean();
		}
	}

	/**
	 * First step of leaving through back: it stops the UI timers and spinners, then hands the
	 * camera shutdown to the executor.
	 */
	private void quitClean() {
		// Tells onDestroy that the quit sequence has already been started, so it does not start it
		// a second time.
		isBackpress = true;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// Sends recordPause so the timer display resets and the dot turns gray; recordIsStop stops
		// any rescheduled tick.
		if (!recordIsStop) {
			recordHandler.sendEmptyMessage(recordPause);
			recordIsStop = true;
		}
		if (landLoadingIndicator != null && landLoadingIndicator.getVisibility() == View.VISIBLE) {
			landLoadingIndicator.clearAnimation();
			landLoadingIndicator.setVisibility(View.GONE);
		}
		if (ivLoadingMonitor != null && ivLoadingMonitor.isShown()) {
			ivLoadingMonitor.clearAnimation();
			ivLoadingMonitor.setVisibility(View.GONE);
		}
		// quit runs as a task on priorityExecutor, not on the calling thread.
		executorQuit();
	}

	private void executorQuit() {
		java.lang.Runnable r = new java.lang.Runnable() {
			@Override
			public void run() {
				CameraLiveViewActivity.this.quit();
			}
		};
		priorityExecutor.execute(r);
	}


	boolean isBackpress;

	@Override
	protected void onPause() {
		super.onPause();
		// The OrientationEventListener is active only between onResume and onPause.
		orientationEventListenerImpl.disable();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Icons start in the disabled set on every resume; the handler's stream-info branch
		// switches them back once frames flow.
		showDisableClick();
		if (mCamera != null) {
			if (tvTitle != null) {
				tvTitle.setText(mCamera.getName());
			}
		}
		orientationEventListenerImpl.enable();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设备的配置信息

		if (mCamera != null && mIsSpeaking) {
			call(btnCall);
		}
		if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
			setupViewInLandscapeLayout();
			if (isRecording && linear_record_time != null) {
				linear_record_time.setVisibility(View.VISIBLE);
			}
		} else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
			setupViewInPortraitLayout();
		}
	}

	/**
	 * Returns false for a click less than 2000 ms after the last accepted one, and true otherwise,
	 * recording the time. Example: clicks at 1000, 2500 and 3100 ms give true, false (1500 ms gap)
	 * and true (2100 ms gap). The first click is always accepted because lastClickTime starts at
	 * 0.
	 */
	private boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2000) {
			return false;
		}
		lastClickTime = time;
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ALBUM) {
			monitor = (Monitor) findViewById(R.id.monitor);
			monitor.setMaxZoom(3.f);
			monitor.attachCamera(mCamera, mSelectedChannel);
			monitor.registerMonitor(this);
		} else if (requestCode == STS_CHANGE_CHANNEL_DATA) {
			if (resultCode == STS_CHANGE_CHANNEL_DATA) {
				this.finish();
			}
		}
	}

	private LinearLayout linear_record_time;

	/**
	 * Rebuilds the screen as full-screen landscape. It hides the action bar, re-inflates the
	 * layout, binds the landscape controls, moves the camera onto the new Monitor and restores the
	 * quality selection.
	 */
	private void setupViewInLandscapeLayout() {
		isPortrait = false;
		ScreenUtils.fullScreen(this, true);
		getSupportActionBar().hide();
		// Re-inflating replaces every view, so everything below is looked up again. Portrait-only
		// fields keep their old references.
		setContentView(R.layout.activity_camera_live_view);
		rlLand = (RelativeLayout) findViewById(R.id.land_rl);
		rlLand.setVisibility(View.GONE);
		RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.rl_fanhui);
		final ImageView landSnapshot = (ImageView) findViewById(R.id.land_snapshot);
		final CheckBox landVideo = (CheckBox) findViewById(R.id.land_video);
		final ImageView landMircophone = (ImageView) findViewById(R.id.land_mircophone);
		final CheckBox land_mike_checkbox = (CheckBox) findViewById(R.id.land_horn);
		final RelativeLayout rlLandSnapshot = (RelativeLayout) findViewById(R.id.rl_land_snapshot);
		landCropView = findViewById(R.id.view_land_crop);
		RelativeLayout rlLandVideo = (RelativeLayout) findViewById(R.id.rl_land_video);
		RelativeLayout rlLandMircophone = (RelativeLayout) findViewById(R.id.rl_land_mircophone);
		RelativeLayout rlLandHorn = (RelativeLayout) findViewById(R.id.rl_land_horn);
		rlVideoQuality = (RelativeLayout) findViewById(R.id.rl_video_quality);
		RelativeLayout rlQualityMenuClose = (RelativeLayout) findViewById(R.id.land_quality_menu_close);
		TextView tvNickname = (TextView) findViewById(R.id.land_tv_nickname);
		tvVideoQuality = (TextView) findViewById(R.id.land_quality);
		final ImageView ivCloseVideoQualityMenu = (ImageView) findViewById(R.id.land_quality_close);
		ivHVq = (TextView) findViewById(R.id.land_quality_high);
		ivSdVq = (TextView) findViewById(R.id.land_video_middle);
		ivSmVq = (TextView) findViewById(R.id.land_video_quality_min);
		landLoadingIndicator = (ImageView) findViewById(R.id.iv_land_loading_monitor);

		landTextMint = (TextView) findViewById(R.id.mint);
		landTextSecond = (TextView) findViewById(R.id.second);
		linear_record_time = (LinearLayout) findViewById(R.id.linear_record_time);

		landTextHour = (TextView) findViewById(R.id.hour);

		// The old Monitor is detached and unregistered before the field is replaced, so frames
		// stop going to a view that is no longer shown.
		if (monitor != null) {
			monitor.deattachCamera();
			monitor.unregisterMonitor(this);
		}
		monitor = null;
		monitor = (Monitor) findViewById(R.id.monitor);
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(this, this);
		}
		// Touches on the Monitor go through MonitorTouchListener, which feeds the shared
		// gestureDetector and the Monitor's own touch handling.
		monitor.setOnTouchListener(new MonitorTouchListener(monitor));

		// The new controls are synced to the current state. The horn checkbox is checked when not
		// listening, the opposite of mIsListening.
		landVideo.setChecked(isRecording);
		landMircophone.setSelected(mIsSpeaking);
		land_mike_checkbox.setChecked(!mIsListening);
		// The surrounding row forwards its click to the snapshot icon so both share one handler.
		rlLandSnapshot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				landSnapshot.callOnClick();
			}
		});
		// Flashes landCropView from alpha 0.1 to 0.5 and back, each step 100 ms, showing it at the
		// start and hiding it at the end, while snapShot saves the frame.
		landSnapshot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				landSnapshot.setSelected(!view.isSelected());
				final AlphaAnimation alphaAnimation = new AlphaAnimation(0.1F, 0.5F);
				final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.5F, 0.1F);
				alphaAnimation.setDuration(100);
				alphaAnimation2.setDuration(100);
				landCropView.startAnimation(alphaAnimation);
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {
						landCropView.setVisibility(View.VISIBLE);
					}

					public void onAnimationEnd(Animation animation) {
						landCropView.startAnimation(alphaAnimation2);
					}

					public void onAnimationRepeat(Animation animation) {

					}
				});
				alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
						landCropView.setVisibility(View.GONE);
					}
				});
				snapShot();
			}
		});
		// Passes null so record changes no portrait icon; the checkbox shows the state instead.
		landVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				landVideo.setSelected(!view.isSelected());
				record(null);
			}
		});
		land_mike_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				land_mike_checkbox.setSelected(!view.isSelected());
				setMuteOrListen(null);
			}
		});
		// Press-and-hold talking. The checkbox is checked while the icon is held.
		landMircophone.setOnTouchListener(new SpeakTouchListener(mCamera, land_mike_checkbox));
		// Opening the quality menu hides the control overlay. It is refused with a toast while
		// recording.
		tvVideoQuality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isRecording) {
					rlLand.setVisibility(View.GONE);
					isShowRlLand = false;
					rlVideoQuality.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(CameraLiveViewActivity.this,
							getString(R.string.tips_record_dont_adjust_video_quality),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Pushes the Monitor's size to it only when the size is nonzero and differs from the last
		// one recorded. mCurrentWidth and mCurrentHeight also feed getMonitorSize.
		monitor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				mMonitorHeight = monitor.getMeasuredHeight();
				mMonitorWidth = monitor.getWidth();
				if (mMonitorHeight != 0 && mMonitorWidth != 0) {
					if (mCurrentHeight != mMonitorHeight || mCurrentWidth != mMonitorWidth) {
						mCurrentHeight = mMonitorHeight;
						mCurrentWidth = mMonitorWidth;
						monitor.setScreenSize(mMonitorWidth, mMonitorHeight);
					}
				}
			}
		});
		if (mCamera != null) {
			monitor.setMaxZoom(3.f);
			monitor.attachCamera(mCamera, mSelectedChannel);
			monitor.registerMonitor(this);
			if (mCamera.getName() != null) {
				tvNickname.setText(mCamera.getName());
			}
		}
		// Toggles between forced portrait and forced landscape. The orientation listener is off
		// during the switch, and the sensor listeners wait for the device to match (setIsSennor
		// plus setButtonFullScreenClicked).
		relativeLayout1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				orientationEventListenerImpl.disable();
				setIsSennor();
				setButtonFullScreenClicked();
				if (isLandscape) {
					isLandscape = false;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					isLandscape = true;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				}
				// Turns the OrientationEventListener back on 1500 ms after the forced rotation.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						orientationEventListenerImpl.enable();
					}
				}, 1500);
			}
		});
		rlQualityMenuClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ivCloseVideoQualityMenu.callOnClick();
			}
		});

		ivCloseVideoQualityMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rlVideoQuality.setVisibility(View.GONE);
			}
		});
		// Each option highlights itself, resets the other two to white, and updates the summary
		// label. It sends a set request only when needSetVideoQuality is true.
		ivHVq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setVideoQualityTextColor((TextView) view, R.drawable.camera_live_land_video_quality_text_round, R.color.camera_live_video_quality_text_green_color);
				setVideoQualityTextColor(ivSdVq, 0, R.color.white);
				setVideoQualityTextColor(ivSmVq, 0, R.color.white);
				tvVideoQuality.setText(getString(R.string.tv_video_quality_high));

				if (needSetVideoQuality) {
					setVideoQuality(HDQuality);
				}
			}
		});
		ivSdVq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setVideoQualityTextColor((TextView) view, R.drawable.camera_live_land_video_quality_text_round, R.color.camera_live_video_quality_text_green_color);
				setVideoQualityTextColor(ivHVq, 0, R.color.white);
				setVideoQualityTextColor(ivSmVq, 0, R.color.white);
				tvVideoQuality.setText(getString(R.string.tv_video_quality_middle));

				if (needSetVideoQuality) {
					setVideoQuality(SDQuality);
				}
			}
		});
		ivSmVq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setVideoQualityTextColor((TextView) view, R.drawable.camera_live_land_video_quality_text_round, R.color.camera_live_video_quality_text_green_color);
				setVideoQualityTextColor(ivHVq, 0, R.color.white);
				setVideoQualityTextColor(ivSdVq, 0, R.color.white);
				tvVideoQuality.setText(getString(R.string.tv_video_quality_min));
				if (needSetVideoQuality) {
					setVideoQuality(SMQuality);
				}
			}
		});
		// Restores the highlight from the static mVideoQuality: 0 and 1 pick high, 3 picks middle,
		// 4 and 5 pick min, and anything else, including 2, picks middle. On the first landscape
		// setup needSetVideoQuality is still false, so no request is sent. Later, a stored 0, 2 or
		// 4 is sent as 1, 3 or 5.
		switch (mVideoQuality) {
			case 0:
			case HDQuality:
				ivHVq.callOnClick();
				break;
			case SDQuality:
				ivSdVq.callOnClick();
				break;
			case 4:
			case SMQuality:
				ivSmVq.callOnClick();
				break;
			default:
				ivSdVq.callOnClick();
				break;
		}
		// From here on, option clicks send set requests.
		needSetVideoQuality = true;
		// Asks the device for its current stream setting (request 802) on the device's
		// ChannelIndex.
		if (mCamera != null) {
			mCamera.sendIOCtrl(0, 802,
					AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(mDevice.ChannelIndex));
		}
	}

	/**
	 * A backgroundId of 0 removes the background, which is how the unselected options are cleared.
	 */
	private void setVideoQualityTextColor(TextView textView, int backgroundId, int textColor) {
		textView.setBackgroundResource(backgroundId);
		textView.setTextColor(getResources().getColor(textColor));
	}

	/**
	 * Sends set request 800 with the device ChannelIndex and the quality byte, but only when the
	 * value changes. The landscape spinner runs until the handler's 801 branch hides it.
	 */
	private void setVideoQuality(int videoQuality) {
		if (mCamera == null) {
			return;
		}
		if (mVideoQuality != -1 && mVideoQuality != videoQuality) {
			if (landLoadingIndicator != null) {
				landLoadingIndicator.setVisibility(View.VISIBLE);
				landLoadingIndicator.clearAnimation();
				landLoadingIndicator.startAnimation(Util.getRotateAnimations());
			}
			// Clears the camera's pending control state before queuing the set request.
			mCamera.clearCtrl();
			mCamera.sendIOCtrl(0, 800,
					AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(mDevice.ChannelIndex, (byte) videoQuality));
			mVideoQuality = videoQuality;
		}
	}

	/**
	 * Rebuilds the portrait screen. The action bar with zoom and title stays visible, the Monitor
	 * area is sized to 16:9 of the screen width, and the control buttons are bound and reset to
	 * the current state.
	 */
	private void setupViewInPortraitLayout() {

		ScreenUtils.fullScreen(this, false);
		screenWidth = ScreenUtils.getScreenWidth(this);

		isPortrait = true;
		mActionBar = getSupportActionBar();
		mActionBar.show();
		bottomView = findViewById(R.id.handle_area_linear);
		bottomView.setVisibility(View.VISIBLE);
		// zoom and tvTitle live in the action bar's custom view, not in the content layout, so
		// they are found before setContentView and survive it.
		zoom = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_zoom);
		tvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_actionbar_title);
		tvTitle.setTextColor(getResources().getColor(R.color.action_title_color));
		zoom.setVisibility(View.VISIBLE);
		// Same toggle as the landscape rotate row: it disables orientation events, sets the sensor
		// flags, forces the opposite orientation and re-enables after 1500 ms.
		zoom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				orientationEventListenerImpl.disable();
				setIsSennor();
				setButtonFullScreenClicked();
				if (isLandscape) {
					isLandscape = false;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					isLandscape = true;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				}
				new Handler().postDelayed(new Runnable() {
					public void run() {
						orientationEventListenerImpl.enable();
					}
				}, 1500);
			}
		});
		getSupportActionBar().show();
		setContentView(R.layout.activity_camera_live_view);

		btnSetting = (ImageView) findViewById(R.id.btn_setting);
		btnRecord = (ImageView) findViewById(R.id.btn_record);
		btnCall = (ImageView) findViewById(R.id.btn_call);
		btnVoice = (ImageView) findViewById(R.id.btn_voice);
		btnPicture = (ImageView) findViewById(R.id.btn_picture);
		btnTxtInfo = (TextView) findViewById(R.id.txt_monitor_info);
		mint = (TextView) findViewById(R.id.mint);
		textSecond = (TextView) findViewById(R.id.second);
		textHour = (TextView) findViewById(R.id.hour);
		imageSpot = (ImageView) findViewById(R.id.image_spot);
		cropView = findViewById(R.id.view_crop_anim);
		tvOnlineSum = (TextView) findViewById(R.id.tv_online_sum);

		ivLoadingMonitor = (ImageView) findViewById(R.id.iv_loading_monitor);
		// The spinner runs until a status branch in the handler or showCamera hides it.
		ivLoadingMonitor.startAnimation(Util.getRotateAnimations());
		rlSnapView = (RelativeLayout) findViewById(R.id.rl_snapshot_view);
		rlSnapView.setVisibility(View.GONE);
		rlVideoView = (RelativeLayout) findViewById(R.id.rl_video_view);
		textViewCrop = (TextView) findViewById(R.id.tv_jieping);
		clearSnap = (ImageView) findViewById(R.id.ib_clear);
		if (monitor != null) {
			monitor.deattachCamera();
			monitor.unregisterMonitor(this);
		}
		monitor = null;

		RelativeLayout relativeLayoutMonitor = (RelativeLayout) findViewById(R.id.relative_monitor);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayoutMonitor.getLayoutParams();
		// Example: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, since integer division
		// drops the .5.
		layoutParams.height = screenWidth * 9 / 16;
		relativeLayoutMonitor.setLayoutParams(layoutParams);
		monitor = (Monitor) findViewById(R.id.monitor);

		btnCall.setOnClickListener(this);
		btnPicture.setOnClickListener(this);
		btnSetting.setOnClickListener(this);
		btnVoice.setOnClickListener(this);
		btnRecord.setOnClickListener(this);
		rlSnapView.setOnClickListener(this);

		// Buttons stay disabled until the handler's stream-info branch re-enables them.
		setButtonEnabled(false);
		showDisableClick();
		if (monitor != null) {
			monitor.deattachCamera();
			monitor.unregisterMonitor(this);
			layoutMonitor = (RelativeLayout) findViewById(R.id.layout_monitor);
			// Unlike the landscape listener, this one sets the Monitor's size on every layout pass
			// and leaves mCurrentWidth and mCurrentHeight unchanged.
			monitor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					mMonitorHeight = monitor.getMeasuredHeight();
					mMonitorWidth = monitor.getWidth();
					if (mMonitorHeight != 0 && mMonitorWidth != 0) {
						monitor.setScreenSize(mMonitorWidth, mMonitorHeight);

					}
				}
			});
			// The Monitor is always registered as a listener, but it is attached to the camera
			// only when one was found in initView.
			monitor.setMaxZoom(3.f);
			if (mCamera != null) {
				monitor.attachCamera(mCamera, mSelectedChannel);
			}
			monitor.registerMonitor(this);
		}
		ButterKnife.bind(this);
		// Portrait push-to-talk has no checkbox to mirror, so it passes null. This touch listener
		// is set alongside the click listener set above.
		btnCall.setOnTouchListener(new SpeakTouchListener(mCamera, null));
		// The icon mapping used throughout is: voice when listening, voice_selected when muted;
		// mike_selected while speaking.
		if (mIsListening) {
			btnVoice.setImageResource(R.drawable.voice);
		} else {
			btnVoice.setImageResource(R.drawable.voice_selected);
		}
		if (isRecording) {
			btnRecord.setImageResource(R.drawable.video_selected);
			rlVideoView.setVisibility(View.VISIBLE);
		} else {
			btnRecord.setImageResource(R.drawable.video);
			rlVideoView.setVisibility(View.GONE);
		}
		if (mIsSpeaking) {
			btnCall.setImageResource(R.drawable.mike_selected);
		} else {
			btnCall.setImageResource(R.drawable.mike);
		}
		// Settings stay locked while recording, because EditCameraActivity is not opened then.
		if (!isRecording) {
			btnSetting.setEnabled(true);
			btnSetting.setClickable(true);
			btnSetting.setBackgroundResource(R.drawable.camera_setting_btn_bg);
		} else {
			btnSetting.setBackgroundResource(R.drawable.camera_unavailable);
			btnSetting.setEnabled(false);
			btnSetting.setClickable(false);
		}
		// Shows the current hour, minute and second fields, which are zero before any recording.
		updateProtraitView();

	}

	/**
	 * Switches the portrait buttons from their disabled icons back to state-based icons. It
	 * returns after the picture and zoom icons when btnSetting is already enabled, so the other
	 * icons are rebuilt only when leaving the disabled state.
	 */
	private void showAbleClick() {
		if (btnVoice == null) {
			return;
		}
		btnPicture.setImageResource(R.drawable.takephoto_btn_bg);
		zoom.setImageResource(R.drawable.amplification_disable);
		if (btnSetting.isEnabled()) {
			return;
		}
		btnVoice.setImageResource(R.drawable.voice);
		btnRecord.setImageResource(R.drawable.video);
		btnCall.setImageResource(R.drawable.mike);
		if (!isRecording) {
			btnSetting.setEnabled(true);
			btnSetting.setClickable(true);
			btnSetting.setBackgroundResource(R.drawable.camera_setting_btn_bg);
		}
		if (mIsListening) {
			btnVoice.setImageResource(R.drawable.voice);
		} else {
			btnVoice.setImageResource(R.drawable.voice_selected);
		}
		if (isRecording) {
			btnRecord.setImageResource(R.drawable.video_selected);
		} else {
			btnRecord.setImageResource(R.drawable.video);
		}
		if (mIsSpeaking) {
			btnCall.setImageResource(R.drawable.mike_selected);
		} else {
			btnCall.setImageResource(R.drawable.mike);
		}
	}

	/**
	 * Puts every portrait button in its disabled icon and locks settings. showAbleClick depends on
	 * btnSetting being disabled here to know that a full refresh is needed.
	 */
	private void showDisableClick() {
		if (btnVoice == null) {
			return;
		}
		btnVoice.setImageResource(R.drawable.voice_disable);
		btnRecord.setImageResource(R.drawable.video_disable);
		btnCall.setImageResource(R.drawable.mike_disable);
		btnPicture.setImageResource(R.drawable.takephoto_btn_bg_disabled);
		zoom.setImageResource(R.drawable.amplification_disable);
		btnSetting.setBackgroundResource(R.drawable.camera_unavailable);
		btnSetting.setEnabled(false);
		btnSetting.setClickable(false);
	}


	/**
	 * Registers the saved JPEG in MediaStore by its absolute path. An IllegalArgumentException
	 * from the insert is swallowed, so the file stays saved even if it is not registered.
	 */
	private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		try {
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (IllegalArgumentException e) {
		}

	}

	/**
	 * @param path
	 * @param bitmap
	 * @return 保存截图到本地并加入相册
	 */
	private boolean saveImage(String path, Bitmap bitmap) {
		// Returns false for a null or empty path and for a bitmap with no pixel bytes, before
		// opening any file.
		if (path == null || path.length() <= 0) {
			return false;
		}
		if (bitmap.getRowBytes() * bitmap.getHeight() == 0) {
			return false;
		}

		FileOutputStream fos = null;
		try {
			// append=false, so a file with the same name, such as two snapshots in the same
			// second, is overwritten.
			fos = new FileOutputStream(path, false);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			fos.flush();
			fos.close();
			// Clearing fos after a successful close keeps the finally block from closing it a
			// second time.
			fos = null;
		} catch (Exception e) {
			System.out.println("saveImage(.): " + e.getMessage());
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		File file = new File(path);
		addImageGallery(file);
		return true;
	}

	/**
	 * Builds "IMG_" plus a zero-padded date and time and ".jpg". Example: 9:05:07 gives "_090507"
	 * after the date.
	 */
	private static String getFileNameWithTime() {
		Calendar c = Calendar.getInstance();

		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
		int mHour = c.get(Calendar.HOUR_OF_DAY);// 获取当前小时
		int mMinu = c.get(Calendar.MINUTE);// 获取当前分钟
		int mSecond = c.get(Calendar.SECOND); // 获取当前秒
		int mMilli = c.get(Calendar.MILLISECOND); // 获取当前毫秒

		StringBuffer sb = new StringBuffer();
		sb.append("IMG_");
		sb.append(mYear);
		if (mMonth < 10)
			sb.append('0');
		sb.append(mMonth);
		if (mDay < 10)
			sb.append('0');
		sb.append(mDay);
		sb.append('_');
		if (mHour < 10)
			sb.append('0');
		sb.append(mHour);
		if (mMinu < 10)
			sb.append('0');
		sb.append(mMinu);
		if (mSecond < 10)
			sb.append('0');
		sb.append(mSecond);
		sb.append(".jpg");
		return sb.toString();
	}

	/**
	 * Same timestamp as the no-argument version, with the prefix and extension picked by type:
	 * RECORDMODE gives "MP4_…mp4" and PHOTOMODE gives "IMG_…jpg". Any other type gets neither
	 * prefix nor extension.
	 */
	private static String getFileNameWithTime(int type) {
		Calendar c = Calendar.getInstance();

		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
		int mHour = c.get(Calendar.HOUR_OF_DAY);// 获取当前小时
		int mMinu = c.get(Calendar.MINUTE);// 获取当前分钟
		int mSecond = c.get(Calendar.SECOND); // 获取当前秒
		int mMilli = c.get(Calendar.MILLISECOND); // 获取当前毫秒

		StringBuffer sb = new StringBuffer();
		switch (type) {
			case RECORDMODE:
				sb.append("MP4_");
				break;
			case PHOTOMODE:
				sb.append("IMG_");
				break;
		}
		sb.append(mYear);
		if (mMonth < 10)
			sb.append('0');
		sb.append(mMonth);
		if (mDay < 10)
			sb.append('0');
		sb.append(mDay);
		sb.append('_');
		if (mHour < 10)
			sb.append('0');
		sb.append(mHour);
		if (mMinu < 10)
			sb.append('0');
		sb.append(mMinu);
		if (mSecond < 10)
			sb.append('0');
		sb.append(mSecond);
		switch (type) {
			case RECORDMODE:
				sb.append(".mp4");
				break;
			case PHOTOMODE:
				sb.append(".jpg");
				break;
		}
		return sb.toString();
	}

	private MediaMetadataRetriever mmr;

	/**
	 * Returns the file's duration in milliseconds from its metadata, or 0 on any exception. A null
	 * path skips setDataSource, and the extract or parse that follows then fails into the 0
	 * branch.
	 */
	private long getPlayTime(String videoPath) {
		mmr = new MediaMetadataRetriever();
		try {
			if (videoPath != null) {
				mmr.setDataSource(videoPath);
			}
			String value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			long duration = Long.parseLong(value);
			return duration;
		} catch (Exception e) {
			return 0;
		} finally {
			// On newer SDKs release() declares IOException; a failed release changes nothing here.
			try {
				mmr.release();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Maps 0, 1 and 2 to the localized P2P, relay and LAN labels; any other value gives the "none"
	 * label.
	 */
	private String getSessionMode(int mode) {
		if (mode == 0) {
			return getText(R.string.connmode_p2p).toString();
		} else if (mode == 1) {
			return getText(R.string.connmode_relay).toString();
		} else if (mode == 2) {
			return getText(R.string.connmode_lan).toString();
		} else {
			return getText(R.string.connmode_none).toString();
		}
	}

	private static boolean isSDCardValid() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 退出
	 */
	private void quit() {
		if (monitor != null) {
			monitor.deattachCamera();
			monitor.unregisterMonitor(this);
		}
		final Intent intent = new Intent();
		intent.putExtra(Constants.CAMERA_SCREENSHOT, compressFilePath);
		setResult(1000, intent);
		releaseCamera();
		finish();
	}

	/**
	 * Saves a frame as a JPEG at quality 20 under FILE_SAVEPATH/exitphoto, uploads it for this
	 * device through HttpClient.updateCameraInfo, and then recycles the bitmap. The caller must
	 * not use it afterwards.
	 */
	private void snapshotAndUpload(Bitmap bitmap) {
		String cameraUid = mCamera != null ? mCamera.getUID() : "";
		// With a UID the name is fixed per camera, so each upload overwrites the last file.
		// Without a UID it falls back to a yyyyMMdd_HHmmss timestamp name.
		if (cameraUid == null || cameraUid.equals("")) {
			Date nowDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String currentDateTimeString = simpleDateFormat.format(nowDate);
			compressFilePath = Util.FILE_SAVEPATH + "/exitphoto/" + "exit_" + currentDateTimeString + ".jpg";
		} else {
			compressFilePath = Util.FILE_SAVEPATH + "/exitphoto/" + "exit_" + cameraUid + ".jpg";
		}
		try {
			if (!bitmap.isRecycled()) {
				ImageUtils.saveImageToSD(null, compressFilePath, bitmap, 20);
				if (compressFilePath != null && !compressFilePath.equals("")) {
					File file = new File(compressFilePath);
					HttpClient.updateCameraInfo(BaseApplication.loginInfo.getUserName(),
							mDevUID, "", "", file, "1", mUpdateCameraHandler);
				}
			}
			bitmap.recycle();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Undoes what the flags say is active. Recording, speaking and listening are stopped only when
	 * checkAudioIsAvailable is true. Showing is stopped when frames arrived, and the session is
	 * disconnected unless a connect is still in progress. Any exception is logged and the rest is
	 * skipped.
	 */
	private void releaseCamera() {
		try {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			if (mCamera != null) {
				mCamera.unregisterIOTCListener(this);
				if (mCamera.checkAudioIsAvailable()) {
					if (isRecording) {
						mCamera.StopRecordvideo();
					}
					if (mIsSpeaking) {
						mCamera.stopSpeaking(mSelectedChannel);
					}
					if (mIsListening) {
						mCamera.stopListening(mSelectedChannel);
					}
				}
				if (isShowing) {
					mCamera.stopShow(mSelectedChannel);
				}
				if (!isConnecting) {
					mCamera.disconnect();
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, " stopListening error = " + e.getLocalizedMessage());
		}
		System.gc();
	}

	/**
	 * Opens VideoListActivity for SmartHome/Record/<UID>, the folder record writes to, but only
	 * when it has at least one entry. f.list() returns null for a missing folder.
	 */
	public void openRecord() {
		if (monitor != null) {
			monitor.deattachCamera();
			monitor.registerMonitor(this);
		}
		File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartHome/Record/" + mDevUID);
		String[] arr = f.list();
		if (arr != null && arr.length > 0) {
			Intent intent = new Intent(CameraLiveViewActivity.this, VideoListActivity.class);
			intent.putExtra("record", mDevUID);
			intent.putExtra("videos_path", f.getAbsolutePath());
			startActivity(intent);
		} else {
			String noRecord = getText(R.string.tips_no_record_found).toString();
		}
	}

	/**
	 * Opens CameraPhotosActivity for smarthome/Snapshot/<UID>, the folder snapShot writes to, when
	 * it has at least one entry.
	 */
	public void openAlbum() {
		if (monitor != null) {
			monitor.deattachCamera();
			monitor.registerMonitor(this);
		}
		File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/smarthome/Snapshot/" + mDevUID);
		String[] arr = f.list();
		if (arr != null && arr.length > 0) {
			String recordPicturePath = f.getAbsolutePath() + "/" + arr[arr.length - 1];
			Intent intent = new Intent(CameraLiveViewActivity.this, CameraPhotosActivity.class);
			intent.putExtra("camera_uid", mDevUID);
			intent.putExtra("images_path", f.getAbsolutePath());
			startActivity(intent);
		} else {
			String noRecord = getText(R.string.tips_no_snapshot_found).toString();
		}
	}

	/**
	 * Saves the current frame of the selected channel to
	 * smarthome/Snapshot/<UID>/IMG_<date>_<time>.jpg. It records the file with its MD5 and date
	 * folder, plays the shutter sound, and has the media scanner post STS_SNAPSHOT_SCANED to the
	 * handler. It does nothing unless the channel is connected.
	 */
	public void snapShot() {
		if (mCamera != null && mCamera.isChannelConnected(mSelectedChannel)) {

		} else {
			return;
		}
		// Without mounted external storage it shows a toast and saves nothing.
		if (isSDCardValid()) {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/smarthome/Snapshot/");
			File fileTemp = new File(dir.getAbsolutePath() + "/" + mDevUID);
			if (!dir.exists()) {
				try {
					dir.mkdirs();
				} catch (SecurityException e) {
				}
			}
			if (!fileTemp.exists()) {
				try {
					fileTemp.mkdirs();
				} catch (SecurityException e) {
				}
			}
			String fileName = null;
			fileName = getFileNameWithTime(PHOTOMODE);

			String tempPath = fileTemp.getAbsoluteFile() + "/" + fileName;
			Bitmap tempBitmap = mCamera != null ? mCamera.Snapshot(mSelectedChannel) : null;
			// A null frame or a failed write both end in the "snapshot failed" toast.
			if (tempBitmap != null && saveImage(tempPath, tempBitmap)) {
				String md5String = Util.getFileMD5(tempPath);
				// The name has the form IMG_yyyyMMdd_HHmmss.jpg, so element 1 of the split is the
				// 8-digit date, reformatted to yyyy-MM-dd for the date folder.
				String macthFolder = fileName.split("_")[1];
				String timeFolder = Util.formatNumToDateMsg(macthFolder, "yyyyMMdd", "yyyy-MM-dd");
				Util.saveSnapshot(String.valueOf(Global.userid), mDevUID, fileName, tempPath, md5String, timeFolder);
				shootSound();
				MediaScannerConnection.scanFile(this, new String[]{tempPath.toString()}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						Message message = CameraLiveViewActivity.this.handler.obtainMessage();
						message.what = STS_SNAPSHOT_SCANED;
						CameraLiveViewActivity.this.handler.sendMessage(message);
					}
				});
			} else {
				Toast.makeText(this, getText(R.string.tips_snapshot_failed), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, getText(R.string.tips_no_sdcard).toString(), Toast.LENGTH_SHORT).show();
		}
	}

	private static final int STS_SNAPSHOT_SCANED = 98;
	private MediaPlayer shootMP;

	/**
	 * Plays the system camera click only when the notification stream volume is nonzero. The
	 * player is created once and kept; create can return null, and then nothing plays. onDestroy
	 * releases it.
	 */
	public void shootSound() {
		AudioManager meng = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

		if (volume != 0) {
			if (shootMP == null) {
				shootMP = MediaPlayer.create(this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));

			}
			if (shootMP != null) {
				shootMP.start();
			}
		}
	}

	/**
	 * Toggles listening on the selected channel. The portrait icon goes to voice_selected when
	 * muting and voice when listening; landscape passes null and changes no icon.
	 */
	public void setMuteOrListen(ImageView imageView) {
		if (mIsListening) {
			if (imageView != null) {
				if (isPortrait) {
					imageView.setImageResource(R.drawable.voice_selected);
				} else {
					imageView.setImageResource(R.drawable.land_horn_selected);
				}
			}
			mCamera.stopListening(mSelectedChannel);
			mIsListening = false;
		} else {
			if (imageView != null) {
				if (isPortrait) {
					imageView.setImageResource(R.drawable.voice);
				} else {
					imageView.setImageResource(R.drawable.land_horn_selected);
				}
			}
			mCamera.startListening(mSelectedChannel);
			mIsListening = true;
		}
	}

	/**
	 * Toggles speaking. Stopping also stops listening, so after a call audio is off until
	 * listening is turned on again.
	 */
	public void call(ImageView imageView) {
		if (mIsSpeaking) {
			if (imageView != null) {
				if (isPortrait) {
					imageView.setImageResource(R.drawable.mike);
				} else {
					imageView.setImageResource(R.drawable.land_microphone);
				}
			}
			mCamera.stopListening(mSelectedChannel);
			mCamera.stopSpeaking(mSelectedChannel);
			mIsSpeaking = false;
		} else {
			mCamera.startSpeaking(mSelectedChannel);
			if (imageView != null) {
				if (isPortrait) {
					imageView.setImageResource(R.drawable.mike);
				} else {
					imageView.setImageResource(R.drawable.land_microphone);
				}
			}
			mIsSpeaking = true;
		}
	}

	/**
	 * Starts or stops recording the selected channel; nothing happens unless that channel is
	 * connected. Stopping decides from the elapsed time whether the file is kept and catalogued.
	 */
	public void record(ImageView imageView) {
		if (mCamera == null || !mCamera.isChannelConnected(mSelectedChannel)) {
			return;
		}
		if (!isRecording) {
			if (imageView != null) {
				if (isPortrait) {
					imageView.setImageResource(R.drawable.video_selected);
				} else {
					imageView.setImageResource(R.drawable.land_video_normal);
				}
			}
			startRecordTime = System.currentTimeMillis();
			if (rlVideoView != null) {
				rlVideoView.setVisibility(View.VISIBLE);
			}
			// Removing pending start messages before sending one keeps a single one-second tick
			// chain running.
			recordHandler.removeMessages(recordStart);
			recordHandler.sendEmptyMessage(recordStart);
			if (linear_record_time != null) {
				linear_record_time.setVisibility(View.VISIBLE);
			}
			recordIsStop = false;
			// Without storage, isRecording stays false, so the tick just sent stops at its first
			// check and no file is opened.
			if (isSDCardValid()) {
				File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SmartHome" + File.separator + "Record" + File.separator);
				File fileTemp = new File(dir.getAbsolutePath() + File.separator + mDevUID + File.separator);
				if (!dir.exists()) {
					try {
						dir.mkdirs();
					} catch (SecurityException e) {
					}
				}
				if (!fileTemp.exists()) {
					try {
						fileTemp.mkdirs();
					} catch (SecurityException e) {
					}
				}
				// The target is SmartHome/Record/<UID>/MP4_<date>_<time>.mp4, the folder
				// openRecord lists.
				file = fileTemp.getAbsoluteFile() + File.separator + getFileNameWithTime(RECORDMODE);
				mCamera.StartRecordvideo(file, Build.VERSION.SDK_INT > 23);
				startRecordTime = System.currentTimeMillis();
				isRecording = true;
			} else {
				BaseApplication.showShortToast(R.string.sd_not_available);
			}
			if (btnSetting != null) {
				btnSetting.setBackgroundResource(R.drawable.camera_unavailable);
				btnSetting.setEnabled(false);
				btnSetting.setClickable(false);
			}
		} else {
			// isRecording is cleared before the pause message, so a pending start tick ends its
			// chain.
			isRecording = false;
			mCamera.StopRecordvideo();
			timeusedinsec = -1;
			recordHandler.sendEmptyMessage(recordPause);
			if (linear_record_time != null) {
				linear_record_time.setVisibility(View.GONE);
			}
			if (imageView != null) {
				if (isPortrait) {
					imageView.setImageResource(R.drawable.video);
				} else {
					imageView.setImageResource(R.drawable.land_video_normal);
				}
			}
			stopRecordTime = System.currentTimeMillis();
			recordTotalTime = stopRecordTime - startRecordTime;

			// Recordings of 10000 ms or more are renamed and added to the database. Shorter ones
			// keep their original name and get only the timeout notice.
			if (recordTotalTime >= 10000) {
				UUID uuid = UUID.randomUUID();
				String num = uuid.toString();
				File dest = new File(file);
				// The duration in milliseconds is inserted before the 4-character extension.
				// Example: MP4_<date>_<time>.mp4 stopped after 12345 ms becomes
				// MP4_<date>_<time>_12345.mp4. newName and src hold the same path.
				newName = new File(file.substring(0, file.length() - 4) + "_" + recordTotalTime
						+ file.substring(file.length() - 4, file.length()));
				File src = new File(file.substring(0, file.length() - 4) + "_" + recordTotalTime
						+ file.substring(file.length() - 4, file.length()));
				boolean result = dest.renameTo(src);
				String path = src.getAbsolutePath();
				String uid = String.valueOf(Global.userid);
				manager = new DBHelper(this);
				// The date here comes from a fresh name made at stop time. Characters 4–8, 8–10,
				// 10–12, 13–15 and 15–17 of MP4_yyyyMMdd_HHmmss.mp4 give "yyyy-MM-dd_HH:mm".
				String fileName = getFileNameWithTime(RECORDMODE);
				String createTime = fileName.substring(4, 8) + "-" + fileName.substring(8, 10) + "-" + fileName.substring(10, 12) + "_" + fileName.substring(13, 15) + ":" + fileName.substring(15, 17);
				if (mCamera != null && mCamera.getName() != null) {
					mCamNickName = mCamera.getName();
				}
				// The stored duration is read back from the renamed file; a random UUID string
				// tags the entry.
				manager.addRecord(mDevUID, path, createTime, getPlayTime(path), num, mCamNickName, null, uid);
				videoAnimation = AnimationUtils.loadAnimation(CameraLiveViewActivity.this,
						R.anim.video_view_animation);
				if (rlVideoView != null) {
					rlVideoView.setVisibility(View.GONE);
				}
				if (isPortrait) {
					showRlSnapViewAnim(getResources().getString(R.string.record_finish));
				} else {
					Toast.makeText(this, getResources().getString(R.string.record_finish), Toast.LENGTH_SHORT).show();
				}

			} else {
				videoAnimation = AnimationUtils.loadAnimation(CameraLiveViewActivity.this,
						R.anim.video_view_animation);
				if (rlVideoView != null) {
					rlVideoView.setVisibility(View.GONE);
				}
				recordHandler.sendEmptyMessage(recordPause);
				recordIsStop = true;
				if (linear_record_time != null) {
					linear_record_time.setVisibility(View.GONE);
				}
				if (rlVideoView != null) {
					rlVideoView.setVisibility(View.GONE);
				}
				if (isPortrait) {
					showRlSnapViewAnim(getResources().getString(R.string.record_timeout));
				} else {
					Toast.makeText(this, getResources().getString(R.string.record_timeout), Toast.LENGTH_SHORT).show();
				}
			}

			// Settings unlock again once recording has stopped, whichever branch ran.
			if (btnSetting != null) {
				btnSetting.setEnabled(true);
				btnSetting.setClickable(true);
				btnSetting.setBackgroundResource(R.drawable.camera_setting_btn_bg);
			}
		}

	}

	private File newName;

	/**
	 * Returns the date as yyyyMMdd, with month and day zero-padded to two digits.
	 */
	private String getRiqi() {
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
		int mHour = c.get(Calendar.HOUR_OF_DAY);// 获取当前小时
		StringBuffer sb = new StringBuffer();
		sb.append(mYear);
		if (mMonth < 10)
			sb.append('0');
		sb.append(mMonth);
		if (mDay < 10)
			sb.append('0');
		sb.append(mDay);
		return sb.toString();
	}

	@Override
	public void onBackPressed() {
		if (isRecording) {
			setUpDialog();
		} else {
			quitClean();
		}
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		if (mCamera == camera && avChannel == mSelectedChannel) {
			if (bmp.getWidth() != mVideoWidth || bmp.getHeight() != mVideoHeight) {
				mVideoWidth = bmp.getWidth();
				mVideoHeight = bmp.getHeight();
				isShowing = true;
				if (!hasUpload) {
					hasUpload = true;
					snapshotAndUpload(bmp);
					Message message = handler.obtainMessage();
					message.what = STS_CHANGE_CHANNEL_DATA;
					handler.sendMessage(message);
				}
			}
		}
	}

	private int mVideoWidth, mVideoHeight, mVideoFPS, mOnlineNm, mFrameCount, mIncompleteFrameCount;
	private long mVideoBPS;

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
		if (mCamera == camera && avChannel == mSelectedChannel) {
			mVideoFPS = frameRate;
			mVideoBPS = bitRate;
			mOnlineNm = onlineNm;
			mFrameCount = frameCount;
			mIncompleteFrameCount = incompleteFrameCount;
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", avChannel);
			Message message = handler.obtainMessage();
			message.what = STS_CHANGE_CHANNEL_STREAMINFO;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		if (mCamera == camera && avChannel == mSelectedChannel) {
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", avChannel);
			Message message = handler.obtainMessage();
			message.what = resultCode;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		if (mCamera == camera) {
			Bundle bundle = new Bundle();
			Message message = handler.obtainMessage();
			message.what = resultCode;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		if (mCamera == camera) {
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", avChannel);
			bundle.putByteArray("data", data);
			Message message = handler.obtainMessage();
			message.what = type;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

	@Override
	public void receiveExtraInfo(Camera camera, int avChannel, int type, int val, int val2) {
	}

	/**
	 * Created in a field initializer while the activity is being built on the main thread, so it
	 * runs on the main looper. The camera callbacks above post here so that views are touched only
	 * on that thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Messages without the key, such as session results and the activity's own codes, read
			// channel 0.
			int channel = bundle.getInt("avChannel");
			if (msg.what >= 1) {
			}
			switch (msg.what) {
				case 4: // unknown device
					mConnStatus = getText(R.string.connstus_unknown_device).toString();
					disappearIndicator();
					isConnected = false;
					if (mCamera != null) {
						// Timeout, disconnect, unknown device and connection failure all
						// disconnect and then call connectCamera again. Wrong password disconnects
						// without retrying.
						mCamera.disconnect();
						connectCamera();
					}
					break;
				case 1: // connecting
					// The portrait spinner is used when it has been bound; otherwise the landscape
					// one is.
					if (ivLoadingMonitor != null) {
						ivLoadingMonitor.setVisibility(View.VISIBLE);
						ivLoadingMonitor.startAnimation(Util.getRotateAnimations());
					} else if (landLoadingIndicator != null) {
						landLoadingIndicator.setVisibility(View.VISIBLE);
						landLoadingIndicator.startAnimation(Util.getRotateAnimations());
					}
					if (btnTxtInfo != null) {
						btnTxtInfo.setVisibility(View.GONE);
					}
					isConnecting = true;
					isConnected = false;
					break;
				case 6: // connection timeout
					setButtonEnabled(false);
					showDisableClick();
					mConnStatus = getText(R.string.connstus_connection_timeout).toString();
					btnTxtInfo.setText(mConnStatus);
					btnTxtInfo.setVisibility(View.VISIBLE);
					isConnected = false;
					disappearIndicator();
					if (mCamera != null) {
						mCamera.disconnect();
						connectCamera();
					}
					break;
				case 5: // wrong password
					mConnStatus = getText(R.string.connstus_wrong_password).toString();
					btnTxtInfo.setText(mConnStatus);
					btnTxtInfo.setVisibility(View.VISIBLE);
					isConnected = true;
					disappearIndicator();
					if (mCamera != null) {
						mCamera.disconnect();
					}
					break;
				case 3: // disconnected
					mConnStatus = getText(R.string.connstus_disconnect).toString();
					btnTxtInfo.setText(mConnStatus);
					btnTxtInfo.setVisibility(View.VISIBLE);
					isConnected = false;
					disappearIndicator();
					if (mCamera != null) {
						mCamera.disconnect();
						connectCamera();
					}
					break;
				// Frame statistics arriving means the stream is live, so the status text is
				// cleared and the buttons are enabled.
				case STS_CHANGE_CHANNEL_STREAMINFO:
					mConnStatus = "";
					if (tvOnlineSum != null) {
						tvOnlineSum.setText(String.valueOf(mOnlineNm));
					}
					showAbleClick();
					setButtonEnabled(true);
					if (btnTxtInfo != null) {
						btnTxtInfo.setVisibility(View.GONE);
					}
					disappearIndicator();
					break;
				case 801: // stream quality set response
					// Hides the spinner that setVideoQuality started.
					if (landLoadingIndicator != null) {
						landLoadingIndicator.clearAnimation();
						landLoadingIndicator.setVisibility(View.GONE);
					}

					byte[] data = bundle.getByteArray("data");
					if (data == null) {
						break;
					}
					int result = data[4];
					break;
				case 811: // audio output format response: request stream info and start showing
					// Requests 808 and 816 are sent, audio is restored from LastAudioMode (1
					// restarts listening, 2 restarts speaking), and channel 0 is attached to the
					// Monitor and shown.
					mCamera.sendIOCtrl(0, 808,
							AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
					mCamera.sendIOCtrl(0, 816,
							AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
					if (mCamera.LastAudioMode == 1) {
						mCamera.startListening(mSelectedChannel);
						mIsListening = true;
					}
					if (mCamera.LastAudioMode == 2) {
						mCamera.startSpeaking(mSelectedChannel);
						mIsSpeaking = true;
					}
					monitor.setMaxZoom(3.f);
					monitor.attachCamera(mCamera, 0);
					mCamera.startShow(0);
					break;
				case 803: // stream quality get response
					data = bundle.getByteArray("data");
					if (data == null) {
						break;
					}
					// Reads the quality byte at offset 4 and accepts only 0 to 5. It maps 1 to
					// high, 2 and 3 to middle, and 4 and 5 to min. For 0 the value is stored but
					// no label changes.
					int quality = data[4];
					if (quality >= 0 && quality <= 5) {
						mVideoQuality = quality;
						if (tvVideoQuality != null) {
							// needSetVideoQuality is off while the options are clicked, so
							// reflecting the device's value does not send it straight back as a
							// set request.
							needSetVideoQuality = false;
							if (mVideoQuality == HDQuality) {
								tvVideoQuality.setText(getString(R.string.tv_video_quality_high));
								if (ivHVq != null) {
									ivHVq.callOnClick();
								}
							} else if (mVideoQuality == 2) {
								tvVideoQuality.setText(getString(R.string.tv_video_quality_middle));
								if (ivSdVq != null) {
									ivSdVq.callOnClick();
								}
							} else if (mVideoQuality == SDQuality) {
								tvVideoQuality.setText(getString(R.string.tv_video_quality_middle));
								if (ivSdVq != null) {
									ivSdVq.callOnClick();
								}
							} else if (mVideoQuality == 4) {
								tvVideoQuality.setText(getString(R.string.tv_video_quality_min));
								if (ivSmVq != null) {
									ivSmVq.callOnClick();
								}
							} else if (mVideoQuality == SMQuality) {
								tvVideoQuality.setText(getString(R.string.tv_video_quality_min));
								if (ivSmVq != null) {
									ivSmVq.callOnClick();
								}
							}
							needSetVideoQuality = true;
						}
					}
					break;
				case 2: // connected
					// Request 810 is sent only when the session and the selected channel are both
					// connected and the message is for that channel.
					if (mCamera.isSessionConnected() && channel == mSelectedChannel && mCamera.isChannelConnected(mSelectedChannel)) {
						mCamera.sendIOCtrl(0, 810,
								AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
						if (btnTxtInfo != null) {
							btnTxtInfo.setVisibility(View.GONE);
						}
						mConnStatus = getText(R.string.connstus_connected).toString();
					}
					isConnected = true;
					isConnecting = false;
					break;
				case 8: // connection failed
					mConnStatus = getText(R.string.connstus_connection_failed).toString();
					// Resets the record timer display and hides the recording views when the
					// connection fails.
					timeusedinsec = -1;
					recordHandler.sendEmptyMessage(recordPause);
					if (linear_record_time != null) {
						linear_record_time.setVisibility(View.GONE);
					}
					if (rlVideoView!=null) {
						rlVideoView.setVisibility(View.GONE);
					}
					btnTxtInfo.setText(mConnStatus);
					btnTxtInfo.setVisibility(View.VISIBLE);
					setButtonEnabled(false);
					showDisableClick();
					disappearIndicator();
					if (mCamera != null) {
						mCamera.disconnect();
						connectCamera();
					}
					isConnected = false;
					break;
				case STS_CHANGE_CHANNEL_DATA:
					showCamera();
					break;
			}
			super.handleMessage(msg);
		}

	};


	/**
	 * Hides the loading spinner 2000 ms later, preferring the portrait one and using the landscape
	 * one when the portrait one is unbound.
	 */
	private void disappearIndicator() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ivLoadingMonitor != null) {
					ivLoadingMonitor.setVisibility(View.GONE);
					ivLoadingMonitor.clearAnimation();
				} else {
					landLoadingIndicator.setVisibility(View.GONE);
					landLoadingIndicator.clearAnimation();
				}
			}
		}, 2000);
	}

	/**
	 * Shows that the first frame arrived. It enables the buttons, stops the spinner, and clears
	 * the status text only when it still reads "connection failed".
	 */
	protected void showCamera() {
		setButtonEnabled(true);
		if (ivLoadingMonitor != null) {
			ivLoadingMonitor.setVisibility(View.GONE);
			ivLoadingMonitor.clearAnimation();
		} else {
			landLoadingIndicator.clearAnimation();
			landLoadingIndicator.setVisibility(View.GONE);
		}

		if (btnTxtInfo != null && btnTxtInfo.getText().equals(getText(R.string.connstus_connection_failed).toString())) {
			btnTxtInfo.setVisibility(View.GONE);
		}
	}

	@Override
	public View makeView() {
		return new TextView(this);
	}

	@Override
	public void receiveMonitorInfo(int x, int y, int list) {
		switch (++ptzStepCount) {
			case 2:
				monitor.TurnToLeftOn();
				break;
			case 3:
				monitor.PtzStop();
				break;
			case 4:
				monitor.TurnToRightOn();
				break;
			case 5:
				monitor.PtzStop();
				break;
			case 6:
				monitor.TurnToDownOn();
				break;
			case 7:
				monitor.PtzStop();
				break;
			case 8:
				monitor.TurnToUpOn();
				break;
			case 9:
				monitor.PtzStop();
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.equals(monitor)) {
			findViewById(R.id.land_rl).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setupViewInPortraitLayout();
				}
			});

		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_picture:
				textViewCrop.setText(R.string.tips_jieping);
				// An alpha from 1 to 1 changes nothing on screen; its 1500 ms length only times
				// how long rlSnapView stays up before its end listener hides it.
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 1.f);
				alphaAnimation.setDuration(1500);
				if (cropView != null) {
					showCropAnim(cropView, alphaAnimation);
				}
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						rlSnapView.setVisibility(View.GONE);
					}
				});
				snapShot();
				break;
			case R.id.btn_voice:
				setMuteOrListen((ImageView) v);
				break;
			case R.id.btn_record:
				record(btnRecord);
				break;
			case R.id.btn_setting:
				// Opens the camera settings screen only when not recording, passing the UID, UUID
				// and channel.
				if (!isRecording) {
					Intent intent = new Intent(this, EditCameraActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("devUid", mDevUID);
					bundle.putString("devUUid", mDevUUID);
					bundle.putInt("camera_channel", mSelectedChannel);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.rl_snapshot_view:
				rlSnapView.setVisibility(View.GONE);
				break;
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	private GestureDetector gestureDetector;

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	private TextView landTextHour, landTextMint, landTextSecond;

	/**
	 * Drives the recording clock on the main thread. A start message updates the time, toggles the
	 * red or gray dot, and reschedules itself every 1000 ms while recording. A pause message
	 * resets the clock.
	 */
	private Handler recordHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case recordPause:
					// Resetting to -1 before updateView makes the display read 00:00:00, because
					// updateView increments first.
					timeusedinsec = -1;
					updateView();
					if (imageSpot != null) {
						imageSpot.setBackgroundResource(R.drawable.camera_record_gray_dot);
					}
					break;
				case recordStart:
					if (!recordIsStop && isRecording) {
						updateView();
						isDefault = !isDefault;
						if (imageSpot != null) {
							imageSpot.setBackgroundResource(isDefault ? R.drawable.camera_record_red_dot : R.drawable.camera_record_gray_dot);
						}
						recordHandler.sendEmptyMessageDelayed(recordStart, 1000);
					}
					break;
			}
		}
	};

	/**
	 * Advances the elapsed seconds by one and splits them for both layouts. Example: 3725 s gives
	 * hour 1, minute 2, second 5. The hour wraps at 60 because of the % 60.
	 */
	private void updateView() {
		if (mint == null) {
			return;
		}
		++timeusedinsec;
		hour = (int) (timeusedinsec / 60 / 60) % 60;
		minute = (int) (timeusedinsec / 60) % 60;
		second = (int) (timeusedinsec % 60);
		updateProtraitView();
		updateLandView(hour, minute, second);
	}

	/**
	 * Writes hour, minute and second zero-padded to two digits into the portrait timer, using the
	 * values from the last updateView.
	 */
	private void updateProtraitView() {
		if (minute < 10) {
			mint.setText("0" + minute);
		} else {
			mint.setText("" + minute);
		}
		if (second < 10) {
			textSecond.setText("0" + second);
		} else {
			textSecond.setText("" + second);
		}
		if (hour < 10) {
			textHour.setText("0" + hour);
		} else {
			textHour.setText("" + hour);
		}
	}

	/**
	 * Same formatting for the landscape timer. It is skipped until the landscape layout has bound
	 * its views.
	 */
	private void updateLandView(int hour, int minute, int second) {
		if (landTextMint != null) {
			if (minute < 10) {
				landTextMint.setText("0" + minute);
			} else {
				landTextMint.setText("" + minute);
			}
			if (second < 10) {
				landTextSecond.setText("0" + second);
			} else {
				landTextSecond.setText("" + second);
			}
			if (hour < 10) {
				landTextHour.setText("0" + hour);
			} else {
				landTextHour.setText("" + hour);
			}
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (rlLand != null) {
			if (rlVideoQuality != null) {
				monitorTap(rlLand, rlVideoQuality);
			}
		}
		return false;
	}

	private int screenWidth;

	/**
	 * Shows rlSnapView with the given text for 2000 ms. The alpha from 1 to 1 is used only as a
	 * timer for its start and end listeners.
	 */
	private void showRlSnapViewAnim(String textDes) {
		textViewCrop.setText(textDes);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 1.f);
		alphaAnimation.setDuration(2000);
		rlSnapView.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				rlSnapView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rlSnapView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	View cropView;

	/**
	 * Flashes cropView from alpha 0.1 to 0.5 and back over two 100 ms steps, then shows rlSnapView
	 * with the caller's animation, whose end listener hides it.
	 */
	private void showCropAnim(final View cropView, final AlphaAnimation alphaAnimation) {
		final AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1F, 0.5F);
		final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.5F, 0.1F);
		alphaAnimation1.setDuration(100);
		alphaAnimation2.setDuration(100);
		cropView.startAnimation(alphaAnimation1);
		alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				cropView.setVisibility(View.VISIBLE);
			}

			public void onAnimationEnd(Animation animation) {
				cropView.startAnimation(alphaAnimation2);
			}

			public void onAnimationRepeat(Animation animation) {

			}
		});
		alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				cropView.setVisibility(View.GONE);
				// Waits 600 ms before rlSnapView is shown with the caller's animation.
				rlSnapView.postDelayed(new Runnable() {
					@Override
					public void run() {
						rlSnapView.startAnimation(alphaAnimation);
						rlSnapView.setVisibility(View.VISIBLE);
					}
				}, 600);
			}
		});
	}

	/**
	 * Flips the overlay's visibility with isShowRlLand and always closes an open quality menu.
	 */
	private void monitorTap(View landView, View qualityView) {
		if (isShowRlLand) {
			landView.setVisibility(View.GONE);
			isShowRlLand = false;
		} else {
			landView.setVisibility(View.VISIBLE);
			isShowRlLand = true;
		}
		if (qualityView.getVisibility() == View.VISIBLE) {
			qualityView.setVisibility(View.GONE);
		}
	}

	/**
	 * Feeds gestures to the detector only when getMonitorSize confirms the Monitor's rectangle
	 * matches the measured size. It passes the touch to the Monitor itself only while the overlay
	 * is hidden. Returns false so other handlers can still see the touch.
	 */
	private class MonitorTouchListener implements View.OnTouchListener {
		private Monitor monitor;

		MonitorTouchListener(Monitor monitor) {
			super();
			this.monitor = monitor;
		}

		@Override
		public boolean onTouch(View view, MotionEvent me) {
			if (getMonitorSize(monitor)) {
				gestureDetector.onTouchEvent(me);
			}
			if (rlLand != null && rlLand.getVisibility() == View.GONE) {
				monitor.onTouch(view, me);
			}
			return false;
		}
	}

	/**
	 * Press-and-hold talking. Pressing switches from listening to speaking, and releasing switches
	 * back after 2000 ms unless the button is pressed again first.
	 */
	private class SpeakTouchListener implements View.OnTouchListener {
		/**
		 * Shadows the activity's mCamera with the instance captured when the listener was built.
		 */
		private MyCameraNet mCamera;
		private CheckBox checkBoxState;

		SpeakTouchListener(MyCameraNet mCamera, CheckBox checkBoxState) {
			super();
			this.mCamera = mCamera;
			this.checkBoxState = checkBoxState;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					speakState = true;
					if (checkBoxState != null) {
						checkBoxState.setChecked(true);
					}
					if (btnCall != null) {
						btnCall.setImageResource(R.drawable.mike_selected);
					}
					if (btnVoice != null) {
						btnVoice.setImageResource(R.drawable.voice_selected);
					}
					// Talking and listening are swapped only on the first press; mIsSpeaking keeps
					// a held button from starting twice.
					if (!mIsSpeaking) {
						mCamera.startSpeaking(mSelectedChannel);
						mCamera.stopListening(mSelectedChannel);
						mIsSpeaking = true;
						mIsListening = false;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					speakState = false;
					if (checkBoxState != null) {
						checkBoxState.setChecked(false);
					}
					if (btnCall != null) {
						btnCall.setImageResource(R.drawable.mike);
					}
					if (btnVoice != null) {
						btnVoice.setImageResource(R.drawable.voice);
					}
					// If speaking never started, releasing does nothing more than reset the icons.
					if (!mIsSpeaking) {
						return false;
					}
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Example: releasing at time t and pressing again at t + 1500 ms sets
							// speakState back to true, so this task returns and speaking
							// continues.
							if (speakState) {
								return;
							}
							mCamera.startListening(mSelectedChannel);
							mCamera.stopSpeaking(mSelectedChannel);
							mIsSpeaking = false;
							mIsListening = true;
						}
					}, 2000);
					break;
				default:
					break;
			}
			return false;
		}
	}

	/**
	 * Reads the Monitor's declared field "v" through reflection as a Rect. It returns true only
	 * when the Rect's right and bottom equal mCurrentWidth and mCurrentHeight, and false if the
	 * field is missing or cannot be read.
	 */
	private boolean getMonitorSize(Monitor monitor) {
		try {
			Field fieldView = Monitor.class.getDeclaredField("v");
			fieldView.setAccessible(true);
			Rect rect = (Rect) fieldView.get(monitor);
			fieldView.setAccessible(false);
			if (rect.right == mCurrentWidth && rect.bottom == mCurrentHeight) {
				return true;
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Turns system orientation events into forced screen orientations, but only while frames are
	 * showing and no call is active. 0–45 or 315 and above requests portrait after 500 ms; 225–315
	 * requests landscape; 45–135 requests reverse landscape. Values 45 and 315 fall in two ranges,
	 * so both branches run for them.
	 */
	class OrientationEventListenerImpl extends OrientationEventListener {

		public OrientationEventListenerImpl(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			if (mIsSpeaking) return;
			if (!isShowing) return;
			if ((orientation >= 0 && orientation <= 45) || orientation >= 315) {
				ScreenUtils.fullScreen(CameraLiveViewActivity.this, false);
				// The portrait request waits 500 ms after leaving full screen.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}, 500);
				isLandscape = false;
			}
			if (orientation >= 225 && orientation <= 315) {// 正向
				// Pending rotation tasks are dropped, and the action bar and bottom buttons are
				// hidden before forcing landscape.
				rotationHandler.removeCallbacksAndMessages(null);
				getSupportActionBar().hide();
				if (bottomView != null) {
					bottomView.setVisibility(View.GONE);
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isLandscape = true;
			}
			if (orientation >= 45 && orientation <= 135) {
				rotationHandler.removeCallbacksAndMessages(null);
				getSupportActionBar().hide();
				if (bottomView != null) {
					bottomView.setVisibility(View.GONE);
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				isLandscape = true;
			}
			// Re-enables the listener after every event.
			orientationEventListenerImpl.enable();
		}
	}

	/**
	 * Reads Camera's declared field "v" through reflection as a List and returns true when it is
	 * non-empty. A missing or unreadable field gives false.
	 */
	public boolean isStart(Camera camera) {
		try {
			Field fieldMap = Camera.class.getDeclaredField("v");
			fieldMap.setAccessible(true);
			List list = (List) fieldMap.get(camera);
			fieldMap.setAccessible(false);
			if (list.size() > 0) {
				return true;
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return false;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sm != null) {
			sm.unregisterListener(listener);
		}
		if (sm1 != null) {
			sm1.unregisterListener(listener1);
		}
		if (shootMP != null) {
			shootMP.release();
			shootMP = null;
		}
		if (!isBackpress) {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			executorQuit();
		}
	}

	/**
	 * The confirmation dialog is built once and reused. Confirming runs quitClean, and cancelling
	 * only dismisses it.
	 */
	public void setUpDialog() {
		if (dialog == null) {
			dialog = new AlertDialog(this).builder().setCancelable(false)
					.setTitle(getString(R.string.alert)).setMsg(getString(R.string.camera_record_exit))
					.setNegativeButton(getString(R.string.cancel_adddev), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismmis();
						}
					}).setPositiveButton(getString(R.string.conform), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismmis();
							quitClean();
						}
					});
		}
		dialog.show();
	}


	/**
	 * Upload result for snapshotAndUpload. A body of "1" or "0" logs success or failure, and
	 * failures of the request itself are ignored.
	 */
	private final MyAsyncHttpResponseHandler mUpdateCameraHandler = new MyAsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			dismissWaitDialog();
			try {
				String data = new String(responseBody);
				if (data.equals("1")) {
					String msg = getString(R.string.update_camera_success);
					LogUtil.i(TAG, msg);
				} else if (data.equals("0")) {
					String msg = getString(R.string.update_camera_failed);
					LogUtil.i(TAG, msg);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				dismissWaitDialog();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							  Throwable error) {

		}

	};
}
