/*
 * Hosts the device tab, pairing a device list on the left with an area list on the right in
 * SceneAreaParentFragment. The action-bar add button goes to whichever child matches the inherited
 * INDEX. onResume recreates missing children, sets the action bar, shows the device list and
 * reconnects when no login info is held.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;

public class DeviceFragment extends SceneAreaParentFragment {
	private static final String TAG = DeviceFragment.class.getSimpleName();
	/**
	 * Compared with the inherited INDEX to pick which child gets the add action.
	 */
	private static final int TAB_BTN_DEVICE = 0;
	public static final int TAB_BTN_AREA = 1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLeftFragment = new DeviceListFragment();
		mRightFragment = new AreaFragment();
	}
	

	@Override
	public void setMenuAction(int type, int viewID) {
		// dispatch to the fragment of the currently selected tab
		if (INDEX == TAB_BTN_DEVICE) {
			if (viewID == R.id.btn_actionbar_add) {
				((DeviceListFragment) mLeftFragment).setAddBtnAction();
			}
		} else if (INDEX == TAB_BTN_AREA) {
			if (viewID == R.id.btn_actionbar_add) {
				((AreaFragment) mRightFragment).setAddBtnAction();
			}
		}
	}
	
	@Override
	public int gerActionBarLayout() {
		return R.layout.actionbar_custom_device;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The children can be null again by resume time, so they are recreated before initFragment
		// uses them.
		if (mLeftFragment == null) {
			mLeftFragment = new DeviceListFragment();
		}
		if (mRightFragment == null) {
			mRightFragment = new AreaFragment();
		}
		setActionBar();
		initFragment(mLeftFragment);
		// No login info means no session, so a reconnect is requested and tagged with this class
		// name.
		if (BaseApplication.loginInfo == null) {
			BaseApplication.getApplication().reConnect(TAG);
		}

	}
}
