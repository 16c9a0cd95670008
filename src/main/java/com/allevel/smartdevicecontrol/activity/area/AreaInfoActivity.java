/*
 * Shows one area's editable name and its device list, and lets the user rename the area and delete
 * its devices. initData reads the area from the "area" parcelable extra and loads the area's
 * devices from the database on a worker pool. It then attaches the adapter on the UI thread. A
 * swipe-menu delete enters onRightMenuClick, which picks a deletion path from the device's uType
 * and hands the work to DelDevicePresenterImpl. The presenter answers through showDelData,
 * showSuccessMsg or showErrorMsg, and each of these dismisses the wait dialog. IR remote removal
 * finishes later, when a local broadcast confirms it and the receiver calls the presenter with the
 * device kept in deviceBean.
 */
package com.allevel.smartdevicecontrol.activity.area;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.adapter.area.AreaInfoDeviceAdapter;
import com.allevel.smartdevicecontrol.contract.area.DelDeviceContract;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.presenter.area.DelDevicePresenterImpl;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.Iterator;
import java.util.List;

public class AreaInfoActivity extends BaseActivity implements AreaInfoDeviceAdapter.ItemClickListener, DelDeviceContract.DelDeviceView {

    private SwipeMenuRecyclerView deviceRv;
    private AreaInfoDeviceAdapter areaInfoDeviceAdapter;
    private String areaId;
    /**
     * Assigned on the worker thread in initData and edited in place by showDelData. The adapter
     * was given this same list reference, so notifyDataSetChanged is what refreshes the rows after
     * a removal.
     */
    private List<DeviceBean> deviceList;
    private EditText roomNameEt;
    /**
     * Name as loaded from the intent. onBackPressed compares the edited text against it to decide
     * whether a rename request is needed.
     */
    private String roomName;
    private DelDeviceContract.DelDevicePresenter delDevicePresenter;
    /**
     * Device whose deletion is in progress. The broadcast receiver reads it when the IR deletion
     * confirmation arrives, since that callback carries no device of its own.
     */
    private DeviceBean deviceBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_area_info;
    }

    @Override
    protected void initView() {
        roomNameEt = findViewById(R.id.main_area_room_et);
        deviceRv = findViewById(R.id.main_area_activity_area_info_device_rv);
    }

    @Override
    protected void initData() {
        AreaBean areaBean = getIntent().getParcelableExtra("area");
        areaId = areaBean.getAreaId();
        roomName = areaBean.getAreaName();
        roomNameEt.setText(roomName);
        // Puts the cursor after the last character of the loaded name.
        roomNameEt.setSelection(roomName.length());
        roomNameEt.clearFocus();// 取消自动获取焦点
        // A default area ("1") gets a disabled name field, so it can't be renamed here.
        if ("1".equals(areaBean.getIsDefault())) {
            roomNameEt.setEnabled(false);
        }

        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                deviceList = BaseApplication.getApplication().getDBHelper().getDeviceByAreaId(areaId, Global.sncode);
                // Built on the worker thread, but only attached to the RecyclerView inside
                // runOnUiThread below.
                areaInfoDeviceAdapter = new AreaInfoDeviceAdapter(AreaInfoActivity.this, deviceList, AreaInfoActivity.this);
                // The list view may be touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deviceRv.setLayoutManager(new LinearLayoutManager(AreaInfoActivity.this));
                        deviceRv.setAdapter(areaInfoDeviceAdapter);
                        deviceRv.setItemAnimator(new DefaultItemAnimator());
                    }
                });

            }
        });
        // The presenter is created before the receiver is registered, so a broadcast can never
        // reach the receiver while delDevicePresenter is still null.
        delDevicePresenter = new DelDevicePresenterImpl(this, this);
        regBroadcast();
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done by regBroadcast in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(delDeviceBroadcast);//取消注册
    }

    @Override
    public void onRightMenuClick(final DeviceBean bean) {

        // These four device types may be deleted only by a user whose loginInfo reports
        // isGaManager. Anyone else gets a toast, no dialog is shown and nothing is sent.
        if ((bean.getDeviceType().equals("203") || bean.getDeviceType().equals("208") || bean.getDeviceType().equals("209") || bean.getDeviceType().equals("210"))
                && !BaseApplication.loginInfo.isGaManager()) {
            BaseApplication.showShortToast(R.string.delete_no_permission);
        } else {
            // The wait dialog opens before any path runs. It is closed by the presenter callbacks
            // or by the catch block below.
            showWaitDialog(getString(R.string.doing));
            this.deviceBean = bean;
            try {
                // For "T" devices, every entry in BaseApplication.mList whose Util.getUid(uId)
                // equals the bean's uId is deleted through delDev. Several matches mean several
                // delDev calls.
                if ("T".equals(bean.getuType())) {
                    boolean isDeleted = false;
                    for (Device device : BaseApplication.mList) {
                        String uid = Util.getUid(device.getuId());
                        String bean_uid = bean.getuId();
                        if (bean_uid.equals(uid)) {
                            delDevicePresenter.delDev(bean, device);
                            // Removing the temperature/humidity device also clears the readings
                            // cached in Constants.
                            if (device.getType() == DeviceTypeEnum.TEMPERATURE_HUMIDITY.getVal()) {
                                Constants.temperature = 0;
                                Constants.humidity = 0;
                            }
                            isDeleted = true;
                        }
                    }
                    // No match in mList means the device is unknown locally, so only the server
                    // copy is removed.
                    if (!isDeleted) {
                        delDevicePresenter.delDevFromServer(bean);//不存在于K远程控制单元，从服务器删除
                    }
                } else if ("R".equals(bean.getuType())) {
                    // An infraredId of "1" takes the same unbind path as the final else branch.
                    if ("1".equals(bean.getInfraredId())) {
                        delDevicePresenter.unbindDevice(bean);
                    } else {
                        boolean isDeleted = false;
                        for (Device device : BaseApplication.mRCList) {
                            String uid = Util.getUid(device.getIrid());
                            String bean_uid = bean.getuId();
                            // A match needs both the uid and the serial number. removeIrDevice
                            // only starts the removal. The list entry is dropped later, once the
                            // irinfo broadcast reports DELETE_IR_REMOTE_CONTROL.
                            if (bean_uid.equals(uid) && bean.getSn().equals(device.getDeviceSnid())) {
                                Global.irsn = device.getDeviceSnid();
                                BaseApplication.getSerial().removeIrDevice(device.getIrid());
                                isDeleted = true;
                            }
                        }
                        if (!isDeleted) {
                            delDevicePresenter.delSingleDevFromServer(bean);//不存在于K远程控制单元，从服务器删除
                        }
                    }
                } else {
                    delDevicePresenter.unbindDevice(bean);
                }
            } catch (Exception e) {
                dismissWaitDialog();
                Toast.makeText(this, getString(R.string.warning_delete_failed), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPresenter(DelDeviceContract.DelDevicePresenter presenter) {
    }

    @Override
    public void showErrorMsg(String msg) {
        dismissWaitDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessMsg(String msg) {
        dismissWaitDialog();
        // A success message from the presenter closes this screen instead of showing the text.
        finish();
    }

    @Override
    public void showDelData(DeviceBean bean) {
        // Removal relies on DeviceBean equality.
        deviceList.remove(bean);
        // For the uid "14,0,1", every remaining entry with the same serial number is dropped too.
        // iterator.remove is used because calling deviceList.remove inside the loop would throw
        // ConcurrentModificationException.
        if (bean.getuId().equals("14,0,1")) {
            Iterator<DeviceBean> iterator = deviceList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getSn().equals(bean.getSn())) {
                    iterator.remove();
                }
            }
        }
        areaInfoDeviceAdapter.notifyDataSetChanged();
        dismissWaitDialog();
        Toast.makeText(AreaInfoActivity.this, R.string.warning_delete_sucess, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.device_room_setting_tips;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        String newRoomName = roomNameEt.getText().toString();
        // An empty name keeps the user on this screen until a name is entered.
        if (TextUtils.isEmpty(newRoomName)) {
            Toast.makeText(this, R.string.main_area_info_room_add_not_null_tips, Toast.LENGTH_SHORT).show();
        } else {
            // A rename is requested only when the text changed. The request goes out before
            // super.onBackPressed closes the screen.
            if (!newRoomName.equals(roomName)) {
                delDevicePresenter.updateAreaName(areaId, newRoomName);
            }
            super.onBackPressed();
        }
    }

    private BroadcastReceiver delDeviceBroadcast =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // Broadcasts with no action are ignored before the switch.
                    if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                        return;
                    }
                    switch (intent.getAction()) {
                        // Only this action is handled. The other three actions registered in
                        // regBroadcast reach the receiver but match no case and do nothing.
                        case "com.zontck.smartdevicecontrol.irinfo":
                            String type = intent.getStringExtra(Constants.IR_DATA_TYPE);
                            if (type.equals(Constants.DELETE_IR_REMOTE_CONTROL)) {
                                // Finishes the IR deletion started in onRightMenuClick, using the
                                // stored deviceBean and no Device object.
                                delDevicePresenter.delDev(deviceBean, null);
                            }
                            break;
                    }
                }
            };

    public void regBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zontck.smartdevicecontrol.managerpwd");
        intentFilter.addAction("com.zontck.smartdevicecontrol.updatealldata");
        intentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        intentFilter.addAction("com.zontck.smartdevicecontrol.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(delDeviceBroadcast, intentFilter);
    }

}
