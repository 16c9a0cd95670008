/*
 * Fills four text views from the Device passed under "BUNDLE_MODEL". The room name comes from the
 * database by the device's sub id, and the uid is formatted with Util.getUid. With no device, the
 * layout keeps its defaults.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * Read-only information on a curtain: its name, room, gateway serial and device address.
 */
public class CurtainInfoFragment extends BaseFragment {

    private Device mDevice;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_curtain_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once in onCreate, before initView uses it.
            mDevice = (Device) getArguments().getSerializable("BUNDLE_MODEL");
        }
    }

    @Override
    protected void initView(View view) {
        if (mDevice == null) {
            // Without a device the fields are left unset.
            return;
        }
        ((TextView) view.findViewById(R.id.text_device_name)).setText(mDevice.getDeviceName());
        ((TextView) view.findViewById(R.id.text_device_area)).setText(
                BaseApplication.getApplication().getDBHelper().getAreaNameBySubId("" + mDevice.getDeviceSubId()));
        ((TextView) view.findViewById(R.id.text_device_sn)).setText(mDevice.getDeviceSnid());
        ((TextView) view.findViewById(R.id.text_device_uid)).setText(Util.getUid(mDevice.getuId()));
    }
}
