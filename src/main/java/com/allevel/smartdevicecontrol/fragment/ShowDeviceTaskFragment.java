/*
 * Lists the timer tasks of one device in a pull-to-refresh list, and each row can be swiped to
 * delete it. onResume shows a wait dialog and calls onRefresh, whose GetTask asks
 * BaseApplication.getSerial() for the device's tasks on a background thread. The answer does not
 * come back through GetTask; it arrives later as a local broadcast, and GetTaskBroadCastReceiver
 * rebuilds mTaskList from it and redraws. Tapping a row or the button opens CommonActivity to edit
 * or add a task for mDevice.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.info.TaskInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.adapter.TaskListAdapter;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.Task;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowDeviceTaskFragment extends BaseFragment implements View.OnClickListener, IXListViewListener {
	
	private static final String TAG = ShowDeviceTaskFragment.class.getSimpleName();
	
	@BindView(R.id.btn_delete)
	Button mButton;
	@BindView(R.id.text_taskname)
	TextView mTextView;
	@BindView(R.id.listview_task)
	PullToRefreshSwipeMenuListView mPtrListView;
	@BindView(R.id.imageview_devicepic)
	ImageView mImageView;
	
	private GetTaskBroadCastReceiver mBroadCastReceiver;
	private List<Task> mTaskList = new ArrayList<Task>();
	/**
	 * Nothing fills this list; it is only cleared each time a task reply arrives.
	 */
	private List<String> selectIndexs = new ArrayList<String>();
	private Device mDevice;
	private TaskListAdapter mAdapter;

	@Override
	protected void initView(View view) {
		ButterKnife.bind(this, view);
		// mDevice is read here already so that onResume can decide whether to refresh. initData
		// reads it again from the same key.
		Bundle arguments = getArguments();
		if (arguments != null) {
			mDevice = (Device) arguments.getSerializable("BUNDLE_MODEL");
		}
		
		mAdapter = new TaskListAdapter(getActivity(), mTaskList);
		mPtrListView.setCacheColorHint(Color.BLACK);
		mPtrListView.setAdapter(mAdapter);
		mPtrListView.setPullRefreshEnable(true);
		// Loading more is switched off, which matches the empty onLoadMore.
		mPtrListView.setPullLoadEnable(false);
		mPtrListView.setXListViewListener(this);
		mPtrListView.setDividerHeight(1);
		// Each row gets a single red delete item, 90 dp wide. That is why onMenuItemClick only
		// handles index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getActivity());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				deleteItem.setWidth(Util.dp2px(getActivity(), 90.0F));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		mPtrListView.setMenuCreator(creator);
		mPtrListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Here position is used directly as an index into mTaskList, unlike the row click
				// below.
				Task task = mTaskList.get(position);
				
				switch (index) {
				case 0:
	
					List<Integer> taskIds = new ArrayList<Integer>();
					taskIds.add(task.getId());
					// The delete request carries just this task's id. The row is then removed
					// locally at once, without waiting for any reply.
					BaseApplication.getSerial()
					.deleteTask(taskIds);
					mTaskList.remove(task);
					mAdapter.notifyDataSetChanged();
	
					break;
				}
			}
		});
		
		mButton.setOnClickListener(this);

		// The receiver is created and registered only once per fragment instance, even if initView
		// runs again.
		if (mBroadCastReceiver == null) {
			mBroadCastReceiver = new GetTaskBroadCastReceiver();
			registerBoradcastReceiver();
		}
		
		mPtrListView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					Bundle bundle = new Bundle();
					bundle.putString("BUNDLE_KEY_TASK",
							"BUNDLE_TASK_MODIFYDEVICETASK");
					bundle.putSerializable("BUNDLE_MODEL", mDevice);
					// Click positions are offset by one from mTaskList indexes: position 1 maps to
					// mTaskList.get(0). Task must be Serializable, or this cast throws
					// ClassCastException.
					bundle.putSerializable("task", (Serializable) mTaskList.get(position-1));
					Util.openActivity(getActivity(),
							CommonActivity.class, bundle);
			}
		});
		
	}

	@Override
	protected void initData() {
		if (bundle == null) {
			bundle = getArguments();
		}
		// With neither bundle nor arguments set, this throws NullPointerException.
		mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
		mTextView.setText(mDevice.getDeviceName());
		// The icon is chosen by device type. A type that matches no branch leaves the image as the
		// layout set it.
		if (BaseApplication.THEME_DARK == mTheme) {
			if (mDevice.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
				mImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.rgb_device_light_dark));
			} else if (mDevice.getType() == DeviceTypeEnum.CT_LIGTH.getVal()) {
				mImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.device_light_dark));
			} else if (mDevice.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal()) {
				mImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.device_socket_light));
			} else if (mDevice.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
				mImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_curtain_normal));
			}
		} else {
			if (mDevice.getType() == DeviceTypeEnum.RGB_LIGTH.getVal()) {
				mImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.rgb_device_light_dark));
			} else if (mDevice.getType() == DeviceTypeEnum.CT_LIGTH.getVal()) {
				mImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.device_light_dark));
			} else if (mDevice.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal()) {
				mImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.device_socket_light));
			} else if (mDevice.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
				mImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_curtain_normal));
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// The button bound to btn_delete opens CommonActivity with the key
		// "BUNDLE_TASK_ADDCURTAINTASK" and the device, so it starts adding a task rather than
		// deleting one.
		case R.id.btn_delete:
			Bundle bundle = new Bundle();
			bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDCURTAINTASK");
			bundle.putSerializable("BUNDLE_MODEL", mDevice);
			Util.openActivity(getActivity(),
					CommonActivity.class, bundle);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Each pull or resume starts a new GetTask. The tasks themselves arrive later through the
		// broadcast, not through this call.
		new GetTask().execute();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * doInBackground only sends the request for mDevice's uId and returns 0, a value nobody reads.
	 * onPostExecute runs on the main thread. It ends the refresh animation and dismisses the
	 * dialog even if the broadcast with the tasks has not arrived yet.
	 */
	class GetTask extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			BaseApplication.getSerial()
					.getDeviceTimerTask(mDevice.getuId());
			LogUtil.i(TAG, "get device timing task, device name =  " + mDevice.getDeviceName());
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// 更新完后调用该方法结束刷新

			setLastUpdateTime();
			dismissWaitDialog();
		}
	}
	
	/**
	 * Stamps the list header with the current time through formatDateTime and stops both the
	 * refresh and load-more indicators. It does nothing if the list view is not set.
	 */
	private void setLastUpdateTime() {
		if (mPtrListView != null) {
			mPtrListView.setRefreshTime(formatDateTime(System.currentTimeMillis()));
			mPtrListView.stopRefresh();
			mPtrListView.stopLoadMore();
		}
	}

	public void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zontck.smartdevicecontrol.getdevicetask");
		LocalBroadcastManager.getInstance(getActivity())
				.registerReceiver(mBroadCastReceiver, filter);
	}

	private class GetTaskBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.zontck.smartdevicecontrol.getdevicetask")) {
				// Unchecked cast: the sender must put a List of TaskInfo under "timingInfos". A
				// missing extra makes size() below throw.
				List<TaskInfo> timingInfos = (List<TaskInfo>)intent.getSerializableExtra("timingInfos");
				LogUtil.i(TAG, "receive device timing task, timingInfos.size() =  " + timingInfos.size() + "  Global.group.size() = " + Global.group.size());
				// The list is always cleared, so an empty reply empties the list on screen.
				mTaskList.clear();
				selectIndexs.clear();
				for (TaskInfo info: timingInfos) {
					Task task = new Task();
					task.setTaskName(info.getTaskName());
					task.setTaskTimerAction(info.getTaskTimerAction());
					// The task state is the first byte of the device task data, so an empty data
					// array throws ArrayIndexOutOfBoundsException.
					task.setState(info.getDeviceTaskInfo().getData()[0]);
					task.setId(info.getTaskId());
					// A taskState of 0 means unavailable and 1 means available. Any other value
					// leaves the Task's default.
					byte taskState = info.getTaskState();
					if (taskState == 0) {
						task.setAvailable(false);
					} else if (taskState == 1) {
						task.setAvailable(true);
					}
					// Only curtain devices tag their tasks with a type. Tasks of other devices
					// keep Task's default type.
					if (mDevice.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
						task.setType(DeviceTypeEnum.CURTAIN.getVal());
					}
					mTaskList.add(task);
				}
				if (mTaskList.size() > 0) {
					// The order is reversed so the last task received shows first: A, B, C becomes
					// C, B, A.
					Collections.reverse(mTaskList);
				}

				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only when initView created and registered a receiver.
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(mBroadCastReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Without a device there is nothing to query, so no dialog is shown. Otherwise the dialog
		// stays up until GetTask's onPostExecute dismisses it.
		if (mDevice != null) {
			showWaitDialog("正在更新列表....");
			onRefresh();
		}
	}

	@Override
	protected int getFragmentRes() {
		return R.layout.fragment_showdevicetask;
	}
}
