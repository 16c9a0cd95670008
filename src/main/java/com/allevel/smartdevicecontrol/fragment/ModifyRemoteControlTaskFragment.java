/*
 * Edits an existing timed infrared-device task. initView binds the views and wires the time
 * wheels, weekday toggles and click handlers. initData reads views bound there, so it must run
 * after initView; it fills them from the Task and IrDeviceInfo in the fragment's bundle. Each
 * weekday toggle goes through onCheckedChanged, which rebuilds the repeat text; on submit,
 * addDeviceTask splits that text again, getWorkMode folds it into a day bitmask, and the updated
 * IrTaskInfo goes out through BaseApplication.getSerial().updateIrTask. For an air conditioner the
 * action row opens AirConditionActivity, and onActivityResult stores the chosen code in irCode and
 * shows a label for it.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.allevel.smartdevicecontrol.model.Task;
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

public class ModifyRemoteControlTaskFragment extends BaseFragment implements
		TaskWorkDayDialog.OnOptionformClick,
		CompoundButton.OnCheckedChangeListener {
	private static final String TAG = ModifyRemoteControlTaskFragment.class
			.getSimpleName();

	@BindView(R.id.textview_repeat_value)
	TextView mTextRepeatValue;
	@BindView(R.id.btn_submit)
	Button mSubmitButton;
	@BindView(R.id.layout_taskweek)
	RelativeLayout mRelativeLayout;
	@BindView(R.id.toggleButton)
	ToggleButton mToggleButton;
	@BindView(R.id.wheel_hour)
	WheelView mHour;
	@BindView(R.id.wheel_minute)
	WheelView mMinute;
	@BindView(R.id.wheel_second)
	WheelView mSecond;
	@BindView(R.id.edittext_taskname)
	TextView mTaskName;
	@BindView(R.id.layout_name)
	RelativeLayout mLayoutName;
	@BindView(R.id.imageview_time_next)
	ImageView imageviewTimeNext;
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
	@BindView(R.id.imageview_next)
	ImageView mImageViewArrow;

	@BindView(R.id.imageview_next_addtask)
	ImageView mImageViewAddTaskArrow;

	@BindView(R.id.divier_name)
	View mDivierName;
	/**
	 * One bit per day for getWorkMode, in the order it tests the days: index 0 for the Sunday
	 * name, then indexes 1 to 6 for Monday through Saturday.
	 */
	private byte[] MODE = { 0x40, 0x01, 0x02, 0x04, 0x08, 0x10, 0x20 };
	@BindView(R.id.curtain_condition)
	Spinner mSpinner;

	private int mCurtainState = 0;
	/**
	 * Hint strings of the checked weekday toggles, in the order they were checked;
	 * onCheckedChanged adds and removes entries and sorts a copy for display.
	 */
	private List<String> dateList = new ArrayList<>();

	/**
	 * Each wheel adapter starts at 0, so the item index equals the hour, minute or second. These
	 * fields are updated when a scroll finishes and when initData loads a task.
	 */
	private int mSelectHour;
	private int mSelectMinute;
	private int mSelectSecond;
	private IrDeviceInfo mDevice;
	/**
	 * Read once when the fragment instance is created; when it equals 1, addDeviceTask removes the
	 * R.string.week word from the repeat text before splitting it.
	 */
	int language = BaseApplication.getAppContext().getInt(
			"app_language");

	@BindView(R.id.layout_taskstate)
	RelativeLayout mLayoutSetTask;

	@BindView(R.id.textview_state)
	TextView mTextView;

	@BindView(R.id.textview_action)
	TextView mTextViewAction;
	/**
	 * Task being edited, taken from the "task" bundle entry; addDeviceTask uses its id as the id
	 * of the IrTaskInfo it sends.
	 */
	private Task task;
	/**
	 * 添加红外电器任务
	 */
	public static int ADD_IR_TASK = 5000;
	/**
	 * 红外电器任务返回标识
	 */
	public static int ADD_IR_TASK_RESPONSE = 5001;

	/*
	 * 选择的红外任务命令码
	 */
	private String irCode = "";

	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_adddevicetask1;
	}

	@Override
	protected void initView(View view) {
		// Every bound field is null until this call, so it must come before any view access below.
		ButterKnife.bind(this, view);
		mSubmitButton.setOnClickListener(this);
		mRelativeLayout.setOnClickListener(this);
		imageviewTimeNext.setImageDrawable(getResources().getDrawable(
				R.drawable.shebei_icon_xiahua));
		// Starting each range at 0 keeps the wheel index and the shown number equal, which the
		// scroll listeners and initData rely on.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(getActivity(), 0, 23);
		hourAdapter.setLabel(getActivity().getResources().getString(R.string.time_hour));
		mHour.setViewAdapter(hourAdapter);
		mHour.setCyclic(true);
		mHour.setCurrentItem(0);
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(getActivity(), 0, 59);
		minuteAdapter.setLabel(getActivity().getResources().getString(R.string.time_minute));
		mMinute.setViewAdapter(minuteAdapter);
		mMinute.setCyclic(true);
		mMinute.setCurrentItem(0);
		NumericWheelAdapter secondsAdapter = new NumericWheelAdapter(getActivity(), 0, 59);
		secondsAdapter.setLabel(getActivity().getResources().getString(R.string.time_second));
		mSecond.setViewAdapter(secondsAdapter);
		mSecond.setCyclic(true);
		mSecond.setCurrentItem(0);
		mHour.setVisibleItems(7);
		mMinute.setVisibleItems(7);
		mSecond.setVisibleItems(7);
		mSelectHour = 0;
		mSelectMinute = 0;
		mSelectSecond = 0;
		// The selection is copied only when scrolling stops, so a submit during a scroll sends the
		// last settled value.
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
		// All seven day toggles share onCheckedChanged, which tells them apart by their hint text.
		mCheckbox1.setOnCheckedChangeListener(this);
		mCheckbox2.setOnCheckedChangeListener(this);
		mCheckbox3.setOnCheckedChangeListener(this);
		mCheckbox4.setOnCheckedChangeListener(this);
		mCheckbox5.setOnCheckedChangeListener(this);
		mCheckbox6.setOnCheckedChangeListener(this);
		mCheckbox7.setOnCheckedChangeListener(this);

	}

	@Override
	protected void initData() {
		// Keeps a bundle already set in the inherited field and falls back to the fragment
		// arguments only when that field is null.
		if (bundle == null) {
			bundle = getArguments();
		}
		mDevice = (IrDeviceInfo) bundle
				.getSerializable("BUNDLE_MODEL");
		task = (Task) bundle.getSerializable("task");
		// 修改状态
		if (task != null) {
			mTaskName.setText(task.getTaskName());
			// State 0 unchecks the enable toggle and state 1 checks it; any other value leaves the
			// toggle as the layout set it.
			int i = task.getState();
			if (i == 0) {
				mToggleButton.setChecked(false);
			} else if (i == 1) {
				mToggleButton.setChecked(true);
			}
			String time = task.getWorkTime();
			int hour = 0;
			int minute = 0;
			int second = 0;
			// The work time is expected as "H:M:S". A null time, or "08:30" whose missing third
			// part throws before any parse, leaves all three values at 0. For "08:30:xx", hour 8
			// and minute 30 are kept and second stays 0.
			try {
				String[] times = time.split(":");
				String tempH = times[0];
				String tempM = times[1];
				String tempS = times[2];

				hour = Integer.parseInt(tempH);
				minute = Integer.parseInt(tempM);
				second = Integer.parseInt(tempS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The mSelect fields are also set directly, so the loaded time is submitted even if
			// the wheels are never scrolled.
			mHour.setCurrentItem(hour);
			mMinute.setCurrentItem(minute);
			mSecond.setCurrentItem(second);
			mSelectHour = hour;
			mSelectMinute = minute;
			mSelectSecond = second;
			// Each comma-separated day name checks its toggle, and names that match no day
			// resource are ignored. With the listener from initView attached, each setChecked also
			// runs onCheckedChanged, which rebuilds the repeat text.
			String weekHour = task.getWorkDay();
			String[] weeks = weekHour.split(",");
			for (String w : weeks) {
				if (w.equals(getString(R.string.sun))) {
					mCheckbox7.setChecked(true);
				} else if (w.equals(getString(R.string.mon))) {
					mCheckbox1.setChecked(true);
				} else if (w.equals(getString(R.string.tue))) {
					mCheckbox2.setChecked(true);
				} else if (w.equals(getString(R.string.wed))) {
					mCheckbox3.setChecked(true);
				} else if (w.equals(getString(R.string.thu))) {
					mCheckbox4.setChecked(true);
				} else if (w.equals(getString(R.string.fri))) {
					mCheckbox5.setChecked(true);
				} else if (w.equals(getString(R.string.sat))) {
					mCheckbox6.setChecked(true);
				}
			}

		}
		// 判断是不是空调
		if (mDevice != null) {
			// An air conditioner hides the enable toggle and the name row. Instead it makes the
			// action row clickable and shows the saved task name as the current action.
			if (mDevice.getDevtype() == IrDevTpyeEnum.AIR_CONDITIONER.getVal()) {
				mToggleButton.setVisibility(View.GONE);
				mTextView.setText(R.string.title_set_action);
				mLayoutSetTask.setOnClickListener(this);
				mImageViewAddTaskArrow.setVisibility(View.VISIBLE);
				mTextViewAction.setVisibility(View.VISIBLE);
				mLayoutName.setVisibility(View.GONE);
				mDivierName.setVisibility(View.GONE);
				if(task!=null)
				{
					mTextViewAction.setText(task.getTaskName());
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_taskweek:
			// Opens or closes the weekday panel and swaps the arrow icon to match.
			if (mRepeatDateLayout.getVisibility() == View.VISIBLE) {
				mRepeatDateLayout.setVisibility(View.GONE);
				mImageViewArrow.setImageDrawable(getResources().getDrawable(
						R.drawable.shebei_icon_xiahua));
			} else {
				mRepeatDateLayout.setVisibility(View.VISIBLE);
				mImageViewArrow.setImageDrawable(getResources().getDrawable(
						R.drawable.shebei_icon_shanghua));
			}
			break;
		case R.id.btn_submit:
			// A failed check returns and keeps the screen open. Otherwise the task is sent and the
			// hosting activity closes, even when addDeviceTask returns early for a null device.
			if (!validateInput(mTextRepeatValue.getText().toString())) {
				return;
			}
			addDeviceTask();
			getActivity().finish();
			break;
		// This case only fires for air conditioners, because initData attaches this listener only
		// then; the result comes back through onActivityResult under ADD_IR_TASK.
		case R.id.layout_taskstate:
			Intent intent_air = new Intent(getActivity(),
					AirConditionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("IrDeviceInfo", mDevice);
			bundle.putBoolean(Constants.IR_ADD_REMOTECONTROL, false);
			bundle.putBoolean(Constants.IR_ADD_TASK, true);
			intent_air.putExtras(bundle);
			startActivityForResult(intent_air, ADD_IR_TASK);
			break;
		default:
			break;
		}
	}

	/**
	 * Repeat days are always required. A device that is not an air conditioner also needs a task
	 * name. An air conditioner, or a null mDevice, needs an action picked on this screen instead:
	 * the hub's task list carries no infrared code, so the shown action of the task has none.
	 */
	private boolean validateInput(String repeatDate) {
		if (Util.isEmpty(repeatDate)) {
			BaseApplication.showShortToast(R.string.warning_repeat_date);
			return false;
		}
		String name = null;
		if (mDevice != null && mDevice.getDevtype() != IrDevTpyeEnum.AIR_CONDITIONER.getVal()) {
			name = mTaskName.getText().toString();
			if (Util.isEmpty(name)) {
				BaseApplication.showShortToast(R.string.warning_input_taskname);
				return false;
			}
		} else {
			name = mTextViewAction.getText().toString();
			if (Util.isEmpty(name) || Util.isEmpty(irCode)) {
				BaseApplication.showShortToast(R.string.warning_input_action);
				return false;
			}
		}

		return true;
	}

	/**
	 * 添加任务
	 */
	private void addDeviceTask() {
		// Without a device there is no IR id to address, so nothing is sent.
		if (mDevice == null)
			return;

		String taskName = mTaskName.getText().toString();
		byte taskState = mToggleButton.isChecked() ? (byte) 1 : 0;// 是否开启
		String workDay = mTextRepeatValue.getText().toString();
		String[] week = null;
		if (language == 1) {
			workDay = workDay.replace(getString(R.string.week), "");
		}
		// The text is split on the same separator that getCheckedDay joins with, so each part
		// should be one day name from the week array.
		week = workDay.split("、");// 重复
		byte mode = getWorkMode(week);

		// These casts keep the value, because the wheels stop at 23 and 59.
		byte hour = (byte) mSelectHour;
		byte minute = (byte) mSelectMinute;
		byte secode = (byte) mSelectSecond;
		TaskTimerAction action = new TaskTimerAction();
		action.setWorkMode(mode);
		action.setH(hour);
		action.setM(minute);
		action.setS(secode);
		// Light tasks send a fixed command payload under the typed task name. Other devices send
		// the action text (air conditioner) or the typed task name as the name, with flag 1 and
		// the code picked in onActivityResult (still "" if none was picked).
		if (mDevice.getDevtype() == IrDevTpyeEnum.LIGHT.getVal()) {
			// 灯的任务
			IrTaskCmdInfo info = new IrTaskCmdInfo(taskState, (byte) 0x00,
					(byte) 0x0A, (byte) 0x0A, (byte) 0x0A, (byte) 0x0A,
					new byte[] { 0, 1 }, (byte) 0);
			IrTaskInfo irTaskInfo = new IrTaskInfo(taskName, (byte) 1,
					mDevice.getIrid(), action, 0, (byte) 1, info);
			irTaskInfo.setTaskId((short) task.getId());
			BaseApplication.getSerial().updateIrTask(irTaskInfo);
		} else {
			// 其他电器的任务
			String actionName = mDevice.getDevtype() == IrDevTpyeEnum.AIR_CONDITIONER.getVal()
					? mTextViewAction.getText().toString() : taskName;
			IrTaskInfo irTaskInfo = new IrTaskInfo(actionName, (byte) 1,
					mDevice.getIrid(), action, 0, (byte) 0, null);
			irTaskInfo.setTaskId((short) task.getId());
			irTaskInfo.setTaskflag(1);
			irTaskInfo.setInfraredcode(irCode);
			BaseApplication.getSerial().updateIrTask(irTaskInfo);
		}
		LogUtil.i(TAG, "adding device timing task, device name =  "
				+ mDevice.getDeviceName());
		BaseApplication.showShortToast(R.string.modify_name_sucess);

	}

	/**
	 * The listener is attached after show(); the picked text arrives in onQuickOptionClick.
	 */
	private void showTaskWeek() {
		TaskWorkDayDialog dialog = new TaskWorkDayDialog(this.getActivity());
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setOnQuickOptionformClickListener(this);
	}

	@Override
	public void onQuickOptionClick(String selectValue) {
		// Replaces the repeat text directly without touching dateList or the toggles, so the next
		// toggle change rebuilds the text from dateList alone.
		mTextRepeatValue.setText(selectValue);
	}

	/**
	 * ORs one MODE bit for each recognized day name. For example, the Monday and Wednesday names
	 * give MODE[1] | MODE[3] = 0x01 | 0x04 = 0x05. Names matching no day add nothing, so an array
	 * holding only "" gives 0.
	 */
	private byte getWorkMode(String[] week) {
		byte mode = 0x00;
		// 星期一至星期六为 bit0~bit5，星期日为 bit6
		for (int i = 0; i < week.length; i++) {
			if (week[i].equals(getString(R.string.sun))) {
				mode |= MODE[0];
			} else if (week[i].equals(getString(R.string.mon))) {
				mode |= MODE[1];
			} else if (week[i].equals(getString(R.string.tue))) {
				mode |= MODE[2];
			} else if (week[i].equals(getString(R.string.wed))) {
				mode |= MODE[3];
			} else if (week[i].equals(getString(R.string.thu))) {
				mode |= MODE[4];
			} else if (week[i].equals(getString(R.string.fri))) {
				mode |= MODE[5];
			} else if (week[i].equals(getString(R.string.sat))) {
				mode |= MODE[6];
			}
		}

		return mode;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ToggleButton button = (ToggleButton) buttonView;
		String label = (String) button.getText();
		// The hint must hold a day number as text, because getCheckedDay parses it and uses that
		// number minus 1 as an index into R.array.week.
		String index = button.getHint().toString();
		if (isChecked) {
			dateList.add(index);
		} else {
			dateList.remove(index);
		}
		int size = dateList.size();
		// dateList keeps the check order, and only this copy is sorted. For example, checking
		// hints "3" then "1" gives [3, 1], which sorts to [1, 3] and shows week entry 0, the
		// separator, then week entry 2.
		List<RepeateDate> reList = new ArrayList<>();
		RepeateDate repeateDate = null;
		for (String s : dateList) {
			repeateDate = new RepeateDate();
			repeateDate.setIndex(Integer.parseInt(s));
			repeateDate.setValue(s);
			reList.add(repeateDate);
		}
		// Indexes are compared as strings, which matches numeric order for the single digits 1 to
		// 7.
		Collections.sort(reList, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				RepeateDate former = (RepeateDate) lhs;
				RepeateDate latter = (RepeateDate) rhs;
				return (String.valueOf(former.getIndex()))
						.compareTo(String.valueOf(latter.getIndex())) > 0 ? 1
						: -1;
			}
		});
		String s = getCheckedDay(reList);
		mTextRepeatValue.setText(s);
	}

	/**
	 * Maps each value v to entry v-1 of R.array.week, joins the entries with "、" and cuts the
	 * trailing separator. An empty list yields "", and a value outside the array's range throws.
	 */
	public String getCheckedDay(List<RepeateDate> mDataList) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < mDataList.size(); i++) {
			int index = Integer.parseInt((mDataList.get(i).getValue())) - 1;
			stringBuffer.append(getResources().getStringArray(R.array.week)[index]);
			stringBuffer.append("、");

		}
		String s = stringBuffer.toString();
		if (!s.equals("")) {
			s = s.substring(0, s.lastIndexOf("、"));
		}
		return s;
	}

	/**
	 * Maps a day name to 1 for Monday through 7 for Sunday, or to 0 when no day name matches.
	 */
	private int getIndex(String data) {
		int index = 0;
		if (data.equals(getString(R.string.mon))) {
			index = 1;
		} else if (data.equals(getString(R.string.tue))) {
			index = 2;
		} else if (data.equals(getString(R.string.wed))) {
			index = 3;
		} else if (data.equals(getString(R.string.thu))) {
			index = 4;
		} else if (data.equals(getString(R.string.fri))) {
			index = 5;
		} else if (data.equals(getString(R.string.sat))) {
			index = 6;
		} else if (data.equals(getString(R.string.sun))) {
			index = 7;
		}
		return index;
	}

	/**
	 * Only a result from the ADD_IR_TASK launch with code ADD_IR_TASK_RESPONSE is used. It stores
	 * the returned code for addDeviceTask and builds a label: modes 0, 1, 3 and 4 add the
	 * temperature after a comma, and modes 2 and 100 use a fixed word. Any other mode, including
	 * the default -1 when the extra is missing, leaves an empty label that validateInput rejects.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if (reqCode == ADD_IR_TASK) {

			if (resultCode == ADD_IR_TASK_RESPONSE) {
				String code = data.getStringExtra(Constants.IR_CODE);
				String ts = data.getStringExtra(Constants.IR_TEMPERAUTURE);
				int mode = data.getIntExtra(Constants.IR_MODE, -1);
				irCode = code;
				String actionStr = "";
				switch (mode) {
				case 0:
					actionStr = "制冷," + ts;
					break;
				case 1:
					actionStr = "制热," + ts;
					break;
				case 2:
					actionStr = "自动";
					break;
				case 3:
					actionStr = "送风," + ts;
					break;
				case 4:
					actionStr = "除湿," + ts;
					break;
				case 100:
					actionStr = "关闭";
					break;
				}
				mTextViewAction.setText(actionStr);
			}
		}

	}

	/**
	 * Pairs a day number with its text for sorting; onCheckedChanged fills both from the same
	 * toggle hint.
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
