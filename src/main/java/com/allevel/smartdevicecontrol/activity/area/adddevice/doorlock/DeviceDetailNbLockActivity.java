/*
 * Shows a lock's detail record passed in by the launching intent, and fills the start-time view
 * with a one-year span beginning at the record's add time.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock;

import android.os.Bundle;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.base.BaseDataBindingActivity;
import com.allevel.smartdevicecontrol.databinding.ActivityDeviceDetailNbLockBinding;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DeviceDetailNbLockActivity extends BaseDataBindingActivity {

    private ActivityDeviceDetailNbLockBinding mBinding;
    private TextView mStartTimeView;

    @Override
    protected int setChildLayoutId() {
        return R.layout.activity_device_detail_nb_lock;
    }

    @Override
    protected String setActivityName() {
        return "设备详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = (ActivityDeviceDetailNbLockBinding) getDataBinding();
        mStartTimeView = mBinding.startTime;
        // Without a "deviceBean" extra nothing is bound and the views stay empty.
        DeviceDetailBean deviceDetailBean = (DeviceDetailBean) getIntent().getSerializableExtra("deviceBean");
        if (deviceDetailBean != null) {
            String addTime = deviceDetailBean.getAddTime();
            if (addTime != null) {
                // The add time is parsed in the server pattern and shown in a dotted pattern: an
                // add time of year Y, month MM, day DD is shown as Y.MM.DD-(Y+1).MM.DD, with the
                // same month and day.
                SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                try {
                    Date parse = serverDateFormat.parse(addTime);
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(parse);
                    // Only the calendar copy is moved a year ahead, while parse itself is still
                    // formatted as the start.
                    instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) + 1);
                    String date = targetFormat.format(parse) + "-" + targetFormat.format(instance.getTime());
                    mStartTimeView.setText(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            mBinding.setVariable(2, deviceDetailBean);
        }
    }
}
