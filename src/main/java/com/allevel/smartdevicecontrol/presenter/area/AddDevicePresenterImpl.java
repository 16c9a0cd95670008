/*
 * Asks AddNewDeviceBiz to add devices for a set of ga_ids, with an onlyGA flag passed through
 * unchanged. On success, the returned Device is completed with its numeric sub id and its space
 * device id before it goes to the view. A failure shows a localized bind-failure message.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.AddNewDeviceBiz;
import com.allevel.smartdevicecontrol.contract.area.AddDeviceContract;
import com.allevel.smartdevicecontrol.model.Device;

import java.util.Set;

public class AddDevicePresenterImpl implements AddDeviceContract.AddDevicePresenter {

    private AddDeviceContract.AddDeviceView deviceView;
    Context context;

    public <T extends AddDeviceContract.AddDeviceView> AddDevicePresenterImpl(Context context, T deviceView) {
        deviceView.setPresenter(this);
        this.deviceView = deviceView;
        this.context = context;
    }

    @Override
    public void addDevice(Set<Integer> ga_ids, boolean onlyGA) {
        AddNewDeviceBiz biz = new AddNewDeviceBiz(new BaseBiz.BizCallback() {
            @Override
            public <T> void success(T... t) {

                // The callback expects three values in order: String sub id, Device, String space
                // device id. Other types throw ClassCastException.
                String deviceSubId = (String) t[0];
                Device device = (Device) t[1];
                String spaceDeviceId = (String) t[2];
                // The sub id must be a decimal string, for example "12" gives 12. Non-numeric text
                // throws NumberFormatException before the view is updated.
                device.setDeviceSubId(Integer.parseInt(deviceSubId));
                device.setSpaceDeviceId(spaceDeviceId);
                deviceView.newDeviceData(device);
            }

            @Override
            public void failed(String reason) {
                deviceView.showErrorMsg(context.getString(R.string.bind_failed));
            }
        });
        biz.addNewDevice(ga_ids, onlyGA);
    }
}
