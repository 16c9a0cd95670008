/*
 * Shows one device taken from the fragment arguments: its editable name, its alarm state label and
 * the area it is assigned to. onCreate reads the device, initView binds the views and creates the
 * receiver, and initData fills the views and then registers the receiver, which onDestroy
 * unregisters. Clicks rename the device through BaseApplication.getSerial() and then over HTTP,
 * open area selection for a result, or open the task details screen. The receiver updates the
 * state label from sensor reports and rebuilds the abnormal record list, which the delete dialog
 * turns into record IDs for a background delete followed by a re-query.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.info.AlarmRecordsInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.DeviceTaskInfoActivity;
import com.allevel.smartdevicecontrol.activity.area.AreaSelectActivity;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.AbnormalRecords;
import com.allevel.smartdevicecontrol.model.AreaBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceAlarmDetailFragment extends BaseFragment {

    private static final String TAG = "DeviceAlarmDetailFragme";
    private Button mBtnUpdName;
    private TextView mTextSate ;
    private EditText mDeviceName;
    private Device mDevice;
    private TextView mDeviceRome;
    private AreaBean areaBean;
    private GetDeviceStateBroadCastReceiver mBroadCastReceiver;
    /**
     * The device sub ID as text, set in onCreate and passed as an extra to the area and task
     * screens and to the area change in the database.
     */
    private String subId;

    /**
     * Prefixed to " 00:00:00" and " 23:59:59" so the alarm record query spans one whole day.
     */
    private String selectedDate;
    private AlertDialog alertDialog;
    /**
     * Rebuilt on each "delete_alarm_record" broadcast; the delete dialog reads its record IDs into
     * abnormalRecordId.
     */
    private List<AbnormalRecords> abnormalRecordList = new ArrayList<>();
    private List<Integer> abnormalRecordId = new ArrayList<>();
    /**
     * Set in initData only when the push-data branch runs; both background tasks skip their serial
     * call while it is null.
     */
    private byte[] uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The device arrives as a serializable under "BUNDLE_MODEL", and subId is derived from
            // it at once.
            mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            subId=String.valueOf(mDevice.getDeviceSubId());
        }
    }

    @Override
    protected void initView(View view) {
        mBtnUpdName = (Button) view.findViewById(R.id.btn_submit);
        mBtnUpdName.setOnClickListener(this);
        mDeviceName = view.findViewById(R.id.device_name);
        RelativeLayout rlDeviceHome = (RelativeLayout) view.findViewById(R.id.device_home_item);
        rlDeviceHome.setOnClickListener(this);
        mDeviceRome = view.findViewById(R.id.device_rome);
        mTextSate = view.findViewById(R.id.text_state_value);
        RelativeLayout rlDeviceDetails = (RelativeLayout) view.findViewById(R.id.link_details_item);
        rlDeviceDetails.setOnClickListener(this);
        // Created once per fragment, so the instance registered in initData is the same one
        // onDestroy unregisters.
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new GetDeviceStateBroadCastReceiver();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mDeviceName.setText(mDevice.getDeviceName());
        // Static flag that the receiver sets after a matching alarm report; once set, cached push
        // data takes priority over the stored device state.
        if (Constants.mUpdateContactSensorState) {
            uid=mDevice.getuId();
            String extAdd = "id";
            if (uid != null) {
                // The cache key joins the first three uid bytes as signed decimals, so bytes {5,
                // -2, 7} give "5,-2,7"; with no uid the key stays "id".
                extAdd = uid[0] + "," + uid[1] + "," + uid[2];
            }
            Double recentValue = Constants.devicePushData.get(extAdd);
            // A missing push entry falls back to the state stored on the device. The cast
            // truncates, so 1.9 reads as 1. Any state other than 0 or 1 leaves the label as it was.
            int currentState = (int) (recentValue == null ? mDevice.getDeviceState() : recentValue);
            if (currentState == 1) {
                mTextSate.setText(getActivity().getString(R.string.alarm_state_show1));
            } else if (currentState == 0) {
                mTextSate.setText(getActivity().getString(R.string.alarm_state_show2));
            }
        } else {
            if (mDevice.getDeviceState() == 1) {
                mTextSate.setText(getActivity().getString(R.string.alarm_state_show1));
            } else if (mDevice.getDeviceState() == 0) {
                mTextSate.setText(getActivity().getString(R.string.alarm_state_show2));
            }
        }
        // The area is found by sub ID; with no match the area label keeps its layout text.
        areaBean = BaseApplication.getApplication().getDBHelper().getAreaBySubId(String.valueOf(mDevice.getDeviceSubId()));
        if (areaBean != null) {
            mDeviceRome.setText(areaBean.getAreaName());
        }
        // Registration comes after the views are filled, and is paired with the unregister in
        // onDestroy.
        registerBroadcastReceiver();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch ((view.getId())) {
            case R.id.btn_submit:
                //修改设备名称
                int result = BaseApplication.getSerial().ChangeDeviceName(mDevice, mDeviceName.getText().toString());
                // A positive result counts as success; only then is the new name pushed to the
                // server, with the uid converted by Util.getUid.
                if (result > 0) {
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                    updateZigBeeDevice(mDevice.getDeviceSnid(),Util.getUid(mDevice.getuId()),mDeviceName.getText().toString());
                }
                break;
            case R.id.device_home_item:
                //切换区域
                Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
                intent.putExtra("spaceDeviceId", subId);
                // The area extra is null when no area was found for the device.
                intent.putExtra("areaId", areaBean != null ? areaBean.getAreaId() : null);
                intent.putExtra("sn", mDevice.getDeviceSnid());
                intent.putExtra("uType", "T");
                // Request code 255 is what onActivityResult checks to apply the chosen area.
                startActivityForResult(intent, 255);
                break;

            case R.id.link_details_item:
                Intent intent1 = new Intent(getActivity(), DeviceTaskInfoActivity.class);
                intent1.putExtra("deviceSubId", subId);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void updateZigBeeDevice(String snid, String uid, String dvName) {
        HttpClient.updateZigBeeDevice(snid, uid, dvName, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 255) {
            // Only result code 240 applies a new area; any other result leaves both the database
            // and the label unchanged.
            if (resultCode == 240) {
                String areaId = data.getStringExtra("areaId");
                areaBean=BaseApplication.getApplication().getDBHelper().getAreaByAreaId(areaId);
                // The device is moved to the chosen area in the database even when the area lookup
                // returns null; only the label update depends on the lookup.
                BaseApplication.getApplication().getDBHelper().deviceChangeArea(subId,areaId);
                if (areaBean != null) {
                    mDeviceRome.setText(areaBean.getAreaName());
                }
            }
        }
    }

    /**
     * Handles both actions added in registerBroadcastReceiver and runs on the main thread, so it
     * can touch views directly.
     */
    private class GetDeviceStateBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.callback.sensorreport")) {
                byte[] currentUid = intent.getByteArrayExtra("uid");
                byte[] recentValue = intent.getByteArrayExtra("recentValue");
                short attrId = intent.getShortExtra("attrId", (short) 0);
                // Reports are used only for the alarm attribute and only when the reported uid has
                // the same bytes as this device's uid, since Arrays.equals compares contents.
                if (attrId == DeviceTypeEnum.ALARM.getVal()) {
                    if (Arrays.equals(currentUid, mDevice.getuId())) {
                        // Setting the static flag makes later initData calls read the push-data
                        // cache first.
                        Constants.mUpdateContactSensorState = true;
                        // The second byte carries the state: 1 selects the first alarm string, 0
                        // the second, and any other value leaves the label as it was.
                        if (recentValue[1] == 1) {
                            mTextSate.setText(getActivity().getString(R.string.alarm_state_show1));
                        } else if (recentValue[1] == 0) {
                            mTextSate.setText(getActivity().getString(R.string.alarm_state_show2));
                        }
                    }
                }
            } else if (intent.getAction().equals("delete_alarm_record")) {
                List<AlarmRecordsInfo> alarmRecordsInfoList = (List<AlarmRecordsInfo>) intent.getSerializableExtra("queryAlarmRecord");
                // Cleared first, so a missing or empty list in the broadcast leaves no records;
                // each new record starts unchecked and copies only the source device name and
                // record ID.
                abnormalRecordList.clear();
                if (null != alarmRecordsInfoList && alarmRecordsInfoList.size() > 0) {
                    for (AlarmRecordsInfo alarmRecordsInfo : alarmRecordsInfoList) {
                        AbnormalRecords abnormalRecords = new AbnormalRecords();
                        abnormalRecords.setChecked(false);
                        abnormalRecords.setCreateTime("");
                        abnormalRecords.setSrcDevName(alarmRecordsInfo.getSrcDevName());
                        abnormalRecords.setRecordId(alarmRecordsInfo.getRecordId());
                        abnormalRecordList.add(abnormalRecords);
                    }
                }
            }
        }
    }

    private void delWarnMsg() {
        // The dialog is built once and reused; later calls only show it again.
        if (alertDialog == null) {
            alertDialog = new AlertDialog(getContext()).builder()
                    .setCancelable(false)
                    .setTitle(getString(R.string.sensor_warn_delete_tips_title))
                    .setMsg(getString(R.string.sensor_warn_delete_tips_msg))
                    .setPositiveButton(getString(R.string.dlgDeleteSnapshotYes),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Appends the ID of every record currently in
                                    // abnormalRecordList to abnormalRecordId.
                                    for (AbnormalRecords errorRecords : abnormalRecordList) {
                                        abnormalRecordId.add(errorRecords.getRecordId());
                                    }
                                    // The delete task starts only when there is at least one ID to
                                    // send.
                                    if (abnormalRecordId.size() > 0) {
                                        new DeleteAlarmRecord(abnormalRecordId).execute();
                                    }
                                    alertDialog.dismmis();
                                }
                            })
                    .setNegativeButton(getString(R.string.dlgDeleteSnapshotNo),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismmis();
                                }
                            });
        }
        alertDialog.show();
    }

    class DeleteAlarmRecord extends AsyncTask<Object, Integer, Object> {

        List<Integer> integerList;

        public DeleteAlarmRecord(List<Integer> abnormalRecordId) {
            // Keeps a reference to the list it is given rather than a copy.
            this.integerList = abnormalRecordId;
        }


        @Override
        protected Object doInBackground(Object... params) {
            // The serial delete runs only when a uid is known, yet onPostExecute still shows the
            // toast and starts the re-query either way.
            if (uid != null) {
                BaseApplication.getSerial().deleteAlarmRecords(uid, integerList);
            }
            try {
                // A 250 ms pause on the background thread runs before onPostExecute shows the
                // result and starts the next query.
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            // The record list is queried again for selectedDate once the delete step is done.
            new QueryExceptionListTask().execute();
        }

    }


    class QueryExceptionListTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Object doInBackground(Object... params) {

            if (uid != null) {
                // With selectedDate "D", the query runs from "D 00:00:00" to "D 23:59:59".
                BaseApplication.getSerial().queryAlarmRecords(uid, selectedDate + " 00:00:00", selectedDate + " 23:59:59");
            }
            return null;
        }
    }


    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zontck.smartdevicecontrol.callback.sensorreport");
        myIntentFilter.addAction("delete_alarm_record");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadCastReceiver != null) {
            // Unregisters the receiver that initData registered.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
        }
    }


    @Override
    protected int getFragmentRes() {
        // Supplies the layout resource for this fragment's view.
        return R.layout.fragment_device_alarm_detail;
    }
}
