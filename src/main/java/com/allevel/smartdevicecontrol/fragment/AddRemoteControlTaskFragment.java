/*
 * Fragment screen that builds one timed infrared task for the device passed in its arguments and
 * sends it through the application's serial object. The user picks a time on three wheels and
 * repeat days with seven toggles. Depending on the device type, the user also gives a task name or
 * picks an action in a separate activity. On submit the input is checked, the weekday text is
 * turned into a bitmask, and the task is sent. A one-second polling loop then waits for a local
 * broadcast confirming the add, and gives up after about five seconds. The polling flag and
 * counter are shared between the submit path, the lifecycle callbacks, the receiver and the
 * handler.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.info.IrTaskCmdInfo;
import com.valletix.n_life.info.IrTaskInfo;
import com.valletix.n_life.info.TaskTimerAction;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.AirConditionActivity;
import com.allevel.smartdevicecontrol.dialog.TaskWorkDayDialog;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.wheel.OnWheelScrollListener;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;
import com.allevel.smartdevicecontrol.view.wheel.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own click listener for submit, repeat-row and action-row views, as the weekday
 * dialog callback, and as the checked-change listener for the seven day toggles.
 */
public class AddRemoteControlTaskFragment extends BaseFragment implements TaskWorkDayDialog.OnOptionformClick, CompoundButton.OnCheckedChangeListener {
	@BindView(R.id.btn_submit)
	Button mSubmitButton;
	@BindView(R.id.layout_taskweek)
	RelativeLayout mRelativeLayout;
	@BindView(R.id.imageview_next)
	ImageView mImageViewArrow;
	@BindView(R.id.wheel_hour)
	WheelView mHour;
	@BindView(R.id.wheel_minute)
	WheelView mMinute;
	@BindView(R.id.wheel_second)
	WheelView mSecond;
	@BindView(R.id.toggleButton)
	ToggleButton mToggleButton;
	@BindView(R.id.edittext_taskname)
	TextView mTaskName;
	@BindView(R.id.textview_repeat_value)
	TextView mTextRepeatValue;
	@BindView(R.id.layout_repeat_date)
	LinearLayout mRepeatDateLayout;
	@BindView(R.id.toggleButton1)
	ToggleButton mCheckbox1;
	@BindView(R.id.toggleButton2)
	ToggleButton mCheckbox2;
	@BindView(R.id.toggleButton3)
	ToggleButton mCheckbox3;
	@BindView(R.id.toggleButton4)
	ToggleButton mCheckbox4;
	@BindView(R.id.toggleButton5)
	ToggleButton mCheckbox5;
	@BindView(R.id.toggleButton6)
	ToggleButton mCheckbox6;
	@BindView(R.id.toggleButton7)
	ToggleButton mCheckbox7;
	@BindView(R.id.imageview_next_addtask)
	ImageView mImageViewAddTaskArrow;
	@BindView(R.id.layout_taskstate)
	RelativeLayout mLayoutSetTask;
	@BindView(R.id.textview_action)
	TextView mTextViewAction;
	@BindView(R.id.textview_state)
	TextView mTextView;
	@BindView(R.id.layout_name)
	RelativeLayout mLayoutName;
	@BindView(R.id.divier_name)
	View mDivierName;
	@BindView(R.id.curtain_condition)
	Spinner mSpinner;
	@BindView(R.id.imageview_time_next)
	ImageView imageviewTimeNext;

	/**
	 * Created and registered once in initView, then unregistered in onDestroy.
	 */
	private GetDataBroadCastReceiver mBroadCastReceiver;
	/**
	 * Weekday bits in the order used by getWorkMode: index 0 is Sunday (0x40), and indices 1 to 6
	 * are Monday to Saturday (0x01 to 0x20).
	 */
	private byte[] MODE = {0x40, 0x01, 0x02, 0x04, 0x08, 0x10, 0x20};
	private static final String TAG = AddRemoteControlTaskFragment.class.getSimpleName();
	/**
	 * Request code for the action-picking activity; onActivityResult matches it before reading any
	 * extras.
	 */
	public static int ADD_IR_TASK = 5000;
	/**
	 * Result code that activity must return for its extras to be read.
	 */
	public static int ADD_IR_TASK_RESPONSE = 5001;
	private int mCurtainState = 0;
	private IrDeviceInfo mDevice;

	/**
	 * Hint strings of the currently checked day toggles, kept in the order they were checked.
	 */
	private List<String> dateList = new ArrayList<>();
	/**
	 * Selected wheel values; they are updated only when a wheel finishes scrolling.
	 */
	private int mSelectHour;
	private int mSelectMinute;
	private int mSelectSecond;

	/**
	 * When this is 1, addDeviceTask removes the R.string.week text from the repeat string before
	 * splitting it.
	 */
	int language = BaseApplication.getAppContext().getInt("app_language");
	/**
	 * Infrared code returned by the action activity. It stays empty until a result arrives and is
	 * attached to every non-light task.
	 */
	private String irCode = "";

	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_adddevicetask1;
	}

	@Override
	protected void initView(View mainView) {
		ButterKnife.bind(this, mainView);
		// The null check keeps the receiver from being registered twice if the view is built
		// again.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new GetDataBroadCastReceiver();
			registerBoradcastReceiver();
		}
		mSubmitButton.setOnClickListener(this);
		mRelativeLayout.setOnClickListener(this);
		imageviewTimeNext.setImageDrawable(getResources().getDrawable(R.drawable.shebei_icon_xiahua));

		// set hour
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(getActivity(), 0, 23);
		numericWheelAdapter1.setLabel(getActivity().getResources().getString(R.string.time_hour));
		mHour.setViewAdapter(numericWheelAdapter1);
		mHour.setCyclic(true);
		mHour.setCurrentItem(0);

		// set minute
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(getActivity(), 0, 59);
		numericWheelAdapter2.setLabel(getActivity().getResources().getString(R.string.time_minute));
		mMinute.setViewAdapter(numericWheelAdapter2);
		mMinute.setCyclic(true);
		mMinute.setCurrentItem(0);

		// set second
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(getActivity(), 0, 59);
		numericWheelAdapter3.setLabel(getActivity().getResources().getString(R.string.time_second));
		mSecond.setViewAdapter(numericWheelAdapter3);
		mSecond.setCyclic(true);
		mSecond.setCurrentItem(0);

		mHour.setVisibleItems(7);
		mMinute.setVisibleItems(7);
		mSecond.setVisibleItems(7);

		// Matches setCurrentItem(0) above, so a submit without scrolling sends 00:00:00.
		mSelectHour = 0;
		mSelectMinute = 0;
		mSelectSecond = 0;

		// Each listener copies the wheel position into its field, so the value is taken once the
		// scroll settles rather than on every frame.
		mHour.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				mSelectHour = mHour.getCurrentItem();
			}
		});

		mMinute.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				mSelectMinute = mMinute.getCurrentItem();
			}
		});

		mSecond.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				mSelectSecond = mSecond.getCurrentItem();
			}
		});

		// All seven toggles feed onCheckedChanged, which rebuilds the repeat text from dateList.
		mCheckbox1.setOnCheckedChangeListener(this);
		mCheckbox2.setOnCheckedChangeListener(this);
		mCheckbox3.setOnCheckedChangeListener(this);
		mCheckbox4.setOnCheckedChangeListener(this);
		mCheckbox5.setOnCheckedChangeListener(this);
		mCheckbox6.setOnCheckedChangeListener(this);
		mCheckbox7.setOnCheckedChangeListener(this);
	}

	/**
	 * Reads the device from the "BUNDLE_MODEL" argument. Device type 0x02 swaps the switch toggle
	 * and name row for a clickable action row.
	 */
	@Override
	protected void initData() {
		// Falls back to getArguments() when no bundle was already set; a missing device argument
		// leaves mDevice null.
		if (null == bundle) {
			bundle = getArguments();
		}
		mDevice = (IrDeviceInfo) bundle.getSerializable("BUNDLE_MODEL");
		if (mDevice != null && mDevice.getDevtype() == 0x02) { //空调
			mToggleButton.setVisibility(View.GONE);
			mTextView.setText(R.string.title_set_action);
			mLayoutSetTask.setOnClickListener(this);
			mImageViewAddTaskArrow.setVisibility(View.VISIBLE);
			mTextViewAction.setVisibility(View.VISIBLE);
			mLayoutName.setVisibility(View.GONE);
			mDivierName.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the action row needs the device type 0x02 setup in initData, because that is the only
	 * place it gets this listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				// Submit stops here on any validation toast; otherwise addDeviceTask sends the
				// task and starts polling.
				if (!validateInput(mTextRepeatValue.getText().toString())) {
					return;
				}
				addDeviceTask();
				break;
			case R.id.layout_taskweek:
				if (mRepeatDateLayout.getVisibility() == View.VISIBLE) {
					mRepeatDateLayout.setVisibility(View.GONE);
					mImageViewArrow.setImageDrawable(getResources().getDrawable(R.drawable.shebei_icon_xiahua));
				} else {
					mRepeatDateLayout.setVisibility(View.VISIBLE);
					mImageViewArrow.setImageDrawable(getResources().getDrawable(R.drawable.shebei_icon_shanghua));
				}
				break;
			// Opens the action picker in add-task mode. Its result arrives in onActivityResult
			// under ADD_IR_TASK.
			case R.id.layout_taskstate:
				Intent intent = new Intent(getActivity(), AirConditionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("IrDeviceInfo", mDevice);
				bundle.putBoolean(Constants.IR_ADD_REMOTECONTROL, false);
				bundle.putBoolean(Constants.IR_ADD_TASK, true);
				intent.putExtras(bundle);
				startActivityForResult(intent, ADD_IR_TASK);
				break;
		}
	}

	/**
	 * Returns false after showing one warning toast. The repeat text must be non-empty, and then
	 * either a name or an action must be given.
	 */
	private boolean validateInput(String repeatValue) {
		if (Util.isEmpty(repeatValue)) {
			BaseApplication.showShortToast(R.string.warning_repeat_date);
			return false;
		}
		// A null device or an air-conditioner type needs action text; any other type needs a task
		// name.
		if (mDevice != null && mDevice.getDevtype() != IrDevTpyeEnum.AIR_CONDITIONER.getVal()) {
			if (Util.isEmpty(mTaskName.getText().toString())) {
				BaseApplication.showShortToast(R.string.warning_input_taskname);
				return false;
			}
		} else {
			if (Util.isEmpty(mTextViewAction.getText().toString())) {
				BaseApplication.showShortToast(R.string.warning_input_action);
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns silently with no device. Otherwise it builds the timer action from the bitmask and
	 * wheel values, sends one task, and starts the reply wait.
	 */
	private void addDeviceTask() {
		if (mDevice == null) {
			return;
		}

		String taskName = mTaskName.getText().toString();
		int taskSwitch = mToggleButton.isChecked() == true ? 1 : 0;
		String taskRepeat = mTextRepeatValue.getText().toString();
		// Stripping happens before the split so that each token can match the single-day strings
		// in getWorkMode.
		if (language == 1)
			taskRepeat = taskRepeat.replace(getString(R.string.week), "");

		// Example: the text for Monday and Wednesday joined by the separator gives 0x01 | 0x04 =
		// 0x05.
		byte workMode = getWorkMode(taskRepeat.split("、"));
		byte hours = (byte) mSelectHour;
		byte minute = (byte) mSelectMinute;
		byte second = (byte) mSelectSecond;
		TaskTimerAction action = new TaskTimerAction();
		action.setWorkMode(workMode);
		action.setH(hours);
		action.setM(minute);
		action.setS(second);
		IrTaskInfo task;
		// Light tasks carry a command object whose first byte is the switch state (1 when the
		// toggle is on). They have no infrared code.
		if (mDevice.getDevtype() == IrDevTpyeEnum.LIGHT.getVal()) {
			IrTaskCmdInfo irTaskCmdInfo = new IrTaskCmdInfo((byte) taskSwitch, (byte) 0x00, (byte) 10, (byte) 10, (byte) 10, (byte) 10, new byte[]{00, 01}, (byte) 0x00);
			task = new IrTaskInfo(taskName, (byte) 0x01, mDevice.getIrid(), action, 0, (byte) 0x01, irTaskCmdInfo);
			BaseApplication.getSerial().addIrTask(task);
		} else {
			//红外设备／空调
			taskName = mDevice.getDevtype() == IrDevTpyeEnum.AIR_CONDITIONER.getVal() ? mTextViewAction.getText().toString() : taskName;
			task = new IrTaskInfo(taskName, (byte) 0x01, mDevice.getIrid(), action, 0, (byte) 0x00, null);
			task.setTaskflag(1);
			task.setInfraredcode(irCode);
			BaseApplication.getSerial().addIrTask(task);
		}
		LogUtil.i(TAG, "adding device timing task, device name =  " + mDevice.getDeviceName());
		// The flag must be set before posting, so that onStart can resume the loop. A delay of 0
		// makes the first poll tick immediate.
		mWaitingReply = true;
		handler.postDelayed(runnable, 0);
		showWaitDialog(getString(R.string.doing));
	}

	private void showTaskWeek() {
		TaskWorkDayDialog myDialog = new TaskWorkDayDialog(getActivity());
		myDialog.setCancelable(true);
		myDialog.setCanceledOnTouchOutside(true);
		myDialog.show();
		myDialog.setOnQuickOptionformClickListener(this);
	}

	@Override
	public void onQuickOptionClick(String str) {
		mTextRepeatValue.setText(str);
	}

	/**
	 * ORs one MODE bit for each token equal to a day string. Unmatched tokens, including an empty
	 * string, add nothing, so empty input gives 0.
	 */
	private byte getWorkMode(String[] week) {
		byte workMode = 0;
		for (int i = 0; i < week.length; i++) {
			if (week[i].equals(getString(R.string.sun))) {
				workMode |= MODE[0];
			} else if (week[i].equals(getString(R.string.mon))) {
				workMode |= MODE[1];
			} else if (week[i].equals(getString(R.string.tue))) {
				workMode |= MODE[2];
			} else if (week[i].equals(getString(R.string.wed))) {
				workMode |= MODE[3];
			} else if (week[i].equals(getString(R.string.thu))) {
				workMode |= MODE[4];
			} else if (week[i].equals(getString(R.string.fri))) {
				workMode |= MODE[5];
			} else if (week[i].equals(getString(R.string.sat))) {
				workMode |= MODE[6];
			}
		}
		return workMode;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		ToggleButton checkBox = (ToggleButton) compoundButton;
		String value = (String) checkBox.getText();
		// The hint holds the day's number as text. It is parsed with Integer.parseInt, so every
		// toggle hint must be numeric.
		String index = checkBox.getHint().toString();
		if (b) {
			dateList.add(index);
		} else {
			// Removes the first equal entry, which keeps the list matching the checked toggles.
			dateList.remove(index);
		}
		int checkboxsLength = dateList.size();
		List<RepeateDate> repeateDateLsit = new ArrayList<>();
		for (String data : dateList) {
			RepeateDate date = new RepeateDate();
			date.setIndex(Integer.parseInt(data));
			date.setValue(data);
			repeateDateLsit.add(date);
		}
		// Sorts by the index's string form. Example: checking "3" and then "1" gives the order 1,
		// 3.
		Collections.sort(repeateDateLsit, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				String index1 = String.valueOf(((RepeateDate) o1).getIndex());
				String index2 = String.valueOf(((RepeateDate) o2).getIndex());
				return index1.compareTo(index2) > 0 ? 1 : -1;
			}
		});
		mTextRepeatValue.setText(getCheckedDay(repeateDateLsit));
	}

	/**
	 * Joins the R.array.week entries at position number − 1 with "、". Example: values "1" and "3"
	 * give week[0]、week[2].
	 */
	public String getCheckedDay(List<RepeateDate> datas) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < datas.size(); i++) {
			int index = Integer.parseInt(datas.get(i).getValue());
			int idx = index - 1;
			sb.append(getResources().getStringArray(R.array.week)[idx]);
			sb.append("、");
		}
		String value = sb.toString();
		// Only a non-empty result has a trailing separator to cut; an empty list returns "", which
		// validateInput rejects.
		if (!value.equals("")) {
			value = value.substring(0, value.lastIndexOf("、"));
			return value;
		}
		return value;
	}

	/**
	 * Maps a day string to 1–6 for Monday to Saturday and 7 for Sunday; unknown text gives 0.
	 */
	private int getIndex(String text) {
		int idx = 0;
		if (text.equals(getString(R.string.mon))) {
			idx = 1;
		} else if (text.equals(getString(R.string.tue))) {
			idx = 2;
		} else if (text.equals(getString(R.string.wed))) {
			idx = 3;
		} else if (text.equals(getString(R.string.thu))) {
			idx = 4;
		} else if (text.equals(getString(R.string.fri))) {
			idx = 5;
		} else if (text.equals(getString(R.string.sat))) {
			idx = 6;
		} else if (text.equals(getString(R.string.sun))) {
			idx = 7;
		}
		return idx;
	}

	/**
	 * Turns the picker's mode code and temperature into the action text shown in mTextViewAction,
	 * and stores the returned infrared code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String tem, mode = "";
		int code = -1;
		// Requires data to be present for this code pair; other codes leave irCode and the action
		// text unchanged.
		if (requestCode == ADD_IR_TASK && resultCode == ADD_IR_TASK_RESPONSE) {
			String irCode = data.getStringExtra(Constants.IR_CODE);
			tem = data.getStringExtra(Constants.IR_TEMPERAUTURE);
			code = data.getIntExtra(Constants.IR_MODE, -1);
			this.irCode = irCode;

			// Codes 0, 1, 3 and 4 append the temperature after a comma, for example code 0 with
			// "26" gives the label then ",26". Codes 2 and 100 have no temperature, and any other
			// code leaves the text empty, so submit then fails validation.
			switch (code) {
				case 0:
					mode = "制冷," + tem;
					break;
				case 1:
					mode = "制热," + tem;
					break;
				case 2:
					mode = "自动";
					break;
				case 3:
					mode = "送风," + tem;
					break;
				case 4:
					mode = "除湿," + tem;
					break;
				case 100:
					mode = "关闭";
					break;
			}

			mTextViewAction.setText(mode);
		}
	}

	/**
	 * Uses LocalBroadcastManager, so only broadcasts sent inside this app on the same action
	 * string reach GetDataBroadCastReceiver.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
		//注册广播
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resumes polling if a reply was still awaited when the fragment stopped.
		if (mWaitingReply && null != handler) {
			// Removing first keeps two runnable loops from running at once. waitTimes is not
			// reset, so the timeout count carries on from before the stop.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 0);
		}
	}

	/**
	 * Stops polling while stopped; mWaitingReply stays set so onStart can resume.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (null != handler) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * Unregisters with the same LocalBroadcastManager instance used in registerBoradcastReceiver.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
		}
	}

	/**
	 * Ends the wait on a successful add confirmation and closes the hosting activity.
	 */
	private class GetDataBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
				String type = intent.getStringExtra(Constants.IR_DATA_TYPE);
				// Broadcasts on this action with another data type are ignored, so polling keeps
				// running for them.
				if (Constants.ADD_IR_REMOTE_CONTROL_TASK.equals(type)) {
					dismissWaitDialog();

					mWaitingReply = false;
					handler.removeCallbacks(runnable);
					getActivity().finish();
				}
			}
		}
	}

	/**
	 * Counts handler ticks since polling started; it is reset only on timeout.
	 */
	private int waitTimes = 0;
	/**
	 * True while a submitted task awaits its reply or timeout.
	 */
	private boolean mWaitingReply = false;
	/**
	 * Built without a Looper argument, so messages run on the thread that creates the fragment.
	 * Each tick from runnable increments waitTimes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			waitTimes++;
			// The sixth tick, about five seconds after submit (ticks at 0 to 5 s), fails the add.
			// removeCallbacks drops the repost that run() has already queued.
			if (waitTimes > 5) {
				waitTimes = 0;
				mWaitingReply = false;
				handler.removeCallbacks(runnable);
				dismissWaitDialog();
				BaseApplication.showShortToast(R.string.warning_add_failed);
			}
		}
	};

	/**
	 * Sends one tick and then re-posts itself every 1000 ms until the receiver or the timeout
	 * removes it.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Pairs a toggle's numeric index with its hint text so that the checked days can be sorted
	 * before display.
	 */
	private class RepeateDate {
		private int index;
		private String value;

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

}
