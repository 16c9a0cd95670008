/*
 * Decides, as soon as it is created, which door lock screen to open, then closes its host
 * activity. In onCreate it reads a Device and a map of lock records from the bundle, and looks up
 * the record using the decimal form of the device uid as the key. Three cases lead to password
 * reset: the "reset" flag is set, there is no record, or the record's lock_pwd is empty. In each
 * of these it first asks the server to set unlock mode "2". Otherwise unlockMode "1" opens the
 * gesture unlock page and any other value opens the password unlock page. Every page opens as
 * CommonActivity with a BUNDLE_KEY_TASK value.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DoorLockModeFragment extends BaseFragment {
	/**
	 * Bundle key for the unlock type: "1" means gesture (graphics) and "2" means password, the
	 * same strings sent to HttpClient.setUnLockMode.
	 */
	public static final String UNLOCK_TYPE = "unlock_type";
	public static final String UNLOCK_TYPE_GRAPHICS = "1";
	public static final String UNLOCK_TYPE_PASSWORD = "2";
	/**
	 * Bundle key for the reset kind: the reset pages here put an empty string, while
	 * DoorLockSettingFra puts "reset_unlock_pass" or "reset_unlock_graphics".
	 */
	public static final String RESET_PASS = "reset_pass";
	/** 门锁密码正确 */
	public static final String PASS_RIRHT = "1";
	/** 门锁密码错误 */
	public static final String PASS_ERROR = "3";
	/** 门锁已锁定 */
	public static final String RESET_LOCKED = "5";
	private static final String TAG = DoorLockModeFragment.class.getSimpleName();
	@BindView(R.id.image_open_pwd)
	ImageView layoutPasswordUnlock;
	@BindView(R.id.image_open_graphics)
	ImageView layoutGraphicsUnlock;
	private Device mDevice;
	/**
	 * True only when the stored lock_pwd is non-empty; it is forwarded to the unlock pages as
	 * "hasPass".
	 */
	private boolean hasDefaultPassword = false;
	private Map<String, String> lockInfoMap = new HashMap<>();
	/**
	 * Raw uid bytes from the device; uid below is their numeric value as a string and serves both
	 * as the lockInfoMap key and as "snid".
	 */
	private byte[] uids;
	private String uid;
	private String lockPass;

	private boolean isReset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A Device must be present under BUNDLE_MODEL, because getuId is called on it on the next
		// line.
		mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
		uids = mDevice.getuId();
		uid = Util.uidByteToInt(uids) + "";
		isReset = bundle.getBoolean("reset", false);
		// The reset path skips the map lookup entirely and goes straight to password reset.
		if (isReset) {
			// Sets password mode before opening the reset page, then finishes the host activity so
			// Back does not return to this empty screen.
			HttpClient.setUnLockMode(mDevice.getDeviceSubId() + "", "2", this.mSetDefaultUnLockMode);
			openResetPwd();
			getActivity().finish();
		} else {
			// The map may be absent from the bundle; the null check below sends that case to
			// password reset as well.
			lockInfoMap = (Map<String, String>) bundle.getSerializable("data");
			String lockinfo = null;
			if (lockInfoMap != null) {
				lockinfo = lockInfoMap.get(uid);
			}
			if (lockinfo == null) {
				HttpClient.setUnLockMode(mDevice.getDeviceSubId() + "", "2", this.mSetDefaultUnLockMode);
				openResetPwd();
				getActivity().finish();
			} else {
				// The value of the lock_pwd attribute is parsed out of the stored record string;
				// an empty value means no password has been set yet.
				lockPass = Util.getValueByAttr(lockinfo, "lock_pwd");
				String unlockMode = Util.getValueByAttr(lockinfo, "unlockMode");
				if (lockPass.equals(""))// 没有设置密码，进入重设密码
				{
					HttpClient.setUnLockMode(mDevice.getDeviceSubId() + "", "2", this.mSetDefaultUnLockMode);
					hasDefaultPassword = false;
					openResetPwd();
					getActivity().finish();
				} else {
					hasDefaultPassword = true;
					// Only the exact string "1" selects gesture unlock; "2", an empty string or
					// any other value falls through to password unlock.
					if ("1".equals(unlockMode)) {
						openGestureUnlockPage();
						getActivity().finish();
					} else {
						openPasswordUnlockPage();
						getActivity().finish();
					}
				}
			}
		}
	}

	/*
	 * @see BaseFragment#getFragmentRes()
	 */
	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_open_lock_setting;
	}

	/*
	 * @see BaseFragment#initView(android.view.View)
	 */
	@Override
	protected void initView(View view) {
		// Binds the two image fields and routes their clicks to onClick through
		// DoorLockModeFragment_ViewBinding.
		ButterKnife.bind(this, view);
	}

	/*
	 * @see BaseFragment#initData()
	 */
	@Override
	protected void initData() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	@OnClick({ R.id.image_open_pwd, R.id.image_open_graphics })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_open_pwd:
			HttpClient.setUnLockMode(mDevice.getDeviceSubId() + "", "2", this.mSetDefaultUnLockMode);
			openResetPwd();
			break;
		case R.id.image_open_graphics:
			HttpClient.setUnLockMode(mDevice.getDeviceSubId() + "", "1", this.mSetDefaultUnLockMode);
			openResetGesture();
			break;
		default:
			break;
		}
	}

	/**
	 * Applies the same routing as onCreate, but parses a server response body instead of a stored
	 * record. An empty body changes nothing. An empty lock_pwd clears the flag and opens no page.
	 * A parsing exception is passed to onFailure, which takes no action.
	 */
	private final MyAsyncHttpResponseHandler mQueryLockInfo = new MyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				String responseBodyStr = new String(responseBody);
				if (!responseBodyStr.equals("")) {
					lockPass = Util.getValueByAttr(responseBodyStr, "lock_pwd");
					String unlockMode = Util.getValueByAttr(responseBodyStr, "unlockMode");
					if (lockPass.equals("")) {
						hasDefaultPassword = false;
					} else {
						hasDefaultPassword = true;
						if ("1".equals(unlockMode)) {
							openGestureUnlockPage();
							getActivity().finish();
						} else {
							openPasswordUnlockPage();
							getActivity().finish();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable exception) {
		}
	};

	/**
	 * Receives the replies to setUnLockMode; errors while reading the body are forwarded to
	 * onFailure, which takes no action.
	 */
	private final MyAsyncHttpResponseHandler mSetDefaultUnLockMode = new MyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				"1".equals(new String(responseBody));
			} catch (Exception e) {
				e.printStackTrace();
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable exception) {
		}
	};

	/***
	 * 开启手势密码解锁界面
	 */
	private void openGestureUnlockPage() {
		Bundle bundle = new Bundle();
		// Sends the unlock task with type "1", together with the stored password, the whole lock
		// map and the hasPass flag.
		bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_UNLOCKDOOR");
		bundle.putString(UNLOCK_TYPE, DoorLockModeFragment.UNLOCK_TYPE_GRAPHICS);
		bundle.putString("unLockPass", lockPass);
		bundle.putString("snid", uid);
		bundle.putSerializable("data", (Serializable) lockInfoMap);
		bundle.putSerializable("BUNDLE_MODEL", mDevice);
		bundle.putBoolean("hasPass", hasDefaultPassword);
		Util.openActivity(getActivity(), CommonActivity.class, bundle);
	}

	/***
	 * 开启密码解锁界面
	 */
	private void openPasswordUnlockPage() {
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_UNLOCKDOOR");
		// Carries the same data as openGestureUnlockPage, differing only in type "2".
		bundle.putString(UNLOCK_TYPE, DoorLockModeFragment.UNLOCK_TYPE_PASSWORD);
		bundle.putSerializable("data", (Serializable) lockInfoMap);
		bundle.putBoolean("hasPass", hasDefaultPassword);
		bundle.putString("unLockPass", lockPass);
		bundle.putString("snid", uid);
		bundle.putSerializable("BUNDLE_MODEL", mDevice);
		Util.openActivity(getActivity(), CommonActivity.class, bundle);
	}

	/***
	 * 开启重设手势密码界面
	 */
	private void openResetGesture() {
		Bundle bundle = new Bundle();
		// Sends the reset task with type "1"; it passes an empty password and hasPass false and
		// does not forward the lock map.
		bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_RESETDOORPASS");
		bundle.putString(UNLOCK_TYPE, DoorLockModeFragment.UNLOCK_TYPE_GRAPHICS);
		bundle.putString(RESET_PASS, "");
		bundle.putBoolean("hasPass", false);
		bundle.putString("snid", uid);
		bundle.putString("unLockPass", "");
		bundle.putSerializable("BUNDLE_MODEL", mDevice);
		Util.openActivity(getActivity(), CommonActivity.class, bundle);
	}

	/***
	 * 开启重设密码界面
	 */
	private void openResetPwd() {
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_RESETDOORPASS");
		// Identical to openResetGesture except that the type is "2".
		bundle.putString(UNLOCK_TYPE, DoorLockModeFragment.UNLOCK_TYPE_PASSWORD);
		bundle.putString(RESET_PASS, "");
		bundle.putBoolean("hasPass", false);
		bundle.putString("snid", uid);
		bundle.putString("unLockPass", "");
		bundle.putSerializable("BUNDLE_MODEL", mDevice);
		Util.openActivity(getActivity(), CommonActivity.class, bundle);
	}
}
