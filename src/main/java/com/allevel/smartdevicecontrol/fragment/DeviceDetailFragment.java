/*
 * Shows one device's details and sends it commands through the serial object from BaseApplication:
 * rename, on/off, brightness level and hue/saturation. The device comes from the fragment
 * arguments in onCreate. initView wires the listeners and registers a local broadcast receiver,
 * and initData asks the device for its state. Replies arrive as local broadcasts: a state reply
 * sets the toggle and requests the level, a level reply moves the seek bar, and a hue/saturation
 * reply paints the colour swatch. Level and colour commands run on a PriorityExecutor pool instead
 * of the click thread. Area changes go through AreaSelectActivity and are saved in
 * onActivityResult.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.DeviceTypeEnum;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.ColorModelConverter;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.ColorPickView;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;

public class DeviceDetailFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, OnColorSelectedListener {
	private static final String TAG = DeviceDetailFragment.class.getSimpleName();
	@BindView(R.id.edittext_devicename)//获取Xml控件
	EditText mEditText;
	@BindView(R.id.btn_submit)
	Button mButton;
	@BindView(R.id.toggleButton)
	ToggleButton mToggleButton;
	@BindView(R.id.seekBar_brightness)
	SeekBar mSeekBar; 
	@BindView(R.id.color_picker_view)
	ColorPickView mColorPickView;
	@BindView(R.id.color_radiogroup)
	RadioGroup mRadioGroup;
	@BindView(R.id.btn_changecolor)
	Button mChangeColorButton;
	@BindView(R.id.color_show)
	TextView mTextView;
	@BindView(R.id.brightness_layout)
	LinearLayout brightnessLayout;
	@BindView(R.id.device_area_rl)
	RelativeLayout arearl;
	/**
	 * Read from the "BUNDLE_MODEL" argument; every handler dereferences it, so the fragment must
	 * be created with that argument.
	 */
	private Device mDevice;
	private GetDeviceStateBroadCastReceiver mBroadCastReceiver;
	/**
	 * Last on/off value from the state broadcast; -1 when the extra is absent.
	 */
	private int mState;
	/**
	 * Time of the last throttled level send, in milliseconds; starts at 0, so the first drag event
	 * always passes the throttle.
	 */
	private long mLastMoveTime;
	/**
	 * Hue from the hue/saturation broadcast, rescaled in place from 0..255 to degrees.
	 */
	private double mHue;

	private double mSat;
	/**
	 * Last brightness, 1..255 from the seek bar or the raw level from a level broadcast; reused as
	 * HSL lightness when painting the swatch.
	 */
	private double mLuminance;
	/**
	 * Last level queued for sending; -1 means nothing has been sent, so the first release always
	 * sends.
	 */
	private int mSentLevel = -1;
	private ColorPickerView colorPickerView;
	private int mValue = Color.RED;
	private AreaBean areaBean;
	/**
	 * Set when the area row is tapped and read again in onActivityResult to move the device.
	 */
	private String subId;



	public static final int ZONETYPE_LIGHT           = 0x0000;	// 照明/灯光

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The Device is passed as a Serializable and arrives as a deserialized object.
			mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
		}
	}

	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_device_detail;
	}

	@Override
	protected void initView(View view) {
		ButterKnife.bind(this, view);

		mToggleButton.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);
		mButton.setOnClickListener(this);
		mChangeColorButton.setOnClickListener(this);
		arearl.setOnClickListener(this);

		// 255 matches the one-byte level that setDeviceLevel receives through a (byte) cast.
		mSeekBar.setMax(255);
		// Registers only once per fragment instance even if initView runs again for a new view;
		// onDestroy unregisters it.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new GetDeviceStateBroadCastReceiver();
			registerBoradcastReceiver();
		}

		// Stays disabled until a state broadcast or the toggle reports the device as on.
		mChangeColorButton.setEnabled(false);


		colorPickerView = (ColorPickerView) getActivity().findViewById(R.id.color_picker_view1);

		colorPickerView.addOnColorSelectedListener(this);

		if(mDevice.getDeviceType() == DeviceTypeEnum.MECHANICALHANDLE.getVal()){
			colorPickerView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initData() {
		mEditText.setText(mDevice.getDeviceName());
		// The answer arrives later as the "decicestate" broadcast handled by
		// GetDeviceStateBroadCastReceiver.
		BaseApplication.getSerial().getDeviceState(mDevice);
		areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(String.valueOf(mDevice.getDeviceSubId()));
		if (mDevice.getType() == DeviceTypeEnum.MECHANICALHANDLE.getVal()) {
			mColorPickView.setVisibility(View.INVISIBLE);
			brightnessLayout.setVisibility(View.INVISIBLE);
		}
		LogUtil.i(TAG, mDevice.getDeviceName() + " : getDeviceState");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				// A return value above 0 counts as success; only then are the toast and the server
				// update done.
				int ret = BaseApplication.getSerial().ChangeDeviceName(mDevice, mEditText.getText().toString());
				LogUtil.i(TAG, mDevice.getDeviceName() + " : ChangeDeviceName # " + mEditText.getText().toString());
				if (ret > 0) {
					BaseApplication.showShortToast(R.string.modify_name_sucess);
					// The server update runs in the background, and its outcome is only logged.
					updateZigBeeDevice(mDevice.getDeviceSnid(), Util.getUid(mDevice.getuId()), mEditText.getText().toString());
				}
				break;
			case R.id.toggleButton:
				if (mToggleButton.isChecked()) {
					// 1 switches on and 0 switches off; the controls change at once, before the
					// device confirms.
					BaseApplication.getSerial().setDeviceState(mDevice, 1);
					LogUtil.i(TAG, mDevice.getDeviceName() + " : setDeviceState # 1");
					mSeekBar.setEnabled(true);
					mChangeColorButton.setEnabled(true);
				} else {
					BaseApplication.getSerial().setDeviceState(mDevice, 0);
					LogUtil.i(TAG, mDevice.getDeviceName() + " : setDeviceState # 0");
					mSeekBar.setEnabled(false);
					mChangeColorButton.setEnabled(false);
				}
				// Disabled for 500 ms through a Handler on the current thread's looper, so
				// repeated taps cannot send a burst of on/off commands.
				mToggleButton.setEnabled(false);
				// re-enable the toggle after a short delay to avoid rapid repeated commands
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mToggleButton.setEnabled(true);
					}
				}, 500);
				break;
			case R.id.device_area_rl:
				subId = String.valueOf(mDevice.getDeviceSubId());
				Intent intentm = new Intent(getActivity(), AreaSelectActivity.class);
				intentm.putExtra("spaceDeviceId",subId);
				intentm.putExtra("areaId", areaBean.getAreaId());
				intentm.putExtra("sn", mDevice.getDeviceSnid());
				intentm.putExtra("uType","T");
				// Request code 255 is the one onActivityResult checks for.
				startActivityForResult(intentm, 255);
				break;
			default:
				break;
		}
	}

	private void updateZigBeeDevice(String deviceSnid, String substring, String change) {
		HttpClient.updateZigBeeDevice(deviceSnid, substring, change, new MyAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LogUtil.e("updateZigBeeDevice","====="+new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtil.e("updateZigBeeDevice","=====onFailure");
			}
		});
	}

	/**
	 * Listens for three actions, and the receiver branches on whichever action arrives.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.decicestate");
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.huaandsat");
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.devicelevel");
		// 注册广播
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消广播注册
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The level sent never drops below 1: progress 0 becomes 1.
		if (progress == 0) {
			progress++;
		}
		mLuminance = progress;
		// throttle level commands while dragging
		if (System.currentTimeMillis() - mLastMoveTime >= 300) {
			mLastMoveTime = System.currentTimeMillis();
			// setProgress from a level broadcast arrives with fromUser false, so a reported level
			// is not sent back to the device.
			if (fromUser) {
				final PriorityExecutor executorLong = PriorityExecutor.createLongPool();
				if (executorLong != null) {
					final int ratingData = progress;
					mSentLevel = progress;
					executorLong.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
						@Override
						public void run() {
							// The (byte) cast turns levels 128..255 into negative bytes that keep
							// the same low 8 bits.
							BaseApplication.getSerial().setDeviceLevel(DeviceDetailFragment.this.mDevice, (byte) ratingData);
							LogUtil.i(TAG, mDevice.getDeviceName() + " : setDeviceLevel =  " + ratingData);
						}
					}));
				}
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// On release, sends the final value unless it was the last one queued; if the last
		// throttled send was 120, a release at 140 sends 140 and a release at 120 sends nothing.
		int rating = seekBar.getProgress();
		if (rating == 0) {
			rating++;
		}
		if (mSentLevel != rating) {
			final PriorityExecutor executorLong = PriorityExecutor.createLongPool();
			if (executorLong != null) {
				final int ratingData = rating;
				mSentLevel = rating;
				executorLong.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
					@Override
					public void run() {
						BaseApplication.getSerial().setDeviceLevel(DeviceDetailFragment.this.mDevice, (byte) ratingData);
						LogUtil.i(TAG, mDevice.getDeviceName() + " : setDeviceLevel =  " + ratingData);
					}
				}));
			}
		}
	}

	private int[] getHsl(int rgb) {
		int r = Color.red(rgb);
		int g = Color.green(rgb);
		int b = Color.blue(rgb);
		return Util.rgbToHls(r, g, b);
	}

	@Override
	public void onColorSelected(int selectedColor) {
		// Colours are sent only while the toggle shows the device as on.
		if (mToggleButton.isChecked()) {
			float[] hsv = getHsv(selectedColor);
			float hh = hsv[0];
			float ss = hsv[1];
			float vv = hsv[2];
			// Rescales Android HSV to one-byte ranges: hue 120° becomes 85, and saturation 0.5
			// becomes 127 after truncation.
			hh = hh / 360f * 255;
			ss = ss * 255 / 1.0f;
			vv = vv * 255 / 1.0f;
			final int h = (int) hh;
			// Full saturation is capped at 254, so pure red (saturation 1.0 → 255) is sent as 254.
			final int s = (int) (ss == 255 ? 254 : ss);
			// Value is computed only for the log; only hue and saturation reach the device.
			final int v = (int) vv;
			final PriorityExecutor executorLong = PriorityExecutor.createLongPool();
			if (executorLong != null) {
				executorLong.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
					@Override
					public void run() {
						BaseApplication.getSerial().setDeviceHueSat(DeviceDetailFragment.this.mDevice, (byte) h, (byte) s);

						LogUtil.i(TAG, mDevice.getDeviceName() + " : setDeviceHueSat h = " + h + ", s = " + s + ", v = " + v);
					}
				}));
			}
		}
	}

	/**
	 * Color.RGBToHSV fills hue in [0,360) and saturation and value in [0,1]; alpha is ignored.
	 */
	private float[] getHsv(int rgb) {
		int r = Color.red(rgb);
		int g = Color.green(rgb);
		int b = Color.blue(rgb);
		float[] hsv = new float[3];
		Color.RGBToHSV(r, g, b, hsv);
		return hsv;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Acts only on request 255 with result code 240, reading "areaId" from the reply; it moves
		// the device in the local database using the subId saved at tap time.
		if(requestCode == 255 && resultCode == 240) {
			String areasubId = data.getStringExtra("areaId");
			areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areasubId);
			BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId,areasubId);
		}
	}

	/**
	 * LocalBroadcastManager delivers on the main thread, so these handlers can update views
	 * directly.
	 */
	private class GetDeviceStateBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.decicestate")) {
				// Each state report triggers a level request, so a "devicelevel" broadcast
				// normally follows.
				BaseApplication.getSerial().getDeviceLevel(mDevice);
				LogUtil.i(TAG, mDevice.getDeviceName() + " : getDeviceLevel");
				// A missing extra yields -1, which is handled as off.
				mState = intent.getIntExtra("state", -1);
				if (mState > 0) {
					mToggleButton.setChecked(true);
					mSeekBar.setEnabled(true);
					mChangeColorButton.setEnabled(true);
				} else {
					mToggleButton.setChecked(false);
					mSeekBar.setEnabled(false);
					mChangeColorButton.setEnabled(false);
				}
			} else if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.huaandsat")) {
				mHue = intent.getIntExtra("hue", 0);
				mSat = intent.getIntExtra("sat", 0);
				// Current brightness stands in for lightness, because the broadcast carries only
				// hue and saturation.
				double lum = mLuminance;

				LogUtil.i(TAG, mDevice.getDeviceName() + " hue = " + mHue + ", Sat = " + mSat);
				// device reports hue and saturation in 0..255; convert to degrees and 0..1
				mHue = mHue / 255.0 * 360.0;
				mSat = mSat / 255.0;
				// For example, hue 85 → 120°, saturation 255 → 1.0 and level 128 → 0.50 lightness.
				lum = lum / 255.0;
				int afterscale = 2;
				// Rounded HALF_UP to two decimals before HSL2RGB; 0.50196 becomes 0.50.
				BigDecimal hueDecimal = new BigDecimal(mHue).setScale(afterscale, BigDecimal.ROUND_HALF_UP);
				BigDecimal satDecimal = new BigDecimal(mSat).setScale(afterscale, BigDecimal.ROUND_HALF_UP);
				BigDecimal lumDecimal = new BigDecimal(lum).setScale(afterscale, BigDecimal.ROUND_HALF_UP);

				int[] rgb = ColorModelConverter.HSL2RGB(hueDecimal.floatValue(), satDecimal.floatValue(), lumDecimal.floatValue());
				// Alpha 255 makes the swatch fully opaque.
				int color = Color.argb(255, rgb[0], rgb[1], rgb[2]);

				mTextView.setBackgroundColor(color);
			} else if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.devicelevel")) {
				int level = intent.getIntExtra("level", 0);
				LogUtil.i(TAG, mDevice.getDeviceName() + " level = " + level);
				mLuminance = level;
				// Calls onProgressChanged with fromUser false, which updates mLuminance without
				// sending a command.
				mSeekBar.setProgress(level);
			}
		}
	}
}
