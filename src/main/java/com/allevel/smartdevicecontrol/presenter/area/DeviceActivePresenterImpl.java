/*
 * Passes device activation and deletion requests from the view to ActiveDeviceBiz. activeDevice
 * forwards type, device number and name, then answers success with showActiveResult and failure
 * with a localized error. deleteDevice calls delDeviceByUUid with id and type. The constructor
 * registers the presenter with its view.
 */
package com.allevel.smartdevicecontrol.presenter.area;

import android.content.Context;
import android.os.Handler;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.biz.BaseBiz;
import com.allevel.smartdevicecontrol.biz.impl.devicebiz.ActiveDeviceBiz;
import com.allevel.smartdevicecontrol.contract.area.DeviceActiveContract;

public class DeviceActivePresenterImpl implements DeviceActiveContract.DeviceActivePresenter
{
    private DeviceActiveContract.DeviceActiveView activeView;
    private Context   context;
    private Handler   mHandler;

    public <T extends DeviceActiveContract.DeviceActiveView> DeviceActivePresenterImpl(
            Context context,
            T activeView)
    {
        activeView.setPresenter(this);
        this.activeView = activeView;
        this.context = context;
        mHandler = new Handler();
    }

    @Override
    public void activeDevice(String type, String deviceNo, String name)
    {
        // A new ActiveDeviceBiz is made per call, each with its own callback.
        BaseBiz activebiz = new ActiveDeviceBiz(new BaseBiz.BizCallback()
        {
            @Override
            public <T> void success(T... values)
            {
                // No callback values are read; the view is only told that activation finished.
                activeView.showActiveResult();
            }

            @Override
            public void failed(String errorMsg)
            {
                activeView.showErrorMsg(context.getString(R.string.device_active_error));
            }
        });
        ((ActiveDeviceBiz) activebiz).activeDevice(type, deviceNo, name);
    }

    @Override
    public void deleteDevice(String id, String type)
    {
        BaseBiz biz = new ActiveDeviceBiz(new BaseBiz.BizCallback()
        {
            @Override
            public void failed(String errorMsg)
            {
                // Both outcomes pass an empty string, so the view tells them apart only by which
                // method is called.
                activeView.showErrorMsg("");
            }

            @Override
            public <T> void success(T... values)
            {
                activeView.showSuccessMsg("");
            }
        });
        ((ActiveDeviceBiz)biz).delDeviceByUUid(id,type);
    }
}
