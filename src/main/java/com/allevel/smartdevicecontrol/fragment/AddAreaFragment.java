/*
 * Lets the user name a new area, pick an icon through a separate picker activity, and tick devices
 * copied from BaseApplication.mList. On submit, the icon id and index are saved under keys built
 * from the area name. The checked devices are then sent on a background pool through
 * BaseApplication.getSerial().addArea. The outcome comes back as a local broadcast that
 * AddAreaBroadCastReceiver turns into a toast before finishing the activity; the receiver is
 * registered in initView and unregistered in onDestroy. The name field is capped by
 * EditTextLengthFilter, which counts each Chinese character as two units.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.AreaInfo;
import com.valletix.n_life.info.DeviceInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.adapter.GroupDeviceListAdapter;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddAreaFragment extends BaseFragment {

	private static final String TAG = AddAreaFragment.class.getSimpleName();
	@BindView(R.id.edittext_areaname)
	EditText mEditAreaName;
	@BindView(R.id.listview_device)
	ListView mDeviceListView;
	@BindView(R.id.imageview_areapic)
	ImageView mImageView;
	@BindView(R.id.btn_submit)
	Button mSubmitButton;
	@BindView(R.id.sence_pic_layout)
	RelativeLayout mSencePicLayout;
	private GroupDeviceListAdapter mAdapter;
	/**
	 * Stays 0 until the picker returns, and is saved as-is if no icon was chosen.
	 */
	private int mIconResId;
	private List<Device> mList = new ArrayList<Device>();
	/**
	 * Holds list positions as strings and is handed to the adapter. validateInput and
	 * addDeviceToGroup read Device.isChecked, not this list.
	 */
	private List<String> selectIndexs = new ArrayList<String>();
	private DeviceInfo mDeviceInfo;
	private AddAreaBroadCastReceiver mBroadCastReceiver;
	private int mIconResIndex;

	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_addarea;
	}

	@Override
	protected void initView(View view) {
		ButterKnife.bind(this, view);
		mSubmitButton.setOnClickListener(this);
		mSencePicLayout.setOnClickListener(this);
		mAdapter = new GroupDeviceListAdapter(getActivity(), mList, Constants.AREA_TYPE_ADD);
		mDeviceListView.setAdapter(mAdapter);
		mDeviceListView.setDivider(null);
		mDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Device entity = mList.get(position);
				String str = String.valueOf(position);
				// Strings are used so that remove(str) removes by value rather than by index.
				if (selectIndexs.contains(str))
					selectIndexs.remove(str);
				else
					selectIndexs.add(str);

				// On each tap the keyboard is hidden and the name field loses focus.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditAreaName.getWindowToken(), 0);
				mEditAreaName.clearFocus();
				mAdapter.setChecked(selectIndexs);
			}
		});
		// ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The receiver is only created and registered once per fragment instance.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new AddAreaBroadCastReceiver();
			registerBoradcastReceiver();
		}
		InputFilter[] filter = {new EditTextLengthFilter(30)};
		mEditAreaName.setFilters(filter);
	}

	private class EditTextLengthFilter implements InputFilter {
		String regEx = "[\\u4e00-\\u9fa5]";  //表示中文
		int MAX_EN;// 最大英文/数字长度 一个汉字算两个字母
		public EditTextLengthFilter(int length) {
			MAX_EN = length;
		}
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			// The existing text without the range being replaced; the check uses this length plus
			// the incoming text.
			String keptDest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
			int destCount = keptDest.length() + getChineseCount(keptDest);
			int sourceCount = source.toString().length() + getChineseCount(source.toString());
			// Example with a limit of 30: "ab" plus 14 Chinese characters counts 16 + 14 = 30, so
			// typing "c" (31) is rejected. At 28 units, one Chinese character (2 units) is
			// accepted.
			if (destCount + sourceCount > MAX_EN) {
				// Returning "" drops the whole insertion rather than trimming it, so an over-long
				// paste inserts nothing.
				return "";
			} else {
				return source;
			}
		}

		private int getChineseCount(String str) {
			int count = 0;
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			while (m.find()) {
				// The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
				for (int i = 0; i <= m.groupCount(); i++) {
					count = count + 1;
				}
			}
			return count;
		}
	}

	@Override
	protected void initData() {
		// The same Device objects as in BaseApplication.mList are added, so resetting their
		// checked flag also changes them there.
		for (Device entity : BaseApplication.mList) {
			entity.setChecked(false);
			mList.add(entity);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				String areaName = mEditAreaName.getText().toString();
				if (!validateInput(areaName))
					return;
				BaseApplication mApplication = BaseApplication.getApplication();
				// Saved before the area is sent, so these keys exist even if adding later fails.
				mApplication.putInt("area_icon_res_" + areaName, mIconResId);
				mApplication.putInt("area_icon_index_"+areaName,mIconResIndex);
				addDeviceToGroup(areaName);
				break;
			case R.id.sence_pic_layout:
				Bundle bundle = new Bundle();
				bundle.putInt("requestcode", SelectAreaPicFragment.SELECT_AREA_PIC_CODE);
				bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SELECTAREAPIC");
				Intent intent = new Intent(getActivity(), CommonActivity.class);
				intent.putExtras(bundle);
				// The chosen icon comes back through onActivityResult.
				startActivityForResult(intent, SelectAreaPicFragment.SELECT_AREA_PIC_CODE);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is compared, so the picker must set
		// SELECT_AREA_PIC_CODE as its result. Missing extras fall back to sence_pic_01 and index
		// 0.
		if (resultCode == SelectAreaPicFragment.SELECT_AREA_PIC_CODE) {
			int resIcon = data.getIntExtra("icon_res", R.drawable.sence_pic_01);
			int resIconIndex = data.getIntExtra("icon_resIndex", 0);
			mImageView.setImageDrawable(getActivity().getResources().getDrawable(resIcon));
			mIconResId = resIcon;
			mIconResIndex = resIconIndex;

		}
	}

	/**
	 * An empty name is rejected first; otherwise at least one device must be checked.
	 */
	private boolean validateInput(String areaName) {
		if (Util.isEmpty(areaName)) {
			BaseApplication.showShortToast(R.string.hint_areaname);
			return false;
		}
		int count = 0;
		for (Device entity : mList) {
			if (entity.isChecked()) {
				count++;
			}
		}
		if (count == 0) {
			BaseApplication.showShortToast(R.string.warning_select_device);
			return false;
		}
		return true;
	}

	private void addDeviceToGroup(final String areaName) {
		// A new pool is obtained on each submit; if it is null, nothing is sent.
		PriorityExecutor mPriorityExecutor = PriorityExecutor.createLongPool();
		if (mPriorityExecutor != null) {
			mPriorityExecutor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
				@Override
				public void run() {
					DeviceInfo deviceInfo;
					List<DeviceInfo> list = new ArrayList<DeviceInfo>();
					for (Device entity :
							mList) {
						if (entity.isChecked()) {
							// Device is assignable to DeviceInfo, so checked devices go into the
							// list directly.
							deviceInfo = entity;
							list.add(deviceInfo);
						}
					}
					AreaInfo areaInfo = new AreaInfo();
					areaInfo.setAreaName(areaName);
					areaInfo.setInfos(list);
					// The result is not returned here; it arrives later as the groupinfo
					// broadcast.
					BaseApplication.getSerial().addArea(areaInfo);
				}
			}));
		}
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Only broadcasts with this exact action reach the receiver, so the sender must use the
		// same string.
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.groupinfo");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
	}

	private class AddAreaBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.zontck.smartdevicecontrol.callback.groupinfo")) {
				// flag defaults to -1, so broadcasts without it are ignored.
				int flag = intent.getIntExtra("flag", -1);
				// flag 0: result of adding an area
				if (flag == 0) {
					int state = intent.getIntExtra("state", -1);
					if (state == 0) {
						BaseApplication.showShortToast(R.string.warning_add_sucess);
					} else if (state == 1) {
						BaseApplication.showShortToast(R.string.warning_add_failed);
					}
					if (state == 2){
						BaseApplication.showShortToast(R.string.add_area_error1);
					}
					if (state == 3){
						BaseApplication.showShortToast(R.string.add_area_error2);
					}
					// For flag 0 the activity finishes whatever the state, including states 0 to 3
					// and any state that showed no toast.
					getActivity().finish();
				}
			}
		}
	}
}
