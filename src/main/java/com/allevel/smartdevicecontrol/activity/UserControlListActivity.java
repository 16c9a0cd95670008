/*
 * Shows the users of one door lock in a pull-to-refresh list and lets a manager add, rename or
 * delete them. Resuming and pulling down start LockUserListTask, which only sends a query over the
 * serial link. The user list comes back as a local broadcast, which UserListReceiver turns into
 * rows and a fresh adapter. Deleting passes through a confirm dialog and DeleteUserTask, and the
 * delete broadcast triggers a reload. Renaming uses a dialog that sends the new name and then
 * reloads.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.valletix.n_life.info.DoorlockUser;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.adapter.UserControlAdapter;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DoorLockUserInfo;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.util.RefreshTime;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserControlListActivity extends BaseActivity implements IXListViewListener, View.OnClickListener {

	@BindView(R.id.user_list)
	PullToRefreshSwipeMenuListView swipeMenuListView;
	/**
	 * Rows backing the adapter; rebuilt from scratch on each user list broadcast.
	 */
	private List<DoorLockUserInfo> lockUserInfoList = new ArrayList<DoorLockUserInfo>();
	private ImageButton imageAddUser;
	private Device device;
	/**
	 * Attribute id read from the device; 4 hides the add button and blocks deleting.
	 */
	private int attr;
	/**
	 * Set by a swipe-menu or item click and read later by DeleteUserTask or the rename dialog, so
	 * it must hold the chosen user before those run.
	 */
	private int currentUserId;
	private String currentUsername;
	private AlertDialog alertDlg;
	private CommonDialog commonDialog;
	private WaitDialog waitDialog;
	/**
	 * Passed on unchanged to UserControlMsgActivity.
	 */
	private Map<String, String> lockInfoMap = new HashMap<String, String>();
	private UserControlAdapter userControlAdapter;
	private UserListReceiver userListReceiver;
	private boolean isManager;

	@Override
	protected void initView() {
		imageAddUser = (ImageButton) mActionBar.getCustomView()
				.findViewById(R.id.image_add_user);
		// Only managers see the add button, and isManager also decides whether the list accepts
		// swipes and clicks.
		if (BaseApplication.loginInfo.isGaManager()) {
			imageAddUser.setVisibility(View.VISIBLE);
			isManager = true;
		}
		imageAddUser.setOnClickListener(this);// 添加用户

		// The receiver is registered before any query is sent, so replies are not missed.
		registerReceiver();
		initDialog();
		initListView();
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			lockInfoMap = (Map<String, String>) bundle.getSerializable("data");
			device = (Device) bundle.getSerializable("BUNDLE_MODEL");
			// Expects a Device under "BUNDLE_MODEL" whenever extras exist.
			attr = device.getAtrrId();
			if (attr == 4) {
				imageAddUser.setVisibility(View.GONE);// 隐藏添加用户按钮
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the foreground, for example after adding a
		// user; nothing is sent until a device is known.
		if(device != null) {
			showWaitDialog();
			new LockUserListTask().execute();
		}
	}

	/**初始化ListView*/
	private void initListView() {
		swipeMenuListView
				.setCacheColorHint(Color
						.argb(0xFF, 0x00, 0x00, 0x00));
		swipeMenuListView.setPullRefreshEnable(true);
		swipeMenuListView.setPullLoadEnable(false);
		swipeMenuListView.setXListViewListener(this);
		// Non-managers get a disabled list with no swipe menu and no item clicks; attr is read
		// here, so its value at this point decides whether deleting is offered.
		if(isManager) {
			if(attr != 4) {
				// Each row gets one red delete item, 90 dp wide, with a delete icon.
				SwipeMenuCreator creator = new SwipeMenuCreator() {
					@Override
					public void create(SwipeMenu menu) {
						if (attr == 4) {
							return;
						}
						// create "delete" item
						SwipeMenuItem deleteItem = new SwipeMenuItem(
								UserControlListActivity.this);
						// set background
						deleteItem
								.setBackground(new ColorDrawable(Color
										.rgb(0xF9, 0x3F, 0x25)));
						// set width
						deleteItem
								.setWidth(Util.dp2px(
										UserControlListActivity.this, 90));
						// set a icon
						deleteItem.setIcon(R.drawable.ic_delete);
						// add to menu
						menu.addMenuItem(deleteItem);
					}
				};


				swipeMenuListView.setMenuCreator(creator);
				// 注册菜单项的点击事件
				swipeMenuListView
						.setOnMenuItemClickListener(new OnMenuItemClickListener() {
							@Override
							public void onMenuItemClick(int position,
										SwipeMenu menu, int index) {
								if(attr != 4) {
									DoorLockUserInfo lockUser =  lockUserInfoList.get(position);
									DoorlockUser doorlockUser = lockUser
											.getDoorlockUser();
									currentUserId = doorlockUser.getUserid();
									// Users with ids up to 10 cannot be deleted: id 12 opens the
									// confirm dialog, id 5 shows a no-permission toast.
									if (currentUserId > 10) {
										commonDialog.show();
									} else {
										BaseApplication
												.showShortToast(R.string.delete_no_permission);
									}
								} else {
									BaseApplication
											.showShortToast(R.string.delete_no_permission);
								}
							}
						});
			}
			swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 列表首项为下拉刷新头部
					DoorLockUserInfo lockUser =  lockUserInfoList.get(position - 1);
					DoorlockUser dLockUser = lockUser
							.getDoorlockUser();
					currentUsername = dLockUser.getUsername();
					currentUserId = dLockUser.getUserid();
					// Name and id are stored first because the dialog and its confirm button read
					// them.
					showChangeNameDialog(UserControlListActivity.this);
				}
			});
		} else {
			swipeMenuListView.setEnabled(false);
		}
	}

	/**
	 * Sends the query and ends the refresh; the user list itself arrives later through
	 * UserListReceiver.
	 */
	class LockUserListTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			if(device != null) {
				BaseApplication.getSerial().queryDoorUserInfos(device.getuId());
			}
			return "ok";
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Month-day and hour-minute in the device locale; the result is saved through
			// RefreshTime and shown as the list's last refresh time.
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			RefreshTime.setRefreshTime(UserControlListActivity.this, format.format(new Date()));
			swipeMenuListView.setPullRefreshEnable(true);
			swipeMenuListView.setPullLoadEnable(false);
			swipeMenuListView.setRefreshTime(formatDateTime(System.currentTimeMillis(), format));
			swipeMenuListView.stopRefresh();
			swipeMenuListView.stopLoadMore();

		}

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads without showing the wait dialog.
		new LockUserListTask().execute();
	}

	@Override
	public void onLoadMore() {
	}

	private void showWaitDialog() {
		if (waitDialog == null) {
			waitDialog = Util.getWaitDialog(this, R.string.flush);
		}
		// Tapping outside or pressing back closes the dialog; the request already sent is not
		// cancelled.
		waitDialog.setCanceledOnTouchOutside(true);
		waitDialog.setCancelable(true);
		waitDialog.show();
	}

	protected String formatDateTime(long dateTime, SimpleDateFormat format) {
		// A zero time is treated as no time and yields an empty string.
		if (0 == dateTime) {
			return "";
		}
		return format.format(new Date(dateTime));
	}

	private void initDialog() {
		commonDialog = Util.getCommonDialog(this, 1);
		TextView tvTan = (TextView) commonDialog.findViewById(R.id.warn_message);
		tvTan.setText(getString(R.string.title_delete_lock_user));
		Button ok = (Button) commonDialog.findViewById(R.id.btn_ok);
		Button cancel = (Button) commonDialog.findViewById(R.id.btn_cancel);
		// Both dialog buttons are routed to this activity's onClick, which tells them apart by id.
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		Util.setDialogAnimations(commonDialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_add_user:// 添加用户
				Bundle bundle = new Bundle();
				bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
				bundle.putSerializable("BUNDLE_MODEL", device);
				bundle.putSerializable("data", (Serializable) lockInfoMap);
				// Opens the user message screen with the same device and lock map.
				Util.openActivity(this, UserControlMsgActivity.class, bundle);
				break;
			case R.id.btn_ok:
				// Deletes the user whose id the swipe menu stored in currentUserId.
				new DeleteUserTask().execute();
				commonDialog.dismiss();
				break;
			case R.id.btn_cancel:
				commonDialog.dismiss();
				break;
		}
	}

	private void registerReceiver() {
		userListReceiver = new UserListReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// One action delivers the user list and the other confirms a deletion.
		intentFilter.addAction("com.zontck.smartdevicecontrol.get.user.list");
		intentFilter.addAction("zontck.door.lock.delete.user");
		LocalBroadcastManager.getInstance(UserControlListActivity.this).registerReceiver(
				userListReceiver, intentFilter);
	}

	class UserListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.zontck.smartdevicecontrol.get.user.list")) {
				waitDialog.dismiss();
				if(lockUserInfoList.size() > 0) {
					lockUserInfoList.clear();
				}
				List<DoorlockUser> doorlockUserList =  (List<DoorlockUser>) intent.getSerializableExtra("DoorLockUser");
				// The raw list is also stored application-wide.
				BaseApplication.getApplication().setDoorLockUserList(doorlockUserList);
				if(doorlockUserList.size() > 0) {
					// Each DoorlockUser is wrapped in a DoorLockUserInfo, keeping the device's
					// order.
					for (DoorlockUser user : doorlockUserList) {
						DoorLockUserInfo doorLockUserInfo = new DoorLockUserInfo();
						doorLockUserInfo.setDoorlockUser(user);
						lockUserInfoList.add(doorLockUserInfo);
					}
				}
				/**防止是第二次进行数据刷新，数据源就需要更新*/
				if(lockUserInfoList.size() > 0) {
					// A fresh adapter is set whenever there are rows; with no rows, an existing
					// adapter is told the list was cleared so it shows empty.
					userControlAdapter = new UserControlAdapter(
							UserControlListActivity.this, lockUserInfoList);
					swipeMenuListView.setAdapter(userControlAdapter);
				} else if (userControlAdapter != null) {
					userControlAdapter.notifyDataSetChanged();
				}
			} else if(action.equals("zontck.door.lock.delete.user")) {
				BaseApplication.showShortToast(R.string.lock_user_deleted);
				// Reloads after deletion; the new list arrives through the list broadcast.
				new LockUserListTask().execute();
				userControlAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver so broadcasts stop reaching the destroyed activity.
		super.onDestroy();
		if (userListReceiver != null) {
			LocalBroadcastManager.getInstance(UserControlListActivity.this)
					.unregisterReceiver(userListReceiver);
		}
	}

	/**修改用户名*/
	private void showChangeNameDialog(final Context context) {
		alertDlg = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
		View v = LayoutInflater.from(context).inflate(
				R.layout.change_doorlock_username_layout, null);
		alertDlg.setView(v);
		alertDlg.show();
		Window mWindow = alertDlg.getWindow();
		// The content is set on the window after show, and all later view lookups go through the
		// window.
		mWindow.setContentView(R.layout.change_doorlock_username_layout);
		mWindow.setGravity(Gravity.CENTER);
	    mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView tv = (TextView) mWindow.findViewById(R.id.textView);
		tv.setText(R.string.change_doorlock_user_name);
		final EditText etName = (EditText) mWindow.findViewById(R.id.et_rename);
		// The current name is only a hint, so the field starts empty and a new name must be typed.
		etName.setHint(currentUsername);
		Button btnConfirm = (Button) mWindow.findViewById(R.id.btn_rename);
		Button btnCancelRename = (Button) mWindow
				.findViewById(R.id.btn_cancel_rename);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newName = etName.getText().toString();
				if (TextUtils.isEmpty(newName)) {
					BaseApplication
							.showShortToast(R.string.warning_input_remotecontrol_name);
				} else {
					// Sends the rename for currentUserId, then reloads at once without waiting for
					// a rename reply.
					BaseApplication.getSerial().setUserName(device.getuId(), currentUserId, newName);
					alertDlg.dismiss();
					new LockUserListTask().execute();
				}
			}
		});
		btnCancelRename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDlg.dismiss();
			}
		});
	}

	/**
	 * Sends the delete command off the main thread; the outcome arrives as the delete broadcast.
	 */
	class DeleteUserTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			if(device != null) {
				BaseApplication.getSerial().deleteUserToDoorlock(device.getuId(), currentUserId);
			}
			return null;
		}
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.title_user_control;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_user_control;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}
}
