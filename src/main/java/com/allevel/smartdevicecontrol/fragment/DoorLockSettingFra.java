/*
 * Settings screen for a single door lock. initData reads the device and lock map from the host
 * activity's intent extras and derives subId, uid, the stored password and the unlock mode. It
 * also loads the device's area from the database and hides rows that do not apply. While the
 * screen is resumed, a local broadcast receiver waits for battery readings, and a background task
 * asks for one. Each row opens another screen, passing along the device, the lock map, the uid or
 * the subId. Area changes come back through onActivityResult and are saved to the database.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.DeviceTaskInfoActivity;
import com.allevel.smartdevicecontrol.activity.ExceptionWarnListActivity;
import com.allevel.smartdevicecontrol.activity.OpenDoorRecordList;
import com.allevel.smartdevicecontrol.activity.UserControlListActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class DoorLockSettingFra extends BaseFragment {
    @BindView(R.id.text_electric)
    TextView textElectric;
    @BindView(R.id.relative_reset_pwd)
    RelativeLayout relativeResetPwd;
    @BindView(R.id.relative_linkage_setting)
    RelativeLayout relativeLinkageSetting;
    @BindView(R.id.relative_electric_quantity)
    RelativeLayout relativeElectric;
    @BindView(R.id.device_msg)
    RelativeLayout relativeDeviceMsg;
    @BindView(R.id.device_area_rl)
    RelativeLayout arearl;
    /**
     * Starts as an empty string so it is never null when the map has no entry for this lock;
     * lockPass is forwarded as "unLockPass".
     */
    private String lockPass="";
    /**
     * Decimal string form of the device uid, used as the lockInfoMap key.
     */
    private String uid = "";
    private Map<String, String> lockInfoMap = new HashMap<>();
    @BindView(R.id.relative_open_record)
    RelativeLayout relativeOpenRecord;
    @BindView(R.id.relative_exception_warn)
    RelativeLayout relativeExceptionWarn;
    @BindView(R.id.relative_user_admin)
    RelativeLayout relativeUserAdmin;
    private String subId;
    private Device device;
    private String unlockMode="";//1 手势密码模式   2 密码模式
    private ElectricReceiver electricReceiver;

    private AreaBean areaBean;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Created here, before onResume registers it, so registration always has a receiver.
        electricReceiver = new ElectricReceiver();
        // Every row uses the same onClick, which switches on the view id.
        relativeResetPwd.setOnClickListener(this);
        relativeLinkageSetting.setOnClickListener(this);
        relativeElectric.setOnClickListener(this);
        relativeOpenRecord.setOnClickListener(this);
        relativeExceptionWarn.setOnClickListener(this);
        relativeUserAdmin.setOnClickListener(this);
        arearl.setOnClickListener(this);
        relativeDeviceMsg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the host activity's intent extras, not the fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            lockInfoMap = (Map<String, String>) bundle.getSerializable("data");
            if (lockInfoMap == null) {
                // A missing map is replaced with an empty one so the lookup and the later
                // forwarding of lockInfoMap always have an object to work on.
                lockInfoMap = new HashMap<>();
            }
            device = (Device) bundle.getSerializable("BUNDLE_MODEL");
            // Without a device, subId stays null, uid stays "", and no area is loaded.
            if (device != null) {
                subId = String.valueOf(device.getDeviceSubId());
                uid = Util.uidByteToInt(device.getuId()) + "";
                String lockinfo = lockInfoMap.get(uid);
                if (lockinfo != null) {
                    lockPass = Util.getValueByAttr(lockinfo, "lock_pwd");
                    unlockMode=Util.getValueByAttr(lockinfo, "unlockMode");
                }
                // The area row's click handler reads areaBean.getAreaId, so this lookup has to
                // find an area for that handler to work.
                areaBean = BaseApplication.getApplication().getDBHelper()
                        .getAreaBySubId(String.valueOf(device.getDeviceSubId()));
                // Devices whose attribute id is 4 do not show the battery row.
                if(device.getAtrrId() == 4){
                    relativeElectric.setVisibility(View.GONE);
                }
            }
        }

        // Only users for whom isGaManager is true see the reset-password row.
        if (!BaseApplication.loginInfo.isGaManager()) {
            relativeResetPwd.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so battery values are only shown
        // while the screen is visible. The query goes out once the receiver is there.
        registerReceiver();
        // 查询门禁电池电量
        new ElectricTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume.
        if (electricReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(electricReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_area_rl:
                Intent areaIntent = new Intent(getActivity(), AreaSelectActivity.class);
                areaIntent.putExtra("spaceDeviceId", subId);
                // Uses the area loaded in initData, or the one replaced in onActivityResult.
                areaIntent.putExtra("areaId", areaBean.getAreaId());
                areaIntent.putExtra("sn", device.getDeviceSnid());
                areaIntent.putExtra("uType", "T");
                // Request code 0xff is matched in onActivityResult.
                startActivityForResult(areaIntent, 0xff);
                break;
            case R.id.device_msg:
                Bundle mBundle = new Bundle();
                mBundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_LOCK_INFO");
                mBundle.putSerializable("BUNDLE_MODEL", device);
                Util.openActivity(getActivity(), CommonActivity.class, mBundle);
                break;
            case R.id.relative_reset_pwd://重设门锁密码
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_RESETDOORPASS");
                bundle.putString(DoorLockModeFragment.UNLOCK_TYPE, unlockMode);
                // "2" selects reset_unlock_pass; any other value, including "" when no record was
                // found, selects reset_unlock_graphics.
                if(unlockMode.equals("2"))
                    bundle.putString(DoorLockModeFragment.RESET_PASS, "reset_unlock_pass");
                else
                    bundle.putString(DoorLockModeFragment.RESET_PASS, "reset_unlock_graphics");

                // Unlike the reset pages of DoorLockModeFragment, this sends hasPass true and the
                // current password, plus "reset" true, the flag DoorLockModeFragment checks to go
                // straight to password reset.
                bundle.putBoolean("hasPass",true);
                bundle.putString("snid", uid);
                bundle.putString("unLockPass", lockPass);
                bundle.putBoolean("reset", true);
                bundle.putSerializable("BUNDLE_MODEL", device);
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            case R.id.relative_linkage_setting:
                Intent linkageIntent = new Intent(getActivity(), DeviceTaskInfoActivity.class);
                linkageIntent.putExtra("deviceSubId", subId);
                startActivity(linkageIntent);
                break;
            case R.id.relative_open_record:
                Bundle openRecordBundle = new Bundle();
                openRecordBundle.putSerializable("data", (Serializable) lockInfoMap);
                openRecordBundle.putSerializable("BUNDLE_MODEL", device);
                Util.openActivity(getActivity(), OpenDoorRecordList.class, openRecordBundle);
                break;
            case R.id.relative_exception_warn:
                Bundle warnBundle = new Bundle();
                // This screen receives the raw uid bytes rather than the decimal string.
                warnBundle.putByteArray("uid", device.getuId());
                Util.openActivity(getActivity(), ExceptionWarnListActivity.class,warnBundle);
                break;
            case R.id.relative_user_admin:
                Bundle userBundle = new Bundle();
                userBundle.putSerializable("data", (Serializable) lockInfoMap);
                userBundle.putSerializable("BUNDLE_MODEL", device);
                Util.openActivity(getActivity(), UserControlListActivity.class, userBundle);
                break;
            default:
                break;
        }
    }


    /**
     * 查询门禁电池电量
     */
    class ElectricTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            // Runs the serial query off the main thread. No onPostExecute is defined, so the
            // returned "ok" is ignored; the reading arrives through the broadcast handled by
            // ElectricReceiver.
            if (device != null) {
                BaseApplication.getSerial().queryDoorlockElectricity(device.getuId());
            }
            return "ok";
        }
    }

    /**
     * 注册电量广播
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The action string must exactly match the one the battery broadcast is sent with.
        intentFilter.addAction("com.zontck.smartdevicecontrol.query.Doorlock.Electricity");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(electricReceiver, intentFilter);
    }

    class ElectricReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) { //电量

            if (intent.getAction().equals("com.zontck.smartdevicecontrol.query.Doorlock.Electricity")) {
                intent.getByteArrayExtra("uid");
                String electricity = intent.getStringExtra("electricity");
                // An empty or missing value leaves the current text unchanged.
                if (!TextUtils.isEmpty(electricity)) {
                            // The value is read as hundredths of a percent: for example "5000"
                            // gives 5000 / 100.0f = 50.0, shown as "50.0%". A non-numeric string
                            // throws NumberFormatException.
                            textElectric.setText(Integer.parseInt(electricity) / 100.0f + "%");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result 0xf0 for request 0xff. It then refreshes the cached area and records
        // the device's new areaId in the database; data must carry "areaId".
        if (0xff == requestCode && 0xf0 == resultCode) {
            String areaId = data.getStringExtra("areaId");
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId, areaId);
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_door_setting;
    }
}
