/*
 * Shows the account's devices in a pull-to-refresh grid and lets the user switch, open, filter,
 * add and delete them. The grid's list, mGridDatalist, is rebuilt from the cached
 * BaseApplication.mList by addDevice. updateDeviceByType can narrow it to the type picked in a
 * drop-down popup, and IR forwarders and remote controls from the server reply are then appended.
 * GetDeviceTask and onResume request fresh data over the serial link and HTTP. Replies come back
 * through local broadcasts handled by CallBroadCastReceiver and through the HTTP response
 * handlers, and each of these edits or rebuilds the list and then notifies the adapter. Adding a
 * ZigBee device and some long-press menu actions first need the manager password, confirmed by a
 * later managerpwd broadcast.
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
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.info.DeviceInfo;
import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.AddRemoteControl_step1;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.RemoteControlActivity;
import com.allevel.smartdevicecontrol.adapter.DeviceListAdapter;
import com.allevel.smartdevicecontrol.dialog.AddDeviceWaitDialog;
import com.allevel.smartdevicecontrol.dialog.CommonDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.task.GetIRDeviceHandler;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.inteface.LocalInterface;
import com.allevel.smartdevicecontrol.view.MyGridView;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshBase;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshScrollView;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;
import com.allevel.smartdevicecontrol.view.wheel.adapter.NumericWheelAdapter;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as the wait dialog's close callback, which stops permit join, and as the LocalInterface
 * listener through which other code can make this fragment reload its devices. Every dialog, menu
 * and popup view in initView uses this fragment as its click listener, so all their taps arrive in
 * onClick.
 */
public class DeviceListFragment extends BaseFragment implements
        AddDeviceWaitDialog.onDialogClosedListener, LocalInterface.UpdateDeviceFraListListener {

    private static final String TAG = DeviceListFragment.class.getSimpleName();
    /**
     * Created and registered once in initView, guarded by the null check there. onDestroy
     * unregisters it and sets it back to null, so a later initView registers a fresh receiver.
     */
    private CallBroadCastReceiver mBroadCastReceiver;

    private boolean isRefreshDev;// 是否刷新注册设备列表

    private DeviceListAdapter mAdapter;
    private MyGridView mGridview;
    /**
     * Static, so one value is shared by every instance of this fragment: the device last tapped or
     * long-pressed. The delete confirmation and the menu actions act on it. The irinfo broadcast
     * and DeleteTask use the device taken from it when the delete started.
     */
    private static Device mCurrentDevice;
    /**
     * Holds the remote control between the serial removeIrDevice call and the irinfo reply. While
     * it is null, the irinfo handler ignores deletion replies, so at most one remote-control
     * delete is tracked at a time.
     */
    private Device mDeletingRemote;
    private View mDivierDelayTask, mDivierDetail, mDivierShowTask, mDivierTask, mDivierLiandongTask;
    /**
     * Built once in initView by Util.getCommonDialog. onPause dismisses only the add-device
     * dialog; the menu and delete dialogs are left as they are.
     */
    private CommonDialog mMenuDialog, mAddDeviceDialog, mDeleteDialog;

    /**
     * Shown while PermitJoinTask waits for new devices. Closing it by hand calls onDialogClosed,
     * which cancels that task.
     */
    private AddDeviceWaitDialog mWaitDialog;
    @BindView(R.id.ptr_scrollview_device)
    PullToRefreshScrollView mPtrScrollView;
    private TextView mDeviceTask, mDeviceShowTask, mDeviceDetail, mDeviceLiandongTask, mDeviceDelete, mDeviceDelayTask;
    private ScrollView mScrollView;
    /**
     * mItemIndex is the position in mGridDatalist taken at long-press, when mCurrentDevice is set.
     * The menu actions use mCurrentDevice, since broadcasts can rebuild the list before a menu
     * item is tapped. mContextMenuItem is the menu item that waits for the manager password.
     */
    private int mItemIndex, mContextMenuItem;
    /**
     * Filter values for mDeviceType. DEVICETYPE_ALL (0) means no filter, and the rest are
     * device-type enum values. updateDeviceByType groups several types under some filters: LIGHT
     * takes RGB and CT lights, SENSOR also takes temperature-humidity devices, and OTHER also
     * takes door locks and IR forwarders.
     */
    public static final int DEVICETYPE_ALL = 0;
    public static final int DEVICETYPE_LIGHT = DeviceTypeEnum.RGB_LIGTH.getVal();
    public static final int DEVICETYPE_SOCKET = DeviceTypeEnum.MAINSPOWEROUTLET.getVal();
    public static final int DEVICETYPE_CURTAIN = DeviceTypeEnum.CURTAIN.getVal();
    public static final int DEVICETYPE_SENSOR = DeviceTypeEnum.SENSOR.getVal();
    public static final int DEVICETYPE_SWITCH = DeviceTypeEnum.MECHANICALHANDLE.getVal();
    public static final int DEVICETYPE_OTHER = DeviceTypeEnum.UNKNOWN.getVal();
    public static final int DEVICETYPE_CT_LIGHT = DeviceTypeEnum.CT_LIGTH.getVal();
    /**
     * The filter picked in the popup. It outlives list reloads, because addIrDeviceToListView and
     * addRemoteControlToListView read it to decide whether server devices are appended; they are
     * appended only for ALL or OTHER.
     */
    private int mDeviceType = DEVICETYPE_ALL;
    @BindView(R.id.textview_device_type)
    TextView mTextViewDeviceType;
    @BindView(R.id.device_type_layout)
    LinearLayout deviceTypeLayout;
    /**
     * This same Vector is handed to DeviceListAdapter in initView. It is only ever cleared and
     * refilled, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private Vector<Device> mGridDatalist = new Vector<Device>();
    /**
     * Both lists are parsed from the getRedSnByLoginName reply. They are replaced whole on each
     * usable reply and published to BaseApplication.mIRList and mRCList.
     */
    private ArrayList<Device> mIRDatalist = new ArrayList<Device>();
    private ArrayList<Device> mRemoteDatalist = new ArrayList<Device>();
    private Button mDialogBtnOk, mDialogBtnCancel;
    /**
     * The running permit-join task. onDialogClosed and the adddevice and callback broadcasts
     * cancel it.
     */
    private PermitJoinTask permitJoinTask;
    private TextView mAddZigBee, mAddWifi, mAddBluetooth, mAddGateway, mTextDeleteMsg, mTextViewSocket, mTextViewOther, mTextViewSensor, mTextViewCurtion,
            mTextViewAll, mTextViewSwitch, mTextViewLight;
    private PopupWindow mPopupWindow;
    /**
     * Set when the password is submitted. The managerpwd broadcast is acted on only while it is
     * true, and handling clears it, so a verification reply this fragment did not ask for is
     * ignored.
     */
    private boolean checkPass = false;
    static int pageIndex;
    private CommonDialog mDelayTimeDialog;
    private WheelView mSecond;
    /**
     * Set when the ZigBee add option is chosen and cleared by any device-menu action. It decides
     * what follows a successful password check, and whether the adddevice and callback broadcasts
     * close the wait dialog and cancel permit join.
     */
    private boolean isAddZigBeeDevice = false;
    /**
     * Keys are byte arrays, which HashMap compares by identity rather than by content. An entry is
     * therefore found again only through the same array object that was stored for it.
     */
    private Map<byte[], Integer> oDeviceState = new HashMap<byte[], Integer>();
    private Map<String, Device> oRemoteControlDevice = new HashMap<String, Device>();
    private ActionBar mActionBar;
    /**
     * Lock-info replies from mQueryLockInfo, one per lock. The whole map is passed as the "data"
     * extra whenever a door lock's history screen is opened.
     */
    private Map<String, String> lockInfoMap = new HashMap<String, String>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initView(View view) {
        // Fills the @BindView fields. It must run before mPtrScrollView, mTextViewDeviceType or
        // deviceTypeLayout are touched below.
        ButterKnife.bind(this, view);
        if (mGridDatalist == null) {
            mGridDatalist = new Vector<Device>();
        }
        mAdapter = new DeviceListAdapter(getActivity(), mGridDatalist);
        mMenuDialog = Util.getCommonDialog(getActivity(), 3);
        mDeleteDialog = Util.getCommonDialog(getActivity(), 4);
        mAddDeviceDialog = Util.getCommonDialog(getActivity(), 5);
        mTextDeleteMsg = (TextView) mDeleteDialog.findViewById(R.id.warn_message);

        // The menu items and dividers are looked up and wired only when the dialog exists.
        // setMenuByDeviceType later shows or hides them per device.
        if (mMenuDialog != null) {
            mDeviceDetail = (TextView) mMenuDialog.findViewById(R.id.device_detail);
            mDeviceTask = (TextView) mMenuDialog.findViewById(R.id.device_task);
            mDeviceShowTask = (TextView) mMenuDialog.findViewById(R.id.device_show_task);
            mDeviceLiandongTask = (TextView) mMenuDialog.findViewById(R.id.device_liandong);
            mDeviceDelete = (TextView) mMenuDialog.findViewById(R.id.device_delete);

            mDivierDetail = mMenuDialog.findViewById(R.id.divier_1);
            mDivierTask = mMenuDialog.findViewById(R.id.divier_2);
            mDivierLiandongTask = mMenuDialog.findViewById(R.id.divier_3);
            mDivierShowTask = mMenuDialog.findViewById(R.id.divier_4);

            mDeviceDetail.setOnClickListener(this);
            mDeviceTask.setOnClickListener(this);
            mDeviceShowTask.setOnClickListener(this);
            mDeviceLiandongTask.setOnClickListener(this);
            mDeviceDelete.setOnClickListener(this);
        }

        if (mDeleteDialog != null) {
            mDialogBtnOk = (Button) mDeleteDialog.findViewById(R.id.btn_ok);
            mDialogBtnCancel = (Button) mDeleteDialog.findViewById(R.id.btn_cancel);
            mDialogBtnOk.setOnClickListener(this);
            mDialogBtnCancel.setOnClickListener(this);
        }

        mAddZigBee = (TextView) mAddDeviceDialog.findViewById(R.id.add_zigbee);
        mAddZigBee.setOnClickListener(this);

        mAddWifi = (TextView) mAddDeviceDialog.findViewById(R.id.add_wifi);
        mAddWifi.setOnClickListener(this);

        mAddBluetooth = (TextView) mAddDeviceDialog.findViewById(R.id.add_buletooth);
        mAddBluetooth.setOnClickListener(this);

        mAddGateway = (TextView) mAddDeviceDialog.findViewById(R.id.add_gateway);
        mAddGateway.setOnClickListener(this);

        // The grid layout inflated below is added to this inner ScrollView, so pulling the scroll
        // view refreshes the grid.
        mScrollView = mPtrScrollView.getRefreshableView();
        // Set a listener to be invoked when the list should be refreshed.
        mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> scrollView) {
                // Without internet the pull ends at once: setLastUpdateTime also calls
                // onPullDownRefreshComplete, which stops the refresh indicator.
                if (!Util.hasInternet()) {
                    BaseApplication.showShortToast(R.string.tip_no_internet);
                    setLastUpdateTime();
                    return;
                }
                // GetDeviceTask empties the grid before it requests devices, and its onPostExecute
                // ends the pull through setLastUpdateTime.
                new GetDeviceTask().execute(true);
                LogUtil.i(TAG, "get device list, type = " + mDeviceType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> scrollView) {
            }
        });
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View myView = layoutInflater.inflate(R.layout.activity_gridview_main, null);
        mGridview = (MyGridView) myView.findViewById(R.id.gridview);
        mGridview.setAdapter(mAdapter);
        // A transparent selector stops the grid from drawing its default highlight behind a
        // pressed cell.
        mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mScrollView.addView(myView);

        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap records mCurrentDevice. RGB and CT lights and both socket types are
                // toggled in place. An IR forwarder opens RemoteControlActivity, and a remote
                // control opens its control screen. Any other type opens the device's task
                // history, with lock info added for door locks.
                mCurrentDevice = mGridDatalist.get(position);
                if (mCurrentDevice.getType() == DeviceTypeEnum.RGB_LIGTH.getVal() || mCurrentDevice.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal() || mCurrentDevice.getType() == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()
                        || mCurrentDevice.getType() == DeviceTypeEnum.CT_LIGTH.getVal()) {
                    // setDeviceState sends the opposite of the recorded state and updates the
                    // model, and the redraw that follows shows the new state.
                    setDeviceState(position, mCurrentDevice);
                    mAdapter.notifyDataSetChanged();
                } else if (mCurrentDevice.getType() == DeviceTypeEnum.IR.getVal()) {
                    // 红外转发器
                    Bundle bundle = new Bundle();
                    bundle.putString("irsn", mCurrentDevice.getDeviceSnid());
                    bundle.putSerializable("BUNDLE_MODEL", mCurrentDevice);
                    bundle.putBoolean(Constants.IS_ADD_IRDEVICE, false);
                    Util.openActivity(getActivity(), RemoteControlActivity.class, bundle);

                } else if (mCurrentDevice.getType() == DeviceTypeEnum.IR_REMOTE_CONTROL.getVal()) {
                    // 遥控
                    Util.toRemoteControl(mCurrentDevice, getActivity());
                } else {
                    // 显示设备历史任务
                    Device device = mGridDatalist.get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                    bundle.putSerializable("BUNDLE_MODEL", device);
                    if (device.getType() == DeviceTypeEnum.DOORLOCK.getVal()) {
                        // The whole map goes in, holding one entry for each lock queried by
                        // addDevice, not just this device's.
                        bundle.putSerializable("data", (Serializable) lockInfoMap);
                    }

                    Util.openActivity(getActivity(), CommonActivity.class, bundle);
                }
            }
        });

        mGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Util.setDialogAnimations(mMenuDialog);
                mMenuDialog.show();
                // The menu acts on mCurrentDevice. The delete text is picked by the device flag:
                // flag 0 gets the plain confirmation, and any other flag gets the admin wording.
                mItemIndex = position;
                mCurrentDevice = mGridDatalist.get(position);
                if (mCurrentDevice.getFlag() == 0) {
                    mTextDeleteMsg.setText(getText(R.string.confirm_delete_device));
                } else {
                    mTextDeleteMsg.setText(getText(R.string.confirm_delete_device_admin));
                }

                setMenuByDeviceType(mCurrentDevice);
                // Returning true consumes the long-press, so the item click listener does not also
                // run for the same touch.
                return true;
            }
        });

        // Puts a time in the pull header before the first refresh finishes.
        setLastUpdateTime();

        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mWaitDialog = Util.getAddDeviceWaitDialog(getActivity(), getString(R.string.add_device));
        Util.setDialogAnimations(mWaitDialog);

        ImageButton mBtnAdd = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_add);

        // Registers only when no receiver exists yet, so calling initView again while the receiver
        // lives adds no second registration.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new CallBroadCastReceiver();
            registerBoradcastReceiver();
        }
        deviceTypeLayout.setOnClickListener(this);

        final View view1 = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_device_type, null);
        // The popup takes its width from deviceTypeLayout, so the drop-down opened under it in
        // onClick lines up with it.
        int width = Util.getViewWidth(deviceTypeLayout);
        mPopupWindow = new PopupWindow(view1, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Setting a background drawable lets outside touches close the popup together with
        // setOutsideTouchable; older Android versions need one for that to work.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mTextViewLight = (TextView) mPopupWindow.getContentView().findViewById(R.id.device_light);
        mTextViewLight.setOnClickListener(this);

        mTextViewAll = (TextView) mPopupWindow.getContentView().findViewById(R.id.device_all);
        mTextViewAll.setOnClickListener(this);

        mTextViewSensor = (TextView) mPopupWindow.getContentView().findViewById(R.id.device_sensor);
        mTextViewSensor.setOnClickListener(this);

        mTextViewSwitch = (TextView) mPopupWindow.getContentView().findViewById(R.id.device_switch);
        mTextViewSwitch.setOnClickListener(this);

        mTextViewCurtion = (TextView) mPopupWindow.getContentView().findViewById(R.id.device_curtain);
        mTextViewCurtion.setOnClickListener(this);

        mTextViewSocket = (TextView) mPopupWindow.getContentView().findViewById(R.id.device_socket);
        mTextViewSocket.setOnClickListener(this);

        mTextViewOther = (TextView) mPopupWindow.getContentView().findViewById(R.id.device_other);
        mTextViewOther.setOnClickListener(this);

        // The seconds wheel offers 1 to 60 with a seconds label. Being cyclic, scrolling past 60
        // wraps back to 1.
        mDelayTimeDialog = Util.getCommonDialog(getActivity(), 2);

        mSecond = (WheelView) mDelayTimeDialog.findViewById(R.id.wheel_second);
        mSecond.setDrawShadows(false);

        mSecond.setLabelTextColor(0xFF7FFFD4);
        final NumericWheelAdapter secondsAdapter = new NumericWheelAdapter(getActivity(), 1, 60);
        secondsAdapter.setLabel(getActivity().getResources().getString(R.string.time_second));
        secondsAdapter.setTextColor(0xFF7FFFD4);
        mSecond.setViewAdapter(secondsAdapter);
        mSecond.setCyclic(true);
        mSecond.setCurrentItem(1);
        mSecond.setVisibleItems(7);
        // Links the wait dialog's close event to onDialogClosed.
        mWaitDialog.setonDialogClosedListener(this);
    }

    @Override
    protected void initData() {
        // initData also runs from every onResume, so the listener is set again and loginInfo is
        // re-read from BaseApplication each time.
        LocalInterface.getInstance().setDeviceFraListListener(this);
        loginInfo = BaseApplication.loginInfo;
        // Fills the grid from the cached list with no filter and no server IR devices.
        addDevice();

    }

    @Override
    public void onDialogClosed() {
        mWaitDialog.dismiss();
        // cancel(true) interrupts PermitJoinTask's one-minute sleep. The task then ends through
        // AsyncTask's cancel path, and its onPostExecute does not run.
        permitJoinTask.cancel(true);
    }

    @Override
    public void updateDeviceFraList() {
        // Lets other code reload the list through LocalInterface. The task empties the grid and
        // the cache first.
        new GetDeviceTask().execute(false);
    }

    public void setAddBtnAction() {
        // The add dialog opens only when DeviceFragment.INDEX is 0.
        if (DeviceFragment.INDEX == 0) {
            Util.setDialogAnimations(mAddDeviceDialog);
            mAddDeviceDialog.show();
        }
    }

    public void update(int position) {
        pageIndex = position;
    }

    private void setLastUpdateTime() {
        // Guarded because mPtrScrollView is bound only once initView has run.
        String text = formatDateTime(System.currentTimeMillis());
        if (mPtrScrollView != null) {
            mPtrScrollView.onPullDownRefreshComplete();
            mPtrScrollView.setLastUpdatedLabel(text);
        }
    }

    private void addDevice() {
        // Rebuilds the grid from BaseApplication.mList in the cache's order, keeping every device
        // whatever its type. Along the way it records the state of switchable devices and starts a
        // lock-info query for each door lock with a uid. For example, a light whose recent value
        // has byte 1 at index 1 is recorded as state 1, so its next tap sends 0.
        mGridDatalist.clear();
        if (BaseApplication.mList != null) {
            Iterator it = BaseApplication.mList.iterator();
            while (it.hasNext()) {
                Device device = (Device) it.next();
                if (device.getType() == DeviceTypeEnum.RGB_LIGTH.getVal() || device.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal() || device.getType() == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()
                        || device.getType() == DeviceTypeEnum.CT_LIGTH.getVal()) {// 更新设备状态
                    if (device.getRecentValue() != null) {
                        // Index 1 of the recent value is taken as the on/off byte, so the array
                        // must hold at least two bytes.
                        byte changeStatus = device.getRecentValue()[1];
                        byte[] uid = device.getuId();
                        oDeviceState.put(uid, (int) changeStatus);
                    }
                } else if (device.getType() == DeviceTypeEnum.DOORLOCK.getVal()) {// 智能门锁
                    byte[] uid = device.getuId();
                    if (uid != null) {
                        // The query is asked with the lock's sub id, looked up in the phone's table by its uid.
                        device.setDeviceSubId(Integer.parseInt(BaseApplication.getApplication().getDBHelper().getDeviceSubIdByUid(Util.getUid(uid))));
                        // The reply arrives later in mQueryLockInfo. Every rebuild calls
                        // addDevice, so each filter change or broadcast sends one more query per
                        // lock.
                        HttpClient.queryLockInfo("" + device.getDeviceSubId(), mQueryLockInfo);
                    }
                }
                mGridDatalist.add(device);
            }
        }
    }

    /**
     * Rebuilds the grid with the current filter without notifying, appends IR forwarders and
     * remote controls, then notifies once.
     */
    private void showDevicesOfType() {
        updateDeviceByType(mDeviceType, false);
        addIrDeviceToListView();
        addRemoteControlToListView();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Calls addDevice, which clears the grid and drops any appended IR devices. Unless the type is
     * ALL, it then keeps only the matches. For example, with SENSOR it keeps sensors and
     * temperature-humidity devices; with OTHER it keeps devices of that type plus door locks and
     * IR forwarders.
     */
    private void updateDeviceByType(int type, boolean notify) {
        LogUtil.d(TAG, "update device list");
        addDevice();
        final ArrayList<Device> mRealList = new ArrayList<Device>();
        if (type != DEVICETYPE_ALL) {
            Iterator it = mGridDatalist.iterator();
            while (it.hasNext()) {
                Device device = (Device) it.next();
                // Lights are skipped here because DEVICETYPE_LIGHT is the RGB light value, and the
                // RGB/CT rule below already adds those lights; without the skip each RGB light
                // would appear twice.
                if (device.getType() == type && type != DEVICETYPE_LIGHT) {
                    mRealList.add(device);
                }
                if (device.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal() && type == DEVICETYPE_SENSOR) {
                    mRealList.add(device);
                }
                if ((device.getType() == DeviceTypeEnum.RGB_LIGTH.getVal() && type == DEVICETYPE_LIGHT) || (device.getType() == DeviceTypeEnum.CT_LIGTH.getVal() && type == DEVICETYPE_LIGHT)) {
                    mRealList.add(device);
                }
                if ((device.getType() == DeviceTypeEnum.DOORLOCK.getVal() && type == DEVICETYPE_OTHER) || (device.getType() == DeviceTypeEnum.IR.getVal() && type == DEVICETYPE_OTHER)) {
                    mRealList.add(device);
                }
            }
            // The matches are copied back into the same Vector, so the adapter keeps working on
            // the list it was given.
            mGridDatalist.clear();
            Iterator iterator = mRealList.iterator();
            while (iterator.hasNext()) {
                Device device = (Device) iterator.next();
                mGridDatalist.add(device);
            }
        }

        // Callers pass false when they still append IR forwarders and remote controls and then
        // notify once themselves, as showDevicesOfType does.
        if (notify) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        // One switch serves the add-device dialog, the password prompt, the delete confirmation,
        // the long-press menu and the type popup.
        int id = v.getId();
        switch (id) {
            // The Bluetooth option only closes the dialog.
            case R.id.add_buletooth:
                mAddDeviceDialog.dismiss();
                break;
            case R.id.add_gateway:
                mAddDeviceDialog.dismiss();
                toBindGateway();
                break;
            case R.id.add_wifi:
                // The Wi-Fi option opens AddRemoteControl_step1 and closes the add dialog.
                Util.openActivity(getActivity(), AddRemoteControl_step1.class, null);
                mAddDeviceDialog.dismiss();
                break;
            case R.id.add_zigbee:
                isAddZigBeeDevice = true;
                mAddDeviceDialog.dismiss();
                // With this sncode (no gateway) no password is asked, and an unverified user is
                // told to add a gateway. Other sncodes prompt for the manager password first.
                if (Global.sncode.equals("ZTCT1000")) {
                    if (BaseApplication.getApplication().isVerifiedPass()) {
                        // Permit join starts only when the account has at least one gateway and
                        // DeviceFragment.INDEX is 0. Otherwise a toast asks the user to add a
                        // gateway.
                        if (loginInfo.getGatewayNum() != 0) {
                            if (DeviceFragment.INDEX == 0) {

                                permitJoinTask = new PermitJoinTask();
                                permitJoinTask.execute();
                                mWaitDialog.show();
                            }
                        } else {
                            BaseApplication.showShortToast(R.string.warn_add_gateway);
                        }
                    } else {
                        BaseApplication.showShortToast(R.string.warn_add_gateway);
                    }
                } else {
                    if (!BaseApplication.getApplication().isVerifiedPass()) {
                        // 弹出窗口输入密码
                        showConfirmPassDialog();
                    } else {
                        if (loginInfo.getGatewayNum() != 0) {
                            if (DeviceFragment.INDEX == 0) {

                                // Starts the one-minute join window and shows the wait dialog. New
                                // devices then arrive through the adddevice broadcast.
                                permitJoinTask = new PermitJoinTask();
                                permitJoinTask.execute();
                                mWaitDialog.show();
                            }
                        } else {
                            BaseApplication.showShortToast(R.string.warn_add_gateway);
                        }
                    }
                }
                break;
            // Toggles whether the password in the prompt is shown in plain text.
            case R.id.image_btn_showpass:
                Util.setPasswordVisible(getActivity(), mPassEditText, mImageShowPassBtn);
                break;
            case R.id.btn_submit:
                // The check runs over the serial link. Its result comes back as the managerpwd
                // broadcast, and checkPass marks that this fragment is waiting for it.
                String pass = mPassEditText.getText().toString();
                checkPass = true;
                BaseApplication.getSerial().verificationManagerPwd(loginInfo.getUserName(), pass);
                break;
            case R.id.btn_cancel:
                mDeleteDialog.dismiss();
                break;
            case R.id.btn_ok:
                // The delete is routed by type. An IR forwarder is unbound on the server: flag 0
                // removes only this user's binding, and flag 1 uses delAllUserImfraedBinding. A
                // remote control is removed over serial and finished in the irinfo handler. Every
                // other device goes through DeleteTask.
                mDeleteDialog.dismiss();
                if (mCurrentDevice.getType() == DeviceTypeEnum.IR.getVal()) {//红外转发器
                    // Falls back to getLoginInfo when initData has not supplied loginInfo.
                    if (loginInfo == null) {
                        loginInfo = getLoginInfo();
                    }
                    String userName = loginInfo.getUserName();
                    int flag = mCurrentDevice.getFlag();
                    if (flag == 0) {
                        HttpClient.delDeviceBinding(userName, mCurrentDevice.getDeviceSnid(), delUserImfraedBinding);
                    } else if (flag == 1) {
                        delAllUserImfraedBinding(mCurrentDevice.getDeviceSnid());
                    }
                } else if (mCurrentDevice.getType() == DeviceTypeEnum.IR_REMOTE_CONTROL.getVal()) {//遥控器
                    Global.irsn = mCurrentDevice.getDeviceSnid();
                    mDeletingRemote = mCurrentDevice;
                    // Removal is sent with the remote's irid. The grid keeps the remote until the
                    // irinfo reply arrives, so the notify here does not yet remove it.
                    BaseApplication.getSerial().removeIrDevice(mCurrentDevice.getIrid());
                    Util.getUid(mCurrentDevice.getIrid());
                    mAdapter.notifyDataSetChanged();

                } else {
                    new DeleteTask().execute();
                }
                break;
            case R.id.device_delete:
            case R.id.device_detail:
            case R.id.device_liandong:
            case R.id.device_show_task:
            case R.id.device_task:
                // Menu actions on an IR forwarder or remote control never ask for the password.
                // Other devices skip it only for the special sncode or once the password is
                // verified; otherwise the chosen id waits in mContextMenuItem. The menu closes in
                // every case.
                Device device = mCurrentDevice;
                if (device.getType() == DeviceTypeEnum.IR.getVal() || device.getType() == DeviceTypeEnum.IR_REMOTE_CONTROL.getVal()) {
                    // Cleared so that, if a password prompt follows, a successful check carries
                    // out the chosen menu action instead of starting permit join.
                    isAddZigBeeDevice = false;
                    openActivity(id);
                } else {
                    isAddZigBeeDevice = false;
                    if (Global.sncode.equals("ZTCT1000")) {
                        openActivity(id);
                    } else {
                        if (BaseApplication.getApplication().isVerifiedPass()) {
                            openActivity(id);
                        } else {
                            //弹出窗口输入验证码
                            mContextMenuItem = id;
                            showConfirmPassDialog();
                        }
                    }
                }
                if (mMenuDialog != null) {
                    mMenuDialog.dismiss();
                }
                break;
            case R.id.device_all:
                // ALL and OTHER go through showDevicesOfType because only these filters show the
                // server's IR devices. The remaining filters rebuild and notify through
                // updateDeviceByType alone.
                mDeviceType = DEVICETYPE_ALL;
                showDevicesOfType();
                mTextViewDeviceType.setText(getText(R.string.textview_device_all));
                mPopupWindow.dismiss();
                break;
            case R.id.device_light:
                mDeviceType = DEVICETYPE_LIGHT;
                updateDeviceByType(mDeviceType, true);
                mTextViewDeviceType.setText(getText(R.string.device_type_light));
                mPopupWindow.dismiss();
                break;

            case R.id.device_sensor:
                mDeviceType = DEVICETYPE_SENSOR;
                updateDeviceByType(mDeviceType, true);
                mTextViewDeviceType.setText(getText(R.string.device_type_sensor));
                mPopupWindow.dismiss();
                break;
            case R.id.device_switch:
                mDeviceType = DEVICETYPE_SWITCH;
                updateDeviceByType(mDeviceType, true);
                mTextViewDeviceType.setText(getText(R.string.device_type_switch));
                mPopupWindow.dismiss();
                break;
            case R.id.device_curtain:
                mDeviceType = DEVICETYPE_CURTAIN;
                updateDeviceByType(mDeviceType, true);
                mTextViewDeviceType.setText(getText(R.string.device_type_curtain));
                mPopupWindow.dismiss();
                break;
            case R.id.device_socket:
                mDeviceType = DEVICETYPE_SOCKET;
                updateDeviceByType(mDeviceType, true);
                mTextViewDeviceType.setText(getText(R.string.device_type_socket));
                mPopupWindow.dismiss();
                break;
            case R.id.device_other:
                mDeviceType = DEVICETYPE_OTHER;
                showDevicesOfType();
                mTextViewDeviceType.setText(getText(R.string.device_type_other));
                mPopupWindow.dismiss();
                break;
            case R.id.device_type_layout:
                // Tapping the type selector opens the popup under it, or closes it if it is
                // already showing.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAsDropDown(deviceTypeLayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到绑定网关页面
     */
    private void toBindGateway() {

        // The gateway-binding screen in CommonActivity receives the account name and password from
        // loginInfo.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_BINDGATEWAY");
        bundle.putString("account", loginInfo.getUserName());
        bundle.putString("pwd", loginInfo.getPassword());
        Util.openActivity(getActivity(), CommonActivity.class, bundle);
    }

    public void registerBoradcastReceiver() {
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach the receiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.adddevice");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.managerpwd");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.updatealldata");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback");
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        // 注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the add-device dialog is closed on pause.
        if (mAddDeviceDialog != null) {
            mAddDeviceDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // initData refills the grid from the cache. GetDeviceTask then runs only when the cache
        // list exists, and its onPreExecute empties both the grid and the cache until the replies
        // refill them.
        initData();
        if (BaseApplication.mList != null) {
            if (BaseApplication.mList.size() > 0) {
                new GetDeviceTask().execute(true);
            } else {
                new GetDeviceTask().execute(false);
            }
        }
        // 获取用户下所有红外转发器及遥控器
        HttpClient.getRedSnByLoginName(loginInfo.getUserName(), getRedSnByLoginName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            try {
                // An exception while unregistering is logged, and the field is cleared either way.
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
            } catch (Exception e) {
                LogUtil.e(TAG, "Receiver not registered.");
            }
            mBroadCastReceiver = null;
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_device_list;
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so these handlers can change the list and
     * adapter directly. Five actions are handled: the password result, a newly joined device, a
     * full reload, a device-list callback and IR results.
     */
    private class CallBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.zontck.smartdevicecontrol.managerpwd") && checkPass) {
                checkPass = false;
                // Only state 0 counts as success. A missing extra defaults to -1 and is treated as
                // a failed check.
                int result = intent.getIntExtra("state", -1);
                if (result == 0) {
                    Util.hideSoftKeyboard(mPassEditText);
                    dialog.dismiss();
                    // Stored in the application, so later ZigBee adds and menu actions skip the
                    // prompt.
                    BaseApplication.getApplication().setVerifiedPass(true);
                    // isAddZigBeeDevice tells which action asked for the password. The ZigBee add
                    // starts permit join. Any device-menu action has set it false and the chosen
                    // menu action is carried out.
                    if (isAddZigBeeDevice) {
                        if (loginInfo.getGatewayNum() != 0) {
                            if (DeviceFragment.INDEX == 0) {

                                permitJoinTask = new PermitJoinTask();
                                permitJoinTask.execute();
                                mWaitDialog.show();
                            }
                        } else {
                            BaseApplication.showShortToast(R.string.warn_add_gateway);
                        }
                    } else {
                        // mContextMenuItem holds the menu action that asked for the password, and
                        // it now runs for mCurrentDevice.
                        openActivity(mContextMenuItem);
                    }
                } else {
                    // On failure the field is emptied and the prompt stays open for another try.
                    mPassEditText.setText("");
                    BaseApplication.showShortToast(R.string.warn_pass_verified_failed);
                }
            } else if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.adddevice")) {
                // A device that joined during permit join. Its fields are copied into a Device,
                // with its state taken from byte 1 of the recent value, or 0 when there is none.
                // It is reported to the server, cached, and the grid is rebuilt through addDevice,
                // which applies no type filter.
                DeviceInfo preDevice = (DeviceInfo) intent.getSerializableExtra("newdevice");
                byte[] uid = preDevice.getuId();
                // The log joins the first three uid bytes as decimals, so the uid must have at
                // least three bytes.
                LogUtil.i(TAG, "add new device, name = " + preDevice.getDeviceName() + ", uid = " + uid[0] + uid[1] + uid[2]);

                Device device = new Device();
                device.setChecked(false);
                device.setDeviceId(preDevice.getDeviceId());
                device.setDeviceName(preDevice.getDeviceName());
                device.setAtrrId(preDevice.getAtrrId());
                device.setuId(preDevice.getuId());
                device.setIEEE(preDevice.getIEEE());
                device.setProfileId(preDevice.getProfileId());
                if (preDevice.getRecentValue() == null) {
                    device.setDeviceState((byte) 0);
                } else {
                    byte stateTmp = preDevice.getRecentValue()[1];
                    device.setDeviceState(stateTmp);
                }
                device.setRecentValue(preDevice.getRecentValue());
                int type = preDevice.getType();

                addZigBeeDeviceToServer(device);

                BaseApplication.mList.add(device);

                addDevice();
                addIrDeviceToListView();
                addRemoteControlToListView();

                mAdapter.notifyDataSetChanged();
                if (mWaitDialog != null) {
                    // The wait dialog and permit join end here only during a ZigBee add, so the
                    // first new device closes the join window.
                    if (mWaitDialog.isShowing() && isAddZigBeeDevice) {
                        mWaitDialog.dismiss();
                        permitJoinTask.cancel(true);
                    }
                }
            } else if (intent.getAction().equals("com.zontck.smartdevicecontrol.updatealldata")) {
                // The grid is emptied and redrawn before the reload, so stale devices are not
                // shown while GetDeviceTask runs.
                mGridDatalist.clear();
                mAdapter.notifyDataSetChanged();
                new GetDeviceTask().execute(false);
            } else if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback")) {
                // Rebuilds the grid with the current filter, which also brings back the server IR
                // devices for ALL and OTHER.
                showDevicesOfType();

                if (mWaitDialog != null) {
                    if (mWaitDialog.isShowing() && isAddZigBeeDevice) {
                        mWaitDialog.dismiss();
                        permitJoinTask.cancel(true);
                    }
                }
            } else if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                String type = intent.getStringExtra(Constants.IR_DATA_TYPE);
                // Acts on mDeletingRemote, the remote control confirmed for deletion. Global.irsn,
                // used for the server call, was set when its deletion started at the delete
                // confirmation.
                if (Constants.DELETE_IR_REMOTE_CONTROL.equals(type) && mDeletingRemote != null) {
                    String uuid = Util.getUid(mDeletingRemote.getIrid());
                    mGridDatalist.remove(mDeletingRemote);
                    mRemoteDatalist.remove(mDeletingRemote);
                    mAdapter.notifyDataSetChanged();
                    HttpClient.delRemoteControl(Global.irsn, uuid, delRemoteControl);
                    mDeletingRemote = null;
                }
            }
        }
    }

    /**
     * Runs a long-press menu action for mCurrentDevice. It is called straight from onClick, or
     * after a successful password check with the id saved in mContextMenuItem.
     */
    private void openActivity(int id) {
        switch (id) {
            case R.id.device_detail:
                Device device = mCurrentDevice;
                if (device.getType() == DeviceTypeEnum.IR.getVal()) {//红外转发器
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_MODEL", mCurrentDevice);
                    bundle.putString("irsn", mCurrentDevice.getDeviceSnid());
                    bundle.putBoolean(Constants.IS_ADD_IRDEVICE, false);
                    Util.openActivity(getActivity(), RemoteControlActivity.class, bundle);
                } else if (device.getType() == DeviceTypeEnum.IR_REMOTE_CONTROL.getVal()) {//遥控器
                    Util.toRemoteControl(device, getActivity());
                } else if (device.getType() == DeviceTypeEnum.DOORLOCK.getVal()) {//门锁
                    // 跳转至显示设备历史任务
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                    bundle.putSerializable("BUNDLE_MODEL", device);
                    if (device.getType() == DeviceTypeEnum.DOORLOCK.getVal()) {
                        bundle.putSerializable("data", (Serializable) lockInfoMap);
                    }
                    Util.openActivity(getActivity(), CommonActivity.class, bundle);

                } else {
                    // 跳转至显示设备历史任务
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                    bundle.putSerializable("BUNDLE_MODEL", device);
                    Util.openActivity(getActivity(), CommonActivity.class, bundle);
                }
                break;
            case R.id.device_delete:
                // This only opens the confirmation dialog; the delete itself starts at btn_ok.
                mDeleteDialog.show();
                break;
            case R.id.device_task:// 编辑设备任务
                bundle = new Bundle();
                // Each task action opens CommonActivity with the device as BUNDLE_MODEL and its
                // own BUNDLE_KEY_TASK value; this one also passes the device name.
                bundle.putString("BUNDLE_DEVICE_NAME", mCurrentDevice.getDeviceName());
                bundle.putSerializable("BUNDLE_MODEL", mCurrentDevice);
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDDEVICETASK");
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            case R.id.device_liandong:// 添加联动任务
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mCurrentDevice);
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDEVICETRIGERTASK");
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            case R.id.device_show_task:// 显示设备任务
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mCurrentDevice);
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWEVICETASK");
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes one ZigBee device. The serial call runs off the main thread, and then on the main
     * thread the device list is requested again, the device is removed from the grid and the
     * server is told. The device is fixed when the task is created, so later taps do not change
     * its target.
     */
    class DeleteTask extends AsyncTask<String, Integer, Integer> {
        private final Device mDevice = mCurrentDevice;

        @Override
        protected Integer doInBackground(String... param) {
            int result = BaseApplication.getSerial().deleteDevice(mDevice);
            if (mDevice.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
                // Deleting the temperature-humidity device also resets the shared temperature and
                // humidity readings to 0.
                Constants.temperature = 0;
                Constants.humidity = 0;
            }
            LogUtil.i(TAG, mDevice.getDeviceName() + " : delete device ");
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            BaseApplication.getSerial().getDevices();
            mGridDatalist.remove(mDevice);
            mAdapter.notifyDataSetChanged();

            String sn = mDevice.getDeviceSnid();
            // The server identifies the device by its sn and the string form of its uid.
            String uuid = Util.getUid(mDevice.getuId());
            deleteZigBeeDeviceToServer(sn, uuid);
        }
    }

    /**
     * Toggles a switchable device. A recorded state of 0 sends 1; anything else, including no
     * record (-1), sends 0. For example, a light recorded as 1 is switched to 0, and one never
     * recorded is also switched to 0. A device without a uid sends nothing.
     */
    private void setDeviceState(int itemIndex, Device device) {
        byte[] uid = device.getuId();
        if (uid != null) {

            int state = -1;
            // get returns null for a missing key, and unboxing that null into an int would throw,
            // so this case is handled first.
            if (oDeviceState.get(uid) == null) {
                state = -1;
            } else {
                state = oDeviceState.get(uid);
            }
            if (state == 0) {
                BaseApplication.getSerial().setDeviceState(device, 1);
                oDeviceState.put(uid, 1);
                device.setDeviceState((byte) 1);
                LogUtil.i(TAG, device.getDeviceName() + " : setDeviceState # 1");
            } else {
                BaseApplication.getSerial().setDeviceState(device, 0);
                oDeviceState.put(uid, 0);
                device.setDeviceState((byte) 0);
                LogUtil.i(TAG, device.getDeviceName() + " : setDeviceState # 0");
            }
        }
    }

    /**
     * 查询门锁信息
     */
    private final MyAsyncHttpResponseHandler mQueryLockInfo = new MyAsyncHttpResponseHandler() {
        // Parses each lock-info reply. Any exception while handling it is passed to onFailure,
        // which does nothing, so a bad reply is dropped without notice.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                String result = new String(response);
                if (result.equals("") || result.equals(null)) {
                    return;
                }
                // Each reply is stored whole under the decimal form of its lock_uid, the key
                // DoorLockModeFragment reads, so a later reply for the same lock replaces the
                // earlier one. An empty body is ignored.
                String uid = Util.getValueByAttr(result, "lock_uid");
                lockInfoMap.put("" + Util.uidByteToInt(Util.getUidBytes(uid)), result);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, response, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }

    };

    /**
     * 根据设备类型设置长按菜单项
     */
    private void setMenuByDeviceType(Device device) {
        // Detail and delete are never hidden here. Lights, sockets and curtains show the task and
        // task-list items but not the linkage item. IR forwarders and remote controls show
        // neither. Every other type shows only linkage.
        if (device.getType() == DeviceTypeEnum.RGB_LIGTH.getVal() || device.getType() == DeviceTypeEnum.MAINSPOWEROUTLET.getVal() || device.getType() == DeviceTypeEnum.ZMAINSPOWEROUTLET.getVal()
                || device.getType() == DeviceTypeEnum.CT_LIGTH.getVal() || device.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
            mDeviceTask.setVisibility(View.VISIBLE);
            mDivierTask.setVisibility(View.VISIBLE);
            mDeviceShowTask.setVisibility(View.VISIBLE);
            mDivierShowTask.setVisibility(View.VISIBLE);
            mDeviceLiandongTask.setVisibility(View.GONE);
            mDivierLiandongTask.setVisibility(View.GONE);
        } else if (device.getType() == DeviceTypeEnum.IR.getVal() || device.getType() == DeviceTypeEnum.IR_REMOTE_CONTROL.getVal()) {
            mDeviceTask.setVisibility(View.GONE);
            mDivierTask.setVisibility(View.GONE);
            mDeviceShowTask.setVisibility(View.GONE);
            mDivierShowTask.setVisibility(View.GONE);
            mDeviceLiandongTask.setVisibility(View.GONE);
            mDivierLiandongTask.setVisibility(View.GONE);
        } else {
            mDeviceTask.setVisibility(View.GONE);
            mDivierTask.setVisibility(View.GONE);
            mDeviceShowTask.setVisibility(View.GONE);
            mDivierShowTask.setVisibility(View.GONE);
            mDeviceLiandongTask.setVisibility(View.VISIBLE);
            mDivierLiandongTask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads devices. onPreExecute empties the grid and the cache, and the background step
     * reconnects when needed, asks for devices over serial and starts the IR list request. The
     * task adds nothing to the grid itself: the callback broadcast and the IR reply handler refill
     * it. onPostExecute redraws and ends the pull.
     */
    class GetDeviceTask extends AsyncTask<Boolean, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            mGridDatalist.clear();
            mAdapter.notifyDataSetChanged();
            BaseApplication.mList.clear();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Boolean... cleanData) {
            isRefreshDev = false;
            if (Global.group.size() == 0) {
                // An empty Global.group triggers a reconnect before devices are requested.
                BaseApplication.getApplication().reConnect(TAG);
            }
            BaseApplication.getSerial().getDevices();

            HttpClient.getRedSnByLoginName(loginInfo.getUserName(), getRedSnByLoginName);

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            mAdapter.notifyDataSetChanged();
            setLastUpdateTime();
        }
    }

    /**
     * 获取用户名下所有红外转发器
     */
    private final MyAsyncHttpResponseHandler getRedSnByLoginName = new MyAsyncHttpResponseHandler() {
        // A reply of "0" or "-2" leaves the lists unchanged. Any other reply is parsed into
        // forwarders and remote controls, which are published to BaseApplication and appended
        // again with the current filter.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                String result = new String(response);
                LogUtil.d(TAG, "get  ir list, reslut : " + result);
                if (result.equals("0") || result.equals("-2")) {
                } else {
                    mIRDatalist = Util.parseIRSNListJsonArray(result);
                    mRemoteDatalist = Util.parseRemoteControlList(result);
                    BaseApplication.mIRList = mIRDatalist;
                    BaseApplication.mRCList = mRemoteDatalist;
                    LogUtil.d(TAG, "ir list size : " + mIRDatalist.size());
                    addIrDeviceToListView();
                    addRemoteControlToListView();
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            dismissWaitDialog();
        }
    };

    /**
     * 将红外转发器添加到设备列表
     */
    private void addIrDeviceToListView() {
        // Removes every IR forwarder from the grid and then appends mIRDatalist, but only when the
        // filter is ALL (0) or OTHER. For example, with the socket filter the forwarders are
        // removed and none are added. Removing first keeps repeated calls from adding duplicates.
        try {
            //删除红外转发器设备
            Iterator<Device> it = mGridDatalist.iterator();
            while (it.hasNext()) {
                Device device = it.next();
                if (device.getType() == DeviceTypeEnum.IR.getVal()) {
                    it.remove();
                }
            }
            if (mDeviceType == 0 || mDeviceType == DEVICETYPE_OTHER) {
                Iterator itt = mIRDatalist.iterator();
                while (itt.hasNext()) {
                    Device device = (Device) itt.next();
                    LogUtil.d(TAG, "add ir to device list  : " + device.getDeviceName());
                    mGridDatalist.add(device);
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "add ir to device listview error : " + e);
        }

    }

    /**
     * 将拓展遥控器添加到设备列表
     */
    private void addRemoteControlToListView() {
        // Does the same for remote controls, which are recognised by Util.isIRRemoteDevice rather
        // than by type.
        try {
            //删除拓展遥控器设备
            Iterator<Device> it = mGridDatalist.iterator();
            while (it.hasNext()) {
                Device device = it.next();
                if (Util.isIRRemoteDevice(device)) {
                    it.remove();
                }
            }
            if (mDeviceType == 0 || mDeviceType == DEVICETYPE_OTHER) {
                Iterator itt = mRemoteDatalist.iterator();
                while (itt.hasNext()) {
                    Device device = (Device) itt.next();
                    LogUtil.d(TAG, "add remote control to device list  : " + device.getDeviceName());
                    mGridDatalist.add(device);
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "add ir to device listview error : " + e);
        }

    }


    /**
     * Handles the user-only unbind of a forwarder. Only a reply of "1" changes anything: the
     * forwarder is removed from the cache, the IR list and the grid, and clearRCDeviceList drops
     * every entry sharing its sn. It acts on mCurrentDevice as it is when the reply arrives.
     */
    private final MyAsyncHttpResponseHandler delUserImfraedBinding = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                String result = new String(response);
                switch (result) {
                    case "1":
                        BaseApplication.mList.remove(mCurrentDevice);
                        mIRDatalist.remove(mCurrentDevice);
                        mGridDatalist.remove(mCurrentDevice);
                        clearRCDeviceList();
                        mAdapter.notifyDataSetChanged();
                        BaseApplication.showShortToast(R.string.delete_success);
                        break;
                    case "0":
                        break;
                    case "-2":// 参数异常
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while updating the lists is reported to the user as a failed
                // delete.
                BaseApplication.showShortToast(R.string.warning_delete_failed);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.warning_delete_failed);
            dismissWaitDialog();
        }

    };

    /**
     * 删除拓展遥控器
     */
    private final MyAsyncHttpResponseHandler delRemoteControl = new MyAsyncHttpResponseHandler() {

        // On code "1" the IR list is fetched again with GetIRDeviceHandler. This fragment's own
        // lists are not replaced by that reply; the irinfo handler had already removed the remote
        // from them.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                String result = new String(response);
                String code = Util.getValueByAttr(result, "code");
                if (code.equals("1")) {
                    //更新拓展遥控器数据
                    HttpClient.getRedSnByLoginName(loginInfo.getUserName(), new GetIRDeviceHandler());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            dismissWaitDialog();
        }

    };

    private void delAllUserImfraedBinding(String sn) {
        // Handles the unbind for a forwarder with flag 1. The reply is read as an integer, and
        // only 1 acts: the forwarder and its remotes are removed from every list, Global.irsn is
        // set to its sn, and a reset is sent over serial.
        HttpClient.delDeviceBinding(loginInfo.getUserName(), sn, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                int result = Integer.parseInt(new String(response));
                if (result != 0 && result == 1) {
                    BaseApplication.mList.remove(mCurrentDevice);
                    mIRDatalist.remove(mCurrentDevice);
                    mGridDatalist.remove(mCurrentDevice);
                    mRemoteDatalist.remove(mCurrentDevice);
                    clearRCDeviceList();
                    mAdapter.notifyDataSetChanged();
                    Global.irsn = mCurrentDevice.getDeviceSnid();
                    BaseApplication.getSerial().resetRemoteControl((byte) 10);
                    BaseApplication.showShortToast(R.string.delete_success);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                BaseApplication.showShortToast(R.string.unbind_remote_failed);
            }
        });
    }

    /**
     * Sends permit join and then holds the wait for 60 × 1000 = 60000 ms, one minute, before
     * closing the wait dialog. When cancelled, the sleep is interrupted and logged, and the
     * cancelling code has already closed the dialog.
     */
    private class PermitJoinTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            BaseApplication.getSerial().permitJoin();
            LogUtil.i(TAG, "execute  PermitJoin ");
            try {
                Thread.sleep(60 * 1000);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "interrupt join device thread ");
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                mWaitDialog.dismiss();
            } catch (Exception e) {
                LogUtil.d(TAG, "execute  PermitJoin exception : " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * 清除
     */
    private void clearRCDeviceList() {

        // Removes from the grid and from mRemoteDatalist every device whose sn equals
        // mCurrentDevice's sn. For example, deleting a forwarder also drops each remote filed
        // under it. If mCurrentDevice has no sn, the exception is caught and logged, and nothing
        // further is removed.
        try {
            //clear main device list
            Iterator<Device> it = mGridDatalist.iterator();
            while (it.hasNext()) {
                Device device = it.next();
                if (mCurrentDevice.getDeviceSnid().equals(device.getDeviceSnid())) {
                    it.remove();
                }
            }
            //clear remote control list
            Iterator<Device> tmp = mRemoteDatalist.iterator();
            while (tmp.hasNext()) {
                Device dev = tmp.next();
                if (mCurrentDevice.getDeviceSnid().equals(dev.getDeviceSnid())) {
                    tmp.remove();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "delete rc device error : " + e.getLocalizedMessage());
        }

    }

    /**
     * 添加zigbee设备到服务器
     *
     * @param device
     */
    private void addZigBeeDeviceToServer(Device device) {

        // Reports a newly joined ZigBee device to the server. The reply is parsed by
        // Util.parseMsgResult, and a failure is only logged.
        HttpClient.addZigBeeDevice(device, new MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                Util.parseMsgResult(new String(responseBody));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                LogUtil.e(TAG, "====onFailure");
            }

        });
    }

    /**
     * Runs after DeleteTask has already removed the device from the grid. Code 1 shows the success
     * toast, -2 is logged, and any other code passes without notice.
     */
    private void deleteZigBeeDeviceToServer(String sn, String uuid) {
        HttpClient.delZigBeeDevice(sn, uuid, new MyAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                int code = Util.parseMsgResult(new String(responseBody)).getCode();

                switch (code) {
                    case 1:
                        BaseApplication.showShortToast(R.string.delete_success);
                        break;
                    case -2:// 参数异常
                        LogUtil.e(TAG, "=====参数异常");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                LogUtil.e(TAG, "=====onFailure");
            }

        });
    }
}
