/*
 * Shows one device's detail screen: its editable name, an open/close state and the area it belongs
 * to. The Device arrives serialized in the fragment arguments in onCreate. initView binds the
 * views and registers a local broadcast receiver, and initData then fills them, so initView must
 * run before initData. Clicks rename the device locally and then on the server, open the area or
 * task screens, or delete stored warning messages; a chosen area comes back through
 * onActivityResult. Live state reports arrive through the receiver, which also sets the shared
 * Constants.mUpdateContactSensorState flag that makes initData read pushed values.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.AttrIdEnum;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.DeviceTaskInfoActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

public class DeviceMenciDetailFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = DeviceMenciDetailFragment.class.getSimpleName();
    @BindView(R.id.edittext_devicename)
    EditText mEditText;
    @BindView(R.id.btn_submit)
    Button mButton;
    @BindView(R.id.toggleButton)
    ToggleButton mToggleButton;
    @BindView(R.id.text_state_value)
    TextView mStateTextView;
    @BindView(R.id.text_battery_value)
    TextView mBatteryTextView;
    @BindView(R.id.task_setting)
    RelativeLayout mTaskSettinglayout;
    @BindView(R.id.alarm_message_layout)
    RelativeLayout mAlarmMessagelayout;
    @BindView(R.id.device_area_rl)
    RelativeLayout deviceArearl;

    /**
     * Read from the "BUNDLE_MODEL" argument and stays null when there are no arguments; initData
     * and every click handler need it set.
     */
    private Device mDevice;
    private GetDeviceStateBroadCastReceiver mBroadCastReceiver;
    /**
     * Device sub-id as a string, set in initData and used as the key for the area lookup, the area
     * change and the task screen.
     */
    private String subId;
    /**
     * Area currently shown; replaced in onActivityResult after a new area is picked, and its id is
     * passed to the area picker.
     */
    private AreaBean areaBean;
    /**
     * Built on the first call to delWarnMsg and reused afterwards.
     */
    private AlertDialog alertDialog;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_device_detail_menci;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevice = (Device)bundle.getSerializable("BUNDLE_MODEL");
        }
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        mToggleButton.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mTaskSettinglayout.setOnClickListener(this);
        mAlarmMessagelayout.setOnClickListener(this);
        deviceArearl.setOnClickListener(this);
        // The null check keeps the receiver from being created and registered twice if initView
        // runs again; onDestroy unregisters it.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDeviceStateBroadCastReceiver();
            registerBoradcastReceiver();
        }
    }

    @Override
    protected void initData() {
        mEditText.setText(mDevice.getDeviceName());
        //获取实时状态
        if (Constants.mUpdateContactSensorState) {
            //有广播来的消息。实时变化
            String str = "id";
            byte[] uid = mDevice.getuId();
            if (uid != null ) {
                // Builds the push-map key by string concatenation, not addition, because the left
                // operand is a String: bytes 1, -2 and 30 give "1-230". Without a uid the key
                // stays "id".
                str = "" + uid[0] + uid[1] + uid[2];
            }
            subId = String.valueOf(mDevice.getDeviceSubId());
            // With no pushed entry for this key, the state stored on the device is used.
            double state = mDevice.getDeviceState();

            // A pushed value under this key overrides the state stored on the device.
            if(Constants.devicePushData.get(str) != null){
                state = Constants.devicePushData.get(str).doubleValue();
            }
            // The cast truncates toward zero, so 1.7 becomes 1 and shows open, and 0.5 becomes 0
            // and shows close; any other result leaves the label unchanged.
            int b = (int) state;
            if (b == 1) {
                mStateTextView.setText(getActivity().getString(R.string.open));
            } else if (b == 0){
                mStateTextView.setText(getActivity().getString(R.string.close));
            }
        } else {
            // Without the flag the stored state is compared directly; values other than 0 and 1
            // leave the label as it is.
            if (mDevice.getDeviceState() == 1) {
                mStateTextView.setText(getActivity().getString(R.string.open));
            } else if (mDevice.getDeviceState() == 0) {
                mStateTextView.setText(getActivity().getString(R.string.close));
            }
        }

        // Set outside both branches so that subId is ready for the click handlers and
        // onActivityResult whichever path ran.
        subId = String.valueOf(mDevice.getDeviceSubId());
        // The view bound as mBatteryTextView shows the area name; when no area matches the sub-id
        // it keeps its layout text.
        AreaBean areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(subId);
        this.areaBean = areaBean;
        if (areaBean != null) {
            mBatteryTextView.setText(areaBean.getAreaName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_message_layout:
                delWarnMsg();
                break;
            case R.id.btn_submit:
                // A result above zero counts as success, and only then are the toast shown and the
                // name sent to the server, so a failed local rename skips the server update.
                int res = BaseApplication.getSerial().ChangeDeviceName(mDevice, mEditText.getText().toString());
                LogUtil.i(TAG, mDevice.getDeviceName() + " : ChangeDeviceName # " + mEditText.getText().toString());
                if (res > 0) {
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                    updateZigBeeDevice(mDevice.getDeviceSnid(), Util.getUid(mDevice.getuId()), mEditText.getText().toString()); //更新名字到服务器
                }
                break;
            case R.id.device_area_rl:
                // Request code 255 pairs with the check in onActivityResult; areaId is sent as
                // null when no area is known.
                Intent intent1 = new Intent(getActivity(), AreaSelectActivity.class);
                intent1.putExtra("spaceDeviceId", subId);
                intent1.putExtra("areaId", areaBean != null ? areaBean.getAreaId() : null);
                intent1.putExtra("sn", mDevice.getDeviceSnid());
                intent1.putExtra("uType", "T");
                startActivityForResult(intent1, 255);
                break;
            case R.id.task_setting:
                Intent intent = new Intent(getActivity(), DeviceTaskInfoActivity.class);
                intent.putExtra("deviceSubId", subId);
                startActivity(intent);
                break;
        }
    }

    private void updateZigBeeDevice(String sn, String uid, String name) {
        // The server reply goes to Util.parseMsgResult; failures are only logged, so the local
        // rename stays even when the server update fails.
        HttpClient.updateZigBeeDevice(sn, uid, name, new MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Util.parseMsgResult(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.e("updateZigBeeDevice","=====onFailure");
            }
        });
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.sensorreport");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != mBroadCastReceiver){
            // Pairs with the registration in initView, so the receiver stops getting reports once
            // the fragment is gone.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 240 for request 255 is handled. The new area is saved against subId in
        // the database before the lookup result is checked, so an id that matches no area still
        // gets saved while the label keeps its old text.
        if (requestCode == 255 && resultCode == 240) {
            String areaId = data.getStringExtra("areaId");
            areaBean = BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
            BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId, areaId);
            if(areaBean != null){
                mBatteryTextView.setText(areaBean.getAreaName());
            }

        }
    }

    private void delWarnMsg() {
        // The dialog is built once, and later calls show the same instance again.
        if (alertDialog == null) {
            alertDialog = new AlertDialog(getContext()).builder().setCancelable(false)
                    .setTitle(getString(R.string.sensor_warn_delete_tips_title))
                    .setMsg(getString(R.string.sensor_warn_delete_tips_msg))
                    .setPositiveButton(getString(R.string.dlgDeleteSnapshotYes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes every stored warning message for this device's uid, then
                            // closes the dialog; the negative button only closes it.
                            BaseApplication.getApplication().getDBHelper().deleteAllWarnMessage(Util.getUid(mDevice.getuId()));
                            alertDialog.dismmis();
                        }
                    }).setNegativeButton(getString(R.string.dlgDeleteSnapshotNo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismmis();
                        }
                    });
        }
        alertDialog.show();
    }

    /**
     * Updates the state label when a local broadcast reports the matching attribute for this
     * fragment's device uid; reports for other uids or attributes are ignored.
     */
    private class GetDeviceStateBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.sensorreport")) {
                byte[] recentValue = intent.getByteArrayExtra("recentValue");
                byte[] uid = intent.getByteArrayExtra("uid");
                // attrId falls back to 0 when the extra is missing.
                short attrId = intent.getShortExtra("attrId", (short) 0);
                if (attrId == AttrIdEnum.CONTACK_SENSOR.getVal()) {
                    if (Arrays.equals(uid, mDevice.getuId())) {
                        // Setting the shared flag makes later initData calls take the pushed-data
                        // path; nothing in this class clears it.
                        Constants.mUpdateContactSensorState = true;
                        // The second byte of recentValue holds the state: 1 shows open, 0 shows
                        // close, and other values leave the label unchanged.
                        if (recentValue[1] == 1) {
                            mStateTextView.setText(getActivity().getString(R.string.open));
                        } else if (recentValue[1] == 0) {
                            mStateTextView.setText(getActivity().getString(R.string.close));
                        }
                    }
                }
            }
        }
    }
}
